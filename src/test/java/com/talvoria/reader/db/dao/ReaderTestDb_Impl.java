package com.talvoria.reader.db.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The tables as AppDatabase_Impl creates them.
 */
public class ReaderTestDb_Impl extends ReaderTestDb {

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        db.execSQL("CREATE TABLE IF NOT EXISTS `TbBookChapter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` TEXT, `chapterId` INTEGER NOT NULL, `isChapter` INTEGER NOT NULL, `parentChartId` INTEGER NOT NULL, `parentTitle` TEXT, `parentFileName` TEXT, `beforeByteLength` INTEGER NOT NULL, `childTitle` TEXT, `chapterName` TEXT, `content` TEXT, `nodePostion` INTEGER NOT NULL, `nodeSize` INTEGER NOT NULL, `bookByteLength` INTEGER NOT NULL, `bookName` TEXT, `is_free` INTEGER NOT NULL, `childFileName` TEXT, `childByteLength` INTEGER NOT NULL)");
                        db.execSQL("CREATE TABLE IF NOT EXISTS `TbBookShelf` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` TEXT, `isBuy` INTEGER NOT NULL, `title` TEXT, `coverImg` TEXT, `hasUpdate` INTEGER NOT NULL, `addTime` INTEGER NOT NULL, `url` TEXT)");
                        db.execSQL("CREATE TABLE IF NOT EXISTS `TbReadHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `page` INTEGER NOT NULL, `bookId` TEXT, `chapterId` INTEGER NOT NULL, `parentTitle` TEXT, `parentFileName` TEXT, `parentChartId` INTEGER NOT NULL, `childTitle` TEXT, `chapterName` TEXT, `content` TEXT, `nodePostion` INTEGER NOT NULL, `bookByteLength` INTEGER NOT NULL, `bookName` TEXT, `is_free` INTEGER NOT NULL, `childFileName` TEXT, `childByteLength` INTEGER NOT NULL, `lastReadTime` INTEGER NOT NULL, `readProgress` TEXT)");
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                })
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "TbBookChapter", "TbBookShelf", "TbReadHistory");
    }

    @Override
    public void clearAllTables() {
    }

    @Override
    public BookChapterDao chapterDao() {
        return new BookChapterDao_Impl(this);
    }

    @Override
    public BookShelfDao shelfDao() {
        return new BookShelfDao_Impl(this);
    }

    @Override
    public ReadHistoryDao historyDao() {
        return new ReadHistoryDao_Impl(this);
    }
}
