package app.ui;

/**
 * Callbacks for the export screen's two buttons: export and close.
 */
public interface TaskListener {

    void onCloseClick();

    void onExportClick();
}
