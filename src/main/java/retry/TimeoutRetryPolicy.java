package retry;

import com.android.volley.DefaultRetryPolicy;

/** Waits the given time for an answer and never sends the request a second time. */
public final class TimeoutRetryPolicy extends DefaultRetryPolicy {
    public TimeoutRetryPolicy(int timeoutMs) {
        super(timeoutMs, 0, 1f);
    }
}
