/*
 * Exposes the platform MeasurementManager's callback-based calls as Kotlin suspend functions.
 * getMeasurementApiStatus, registerSource and registerTrigger each build a cancellable
 * continuation from the caller's frame. Each hands the platform call a direct executor and a
 * ContinuationOutcomeReceiver that resumes that continuation. Each then returns either an
 * already-available result or the suspension marker.
 */
package app.measurement;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.internal.Intrinsics;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.MeasurementManager;
import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.OutcomeReceiver;
import android.view.InputEvent;

import kotlinx.coroutines.CancellableContinuationImpl;

public abstract class MeasurementService {

    @SuppressLint({"NewApi", "ClassVerificationFailure"})
    public static final class MeasurementManagerImpl extends MeasurementService {
        public final MeasurementManager manager;

        public MeasurementManagerImpl(Context context) {
            // The not-null check throws before the cast if the service is unavailable, so manager
            // is non-null once construction succeeds.
            Object systemService = context.getSystemService(MeasurementManager.class);
            Intrinsics.checkNotNullExpressionValue(systemService, "context.getSystemService…:class.java\n            )");
            this.manager = (MeasurementManager) systemService;
        }

        @Override
        public Object getMeasurementApiStatus(Continuation<? super Integer> frame) {
            // The caller's frame is intercepted so the resumption is dispatched through the
            // caller's dispatcher. initCancellability links the continuation to the caller's job
            // before the platform call is made.
            CancellableContinuationImpl continuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(frame), 1);
            continuation.initCancellability();
            // Runnable::run runs the outcome callback directly on whatever thread the platform
            // delivers it on; the receiver then resumes the continuation.
            this.manager.getMeasurementApiStatus(Runnable::run, new ContinuationOutcomeReceiver(continuation));
            // getResult returns the value if the receiver has already resumed and rethrows a
            // failure it resumed with. If no outcome has arrived yet, it returns
            // COROUTINE_SUSPENDED, which tells the calling state machine to wait.
            Object result = continuation.getResult();
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            return result;
        }

        @Override
        public Object registerSource(Uri uri, InputEvent inputEvent, Continuation<? super Unit> frame) {
            CancellableContinuationImpl continuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(frame), 1);
            continuation.initCancellability();
            this.manager.registerSource(uri, inputEvent, Runnable::run, new ContinuationOutcomeReceiver(continuation));
            Object result = continuation.getResult();
            // The platform's result value is discarded. A completed call is reported as Unit to
            // match the declared type, while the suspension marker passes through unchanged.
            return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
        }

        @Override
        public Object registerTrigger(Uri uri, Continuation<? super Unit> frame) {
            CancellableContinuationImpl continuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(frame), 1);
            continuation.initCancellability();
            this.manager.registerTrigger(uri, Runnable::run, new ContinuationOutcomeReceiver(continuation));
            Object result = continuation.getResult();
            return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
        }

        public Object registerWebSource(WebSourceParams webSourceParams, Continuation<? super Unit> frame) {
            new CancellableContinuationImpl(IntrinsicsKt.intercepted(frame), 1).initCancellability();
            throw null;
        }

        public Object registerWebTrigger(WebTriggerRegistrationRequest request, Continuation<? super Unit> frame) {
            new CancellableContinuationImpl(IntrinsicsKt.intercepted(frame), 1).initCancellability();
            throw null;
        }

        public Object deleteRegistrations(DeletionRequest deletionParams, Continuation<? super Unit> frame) {
            new CancellableContinuationImpl(IntrinsicsKt.intercepted(frame), 1).initCancellability();
            throw null;
        }
    }

    /** Resumes the coroutine with the platform's answer or error. */
    static final class ContinuationOutcomeReceiver implements OutcomeReceiver {
        /**
         * This is the continuation created by the calling method; it is resumed once, by whichever
         * of onResult or onError the platform calls.
         */
        final Continuation continuation;

        ContinuationOutcomeReceiver(Continuation continuation) {
            this.continuation = continuation;
        }

        @Override
        public void onResult(Object result) {
            // A plain value passed to resumeWith counts as a successful Result.
            continuation.resumeWith(result);
        }

        @Override
        public void onError(Throwable error) {
            // createFailure wraps the error so resumeWith treats it as a failure, which the
            // resumed coroutine then rethrows.
            continuation.resumeWith(ResultKt.createFailure(error));
        }
    }

    /**
     * Implementations return either the final value or COROUTINE_SUSPENDED, following the
     * suspend-function calling convention.
     */
    public abstract Object getMeasurementApiStatus(Continuation<? super Integer> frame);

    public abstract Object registerSource(Uri attributionSource, InputEvent inputEvent, Continuation<? super Unit> frame);

    public abstract Object registerTrigger(Uri trigger, Continuation<? super Unit> frame);
}
