package app.media;

import I0.J_2;

import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import b4.X_2;

import java.util.LinkedList;

/**
 * Keeps video and audio in step by running playback commands one at a time from a FIFO queue. The
 * head event is removed only by a finish callback.
 */
public final class SyncedMediaPlayer implements DecoderEventListener, PlayerListener {
    public static final int PLAYER_LOG_ID = 0;
    public final PlaybackListener callback;
    public Surface surface;
    public final VideoDecoder videoPlayer;
    public final AudioPlayerController audioPlayer;
    public final EventQueue eventQueue;

    public SyncedMediaPlayer(androidx.fragment.app.i_2 context, PlaybackListener callback, Uri mediaUri) {
        this.callback = callback;
        this.videoPlayer = new VideoDecoder(context, mediaUri, callback, this);
        this.audioPlayer = new AudioPlayerController(context, mediaUri, this);
        EventQueue queue = new EventQueue();
        queue.events = new LinkedList<>();
        this.eventQueue = queue;
    }

    public static void log(String message) {
        String threadName = Thread.currentThread().getName();
        Log.d("u", "[" + threadName + "] " + message);
    }

    /**
     * Each player callback only builds a job; the queue work happens in that job's p method.
     */
    @Override
    public void finishInVideoPlayer(PlaybackEvent type) {
        L3.f_2.q(X_2.c, g4.p_2.a, new FinishInVideoPlayerJob(type, null), 2);
    }

    @Override
    public void setUpCompleteInVideoPlayer() {
        L3.f_2.q(X_2.c, g4.p_2.a, new SetUpCompleteInVideoPlayerJob(null), 2);
    }

    @Override
    public void setUpCompleteInAudioPlayer() {
        L3.f_2.q(X_2.c, g4.p_2.a, new SetUpCompleteInAudioPlayerJob(null), 2);
    }

    @Override
    public void finishInAudioPlayer(PlaybackEvent type) {
        L3.f_2.q(X_2.c, g4.p_2.a, new FinishInAudioPlayerJob(type, null), 2);
    }

    /**
     * Starts the head event if it is still waiting. An in-progress head blocks everything behind
     * it, so events run strictly in order. An empty queue returns quietly.
     */
    public final void dequeueNextEvent() {
        EventQueue queue = eventQueue;
        PlayerEvent event = null;
        try {
            event = queue.events.getFirst();
        } catch (Throwable ignored) {
            // empty queue: nothing to dequeue
        }
        if (event == null) return;
        int eventType;
        log("dequeue Event " + event);
        if (event.state != PlayerEventState.WAIT) return;
        event.state = PlayerEventState.IN_PROGRESS;

        // Dispatch goes by PlaybackEvent ordinal: 0 is handled as play, 1 as pause and 2 as seek.
        // Reordering the enum constants changes which branch runs.
        eventType = event.type.ordinal();

        if (eventType == 0) {
            // Without a surface nothing is posted and onPlay is not called.
            Surface surface = this.surface;
            if (surface != null) {
                // Video resumes from the audio clock position so both sides start at the same
                // point.
                long positionUs = getPlaybackPositionUs();
                Handler videoHandler = videoPlayer.handler;
                if (videoHandler != null) {
                    videoHandler.post(new TimedPlayerTask(videoPlayer, 0, positionUs));
                } else {
                    // A player with no handler reports completion at once, so the queue does not
                    // stall on it.
                    videoPlayer.listener.finishInVideoPlayer(PlaybackEvent.PLAY);
                }
                Handler audioHandler = audioPlayer.handler;
                if (audioHandler != null) {
                    audioHandler.post(new AudioTask(audioPlayer, 3));
                } else {
                    audioPlayer.listener.finishInAudioPlayer(PlaybackEvent.PLAY);
                }
                callback.onPlay();
            }
        } else if (eventType == 1) {
            Handler audioHandler = audioPlayer.handler;
            if (audioHandler != null) {
                audioHandler.post(new AudioTask(audioPlayer, 0));
            } else {
                audioPlayer.listener.finishInAudioPlayer(PlaybackEvent.PAUSE);
            }
            Handler videoHandler = videoPlayer.handler;
            if (videoHandler != null) {
                videoHandler.post(new VideoTask(videoPlayer, 1));
            } else {
                videoPlayer.listener.finishInVideoPlayer(PlaybackEvent.PAUSE);
            }
        } else if (eventType == 2) {
            long timeMs = event.time;
            log("seekTo " + timeMs + " ms");
            // 1500 ms becomes 1,500,000 µs, the unit both players take.
            long timeUs = timeMs * 1000L;
            Handler videoHandler = videoPlayer.handler;
            if (videoHandler != null) {
                videoHandler.post(new TimedPlayerTask(videoPlayer, 1, timeUs));
            } else {
                videoPlayer.listener.finishInVideoPlayer(PlaybackEvent.SEEK);
            }
            Handler audioHandler = audioPlayer.handler;
            if (audioHandler != null) {
                audioHandler.post(new TimedPlayerTask(audioPlayer, 2, timeUs));
            } else {
                audioPlayer.listener.finishInAudioPlayer(PlaybackEvent.SEEK);
            }
        }
    }

    /**
     * Current position in microseconds. It comes from the audio clock when an AudioTrack exists,
     * otherwise from videoPlayer.durationUs.
     */
    public final long getPlaybackPositionUs() {
        AudioTrack audioTrack = audioPlayer.audioTrack;
        Long currentUsBase = null;

        if (audioTrack != null) {
            long playbackHeadPosition = audioTrack.getPlaybackHeadPosition();
            // Frames played divided by sample rate, in µs: 22050 frames at 44100 Hz give 500,000
            // µs. A zero sampleRate makes the quotient infinite or NaN, which the cast turns into
            // Long.MAX_VALUE or 0.
            long offsetUs = (long) ((((double) playbackHeadPosition) / ((double) audioPlayer.sampleRate)) * 1000000.0d);
            Long baseTimestampUs = audioPlayer.baseTimestampUs;
            // A set baseTimestampUs wins outright, and the head position is then ignored.
            if (baseTimestampUs != null) {
                currentUsBase = baseTimestampUs;
            } else {
                currentUsBase = (audioPlayer.baseOffsetUs + offsetUs);
            }
        }

        if (currentUsBase == null) {
            currentUsBase = videoPlayer.durationUs;
        }

        return currentUsBase;
    }

    @Override
    public final void finalize() {
        log("finalize!");
    }

    /**
     * Accepted only once videoPlayer.eosSent and audioPlayer.prepared are both true; earlier calls
     * are logged and dropped. For seeks, time is in milliseconds.
     */
    public final void queueEvent(PlaybackEvent type, long time) {
        if (videoPlayer.eosSent && audioPlayer.prepared) {
            EventQueue queue = this.eventQueue;
            boolean redundantSeek = false;
            PlayerEvent last = null;
            try {
                last = queue.events.getLast();
            } catch (Throwable ignored) {
                // empty queue: no previous event
            }
            if (last != null) {
                // A seek still waiting at the tail is replaced, so rapid seeks collapse to the
                // latest target. An in-progress seek is kept.
                if (last.type == PlaybackEvent.SEEK && last.state == PlayerEventState.WAIT && last.type == type) {
                    redundantSeek = true;
                }
            }
            if (redundantSeek) {
                log("redundant seek event " + last);
                try {
                    queue.events.removeLast();
                } catch (Throwable error) {
                    error.printStackTrace();
                }
            }
            // The wall-clock timestamp tells apart otherwise equal events.
            queue.events.add(new PlayerEvent(type, time, System.currentTimeMillis()));
            log(String.valueOf(queue.events));
            // The new event starts only if it is now the waiting head.
            dequeueNextEvent();
        } else {
            Log.d("u", "queueEvent failed: " + type + "(time: " + time + ") videoPlayer: " + videoPlayer.eosSent + ", audioPlayer: " + audioPlayer.prepared);
        }
    }

    /**
     * Posts only the audio release task. An exception while posting is logged, not rethrown.
     */
    public final void release() {
        Exception cause = null;
        try {
            Handler audioHandler = this.audioPlayer.handler;
            if (audioHandler != null) { audioHandler.post(new AudioTask(this.audioPlayer, 1)); }

        } catch (Exception error) {
            Log.e("u", "error while releasing", error);
            cause = error;
        }
        if (cause != null) {
            cause.printStackTrace();
        }
    }

    private final class FinishInAudioPlayerJob extends L3.j_2 implements R3.p_2 {
        final PlaybackEvent type;

        public FinishInAudioPlayerJob(PlaybackEvent type, J3.d_2<?> completion) {
            super(2, (J3.d_2) completion);
            this.type = type;
        }

        @Override
        public final J3.d_2<F3.h_2> m(Object value, J3.d_2<?> completion) {
            return (J3.d_2<F3.h_2>) (J3.d_2) new FinishInAudioPlayerJob(this.type, completion);
        }

        @Override
        public final Object h(Object scope, Object completion) {
            return ((FinishInAudioPlayerJob) (Object) m(scope, (J3.d_2) completion)).p(F3.h_2.a);
        }

        /**
         * Advances the head event for an audio finish of the matching type. A finish for any other
         * type is logged and ignored.
         */
        @Override
        public final Object p(Object result) {
            J_2.C0(result);

            if (eventQueue.events.isEmpty()) {
                log("finishInAudioPlayer eventQueue is empty");
                return F3.h_2.a;
            }

            PlayerEvent nextEvent = null;
            try {
                nextEvent = eventQueue.events.getFirst();
            } catch (Throwable ignored) {
                // empty queue
            }

            if (type != nextEvent.type) {
                log("finishInAudioPlayer type mismatching");
                return F3.h_2.a;
            }
            log("finishInAudioPlayer " + nextEvent);

            // Handling depends on PlayerEventState order: ordinal 0 is left alone, ordinal 1
            // becomes FINISHED_AT_ONE_SIDE, and ordinal 2 removes the head and starts the next
            // event. With IN_PROGRESS at ordinal 1, the first side to finish only marks the event
            // and the second removes it.
            int playerState = nextEvent.state.ordinal();

            if (playerState != 0) {
                if (playerState != 1) {
                    if (playerState == 2) {
                        eventQueue.events.poll();
                        dequeueNextEvent();
                    }
                } else {
                    nextEvent.state = PlayerEventState.FINISHED_AT_ONE_SIDE;
                }
            } else {
                return F3.h_2.a;
            }

            return F3.h_2.a;
        }
    }

    private final class FinishInVideoPlayerJob extends L3.j_2 implements R3.p_2 {
        final PlaybackEvent type;

        public FinishInVideoPlayerJob(PlaybackEvent type, J3.d_2<?> completion) {
            super(2, (J3.d_2) completion);
            this.type = type;
        }

        @Override
        public final J3.d_2<F3.h_2> m(Object value, J3.d_2<?> completion) {
            return (J3.d_2<F3.h_2>) (J3.d_2) new FinishInVideoPlayerJob(this.type, completion);
        }

        @Override
        public final Object h(Object scope, Object completion) {
            return ((FinishInVideoPlayerJob) (Object) m(scope, (J3.d_2) completion)).p(F3.h_2.a);
        }

        /**
         * Same rules as the audio finish job, applied to the video side.
         */
        @Override
        public final Object p(Object result) {
            J_2.C0(result);

            if (eventQueue.events.isEmpty()) {
                log("finishInVideoPlayer eventQueue is empty");
                return F3.h_2.a;
            }

            PlayerEvent nextEvent = null;
            try {
                nextEvent = eventQueue.events.getFirst();
            } catch (Throwable ignored) {
                // empty queue
            }

            if (type != nextEvent.type) {
                log("finishInVideoPlayer type mismatching");
                return F3.h_2.a;
            }
            log("finishInVideoPlayer " + nextEvent);

            int playerState = nextEvent.state.ordinal();

            if (playerState != 0) {
                if (playerState != 1) {
                    if (playerState == 2) {
                        eventQueue.events.poll();
                        dequeueNextEvent();
                    }
                } else {
                    nextEvent.state = PlayerEventState.FINISHED_AT_ONE_SIDE;
                }
            } else {
                return F3.h_2.a;
            }

            return F3.h_2.a;
        }
    }

    private final class SetUpCompleteInAudioPlayerJob extends L3.j_2 implements R3.p_2 {
        public SetUpCompleteInAudioPlayerJob(J3.d_2<?> completion) {
            super(2, (J3.d_2) completion);
        }

        @Override
        public final J3.d_2<F3.h_2> m(Object value, J3.d_2<?> completion) {
            return (J3.d_2<F3.h_2>) (J3.d_2) new SetUpCompleteInAudioPlayerJob(completion);
        }

        @Override
        public final Object h(Object scope, Object completion) {
            return ((SetUpCompleteInAudioPlayerJob) (Object) m(scope, (J3.d_2) completion)).p(F3.h_2.a);
        }

        /**
         * Setup finishing may unblock a head event that was still waiting.
         */
        @Override
        public final Object p(Object result) {
            J_2.C0(result);

            dequeueNextEvent();
            return F3.h_2.a;
        }
    }

    private final class SetUpCompleteInVideoPlayerJob extends L3.j_2 implements R3.p_2 {
        public SetUpCompleteInVideoPlayerJob(J3.d_2<?> completion) {
            super(2, (J3.d_2) completion);
        }

        @Override
        public final J3.d_2<F3.h_2> m(Object value, J3.d_2<?> completion) {
            return (J3.d_2<F3.h_2>) (J3.d_2) new SetUpCompleteInVideoPlayerJob(completion);
        }

        @Override
        public final Object h(Object scope, Object completion) {
            return ((SetUpCompleteInVideoPlayerJob) (Object) m(scope, (J3.d_2) completion)).p(F3.h_2.a);
        }

        /**
         * Setup finishing may unblock a head event that was still waiting.
         */
        @Override
        public final Object p(Object result) {
            J_2.C0(result);

            dequeueNextEvent();
            return F3.h_2.a;
        }
    }
}
