/*
 * Progress callback given to the poller. It logs each value and, if the session has a listener,
 * forwards the value as a whole percent.
 */
package app.server.upload;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UploadProgressHandler extends Lambda implements Function1 {
    public final TranscriptionSession session;

    public UploadProgressHandler(TranscriptionSession session) {
        super(1);
        this.session = session;
    }

    @Override
    public final Object invoke(Object p0) {
        Number obj = (Number) p0;
        float percentageNumber = obj.floatValue();

        Log.d("j", "progress: " + percentageNumber);

        TranscribingListener listener = this.session.listener;
        if (listener != null) {
            // The value is treated as a fraction and truncated. For example, 0.456 × 100 = 45.6
            // becomes 45.
            int percentage = (int) (percentageNumber * 100);
            listener.onProgress(percentage);
        }
        return Unit.INSTANCE;
    }
}
