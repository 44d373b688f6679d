package app.media;

import static org.junit.Assert.assertEquals;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;

/** The export cuts the source's video to the transcript's word spans, joined end to end. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSampleExtractor.class)
public class VideoExporterTest {
  @Test
  public void exportKeepsOnlyTheWordSpansJoinedEndToEnd() throws Exception {
    ShadowMediaCodec.addDecoder("video/test", new ShadowMediaCodec.CodecConfig(4000, 4000, (in, out) -> out.put(in)));
    ExportListener listener = new ExportListener() {
      @Override
      public void onProgress(int progress) {}

      @Override
      public void onSuccess(Uri uri) {}

      @Override
      public void onFailed() {}
    };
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
}
