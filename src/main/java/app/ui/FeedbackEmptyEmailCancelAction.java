/*
 * Cancel action of the empty-email alert on the feedback screen. It logs the choice and calls
 * setBackPressHandled(false) on the activity, without sending the feedback.
 */
package app.ui;

import com.valnotix.vrew.android.activity.FeedbackActivity;

import analytics.FeedbackAction;
import analytics.GaTrackingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FeedbackEmptyEmailCancelAction extends Lambda implements Function0 {

    public final FeedbackActivity activity;

    public FeedbackEmptyEmailCancelAction(FeedbackActivity feedbackActivity) {
        super(0);
        this.activity = feedbackActivity;
    }

    @Override
    public final Object invoke() {
        GaTrackingKt.logFeedback(this.activity, FeedbackAction.alertEmptyEmailCancel, null);
        this.activity.setBackPressHandled(false);
        return Unit.INSTANCE;
    }
}
