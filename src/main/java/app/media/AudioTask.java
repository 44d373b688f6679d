/*
 * Runs one of several player actions against the shared AudioPlayerController state, picked by
 * taskId: 0 pauses, 1 releases, 2 sets up and then blocks its thread, and any other value resumes
 * playback. Set-up opens the source, builds the decoder and AudioTrack, and reports ready once; it
 * then waits on the owner's monitor until the release task sets released and notifies. Resume
 * either performs the pending seek (seekOverrideUs) or drains the input and output buffers parked
 * while paused. Only released is guarded by the monitor; the other owner fields are read and
 * written without a lock.
 */
package app.media;

import app.caption.MediaUtilsKt;
import app.caption.TextUtilsKt;
import app.talrano.Transcript;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.HandlerThread;
import android.util.Log;

/**
 * taskId selects the action run() performs; owner holds the state every action reads and writes.
 */
public final class AudioTask implements Runnable {
    public final int taskId;
    public final AudioPlayerController owner;

    public AudioTask(AudioPlayerController owner, int taskId) {
        this.taskId = taskId;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Cases 0 to 2 each return, so any other taskId falls through to the resume code after the
        // switch.
        switch (taskId) {
            case 0: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.paused = true;
                AudioTrack audioTrack = owner.audioTrack;
                if (audioTrack != null) {
                    audioTrack.pause();
                }
                // PAUSE is reported even when no AudioTrack exists yet.
                owner.listener.finishInAudioPlayer(PlaybackEvent.PAUSE);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Setting released under the owner's monitor and notifying wakes the set-up task
                // (case 2), which waits on this monitor until the flag is true.
                synchronized (owner) {
                    owner.released = true;
                    owner.notifyAll();
                }
                AudioPlayerController.log("releasing audio extractor, decoder");
                // Only the first failure is kept and rethrown at the end; later failures are only
                // logged, and the steps after a failure still run.
                Exception error = null;
                try {
                    MediaExtractor extractor = owner.extractor;
                    if (extractor != null) {
                        extractor.release();
                    }
                } catch (Exception exception) {
                    error = exception;
                    Log.e("c", "error while releasing audioExtractor", exception);
                }
                try {
                    MediaCodec codec = owner.codec;
                    if (codec != null) {
                        codec.stop();
                    }
                } catch (Exception exception) {
                    Log.e("c", "error while releasing audioDecoder", exception);
                    if (error == null) {
                        error = exception;
                    }
                } finally {
                    // A codec that could not stop (not started, or in error) is still released.
                    MediaCodec codec = owner.codec;
                    if (codec != null) {
                        codec.release();
                    }
                }
                try {
                    AudioTrack audioTrack = owner.audioTrack;
                    if (audioTrack != null) {
                        audioTrack.stop();
                    }
                    if ((audioTrack = owner.audioTrack) != null) {
                        audioTrack.release();
                    }
                } catch (Exception exception) {
                    Log.e("c", "error while releasing audioTrack", exception);
                    if (error == null) {
                        error = exception;
                    }
                }
                // quitSafely lets messages already due be handled before the looper stops; the
                // interrupt breaks a blocking wait on the owner's thread.
                HandlerThread handlerThread = owner.handlerThread;
                if (handlerThread != null) {
                    handlerThread.quitSafely();
                }
                Thread thread = owner.thread;
                if (thread != null) {
                    thread.interrupt();
                }
                // The fields are cleared after the release calls, so a repeated release finds
                // nulls and calls nothing on the freed objects.
                owner.extractor = null;
                owner.codec = null;
                owner.audioTrack = null;
                owner.handlerThread = null;
                owner.thread = null;
                // Clearing readyNotified lets the next set-up report ready again.
                if (owner.readyNotified) {
                    owner.readyNotified = false;
                }
                // The first stored failure leaves run() unchanged, even a checked one.
                if (error != null) {
                    throw sneakyThrow(error);
                }
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                try {
                    MediaExtractor extractor = new MediaExtractor();
                    Uri uri = owner.uri;
                    // Kept before opening, so a source that cannot be opened is released too.
                    owner.extractor = extractor;
                    extractor.setDataSource(owner.context, uri, null);
                    // -1 means no track has a MIME type starting with "audio/"; ready is still
                    // reported, at most once.
                    int audioTrackIndex = MediaUtilsKt.selectTrackByMimePrefix(extractor, "audio/");
                    if (audioTrackIndex == -1) {
                        Log.d("c", "missing audio track in src video");
                        if (true != owner.readyNotified) {
                            owner.listener.setUpCompleteInAudioPlayer();
                            owner.readyNotified = true;
                        }
                    } else {
                        MediaExtractor mediaExtractor = owner.extractor;
                        Intrinsics.checkNotNull(mediaExtractor);
                        MediaFormat mediaFormat = mediaExtractor.getTrackFormat(audioTrackIndex);
                        Intrinsics.checkNotNullExpressionValue(mediaFormat, "getTrackFormat(...)");

                        int sampleRate;
                        try {
                            // getInteger throws when the key is absent, so the fallbacks are 44100
                            // Hz and 2 channels.
                            sampleRate = mediaFormat.getInteger("sample-rate");
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            sampleRate = 44100;
                        }

                        owner.sampleRate = sampleRate;

                        int channelCount;
                        try {
                            channelCount = mediaFormat.getInteger("channel-count");
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            channelCount = 2;
                        }

                        // One channel maps to mono; any other count, 6 included, maps to stereo.
                        int channelConfig = channelCount == 1 ? 4 : 12;

                        // 4 means CHANNEL_OUT_MONO
                        // 12 means CHANNEL_OUT_STEREO

                        AudioPlayerController.log("input audio format: " + mediaFormat + " " + sampleRate + " " + channelCount);

                        owner.codec = owner.createCodec(mediaFormat);
                        // Minimum buffer for 16-bit PCM (encoding 2) at this rate and layout, e.g.
                        // getMinBufferSize(48000, 4, 2) for a 48 kHz mono track.
                        int minBuf = AudioTrack.getMinBufferSize(sampleRate, channelConfig, 2);

                        // Stream type 3 is music, encoding 2 is 16-bit PCM, and mode 1 is
                        // streaming, where samples are pushed in by write calls.
                        owner.audioTrack = new AudioTrack(3, sampleRate, channelConfig, 2, minBuf, 1);

                        MediaCodec codec = owner.codec;

                        Intrinsics.checkNotNull(codec);

                        codec.start();

                        // Ready is reported only after the codec has started.
                        if (true != owner.readyNotified) {
                            owner.listener.setUpCompleteInAudioPlayer();
                            owner.readyNotified = true;
                        }

                        // The set-up thread blocks here until release sets released; an interrupt
                        // just repeats the check, so only the flag ends the wait.
                        synchronized (owner) {
                            while (!owner.released) {
                                try {
                                    TextUtilsKt.waitInterruptibly(owner);
                                } catch (InterruptedException interruptedException) {
                                }
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    // A source whose sound cannot be opened or decoded plays without it, as one
                    // with no audio track does: a codec made before the failure is let go, and
                    // ready is still reported once.
                    throwable.printStackTrace();
                    MediaCodec codec = owner.codec;
                    if (codec != null) {
                        codec.release();
                        owner.codec = null;
                    }
                    if (true != owner.readyNotified) {
                        owner.listener.setUpCompleteInAudioPlayer();
                        owner.readyNotified = true;
                    }
                }

                return;
            }
        }
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.paused = false;
        // A non-null seekOverrideUs turns this resume into a seek followed by play.
        Number seekOverrideUs = owner.seekOverrideUs;

        FrameQueue pendingInputs = owner.pendingInputs;
        FrameQueue pendingOutputs = owner.pendingOutputs;

        Unit result = null;
        if (seekOverrideUs != null) {
            long seekTo = seekOverrideUs.longValue();
            // Parked buffers and flushed data belong to the old position, so both queues are
            // cleared and the track and codec flushed before the new position is stored.
            pendingOutputs.clear();
            pendingInputs.clear();
            AudioTrack audioTrack = owner.audioTrack;
            if (audioTrack != null) {
                audioTrack.flush();
            }
            MediaCodec codec = owner.codec;
            if (codec != null) {
                codec.flush();
            }
            owner.seekPositionUs = seekTo;
            owner.seekPending = true;
            Transcript timeline = owner.timeline;
            if (timeline != null) {
                // The timeline is searched in milliseconds: a target of 5,000,000 us looks up
                // position 5000.
                owner.position = timeline.findWordPosition(seekTo / 1000L);
            }
            owner.loopOffsetUs = seekTo;
            // One below the target, so a frame stamped exactly at the target counts as new:
            // 5,000,000 gives 4,999,999.
            owner.lastPresentationUs = seekTo - 1L;
            if ((audioTrack = owner.audioTrack) != null) {
                audioTrack.play();
            }
            codec = owner.codec;
            if (codec != null) {
                // A MediaCodec in asynchronous mode must be started again after flush before it
                // hands out buffers.
                codec.start();
                // Setting result skips the drain below; with no codec, the drain runs, and its
                // queues were just cleared.
                result = Unit.INSTANCE;
            }
        }

        if (result == null) {
            AudioTrack audioTrack = owner.audioTrack;
            if (audioTrack != null) {
                audioTrack.play();
            }
            PendingBuffer frame;
            // Parked outputs are handled before parked inputs, through the same methods the codec
            // callbacks use; each iteration requires a non-null codec.
            while ((frame = pendingOutputs.frames.poll()) != null) {
                MediaCodec codec = owner.codec;
                Intrinsics.checkNotNull(codec);
                MediaCodec.BufferInfo info = frame.info;
                Intrinsics.checkNotNull(info);
                owner.renderOutputBuffer(codec, frame.index, info);
            }
            while ((frame = pendingInputs.frames.poll()) != null) {
                MediaCodec codec = owner.codec;
                Intrinsics.checkNotNull(codec);
                owner.feedInputBuffer(codec, frame.index);
            }
        }
        // PLAY is reported after either path.
        owner.listener.finishInAudioPlayer(PlaybackEvent.PLAY);
    }

    // rethrows a checked exception from run(), which cannot declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is and no throws clause
        // is needed; it never returns, and callers write throw to end their control flow.
        throw (T) thrown;
    }
}
