package com.valnotix.vrew.android.db;

import view.VideoPlayerController;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import room.CaptionRenderer;
import room.DrawerMenu;
import room.PlayerStateTask;
import room.RoomDatabase;

import app.project.ProjectSnapshotDao;
import app.project.ProjectSnapshotDaoImpl;

import migration.AutoMigrationSpec;

import dbutil.DBUtil;
import dbutil.TableInfo;

import sqlite.OpenHelper;

import database.SupportDatabase;

/**
 * Implementation for a single table, project_snapshot. The schema in createAllTables,
 * onValidateSchema and the invalidation tracker must describe the same table.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so the unlocked first check in getProjectSnapshotDao never sees a partly built DAO.
     */
    public volatile ProjectSnapshotDaoImpl dao;

    @Override
    public final OpenHelper createOpenHelper(PlayerStateTask config) {
        final DrawerMenu openHelperCallback = new DrawerMenu(
                config,
                new DrawerMenu.Callback(2) {
                    @Override
                    public void createAllTables(SupportDatabase app_sqlite_database) {
                        // Column names, types, NOT NULL flags and the '0.0.2' default must match
                        // onValidateSchema exactly, or opening the database fails validation.
                        app_sqlite_database.execSQL("CREATE TABLE IF NOT EXISTS `project_snapshot` (`pid` TEXT NOT NULL, `title` TEXT NOT NULL, `duration` INTEGER NOT NULL, `created` INTEGER NOT NULL, `lastAccessed` INTEGER NOT NULL, `src` TEXT NOT NULL, `version` TEXT NOT NULL DEFAULT '0.0.2', PRIMARY KEY(`pid`))");
                        app_sqlite_database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // The stored hash must equal the first hash passed to the DrawerMenu
                        // constructor below. The row id is always 42, so INSERT OR REPLACE keeps a
                        // single row.
                        app_sqlite_database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aa6950a9c2c62407d61148b131a6615e')");
                    }

                    @Override
                    public void dropAllTables(SupportDatabase app_sqlite_database) {
                        // Only project_snapshot is dropped. room_master_table stays and is
                        // rewritten by createAllTables.
                        app_sqlite_database.execSQL("DROP TABLE IF EXISTS `project_snapshot`");
                        List callbacks = AppDatabase_Impl.this.callbacks;
                        if (callbacks != null) {
                            Iterator it = callbacks.iterator();
                            while (it.hasNext()) {
                                ((RoomDatabase.Callback) it.next()).getClass();
                            }
                        }
                    }

                    @Override
                    public void onCreate(SupportDatabase app_sqlite_database) {
                        List callbacks = AppDatabase_Impl.this.callbacks;
                        if (callbacks != null) {
                            Iterator it = callbacks.iterator();
                            while (it.hasNext()) {
                                ((RoomDatabase.Callback) it.next()).getClass();
                            }
                        }
                    }

                    @Override
                    public void onOpen(SupportDatabase app_sqlite_database) {
                        // The database is stored and initialized before the callbacks run, so a
                        // callback's onOpen already sees the open connection.
                        AppDatabase_Impl.this.database = app_sqlite_database;
                        AppDatabase_Impl.this.internalInitialize(app_sqlite_database);
                        List callbacks = AppDatabase_Impl.this.callbacks;
                        if (callbacks != null) {
                            Iterator it = callbacks.iterator();
                            while (it.hasNext()) {
                                ((RoomDatabase.Callback) it.next()).onOpen(app_sqlite_database);
                            }
                        }
                    }

                    @Override
                    public void onPreMigrate(SupportDatabase app_sqlite_database) {
                        // FTS sync triggers are dropped before any migration runs. This table
                        // defines none.
                        DBUtil.dropFtsSyncTriggers(app_sqlite_database);
                    }

                    @Override
                    public DrawerMenu.ValidationResult onValidateSchema(SupportDatabase app_sqlite_database) {
                        // Seven columns are expected. pid is the only one with primary-key
                        // position 1, and all seven are NOT NULL.
                        HashMap hashMap = new HashMap(7);
                        hashMap.put("pid", new TableInfo.Column("pid", "TEXT", true, 1, null, 1));
                        hashMap.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                        hashMap.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                        hashMap.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
                        hashMap.put("lastAccessed", new TableInfo.Column("lastAccessed", "INTEGER", true, 0, null, 1));
                        hashMap.put("src", new TableInfo.Column("src", "TEXT", true, 0, null, 1));
                        // The default is written with SQL quotes, as stored in the CREATE
                        // statement.
                        hashMap.put("version", new TableInfo.Column("version", "TEXT", true, 0, "'0.0.2'", 1));
                        // Both sets are empty, so the table on disk must have no entries of either
                        // kind.
                        HashSet hashSet = new HashSet(0);
                        HashSet hashSet2 = new HashSet(0);
                        TableInfo app_sqlite_TableInfo = new TableInfo("project_snapshot", hashMap, hashSet, hashSet2);
                        TableInfo read = TableInfo.read(app_sqlite_database, "project_snapshot");
                        // Any difference, such as an extra column, a changed type or a changed
                        // default, fails. The message then lists both the expected and the found
                        // schema.
                        if (app_sqlite_TableInfo.equals(read)) {
                            return new DrawerMenu.ValidationResult(null, true);
                        }
                        return new DrawerMenu.ValidationResult("project_snapshot(com.valnotix.vrew.android.db.ProjectSnapshot).\n Expected:\n" + app_sqlite_TableInfo + "\n" + " Found:\n" + read, false);
                    }
                },
                "aa6950a9c2c62407d61148b131a6615e",
                "9b42cc0afbcdf638181e5593fab40807");
        Context applicationContext = config.context;
        // A null context throws here before any helper is built.
        Intrinsics.checkNotNullParameter(applicationContext, "context");
        OpenHelper.Configuration configuration = new OpenHelper.Configuration(applicationContext, config.name, openHelperCallback, false, false);
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        // The autoMigrationSpecs argument is ignored. Exactly one migration is always returned.
        ArrayList list = new ArrayList();
        list.add(new VideoPlayerController(4));
        return list;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No specs are required, which matches getAutoMigrations ignoring the map.
        return new HashSet();
    }

    @Override
    public final CaptionRenderer createInvalidationTracker() {
        // Only project_snapshot is tracked, with no shadow tables and no views.
        return new CaptionRenderer(this, new HashMap(0), new HashMap(0), "project_snapshot");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // The snapshot DAO needs no type converters.
        HashMap hashMap = new HashMap();
        hashMap.put(ProjectSnapshotDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final ProjectSnapshotDao getProjectSnapshotDao() {
        // Double-checked locking. The lock is taken only while the DAO is still unset, and every
        // caller gets the same instance.
        ProjectSnapshotDaoImpl projectSnapshotDaoImpl;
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
