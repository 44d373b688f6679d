/*
 * Copies the test video's audio into an .m4a file and checks the result. ExtractAudioCoroutine
 * runs on the IO dispatcher; its completion lambda sets a flag that the test polls while idling
 * the main looper. The written file is then read back to check its track count, format and length.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import app.caption.MediaUtilsKt;
import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The audio track of the tests' video is copied, sample by sample, into an audio file of the same length. */
@RunWith(RobolectricTestRunner.class)
public class ExtractAudioCoroutineTest {
  @Test
  public void writesTheAudioTrack() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Uri video = Uri.fromFile(new File(getClass().getResource("/media/tiny.mp4").toURI()));
    File audio = new File(context.getCacheDir(), "audio.m4a");
    // Atomic because the completion lambda may set it on another thread while the test thread
    // reads it.
    AtomicBoolean done = new AtomicBoolean();
    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
        new ExtractAudioCoroutine(context, video, audio.getPath(), () -> {
          done.set(true);
          return Unit.INSTANCE;
        }, error -> Unit.INSTANCE, null));
    // Waits at most 500 rounds of 10 ms, about 5 s.
    for (int i = 0; i < 500 && !done.get(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }

    assertTrue(done.get());
    MediaExtractor written = new MediaExtractor();
    written.setDataSource(context, Uri.fromFile(audio), null);
    assertEquals(1, written.getTrackCount());
    assertEquals(MediaFormat.MIMETYPE_AUDIO_AAC, written.getTrackFormat(0).getString(MediaFormat.KEY_MIME));
    // Expects about 2 s, within 0.2 s either way.
    assertEquals(2_000_000L, MediaUtilsKt.getDurationMicros(Uri.fromFile(audio), context), 200_000L);
  }
}
