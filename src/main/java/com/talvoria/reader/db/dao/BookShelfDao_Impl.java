/*
 * Stores and reads TbBookShelf rows in SQLite through Room. The constructor builds the per-table
 * adapters and shared statements against the one RoomDatabase. Each write method runs inside a
 * transaction that commits only if no exception escapes. The two read methods map cursor columns
 * back into TbBookShelf fields. Each pooled statement or query is released in a finally block once
 * its work ends.
 */
package com.talvoria.reader.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvoria.reader.db.tb.TbBookShelf;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookShelfDao_Impl extends BookShelfDao {
  private final RoomDatabase __db;

  // The INSERT OR ABORT means a constraint conflict raises an exception, so the batch in insert is
  // rolled back.
  private final EntityInsertionAdapter __insertionAdapterOfTbBookShelf;

  // Matches rows by id alone, so only the entity's id field matters for deletion.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTbBookShelf;

  // Rewrites every column of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTbBookShelf;

  // Unlike the deletion adapter, these two statements select rows by bookId rather than id.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdateHasUpdate;

  public BookShelfDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTbBookShelf = new EntityInsertionAdapter<TbBookShelf>(__db) {
      @Override
      public String createQuery() {
        // The id is passed through nullif, so an entity with id 0 inserts NULL for id and an
        // entity with id 5 inserts 5.
        return "INSERT OR ABORT INTO `TbBookShelf`(`id`,`bookId`,`isBuy`,`title`,`coverImg`,`hasUpdate`,`addTime`,`url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TbBookShelf value) {
        // Parameter positions 1 to 8 must follow the column order in the INSERT text above.
        stmt.bindLong(1, value.id);
        if (value.bookId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bookId);
        }
        // The field isBuyed is stored in the column named isBuy.
        stmt.bindLong(3, value.isBuyed);
        if (value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }
        if (value.coverImg == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.coverImg);
        }
        final int _tmp;
        // The boolean is stored as 1 or 0, and the read methods turn any nonzero value back into
        // true.
        _tmp = value.hasUpdate ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.addTime);
        if (value.url == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.url);
        }
      }
    };
    this.__deletionAdapterOfTbBookShelf = new EntityDeletionOrUpdateAdapter<TbBookShelf>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TbBookShelf` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TbBookShelf value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfTbBookShelf = new EntityDeletionOrUpdateAdapter<TbBookShelf>(__db) {
      @Override
      public String createQuery() {
        // Because id is set to the same value it is matched on, an update never moves a row to
        // another id, and an entity with no matching row changes nothing.
        return "UPDATE OR ABORT `TbBookShelf` SET `id` = ?,`bookId` = ?,`isBuy` = ?,`title` = ?,`coverImg` = ?,`hasUpdate` = ?,`addTime` = ?,`url` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TbBookShelf value) {
        stmt.bindLong(1, value.id);
        if (value.bookId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bookId);
        }
        stmt.bindLong(3, value.isBuyed);
        if (value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }
        if (value.coverImg == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.coverImg);
        }
        final int _tmp;
        _tmp = value.hasUpdate ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.addTime);
        if (value.url == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.url);
        }
        // The ninth parameter is the WHERE id, bound from the same field as the first.
        stmt.bindLong(9, value.id);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with the given bookId, not just one.
        final String _query = "delete from TbBookShelf where bookId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHasUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The caller's lastCheckTime is written into addTime, which getAllList sorts on, so
        // marking a book moves it within that ordering.
        final String _query = "update TbBookShelf set hasUpdate = ? , addTime = ? where bookId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(TbBookShelf... list) {
    // All entities share one transaction, so if any insert throws, endTransaction runs without the
    // success flag and none of them are kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTbBookShelf.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TbBookShelf... list) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the id-based DELETE once per entity inside this single transaction.
      __deletionAdapterOfTbBookShelf.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(TbBookShelf... list) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTbBookShelf.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String bookId) {
    // The shared statement is taken before the transaction and returned in the finally block after
    // it ends, so the statement can be reused whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (bookId == null) {
        // A null bookId binds NULL, and since NULL never compares equal in SQL, no row is deleted.
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, bookId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void updateHasUpdate(String bookId, boolean hasUpdate, long lastCheckTime) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHasUpdate.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // Parameters follow the UPDATE text: hasUpdate first, then the time, then the bookId in the
      // WHERE clause.
      _tmp = hasUpdate ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, lastCheckTime);
      _argIndex = 3;
      if (bookId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, bookId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateHasUpdate.release(_stmt);
    }
  }

  @Override
  public List<TbBookShelf> getAllList() {
    // Rows come back with the largest addTime first.
    final String _sql = "select * from TbBookShelf order by addTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are located by name, so the method does not depend on the column order of select
      // *, and a missing column throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfIsBuyed = _cursor.getColumnIndexOrThrow("isBuy");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfCoverImg = _cursor.getColumnIndexOrThrow("coverImg");
      final int _cursorIndexOfHasUpdate = _cursor.getColumnIndexOrThrow("hasUpdate");
      final int _cursorIndexOfAddTime = _cursor.getColumnIndexOrThrow("addTime");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      // The row count only sizes the list; an empty table yields an empty list, never null.
      final List<TbBookShelf> _result = new ArrayList<TbBookShelf>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TbBookShelf _item;
        _item = new TbBookShelf();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        _item.isBuyed = _cursor.getInt(_cursorIndexOfIsBuyed);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.coverImg = _cursor.getString(_cursorIndexOfCoverImg);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasUpdate);
        // Any nonzero stored value reads as true.
        _item.hasUpdate = _tmp != 0;
        _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TbBookShelf getEntity(String bookId) {
    // Only the first matching row is read; if several rows share a bookId, which one is returned
    // depends on the order SQLite produces.
    final String _sql = "select * from TbBookShelf where bookId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookId == null) {
      // Binding NULL matches no row, so a null bookId always leads to a null result.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfIsBuyed = _cursor.getColumnIndexOrThrow("isBuy");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfCoverImg = _cursor.getColumnIndexOrThrow("coverImg");
      final int _cursorIndexOfHasUpdate = _cursor.getColumnIndexOrThrow("hasUpdate");
      final int _cursorIndexOfAddTime = _cursor.getColumnIndexOrThrow("addTime");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final TbBookShelf _result;
      if(_cursor.moveToFirst()) {
        _result = new TbBookShelf();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.bookId = _cursor.getString(_cursorIndexOfBookId);
        _result.isBuyed = _cursor.getInt(_cursorIndexOfIsBuyed);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.coverImg = _cursor.getString(_cursorIndexOfCoverImg);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasUpdate);
        _result.hasUpdate = _tmp != 0;
        _result.addTime = _cursor.getLong(_cursorIndexOfAddTime);
        _result.url = _cursor.getString(_cursorIndexOfUrl);
      } else {
        // No matching row yields null, so callers must check before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
