/*
 * Records that the user agreed to analytics and then starts it. The ALLOW_GA flag is stored as
 * true, the agreement is reported with the application context, analytics is initialised and the
 * home activity sets its analytics properties.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.valnotix.vrew.android.activity.HomeActivity;

import analytics.GaTrackingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HomeEnableAnalyticsAction extends Lambda implements Function0 {
    public final HomeActivity activity;

    public HomeEnableAnalyticsAction(HomeActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        HomeActivity activity = this.activity;
        SharedPreferences.Editor editor = activity.getPrefs().getPreferences().edit();
        editor.putBoolean("ALLOW_GA", true);
        // apply updates the in-memory preferences immediately and writes to disk in the
        // background, so reads of ALLOW_GA after this line already see true.
        editor.apply();
        Context applicationContext = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        GaTrackingKt.sendAgreeResult(applicationContext, activity);
        GaTrackingKt.initAnalytics(activity);
        activity.initAnalyticsProperties();
        return Unit.INSTANCE;
    }
}
