package com.talvoria.reader.db.dao;

import androidx.room.RoomDatabase;

/**
 * Test database over the reader's chapter, shelf and history tables, for the committed DAO
 * implementations (AppDatabase needs the whole app). Room builds ReaderTestDb_Impl.
 */
public abstract class ReaderTestDb extends RoomDatabase {

    public abstract BookChapterDao chapterDao();

    public abstract BookShelfDao shelfDao();

    public abstract ReadHistoryDao historyDao();
}
