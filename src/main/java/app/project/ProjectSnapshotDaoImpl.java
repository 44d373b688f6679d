/*
 * Runs the snapshot operations against a Room database with hand-bound SQLite statements. Each
 * write runs in a transaction that commits only after its statement succeeds. Shared statements
 * are acquired before binding and released in a finally block, so they go back to their pool even
 * on failure. Dates are stored as epoch milliseconds and rebuilt into Date objects on read, and
 * every operation refuses to run on the main thread.
 */
package app.project;

import android.database.Cursor;

import app.converters.DateConverter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valnotix.vrew.android.db.AppDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ProjectSnapshotDaoImpl implements ProjectSnapshotDao {
    public final RoomDatabase database;
    public final ProjectSnapshotDeleteQuery deleteQuery;
    /**
     * Shared with the insert adapter, which reaches it through its dao field.
     */
    public final DateConverter dateConverter = new DateConverter(21);
    public final ProjectSnapshotInsertAdapter insertAdapter;
    public final ProjectSnapshotUpdateQuery updateQuery;

    public ProjectSnapshotDaoImpl(AppDatabase appDatabase) {
        this.database = appDatabase;
        this.insertAdapter = new ProjectSnapshotInsertAdapter(this, appDatabase);
        this.deleteQuery = new ProjectSnapshotDeleteQuery(appDatabase);
        this.updateQuery = new ProjectSnapshotUpdateQuery(appDatabase);
    }

    @Override // app.project.ProjectSnapshotDao
    public final void delete(String pid) {
        RoomDatabase db = this.database;
        db.assertNotMainThread();
        SupportSQLiteStatement statement = this.deleteQuery.acquire();
        // A null pid is bound as SQL NULL, and since pid = NULL is never true in SQL, that delete
        // removes no rows.
        if (pid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, pid);
        }
        try {
            db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Marking success before endTransaction commits the delete; if executeUpdateDelete
                // throws, this step is skipped and endTransaction rolls back.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            this.deleteQuery.release(statement);
        }
    }

    @Override // app.project.ProjectSnapshotDao
    public final void insert(ProjectSnapshot item) {
        RoomDatabase db = this.database;
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            // Uses the adapter's INSERT OR ABORT statement, so a constraint conflict throws and
            // the surrounding transaction is rolled back.
            this.insertAdapter.insert(item);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override // app.project.ProjectSnapshotDao
    public final void update(String pid, int durationMs, Date lastAccessed) {
        RoomDatabase db = this.database;
        db.assertNotMainThread();
        SupportSQLiteStatement statement = this.updateQuery.acquire();
        // Indices 1 to 4 follow the UPDATE placeholders: duration, lastAccessed, version, then
        // pid.
        statement.bindLong(1, durationMs);
        this.dateConverter.getClass();
        statement.bindLong(2, lastAccessed.getTime());
        // The stored version is always overwritten with this fixed value.
        statement.bindString(3, "0.2.3");
        statement.bindString(4, pid);
        try {
            db.beginTransaction();
            try {
                // The changed-row count is ignored, so an unknown pid updates nothing and raises
                // no error.
                statement.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            this.updateQuery.release(statement);
        }
    }

    @Override // app.project.ProjectSnapshotDao
    public final List<ProjectSnapshot> getAll() {
        // Returns the newest access first. lastAccessed holds epoch milliseconds, so a row stored
        // at 2000 comes before one at 1000. The zero means the query has no bound arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM project_snapshot ORDER BY lastAccessed DESC", 0);
        RoomDatabase db = this.database;
        db.assertNotMainThread();
        Cursor cursor = db.query(query, null);
        try {
            // Columns are found by name, so the table's column order does not matter; a missing
            // column throws before any row is read.
            int pidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
            int lastAccessedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastAccessed");
            int srcIndex = CursorUtil.getColumnIndexOrThrow(cursor, "src");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL in pid, title, src or version reaches the ProjectSnapshot constructor as
                // null and makes it throw, which ends the read.
                String pid = cursor.isNull(pidIndex) ? null : cursor.getString(pidIndex);
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                int duration = cursor.getInt(durationIndex);
                long createdTime = cursor.getLong(createdIndex);
                this.dateConverter.getClass();
                Date created = new Date(createdTime);
                Date lastAccessed = new Date(cursor.getLong(lastAccessedIndex));
                String src = cursor.isNull(srcIndex) ? null : cursor.getString(srcIndex);
                String version = cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex);
                arrayList.add(new ProjectSnapshot(pid, title, duration, created, lastAccessed, src, version));
            }
            return arrayList;
        } finally {
            // The cursor and the pooled query are both released even if a row fails to convert.
            cursor.close();
            query.release();
        }
    }
}
