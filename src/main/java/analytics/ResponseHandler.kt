package analytics

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.android.volley.Response
import com.android.volley.VolleyError
import org.json.JSONObject

/** Logs the server's answer to the analytics consent sent by sendAgreeResult. */
class ResponseHandler(val activity: FragmentActivity) : Response.Listener<JSONObject>, Response.ErrorListener {
    override fun onResponse(response: JSONObject?) {
        Log.d("GA", "ga-agree-result: $response")
    }

    override fun onErrorResponse(error: VolleyError?) {
        Log.d("GA", "ga-agree-result error: $error")
    }
}
