/*
 * Routes the export's audio encoder events into VideoExporter. Each free input index is queued in
 * encoderInputIndices before transferAudioFrame tries to pair it with a decoded buffer, and each
 * encoded output goes to writeAudioSample. Once cancelled is set, buffer callbacks return without
 * touching the exporter. Errors are logged and passed to onCodecError.
 */
package app.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

/**
 * The export's audio encoder: free inputs take decoded PCM (transferAudioFrame), outputs go to the
 * muxer, and its output format lets the muxer start.
 */
public final class AudioEncoderCallback extends MediaCodec.Callback {
    public final VideoExporter exporter;

    public AudioEncoderCallback(VideoExporter exporter) {
        this.exporter = exporter;
    }

    @Override
    public final void onInputBufferAvailable(MediaCodec codec, int index) {
        if (exporter.cancelled) {
            return;
        }
        exporter.encoderInputIndices.add(index);
        VideoExporter.transferAudioFrame(exporter);
    }

    @Override
    public final void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        if (exporter.cancelled) {
            return;
        }
        exporter.writeAudioSample(index, info);
    }

    @Override
    public final void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        Log.d("g", "audio encoder: output format changed: " + format);
        // The format is stored before tryStartMuxer is called, so the exporter already holds it
        // when it tries to start.
        exporter.audioTrackFormat = format;
        VideoExporter.tryStartMuxer(exporter);
    }

    @Override
    public final void onError(MediaCodec codec, MediaCodec.CodecException exception) {
        Log.e("g", "audio encoder error", exception);
        exporter.onCodecError(exception);
    }
}
