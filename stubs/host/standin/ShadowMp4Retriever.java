// Device stand-in: a phone's MediaMetadataRetriever. It reports the duration, picture size,
// rotation and audio/video presence of the MP4 file that a content or file Uri serves.
package standin;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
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
      default:
        return null;
    }
  }

  @Implementation
  protected void release() {}
}
