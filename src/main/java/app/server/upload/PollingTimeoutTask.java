/*
 * Deadline task posted by TranscriptionSession. Running it only sets timedOut, which the next
 * PollingTask turns into a timeout result.
 */
package app.server.upload;

import java.util.TimerTask;

public final class PollingTimeoutTask extends TimerTask {
    public final TranscribingPoller poller;

    public PollingTimeoutTask(TranscribingPoller poller) {
        this.poller = poller;
    }

    @Override
    public final void run() {
        this.poller.timedOut = true;
    }
}
