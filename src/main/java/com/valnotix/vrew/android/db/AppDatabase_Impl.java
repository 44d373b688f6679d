/*
 * Implements the Room database for one table, project_snapshot, at schema version 2.
 * createOpenHelper builds a RoomOpenHelper delegate that creates, drops, validates and opens that
 * table and passes each lifecycle event on to the registered callbacks. The configured factory
 * then turns the delegate into the actual helper. getAutoMigrations supplies the only upgrade
 * step, from version 1 to 2. The invalidation tracker watches project_snapshot, and
 * getProjectSnapshotDao lazily builds one DAO that every caller shares.
 */
package com.valnotix.vrew.android.db;


import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import app.project.ProjectSnapshotDao;
import app.project.ProjectSnapshotDaoImpl;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * This is volatile so that the unlocked first read in getProjectSnapshotDao sees a DAO that
     * another thread has fully built under the lock.
     */
    public volatile ProjectSnapshotDaoImpl dao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        final RoomOpenHelper openHelperCallback = new RoomOpenHelper(
                config,
                new RoomOpenHelper.Delegate(2) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase app_sqlite_database) {
                        // The version column defaults to '0.0.2', so a row inserted without a
                        // version still meets NOT NULL. onValidateSchema expects the same default
                        // text, so the two must change together.
                        app_sqlite_database.execSQL("CREATE TABLE IF NOT EXISTS `project_snapshot` (`pid` TEXT NOT NULL, `title` TEXT NOT NULL, `duration` INTEGER NOT NULL, `created` INTEGER NOT NULL, `lastAccessed` INTEGER NOT NULL, `src` TEXT NOT NULL, `version` TEXT NOT NULL DEFAULT '0.0.2', PRIMARY KEY(`pid`))");
                        app_sqlite_database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // The stored hash must equal the first hash passed to the RoomOpenHelper
                        // constructor below. The row id is always 42, so INSERT OR REPLACE keeps a
                        // single row.
                        app_sqlite_database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aa6950a9c2c62407d61148b131a6615e')");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase app_sqlite_database) {
                        // After the drop, each registered callback gets onDestructiveMigration. A
                        // null callback list skips that notification.
                        app_sqlite_database.execSQL("DROP TABLE IF EXISTS `project_snapshot`");
                        List callbacks = AppDatabase_Impl.this.mCallbacks;
                        if (callbacks != null) {
                            Iterator it = callbacks.iterator();
                            while (it.hasNext()) {
                                ((RoomDatabase.Callback) it.next()).onDestructiveMigration(app_sqlite_database);
                            }
                        }
                    }

                    @Override
                    public void onCreate(SupportSQLiteDatabase app_sqlite_database) {
                        List callbacks = AppDatabase_Impl.this.mCallbacks;
                        if (callbacks != null) {
                            Iterator it = callbacks.iterator();
                            while (it.hasNext()) {
                                ((RoomDatabase.Callback) it.next()).onCreate(app_sqlite_database);
                            }
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase app_sqlite_database) {
                        // mDatabase is set before the invalidation tracker starts and before the
                        // onOpen callbacks run, so code in those steps already sees the opened
                        // database.
                        AppDatabase_Impl.this.mDatabase = app_sqlite_database;
                        AppDatabase_Impl.this.internalInitInvalidationTracker(app_sqlite_database);
                        List callbacks = AppDatabase_Impl.this.mCallbacks;
                        if (callbacks != null) {
                            Iterator it = callbacks.iterator();
                            while (it.hasNext()) {
                                ((RoomDatabase.Callback) it.next()).onOpen(app_sqlite_database);
                            }
                        }
                    }

                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase app_sqlite_database) {
                        // This runs before any migration step. The shown schema declares no FTS
                        // tables.
                        DBUtil.dropFtsSyncTriggers(app_sqlite_database);
                    }

                    @Override
                    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase app_sqlite_database) {
                        // The expected columns mirror the CREATE statement: name, SQL type,
                        // not-null flag, primary-key position (1 only for pid, 0 for the rest) and
                        // default value. Only version carries a default.
                        HashMap hashMap = new HashMap(7);
                        hashMap.put("pid", new TableInfo.Column("pid", "TEXT", true, 1, null, 1));
                        hashMap.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                        hashMap.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                        hashMap.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
                        hashMap.put("lastAccessed", new TableInfo.Column("lastAccessed", "INTEGER", true, 0, null, 1));
                        hashMap.put("src", new TableInfo.Column("src", "TEXT", true, 0, null, 1));
                        hashMap.put("version", new TableInfo.Column("version", "TEXT", true, 0, "'0.0.2'", 1));
                        // The two empty sets mean no foreign keys and no indices are expected. An
                        // index added to the real table alone would therefore fail validation.
                        HashSet hashSet = new HashSet(0);
                        HashSet hashSet2 = new HashSet(0);
                        TableInfo expected = new TableInfo("project_snapshot", hashMap, hashSet, hashSet2);
                        // TableInfo.read inspects the live table. On a mismatch the result fails
                        // with a message holding both the expected and the found description, and
                        // Room treats this as an error when opening.
                        TableInfo read = TableInfo.read(app_sqlite_database, "project_snapshot");
                        if (expected.equals(read)) {
                            return new RoomOpenHelper.ValidationResult(true, null);
                        }
                        return new RoomOpenHelper.ValidationResult(false, "project_snapshot(com.valnotix.vrew.android.db.ProjectSnapshot).\n Expected:\n" + expected + "\n" + " Found:\n" + read);
                    }
                },
                "aa6950a9c2c62407d61148b131a6615e",
                "9b42cc0afbcdf638181e5593fab40807");
        Context applicationContext = config.context;
        // A missing context in the configuration throws here, before any helper is built.
        Intrinsics.checkNotNullParameter(applicationContext, "context");
        SupportSQLiteOpenHelper.Configuration configuration = new SupportSQLiteOpenHelper.Configuration(applicationContext, config.name, openHelperCallback, false, false);
        // The factory that comes with the configuration, not a fixed class, opens the file, so the
        // SQLite backend follows whatever the Room builder was given.
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        ArrayList list = new ArrayList();
        // This is the only migration step, so a version 1 file is upgraded by
        // AppDatabase_AutoMigration_1_2_Impl, and the spec map is not read.
        list.add(new AppDatabase_AutoMigration_1_2_Impl());
        return list;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // The set is empty because no auto migration here needs a user-supplied AutoMigrationSpec.
        return new HashSet();
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Only project_snapshot is observed, with no shadow tables or views, so only writes to
        // that table invalidate observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "project_snapshot");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO declares no type converters, hence the empty list.
        hashMap.put(ProjectSnapshotDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final void clearAllTables() {
        // Fetching the writable database first opens the file if needed. The DELETE runs in a
        // transaction, and finally always calls endTransaction, so a failure leaves the rows in
        // place.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `project_snapshot`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public final ProjectSnapshotDao getProjectSnapshotDao() {
        ProjectSnapshotDaoImpl projectSnapshotDaoImpl;
        // This is double-checked locking: the fast path returns the DAO without locking once it
        // exists, and the second check inside synchronized stops two threads from each building
        // one.
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            try {
                if (this.dao == null) {
                    this.dao = new ProjectSnapshotDaoImpl(this);
                }
                projectSnapshotDaoImpl = this.dao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return projectSnapshotDaoImpl;
    }
}
