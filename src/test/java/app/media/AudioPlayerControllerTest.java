package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import app.server.upload.BuildConfigInfo;
import app.talrano.Clip;
import app.talrano.Transcript;
import app.talrano.Word;
import com.valnotix.vrew.android.model.CaptionStyle;
import com.valnotix.vrew.android.model.WordType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;

/** The audio side plays only the transcript's word spans, joined end to end, and seeks in that joined time. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSampleExtractor.class)
public class AudioPlayerControllerTest {
  AudioPlayerController audio;
  MediaCodec codec;

  @Before
  public void setUp() throws Exception {
    ShadowMediaCodec.addDecoder("audio/test", new ShadowMediaCodec.CodecConfig(16, 16, (in, out) -> out.put(in)));
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    audio = new AudioPlayerController(activity, Uri.parse("content://none/video"), new PlayerListener() {
      @Override
      public void finishInAudioPlayer(PlaybackEvent type) {}

      @Override
      public void setUpCompleteInAudioPlayer() {}
    });
    // the prepare thread finds no audio in the made-up Uri and ends
    audio.thread.join(5000);
    audio.extractor = new MediaExtractor();
    audio.timeline = twoWordsApart();
    codec = MediaCodec.createDecoderByType("audio/test");
    codec.configure(MediaFormat.createAudioFormat("audio/test", 44100, 1), null, null, 0);
    codec.start();
  }

  /** Words at 0-1 s and 3-4 s of the source: the second one plays from 1 s of the joined time. */
  static Transcript twoWordsApart() {
    List<Word> words = new ArrayList<>(Arrays.asList(
        new Word("a", 0, 1000, WordType.NORMAL, false), new Word("b", 3000, 4000, WordType.NORMAL, false)));
    List<Clip> clips = new ArrayList<>();
    clips.add(new Clip(words, BuildConfigInfo.LanguageCode.ENGLISH));
    return new Transcript(clips, BuildConfigInfo.LanguageCode.ENGLISH, CaptionStyle.Companion.getDefault());
  }

  @After
  public void tearDown() {
    codec.release();
    audio.handlerThread.quitSafely();
    ShadowMediaCodec.clearCodecs();
  }

  /** Feeds input buffers until the player queues no more; returns the times the decoder was given. */
  List<Long> feedAll() {
    List<Long> times = new ArrayList<>();
    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    for (int i = 0; i < 30; i++) {
      int index = codec.dequeueInputBuffer(0);
      audio.feedInputBuffer(codec, index);
      int out = codec.dequeueOutputBuffer(info, 0);
      while (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) out = codec.dequeueOutputBuffer(info, 0);
      if (out < 0) break;
      times.add(info.presentationTimeUs);
      codec.releaseOutputBuffer(out, false);
    }
    return times;
  }

  @Test
  public void playsOnlyTheWordSpansJoinedEndToEnd() {
    assertEquals(Arrays.asList(0L, 250_000L, 500_000L, 750_000L, 1_000_000L, 1_250_000L, 1_500_000L, 1_750_000L), feedAll());
  }

  @Test
  public void seekStartsInsideTheWordOfTheJoinedTime() {
    new TimedPlayerTask(audio, 2, 1_500_000L).run();
    assertEquals(Long.valueOf(1_500_000L), audio.baseTimestampUs);
    // play applies the seek; with no codec attached yet it only sets the position
    new AudioTask(audio, 3).run();

    assertEquals(Arrays.asList(1_500_000L, 1_750_000L), feedAll());
    // the clock now counts from the seek target
    assertNull(audio.baseTimestampUs);
    assertEquals(1_500_000L, audio.baseOffsetUs);
  }
}
