package app.media;

import android.media.MediaCodec;

/**
 * One held codec buffer: its index and, for an output buffer, its info.
 */
public final class PendingBuffer {
    public final int index;
    public final MediaCodec.BufferInfo info;

    public PendingBuffer(int index, MediaCodec.BufferInfo info) {
        this.index = index;
        this.info = info;
    }
}
