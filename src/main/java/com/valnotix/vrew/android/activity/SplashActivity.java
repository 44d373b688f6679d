/*
 * Shows the splash screen for one second, then opens HomeActivity and finishes. Meanwhile it sends
 * a client statistics request built from the stored first-open time, the client ID and the default
 * language. The response and any error are only logged, and navigation does not wait for them.
 */
package com.valnotix.vrew.android.activity;

import app.caption.TextUtilsKt;

import app.talrano.ClientId;
import app.talrano.LocalPreferences;

import app.server.upload.BuildConfigInfo;
import app.server.upload.VersionedGetRequest;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class SplashActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d("SplashActivity", "onCreate");
        getWindow().setFlags(512, 512);
        BuildConfigInfo buildConfigInfo = (BuildConfigInfo) BuildConfigInfo.companion.getInstance(this);
        Response.Listener<JSONObject> callback = response -> Log.d(BuildConfigInfo.TAG, "sendClientStatistics response: " + response);
        Response.ErrorListener errorCallback = error -> Log.d(BuildConfigInfo.TAG, "sendClientStatistics error: " + error);
        String url = buildConfigInfo.getBaseUrl() + "/latest";
        Context context = buildConfigInfo.context;
        LocalPreferences localPreferences = (LocalPreferences) LocalPreferences.companion.getInstance(context);
        // FIRST_OPEN_DATE defaults to -1 when it was never stored, which is turned into null. A
        // stored 0 is treated like a missing value by the checks below.
        Date date = new Date(localPreferences.getPreferences().getLong("FIRST_OPEN_DATE", -1L));
        if (date.getTime() == -1) {
            date = null;
        }
        boolean isNewUser = false;
        if (date != null && date.getTime() != 0) {
            // A new user is one first seen less than 86,400,000 ms (one day) ago; for example, 10
            // hours ago is 36,000,000 ms and counts as new.
            if (new Date().getTime() - date.getTime() < 86400000) {
                isNewUser = true;
            }
        }
        String format = null;
        if (date != null && date.getTime() != 0) {
            // The timestamp is formatted in UTC with a literal Z suffix, and Locale.US keeps its
            // digits independent of the device locale.
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            format = simpleDateFormat.format(date);
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        }
        JSONObject jSONObject = new JSONObject();
        // A JSONException is only printed, so the request still goes out with whatever fields were
        // added before it.
        try {
            jSONObject.put("cid", ClientId.Holder.getClientId(context));
            jSONObject.put("isNewUser", isNewUser);
            jSONObject.put("clientType", 5);
            jSONObject.put("language", TextUtilsKt.getDefaultLanguage().code);
            jSONObject.put("osName", "Android");
            if (format != null) {
                jSONObject.put("timestamp", format);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(BuildConfigInfo.TAG, "sendClientStatistics body: ".concat(jSONObject.toString()));
        buildConfigInfo.enqueue(new VersionedGetRequest(1, url, jSONObject, callback, errorCallback));
        // Navigation is posted to the main looper after 1000 ms whether or not the statistics
        // request has finished.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }, 1000L);
    }
}
