package app.ui;

/**
 * Single-method callback for the new-project buttons of the home screen.
 */
public interface NewProjectListener {

    void onNewProject();
}
