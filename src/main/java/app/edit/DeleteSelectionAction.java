/*
 * Deletes whatever the transcript edit fragment has selected, then refreshes the fragment and
 * collapses the selection to one spot. The ordinal of the selection type picks the path. Ordinal 0
 * deletes the selected word positions, ordinal 1 removes the selected clips, and any other ordinal
 * changes nothing. Each path changes the transcript first, then calls notifyTranscriptChanged and
 * updatePlayback, and only then rewrites the selection.
 */
package app.edit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.talrano.Selection;
import app.talrano.Transcript;
import app.talrano.WordPosition;

public final class DeleteSelectionAction extends Lambda<Unit> implements Function0<Unit> {
    public final TranscriptEditFragment fragment;

    public DeleteSelectionAction(TranscriptEditFragment transcriptEditFragment) {
        super(0);
        this.fragment = transcriptEditFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        TranscriptEditFragment transcriptEditFragment = this.fragment;
        int ordinal = transcriptEditFragment.getSelection().type.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                Transcript transcript = transcriptEditFragment.transcript;
                Integer[] indexes = new Integer[1];
                // removeClips returns a clip index, and that index becomes the only entry of the
                // new clip selection below.
                int removedIndex = transcript.removeClips(transcriptEditFragment.getSelection().clipIndexes);
                transcriptEditFragment.notifyTranscriptChanged();
                transcriptEditFragment.updatePlayback();
                transcriptEditFragment.getSelection().setMultiSelect(false);
                Selection selection = transcriptEditFragment.getSelection();
                indexes[0] = removedIndex;
                selection.setClipIndexes(CollectionsKt.mutableListOf(indexes));
            }
        } else {
            Transcript transcript = transcriptEditFragment.transcript;
            // deleteWords returns a single position, which becomes the only selected word once
            // multi-select is turned off.
            WordPosition[] positions = {transcript.deleteWords(transcriptEditFragment.getSelection().words)};
            transcriptEditFragment.notifyTranscriptChanged();
            transcriptEditFragment.updatePlayback();
            transcriptEditFragment.getSelection().setMultiSelect(false);
            transcriptEditFragment.getSelection().setWords(CollectionsKt.mutableListOf(positions));
        }
        return Unit.INSTANCE;
    }
}
