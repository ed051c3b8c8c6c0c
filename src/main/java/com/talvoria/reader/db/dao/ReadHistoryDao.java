/*
 * Gives Room access to the TbReadHistory table, listed with the most recent lastReadTime first.
 * addOrUpdateByReadDetail matches rows by bookId, so each book has a single entry, and clear
 * empties the table.
 */
package com.talvoria.reader.db.dao;

import android.text.TextUtils;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.talvoria.reader.db.tb.TbReadHistory;

import java.util.List;

@Dao
public abstract class ReadHistoryDao {

    @Insert
    public abstract void insert(TbReadHistory... data);

    @Delete
    public abstract void delete(TbReadHistory... data);

    @Update
    public abstract void update(TbReadHistory... data);

    @Query("delete from TbReadHistory")
    public abstract void clear();

    @Query("delete from TbReadHistory where bookId = :bookId")
    public abstract void deleteByBookId(int bookId);

    @Query("select * from TbReadHistory where bookId = :bookId")
    public abstract TbReadHistory getEntity(String bookId);

    @Query("select * from TbReadHistory order by lastReadTime desc")
    public abstract List<TbReadHistory> getAllList();

    /**
     * Keeps one history row a book: the stored row takes the given reading details (keeping its
     * id), or a first row is added. A null record or one without a bookId writes nothing.
     */
    public void addOrUpdateByReadDetail(TbReadHistory readHistory) {
        if (readHistory == null || TextUtils.isEmpty(readHistory.bookId)) {
            return;
        }
        // Unlike BookShelfDao.addOrUpdate, there is no catch here, so a database error reaches the
        // caller.
        TbReadHistory stored = getEntity(readHistory.bookId);
        if (stored != null) {
            // The passed object receives the stored id so the update targets that row, and every
            // column is written from it.
            readHistory.id = stored.id;
            update(readHistory);
        } else {
            insert(readHistory);
        }
    }
}
