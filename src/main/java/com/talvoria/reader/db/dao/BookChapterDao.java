/*
 * Gives Room access to the TbBookChapter table, where each chapter is identified by bookId plus
 * chapterId. The queries treat a null content as not downloaded. The queries read chapters in
 * chapterId order, find a chapter's neighbours, and page through the chapters before or after one.
 * The four concrete methods each run in one transaction and look up every chapter by bookId and
 * chapterId before writing. As a result, each book stores a chapter once, whatever its row id.
 */
package com.talvoria.reader.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.talvoria.reader.db.tb.TbBookChapter;
import com.talvoria.reader.model.BookMenuItemInfo;

import java.util.List;

@Dao
public abstract class BookChapterDao {

    @Insert
    public abstract void insert(TbBookChapter... chapters);

    @Delete
    public abstract void delete(TbBookChapter... chapters);

    @Update
    public abstract void update(TbBookChapter... chapters);

    @Query("delete from TbBookChapter where bookId = :bookId")
    public abstract void delete(String bookId);

    @Query("select * from TbBookChapter")
    public abstract TbBookChapter getAll();

    @Query("select id,bookId,chapterId,parentTitle,parentFileName,childTitle,chapterName,nodePostion,bookByteLength,bookName,is_free,childFileName,childByteLength,content,beforeByteLength,parentChartId,nodeSize,isChapter from TbBookChapter where bookId = :bookId order by chapterId asc")
    public abstract List<TbBookChapter> getChapterList(String bookId);

    @Query("select id,bookId,chapterId,parentTitle,parentFileName,childTitle,chapterName,nodePostion,bookByteLength,bookName,is_free,childFileName,childByteLength,content,beforeByteLength,parentChartId,nodeSize,isChapter from TbBookChapter where bookId = :bookId order by chapterId asc")
    public abstract List<TbBookChapter> getAllColumnChapterList(String bookId);

    @Query("select chapterId from TbBookChapter where bookid = :bookId")
    public abstract List<Long> getChapterIds(String bookId);

    @Query("select * from TbBookChapter where bookId = :bookId order by parentChartId asc")
    public abstract List<TbBookChapter> getListByBookIdParentIdOrderByAsc(String bookId);

    @Query("select * from TbBookChapter where bookId = :bookId order by parentChartId desc")
    public abstract List<TbBookChapter> getListByBookIdParentIdOrderByDesc(String bookId);

    @Query("select * from TbBookChapter where bookId = :bookId order by chapterId asc")
    public abstract List<TbBookChapter> getListByBookIdChartParentByAsc(int bookId);

    /**
     * Every column except content is read as stored. content comes back as '0' for a row that has
     * text and as null for one that has none. This lets a chapter list show which chapters are
     * stored without loading their text.
     */
    @Query("select id,bookId,chapterId,parentTitle,parentFileName,childTitle,chapterName,nodePostion,bookByteLength,bookName,is_free,childFileName,childByteLength,beforeByteLength,parentChartId,nodeSize,isChapter,(case when content is null then null else '0' end) as content from TbBookChapter where bookId = :bookId order by chapterId asc")
    public abstract List<TbBookChapter> getChapterListByBookIdOrderByAsc(String bookId);

    @Query("select * from TbBookChapter where bookId = :bookId order by chapterId desc")
    public abstract List<TbBookChapter> getListByBookIdOrderByDesc(String bookId);

    @Query("select * from TbBookChapter where id = :id")
    public abstract TbBookChapter getEntity(int id);

    @Query("select * from TbBookChapter where bookId = :bookId and chapterId = :chapterId")
    public abstract TbBookChapter getEntity(String bookId, long chapterId);

    /**
     * Returns the nearest chapter before chapterId, or null at the start. With stored ids 3, 5 and
     * 8, asking before 5 gives 3, and asking before 3 gives null.
     */
    @Query("select * from TbBookChapter where bookId = :bookId and chapterId < :chapterId order by chapterId desc limit 1 offset 0")
    public abstract TbBookChapter getPreEntity(int bookId, long chapterId);

    /**
     * This mirrors getPreEntity. With ids 3, 5 and 8, the next chapter after 5 is 8, and after 8
     * the result is null.
     */
    @Query("select * from TbBookChapter where bookId = :bookId and chapterId > :chapterId order by chapterId limit 1 offset 0")
    public abstract TbBookChapter getNextEntity(int bookId, long chapterId);

    @Query("select count(*) from TbBookChapter where bookId = :bookId")
    public abstract Integer getCountsByBookId(int bookId);

    /**
     * Takes the highest chapterId among rows whose content is not null, so gaps below it are
     * ignored. With content in chapters 2 and 7 but not 5, it returns 7.
     */
    @Query("select max(chapterId) from TbBookChapter where bookid = :bookId and [content] is not null")
    public abstract long getLastDownloadChapterId(int bookId);

    @Query("select * from TbBookChapter where bookid = :bookId and content is null")
    public abstract List<TbBookChapter> getAllUnDownloadChapterId(int bookId);

    /**
     * Returns up to downloadCounts chapters after chapterId in ascending order, whether or not
     * they have content. For example, with ids 3, 5, 6, 8 and 9, asking after 5 with a count of 2
     * gives 6 and 8.
     */
    @Query("select * from TbBookChapter where bookid = :bookId and chapterId > :chapterId order by chapterId limit :downloadCounts offset 0")
    public abstract List<TbBookChapter> getAfterChapterId(int bookId, long chapterId, int downloadCounts);

    /**
     * Works like getAfterChapterId but skips chapters that already have content, so the count
     * limits only the rows still to fetch.
     */
    @Query("select * from TbBookChapter where bookid = :bookId and chapterId > :chapterId and content is null order by chapterId limit :downloadCounts offset 0")
    public abstract List<TbBookChapter> getUnDownloadAfterChapterId(int bookId, long chapterId, int downloadCounts);

    /**
     * Rows come back nearest first, in descending chapterId, so a caller that wants reading order
     * must reverse them.
     */
    @Query("select * from TbBookChapter where bookid = :bookId and chapterId < :chapterId order by chapterId desc limit :downloadCounts offset 0")
    public abstract List<TbBookChapter> getBeforeChapterId(int bookId, long chapterId, int downloadCounts);

    @Query("select chapterId from TbBookChapter where bookid = :bookId and chapterId > :chapterId and [content] is null order by chapterId")
    public abstract List<Long> getAllDownloadChapterId(int bookId, long chapterId);

    @Query("select * from TbBookChapter where booKId = :bookId order by chapterId asc limit 1 offset 0")
    public abstract TbBookChapter getFirstChapter(String bookId);

    @Query("select * from TbBookChapter where booKId = :bookId order by chapterId desc limit 1 offset 0")
    public abstract TbBookChapter getLastChapter(int bookId);

    /**
     * Stores the chapters that the table does not hold yet, matched on bookId and chapterId. Rows
     * already stored keep what they have, their content included.
     */
    @Transaction
    public void addChapter(List<TbBookChapter> list) {
        if (list == null) {
            return;
        }
        for (TbBookChapter chapter : list) {
            // A chapter listed twice in one list is inserted only once, because the first insert
            // is visible to the next lookup in the same transaction.
            if (chapter != null && getEntity(chapter.bookId, chapter.chapterId) == null) {
                // The caller's row id is cleared before the insert, because rows are matched on
                // bookId and chapterId, never on id. This also changes the object that was passed
                // in.
                chapter.id = 0;
                insert(chapter);
            }
        }
    }

    /**
     * Stores a book's menu: each item becomes a chapter row (chapterId from the item's id,
     * chapterName from its name) unless the book already has that chapter.
     */
    @Transaction
    public void addChapter(String bookId, List<BookMenuItemInfo> list) {
        if (list == null) {
            return;
        }
        for (BookMenuItemInfo item : list) {
            // Chapters the book already has are skipped, so running this again with the same menu
            // adds nothing. Only bookId, chapterId and chapterName are set on new rows.
            if (item == null || getEntity(bookId, item.id) != null) {
                continue;
            }
            TbBookChapter chapter = new TbBookChapter();
            chapter.bookId = bookId;
            chapter.chapterId = item.id;
            chapter.chapterName = item.name;
            insert(chapter);
        }
    }

    /**
     * Writes each chapter in full: a stored row with the same bookId and chapterId is overwritten
     * (it keeps its id), any other chapter is inserted.
     */
    @Transaction
    public void addContent(List<TbBookChapter> list) {
        if (list == null) {
            return;
        }
        for (TbBookChapter chapter : list) {
            if (chapter == null) {
                continue;
            }
            // An update writes every column of the passed chapter, so a null field in it replaces
            // the stored value, including content.
            TbBookChapter stored = getEntity(chapter.bookId, chapter.chapterId);
            if (stored != null) {
                // Copying the stored id makes the update target that row. A chapter listed twice
                // is inserted first and then updated, so the last copy wins.
                chapter.id = stored.id;
                update(chapter);
            } else {
                chapter.id = 0;
                insert(chapter);
            }
        }
    }

    /**
     * addContent for one book: every chapter is stored under bookId.
     */
    @Transaction
    public void addContent(String bookId, List<TbBookChapter> list) {
        if (list == null) {
            return;
        }
        for (TbBookChapter chapter : list) {
            if (chapter != null) {
                // The passed chapters are changed in place: their own bookId values are
                // overwritten before addContent uses them for the lookup.
                chapter.bookId = bookId;
            }
        }
        addContent(list);
    }
}
