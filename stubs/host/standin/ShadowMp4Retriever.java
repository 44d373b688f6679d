// Device stand-in: a phone's MediaMetadataRetriever. It reports the duration, picture size,
// rotation and audio/video presence of the MP4 file that a Uri or file descriptor serves; its
// frames (thumbnails) are the picture's size in one flat grey, as no frame is decoded.
package standin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaMetadataRetriever.class)
public class ShadowMp4Retriever {
  private Mp4File mp4;

  @Implementation
  protected void setDataSource(Context context, Uri uri) {
    try {
      mp4 = Mp4File.read(context, uri);
    } catch (IOException | RuntimeException e) {
      throw new IllegalArgumentException(e);
    }
  }

  @Implementation
  protected void setDataSource(FileDescriptor fd, long offset, long length) {
    try {
      FileInputStream in = new FileInputStream(fd);
      in.getChannel().position(offset);
      // Reads from the offset to the end of the stream and ignores length, unlike Android, which
      // reads only length bytes from the offset.
      mp4 = new Mp4File(in.readAllBytes());
    } catch (IOException | RuntimeException e) {
      throw new IllegalArgumentException(e);
    }
  }

  @Implementation
  protected Bitmap getFrameAtTime(long timeUs, int option) {
    Mp4File.Track video = mp4.track("vide");
    return video != null ? frame(video.width, video.height) : null;
  }

  /** The frame scaled to fit the given size, keeping its aspect ratio. */
  @Implementation
  protected Bitmap getScaledFrameAtTime(long timeUs, int option, int width, int height) {
    Mp4File.Track video = mp4.track("vide");
    if (video == null) return null;
    float scale = Math.min((float) width / video.width, (float) height / video.height);
    return frame(Math.max(1, Math.round(video.width * scale)), Math.max(1, Math.round(video.height * scale)));
  }

  private static Bitmap frame(int width, int height) {
    Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    frame.eraseColor(Color.DKGRAY);
    return frame;
  }

  @Implementation
  protected String extractMetadata(int key) {
    Mp4File.Track video = mp4.track("vide");
    switch (key) {
      case MediaMetadataRetriever.METADATA_KEY_DURATION:
        return String.valueOf(mp4.durationUs / 1000);
      case MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO:
        return mp4.track("soun") != null ? "yes" : null;
      case MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO:
        return video != null ? "yes" : null;
      case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
        return video != null ? String.valueOf(video.width) : null;
      case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
        return video != null ? String.valueOf(video.height) : null;
      case MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION:
        return video != null ? String.valueOf(video.rotation) : null;
      // Any other key gives null here, while Android also reports further keys such as the MIME
      // type.
      default:
        return null;
    }
  }

  /**
   * Frees nothing here, whereas Android releases its native retriever.
   */
  @Implementation
  protected void release() {}
}
