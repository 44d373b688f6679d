/*
 * Records that the user declined analytics. ALLOW_GA is stored as false and the current time as
 * GA_ALERT_LAST_DATE, each through its own editor and asynchronous apply.
 */
package app.ui;

import android.content.SharedPreferences;

import com.valnotix.vrew.android.activity.HomeActivity;

import app.talrano.LocalPreferences;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeDisableAnalyticsAction extends Lambda implements Function0 {
    public final HomeActivity activity;

    public HomeDisableAnalyticsAction(HomeActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        HomeActivity activity = this.activity;
        SharedPreferences.Editor allowEditor = activity.getPrefs().getPreferences().edit();
        allowEditor.putBoolean("ALLOW_GA", false);
        allowEditor.apply();
        LocalPreferences preferences = activity.getPrefs();
        Date date = new Date();
        // Date.getTime gives epoch milliseconds, the same unit System.currentTimeMillis returns,
        // and that is the value stored below.
        long dateMillis = date.getTime();
        SharedPreferences.Editor editor = preferences.getPreferences().edit();
        editor.putLong("GA_ALERT_LAST_DATE", dateMillis);
        editor.apply();
        return Unit.INSTANCE;
    }
}
