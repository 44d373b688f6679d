package app.media;

/**
 * Told by VideoDecoder when its first frame is drawn and when a queued event is done on the video side.
 */
public interface DecoderEventListener {
    void finishInVideoPlayer(PlaybackEvent type);

    void setUpCompleteInVideoPlayer();
}
