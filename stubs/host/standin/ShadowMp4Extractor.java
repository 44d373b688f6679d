// Device stand-in: a phone's MediaExtractor. It reads the tracks and samples (bytes, times, sync
// flags) of the MP4 file that a content or file Uri serves, in place of Robolectric's test-fed one.
package standin;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.TreeSet;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaExtractor.class)
public class ShadowMp4Extractor {
  private Mp4File mp4;
  private final TreeSet<Integer> selected = new TreeSet<>();
  private int[] next;

  @Implementation
  protected void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
    mp4 = Mp4File.read(context, uri);
    next = new int[mp4.tracks.size()];
  }

  @Implementation
  protected int getTrackCount() {
    return mp4.tracks.size();
  }

  @Implementation
  protected MediaFormat getTrackFormat(int index) {
    return new MediaFormat(mp4.tracks.get(index).format);
  }

  @Implementation
  protected void selectTrack(int index) {
    selected.add(index);
  }

  @Implementation
  protected void unselectTrack(int index) {
    selected.remove(index);
  }

  /** The selected track whose next sample comes first in time, or -1 when all are read. */
  @Implementation
  protected int getSampleTrackIndex() {
    int first = -1;
    for (int t : selected) {
      if (next[t] < mp4.tracks.get(t).sizes.length && (first < 0 || timeOf(t) < timeOf(first))) first = t;
    }
    return first;
  }

  private long timeOf(int t) {
    return mp4.tracks.get(t).timesUs[next[t]];
  }

  /** Puts the sample's bytes at offset; the buffer's position and limit then frame them. */
  @Implementation
  protected int readSampleData(ByteBuffer buffer, int offset) {
    int t = getSampleTrackIndex();
    if (t < 0) return -1;
    Mp4File.Track track = mp4.tracks.get(t);
    int size = track.sizes[next[t]];
    buffer.clear().position(offset);
    buffer.put(mp4.bytes, (int) track.offsets[next[t]], size);
    buffer.limit(offset + size).position(offset);
    return size;
  }

  @Implementation
  protected long getSampleTime() {
    int t = getSampleTrackIndex();
    return t < 0 ? -1 : timeOf(t);
  }

  @Implementation
  protected int getSampleFlags() {
    int t = getSampleTrackIndex();
    return t < 0 ? -1 : mp4.tracks.get(t).sync[next[t]] ? MediaExtractor.SAMPLE_FLAG_SYNC : 0;
  }

  @Implementation
  protected boolean advance() {
    int t = getSampleTrackIndex();
    if (t < 0) return false;
    next[t]++;
    return getSampleTrackIndex() >= 0;
  }

  /** Each selected track moves to its last sync sample at or before the time (the app seeks only to the previous sync). */
  @Implementation
  protected void seekTo(long timeUs, int mode) {
    for (int t : selected) {
      Mp4File.Track track = mp4.tracks.get(t);
      int sample = 0;
      for (int i = 0; i < track.sizes.length && track.timesUs[i] <= timeUs; i++) {
        if (track.sync[i]) sample = i;
      }
      next[t] = sample;
    }
  }

  @Implementation
  protected void release() {}
}
