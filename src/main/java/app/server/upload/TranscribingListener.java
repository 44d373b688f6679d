/*
 * Observer that a TranscriptionSession notifies with progress in whole percent, each updateState
 * change, and the transcript.
 */
package app.server.upload;

import com.valnotix.vrew.android.model.RawTranscript;

public interface TranscribingListener {
    void onProgress(int progress);

    void onTranscript(RawTranscript transcript);

    void onStateChanged(TranscribingState state);
}
