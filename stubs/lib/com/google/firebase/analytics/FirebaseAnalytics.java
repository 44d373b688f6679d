// Stand-in for Firebase Analytics (firebase-analytics, which no reachable registry serves):
// keeps the collection switch that the app turns on.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
  private static FirebaseAnalytics instance;
  public boolean collectionEnabled;

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }

  public void setAnalyticsCollectionEnabled(boolean enabled) {
    collectionEnabled = enabled;
  }
}
