/*
 * Keeps a video decoder and an audio controller in step by running playback commands one at a time
 * from a shared EventQueue. queueEvent appends a command, and dequeueNextEvent starts the head
 * command only while it is in WAIT. Starting a command posts a task to each player's handler, or
 * reports that side finished at once when it has no handler. Each player reports back through the
 * finishIn callbacks, which launch jobs on the main dispatcher to advance or remove the head and
 * start the next command. The setup-complete callbacks also try to start the head.
 */
package app.media;

import app.tasks.SurfaceChangeTask;

import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import androidx.fragment.app.FragmentActivity;

import java.util.LinkedList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class SyncedMediaPlayer implements DecoderEventListener, PlayerListener {
    public static final int PLAYER_LOG_ID = 0;
    /**
     * Receives startProgressUpdates when a play command starts, and is also handed to the video
     * decoder.
     */
    public final PlaybackListener callback;
    /**
     * Public and left for callers to set; a play command posts work to the players only while it
     * is non-null.
     */
    public Surface surface;
    public final VideoDecoder videoPlayer;
    public final AudioPlayerController audioPlayer;
    /**
     * Commands in arrival order; the head is the command that is running or about to run.
     */
    public final EventQueue eventQueue;

    public SyncedMediaPlayer(FragmentActivity context, PlaybackListener callback, Uri mediaUri) {
        this.callback = callback;
        this.videoPlayer = new VideoDecoder(context, mediaUri, callback, this);
        this.audioPlayer = new AudioPlayerController(context, mediaUri, this);
        EventQueue queue = new EventQueue();
        queue.events = new LinkedList<>();
        this.eventQueue = queue;
    }

    /**
     * Prefixes each line with the calling thread, e.g. "[main] dequeue Event ...", which shows
     * where queue work ran.
     */
    public static void log(String message) {
        String threadName = Thread.currentThread().getName();
        Log.d("u", "[" + threadName + "] " + message);
    }

    /**
     * Each player callback only builds a job; the queue work happens in that job's invokeSuspend.
     */
    @Override
    public void finishInVideoPlayer(PlaybackEvent type) {
        // The job runs on the main dispatcher rather than the caller's thread, and it carries the
        // type so that a completion for a different command can be ignored.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new FinishInVideoPlayerJob(type, null));
    }

    @Override
    public void setUpCompleteInVideoPlayer() {
        // Setup completion only tries to start the head command and changes no state of its own.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SetUpCompleteInVideoPlayerJob(null));
    }

    @Override
    public void setUpCompleteInAudioPlayer() {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SetUpCompleteInAudioPlayerJob(null));
    }

    @Override
    public void finishInAudioPlayer(PlaybackEvent type) {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new FinishInAudioPlayerJob(type, null));
    }

    /**
     * Starts the head command only if it is still WAIT; a head in any other state means a command
     * is running, so the call returns and later commands wait. On an empty list getFirst throws,
     * and the catch treats that as nothing to do.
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
        // Marking the head before posting keeps a second call, for instance from a setup-complete
        // job, from starting it twice.
        event.state = PlayerEventState.IN_PROGRESS;

        // Branches on the type ordinal: 0 is the branch that falls back to PLAY, 1 to PAUSE and 2
        // to SEEK; any other ordinal leaves the head in progress with nothing posted.
        eventType = event.type.ordinal();

        if (eventType == 0) {
            // Without a surface nothing is posted and both sides finish at once, so the queue goes on.
            Surface surface = this.surface;
            if (surface != null) {
                // The video task receives the current clock from getPlaybackPositionUs as its
                // start position.
                long positionUs = getPlaybackPositionUs();
                Handler videoHandler = videoPlayer.codecHandler;
                if (videoHandler != null) {
                    // A missing handler reports this side finished right away, so the head can
                    // still complete once the other side reports.
                    videoHandler.post(new TimedPlayerTask(videoPlayer, 0, positionUs));
                } else {
                    videoPlayer.eventListener.finishInVideoPlayer(PlaybackEvent.PLAY);
                }
                Handler audioHandler = audioPlayer.handler;
                if (audioHandler != null) {
                    audioHandler.post(new AudioTask(audioPlayer, 3));
                } else {
                    audioPlayer.listener.finishInAudioPlayer(PlaybackEvent.PLAY);
                }
                callback.startProgressUpdates();
            } else {
                finishInVideoPlayer(PlaybackEvent.PLAY);
                finishInAudioPlayer(PlaybackEvent.PLAY);
            }
        } else if (eventType == 1) {
            Handler audioHandler = audioPlayer.handler;
            if (audioHandler != null) {
                // Pause posts to audio first, then to video; each side reports PAUSE through its
                // own finish callback.
                audioHandler.post(new AudioTask(audioPlayer, 0));
            } else {
                audioPlayer.listener.finishInAudioPlayer(PlaybackEvent.PAUSE);
            }
            Handler videoHandler = videoPlayer.codecHandler;
            if (videoHandler != null) {
                videoHandler.post(new VideoTask(videoPlayer, 1));
            } else {
                videoPlayer.eventListener.finishInVideoPlayer(PlaybackEvent.PAUSE);
            }
        } else if (eventType == 2) {
            long timeMs = event.time;
            log("seekTo " + timeMs + " ms");
            // Seek times arrive in milliseconds and the tasks take microseconds, so 2500 ms
            // becomes 2,500,000 µs.
            long timeUs = timeMs * 1000L;
            Handler videoHandler = videoPlayer.codecHandler;
            if (videoHandler != null) {
                videoHandler.post(new TimedPlayerTask(videoPlayer, 1, timeUs));
            } else {
                videoPlayer.eventListener.finishInVideoPlayer(PlaybackEvent.SEEK);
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
     * otherwise from the last frame the video drew.
     */
    public final long getPlaybackPositionUs() {
        AudioTrack audioTrack = audioPlayer.audioTrack;
        Long currentUsBase = null;

        if (audioTrack != null) {
            long playbackHeadPosition = audioTrack.getPlaybackHeadPosition();
            // Head position in frames divided by sampleRate gives seconds: 96,000 frames at 48,000
            // Hz is 2.0 s, or 2,000,000 µs.
            long offsetUs = (long) ((((double) playbackHeadPosition) / ((double) audioPlayer.sampleRate)) * 1000000.0d);
            Long baseTimestampUs = audioPlayer.baseTimestampUs;
            // A non-null baseTimestampUs is returned by itself and the head offset is dropped;
            // otherwise the offset is added to baseOffsetUs.
            if (baseTimestampUs != null) {
                currentUsBase = baseTimestampUs;
            } else {
                currentUsBase = (audioPlayer.baseOffsetUs + offsetUs);
            }
        }

        if (currentUsBase == null) {
            currentUsBase = videoPlayer.lastPresentationUs;
        }

        return currentUsBase;
    }

    @Override
    public final void finalize() {
        log("finalize!");
    }

    /**
     * Accepted only once videoPlayer.readyNotified and audioPlayer.readyNotified are both true; earlier calls
     * are logged and dropped. For seeks, time is in milliseconds.
     */
    public final void queueEvent(PlaybackEvent type, long time) {
        if (videoPlayer.readyNotified && audioPlayer.readyNotified) {
            EventQueue queue = this.eventQueue;
            // A SEEK still in WAIT at the tail is replaced by the new SEEK, so only the latest
            // target runs: seeks to 1000 ms and then 3000 ms, queued behind a running command,
            // leave one SEEK to 3000 ms.
            boolean redundantSeek = false;
            PlayerEvent last = null;
            try {
                // getLast throws on an empty list; the catch leaves last null, so nothing is
                // replaced.
                last = queue.events.getLast();
            } catch (Throwable ignored) {
                // empty queue: no previous event
            }
            if (last != null) {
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
            // After appending, dequeueNextEvent starts this command only if it is now the head and
            // still in WAIT.
            queue.events.add(new PlayerEvent(type, time, System.currentTimeMillis()));
            log(String.valueOf(queue.events));
            dequeueNextEvent();
        } else {
            Log.d("u", "queueEvent failed: " + type + "(time: " + time + ") videoPlayer: " + videoPlayer.readyNotified + ", audioPlayer: " + audioPlayer.readyNotified);
        }
    }

    /**
     * Posts the audio and video release tasks. An exception while posting is logged, not rethrown.
     */
    public final void release() {
        Exception cause = null;
        try {
            Handler audioHandler = this.audioPlayer.handler;
            // Only a player with a non-null handler gets a release task.
            if (audioHandler != null) { audioHandler.post(new AudioTask(this.audioPlayer, 1)); }
            Handler videoHandler = this.videoPlayer.codecHandler;
            if (videoHandler != null) { videoHandler.post(new SurfaceChangeTask(1, this.videoPlayer, true)); }

        } catch (Exception error) {
            Log.e("u", "error while releasing", error);
            cause = error;
        }
        if (cause != null) {
            cause.printStackTrace();
        }
    }

    /**
     * Coroutine body for an audio completion; it has no suspension points, so invokeSuspend runs
     * in one step on the main dispatcher.
     */
    private final class FinishInAudioPlayerJob extends SuspendLambda implements Function2<Object, Object, Object> {
        final PlaybackEvent type;

        public FinishInAudioPlayerJob(PlaybackEvent type, Continuation<?> completion) {
            super(2, (Continuation) completion);
            this.type = type;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            // Makes a fresh job bound to the given completion that carries the same type, so each
            // launch runs its own instance.
            return (Continuation<Unit>) (Continuation) new FinishInAudioPlayerJob(this.type, completion);
        }

        @Override
        public final Object invoke(Object scope, Object completion) {
            // Builds a job through create and runs its body at once, with Unit as the resume
            // value.
            return ((FinishInAudioPlayerJob) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // Rethrows if the resume value holds a failure; on success the value is not used.
            ResultKt.throwOnFailure(result);

            // With the empty case handled here, the getFirst below cannot throw, so nextEvent is
            // non-null past this point.
            if (eventQueue.events.isEmpty()) {
                log("finishInAudioPlayer eventQueue is empty");
                return Unit.INSTANCE;
            }

            PlayerEvent nextEvent = null;
            try {
                nextEvent = eventQueue.events.getFirst();
            } catch (Throwable ignored) {
                // empty queue
            }

            // A completion whose type differs from the head's type is dropped, and the head's
            // state stays unchanged.
            if (type != nextEvent.type) {
                log("finishInAudioPlayer type mismatching");
                return Unit.INSTANCE;
            }
            log("finishInAudioPlayer " + nextEvent);

            // State ordinal 0 returns without change; ordinal 1 becomes FINISHED_AT_ONE_SIDE and
            // waits for the other side; ordinal 2 removes the head and starts the next command.
            int playerState = nextEvent.state.ordinal();

            if (playerState != 0) {
                if (playerState != 1) {
                    if (playerState == 2) {
                        // poll removes the head, and dequeueNextEvent then starts the new head if
                        // it is in WAIT.
                        eventQueue.events.poll();
                        dequeueNextEvent();
                    }
                } else {
                    nextEvent.state = PlayerEventState.FINISHED_AT_ONE_SIDE;
                }
            } else {
                return Unit.INSTANCE;
            }

            return Unit.INSTANCE;
        }
    }

    /**
     * Same steps as the audio job but logged under finishInVideoPlayer, so either side may be the
     * one that reports first.
     */
    private final class FinishInVideoPlayerJob extends SuspendLambda implements Function2<Object, Object, Object> {
        final PlaybackEvent type;

        public FinishInVideoPlayerJob(PlaybackEvent type, Continuation<?> completion) {
            super(2, (Continuation) completion);
            this.type = type;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new FinishInVideoPlayerJob(this.type, completion);
        }

        @Override
        public final Object invoke(Object scope, Object completion) {
            return ((FinishInVideoPlayerJob) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);

            if (eventQueue.events.isEmpty()) {
                log("finishInVideoPlayer eventQueue is empty");
                return Unit.INSTANCE;
            }

            PlayerEvent nextEvent = null;
            try {
                nextEvent = eventQueue.events.getFirst();
            } catch (Throwable ignored) {
                // empty queue
            }

            if (type != nextEvent.type) {
                log("finishInVideoPlayer type mismatching");
                return Unit.INSTANCE;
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
                return Unit.INSTANCE;
            }

            return Unit.INSTANCE;
        }
    }

    /**
     * Runs on the main dispatcher and only retries starting the head command.
     */
    private final class SetUpCompleteInAudioPlayerJob extends SuspendLambda implements Function2<Object, Object, Object> {
        public SetUpCompleteInAudioPlayerJob(Continuation<?> completion) {
            super(2, (Continuation) completion);
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new SetUpCompleteInAudioPlayerJob(completion);
        }

        @Override
        public final Object invoke(Object scope, Object completion) {
            return ((SetUpCompleteInAudioPlayerJob) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);

            dequeueNextEvent();
            return Unit.INSTANCE;
        }
    }

    /**
     * Same as the audio setup job: either player's readiness triggers an attempt to start the
     * head.
     */
    private final class SetUpCompleteInVideoPlayerJob extends SuspendLambda implements Function2<Object, Object, Object> {
        public SetUpCompleteInVideoPlayerJob(Continuation<?> completion) {
            super(2, (Continuation) completion);
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new SetUpCompleteInVideoPlayerJob(completion);
        }

        @Override
        public final Object invoke(Object scope, Object completion) {
            return ((SetUpCompleteInVideoPlayerJob) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);

            dequeueNextEvent();
            return Unit.INSTANCE;
        }
    }
}
