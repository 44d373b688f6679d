package app.tasks;

import app.media.VideoDecoder;

import android.util.Log;

/**
 * Posted to a VideoDecoder's handler when its surface went or was replaced (changed): releases
 * the codec, extractor, renderer, EGL context and handler thread made for the old surface, so that
 * a DecoderTask prepares them again for a new one. The player's task 1; an unchanged surface keeps
 * them.
 */
public final class SurfaceChangeTask implements Runnable {
    public final int taskId;
    public final VideoDecoder decoder;
    public final boolean changed;

    public SurfaceChangeTask(int taskId, VideoDecoder decoder, boolean changed) {
        this.taskId = taskId;
        this.decoder = decoder;
        this.changed = changed;
    }

    @Override
    public final void run() {
        if (!changed) {
            return;
        }
        VideoDecoder.log("releasing video extractor, decoder, renderer");
        try {
            if (decoder.codec != null) {
                decoder.codec.stop();
                decoder.codec.release();
            }
            if (decoder.extractor != null) {
                decoder.extractor.release();
            }
            if (decoder.renderer != null) {
                decoder.renderer.release();
            }
            if (decoder.eglCore != null) {
                decoder.eglCore.release(false);
            }
        } catch (Exception e) {
            Log.e("D", "error while releasing videoPlayer", e);
        }
        if (decoder.handlerThread != null) {
            decoder.handlerThread.quitSafely();
        }
        decoder.codec = null;
        decoder.extractor = null;
        decoder.renderer = null;
        decoder.eglCore = null;
        decoder.codecHandler = null;
        decoder.handlerThread = null;
        decoder.pendingInputs.clear();
        decoder.pendingOutputs.clear();
    }
}
