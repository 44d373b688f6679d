package app.media;

import static org.junit.Assert.assertEquals;

import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.util.Size;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaMuxer;
import standin.ShadowDeviceCodec;

/** The export cuts the source's video and audio to the transcript's word spans, joined end to end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowSampleExtractor.class, ShadowMediaMuxer.class})
public class VideoExporterTest {
  int failures;
  final ExportListener listener = new ExportListener() {
    @Override
    public void onProgress(int progress) {}

    @Override
    public void onSuccess(Uri uri) {}

    @Override
    public void onFailed() {
      failures++;
    }
  };

  @Test
  public void exportKeepsOnlyTheWordSpansJoinedEndToEnd() throws Exception {
    ShadowMediaCodec.addDecoder("video/test", new ShadowMediaCodec.CodecConfig(4000, 4000, (in, out) -> out.put(in)));
    VideoExporter exporter = new VideoExporter(RuntimeEnvironment.getApplication(), listener, Uri.parse("content://none/video"),
        SyncedMediaPlayerTest.twoWordsApart(), false);
    exporter.videoExtractor = new MediaExtractor();
    // the decoder's callbacks feed it word by word and count each frame drawn for the encoder
    exporter.videoDecoder = exporter.createVideoDecoder(MediaFormat.createVideoFormat("video/test", 16, 16), null);
    for (int i = 0; i < 100 && (!exporter.videoInputDone || exporter.lastPresentationTime < 1_750_000L); i++) {
      Thread.sleep(50);
    }
    Thread.sleep(100);
    exporter.releaseAll();

    // 0-1 s and 3-4 s at a frame every 250 ms: eight frames, the last at 1.75 s of the output
    assertEquals(8, exporter.decodedFrames);
    assertEquals(1_750_000L, exporter.lastPresentationTime);
  }

  @Test
  public void exportedAudioKeepsOnlyTheWordSpans() throws Exception {
    ShadowMediaCodec.addDecoder("audio/test", new ShadowMediaCodec.CodecConfig(4000, 4000, (in, out) -> out.put(in)));
    ShadowMediaCodec.addEncoder("test.aac.encoder", new ShadowMediaCodec.CodecConfig(4000, 4000, (in, out) -> out.put(in)));
    MediaCodecInfo encoder = MediaCodecInfoBuilder.newBuilder().setName("test.aac.encoder").setIsEncoder(true)
        .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
            .setMediaFormat(MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1)).build())
        .build();
    ShadowMediaCodecList.addCodec(encoder);
    VideoExporter exporter = new VideoExporter(RuntimeEnvironment.getApplication(), listener, Uri.parse("content://none/video"),
        SyncedMediaPlayerTest.twoWordsApart(), false);
    File output = new File(RuntimeEnvironment.getApplication().getCacheDir(), "audio.mp4");
    exporter.muxer = new MediaMuxer(output.getPath(), 0);
    // an export of the audio alone: the muxer starts on the audio encoder's format
    exporter.videoEncoderEos = true;
    exporter.setupAudio(encoder);
    SyncedMediaPlayerTest.waitFor(() -> exporter.audioEncoderEos);
    exporter.releaseAll();

    // the muxer got the kept samples in order, each beginning with its time in the source
    byte[] bytes = Files.readAllBytes(output.toPath());
    List<Long> times = new ArrayList<>();
    for (int i = 0; i + 8 <= bytes.length; i += 4000) {
      times.add(ByteBuffer.wrap(bytes, i, 8).getLong());
    }
    assertEquals(Arrays.asList(0L, 250_000L, 500_000L, 750_000L, 3_000_000L, 3_250_000L, 3_500_000L, 3_750_000L), times);
    assertEquals(1_750_000L, exporter.lastAudioPresentationTime);
  }

  @Test
  public void aVideoThePhoneCannotDecodeFailsTheExport() throws Exception {
    ShadowDeviceCodec.addEncoders();
    // the phone has no decoder for the source's "video/test"
    VideoExporter exporter = new VideoExporter(RuntimeEnvironment.getApplication(), listener, Uri.parse("content://none/video"),
        SyncedMediaPlayerTest.twoWordsApart(), false);
    exporter.videoSize = new Size(16, 16);
    Thread export = new Thread(new VideoExporter.ExportTask(exporter));
    export.start();
    export.join(10_000);
    assertEquals(1, failures);
  }
}
