// Device stand-in: a phone's MediaMuxer. It writes the samples it is given as a plain MP4 file (one
// chunk per track, sample times from the presentation times) that a player or MediaStore can read.
package standin;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaMuxer.class)
public class ShadowMp4Muxer {
  private static final class Track {
    final MediaFormat format;
    final ByteArrayOutputStream data = new ByteArrayOutputStream();
    final List<Integer> sizes = new ArrayList<>();
    final List<Long> timesUs = new ArrayList<>();
    final List<Boolean> sync = new ArrayList<>();

    Track(MediaFormat format) {
      this.format = format;
    }

    boolean video() {
      return format.getString(MediaFormat.KEY_MIME).startsWith("video/");
    }

    /** Time from each sample to the next; the last lasts as long as the one before it. */
    int[] deltas() {
      int n = timesUs.size();
      int[] deltas = new int[n];
      for (int i = 0; i + 1 < n; i++) deltas[i] = (int) (timesUs.get(i + 1) - timesUs.get(i));
      if (n > 1) deltas[n - 1] = deltas[n - 2];
      return deltas;
    }

    long durationUs() {
      long sum = 0;
      for (int delta : deltas()) sum += delta;
      return sum;
    }
  }

  private final List<Track> tracks = new ArrayList<>();
  private String path;
  private FileDescriptor fd;

  /**
   * The output format argument is ignored, so an MP4 file is written whatever format is asked for,
   * whereas MediaMuxer rejects a format it does not support.
   */
  @Implementation
  protected void __constructor__(String path, int format) {
    this.path = path;
  }

  @Implementation
  protected void __constructor__(FileDescriptor fd, int format) {
    this.fd = fd;
  }

  /**
   * Unlike MediaMuxer, which throws IllegalStateException once the muxer has started, this stub
   * lets tracks be added at any time.
   */
  @Implementation
  protected int addTrack(MediaFormat format) {
    tracks.add(new Track(format));
    return tracks.size() - 1;
  }

  @Implementation
  protected void start() {}

  /**
   * There is no check that start() was called, which MediaMuxer makes. Samples are kept in memory
   * per track and reach the file only in stop(), rather than being written as they arrive.
   */
  @Implementation
  protected void writeSampleData(int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo info) {
    Track track = tracks.get(trackIndex);
    byte[] sample = new byte[info.size];
    ByteBuffer data = buffer.duplicate();
    data.limit(info.offset + info.size).position(info.offset);
    data.get(sample);
    track.data.write(sample, 0, sample.length);
    track.sizes.add(info.size);
    track.timesUs.add(info.presentationTimeUs);
    track.sync.add((info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0);
  }

  /** Writes the file: ftyp, the samples in mdat, then moov with a trak per track. */
  @Implementation
  protected void stop() throws IOException {
    // Unlike MediaMuxer.stop, which throws IllegalStateException when the muxer was not started,
    // this writes the whole file whenever it is called.
    byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.ISO_8859_1), ints(0x200), "isommp41".getBytes(StandardCharsets.ISO_8859_1));
    ByteArrayOutputStream mdat = new ByteArrayOutputStream();
    List<byte[]> traks = new ArrayList<>();
    long durationUs = 0;
    for (int i = 0; i < tracks.size(); i++) {
      Track track = tracks.get(i);
      traks.add(trak(track, i + 1, ftyp.length + 8 + mdat.size()));
      track.data.writeTo(mdat);
      durationUs = Math.max(durationUs, track.durationUs());
    }
    byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, (int) (durationUs / 1000), 0x10000, 0x01000000, 0, 0,
        0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000, 0, 0, 0, 0, 0, 0, tracks.size() + 1));
    traks.add(0, mvhd);
    try (OutputStream out = fd != null ? new FileOutputStream(fd) : new FileOutputStream(path)) {
      out.write(ftyp);
      out.write(box("mdat", mdat.toByteArray()));
      out.write(box("moov", traks.toArray(new byte[0][])));
    }
  }

  /**
   * This does nothing, whereas MediaMuxer.release also stops a started muxer and frees its native
   * resources.
   */
  @Implementation
  protected void release() {}

  private static byte[] trak(Track track, int id, int offset) {
    int n = track.sizes.size();
    int duration = (int) track.durationUs();
    int width = track.video() ? track.format.getInteger(MediaFormat.KEY_WIDTH) : 0;
    int height = track.video() ? track.format.getInteger(MediaFormat.KEY_HEIGHT) : 0;
    byte[] tkhd = box("tkhd", ints(3, 0, 0, id, 0, duration / 1000, 0, 0, 0, track.video() ? 0 : 0x01000000,
        0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000, width << 16, height << 16));
    int[] stts = new int[2 + 2 * n];
    int[] stsz = new int[3 + n];
    int[] deltas = track.deltas();
    stts[1] = n;
    stsz[2] = n;
    List<Integer> syncSamples = new ArrayList<>();
    for (int i = 0; i < n; i++) {
      stts[2 + 2 * i] = 1;
      stts[3 + 2 * i] = deltas[i];
      stsz[3 + i] = track.sizes.get(i);
      if (track.sync.get(i)) syncSamples.add(i + 1);
    }
    int[] stss = new int[2 + syncSamples.size()];
    stss[1] = syncSamples.size();
    for (int i = 0; i < syncSamples.size(); i++) stss[2 + i] = syncSamples.get(i);
    byte[] stbl = box("stbl", box("stsd", ints(0, 1), sampleEntry(track, width, height)), box("stts", ints(stts)),
        syncSamples.size() < n ? box("stss", ints(stss)) : new byte[0], box("stsz", ints(stsz)),
        box("stsc", ints(0, 1, 1, n, 1)), box("stco", ints(0, 1, offset)));
    byte[] header = track.video() ? box("vmhd", ints(1, 0, 0)) : box("smhd", ints(0, 0));
    byte[] minf = box("minf", header, box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
    byte[] hdlr = box("hdlr", ints(0, 0), (track.video() ? "vide" : "soun").getBytes(StandardCharsets.ISO_8859_1), ints(0, 0, 0), new byte[1]);
    byte[] mdhd = box("mdhd", ints(0, 0, 0, 1_000_000, duration, 0x55c40000));
    return box("trak", tkhd, box("mdia", mdhd, hdlr, minf));
  }

  /** avc1 with its avcC (SPS and PPS from csd-0 and csd-1), or mp4a with its esds (csd-0). */
  private static byte[] sampleEntry(Track track, int width, int height) {
    if (track.video()) {
      byte[] sps = unstarted(track.format.getByteBuffer("csd-0"));
      byte[] pps = unstarted(track.format.getByteBuffer("csd-1"));
      ByteBuffer avcC = ByteBuffer.allocate(11 + sps.length + pps.length);
      avcC.put((byte) 1).put(sps.length > 3 ? sps[1] : 0).put(sps.length > 3 ? sps[2] : 0).put(sps.length > 3 ? sps[3] : 0);
      avcC.put((byte) 0xff).put((byte) 0xe1).putShort((short) sps.length).put(sps).put((byte) 1).putShort((short) pps.length).put(pps);
      ByteBuffer entry = ByteBuffer.allocate(78);
      entry.putInt(0).putInt(1).position(24);
      entry.putShort((short) width).putShort((short) height).putInt(0x480000).putInt(0x480000).putInt(0).putShort((short) 1);
      entry.position(74);
      entry.putShort((short) 0x18).putShort((short) -1);
      return box("avc1", entry.array(), box("avcC", avcC.array()));
    }
    byte[] config = unstarted(track.format.getByteBuffer("csd-0"));
    ByteBuffer esds = ByteBuffer.allocate(4 + 5 + 15 + 2 + config.length + 3);
    esds.putInt(0).put((byte) 3).put((byte) (3 + 15 + 2 + config.length + 3)).putShort((short) 1).put((byte) 0);
    esds.put((byte) 4).put((byte) (13 + 2 + config.length)).put((byte) 0x40).put((byte) 0x15).put(new byte[11]);
    esds.put((byte) 5).put((byte) config.length).put(config).put((byte) 6).put((byte) 1).put((byte) 2);
    ByteBuffer entry = ByteBuffer.allocate(28);
    entry.putInt(0).putInt(1).position(16);
    entry.putShort((short) track.format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)).putShort((short) 16).putInt(0);
    entry.putInt(track.format.getInteger(MediaFormat.KEY_SAMPLE_RATE) << 16);
    return box("mp4a", entry.array(), box("esds", esds.array()));
  }

  /** The codec data's bytes without a leading 00 00 00 01 start code. */
  private static byte[] unstarted(ByteBuffer csd) {
    if (csd == null) return new byte[0];
    byte[] bytes = new byte[csd.remaining()];
    csd.duplicate().get(bytes);
    boolean started = bytes.length >= 4 && bytes[0] == 0 && bytes[1] == 0 && bytes[2] == 0 && bytes[3] == 1;
    return started ? java.util.Arrays.copyOfRange(bytes, 4, bytes.length) : bytes;
  }

  private static byte[] box(String type, byte[]... parts) {
    int size = 8;
    for (byte[] part : parts) size += part.length;
    ByteBuffer box = ByteBuffer.allocate(size).putInt(size).put(type.getBytes(StandardCharsets.ISO_8859_1));
    for (byte[] part : parts) box.put(part);
    return box.array();
  }

  private static byte[] ints(int... values) {
    ByteBuffer bytes = ByteBuffer.allocate(4 * values.length);
    for (int value : values) bytes.putInt(value);
    return bytes.array();
  }
}
