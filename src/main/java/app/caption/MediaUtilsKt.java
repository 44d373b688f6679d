/*
 * Media helpers for formatting a duration, selecting an extractor track, reading duration, size
 * and audio presence, and reducing an aspect ratio. Each reader opens its own
 * MediaMetadataRetriever and catches any Throwable. On failure it falls back to 0,
 * DefaultSize.DEFAULT or true, and it always releases the retriever through releaseQuietly in
 * finally.
 */
package app.caption;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Size;

import app.video.DefaultSize;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MediaUtilsKt {
    public static final String formatDuration(long durationMs) {
        Function1 formatter = GroupedNumberFormatter.INSTANCE;
        // The sign is handled here because GroupedNumberFormatter yields "" for 0 and for
        // negatives: -1500 gives "-1,500" and 0 gives "0".
        return durationMs > 0L ? (String) formatter.invoke(Long.valueOf(durationMs)) : (durationMs == 0L ? "0" : "-" + (String) formatter.invoke(Long.valueOf(-durationMs)));
    }

    /**
     * Selects the first track whose mime type starts with prefix, such as "audio/", and returns
     * its index.
     */
    public static final int selectTrackByMimePrefix(MediaExtractor extractor, String prefix) {
        int n = extractor.getTrackCount();
        for (int i = 0; i < n; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            Intrinsics.checkNotNullExpressionValue(format, "getTrackFormat(...)");
            String mime = format.getString("mime");
            if (mime != null && mime.startsWith(prefix)) {
                extractor.selectTrack(i);
                return i;
            }
        }

        // No match returns -1, and no track is selected.
        return -1;
    }

    public static final long getDurationMicros(Uri uri, Context context) {
        Intrinsics.checkNotNullParameter(uri, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        // Stays 0 if reading fails or the metadata is missing or not a number.
        long duration = 0L;

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(context, uri);
            String durationText = mediaMetadataRetriever.extractMetadata(9);
            Long parsed;
            if (durationText != null) {
                // Text that does not parse as a long leaves duration at 0 and raises no error.
                // Text "2500" ends up as 2500000.
                parsed = StringsKt.toLongOrNull(durationText);
                if (parsed != null) {
                    duration = parsed;
                }
            }

            // milliseconds to microseconds
            duration *= 1000L;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            releaseQuietly(mediaMetadataRetriever);
        }

        return duration;
    }

    /**
     * Euclid's method, applied recursively. For gcd(1920, 1080) the calls are (1080, 840), (840,
     * 240), (240, 120), and the result is 120. Zero or negative input returns 0.
     */
    public static final int gcd(int a, int b) {
        if (a > 0 && b > 0) {
            int remainder = a % b;
            return remainder != 0 ? gcd(b, remainder) : b;
        } else {
            return 0;
        }
    }

    public static final Size reduceAspectRatio(Size size) {
        int gcd = gcd(size.getWidth(), size.getHeight());
        // 1920x1080 divides by 120 to give 16x9. A size with a zero or negative side comes back
        // unchanged.
        return gcd != 0 ? new Size(size.getWidth() / gcd, size.getHeight() / gcd) : size;
    }

    public static final Size getVideoSize(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(context, uri);
            String widthText = mediaMetadataRetriever.extractMetadata(18);
            String heightText = mediaMetadataRetriever.extractMetadata(19);
            String degreeText = mediaMetadataRetriever.extractMetadata(24);
            int degree = 0;
            // A missing value counts as 0. Text that is not a number throws NumberFormatException,
            // which the catch turns into DefaultSize.DEFAULT.
            int width = widthText != null ? Integer.parseInt(widthText) : 0;
            int height = heightText != null ? Integer.parseInt(heightText) : 0;
            if (degreeText != null) {
                degree = Integer.parseInt(degreeText);
            }
            // At 90 or 270 degrees the sides are swapped, so a 1920x1080 stream rotated 90 gives
            // 1080x1920.
            return degree != 90 && degree != 270 ? new Size(width, height) : new Size(height, width);
        } catch (Throwable e) {
            e.printStackTrace();
            return DefaultSize.DEFAULT;
        } finally {
            releaseQuietly(mediaMetadataRetriever);
        }
    }

    public static final boolean hasAudioTrack(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        boolean result;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(context, uri);
            String hasAudio = mediaMetadataRetriever.extractMetadata(16);
            // Only the exact text "yes" counts as having audio; missing metadata counts as none.
            result = hasAudio != null ? Intrinsics.areEqual(hasAudio, "yes") : false;
        } catch (Throwable e) {
            e.printStackTrace();
            // When the source cannot be read the result is true, not false.
            result = true;
        } finally {
            releaseQuietly(mediaMetadataRetriever);
        }

        return result;
    }

    /** Releases a metadata reader also when its source could not be read; a failure is only printed. */
    public static final void releaseQuietly(MediaMetadataRetriever mediaMetadataRetriever) {
        try {
            mediaMetadataRetriever.release();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
