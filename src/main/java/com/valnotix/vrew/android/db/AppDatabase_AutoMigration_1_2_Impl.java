package com.valnotix.vrew.android.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Version 2 added the file format version of each project; rows written before it point to
 * files of format 0.0.2.
 */
public final class AppDatabase_AutoMigration_1_2_Impl extends Migration {
    public AppDatabase_AutoMigration_1_2_Impl() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `project_snapshot` ADD COLUMN `version` TEXT NOT NULL DEFAULT '0.0.2'");
    }
}
