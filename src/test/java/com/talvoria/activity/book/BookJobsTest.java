/*
 * Drives the audio-book screens under Robolectric as a logged-in user. Each test builds an
 * activity, lets ServedApp run for a fixed span so the book/store replies reach the screen, and
 * then checks the joined visible texts, the next started intent, toasts and dialogs. logIn runs
 * before every test: it writes the user id into Prefs and names the served set, so every screen
 * reads both from its first creation. A few tests switch the served set, or write a one-off reply,
 * before building their screen. Screens reached by a click are built from the captured intent, so
 * each step also checks the extras handed on to the next screen.
 */
package com.talvoria.activity.book;

import static com.talvoria.ServedApp.joinedTexts;
import static com.talvoria.ServedApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvoria.R;
import com.talvoria.ServedApp;
import com.talvoria.ShadowGifViewUtils;
import com.talvoria.activity.book.fragment.MenuRankFragment;
import com.talvoria.activity.book.fragment.PopularityRangingFragment;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.bookmusic.view.BookVipChargeDialog;
import com.talvoria.bookmusic.view.BookVipDetailActivity;
import com.talvoria.bookmusic.view.BookVipReChargeDialog;
import com.talvoria.fragment.book.BookOtherDetailFragment;
import com.talvoria.fragment.book.BookOtherFragment;
import com.talvoria.fragment.book.BookRecommendFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import es.dmoral.prefs.Prefs;

/**
 * The book shop through its screens, logged in, against the API stand-in's api/book/store: the
 * home and its rankings, a book's detail, comment and collection, buying a book, the read history
 * and the book VIP. No payment channel answers here, so nothing is ever paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class, shadows = ShadowGifViewUtils.class)
public class BookJobsTest {

    /**
     * A fresh directory for each test, which JUnit removes afterwards. Only the comment-list test
     * writes a reply file into it and serves its root.
     */
    @Rule
    public TemporaryFolder served = new TemporaryFolder();

    @Before
    public void logIn() {
        // This is written before any activity is built, so screens that read the user id while
        // being created already find it.
        Prefs.with(RuntimeEnvironment.getApplication()).write("userId", "9");
        // Tests that need other replies call serve again after this, before building their screen.
        ServedApp.serve("book/store");
    }

    @Test
    public void homeRankingOpensTheBookDetail() throws Exception {
        // setup() takes the activity through create, start and resume. Requests made while it
        // loads are still unanswered when it returns.
        BookMainActivity home = Robolectric.buildActivity(BookMainActivity.class).setup().get();
        // The assertions below depend on the replies having been handled within this two-second
        // span.
        ServedApp.run(Duration.ofSeconds(2));
        // Visible texts come joined with " | " in screen order. This one check therefore covers
        // the first ranking row's tab, tag, title, category and rank together.
        assertTrue(joinedTexts(home).contains("热听榜 | VIP | 论语选读 | 国学  经典 | 1"));
        MenuRankFragment rank = shown(home, MenuRankFragment.class);
        assertNotNull(rank);
        // The list gets a measure and layout pass by hand so the RecyclerView creates its rows.
        // Before that pass getChildAt(0) has no row to click.
        RecyclerView list = rank.getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // getNextStartedActivity hands over the oldest intent not yet read and removes it from the
        // queue. Later reads in the same test therefore see only intents started after this one.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), detail.getComponent().getClassName());
        // Book id 7 comes from the first row of the served ranking.
        assertEquals("7", detail.getStringExtra("book_id"));

        // The detail screen is built from the captured intent, so it opens with the same book_id
        // extra that the click put there.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, detail).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // The detail line reads in this order: title, play counts, word count, category, price,
        // the VIP label and the buy button.
        assertTrue(joinedTexts(info).contains("论语选读 | 120次 | 8次 | 2万字 | 3次 | 国学 | ¥19.90 | VIP免费听 | 购买"));
    }

    @Test
    public void homeShowsItsAdsOneAfterAnother() throws Exception {
        BookMainActivity home = Robolectric.buildActivity(BookMainActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // The image ad opens the VIP page; the next ad, a charge prompt, follows it
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.findViewById(R.id.image).performClick();
        assertEquals(BookVipDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // This extra second lets the first ad close and the second one start. The second ad is an
        // activity, so it is read from the started-intent queue rather than as a dialog.
        ServedApp.run(Duration.ofSeconds(1));
        assertFalse(ad.isShowing());
        Intent charge = shadowOf(home).getNextStartedActivity();
        assertEquals(BookVipReChargeDialog.class.getName(), charge.getComponent().getClassName());
        // The prompt text reaches the charge screen through the "context" extra.
        assertEquals("开通听书卡畅听全部", charge.getStringExtra("context"));
    }

    @Test
    public void theHomeMenuOpensTheVideoSpecialAndItsBooks() throws Exception {
        BookMainActivity home = Robolectric.buildActivity(BookMainActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // shown finds the recommend fragment on the home screen. Its menu list is laid out at
        // 1080x400 before a row can be clicked.
        RecyclerView menu = shown(home, BookRecommendFragment.class).getView().findViewById(R.id.recyclerViewMenu);
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 400);
        menu.getChildAt(0).performClick();
        // This click's intent is read from the application's shadow rather than from the home
        // activity's.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoSpecilaActivity.class.getName(), open.getComponent().getClassName());

        VideoSpecilaActivity videos = Robolectric.buildActivity(VideoSpecilaActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        assertTrue(joinedTexts(videos).contains("视频专区"));
        // The video screen's header and its first row (title, subtitle, plays, episode count)
        // appear in this order.
        assertTrue(joinedTexts(videos).contains("论语选读 | 孔子言行 | 120次 | 2集"));
        ((RecyclerView) videos.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // The first video row opens book 7, the same book as the ranking.
        assertEquals("7", shadowOf(videos).getNextStartedActivity().getStringExtra("book_id"));
    }

    @Test
    public void aCategoryThatAnswersAfterTheUserLeftIsShownOnReturn() throws Exception {
        // This test uses the category set instead of the default one.
        ServedApp.serve("book/category");
        ActivityController<BookMainActivity> screen = Robolectric.buildActivity(BookMainActivity.class).setup();
        ServedApp.run(Duration.ofSeconds(2));
        // The user opens the category and leaves the app before its list comes
        ((ViewPager) screen.get().findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // The activity is paused and stopped while that request is still pending. The reply
        // therefore arrives during the next run, while the screen is stopped.
        screen.pause().stop();
        ServedApp.run(Duration.ofSeconds(1));
        // After restart and resume, the framelayout container must hold the detail fragment that
        // the late reply asked for.
        screen.restart().resume();
        ServedApp.run(Duration.ofSeconds(1));
        BookOtherFragment category = shown(screen.get(), BookOtherFragment.class);
        assertTrue(category.getChildFragmentManager().findFragmentById(R.id.framelayout) instanceof BookOtherDetailFragment);
    }

    @Test
    public void rankingTabsShowTheirListsAndOpenABook() throws Exception {
        PopularityRankingActivity ranking = Robolectric.buildActivity(PopularityRankingActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // startsWith also pins the order: the header, then the two tab titles, then the first row.
        assertTrue(joinedTexts(ranking).startsWith("人气热听榜 | 大家都在听 | 热听榜 | 新书榜 | 1 | VIP | 论语选读"));
        // The second tab asks for its own list and heads the screen with its title
        ((ViewPager) ranking.findViewById(R.id.viewPager)).setCurrentItem(1);
        ServedApp.run(Duration.ofSeconds(2));
        assertTrue(joinedTexts(ranking).startsWith("新书飙升榜 | 新上架好书"));
        // The ranking fragments are gathered in the order the fragment manager lists them.
        // tabs.get(1) depends on that order matching the pager's tab order.
        List<PopularityRangingFragment> tabs = new ArrayList<>();
        for (Fragment f : ranking.getSupportFragmentManager().getFragments()) {
            if (f instanceof PopularityRangingFragment) {
                tabs.add((PopularityRangingFragment) f);
            }
        }
        RecyclerView second = tabs.get(1).getView().findViewById(R.id.recyclerView);
        second.getChildAt(0).performClick();
        // The second tab's first row also opens book 7.
        assertEquals("7", shadowOf(ranking).getNextStartedActivity().getStringExtra("book_id"));
    }

    @Test
    public void detailCollectsTheBookAndTheCollectionListOpensIt() throws Exception {
        // The detail screen opens directly with book 7, without going through the home screen.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, new Intent().putExtra("book_id", "7")).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // iv_rightimg is the collect control. Its request needs the following run before the
        // success toast appears.
        info.findViewById(R.id.iv_rightimg).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // The collection list is built after the collect step. Its first row must be the book that
        // was just collected.
        BookCollectActivity collect = Robolectric.buildActivity(BookCollectActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        assertTrue(joinedTexts(collect).contains("论语选读 | 孔子言行 | 120次 | 2集"));
        RecyclerView list = collect.findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        Intent next = shadowOf(collect).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("book_id"));
    }

    @Test
    public void aCommentWrittenFromTheDetailIsPublished() throws Exception {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, new Intent().putExtra("book_id", "7")).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // cdToComment starts the comment screen. That screen receives the book under the "bookid"
        // key, not "book_id".
        info.findViewById(R.id.cdToComment).performClick();
        Intent write = shadowOf(info).getNextStartedActivity();
        assertEquals("7", write.getStringExtra("bookid"));
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, write).setup().get();
        ((TextView) comment.findViewById(R.id.ed)).setText("  温故知新  ");
        comment.findViewById(R.id.cdSubmit).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("您的评论发表成功", ShadowToast.getTextOfLatestToast());
        // After the success toast the comment screen finishes itself.
        assertTrue(comment.isFinishing());
    }

    @Test
    public void aSectionsCommentsFetchTheirAuthorsPictures() throws Exception {
        // The reply file is named after the comment-list endpoint. Its avatar URL is built from
        // the server's baseUrl, so loading the picture hits the same server.
        ServedApp.reply(served.getRoot(), "listen_book_comment_list.html", "{\"status\":1,\"msg\":\"\",\"data\":{\"per_page\":10,\"data\":[{\"id\":\"5\","
                + "\"member_id\":\"3\",\"nickname\":\"读者\",\"content\":\"好书\",\"add_time\":\"2026-12-14\",\"avatar\":\"" + ServedApp.server.baseUrl() + "avatars/3.png\"}]}}");
        // The temporary folder's root is served only after the reply file exists in it.
        ServedApp.server.serve(served.getRoot());
        // Both the book id and the section id go in as extras.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BookCommentActivity.class).putExtra("bookid", "7").putExtra("zjId", "71");
        BookCommentActivity comments = Robolectric.buildActivity(BookCommentActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        assertTrue(joinedTexts(comments).contains("读者 | 好书 | 2026-12-14"));
        // A recorded query for the avatar path shows that the comment row asked the server for its
        // author's picture.
        assertNotNull(ServedApp.server.lastQuery("avatars/3.png"));
    }

    @Test
    public void buyingBuildsTheOrderAndStaysUnpaidWithoutAPayment() throws Exception {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, new Intent().putExtra("book_id", "7")).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // cdPay is the buy button. It leads to BookPayActivity with the order details in the
        // intent.
        info.findViewById(R.id.cdPay).performClick();
        Intent order = shadowOf(info).getNextStartedActivity();
        assertEquals(BookPayActivity.class.getName(), order.getComponent().getClassName());

        BookPayActivity pay = Robolectric.buildActivity(BookPayActivity.class, order).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // The pay screen shows the title, the price, the order number line and the validity line,
        // in that order.
        assertTrue(joinedTexts(pay).contains("论语选读 | ¥19.90 | 订单号：R20261215001 | 有效期：2027-12-31"));
        // The order goes to WeChat, which isn't installed here: nothing reports it paid
        pay.findViewById(R.id.cdConfired).performClick();
        ServedApp.run(Duration.ofSeconds(2));
        // Without a payment result the pay screen stays open.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void bookVipShowsItsCardsAndNeedsTheAgreementBeforeAnUnpaidOrder() throws Exception {
        BookVipDetailActivity vip = Robolectric.buildActivity(BookVipDetailActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // The VIP screen shows the user's name, a masked phone number, the card slogan and the
        // first card's length, name and price.
        assertTrue(joinedTexts(vip).contains("读书人 | 138****0000 | 开通听书卡，无限畅听 | 30天 | 月卡 | ¥19"));
        RecyclerView payTypes = vip.findViewById(R.id.recyclerViewPayType);
        // The second pay type is selected before paying.
        payTypes.getChildAt(1).performClick();
        Thread.sleep(200); // FastClickUtil drops a click within 100 ms of the last one
        // This pay click happens while the agreement box is unticked, so it only opens the
        // agreement dialog.
        vip.findViewById(R.id.cdPay).performClick();
        Dialog agree = ShadowDialog.getLatestDialog();
        // The agreement dialog's tv_context holds the request to read and accept the member
        // service agreement.
        assertEquals("请阅读并同意《会员服务协议》", ((TextView) agree.findViewById(R.id.tv_context)).getText().toString());
        // Confirming the dialog ticks tvUseAgree on the VIP screen itself.
        agree.findViewById(R.id.tv_sure).performClick();
        assertTrue(((CheckBox) vip.findViewById(R.id.tvUseAgree)).isChecked());
        // The same 200 ms gap stops the second pay click from being dropped.
        Thread.sleep(200);

        // The order goes to WeChat, which isn't installed here: the card stays unpaid
        vip.findViewById(R.id.cdPay).performClick();
        ServedApp.run(Duration.ofSeconds(2));
        // The screen stays open and still shows the card slogan, because no payment result comes
        // back.
        assertFalse(vip.isFinishing());
        assertTrue(joinedTexts(vip).contains("开通听书卡，无限畅听"));
    }

    @Test
    public void readHistoryResumesABookAndDeletingItStopsThePlayer() throws Exception {
        BookReadHistoryActivity history = Robolectric.buildActivity(BookReadHistoryActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // Rows show title, chapter, position, date, and then the next book's title and chapter.
        assertTrue(joinedTexts(history).contains("论语选读 | 学而篇 | 00:00:30 | 2026-12-14 | 孟子选读 | 梁惠王上"));
        RecyclerView list = history.findViewById(R.id.recyclerView);

        // A VIP book that is neither covered by the reading VIP nor bought asks for the purchase
        list.getChildAt(1).performClick();
        // Row 1 opens the charge screen and does not load anything into the player, so
        // PlayerManager still has no album.
        Intent charge = shadowOf(history).getNextStartedActivity();
        assertEquals(BookVipChargeDialog.class.getName(), charge.getComponent().getClassName());
        assertNull(PlayerManager.getInstance().getAlbum());

        // Row 0 resumes book 7. After the run the player screen receives "bookId" and
        // PlayerManager holds album 7.
        list.getChildAt(0).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        Intent player = shadowOf(history).getNextStartedActivity();
        assertEquals(MusicPlayDetailActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("7", player.getStringExtra("bookId"));
        assertEquals("7", PlayerManager.getInstance().getAlbum().albumId);

        // ll_rightimg switches the list into edit mode, where each row shows a checkbox.
        history.findViewById(R.id.ll_rightimg).performClick();
        // The list is laid out so that the edit-mode rows and their checkboxes exist before one is
        // ticked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ((CheckBox) list.getChildAt(1).findViewById(R.id.checkBox)).setChecked(true);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView delete = history.findViewById(R.id.tvConfired);
        // With one row ticked the delete button shows a count of 1.
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        // The test presses tv_cancle in the confirmation dialog. After the run it expects the
        // player to hold no album.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        ServedApp.run(Duration.ofSeconds(2));
        assertNull(PlayerManager.getInstance().getAlbum());
    }

    @Test
    public void boughtBooksShowTheirOrdersAndOpenTheirDetail() throws Exception {
        MyBuyBookActivity bought = Robolectric.buildActivity(MyBuyBookActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // The first bought row shows the title, the order number, the purchase date and the expiry
        // date.
        assertTrue(joinedTexts(bought).contains("论语选读 | 订单号：R20261201001 | 2026-12-01购买 | 2027-12-31到期"));
        RecyclerView list = bought.findViewById(R.id.recyclerView);
        // Only the expired order wears the expired mark
        assertFalse(list.getChildAt(0).findViewById(R.id.ivGuoqiLogo).isShown());
        assertTrue(list.getChildAt(1).findViewById(R.id.ivGuoqiLogo).isShown());
        // Clicking the first row opens the book detail for book 7.
        list.getChildAt(0).performClick();
        assertEquals("7", shadowOf(bought).getNextStartedActivity().getStringExtra("book_id"));

        // A blank search asks for a word instead of searching
        TextView input = bought.findViewById(R.id.et_input);
        // The input holds only spaces, and sending the search action gives the empty-input toast.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDayPosterIsSharedWithItsDate() throws Exception {
        DayPosterActivity posters = Robolectric.buildActivity(DayPosterActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        RecyclerView list = posters.findViewById(R.id.rv_exchange);
        // The served poster list has 2 items, so row 1 is the last poster.
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).findViewById(R.id.imgShare).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The share dialog splits the poster's date into a day field and a year-month field.
        assertEquals("14", ((TextView) share.findViewById(R.id.tvDay)).getText().toString());
        assertEquals("2026年12月", ((TextView) share.findViewById(R.id.tvYearMonth)).getText().toString());
        // No share service answers here: the dialog closes and tells so
        RecyclerView targets = share.findViewById(R.id.recyclerView);
        // The share targets are laid out at 1080x400 so the first target row exists before it is
        // clicked.
        targets.measure(0, 0);
        targets.layout(0, 0, 1080, 400);
        targets.getChildAt(0).performClick();
        assertFalse(share.isShowing());
        // Only that a toast appeared is checked here, not its wording.
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedPosterRefreshStopsTheSpinner() throws Exception {
        DayPosterActivity posters = Robolectric.buildActivity(DayPosterActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // The served set changes only after the first load has finished. This way only the
        // pull-to-refresh meets the failing replies.
        ServedApp.serve("book/posterfail");
        SmartRefreshLayout refresh = posters.findViewById(R.id.srl);
        // autoRefresh starts a refresh the same way a pull would.
        refresh.autoRefresh();
        ServedApp.run(Duration.ofSeconds(2));
        // After the refused reply the layout must no longer be refreshing.
        assertFalse(refresh.isRefreshing());
    }
}
