package app.media;

/**
 * Where a queued PlayerEvent stands; the finish jobs of SyncedMediaPlayer go by ordinal.
 */
public enum PlayerEventState {
    WAIT,
    IN_PROGRESS,
    FINISHED_AT_ONE_SIDE
}
