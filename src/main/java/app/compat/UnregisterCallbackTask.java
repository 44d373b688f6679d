package app.compat;

import android.app.Application;

/**
 * Removes the callbacks from the application when run, so the removal can be deferred to wherever
 * the task is executed.
 */
public final class UnregisterCallbackTask implements Runnable {

    public final Application application;
    public final CaptionRenderer.LifecycleCallbacks callbacks;

    public UnregisterCallbackTask(Application application, CaptionRenderer.LifecycleCallbacks callbacks) {
        this.application = application;
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        this.application.unregisterActivityLifecycleCallbacks(this.callbacks);
    }
}
