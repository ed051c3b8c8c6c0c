/*
 * Sets up the SQLite schema for a single table, ZhiboItemRead, and hands out its DAO.
 * createOpenHelper wraps a RoomOpenHelper delegate, and that delegate creates the table, drops it,
 * notifies the registered callbacks, and checks the on-disk schema against the expected one. The
 * helper itself comes from the factory in the configuration. clearAllTables empties the table in a
 * transaction and then compacts the file. zhiboItemDao lazily builds a single ZhiboItemDao_Impl
 * bound to this database.
 */
package com.talvoria.sqlite.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class ZhiboDatabase_Impl extends ZhiboDatabase {
  /**
   * Volatile so that the unsynchronized null check in zhiboItemDao sees a fully built instance
   * published by another thread.
   */
  private volatile ZhiboItemDao _zhiboItemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate describes schema version 1. The first hash passed after it must equal the
    // identity hash that createAllTables writes into room_master_table, otherwise opening the
    // database is refused.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ZhiboItemRead` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `useId` TEXT, `courseType` TEXT, `courseId` TEXT, `sectionId` TEXT, `videoType` INTEGER NOT NULL)");
        // This is a composite, non-unique index in the column order id, useId, courseId, and
        // validateMigration expects that same order.
        _db.execSQL("CREATE  INDEX `index_ZhiboItemRead_id_useId_courseId` ON `ZhiboItemRead` (`id`, `useId`, `courseId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4bf189d66007835289a1d90e68a334a6\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ZhiboItemRead`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is stored and the invalidation tracker is initialized before any user onOpen
        // callback runs, so those callbacks can already query through this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected table shape. Each Column takes a name, a type, a not-null flag and a
        // primary-key position, so id is primary-key column 1 and the other columns have 0.
        final HashMap<String, TableInfo.Column> _columnsZhiboItemRead = new HashMap<String, TableInfo.Column>(6);
        _columnsZhiboItemRead.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsZhiboItemRead.put("useId", new TableInfo.Column("useId", "TEXT", false, 0));
        _columnsZhiboItemRead.put("courseType", new TableInfo.Column("courseType", "TEXT", false, 0));
        _columnsZhiboItemRead.put("courseId", new TableInfo.Column("courseId", "TEXT", false, 0));
        _columnsZhiboItemRead.put("sectionId", new TableInfo.Column("sectionId", "TEXT", false, 0));
        _columnsZhiboItemRead.put("videoType", new TableInfo.Column("videoType", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZhiboItemRead = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZhiboItemRead = new HashSet<TableInfo.Index>(1);
        _indicesZhiboItemRead.add(new TableInfo.Index("index_ZhiboItemRead_id_useId_courseId", false, Arrays.asList("id", "useId", "courseId")));
        final TableInfo _infoZhiboItemRead = new TableInfo("ZhiboItemRead", _columnsZhiboItemRead, _foreignKeysZhiboItemRead, _indicesZhiboItemRead);
        final TableInfo _existingZhiboItemRead = TableInfo.read(_db, "ZhiboItemRead");
        // Any difference in columns, types, nullability, foreign keys or indices from what was
        // actually read off disk aborts the open with both descriptions in the message.
        if (! _infoZhiboItemRead.equals(_existingZhiboItemRead)) {
          throw new IllegalStateException("Migration didn't properly handle ZhiboItemRead(com.talvoria.sqlite.bean.ZhiboItemRead).\n"
                  + " Expected:\n" + _infoZhiboItemRead + "\n"
                  + " Found:\n" + _existingZhiboItemRead);
        }
      }
    }, "4bf189d66007835289a1d90e68a334a6", "51542d5dc3c8e28202c29ebafd870f76");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers of ZhiboItemRead get notified when writes through this database touch that table.
    return new InvalidationTracker(this, "ZhiboItemRead");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ZhiboItemRead`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction is ended first so that the WAL checkpoint can flush the deleted rows into
      // the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so it runs only when the caller has no outer
      // transaction open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ZhiboItemDao zhiboItemDao() {
    // Double-checked locking. The fast path skips the lock once the DAO exists, and the second
    // check under the lock stops two threads from each creating one.
    if (_zhiboItemDao != null) {
      return _zhiboItemDao;
    } else {
      synchronized(this) {
        if(_zhiboItemDao == null) {
          _zhiboItemDao = new ZhiboItemDao_Impl(this);
        }
        return _zhiboItemDao;
      }
    }
  }
}
