/*
 * Stores, removes and reads BookMark rows in a SQLite table through Room. Each BookMark field
 * becomes a bound column, and each result row becomes a new BookMark again. The constructor builds
 * four statement holders on one RoomDatabase. The write methods run those holders inside a
 * transaction on that database. The read methods take a pooled query, bind its arguments, walk the
 * cursor and copy columns into new BookMark objects by column name. Each method releases its
 * statement and closes its cursor in a finally block, so an exception partway through still
 * returns them.
 */
package com.talvoria.reader.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvoria.reader.db.tb.BookMark;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields are declared with raw types and hold generic instances, so calls through them
 * raise unchecked warnings that this annotation silences.
 */
@SuppressWarnings("unchecked")
public final class BookMarkDao_Impl extends BookMarkDao {
  /**
   * The one database that every statement below is compiled against and every transaction is
   * opened on.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBookMark;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBookMark;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBookMark;

  /**
   * A single compiled delete statement reused across calls; each use must pair acquire with
   * release so the next caller can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBookMark;

  public BookMarkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Builds the insert statement once and binds a BookMark into it for each element passed to
    // insert.
    this.__insertionAdapterOfBookMark = new EntityInsertionAdapter<BookMark>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 13 below. nullif(?, 0) stores an id of 0
        // as NULL rather than 0. OR ABORT makes a constraint violation stop the statement with an
        // exception.
        return "INSERT OR ABORT INTO `BookMark`(`id`,`bookId`,`chapterId`,`bookMarkPostion`,`currentTotleByte`,`bookMarkContent`,`isChapter`,`parentChartId`,`nodePostion`,`parentTitle`,`parentFileName`,`childFileName`,`childTitle`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookMark value) {
        // Index 1 is `id`, matching its first place in the column list; the same index order must
        // be kept if a column is added or moved.
        stmt.bindLong(1, value.id);
        // Each String field is checked for null, and a null one goes through bindNull so the
        // column stores SQL NULL.
        if (value.bookId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bookId);
        }
        // Primitive long fields have no null case and are bound directly.
        stmt.bindLong(3, value.chapterId);
        stmt.bindLong(4, value.bookMarkPostion);
        stmt.bindLong(5, value.currentTotleByte);
        if (value.bookMarkContent == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.bookMarkContent);
        }
        // isChapter is an int and widens to long for binding.
        stmt.bindLong(7, value.isChapter);
        stmt.bindLong(8, value.parentChartId);
        stmt.bindLong(9, value.nodePostion);
        if (value.parentTitle == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.parentTitle);
        }
        if (value.parentFileName == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.parentFileName);
        }
        if (value.childFileName == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.childFileName);
        }
        if (value.childTitle == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.childTitle);
        }
      }
    };
    // Deletes match on id alone, so the other fields of the passed BookMark play no part; an id
    // absent from the table removes nothing.
    this.__deletionAdapterOfBookMark = new EntityDeletionOrUpdateAdapter<BookMark>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BookMark` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookMark value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Binds all thirteen columns plus the id again for the WHERE clause.
    this.__updateAdapterOfBookMark = new EntityDeletionOrUpdateAdapter<BookMark>(__db) {
      @Override
      public String createQuery() {
        // SET `id` and WHERE `id` both receive value.id, so an update never moves a row to a new
        // key; it rewrites the row whose id equals the object's id.
        return "UPDATE OR ABORT `BookMark` SET `id` = ?,`bookId` = ?,`chapterId` = ?,`bookMarkPostion` = ?,`currentTotleByte` = ?,`bookMarkContent` = ?,`isChapter` = ?,`parentChartId` = ?,`nodePostion` = ?,`parentTitle` = ?,`parentFileName` = ?,`childFileName` = ?,`childTitle` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookMark value) {
        // Indexes 1 to 13 follow the same column order as the insert bind.
        stmt.bindLong(1, value.id);
        if (value.bookId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bookId);
        }
        stmt.bindLong(3, value.chapterId);
        stmt.bindLong(4, value.bookMarkPostion);
        stmt.bindLong(5, value.currentTotleByte);
        if (value.bookMarkContent == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.bookMarkContent);
        }
        stmt.bindLong(7, value.isChapter);
        stmt.bindLong(8, value.parentChartId);
        stmt.bindLong(9, value.nodePostion);
        if (value.parentTitle == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.parentTitle);
        }
        if (value.parentFileName == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.parentFileName);
        }
        if (value.childFileName == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.childFileName);
        }
        if (value.childTitle == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.childTitle);
        }
        // Index 14 fills the WHERE placeholder, which is why the id is bound twice.
        stmt.bindLong(14, value.id);
      }
    };
    // Unlike the delete adapter, this statement matches rows by bookId, chapterId and
    // bookMarkPostion, so one call can remove several rows sharing those three values.
    this.__preparedStmtOfDeleteBookMark = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from BookMark where bookId = ? and chapterId = ? and bookMarkPostion=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(BookMark... data) {
    // All elements are inserted in one transaction. If any insert throws, setTransactionSuccessful
    // is skipped, and endTransaction rolls back the rows already written by earlier elements of
    // the same call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookMark.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(BookMark... data) {
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete once per element; elements whose id matches no
      // row simply affect zero rows.
      __deletionAdapterOfBookMark.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(BookMark... data) {
    __db.beginTransaction();
    try {
      // Runs the update once per element inside the same transaction, so a failure on one element
      // undoes the updates of the whole call.
      __updateAdapterOfBookMark.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBookMark(String bookId, long chapterId, long bookMarkPostion) {
    // The shared statement is taken before the transaction opens and returned only after it ends,
    // in the finally block, even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookMark.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null bookId binds SQL NULL, and `bookId = NULL` is never true, so a null bookId deletes
      // no rows.
      if (bookId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, bookId);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, chapterId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, bookMarkPostion);
      // The count of removed rows is not used; zero matches is not treated as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBookMark.release(_stmt);
    }
  }

  /**
   * Returns a BookMark built from the first row the query yields, or null when the table has no
   * rows. With no ORDER BY, which row comes first is not fixed by the query.
   */
  @Override
  public BookMark getAll() {
    final String _sql = "select * from BookMark";
    // The argument count is 0 because the SQL has no placeholders; the query object comes from a
    // pool and must be released.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before any row is read. getColumnIndexOrThrow
      // throws if a name is absent, so renaming a column without changing these strings fails
      // here.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfBookMarkPostion = _cursor.getColumnIndexOrThrow("bookMarkPostion");
      final int _cursorIndexOfCurrentTotleByte = _cursor.getColumnIndexOrThrow("currentTotleByte");
      final int _cursorIndexOfBookMarkContent = _cursor.getColumnIndexOrThrow("bookMarkContent");
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final BookMark _result;
      // moveToFirst returns false on an empty result, which selects the null branch.
      if(_cursor.moveToFirst()) {
        _result = new BookMark();
        // id is read with getInt, while the write paths bind it with bindLong.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.bookId = _cursor.getString(_cursorIndexOfBookId);
        _result.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _result.bookMarkPostion = _cursor.getLong(_cursorIndexOfBookMarkPostion);
        _result.currentTotleByte = _cursor.getLong(_cursorIndexOfCurrentTotleByte);
        _result.bookMarkContent = _cursor.getString(_cursorIndexOfBookMarkContent);
        _result.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        _result.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _result.nodePostion = _cursor.getLong(_cursorIndexOfNodePostion);
        _result.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _result.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _result.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _result.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query happens on every path, including a throw
      // from a column lookup.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a bookmark by bookId, chapterId and bookMarkPostion and returns the first matching
   * row, or null if none matches or bookId is null.
   */
  @Override
  public BookMark getEntity(String bookId, long chapterId, long bookMarkPostion) {
    final String _sql = "select * from BookMark where bookId = ? and chapterId =? and bookMarkPostion =?";
    // The 3 passed to acquire must equal the number of placeholders bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapterId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, bookMarkPostion);
    // The query runs only after all three arguments are bound.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfBookMarkPostion = _cursor.getColumnIndexOrThrow("bookMarkPostion");
      final int _cursorIndexOfCurrentTotleByte = _cursor.getColumnIndexOrThrow("currentTotleByte");
      final int _cursorIndexOfBookMarkContent = _cursor.getColumnIndexOrThrow("bookMarkContent");
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final BookMark _result;
      // Only the first matching row is read; any further rows with the same three values are left
      // unread.
      if(_cursor.moveToFirst()) {
        _result = new BookMark();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.bookId = _cursor.getString(_cursorIndexOfBookId);
        _result.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _result.bookMarkPostion = _cursor.getLong(_cursorIndexOfBookMarkPostion);
        _result.currentTotleByte = _cursor.getLong(_cursorIndexOfCurrentTotleByte);
        _result.bookMarkContent = _cursor.getString(_cursorIndexOfBookMarkContent);
        _result.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        _result.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _result.nodePostion = _cursor.getLong(_cursorIndexOfNodePostion);
        _result.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _result.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _result.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _result.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every bookmark of one book sorted by parentChartId, then nodePostion, then
   * bookMarkPostion. For example, rows (parentChartId 2, nodePostion 1), (1, 5) and (1, 3) come
   * back as (1, 3), (1, 5), (2, 1).
   */
  @Override
  public List<BookMark> getNodeMarkList(String bookId) {
    // The columns are named explicitly, so the cursor holds exactly these thirteen, and
    // currentTotleByte sits last here instead of fifth.
    final String _sql = "select id,bookId,chapterId,bookMarkPostion,bookMarkContent,isChapter,parentChartId,nodePostion,parentTitle,parentFileName,childFileName,childTitle,currentTotleByte from BookMark where bookId = ? order by parentChartId,nodePostion,bookMarkPostion asc ";
    // One placeholder, so the pooled query is acquired with one argument slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null bookId binds SQL NULL, which matches no row, so the result is an empty list.
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfBookMarkPostion = _cursor.getColumnIndexOrThrow("bookMarkPostion");
      final int _cursorIndexOfBookMarkContent = _cursor.getColumnIndexOrThrow("bookMarkContent");
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfCurrentTotleByte = _cursor.getColumnIndexOrThrow("currentTotleByte");
      // The list is pre-sized from the cursor's row count so adding rows does not grow it.
      final List<BookMark> _result = new ArrayList<BookMark>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits every row once. An empty
      // result leaves the list empty, and the method returns an empty list rather than null.
      while(_cursor.moveToNext()) {
        final BookMark _item;
        _item = new BookMark();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        _item.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _item.bookMarkPostion = _cursor.getLong(_cursorIndexOfBookMarkPostion);
        _item.bookMarkContent = _cursor.getString(_cursorIndexOfBookMarkContent);
        _item.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        _item.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _item.nodePostion = _cursor.getLong(_cursorIndexOfNodePostion);
        _item.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _item.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _item.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _item.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _item.currentTotleByte = _cursor.getLong(_cursorIndexOfCurrentTotleByte);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every bookmark of one book ordered by chapterId. Rows sharing a chapterId come back in
   * an order the query does not fix.
   */
  @Override
  public List<BookMark> getMarkList(String bookId) {
    final String _sql = "select id,bookId,chapterId,bookMarkPostion,bookMarkContent,isChapter,parentChartId,nodePostion,parentTitle,parentFileName,childFileName,childTitle,currentTotleByte from BookMark where bookId = ? order by chapterId asc ";
    // One placeholder for bookId, so one argument slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfBookMarkPostion = _cursor.getColumnIndexOrThrow("bookMarkPostion");
      final int _cursorIndexOfBookMarkContent = _cursor.getColumnIndexOrThrow("bookMarkContent");
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfCurrentTotleByte = _cursor.getColumnIndexOrThrow("currentTotleByte");
      // Pre-sized to the row count; stays empty when the book has no bookmarks.
      final List<BookMark> _result = new ArrayList<BookMark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookMark _item;
        _item = new BookMark();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        _item.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _item.bookMarkPostion = _cursor.getLong(_cursorIndexOfBookMarkPostion);
        _item.bookMarkContent = _cursor.getString(_cursorIndexOfBookMarkContent);
        _item.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        _item.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _item.nodePostion = _cursor.getLong(_cursorIndexOfNodePostion);
        _item.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _item.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _item.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _item.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _item.currentTotleByte = _cursor.getLong(_cursorIndexOfCurrentTotleByte);
        _result.add(_item);
      }
      // Never null: an unmatched bookId yields an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every bookmark of a book that matches all of chapterId, parentChartId and nodePostion.
   * Several rows can match, differing for instance in bookMarkPostion, hence a list.
   */
  @Override
  public List<BookMark> getMark(String bookId, long chapterId, long parentChartId,
      long nodePostion) {
    final String _sql = "select id,bookId,chapterId,bookMarkPostion,bookMarkContent,isChapter,parentChartId,nodePostion,parentTitle,parentFileName,childFileName,childTitle,currentTotleByte from BookMark where bookId = ? and chapterId =? and parentChartId =? and nodePostion =?";
    // Four placeholders are bound below, so four argument slots are acquired.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // As in the other lookups, a null bookId binds SQL NULL and no row matches.
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapterId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, parentChartId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, nodePostion);
    // The query carries no ORDER BY, so matches come back in an order the query does not fix.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfBookMarkPostion = _cursor.getColumnIndexOrThrow("bookMarkPostion");
      final int _cursorIndexOfBookMarkContent = _cursor.getColumnIndexOrThrow("bookMarkContent");
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfCurrentTotleByte = _cursor.getColumnIndexOrThrow("currentTotleByte");
      final List<BookMark> _result = new ArrayList<BookMark>(_cursor.getCount());
      // Each matching row becomes its own new BookMark; an empty result returns an empty list.
      while(_cursor.moveToNext()) {
        final BookMark _item;
        _item = new BookMark();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        _item.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _item.bookMarkPostion = _cursor.getLong(_cursorIndexOfBookMarkPostion);
        _item.bookMarkContent = _cursor.getString(_cursorIndexOfBookMarkContent);
        _item.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        _item.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _item.nodePostion = _cursor.getLong(_cursorIndexOfNodePostion);
        _item.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _item.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _item.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _item.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _item.currentTotleByte = _cursor.getLong(_cursorIndexOfCurrentTotleByte);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block closes the cursor and returns the query to its pool whether the loop
      // completes or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
