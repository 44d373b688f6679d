/*
 * Drives the stage-polling loop for one guid through the shared queue. startPolling sends one
 * request immediately and gives its success and error callbacks a starter that schedules the
 * following step. Each step first checks cancelled and timedOut, which are plain fields set from
 * outside. TranscriptionSession's deadline task sets timedOut. The loop ends when a step reports
 * through onResult instead of polling again.
 */
package app.server.upload;

import android.content.Context;

import android.os.Handler;
import android.os.Looper;

import callbacks.PollCallback;
import failure.FailureCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Polls /stage/{guid} for one session. Each repeat goes through PollingStarter, which waits on the
 * main thread and then runs a PollingTask there.
 */
public final class TranscribingPoller {
    public static final int DEFAULT_CODE = 0;
    public final Context context;
    public final String guid;
    /**
     * Read by each PollingTask before it polls again. A request already in flight is not affected
     * by it.
     */
    public boolean cancelled = false;
    /**
     * Set by PollingTimeoutTask when the session's deadline elapses.
     */
    public boolean timedOut = false;
    /**
     * The pause before each following stage request: 1.0 × 1000 = 1000 ms.
     */
    public final double timeoutSeconds = 1.0;

    public TranscribingPoller(Context context, String guid) {
        this.context = context;
        this.guid = guid;
    }

    public final void startPolling(
            Function1<? super Float, Unit> progressCallback,
            Function3<? super Boolean, ? super String, ? super Boolean, Unit> onResult) {
        // Schedules the next stage check after the polling delay
        final class PollingStarter extends Lambda implements Function0 {
            PollingStarter() {
                super(0);
            }

            @Override
            public final Object invoke() {
                long timeout = (long) (timeoutSeconds * 1000);
                PollingTask task =
                        new PollingTask(TranscribingPoller.this, progressCallback, onResult);
                // A fresh main-looper Handler is used here, not the session's deadlineHandler.
                // Clearing the deadline therefore does not remove a pending poll step.
                new Handler(Looper.getMainLooper()).postDelayed(task, timeout);
                // The task is returned to whichever callback invoked the starter.
                return task;
            }
        }
        PollingStarter pollingStarter = new PollingStarter();

        BuildConfigInfo.Companion companion = BuildConfigInfo.Companion;
        Context context = this.context;
        BuildConfigInfo config = companion.getInstance(context);
        // The same starter and onResult go to both the success and the error callback.
        PollCallback resultCallback =
                new PollCallback(pollingStarter, onResult, progressCallback, 6);
        FailureCallback errorCallback = new FailureCallback(5, pollingStarter, onResult);
        config.getClass();
        Intrinsics.checkNotNullParameter(guid, "guid");
        String url = config.getBaseUrl() + "/stage/" + guid;
        StageStatusRequest stageRequest =
                new StageStatusRequest(DEFAULT_CODE, url, null, resultCallback, errorCallback);
        config.addToRequestQueue(stageRequest);
    }
}
