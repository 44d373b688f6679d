package app.ui;

import com.valnotix.vrew.android.activity.FeedbackActivity;

import analytics.FeedbackAction;
import analytics.GaTrackingKt;

import F3.Unit;
import R3.Function0;
import S3.Lambda;

/**
 * Cancel choice of the empty-email alert: logs the choice and clears backPressHandled without
 * sending anything.
 */
public final class FeedbackEmptyEmailCancelAction extends Lambda implements Function0 {

    public final FeedbackActivity activity;

    public FeedbackEmptyEmailCancelAction(FeedbackActivity feedbackActivity) {
        super(0);
        this.activity = feedbackActivity;
    }

    @Override
    public final Object invoke() {
        GaTrackingKt.logFeedback(this.activity, FeedbackAction.alertEmptyEmailCancel, null);
        this.activity.backPressHandled = false;
        return Unit.INSTANCE;
    }
}
