/*
 * Implements ZhiboItemDao against the database given to its constructor. Three statement adapters
 * are built once: they bind an entity's fields to insert, delete-by-id and update-by-id SQL, and
 * each public write runs its adapter inside its own transaction. addOrUpdate wraps the inherited
 * lookup-then-write in one outer transaction, so the inner insert or update transactions nest
 * within it. Each query binds its arguments to a pooled statement, reads only the first matching
 * row into a new ZhiboItemRead, and returns null when nothing matches.
 */
package com.talvoria.sqlite.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvoria.sqlite.bean.ZhiboItemRead;

public final class ZhiboItemDao_Impl extends ZhiboItemDao {
  private final RoomDatabase __db;

  /**
   * The adapters keep their SQL and compiled statement per database, so they are created once here
   * and reused on every call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfZhiboItemRead;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfZhiboItemRead;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfZhiboItemRead;

  public ZhiboItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfZhiboItemRead = new EntityInsertionAdapter<ZhiboItemRead>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so AUTOINCREMENT assigns a new id. For example, an id
        // of 0 gets the next free id, while an id of 7 is inserted as 7 and aborts if row 7
        // exists.
        return "INSERT OR ABORT INTO `ZhiboItemRead`(`id`,`useId`,`courseType`,`courseId`,`sectionId`,`videoType`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZhiboItemRead value) {
        // Parameters are 1-based and follow the column order in the SQL. Nullable string fields
        // bind SQL NULL rather than an empty string.
        stmt.bindLong(1, value.id);
        if (value.useId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.useId);
        }
        if (value.courseType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.courseType);
        }
        if (value.courseId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.courseId);
        }
        if (value.sectionId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sectionId);
        }
        stmt.bindLong(6, value.videoType);
      }
    };
    this.__deletionAdapterOfZhiboItemRead = new EntityDeletionOrUpdateAdapter<ZhiboItemRead>(__db) {
      @Override
      public String createQuery() {
        // Only the id is compared, so the entity's other fields do not affect which row is
        // removed.
        return "DELETE FROM `ZhiboItemRead` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZhiboItemRead value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfZhiboItemRead = new EntityDeletionOrUpdateAdapter<ZhiboItemRead>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including id itself. Because the same id value is bound to
        // both the SET and the WHERE clause, the key stays unchanged. For example, id 7 gives SET
        // id = 7 WHERE id = 7.
        return "UPDATE OR ABORT `ZhiboItemRead` SET `id` = ?,`useId` = ?,`courseType` = ?,`courseId` = ?,`sectionId` = ?,`videoType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZhiboItemRead value) {
        stmt.bindLong(1, value.id);
        if (value.useId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.useId);
        }
        if (value.courseType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.courseType);
        }
        if (value.courseId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.courseId);
        }
        if (value.sectionId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sectionId);
        }
        stmt.bindLong(6, value.videoType);
        // Parameter 7 is the WHERE id. An entity whose id matches no row updates nothing and does
        // not throw.
        stmt.bindLong(7, value.id);
      }
    };
  }

  @Override
  public void insert(ZhiboItemRead entities) {
    // Ending the transaction without setTransactionSuccessful rolls the insert back, which is what
    // happens when the adapter throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfZhiboItemRead.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ZhiboItemRead entities) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfZhiboItemRead.handle(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ZhiboItemRead entities) {
    __db.beginTransaction();
    try {
      __updateAdapterOfZhiboItemRead.handle(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addOrUpdate(ZhiboItemRead entities) {
    // One transaction covers both the lookup and the write in super.addOrUpdate, so the row it
    // found cannot be changed by another writer before the insert or update.
    __db.beginTransaction();
    try {
      super.addOrUpdate(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ZhiboItemRead query(String useId, String courseType, String courseId, String sectionId,
      int videoType) {
    final String _sql = "select * from ZhiboItemRead where useId =? and courseType =? and courseId=? and sectionId =? and videoType=?";
    // acquire takes a statement with 5 argument slots from a shared pool. It must be released in
    // the finally block below, or that pooled entry is never returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // A null argument binds SQL NULL, which never satisfies =, so a null key matches no row and
    // the method returns null.
    if (useId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, useId);
    }
    _argIndex = 2;
    if (courseType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseType);
    }
    _argIndex = 3;
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    _argIndex = 4;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, videoType);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Throws IllegalArgumentException if the result lacks a column. Columns are looked up by
      // name, which keeps the mapping independent of the column order of select *.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUseId = _cursor.getColumnIndexOrThrow("useId");
      final int _cursorIndexOfCourseType = _cursor.getColumnIndexOrThrow("courseType");
      final int _cursorIndexOfCourseId = _cursor.getColumnIndexOrThrow("courseId");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("sectionId");
      final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("videoType");
      final ZhiboItemRead _result;
      // Only the first row is read, so with several matches any later rows are ignored. An empty
      // result yields null rather than an empty entity.
      if(_cursor.moveToFirst()) {
        _result = new ZhiboItemRead();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.useId = _cursor.getString(_cursorIndexOfUseId);
        _result.courseType = _cursor.getString(_cursorIndexOfCourseType);
        _result.courseId = _cursor.getString(_cursorIndexOfCourseId);
        _result.sectionId = _cursor.getString(_cursorIndexOfSectionId);
        _result.videoType = _cursor.getInt(_cursorIndexOfVideoType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and this runs on the
      // return path and on the exception path alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ZhiboItemRead queryItem(String useId, String courseType, String courseId, int videoType) {
    final String _sql = "select * from ZhiboItemRead where useId =? and courseType =? and courseId=? and videoType=?";
    // This is the same lookup as query but without sectionId, which leaves 4 argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (useId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, useId);
    }
    _argIndex = 2;
    if (courseType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseType);
    }
    _argIndex = 3;
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, videoType);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUseId = _cursor.getColumnIndexOrThrow("useId");
      final int _cursorIndexOfCourseType = _cursor.getColumnIndexOrThrow("courseType");
      final int _cursorIndexOfCourseId = _cursor.getColumnIndexOrThrow("courseId");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("sectionId");
      final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("videoType");
      final ZhiboItemRead _result;
      if(_cursor.moveToFirst()) {
        _result = new ZhiboItemRead();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.useId = _cursor.getString(_cursorIndexOfUseId);
        _result.courseType = _cursor.getString(_cursorIndexOfCourseType);
        _result.courseId = _cursor.getString(_cursorIndexOfCourseId);
        _result.sectionId = _cursor.getString(_cursorIndexOfSectionId);
        _result.videoType = _cursor.getInt(_cursorIndexOfVideoType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ZhiboItemRead queryListContanier(String useId, String courseType, String courseId,
      int videoType) {
    // The bindings, the row mapping and the result match queryItem. Only the spacing of the SQL
    // text differs, and addOrUpdate uses this method as its lookup.
    final String _sql = "select * from ZhiboItemRead where useId = ? and courseType =? and courseId=?  and videoType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (useId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, useId);
    }
    _argIndex = 2;
    if (courseType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseType);
    }
    _argIndex = 3;
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, videoType);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUseId = _cursor.getColumnIndexOrThrow("useId");
      final int _cursorIndexOfCourseType = _cursor.getColumnIndexOrThrow("courseType");
      final int _cursorIndexOfCourseId = _cursor.getColumnIndexOrThrow("courseId");
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("sectionId");
      final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("videoType");
      final ZhiboItemRead _result;
      // A missing row gives null, and addOrUpdate treats that as the signal to insert. Any other
      // result supplies the id that addOrUpdate copies onto the entity before updating.
      if(_cursor.moveToFirst()) {
        _result = new ZhiboItemRead();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.useId = _cursor.getString(_cursorIndexOfUseId);
        _result.courseType = _cursor.getString(_cursorIndexOfCourseType);
        _result.courseId = _cursor.getString(_cursorIndexOfCourseId);
        _result.sectionId = _cursor.getString(_cursorIndexOfSectionId);
        _result.videoType = _cursor.getInt(_cursorIndexOfVideoType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
