package panels;

/**
 * The editor's commands that its title bar triggers.
 */
public interface EditCommands {
    void undo();

    void redo();

    void openExport();
}
