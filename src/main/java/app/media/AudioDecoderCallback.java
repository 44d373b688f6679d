package app.media;

import app.talrano.Transcript;
import app.talrano.Word;
import app.talrano.WordPosition;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * The export's audio decoder: fed the source's audio word by word, the words joined end to end as
 * the video's are (audioTimeOffset); its PCM goes to the audio encoder through transferAudioFrame.
 */
public final class AudioDecoderCallback extends MediaCodec.Callback {
    public final VideoExporter exporter;

    public AudioDecoderCallback(VideoExporter exporter) {
        this.exporter = exporter;
    }

    @Override
    public final void onInputBufferAvailable(MediaCodec codec, int index) {
        if (exporter.cancelled) {
            return;
        }
        ByteBuffer inputBuffer = codec.getInputBuffer(index);
        Transcript project = exporter.project;
        while (!exporter.audioInputDone) {
            Word word = project.getWordAt(exporter.audioSegment);
            // The extractor is placed at the word's start, unless the word continues
            // the previous one.
            if (exporter.audioNeedSeek) {
                WordPosition previous = project.previousPosition(exporter.audioSegment);
                if (previous == null || project.getWordAt(previous).endMillis != word.startMillis) {
                    exporter.audioExtractor.seekTo(word.startMillis, 0);
                }
                exporter.audioNeedSeek = false;
            }
            int sampleSize = exporter.audioExtractor.readSampleData(inputBuffer, 0);
            long sampleTime = exporter.audioExtractor.getSampleTime();
            if (sampleSize >= 0 && sampleTime < word.endMillis) {
                long adjustedTimeUs = exporter.audioTimeOffset + sampleTime - word.startMillis;
                codec.queueInputBuffer(index, 0, sampleSize, adjustedTimeUs, exporter.audioExtractor.getSampleFlags());
                exporter.audioExtractor.advance();
                return;
            }
            exporter.audioNeedSeek = true;
            WordPosition next = project.nextPosition(exporter.audioSegment);
            if (next == null) {
                Log.d("g", "audio extractor: EOS");
                codec.queueInputBuffer(index, 0, 0, 0L, 4);
                exporter.audioInputDone = true;
                return;
            }
            exporter.audioSegment = next;
            exporter.audioTimeOffset += word.endMillis - word.startMillis;
        }
    }

    /**
     * Queues the buffer for transferAudioFrame. Samples not newer than the last one (read again
     * after the seek to a word's start) are dropped; end of stream always passes.
     */
    @Override
    public final void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        if (exporter.cancelled) {
            return;
        }
        boolean endOfStream = (info.flags & 4) != 0;
        if (!endOfStream && (info.size == 0 || info.presentationTimeUs <= exporter.lastAudioPresentationTime)) {
            codec.releaseOutputBuffer(index, false);
            return;
        }
        if (!endOfStream) {
            exporter.lastAudioPresentationTime = info.presentationTimeUs;
        }
        exporter.decoderOutputIndices.add(index);
        exporter.decoderOutputInfos.add(info);
        VideoExporter.transferAudioFrame(exporter);
    }

    @Override
    public final void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        Log.d("g", "audio decoder: output format changed: " + format);
    }

    @Override
    public final void onError(MediaCodec codec, MediaCodec.CodecException exception) {
        Log.e("g", "audio decoder error", exception);
        exporter.onCodecError(exception);
    }
}
