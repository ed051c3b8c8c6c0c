package com.talvoria.sqlite.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The tables as ZhiboDatabase_Impl and NewsRecordDatabase_Impl create them.
 */
public class StudyTestDb_Impl extends StudyTestDb {

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        db.execSQL("CREATE TABLE IF NOT EXISTS `ZhiboItemRead` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `useId` TEXT, `courseType` TEXT, `courseId` TEXT, `sectionId` TEXT, `videoType` INTEGER NOT NULL)");
                        db.execSQL("CREATE TABLE IF NOT EXISTS `NewsRecordItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `newsId` TEXT, `special` TEXT, `useId` TEXT, `title` TEXT, `des` TEXT, `time` TEXT)");
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                })
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "ZhiboItemRead", "NewsRecordItem");
    }

    @Override
    public void clearAllTables() {
    }

    @Override
    public ZhiboItemDao zhiboItemDao() {
        return new ZhiboItemDao_Impl(this);
    }

    @Override
    public NewRecordDataDao newsRecordDao() {
        return new NewRecordDataDao_Impl(this);
    }
}
