/*
 * Receives the Volley outcome of a feedback upload. Both paths log the result and the time elapsed
 * since startTime. The error path then shows an error dialog and calls setBackPressHandled(false).
 * The success path shows a confirmation dialog whose action closes the feedback screen.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.util.Log;

import com.valnotix.vrew.android.activity.FeedbackActivity;

import analytics.FeedbackAction;
import analytics.GaTrackingKt;
import analytics.TimingCategory;

import app.dialog.ConfirmDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackUploadCallback implements Response.Listener, Response.ErrorListener {

    public final FeedbackActivity activity;
    /**
     * This must be in System.currentTimeMillis milliseconds, because both handlers subtract it
     * from currentTimeMillis to get the logged duration.
     */
    public final long startTime;

    public FeedbackUploadCallback(FeedbackActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        FeedbackActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        GaTrackingKt.logFeedback(activity, FeedbackAction.sendFeedbackFailed, error.toString());
        GaTrackingKt.logTiming(activity, TimingCategory.feedback, System.currentTimeMillis() - this.startTime);
        Log.d("uploadFeedback", "error: " + error);
        FeedbackActivity.Companion.showErrorDialog(this.activity, 2131820736);
        this.activity.setBackPressHandled(false);
    }

    @Override
    public final void onResponse(Object response) {
        // The cast expects the request to deliver a String body; any other response type throws
        // ClassCastException here.
        String text = (String) response;
        FeedbackActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        GaTrackingKt.logFeedback(activity, FeedbackAction.sendFeedbackCompleted, null);
        GaTrackingKt.logTiming(activity, TimingCategory.feedback, System.currentTimeMillis() - this.startTime);
        Log.d("uploadFeedback", "Response: " + text);
        FeedbackActivity feedbackActivity = this.activity;
        // On success, a confirmation dialog is shown whose action is CloseFeedbackAction.
        new ConfirmDialogFragment(2131820738, 2131820737, 2131820591, 2131820592, true, false, false, new FeedbackActivity.CloseFeedbackAction(feedbackActivity), 256)
                .show(feedbackActivity.getSupportFragmentManager(), null);
    }
}
