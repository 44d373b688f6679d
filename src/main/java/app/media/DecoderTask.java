package app.media;

import app.caption.MediaUtilsKt;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

/**
 * Readies a VideoDecoder for its outputSurface. 2 prepares, on its own thread: extractor, EGL
 * context on the surface, renderer, codec, then a seek to the last position, whose first drawn frame
 * reports the set-up. 0, posted to the decoder's handler when the surface changed, prepares again
 * if SurfaceChangeTask released the decoder.
 */
public final class DecoderTask implements Runnable {
    public final VideoDecoder decoder;
    public final int taskId;

    public DecoderTask(VideoDecoder decoder, int taskId) {
        this.decoder = decoder;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        if (taskId == 0) {
            if (decoder.codec == null && decoder.outputSurface != null) {
                Thread thread = new Thread(new DecoderTask(decoder, 2), "VideoPlayer");
                decoder.decoderThread = thread;
                thread.start();
            }
            return;
        }
        try {
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(decoder.context, decoder.uri, null);
            decoder.extractor = extractor;
            int trackIndex = MediaUtilsKt.selectTrackByMimePrefix(extractor, "video/");
            if (trackIndex == -1) {
                Log.d("D", "missing video track in src video");
                return;
            }
            MediaFormat format = extractor.getTrackFormat(trackIndex);
            EglCore eglCore = new EglCore(decoder.outputSurface);
            // The renderer's GL objects are made in the context, which is then let go for the codec thread.
            eglCore.makeCurrent();
            decoder.renderer = new ExternalTextureRenderer(decoder.context, decoder.videoSize, false);
            eglCore.unmakeCurrent();
            decoder.eglCore = eglCore;
            MediaCodec codec = decoder.createCodec(format, decoder.renderer.surface);
            // No codec yet, so this only sets the seeking state that the first callbacks run in.
            decoder.seekTo(decoder.seekPositionUs);
            decoder.codec = codec;
            codec.start();
        } catch (Exception e) {
            Log.e("D", "error while preparing videoPlayer", e);
        }
    }
}
