/*
 * Records the user cancelling the delete-project confirmation as an analytics event tagged with
 * the project's id, and changes nothing else. The long-press handler builds one of these for each
 * project and passes it to the confirm dialog.
 */
package app.ui2;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsEvent;
import analytics.GaTrackingKt;
import app.project.ProjectSnapshot;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CancelDeleteAction extends Lambda implements Function0 {
    public final ProjectListFragment fragment;
    public final ProjectSnapshot project;

    public CancelDeleteAction(ProjectListFragment fragment, ProjectSnapshot project) {
        super(0);
        this.fragment = fragment;
        this.project = project;
    }

    @Override
    public final Object invoke() {
        // requireActivity throws if the fragment is no longer attached when the dialog calls back.
        FragmentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        GaTrackingKt.logHome(activity, AnalyticsEvent.alertDeleteProjectCancel, this.project.pid);
        return Unit.INSTANCE;
    }
}
