// Device stand-in helper: reads an MP4 file's boxes (the movie's duration; each track's format and
// samples: offsets, sizes, times, sync flags) as a phone's media framework does for its extractors.
package standin;

import android.content.Context;
import android.media.MediaFormat;
import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Mp4File {
  /** One track: its format, its display size and rotation, and per sample offset, size, time and sync flag. */
  static final class Track {
    final MediaFormat format = new MediaFormat();
    String handler = "";
    int width;
    int height;
    int rotation;
    long timescale = 1;
    int stts;
    int stss;
    int stsz;
    int stsc;
    int stco;
    int co64;
    long[] offsets;
    int[] sizes;
    long[] timesUs;
    boolean[] sync;
  }

  final byte[] bytes;
  final ByteBuffer data;
  final List<Track> tracks = new ArrayList<>();
  long durationUs;

  /** Reads the file that the Uri serves (a file, or a content provider's file); IOException if it can't. */
  static Mp4File read(Context context, Uri uri) throws IOException {
    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
      return new Mp4File(in.readAllBytes());
    } catch (RuntimeException e) {
      throw new IOException(e);
    }
  }

  Mp4File(byte[] bytes) {
    this.bytes = bytes;
    this.data = ByteBuffer.wrap(bytes);
    parse(0, bytes.length, null);
  }

  /** The first track whose handler is "vide" or "soun", or null. */
  Track track(String handler) {
    for (Track track : tracks) {
      if (track.handler.equals(handler)) return track;
    }
    return null;
  }

  private void parse(int pos, int end, Track track) {
    while (pos + 8 <= end) {
      int size = data.getInt(pos);
      String type = new String(bytes, pos + 4, 4, StandardCharsets.ISO_8859_1);
      int body = pos + 8;
      if (size == 0) size = end - pos;
      boolean version1 = body < end && bytes[body] == 1;
      switch (type) {
        case "moov": case "mdia": case "minf": case "stbl":
          parse(body, pos + size, track);
          break;
        case "trak":
          Track added = new Track();
          tracks.add(added);
          parse(body, pos + size, added);
          samples(added);
          break;
        case "mvhd":
          long timescale = data.getInt(body + (version1 ? 20 : 12)) & 0xffffffffL;
          long duration = version1 ? data.getLong(body + 24) : data.getInt(body + 16) & 0xffffffffL;
          durationUs = duration * 1_000_000L / timescale;
          break;
        case "tkhd":
          int matrix = body + (version1 ? 52 : 40);
          int a = data.getInt(matrix);
          int b = data.getInt(matrix + 4);
          track.rotation = a == 0 && b == 0x10000 ? 90 : a == 0 && b == -0x10000 ? 270 : a == -0x10000 ? 180 : 0;
          break;
        case "mdhd":
          track.timescale = data.getInt(body + (version1 ? 20 : 12)) & 0xffffffffL;
          long units = version1 ? data.getLong(body + 24) : data.getInt(body + 16) & 0xffffffffL;
          track.format.setLong(MediaFormat.KEY_DURATION, units * 1_000_000L / track.timescale);
          break;
        case "hdlr":
          track.handler = new String(bytes, body + 8, 4, StandardCharsets.ISO_8859_1);
          break;
        case "stsd":
          sampleEntry(body + 8, track);
          break;
        case "stts": track.stts = body; break;
        case "stss": track.stss = body; break;
        case "stsz": track.stsz = body; break;
        case "stsc": track.stsc = body; break;
        case "stco": track.stco = body; break;
        case "co64": track.co64 = body; break;
        default:
          break;
      }
      pos += size;
    }
  }

  /** The first sample entry of stsd: the codec, the picture size or the audio layout, and the codec data. */
  private void sampleEntry(int entry, Track track) {
    int end = entry + data.getInt(entry);
    String type = new String(bytes, entry + 4, 4, StandardCharsets.ISO_8859_1);
    MediaFormat format = track.format;
    if (track.handler.equals("vide")) {
      format.setString(MediaFormat.KEY_MIME, type.equals("avc1") ? MediaFormat.MIMETYPE_VIDEO_AVC : "video/" + type);
      track.width = data.getShort(entry + 32) & 0xffff;
      track.height = data.getShort(entry + 34) & 0xffff;
      format.setInteger(MediaFormat.KEY_WIDTH, track.width);
      format.setInteger(MediaFormat.KEY_HEIGHT, track.height);
      for (int box = entry + 86; box + 8 <= end; box += data.getInt(box)) {
        if (data.getInt(box + 4) == 0x61766343) avcConfig(box + 8, format); // "avcC"
      }
    } else {
      format.setString(MediaFormat.KEY_MIME, type.equals("mp4a") ? MediaFormat.MIMETYPE_AUDIO_AAC : "audio/" + type);
      format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, data.getShort(entry + 24) & 0xffff);
      format.setInteger(MediaFormat.KEY_SAMPLE_RATE, data.getInt(entry + 32) >>> 16);
      for (int box = entry + 36; box + 8 <= end; box += data.getInt(box)) {
        if (data.getInt(box + 4) == 0x65736473) esdsConfig(box + 12, box + data.getInt(box), format); // "esds"
      }
    }
  }

  /** avcC: the first SPS and PPS, each behind a start code, as csd-0 and csd-1. */
  private void avcConfig(int pos, MediaFormat format) {
    int p = pos + 6;
    int spsLength = data.getShort(p) & 0xffff;
    format.setByteBuffer("csd-0", startCode(p + 2, spsLength));
    p += 2 + spsLength + 1;
    format.setByteBuffer("csd-1", startCode(p + 2, data.getShort(p) & 0xffff));
  }

  private ByteBuffer startCode(int pos, int length) {
    ByteBuffer csd = ByteBuffer.allocate(4 + length).putInt(1).put(bytes, pos, length);
    csd.flip();
    return csd;
  }

  /** esds: the decoder-specific info (the AAC AudioSpecificConfig) as csd-0. */
  private void esdsConfig(int p, int end, MediaFormat format) {
    while (p < end) {
      int tag = bytes[p++] & 0xff;
      int length = 0;
      int c;
      do {
        c = bytes[p++] & 0xff;
        length = length << 7 | c & 0x7f;
      } while ((c & 0x80) != 0);
      if (tag == 3) {
        p += 3; // ES_ID and flags: the optional fields are not written by common muxers
      } else if (tag == 4) {
        p += 13; // object type, stream type, buffer size, maximum and average bitrate
      } else {
        if (tag == 5) format.setByteBuffer("csd-0", ByteBuffer.wrap(Arrays.copyOfRange(bytes, p, p + length)));
        return;
      }
    }
  }

  /** Sample sizes (stsz), times (stts), sync flags (stss) and file offsets (stsc with stco or co64). */
  private void samples(Track track) {
    int count = data.getInt(track.stsz + 8);
    int fixedSize = data.getInt(track.stsz + 4);
    track.sizes = new int[count];
    int maxSize = 0;
    for (int i = 0; i < count; i++) {
      track.sizes[i] = fixedSize != 0 ? fixedSize : data.getInt(track.stsz + 12 + 4 * i);
      maxSize = Math.max(maxSize, track.sizes[i]);
    }
    track.format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxSize);

    track.timesUs = new long[count];
    long time = 0;
    int sample = 0;
    for (int e = 0, entries = data.getInt(track.stts + 4); e < entries; e++) {
      int run = data.getInt(track.stts + 8 + 8 * e);
      int delta = data.getInt(track.stts + 12 + 8 * e);
      for (int i = 0; i < run && sample < count; i++, sample++, time += delta) {
        track.timesUs[sample] = time * 1_000_000L / track.timescale;
      }
    }

    track.sync = new boolean[count];
    if (track.stss == 0) {
      Arrays.fill(track.sync, true);
    } else {
      for (int e = 0, entries = data.getInt(track.stss + 4); e < entries; e++) {
        track.sync[data.getInt(track.stss + 8 + 4 * e) - 1] = true;
      }
    }

    track.offsets = new long[count];
    int chunks = data.getInt((track.stco != 0 ? track.stco : track.co64) + 4);
    int entries = data.getInt(track.stsc + 4);
    sample = 0;
    for (int chunk = 0, e = 0; chunk < chunks && sample < count; chunk++) {
      while (e + 1 < entries && data.getInt(track.stsc + 8 + 12 * (e + 1)) <= chunk + 1) e++;
      int perChunk = data.getInt(track.stsc + 12 + 12 * e);
      long offset = track.stco != 0 ? data.getInt(track.stco + 8 + 4 * chunk) & 0xffffffffL : data.getLong(track.co64 + 8 + 8 * chunk);
      for (int i = 0; i < perChunk && sample < count; i++, sample++) {
        track.offsets[sample] = offset;
        offset += track.sizes[sample];
      }
    }
  }
}
