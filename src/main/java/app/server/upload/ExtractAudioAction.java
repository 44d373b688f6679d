/*
 * Runs after audio extraction for a session finishes. It logs how long extraction took and derives
 * the audio's MIME type. Unless the session was cancelled, it then moves the state to
 * REQUEST_UPLOAD and POSTs a request-upload-v3 call through the shared queue. The body carries the
 * MIME type, base language, duration in seconds, client and device ids, device name and timezone
 * offset. The reply goes to UploadResponseHandler, which also receives the duration and file.
 * Errors go to TranscribeResponseHandler step 0, which times them from the requestUploadStartTime
 * set here.
 */
package app.server.upload;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.GaTrackingKt;
import analytics.TimingCategory;
import app.caption.MediaUtilsKt;
import app.talrano.ClientId;
import app.talrano.DeviceId;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import responses.UploadResponseHandler;

public final class ExtractAudioAction extends Lambda implements Function0 {
    public final TranscriptionSession session;
    public final File file;

    public ExtractAudioAction(TranscriptionSession session, File file) {
        super(0);
        this.session = session;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        long currentTime = System.currentTimeMillis();
        TimingCategory timingCategory = TimingCategory.transcribingExtractAudio;
        // extractStartTime is expected to be set on the session before this runs. If it is still
        // 0, the logged span is the whole current epoch time.
        long elapsedTime = currentTime - this.session.extractStartTime;

        GaTrackingKt.logTiming(this.session.activity, timingCategory, elapsedTime);

        // Log the elapsed time in seconds
        float elapsedTimeSeconds = (float) elapsedTime / 1000;
        Log.d("j", "elapsedTime: " + elapsedTimeSeconds);

        File audio = this.file;
        // Uri.fromFile always yields a "file" scheme, so the content-resolver branch below is not
        // taken for this URI and the type comes from the file extension.
        Uri audioUri = Uri.fromFile(audio);

        Context context = this.session.context;
        ContentResolver contentResolver = context.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
        Intrinsics.checkNotNull(audioUri);
        String scheme = audioUri.getScheme();
        String mimeType = null;
        if (Intrinsics.areEqual("content", scheme)) {
            mimeType = contentResolver.getType(audioUri);
        } else {
            // Not a content URI
            // Get file extension from file URI
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            String uriString = audioUri.toString();
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uriString);
            Intrinsics.checkNotNull(fileExtension);

            // Convert extension to lowercase using the current locale
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
            // Lowercasing lets an upper-case extension, as in "clip.M4A", map the same way as
            // "clip.m4a".
            String lowerCaseExtension = fileExtension.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCaseExtension, "this as java.lang.String).toLowerCase(locale)");

            // Get MIME type from the file extension
            mimeType = mimeTypeMap.getMimeTypeFromExtension(lowerCaseExtension);
        }
        // An unknown or missing extension falls back to audio/mp4.
        if (mimeType == null) {
            mimeType = "audio/mp4";
        }
        // 'mimeType' is now the MIME type (e.g., "audio/mpeg")
        Log.d("j", "audioExtractCompleted mimeType : " + mimeType);

        // If the session was cancelled, stop before requesting the upload.
        if (this.session.cancelled) {
            // The cancelled state keeps the current stage, so the listener sees where the session
            // stopped. No request is sent on this path.
            this.session.updateState(
                    new TranscribingState(
                            TranscribingStatus.CANCELLED, this.session.state.progressStage, null, null, 12));
        } else {
            this.session.updateState(
                    new TranscribingState(
                            TranscribingStatus.IN_PROGRESS, ProgressStage.REQUEST_UPLOAD, null, null, 12));
            // Set before the request is queued so that TranscribeResponseHandler step 0 can time a
            // failed call from this point.
            this.session.requestUploadStartTime = System.currentTimeMillis();

            long duration = MediaUtilsKt.getDurationMicros(audioUri, context);
            BuildConfigInfo server = (BuildConfigInfo) BuildConfigInfo.Companion.getInstance(context);
            BuildConfigInfo.LanguageCode language = this.session.language;
            // language must be non-null here even though the session constructor accepts null.
            Intrinsics.checkNotNull(language);
            // Only the base language is sent. TAIWANESE sends "zh" here, with "TW" added as region
            // below.
            String baseLanguage = language.getLanguage();
            String region = language.getRegion();
            // The duration comes back in microseconds and is divided as a float. For example,
            // 90,500,000 µs becomes 90.5 seconds.
            float durationSeconds = (float) duration / 1000000L;
            ClientId.Holder clientId = ClientId.Holder;
            String clientId1 = clientId.getClientId(context);
            String deviceId = DeviceId.companion.getOrCreateDeviceId(context);

            UploadResponseHandler uploadResponseHandler =
                    new UploadResponseHandler(this.session, duration, this.file);
            // Step 0 selects the request-upload branch of onErrorResponse.
            TranscribeResponseHandler transcribeResponseHandler = new TranscribeResponseHandler(this.session, 0);
            server.getClass();
            Intrinsics.checkNotNullParameter(baseLanguage, "language");
            Intrinsics.checkNotNullParameter(deviceId, "deviceId");
            String url = server.getBaseUrl() + "/request-upload-v3";
            JSONObject jSONObject = new JSONObject();
            // A JSONException is only printed. The request still goes out with whatever fields
            // were put before the failure.
            try {
                jSONObject.put("type", mimeType);
                jSONObject.put("language", baseLanguage);
                jSONObject.put("audioDuration", Float.valueOf(durationSeconds));
                jSONObject.put("cid", clientId1);
                jSONObject.put("deviceId", deviceId);
                jSONObject.put("deviceName", BuildConfigInfo.deviceName);
                jSONObject.put("clientType", 5);
                jSONObject.put("useMemberSystem", false);
                jSONObject.put("timezoneMin", BuildConfigInfo.timezoneMin);
                if (region != null) {
                    jSONObject.put("region", region);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UploadRequestWithAuth uploadRequest =
                    new UploadRequestWithAuth(url, jSONObject, uploadResponseHandler, transcribeResponseHandler);
            // The queue is started on its first use. Volley then delivers either
            // UploadResponseHandler or TranscribeResponseHandler, not both, for this request.
            server.addToRequestQueue(uploadRequest);
        }
        return Unit.INSTANCE;
    }
}
