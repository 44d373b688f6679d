// Stand-in for Google Analytics v4's GoogleAnalytics (play-services-analytics-impl, which no
// reachable registry serves): hands out trackers that record their hits.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
  private static GoogleAnalytics instance;

  public static synchronized GoogleAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleAnalytics();
    }
    return instance;
  }

  /** The tracker configured by the given XML resource. */
  public Tracker newTracker(int configResId) {
    return new Tracker(configResId);
  }
}
