/*
 * Turns taps on the transcript table into changes of the shared default Selection; only
 * onCaptionClick also reaches the activity. Plain taps and play taps go through selectWord, which
 * replaces the selection with one word and leaves multi-select. Long presses switch multi-select
 * on with a single word or a single clip and set the matching selection type. While a clip
 * multi-select is active, word taps and clip long presses toggle that clip instead of starting
 * over.
 */
package app.edit;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.adapter.TranscriptAdapter;
import app.talrano.CaptionRange;
import app.talrano.Selection;
import app.talrano.WordPosition;
import app.ui.EditMode;

import com.valnotix.vrew.android.R;
import com.valnotix.vrew.android.activity.EditActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Taps on the table: a word tap selects the word (or adds/removes it while multi-selecting), a long
 * press starts multi-select on a word or a clip, a tap on a clip's caption opens caption editing.
 * The player follows the selection by itself.
 */
public final class SegmentActionHandler implements TranscriptAdapter.Listener {
    public final TableEditorFragment fragment;

    public SegmentActionHandler(TableEditorFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every method edits this one instance from Selection.DEFAULT rather than a copy held by the
     * fragment.
     */
    private static Selection selection() {
        return (Selection) Selection.DEFAULT.getValue();
    }

    @Override
    public void onItemClick(WordPosition position, View view) {
        Selection selection = selection();
        if (selection.multiSelect && selection.type == CaptionRange.CLIP) {
            selection.toggleClip(position.line, position);
        } else if (selection.multiSelect) {
            List<WordPosition> words = new ArrayList<>(selection.words);
            // An already selected word is removed, otherwise it is appended; for example, words
            // [a, b] and a tap on b leave [a].
            if (!words.remove(position)) {
                words.add(position);
            }
            // Removing the last word would leave an empty list, so that change is skipped and the
            // single word stays selected.
            if (!words.isEmpty()) {
                selection.setWords(words);
            }
        } else {
            selectWord(position);
        }
    }

    @Override
    public void onItemLongClickAt(WordPosition position, View view) {
        Selection selection = selection();
        selection.setType(CaptionRange.WORD);
        selection.setMultiSelect(true);
        List<WordPosition> words = new ArrayList<>();
        words.add(position);
        selection.setWords(words);
    }

    @Override
    public void onItemLongClick(View view, int clip) {
        Selection selection = selection();
        if (selection.multiSelect && selection.type == CaptionRange.CLIP) {
            // Clip toggling is given the clip's first word, index 0, as its position.
            selection.toggleClip(clip, new WordPosition(clip, 0));
            return;
        }
        selection.setType(CaptionRange.CLIP);
        selection.setMultiSelect(true);
        List<Integer> clips = new ArrayList<>();
        clips.add(clip);
        selection.setClipIndexes(clips);
    }

    @Override
    public void onCaptionClick(View view, int clip) {
        selectWord(new WordPosition(clip, 0));
        // The activity switches to caption-editing mode first, then the fragment in
        // edit_caption_container loads the caption of the word just selected; either step is
        // skipped if its type does not match.
        FragmentActivity activity = fragment.requireActivity();
        if (activity instanceof EditActivity) {
            ((EditActivity) activity).changeMode(EditMode.EDIT_CAPTION);
        }
        Fragment captionEditor = activity.getSupportFragmentManager().findFragmentById(R.id.edit_caption_container);
        if (captionEditor instanceof CaptionEditFragment) {
            ((CaptionEditFragment) captionEditor).loadCaption();
        }
    }

    @Override
    public void onPlayClick(View view, int clip) {
        selectWord(new WordPosition(clip, 0));
    }

    private static void selectWord(WordPosition position) {
        Selection selection = selection();
        selection.setType(CaptionRange.WORD);
        selection.setMultiSelect(false);
        List<WordPosition> words = new ArrayList<>();
        words.add(position);
        selection.setWords(words);
    }
}
