/*
 * Decodes the video track with an asynchronous MediaCodec whose callbacks run on a dedicated
 * HandlerThread, and draws each chosen frame through EGL. With a transcript timeline it plays word
 * spans one after another: at each span boundary it repositions the extractor and shifts
 * timestamps by loopOffsetUs, so output time runs on without gaps. While paused and not seeking,
 * buffer indexes the codec hands out are parked in pendingInputs and pendingOutputs for a later
 * drain. seekTo flushes and restarts the codec; the first frame drawn after it, or the end of
 * input, finishes the seek and reports set-up at most once. The callback thread shares these
 * fields without a lock; only outputEnded is set under the monitor.
 */
package app.media;

import app.caption.DecoderHandler;
import app.caption.MediaUtilsKt;
import app.talrano.Transcript;
import app.talrano.Word;
import app.talrano.WordPosition;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.opengl.EGL14;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.fragment.app.FragmentActivity;

import java.nio.ByteBuffer;

public final class VideoDecoder {
    public final Context context;
    public final Uri uri;
    public final PlaybackListener listener;
    public final DecoderEventListener eventListener;
    public final long durationUs;
    public Size videoSize = new Size(0, 0);
    public Surface outputSurface;
    public EglCore eglCore;
    public ExternalTextureRenderer renderer;
    public MediaExtractor extractor;
    public DecoderHandler codecHandler;
    public MediaCodec codec;
    public Transcript timeline;
    /**
     * True when the next input buffer must first reposition the extractor for the current word.
     */
    public boolean seekPending;
    public boolean thumbnailShown;
    public WordPosition position;
    public HandlerThread handlerThread;
    /**
     * Output timestamp at which the current span begins; each finished span adds its length.
     */
    public long loopOffsetUs;
    public long startTimeUs;
    public long endTimeUs;
    /**
     * Timestamp of the last frame drawn; frames at or below it are dropped.
     */
    public long lastPresentationUs;
    public boolean paused;
    public static final int INITIAL_INDEX = 0;
    public final FrameQueue pendingInputs;
    public final FrameQueue pendingOutputs;
    /**
     * Target of a pending jump; the next repositioning uses it and then clears it.
     */
    public Long seekOverrideUs;
    public long seekPositionUs;
    /**
     * Wall-clock base for frame pacing, set when the first frame reaches the timing code.
     */
    public long playbackStartMs;
    public boolean playbackStarted;
    public boolean outputEnded;
    public boolean readyNotified;
    /**
     * True from construction or seekTo until a frame is drawn or input ends; while true, buffers
     * are handled even when paused, and late frames are never skipped.
     */
    public boolean seeking;
    public Thread decoderThread;

    public VideoDecoder(FragmentActivity context, Uri uri, PlaybackListener listener, DecoderEventListener eventListener) {
        Intrinsics.checkNotNullParameter(listener, "callback");
        Intrinsics.checkNotNullParameter(eventListener, "eventCallback");
        this.context = context;
        this.uri = uri;
        this.listener = listener;
        this.eventListener = eventListener;
        this.durationUs = MediaUtilsKt.getDurationMicros(uri, context);
        this.videoSize = MediaUtilsKt.getVideoSize(context, uri);
        // seekPending and seeking start true, so the first input buffer repositions to the first
        // word and the first frame is drawn although paused is also true.
        this.seekPending = true;
        this.position = new WordPosition(0, 0);
        // -1 keeps a first frame stamped 0 from counting as obsolete.
        this.lastPresentationUs = -1L;
        this.paused = true;
        this.seeking = true;
        this.pendingInputs = new FrameQueue();
        this.pendingOutputs = new FrameQueue();
        StringBuilder sb = new StringBuilder();
        sb.append("updateSize ");
        sb.append(this.videoSize);
        log(sb.toString());
        Size size = this.videoSize;
        boolean sizeNotMultipleOf16 = (size.getWidth() % 16 != 0 || size.getHeight() % 16 != 0);
        // Only a warning is logged; decoding goes on.
        if (sizeNotMultipleOf16) {
            Log.w("D", "WARNING: width or height not multiple of 16");
        }
    }

    public static void log(String str) {
        Log.d("D", "[" + Thread.currentThread().getName() + "] " + str);
    }

    public final MediaCodec createCodec(MediaFormat mediaFormat, Surface surface) {
        // Each call starts a new thread for the codec callbacks and replaces the stored one.
        HandlerThread handlerThread = new HandlerThread("VideoDecoderThread");
        this.handlerThread = handlerThread;
        handlerThread.start();

        HandlerThread handlerThread2 = this.handlerThread;
        Intrinsics.checkNotNull(handlerThread2);
        Looper looper = handlerThread2.getLooper();

        DecoderHandler codecHandler = new DecoderHandler(looper);
        this.codecHandler = codecHandler;
        MediaCodec.Callback callback = new MediaCodec.Callback() {
            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                Intrinsics.checkNotNullParameter(codec, "codec");
                Intrinsics.checkNotNullParameter(format, "format");
                Log.d("D", "video decoder: output format changed: " + codec.getOutputFormat());
            }

            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                Intrinsics.checkNotNullParameter(codec, "codec");

                // When playing or seeking, the buffer is handled at once. Otherwise its index is
                // queued in pendingInputs for a later drain.
                if (!paused || seeking) {
                    try {
                        feedInputBuffer(codec, index);
                    } catch (Exception e) {
                        Log.e("D", "error while queueInputBuffer", e);
                    }
                    return;
                }

                FrameQueue frameQueue = pendingInputs;
                PendingBuffer pending = new PendingBuffer(index, null);
                frameQueue.frames.add(pending);
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException exception) {
                Intrinsics.checkNotNullParameter(codec, "codec");
                Intrinsics.checkNotNullParameter(exception, "exception");
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo bufferInfo) {
                Intrinsics.checkNotNullParameter(codec, "codec");
                Intrinsics.checkNotNullParameter(bufferInfo, "info");

                // Same rule as for inputs; parked outputs keep their BufferInfo so timing can be
                // judged when they are drained.
                if (!paused || seeking) {
                    try {
                        renderOutputBuffer(codec, index, bufferInfo);
                    } catch (Exception e) {
                        Log.e("D", "error while releaseOutputBuffer", e);
                    }
                    return;
                }

                FrameQueue frameQueue = pendingOutputs;
                PendingBuffer pending = new PendingBuffer(index, bufferInfo);
                frameQueue.frames.add(pending);
            }
        };

        String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
        DecoderHandler decHandler = this.codecHandler;
        Intrinsics.checkNotNull(decHandler);

        // The codec that configureAndWait leaves in decHandler.codec is configured here with the
        // given surface, so frames released with render set to true go there.
        decHandler.configureAndWait(mime, callback);

        MediaCodec mediaCodec = decHandler.codec;
        Intrinsics.checkNotNull(mediaCodec);

        mediaCodec.configure(mediaFormat, surface, null, 0);

        return mediaCodec;
    }

    /**
     * Fills one input buffer. Each pass tries the current word; when it is used up, the position
     * moves to the next word and the same buffer is tried again. The loop ends once a sample is
     * queued or no word is left.
     */
    public final void feedInputBuffer(MediaCodec codec, int index) {
        ByteBuffer inputBuffer = codec.getInputBuffer(index);
        Unit result;
        do {
            result = null;
            if (this.seekPending) {
                // if we need to seek
                long startTime = 0L;
                Transcript timeline = this.timeline;
                Word word = null;
                if (timeline != null) {
                    word = timeline.getWordAt(this.position);
                }
                if (word != null) {
                    startTime = word.startMillis;
                }
                // Start of the current word, or 0 with no timeline or word; with an override,
                // startTimeUs is shifted by how far the override lies past the span start scaled
                // by 1000.
                long wordStartUs = startTime;

                timeline = this.timeline;
                if (timeline != null) {
                    Long nullable = timeline.getStartTimeAt(this.position);
                    startTime = nullable == null ? 0L : nullable.longValue();
                }
                long spanStartUs = startTime * 1000L;

                Long nullable = this.seekOverrideUs;
                this.startTimeUs = nullable != null ? wordStartUs + nullable.longValue() - spanStartUs : wordStartUs;
                // Without a word the span runs to the file duration.
                this.endTimeUs = word != null ? word.endMillis : this.durationUs;

                nullable = null;
                if (this.timeline != null) {
                    WordPosition prevWordIndex = this.timeline.previousPosition(this.position);
                    if (prevWordIndex != null) {
                        nullable = this.timeline.getWordAt(prevWordIndex).endMillis;
                    }
                }
                Long previousEndMs = nullable;

                // no seek needed when the previous word ends exactly where this one starts
                if (!(this.seekOverrideUs == null && previousEndMs != null && previousEndMs.longValue() == this.startTimeUs)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("video extractor: set startTime ");
                    String formattedStartTime = MediaUtilsKt.formatDuration(this.startTimeUs);
                    sb.append(formattedStartTime);
                    String message = sb.toString();
                    log(message);

                    MediaExtractor extractor = this.extractor;
                    Intrinsics.checkNotNull(extractor);
                    long time = this.startTimeUs;
                    // Mode 0 is SEEK_TO_PREVIOUS_SYNC: reading restarts at the sync sample at or
                    // before the start, so decoding begins from a key frame.
                    extractor.seekTo(time, 0);
                }
                this.seekPending = false;

                boolean seekOverrideDefined = this.seekOverrideUs != null;
                if (seekOverrideDefined) {
                    // seekTo(null) only stores null, so the override applies to this one
                    // repositioning.
                    seekTo(null);
                }
            }

            MediaExtractor extractor = this.extractor;
            Intrinsics.checkNotNull(extractor);
            Intrinsics.checkNotNull(inputBuffer);
            int size = extractor.readSampleData(inputBuffer, 0);
            long presentationTimeUs = extractor.getSampleTime();

            // During a seek the end limit is ignored, so reading goes on past the span until a
            // frame is drawn.
            if (size >= 0 && (this.seeking || presentationTimeUs < this.endTimeUs)) {
                int flags = extractor.getSampleFlags();
                // Samples are re-based onto the output timeline: loopOffsetUs 3,000,000, sample
                // 5,200,000 and start 5,000,000 give 3,200,000.
                long timeStampUs = this.loopOffsetUs + presentationTimeUs - this.startTimeUs;
                codec.queueInputBuffer(index, 0, size, timeStampUs, flags);
                extractor.advance();
                return;
            }

            // the current word is used up: continue with the next one, if any
            this.seekPending = true;

            if (this.timeline != null) {
                WordPosition nextWordIndex = this.timeline.nextPosition(this.position);
                if (nextWordIndex != null) {
                    this.position = nextWordIndex;
                    long elapsed = this.endTimeUs - this.startTimeUs;
                    // A span from 2,000,000 to 3,500,000 adds 1,500,000, so the next word's
                    // samples follow straight on.
                    this.loopOffsetUs += elapsed;

                    result = Unit.INSTANCE;
                }
            }
        } while (result != null);

        // Reached only when no next word exists, or there is no timeline.
        log("video extractor: EOS");

        boolean isSeeking = this.seeking;
        // If reading ends during a seek, the seek is finished here. readyNotified keeps the set-up
        // report to at most one call.
        if (isSeeking) {
            this.seeking = false;

            boolean readyNotified = this.readyNotified;
            DecoderEventListener decoderEvent = this.eventListener;
            if (true != readyNotified) {
                decoderEvent.setUpCompleteInVideoPlayer();
                this.readyNotified = true;
            }
            decoderEvent.finishInVideoPlayer(PlaybackEvent.SEEK);
        }
        this.thumbnailShown = true;
        // thumbnailShown is set before the end is reported.
        this.listener.onReachEnd();
    }

    /**
     * Decides whether a decoded frame is shown, paces it against the wall clock, and draws it
     * through EGL; a seek ends at the first frame drawn.
     */
    public final void renderOutputBuffer(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        // 2 = BUFFER_FLAG_CODEC_CONFIG, 4 = BUFFER_FLAG_END_OF_STREAM
        int flags = info.flags;
        if ((flags & 2) != 0) {
            log("video decoder: codec config buffer");
            codec.releaseOutputBuffer(index, false);
            return;
        }
        if ((flags & 4) != 0) {
            log("video decoder: EOS");
            codec.releaseOutputBuffer(index, false);
            // Setting outputEnded under the monitor and notifying wakes any thread waiting on this
            // object.
            synchronized (this) {
                this.outputEnded = true;
                notifyAll();
                Unit unit = Unit.INSTANCE;
            }
            return;
        }

        // Frames at or before the last drawn one are dropped; seekTo sets the mark to target minus
        // one, so a frame exactly at the target is kept.
        boolean obsoleteSample = info.presentationTimeUs <= this.lastPresentationUs;
        if (!this.playbackStarted) {
            this.playbackStartMs = System.currentTimeMillis();
            this.playbackStarted = true;
        }

        long elapsedSinceStartMs = System.currentTimeMillis() - this.playbackStartMs;

        // delta time with start
        long currentTimeMs = info.presentationTimeUs / 1000L;
        // Frame 3,500,000, seekPositionUs 3,000,000 and 400 ms elapsed give 3500 - 3000 - 400 =
        // 100 ms still to wait.
        long deltaTimeMs = currentTimeMs - this.seekPositionUs / 1000L - elapsedSinceStartMs;

        boolean usableBuffer = true;
        if (info.size == 0) {
            usableBuffer = false;
        } else if (obsoleteSample) {
            usableBuffer = false;
        }

        // currentTimeMs is reused as the gap in milliseconds since the last drawn frame.
        currentTimeMs -= this.lastPresentationUs / 1000L;
        long negativeDelayLimit = -100L;
        long lastFrameGapMs = 66L;

        // A frame is skipped only when not seeking, more than 100 ms late, and under 66 ms after
        // the last drawn frame: delta -150 with a 30 ms gap drops it, but a 130 ms gap draws it,
        // so late playback still shows a frame about every 66 ms.
        boolean lateAndSkip = true;
        if (this.seeking) {
            lateAndSkip = false;
        } else if (deltaTimeMs >= negativeDelayLimit) {
            lateAndSkip = false;
        } else if (currentTimeMs >= lastFrameGapMs) {
            lateAndSkip = false;
        }

        boolean render = usableBuffer;
        if (!usableBuffer) {
            render = false;
        } else if (lateAndSkip) {
            render = false;
        } else {
            render = true;
        }

        // The buffer is returned in every case; render true sends it to the surface.
        codec.releaseOutputBuffer(index, render);

        if (!render) {
            return;
        }

        boolean delayIsPositive = deltaTimeMs > 0;
        // Early frames sleep on the callback thread until their time; late ones go on at once.
        if (delayIsPositive) {
            try {
                Thread.sleep(deltaTimeMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Updated only for drawn frames, so dropped frames do not move the obsolete mark.
        this.lastPresentationUs = info.presentationTimeUs;

        EglCore eglCore = this.eglCore;
        Intrinsics.checkNotNull(eglCore);
        eglCore.makeCurrent();

        ExternalTextureRenderer renderer = this.renderer;
        Intrinsics.checkNotNull(renderer);
        // The renderer wait comes before drawing, and eglSwapBuffers then presents the drawn image
        // on this EGL surface.
        renderer.awaitFrame();

        renderer.drawFrame();
        EGL14.eglSwapBuffers(eglCore.eglDisplay, eglCore.eglSurface);
        eglCore.release();

        boolean isSeeking = this.seeking;
        if (!isSeeking) {
            return;
        }

        // The first frame drawn after a seek ends it, reports set-up at most once, and reports
        // SEEK.
        this.seeking = false;

        boolean readyNotified = this.readyNotified;
        DecoderEventListener decoderEvent = this.eventListener;
        if (true != readyNotified) {
            decoderEvent.setUpCompleteInVideoPlayer();
            this.readyNotified = true;
        }

        decoderEvent.finishInVideoPlayer(PlaybackEvent.SEEK);
        return;
    }

    /**
     * A null argument only clears the override; the rest runs only for a real target.
     */
    public final void seekTo(Long timeUs) {
        this.seekOverrideUs = timeUs;
        if (timeUs != null) {
            long pos = timeUs.longValue();
            StringBuilder sb = new StringBuilder();
            sb.append("seekAndShowThumbnail ");
            sb.append(pos);
            log(sb.toString());
            this.seeking = true;
            // Parked buffers belong to the old position, so both queues are cleared and the codec
            // flushed before the new state is set.
            this.pendingOutputs.clear();
            this.pendingInputs.clear();
            MediaCodec codec = this.codec;
            if (codec != null) {
                codec.flush();
            }
            this.seekPositionUs = pos;
            this.seekPending = true;
            Transcript transcript = this.timeline;
            if (transcript != null) {
                // The timeline is searched in milliseconds: 7,000,000 us looks up 7000.
                this.position = transcript.findWordPosition(pos / 1000L);
            }
            this.loopOffsetUs = pos;
            this.lastPresentationUs = pos - 1L;
            if (codec != null) {
                // In asynchronous mode the codec must be started again after flush to hand out
                // buffers.
                codec.start();
            }
            boolean atOrPastEndTime;
            long timeUsLong;

            Transcript transcript2 = this.timeline;
            if (transcript2 != null) {
                timeUsLong = transcript2.totalDuration;
                // The timeline length is multiplied by 1000 to compare with pos: a totalDuration
                // of 60,000 gives 60,000,000, and a seek to that point or beyond counts as the
                // end.
                timeUsLong *= 1000L;
            } else {
                timeUsLong = this.durationUs;
            }

            if (pos >= timeUsLong) {
                atOrPastEndTime = true;
            } else {
                atOrPastEndTime = false;
            }
            this.thumbnailShown = atOrPastEndTime;
            // At or past the end, onReachEnd is reported at once.
            if (atOrPastEndTime) {
                this.listener.onReachEnd();
            }
        }
    }

    @Override
    public final void finalize() {
        // Only logs when the object is finalized; nothing is released here.
        log("finalize!");
    }
}
