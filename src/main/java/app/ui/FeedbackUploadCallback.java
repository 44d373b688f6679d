package app.ui;

import V0.Response;
import V0.VolleyError;

import android.util.Log;

import com.valnotix.vrew.android.activity.FeedbackActivity;
import com.valnotix.vrew.android.activity.FeedbackActivity$e;

import analytics.FeedbackAction;
import analytics.GaTrackingKt;
import analytics.TimingCategory;

import app.dialog.ConfirmDialogFragment;

import S3.Intrinsics;

/**
 * One object handles both outcomes of the feedback upload. startTime gives the elapsed time logged
 * in either case.
 */
public final class FeedbackUploadCallback implements Response.Listener, Response.ErrorListener {

    public final FeedbackActivity activity;
    public final long startTime;

    public FeedbackUploadCallback(FeedbackActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        int flag = FeedbackActivity.DEFAULT_FLAG;
        FeedbackActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        GaTrackingKt.logFeedback(activity, FeedbackAction.sendFeedbackFailed, error.toString());
        GaTrackingKt.logTiming(activity, TimingCategory.feedback, System.currentTimeMillis() - this.startTime);
        Log.d("uploadFeedback", "error: " + error);
        FeedbackActivity.showErrorDialog(this.activity, 2131820736);
        // Cleared after a failed send, as the empty-email cancel action also does.
        this.activity.backPressHandled = false;
    }

    @Override
    public final void onResponse(Object response) {
        // The response must be a String; the cast throws otherwise.
        String text = (String) response;
        int flag = FeedbackActivity.DEFAULT_FLAG;
        FeedbackActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        GaTrackingKt.logFeedback(activity, FeedbackAction.sendFeedbackCompleted, null);
        GaTrackingKt.logTiming(activity, TimingCategory.feedback, System.currentTimeMillis() - this.startTime);
        Log.d("uploadFeedback", "Response: " + text);
        FeedbackActivity feedbackActivity = this.activity;
        // On success, a confirmation dialog is shown whose action is FeedbackActivity$e.
        new ConfirmDialogFragment(2131820738, 2131820737, 2131820591, 2131820592, true, false, false, new FeedbackActivity$e(feedbackActivity), 256)
                .show(feedbackActivity.getSupportFragmentManager(), null);
    }
}
