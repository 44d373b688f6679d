/*
 * A JSON request whose method, URL, body and callbacks all come from the caller. It differs from a
 * plain JsonObjectRequest only by sending an X-Version header.
 */
package app.server.upload;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

public final class PlainVersionedRequest extends JsonObjectRequest {
    public PlainVersionedRequest(
            int method,
            String url,
            JSONObject body,
            Response.Listener listener,
            Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        // A new map is built on each call and holds only this header, so no Authorization header
        // goes with these requests.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("X-Version", "0.2.3");
        return hashMap;
    }
}
