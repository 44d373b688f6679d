package app.edit;

import F3.Unit;

import G3.CollectionsKt;
import G3.EmptyList;

import I0.J_2;

import R3.Function0;

import S3.Intrinsics;
import S3.Lambda;

import app.caption.TextUtilsKt;

import language.Languages;

import app.talrano.CaptionRange;
import app.talrano.Clip;
import app.talrano.Selection;
import app.talrano.Transcript;
import app.talrano.WordPosition;

import text.SpaceLessLanguages;

import util.MessageUtils;

import java.util.List;

/**
 * Merges either every selected clip, in multi-clip mode, or the selected word's clip with the clip
 * before it.
 */
public final class MergeCaptionAction extends Lambda implements Function0 {
    public final TranscriptEditFragment this$0;

    public MergeCaptionAction(TranscriptEditFragment transcriptEditFragment) {
        super(0);
        this.this$0 = transcriptEditFragment;
    }

    @Override // R3.Function0
    public final Object invoke() {
        TranscriptEditFragment transcriptEditFragment = this.this$0;
        int initialIndex = TranscriptEditFragment.INITIAL_INDEX;
        List<Integer> list2;
        WordPosition wordPosition;
        if (transcriptEditFragment.getSelection().multiSelect && transcriptEditFragment.getSelection().type == CaptionRange.CLIP && transcriptEditFragment.getSelection().clipIndexes.size() > 1) {
            list2 = transcriptEditFragment.getSelection().clipIndexes;
            wordPosition = null;
        } else {
            int line = transcriptEditFragment.getSelection().selectedWord().line;
            // The first clip has no predecessor, so nothing is merged and the selection stays as
            // it was.
            if (line <= 0) {
                return Unit.INSTANCE;
            }
            Integer[] indexes = new Integer[2];
            int previousLine = line - 1;
            indexes[0] = previousLine;
            indexes[1] = line;
            list2 = J_2.d0(indexes);
            // The column is offset by the previous clip's word count so the cursor stays on the
            // same word after merging. For example, 6 words plus column 2 gives column 8.
            int column = transcriptEditFragment.transcript.clips.get(previousLine).words.size() + transcriptEditFragment.getSelection().selectedWord().column;
            wordPosition = new WordPosition(previousLine, column);
        }
        // When this check fails, no clip is merged, but playback is still updated and the
        // selection still resets below.
        if (list2.size() > 1 && TextUtilsKt.matchesShiftedIndices(list2)) {
            List mergedWords = EmptyList.INSTANCE;
            for (Integer index : list2) {
                mergedWords = CollectionsKt.X0(transcriptEditFragment.transcript.clips.get(index.intValue()).words, mergedWords);
            }
            String str2 = "";
            for (Integer index : list2) {
                String caption = transcriptEditFragment.transcript.clips.get(index.intValue()).caption;
                boolean addSpace;
                // A space is inserted only between two non-empty captions, and only for languages
                // written with spaces.
                if (!Intrinsics.areEqual(str2, "") && !Intrinsics.areEqual(caption, "")) {
                    List<Languages.Language> spaceLessLanguages = SpaceLessLanguages.LANGUAGES;
                    addSpace = !spaceLessLanguages.contains(transcriptEditFragment.transcript.language);
                } else {
                    addSpace = false;
                }
                str2 = MessageUtils.appendToString(MessageUtils.newBuilder(str2), addSpace ? " " : "", caption);
            }
            Clip clip = new Clip(mergedWords, str2, transcriptEditFragment.transcript.language);
            Transcript transcript = transcriptEditFragment.transcript;
            // The merged clip is inserted before the originals are removed. This keeps the indexes
            // in list2 valid for removal as long as the insert point lies after all of them.
            transcript.insertClips(((Integer) CollectionsKt.V0(list2)).intValue() + 1, J_2.c0(clip));
            transcriptEditFragment.transcript.removeClips(list2);
        }
        transcriptEditFragment.updatePlayback();
        int ordinal = transcriptEditFragment.getSelection().type.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                transcriptEditFragment.getSelection().setMultiSelect(false);
                // After merging, the clip selection collapses to the first merged index.
                transcriptEditFragment.getSelection().setIndexes(J_2.h0(new Integer[]{list2.get(0)}));
            }
        } else {
            transcriptEditFragment.getSelection().setMultiSelect(false);
            Selection selection = transcriptEditFragment.getSelection();
            // wordPosition is null only on the multi-clip path, which requires a CLIP selection.
            Intrinsics.checkNotNull(wordPosition);
            selection.setWords(J_2.h0(new WordPosition[]{wordPosition}));
        }
        return Unit.INSTANCE;
    }
}
