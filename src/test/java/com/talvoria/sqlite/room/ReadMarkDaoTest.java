/*
 * Checks the Room singletons ZhiboDatabase and NewsRecordDatabase with the app set to ServedApp.
 * Writes that match an existing key replace the row instead of adding one, and queries pick rows
 * by those keys.
 */
package com.talvoria.sqlite.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talvoria.ServedApp;
import com.talvoria.sqlite.bean.NewsRecordItem;
import com.talvoria.sqlite.bean.ZhiboItemRead;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Read marks in the app's own databases: the last section watched per course and the news items
 * already read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class)
public class ReadMarkDaoTest {

    @Test
    public void aCourseKeepsOnlyItsLastWatchedSection() {
        ZhiboItemDao dao = ZhiboDatabase.getInstance().zhiboItemDao();
        // User 7 and course c1: s1 and then s2 under type 1, s9 under type 2.
        dao.addOrUpdate(new ZhiboItemRead("7", "live", "c1", "s1", 1));
        dao.addOrUpdate(new ZhiboItemRead("7", "live", "c1", "s2", 1));
        dao.addOrUpdate(new ZhiboItemRead("7", "live", "c1", "s9", 2));
        // A null item is accepted without throwing.
        dao.addOrUpdate(null);

        // s2 replaced s1, so each user, type, course and number keeps one section.
        assertEquals("s2", dao.queryItem("7", "live", "c1", 1).sectionId);
        // The row for s1 is gone.
        assertNull(dao.query("7", "live", "c1", "s1", 1));
        assertEquals("s9", dao.queryItem("7", "live", "c1", 2).sectionId);
        // Another user has no row for the same course.
        assertNull(dao.queryItem("8", "live", "c1", 1));
    }

    @Test
    public void aNewsItemIsRecordedOncePerSpecial() {
        NewsRecordDatabase db = NewsRecordDatabase.getInstance();
        NewRecordDataDao dao = db.newsRecordDao();
        // The same newsId and special twice: the second write replaces the title and time.
        dao.addOrUpdata(new NewsRecordItem("7", "n1", "0", "公告", "", "10:00"));
        dao.addOrUpdata(new NewsRecordItem("7", "n1", "0", "公告(更新)", "", "11:00"));
        // Special "1" is a separate row for the same newsId.
        dao.addOrUpdata(new NewsRecordItem("7", "n1", "1", "专题", "", "12:00"));

        NewsRecordItem read = dao.query("n1", "0");
        assertEquals("公告(更新)", read.title);
        assertEquals("11:00", read.time);
        assertEquals("专题", dao.query("n1", "1").title);
        // A raw count confirms that only one row exists for n1 with special "0".
        assertEquals(1, db.query("select * from NewsRecordItem where newsId = ? and special = ?", new Object[]{"n1", "0"}).getCount());
    }
}
