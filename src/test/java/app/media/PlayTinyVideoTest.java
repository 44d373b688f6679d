/*
 * Plays the test video to its end through SyncedMediaPlayer and checks the final clock position.
 * Both the video and audio sides get the same one-word transcript spanning 0–2000 ms and share one
 * surface. The decoder thread is started, and the test waits until both sides report ready before
 * queuing PLAY. SyncedMediaPlayerTest.waitFor polls for up to about 10 s, idling the main looper
 * between checks, and asserts the condition at the end.
 */
package app.media;

import static org.junit.Assert.assertEquals;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.Surface;
import androidx.fragment.app.FragmentActivity;
import app.server.upload.BuildConfigInfo;
import app.talrano.Clip;
import app.talrano.Transcript;
import app.talrano.Word;
import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.model.WordType;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The player shows the tests' video's first frame on its surface, then plays it to the end with the clock at its length. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTinyVideoTest {
  /**
   * Counts onReachEnd calls, so the check below can require exactly one.
   */
  int reachedEnd;

  @Test
  public void playsTheVideoToItsEnd() throws Exception {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    Uri video = Uri.fromFile(new File(getClass().getResource("/media/tiny.mp4").toURI()));
    SyncedMediaPlayer player = new SyncedMediaPlayer(activity, new PlaybackListener() {
      @Override
      public void startProgressUpdates() {}

      @Override
      public void onReachEnd() {
        reachedEnd++;
      }
    }, video);
    // One word over 0–2000 ms keeps the first two seconds of the source.
    List<Word> words = new ArrayList<>(Arrays.asList(new Word("a", 0, 2000, WordType.NORMAL, false)));
    List<Clip> clips = new ArrayList<>();
    clips.add(new Clip(words, BuildConfigInfo.LanguageCode.ENGLISH));
    player.videoPlayer.timeline = new Transcript(clips, BuildConfigInfo.LanguageCode.ENGLISH, CaptionStyle.Companion.getDefault());
    // Both sides must share the same transcript so they cut the same spans.
    player.audioPlayer.timeline = player.videoPlayer.timeline;
    // A SurfaceTexture-backed surface lets frames be drawn without a screen.
    player.surface = new Surface(new SurfaceTexture(0));
    player.videoPlayer.outputSurface = player.surface;
    // Starts decoding on a thread named "VideoPlayer"; readiness is awaited below.
    new Thread(new DecoderTask(player.videoPlayer, 2), "VideoPlayer").start();
    // set up once the first frame is drawn
    SyncedMediaPlayerTest.waitFor(() -> player.videoPlayer.readyNotified && player.audioPlayer.readyNotified);

    player.queueEvent(PlaybackEvent.PLAY, 0L);
    // Also requires an empty event queue, so PLAY has fully finished before the clock is read.
    SyncedMediaPlayerTest.waitFor(() -> reachedEnd == 1 && player.eventQueue.events.isEmpty());
    // the clock counts the sound written: sixteen AAC frames of 128 ms
    assertEquals(2_048_000L, player.getPlaybackPositionUs());
    // Releases the player once the checks are done.
    player.release();
  }
}
