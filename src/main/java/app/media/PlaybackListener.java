package app.media;

/**
 * The screen that shows playback (PlayerFragment): told when playing starts and when the video
 * reaches its end.
 */
public interface PlaybackListener {
    void startProgressUpdates();

    void onReachEnd();
}
