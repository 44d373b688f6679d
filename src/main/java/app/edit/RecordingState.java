package app.edit;

/**
 * What the editor's title bar shows: the transcribing title or the main buttons.
 */
public enum RecordingState {
    MAIN,
    TRANSCRIBING
}
