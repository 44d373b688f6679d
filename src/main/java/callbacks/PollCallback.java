package callbacks;

import org.json.JSONObject;

import com.android.volley.Response;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Reads one answer of /stage/{guid}, {"stage": "transcribing" | "done" | "failed", "progress": 0..1,
 * "error": text}: done and failed end the polling through onResult (success, error, cancelled);
 * otherwise the progress is reported and the next poll scheduled.
 */
public final class PollCallback implements Response.Listener<JSONObject> {
    public final Function0 pollingStarter;
    public final Function3 onResult;
    public final Function1 progressCallback;

    public PollCallback(Function0 pollingStarter, Function3 onResult, Function1 progressCallback, int id) {
        this.pollingStarter = pollingStarter;
        this.onResult = onResult;
        this.progressCallback = progressCallback;
    }

    @Override
    public final void onResponse(JSONObject response) {
        String stage = response.optString("stage");
        if (stage.equals("done")) {
            onResult.invoke(true, null, false);
        } else if (stage.equals("failed")) {
            onResult.invoke(false, response.optString("error"), false);
        } else {
            progressCallback.invoke((float) response.optDouble("progress", 0.0));
            pollingStarter.invoke();
        }
    }
}
