// Stand-in for Google Analytics v4's HitBuilders: the builders put their fields into a map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders store each hit field under its Measurement Protocol key in a map; build returns a copy.
 */
public class HitBuilders {

  protected static class HitBuilder<T extends HitBuilder<T>> {
    final Map<String, String> hit = new HashMap<>();

    @SuppressWarnings("unchecked")
    T set(String key, String value) {
      hit.put(key, value);
      return (T) this;
    }

    public Map<String, String> build() {
      return new HashMap<>(hit);
    }
  }

  public static class EventBuilder extends HitBuilder<EventBuilder> {
    public EventBuilder() {
      set("&t", "event");
    }

    public EventBuilder setCategory(String category) {
      return set("&ec", category);
    }

    public EventBuilder setAction(String action) {
      return set("&ea", action);
    }

    public EventBuilder setLabel(String label) {
      return set("&el", label);
    }
  }

  public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
    public ScreenViewBuilder() {
      set("&t", "screenview");
    }
  }

  public static class TimingBuilder extends HitBuilder<TimingBuilder> {
    public TimingBuilder() {
      set("&t", "timing");
    }

    public TimingBuilder setCategory(String category) {
      return set("&utc", category);
    }

    public TimingBuilder setValue(long value) {
      return set("&utt", Long.toString(value));
    }

    public TimingBuilder setVariable(String variable) {
      return set("&utv", variable);
    }
  }
}
