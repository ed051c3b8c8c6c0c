/*
 * Declares the Room database for viewing records and hands out one process-wide instance, opened
 * as ZhiboItemRead.db. It uses the same locked lazy creation as the news database, and the DAO is
 * obtained from zhiboItemDao on that instance.
 */
package com.talvoria.sqlite.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.talvoria.App;

public abstract class ZhiboDatabase extends RoomDatabase {
    public abstract ZhiboItemDao zhiboItemDao();

    private static volatile ZhiboDatabase INSTANCE = null;

    /**
     * Every call takes the class lock before checking, so concurrent first calls share one build.
     * The journal mode is truncate and main-thread queries are allowed.
     */
    public static ZhiboDatabase getInstance() {
        synchronized (ZhiboDatabase.class) {
            if (INSTANCE == null) {
                // 获取RoomDatabase实例
                INSTANCE = Room.databaseBuilder(App.getInstance(), ZhiboDatabase.class, "ZhiboItemRead.db").setJournalMode(JournalMode.TRUNCATE).allowMainThreadQueries().build();
            }
            return INSTANCE;
        }
    }
    public static final Migration mirgration_0_1 = new Migration(0, 1) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        }
    };

    @Override
    public void clearAllTables() {
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return null;
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return null;
    }
}
