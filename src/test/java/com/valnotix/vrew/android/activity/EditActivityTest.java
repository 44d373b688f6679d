/*
 * Exercises EditActivity under Robolectric the way a user reaches it. Helpers do the following:
 * build a three-word transcript; open the editor from an intent carrying the transcript, video
 * Uri, project id and settings; drain or advance the main looper; collect visible texts; and
 * scroll to a list row before tapping it. dao() and storage() reach the app's database and project
 * folder, whose contents persist from one test to the next. The tests cover several areas: opening
 * saved, old-format and unreadable projects from HomeActivity's list; autosaving every 15 seconds,
 * on pause, and with a failing write; the undo and redo history; the drawer and its rows;
 * restoring the help sheet; removing LiveData observers when fragment views go; and the order in
 * which back presses act.
 */
package com.valnotix.vrew.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.caption.FileMisc;
import app.dialog.ConfirmDialogFragment;
import app.edit.CaptionViewModel;
import app.edit.DrawerFragment;
import app.edit.TitleBarViewModel;
import app.edit.OnTimeChangedListener;
import app.edit.TranscriptViewModel;
import app.project.ProjectSnapshot;
import app.project.ProjectSnapshotDao;
import app.talrano.ProjectStorage;
import app.talrano.Settings;
import app.ui2.HelpBottomSheet;
import app.ui2.ProjectListFragment;
import app.ui2.ProjectViewModel;
import app.ui.ProjectSettingsViewModel;

import com.valnotix.vrew.android.R;
import com.valnotix.vrew.android.db.AppDatabase;
import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.model.ProjectSettings;
import com.valnotix.vrew.android.model.ProjectStatistics;
import com.valnotix.vrew.android.model.RawClip;
import com.valnotix.vrew.android.model.RawProject;
import com.valnotix.vrew.android.model.RawTranscript;
import com.valnotix.vrew.android.model.RawWord;
import com.valnotix.vrew.android.model.WordType;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The editor as a user reaches it: opened from the project list, saved, undone and redone, its drawer. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a file Uri for the bundled test clip. Its string form is also what saved projects and
     * rows are compared against.
     */
    private String video() throws Exception {
        return Uri.fromFile(new File(getClass().getResource("/media/tiny.mp4").toURI())).toString();
    }

    /** "Hello", a silence of 1.3 s, "world". */
    private static RawTranscript transcript() {
        // Word times run 0–500, 500–1800 and 1800–2000 ms, a total of 2000 ms. The silent word
        // therefore lasts 1300 ms, the value that undo must restore later.
        return new RawTranscript(List.of(new RawClip(List.of(new RawWord("Hello", 0, 500, WordType.NORMAL),
                new RawWord("", 500, 1800, WordType.SILENT), new RawWord("world", 1800, 2000, WordType.NORMAL)))),
                "en", 2000, CaptionStyle.Companion.getDefault());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collectTexts(View view, List<String> texts) {
        // Only shown TextViews are collected, so hidden rows and views inside GONE parents are
        // left out. Children are visited depth first in child order.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    /** Rows of earlier tests stay in the app's database, so a project is found by its id. */
    private static void tapProject(ProjectListFragment list, String pid) {
        // The scroll comes first because a view holder exists only for a laid-out position. The
        // loop does not stop at a match, so a duplicated id would be tapped once for each row that
        // has it.
        for (int i = 0; i < list.items.size(); i++) {
            if (list.items.get(i).pid.equals(pid)) {
                list.binding.areas.scrollToPosition(i);
                idle();
                tapRow(list.binding.areas, i);
            }
        }
    }

    private static void tapRow(RecyclerView list, int position) {
        // Fails with a NullPointerException if the position has no laid-out view holder.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private ActivityController<EditActivity> open(RawTranscript raw, String pid, ProjectSettings settings) throws Exception {
        // pid and settings may be null, as the tests that use open() pass a null pid.
        Intent intent = new Intent(app, EditActivity.class)
                .putExtra("com.valnotix.vrew.android.RAW_TRANSCRIPT", raw)
                .putExtra("com.valnotix.vrew.android.VIDEO_URI", video())
                .putExtra("com.valnotix.vrew.android.PID", pid)
                .putExtra("com.valnotix.vrew.android.PROJECT_SETTINGS", settings);
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        // Drains the work that setup posted, so the editor's fragments and views are filled before
        // a test reads them.
        idle();
        return controller;
    }

    private ProjectSnapshotDao dao() {
        return ((AppDatabase) AppDatabase.INSTANCE.get(app)).getProjectSnapshotDao();
    }

    private ProjectStorage storage() {
        ProjectStorage storage = (ProjectStorage) ProjectStorage.companion.get(app);
        ((File) storage.projectsDir.getValue()).mkdirs();
        return storage;
    }

    private ProjectSnapshot row(String pid) {
        // A linear scan over every row, returning null when no row has the id.
        for (ProjectSnapshot row : dao().getAll()) {
            if (row.pid.equals(pid)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void aTappedProjectOpensInTheEditorAndAnUnreadableOneShowsTheError() throws Exception {
        ProjectStorage storage = storage();
        // The false settings and true statistics saved here are what the editor is later checked
        // for: a hidden caption layer and a used trim-silence flag.
        FileMisc.saveProjectJson(storage.projectFile("saved"), new RawProject(video(), transcript(), new ProjectSettings(false), new ProjectStatistics(true)));
        dao().insert(new ProjectSnapshot("saved", "Saved", 2, new Date(3_000), new Date(3_000), video(), "0.2.3"));
        try (InputStream in = getClass().getResourceAsStream("/model/project_v0_1_0.json")) {
            // Copies an old-format project file so opening it goes through the older version's
            // path.
            Files.copy(in, storage.projectFile("old").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        dao().insert(new ProjectSnapshot("old", "Old", 2, new Date(2_000), new Date(2_000), "content://media/video/1", "0.1.0"));
        // Plain text that cannot be parsed as a project, used to trigger the error dialog.
        Files.writeString(storage.projectFile("broken").toPath(), "not a project");
        // The three rows get different dates, but tapProject finds them by id, so the list's order
        // is never relied on.
        dao().insert(new ProjectSnapshot("broken", "Broken", 2, new Date(1_000), new Date(1_000), video(), "0.2.3"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        ProjectListFragment list = (ProjectListFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container_home);

        tapProject(list, "saved");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the editor from the intent the list actually started, so the extras under test
        // are the ones the home screen put in.
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        idle();
        EditActivity editor = controller.get();
        // the transcript's words are in the table, its settings hide the captions, its statistics are restored
        List<String> shown = texts(editor.findViewById(R.id.tableEditorView));
        assertTrue(shown.toString(), shown.contains("Hello") && shown.contains("world"));
        assertEquals(View.GONE, editor.findViewById(R.id.captionOverLayer).getVisibility());
        assertTrue(((ProjectStatistics) editor.statisticsHolder.getValue()).getUsedTrimSilence());
        assertEquals("saved", ((Settings) Settings.companion.get(app)).projectId);
        // The editor is torn down before the next tap, so the next started intent comes from the
        // list again.
        controller.pause().stop().destroy();

        tapProject(list, "old");
        RawTranscript old = (RawTranscript) shadowOf(home).getNextStartedActivity().getSerializableExtra("com.valnotix.vrew.android.RAW_TRANSCRIPT");
        assertEquals("Hi!", old.getClips().get(0).getCaption());

        tapProject(list, "broken");
        // An unreadable project starts no activity. Instead, a ConfirmDialogFragment appears in
        // the list's child fragment manager, showing open_project_failed.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(list.getChildFragmentManager().getFragments().get(0) instanceof ConfirmDialogFragment);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(R.string.open_project_failed)));
    }

    @Test
    public void aNewProjectIsSavedAtOnceEvery15SecondsAndOnPauseAndAFailedWriteIsShown() throws Exception {
        ProjectStorage storage = storage();
        // no speech language: the editor builds a transcript without words and opens it as a new project
        Intent intent = new Intent(app, EditActivity.class).putExtra("com.valnotix.vrew.android.VIDEO_URI", video());
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        idle();
        EditActivity editor = controller.get();
        // The editor gives the new project an id at once and records it in Settings, which is how
        // the test finds the row and the file.
        String pid = ((Settings) Settings.companion.get(app)).projectId;
        assertNotNull(pid);
        ProjectSnapshot first = row(pid);
        assertEquals("0.2.3", first.version);
        assertEquals(video(), FileMisc.openProject(storage.projectFile(pid), "0.2.3", null).getSrc());

        editor.settings.setUseCaption(false);
        // Advancing 15 seconds of looper time triggers the periodic save, which must write the
        // changed setting to disk.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(FileMisc.openProject(storage.projectFile(pid), "0.2.3", null).getProjectSettings().getUseCaption());
        // Saving again updates the existing row instead of inserting a second one.
        assertEquals(1, dao().getAll().stream().filter(r -> r.pid.equals(pid)).count());

        editor.settings.setUseCaption(true);
        // Pausing saves right away, with no wait for the next 15-second tick.
        controller.pause();
        assertTrue(FileMisc.openProject(storage.projectFile(pid), "0.2.3", null).getProjectSettings().getUseCaption());

        // the project file cannot be written: the editor says so
        controller.resume();
        idle();
        storage.projectFile(pid).delete();
        // Replaces the project file with a directory of the same name, so the next write fails.
        storage.projectFile(pid).mkdir();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The failed write must appear as a dialog containing save_failed_message.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(R.string.save_failed_message)));
        controller.pause().stop().destroy();
    }

    @Test
    public void undoAndRedoFollowTheHistoryAndRestoreTranscriptStyleAndDuration() throws Exception {
        ActivityController<EditActivity> controller = open(transcript(), null, new ProjectSettings(true));
        EditActivity editor = controller.get();
        ImageButton undo = editor.findViewById(R.id.undo_button);
        ImageButton redo = editor.findViewById(R.id.redo_button);
        // Both buttons start on their off drawables because the history is empty.
        assertEquals(R.drawable.ic_undo_off, shadowOf(undo.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_redo_off, shadowOf(redo.getDrawable()).getCreatedFromResId());

        // trim the silence to 0.3 s, then change the style
        ((OnTimeChangedListener) editor.getSupportFragmentManager().findFragmentById(R.id.main_container)).onTimeChanged(300);
        CaptionStyle style = CaptionStyle.Companion.getDefault();
        style.setFontSize(77);
        editor.applyCaptionStyle(style);
        idle();
        // 2000 ms minus the 1300 ms silence plus the new 300 ms gives 1000 ms.
        assertEquals(1000, editor.transcript.totalDuration);
        assertEquals(R.drawable.ic_undo_on, shadowOf(undo.getDrawable()).getCreatedFromResId());

        // Undo works last-in-first-out: the first undo reverts only the style, so the duration
        // stays 1000 ms.
        undo.performClick();
        idle();
        assertNotEquals(77, editor.transcript.captionStyle.getFontSize());
        assertEquals(1000, editor.transcript.totalDuration);
        assertEquals(R.drawable.ic_redo_on, shadowOf(redo.getDrawable()).getCreatedFromResId());
        // The second undo restores the 1300 ms silence, and with it a 2000 ms total and timeline.
        // The history is then empty, so undo is off again.
        undo.performClick();
        idle();
        assertEquals(2000, editor.transcript.totalDuration);
        assertEquals(1300, editor.transcript.clips.get(0).words.get(1).durationMs);
        assertEquals(2000, editor.getTimelineFragment().duration);
        assertEquals(R.drawable.ic_undo_off, shadowOf(undo.getDrawable()).getCreatedFromResId());

        // Two redos reapply the trim and then the style, in their original order, leaving redo
        // empty.
        redo.performClick();
        redo.performClick();
        idle();
        assertEquals(1000, editor.transcript.totalDuration);
        assertEquals(77, editor.transcript.captionStyle.getFontSize());
        assertEquals(1000, editor.getTimelineFragment().duration);
        assertEquals(R.drawable.ic_redo_off, shadowOf(redo.getDrawable()).getCreatedFromResId());

        // closing the editor empties the history and tells the title bar
        app.edit.EditTitleBarFragment titleBar = (app.edit.EditTitleBarFragment) editor.getSupportFragmentManager().findFragmentById(R.id.fragment_container_title_bar);
        controller.pause().stop().destroy();
        assertEquals(Boolean.FALSE, titleBar.binding.titleBarButtons.firstChecked);
    }

    @Test
    public void theDrawerOpensFromTheMenuButtonAndItsRowsAct() throws Exception {
        ActivityController<EditActivity> controller = open(transcript(), null, new ProjectSettings(true));
        EditActivity editor = controller.get();
        DrawerFragment drawer = (DrawerFragment) editor.getSupportFragmentManager().findFragmentById(R.id.fragment_container_drawer);
        View overlay = editor.findViewById(R.id.overlay_view);
        RecyclerView rows = editor.findViewById(R.id.drawer_menu_view);

        // The top-left group is the menu button that opens the drawer.
        editor.findViewById(R.id.group_top_left).performClick();
        idle();
        assertTrue(drawer.drawerOpen);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.performClick();
        // The close is checked after advancing 300 ms of looper time rather than with a plain
        // idle, so delayed work scheduled by the close has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(drawer.drawerOpen);
        assertEquals(View.GONE, overlay.getVisibility());

        // captions off: the player's overlay hides and the project keeps the setting
        tapRow(rows, 1);
        assertEquals(View.GONE, editor.findViewById(R.id.captionOverLayer).getVisibility());
        assertFalse(editor.settings.getUseCaption());

        tapRow(rows, 2);
        assertTrue(editor.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HelpBottomSheet));
        tapRow(rows, 3);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        tapRow(rows, 4);
        assertEquals(AboutActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The row that closes the editor is tapped last, since the editor is finishing after it.
        tapRow(rows, 0);
        assertTrue(editor.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void theHelpSheetIsRebuiltWithItsTitleAsTheSystemRestoresIt() throws Exception {
        ActivityController<EditActivity> controller = open(transcript(), null, new ProjectSettings(true));
        EditActivity editor = controller.get();
        tapRow(editor.findViewById(R.id.drawer_menu_view), 2);
        FragmentManager fragments = editor.getSupportFragmentManager();
        HelpBottomSheet shown = (HelpBottomSheet) fragments.getFragments().stream().filter(f -> f instanceof HelpBottomSheet).findFirst().get();
        // as after a rotation: a new instance from the class name, given the saved arguments
        HelpBottomSheet restored = (HelpBottomSheet) fragments.getFragmentFactory().instantiate(app.getClassLoader(), HelpBottomSheet.class.getName());
        // The restored instance gets only the shown sheet's arguments, so its title must come from
        // them.
        restored.setArguments(shown.getArguments());
        // Dismissing first ensures only the restored sheet is showing when its binding is read.
        shown.dismissNow();
        restored.showNow(fragments, null);
        assertEquals(app.getString(R.string.drawer_help_title), restored.binding.text.getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void theEditorsFragmentsStopObservingWhenTheirViewsGo() throws Exception {
        ActivityController<EditActivity> controller = open(transcript(), null, new ProjectSettings(true));
        EditActivity editor = controller.get();
        FragmentManager fragments = editor.getSupportFragmentManager();
        ViewModelProvider models = new ViewModelProvider(editor);
        models.get(TitleBarViewModel.class).titleBarCollapsed.setValue(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        DrawerFragment drawer = (DrawerFragment) fragments.findFragmentById(R.id.fragment_container_drawer);
        drawer.setDrawerOpen(true);
        // Detaching all six fragments destroys their views, which should remove every observer
        // that is bound to a view's lifecycle.
        FragmentTransaction detach = fragments.beginTransaction();
        for (int id : new int[] {R.id.fragment_container_title_bar, R.id.fragment_container_player, R.id.fragment_container_drawer,
                R.id.main_container, R.id.tableEditorView, R.id.edit_caption_container}) {
            detach.detach(fragments.findFragmentById(id));
        }
        detach.commitNow();
        for (LiveData<?> data : List.of(models.get(TitleBarViewModel.class).recordingState, models.get(TitleBarViewModel.class).titleBarCollapsed,
                models.get(ProjectViewModel.class).transcript, models.get(ProjectViewModel.class).editMode,
                models.get(ProjectSettingsViewModel.class).settings, models.get(TranscriptViewModel.class).transcript,
                models.get(CaptionViewModel.class).captions)) {
            // Each LiveData must have lost all observers once the views are gone.
            assertFalse(data.hasObservers());
        }

        // new views start as their layouts draw them: the drawer closed, the bar collapsing again
        Fragment titleBar = fragments.findFragmentById(R.id.fragment_container_title_bar);
        fragments.beginTransaction().attach(drawer).attach(titleBar).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The drawer was set open before the detach, yet its new view starts closed.
        assertFalse(drawer.drawerOpen);
        // The view model still says collapsed, so the new title bar collapses to a height of 0
        // within the 400 ms.
        assertEquals(0, titleBar.requireView().getLayoutParams().height);
        controller.pause().stop().destroy();
    }

    @Test
    public void backClosesTheDrawerThenLeavesMultiSelectThenTheEditor() throws Exception {
        ActivityController<EditActivity> controller = open(transcript(), null, new ProjectSettings(true));
        EditActivity editor = controller.get();
        DrawerFragment drawer = (DrawerFragment) editor.getSupportFragmentManager().findFragmentById(R.id.fragment_container_drawer);
        drawer.setDrawerOpen(true);
        editor.getEditState().toggleMultiSelect();

        // Each back press undoes one layer, in order: first the open drawer, then multi-select,
        // and only then the editor itself.
        editor.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(drawer.drawerOpen);
        assertTrue(editor.getEditState().multiSelect);
        editor.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(editor.getEditState().multiSelect);
        assertFalse(editor.isFinishing());
        editor.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(editor.isFinishing());
        controller.pause().stop().destroy();
    }
}
