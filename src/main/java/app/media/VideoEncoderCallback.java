package app.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

/**
 * The export's video encoder, fed through its input surface: outputs go to the muxer, and its
 * output format lets the muxer start.
 */
public final class VideoEncoderCallback extends MediaCodec.Callback {
    public final VideoExporter exporter;

    public VideoEncoderCallback(VideoExporter exporter) {
        this.exporter = exporter;
    }

    @Override
    public final void onInputBufferAvailable(MediaCodec codec, int index) {
        // Frames arrive through the input surface, not through input buffers.
    }

    @Override
    public final void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        if (exporter.cancelled) {
            return;
        }
        exporter.writeVideoSample(index, info);
    }

    @Override
    public final void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        Log.d("g", "video encoder: output format changed: " + format);
        exporter.videoTrackFormat = format;
        VideoExporter.tryStartMuxer(exporter);
    }

    @Override
    public final void onError(MediaCodec codec, MediaCodec.CodecException exception) {
        Log.e("g", "video encoder error", exception);
        exporter.onCodecError(exception);
    }
}
