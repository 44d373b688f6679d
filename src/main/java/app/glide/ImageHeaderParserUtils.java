/*
 * Asks each parser in a list, in order, for an image's orientation or type, and returns the first
 * answer that isn't the "unknown" result (-1 or ImageType.UNKNOWN). The two stream methods first
 * wrap a stream that can't mark in a RecyclableBufferedInputStream backed by the given array pool.
 * They mark it once and reset it after every parser, so each parser starts reading at the same
 * position. The ByteBuffer method hands the same buffer to each parser and does not reset its
 * position itself.
 */
package app.glide;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderParserUtils {
    /**
     * A null stream or an empty parser list both give -1 without reading anything.
     */
    public static int getOrientation(final ArrayPool arrayPool, InputStream inputStream, final List<ImageHeaderParser> list) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // The mark allows up to 5242880 bytes to be read before reset; a parser that reads further
        // may make reset throw.
        inputStream.mark(5242880);
        for (int size = list.size(), i = 0; i < size; ++i) {
            final ImageHeaderParser imageHeaderParser = list.get(i);
            int orientation;
            // Rewind after each parser so the next one reads from the start.
            try {
                orientation = imageHeaderParser.getOrientation(inputStream, arrayPool);
            }
            finally {
                // Runs even if the parser throws, so the stream is rewound before the exception
                // leaves this method.
                inputStream.reset();
            }
            // The first parser that answers wins, and later parsers are never asked; with two
            // parsers returning -1 then 90, the result is 90.
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType getType(final ArrayPool arrayPool, InputStream inputStream, final List<ImageHeaderParser> list) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // Same wrapping, mark and rewind steps as getOrientation, with UNKNOWN in place of -1.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        inputStream.mark(5242880);
        ImageHeaderParser.ImageType imageType;
        for (int size = list.size(), i = 0; i < size; ++i) {
            final ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                imageType = imageHeaderParser.getType(inputStream);
            }
            finally {
                inputStream.reset();
            }
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }
        imageType = ImageHeaderParser.ImageType.UNKNOWN;
        return imageType;
    }

    /**
     * A null buffer or an empty list gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getType(final List<ImageHeaderParser> list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        for (int i = 0, size = list.size(); i < size; ++i) {
            final ImageHeaderParser.ImageType type = list.get(i).getType(byteBuffer);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
