/*
 * Supplies the reusable statement that deletes the snapshot row whose pid equals its single bound
 * argument.
 */
package app.project;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ProjectSnapshotDeleteQuery extends SharedSQLiteStatement {
    public ProjectSnapshotDeleteQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM project_snapshot WHERE pid = ?";
    }
}
