/*
 * Callback passed to TranscribingPoller as onResult, invoked with (success, error message,
 * cancelled). Every call first clears the session's polling deadline. It then marks the session
 * CANCELLED or FAILED at its current stage, or moves it to RETRIEVE_TRANSCRIPT and GETs
 * /result/{guid}/transcript. The transcript reply goes to TranscriptResponseHandler, which also
 * gets the original request time. A failed GET goes to TranscribeResponseHandler step 1.
 */
package app.server.upload;

import android.content.Context;
import android.util.Log;

import analytics.GaTrackingKt;
import analytics.TranscribingAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import results.TranscriptResponseHandler;

public final class PollResultHandler extends Lambda implements Function3 {
    public final long requestTime;
    public final String guid;
    public final TranscriptionSession session;

    public PollResultHandler(TranscriptionSession session, String guid, long requestTime) {
        super(3);
        this.session = session;
        this.guid = guid;
        this.requestTime = requestTime;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        String message;
        // The arguments arrive boxed. A null in either Boolean position throws while unboxing,
        // before any state changes.
        boolean success = ((Boolean) o).booleanValue();
        String errorMessage = (String) o2;
        boolean cancelled = ((Boolean) o3).booleanValue();
        if (cancelled) {
            message = "poll cancelled";
        } else {
            message = "poll failed " + errorMessage;
        }
        TranscriptionSession session = this.session;
        // Polling has ended: its deadline is no longer needed.
        session.deadlineHandler.removeCallbacksAndMessages(null);
        // The order of checks matters. Poller cancellation wins over everything, and the session's
        // own cancelled flag is checked only after a successful poll. So a failed poll reports
        // FAILED even when the session was cancelled.
        if (cancelled) {
            Log.d("j", message);
            session.updateState(
                    new TranscribingState(TranscribingStatus.CANCELLED, session.state.progressStage, null, null, 12));
        } else if (!success) {
            GaTrackingKt.logTranscribing(session.activity, TranscribingAction.getStageFailedDescription, errorMessage);
            session.updateState(
                    new TranscribingState(TranscribingStatus.FAILED, session.state.progressStage, null, null, 12));
            Log.d("j", message);
        } else if (session.cancelled) {
            session.updateState(
                    new TranscribingState(TranscribingStatus.CANCELLED, session.state.progressStage, null, null, 12));
        } else {
            session.updateState(
                    new TranscribingState(
                            TranscribingStatus.IN_PROGRESS, ProgressStage.RETRIEVE_TRANSCRIPT, null, null, 12));
            BuildConfigInfo.Companion companion = BuildConfigInfo.Companion;
            Context context = session.context;
            // For guid "abc" the URL is the base URL plus "/result/abc/transcript". Method 0 is
            // Volley's GET, sent with no body.
            BuildConfigInfo server = companion.getInstance(context);
            TranscriptResponseHandler transcriptResponseHandler =
                    new TranscriptResponseHandler(session, 2, this.requestTime);
            // Step 1 selects the transcript branch of onErrorResponse, which times the failure
            // from the session's transcribeStartTime.
            TranscribeResponseHandler transcribeResponseHandler = new TranscribeResponseHandler(session, 1);
            server.getClass();
            String guid = this.guid;
            Intrinsics.checkNotNullParameter(guid, "guid");
            String url = server.getBaseUrl() + "/result/" + guid + "/transcript";
            TranscriptResultRequest transcriptResultRequest =
                    new TranscriptResultRequest(0, url, null, transcriptResponseHandler, transcribeResponseHandler);
            server.addToRequestQueue(transcriptResultRequest);
        }
        return Unit.INSTANCE;
    }
}
