package app.edit;

/** What the editor's title bar asks of its activity. */
public interface TitleBarCallbacks {
    void exportRequest();

    void undoRequest();

    void redoRequest();
}
