/*
 * Function1 that turns a Context into a Room AppDatabase stored in the file vrew_database.
 * AppDatabase.INSTANCE is constructed with it as the creator.
 */
package com.valnotix.vrew.android.db;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public final class DatabaseFactory extends Lambda implements Function1 {
    /**
     * Arity 1 matches the single Context argument that invoke takes.
     */
    public static final DatabaseFactory INSTANCE = new DatabaseFactory(1);

    public DatabaseFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object o) {
        Context it = (Context) o;
        Intrinsics.checkNotNullParameter(it, "it");
        // Building from the application context means the database keeps no reference to the
        // Activity or other short-lived context passed in.
        Context applicationContext = it.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");

        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(applicationContext, AppDatabase.class, "vrew_database");
        // Room normally rejects queries on the main thread. This lifts that check for every DAO
        // call made on this database.
        builder.allowMainThreadQueries();
        return builder.build();
    }
}
