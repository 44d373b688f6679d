/*
 * Exercises the editor's state objects: History's bounded undo list, the copies that Snapshot and
 * Draft keep, and how Selection marks words or clips and calls its four listeners. Every test
 * builds the same small transcript of two clips, holding the words one, two and three.
 */
package app.talrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import app.server.upload.BuildConfigInfo.LanguageCode;

import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.model.ProjectStatistics;
import com.valnotix.vrew.android.model.WordType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditStateTest {

    private static Transcript transcript() {
        List<Clip> clips = new ArrayList<>();
        // Word times are 0-500 and 500-900 in the first clip and 900-1500 in the second.
        clips.add(new Clip(List.of(new Word("one", 0, 500, WordType.NORMAL, true),
                new Word("two", 500, 900, WordType.NORMAL, true)), LanguageCode.ENGLISH));
        clips.add(new Clip(List.of(new Word("three", 900, 1500, WordType.NORMAL, true)), LanguageCode.ENGLISH));
        return new Transcript(clips, LanguageCode.ENGLISH, CaptionStyle.Companion.getDefault());
    }

    @Test
    public void historyKeepsThirtyStepsAndAPushAfterUndoDropsTheRedoSteps() {
        History history = new History();
        // A one-element array so the observer lambda can count the pushes.
        int[] pushes = {0};
        history.observer = () -> pushes[0]++;
        List<CaptionEditEvent> events = new ArrayList<>();
        // 31 pushes against a limit of 30, so the first event must be dropped.
        for (int i = 0; i < 31; i++) {
            events.add(new CaptionEditEvent(null, null, CaptionEditMode.PASTE));
            history.push(events.get(i));
        }
        assertEquals(30, history.items.size());
        // With events[0] dropped, events[1] is now the oldest item.
        assertSame(events.get(1), history.items.get(0));
        // The cursor sits on the newest item, index 29, which is size minus one.
        assertEquals(29, history.cursor);
        // The observer runs on every push, including the one that dropped the oldest item.
        assertEquals(31, pushes[0]);

        // Setting the cursor to 27 stands for two undos.
        history.cursor -= 2; // two undos
        CaptionEditEvent edit = new CaptionEditEvent(null, null, CaptionEditMode.DELETE);
        history.push(edit);
        // The push drops items 28 and 29 after the cursor and appends the new edit: 28 kept plus 1
        // gives 29 items, with the cursor on index 28.
        assertEquals(29, history.items.size());
        assertEquals(28, history.cursor);
        assertSame(edit, history.items.get(28));
    }

    @Test
    public void snapshotAndDraftHoldCopiesThatLaterEditsDontReach() {
        Transcript transcript = transcript();
        Selection selection = new Selection();
        ProjectStatistics statistics = new ProjectStatistics(true);
        // Taken before the edits below, which must not reach it.
        Snapshot snapshot = new Snapshot(transcript, selection, statistics);

        transcript.clips.get(0).caption = "changed";
        transcript.removeClips(List.of(1));
        selection.setWords(List.of(new WordPosition(0, 1)));
        statistics.setUsedTrimSilence(false);
        // Compared with a freshly built transcript, so the snapshot still holds the original
        // clips, not the changed ones.
        assertEquals(transcript().clips, snapshot.transcript.clips);
        // The snapshot keeps the new selection's single ORIGIN position, not the word set
        // afterwards.
        assertEquals(List.of(PositionChecks.ORIGIN), snapshot.selection.words);
        assertEquals(true, snapshot.statistics.getUsedTrimSilence());

        Draft draft = new Draft();
        List<Word> words = transcript.clips.get(0).words;
        draft.setWords(words);
        words.get(0).text = "edited";
        // The draft holds its own copies of both words, so the text edit after setWords doesn't
        // reach it.
        assertEquals(2, draft.size());
        assertEquals("one", ((Word) draft.getWords().get(0)).text);
        // Two getWords calls return different word objects, so every read hands out new copies.
        assertNotSame(draft.getWords().get(0), draft.getWords().get(0));
    }

    @Test
    public void selectionMarksTheSelectedWordsOrClipsAndTellsItsListeners() {
        Transcript transcript = transcript();
        Selection selection = new Selection();
        selection.document = transcript;
        List<String> heard = new ArrayList<>();
        selection.changeListener = () -> heard.add("changed");
        selection.updateListener = () -> heard.add("words " + selection.changedWords);
        selection.clearListener = () -> heard.add("refresh");
        selection.selectionListener = () -> heard.add("mode");

        // Selecting word (0, 1) marks it SINGLE and calls the listeners in this order: change,
        // update with the changed words, clear, selection.
        selection.setWords(List.of(new WordPosition(0, 1)));
        assertEquals(HighlightState.SINGLE, transcript.clips.get(0).words.get(1).emphasis);
        assertEquals(List.of("changed", "words [WordPosition(0, 1)]", "refresh", "mode"), heard);

        // Multi-select turns the same word's mark from SINGLE to GROUP.
        selection.toggleMultiSelect();
        assertEquals(HighlightState.GROUP, transcript.clips.get(0).words.get(1).emphasis);

        selection.setType(CaptionRange.CLIP);
        // Switching to a clip range clears the word marks and marks each listed clip GROUP, giving
        // a count of 2.
        selection.setClipIndexes(List.of(0, 1));
        assertEquals(HighlightState.NONE, transcript.clips.get(0).words.get(1).emphasis);
        assertEquals(HighlightState.GROUP, transcript.clips.get(1).status);
        assertEquals(2, selection.selectedCount());

        // removing one of two clips keeps the other, which becomes the current position
        selection.toggleClip(1, new WordPosition(1, 0));
        assertEquals(HighlightState.NONE, transcript.clips.get(1).status);
        // The current position moves to the first word of clip 0, the only clip left selected.
        assertEquals(new WordPosition(0, 0), selection.currentPosition());
    }
}
