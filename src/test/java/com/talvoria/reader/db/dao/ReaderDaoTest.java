package com.talvoria.reader.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.room.Room;

import com.talvoria.reader.db.tb.TbBookChapter;
import com.talvoria.reader.db.tb.TbBookShelf;
import com.talvoria.reader.db.tb.TbReadHistory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Storing a book's chapters, its shelf row and its reading history: one row for each chapter,
 * book and history, updated in place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReaderDaoTest {

    private ReaderTestDb db;

    @Before
    public void setUp() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ReaderTestDb.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        db.close();
    }

    private static TbBookChapter chapter(long chapterId, String title) {
        TbBookChapter chapter = new TbBookChapter();
        chapter.chapterId = chapterId;
        chapter.childTitle = title;
        return chapter;
    }

    @Test
    public void chaptersAreStoredOnceAndReadInOrder() {
        BookChapterDao dao = db.chapterDao();
        List<TbBookChapter> list = new ArrayList<>();
        list.add(chapter(1, "第二章"));
        list.add(chapter(0, "第一章"));
        dao.addContent("7", list);

        // Loading the chapter text later updates the same row
        TbBookChapter stored = dao.getEntity("7", 1);
        stored.content = "正文";
        dao.update(stored);
        List<TbBookChapter> again = new ArrayList<>();
        again.add(chapter(1, "第二章（修订）"));
        dao.addChapter(again);

        List<TbBookChapter> chapters = dao.getChapterList("7");
        assertEquals(2, chapters.size());
        assertEquals(0, chapters.get(0).chapterId);
        assertEquals("第二章", chapters.get(1).childTitle);
        assertEquals("正文", chapters.get(1).content);
        assertEquals("第一章", dao.getFirstChapter("7").childTitle);

        dao.addContent("7", again);
        assertEquals("第二章（修订）", dao.getEntity("7", 1).childTitle);
        assertEquals(2, dao.getChapterList("7").size());

        dao.delete("7");
        assertNull(dao.getFirstChapter("7"));
    }

    @Test
    public void historyAndShelfKeepOneRowABook() {
        ReadHistoryDao historyDao = db.historyDao();
        TbReadHistory history = new TbReadHistory();
        history.bookId = "7";
        history.chapterId = 3;
        historyDao.addOrUpdateByReadDetail(history);
        TbReadHistory later = new TbReadHistory();
        later.bookId = "7";
        later.chapterId = 5;
        later.readProgress = "12.50%";
        historyDao.addOrUpdateByReadDetail(later);
        assertEquals(1, historyDao.getAllList().size());
        assertEquals(5, historyDao.getEntity("7").chapterId);
        assertEquals("12.50%", historyDao.getEntity("7").readProgress);

        BookShelfDao shelfDao = db.shelfDao();
        TbBookShelf shelf = new TbBookShelf();
        shelf.bookId = "7";
        shelfDao.addOrUpdate(shelf);
        TbBookShelf bought = new TbBookShelf();
        bought.bookId = "7";
        bought.isBuyed = 1;
        shelfDao.addOrUpdate(bought);
        assertEquals(1, shelfDao.getAllList().size());
        assertEquals(1, shelfDao.getEntity("7").isBuyed);
    }
}
