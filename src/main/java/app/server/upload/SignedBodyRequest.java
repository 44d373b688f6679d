/*
 * A POST that sends a JSONObject as UTF-8 JSON text and passes the raw response string to the
 * success callback, with an X-Version header.
 */
package app.server.upload;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.ui.FeedbackUploadCallback;
import com.android.volley.toolbox.StringRequest;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class SignedBodyRequest extends StringRequest {
    public final JSONObject body;

    /**
     * The error callback comes first here and the success callback second. This is the reverse of
     * the order in which they are passed to StringRequest.
     */
    public SignedBodyRequest(
            FeedbackUploadCallback onError,
            FeedbackUploadCallback onSuccess,
            String url,
            JSONObject body) {
        super(Method.POST, url, onSuccess, onError);
        this.body = body;
    }

    @Override
    public final byte[] getBody() {
        // The body is serialized on each getBody call, so changes made to the JSONObject after
        // construction are what gets sent.
        String string = body.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        byte[] bytes = string.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        return bytes;
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("X-Version", "0.2.3");
        return hashMap;
    }
}
