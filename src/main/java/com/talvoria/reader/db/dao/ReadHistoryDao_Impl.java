/*
 * Stores and reads reading-history rows in the TbReadHistory table through a Room database, with
 * each TbReadHistory field mapped to one column. The constructor builds three entity adapters
 * (insert, delete, update) and two shared delete statements once, and the write methods reuse
 * them. Each write runs inside its own transaction, so a batch either commits whole or rolls back.
 * The two reads take a pooled query, walk the cursor, copy every column into new TbReadHistory
 * objects, and always close the cursor and release the query in a finally block.
 */
package com.talvoria.reader.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvoria.reader.db.tb.TbReadHistory;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ReadHistoryDao_Impl extends ReadHistoryDao {
  /**
   * Every adapter, shared statement, transaction and query here is bound to this one database.
   */
  private final RoomDatabase __db;

  /**
   * Writes all 19 columns of one TbReadHistory per execution, and is reused for every entity in an
   * insert batch.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTbReadHistory;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTbReadHistory;

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTbReadHistory;

  /**
   * Shared statements are compiled once and lent out by acquire; each acquire must be matched by a
   * release, which clear and deleteByBookId do in finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByBookId;

  public ReadHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTbReadHistory = new EntityInsertionAdapter<TbReadHistory>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity whose id was never set is written
        // without a chosen key. If id is the table's integer primary key, SQLite then assigns one.
        // OR ABORT makes a constraint clash, such as an id already in use, throw instead of
        // replacing the row.
        return "INSERT OR ABORT INTO `TbReadHistory`(`id`,`title`,`page`,`bookId`,`chapterId`,`parentTitle`,`parentFileName`,`parentChartId`,`childTitle`,`chapterName`,`content`,`nodePostion`,`bookByteLength`,`bookName`,`is_free`,`childFileName`,`childByteLength`,`lastReadTime`,`readProgress`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TbReadHistory value) {
        // Bind positions follow the column order of the INSERT above. For example, readProgress is
        // the 19th column and so binds at 19. Adding or moving a column means renumbering every
        // bind after it.
        stmt.bindLong(1, value.id);
        // Each nullable string is checked first because bindString does not accept null; a null
        // field is stored as SQL NULL.
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        stmt.bindLong(3, value.page);
        if (value.bookId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.bookId);
        }
        stmt.bindLong(5, value.chapterId);
        if (value.parentTitle == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.parentTitle);
        }
        if (value.parentFileName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.parentFileName);
        }
        stmt.bindLong(8, value.parentChartId);
        if (value.childTitle == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.childTitle);
        }
        if (value.chapterName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.chapterName);
        }
        if (value.content == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.content);
        }
        stmt.bindLong(12, value.nodePostion);
        stmt.bindLong(13, value.bookByteLength);
        if (value.bookName == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.bookName);
        }
        stmt.bindLong(15, value.is_free);
        if (value.childFileName == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.childFileName);
        }
        stmt.bindLong(17, value.childByteLength);
        stmt.bindLong(18, value.lastReadTime);
        if (value.readProgress == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.readProgress);
        }
      }
    };
    this.__deletionAdapterOfTbReadHistory = new EntityDeletionOrUpdateAdapter<TbReadHistory>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so the other fields of the passed entity are ignored. An entity
        // whose id has no row deletes nothing and raises no error.
        return "DELETE FROM `TbReadHistory` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TbReadHistory value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfTbReadHistory = new EntityDeletionOrUpdateAdapter<TbReadHistory>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, once in SET and once in WHERE. The 20 placeholders map to the 19
        // columns plus the key.
        return "UPDATE OR ABORT `TbReadHistory` SET `id` = ?,`title` = ?,`page` = ?,`bookId` = ?,`chapterId` = ?,`parentTitle` = ?,`parentFileName` = ?,`parentChartId` = ?,`childTitle` = ?,`chapterName` = ?,`content` = ?,`nodePostion` = ?,`bookByteLength` = ?,`bookName` = ?,`is_free` = ?,`childFileName` = ?,`childByteLength` = ?,`lastReadTime` = ?,`readProgress` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TbReadHistory value) {
        stmt.bindLong(1, value.id);
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        stmt.bindLong(3, value.page);
        if (value.bookId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.bookId);
        }
        stmt.bindLong(5, value.chapterId);
        if (value.parentTitle == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.parentTitle);
        }
        if (value.parentFileName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.parentFileName);
        }
        stmt.bindLong(8, value.parentChartId);
        if (value.childTitle == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.childTitle);
        }
        if (value.chapterName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.chapterName);
        }
        if (value.content == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.content);
        }
        stmt.bindLong(12, value.nodePostion);
        stmt.bindLong(13, value.bookByteLength);
        if (value.bookName == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.bookName);
        }
        stmt.bindLong(15, value.is_free);
        if (value.childFileName == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.childFileName);
        }
        stmt.bindLong(17, value.childByteLength);
        stmt.bindLong(18, value.lastReadTime);
        if (value.readProgress == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.readProgress);
        }
        // Position 20 fills the WHERE clause with the same id that SET writes, so this update can
        // never move a row to a new id. An entity whose id has no row changes nothing.
        stmt.bindLong(20, value.id);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row in the table; there is no WHERE clause.
        String _query = "delete from TbReadHistory";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByBookId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every history row that carries the bound bookId, however many there are.
        String _query = "delete from TbReadHistory where bookId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TbReadHistory... data) {
    // Wrapping the batch in one transaction makes it atomic: setTransactionSuccessful runs only if
    // every row was inserted.
    __db.beginTransaction();
    try {
      // If any entity hits a conflict, OR ABORT throws, setTransactionSuccessful is skipped, and
      // endTransaction rolls back the rows already inserted. For example, with three entities
      // where the second reuses an existing id, none of the three is kept.
      __insertionAdapterOfTbReadHistory.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TbReadHistory... data) {
    __db.beginTransaction();
    try {
      // handleMultiple executes the DELETE once per entity and returns the number of rows
      // affected; that count is dropped here.
      __deletionAdapterOfTbReadHistory.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TbReadHistory... data) {
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per entity in one transaction, so a conflict on any entity undoes the
      // updates made before it.
      __updateAdapterOfTbReadHistory.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    // The statement is taken before the transaction starts and handed back only after it ends.
    // This keeps it out of the pool while it is still in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and inside finally, so the shared statement returns to
      // the pool even when the delete throws.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void deleteByBookId(final int bookId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBookId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The int argument is bound as a 64-bit integer into the single placeholder.
      _stmt.bindLong(_argIndex, bookId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByBookId.release(_stmt);
    }
  }

  @Override
  public TbReadHistory getEntity(final String bookId) {
    final String _sql = "select * from TbReadHistory where bookId = ?";
    // acquire reserves a pooled query with exactly one argument slot, to match the single
    // placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null bookId is bound as SQL NULL. Because "bookId = NULL" is never true in SQL, this
    // matches no row and the method returns null.
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name from select *, and getColumnIndexOrThrow throws if the table
      // lacks one of them. So the column names here must match the schema.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfPage = _cursor.getColumnIndexOrThrow("page");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfBookByteLength = _cursor.getColumnIndexOrThrow("bookByteLength");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildByteLength = _cursor.getColumnIndexOrThrow("childByteLength");
      final int _cursorIndexOfLastReadTime = _cursor.getColumnIndexOrThrow("lastReadTime");
      final int _cursorIndexOfReadProgress = _cursor.getColumnIndexOrThrow("readProgress");
      final TbReadHistory _result;
      // Only the first row is read. The query has no ORDER BY, so when several rows share a
      // bookId, which one comes back is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new TbReadHistory();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.page = _cursor.getInt(_cursorIndexOfPage);
        _result.bookId = _cursor.getString(_cursorIndexOfBookId);
        _result.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _result.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _result.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _result.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _result.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _result.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.nodePostion = _cursor.getInt(_cursorIndexOfNodePostion);
        _result.bookByteLength = _cursor.getLong(_cursorIndexOfBookByteLength);
        _result.bookName = _cursor.getString(_cursorIndexOfBookName);
        _result.is_free = _cursor.getInt(_cursorIndexOfIsFree);
        _result.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _result.childByteLength = _cursor.getLong(_cursorIndexOfChildByteLength);
        _result.lastReadTime = _cursor.getLong(_cursorIndexOfLastReadTime);
        _result.readProgress = _cursor.getString(_cursorIndexOfReadProgress);
      } else {
        // An empty result gives null, not an empty entity, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even if reading a
      // column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TbReadHistory> getAllList() {
    // Newest reads come first. For example, rows with lastReadTime 100, 300 and 200 come back as
    // 300, 200, 100.
    final String _sql = "select * from TbReadHistory order by lastReadTime desc";
    // This query has no placeholders, so the pooled query is acquired with zero argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfPage = _cursor.getColumnIndexOrThrow("page");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfBookByteLength = _cursor.getColumnIndexOrThrow("bookByteLength");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildByteLength = _cursor.getColumnIndexOrThrow("childByteLength");
      final int _cursorIndexOfLastReadTime = _cursor.getColumnIndexOrThrow("lastReadTime");
      final int _cursorIndexOfReadProgress = _cursor.getColumnIndexOrThrow("readProgress");
      // The list is presized from the row count. An empty table yields an empty list, never null.
      final List<TbReadHistory> _result = new ArrayList<TbReadHistory>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits every row, including the
      // first, and stops after the last.
      while(_cursor.moveToNext()) {
        final TbReadHistory _item;
        _item = new TbReadHistory();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.page = _cursor.getInt(_cursorIndexOfPage);
        _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        _item.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _item.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _item.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _item.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _item.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.nodePostion = _cursor.getInt(_cursorIndexOfNodePostion);
        _item.bookByteLength = _cursor.getLong(_cursorIndexOfBookByteLength);
        _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        _item.is_free = _cursor.getInt(_cursorIndexOfIsFree);
        _item.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _item.childByteLength = _cursor.getLong(_cursorIndexOfChildByteLength);
        _item.lastReadTime = _cursor.getLong(_cursorIndexOfLastReadTime);
        _item.readProgress = _cursor.getString(_cursorIndexOfReadProgress);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same cleanup order as getEntity: close the cursor, then release the pooled query.
      _cursor.close();
      _statement.release();
    }
  }
}
