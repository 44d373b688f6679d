/*
 * Failure callback for audio extraction. It takes the Throwable, logs its text under the
 * extract-audio failure action, and marks the session FAILED at whatever progress stage it had
 * reached, with no error description.
 */
package app.server.upload;

import analytics.GaTrackingKt;
import analytics.TranscribingAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExtractAudioFailureHandler extends Lambda implements Function1 {
    public final TranscriptionSession session;

    public ExtractAudioFailureHandler(TranscriptionSession session) {
        super(1);
        this.session = session;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        // This throws if invoked with null, so a reported failure must always carry a Throwable.
        Intrinsics.checkNotNullParameter(th, "it");
        TranscriptionSession session = this.session;
        GaTrackingKt.logTranscribing(
                session.activity, TranscribingAction.extractAudioFailedDescription, th.toString());
        session.updateState(
                new TranscribingState(
                        TranscribingStatus.FAILED, session.state.progressStage, null, null, 12));
        return Unit.INSTANCE;
    }
}
