package app.project;

import app.persistence.Database;
import app.persistence.SharedStatement;

public final class ProjectSnapshotDeleteQuery extends SharedStatement {
    public ProjectSnapshotDeleteQuery(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Its only placeholder takes the pid bound in ProjectSnapshotDaoImpl.delete.
        return "DELETE FROM project_snapshot WHERE pid = ?";
    }
}
