package app.ui;

/**
 * The editor's mode; the order is the one the editor's switches use.
 */
public enum EditMode {
    TRANSCRIBING,
    MAIN,
    EDIT_CAPTION
}
