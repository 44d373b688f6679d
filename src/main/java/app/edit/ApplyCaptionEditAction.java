/*
 * Inserts the fragment's draft into the transcript next to the current selection, then refreshes
 * playback, notifies listeners and selects what was inserted. The selection type's ordinal chooses
 * the anchor: ordinal 0 anchors on the last selected word position, and ordinal 1 anchors on the
 * last selected clip index. The draft mode's ordinal chooses the insertion: ordinal 0 inserts the
 * draft words, and ordinal 1 hands the anchor's clip index to the fragment's insertClipAt. Any
 * other ordinal leaves the transcript untouched. The fragment's transcript must already be set, or
 * the action throws before changing anything.
 */
package app.edit;

import app.server.upload.BuildConfigInfo;
import app.talrano.Clip;
import app.talrano.Selection;
import app.talrano.Transcript;
import app.talrano.WordPosition;

import com.valnotix.vrew.android.model.CaptionMode;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;

/** Pastes the clipboard content after the current selection of the transcript. */
public final class ApplyCaptionEditAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Fragment whose transcript, selection and draft are read and changed on every invocation.
     */
    public final TranscriptEditFragment fragment;

    public ApplyCaptionEditAction(TranscriptEditFragment transcriptEditFragment) {
        super(0);
        this.fragment = transcriptEditFragment;
    }

    /**
     * Runs the paste. Besides the transcript null checks, the only early failures are empty
     * selection lists, which make the last() calls throw.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        TranscriptEditFragment transcriptEditFragment = this.fragment;
        Transcript transcript = transcriptEditFragment.transcript;
        // Kotlin lateinit check: throws while the transcript is unset. The following throw null is
        // never reached.
        if (transcript == null) {
            Intrinsics.throwUninitializedPropertyAccessException("transcript");
            throw null;
        }
        // an empty transcript puts the new selection at its start
        boolean wasEmpty = transcript.totalDuration == 0L;
        int ordinal = transcriptEditFragment.getSelection().type.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                // last() throws NoSuchElementException when no clip index is selected.
                int index = ((Number) CollectionsKt.last(transcriptEditFragment.getSelection().clipIndexes)).intValue();
                int contentOrdinal = transcriptEditFragment.getDraft().mode.ordinal();
                if (contentOrdinal != 0) {
                    if (contentOrdinal == 1) {
                        transcriptEditFragment.insertClipAt(index);
                    }
                } else {
                    ArrayList words = transcriptEditFragment.getDraft().getWords();
                    Transcript transcript4 = transcriptEditFragment.transcript;
                    if (transcript4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("transcript");
                        throw null;
                    }
                    BuildConfigInfo.LanguageCode language = transcript4.language;
                    // Builds a new clip from the draft words, tagged with the transcript's
                    // language.
                    Clip clip2 = new Clip(words, language);
                    Transcript transcript5 = transcriptEditFragment.transcript;
                    if (transcript5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("transcript");
                        throw null;
                    }
                    List clips = CollectionsKt.listOf(clip2);
                    // The new clip goes directly after the anchor clip. For example, with clip 3
                    // last selected, it is inserted at index 4.
                    int insertAt = index + 1;
                    transcript5.insertClips(insertAt, clips);
                    // Playback and listeners are refreshed before the selection moves, so they see
                    // the transcript with the new clip.
                    transcriptEditFragment.updatePlayback();
                    transcriptEditFragment.notifyTranscriptChanged();
                    transcriptEditFragment.getSelection().setMultiSelect(false);
                    // wasEmpty was read before the insert, so it describes the transcript as it was. An
                    // empty one selects clip 0 instead of insertAt.
                    transcriptEditFragment.getSelection().setClipIndexes(CollectionsKt.mutableListOf(new Integer[]{wasEmpty ? 0 : insertAt}));
                }
            }
        } else {
            // The last selected word is the anchor. last() throws when no word is selected.
            WordPosition anchor = CollectionsKt.last(transcriptEditFragment.getSelection().words);
            int contentOrdinal = transcriptEditFragment.getDraft().mode.ordinal();
            if (contentOrdinal != 0) {
                if (contentOrdinal == 1) {
                    transcriptEditFragment.insertClipAt(anchor.line);
                }
            } else {
                Transcript transcript6 = transcriptEditFragment.transcript;
                if (transcript6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("transcript");
                    throw null;
                }
                ArrayList words = transcriptEditFragment.getDraft().getWords();
                // Pasted words start right after the anchor word. For example, an anchor at column
                // 2 puts the first pasted word at index 3.
                int insertIndex = anchor.column + 1;
                long totalDuration = transcript6.totalDuration;
                int line = anchor.line;
                // With no duration, the clip list is replaced by one clip holding only the draft
                // words, and the anchor's line and column are not used.
                if (totalDuration == 0L) {
                    Clip[] clipArr = new Clip[1];
                    BuildConfigInfo.LanguageCode language2 = transcript6.language;
                    clipArr[0] = new Clip(words, language2);
                    transcript6.clips = CollectionsKt.mutableListOf(clipArr);
                } else {
                    Clip clip3 = transcript6.clips.get(line);
                    // addAll needs insertIndex to be at most the clip's word count, so the anchor
                    // column must lie inside the clip.
                    clip3.words.addAll(insertIndex, words);
                    // The clip's duration is recomputed because its words changed.
                    clip3.recomputeDuration();
                    // Only SYNC clips have their caption rebuilt from the words. Clips in any
                    // other caption mode keep their existing caption text.
                    if (clip3.captionMode == CaptionMode.SYNC) {
                        String caption = Clip.TextJoiner.joinText(clip3.words, clip3.language);
                        Intrinsics.checkNotNullParameter(caption, "<set-?>");
                        clip3.caption = caption;
                    }
                }
                // Start times are recomputed after the clip list or a clip's duration has changed,
                // and before playback is refreshed.
                transcript6.updateStartTimes();
                transcriptEditFragment.updatePlayback();
                transcriptEditFragment.notifyTranscriptChanged();
                // Multi-select is on only when more than one word was pasted.
                transcriptEditFragment.getSelection().setMultiSelect(transcriptEditFragment.getDraft().getWords().size() > 1);
                Selection selection2 = transcriptEditFragment.getSelection();
                IntRange range = CollectionsKt.getIndices(transcriptEditFragment.getDraft().getWords());
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                IntIterator iterator = range.iterator();
                // selects the pasted words
                while (iterator.hasNext()) {
                    int offset = iterator.nextInt();
                    int clipIndex = wasEmpty ? 0 : line;
                    int wordStart = wasEmpty ? 0 : anchor.column + 1;
                    arrayList.add(new WordPosition(clipIndex, offset + wordStart));
                }
                selection2.setWords(CollectionsKt.toMutableList((java.util.Collection) arrayList));
            }
        }
        return Unit.INSTANCE;
    }
}
