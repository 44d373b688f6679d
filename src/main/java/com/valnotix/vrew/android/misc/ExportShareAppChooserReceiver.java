/*
 * Handles the chooser callback after the user picks a share target for an export. It logs the
 * chosen package, with the app label when one can be found, as an exportDone analytics event under
 * shareOthersType.
 */
package com.valnotix.vrew.android.misc;

import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import analytics.AnalyticsCategory;
import analytics.GaTrackingKt;

public final class ExportShareAppChooserReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        final ComponentName componentName = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        // With no chosen component there is nothing to record, so no event is sent.
        if (componentName == null) return;
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(componentName.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception ignored) { }
        CharSequence label = null;
        if (appInfo != null) {
            label = context.getPackageManager().getApplicationLabel(appInfo);
        }
        // For example, package com.example.app with the label Demo gives "com.example.app(Demo)".
        // With no label it gives just "com.example.app".
        final String value = componentName.getPackageName() + (label != null ? "(" + label + ")" : "");
        GaTrackingKt.sendEventWithContext(context, AnalyticsCategory.exportDone, "shareOthersType", value);
    }
}
