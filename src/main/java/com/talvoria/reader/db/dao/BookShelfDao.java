/*
 * Gives Room access to the TbBookShelf table, with one row per bookId. addOrUpdate looks the book
 * up and then either updates or inserts it. updateHasUpdate changes two columns in place.
 */
package com.talvoria.reader.db.dao;

import android.text.TextUtils;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.talvoria.reader.db.tb.TbBookShelf;

import java.util.List;

@Dao
public abstract class BookShelfDao {

    @Insert
    public abstract void insert(TbBookShelf... list);

    @Delete
    public abstract void delete(TbBookShelf... list);

    @Update
    public abstract void update(TbBookShelf... list);

    @Query("delete from TbBookShelf where bookId = :bookId")
    public abstract void delete(String bookId);

    /**
     * Writes lastCheckTime into addTime, which is the column getAllList sorts on, so a checked
     * book moves in the shelf order.
     */
    @Query("update TbBookShelf set hasUpdate = :hasUpdate , addTime = :lastCheckTime where bookId = :bookId")
    public abstract void updateHasUpdate(String bookId, boolean hasUpdate, long lastCheckTime);

    @Query("select * from TbBookShelf order by addTime desc")
    public abstract List<TbBookShelf> getAllList();

    @Query("select * from TbBookShelf where bookId = :bookId")
    public abstract TbBookShelf getEntity(String bookId);

    /**
     * 添加或更新书架: the book's stored row takes the given values (keeping its id), or the book
     * is added. A null shelf or one without a bookId writes nothing.
     */
    public void addOrUpdate(TbBookShelf bookShelf) {
        if (bookShelf == null || TextUtils.isEmpty(bookShelf.bookId)) {
            return;
        }
        // Any failure in the lookup or the write is printed and swallowed, so the caller gets no
        // sign that nothing was stored.
        try {
            TbBookShelf stored = getEntity(bookShelf.bookId);
            if (stored != null) {
                bookShelf.id = stored.id;
                update(bookShelf);
            } else {
                insert(bookShelf);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
