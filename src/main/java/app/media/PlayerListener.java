package app.media;

/**
 * Told by the audio side (AudioTask, TimedPlayerTask) when it is prepared and when a queued event is
 * done there.
 */
public interface PlayerListener {
    void finishInAudioPlayer(PlaybackEvent type);

    void setUpCompleteInAudioPlayer();
}
