/*
 * Room database for the app. getInstance passes the context to a SingletonHolder built around
 * DatabaseFactory and casts what it returns to AppDatabase. Callers then use getProjectSnapshotDao
 * to reach the stored project snapshots.
 */
package com.valnotix.vrew.android.db;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.project.ProjectSnapshotDao;

import app.util.SingletonHolder;

import kotlin.jvm.functions.Function1;

public abstract class AppDatabase extends RoomDatabase {
    public static final Companion INSTANCE = new Companion(DatabaseFactory.INSTANCE);

    public static final class Companion extends SingletonHolder {
        public Companion(Function1 creator) {
            super(creator);
        }
    }

    public static AppDatabase getInstance(Context context) {
        return (AppDatabase) INSTANCE.getInstance(context);
    }

    public abstract ProjectSnapshotDao getProjectSnapshotDao();
}
