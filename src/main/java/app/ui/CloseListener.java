package app.ui;

/**
 * Single-method callback for a close event.
 */
public interface CloseListener {

    void onClose();
}
