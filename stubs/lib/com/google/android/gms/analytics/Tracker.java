// Stand-in for Google Analytics v4's Tracker: keeps every hit it is sent, with the client id and
// the screen name set on it, so that tests can read them.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
  /** Every hit sent through any tracker, oldest first. */
  public static final List<Map<String, String>> sentHits = new ArrayList<>();

  public final int configResId;
  private final Map<String, String> fields = new HashMap<>();

  Tracker(int configResId) {
    this.configResId = configResId;
  }

  public void setClientId(String clientId) {
    fields.put("&cid", clientId);
  }

  public void setScreenName(String screenName) {
    fields.put("&cd", screenName);
  }

  public void send(Map<String, String> hit) {
    Map<String, String> all = new HashMap<>(fields);
    all.putAll(hit);
    synchronized (sentHits) {
      sentHits.add(all);
    }
  }
}
