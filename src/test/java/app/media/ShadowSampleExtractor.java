package app.media;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import java.nio.ByteBuffer;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for a device MediaExtractor: any source holds a "video/test" and an "audio/test"
 * (8 kHz mono) track, each with a 4000-byte sample every 250 ms up to 5 s; every sample is a sync
 * sample and begins with its time.
 */
@Implements(MediaExtractor.class)
public class ShadowSampleExtractor {
  long timeUs;

  @Implementation
  protected void setDataSource(Context context, Uri uri, Map<String, String> headers) {}

  @Implementation
  protected int getTrackCount() {
    return 2;
  }

  @Implementation
  protected MediaFormat getTrackFormat(int index) {
    return index == 0 ? MediaFormat.createVideoFormat("video/test", 16, 16) : MediaFormat.createAudioFormat("audio/test", 8000, 1);
  }

  @Implementation
  protected void selectTrack(int index) {}

  @Implementation
  protected int readSampleData(ByteBuffer buffer, int offset) {
    if (timeUs >= 5_000_000L) return -1;
    buffer.duplicate().putLong(offset, timeUs);
    return 4000;
  }

  @Implementation
  protected long getSampleTime() {
    return timeUs >= 5_000_000L ? -1 : timeUs;
  }

  @Implementation
  protected int getSampleFlags() {
    return 0;
  }

  @Implementation
  protected boolean advance() {
    timeUs += 250_000L;
    return timeUs < 5_000_000L;
  }

  @Implementation
  protected void seekTo(long target, int mode) {
    timeUs = target / 250_000L * 250_000L;
  }
}
