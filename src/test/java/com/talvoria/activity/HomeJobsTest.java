/*
 * Robolectric tests that drive the home screens' jobs from end to end. Each test builds an
 * activity, lets ServedApp run the main looper while replies come from the served folder, then
 * checks what the screen shows, what request fields it sent, what it started or what it stored.
 * Because Robolectric does not launch activities that a screen starts, a test takes the started
 * intent with nextStarted() and builds the next screen from it. Serving another folder during a
 * test makes that folder answer every later request of the test.
 */
package com.talvoria.activity;

import static com.talvoria.ServedApp.nextStarted;
import static com.talvoria.ServedApp.row;
import static com.talvoria.ServedApp.sent;
import static com.talvoria.ServedApp.texts;
import static com.talvoria.ServedApp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.talvoria.MainActivity;
import com.talvoria.WebViewActivity;
import com.talvoria.R;
import com.talvoria.ServedApp;
import com.talvoria.ShadowGifViewUtils;
import com.talvoria.activity.bigmodel.BigmodelDetailActivity;
import com.talvoria.activity.bigmodel.TestAIActivity;
import com.talvoria.activity.comment.GoCommentActivity;
import com.talvoria.activity.comment.UserCommentListActivity;
import com.talvoria.activity.home.HomeBookCityActivity;
import com.talvoria.activity.message.CustomerGroupConversationFragment;
import com.talvoria.activity.message.MyConversationActivity;
import com.talvoria.activity.mine.PointExchangeRecordActivity;
import com.talvoria.activity.news.GongGaoActivity;
import com.talvoria.activity.news.JsInterface;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.activity.news.NewsWebViewActivity;
import com.talvoria.activity.news.SearchGongGaoActivity;
import com.talvoria.activity.search.SearchActivity;
import com.talvoria.activity.search.SearchOfExamActivity;
import com.talvoria.activity.search.SearchOfMustStudyActivity;
import com.talvoria.mode.BookHomeResponse;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.utils.SharePrefenceUtils;

import es.dmoral.prefs.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home part's jobs against the API server's stand-in (src/test/resources/api/home/jobs): course
 * and article search, the news list and its detail, the web pages' bridge, course comments, a consultation
 * conversation and the AI assistant, for a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class, shadows = ShadowGifViewUtils.class)
public class HomeJobsTest {

    /**
     * Runs before each test, so every test starts with home/jobs served and user 1024 stored as
     * logged in with token tk-1024.
     */
    @Before
    public void loggedIn() {
        ServedApp.serve("home/jobs");
        ServedApp.logIn("1024", "tk-1024");
    }

    @Test
    public void searchOffersHotWordsAndFindsCourses() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The first second lets the hot words arrive before one is tapped.
        ServedApp.run(Duration.ofSeconds(1));
        withText(search, "行测").performClick();
        ServedApp.run(Duration.ofSeconds(2));
        assertTrue(texts(search).contains("行测精讲班"));
        // A search stores its word in the search history, so the stored string is no longer empty.
        assertTrue(SharePrefenceUtils.with(search).readString("course_search_history", "").length() > 0);
    }

    @Test
    public void searchChipsSearchAllCategoriesAgain() throws Exception {
        // The user taps on the touch screen: focus leaves the input and the category tabs show.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Seeds the history with one word so that it shows as a history chip; List2String gives
        // the list the stored string form.
        SharePrefenceUtils.with(RuntimeEnvironment.getApplication()).writeString("course_search_history",
                SharePrefenceUtils.List2String(new ArrayList<>(Collections.singletonList("申论"))));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        EditText input = search.findViewById(R.id.et_input);
        View screen = search.getWindow().getDecorView();
        // Tapping the history chip searches its word; tapping a category tab next narrows the
        // search, which shows in the request's course_type.
        ServedApp.tap(screen, "申论");
        ServedApp.tap(screen, "直播");
        assertEquals("zhibo", sent("course_list_new.html", "course_type"));
        input.setText("");
        ServedApp.tap(screen, "行测");
        // A hot-word chip drops the selected category: the next course list request sends an empty
        // course_type.
        assertEquals("a hot word", "", sent("course_list_new.html", "course_type"));

        // The same check for a history chip, after a tab has chosen a category again.
        ServedApp.tap(screen, "直播");
        input.setText("");
        ServedApp.tap(screen, "申论");
        assertEquals("a history word", "", sent("course_list_new.html", "course_type"));
    }

    @Test
    public void homeSearchFindsArticlesByColumn() throws Exception {
        // The user types on the touch screen: focus leaves the input once the search goes out.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        SearchGongGaoActivity search = Robolectric.buildActivity(SearchGongGaoActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        // Before any search the screen already lists the served articles.
        assertTrue(texts(search).contains("省考时间汇总"));
        EditText input = search.findViewById(R.id.et_input);
        input.setText("国考");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServedApp.run(Duration.ofSeconds(2));
        List<String> shown = texts(search);
        // Results come grouped by column: both the column title and the matching article are
        // shown.
        assertTrue(shown.toString(), shown.contains("公告") && shown.contains("2027年国考公告"));
    }

    @Test
    public void homeSearchWithNoColumnsKeepsTheScreen() throws Exception {
        // Served after the @Before method, so home/nocolumns answers every request of this test;
        // only the screen staying open is checked.
        ServedApp.serve("home/nocolumns");
        SearchGongGaoActivity search = Robolectric.buildActivity(SearchGongGaoActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_input);
        input.setText("国考");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServedApp.run(Duration.ofSeconds(2));
        assertFalse(search.isFinishing());
    }

    @Test
    public void searchFiltersApplyWhenTheAreasFailToLoad() throws Exception {
        // home/jobs has no news_area.html: the drawer's area grid stays empty
        SearchGongGaoActivity search = Robolectric.buildActivity(SearchGongGaoActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_input);
        input.setText("国考");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServedApp.run(Duration.ofSeconds(2));
        // Opens the filter drawer, picks the time filter at adapter position 1, then confirms,
        // which stores the chosen filters in Prefs.
        ServedApp.click(search.findViewById(R.id.ivLocation));
        RecyclerView times = search.findViewById(R.id.recyclerViewTime);
        ServedApp.click(times.findViewHolderForAdapterPosition(1).itemView); // 1个月内
        ServedApp.click(search.findViewById(R.id.cdConfired));
        assertEquals("1", Prefs.with(search).read("search_inforation_time_id"));
        // The area filter stays at "0" because no area was picked.
        assertEquals("0", Prefs.with(search).read("search_inforation_area_id"));
    }

    @Test
    public void mustStudySearchAsksForItsPage() throws Exception {
        SearchOfMustStudyActivity search = Robolectric.buildActivity(SearchOfMustStudyActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_input)).setText("申论");
        ServedApp.run(Duration.ofSeconds(1));
        // Typing alone sends the search; its first request asks for page 1.
        assertEquals("1", sent("beginner_tutorial_list", "page"));
    }

    @Test
    public void examSearchThatFindsNothingLeavesNoOldRow() throws Exception {
        SearchOfExamActivity search = Robolectric.buildActivity(SearchOfExamActivity.class).setup().get();
        RecyclerView rows = search.findViewById(R.id.recycler_view);
        ((EditText) search.findViewById(R.id.et_input)).setText("省考");
        ServedApp.run(Duration.ofSeconds(2));
        // One matching result gives one row.
        assertEquals(1, rows.getChildCount());
        // From here the served replies hold no results, so the next search is checked to leave the
        // list empty.
        ServedApp.serve("home/none");
        ((EditText) search.findViewById(R.id.et_input)).setText("省考面试");
        ServedApp.run(Duration.ofSeconds(2));
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void bookCitySwipedToAnotherCategoryListsThatCategory() throws Exception {
        ServedApp.serve("home/bookcity");
        HomeBookCityActivity city = Robolectric.buildActivity(HomeBookCityActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // The book list lives in the fragment at R.id.fragment; its first book comes from the
        // first category loaded.
        RecyclerView books = city.getSupportFragmentManager().findFragmentById(R.id.fragment).getView().findViewById(R.id.recycler_view);
        assertEquals("Civil Code Notes", ((BookHomeResponse.DataBean.BooksBean) ((BaseQuickAdapter<?, ?>) books.getAdapter()).getItem(0)).title);
        // the History category's books
        ServedApp.serve("home/bookcity/history");
        ((ViewPager) city.findViewById(R.id.vp_container)).setCurrentItem(1);
        // Moving the pager to page 1 loads that category from the newly served folder into the
        // same RecyclerView.
        ServedApp.run(Duration.ofSeconds(2));
        BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) books.getAdapter();
        assertEquals(1, shown.getData().size());
        assertEquals("Ming History", ((BookHomeResponse.DataBean.BooksBean) shown.getItem(0)).title);
    }

    @Test
    public void newsListOpensTheArticleWhichCanBeCollected() throws Exception {
        // Opens the news list with the extras it reads: type, spec, pageType and name.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GongGaoActivity.class)
                .putExtra("type", 3).putExtra("spec", "news").putExtra("pageType", 1).putExtra("name", "公告");
        GongGaoActivity list = Robolectric.buildActivity(GongGaoActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        assertTrue(texts(list).contains("国考"));
        // row() climbs to the list item, so the click reaches the adapter's item click rather than
        // the text view.
        row(withText(list, "2027年国考公告")).performClick();

        Intent detailIntent = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, detailIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        String page = shadowOf((WebView) detail.findViewById(R.id.wb)).getLastLoadedUrl();
        // The article page URL carries the article id and the logged-in user's id.
        assertTrue(page, page.startsWith("https://news.example/article?id=11&user_id=1024"));
        // The second right-hand toolbar button collects the article, and the toast shows the
        // served reply's outcome.
        detail.findViewById(R.id.rlRightTwo).performClick();
        ServedApp.run(Duration.ofSeconds(2));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPageBridgeOpensLinksForTheUser() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsWebViewActivity.class)
                .putExtra("url", "https://news.example/topic");
        NewsWebViewActivity web = Robolectric.buildActivity(NewsWebViewActivity.class, open).setup().get();
        WebView webView = web.findViewById(R.id.wb);
        assertEquals("https://news.example/topic", shadowOf(webView).getLastLoadedUrl());

        // Calls the bridge registered on the WebView under androidEvent directly, as the page's
        // JavaScript would.
        JsInterface bridge = (JsInterface) shadowOf(webView).getJavascriptInterface("androidEvent");
        bridge.openWeb("https://news.example/next?x=1");
        Intent next = nextStarted();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // openWeb appends the user id to the link's query as id.
        assertEquals("https://news.example/next?x=1&id=1024", next.getStringExtra("url"));

        // The course center is the home tab.
        bridge.openCourseCenterMethod("");
        next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // INDEX 0 selects the home tab.
        assertEquals(0, next.getIntExtra(MainActivity.INDEX, -1));
    }

    @Test
    public void courseCommentIsPostedThenListed() throws Exception {
        // Built by hand and passed as the courseDetail extra; only id, title and type are set.
        CourseDetailResponse.DataBean.CourseBean course = new CourseDetailResponse.DataBean.CourseBean();
        course.id = 5;
        course.title = "行测精讲班";
        course.type = "lubo";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoCommentActivity.class).putExtra("courseDetail", course);
        GoCommentActivity comment = Robolectric.buildActivity(GoCommentActivity.class, open).setup().get();
        // An empty comment is refused with a toast before any request goes out.
        comment.findViewById(R.id.tv_comment_course).performClick();
        assertEquals("请输入您的评价", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.et_comment)).setText("讲得清楚");
        comment.findViewById(R.id.tv_comment_course).performClick();
        ServedApp.run(Duration.ofSeconds(2));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // A posted comment closes the screen.
        assertTrue(comment.isFinishing());

        // Reuses the same intent, courseDetail extra included, to open that course's comment list.
        open.setClass(RuntimeEnvironment.getApplication(), UserCommentListActivity.class);
        UserCommentListActivity comments = Robolectric.buildActivity(UserCommentListActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        List<String> shown = texts(comments);
        // The list shows the count, the posted text and the masked user name from the served
        // reply.
        assertTrue(shown.toString(), shown.contains("(1)") && shown.contains("讲得清楚") && shown.contains("学***王"));
    }

    @Test
    public void consultationOpensTheGroupConversation() throws Exception {
        PointExchangeRecordActivity host = Robolectric.buildActivity(PointExchangeRecordActivity.class).setup().get();
        // 600 ms lets the screen's first replies arrive before the tap.
        ServedApp.run(Duration.ofMillis(600));
        // The top-right button starts the consultation conversation.
        host.findViewById(R.id.ll_rightimg).performClick();
        ServedApp.run(Duration.ofSeconds(2));

        Intent open = nextStarted();
        assertEquals(MyConversationActivity.class.getName(), open.getComponent().getClassName());
        FragmentActivity chat = Robolectric.buildActivity(MyConversationActivity.class, open).setup().get();
        ServedApp.run(Duration.ofMillis(200));
        assertEquals("报考咨询", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        // The conversation screen hosts the group conversation fragment in fl_container.
        assertTrue(chat.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof CustomerGroupConversationFragment);
        // The IM stand-in never connects.
        assertEquals("消息服务连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        // Built with no extras: the screen reports incomplete conversation data and finishes.
        MyConversationActivity lost = Robolectric.buildActivity(MyConversationActivity.class).setup().get();
        assertEquals("会话信息不完整，请从消息列表重新进入", ShadowToast.getTextOfLatestToast());
        assertTrue(lost.isFinishing());
    }

    @Test
    public void aiAssistantListsItsToolsAndOpensTheChat() throws Exception {
        TestAIActivity assistant = Robolectric.buildActivity(TestAIActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        List<String> shown = texts(assistant);
        // The tool names come from the served reply.
        assertTrue(shown.toString(), shown.contains("问答助手") && shown.contains("作文批改"));
        // tv_begin starts the chat screen, whose intent is taken below.
        assistant.findViewById(R.id.tv_begin).performClick();

        Intent open = nextStarted();
        assertEquals(BigmodelDetailActivity.class.getName(), open.getComponent().getClassName());
        BigmodelDetailActivity chat = Robolectric.buildActivity(BigmodelDetailActivity.class, open).setup().get();
        // The chat screen loads the served chat URL into its WebView and stays open.
        assertEquals("https://ai.example/chat?from=app", shadowOf((WebView) chat.findViewById(R.id.webView)).getLastLoadedUrl());
        assertFalse(chat.isFinishing());
    }
}
