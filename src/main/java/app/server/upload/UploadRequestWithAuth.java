/*
 * A POST carrying a JSON body with X-Version and Authorization headers. The reply goes to
 * UploadResponseHandler and errors go to TranscribeResponseHandler.
 */
package app.server.upload;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.toolbox.JsonObjectRequest;

import responses.UploadResponseHandler;

public final class UploadRequestWithAuth extends JsonObjectRequest {
    public final String authToken;

    public UploadRequestWithAuth(
            String url,
            JSONObject body,
            UploadResponseHandler uploadResponseHandler,
            TranscribeResponseHandler transcribeResponseHandler) {
        super(Method.POST, url, body, uploadResponseHandler, transcribeResponseHandler);
        // This constructor always leaves the token null, so getHeaders sends ANONYMOUS_AUTH as the
        // Authorization value.
        this.authToken = null;
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("X-Version", "0.2.3");
        String authToken = this.authToken;
        if (authToken == null) {
            authToken = "ANONYMOUS_AUTH";
        }
        hashMap.put("Authorization", authToken);
        return hashMap;
    }
}
