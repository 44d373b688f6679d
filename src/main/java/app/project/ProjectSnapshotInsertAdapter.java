/*
 * Turns a ProjectSnapshot into a project_snapshot row for Room's insertion helper. That helper
 * takes the statement from createQuery, calls bind with the item, then executes it. All seven
 * columns are bound by position, and dates go through the dao's shared converter.
 */
package app.project;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.jvm.internal.Intrinsics;

import com.valnotix.vrew.android.db.AppDatabase;

import java.util.Date;

public final class ProjectSnapshotInsertAdapter extends EntityInsertionAdapter {
    /**
     * Used in bind only to reach the dao's dateConverter.
     */
    public final ProjectSnapshotDaoImpl dao;

    public ProjectSnapshotInsertAdapter(ProjectSnapshotDaoImpl projectSnapshotDaoImpl, AppDatabase appDatabase) {
        super(appDatabase);
        this.dao = projectSnapshotDaoImpl;
    }

    // Binds the snapshot's columns in the order of the INSERT statement.
    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        // The cast throws ClassCastException for anything other than a ProjectSnapshot.
        ProjectSnapshot projectSnapshot = (ProjectSnapshot) item;
        String pid = projectSnapshot.pid;
        if (pid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, pid);
        }
        String title = projectSnapshot.title;
        if (title == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, title);
        }
        statement.bindLong(3, projectSnapshot.duration);
        this.dao.dateConverter.getClass();
        Date created = projectSnapshot.created;
        // Each date is null-checked, then bound as a long of epoch milliseconds.
        Intrinsics.checkNotNullParameter(created, "date");
        statement.bindLong(4, created.getTime());
        this.dao.dateConverter.getClass();
        Date lastAccessed = projectSnapshot.lastAccessed;
        Intrinsics.checkNotNullParameter(lastAccessed, "date");
        statement.bindLong(5, lastAccessed.getTime());
        String src = projectSnapshot.src;
        if (src == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, src);
        }
        String version = projectSnapshot.version;
        if (version == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, version);
        }
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement with an exception instead of
        // replacing or skipping the row. The seven placeholders match bind's indices 1 to 7.
        return "INSERT OR ABORT INTO `project_snapshot` (`pid`,`title`,`duration`,`created`,`lastAccessed`,`src`,`version`) VALUES (?,?,?,?,?,?,?)";
    }
}
