/*
 * Implements the news-record DAO on a Room database, using three statement adapters (insert,
 * delete by id, full-row update by id) plus a lookup query. Each write method runs in its own
 * transaction and marks it successful only if the adapter returns without throwing, so a failure
 * is rolled back. addOrUpdata wraps the inherited lookup-then-write in an outer transaction, and
 * the transactions opened by insert and update nest inside it.
 */
package com.talvoria.sqlite.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvoria.sqlite.bean.NewsRecordItem;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NewRecordDataDao_Impl extends NewRecordDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfNewsRecordItem;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNewsRecordItem;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfNewsRecordItem;

  public NewRecordDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsRecordItem = new EntityInsertionAdapter<NewsRecordItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new object with the default id gets a key
        // from AUTOINCREMENT; a non-zero id is stored as given. With OR ABORT, a clashing id makes
        // the statement fail with an exception.
        return "INSERT OR ABORT INTO `NewsRecordItem`(`id`,`newsId`,`special`,`useId`,`title`,`des`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsRecordItem value) {
        // Positions 1 to 7 follow the column list in the statement. Each null string field is
        // bound as an SQL NULL instead of a string.
        stmt.bindLong(1, value.id);
        if (value.newsId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.newsId);
        }
        if (value.special == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.special);
        }
        if (value.useId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.useId);
        }
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        if (value.des == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.des);
        }
        if (value.time == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.time);
        }
      }
    };
    this.__deletionAdapterOfNewsRecordItem = new EntityDeletionOrUpdateAdapter<NewsRecordItem>(__db) {
      @Override
      public String createQuery() {
        // Removes the row whose id equals the object's id, so the object must carry its stored
        // key, for example one returned by query.
        return "DELETE FROM `NewsRecordItem` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsRecordItem value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfNewsRecordItem = new EntityDeletionOrUpdateAdapter<NewsRecordItem>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column including id. Position 8 binds the same id in the WHERE clause, so
        // the row keeps its key, and an id that matches no row changes nothing.
        return "UPDATE OR ABORT `NewsRecordItem` SET `id` = ?,`newsId` = ?,`special` = ?,`useId` = ?,`title` = ?,`des` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsRecordItem value) {
        stmt.bindLong(1, value.id);
        if (value.newsId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.newsId);
        }
        if (value.special == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.special);
        }
        if (value.useId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.useId);
        }
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        if (value.des == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.des);
        }
        if (value.time == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.time);
        }
        stmt.bindLong(8, value.id);
      }
    };
  }

  @Override
  public void insert(NewsRecordItem entities) {
    // endTransaction runs in finally. If the adapter throws, the success mark is never set and the
    // insert is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewsRecordItem.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(NewsRecordItem entities) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfNewsRecordItem.handle(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(NewsRecordItem entities) {
    __db.beginTransaction();
    try {
      __updateAdapterOfNewsRecordItem.handle(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addOrUpdata(NewsRecordItem newsRecordItem) {
    // The outer transaction makes the lookup and the insert or update in super.addOrUpdata one
    // unit of work.
    __db.beginTransaction();
    try {
      super.addOrUpdata(newsRecordItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public NewsRecordItem query(String newid, String spe) {
    // newid is bound at position 1 and spe at position 2. A null argument is bound as NULL, which
    // never matches under =, so the lookup then returns null.
    final String _sql = "select * from NewsRecordItem where newsId =? and special=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (newid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, newid);
    }
    if (spe == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, spe);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved by name before any row is read, so a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNewsId = _cursor.getColumnIndexOrThrow("newsId");
      final int _cursorIndexOfSpecial = _cursor.getColumnIndexOrThrow("special");
      final int _cursorIndexOfUseId = _cursor.getColumnIndexOrThrow("useId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDes = _cursor.getColumnIndexOrThrow("des");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final NewsRecordItem _result;
      // Only the first matching row is used; when several rows share newsId and special, this
      // query does not fix which one comes first.
      if(_cursor.moveToFirst()) {
        final String _tmpNewsId;
        _tmpNewsId = _cursor.getString(_cursorIndexOfNewsId);
        final String _tmpSpecial;
        _tmpSpecial = _cursor.getString(_cursorIndexOfSpecial);
        final String _tmpUseId;
        _tmpUseId = _cursor.getString(_cursorIndexOfUseId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDes;
        _tmpDes = _cursor.getString(_cursorIndexOfDes);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _result = new NewsRecordItem(_tmpUseId,_tmpNewsId,_tmpSpecial,_tmpTitle,_tmpDes,_tmpTime);
        // id is set after construction because the constructor has no id parameter. Without it the
        // object would carry 0, and a later update or delete would target no stored row.
        _result.id = _cursor.getInt(_cursorIndexOfId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally returns the pooled query object
      // even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
