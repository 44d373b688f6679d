/*
 * Logs the edit-menu analytics event for cancelling the delete-all-captions alert, and does
 * nothing else.
 */
package app.edit;

import analytics.EditMenuAction;
import analytics.GaTrackingKt;
import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CancelDeleteAllAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Fragment supplying the activity the event is logged against.
     */
    public final TranscriptEditFragment fragment;

    public CancelDeleteAllAction(TranscriptEditFragment transcriptEditFragment) {
        super(0);
        this.fragment = transcriptEditFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        FragmentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        // requireActivity throws if the fragment is not attached to an activity when the action
        // runs.
        GaTrackingKt.logEditMenu(requireActivity, EditMenuAction.alertDeleteAllCaptionsCancel, null);
        return Unit.INSTANCE;
    }
}
