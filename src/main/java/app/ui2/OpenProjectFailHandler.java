/*
 * Receives an error id string when opening a project fails and logs it as an open-project-failure
 * analytics event from the list fragment's activity. The project click handler passes it to
 * FileMisc.openProject.
 */
package app.ui2;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsEvent;
import analytics.GaTrackingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenProjectFailHandler extends Lambda implements Function1 {
    public final ProjectListFragment fragment;

    public OpenProjectFailHandler(ProjectListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        String errorId = (String) value;
        // A null id throws here, before anything is logged.
        Intrinsics.checkNotNullParameter(errorId, "it");
        FragmentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        GaTrackingKt.logHome(activity, AnalyticsEvent.openProjectFailError, errorId);
        return Unit.INSTANCE;
    }
}
