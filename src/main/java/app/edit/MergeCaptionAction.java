/*
 * Merges adjacent caption clips into one: either the clips picked in a multi-clip selection, or
 * the clip at the caret together with the one before it. It first collects the clip indexes to
 * merge and, on the caret path, the position where the caret should land. It then builds one clip
 * from the concatenated words and captions, inserts it and removes the originals. Finally it
 * refreshes the fragment and resets the selection to the merged result.
 */
package app.edit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.caption.TextUtilsKt;

import app.server.upload.BuildConfigInfo;

import app.talrano.CaptionRange;
import app.talrano.Clip;
import app.talrano.Selection;
import app.talrano.Transcript;
import app.talrano.WordPosition;

import app.language.SpaceLessLanguages;

import java.util.List;

public final class MergeCaptionAction extends Lambda<Unit> implements Function0<Unit> {
    public final TranscriptEditFragment fragment;

    public MergeCaptionAction(TranscriptEditFragment transcriptEditFragment) {
        super(0);
        this.fragment = transcriptEditFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        TranscriptEditFragment transcriptEditFragment = this.fragment;
        List<Integer> mergedIndexes;
        WordPosition wordPosition;
        // Only a multi-select clip selection holding at least two indexes merges the chosen clips;
        // every other selection falls back to merging at the caret.
        if (transcriptEditFragment.getSelection().multiSelect && transcriptEditFragment.getSelection().type == CaptionRange.CLIP && transcriptEditFragment.getSelection().clipIndexes.size() > 1) {
            mergedIndexes = transcriptEditFragment.getSelection().clipIndexes;
            wordPosition = null;
        } else {
            int line = transcriptEditFragment.getSelection().currentPosition().line;
            // The caret is on the first clip, which has no predecessor to merge with, so the
            // method returns without changing or refreshing anything.
            if (line <= 0) {
                return Unit.INSTANCE;
            }
            Integer[] indexes = new Integer[2];
            int previousLine = line - 1;
            indexes[0] = previousLine;
            indexes[1] = line;
            mergedIndexes = CollectionsKt.listOf(indexes);
            // The caret keeps pointing at the same word: its column is shifted by the previous
            // clip's word count. For example, 4 words before and a caret at column 2 give column 6
            // on the previous line.
            int column = transcriptEditFragment.transcript.clips.get(previousLine).words.size() + transcriptEditFragment.getSelection().currentPosition().column;
            wordPosition = new WordPosition(previousLine, column);
        }
        // Merging happens only for two or more indexes that TextUtilsKt.matchesShiftedIndices
        // accepts; otherwise the transcript is left as is, but the refresh and selection reset
        // below still run.
        if (mergedIndexes.size() > 1 && TextUtilsKt.matchesShiftedIndices(mergedIndexes)) {
            List mergedWords = CollectionsKt.emptyList();
            for (Integer index : mergedIndexes) {
                mergedWords = CollectionsKt.plus((java.util.Collection) mergedWords, (Iterable) transcriptEditFragment.transcript.clips.get(index.intValue()).words);
            }
            String mergedCaption = "";
            for (Integer index : mergedIndexes) {
                String caption = transcriptEditFragment.transcript.clips.get(index.intValue()).caption;
                boolean addSpace;
                // A space goes between captions only when both sides are non-empty and the
                // transcript language is not in SpaceLessLanguages. So "Hello" and "world" give
                // "Hello world", while an empty caption adds nothing.
                if (!Intrinsics.areEqual(mergedCaption, "") && !Intrinsics.areEqual(caption, "")) {
                    List<BuildConfigInfo.LanguageCode> spaceLessLanguages = SpaceLessLanguages.languages;
                    addSpace = !spaceLessLanguages.contains(transcriptEditFragment.transcript.language);
                } else {
                    addSpace = false;
                }
                mergedCaption = mergedCaption + (addSpace ? " " : "") + caption;
            }
            Clip clip = new Clip(mergedWords, mergedCaption, transcriptEditFragment.transcript.language);
            Transcript transcript = transcriptEditFragment.transcript;
            // The merged clip is inserted before the originals are removed. This keeps the indexes
            // in mergedIndexes valid for removal as long as the insert point lies after all of them.
            transcript.insertClips(((Integer) CollectionsKt.last(mergedIndexes)).intValue() + 1, CollectionsKt.listOf(clip));
            transcriptEditFragment.transcript.removeClips(mergedIndexes);
        }
        transcriptEditFragment.notifyTranscriptChanged();
        transcriptEditFragment.updatePlayback();
        int ordinal = transcriptEditFragment.getSelection().type.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                transcriptEditFragment.getSelection().setMultiSelect(false);
                transcriptEditFragment.getSelection().setClipIndexes(CollectionsKt.mutableListOf(new Integer[]{mergedIndexes.get(0)}));
            }
        } else {
            transcriptEditFragment.getSelection().setMultiSelect(false);
            Selection selection = transcriptEditFragment.getSelection();
            // wordPosition is set only on the caret path; checkNotNull throws a
            // NullPointerException if it is still null here.
            Intrinsics.checkNotNull(wordPosition);
            selection.setWords(CollectionsKt.mutableListOf(new WordPosition[]{wordPosition}));
        }
        return Unit.INSTANCE;
    }
}
