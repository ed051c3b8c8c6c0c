/*
 * Concrete Room database behind AppDatabase: it defines a version-2 schema of five tables
 * (BookMark, TbBookChapter, TbBookShelf, TbReadHistory, TbCache) and creates, drops and validates
 * it through a RoomOpenHelper delegate. createOpenHelper wires that delegate into the SQLite open
 * helper, so table creation, the identity check against room_master_table and post-migration
 * validation happen when the connection opens. createInvalidationTracker names the same five
 * tables for change notifications, clearAllTables empties them in one transaction, and the four
 * DAO getters each build one DAO bound to this instance.
 */
package com.talvoria.reader.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.talvoria.reader.db.dao.BookChapterDao;
import com.talvoria.reader.db.dao.BookChapterDao_Impl;
import com.talvoria.reader.db.dao.BookMarkDao;
import com.talvoria.reader.db.dao.BookMarkDao_Impl;
import com.talvoria.reader.db.dao.BookShelfDao;
import com.talvoria.reader.db.dao.BookShelfDao_Impl;
import com.talvoria.reader.db.dao.ReadHistoryDao;
import com.talvoria.reader.db.dao.ReadHistoryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile so that a DAO assigned inside the synchronized getter is seen fully
  // built by threads taking the unlocked fast path.
  private volatile BookChapterDao _bookChapterDao;

  private volatile BookMarkDao _bookMarkDao;

  private volatile BookShelfDao _bookShelfDao;

  private volatile ReadHistoryDao _readHistoryDao;

  // Room calls this while setting up the database from the builder's configuration; the helper it
  // returns opens the file named there, BookInfo.db when built by AppDatabase.getInstance.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(2) declares schema version 2, the target of AppDatabase.mirgration_1_2, so a
    // version-1 file runs that migration before validateMigration. The two strings after the
    // delegate are the identity and legacy hashes RoomOpenHelper checks against room_master_table;
    // the first must equal the value createAllTables inserts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Runs on a file with no schema and again after dropAllTables; every table gets an
      // AUTOINCREMENT id, NOT NULL INTEGER columns and nullable TEXT columns, which is exactly the
      // notNull pattern validateMigration later expects.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BookMark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` TEXT, `chapterId` INTEGER NOT NULL, `bookMarkPostion` INTEGER NOT NULL, `currentTotleByte` INTEGER NOT NULL, `bookMarkContent` TEXT, `isChapter` INTEGER NOT NULL, `parentChartId` INTEGER NOT NULL, `nodePostion` INTEGER NOT NULL, `parentTitle` TEXT, `parentFileName` TEXT, `childFileName` TEXT, `childTitle` TEXT)");
        // CREATE INDEX has no IF NOT EXISTS, so this step expects the index to be absent, as it is
        // on a fresh file or after dropAllTables removed its table.
        _db.execSQL("CREATE  INDEX `index_BookMark_id_bookId_chapterId_bookMarkPostion` ON `BookMark` (`id`, `bookId`, `chapterId`, `bookMarkPostion`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TbBookChapter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` TEXT, `chapterId` INTEGER NOT NULL, `isChapter` INTEGER NOT NULL, `parentChartId` INTEGER NOT NULL, `parentTitle` TEXT, `parentFileName` TEXT, `beforeByteLength` INTEGER NOT NULL, `childTitle` TEXT, `chapterName` TEXT, `content` TEXT, `nodePostion` INTEGER NOT NULL, `nodeSize` INTEGER NOT NULL, `bookByteLength` INTEGER NOT NULL, `bookName` TEXT, `is_free` INTEGER NOT NULL, `childFileName` TEXT, `childByteLength` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_TbBookChapter_id_bookId_chapterId` ON `TbBookChapter` (`id`, `bookId`, `chapterId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TbBookShelf` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` TEXT, `isBuy` INTEGER NOT NULL, `title` TEXT, `coverImg` TEXT, `hasUpdate` INTEGER NOT NULL, `addTime` INTEGER NOT NULL, `url` TEXT)");
        _db.execSQL("CREATE  INDEX `index_TbBookShelf_id_bookId` ON `TbBookShelf` (`id`, `bookId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TbReadHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `page` INTEGER NOT NULL, `bookId` TEXT, `chapterId` INTEGER NOT NULL, `parentTitle` TEXT, `parentFileName` TEXT, `parentChartId` INTEGER NOT NULL, `childTitle` TEXT, `chapterName` TEXT, `content` TEXT, `nodePostion` INTEGER NOT NULL, `bookByteLength` INTEGER NOT NULL, `bookName` TEXT, `is_free` INTEGER NOT NULL, `childFileName` TEXT, `childByteLength` INTEGER NOT NULL, `lastReadTime` INTEGER NOT NULL, `readProgress` TEXT)");
        _db.execSQL("CREATE  INDEX `index_TbReadHistory_id_bookId` ON `TbReadHistory` (`id`, `bookId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TbCache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cType` TEXT, `cContent` TEXT)");
        _db.execSQL("CREATE  INDEX `index_TbCache_id_cType` ON `TbCache` (`id`, `cType`)");
        // room_master_table keeps a single row with id 42 holding the identity hash; INSERT OR
        // REPLACE keeps it at one row when this method runs again, because dropAllTables leaves
        // this table in place, and on later opens RoomOpenHelper refuses the file if the stored
        // hash differs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1c024f1259acd61d7c5d2cbc25d0650f\")");
      }

      // Drops only the five data tables; SQLite deletes each table's indexes with it, so no DROP
      // INDEX is needed before createAllTables recreates them.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `BookMark`");
        _db.execSQL("DROP TABLE IF EXISTS `TbBookChapter`");
        _db.execSQL("DROP TABLE IF EXISTS `TbBookShelf`");
        _db.execSQL("DROP TABLE IF EXISTS `TbReadHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `TbCache`");
      }

      // Hands the new database to each builder callback in registration order; mCallbacks is null
      // when none were added, as with the builder in AppDatabase.getInstance, so the null check
      // avoids a NullPointerException.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Stores the connection in mDatabase and initializes the invalidation tracker on it before
      // any onOpen callback sees the database.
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

      // Runs after migrations bring an older file to version 2: for each table in turn it builds
      // the expected TableInfo, reads the real one with TableInfo.read and throws
      // IllegalStateException showing both on the first mismatch, so later tables go unchecked.
      // Example: a version-1 TbBookShelf passes only because mirgration_1_2 added url as nullable
      // TEXT.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQLite type, notNull and primary-key position (1 for id, 0
        // elsewhere); the capacity 13 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsBookMark = new HashMap<String, TableInfo.Column>(13);
        _columnsBookMark.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBookMark.put("bookId", new TableInfo.Column("bookId", "TEXT", false, 0));
        _columnsBookMark.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 0));
        _columnsBookMark.put("bookMarkPostion", new TableInfo.Column("bookMarkPostion", "INTEGER", true, 0));
        _columnsBookMark.put("currentTotleByte", new TableInfo.Column("currentTotleByte", "INTEGER", true, 0));
        _columnsBookMark.put("bookMarkContent", new TableInfo.Column("bookMarkContent", "TEXT", false, 0));
        _columnsBookMark.put("isChapter", new TableInfo.Column("isChapter", "INTEGER", true, 0));
        _columnsBookMark.put("parentChartId", new TableInfo.Column("parentChartId", "INTEGER", true, 0));
        _columnsBookMark.put("nodePostion", new TableInfo.Column("nodePostion", "INTEGER", true, 0));
        _columnsBookMark.put("parentTitle", new TableInfo.Column("parentTitle", "TEXT", false, 0));
        _columnsBookMark.put("parentFileName", new TableInfo.Column("parentFileName", "TEXT", false, 0));
        _columnsBookMark.put("childFileName", new TableInfo.Column("childFileName", "TEXT", false, 0));
        _columnsBookMark.put("childTitle", new TableInfo.Column("childTitle", "TEXT", false, 0));
        // No table declares foreign keys, so each expected set is empty and the existing table
        // must have none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookMark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookMark = new HashSet<TableInfo.Index>(1);
        // Name, unique flag false, then the indexed columns in order; this must match the
        // non-unique index made in createAllTables.
        _indicesBookMark.add(new TableInfo.Index("index_BookMark_id_bookId_chapterId_bookMarkPostion", false, Arrays.asList("id", "bookId", "chapterId", "bookMarkPostion")));
        final TableInfo _infoBookMark = new TableInfo("BookMark", _columnsBookMark, _foreignKeysBookMark, _indicesBookMark);
        // Reads the columns, foreign keys and indices of the table as it exists now; a table that
        // is absent yields no columns, so the comparison below fails and names it.
        final TableInfo _existingBookMark = TableInfo.read(_db, "BookMark");
        if (! _infoBookMark.equals(_existingBookMark)) {
          throw new IllegalStateException("Migration didn't properly handle BookMark(com.talvoria.reader.db.tb.BookMark).\n"
                  + " Expected:\n" + _infoBookMark + "\n"
                  + " Found:\n" + _existingBookMark);
        }
        // Same check for TbBookChapter, whose 18 columns include the NOT NULL byte lengths
        // beforeByteLength, bookByteLength and childByteLength.
        final HashMap<String, TableInfo.Column> _columnsTbBookChapter = new HashMap<String, TableInfo.Column>(18);
        _columnsTbBookChapter.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTbBookChapter.put("bookId", new TableInfo.Column("bookId", "TEXT", false, 0));
        _columnsTbBookChapter.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 0));
        _columnsTbBookChapter.put("isChapter", new TableInfo.Column("isChapter", "INTEGER", true, 0));
        _columnsTbBookChapter.put("parentChartId", new TableInfo.Column("parentChartId", "INTEGER", true, 0));
        _columnsTbBookChapter.put("parentTitle", new TableInfo.Column("parentTitle", "TEXT", false, 0));
        _columnsTbBookChapter.put("parentFileName", new TableInfo.Column("parentFileName", "TEXT", false, 0));
        _columnsTbBookChapter.put("beforeByteLength", new TableInfo.Column("beforeByteLength", "INTEGER", true, 0));
        _columnsTbBookChapter.put("childTitle", new TableInfo.Column("childTitle", "TEXT", false, 0));
        _columnsTbBookChapter.put("chapterName", new TableInfo.Column("chapterName", "TEXT", false, 0));
        _columnsTbBookChapter.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsTbBookChapter.put("nodePostion", new TableInfo.Column("nodePostion", "INTEGER", true, 0));
        _columnsTbBookChapter.put("nodeSize", new TableInfo.Column("nodeSize", "INTEGER", true, 0));
        _columnsTbBookChapter.put("bookByteLength", new TableInfo.Column("bookByteLength", "INTEGER", true, 0));
        _columnsTbBookChapter.put("bookName", new TableInfo.Column("bookName", "TEXT", false, 0));
        _columnsTbBookChapter.put("is_free", new TableInfo.Column("is_free", "INTEGER", true, 0));
        _columnsTbBookChapter.put("childFileName", new TableInfo.Column("childFileName", "TEXT", false, 0));
        _columnsTbBookChapter.put("childByteLength", new TableInfo.Column("childByteLength", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbBookChapter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbBookChapter = new HashSet<TableInfo.Index>(1);
        _indicesTbBookChapter.add(new TableInfo.Index("index_TbBookChapter_id_bookId_chapterId", false, Arrays.asList("id", "bookId", "chapterId")));
        final TableInfo _infoTbBookChapter = new TableInfo("TbBookChapter", _columnsTbBookChapter, _foreignKeysTbBookChapter, _indicesTbBookChapter);
        final TableInfo _existingTbBookChapter = TableInfo.read(_db, "TbBookChapter");
        if (! _infoTbBookChapter.equals(_existingTbBookChapter)) {
          throw new IllegalStateException("Migration didn't properly handle TbBookChapter(com.talvoria.reader.db.tb.TbBookChapter).\n"
                  + " Expected:\n" + _infoTbBookChapter + "\n"
                  + " Found:\n" + _existingTbBookChapter);
        }
        final HashMap<String, TableInfo.Column> _columnsTbBookShelf = new HashMap<String, TableInfo.Column>(8);
        _columnsTbBookShelf.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTbBookShelf.put("bookId", new TableInfo.Column("bookId", "TEXT", false, 0));
        _columnsTbBookShelf.put("isBuy", new TableInfo.Column("isBuy", "INTEGER", true, 0));
        _columnsTbBookShelf.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsTbBookShelf.put("coverImg", new TableInfo.Column("coverImg", "TEXT", false, 0));
        _columnsTbBookShelf.put("hasUpdate", new TableInfo.Column("hasUpdate", "INTEGER", true, 0));
        _columnsTbBookShelf.put("addTime", new TableInfo.Column("addTime", "INTEGER", true, 0));
        // Expected nullable, which is what the ALTER TABLE in mirgration_1_2 produces for a column
        // added without NOT NULL.
        _columnsTbBookShelf.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbBookShelf = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbBookShelf = new HashSet<TableInfo.Index>(1);
        _indicesTbBookShelf.add(new TableInfo.Index("index_TbBookShelf_id_bookId", false, Arrays.asList("id", "bookId")));
        final TableInfo _infoTbBookShelf = new TableInfo("TbBookShelf", _columnsTbBookShelf, _foreignKeysTbBookShelf, _indicesTbBookShelf);
        final TableInfo _existingTbBookShelf = TableInfo.read(_db, "TbBookShelf");
        if (! _infoTbBookShelf.equals(_existingTbBookShelf)) {
          throw new IllegalStateException("Migration didn't properly handle TbBookShelf(com.talvoria.reader.db.tb.TbBookShelf).\n"
                  + " Expected:\n" + _infoTbBookShelf + "\n"
                  + " Found:\n" + _existingTbBookShelf);
        }
        // TbReadHistory has 19 columns; lastReadTime is a NOT NULL INTEGER and readProgress a
        // nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsTbReadHistory = new HashMap<String, TableInfo.Column>(19);
        _columnsTbReadHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTbReadHistory.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsTbReadHistory.put("page", new TableInfo.Column("page", "INTEGER", true, 0));
        _columnsTbReadHistory.put("bookId", new TableInfo.Column("bookId", "TEXT", false, 0));
        _columnsTbReadHistory.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 0));
        _columnsTbReadHistory.put("parentTitle", new TableInfo.Column("parentTitle", "TEXT", false, 0));
        _columnsTbReadHistory.put("parentFileName", new TableInfo.Column("parentFileName", "TEXT", false, 0));
        _columnsTbReadHistory.put("parentChartId", new TableInfo.Column("parentChartId", "INTEGER", true, 0));
        _columnsTbReadHistory.put("childTitle", new TableInfo.Column("childTitle", "TEXT", false, 0));
        _columnsTbReadHistory.put("chapterName", new TableInfo.Column("chapterName", "TEXT", false, 0));
        _columnsTbReadHistory.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsTbReadHistory.put("nodePostion", new TableInfo.Column("nodePostion", "INTEGER", true, 0));
        _columnsTbReadHistory.put("bookByteLength", new TableInfo.Column("bookByteLength", "INTEGER", true, 0));
        _columnsTbReadHistory.put("bookName", new TableInfo.Column("bookName", "TEXT", false, 0));
        _columnsTbReadHistory.put("is_free", new TableInfo.Column("is_free", "INTEGER", true, 0));
        _columnsTbReadHistory.put("childFileName", new TableInfo.Column("childFileName", "TEXT", false, 0));
        _columnsTbReadHistory.put("childByteLength", new TableInfo.Column("childByteLength", "INTEGER", true, 0));
        _columnsTbReadHistory.put("lastReadTime", new TableInfo.Column("lastReadTime", "INTEGER", true, 0));
        _columnsTbReadHistory.put("readProgress", new TableInfo.Column("readProgress", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbReadHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbReadHistory = new HashSet<TableInfo.Index>(1);
        _indicesTbReadHistory.add(new TableInfo.Index("index_TbReadHistory_id_bookId", false, Arrays.asList("id", "bookId")));
        final TableInfo _infoTbReadHistory = new TableInfo("TbReadHistory", _columnsTbReadHistory, _foreignKeysTbReadHistory, _indicesTbReadHistory);
        final TableInfo _existingTbReadHistory = TableInfo.read(_db, "TbReadHistory");
        if (! _infoTbReadHistory.equals(_existingTbReadHistory)) {
          throw new IllegalStateException("Migration didn't properly handle TbReadHistory(com.talvoria.reader.db.tb.TbReadHistory).\n"
                  + " Expected:\n" + _infoTbReadHistory + "\n"
                  + " Found:\n" + _existingTbReadHistory);
        }
        // TbCache, with three columns, is the last table checked.
        final HashMap<String, TableInfo.Column> _columnsTbCache = new HashMap<String, TableInfo.Column>(3);
        _columnsTbCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTbCache.put("cType", new TableInfo.Column("cType", "TEXT", false, 0));
        _columnsTbCache.put("cContent", new TableInfo.Column("cContent", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbCache = new HashSet<TableInfo.Index>(1);
        _indicesTbCache.add(new TableInfo.Index("index_TbCache_id_cType", false, Arrays.asList("id", "cType")));
        final TableInfo _infoTbCache = new TableInfo("TbCache", _columnsTbCache, _foreignKeysTbCache, _indicesTbCache);
        final TableInfo _existingTbCache = TableInfo.read(_db, "TbCache");
        if (! _infoTbCache.equals(_existingTbCache)) {
          throw new IllegalStateException("Migration didn't properly handle TbCache(com.talvoria.reader.db.tb.TbCache).\n"
                  + " Expected:\n" + _infoTbCache + "\n"
                  + " Found:\n" + _existingTbCache);
        }
      }
    }, "1c024f1259acd61d7c5d2cbc25d0650f", "2287f8f23528dc3b4567ec7bca4babf6");
    // Builds the open-helper configuration from the app context and database name with
    // RoomOpenHelper as callback, so its create, upgrade and open hooks run; the builder's factory
    // then creates the helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Names the five tables whose writes Room reports to observers; the list must match the table
    // names created above.
    return new InvalidationTracker(this, "BookMark","TbBookChapter","TbBookShelf","TbReadHistory","TbCache");
  }

  // Empties all five tables in one transaction, so either every DELETE commits or, if one throws,
  // none do; order does not matter because no table has foreign keys.
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries are allowed, which
    // AppDatabase.getInstance enables.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Begins through RoomDatabase rather than _db so Room syncs its invalidation tracker before
      // the deletes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BookMark`");
      _db.execSQL("DELETE FROM `TbBookChapter`");
      _db.execSQL("DELETE FROM `TbBookShelf`");
      _db.execSQL("DELETE FROM `TbReadHistory`");
      _db.execSQL("DELETE FROM `TbCache`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws; commits only if setTransactionSuccessful was reached,
      // otherwise rolls back.
      super.endTransaction();
      // A FULL checkpoint copies any write-ahead log content into the main file; the cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so compacting the file is skipped while an
      // outer transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: the unlocked read returns an existing DAO, and the null check is
  // repeated under the lock on this database so concurrent first calls still create a single
  // BookChapterDao_Impl.
  @Override
  public BookChapterDao ChapterDao() {
    if (_bookChapterDao != null) {
      return _bookChapterDao;
    } else {
      synchronized(this) {
        if(_bookChapterDao == null) {
          _bookChapterDao = new BookChapterDao_Impl(this);
        }
        return _bookChapterDao;
      }
    }
  }

  // Same lazy, once-per-database creation as ChapterDao, for ReadHistoryDao_Impl.
  @Override
  public ReadHistoryDao ReadHistoryDao() {
    if (_readHistoryDao != null) {
      return _readHistoryDao;
    } else {
      synchronized(this) {
        if(_readHistoryDao == null) {
          _readHistoryDao = new ReadHistoryDao_Impl(this);
        }
        return _readHistoryDao;
      }
    }
  }

  // Same pattern, building one BookMarkDao_Impl.
  @Override
  public BookMarkDao bookMarkDao() {
    if (_bookMarkDao != null) {
      return _bookMarkDao;
    } else {
      synchronized(this) {
        if(_bookMarkDao == null) {
          _bookMarkDao = new BookMarkDao_Impl(this);
        }
        return _bookMarkDao;
      }
    }
  }

  // Same pattern, building one BookShelfDao_Impl.
  @Override
  public BookShelfDao tbBookShelf() {
    if (_bookShelfDao != null) {
      return _bookShelfDao;
    } else {
      synchronized(this) {
        if(_bookShelfDao == null) {
          _bookShelfDao = new BookShelfDao_Impl(this);
        }
        return _bookShelfDao;
      }
    }
  }
}
