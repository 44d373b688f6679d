/*
 * Application subclass that, when the process starts, keeps a GoogleAnalytics instance and a weak
 * reference to itself in static fields and logs the client and device ids. getTracker builds one
 * shared Tracker on first use, but only while the "ALLOW_GA" preference flag is on.
 */
package com.valnotix.vrew.android;

import app.talrano.ClientId;
import app.talrano.DeviceId;
import app.talrano.LocalPreferences;

import app.server.upload.BuildConfigInfo;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.lang.ref.WeakReference;

public final class App extends Application {

  public static WeakReference<Context> contextRef;
  public static GoogleAnalytics analytics;
  public static Tracker tracker;

  /**
   * Synchronized on the app instance so that two threads calling at once can't both create the
   * tracker.
   */
  public final synchronized Tracker getTracker() {
    Context context = this;
    LocalPreferences preferences = (LocalPreferences) LocalPreferences.companion.getInstance(context);
    // With the flag off this returns null even if a tracker was already built earlier.
    if (!preferences.getFlag("ALLOW_GA")) {
      return null;
    }
    if (App.tracker == null) {
      // Release builds use a different tracker configuration resource.
      int trackerConfigId = BuildConfigInfo.buildType == BuildConfigInfo.BuildType.RELEASE ?
          2132017153 : 2132017154;
      GoogleAnalytics googleAnalytics = analytics;
      // If onCreate hasn't set analytics yet, tracker stays null and a later call tries again.
      App.tracker = googleAnalytics != null ? googleAnalytics.newTracker(trackerConfigId) : null;
      Tracker tracker = App.tracker;
      if (tracker != null) {
        tracker.setClientId(ClientId.Holder.getClientId(context));
      }
    }
    return App.tracker;
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    Context context = this;
    App.analytics = GoogleAnalytics.getInstance(context);
    // A weak reference, so holders of the static field don't by themselves keep the context alive.
    App.contextRef = new WeakReference<>(context);
    Log.d("App",
        "clientId: " + ClientId.Holder.getClientId(context) + ", deviceId: " +
            DeviceId.companion.getOrCreateDeviceId(context));
  }
}
