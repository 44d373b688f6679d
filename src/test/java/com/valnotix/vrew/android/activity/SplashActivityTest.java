package com.valnotix.vrew.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.talrano.LocalPreferences;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

  @Test
  public void splashSendsClientStatistics() throws Exception {
    StandInServer server = StandInServer.start();
    int before = server.received("/latest").size();
    // opened for the first time an hour ago (earlier tests of this run may have stored another date)
    LocalPreferences preferences = (LocalPreferences) LocalPreferences.companion.getInstance(RuntimeEnvironment.getApplication());
    preferences.getPreferences().edit().putLong("FIRST_OPEN_DATE", System.currentTimeMillis() - 3600000L).commit();
    Robolectric.buildActivity(SplashActivity.class).setup();

    List<StandInServer.Received> latest = server.received("/latest");
    for (int i = 0; i < 100 && latest.size() == before; i++) {
      Thread.sleep(50);
      latest = server.received("/latest");
    }
    assertEquals(before + 1, latest.size());
    StandInServer.Received request = latest.get(before);
    assertEquals("POST", request.method);
    JSONObject body = new JSONObject(request.text());
    assertFalse(body.getString("cid").isEmpty());
    // the first open was less than a day ago, so this is a new user, with the first-open timestamp
    assertTrue(body.getBoolean("isNewUser"));
    assertTrue(body.getString("timestamp").endsWith("Z"));
    assertEquals(5, body.getInt("clientType"));
    assertEquals("en", body.getString("language"));
    assertEquals("Android", body.getString("osName"));
  }
}
