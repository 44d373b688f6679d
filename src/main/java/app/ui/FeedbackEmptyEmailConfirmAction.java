package app.ui;

import com.valnotix.vrew.android.activity.FeedbackActivity;

import analytics.FeedbackAction;
import analytics.GaTrackingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Confirm choice of the empty-email alert: logs the choice, then sends the feedback anyway with
 * the captured subject and body.
 */
public final class FeedbackEmptyEmailConfirmAction extends Lambda implements Function0 {

    public final FeedbackActivity activity;
    public final String subject;
    public final String body;

    public FeedbackEmptyEmailConfirmAction(FeedbackActivity feedbackActivity, String subject, String body) {
        super(0);
        activity = feedbackActivity;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public final Object invoke() {
        GaTrackingKt.logFeedback(this.activity, FeedbackAction.alertEmptyEmailConfirm, null);
        this.activity.sendFeedback(subject, body);
        return Unit.INSTANCE;
    }
}
