/*
 * One delayed poll step, posted on the main looper by TranscribingPoller. A cancelled poller
 * reports (false, null, true) and a timed-out one reports (false, "pollingTimeoutError", false).
 * Otherwise the task starts the next stage request with the same callbacks.
 */
package app.server.upload;

import java.util.TimerTask;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class PollingTask extends TimerTask {
    public final TranscribingPoller poller;
    public final Function3 onResult;
    public final Function1 progressCallback;

    public PollingTask(
            TranscribingPoller poller, Function1 progressCallback, Function3 onResult) {
        this.poller = poller;
        this.onResult = onResult;
        this.progressCallback = progressCallback;
    }

    @Override
    public final void run() {
        // Cancellation is checked before the timeout, so a poller that is both reports cancelled.
        if (poller.cancelled) {
            onResult.invoke(false, null, true);
        } else if (poller.timedOut) {
            onResult.invoke(false, "pollingTimeoutError", false);
        } else {
            poller.startPolling(progressCallback, onResult);
        }
    }
}
