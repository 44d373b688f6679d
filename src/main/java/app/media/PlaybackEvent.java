package app.media;

/**
 * A playback command queued on SyncedMediaPlayer; its dispatch goes by ordinal (play, pause, seek).
 */
public enum PlaybackEvent {
    PLAY,
    PAUSE,
    SEEK
}
