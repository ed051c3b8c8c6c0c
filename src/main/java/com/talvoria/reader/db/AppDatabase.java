/*
 * Room database entry point for the reader: getInstance lazily builds one shared AppDatabase
 * stored in the file BookInfo.db, in TRUNCATE journal mode, allowing main-thread queries and
 * applying the 1 to 2 migration. Room.databaseBuilder loads the concrete AppDatabase_Impl
 * subclass, which supplies the open helper, the invalidation tracker, table clearing and the four
 * DAO accessors declared abstract here.
 */
package com.talvoria.reader.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.talvoria.App;
import com.talvoria.reader.db.dao.BookChapterDao;
import com.talvoria.reader.db.dao.BookMarkDao;
import com.talvoria.reader.db.dao.BookShelfDao;
import com.talvoria.reader.db.dao.ReadHistoryDao;

public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase INSTANCE;

    /**
     * Adds url as a nullable TEXT column, so existing shelf rows get NULL; this matches the url
     * column that AppDatabase_Impl.validateMigration expects after the upgrade.
     */
    public static final Migration mirgration_1_2 = new Migration(1,2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("alter table TbBookShelf add column url TEXT");
        }
    };

    public static AppDatabase getInstance() {
        // Locks on the class on every call, so the first caller builds the instance and every
        // later caller, concurrent or not, receives that same object.
        synchronized (AppDatabase.class) {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(App.getInstance(), AppDatabase.class, "BookInfo.db")
                        .setJournalMode(JournalMode.TRUNCATE)
                        .allowMainThreadQueries()
                        .addMigrations(mirgration_1_2)
                        .build();
            }
            return INSTANCE;
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return null;
    }

    @Override
    public void clearAllTables() {

    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return null;
    }

    public abstract ReadHistoryDao ReadHistoryDao();

    public abstract BookChapterDao ChapterDao();

    public abstract BookShelfDao tbBookShelf();

    public abstract BookMarkDao bookMarkDao();

}
