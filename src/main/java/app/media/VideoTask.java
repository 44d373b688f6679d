package app.media;

/**
 * Pauses a VideoDecoder on its handler (task 1, the only one the player posts): later codec buffers
 * wait in its queues until TimedPlayerTask plays it.
 */
public final class VideoTask implements Runnable {
    public final VideoDecoder decoder;
    public final int taskId;

    public VideoTask(VideoDecoder decoder, int taskId) {
        this.decoder = decoder;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        decoder.paused = true;
        decoder.eventListener.finishInVideoPlayer(PlaybackEvent.PAUSE);
    }
}
