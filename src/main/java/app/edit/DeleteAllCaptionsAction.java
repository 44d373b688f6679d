/*
 * Empties the caption of every clip in the transcript, records the change as one history event,
 * and refreshes the UI. The sequence is fixed: log the confirmation with the clip count, snapshot,
 * clear each caption, snapshot again, push a DELETE_ALL_CAPTIONS event holding both snapshots,
 * then notify listeners and redraw the player's caption.
 */
package app.edit;

import analytics.EditMenuAction;
import analytics.GaTrackingKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.ui2.PlayerFragment;
import app.talrano.Clip;
import app.talrano.CaptionEditEvent;
import app.talrano.CaptionEditMode;
import app.talrano.History;
import app.talrano.Snapshot;
import app.talrano.Transcript;
import com.valnotix.vrew.android.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeleteAllCaptionsAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Fragment whose transcript is cleared and notified.
     */
    public final TranscriptEditFragment fragment;

    public DeleteAllCaptionsAction(TranscriptEditFragment transcriptEditFragment) {
        super(0);
        this.fragment = transcriptEditFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        TranscriptEditFragment transcriptEditFragment = this.fragment;
        FragmentActivity requireActivity = transcriptEditFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        EditMenuAction action = EditMenuAction.alertDeleteAllCaptionsConfirm;
        Transcript transcript = transcriptEditFragment.transcript;
        PlayerFragment playerFragment = null;
        if (transcript == null) {
            Intrinsics.throwUninitializedPropertyAccessException("transcript");
            throw null;
        }
        // The clip count is sent as the event label. For example, a transcript of twelve clips
        // logs "12".
        GaTrackingKt.logEditMenu(requireActivity, action, String.valueOf(transcript.clips.size()));
        Transcript transcript2 = transcriptEditFragment.transcript;
        if (transcript2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("transcript");
            throw null;
        }
        // The before snapshot is built ahead of the loop and the after snapshot after it, so the
        // history event brackets exactly the caption clearing.
        Snapshot before = new Snapshot(transcript2, null, null);
        Transcript transcript3 = transcriptEditFragment.transcript;
        if (transcript3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("transcript");
            throw null;
        }
        for (Clip clip : transcript3.clips) {
            clip.caption = "";
            // Caption mode is re-evaluated right after each caption is emptied.
            clip.updateCaptionMode();
        }
        Transcript transcript4 = transcriptEditFragment.transcript;
        if (transcript4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("transcript");
            throw null;
        }
        Snapshot after = new Snapshot(transcript4, null, null);
        // The shared history comes from the lazy HISTORY_FACTORY.
        History history = (History) History.HISTORY_FACTORY.getValue();
        history.push(new CaptionEditEvent(before, after, CaptionEditMode.DELETE_ALL_CAPTIONS));
        transcriptEditFragment.notifyTranscriptChanged();
        // The player is looked up in its container. If it is absent or not a PlayerFragment, the
        // caption redraw is skipped.
        Fragment fragment = transcriptEditFragment.requireActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container_player);
        if (fragment instanceof PlayerFragment) {
            playerFragment = (PlayerFragment) fragment;
        }
        if (playerFragment != null) {
            playerFragment.updateCaptionUi();
        }
        return Unit.INSTANCE;
    }
}
