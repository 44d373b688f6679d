/*
 * Drives a TranscriptionSession against StandInServer, starting from ExtractAudioAction on an
 * audio file and letting the main looper run until the session settles. The listener set in setUp
 * records every progress percentage, state change and the final transcript. The tests read these,
 * together with session.state and the last logged analytics event, to check completion, failure at
 * a given stage, cancellation, the polling timeout and upload errors. Each audio file built by
 * audio holds only an MP4 movie header, so its declared duration is all the server has to go on.
 */
package app.server.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import analytics.LocalEventLogger;
import android.app.Activity;
import android.os.Looper;
import com.valnotix.vrew.android.ga.VAEvent;
import com.valnotix.vrew.android.model.RawClip;
import com.valnotix.vrew.android.model.RawTranscript;
import com.valnotix.vrew.android.model.RawWord;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.StandInServer;

/** A transcription session against the stand-in server, from the extracted audio on. */
@RunWith(RobolectricTestRunner.class)
public class TranscriptionSessionTest {
  private StandInServer server;
  private TranscriptionSession session;
  private final List<TranscribingState> states = new ArrayList<>();
  private final List<Integer> progress = new ArrayList<>();
  private RawTranscript transcript;

  @Before
  public void setUp() throws Exception {
    // A new server for each test, so that its lists of received requests hold only this test's
    // traffic.
    server = StandInServer.start();
    // Tells the server, through a system property, which transcript resource to return; the first
    // test expects that resource's words.
    System.setProperty("vrew.standin.transcript",
        new File(getClass().getResource("/transcript.txt").toURI()).getPath());
    // The session is given both a live activity and that activity's application context.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    session = new TranscriptionSession(activity.getApplicationContext(), activity,
        BuildConfigInfo.LanguageCode.ENGLISH);
    session.listener = new TranscribingListener() {
      @Override public void onProgress(int percent) { progress.add(percent); }
      @Override public void onTranscript(RawTranscript raw) { transcript = raw; }
      @Override public void onStateChanged(TranscribingState state) { states.add(state); }
    };
  }

  @Test
  public void transcribesTheUploadedAudio() throws Exception {
    // Read before the action runs, because after the upload the file no longer exists, as the last
    // assertion checks.
    File audio = audio(3);
    byte[] bytes = Files.readAllBytes(audio.toPath());
    new ExtractAudioAction(session, audio).invoke();
    runUntil(() -> transcript != null);

    assertEquals(TranscribingStatus.COMPLETED, session.state.status);
    // For 3 s of audio the test expects a single progress report, of 0.
    assertEquals(List.of(0), progress);
    List<String> words = new ArrayList<>();
    for (RawClip clip : transcript.getClips()) {
      for (RawWord word : clip.getWords()) {
        // Silent words come back with empty text and are skipped.
        if (!word.getText().isEmpty()) {
          words.add(word.getText());
        }
      }
    }
    assertEquals(List.of("Hello", "there.", "This", "is", "a", "short", "test.", "A", "second",
        "paragraph", "follows", "here."), words);
    // Matches the 3 s written into the header.
    assertEquals(3000, transcript.getDurationMs());
    // The last request-upload call carries a JSON body whose language is "en" for
    // LanguageCode.ENGLISH.
    JSONObject request = new JSONObject(last(server.received("/request-upload-v3")).text());
    assertEquals("en", request.getString("language"));
    // The upload goes to a path holding the poller's guid, and its body is the file's bytes
    // unchanged.
    assertArrayEquals(bytes, last(server.received("/upload/" + session.poller.guid)).body);
    assertFalse(audio.exists());
  }

  @Test
  public void stageFailureFailsTheSession() throws Exception {
    // no MP4 header and no declared duration: the server can't recognise anything
    new ExtractAudioAction(session, File.createTempFile("audio", ".m4a")).invoke();
    runUntil(() -> session.state.status != TranscribingStatus.IN_PROGRESS);

    assertEquals(TranscribingStatus.FAILED, session.state.status);
    // The failure is recorded at the REQUEST_TRANSCRIBING stage and logged with the label "no
    // audio".
    assertEquals(ProgressStage.REQUEST_TRANSCRIBING, session.state.progressStage);
    assertEquals("no audio", lastEvent().getLabel());
  }

  @Test
  public void backDuringPollingCancels() throws Exception {
    new ExtractAudioAction(session, audio(3)).invoke();
    // Waiting for this stage makes sure the cancel below lands while the session is polling.
    runUntil(() -> session.state.progressStage == ProgressStage.REQUEST_TRANSCRIBING);
    // what EditActivity does on back
    session.cancelled = true;
    // The session and its poller each hold a cancelled flag; the test sets both.
    session.poller.cancelled = true;
    runUntil(() -> session.state.status != TranscribingStatus.IN_PROGRESS);

    assertEquals(TranscribingStatus.CANCELLED, session.state.status);
    // No transcript reaches the listener once polling is cancelled.
    assertNull(transcript);
  }

  @Test
  public void pollingGivesUpAfterTenMinutes() throws Exception {
    // two hours of audio take the stand-in longer than the app waits
    new ExtractAudioAction(session, audio(7200)).invoke();
    // The first progress report shows polling has begun before the clock is moved.
    runUntil(() -> !progress.isEmpty());
    // Moves the main looper's clock on by 600 s, ten minutes, in one step, which the test expects
    // to pass the polling limit.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(600));
    runUntil(() -> session.state.status != TranscribingStatus.IN_PROGRESS);

    assertEquals(TranscribingStatus.FAILED, session.state.status);
    assertEquals("pollingTimeoutError", lastEvent().getLabel());
  }

  @Test
  public void refusedOrUnreachableUploadFails() throws Exception {
    // Calls the upload step directly with a path the server doesn't know, so it answers 404 and
    // the logged label is its reason phrase "Not Found".
    session.uploadAudio(server.baseUrl + "/upload/unknown", audio(3), "unknown", 0);
    runUntil(() -> session.state.status != TranscribingStatus.IN_PROGRESS);
    assertEquals(TranscribingStatus.FAILED, session.state.status);
    assertEquals(ProgressStage.UPLOAD_AUDIO, session.state.progressStage);
    assertEquals("Not Found", lastEvent().getLabel());

    // Port 1 on the loopback address is not expected to accept a connection, so this upload should
    // end in a ConnectException.
    session.uploadAudio("http://127.0.0.1:1/upload", audio(3), "none", 0);
    // The status is already FAILED from the first upload, so waiting on it would pass at once;
    // instead this waits until the last reported state is no longer the in-progress upload state
    // with value 12.
    runUntil(() -> !states.get(states.size() - 1).equals(
        new TranscribingState(TranscribingStatus.IN_PROGRESS, ProgressStage.UPLOAD_AUDIO, null, null, 12)));
    assertEquals(TranscribingStatus.FAILED, session.state.status);
    assertTrue(lastEvent().getLabel().contains("ConnectException"));
  }

  /** An audio file whose MP4 movie header gives the duration. */
  private static File audio(int seconds) throws Exception {
    // Lays out a 108-byte box: size 108, type "mvhd", four zero bytes, two zero fields, a
    // timescale of 1000 and a duration of seconds * 1000, with the rest left zero; for 3 s the
    // duration field is 3000, three seconds at 1000 units per second.
    ByteBuffer mp4 = ByteBuffer.allocate(108).putInt(108).put("mvhd".getBytes()).putInt(0)
        .putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000);
    File file = File.createTempFile("audio", ".m4a");
    Files.write(file.toPath(), mp4.array());
    return file;
  }

  /** Lets the main looper run, its clock move on and the server answer, until the condition holds. */
  private static void runUntil(BooleanSupplier condition) throws InterruptedException {
    // At most 500 rounds of 10 ms real sleep, so server threads can answer, plus 100 ms of looper
    // time: about 5 s of wall time and 50 s of looper clock.
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
    // Fails the test if the condition never held within the rounds.
    assertTrue(condition.getAsBoolean());
  }

  private VAEvent lastEvent() {
    // Events are read back from the LocalEventLogger for the session's context.
    LocalEventLogger logger = (LocalEventLogger) LocalEventLogger.Companion.get(session.context);
    return last(logger.getEvents());
  }

  private static <T> T last(List<T> list) {
    assertNotNull(list);
    return list.get(list.size() - 1);
  }
}
