/*
 * Supplies the concrete schema and wiring for the news-record database. That covers the open
 * helper that creates, checks and opens the NewsRecordItem table at schema version 1, the
 * invalidation tracker for that table, table clearing, and lazy creation of the DAO. Room calls
 * createOpenHelper with the builder's configuration. RoomOpenHelper then runs createAllTables on a
 * new file and onOpen on every open, and compares the identity hash stored in room_master_table
 * with the expected one.
 */
package com.talvoria.sqlite.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsRecordDatabase_Impl extends NewsRecordDatabase {
  private volatile NewRecordDataDao _newRecordDataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets schema version 1. The first string after the delegate must stay identical
    // to the hash that createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is an AUTOINCREMENT primary key, so keys are not reused after rows are deleted; every
        // other column is nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NewsRecordItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `newsId` TEXT, `special` TEXT, `useId` TEXT, `title` TEXT, `des` TEXT, `time` TEXT)");
        // Composite index over id, newsId and special. validateMigration lists the same index, so
        // the two must be kept in step.
        _db.execSQL("CREATE  INDEX `index_NewsRecordItem_id_newsId_special` ON `NewsRecordItem` (`id`, `newsId`, `special`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"87937d822357fda4167002133b1af2ff\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the NewsRecordItem table and leaves room_master_table in place.
        _db.execSQL("DROP TABLE IF EXISTS `NewsRecordItem`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards creation to each callback registered on the database, in list order; mCallbacks
        // is null when none were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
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
        // Builds the expected table shape (columns with type, not-null flag and primary-key
        // position, no foreign keys, one index) and compares it with what TableInfo.read finds in
        // the file. Any difference throws, with both descriptions in the message.
        final HashMap<String, TableInfo.Column> _columnsNewsRecordItem = new HashMap<String, TableInfo.Column>(7);
        _columnsNewsRecordItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNewsRecordItem.put("newsId", new TableInfo.Column("newsId", "TEXT", false, 0));
        _columnsNewsRecordItem.put("special", new TableInfo.Column("special", "TEXT", false, 0));
        _columnsNewsRecordItem.put("useId", new TableInfo.Column("useId", "TEXT", false, 0));
        _columnsNewsRecordItem.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsNewsRecordItem.put("des", new TableInfo.Column("des", "TEXT", false, 0));
        _columnsNewsRecordItem.put("time", new TableInfo.Column("time", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsRecordItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsRecordItem = new HashSet<TableInfo.Index>(1);
        _indicesNewsRecordItem.add(new TableInfo.Index("index_NewsRecordItem_id_newsId_special", false, Arrays.asList("id", "newsId", "special")));
        final TableInfo _infoNewsRecordItem = new TableInfo("NewsRecordItem", _columnsNewsRecordItem, _foreignKeysNewsRecordItem, _indicesNewsRecordItem);
        final TableInfo _existingNewsRecordItem = TableInfo.read(_db, "NewsRecordItem");
        if (! _infoNewsRecordItem.equals(_existingNewsRecordItem)) {
          throw new IllegalStateException("Migration didn't properly handle NewsRecordItem(com.talvoria.sqlite.bean.NewsRecordItem).\n"
                  + " Expected:\n" + _infoNewsRecordItem + "\n"
                  + " Found:\n" + _existingNewsRecordItem);
        }
      }
    }, "87937d822357fda4167002133b1af2ff", "f5035bb722dc7645617e8af7805a83d7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The tracker watches only the NewsRecordItem table.
    return new InvalidationTracker(this, "NewsRecordItem");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Deletes every row inside a transaction. After that transaction ends, it forces a full WAL
    // checkpoint and runs VACUUM only if no transaction is still open, because SQLite refuses
    // VACUUM inside one.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `NewsRecordItem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NewRecordDataDao newsRecordDao() {
    // The volatile field lets later calls return the existing DAO without locking. The second null
    // check under the lock stops two threads from each building one.
    if (_newRecordDataDao != null) {
      return _newRecordDataDao;
    } else {
      synchronized(this) {
        if(_newRecordDataDao == null) {
          _newRecordDataDao = new NewRecordDataDao_Impl(this);
        }
        return _newRecordDataDao;
      }
    }
  }
}
