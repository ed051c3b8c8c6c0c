/*
 * Stores and reads bookmarks through Room, which generates the abstract queries. A bookmark is
 * located by book id, chapter id and position. addOrUpdate combines a lookup with an insert or
 * update so that callers can save one bookmark in a single call.
 */
package com.talvoria.reader.db.dao;

import android.text.TextUtils;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.talvoria.reader.db.tb.BookMark;

import java.util.List;

@Dao
public abstract class BookMarkDao {
    /**
     * Descending order puts the furthest position first, so positions 5, 300 and 120 come back as
     * 300, 120, 5.
     */
    @Query("SELECT * FROM BookMark where bookId=:bookId order by  bookMarkPostion desc")
    public abstract List<BookMark> getMarkList(String bookId);

    /**
     * BETWEEN includes both ends, so a range of 100 to 200 also matches bookmarks at exactly 100
     * or 200.
     */
    @Query("SELECT * FROM BookMark where bookId=:bookId and chapterId=:chapterId AND bookMarkPostion BETWEEN :pageStartPostion and:pageEndPostion")
    public abstract List<BookMark> getMark(String bookId, long chapterId, long pageStartPostion, long pageEndPostion);//书签是否在范围内

    @Query("SELECT * FROM BookMark where bookId=:bookId order by  bookMarkPostion desc")
    public abstract List<BookMark> getNodeMarkList(String bookId);

    /**
     * With REPLACE, inserting a row whose key already exists overwrites that row instead of
     * throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(BookMark... bookMarks);

    @Update
    public abstract void update(BookMark... bookMarks);

    @Delete
    public abstract void delete(BookMark... bookMarks);

    @Query("SELECT * FROM BookMark where bookId=:bookId and chapterId=:chapterId and bookMarkPostion=:bookMarkPostion")
    public abstract BookMark getEntity(String bookId, long chapterId, long bookMarkPostion);

    @Query("SELECT * FROM BookMark")
    public abstract BookMark getAll();

    @Query("DELETE FROM BookMark where bookId=:bookId and chapterId=:chapterId and bookMarkPostion=:bookMarkPostion")
    public abstract void deleteBookMark(String bookId, long chapterId, long bookMarkPostion);

    /**
     * 添加或更新书签
     */
    public void addOrUpdate(BookMark bookMarks) {
        // TextUtils.isEmpty treats null and "" alike, so such bookmarks are skipped without
        // notice.
        if (bookMarks != null && !TextUtils.isEmpty(bookMarks.bookId)) {
            try {
                BookMark bookMarksTemp = getEntity(bookMarks.bookId, bookMarks.chapterId, bookMarks.bookMarkPostion);
                // When a matching row exists, the stored row is passed to update; otherwise the
                // argument is inserted.
                if (bookMarksTemp != null) {
                    update(bookMarksTemp);
                } else {
                    insert(bookMarks);
                }
            } catch (Exception e) {
                // Database errors are printed and swallowed, so the caller cannot tell whether the
                // save failed.
                e.printStackTrace();
            }
        }
    }

}
