/*
 * Handles the transcript response. It logs how long the request took since transcribeStartTime,
 * then either marks the session CANCELLED or builds the RawTranscript, marks the session COMPLETED
 * and passes the transcript to the listener. The session's current progress stage carries over
 * into the new state.
 */
package results;

import org.json.JSONObject;

import analytics.GaTrackingKt;
import analytics.TimingCategory;
import app.server.upload.TranscribingState;
import app.server.upload.TranscribingStatus;
import app.server.upload.TranscriptionSession;
import app.talrano.ServerTranscript;
import com.android.volley.Response;
import com.valnotix.vrew.android.model.RawTranscript;

/**
 * Takes the finished transcript (the ServerTranscript JSON), builds the RawTranscript over the audio's
 * duration and hands it to the session's listener.
 */
public final class TranscriptResponseHandler implements Response.Listener<JSONObject> {
    public final TranscriptionSession session;
    public final long durationUs;

    public TranscriptResponseHandler(TranscriptionSession session, int id, long durationUs) {
        this.session = session;
        this.durationUs = durationUs;
    }

    @Override
    public final void onResponse(JSONObject response) {
        GaTrackingKt.logTiming(session.activity, TimingCategory.transcribingRequestTranscript,
                System.currentTimeMillis() - session.transcribeStartTime);
        // A cancel made while the request was out wins: the response is dropped and no transcript
        // is built.
        if (session.cancelled) {
            session.updateState(new TranscribingState(TranscribingStatus.CANCELLED, session.state.progressStage, null, null, 12));
            return;
        }
        // durationUs / 1000 gives milliseconds, truncating, e.g. 95,500,400 µs becomes 95,500 ms.
        RawTranscript transcript = new RawTranscript(session.context, new ServerTranscript(response), durationUs / 1000);
        // The state turns COMPLETED before the listener receives the transcript.
        session.updateState(new TranscribingState(TranscribingStatus.COMPLETED, session.state.progressStage, null, null, 12));
        // With no listener set, the transcript is dropped after the state change.
        if (session.listener != null) {
            session.listener.onTranscript(transcript);
        }
    }
}
