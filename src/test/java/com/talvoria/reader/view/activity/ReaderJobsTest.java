/*
 * Runs the reader against the local server that ServedApp provides. serveTheBook writes the e-book
 * list with the server's base URL filled in and zips the book7 resources into read/7.zip.json;
 * ServedApp.run then advances time so downloads, database work and posted UI work can finish. Each
 * test drives the screens through clicks and tap(), then checks the PageLoader's chapter and page,
 * the Room tables, or the texts shown. The database singleton outlives each test, so setUp empties
 * it before anything else runs.
 */
package com.talvoria.reader.view.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.ServedApp;
import com.talvoria.ShadowGifViewUtils;
import com.talvoria.activity.book.BookCollectActivity;
import com.talvoria.reader.adapter.BookMarkAdapter;
import com.talvoria.reader.db.AppDatabase;
import com.talvoria.reader.db.dao.BookChapterDao;
import com.talvoria.reader.db.dao.BookShelfDao;
import com.talvoria.reader.db.dao.ReadHistoryDao;
import com.talvoria.reader.db.tb.BookMark;
import com.talvoria.reader.db.tb.TbBookChapter;
import com.talvoria.reader.db.tb.TbBookShelf;
import com.talvoria.reader.db.tb.TbReadHistory;
import com.talvoria.reader.utils.UtilitySaveDao;
import com.talvoria.reader.widget.page.PageLoader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import es.dmoral.prefs.Prefs;

/**
 * The e-book reader: a bought book downloads, opens, splits its chapters into pages and turns
 * them, keeps bookmarks and the read history in the app's database; a book not bought stops
 * before its paid chapter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class, shadows = ShadowGifViewUtils.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderJobsTest {

    /**
     * A new root for every test, so files one test adds, such as read/8.zip.json, are gone in the
     * next.
     */
    @Rule
    public TemporaryFolder served = new TemporaryFolder();

    private Application app;

    /** Serves the e-book list, whose book lies at the stand-in's address, and the book's zip. */
    @Before
    public void serveTheBook() throws Exception {
        // The app keeps its database for the whole JVM: each test starts with the tables empty
        Thread clear = new Thread(() -> AppDatabase.getInstance().clearAllTables());
        // Room does not allow clearAllTables on the main thread, so it runs on a worker thread
        // that is joined before setUp goes on.
        clear.start();
        clear.join();
        app = RuntimeEnvironment.getApplication();
        Prefs.with(app).write("userId", "9");
        File from = new File("src/test/resources/api/book/reader");
        String list = new String(Files.readAllBytes(new File(from, "order_book_list.html.json").toPath()), UTF_8);
        Files.write(new File(served.getRoot(), "order_book_list.html.json").toPath(),
                list.replace("{base}", ServedApp.server.baseUrl()).getBytes(UTF_8));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(served.newFolder("read"), "7.zip.json")))) {
            // Each file under book7 becomes a top-level entry of the zip, with no folder prefix.
            for (File file : new File(from, "book7").listFiles()) {
                zip.putNextEntry(new ZipEntry(file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
            }
        }
        // Called last, once the list and the zip are both on disk.
        ServedApp.server.serve(served.getRoot());
    }

    private static void tap(ReaderActivity reader, float x) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        // y sits a tenth of the way down the page; x picks the action as the tests use it: near
        // the right edge turns forward, near the left turns back, and the middle opens the menu.
        float y = reader.pvDiContent.getHeight() / 10f;
        // A down and an up at the same point 50 ms apart make a tap, not a drag; the 500 ms run
        // afterwards lets the turn animation finish.
        reader.pvDiContent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        reader.pvDiContent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ServedApp.run(Duration.ofMillis(500));
    }

    private static void layOut(RecyclerView list) {
        list.measure(0, 0);
        // The bookmark list is not laid out during the test, so it gets a 320x470 box before its
        // rows are read.
        list.layout(0, 0, 320, 470);
    }

    @Test
    public void aBookDownloadsOpensTurnsItsPagesAndRemembersWhereReadingStopped() throws Exception {
        MyBookListActivity books = Robolectric.buildActivity(MyBookListActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // The list loaded from the served file shows one unread book.
        assertTrue(ServedApp.joinedTexts(books).contains("共1本书籍 | 大学 | 未阅读"));
        RecyclerView list = books.findViewById(R.id.recyclerView);
        // Clicking the book downloads and unpacks the zip, stores its two chapters for book "7",
        // and starts ReaderActivity.
        list.getChildAt(0).performClick();
        ServedApp.run(Duration.ofSeconds(2));
        Intent open = shadowOf(books).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, AppDatabase.getInstance().ChapterDao().getChapterList("7").size());

        // Built from the same intent the list sent, so it opens book "7".
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        PageLoader loader = reader.pvDiContent.getPageLoader(null, 0);
        int pages = loader.getPageInfoList().size();
        int width = reader.pvDiContent.getWidth();
        // More than two pages allows turning forward and back and still leaves a later page to
        // bookmark.
        assertTrue(pages > 2);
        assertEquals(0, loader.getThisPage());
        tap(reader, width - 10);
        assertEquals(1, loader.getThisPage());

        // A bookmark on this page, then back a page, and the bookmark list leads to it again
        reader.findViewById(R.id.ll_rightimg).performClick();
        assertTrue(loader.isBookMark());
        tap(reader, 10);
        assertEquals(0, loader.getThisPage());
        // The middle tap opens the menu, where llWgDpshuqian shows the bookmark list.
        tap(reader, width / 2f);
        reader.findViewById(R.id.llWgDpshuqian).performClick();
        RecyclerView marks = reader.findViewById(R.id.rvBookMark);
        layOut(marks);
        List<BookMark> shown = ((BookMarkAdapter) marks.getAdapter()).getData();
        // Row 0 is the chapter's title row; row 1 is the bookmark, whose content is page 1's
        // trimmed text.
        assertEquals("经一章", shown.get(0).parentTitle);
        assertEquals(loader.getPageInfoList().get(1).totlePageContext.trim(), shown.get(1).bookMarkContent);
        // Clicking the bookmark row opens page 1 again.
        marks.getChildAt(1).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals(1, loader.getThisPage());

        // A larger font splits the chapter into more pages
        reader.findViewById(R.id.cdAddfont).performClick();
        assertTrue(loader.getPageInfoList().size() > pages);

        // Past the chapter's last page the next chapter opens from its file
        for (int i = loader.getThisPage(); i < loader.getPageInfoList().size(); i++) {
            // Starting from page p of n pages the loop taps n - p times, one more than the pages
            // left, so the last tap goes past the end into the next chapter.
            tap(reader, width - 10);
        }
        ServedApp.run(Duration.ofSeconds(1));
        // Chapter ids count from 0, so 1 is the second chapter, opened at its first page.
        assertEquals(1, loader.getTbBookChapter().chapterId);
        assertEquals(0, loader.getThisPage());

        // The list shows where reading stopped, from the read history
        MyBookListActivity again = Robolectric.buildActivity(MyBookListActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // The new list reads the read-history row saved while reading: the book name, the current
        // chapter's title and the progress from getPercent.
        assertTrue(ServedApp.joinedTexts(again).contains("大学 | 传一章 | 已阅读87.89%"));
    }

    @Test
    public void aBookNotBoughtStopsAtTheEndOfItsFreeChapter() throws Exception {
        // Opened where the shelf doesn't hold it as bought, as the bookshop and the VIP resources open it
        AppDatabase.getInstance().tbBookShelf().delete("7");
        // Serves only as the host for toReadBook, which starts the reader from it.
        BookCollectActivity host = Robolectric.buildActivity(BookCollectActivity.class).setup().get();
        // toReadBook downloads read/7.zip from the server and then starts ReaderActivity, whose
        // intent is read back below.
        UtilitySaveDao.toReadBook(host, "7", "大学", ServedApp.server.baseUrl() + "read/7.zip", "");
        ServedApp.run(Duration.ofSeconds(2));
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        PageLoader loader = reader.pvDiContent.getPageLoader(null, 0);
        int pages = loader.getPageInfoList().size();
        // One tap per page of chapter 0: pages - 1 taps reach its last page, and the last tap
        // tries the paid chapter.
        for (int i = 0; i < pages; i++) {
            tap(reader, reader.pvDiContent.getWidth() - 10);
        }
        // The reader stays on chapter 0's last page and shows the buy-the-full-version reminder
        // instead of turning.
        assertEquals(0, loader.getTbBookChapter().chapterId);
        assertEquals(pages - 1, loader.getThisPage());
        Dialog remind = ShadowDialog.getLatestDialog();
        assertTrue(remind.isShowing());
        assertEquals("请购买完整版以继续阅读", ((TextView) remind.findViewById(R.id.tv_context)).getText().toString());
    }

    @Test
    public void aBookWhoseSettingsCannotBeReadIsDownloadedAgainNextTime() throws Exception {
        // setting.json without its chapter list
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(served.getRoot(), "read/8.zip.json")))) {
            // The only entry holds just book_id and book_name.
            zip.putNextEntry(new ZipEntry("setting.json"));
            zip.write("{\"book_id\": \"8\", \"book_name\": \"中庸\"}".getBytes(UTF_8));
        }
        BookCollectActivity host = Robolectric.buildActivity(BookCollectActivity.class).setup().get();
        UtilitySaveDao.toReadBook(host, "8", "中庸", ServedApp.server.baseUrl() + "read/8.zip", "");
        ServedApp.run(Duration.ofSeconds(2));
        // Settings that cannot be read leave no read_text/8 folder behind, so the next open
        // downloads the book again.
        assertFalse(new File(app.getExternalFilesDir("read_text"), "8").exists());
    }

    @Test
    public void aBookmarkWhoseChapterFileIsGoneLeavesNoLoadingDialog() throws Exception {
        MyBookListActivity books = Robolectric.buildActivity(MyBookListActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        ((RecyclerView) books.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        ServedApp.run(Duration.ofSeconds(2));
        // Opened as in the first test, so only chapter 0's text has been loaded.
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, shadowOf(books).getNextStartedActivity()).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // the second chapter's text was never loaded, and its file is gone
        assertTrue(new File(app.getExternalFilesDir("read_text"), "7/c2.txt").delete());
        // Points at chapter 1, whose text must now come from the deleted c2.txt.
        BookMark mark = new BookMark();
        mark.bookId = "7";
        mark.chapterId = 1;
        mark.bookMarkContent = "";
        reader.pvDiContent.getPageLoader(null, 0).openBookmarkPostion(mark);
        ServedApp.run(Duration.ofSeconds(1));
        // Reading the missing file fails, and the loading dialog must still be dismissed.
        assertFalse(reader.loadingDialog.isShowing());
    }

    /**
     * Only the id and title are set; content stays unset until a test sets it.
     */
    private static TbBookChapter chapter(long chapterId, String title) {
        TbBookChapter chapter = new TbBookChapter();
        chapter.chapterId = chapterId;
        chapter.childTitle = title;
        return chapter;
    }

    @Test
    public void theTablesKeepOneRowAChapterABookAndAHistory() {
        BookChapterDao chapters = AppDatabase.getInstance().ChapterDao();
        List<TbBookChapter> list = new ArrayList<>();
        list.add(chapter(1, "第二章"));
        list.add(chapter(0, "第一章"));
        // Added out of order, yet getFirstChapter below returns chapterId 0.
        chapters.addContent("8", list);
        // Loading the chapter text later updates the same row
        TbBookChapter stored = chapters.getEntity("8", 1);
        stored.content = "正文";
        chapters.update(stored);
        List<TbBookChapter> again = new ArrayList<>();
        again.add(chapter(1, "第二章（修订）"));
        // addChapter with an existing id keeps the stored row, so the title and content stay and
        // the count stays 2.
        chapters.addChapter(again);
        assertEquals(2, chapters.getChapterList("8").size());
        assertEquals("第二章", chapters.getEntity("8", 1).childTitle);
        assertEquals("正文", chapters.getEntity("8", 1).content);
        assertEquals("第一章", chapters.getFirstChapter("8").childTitle);
        // addContent overwrites the same row's title, and no second row appears.
        chapters.addContent("8", again);
        assertEquals("第二章（修订）", chapters.getEntity("8", 1).childTitle);
        assertEquals(2, chapters.getChapterList("8").size());
        // Removes every chapter of book "8".
        chapters.delete("8");
        assertNull(chapters.getFirstChapter("8"));

        ReadHistoryDao history = AppDatabase.getInstance().ReadHistoryDao();
        // Writes chapterId 3, then 5, for the same book.
        for (int chapterId = 3; chapterId <= 5; chapterId += 2) {
            TbReadHistory read = new TbReadHistory();
            read.bookId = "8";
            read.chapterId = chapterId;
            history.addOrUpdateByReadDetail(read);
        }
        // One history row per book; the later write replaced the earlier.
        assertEquals(1, history.getAllList().size());
        assertEquals(5, history.getEntity("8").chapterId);

        BookShelfDao shelf = AppDatabase.getInstance().tbBookShelf();
        // Writes isBuyed 0, then 1, for the same book.
        for (int bought = 0; bought <= 1; bought++) {
            TbBookShelf book = new TbBookShelf();
            book.bookId = "8";
            book.isBuyed = bought;
            shelf.addOrUpdate(book);
        }
        assertEquals(1, shelf.getAllList().size());
        // The second write overwrote the first instead of adding a row.
        assertEquals(1, shelf.getEntity("8").isBuyed);
    }
}
