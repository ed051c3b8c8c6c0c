/*
 * Maps TaskEntity to task_info through three statement adapters and three queries. The adapters
 * cover insert, delete by key and full-row update by key. The queries build a new TaskEntity from
 * each row read. Each write wraps its adapter call between beginTransaction,
 * setTransactionSuccessful and endTransaction, so an exception leaves the table unchanged. Each
 * read runs on the calling thread and closes its cursor and releases its pooled query in a finally
 * block.
 */
package com.talvoria.utils.uploadutils.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvoria.utils.uploadutils.db.entity.TaskEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Each write runs in its own transaction; if one is already open on the database, the write nests
 * inside it.
 */
public final class TaskDao_Impl implements TaskDao {
  /**
   * The database shared by all three adapters; every statement and every transaction goes through
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR ABORT statement and is used only by insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTaskEntity;

  /**
   * Deletes by taskId only; no other field of the entity passed in is read.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTaskEntity;

  /**
   * Rewrites all ten columns of the row whose taskId matches.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTaskEntity;

  public TaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskEntity = new EntityInsertionAdapter<TaskEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, inserting a taskId that is already stored fails with a constraint error
        // and leaves the existing row as it was. insert never falls back to an update. The column
        // order here fixes the parameter indexes used in bind.
        return "INSERT OR ABORT INTO `task_info`(`taskId`,`userId`,`modelId`,`title`,`url`,`realUrl`,`uploadUrl`,`uploadingStatus`,`totalSize`,`currentSize`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskEntity value) {
        // Parameters are 1-based and follow the column order of the query. A nullable string is
        // bound as NULL explicitly. taskId is NOT NULL in the table, so binding null here makes
        // the insert fail instead of storing a null key.
        if (value.getTaskId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTaskId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getModelId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModelId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        if (value.getRealUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRealUrl());
        }
        if (value.getUploadUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUploadUrl());
        }
        // The numeric fields are primitives, so they are always bound. taskStatus goes into
        // uploadingStatus, the eighth column.
        stmt.bindLong(8, value.getTaskStatus());
        stmt.bindLong(9, value.getTotalSize());
        stmt.bindLong(10, value.getCurrentSize());
      }
    };
    this.__deletionAdapterOfTaskEntity = new EntityDeletionOrUpdateAdapter<TaskEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches only on the key, so a taskId that is not stored deletes nothing and raises no
        // error.
        return "DELETE FROM `task_info` WHERE `taskId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskEntity value) {
        if (value.getTaskId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTaskId());
        }
      }
    };
    this.__updateAdapterOfTaskEntity = new EntityDeletionOrUpdateAdapter<TaskEntity>(__db) {
      @Override
      public String createQuery() {
        // Eleven parameters: ten SET values, then the WHERE key. Setting taskId to the same id
        // keeps the key unchanged. An entity whose id is not stored updates no row; it is not
        // inserted.
        return "UPDATE OR ABORT `task_info` SET `taskId` = ?,`userId` = ?,`modelId` = ?,`title` = ?,`url` = ?,`realUrl` = ?,`uploadUrl` = ?,`uploadingStatus` = ?,`totalSize` = ?,`currentSize` = ? WHERE `taskId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskEntity value) {
        if (value.getTaskId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTaskId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getModelId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModelId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        if (value.getRealUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRealUrl());
        }
        if (value.getUploadUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUploadUrl());
        }
        stmt.bindLong(8, value.getTaskStatus());
        stmt.bindLong(9, value.getTotalSize());
        stmt.bindLong(10, value.getCurrentSize());
        // The eleventh parameter repeats taskId to find the row to rewrite; an entity with a
        // changed id would match no row.
        if (value.getTaskId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTaskId());
        }
      }
    };
  }

  @Override
  public void insert(TaskEntity task) {
    // If the adapter throws, endTransaction runs without setTransactionSuccessful and the insert
    // is rolled back; the exception still reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTaskEntity.insert(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(TaskEntity task) {
    __db.beginTransaction();
    try {
      // An update that matches no row finishes normally, with nothing changed.
      __updateAdapterOfTaskEntity.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TaskEntity task) {
    __db.beginTransaction();
    try {
      // Deletes by the entity's taskId. TaskDaoManager.deleteById loads the entity first so that
      // it has one to pass here.
      __deletionAdapterOfTaskEntity.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TaskEntity getById(String taskId) {
    // An exact match on the primary key, so at most one row comes back.
    final String _sql = "SELECT * FROM task_info WHERE taskId = ?";
    // The second argument is the number of parameters. The statement must be released after use,
    // which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null taskId is bound as NULL. Because taskId = NULL is never true in SQL, the query then
    // matches nothing and the method returns null.
    if (taskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before any row is read; getColumnIndexOrThrow
      // throws if a column is missing.
      final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("taskId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfModelId = _cursor.getColumnIndexOrThrow("modelId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfRealUrl = _cursor.getColumnIndexOrThrow("realUrl");
      final int _cursorIndexOfUploadUrl = _cursor.getColumnIndexOrThrow("uploadUrl");
      final int _cursorIndexOfUploadingStatus = _cursor.getColumnIndexOrThrow("uploadingStatus");
      final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("totalSize");
      final int _cursorIndexOfCurrentSize = _cursor.getColumnIndexOrThrow("currentSize");
      final TaskEntity _result;
      // Only the first row is read; with no row the result is null.
      if(_cursor.moveToFirst()) {
        _result = new TaskEntity();
        _result.setTaskId(_cursor.getString(_cursorIndexOfTaskId));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setModelId(_cursor.getString(_cursorIndexOfModelId));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _result.setRealUrl(_cursor.getString(_cursorIndexOfRealUrl));
        _result.setUploadUrl(_cursor.getString(_cursorIndexOfUploadUrl));
        // uploadingStatus is read back into taskStatus as an int, and the sizes as longs.
        _result.setTaskStatus(_cursor.getInt(_cursorIndexOfUploadingStatus));
        _result.setTotalSize(_cursor.getLong(_cursorIndexOfTotalSize));
        _result.setCurrentSize(_cursor.getLong(_cursorIndexOfCurrentSize));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every path, a thrown exception
      // included.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TaskEntity> getAll() {
    // There is no ORDER BY, so the row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM task_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("taskId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfModelId = _cursor.getColumnIndexOrThrow("modelId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfRealUrl = _cursor.getColumnIndexOrThrow("realUrl");
      final int _cursorIndexOfUploadUrl = _cursor.getColumnIndexOrThrow("uploadUrl");
      final int _cursorIndexOfUploadingStatus = _cursor.getColumnIndexOrThrow("uploadingStatus");
      final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("totalSize");
      final int _cursorIndexOfCurrentSize = _cursor.getColumnIndexOrThrow("currentSize");
      // The list is sized to the row count; an empty table gives an empty list, never null.
      final List<TaskEntity> _result = new ArrayList<TaskEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Every row becomes a new TaskEntity, so changing a returned item never affects the table
        // until update is called.
        final TaskEntity _item = new TaskEntity();
        _item.setTaskId(_cursor.getString(_cursorIndexOfTaskId));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setModelId(_cursor.getString(_cursorIndexOfModelId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setRealUrl(_cursor.getString(_cursorIndexOfRealUrl));
        _item.setUploadUrl(_cursor.getString(_cursorIndexOfUploadUrl));
        _item.setTaskStatus(_cursor.getInt(_cursorIndexOfUploadingStatus));
        _item.setTotalSize(_cursor.getLong(_cursorIndexOfTotalSize));
        _item.setCurrentSize(_cursor.getLong(_cursorIndexOfCurrentSize));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TaskEntity> getAllUploading() {
    // Filters on uploadingStatus equal to 2. The value is written literally into the query, so a
    // change to how statuses are numbered has to be made here as well.
    final String _sql = "SELECT * FROM task_info where uploadingStatus=2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("taskId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfModelId = _cursor.getColumnIndexOrThrow("modelId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfRealUrl = _cursor.getColumnIndexOrThrow("realUrl");
      final int _cursorIndexOfUploadUrl = _cursor.getColumnIndexOrThrow("uploadUrl");
      final int _cursorIndexOfUploadingStatus = _cursor.getColumnIndexOrThrow("uploadingStatus");
      final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("totalSize");
      final int _cursorIndexOfCurrentSize = _cursor.getColumnIndexOrThrow("currentSize");
      // As in getAll, no matching row gives an empty list.
      final List<TaskEntity> _result = new ArrayList<TaskEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskEntity _item = new TaskEntity();
        _item.setTaskId(_cursor.getString(_cursorIndexOfTaskId));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setModelId(_cursor.getString(_cursorIndexOfModelId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setRealUrl(_cursor.getString(_cursorIndexOfRealUrl));
        _item.setUploadUrl(_cursor.getString(_cursorIndexOfUploadUrl));
        _item.setTaskStatus(_cursor.getInt(_cursorIndexOfUploadingStatus));
        _item.setTotalSize(_cursor.getLong(_cursorIndexOfTotalSize));
        _item.setCurrentSize(_cursor.getLong(_cursorIndexOfCurrentSize));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
