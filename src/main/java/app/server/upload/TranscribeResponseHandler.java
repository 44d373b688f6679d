/*
 * Volley callbacks shared by several session requests, with step choosing what onErrorResponse
 * reports. Step 0 covers the request-upload call, step 1 the transcript fetch, and any other value
 * the local transcription request. Each error branch logs the failure text and marks the session
 * FAILED at its current stage. The first two branches also log the time elapsed since the matching
 * start time on the session. onResponse ignores step and acts only when the reply names an error.
 */
package app.server.upload;

import android.app.Activity;
import android.util.Log;

import analytics.GaTrackingKt;
import analytics.TimingCategory;
import analytics.TranscribingAction;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class TranscribeResponseHandler implements Response.ErrorListener, Response.Listener {
    /**
     * Callers here pass 0 from ExtractAudioAction, 1 from PollResultHandler, and 2 and 3 from
     * TranscriptionSession's local path. Both 2 and 3 reach the default branch.
     */
    public final int step;
    public final TranscriptionSession session;

    public TranscribeResponseHandler(TranscriptionSession session, int step) {
        this.step = step;
        this.session = session;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        int step = this.step;
        TranscriptionSession session = this.session;
        switch (step) {
            // The request-upload call failed
            case 0: {
                Intrinsics.checkNotNullParameter(session, "this$0");
                TimingCategory timingCategory = TimingCategory.transcribingRequestUpload;
                // ExtractAudioAction sets requestUploadStartTime just before queuing the call, so
                // this span runs from sending to the error.
                long elapsed = System.currentTimeMillis() - session.requestUploadStartTime;
                Activity activity = session.activity;
                GaTrackingKt.logTiming(activity, timingCategory, elapsed);
                GaTrackingKt.logTranscribing(
                        activity, TranscribingAction.requestUploadFailedDescription, error.toString());
                session.updateState(
                        new TranscribingState(
                                TranscribingStatus.FAILED, session.state.progressStage, null, null, 12));
                Log.d("j", "error: " + error);
                break;
            }

            // Retrieving the transcript failed
            case 1: {
                Intrinsics.checkNotNullParameter(session, "this$0");
                TimingCategory timingCategory2 = TimingCategory.transcribingRequestTranscript;
                // transcribeStartTime is set after the upload, before polling begins. This span
                // therefore includes all polling and the transcript request, not just the failed
                // call.
                long elapsed2 = System.currentTimeMillis() - session.transcribeStartTime;
                Activity activity = session.activity;
                GaTrackingKt.logTiming(activity, timingCategory2, elapsed2);
                GaTrackingKt.logTranscribing(
                        activity, TranscribingAction.getTranscriptFailedDescription, error.toString());
                session.updateState(
                        new TranscribingState(
                                TranscribingStatus.FAILED, session.state.progressStage, null, null, 12));
                Log.d("j", "error: " + error);
                break;
            }

            // The local transcription request failed
            default: {
                // This branch logs no timing, and its log message is marked as transcribeLocal.
                Intrinsics.checkNotNullParameter(session, "this$0");
                GaTrackingKt.logTranscribing(
                        session.activity,
                        TranscribingAction.transcribeLocalFailedDescription,
                        error.toString());
                session.updateState(
                        new TranscribingState(
                                TranscribingStatus.FAILED, session.state.progressStage, null, null, 12));
                Log.d("j", "transcribeLocal error: " + error);
                break;
            }
        }
    }

    @Override
    public final void onResponse(Object obj) {
        // Extract the JSONObject from the response
        JSONObject response = (JSONObject) obj;
        TranscriptionSession session = this.session;

        Intrinsics.checkNotNullParameter(session, "this$0");

        // Log the response for debugging
        Log.d("j", "transcribeLocal response: " + response);

        // A reply without "error" lands in the catch and leaves the state alone. A reply with one
        // ends the session FAILED using mask 8, which keeps the server's text as errorDescription,
        // unlike the mask 12 in the error branches.
        try {
            // Retrieve the "error" field if it exists.
            // If no "error" field exists, getString("error") throws a JSONException (no null).
            String errorMessage = response.getString("error");

            // Log an error transcription event
            GaTrackingKt.logTranscribing(
                    session.activity,
                    TranscribingAction.transcribeLocalFailedDescription,
                    errorMessage);

            // Update the state to failed with the error message
            session.updateState(
                    new TranscribingState(
                            TranscribingStatus.FAILED, session.state.progressStage, errorMessage, null, 8));

        } catch (JSONException e) {
            // The exception is only printed. The session keeps its current state, and polling
            // continues independently.
            e.printStackTrace();
        }
    }

}
