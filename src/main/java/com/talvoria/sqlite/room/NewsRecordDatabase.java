/*
 * Declares the Room database that holds news records and hands out one process-wide instance,
 * built on the first request. The DAO comes from newsRecordDao on that instance.
 */
package com.talvoria.sqlite.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.talvoria.App;

public abstract class NewsRecordDatabase extends RoomDatabase {
    public abstract NewRecordDataDao newsRecordDao();

    private static volatile NewsRecordDatabase INSTANCE = null;

    /**
     * The whole check-and-build runs under the class lock, so concurrent first calls produce one
     * instance. The database file is new_record.db, the journal mode is truncate, and queries are
     * allowed on the main thread.
     */
    public static NewsRecordDatabase getInstance() {
        synchronized (NewsRecordDatabase.class) {
            if (INSTANCE == null) {
                // 获取RoomDatabase实例
                INSTANCE = Room.databaseBuilder(App.getInstance(), NewsRecordDatabase.class, "new_record.db").setJournalMode(JournalMode.TRUNCATE).allowMainThreadQueries().build();
            }
            return INSTANCE;
        }
    }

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
