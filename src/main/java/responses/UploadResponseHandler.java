package responses;

import java.io.File;

import org.json.JSONObject;

import analytics.GaTrackingKt;
import analytics.TimingCategory;
import app.server.upload.TranscriptionSession;
import com.android.volley.Response;

/**
 * Takes the answer to request-upload-v3, {"url": where to PUT the audio, "guid": the transcription's
 * id}, and starts the upload. The audio's duration (µs) goes on to the transcript.
 */
public final class UploadResponseHandler implements Response.Listener<JSONObject> {
    public final TranscriptionSession session;
    public final long durationUs;
    public final File file;

    public UploadResponseHandler(TranscriptionSession session, long durationUs, File file) {
        this.session = session;
        this.durationUs = durationUs;
        this.file = file;
    }

    @Override
    public final void onResponse(JSONObject response) {
        GaTrackingKt.logTiming(session.activity, TimingCategory.transcribingRequestUpload,
                System.currentTimeMillis() - session.requestUploadStartTime);
        session.uploadAudio(response.optString("url"), file, response.optString("guid"), durationUs);
    }
}
