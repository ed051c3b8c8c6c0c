/*
 * Persists the chapters of books in the TbBookChapter table through a RoomDatabase and rebuilds
 * them as TbBookChapter objects whose public fields mirror its eighteen columns. Every write path
 * (insert, update, delete by entity or by book, and the addChapter/addContent overloads that hand
 * off to the parent class) runs inside one transaction on the shared __db, so a failure part way
 * through rolls back the whole call. Every read borrows a pooled RoomSQLiteQuery, binds the book
 * and chapter keys, looks up column positions by name once, and copies each cursor row into a new
 * entity. It then closes the cursor and returns the query in a finally block. Within a book, order
 * comes from chapterId, and several queries split chapters on whether the content column is NULL.
 * Single-row reads return null rather than throwing when nothing matches.
 */
package com.talvoria.reader.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvoria.reader.db.tb.TbBookChapter;
import com.talvoria.reader.model.BookMenuItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the abstract BookChapterDao, so the addChapter and addContent overrides can run the
 * parent's concrete logic while this class adds the transaction around it. The warning suppression
 * covers the calls made through the raw adapter field types below.
 */
@SuppressWarnings("unchecked")
public final class BookChapterDao_Impl extends BookChapterDao {
  /**
   * The one database every statement, query and transaction in this class uses. The adapters and
   * the shared delete statement are bound to it in the constructor, so their work joins whatever
   * transaction is open on this same object.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT statement for whole entities. insert() drives it once per entity passed in,
   * always inside a transaction opened by the caller method.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTbBookChapter;

  /**
   * Holds the DELETE statement that matches rows by id alone. No other field of the entity takes
   * part in choosing the row.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTbBookChapter;

  /**
   * Holds the UPDATE statement that rewrites every column, id included, of the row whose id equals
   * the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTbBookChapter;

  /**
   * Holds the statement that removes every chapter row of one book in a single execution. acquire
   * and release must be paired around each use so that two callers do not bind the same compiled
   * statement at once.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Only stores the database and defines the four statements. No row is read or written until one
   * of the DAO methods runs.
   */
  public BookChapterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTbBookChapter = new EntityInsertionAdapter<TbBookChapter>(__db) {
      @Override
      public String createQuery() {
        // The column list and the eighteen placeholders line up one to one with the bind indexes
        // below, so any reordering must change both together. nullif(?, 0) turns an id of 0 into
        // NULL, so an entity whose id was never set does not write the literal key 0; what key is
        // then stored depends on how the table defines id. OR ABORT makes a constraint conflict
        // fail this statement with an exception instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `TbBookChapter`(`id`,`bookId`,`chapterId`,`isChapter`,`parentChartId`,`parentTitle`,`parentFileName`,`beforeByteLength`,`childTitle`,`chapterName`,`content`,`nodePostion`,`nodeSize`,`bookByteLength`,`bookName`,`is_free`,`childFileName`,`childByteLength`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TbBookChapter value) {
        // The id goes into the nullif placeholder. For example, id 0 is stored as NULL and id 42
        // is stored as 42.
        stmt.bindLong(1, value.id);
        // Reference-typed string fields are checked for null first, so a missing value becomes SQL
        // NULL. The binder is never handed a null string. The same pattern repeats for every
        // String column.
        if (value.bookId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bookId);
        }
        // Primitive fields cannot be null, so they are bound straight through; int fields such as
        // isChapter widen to long for bindLong. A value the object never set is therefore stored
        // as 0, not NULL.
        stmt.bindLong(3, value.chapterId);
        stmt.bindLong(4, value.isChapter);
        stmt.bindLong(5, value.parentChartId);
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
        stmt.bindLong(8, value.beforeByteLength);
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
        // content is the only field whose NULL-versus-text state drives later queries. A chapter
        // inserted with content null is picked up by the "content is null" reads further down.
        if (value.content == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.content);
        }
        stmt.bindLong(12, value.nodePostion);
        stmt.bindLong(13, value.nodeSize);
        stmt.bindLong(14, value.bookByteLength);
        if (value.bookName == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.bookName);
        }
        // is_free is stored as a plain integer. Its meaning beyond the stored number is left to
        // the callers.
        stmt.bindLong(16, value.is_free);
        if (value.childFileName == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.childFileName);
        }
        stmt.bindLong(18, value.childByteLength);
      }
    };
    this.__deletionAdapterOfTbBookChapter = new EntityDeletionOrUpdateAdapter<TbBookChapter>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone. An entity whose id is not in the table deletes nothing and raises
        // no error.
        return "DELETE FROM `TbBookChapter` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TbBookChapter value) {
        // Only the id is bound. Every other field of the passed entity is ignored, so an object
        // carrying outdated titles or content still deletes the right row.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfTbBookChapter = new EntityDeletionOrUpdateAdapter<TbBookChapter>(__db) {
      @Override
      public String createQuery() {
        // Nineteen placeholders: the first eighteen set every column, including id itself, and the
        // last one selects the row by id. Because the same id fills both, the row keeps its key. A
        // row that does not exist is not created.
        return "UPDATE OR ABORT `TbBookChapter` SET `id` = ?,`bookId` = ?,`chapterId` = ?,`isChapter` = ?,`parentChartId` = ?,`parentTitle` = ?,`parentFileName` = ?,`beforeByteLength` = ?,`childTitle` = ?,`chapterName` = ?,`content` = ?,`nodePostion` = ?,`nodeSize` = ?,`bookByteLength` = ?,`bookName` = ?,`is_free` = ?,`childFileName` = ?,`childByteLength` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TbBookChapter value) {
        // Bindings 1 to 18 follow exactly the same order and null handling as the insert adapter.
        // A column added to the table must be added to both binders at the same index.
        stmt.bindLong(1, value.id);
        if (value.bookId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bookId);
        }
        stmt.bindLong(3, value.chapterId);
        stmt.bindLong(4, value.isChapter);
        stmt.bindLong(5, value.parentChartId);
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
        stmt.bindLong(8, value.beforeByteLength);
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
        stmt.bindLong(13, value.nodeSize);
        stmt.bindLong(14, value.bookByteLength);
        if (value.bookName == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.bookName);
        }
        stmt.bindLong(16, value.is_free);
        if (value.childFileName == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.childFileName);
        }
        stmt.bindLong(18, value.childByteLength);
        // Parameter 19 is the WHERE key. It reads the same field as parameter 1, so the SET id = ?
        // clause writes back the value that was just matched.
        stmt.bindLong(19, value.id);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose bookId equals the bound text, whatever its chapterId or content.
        // Passing NULL matches nothing, because "= NULL" is never true in SQL.
        return "delete from TbBookChapter where bookId = ?";
      }
    };
  }

  /**
   * Inserts all given chapters as one unit. For example, with three entities where the second hits
   * a constraint, the OR ABORT exception skips setTransactionSuccessful, and endTransaction then
   * rolls back the first row as well. An empty array opens and commits an empty transaction.
   */
  @Override
  public void insert(TbBookChapter... chapters) {
    __db.beginTransaction();
    try {
      // The adapter binds and executes its shared INSERT once per array element, in array order.
      __insertionAdapterOfTbBookChapter.insert(chapters);
      // Marked successful only after every row went in. endTransaction in finally then either
      // commits or, if this line was never reached, rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each given entity by its id inside one transaction. Entities whose ids are missing
   * simply affect zero rows.
   */
  @Override
  public void delete(TbBookChapter... chapters) {
    __db.beginTransaction();
    try {
      // handleMultiple returns the number of affected rows, but this method discards it, so
      // callers cannot tell how many rows were actually removed.
      __deletionAdapterOfTbBookChapter.handleMultiple(chapters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites each given entity's row in one transaction. An entity whose id has no row changes
   * nothing and raises no error; a constraint conflict aborts and rolls back every row of the
   * call.
   */
  @Override
  public void update(TbBookChapter... chapters) {
    __db.beginTransaction();
    try {
      // Each element is bound with all nineteen parameters and executed in turn on the one shared
      // UPDATE statement.
      __updateAdapterOfTbBookChapter.handleMultiple(chapters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the parent class's list-based addChapter inside one transaction, so all of its writes
   * commit together or not at all. If the caller already holds a transaction on the same database,
   * this one nests in it and only takes effect when the outer one commits.
   */
  @Override
  public void addChapter(final List<TbBookChapter> list) {
    __db.beginTransaction();
    try {
      // Delegates the real work to BookChapterDao. This override only adds the begin, success and
      // end steps around it, so an exception from the parent leaves the table as it was before the
      // call.
      super.addChapter(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transactional wrapper for the overload that takes a book id and a list of
   * BookMenuItemInfo. The conversion from menu items to rows happens in the parent method, not
   * here.
   */
  @Override
  public void addChapter(final String bookId, final List<BookMenuItemInfo> list) {
    __db.beginTransaction();
    try {
      super.addChapter(bookId, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Transactional wrapper around the parent's addContent for a list of chapters. Any partial write
   * by the parent is undone if it throws before returning.
   */
  @Override
  public void addContent(final List<TbBookChapter> list) {
    __db.beginTransaction();
    try {
      super.addContent(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Transactional wrapper around the parent's addContent overload that also receives the book id.
   * The parent method runs exactly once per call, between begin and the success flag.
   */
  @Override
  public void addContent(final String bookId, final List<TbBookChapter> list) {
    __db.beginTransaction();
    try {
      super.addContent(bookId, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every chapter of one book in a single statement under a transaction. The count of
   * removed rows is not returned.
   */
  @Override
  public void delete(final String bookId) {
    // The shared statement is taken before the transaction starts and handed back only after it
    // ends. This keeps the same compiled statement from being bound by another caller while this
    // delete is still pending.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // A null bookId is bound as SQL NULL, and because "bookId = NULL" never matches,
      // delete(null) removes nothing.
      if (bookId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, bookId);
      }
      // Executes the DELETE once. Its returned row count is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction before releasing the statement. If execution threw, the success flag
      // was never set, so this rolls the delete back.
      __db.endTransaction();
      // Returns the statement to the shared slot last, even after a failure, so the next call can
      // reuse it.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Returns the first row of the whole table, from any book, or null when the table is empty. With
   * no WHERE or ORDER BY, which row comes first is up to the database, so callers should not rely
   * on it being a particular chapter.
   */
  @Override
  public TbBookChapter getAll() {
    final String _sql = "select * from TbBookChapter";
    // Borrows a pooled query object sized for zero arguments. It must be released after the cursor
    // closes, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column position is looked up once by name before reading rows. getColumnIndexOrThrow
      // throws if a column is missing from the result, so a renamed column fails here rather than
      // silently reading wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfBeforeByteLength = _cursor.getColumnIndexOrThrow("beforeByteLength");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfNodeSize = _cursor.getColumnIndexOrThrow("nodeSize");
      final int _cursorIndexOfBookByteLength = _cursor.getColumnIndexOrThrow("bookByteLength");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildByteLength = _cursor.getColumnIndexOrThrow("childByteLength");
      final TbBookChapter _result;
      // moveToFirst returns false on an empty result, which is the only path that yields null. Any
      // further rows are never read.
      if (_cursor.moveToFirst()) {
        _result = new TbBookChapter();
        // String columns come back as null when the stored value is NULL. Integer columns are read
        // with getInt or getLong without a null check.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.bookId = _cursor.getString(_cursorIndexOfBookId);
        _result.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _result.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        _result.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _result.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _result.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _result.beforeByteLength = _cursor.getLong(_cursorIndexOfBeforeByteLength);
        _result.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _result.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.nodePostion = _cursor.getInt(_cursorIndexOfNodePostion);
        _result.nodeSize = _cursor.getInt(_cursorIndexOfNodeSize);
        _result.bookByteLength = _cursor.getLong(_cursorIndexOfBookByteLength);
        _result.bookName = _cursor.getString(_cursorIndexOfBookName);
        _result.is_free = _cursor.getInt(_cursorIndexOfIsFree);
        _result.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _result.childByteLength = _cursor.getLong(_cursorIndexOfChildByteLength);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to the pool. Both run even when
      // reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all chapters of one book, sorted by chapterId from low to high, with every column
   * including the full content text. An unknown or null bookId yields an empty list, not null.
   */
  @Override
  public List<TbBookChapter> getChapterList(final String bookId) {
    // The explicit column list is in a different order from the table, but every field is read
    // through its looked-up index, so the order in this select does not affect the mapping.
    final String _sql = "select id,bookId,chapterId,parentTitle,parentFileName,childTitle,chapterName,nodePostion,bookByteLength,bookName,is_free,childFileName,childByteLength,content,beforeByteLength,parentChartId,nodeSize,isChapter from TbBookChapter where bookId = ? order by chapterId asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Same null rule as the other text-keyed reads: a null bookId binds NULL, matches no row, and
    // produces an empty result.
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
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfBookByteLength = _cursor.getColumnIndexOrThrow("bookByteLength");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildByteLength = _cursor.getColumnIndexOrThrow("childByteLength");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfBeforeByteLength = _cursor.getColumnIndexOrThrow("beforeByteLength");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfNodeSize = _cursor.getColumnIndexOrThrow("nodeSize");
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      // The list is pre-sized from the cursor's row count. For example, a book with 120 chapters
      // allocates room for 120 entries up front.
      final List<TbBookChapter> _result = new ArrayList<TbBookChapter>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits each row exactly once and
      // stops when it returns false. An empty result skips the loop entirely.
      while (_cursor.moveToNext()) {
        final TbBookChapter _item;
        _item = new TbBookChapter();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        _item.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _item.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _item.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _item.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        _item.nodePostion = _cursor.getInt(_cursorIndexOfNodePostion);
        _item.bookByteLength = _cursor.getLong(_cursorIndexOfBookByteLength);
        _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        _item.is_free = _cursor.getInt(_cursorIndexOfIsFree);
        _item.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _item.childByteLength = _cursor.getLong(_cursorIndexOfChildByteLength);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.beforeByteLength = _cursor.getLong(_cursorIndexOfBeforeByteLength);
        _item.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _item.nodeSize = _cursor.getInt(_cursorIndexOfNodeSize);
        _item.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the very same SQL text as getChapterList, with the same binding and mapping, so both
   * methods return equal lists for the same bookId.
   */
  @Override
  public List<TbBookChapter> getAllColumnChapterList(final String bookId) {
    // Selects every column by name, content included, filtered by bookId and ordered by chapterId
    // ascending.
    final String _sql = "select id,bookId,chapterId,parentTitle,parentFileName,childTitle,chapterName,nodePostion,bookByteLength,bookName,is_free,childFileName,childByteLength,content,beforeByteLength,parentChartId,nodeSize,isChapter from TbBookChapter where bookId = ? order by chapterId asc";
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
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfBookByteLength = _cursor.getColumnIndexOrThrow("bookByteLength");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildByteLength = _cursor.getColumnIndexOrThrow("childByteLength");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfBeforeByteLength = _cursor.getColumnIndexOrThrow("beforeByteLength");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfNodeSize = _cursor.getColumnIndexOrThrow("nodeSize");
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      final List<TbBookChapter> _result = new ArrayList<TbBookChapter>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TbBookChapter _item;
        _item = new TbBookChapter();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        _item.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _item.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _item.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _item.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        _item.nodePostion = _cursor.getInt(_cursorIndexOfNodePostion);
        _item.bookByteLength = _cursor.getLong(_cursorIndexOfBookByteLength);
        _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        _item.is_free = _cursor.getInt(_cursorIndexOfIsFree);
        _item.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _item.childByteLength = _cursor.getLong(_cursorIndexOfChildByteLength);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.beforeByteLength = _cursor.getLong(_cursorIndexOfBeforeByteLength);
        _item.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _item.nodeSize = _cursor.getInt(_cursorIndexOfNodeSize);
        _item.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only the chapterId values of one book, in whatever order the database yields them,
   * since the query has no ORDER BY. Its length equals the book's row count.
   */
  @Override
  public List<Long> getChapterIds(final String bookId) {
    // Lower-case "bookid" still refers to the bookId column, because SQLite compares column names
    // without regard to case.
    final String _sql = "select chapterId from TbBookChapter where bookid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item;
        // Reads column 0, the only one selected. A stored NULL becomes a null Long in the list
        // instead of being turned into 0, so callers that unbox entries must expect null.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all chapters of one book sorted by parentChartId from low to high. Rows sharing a
   * parentChartId have no defined order among themselves; for example, parent ids 2, 1, 2 come
   * back as 1, 2, 2, with the two 2s in any order.
   */
  @Override
  public List<TbBookChapter> getListByBookIdParentIdOrderByAsc(final String bookId) {
    // "select *" returns the table's own columns, and each is matched by name below, so the
    // mapping holds even if the table's column order changes.
    final String _sql = "select * from TbBookChapter where bookId = ? order by parentChartId asc";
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
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfBeforeByteLength = _cursor.getColumnIndexOrThrow("beforeByteLength");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfNodeSize = _cursor.getColumnIndexOrThrow("nodeSize");
      final int _cursorIndexOfBookByteLength = _cursor.getColumnIndexOrThrow("bookByteLength");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildByteLength = _cursor.getColumnIndexOrThrow("childByteLength");
      final List<TbBookChapter> _result = new ArrayList<TbBookChapter>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TbBookChapter _item;
        _item = new TbBookChapter();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        _item.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _item.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        _item.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _item.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _item.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _item.beforeByteLength = _cursor.getLong(_cursorIndexOfBeforeByteLength);
        _item.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.nodePostion = _cursor.getInt(_cursorIndexOfNodePostion);
        _item.nodeSize = _cursor.getInt(_cursorIndexOfNodeSize);
        _item.bookByteLength = _cursor.getLong(_cursorIndexOfBookByteLength);
        _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        _item.is_free = _cursor.getInt(_cursorIndexOfIsFree);
        _item.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _item.childByteLength = _cursor.getLong(_cursorIndexOfChildByteLength);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as the ascending variant but sorted by parentChartId from high to low. For example,
   * parent ids 1, 3, 2 come back as 3, 2, 1, and ties again have no fixed order.
   */
  @Override
  public List<TbBookChapter> getListByBookIdParentIdOrderByDesc(final String bookId) {
    final String _sql = "select * from TbBookChapter where bookId = ? order by parentChartId desc";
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
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfBeforeByteLength = _cursor.getColumnIndexOrThrow("beforeByteLength");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfNodeSize = _cursor.getColumnIndexOrThrow("nodeSize");
      final int _cursorIndexOfBookByteLength = _cursor.getColumnIndexOrThrow("bookByteLength");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildByteLength = _cursor.getColumnIndexOrThrow("childByteLength");
      final List<TbBookChapter> _result = new ArrayList<TbBookChapter>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TbBookChapter _item;
        _item = new TbBookChapter();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        _item.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _item.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        _item.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _item.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _item.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _item.beforeByteLength = _cursor.getLong(_cursorIndexOfBeforeByteLength);
        _item.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.nodePostion = _cursor.getInt(_cursorIndexOfNodePostion);
        _item.nodeSize = _cursor.getInt(_cursorIndexOfNodeSize);
        _item.bookByteLength = _cursor.getLong(_cursorIndexOfBookByteLength);
        _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        _item.is_free = _cursor.getInt(_cursorIndexOfIsFree);
        _item.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _item.childByteLength = _cursor.getLong(_cursorIndexOfChildByteLength);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the chapters of one book sorted by chapterId ascending, but takes the book key as an
   * int rather than a String.
   */
  @Override
  public List<TbBookChapter> getListByBookIdChartParentByAsc(final int bookId) {
    final String _sql = "select * from TbBookChapter where bookId = ? order by chapterId asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The book key is bound as an integer here, where the String-keyed methods bind text.
    // Everything after binding matches the other full-row list reads.
    _statement.bindLong(_argIndex, bookId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfBeforeByteLength = _cursor.getColumnIndexOrThrow("beforeByteLength");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfNodeSize = _cursor.getColumnIndexOrThrow("nodeSize");
      final int _cursorIndexOfBookByteLength = _cursor.getColumnIndexOrThrow("bookByteLength");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildByteLength = _cursor.getColumnIndexOrThrow("childByteLength");
      final List<TbBookChapter> _result = new ArrayList<TbBookChapter>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TbBookChapter _item;
        _item = new TbBookChapter();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        _item.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _item.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        _item.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _item.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _item.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _item.beforeByteLength = _cursor.getLong(_cursorIndexOfBeforeByteLength);
        _item.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.nodePostion = _cursor.getInt(_cursorIndexOfNodePostion);
        _item.nodeSize = _cursor.getInt(_cursorIndexOfNodeSize);
        _item.bookByteLength = _cursor.getLong(_cursorIndexOfBookByteLength);
        _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        _item.is_free = _cursor.getInt(_cursorIndexOfIsFree);
        _item.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _item.childByteLength = _cursor.getLong(_cursorIndexOfChildByteLength);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists one book's chapters by ascending chapterId without loading their text. The content field
   * of each result only tells whether text is stored: "0" if so, null if not.
   */
  @Override
  public List<TbBookChapter> getChapterListByBookIdOrderByAsc(final String bookId) {
    // The CASE expression replaces stored text with the one-character string '0' and keeps NULL as
    // NULL. For example, a chapter holding several kilobytes of text comes back with content "0",
    // and one never filled comes back with content null, so the list stays small.
    final String _sql = "select id,bookId,chapterId,parentTitle,parentFileName,childTitle,chapterName,nodePostion,bookByteLength,bookName,is_free,childFileName,childByteLength,beforeByteLength,parentChartId,nodeSize,isChapter,(case when content is null then null else '0' end) as content from TbBookChapter where bookId = ? order by chapterId asc";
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
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfBookByteLength = _cursor.getColumnIndexOrThrow("bookByteLength");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildByteLength = _cursor.getColumnIndexOrThrow("childByteLength");
      final int _cursorIndexOfBeforeByteLength = _cursor.getColumnIndexOrThrow("beforeByteLength");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfNodeSize = _cursor.getColumnIndexOrThrow("nodeSize");
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      // The alias "as content" is what lets this lookup find the computed column under the same
      // name as the real one.
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final List<TbBookChapter> _result = new ArrayList<TbBookChapter>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TbBookChapter _item;
        _item = new TbBookChapter();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        _item.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _item.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _item.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _item.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        _item.nodePostion = _cursor.getInt(_cursorIndexOfNodePostion);
        _item.bookByteLength = _cursor.getLong(_cursorIndexOfBookByteLength);
        _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        _item.is_free = _cursor.getInt(_cursorIndexOfIsFree);
        _item.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _item.childByteLength = _cursor.getLong(_cursorIndexOfChildByteLength);
        _item.beforeByteLength = _cursor.getLong(_cursorIndexOfBeforeByteLength);
        _item.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _item.nodeSize = _cursor.getInt(_cursorIndexOfNodeSize);
        _item.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        // Reads the masked value, so writing one of these entities back through update would
        // replace its stored text with "0".
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one book's chapters sorted by chapterId from high to low, every column included. For
   * example, chapter ids 3, 8, 5 come back as 8, 5, 3.
   */
  @Override
  public List<TbBookChapter> getListByBookIdOrderByDesc(final String bookId) {
    final String _sql = "select * from TbBookChapter where bookId = ? order by chapterId desc";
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
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfBeforeByteLength = _cursor.getColumnIndexOrThrow("beforeByteLength");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfNodeSize = _cursor.getColumnIndexOrThrow("nodeSize");
      final int _cursorIndexOfBookByteLength = _cursor.getColumnIndexOrThrow("bookByteLength");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildByteLength = _cursor.getColumnIndexOrThrow("childByteLength");
      final List<TbBookChapter> _result = new ArrayList<TbBookChapter>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TbBookChapter _item;
        _item = new TbBookChapter();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        _item.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _item.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        _item.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _item.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _item.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _item.beforeByteLength = _cursor.getLong(_cursorIndexOfBeforeByteLength);
        _item.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.nodePostion = _cursor.getInt(_cursorIndexOfNodePostion);
        _item.nodeSize = _cursor.getInt(_cursorIndexOfNodeSize);
        _item.bookByteLength = _cursor.getLong(_cursorIndexOfBookByteLength);
        _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        _item.is_free = _cursor.getInt(_cursorIndexOfIsFree);
        _item.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _item.childByteLength = _cursor.getLong(_cursorIndexOfChildByteLength);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one chapter by its row id, which is not bookId or chapterId. It returns null when no
   * row has that id.
   */
  @Override
  public TbBookChapter getEntity(final int id) {
    final String _sql = "select * from TbBookChapter where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound as an integer to match the id column compared in the WHERE clause.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfBeforeByteLength = _cursor.getColumnIndexOrThrow("beforeByteLength");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfNodeSize = _cursor.getColumnIndexOrThrow("nodeSize");
      final int _cursorIndexOfBookByteLength = _cursor.getColumnIndexOrThrow("bookByteLength");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildByteLength = _cursor.getColumnIndexOrThrow("childByteLength");
      final TbBookChapter _result;
      if (_cursor.moveToFirst()) {
        _result = new TbBookChapter();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.bookId = _cursor.getString(_cursorIndexOfBookId);
        _result.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _result.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        _result.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _result.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _result.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _result.beforeByteLength = _cursor.getLong(_cursorIndexOfBeforeByteLength);
        _result.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _result.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.nodePostion = _cursor.getInt(_cursorIndexOfNodePostion);
        _result.nodeSize = _cursor.getInt(_cursorIndexOfNodeSize);
        _result.bookByteLength = _cursor.getLong(_cursorIndexOfBookByteLength);
        _result.bookName = _cursor.getString(_cursorIndexOfBookName);
        _result.is_free = _cursor.getInt(_cursorIndexOfIsFree);
        _result.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _result.childByteLength = _cursor.getLong(_cursorIndexOfChildByteLength);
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
   * Looks up one chapter by book and chapter number. If several rows share the pair, the first one
   * the cursor yields is returned; if none match, or bookId is null, the result is null.
   */
  @Override
  public TbBookChapter getEntity(final String bookId, final long chapterId) {
    final String _sql = "select * from TbBookChapter where bookId = ? and chapterId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    // The second placeholder takes the chapter number. Its index is set explicitly because the
    // first binding may have gone through either the null or the string branch.
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapterId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfBeforeByteLength = _cursor.getColumnIndexOrThrow("beforeByteLength");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfNodeSize = _cursor.getColumnIndexOrThrow("nodeSize");
      final int _cursorIndexOfBookByteLength = _cursor.getColumnIndexOrThrow("bookByteLength");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildByteLength = _cursor.getColumnIndexOrThrow("childByteLength");
      final TbBookChapter _result;
      if (_cursor.moveToFirst()) {
        _result = new TbBookChapter();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.bookId = _cursor.getString(_cursorIndexOfBookId);
        _result.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _result.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        _result.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _result.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _result.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _result.beforeByteLength = _cursor.getLong(_cursorIndexOfBeforeByteLength);
        _result.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _result.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.nodePostion = _cursor.getInt(_cursorIndexOfNodePostion);
        _result.nodeSize = _cursor.getInt(_cursorIndexOfNodeSize);
        _result.bookByteLength = _cursor.getLong(_cursorIndexOfBookByteLength);
        _result.bookName = _cursor.getString(_cursorIndexOfBookName);
        _result.is_free = _cursor.getInt(_cursorIndexOfIsFree);
        _result.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _result.childByteLength = _cursor.getLong(_cursorIndexOfChildByteLength);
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
   * Returns the chapter just before the given chapterId in the same book: the largest chapterId
   * that is still smaller. For example, with chapters 3, 5 and 8 stored, chapterId 8 gives 5,
   * chapterId 6 also gives 5, and chapterId 3 gives null because nothing lies before it.
   */
  @Override
  public TbBookChapter getPreEntity(final int bookId, final long chapterId) {
    // Descending order with limit 1 keeps only the nearest smaller chapter. "offset 0" skips
    // nothing.
    final String _sql = "select * from TbBookChapter where bookId = ? and chapterId < ? order by chapterId desc limit 1 offset 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapterId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfBeforeByteLength = _cursor.getColumnIndexOrThrow("beforeByteLength");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfNodeSize = _cursor.getColumnIndexOrThrow("nodeSize");
      final int _cursorIndexOfBookByteLength = _cursor.getColumnIndexOrThrow("bookByteLength");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildByteLength = _cursor.getColumnIndexOrThrow("childByteLength");
      final TbBookChapter _result;
      if (_cursor.moveToFirst()) {
        _result = new TbBookChapter();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.bookId = _cursor.getString(_cursorIndexOfBookId);
        _result.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _result.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        _result.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _result.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _result.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _result.beforeByteLength = _cursor.getLong(_cursorIndexOfBeforeByteLength);
        _result.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _result.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.nodePostion = _cursor.getInt(_cursorIndexOfNodePostion);
        _result.nodeSize = _cursor.getInt(_cursorIndexOfNodeSize);
        _result.bookByteLength = _cursor.getLong(_cursorIndexOfBookByteLength);
        _result.bookName = _cursor.getString(_cursorIndexOfBookName);
        _result.is_free = _cursor.getInt(_cursorIndexOfIsFree);
        _result.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _result.childByteLength = _cursor.getLong(_cursorIndexOfChildByteLength);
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
   * Returns the chapter just after the given chapterId in the same book: the smallest chapterId
   * that is still larger. With chapters 3, 5 and 8, chapterId 5 gives 8, chapterId 4 gives 5, and
   * chapterId 8 gives null.
   */
  @Override
  public TbBookChapter getNextEntity(final int bookId, final long chapterId) {
    // ORDER BY with no direction sorts ascending, so limit 1 picks the closest larger chapterId.
    final String _sql = "select * from TbBookChapter where bookId = ? and chapterId > ? order by chapterId limit 1 offset 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapterId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfBeforeByteLength = _cursor.getColumnIndexOrThrow("beforeByteLength");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfNodeSize = _cursor.getColumnIndexOrThrow("nodeSize");
      final int _cursorIndexOfBookByteLength = _cursor.getColumnIndexOrThrow("bookByteLength");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildByteLength = _cursor.getColumnIndexOrThrow("childByteLength");
      final TbBookChapter _result;
      if (_cursor.moveToFirst()) {
        _result = new TbBookChapter();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.bookId = _cursor.getString(_cursorIndexOfBookId);
        _result.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _result.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        _result.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _result.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _result.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _result.beforeByteLength = _cursor.getLong(_cursorIndexOfBeforeByteLength);
        _result.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _result.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.nodePostion = _cursor.getInt(_cursorIndexOfNodePostion);
        _result.nodeSize = _cursor.getInt(_cursorIndexOfNodeSize);
        _result.bookByteLength = _cursor.getLong(_cursorIndexOfBookByteLength);
        _result.bookName = _cursor.getString(_cursorIndexOfBookName);
        _result.is_free = _cursor.getInt(_cursorIndexOfIsFree);
        _result.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _result.childByteLength = _cursor.getLong(_cursorIndexOfChildByteLength);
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
   * Returns how many chapter rows one book has. count(*) yields exactly one row even when nothing
   * matches, so a book with no chapters gets 0 rather than null.
   */
  @Override
  public Integer getCountsByBookId(final int bookId) {
    final String _sql = "select count(*) from TbBookChapter where bookId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      // Because count(*) always produces a row and never NULL, the value read in the inner else
      // branch is the count itself; the other branches only cover an empty cursor or a NULL cell.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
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
   * Returns the highest chapterId among one book's chapters whose content is not NULL. For
   * example, chapters 1 to 10 with text stored only for 1, 2 and 4 give 4.
   */
  @Override
  public long getLastDownloadChapterId(final int bookId) {
    // Brackets around content are SQLite identifier quoting, so [content] is the same column as
    // content. An aggregate like max always returns one row, and that row's value is NULL when no
    // chapter qualifies.
    final String _sql = "select max(chapterId) from TbBookChapter where bookid = ? and [content] is not null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // The value is read with getLong and no isNull check. The else branch returning 0 applies
        // only when the cursor holds no row at all.
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every chapter of one book whose content is NULL, in no guaranteed order since the
   * query has no ORDER BY. A book whose chapters all have text yields an empty list.
   */
  @Override
  public List<TbBookChapter> getAllUnDownloadChapterId(final int bookId) {
    final String _sql = "select * from TbBookChapter where bookid = ? and content is null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfBeforeByteLength = _cursor.getColumnIndexOrThrow("beforeByteLength");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfNodeSize = _cursor.getColumnIndexOrThrow("nodeSize");
      final int _cursorIndexOfBookByteLength = _cursor.getColumnIndexOrThrow("bookByteLength");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildByteLength = _cursor.getColumnIndexOrThrow("childByteLength");
      final List<TbBookChapter> _result = new ArrayList<TbBookChapter>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TbBookChapter _item;
        _item = new TbBookChapter();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        _item.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _item.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        _item.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _item.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _item.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _item.beforeByteLength = _cursor.getLong(_cursorIndexOfBeforeByteLength);
        _item.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.nodePostion = _cursor.getInt(_cursorIndexOfNodePostion);
        _item.nodeSize = _cursor.getInt(_cursorIndexOfNodeSize);
        _item.bookByteLength = _cursor.getLong(_cursorIndexOfBookByteLength);
        _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        _item.is_free = _cursor.getInt(_cursorIndexOfIsFree);
        _item.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _item.childByteLength = _cursor.getLong(_cursorIndexOfChildByteLength);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to downloadCounts chapters that follow chapterId in the same book, nearest first,
   * whether or not they have content. For example, with chapters 3, 5, 8 and 10, chapterId 5 and a
   * count of 2 give 8 and 10.
   */
  @Override
  public List<TbBookChapter> getAfterChapterId(final int bookId, final long chapterId,
      final int downloadCounts) {
    // The limit is the third bound parameter. A value of 0 returns no rows, and a negative value,
    // under SQLite's LIMIT rules, removes the bound.
    final String _sql = "select * from TbBookChapter where bookid = ? and chapterId > ? order by chapterId limit ? offset 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapterId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, downloadCounts);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfBeforeByteLength = _cursor.getColumnIndexOrThrow("beforeByteLength");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfNodeSize = _cursor.getColumnIndexOrThrow("nodeSize");
      final int _cursorIndexOfBookByteLength = _cursor.getColumnIndexOrThrow("bookByteLength");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildByteLength = _cursor.getColumnIndexOrThrow("childByteLength");
      final List<TbBookChapter> _result = new ArrayList<TbBookChapter>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TbBookChapter _item;
        _item = new TbBookChapter();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        _item.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _item.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        _item.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _item.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _item.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _item.beforeByteLength = _cursor.getLong(_cursorIndexOfBeforeByteLength);
        _item.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.nodePostion = _cursor.getInt(_cursorIndexOfNodePostion);
        _item.nodeSize = _cursor.getInt(_cursorIndexOfNodeSize);
        _item.bookByteLength = _cursor.getLong(_cursorIndexOfBookByteLength);
        _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        _item.is_free = _cursor.getInt(_cursorIndexOfIsFree);
        _item.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _item.childByteLength = _cursor.getLong(_cursorIndexOfChildByteLength);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like getAfterChapterId, but skips chapters that already have content. With chapters 6, 7 and 9
   * after chapterId 5, where only 7 has text, a count of 2 gives 6 and 9.
   */
  @Override
  public List<TbBookChapter> getUnDownloadAfterChapterId(final int bookId,
      final long chapterId, final int downloadCounts) {
    // The content filter runs before the limit, so the count applies to matching chapters only.
    // The list can therefore reach past chapters that already have text.
    final String _sql = "select * from TbBookChapter where bookid = ? and chapterId > ? and content is null order by chapterId limit ? offset 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapterId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, downloadCounts);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfBeforeByteLength = _cursor.getColumnIndexOrThrow("beforeByteLength");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfNodeSize = _cursor.getColumnIndexOrThrow("nodeSize");
      final int _cursorIndexOfBookByteLength = _cursor.getColumnIndexOrThrow("bookByteLength");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildByteLength = _cursor.getColumnIndexOrThrow("childByteLength");
      final List<TbBookChapter> _result = new ArrayList<TbBookChapter>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TbBookChapter _item;
        _item = new TbBookChapter();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        _item.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _item.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        _item.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _item.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _item.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _item.beforeByteLength = _cursor.getLong(_cursorIndexOfBeforeByteLength);
        _item.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.nodePostion = _cursor.getInt(_cursorIndexOfNodePostion);
        _item.nodeSize = _cursor.getInt(_cursorIndexOfNodeSize);
        _item.bookByteLength = _cursor.getLong(_cursorIndexOfBookByteLength);
        _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        _item.is_free = _cursor.getInt(_cursorIndexOfIsFree);
        _item.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _item.childByteLength = _cursor.getLong(_cursorIndexOfChildByteLength);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to downloadCounts chapters before chapterId in the same book, nearest first, so the
   * list runs backwards. For example, with chapters 3, 5, 8 and 10, chapterId 10 and a count of 2
   * give 8 then 5.
   */
  @Override
  public List<TbBookChapter> getBeforeChapterId(final int bookId, final long chapterId,
      final int downloadCounts) {
    // The descending sort is what makes the limit keep the chapters closest to chapterId rather
    // than the earliest ones in the book.
    final String _sql = "select * from TbBookChapter where bookid = ? and chapterId < ? order by chapterId desc limit ? offset 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapterId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, downloadCounts);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfBeforeByteLength = _cursor.getColumnIndexOrThrow("beforeByteLength");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfNodeSize = _cursor.getColumnIndexOrThrow("nodeSize");
      final int _cursorIndexOfBookByteLength = _cursor.getColumnIndexOrThrow("bookByteLength");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildByteLength = _cursor.getColumnIndexOrThrow("childByteLength");
      final List<TbBookChapter> _result = new ArrayList<TbBookChapter>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TbBookChapter _item;
        _item = new TbBookChapter();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        _item.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _item.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        _item.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _item.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _item.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _item.beforeByteLength = _cursor.getLong(_cursorIndexOfBeforeByteLength);
        _item.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.nodePostion = _cursor.getInt(_cursorIndexOfNodePostion);
        _item.nodeSize = _cursor.getInt(_cursorIndexOfNodeSize);
        _item.bookByteLength = _cursor.getLong(_cursorIndexOfBookByteLength);
        _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        _item.is_free = _cursor.getInt(_cursorIndexOfIsFree);
        _item.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _item.childByteLength = _cursor.getLong(_cursorIndexOfChildByteLength);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the chapterIds after the given one in the same book whose content is NULL, in
   * ascending order and with no limit. For example, with chapters 6, 7 and 9 after chapterId 5 and
   * text stored only for 7, the result is [6, 9].
   */
  @Override
  public List<Long> getAllDownloadChapterId(final int bookId, final long chapterId) {
    final String _sql = "select chapterId from TbBookChapter where bookid = ? and chapterId > ? and [content] is null order by chapterId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapterId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item;
        // A NULL chapterId would be kept as a null entry. Since the WHERE clause compares
        // chapterId with ">", rows whose chapterId is NULL are excluded before this point.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the chapter with the lowest chapterId of one book, or null when the book has no rows
   * or bookId is null.
   */
  @Override
  public TbBookChapter getFirstChapter(final String bookId) {
    // "booKId" matches the bookId column because SQLite column names are case-insensitive.
    // Ascending order with limit 1 keeps the smallest chapterId.
    final String _sql = "select * from TbBookChapter where booKId = ? order by chapterId asc limit 1 offset 0";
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
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfBeforeByteLength = _cursor.getColumnIndexOrThrow("beforeByteLength");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfNodeSize = _cursor.getColumnIndexOrThrow("nodeSize");
      final int _cursorIndexOfBookByteLength = _cursor.getColumnIndexOrThrow("bookByteLength");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildByteLength = _cursor.getColumnIndexOrThrow("childByteLength");
      final TbBookChapter _result;
      if (_cursor.moveToFirst()) {
        _result = new TbBookChapter();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.bookId = _cursor.getString(_cursorIndexOfBookId);
        _result.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _result.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        _result.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _result.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _result.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _result.beforeByteLength = _cursor.getLong(_cursorIndexOfBeforeByteLength);
        _result.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _result.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.nodePostion = _cursor.getInt(_cursorIndexOfNodePostion);
        _result.nodeSize = _cursor.getInt(_cursorIndexOfNodeSize);
        _result.bookByteLength = _cursor.getLong(_cursorIndexOfBookByteLength);
        _result.bookName = _cursor.getString(_cursorIndexOfBookName);
        _result.is_free = _cursor.getInt(_cursorIndexOfIsFree);
        _result.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _result.childByteLength = _cursor.getLong(_cursorIndexOfChildByteLength);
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
   * Returns the chapter with the highest chapterId of one book, taking the book key as an int, or
   * null when the book has no rows. For example, chapters 3, 5 and 8 give the row for 8.
   */
  @Override
  public TbBookChapter getLastChapter(final int bookId) {
    final String _sql = "select * from TbBookChapter where booKId = ? order by chapterId desc limit 1 offset 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int key is bound as an integer. The descending sort with limit 1 then leaves just the
    // last chapter, mirroring getFirstChapter.
    _statement.bindLong(_argIndex, bookId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
      final int _cursorIndexOfIsChapter = _cursor.getColumnIndexOrThrow("isChapter");
      final int _cursorIndexOfParentChartId = _cursor.getColumnIndexOrThrow("parentChartId");
      final int _cursorIndexOfParentTitle = _cursor.getColumnIndexOrThrow("parentTitle");
      final int _cursorIndexOfParentFileName = _cursor.getColumnIndexOrThrow("parentFileName");
      final int _cursorIndexOfBeforeByteLength = _cursor.getColumnIndexOrThrow("beforeByteLength");
      final int _cursorIndexOfChildTitle = _cursor.getColumnIndexOrThrow("childTitle");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("chapterName");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfNodePostion = _cursor.getColumnIndexOrThrow("nodePostion");
      final int _cursorIndexOfNodeSize = _cursor.getColumnIndexOrThrow("nodeSize");
      final int _cursorIndexOfBookByteLength = _cursor.getColumnIndexOrThrow("bookByteLength");
      final int _cursorIndexOfBookName = _cursor.getColumnIndexOrThrow("bookName");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfChildFileName = _cursor.getColumnIndexOrThrow("childFileName");
      final int _cursorIndexOfChildByteLength = _cursor.getColumnIndexOrThrow("childByteLength");
      final TbBookChapter _result;
      if (_cursor.moveToFirst()) {
        _result = new TbBookChapter();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.bookId = _cursor.getString(_cursorIndexOfBookId);
        _result.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
        _result.isChapter = _cursor.getInt(_cursorIndexOfIsChapter);
        _result.parentChartId = _cursor.getLong(_cursorIndexOfParentChartId);
        _result.parentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _result.parentFileName = _cursor.getString(_cursorIndexOfParentFileName);
        _result.beforeByteLength = _cursor.getLong(_cursorIndexOfBeforeByteLength);
        _result.childTitle = _cursor.getString(_cursorIndexOfChildTitle);
        _result.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.nodePostion = _cursor.getInt(_cursorIndexOfNodePostion);
        _result.nodeSize = _cursor.getInt(_cursorIndexOfNodeSize);
        _result.bookByteLength = _cursor.getLong(_cursorIndexOfBookByteLength);
        _result.bookName = _cursor.getString(_cursorIndexOfBookName);
        _result.is_free = _cursor.getInt(_cursorIndexOfIsFree);
        _result.childFileName = _cursor.getString(_cursorIndexOfChildFileName);
        _result.childByteLength = _cursor.getLong(_cursorIndexOfChildByteLength);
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
