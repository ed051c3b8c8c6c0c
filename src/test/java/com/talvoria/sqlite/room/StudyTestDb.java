package com.talvoria.sqlite.room;

import androidx.room.RoomDatabase;

/**
 * Test database over the read-mark tables, for the committed DAO implementations (ZhiboDatabase
 * and NewsRecordDatabase need the whole app). Room builds StudyTestDb_Impl.
 */
public abstract class StudyTestDb extends RoomDatabase {

    public abstract ZhiboItemDao zhiboItemDao();

    public abstract NewRecordDataDao newsRecordDao();
}
