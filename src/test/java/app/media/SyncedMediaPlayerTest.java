package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;
import androidx.fragment.app.FragmentActivity;
import app.server.upload.BuildConfigInfo;
import app.talrano.Clip;
import app.talrano.Transcript;
import app.talrano.Word;
import app.tasks.SurfaceChangeTask;
import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.model.WordType;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * The player runs its commands in order on both sides, plays only the transcript's word spans joined
 * end to end, and keeps its position in that joined time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowSampleExtractor.class, standin.ShadowDeviceCodec.class})
public class SyncedMediaPlayerTest {
  final List<Long> played = new CopyOnWriteArrayList<>();
  final ShadowAudioTrack.OnAudioDataWrittenListener audioWritten = (track, data, format) -> played.add(ByteBuffer.wrap(data).getLong());
  SyncedMediaPlayer player;
  int reachedEnd;

  /** Words at 0-1 s and 3-4 s of the source: the second one plays from 1 s of the joined time. */
  static Transcript twoWordsApart() {
    List<Word> words = new ArrayList<>(Arrays.asList(
        new Word("a", 0, 1000, WordType.NORMAL, false), new Word("b", 3000, 4000, WordType.NORMAL, false)));
    List<Clip> clips = new ArrayList<>();
    clips.add(new Clip(words, BuildConfigInfo.LanguageCode.ENGLISH));
    return new Transcript(clips, BuildConfigInfo.LanguageCode.ENGLISH, CaptionStyle.Companion.getDefault());
  }

  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(condition.getAsBoolean());
  }

  @Before
  public void setUp() throws Exception {
    ShadowMediaCodec.addDecoder("video/test", new ShadowMediaCodec.CodecConfig(4000, 4000, (in, out) -> out.put(in)));
    ShadowMediaCodec.addDecoder("audio/test", new ShadowMediaCodec.CodecConfig(4000, 4000, (in, out) -> out.put(in)));
    ShadowAudioTrack.addAudioDataListener(audioWritten);
    prepare();
  }

  /** A player on the test source, readied as PlayerFragment readies it; returns once both sides are set up. */
  void prepare() throws Exception {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    player = new SyncedMediaPlayer(activity, new PlaybackListener() {
      @Override
      public void startProgressUpdates() {}

      @Override
      public void onReachEnd() {
        reachedEnd++;
      }
    }, Uri.parse("content://media/video/1"));
    player.videoPlayer.timeline = twoWordsApart();
    player.audioPlayer.timeline = player.videoPlayer.timeline;
    // the screen's surface arrives, as PlayerFragment.updateSurface hands it on
    player.surface = new Surface(new SurfaceTexture(0));
    player.videoPlayer.outputSurface = player.surface;
    new Thread(new DecoderTask(player.videoPlayer, 2), "VideoPlayer").start();
    waitFor(() -> player.videoPlayer.readyNotified && player.audioPlayer.readyNotified);
  }

  @After
  public void tearDown() throws Exception {
    player.release();
    ShadowAudioTrack.removeAudioDataListener(audioWritten);
    ShadowMediaCodec.clearCodecs();
  }

  @Test
  public void playsTheWordSpansAndSeeksInTheJoinedTime() throws Exception {
    player.queueEvent(PlaybackEvent.PLAY, 0L);
    waitFor(() -> reachedEnd == 1 && played.size() == 8 && player.eventQueue.events.isEmpty());
    assertEquals(Arrays.asList(0L, 250_000L, 500_000L, 750_000L, 3_000_000L, 3_250_000L, 3_500_000L, 3_750_000L), played);
    // eight samples of 250 ms were written: 2 s of the joined time
    assertEquals(2_000_000L, player.getPlaybackPositionUs());

    player.queueEvent(PlaybackEvent.PAUSE, 0L);
    player.queueEvent(PlaybackEvent.SEEK, 1500L);
    waitFor(() -> player.eventQueue.events.isEmpty());
    assertEquals(1_500_000L, player.getPlaybackPositionUs());
    played.clear();
    player.queueEvent(PlaybackEvent.PLAY, 0L);
    // 1.5 s of the joined time is 3.5 s of the source
    waitFor(() -> played.size() == 2 && player.eventQueue.events.isEmpty());
    assertEquals(Arrays.asList(3_500_000L, 3_750_000L), played);
    assertEquals(2_000_000L, player.getPlaybackPositionUs());
  }

  @Test
  public void commandsFinishWithoutASurface() throws Exception {
    // the surface goes, as PlayerFragment.updateSurface hands on its loss
    player.surface = null;
    player.videoPlayer.codecHandler.post(new SurfaceChangeTask(1, player.videoPlayer, true));
    waitFor(() -> player.videoPlayer.codecHandler == null);

    player.queueEvent(PlaybackEvent.PLAY, 0L);
    player.queueEvent(PlaybackEvent.SEEK, 1500L);
    waitFor(() -> player.eventQueue.events.isEmpty());
    assertEquals(1_500_000L, player.getPlaybackPositionUs());
  }

  @Test
  public void playsThePictureWhenThePhoneCannotDecodeTheSound() throws Exception {
    player.release();
    // a phone with a decoder for the picture only
    ShadowMediaCodec.clearCodecs();
    ShadowMediaCodec.addDecoder("video/test", new ShadowMediaCodec.CodecConfig(4000, 4000, (in, out) -> out.put(in)));
    prepare();

    player.queueEvent(PlaybackEvent.PLAY, 0L);
    waitFor(() -> reachedEnd == 1 && player.eventQueue.events.isEmpty());
    assertTrue(played.isEmpty());
  }

  @Test
  public void waitingSeeksCollapseToTheLast() throws Exception {
    player.queueEvent(PlaybackEvent.SEEK, 500L);
    player.queueEvent(PlaybackEvent.SEEK, 1000L);
    player.queueEvent(PlaybackEvent.SEEK, 1500L);
    // the first seek runs; of the two waiting behind it only the last one stays
    assertEquals(2, player.eventQueue.events.size());
    assertEquals(1500L, player.eventQueue.events.getLast().time);
    waitFor(() -> player.eventQueue.events.isEmpty());
    assertEquals(1_500_000L, player.getPlaybackPositionUs());
  }
}
