package app.media;

/**
 * A player command with a time in microseconds, posted to a player's handler: 0 plays the
 * VideoDecoder with its clock at that time, 1 seeks the VideoDecoder, 2 seeks the
 * AudioPlayerController.
 */
public final class TimedPlayerTask implements Runnable {
    public final Object player;
    public final int taskId;
    public final long timeUs;

    public TimedPlayerTask(Object player, int taskId, long timeUs) {
        this.player = player;
        this.taskId = taskId;
        this.timeUs = timeUs;
    }

    @Override
    public final void run() {
        if (taskId == 2) {
            AudioPlayerController audio = (AudioPlayerController) player;
            // The next play (AudioTask) flushes and restarts the decoder there; until then the
            // position reads as the target.
            audio.seekOverrideUs = timeUs;
            audio.baseTimestampUs = timeUs;
            audio.listener.finishInAudioPlayer(PlaybackEvent.SEEK);
            return;
        }
        VideoDecoder video = (VideoDecoder) player;
        if (taskId == 1) {
            // SEEK is reported when the first frame at the target is drawn.
            video.seekTo(timeUs);
            return;
        }
        // While the decoder is paused, codec buffers wait in the queues.
        video.paused = false;
        video.seekPositionUs = timeUs;
        video.playbackStarted = false;
        PendingBuffer frame;
        while ((frame = video.pendingOutputs.frames.poll()) != null) {
            video.renderOutputBuffer(video.codec, frame.index, frame.info);
        }
        while ((frame = video.pendingInputs.frames.poll()) != null) {
            video.feedInputBuffer(video.codec, frame.index);
        }
        video.eventListener.finishInVideoPlayer(PlaybackEvent.PLAY);
    }
}
