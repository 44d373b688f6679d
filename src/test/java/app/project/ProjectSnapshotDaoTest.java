/*
 * Checks the project snapshot table through the DAO of the database that DatabaseFactory builds
 * for the application context. One test inserts, updates, lists and deletes rows and compares them
 * as flat strings made by rows. The other writes a version-1 database file by hand before the
 * factory first opens it, so the rows read back show what becomes of a row saved under that older
 * schema.
 */
package app.project;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valnotix.vrew.android.db.AppDatabase;
import com.valnotix.vrew.android.db.DatabaseFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProjectSnapshotDaoTest {

    /**
     * Flattens each row to "pid duration lastAccessed-millis version" in the order getAll returns,
     * so one list comparison checks both the contents and the ordering.
     */
    private static List<String> rows(ProjectSnapshotDao dao) {
        List<String> rows = new ArrayList<>();
        for (ProjectSnapshot row : dao.getAll()) {
            rows.add(row.pid + " " + row.duration + " " + row.lastAccessed.getTime() + " " + row.version);
        }
        return rows;
    }

    @Test
    public void rowsAreInsertedUpdatedListedNewestFirstAndDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        ProjectSnapshotDao dao = ((AppDatabase) DatabaseFactory.INSTANCE.invoke(context)).getProjectSnapshotDao();

        dao.insert(new ProjectSnapshot("a", "Jan 1", 10, new Date(1_000), new Date(1_000), "content://a", "0.1.0"));
        dao.insert(new ProjectSnapshot("b", "Jan 2", 20, new Date(2_000), new Date(2_000), "content://b", "0.2.3"));
        // b was last accessed at 2000 ms and a at 1000 ms, so b is listed first.
        assertEquals(List.of("b 20 2000 0.2.3", "a 10 1000 0.1.0"), rows(dao));

        // an update stamps the current format version, since the file is saved again
        dao.update("a", 15, new Date(3_000));
        // a's new lastAccessed of 3000 ms moves it ahead of b, while b's row is left as it was.
        assertEquals(List.of("a 15 3000 0.2.3", "b 20 2000 0.2.3"), rows(dao));
        // The update leaves the row's src unchanged.
        assertEquals("content://a", dao.getAll().get(0).src);

        dao.delete("b");
        assertEquals(List.of("a 15 3000 0.2.3"), rows(dao));
    }

    @Test
    public void rowsOfAVersion1DatabasePointToFormat002Files() {
        Context context = RuntimeEnvironment.getApplication();
        // The file is created at this path before DatabaseFactory is first called in this test, so
        // the factory finds an existing version-1 database there.
        File dbFile = context.getDatabasePath("vrew_database");
        dbFile.getParentFile().mkdirs();
        try (SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(dbFile, null)) {
            // The hand-written table has no version column, so the expected version 0.0.2 can only
            // come from the factory when it opens the file.
            v1.execSQL("CREATE TABLE `project_snapshot` (`pid` TEXT NOT NULL, `title` TEXT NOT NULL, `duration` INTEGER NOT NULL,"
                    + " `created` INTEGER NOT NULL, `lastAccessed` INTEGER NOT NULL, `src` TEXT NOT NULL, PRIMARY KEY(`pid`))");
            v1.execSQL("INSERT INTO project_snapshot VALUES ('old', 'Jan 1', 5, 1000, 1000, 'content://old')");
            v1.setVersion(1);
        }

        ProjectSnapshotDao dao = ((AppDatabase) DatabaseFactory.INSTANCE.invoke(context)).getProjectSnapshotDao();

        // The old row keeps its pid, duration and lastAccessed, and reads back with version 0.0.2.
        assertEquals(List.of("old 5 1000 0.0.2"), rows(dao));
    }
}
