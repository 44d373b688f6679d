package app.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;
import androidx.fragment.app.FragmentActivity;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Prepared on a surface, the preview decoder draws the tests' video's first frame and reports the set-up. */
@RunWith(RobolectricTestRunner.class)
public class VideoDecoderTest {
  final List<PlaybackEvent> finished = new CopyOnWriteArrayList<>();

  @Test
  public void drawsTheFirstFrame() throws Exception {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    Uri video = Uri.fromFile(new File(getClass().getResource("/media/tiny.mp4").toURI()));
    VideoDecoder decoder = new VideoDecoder(activity, video, new PlaybackListener() {
      @Override
      public void startProgressUpdates() {}

      @Override
      public void onReachEnd() {}
    }, new DecoderEventListener() {
      @Override
      public void finishInVideoPlayer(PlaybackEvent type) {
        finished.add(type);
      }

      @Override
      public void setUpCompleteInVideoPlayer() {}
    });
    decoder.outputSurface = new Surface(new SurfaceTexture(0));
    new DecoderTask(decoder, 0).run();
    for (int i = 0; i < 500 && finished.isEmpty(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }

    assertEquals(List.of(PlaybackEvent.SEEK), finished);
    assertEquals(0L, decoder.lastPresentationUs);
    decoder.renderer.release();
    decoder.codec.release();
    decoder.handlerThread.quitSafely();
  }
}
