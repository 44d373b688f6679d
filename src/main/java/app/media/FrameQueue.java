package app.media;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Codec buffers held back while a player is paused, drained when it plays.
 */
public final class FrameQueue {
    public final Queue<PendingBuffer> frames = new ConcurrentLinkedQueue<>();

    public final void clear() {
        frames.clear();
    }
}
