/*
 * Hosts the caption editor for one video. It either opens a transcript passed in the launching
 * intent or starts a transcription session and waits for its result. The loaded Transcript object
 * is handed by reference to several ViewModels, and edits recorded in the static History are
 * replayed by undo and redo, which write clips, style, duration, selection and one statistic back
 * into that same object. The current EditMode decides what the back button does and what the
 * toolbar shows, and only changeMode moves between modes. A main-thread timer saves the project
 * while the activity is resumed, onPause saves once more, and onDestroy resets the shared
 * Selection, History, Draft and statistics objects.
 */
package com.valnotix.vrew.android.activity;

import analytics.AnalyticsScreen;
import analytics.EditMainAction;
import analytics.GaTrackingKt;
import analytics.TranscribingAction;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.BuildersKt;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.os.BundleKt;

import kotlin.collections.CollectionsKt;

import com.valnotix.vrew.android.db.AppDatabase;
import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.model.ProjectSettings;
import com.valnotix.vrew.android.model.ProjectStatistics;
import com.valnotix.vrew.android.model.RawProject;
import com.valnotix.vrew.android.model.RawTranscript;
import com.valnotix.vrew.android.model.WordType;
import com.valnotix.vrew.android.uiComponents.CaptionOverLayer;

import androidx.activity.result.contract.ActivityResultContracts;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import app.binding.TextFieldBinding;
import app.binding.FragmentTranscriptEditV3Binding;

import app.dialog.ConfirmDialogFragment;

import app.talrano.CaptionEditEvent;
import app.talrano.CaptionEditMode;
import app.talrano.CaptionRange;
import app.talrano.Draft;
import app.talrano.History;
import app.talrano.PositionChecks;
import app.talrano.LocalPreferences;
import app.talrano.ProjectStorage;
import app.talrano.Settings;
import app.talrano.ResetListener;
import app.talrano.Selection;
import app.talrano.Snapshot;
import app.talrano.Transcript;
import app.talrano.WordPosition;

import app.ui.EditMode;
import app.ui.EditResultCallback;
import app.ui.EditTranscriptionCallback;
import app.ui.ProjectSettingsViewModel;

import kotlin.jvm.functions.Function0;

import androidx.viewbinding.ViewBindings;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

import androidx.activity.result.ActivityResultLauncher;

import app.viewbinding.CaptionStyleBinding;

import app.media.ExtractAudioCoroutine;

import app.edit.CaptionEditFragment;
import app.edit.CaptionStyleFragment;
import panels.ControlAreaFragment;
import panels.EditCommands;
import app.edit.TitleBarCallbacks;
import app.edit.EditTitleBarFragment;
import panels.ModeViewModel;
import app.edit.DrawerFragment;
import app.edit.RecordingState;
import app.edit.CaptionViewModel;
import app.edit.TableEditorFragment;
import app.edit.TranscriptViewModel;
import app.edit.TitleBarViewModel;
import app.edit.TranscriptEditFragment;

import app.ui2.EditorViewModel;
import app.ui2.PlayerFragment;
import app.ui2.ProjectViewModel;
import player.TextFieldFragment;

import app.ui.popup.PopupKt;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

import app.project.ProjectSnapshot;

import app.server.upload.BuildConfigInfo;
import app.server.upload.ExtractAudioAction;
import app.server.upload.ExtractAudioFailureHandler;
import app.server.upload.ProgressStage;
import app.server.upload.TranscribingListener;
import app.server.upload.TranscribingState;
import app.server.upload.TranscribingStatus;
import app.server.upload.TranscriptionSession;
import app.server.upload.TranscribingPoller;

import app.caption.FileMisc;
import app.caption.MediaUtilsKt;
import app.caption.TextUtilsKt;
import app.caption.WordClipsKt;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * undoRequest, redoRequest and exportRequest only forward to undo, redo and openExport, so both
 * entry points share one code path.
 */
public final class EditActivity extends AppCompatActivity implements EditCommands, TitleBarCallbacks {
   public static final int STABILITY = 0;
   /**
    * Each ViewModelLazy builds its ViewModel on the first getValue() through ViewModelProvider,
    * using the store, factory and extras returned by its three lambdas, and later calls return the
    * cached instance.
    */
   public final ViewModelLazy toolbarViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(TitleBarViewModel.class), new ToolbarViewModelStore(this), new ToolbarViewModelOwner(this), new ToolbarViewModelExtras(this));
   public final ViewModelLazy projectViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ProjectViewModel.class), new ProjectViewModelStore(this), new ProjectViewModelOwner(this), new ProjectViewModelExtras(this));
   public final ViewModelLazy timelineViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(TranscriptViewModel.class), new TimelineViewModelStore(this), new TimelineViewModelOwner(this), new TimelineViewModelExtras(this));
   public final ViewModelLazy modeViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ModeViewModel.class), new ModeViewModelStore(this), new ModeViewModelOwner(this), new ModeViewModelExtras(this));
   /**
    * Same class and same ViewModelStore as timelineViewModel$delegate, so ViewModelProvider's
    * default key by class name makes both fields resolve to one TranscriptViewModel instance.
    */
   public final ViewModelLazy previewViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(TranscriptViewModel.class), new PreviewViewModelStore(this), new PreviewViewModelOwner(this), new PreviewViewModelExtras(this));
   public final ViewModelLazy segmentViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(CaptionViewModel.class), new SegmentViewModelStore(this), new SegmentViewModelOwner(this), new SegmentViewModelExtras(this));
   public final ViewModelLazy playbackViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(EditorViewModel.class), new PlaybackViewModelStore(this), new PlaybackViewModelOwner(this), new PlaybackViewModelExtras(this));
   public final ViewModelLazy settingsViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ProjectSettingsViewModel.class), new SettingsViewModelStore(this), new SettingsViewModelOwner(this), new SettingsViewModelExtras(this));
   /**
    * handleBack branches on its ordinal, and changeMode reads it as the previous mode before
    * overwriting it.
    */
   public EditMode mode;
   /**
    * Null until openProject assigns it; saveProject, applyCaptionStyle and openExport do nothing
    * while it is null, and undo and redo skip their transcript writes.
    */
   public Transcript transcript;
   /**
    * Parsed from the intent in onCreate; saveProject and openExport call toString on it.
    */
   public Uri videoUri;
   public BuildConfigInfo.LanguageCode speechLanguage;
   /**
    * Wall-clock milliseconds, taken just before the transcription session is built in onCreate.
    */
   public long transcribeStartTime;
   public ProjectSettings settings;
   /**
    * Built in onCreate only when the intent carries no transcript; handleBack uses it to cancel
    * transcription.
    */
   public TranscriptionSession transcriber;
   /**
    * Registered in onCreate, so openExport can only run after onCreate.
    */
   public ActivityResultLauncher exportLauncher;
   /**
    * Resolves to whatever Selection.DEFAULT yields, not to an object owned by this activity, which
    * is why onDestroy resets it by hand.
    */
   public final Lazy editStateHolder;
   /**
    * Resolves to ProjectStatistics.Companion's value, the same source that onDestroy clears
    * directly.
    */
   public final Lazy statisticsHolder;
   /**
    * Holds the projectId: onCreate seeds it from the intent, and saveProject fills it when it was
    * null.
    */
   public final Lazy projectStore;
   public final Lazy preferenceStore;
   /**
    * Bound to the main looper, so the autosave task runs on the UI thread, the same thread that
    * changes the transcript.
    */
   public final Handler mainHandler;
   public final Runnable autoSaveTask;
   /**
    * Starts true so that the first onResume starts the autosave loop; onPause and onResume flip
    * it, and each side acts only once per change.
    */
   public boolean paused;

   public EditActivity() {
      this.mode = EditMode.MAIN;
      this.settings = new ProjectSettings(false, 1, null);
      EditStateProvider editStateProvider = EditStateProvider.INSTANCE;
      this.editStateHolder = LazyKt.lazy(editStateProvider);
      ProjectStatisticsProvider statisticsProvider = ProjectStatisticsProvider.INSTANCE;
      this.statisticsHolder = LazyKt.lazy(statisticsProvider);

      // Looks up Settings with the application context on the first getValue(), not while the
      // activity is being built.
      final class SettingsProvider extends Lambda implements Function0 {
         public SettingsProvider() {
            super(0);
         }

         @Override
         public final Object invoke() {
            Context applicationContext = EditActivity.this.getApplicationContext();
            return (Settings) Settings.companion.get(applicationContext);
         }
      }
      this.projectStore = LazyKt.lazy(new SettingsProvider());

      final class PreferencesProvider extends Lambda implements Function0 {
         public PreferencesProvider() {
            super(0);
         }

         @Override
         public final Object invoke() {
            Context applicationContext = EditActivity.this.getApplicationContext();
            return (LocalPreferences) LocalPreferences.companion.get(applicationContext);
         }
      }
      this.preferenceStore = LazyKt.lazy(new PreferencesProvider());
      this.mainHandler = new Handler(Looper.getMainLooper());
      // Saves the project every 15 seconds while the activity is resumed.
      this.autoSaveTask = new Runnable() {
         @Override
         public final void run() {
            // A run that comes after onPause returns without posting itself again, which ends the
            // loop.
            if (EditActivity.this.paused) {
               return;
            }
            EditActivity.this.saveProject();
            // Reposted after each save, so saves are 15,000 ms apart, counted from the end of the
            // previous save.
            EditActivity.this.mainHandler.postDelayed(this, 15000L);
         }
      };
      this.paused = true;
   }

   public final Selection getEditState() {
      return (Selection) this.editStateHolder.getValue();
   }

   /**
    * Returns the fragment in the container where onCreate adds PlayerFragment, or null when that
    * container holds nothing or holds another type; every caller null-checks the result.
    */
   public final PlayerFragment getTimelineFragment() {
      Fragment fragment = this.getSupportFragmentManager().findFragmentById(2131296556);
      return fragment instanceof PlayerFragment ? (PlayerFragment) fragment : null;
   }

   public final Uri getVideoUri() {
      return this.videoUri;
   }

   /**
    * Sets the transcript's default caption style and records the change as one undoable History
    * event. It does nothing when no transcript is loaded, and it returns early when Objects.equals
    * finds the style unchanged, so picking the same style again adds no history entry.
    */
   public final void applyCaptionStyle(CaptionStyle style) {
      Transcript current = this.transcript;
      if (current != null) {
         if (Objects.equals(current.captionStyle, style)) {
            return;
         }

         // Built before the assignment; undo restores from the event's before snapshot and redo
         // from its after snapshot.
         Snapshot before = new Snapshot(current, null, null);
         current.captionStyle = style;
         PlayerFragment player = this.getTimelineFragment();
         if (player != null) {
            player.updateCaptionUi();
         }

         // The style tab fragment, when present, gets the new style and its preview overlay is
         // updated to match.
         Fragment fragment = this.getSupportFragmentManager().findFragmentById(2131296531);
         CaptionStyleFragment styleFragment;
         if (fragment instanceof CaptionStyleFragment) {
            styleFragment = (CaptionStyleFragment) fragment;
         } else {
            styleFragment = null;
         }

         if (styleFragment != null) {
            styleFragment.captionStyle = style;
            CaptionStyleBinding binding = styleFragment.binding;
            ((CaptionOverLayer) binding.overlay).setCaptionStyle(style);
         }

         // Built once the style is in place, then pushed with the before snapshot as a single
         // CHANGE_DEFAULT_CAPTION_STYLE event.
         Snapshot after = new Snapshot(current, null, null);
         ((History) History.HISTORY_FACTORY.getValue()).push(new CaptionEditEvent(before, after, CaptionEditMode.CHANGE_DEFAULT_CAPTION_STYLE));
      }
   }

   /** The style tab's preview follows a style that undo or redo brought back. */
   private void showRestoredStyle(CaptionStyle style) {
      Fragment fragment = this.getSupportFragmentManager().findFragmentById(2131296531);
      if (fragment instanceof CaptionStyleFragment && ((CaptionStyleFragment) fragment).binding != null) {
         ((CaptionStyleFragment) fragment).captionStyle = style;
         ((CaptionOverLayer) ((CaptionStyleFragment) fragment).binding.overlay).setCaptionStyle(style);
      }
   }

   /**
    * Handles the back button (registered in onCreate). Ordinal 0 cancels transcription and
    * finishes with result code 100. Ordinal 1 closes an open drawer, else leaves multi-select,
    * else finishes, and each of these uses up the press. Ordinal 2 calls closeEditCaption(true) on
    * the caption editor, and any other ordinal does nothing.
    */
   public final void handleBack() {
      // ordinal 0 is TRANSCRIBING, 1 is MAIN
      int ordinal = this.mode.ordinal();
      CaptionEditFragment captionEditFragment = null;
      DrawerFragment drawer = null;
      if (ordinal != 0) {
         if (ordinal != 1) {
            if (ordinal == 2) {
               Fragment fragment = this.getSupportFragmentManager().findFragmentById(2131296530);
               if (fragment instanceof CaptionEditFragment) {
                  captionEditFragment = (CaptionEditFragment) fragment;
               }

               if (captionEditFragment != null) {
                  captionEditFragment.closeEditCaption(true);
               }
            }
         } else {
            Fragment fragment = this.getSupportFragmentManager().findFragmentById(2131296552);
            DrawerFragment openDrawer;
            if (fragment instanceof DrawerFragment) {
               openDrawer = (DrawerFragment) fragment;
            } else {
               openDrawer = null;
            }

            // An open drawer comes first: the press only closes it, and only the next press
            // reaches the multi-select check.
            if (openDrawer != null && openDrawer.drawerOpen) {
               Fragment drawerFragment = this.getSupportFragmentManager().findFragmentById(2131296552);
               if (drawerFragment instanceof DrawerFragment) {
                  drawer = (DrawerFragment) drawerFragment;
               }

               if (drawer != null) {
                  drawer.setDrawerOpen(false);
               }
               return;
            }

            // With multi-select on, the press turns it off instead of leaving the screen.
            if (this.getEditState().multiSelect) {
               this.getEditState().toggleMultiSelect();
               return;
            }

            this.finish();
         }
      } else {
         // Logs the session's status name at the moment of cancelling, then sets the cancelled
         // flag on the session and, if one exists, on its poller.
         TranscriptionSession session = this.transcriber;
         if (session != null) {
            String status = session.state.status.name();
            GaTrackingKt.logTranscribing(session.activity, TranscribingAction.cancelTranscribing, status);
            session.cancelled = true;
            TranscribingPoller uploadTask = session.poller;
            if (uploadTask != null) {
               uploadTask.cancelled = true;
            }
         }

         // Result code 100 with no data tells the launching activity that the user left during
         // transcription.
         this.setResult(100, null);
         this.finish();
      }
   }

   /**
    * Wraps the raw transcript in a Transcript and hands that one object to every editor ViewModel,
    * so fragments observing them work on the instance this activity saves. It saves at once, so a
    * new project gets its id and database row, and then switches to MAIN.
    */
   public final void openProject(RawTranscript rawTranscript) {
      TextUtilsKt.logLongText("opened project:\n" + rawTranscript);
      Transcript opened = new Transcript(rawTranscript);
      // The same instance goes to the four setters below; LiveData.setValue must be called on the
      // main thread.
      this.transcript = opened;
      ((ProjectViewModel) this.projectViewModel$delegate.getValue()).transcript.setValue(opened);
      ((TranscriptViewModel) this.timelineViewModel$delegate.getValue()).transcript.setValue(opened);
      ((TranscriptViewModel) this.previewViewModel$delegate.getValue()).transcript.setValue(opened);
      ((CaptionViewModel) this.segmentViewModel$delegate.getValue()).captions.setValue(opened);
      // Saving before changeMode means the project already has a stored id when the editor UI
      // switches to MAIN.
      this.saveProject();
      this.changeMode(EditMode.MAIN);
   }

   /**
    * Writes the transcript, settings and statistics to the project's JSON file and records a
    * summary row in the database, and does nothing while no transcript is loaded. With no stored
    * projectId it makes a random UUID, inserts a new row titled with today's date and keeps the id
    * in Settings, so later saves update that row.
    */
   public final void saveProject() {
      Log.d("EditActivity", "### saveProject ###");
      Settings store = (Settings) this.projectStore.getValue();
      Transcript current = this.transcript;
      Uri uri = this.getVideoUri();
      ProjectSettings projectSettings = this.settings;
      ProjectStatistics statistics = (ProjectStatistics) this.statisticsHolder.getValue();
      if (current != null) {
         String projectId = store.projectId;
         // Decided before the UUID is generated, because after that projectId is never null.
         boolean isNewProject = projectId == null;
         if (projectId == null) {
            projectId = UUID.randomUUID().toString();
         }

         String uriString = uri.toString();
         // Integer division by 1000 drops the remainder, so a totalDuration of 95,400 gives 95.
         int duration = (int) (current.totalDuration / 1000L);
         Context context = store.context;
         // A new project gets an inserted row with creation and update time both set to now; an
         // existing one only has its duration and update time changed.
         if (isNewProject) {
            Date now = new Date();
            String title = TextUtilsKt.formatMediumDate(now.getTime(), context);
            ProjectSnapshot snapshot = new ProjectSnapshot(projectId, title, duration, now, now, uriString, "0.2.3");
            Log.d("fileMisc", "saveProjectSnapshot: " + snapshot);
            ((AppDatabase) AppDatabase.INSTANCE.get(context)).getProjectSnapshotDao().insert(snapshot);
         } else {
            Date now = new Date();
            ((AppDatabase) AppDatabase.INSTANCE.get(context)).getProjectSnapshotDao().update(projectId, duration, now);
         }

         RawProject project = new RawProject(uriString, new RawTranscript(current), projectSettings, statistics);
         // If the write throws IOException, the database row has already been written; the error
         // is logged, sent to analytics and shown in a confirm dialog, and the method goes on.
         try {
            FileMisc.saveProjectJson(((ProjectStorage) ProjectStorage.companion.get(context)).projectFile(projectId), project);
         } catch (IOException e) {
            Log.e("ProjectSaver", "saveProject " + e);
            String message = e.toString();
            GaTrackingKt.logEditMain(this, EditMainAction.alertFailedToSave, message);
            new ConfirmDialogFragment(2131820581, 2131820653, 2131820591, 2131820592, true, false, false, null, 448)
                  .show(this.getSupportFragmentManager(), null);
         }

         // Runs even when the file write failed, so the next save updates the row inserted above
         // instead of inserting another one.
         if (store.projectId == null) {
            store.projectId = projectId;
         }
      }
   }

   /**
    * Switches to newMode in two passes. First it undoes what the old mode set: ordinal 0 stops the
    * progress bar animation, and 2 expands the title bar. Then it applies the new mode: 0 and 1
    * set the recording state, and 2 collapses the title bar. For example, TRANSCRIBING to MAIN
    * stops the animation and sets RecordingState.MAIN. this.mode is assigned last because the
    * first pass reads it as the old mode.
    */
   public final void changeMode(EditMode newMode) {
      ((ProjectViewModel) this.projectViewModel$delegate.getValue()).editMode.setValue(newMode);
      // ordinal 0 is TRANSCRIBING, 1 is MAIN
      int ordinal = this.mode.ordinal();
      // The same toolbar ViewModel serves both passes, so a change from ordinal 2 to 2 expands and
      // then collapses the title bar again.
      ViewModelLazy toolbarLazy = this.toolbarViewModel$delegate;
      if (ordinal != 0) {
         if (ordinal == 2) {
            ((TitleBarViewModel) toolbarLazy.getValue()).titleBarCollapsed.setValue(Boolean.FALSE);
         }
      } else {
         Fragment fragment = this.getSupportFragmentManager().findFragmentById(2131296558);
         TextFieldFragment textFieldFragment;
         if (fragment instanceof TextFieldFragment) {
            textFieldFragment = (TextFieldFragment) fragment;
         } else {
            textFieldFragment = null;
         }

         if (textFieldFragment != null) {
            TextFieldBinding binding = textFieldFragment.binding;
            binding.includedBar.progressBar.clearAnimation();
         }
      }

      // Second pass: the mode being entered.
      int newOrdinal = newMode.ordinal();
      if (newOrdinal != 0) {
         if (newOrdinal != 1) {
            if (newOrdinal == 2) {
               ((TitleBarViewModel) toolbarLazy.getValue()).titleBarCollapsed.setValue(Boolean.TRUE);
            }
         } else {
            TitleBarViewModel toolbar = (TitleBarViewModel) toolbarLazy.getValue();
            RecordingState state = RecordingState.MAIN;
            toolbar.recordingState.setValue(state);
         }
      } else {
         TitleBarViewModel toolbar = (TitleBarViewModel) toolbarLazy.getValue();
         RecordingState state = RecordingState.TRANSCRIBING;
         toolbar.recordingState.setValue(state);
      }

      ((ModeViewModel) this.modeViewModel$delegate.getValue()).mode.setValue(newMode);
      this.mode = newMode;
   }

   /**
    * Moves the history cursor forward and applies that event's after snapshot to the current
    * transcript, selection and statistics. items.get throws IndexOutOfBoundsException when no
    * later event exists, so call it only when there is something to redo.
    */
   @Override
   public final void redo() {
      // Playback is paused before the clips under the player are replaced.
      PlayerFragment player = this.getTimelineFragment();
      if (player != null) {
         player.pausePlayback();
      }

      History history = (History) History.HISTORY_FACTORY.getValue();
      // The cursor points at the last applied event. Redo moves it forward and then reads; undo
      // reads and then moves it back. With cursor 2, redo applies items[3].after and leaves cursor
      // 3.
      history.cursor++;
      ResetListener observer = history.observer;
      if (observer != null) {
         // The observer hears of the cursor change before the transcript is touched.
         observer.onHistoryChanged();
      }

      CaptionEditEvent event = history.items.get(history.cursor);
      Snapshot after = event.after;
      CaptionEditMode action = event.action;
      GaTrackingKt.logEditMain(this, EditMainAction.redo, action.toString());
      // Fields from the value Transcript.copy returns are written into the existing transcript
      // object rather than replacing it, so every ViewModel holding that object sees the restored
      // clips, style and duration.
      Transcript restored = Transcript.copy(after.transcript);
      Transcript current = this.transcript;
      if (current != null) {
         current.clips = restored.clips;
      }

      current = this.transcript;
      if (current != null) {
         current.captionStyle = restored.captionStyle;
      }
      this.showRestoredStyle(restored.captionStyle);

      current = this.transcript;
      if (current != null) {
         current.totalDuration = restored.totalDuration;
      }

      // Only paste, delete and trim-silence edits change the length, so only they refresh the
      // player's duration display, read from the player's own captions and cast to int.
      if (CollectionsKt.listOf(new CaptionEditMode[]{CaptionEditMode.PASTE, CaptionEditMode.DELETE, CaptionEditMode.TRIM_SILENCE}).contains(action)) {
         PlayerFragment timeline = this.getTimelineFragment();
         if (timeline != null) {
            Transcript captions = timeline.captions;
            if (captions != null) {
               timeline.setDurationUi((int) captions.totalDuration);
            }
         }
      }

      // The table editor, if shown, reloads all its rows because any clip may have changed.
      Fragment fragment = this.getSupportFragmentManager().findFragmentById(2131296554);
      ProjectStatistics savedStatistics = null;
      TableEditorFragment table;
      if (fragment instanceof TableEditorFragment) {
         table = (TableEditorFragment) fragment;
      } else {
         table = null;
      }

      if (table != null) {
         RecyclerView.Adapter adapter = table.tableAdapter;
         if (adapter != null) {
            adapter.notifyDataSetChanged();
         }
      }

      // A saved selection is rebuilt with new mutable lists so it shares no list with the
      // snapshot; with no saved selection, the current selection is applied to itself.
      Selection saved = after.selection;
      Selection selection;
      if (saved != null) {
         selection = new Selection(saved.type, saved.multiSelect, CollectionsKt.toMutableList((Collection) saved.words), CollectionsKt.toMutableList((Collection) saved.clipIndexes));
      } else {
         selection = null;
      }

      if (selection == null) {
         selection = this.getEditState();
      }

      this.getEditState().setType(selection.type);
      this.getEditState().setMultiSelect(selection.multiSelect);
      // Type ordinal 0 restores the word list, ordinal 1 the clip indexes, and any other ordinal
      // only the type and the multi-select flag.
      int ordinal = selection.type.ordinal();
      if (ordinal != 0) {
         if (ordinal == 1) {
            this.getEditState().setClipIndexes(selection.clipIndexes);
         }
      } else {
         this.getEditState().setWords(selection.words);
      }

      // Of the saved statistics, only the used-trim-silence value is restored.
      ProjectStatistics stats = after.statistics;
      if (stats != null) {
         savedStatistics = stats.copy();
      }

      if (savedStatistics != null) {
         ((ProjectStatistics) this.statisticsHolder.getValue()).setUsedTrimSilence(savedStatistics.getUsedTrimSilence());
      }
   }

   /**
    * Any touch first fades out and detaches the transcript fragment's snackbar, then goes through
    * normal dispatch, so the touch is never used up here.
    */
   @Override
   public final boolean dispatchTouchEvent(MotionEvent event) {
      Fragment fragment = this.getSupportFragmentManager().findFragmentById(2131296553);
      TranscriptEditFragment transcriptFragment;
      if (fragment instanceof TranscriptEditFragment) {
         transcriptFragment = (TranscriptEditFragment) fragment;
      } else {
         transcriptFragment = null;
      }

      if (transcriptFragment != null) {
         View snackbar = transcriptFragment.snackbarView;
         if (snackbar != null) {
            FragmentTranscriptEditV3Binding binding = transcriptFragment.binding;
            ConstraintLayout root = binding.root;
            PopupKt.fadeOutAndRemove(snackbar, root);
         }

         // Cleared even when no snackbar was showing, so a later touch does not try to fade the
         // same view again.
         transcriptFragment.snackbarView = null;
      }

      return super.dispatchTouchEvent(event);
   }

   /**
    * Starts ExportActivity with the transcript, the video URI and the settings as extras. It does
    * nothing when no transcript is loaded or the total duration is 0, and the result comes back
    * through the first EditResultCallback that onCreate registered.
    */
   @Override
   public final void openExport() {
      Transcript current = this.transcript;
      if (current != null) {
         if (current.totalDuration == 0L) {
            return;
         }

         Intent intent = new Intent(this, ExportActivity.class);
         Transcript exported = this.transcript;
         // Sent as a RawTranscript, the same form onCreate reads from its own intent with
         // getSerializableExtra.
         intent.putExtra("com.valnotix.vrew.android.RAW_TRANSCRIPT", new RawTranscript(exported));
         intent.putExtra("com.valnotix.vrew.android.VIDEO_URI", this.getVideoUri().toString());
         intent.putExtra("com.valnotix.vrew.android.PROJECT_SETTINGS", this.settings);
         ActivityResultLauncher launcher = this.exportLauncher;
         launcher.launch(intent);
      }
   }

   /**
    * Only two request and result pairs are handled: 1001 with 101 finishes this activity, and 1003
    * with 103 applies the CaptionStyle extra through applyCaptionStyle, so it becomes an undoable
    * edit. Any other pair, or a missing extra, is ignored.
    */
   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode != 1001) {
         if (requestCode == 1003 && resultCode == 103) {
            CaptionStyle style = (CaptionStyle) (data != null
                  ? data.getSerializableExtra("com.valnotix.vrew.android.DEFAULT_CAPTION_STYLE") : null);
            if (style != null) {
               this.applyCaptionStyle(style);
            }
         }
      } else if (resultCode == 101) {
         this.finish();
      }
   }

   /**
    * Checks the four fragment containers, wires the launchers and the back handler, and loads
    * settings, URI and statistics from the intent. It then either opens the transcript from the
    * intent or enters TRANSCRIBING and starts a session, whose result reaches
    * EditTranscriptionCallback.
    */
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Log.d("EditActivity", "onCreate");
      View view = this.getLayoutInflater().inflate(2131492893, null, false);
      ConstraintLayout layout = (ConstraintLayout) view;
      // Each failed check below replaces this value, so the exception names the first missing
      // container in check order; if only the third is missing, it names that one.
      int missingId = 2131296529;
      if ((FragmentContainerView) ViewBindings.findChildViewById(view, 2131296529) != null) {
         if ((FragmentContainerView) ViewBindings.findChildViewById(view, 2131296552) != null) {
            if ((FragmentContainerView) ViewBindings.findChildViewById(view, 2131296556) != null) {
               if ((FragmentContainerView) ViewBindings.findChildViewById(view, 2131296557) != null) {
                  this.setContentView(layout);
                  // registerForActivityResult must be called before the activity is started. Only
                  // the first launcher is kept, for openExport, while the second uses callback
                  // variant 1.
                  this.exportLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EditResultCallback(this, 0));
                  this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EditResultCallback(this, 1));
                  // Back presses go to handleBack, which picks the action from the current mode.
                  this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                     @Override
                     public final void handleOnBackPressed() {
                        EditActivity.this.handleBack();
                     }
                  });
                  ((Settings) this.projectStore.getValue()).projectId = this.getIntent().getStringExtra("com.valnotix.vrew.android.PID");
                  // A missing PID extra leaves projectId null, so the first save creates a new
                  // project; missing settings fall back to the same defaults the constructor uses.
                  ProjectSettings savedSettings = (ProjectSettings) this.getIntent().getParcelableExtra("com.valnotix.vrew.android.PROJECT_SETTINGS");
                  this.settings = savedSettings == null ? new ProjectSettings(false, 1, null) : savedSettings;
                  ProjectSettingsViewModel settingsViewModel = (ProjectSettingsViewModel) this.settingsViewModel$delegate.getValue();
                  ProjectSettings projectSettings = this.settings;
                  settingsViewModel.settings.setValue(projectSettings);
                  // Used below both as a fragment argument and as the media source for
                  // transcription.
                  Uri uri = Uri.parse(this.getIntent().getStringExtra("com.valnotix.vrew.android.VIDEO_URI"));
                  this.videoUri = uri;
                  Log.d("EditActivity", "videoUri: " + this.getVideoUri());
                  // Fragments are added only on a fresh start, because after recreation the
                  // FragmentManager restores them and adding them again would duplicate them.
                  if (savedInstanceState == null) {
                     Pair[] pairs = new Pair[1];
                     String uriString = this.getVideoUri().toString();
                     pairs[0] = new Pair<>("com.valnotix.vrew.android.VIDEO_URI", uriString);
                     Bundle args = BundleKt.bundleOf(pairs);
                     FragmentManager fragmentManager = this.getSupportFragmentManager();
                     FragmentTransaction transaction = fragmentManager.beginTransaction();
                     transaction.setReorderingAllowed(true);
                     transaction.add(2131296557, EditTitleBarFragment.class, null);
                     transaction.add(2131296556, PlayerFragment.class, args);
                     transaction.add(2131296529, ControlAreaFragment.class, null);
                     transaction.add(2131296552, DrawerFragment.class, null);
                     transaction.commit();
                  }

                  // Saved statistics, if passed, are merged into the shared statistics object.
                  ProjectStatistics savedStatistics = (ProjectStatistics) this.getIntent().getParcelableExtra("com.valnotix.vrew.android.PROJECT_STATISTICS");
                  if (savedStatistics != null) {
                     ((ProjectStatistics) this.statisticsHolder.getValue()).restoreSavedData(savedStatistics);
                  }

                  RawTranscript rawTranscript = (RawTranscript) this.getIntent().getSerializableExtra("com.valnotix.vrew.android.RAW_TRANSCRIPT");
                  // A passed transcript skips transcription entirely; otherwise the editor waits
                  // in TRANSCRIBING until the session's listener delivers a transcript.
                  if (rawTranscript != null) {
                     this.openProject(rawTranscript);
                  } else {
                     this.changeMode(EditMode.TRANSCRIBING);
                     this.speechLanguage = (BuildConfigInfo.LanguageCode) this.getIntent()
                           .getSerializableExtra("com.valnotix.vrew.android.LANGUAGE_FOR_SPEECH_RECOGNITION");
                     Log.d("EditActivity", "startTranscribing language: " + this.speechLanguage);
                     // Taken before the session is built, so the elapsed time includes audio
                     // extraction.
                     this.transcribeStartTime = System.currentTimeMillis();
                     Context applicationContext = this.getApplicationContext();
                     // The listener is attached before anything can complete, since the no-audio
                     // branch below calls it synchronously.
                     BuildConfigInfo.LanguageCode language = this.speechLanguage;
                     (this.transcriber = new TranscriptionSession(applicationContext, this, language)).listener = new EditTranscriptionCallback(this);
                     GaTrackingKt.logTranscribing(this, TranscribingAction.startTranscribing, null);
                     TranscriptionSession session = this.transcriber;
                     if (session != null) {
                        Uri source = this.getVideoUri();
                        Context context = session.context;
                        boolean hasAudio = MediaUtilsKt.hasAudioTrack(context, source);
                        BuildConfigInfo.LanguageCode sessionLanguage = session.language;
                        // Extraction runs only when a language is set and the video has an audio
                        // track. It runs on the IO dispatcher in GlobalScope, which is not tied to
                        // this activity's lifecycle, and hands off to ExtractAudioAction on
                        // success or ExtractAudioFailureHandler on failure.
                        if (sessionLanguage != null && hasAudio) {
                           TranscribingStatus status = TranscribingStatus.IN_PROGRESS;
                           ProgressStage stage = ProgressStage.EXTRACT_AUDIO;
                           session.updateState(new TranscribingState(status, stage, null, null, 12));
                           session.extractStartTime = System.currentTimeMillis();
                           Log.d("j", "startTranscribing - timezone : " + BuildConfigInfo.timezone);
                           // The audio goes to the file that ProjectStorage names for it, and
                           // extraction receives its path as a string.
                           File audioFile = (File) ((ProjectStorage) ProjectStorage.companion.get(context)).audioFile.getValue();
                           String audioPath = audioFile.toString();
                           ExtractAudioAction onExtracted = new ExtractAudioAction(session, audioFile);
                           ExtractAudioFailureHandler onFailed = new ExtractAudioFailureHandler(session);
                           BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ExtractAudioCoroutine(context, source, audioPath, onExtracted, onFailed, null));
                        } else {
                           // No speech to recognize: build a transcript without words right away
                           TranscribingStatus status = TranscribingStatus.COMPLETED;
                           ProgressStage stage = session.state.progressStage;
                           session.updateState(new TranscribingState(status, stage, null, null, 12));
                           if (sessionLanguage == null) {
                              sessionLanguage = TextUtilsKt.getDefaultLanguage();
                           }

                           WordType type;
                           // With no audio track, the clips are SILENT; with an audio track but no
                           // language, they are SOUND.
                           if (!hasAudio) {
                              type = WordType.SILENT;
                           } else {
                              type = WordType.SOUND;
                           }

                           // Integer division by 1000, so 12,345,678 becomes 12,345; makeClips
                           // builds the clip list from that duration and the chosen type.
                           long duration = MediaUtilsKt.getDurationMicros(source, context) / 1000L;
                           ArrayList clips = WordClipsKt.makeClips(duration, type);
                           CaptionStyle style = WordClipsKt.loadCaptionStyle(context);
                           String languageCode = sessionLanguage.code;
                           RawTranscript emptyTranscript = new RawTranscript(clips, languageCode, duration, style);
                           TranscribingListener listener = session.listener;
                           if (listener != null) {
                              // Handed to the listener just like a finished transcription, so both
                              // paths open the editor the same way.
                              listener.onTranscript(emptyTranscript);
                           }
                        }
                     }
                  }

                  return;
               }

               missingId = 2131296557;
            } else {
               missingId = 2131296556;
            }
         } else {
            missingId = 2131296552;
         }
      }

      // Reached only after a failed container check, with a message naming missingId's resource.
      String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
      throw new NullPointerException(message);
   }

   /**
    * Resets the shared editing objects so the next editor starts empty. The Selection drops its
    * listeners and document and goes back to one ORIGIN word, CaptionRange.WORD, with multi-select
    * off and no clip indexes. History is emptied with cursor -1 after one last observer call, and
    * the Draft and ProjectStatistics are cleared.
    */
   @Override
   public final void onDestroy() {
      super.onDestroy();
      Log.d("EditActivity", "onDestroy");
      Selection selection = this.getEditState();
      // Listeners are cleared before any setter below runs, so the resets take place with no
      // listener attached.
      selection.updateListener = null;
      selection.changeListener = null;
      selection.clearListener = null;
      selection.selectionListener = null;
      selection.document = null;
      // Two one-element arrays, both holding PositionChecks.ORIGIN, feed the two setWords calls
      // below.
      WordPosition[] initialWords = new WordPosition[1];
      WordPosition[] resetWords = new WordPosition[1];
      initialWords[0] = resetWords[0] = PositionChecks.ORIGIN;
      selection.setWords(CollectionsKt.mutableListOf(resetWords));
      CaptionRange wordRange = CaptionRange.WORD;
      selection.setType(wordRange);
      selection.setMultiSelect(false);
      selection.setWords(CollectionsKt.mutableListOf(initialWords));
      selection.setClipIndexes(new ArrayList<>());
      selection.changedClips.clear();
      selection.changedWords.clear();
      selection.lastWord = null;
      selection.lastClipIndex = null;
      selection.ready = true;
      History history = (History) History.HISTORY_FACTORY.getValue();
      history.items = new ArrayList<>();
      // A cursor of -1 with no items means nothing is left to undo.
      history.cursor = -1;
      ResetListener observer = history.observer;
      if (observer != null) {
         // The observer gets one last notice of the empty history before it is detached.
         observer.onHistoryChanged();
      }
      history.observer = null;

      // The draft goes back to word mode, with no words and no clips.
      Draft draft = (Draft) Draft.DRAFT_FACTORY.getValue();
      draft.mode = wordRange;
      List empty = CollectionsKt.emptyList();
      draft.setWords(empty);
      draft.setClips(empty);
      ((ProjectStatistics) ProjectStatistics.Companion.getValue()).clear();
   }

   /**
    * Saves once and stops the autosave loop; the paused guard makes a repeated onPause do nothing.
    */
   @Override
   public final void onPause() {
      super.onPause();
      Log.d("EditActivity", "onPause");
      if (!this.paused) {
         this.paused = true;
         this.saveProject();
         this.mainHandler.removeCallbacks(this.autoSaveTask);
      }
   }

   @Override
   public final void onResume() {
      super.onResume();
      GaTrackingKt.logScreen(this, AnalyticsScreen.edit);
      Log.d("EditActivity", "onResume");
      if (this.paused) {
         this.paused = false;
         this.mainHandler.post(this.autoSaveTask);
      }
   }

   /**
    * Mirrors redo: it reads the event at the cursor, moves the cursor back and restores from the
    * before snapshot, so cursor 2 applies items[2].before and leaves cursor 1. It needs a cursor
    * of 0 or more, because items.get(-1) throws.
    */
   @Override
   public final void undo() {
      PlayerFragment player = this.getTimelineFragment();
      if (player != null) {
         player.pausePlayback();
      }

      History history = (History) History.HISTORY_FACTORY.getValue();
      // Read before the decrement, because the cursor points at the event being undone.
      CaptionEditEvent event = history.items.get(history.cursor);
      Snapshot before = event.before;
      history.cursor--;
      ResetListener observer = history.observer;
      if (observer != null) {
         observer.onHistoryChanged();
      }

      CaptionEditMode action = event.action;
      GaTrackingKt.logEditMain(this, EditMainAction.undo, action.toString());
      // From here the restore steps match redo's, fed from the before snapshot.
      Transcript restored = Transcript.copy(before.transcript);
      Transcript current = this.transcript;
      if (current != null) {
         current.clips = restored.clips;
      }

      current = this.transcript;
      if (current != null) {
         current.captionStyle = restored.captionStyle;
      }
      this.showRestoredStyle(restored.captionStyle);

      current = this.transcript;
      if (current != null) {
         current.totalDuration = restored.totalDuration;
      }

      if (CollectionsKt.listOf(new CaptionEditMode[]{CaptionEditMode.PASTE, CaptionEditMode.DELETE, CaptionEditMode.TRIM_SILENCE}).contains(action)) {
         PlayerFragment timeline = this.getTimelineFragment();
         if (timeline != null) {
            Transcript captions = timeline.captions;
            if (captions != null) {
               timeline.setDurationUi((int) captions.totalDuration);
            }
         }
      }

      Fragment fragment = this.getSupportFragmentManager().findFragmentById(2131296554);
      ProjectStatistics savedStatistics = null;
      TableEditorFragment table;
      if (fragment instanceof TableEditorFragment) {
         table = (TableEditorFragment) fragment;
      } else {
         table = null;
      }

      if (table != null) {
         RecyclerView.Adapter adapter = table.tableAdapter;
         if (adapter != null) {
            adapter.notifyDataSetChanged();
         }
      }

      // Restoring the selection from before puts back what was selected just before the undone
      // edit.
      Selection saved = before.selection;
      Selection selection;
      if (saved != null) {
         selection = new Selection(saved.type, saved.multiSelect, CollectionsKt.toMutableList((Collection) saved.words), CollectionsKt.toMutableList((Collection) saved.clipIndexes));
      } else {
         selection = null;
      }

      if (selection == null) {
         selection = this.getEditState();
      }

      this.getEditState().setType(selection.type);
      this.getEditState().setMultiSelect(selection.multiSelect);
      int ordinal = selection.type.ordinal();
      if (ordinal != 0) {
         if (ordinal == 1) {
            this.getEditState().setClipIndexes(selection.clipIndexes);
         }
      } else {
         this.getEditState().setWords(selection.words);
      }

      ProjectStatistics stats = before.statistics;
      if (stats != null) {
         savedStatistics = stats.copy();
      }

      if (savedStatistics != null) {
         ((ProjectStatistics) this.statisticsHolder.getValue()).setUsedTrimSilence(savedStatistics.getUsedTrimSilence());
      }
   }

   /**
    * Forwards unchanged, so undo from the title bar follows the same path as a direct undo call.
    */
   @Override
   public final void undoRequest() {
      this.undo();
   }

   @Override
   public final void redoRequest() {
      this.redo();
   }

   /**
    * The title bar's export request.
    */
   @Override
   public final void exportRequest() {
      this.openExport();
   }
}
