package app.ui;

import com.valnotix.vrew.android.activity.FeedbackActivity;

import analytics.FeedbackAction;
import analytics.GaTrackingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Confirm choice of the empty-email alert: logs the choice, then sends the feedback anyway with
 * the captured email and content.
 */
public final class FeedbackEmptyEmailConfirmAction extends Lambda implements Function0 {

    public final FeedbackActivity activity;
    public final String email;
    public final String content;

    public FeedbackEmptyEmailConfirmAction(FeedbackActivity feedbackActivity, String email, String content) {
        super(0);
        activity = feedbackActivity;
        this.email = email;
        this.content = content;
    }

    @Override
    public final Object invoke() {
        GaTrackingKt.logFeedback(this.activity, FeedbackAction.alertEmptyEmailConfirm, null);
        this.activity.sendFeedback(email, content);
        return Unit.INSTANCE;
    }
}
