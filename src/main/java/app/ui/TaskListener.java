package app.ui;

/**
 * Callbacks for the start and the finish of a task.
 */
public interface TaskListener {

    void onStartTask();

    void onFinishTask();
}
