/*
 * Robolectric tests that open EditActivity for a new project, with a video added through
 * MediaStoreProvider and a speech-recognition language extra, and check how transcription ends:
 * clips shown, a failure, or no language at all. setUp starts a StandInServer and registers a copy
 * of the tiny.mp4 resource, so each test gets a fresh video Uri. start builds the activity and
 * assigns controller, which tearDown later destroys. runUntil interleaves real sleeps with
 * shadow-clock advances, so server replies on other threads and delayed main-thread work both move
 * forward. Each test sets or clears the "vrew.standin.transcript" system property before starting
 * the editor.
 */
package com.valnotix.vrew.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.server.upload.BuildConfigInfo;
import app.server.upload.TranscribingStatus;
import app.server.upload.TranscriptionSession;
import app.talrano.LocalPreferences;
import app.ui.EditMode;
import com.valnotix.vrew.android.R;
import com.valnotix.vrew.android.model.WordType;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import standin.MediaStoreProvider;
import standin.StandInServer;

/** The editor opened for a new project, as the language dialog opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTranscriptionTest {
  private StandInServer server;
  private Uri video;
  /**
   * Assigned only by start; tearDown walks it through pause, stop and destroy.
   */
  private ActivityController<EditActivity> controller;

  @Before
  public void setUp() throws Exception {
    server = StandInServer.start();
    File file = File.createTempFile("video", ".mp4");
    // REPLACE_EXISTING is needed because createTempFile has already created an empty file at the
    // target, and a plain Files.copy would throw FileAlreadyExistsException.
    Files.copy(new File(getClass().getResource("/media/tiny.mp4").toURI()).toPath(), file.toPath(),
        StandardCopyOption.REPLACE_EXISTING);
    // The content Uri that addVideo returns is what start passes as the VIDEO_URI extra.
    video = MediaStoreProvider.install().addVideo(file);
  }

  @After
  public void tearDown() {
    // the editor's shared state (selection, history, project id) is reset when it is destroyed
    controller.pause().stop().destroy();
  }

  @Test
  public void transcribesTheVideoAndShowsItsClips() throws Exception {
    // Points the server at transcript.txt, whose words are expected among the shown texts once the
    // mode is MAIN.
    System.setProperty("vrew.standin.transcript",
        new File(getClass().getResource("/transcript.txt").toURI()).getPath());
    EditActivity activity = start(BuildConfigInfo.LanguageCode.ENGLISH).get();
    assertEquals(EditMode.TRANSCRIBING, activity.mode);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.transcribing_container).getVisibility());
    assertTrue(activity.findViewById(R.id.progress_bar).isShown());

    // The editor starts in TRANSCRIBING and reaches MAIN only after the server has answered.
    runUntil(() -> activity.mode == EditMode.MAIN);
    // The newest upload request to /request-upload-v3 carries the language as the code "en" for
    // ENGLISH.
    assertEquals("en", new JSONObject(last(server.received("/request-upload-v3")).text()).getString("language"));
    List<String> shown = texts(activity.findViewById(R.id.tableEditorView));
    assertTrue(shown.toString(), shown.contains("Hello") && shown.contains("paragraph"));
    assertTrue(LocalPreferences.getInstance(activity).getFlag("USER_HAS_STARTED_NEW_PROJECT"));
  }

  @Test
  public void serverFailureIsShownAndBackCancels() throws Exception {
    // With the property cleared, the transcriber's status ends at FAILED while the mode stays
    // TRANSCRIBING, as the next lines assert.
    System.clearProperty("vrew.standin.transcript");
    EditActivity activity = start(BuildConfigInfo.LanguageCode.ENGLISH).get();
    runUntil(() -> activity.transcriber.state.status == TranscribingStatus.FAILED);
    assertEquals(EditMode.TRANSCRIBING, activity.mode);
    assertTrue(activity.findViewById(R.id.error_icon).isShown());

    // Kept so its cancelled flag can still be read after Back has started finishing the activity.
    TranscriptionSession session = activity.transcriber;
    activity.getOnBackPressedDispatcher().onBackPressed();
    assertTrue(session.cancelled);
    assertTrue(activity.isFinishing());
    // Back during a failed transcription finishes the editor with result code 100.
    assertEquals(100, shadowOf(activity).getResultCode());
  }

  @Test
  public void withoutALanguageOpensAWordlessTranscript() throws Exception {
    // With a null language the editor opens straight in MAIN, with no wait, and every word is a
    // SOUND word.
    EditActivity activity = start(null).get();
    assertEquals(EditMode.MAIN, activity.mode);
    // About 2000 ms of the video, with 100 ms tolerance.
    assertEquals(2000, activity.transcript.totalDuration, 100);
    assertTrue(activity.transcript.clips.stream().allMatch(c -> c.words.stream().allMatch(w -> w.type == WordType.SOUND)));
  }

  private ActivityController<EditActivity> start(BuildConfigInfo.LanguageCode language) {
    Intent intent = new Intent()
        .putExtra("com.valnotix.vrew.android.VIDEO_URI", video.toString())
        .putExtra("com.valnotix.vrew.android.LANGUAGE_FOR_SPEECH_RECOGNITION", language);
    controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
    // Runs the main-thread work posted during setup before the test reads the activity.
    shadowOf(Looper.getMainLooper()).idle();
    return controller;
  }

  /** Lets the main looper run, its clock move on and the server answer, until the condition holds. */
  private static void runUntil(BooleanSupplier condition) throws InterruptedException {
    // At most 500 rounds, each a 10 ms real sleep and 100 ms of looper time, so roughly 5 s of
    // real time and 50 s of looper time before giving up.
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
    // Checked again after the loop, so running out of rounds fails the test instead of passing
    // silently.
    assertTrue(condition.getAsBoolean());
  }

  private static List<String> texts(View view) {
    List<String> texts = new ArrayList<>();
    // isShown is false if this view or any ancestor is not visible, so text in hidden rows is left
    // out.
    if (view instanceof TextView && view.isShown()) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return texts;
  }

  private static <T> T last(List<T> list) {
    // Throws IndexOutOfBoundsException on an empty list, for example when no upload request has
    // arrived.
    return list.get(list.size() - 1);
  }
}
