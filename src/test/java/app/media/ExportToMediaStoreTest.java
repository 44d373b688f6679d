/*
 * Exports the test video cut down to a two-word transcript and checks that MediaStore then holds a
 * video the length of those words. The export runs on its own thread while the test idles the main
 * looper, so work the export posts there can run and reach the listener. A second test runs
 * DurationScanTask on a MediaStore URI with no matching video and checks that it leaves nothing
 * scheduled on the main looper.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import app.caption.DurationScanTask;
import app.server.upload.BuildConfigInfo;
import app.talrano.Clip;
import app.talrano.Transcript;
import app.talrano.Word;
import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.model.WordType;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import standin.MediaStoreProvider;
import standin.ShadowDeviceCodec;

/** Exporting the tests' video cut to two words gives a video in MediaStore as long as the two words. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportToMediaStoreTest {
  /**
   * Set only by onSuccess; it stays null if the export never reports success within the wait.
   */
  Uri exported;

  @Test
  public void exportedVideoIsInMediaStoreWithTheWordsLength() throws Exception {
    MediaStoreProvider.install();
    ShadowDeviceCodec.addEncoders();
    Context context = RuntimeEnvironment.getApplication();
    Uri video = Uri.fromFile(new File(getClass().getResource("/media/tiny.mp4").toURI()));
    // Spans of 0–1000 ms and 1500–2000 ms give 1000 + 500 = 1500 ms of kept video.
    List<Word> words = new ArrayList<>(Arrays.asList(
        new Word("a", 0, 1000, WordType.NORMAL, false), new Word("b", 1500, 2000, WordType.NORMAL, false)));
    List<Clip> clips = new ArrayList<>();
    clips.add(new Clip(words, BuildConfigInfo.LanguageCode.ENGLISH));
    Transcript transcript = new Transcript(clips, BuildConfigInfo.LanguageCode.ENGLISH, CaptionStyle.Companion.getDefault());
    VideoExporter exporter = new VideoExporter(context, new ExportListener() {
      @Override
      public void onProgress(int progress) {}

      @Override
      public void onSuccess(Uri uri) {
        exported = uri;
      }

      @Override
      public void onFailed() {}
    }, video, transcript, false);
    Thread export = new Thread(new VideoExporter.ExportTask(exporter));
    export.start();
    // Waits at most 1000 rounds of 10 ms, about 10 s, idling the main looper each round so
    // callbacks posted there run while the export thread is alive.
    for (int i = 0; i < 1000 && export.isAlive(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    // One more idle runs anything posted just as the export thread ended.
    shadowOf(Looper.getMainLooper()).idle();

    assertNotNull(exported);
    try (Cursor videos = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        new String[] {"duration"}, null, null, null)) {
      // Reads only the first row, which is expected to be the exported video.
      videos.moveToFirst();
      // Expects 1500 ms, allowing 100 ms either way.
      assertEquals(1500, videos.getLong(0), 100);
    }
  }

  @Test
  public void aVideoGoneFromMediaStoreIsNotScannedForItsLength() {
    MediaStoreProvider.install();
    // the exported video was deleted before MediaStore gave its length
    Uri gone = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1);
    // Runs the task directly on the test thread; it gets a main-looper Handler through which it
    // could post further work.
    new DurationScanTask(gone, RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper())).run();
    // Robolectric reports Duration.ZERO when nothing is scheduled, so this asserts the task posted
    // no follow-up.
    assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
  }
}
