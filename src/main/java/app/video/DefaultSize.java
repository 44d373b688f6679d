package app.video;

import android.util.Size;

/** The video size assumed when a video's own size can't be read. */
public final class DefaultSize {
    public static final Size DEFAULT = new Size(1920, 1080);
}
