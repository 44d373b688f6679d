/*
 * Holds one transcription's state, timings and cancelled flag, and carries it from upload to
 * polling. uploadAudio sets UPLOAD_AUDIO and launches an UploadAudioCoroutine on the IO dispatcher
 * with two nested callbacks. On success the audio file is deleted and the guid is added to a
 * preferences list. A LOCAL build also POSTs a transcribeLocal request, and then a
 * TranscribingPoller starts under a 600-second deadline. On failure the state becomes FAILED and
 * the file is deleted. After construction, state changes go through updateState, which the other
 * handlers also call.
 */
package app.server.upload;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import analytics.GaTrackingKt;
import analytics.TimingCategory;
import analytics.TranscribingAction;
import app.caption.FileMisc;
import app.talrano.LocalPreferences;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import retry.TimeoutRetryPolicy;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.json.JSONException;
import org.json.JSONObject;

public final class TranscriptionSession {
    /**
     * The state is replaced, never mutated. Handlers copy its progressStage when they report
     * CANCELLED or FAILED.
     */
    public TranscribingState state;
    public final Context context;
    public final Activity activity;
    /**
     * The listener may stay null. Updates are then stored but nobody is notified, and progress is
     * only logged.
     */
    public TranscribingListener listener;
    /**
     * Not checked for null here, but ExtractAudioAction requires it to be non-null before
     * requesting the upload.
     */
    public final BuildConfigInfo.LanguageCode language;
    /**
     * Set in the upload success callback, and null until then.
     */
    public TranscribingPoller poller;
    /**
     * These are millisecond timestamps for timing logs. extractStartTime is read by
     * ExtractAudioAction, uploadStartTime by both upload callbacks, requestUploadStartTime by
     * TranscribeResponseHandler step 0, and transcribeStartTime by step 1.
     */
    public long extractStartTime;
    public long uploadStartTime;
    public long requestUploadStartTime;
    public long transcribeStartTime;
    public static final int DEFAULT_CODE = 0;

    /**
     * Checked before the upload, after the upload, in ExtractAudioAction, and in PollResultHandler
     * after a successful poll. Setting it does not withdraw a request that has already been
     * queued.
     */
    public boolean cancelled = false;
    /** Carries only the polling deadline, which PollResultHandler removes when polling ends. */
    public final Handler deadlineHandler = new Handler(Looper.getMainLooper());

    public TranscriptionSession(
            Context context, Activity activity, BuildConfigInfo.LanguageCode language) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.context = context;
        this.activity = activity;
        this.language = language;
        TranscribingStatus status = TranscribingStatus.IN_PROGRESS;
        ProgressStage progressStage = ProgressStage.EXTRACT_AUDIO;
        // Mask 12 leaves both optional fields null.
        this.state = new TranscribingState(status, progressStage, null, null, 12);
    }

    /**
     * The new state is assigned before notifying, so a listener that reads session.state sees the
     * value it was just given.
     */
    public final void updateState(TranscribingState state) {
        this.state = state;
        if (this.listener != null) {
            TranscribingListener listener = this.listener;
            listener.onStateChanged(state);
        }
    }

    /**
     * query is passed only to the coroutine. guid and requestTime are captured by the success
     * callback for the transcribe and poll requests.
     */
    public final void uploadAudio(String query, File file, String guid, long requestTime) {
        // A cancelled session stops here at its current stage, and the file is left in place on
        // this path.
        if (this.cancelled) {
            TranscribingStatus status = TranscribingStatus.CANCELLED;
            TranscribingState state = this.state;
            TranscribingState updatedState = new TranscribingState(status, state.progressStage, null, null, 12);
            this.updateState(updatedState);
            return;
        }

        TranscribingStatus status = TranscribingStatus.IN_PROGRESS;
        ProgressStage progressStage = ProgressStage.UPLOAD_AUDIO;
        TranscribingState state = new TranscribingState(status, progressStage, null, null, 12);
        this.updateState(state);
        // Both upload callbacks below measure the upload from this timestamp.
        this.uploadStartTime = System.currentTimeMillis();
        BuildConfigInfo.Companion companion = BuildConfigInfo.Companion;
        Context context = this.context;
        BuildConfigInfo server = companion.getInstance(context);

        final class UploadAudioSuccessHandler extends Lambda implements Function0 {
            UploadAudioSuccessHandler() {
                super(0);
            }

            @Override
            public Object invoke() {
                GaTrackingKt.logTiming(
                        activity,
                        TimingCategory.transcribingUploadAudio,
                        System.currentTimeMillis() - uploadStartTime);
                // The file is deleted once the upload succeeds, even if the session was cancelled
                // meanwhile.
                FileMisc.deleteFile(file);
                if (cancelled) {
                    TranscribingState s1 =
                            new TranscribingState(
                                    TranscribingStatus.CANCELLED,
                                    TranscriptionSession.this.state.progressStage,
                                    null,
                                    null,
                                    12);
                    updateState(s1);
                } else {
                    TranscribingStatus status = TranscribingStatus.IN_PROGRESS;
                    ProgressStage progressStage = ProgressStage.REQUEST_TRANSCRIBING;
                    TranscribingState s2 = new TranscribingState(status, progressStage, null, null, 12);
                    updateState(s2);

                    // The guid is appended to the list that getLifetimeLocals returns.
                    LocalPreferences prefs = (LocalPreferences) LocalPreferences.companion.getInstance(context);
                    ArrayList<String> lifetimeLocals = prefs.getLifetimeLocals();
                    lifetimeLocals.add(guid);

                    // Start timing the transcription request
                    transcribeStartTime = System.currentTimeMillis();

                    // Check if BuildConfigInfo is a LOCAL build
                    BuildConfigInfo.Companion checkLocalCompanion = BuildConfigInfo.Companion;
                    BuildConfigInfo.BuildType localCheckBuildType = checkLocalCompanion.getBuildType();
                    // Only LOCAL builds send this extra transcribe request. Other builds go
                    // straight to polling.
                    if (localCheckBuildType == BuildConfigInfo.BuildType.LOCAL) {
                        // If the build is local, execute local-only network call

                        // Re-retrieve BuildConfigInfo instance.
                        BuildConfigInfo.Companion localCompanion = BuildConfigInfo.Companion;
                        BuildConfigInfo localServer = localCompanion.getInstance(context);

                        TranscribeResponseHandler onLocalSuccess =
                                new TranscribeResponseHandler(TranscriptionSession.this, 2);

                        TranscribeResponseHandler onLocalError =
                                new TranscribeResponseHandler(TranscriptionSession.this, 3);

                        localServer.getClass();
                        Intrinsics.checkNotNullParameter(guid, "guid");

                        String transcribeLocalQuery = "/transcribeLocal?concurrency=12";
                        String baseUrl1 = localServer.getBaseUrl();
                        String url1 = baseUrl1 + transcribeLocalQuery;

                        // Transcribe request
                        JSONObject json = new JSONObject();
                        try {
                            // The guid becomes the body's "key". A JSONException is only printed,
                            // and the request is still sent.
                            json.put("key", guid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Method 1 is Volley's POST. Step 2 handles the reply, acting only on an
                        // "error" field, and step 3 handles errors; both use the default error
                        // branch.
                        TranscribeLocalRequest request =
                                new TranscribeLocalRequest(
                                        1, url1, json, onLocalSuccess, onLocalError);

                        request.setRetryPolicy(new TimeoutRetryPolicy(60000));
                        localServer.addToRequestQueue(request);
                    }


                    // Polling starts in every build type, right after the local request is queued,
                    // without waiting for its reply.
                    TranscribingPoller poller =
                            new TranscribingPoller(context, guid);
                    TranscriptionSession.this.poller = poller;

                    Function1 progressCallback = new UploadProgressHandler(TranscriptionSession.this);
                    Function3 pollCallback = new PollResultHandler(TranscriptionSession.this, guid, requestTime);
                    double timeoutSeconds = 20 * 30.0;
                    // 20 × 30.0 = 600 seconds, so the deadline is 600,000 ms. When it passes,
                    // PollingTimeoutTask marks the poller timed out and the next poll step reports
                    // a timeout.
                    long timeout = (long) (timeoutSeconds * 1000);
                    PollingTimeoutTask task = new PollingTimeoutTask(poller);
                    // The deadline is posted on deadlineHandler so that PollResultHandler can
                    // remove it once polling reports a result.
                    deadlineHandler.postDelayed(task, timeout);
                    poller.startPolling(progressCallback, pollCallback);
                }
                return Unit.INSTANCE;
            }
        }

        UploadAudioSuccessHandler onSuccess = new UploadAudioSuccessHandler();

        final class UploadAudioFailureHandler extends Lambda implements Function1 {
            UploadAudioFailureHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object p0) {
                String errorMessage = (String) p0;
                // A null message throws here, before anything is logged or the file is deleted.
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                GaTrackingKt.logTiming(activity, TimingCategory.transcribingUploadAudio, System.currentTimeMillis() - uploadStartTime);
                GaTrackingKt.logTranscribing(activity, TranscribingAction.uploadAudioFailedDescription, errorMessage);
                // FAILED keeps the stage that is current now, normally UPLOAD_AUDIO.
                updateState(new TranscribingState(TranscribingStatus.FAILED, TranscriptionSession.this.state.progressStage, null, null, 12));
                FileMisc.deleteFile(file);
                Log.d("j", "error: uploadAudio");
                return Unit.INSTANCE;
            }
        }

        UploadAudioFailureHandler onFailure = new UploadAudioFailureHandler();

        server.getClass();
        // The launch returns at once, and the callbacks run later from the coroutine. GlobalScope
        // ties the job to no activity or session lifecycle.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new UploadAudioCoroutine(query, file, onSuccess, onFailure, null));
    }
}
