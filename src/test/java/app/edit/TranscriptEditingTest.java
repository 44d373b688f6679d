/*
 * Opens EditActivity with an intent that carries a RawTranscript, a video URI and ProjectSettings,
 * then works the editor only through its views: word and clip rows in the table, the pages of the
 * edit menu, the undo button and its dialogs. Each step is checked against editor.transcript, the
 * editor's Selection, the History read through History.HISTORY_FACTORY, and the rows as they are
 * drawn again. The helpers scroll and drain the main looper before they read a view holder,
 * because rows exist only once they are laid out. Every test ends by pausing, stopping and
 * destroying its controller.
 */
package app.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.EditMenuItem;
import app.adapter.TranscriptAdapter;
import app.talrano.CaptionEditMode;
import app.talrano.CaptionRange;
import app.talrano.Clip;
import app.talrano.History;
import app.talrano.Selection;
import app.talrano.Transcript;
import app.talrano.WordPosition;
import app.ui.EditMode;
import app.ui2.ClipListFragment;
import app.ui2.SilenceTrimDialog;

import com.valnotix.vrew.android.R;
import com.valnotix.vrew.android.activity.EditActivity;
import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.model.ProjectSettings;
import com.valnotix.vrew.android.model.RawClip;
import com.valnotix.vrew.android.model.RawTranscript;
import com.valnotix.vrew.android.model.RawWord;
import com.valnotix.vrew.android.model.WordType;
import com.valnotix.vrew.android.uiComponents.CaptionOverLayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Transcript editing in the editor as the user reaches it: the table, the edit menu, caption text, silence trim. */
@RunWith(RobolectricTestRunner.class)
public class TranscriptEditingTest {
    /**
     * The application context is used to build intents and to read strings and the clipboard.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Runs every task waiting on the main looper, such as fragment transactions, adapter
        // updates and click handling, so assertions see their results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clip 0: "Hello", 1.3 s of silence, "world"; clip 1: "Good", 0.6 s of silence, "bye"; then `more` one-word clips. */
    private ActivityController<EditActivity> open(int more) throws Exception {
        // Times are in milliseconds. The silences last 1300 ms in clip 0 and 600 ms in clip 1, and
        // both sit at word index 1, which is where silence() reads them.
        List<RawClip> clips = new ArrayList<>(List.of(
                new RawClip(List.of(new RawWord("Hello", 0, 500, WordType.NORMAL), new RawWord("", 500, 1800, WordType.SILENT),
                        new RawWord("world", 1800, 2000, WordType.NORMAL))),
                new RawClip(List.of(new RawWord("Good", 2000, 2400, WordType.NORMAL), new RawWord("", 2400, 3000, WordType.SILENT),
                        new RawWord("bye", 3000, 3500, WordType.NORMAL)))));
        for (int i = 0; i < more; i++) {
            // Extra clip i runs from 3500 + 1000i to 4500 + 1000i. With more = 2, w0 covers 3500
            // to 4500 and w1 covers 4500 to 5500, which matches the duration 3500 + 2 * 1000 =
            // 5500.
            clips.add(new RawClip(List.of(new RawWord("w" + i, 3500 + i * 1000, 4500 + i * 1000, WordType.NORMAL))));
        }
        return open(clips, 3500 + more * 1000);
    }

    private ActivityController<EditActivity> open(List<RawClip> clips, int duration) throws Exception {
        // Each transcript uses the language code "en" and the default caption style.
        RawTranscript raw = new RawTranscript(clips, "en", duration, CaptionStyle.Companion.getDefault());
        // The extras are the ones EditActivity reads. The video is always tiny.mp4, whatever the
        // transcript's length, and ProjectSettings(true) starts the project with captions on.
        Intent intent = new Intent(app, EditActivity.class)
                .putExtra("com.valnotix.vrew.android.RAW_TRANSCRIPT", raw)
                .putExtra("com.valnotix.vrew.android.VIDEO_URI", Uri.fromFile(new File(getClass().getResource("/media/tiny.mp4").toURI())).toString())
                .putExtra("com.valnotix.vrew.android.PROJECT_SETTINGS", new ProjectSettings(true));
        // setup runs the activity through create, start and resume, and idle then runs whatever
        // those steps posted.
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** The words of each clip, silences as "_", clips split by " | ". */
    private static String shown(Transcript transcript) {
        // For open(0) this gives "Hello _ world | Good _ bye".
        return transcript.clips.stream().map(clip -> clip.words.stream().map(w -> w.type == WordType.SILENT ? "_" : w.text)
                .collect(Collectors.joining(" "))).collect(Collectors.joining(" | "));
    }

    /**
     * Walks the view tree depth first and collects the text of every TextView; it is used to
     * search the snackbar for a message.
     */
    private static List<String> texts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // The loop condition tests instanceof first, so a view that is not a group ends the loop
        // at once.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            texts(((android.view.ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    private static History history() {
        return (History) History.HISTORY_FACTORY.getValue();
    }

    private static TranscriptAdapter.ClipViewHolder row(EditActivity editor, int clip) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // table is scrolled to the clip and drained first.
        RecyclerView table = editor.findViewById(R.id.recyclerViewTable);
        table.scrollToPosition(clip);
        idle();
        return (TranscriptAdapter.ClipViewHolder) table.findViewHolderForAdapterPosition(clip);
    }

    private static View wordItem(EditActivity editor, int clip, int word) {
        // Each clip row holds a nested list whose holders are indexed by word.
        return row(editor, clip).recyclerView.findViewHolderForAdapterPosition(word).itemView;
    }

    private static TextView word(EditActivity editor, int clip, int word) {
        return wordItem(editor, clip, word).findViewById(R.id.text_view);
    }

    private static void tapWord(EditActivity editor, int clip, int word) {
        wordItem(editor, clip, word).performClick();
        idle();
    }

    private static int background(View view) {
        // Gives 0 when there is no background, otherwise the resource the drawable was created
        // from, so selection marks can be compared by drawable id.
        return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The menu row of an item, on the pager's page that holds it. */
    private static View menu(EditActivity editor, EditMenuItem item) {
        // Items in group 0 are on page 0, and every other item is looked for on page 1. The page
        // switch has no animation, so the page is ready after one idle.
        int page = EditMenuItem.groups.get(0).contains(item) ? 0 : 1;
        ((ViewPager2) editor.findViewById(R.id.viewPager2)).setCurrentItem(page, false);
        idle();
        Fragment main = editor.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // ViewPager2's fragment adapter tags each page fragment "f" plus its item id, which here
        // matches the page index.
        ClipListFragment list = (ClipListFragment) main.getChildFragmentManager().findFragmentByTag("f" + page);
        // A menu row's adapter position is the item's index within its group.
        return list.binding.recycler.findViewHolderForAdapterPosition(EditMenuItem.groups.get(page).indexOf(item)).itemView;
    }

    private static void tapMenu(EditActivity editor, EditMenuItem item) {
        menu(editor, item).performClick();
        idle();
    }

    private static void undo(EditActivity editor) {
        editor.findViewById(R.id.undo_button).performClick();
        idle();
    }

    @Test
    public void theTableShowsEachClipWithItsWordsAndTapsSelectWordsAndClips() throws Exception {
        // Twenty extra clips give 22 rows, more than fit on the screen, so scrolling is really
        // exercised.
        ActivityController<EditActivity> controller = open(20);
        EditActivity editor = controller.get();
        Selection selection = editor.getEditState();
        RecyclerView table = editor.findViewById(R.id.recyclerViewTable);
        assertEquals(22, table.getAdapter().getItemCount());
        assertEquals("world", word(editor, 0, 2).getText().toString());
        // A clip's caption is its words joined without the silence.
        assertEquals("Good bye", row(editor, 1).itemView.<TextView>findViewById(R.id.textViewCaption).getText().toString());

        // a tap selects one word, marked with a bubble; the word selected before loses it
        tapWord(editor, 1, 2);
        // A WordPosition is a clip index and a word index; a single tap replaces the whole
        // selection with one word.
        assertEquals(List.of(new WordPosition(1, 2)), selection.words);
        // The selected word gets the speech_bubble background, and the word selected before is
        // back to none.
        assertEquals(R.drawable.speech_bubble, background(word(editor, 1, 2)));
        assertEquals(0, background(word(editor, 0, 0)));

        // a long press on a word starts multi-select; taps then add and remove words
        wordItem(editor, 0, 0).performLongClick();
        // The long press has to be processed before the next tap, which is then treated as a
        // multi-select toggle.
        idle();
        tapWord(editor, 0, 2);
        assertTrue(selection.multiSelect);
        assertEquals(List.of(new WordPosition(0, 0), new WordPosition(0, 2)), selection.words);
        // In multi-select, selected words get the translucent bubble, and the earlier single
        // selection at (1, 2) is cleared.
        assertEquals(R.drawable.speech_bubble_translucent, background(word(editor, 0, 2)));
        assertEquals(0, background(word(editor, 1, 2)));
        // Tapping a word that is already selected in multi-select removes it from the list.
        tapWord(editor, 0, 0);
        assertEquals(List.of(new WordPosition(0, 2)), selection.words);

        // a long press on a row selects clips, marked on their rows
        row(editor, 1).itemView.performLongClick();
        idle();
        // A long press on a row switches the selection type to CLIP and clears the word marks in
        // favour of the grouped row background.
        assertEquals(CaptionRange.CLIP, selection.type);
        assertEquals(List.of(1), selection.clipIndexes);
        assertEquals(R.drawable.box_background_grouped, background(row(editor, 1).itemView));
        assertEquals(0, background(word(editor, 0, 2)));

        // a long press on Select selects every clip, a tap on Deselect leaves multi-select
        assertEquals(app.getString(R.string.menu_deselect), ((TextView) menu(editor, EditMenuItem.SELECT).findViewById(R.id.textView)).getText().toString());
        // A long press on Select fills clipIndexes with all 22 clips.
        menu(editor, EditMenuItem.SELECT).performLongClick();
        idle();
        assertEquals(22, selection.clipIndexes.size());
        // Tapping Select while multi-select is on leaves multi-select, and the label goes back to
        // Select.
        tapMenu(editor, EditMenuItem.SELECT);
        assertFalse(selection.multiSelect);
        assertEquals(app.getString(R.string.menu_select), ((TextView) menu(editor, EditMenuItem.SELECT).findViewById(R.id.textView)).getText().toString());

        // the table scrolls to the row the selection moves to (as when playback moves it)
        table.scrollToPosition(0);
        idle();
        // After scrolling to the top, row 21 is not bound.
        assertEquals(null, table.findViewHolderForAdapterPosition(21));
        // The selection is set directly rather than by a tap, so only the table's own reaction to
        // the change can bring row 21 into view.
        selection.setType(CaptionRange.WORD);
        selection.setWords(new ArrayList<>(List.of(new WordPosition(21, 0))));
        // idleFor moves the clock on by one second, so tasks posted with a delay of up to a second
        // also run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNotNull(table.findViewHolderForAdapterPosition(21));
        controller.pause().stop().destroy();
    }

    @Test
    public void eachEditMenuCommandChangesTheTableAndIsOneUndoStep() throws Exception {
        ActivityController<EditActivity> controller = open(0);
        EditActivity editor = controller.get();
        // Every edit below is undone back to this string, so each case starts from the same table.
        String original = "Hello _ world | Good _ bye";
        assertEquals(original, shown(editor.transcript));

        // with nothing copied, paste says so in a popup and changes nothing
        tapMenu(editor, EditMenuItem.PASTE);
        // The popup is read from the snackbarView of the TranscriptEditFragment in the main
        // container.
        View popup = ((TranscriptEditFragment) editor.getSupportFragmentManager().findFragmentById(R.id.main_container)).snackbarView;
        assertTrue(texts(popup, new ArrayList<>()).contains(app.getString(R.string.message_paste_error)));
        // A paste that fails adds no history item.
        assertEquals(0, history().items.size());

        // copy and paste words
        tapWord(editor, 0, 2);
        // "world" is copied, then the first word of clip 1 is selected; the paste inserts after
        // the selected word, which gives "Good world _ bye".
        tapMenu(editor, EditMenuItem.COPY);
        tapWord(editor, 1, 0);
        tapMenu(editor, EditMenuItem.PASTE);
        assertEquals("Hello _ world | Good world _ bye", shown(editor.transcript));
        assertEquals("world", word(editor, 1, 1).getText().toString());
        // The paste is exactly one history item, and its action is PASTE.
        assertEquals(1, history().items.size());
        assertEquals(CaptionEditMode.PASTE, history().items.get(0).action);
        undo(editor);
        assertEquals(original, shown(editor.transcript));
        // After the undo, the row's word adapter is back to three items, so the row was bound
        // again and not only the model restored.
        assertEquals(3, row(editor, 1).recyclerView.getAdapter().getItemCount());

        // delete a word
        tapWord(editor, 0, 0);
        // Deleting "Hello" moves "world" to word index 1 of clip 0.
        tapMenu(editor, EditMenuItem.DELETE);
        assertEquals("_ world | Good _ bye", shown(editor.transcript));
        assertEquals("world", word(editor, 0, 1).getText().toString());
        undo(editor);
        assertEquals(original, shown(editor.transcript));

        // copy and paste clips, then delete a clip
        row(editor, 0).itemView.performLongClick();
        idle();
        // With clip 0 selected, the paste inserts the copied clip right after it, which gives
        // three rows.
        tapMenu(editor, EditMenuItem.COPY);
        tapMenu(editor, EditMenuItem.PASTE);
        assertEquals("Hello _ world | Hello _ world | Good _ bye", shown(editor.transcript));
        assertEquals(3, ((RecyclerView) editor.findViewById(R.id.recyclerViewTable)).getAdapter().getItemCount());
        undo(editor);
        assertEquals(original, shown(editor.transcript));
        // Tapping Select here leaves the multi-select left over from the paste, so the next long
        // press selects clip 1 alone.
        tapMenu(editor, EditMenuItem.SELECT);
        row(editor, 1).itemView.performLongClick();
        idle();
        // Deleting clip 1 leaves only clip 0.
        tapMenu(editor, EditMenuItem.DELETE);
        assertEquals("Hello _ world", shown(editor.transcript));
        undo(editor);
        assertEquals(original, shown(editor.transcript));

        // merge a clip with the one before, split a clip before the selected word
        tapMenu(editor, EditMenuItem.SELECT);
        tapWord(editor, 1, 0);
        // MERGE with a word of clip 1 selected joins that clip onto the one before it, leaving a
        // single row.
        tapMenu(editor, EditMenuItem.MERGE);
        assertEquals("Hello _ world Good _ bye", shown(editor.transcript));
        assertEquals(1, ((RecyclerView) editor.findViewById(R.id.recyclerViewTable)).getAdapter().getItemCount());
        undo(editor);
        assertEquals(original, shown(editor.transcript));
        tapWord(editor, 0, 2);
        // SPLIT starts a new clip at the selected word "world", so "Hello _" stays behind as its
        // own clip.
        tapMenu(editor, EditMenuItem.SPLIT);
        assertEquals("Hello _ | world | Good _ bye", shown(editor.transcript));
        undo(editor);
        assertEquals(original, shown(editor.transcript));
        // Undo does not remove history items: the last item is still the DIVIDE step.
        assertEquals(CaptionEditMode.DIVIDE, history().items.get(history().items.size() - 1).action);

        // copy every caption to the system clipboard
        tapMenu(editor, EditMenuItem.COPY_ALL_CAPTIONS);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each clip's caption goes on its own line, joined by a newline.
        assertEquals("Hello world\nGood bye", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // delete every caption after confirming; cancelling keeps them
        int steps = history().cursor;
        tapMenu(editor, EditMenuItem.DELETE_ALL_CAPTIONS);
        // The primary button of the confirmation dialog cancels, so the caption is kept.
        ShadowDialog.getLatestDialog().findViewById(R.id.primary_button).performClick();
        idle();
        assertEquals("Good bye", editor.transcript.clips.get(1).caption);
        tapMenu(editor, EditMenuItem.DELETE_ALL_CAPTIONS);
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.secondary_button);
        // The secondary button, labelled with the delete_all string, confirms.
        assertEquals(app.getString(R.string.delete_all), confirm.getText().toString());
        confirm.performClick();
        idle();
        assertEquals("", editor.transcript.clips.get(1).caption);
        assertEquals("", row(editor, 1).itemView.<TextView>findViewById(R.id.textViewCaption).getText().toString());
        // Clearing every caption counts as one history step.
        assertEquals(steps + 1, history().cursor);
        undo(editor);
        assertEquals("Good bye", editor.transcript.clips.get(1).caption);
        controller.pause().stop().destroy();
    }

    @Test
    public void mergeAndSplitShowTheNewClipsInTheTable() throws Exception {
        // open(2) gives four clips: the two default clips, then w0 and w1.
        ActivityController<EditActivity> controller = open(2);
        EditActivity editor = controller.get();
        tapWord(editor, 0, 2);
        tapMenu(editor, EditMenuItem.SPLIT);
        // After the split, row 0 keeps "Hello" and its silence, "world" becomes row 1 with the
        // caption "world", and "Good" moves to row 2.
        assertEquals(2, row(editor, 0).recyclerView.getAdapter().getItemCount());
        assertEquals("world", word(editor, 1, 0).getText().toString());
        assertEquals("world", row(editor, 1).itemView.<TextView>findViewById(R.id.textViewCaption).getText().toString());
        assertEquals("Good", word(editor, 2, 0).getText().toString());
        undo(editor);

        // three of four clips, chosen by long presses on their rows
        for (int clip = 0; clip < 3; clip++) {
            // The first long press starts clip selection, and each later one adds its row, so
            // clips 0 to 2 end up selected.
            row(editor, clip).itemView.performLongClick();
            idle();
        }
        tapMenu(editor, EditMenuItem.MERGE);
        // Merging gives 3 + 3 + 1 = 7 words in one clip, and w1 moves up to row 1.
        assertEquals("Hello _ world Good _ bye w0 | w1", shown(editor.transcript));
        assertEquals(7, row(editor, 0).recyclerView.getAdapter().getItemCount());
        assertEquals("Hello world Good bye w0", row(editor, 0).itemView.<TextView>findViewById(R.id.textViewCaption).getText().toString());
        assertEquals("w1", word(editor, 1, 0).getText().toString());
        // get(cursor) reads the latest applied step, here MERGE.
        assertEquals(CaptionEditMode.MERGE, history().items.get(history().cursor).action);
        controller.pause().stop().destroy();
    }

    private static String overlayText(EditActivity editor) throws Exception {
        // The caption drawn over the video is kept in a private field named text, so it is read by
        // reflection.
        Field text = CaptionOverLayer.class.getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(editor.findViewById(R.id.captionOverLayer));
    }

    @Test
    public void tappingACaptionEditsItsTextAndClosingIsOneUndoStep() throws Exception {
        ActivityController<EditActivity> controller = open(0);
        EditActivity editor = controller.get();
        // A plain tap on a row, not a long press, opens caption editing, with the field filled
        // from the clip's caption.
        row(editor, 1).itemView.performClick();
        idle();
        assertEquals(EditMode.EDIT_CAPTION, editor.mode);
        EditText field = editor.findViewById(R.id.editText);
        assertEquals("Good bye", field.getText().toString());

        field.requestFocus();
        field.setText("Bye now");
        idle();
        Clip clip = editor.transcript.clips.get(1);
        // Typing changes the clip's caption and the overlay text at once, before editing is
        // closed.
        assertEquals("Bye now", clip.caption);
        assertEquals("Bye now", overlayText(editor));
        editor.findViewById(R.id.ok).performClick();
        // After ok, the clip's caption is empty, and the same field then takes new text.
        assertEquals("", clip.caption);
        field.setText("See you");
        idle();

        int steps = history().items.size();
        editor.findViewById(R.id.cancel).performClick();
        idle();
        assertEquals(EditMode.MAIN, editor.mode);
        // Closing with cancel adds exactly one EDIT_CAPTION item for the whole session and keeps
        // the last text typed.
        assertEquals(steps + 1, history().items.size());
        assertEquals(CaptionEditMode.EDIT_CAPTION, history().items.get(steps).action);
        assertEquals("See you", row(editor, 1).itemView.<TextView>findViewById(R.id.textViewCaption).getText().toString());
        undo(editor);
        // The undo brings back "Good bye", the caption from before editing started.
        assertEquals("Good bye", editor.transcript.clips.get(1).caption);
        controller.pause().stop().destroy();
    }

    @Test
    public void silenceTrimOpensForSelectedWordsInAClipWithoutSilence() throws Exception {
        // open(1) adds w0 as a third clip that has no silence.
        ActivityController<EditActivity> controller = open(1);
        EditActivity editor = controller.get();
        // words of the last clip, which has no silence, while the others have
        wordItem(editor, 2, 0).performLongClick();
        idle();
        // trimSilence finds the dialog with findFirst().get(), which throws if the dialog did not
        // open, so this call alone checks that it opens. Clips 0 and 1 are not selected, so their
        // silences keep 1300 and 600 ms.
        trimSilence(editor, 1);
        assertEquals(1300, silence(editor, 0));
        assertEquals(600, silence(editor, 1));
        controller.pause().stop().destroy();
    }

    @Test
    public void aRebuiltMenuPageGetsTheCaptionsOffSetting() throws Exception {
        ActivityController<EditActivity> controller = open(0);
        EditActivity editor = controller.get();
        // captions off from the drawer
        ((RecyclerView) editor.findViewById(R.id.drawer_menu_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        // Opening a page-0 item creates the page's fragment before it is looked up by its "f0"
        // tag.
        menu(editor, EditMenuItem.COPY);
        Fragment main = editor.getSupportFragmentManager().findFragmentById(R.id.main_container);
        ClipListFragment list = (ClipListFragment) main.getChildFragmentManager().findFragmentByTag("f0");
        assertFalse(list.adapter.firstBind);
        // Detaching and attaching the page fragment rebuilds its view, and firstBind must still be
        // false afterwards.
        main.getChildFragmentManager().beginTransaction().detach(list).commitNow();
        main.getChildFragmentManager().beginTransaction().attach(list).commitNow();
        idle();
        assertFalse(list.adapter.firstBind);
        controller.pause().stop().destroy();
    }

    private static void trimSilence(EditActivity editor, int tenthsOfSecond) {
        // Going by the cases below, each press of plus raises the limit by 100 ms from 0: two
        // presses give 200 ms, three give 300 ms, and none removes the silences.
        tapMenu(editor, EditMenuItem.TRIM_SILENCE);
        SilenceTrimDialog dialog = (SilenceTrimDialog) editor.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SilenceTrimDialog).findFirst().get();
        View plus = dialog.requireView().findViewById(R.id.silence_plus);
        for (int i = 0; i < tenthsOfSecond; i++) {
            plus.performClick();
        }
        dialog.requireView().findViewById(R.id.silence_confirm).performClick();
        idle();
    }

    private static long silence(EditActivity editor, int clip) {
        // Word 1 is the silence in the default clips, so its duration is the silence length.
        return editor.transcript.clips.get(clip).words.get(1).durationMs;
    }

    @Test
    public void silenceTrimShortensLongSilencesOfSelectedOrAllClipsAsOneUndoStep() throws Exception {
        ActivityController<EditActivity> controller = open(0);
        EditActivity editor = controller.get();

        // only the selected clip
        row(editor, 1).itemView.performLongClick();
        idle();
        // At a 200 ms limit only the selected clip changes: 600 ms becomes 200 ms, and clip 0's
        // 1300 ms stays.
        trimSilence(editor, 2);
        assertEquals(1300, silence(editor, 0));
        assertEquals(200, silence(editor, 1));
        // The trim is a single history item with the TRIM_SILENCE action.
        assertEquals(CaptionEditMode.TRIM_SILENCE, history().items.get(history().cursor).action);
        undo(editor);
        assertEquals(600, silence(editor, 1));

        // every clip, shown at once in the table
        tapMenu(editor, EditMenuItem.SELECT);
        // Select has just ended multi-select, so nothing is selected and the trim covers every
        // clip.
        trimSilence(editor, 3);
        assertEquals(300, silence(editor, 0));
        assertEquals(300, silence(editor, 1));
        // The trim shortens the silences by 1000 ms and 300 ms, so the total goes from 3500 to
        // 3500 - 1300 = 2200 ms.
        assertEquals(2200, editor.transcript.totalDuration);
        // Row 0 is now 500 + 300 + 200 = 1000 ms, so it shows the duration string with 1.
        assertEquals(app.getString(R.string.duration, 1), row(editor, 0).itemView.<TextView>findViewById(R.id.textViewDuration).getText().toString());
        // The cursor is 0 again, the same index the first trim had before it was undone.
        assertEquals(0, history().cursor);
        undo(editor);
        assertEquals(1300, silence(editor, 0));
        // Undo brings back both silences and the full 3500 ms in one step.
        assertEquals(3500, editor.transcript.totalDuration);
        controller.pause().stop().destroy();
    }

    @Test
    public void silenceTrimAtZeroRemovesTheSilencesAsOneUndoStep() throws Exception {
        // a clip ending in a silence
        ActivityController<EditActivity> controller = open(List.of(new RawClip(List.of(new RawWord("Hi", 0, 500, WordType.NORMAL), new RawWord("", 500, 900, WordType.SILENT),
                new RawWord("there", 900, 1200, WordType.NORMAL), new RawWord("", 1200, 2000, WordType.SILENT)))), 2000);
        EditActivity editor = controller.get();
        // With zero presses the limit is 0, so both silences are removed, including the one at the
        // end of the clip, and the row keeps two words.
        trimSilence(editor, 0);
        assertEquals("Hi there", shown(editor.transcript));
        assertEquals(2, row(editor, 0).recyclerView.getAdapter().getItemCount());
        undo(editor);
        // One undo brings back both silences in their places.
        assertEquals("Hi _ there _", shown(editor.transcript));
        controller.pause().stop().destroy();
    }
}
