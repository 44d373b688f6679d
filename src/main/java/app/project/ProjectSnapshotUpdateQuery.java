package app.project;

import app.persistence.Database;
import app.persistence.SharedStatement;

public final class ProjectSnapshotUpdateQuery extends SharedStatement {
    public ProjectSnapshotUpdateQuery(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Placeholders in order are duration, lastAccessed, version and pid. Title, created and
        // src stay unchanged.
        return "UPDATE project_snapshot SET duration = ?, lastAccessed= ?, version= ? WHERE pid =?";
    }
}
