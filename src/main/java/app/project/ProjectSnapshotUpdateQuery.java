/*
 * Supplies the reusable statement that sets duration, last-access time and version on the row
 * matching a pid; update binds its arguments in that order.
 */
package app.project;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ProjectSnapshotUpdateQuery extends SharedSQLiteStatement {
    public ProjectSnapshotUpdateQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE project_snapshot SET duration = ?, lastAccessed= ?, version= ? WHERE pid =?";
    }
}
