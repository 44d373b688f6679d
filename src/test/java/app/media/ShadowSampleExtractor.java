package app.media;

import android.media.MediaExtractor;
import java.nio.ByteBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test stand-in for a device MediaExtractor: a track with a sample every 250 ms up to 5 s, each a sync sample. */
@Implements(MediaExtractor.class)
public class ShadowSampleExtractor {
  long timeUs;

  @Implementation
  protected int readSampleData(ByteBuffer buffer, int offset) {
    if (timeUs >= 5_000_000L) return -1;
    buffer.put(offset, (byte) 1);
    return 1;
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
