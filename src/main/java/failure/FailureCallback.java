package failure;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/** A failed /stage/{guid} request ends the polling as failed, with the error as its message. */
public final class FailureCallback implements Response.ErrorListener {
    public final Function3 onResult;

    public FailureCallback(int id, Function0 pollingStarter, Function3 onResult) {
        this.onResult = onResult;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        onResult.invoke(false, error.toString(), false);
    }
}
