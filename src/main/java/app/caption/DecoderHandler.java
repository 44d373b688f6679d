/*
 * Creates a MediaCodec decoder on this handler's looper thread while the caller blocks.
 * configureAndWait stores the mime type and callback, clears done, posts message 0 and waits on
 * this object's monitor. handleMessage, running on the looper, creates the decoder and attaches
 * the callback, then sets done and calls notifyAll under the same lock. Afterwards codec holds the
 * decoder, or null if creation failed. A call made on the looper's own thread would wait forever,
 * because the message could never run.
 */
package app.caption;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DecoderHandler extends Handler {
    public MediaCodec codec;
    public MediaCodec.Callback callback;
    public String mimeType;
    public boolean done;

    public DecoderHandler(Looper looper) {
        super(looper);
        Intrinsics.checkNotNull(looper);
    }

    public final void configureAndWait(String mimeType, MediaCodec.Callback callback) {
        this.mimeType = mimeType;
        this.callback = callback;

        // Cleared before posting so that a true left over from an earlier call cannot end this
        // wait at once.
        this.done = false;
        sendEmptyMessage(0);

        synchronized (this) {
            // The loop guards against spurious wakeups. An interrupt is swallowed and waiting
            // resumes, so the method returns only after handleMessage has set done.
            while (!done) {
                try {
                    TextUtilsKt.waitInterruptibly(this);
                } catch (InterruptedException e) {
                    continue;
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        try {
            String type = mimeType;
            Intrinsics.checkNotNull(type);
            // mimeType was written by configureAndWait before the message was posted, so the
            // looper thread sees it here.
            codec = MediaCodec.createDecoderByType(type);
        } catch (IOException | IllegalArgumentException e) {
            // A phone with no decoder for the type throws either. The codec stays null, the wait
            // still ends, and the caller fails on its own thread when it finds no codec.
            e.printStackTrace();
        }

        // The callback is attached only when a decoder exists; otherwise codec stays null.
        MediaCodec decoder = codec;
        if (decoder != null) {
            decoder.setCallback(callback);
        }

        synchronized (this) {
            // Set while holding the lock the waiter sleeps on, so the waiter cannot miss the
            // notifyAll.
            done = true;
            notifyAll();
            Unit unit = Unit.INSTANCE;
        }

    }

}
