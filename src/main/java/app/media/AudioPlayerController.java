package app.media;

import app.talrano.Transcript;
import app.talrano.Word;
import app.talrano.WordPosition;

import android.content.Context;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The audio side of SyncedMediaPlayer: decodes the Uri's audio track into an AudioTrack, playing
 * only the spans of the transcript's words joined end to end, as VideoDecoder does. Commands
 * (AudioTask, TimedPlayerTask) and codec callbacks run on handler's thread; AudioTask 2 prepares on
 * thread. The AudioTrack's clock is the player's position.
 */
public final class AudioPlayerController {
    public final Context context;
    public final Uri uri;
    public final PlayerListener listener;
    public HandlerThread handlerThread;
    public Handler handler;
    public Thread thread;
    public MediaExtractor extractor;
    public MediaCodec codec;
    public AudioTrack audioTrack;
    public int sampleRate;
    // Codec buffers wait in pendingInputs/pendingOutputs while paused, so nothing is written before play.
    public volatile boolean paused = true;
    public boolean released;
    public volatile boolean readyNotified;
    public Transcript timeline;
    public WordPosition position = new WordPosition(0, 0);
    public boolean seekPending = true;
    public Long seekOverrideUs;
    public long seekPositionUs;
    public long loopOffsetUs;
    public long lastPresentationUs = -1L;
    public long startTimeUs;
    public long endTimeUs;
    // While set (a seek not yet played), the position reads as this time.
    public volatile Long baseTimestampUs;
    public volatile long baseOffsetUs;
    public final FrameQueue pendingInputs = new FrameQueue();
    public final FrameQueue pendingOutputs = new FrameQueue();

    public AudioPlayerController(FragmentActivity context, Uri uri, PlayerListener listener) {
        this.context = context;
        this.uri = uri;
        this.listener = listener;
        handlerThread = new HandlerThread("AudioPlayerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        thread = new Thread(new AudioTask(this, 2), "AudioPlayer");
        thread.start();
    }

    public static void log(String message) {
        Log.d("c", "[" + Thread.currentThread().getName() + "] " + message);
    }

    public final MediaCodec createCodec(MediaFormat format) throws IOException {
        MediaCodec decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        decoder.setCallback(new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                if (paused) {
                    pendingInputs.frames.add(new PendingBuffer(index, null));
                } else {
                    feedInputBuffer(codec, index);
                }
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                if (paused) {
                    pendingOutputs.frames.add(new PendingBuffer(index, info));
                } else {
                    renderOutputBuffer(codec, index, info);
                }
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException exception) {
                Log.e("c", "audio decoder error", exception);
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                log("audio decoder: output format changed: " + format);
            }
        }, handler);
        decoder.configure(format, null, null, 0);
        return decoder;
    }

    /**
     * Fills one input buffer with the next sample of the current word's span, moving on to the next
     * word when the span is used up. A pending seek (seekOverrideUs) starts inside its word and
     * moves the clock base to it. After the last word the buffer stays unqueued.
     */
    public final void feedInputBuffer(MediaCodec codec, int index) {
        ByteBuffer inputBuffer = codec.getInputBuffer(index);
        while (true) {
            if (seekPending) {
                Word word = timeline != null ? timeline.getWordAt(position) : null;
                long wordStartUs = word != null ? word.startMillis : 0L;
                Long spanStartMs = timeline != null ? timeline.getStartTimeAt(position) : null;
                startTimeUs = seekOverrideUs != null ? wordStartUs + seekOverrideUs - (spanStartMs != null ? spanStartMs : 0L) * 1000L : wordStartUs;
                endTimeUs = word != null ? word.endMillis : Long.MAX_VALUE;
                WordPosition previous = timeline != null ? timeline.previousPosition(position) : null;
                // A word that starts where the previous one ended is read on without seeking.
                if (seekOverrideUs != null || previous == null || timeline.getWordAt(previous).endMillis != startTimeUs) {
                    extractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                }
                seekPending = false;
                if (seekOverrideUs != null) {
                    baseOffsetUs = seekPositionUs;
                    baseTimestampUs = null;
                    seekOverrideUs = null;
                }
            }
            int size = extractor.readSampleData(inputBuffer, 0);
            long sampleTimeUs = extractor.getSampleTime();
            if (size >= 0 && sampleTimeUs < endTimeUs) {
                codec.queueInputBuffer(index, 0, size, loopOffsetUs + sampleTimeUs - startTimeUs, extractor.getSampleFlags());
                extractor.advance();
                return;
            }
            WordPosition next = timeline != null ? timeline.nextPosition(position) : null;
            if (next == null) {
                log("audio extractor: EOS");
                return;
            }
            position = next;
            loopOffsetUs += endTimeUs - startTimeUs;
            seekPending = true;
        }
    }

    /**
     * Writes one decoded PCM buffer to the AudioTrack, blocking while the track is full. Samples not
     * newer than the last written one (before a seek target, or read again at a word start) are
     * dropped.
     */
    public final void renderOutputBuffer(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        if ((info.flags & 2) == 0 && info.size > 0 && info.presentationTimeUs > lastPresentationUs) {
            ByteBuffer buffer = codec.getOutputBuffer(index);
            byte[] pcm = new byte[info.size];
            buffer.position(info.offset);
            buffer.get(pcm);
            audioTrack.write(pcm, 0, pcm.length);
            lastPresentationUs = info.presentationTimeUs;
        }
        codec.releaseOutputBuffer(index, false);
    }
}
