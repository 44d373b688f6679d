package app.compat;

/** Stores the given value as the callbacks' token. */
public final class FieldAssignTask implements Runnable {

    public final CaptionRenderer.LifecycleCallbacks callbacks;
    public final Object value;

    public FieldAssignTask(CaptionRenderer.LifecycleCallbacks callbacks, Object value) {
        this.callbacks = callbacks;
        this.value = value;
    }

    @Override
    public final void run() {
        // The value is written when the task runs, not when it is built.
        this.callbacks.token = this.value;
    }
}
