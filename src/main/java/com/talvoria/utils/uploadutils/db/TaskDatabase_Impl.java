/*
 * Builds the open helper. On first open it creates task_info and writes the identity row into
 * room_master_table. It drops task_info when asked and forwards create and open events to
 * registered callbacks. taskDao hands out a single TaskDao_Impl per database, and clearAllTables
 * empties the table, then checkpoints and vacuums the file.
 */
package com.talvoria.utils.uploadutils.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.talvoria.utils.uploadutils.db.dao.TaskDao;
import com.talvoria.utils.uploadutils.db.dao.TaskDao_Impl;

/**
 * Room database over the single task_info table, at schema version 1.
 */
public final class TaskDatabase_Impl extends TaskDatabase {
  /**
   * volatile so that the unlocked first check in taskDao sees a fully constructed instance
   * published by another thread.
   */
  private volatile TaskDao _taskDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The hash must equal the one that createAllTables writes into room_master_table, because
    // RoomOpenHelper compares the two when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column list must match TaskEntity. uploadingStatus is the column for taskStatus, and
        // taskId is the only key and is not null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task_info` (`taskId` TEXT NOT NULL, `userId` TEXT, `modelId` TEXT, `title` TEXT, `url` TEXT, `realUrl` TEXT, `uploadUrl` TEXT, `uploadingStatus` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, `currentSize` INTEGER NOT NULL, PRIMARY KEY(`taskId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ccd6a1f8371e7c5c3af73c3192ef9af9\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `task_info`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The null check covers the case where no callbacks are registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database and starts tracking changes on it before any registered
        // callback runs, so callbacks see a database that is ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }
    }, "ccd6a1f8371e7c5c3af73c3192ef9af9");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // task_info is the only table whose changes are tracked.
    return new InvalidationTracker(this, "task_info");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `task_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction has ended. VACUUM cannot run inside a
      // transaction, so it is skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TaskDao taskDao() {
    // Double-checked locking: once the DAO exists, the fast path returns it without taking the
    // lock.
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        if(_taskDao == null) {
          _taskDao = new TaskDao_Impl(this);
        }
        return _taskDao;
      }
    }
  }
}
