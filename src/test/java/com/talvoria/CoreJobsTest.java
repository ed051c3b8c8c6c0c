/*
 * Tests single flows of the app against a server that answers from a fresh temporary folder in
 * each test. A test first writes the replies it needs with reply(folder, path, body), then drives
 * an activity or fragment. It then checks the intents started, the toasts, the dialogs and the
 * load states. Before each test the user id "7" is stored and the server is pointed at the folder;
 * after each, FileProvider's cached roots are dropped. Host holds fragments and downloads, and
 * course() supplies the bought course the live-class tests share. Toast and dialog checks read the
 * latest one, so some tests reset them between steps.
 */
package com.talvoria;

import static com.talvoria.ServedApp.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.activity.BigImageViewActivity;
import com.talvoria.activity.course.bookshop.BookDetailActivity;
import com.talvoria.activity.course.history.CourseHistoryActivity;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.fragment.GKAreaChooseFragment;
import com.talvoria.fragment.HaveToStudyFragment;
import com.talvoria.fragment.InfoAreaChooseFragment;
import com.talvoria.fragment.ZhiBoListFragment;
import com.talvoria.fragment.homefragment.view.HomeFirstFragment;
import com.talvoria.fragment.information.InformationTabListFragment;
import com.talvoria.fragment.information.WisdomLibraryTabListFragment;
import com.talvoria.health.view.fragment.HealthFragment;
import com.talvoria.mode.BannerResponse;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.mode.ExamAreaBean;
import com.talvoria.popup.ExamCheckAreaPopup;
import com.talvoria.utils.BannerEventUtil;
import com.talvoria.utils.RongIMRefreshUtils;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.talvoria.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import es.dmoral.prefs.Prefs;

import org.json.JSONObject;
import org.junit.After;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's shared pieces against the API server's stand-in: a web page opened from a banner,
 * the request callback's failure path, a replay kept in the study history, the update that a reply
 * asks for, and a document shared or saved to the downloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class)
public class CoreJobsTest {

    /**
     * A new folder for every test. A path with no file written in it gets a failed reply, as the
     * live-class test shows.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Application app;

    /** A screen of the app that holds the fragment under test. */
    public static class Host extends BaseActivity {
        @Override
        protected int setContent() {
            return R.layout.activity_web_view;
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void setListener() {
        }

        void download(String url, String fileName) {
            toDownLoad(url, fileName);
        }
    }

    @Before
    public void signedInUser() {
        app = RuntimeEnvironment.getApplication();
        // The same "7" comes back as user_id in the banner and answer-page URLs.
        Prefs.with(app).write("userId", "7");
        // This must happen before any activity is built, because requests made during setup go to
        // this folder.
        ServedApp.server.serve(data.getRoot());
    }

    /** FileProvider keeps each authority's roots for the process; each test has new folders. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        // The map is static, so without clearing it a URI built in one test would resolve against
        // an earlier test's folders. If androidx renames this private field, getDeclaredField
        // throws NoSuchFieldException and every test fails in teardown.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void bannerOpensItsPageWithTheUsersParameters() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        BannerResponse.DataBean.BannerBean banner = new BannerResponse.DataBean.BannerBean();
        // An "h5" banner opens its link in WebViewActivity. The link already has a query, so the
        // added parameters must join it and keep "from".
        banner.behavior_type = "h5";
        banner.link = "http://127.0.0.1:1/activity?from=banner";

        new BannerEventUtil(host, "7").clickBannerItem(banner, null);

        // getNextStartedActivity takes the intent off the shadow's queue, so each started intent
        // can be read only once.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        Uri url = Uri.parse(intent.getStringExtra("url"));
        assertEquals("banner", url.getQueryParameter("from"));
        assertEquals("7", url.getQueryParameter("user_id"));
        // Only the sign's length is checked, since its value isn't worked out here.
        assertEquals(32, url.getQueryParameter("sign").length());
        assertEquals(Util.getAppVersionName(app), url.getQueryParameter("current_version"));

        // Built from the very intent the banner started, so the page sees the extras as a device
        // would deliver them.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.wb);
        // The WebView loads the URL extra exactly as given.
        assertEquals(intent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("androidEvent"));
        // no title given: the page's own title shows
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "春季活动");
        assertEquals("春季活动", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // A tap on ll_back finishes the page.
        page.findViewById(R.id.ll_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void liveClassOpensInItsLastHalfHourAndAFailedReplyClosesTheLoadingDialog() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ZhiBoListFragment list = new ZhiBoListFragment();
        // course() is a bought "ms" course, the same type passed as the second argument of
        // playCourse.
        list.setData(course());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        CourseDetailResponse.DataBean.ChaptersBean.SectionsBean section = new CourseDetailResponse.DataBean.ChaptersBean.SectionsBean();
        section.id = 45;

        // two hours and ten minutes ahead: too early, whatever the minutes
        section.start_time = System.currentTimeMillis() / 1000 + 130 * 60;
        list.playCourse(section, "ms", 0);
        assertEquals("请在上课开始30分钟之内进入直播间", ShadowToast.getTextOfLatestToast());
        // No dialog means no request was made for the early section.
        assertNull(ShadowDialog.getLatestDialog());

        // ten minutes ahead: the room's data is asked for, and the stand-in has none
        section.start_time = System.currentTimeMillis() / 1000 + 10 * 60;
        list.playCourse(section, "ms", 0);
        // The loading dialog appears as soon as the request starts, before any reply.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        ServedApp.run(Duration.ofSeconds(2));
        assertFalse(loading.isShowing());
        // A missing reply file gives the general network-failure message.
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        // a reply that is no JSON (a proxy's error page) fails the same way
        ShadowToast.reset();
        reply(data.getRoot(), "get_live_data.html", "<html><body>502 Bad Gateway</body></html>");
        list.playCourse(section, "ms", 0);
        // The earlier dialog object shows again, which proves the fragment reuses its loading
        // dialog rather than making a new one.
        assertTrue(loading.isShowing());
        ServedApp.run(Duration.ofSeconds(2));
        assertFalse(loading.isShowing());
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplayOpenedTwiceShowsOnceInTheStudyHistory() throws Exception {
        // Written before any screen starts, so both plays below read this replay data.
        reply(data.getRoot(), "get_hf_data.html", "{\"status\":1,\"msg\":\"\",\"data\":{\"hf_data\":{\"hf_status\":100,\"hf_room_id\":\"88\",\"hf_token\":\"t\"}}}");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ZhiBoListFragment list = new ZhiBoListFragment();
        list.setData(course());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        CourseDetailResponse.DataBean.ChaptersBean.SectionsBean section = new CourseDetailResponse.DataBean.ChaptersBean.SectionsBean();
        section.id = 46;
        section.title = "第一讲回放";
        // The same section id, 46, is played twice with third argument 1, each time given two
        // seconds; the history must still list its title once.
        for (int i = 0; i < 2; i++) {
            list.playCourse(section, "ms", 1);
            ServedApp.run(Duration.ofSeconds(2));
        }

        CourseHistoryActivity history = Robolectric.buildActivity(CourseHistoryActivity.class).setup().get();
        // Idling the main looper lets the history list bind its rows before the search.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> rows = new ArrayList<>();
        // For a TextView, findViewsWithText matches when the text contains the searched title,
        // ignoring case, so any row showing it counts.
        history.getWindow().getDecorView().findViewsWithText(rows, "第一讲回放", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
    }

    @Test
    public void aReplyAskingForTheNewVersionDownloadsTheApkAndOpensTheInstaller() throws Exception {
        // the site configuration that the splash screen keeps names the package
        SharePrefenceUtils.with(app).writeString("maintab", "{\"android_link_up\":\"" + ServedApp.server.baseUrl() + "files/app.apk\"}");
        // The package body that is read back from the saved file at the end.
        reply(data.getRoot(), "files/app.apk", "new package");
        // Status 9999 on the live-data request is what brings up the update dialog here.
        reply(data.getRoot(), "get_live_data.html", "{\"status\":9999,\"msg\":\"版本过低\"}");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ZhiBoListFragment list = new ZhiBoListFragment();
        list.setData(course());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        CourseDetailResponse.DataBean.ChaptersBean.SectionsBean section = new CourseDetailResponse.DataBean.ChaptersBean.SectionsBean();
        // A start time of now puts the section inside the entry window, so the request is made.
        section.start_time = System.currentTimeMillis() / 1000;
        list.playCourse(section, "ms", 0);
        ServedApp.run(Duration.ofSeconds(2));

        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("版本更新提醒", ((TextView) update.findViewById(R.id.tv_update_title)).getText().toString());
        // Confirming starts the download from android_link_up.
        update.findViewById(R.id.btn_update_sure).performClick();
        ServedApp.run(Duration.ofSeconds(2));

        // After the download, an ACTION_VIEW intent typed as an Android package asks the system to
        // install it.
        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is saved in the app's own external Downloads folder as app.apk.
        File apk = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "app.apk");
        assertEquals("new package", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void downloadedDocumentIsHandedToQQThroughTheFileProvider() throws Exception {
        // The name mixes an ampersand and Chinese text, and the share must still go through.
        File pdf = new File(com.talvoria.utils.FileUtils.getDataNewFileFileName(app), "7-31-真题&2023年真题.pdf");
        // An empty file is enough, since only the share intent is checked.
        pdf.createNewFile();
        PdfViewActivity viewer = Robolectric.buildActivity(PdfViewActivity.class,
                new Intent(app, PdfViewActivity.class).putExtra("path", pdf.getPath())).setup().get();

        // iv_rightimg opens the share dialog, which is then the latest dialog.
        viewer.findViewById(R.id.iv_rightimg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llShareQQ).performClick();

        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The intent names QQ's package directly, so no chooser stands between them.
        assertEquals("com.tencent.mobileqq", share.getComponent().getPackageName());
        assertEquals("application/pdf", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's FileProvider authority rather than a file
        // path.
        assertEquals("com.talvoria.fileprovider", stream.getAuthority());
    }

    @Test
    public void documentSavesToDownloadsOnceAllFilesAccessIsGranted() throws Exception {
        // The served document; its text is compared with the saved file at the end.
        reply(data.getRoot(), "files/answer.docx", "answer sheet");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        String url = ServedApp.server.baseUrl() + "files/answer.docx";

        // first the user is told why, and taken to the setting
        ShadowEnvironment.addExternalDir("emulated");
        // With access denied, the download shows the explaining popup instead of starting.
        allFilesAccess(AppOpsManager.MODE_IGNORED);
        host.download(url, "answer.docx");
        // Idling lets the popup window appear.
        shadowOf(Looper.getMainLooper()).idle();
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        View agree = ServedApp.withText(content, "去开启");
        // On failure, the message dumps the popup's content view and its child count.
        assertNotNull(content + " " + (content instanceof ViewGroup ? ((ViewGroup) content).getChildCount() : -1), agree);
        agree.performClick();
        // The popup's button opens the system screen for all-files access.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(host).getNextStartedActivity().getAction());

        // With access allowed, the same call downloads at once, under a loading dialog that closes
        // when it is done.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        host.download(url, "answer.docx");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ServedApp.run(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("文档保存到sdcard/Download/answer.docx", ShadowToast.getTextOfLatestToast());
        // The public Downloads folder, where the saved copy must hold the served text.
        File saved = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "answer.docx");
        assertEquals("answer sheet", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void officeDocumentIsHandedToWeChatOnceAllFilesAccessIsGranted() throws Exception {
        File docx = new File(com.talvoria.utils.FileUtils.getDataNewFileFileName(app), "7-31-真题&答题卡.docx");
        docx.createNewFile();
        ShadowEnvironment.addExternalDir("emulated");
        // Access is granted before the viewer is built, so the share is not held back for the
        // permission.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        OfficePreviewActivity viewer = Robolectric.buildActivity(OfficePreviewActivity.class,
                new Intent(app, OfficePreviewActivity.class).putExtra("path", docx.getPath())).setup().get();
        // Idling lets the viewer finish its start-up work before the share button is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        viewer.findViewById(R.id.iv_rightimg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llShareWX).performClick();

        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.talvoria.fileprovider", stream.getAuthority());
        // Only the URI's ending is checked: the file keeps its .docx extension through the
        // provider.
        assertTrue(stream.getPath().endsWith(".docx"));
    }

    @Test
    public void aTappedBookPictureOpensFullSizeOnThatPictureAndCountsTheSwipes() throws Exception {
        // A book with three pictures, a, b and c; the positions checked below count within this
        // list.
        reply(data.getRoot(), "book_detail.html", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"book\":{\"book_id\":8,\"title\":\"Criminal Law\","
                + "\"price\":\"45.00\",\"old_price\":\"60.00\",\"is_ebook\":0,\"is_buyed\":0,\"free_buy\":0,\"free_limit\":1,\"point_price\":\"2\",\"pics\":[\"file:///a.jpg\",\"file:///b.jpg\",\"file:///c.jpg\"],\"content\":\"\",\"service\":\"\","
                + "\"relevance_book\":[]},\"recommend\":[]}}");
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent(app, BookDetailActivity.class).putExtra("book_id", "8")).setup().get();
        // One second lets the detail reply arrive and fill the picture pager.
        ServedApp.run(Duration.ofSeconds(1));
        ViewPager banner = detail.findViewById(R.id.viewPager);
        // Moves one page on with no smooth scroll, so the new page is in place after one idle.
        banner.setCurrentItem(banner.getCurrentItem() + 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < banner.getChildCount(); i++) {
            // The child whose left edge equals the pager's scroll offset is the page on screen,
            // and its picture is tapped.
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                banner.getChildAt(i).findViewById(R.id.iv).performClick();
            }
        }

        Intent open = shadowOf(detail).getNextStartedActivity();
        // Position 1 is the second picture, the one moved to.
        assertEquals(1, open.getIntExtra("position", -1));
        BigImageViewActivity viewer = Robolectric.buildActivity(BigImageViewActivity.class, open).setup().get();
        ViewPager pictures = viewer.findViewById(R.id.viewPager);
        // The full-size pager's item is compared by its remainder by three, so a pager that
        // repeats its pages still passes.
        assertEquals(1, pictures.getCurrentItem() % 3);
        pictures.setCurrentItem(pictures.getCurrentItem() + 1);
        // Item index 2 shows as "3/3", because the counter is one-based over the three pictures.
        assertEquals("3/3", ((TextView) viewer.findViewById(R.id.tvPage)).getText().toString());
    }

    @Test
    public void aPictureFarDownALongListOpensFullSizeOnThatPicture() {
        ArrayList<String> pics = new ArrayList<>();
        // Forty pictures, far more than ViewPager keeps built at once, with the tapped one at 35.
        for (int i = 0; i < 40; i++) {
            pics.add("file:///" + i + ".jpg");
        }
        BigImageViewActivity viewer = Robolectric.buildActivity(BigImageViewActivity.class, new Intent(app, BigImageViewActivity.class)
                .putExtra("position", 35).putStringArrayListExtra("data", pics).putExtra("totle", 40)).setup().get();
        // The remainder by 40 must be 35, the same remainder rule as in the three-picture test.
        assertEquals(35, ((ViewPager) viewer.findViewById(R.id.viewPager)).getCurrentItem() % 40);
    }

    @Test
    public void backGoesBackInTheHealthPageOnlyWhileTheHealthTabIsShown() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra(MainActivity.INDEX, 3)).setup().get();
        WebView page = ServedApp.shown(main, HealthFragment.class).getView().findViewById(R.id.webView);
        // Gives the page history, so back should go to goBack.
        shadowOf(page).setCanGoBack(true);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(page).getGoBackInvocations());

        // a tap on the health tab, then the study tab chosen in code: back is the main screen's own
        ServedApp.click(main.findViewById(R.id.tab_circle));
        main.setSelectorStudyTab();
        // Reset so the exit toast below can only come from this press.
        ShadowToast.reset();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The count stays at one: with the study tab chosen, back no longer reaches the web page.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertEquals("再点一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMessageFromWeChatOpensTheBookThatItNames() throws Exception {
        ShowMessageFromWX.Req request = new ShowMessageFromWX.Req();
        request.message = new WXMediaMessage();
        // jump_type "1" with id "8" names the book that must open.
        request.message.messageExt = "{\"jump_type\":\"1\",\"id\":\"8\"}";
        Bundle extras = new Bundle();
        // toBundle writes the request into the extras the entry activity receives.
        request.toBundle(extras);
        // WeChat signs what it hands over with the SDK's checksum of its content and package
        String content = "weixin://show";
        // The extras mirror what WeChat sends: token key, command type, content, SDK version,
        // sending package and checksum. The checksum is computed over the same content, version
        // and package given here.
        Intent fromWeChat = new Intent(app, WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", com.tencent.mm.opensdk.constants.Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, com.tencent.mm.opensdk.constants.Build.SDK_INT, "com.tencent.mm"));
        // the jump is dropped within 50 ms of the last click
        Thread.sleep(600);
        // Only create() runs; the entry screen does its work there and finishes.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).create().get();

        Intent book = shadowOf(entry).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("8", book.getStringExtra("book_id"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aTappedPushMessageOpensWhatItNamesOnceTheMainScreenIsUp() throws Exception {
        // User 7 is logged in with a token before the push arrives.
        ServedApp.logIn("7", "tk-7");
        // The handler the app registered with the push agent; launchApp is what a tap on the
        // notification calls.
        UmengNotificationClickHandler tapped = PushAgent.getInstance(app).getNotificationClickHandler();
        // action_type "2" with action_ext "8" names a book, and the tap comes before any
        // MainActivity exists.
        tapped.launchApp(app, new UMessage(new JSONObject("{\"extra\":{\"action_type\":\"2\",\"action_ext\":\"8\"}}")));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The book opens only once MainActivity is set up, with book_id taken from action_ext.
        assertEquals("8", ServedApp.next(main.get(), BookDetailActivity.class).getStringExtra("book_id"));

        // action_type "4" carries "id=31"; the news id is the part after "=", and the title comes
        // from the message body.
        tapped.launchApp(app, new UMessage(new JSONObject("{\"body\":{\"title\":\"Exam dates\"},\"extra\":{\"action_type\":\"4\",\"action_ext\":\"id=31\"}}")));
        // Pausing and resuming the running main screen is enough to deliver the second push.
        main.pause().resume();
        Intent news = ServedApp.next(main.get(), NewsDetailActivity.class);
        assertEquals("31", news.getStringExtra("news_id"));
        assertEquals("Exam dates", news.getStringExtra("title"));
    }

    @Test
    public void theAreaPickersTakeAnEmptyAreaList() throws Exception {
        // An area list with no entries: data is an empty array.
        reply(data.getRoot(), "news_area.html", "{\"status\":1,\"msg\":\"\",\"data\":[]}");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        GKAreaChooseFragment notices = GKAreaChooseFragment.newInstance();
        InfoAreaChooseFragment news = InfoAreaChooseFragment.newInstance();
        // Both pickers are added at once, and this one reply file is all the test writes.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, notices).add(android.R.id.content, news).commitNow();
        ServedApp.run(Duration.ofSeconds(2));

        // An empty list must end in SUCCESS, not ERROR or EMPTY.
        assertEquals(LoadDataLayout.SUCCESS, ((LoadDataLayout) notices.getView().findViewById(R.id.ldl)).getStatus());
        assertEquals(LoadDataLayout.SUCCESS, ((LoadDataLayout) news.getView().findViewById(R.id.ldl)).getStatus());
    }

    @Test
    public void aTutorialListRefusedByTheServerLeavesTheLoadingPage() throws Exception {
        // Status 0 is a refusal, and its msg is expected as the toast.
        reply(data.getRoot(), "beginner_tutorial_list", "{\"status\":0,\"msg\":\"维护中\"}");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        HaveToStudyFragment list = HaveToStudyFragment.newInstance(3, "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        ServedApp.run(Duration.ofSeconds(2));

        assertEquals("维护中", ShadowToast.getTextOfLatestToast());
        // The list leaves loading for ERROR rather than staying on the spinner.
        assertEquals(LoadDataLayout.ERROR, ((LoadDataLayout) list.getView().findViewById(R.id.ldl)).getStatus());
    }

    @Test
    public void aFloatAdWhoseRefreshFailsStillOpensItsBook() throws Exception {
        // The relative path resolves against the working directory, so the test must run from the
        // module folder. Elsewhere listFiles returns null and the loop throws.
        for (File stub : new File("stubs/api-data").listFiles()) {
            // Files.copy refuses an existing target, which cannot happen in the fresh folder.
            Files.copy(stub.toPath(), new File(data.getRoot(), stub.getName()).toPath());
        }
        reply(data.getRoot(), "suspension.html", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"id\":8,\"type\":2,\"img_url\":\"file:///float.png\"}}");
        ServedApp.logIn("7", "tk-7");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        HomeFirstFragment home = ServedApp.shown(main, HomeFirstFragment.class);

        // a pull to refresh asks again, and the server is busy this time
        reply(data.getRoot(), "suspension.html", "{\"status\":0,\"msg\":\"busy\"}");
        // refreshData asks for the float ad again and gets the busy reply.
        home.refreshData();
        ServedApp.run(Duration.ofSeconds(2));
        // Drains the screens the start already opened, so the check at the end reads only what the
        // float tap opens.
        while (ServedApp.nextStarted() != null) {
            // the screens that the start opened
        }
        ServedApp.click(home.getView().findViewById(R.id.ivFloatView));
        ServedApp.run(Duration.ofSeconds(2));

        // The float still opens book 8 from the data it loaded before the failed refresh.
        assertEquals("8", ServedApp.next(main, BookDetailActivity.class).getStringExtra("book_id"));
    }

    @Test
    public void aGridColumnListReloadsItsCheckedColumn() throws Exception {
        // Style type 2 with two columns, 41 and 42, and no articles.
        reply(data.getRoot(), "two_column", "{\"status\":1,\"msg\":\"\",\"data\":{\"column_style_type\":2,"
                + "\"column_list\":[{\"id\":41,\"title\":\"申论\"},{\"id\":42,\"title\":\"行测\"}],\"list\":[]}}");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        InformationTabListFragment column = InformationTabListFragment.getInstance("gk", "3", "gk", "国考", 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, column).commitNow();
        ServedApp.run(Duration.ofSeconds(2));
        LoadDataLayout list = column.getView().findViewById(R.id.ldlList);
        assertEquals(LoadDataLayout.EMPTY, list.getStatus());

        // load_data_reload asks again for the checked column.
        list.findViewById(R.id.load_data_reload).performClick();
        ServedApp.run(Duration.ofSeconds(2));

        // lastQuery reads the query of the latest article_list_new request; it must name the first
        // column, 41, which is checked by default.
        String asked = ServedApp.server.lastQuery("article_list_new");
        assertTrue(asked, asked.contains("sub_cat_id=41"));
    }

    @Test
    public void aSpecialColumnWithNoArticlesShowsItEmpty() throws Exception {
        // A special "latest" column with style 0, no columns and no list.
        reply(data.getRoot(), "two_column", "{\"status\":1,\"msg\":\"\",\"data\":{\"special\":\"latest\",\"column_style_type\":0,\"column_list\":[]}}");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        InformationTabListFragment column = InformationTabListFragment.getInstance("latest", "3", "latest", "最新", 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, column).commitNow();
        ServedApp.run(Duration.ofSeconds(2));

        // This layout reports through ldl, not the grid's ldlList.
        assertEquals(LoadDataLayout.EMPTY, ((LoadDataLayout) column.getView().findViewById(R.id.ldl)).getStatus());
    }

    @Test
    public void aThinkTankCategoryWithNoListShowsItEmpty() throws Exception {
        // list is null rather than an empty array.
        reply(data.getRoot(), "think_tank_list", "{\"status\":1,\"msg\":\"\",\"data\":{\"list\":null}}");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        WisdomLibraryTabListFragment tab = new WisdomLibraryTabListFragment();
        Bundle args = new Bundle();
        args.putString("cate_id", "5");
        tab.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ServedApp.run(Duration.ofSeconds(2));

        // A null list shows EMPTY, the same as an empty one would.
        assertEquals(LoadDataLayout.EMPTY, ((LoadDataLayout) tab.getView().findViewById(R.id.ldl)).getStatus());
    }

    @Test
    public void aSubAreaTappedAfterTheResetLeavesTheAreaPickerOpen() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // One area, 北京, with one sub-area, 朝阳, parsed with Gson into the form the popup receives.
        ExamAreaBean areas = new Gson().fromJson("{\"list\":[{\"id\":\"11\",\"name\":\"北京\",\"list\":[{\"id\":\"1101\",\"name\":\"朝阳\"}]}]}", ExamAreaBean.class);
        ExamCheckAreaPopup popup = new ExamCheckAreaPopup(host, areas);
        popup.showAsDropDown(host.findViewById(android.R.id.content));
        // Idling lets the popup lay out its two lists before they are tapped.
        shadowOf(Looper.getMainLooper()).idle();
        View content = popup.getContentView();

        // The area is chosen, then reset, before the sub-area is tapped.
        ServedApp.tap(content.findViewById(R.id.rv_left), "北京");
        content.findViewById(R.id.tv_reset).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ServedApp.tap(content.findViewById(R.id.rv_right), "朝阳");
        content.findViewById(R.id.card_confirm).performClick();

        // Confirming right after the post-reset tap must not close the popup.
        assertTrue(popup.isShowing());
    }

    @Test
    public void aStudyPageBannerOutsideTheMainScreenOpensNothing() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        BannerResponse.DataBean.BannerBean banner = new BannerResponse.DataBean.BannerBean();
        // learn_home targets the study page, which Host is not.
        banner.behavior_type = "learn_home";

        // The listener takes a wxId and a path and ignores both, so any screen started would have
        // to come from the banner code itself.
        new BannerEventUtil(host, "7").clickBannerItem(banner, (wxId, path) -> { });

        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aChatMemberWithoutAnAvatarIsStillKnownByItsName() throws Exception {
        // The reply carries a target id and a name but no avatar field.
        reply(data.getRoot(), "get_ry_member_info", "{\"status\":1,\"msg\":\"\",\"data\":{\"targetId\":\"im-9\",\"title\":\"王老师\"}}");
        // the app asks for "//get_ry_member_info", which a web server takes as "/get_ry_member_info"
        // and the stand-in would read as a host name: it gets the path as a web server reads it
        OkGo.getInstance().addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                .encodedPath(chain.request().url().encodedPath().replaceFirst("^//", "/")).build()).build()));
        // The app's own provider answers Rong IM's user lookups.
        RongUserInfoManager.getInstance().setUserInfoProvider(RongIMRefreshUtils.getInstance().getUserInfoProvider(), true);

        // The first lookup has nothing cached yet and returns null; the reply fills it in.
        assertNull(RongUserInfoManager.getInstance().getUserInfo("im-9"));
        ServedApp.run(Duration.ofSeconds(1));

        // After one second the same lookup returns the name.
        UserInfo teacher = RongUserInfoManager.getInstance().getUserInfo("im-9");
        assertEquals("王老师", teacher.getName());
    }

    @Test
    public void aTappedPushForAnAnswerPageOpensItSignedForTheUser() throws Exception {
        ServedApp.logIn("7", "tk-7");
        UmengNotificationClickHandler tapped = PushAgent.getInstance(app).getNotificationClickHandler();
        // action_type "17" with action_ext "5" names an answer page, which opens in
        // WebViewActivity.
        tapped.launchApp(app, new UMessage(new JSONObject("{\"extra\":{\"action_type\":\"17\",\"action_ext\":\"5\"}}")));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        Uri url = Uri.parse(ServedApp.next(main.get(), WebViewActivity.class).getStringExtra("url"));
        assertEquals("5", url.getQueryParameter("exam_id"));
        assertEquals("7", url.getQueryParameter("user_id"));
        // The page URL carries the exam id, user 7 and a 32-character sign.
        assertEquals(32, url.getQueryParameter("sign").length());
    }

    private void allFilesAccess(int mode) {
        // Sets the all-files-access app-op for the app's own uid and package. MODE_ALLOWED grants
        // it and MODE_IGNORED denies it, and the download and share code choose their path by this
        // mode.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    private static CourseDetailResponse.DataBean course() {
        // A bought course (is_buyed 1) with id 12 and type "ms", matching the type the tests pass
        // to playCourse.
        CourseDetailResponse.DataBean course = new CourseDetailResponse.DataBean();
        course.course = new CourseDetailResponse.DataBean.CourseBean();
        course.course.id = 12;
        course.course.type = "ms";
        course.course.is_buyed = 1;
        return course;
    }
}
