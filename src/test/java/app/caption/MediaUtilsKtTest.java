/*
 * Runs the MediaUtilsKt probes on the bundled tiny.mp4 inside Robolectric and compares each result
 * with the clip's known values.
 */
package app.caption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.util.Size;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The probe reads a real video's length, picture size and audio track (the tests' 2 s, 64x36 clip). */
@RunWith(RobolectricTestRunner.class)
public class MediaUtilsKtTest {
  static Uri tinyVideo() throws Exception {
    // The resource is turned into a file: URI, which is the form the probes take.
    return Uri.fromFile(new File(MediaUtilsKtTest.class.getResource("/media/tiny.mp4").toURI()));
  }

  @Test
  public void probesTheVideo() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Uri uri = tinyVideo();
    // 2,000,000 microseconds is the clip's 2 seconds.
    assertEquals(2_000_000L, MediaUtilsKt.getDurationMicros(uri, context));
    assertEquals(new Size(64, 36), MediaUtilsKt.getVideoSize(context, uri));
    assertTrue(MediaUtilsKt.hasAudioTrack(context, uri));
  }
}
