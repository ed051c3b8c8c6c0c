package com.talvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvoria.activity.BaseActivity;
import com.talvoria.fragment.ZhiBoListFragment;
import com.talvoria.mode.BannerResponse;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.utils.BannerEventUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.Util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import es.dmoral.prefs.Prefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's shared pieces against the API server's stand-in: a web page opened from a banner,
 * the request callback's failure path, and the update that a reply asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class)
public class CoreJobsTest {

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
    }

    @Before
    public void signedInUser() {
        app = RuntimeEnvironment.getApplication();
        Prefs.with(app).write("userId", "7");
        ServedApp.server.serve(data.getRoot());
    }

    private void reply(String path, String body) throws Exception {
        File file = new File(data.getRoot(), path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void bannerOpensItsPageWithTheUsersParameters() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        BannerResponse.DataBean.BannerBean banner = new BannerResponse.DataBean.BannerBean();
        banner.behavior_type = "h5";
        banner.link = "http://127.0.0.1:1/activity?from=banner";

        new BannerEventUtil(host, "7").clickBannerItem(banner, null);

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        Uri url = Uri.parse(intent.getStringExtra("url"));
        assertEquals("banner", url.getQueryParameter("from"));
        assertEquals("7", url.getQueryParameter("user_id"));
        assertEquals(32, url.getQueryParameter("sign").length());
        assertEquals(Util.getAppVersionName(app), url.getQueryParameter("current_version"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.wb);
        assertEquals(intent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("androidEvent"));
        // no title given: the page's own title shows
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "春季活动");
        assertEquals("春季活动", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        page.findViewById(R.id.ll_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void liveClassOpensInItsLastHalfHourAndAFailedReplyClosesTheLoadingDialog() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ZhiBoListFragment list = new ZhiBoListFragment();
        list.setData(course());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        CourseDetailResponse.DataBean.ChaptersBean.SectionsBean section = new CourseDetailResponse.DataBean.ChaptersBean.SectionsBean();
        section.id = 45;

        // two hours and ten minutes ahead: too early, whatever the minutes
        section.start_time = System.currentTimeMillis() / 1000 + 130 * 60;
        list.playCourse(section, "ms", 0);
        assertEquals("请在上课开始30分钟之内进入直播间", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // ten minutes ahead: the room's data is asked for, and the stand-in has none
        section.start_time = System.currentTimeMillis() / 1000 + 10 * 60;
        list.playCourse(section, "ms", 0);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        ServedApp.run(Duration.ofSeconds(2));
        assertFalse(loading.isShowing());
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        // a reply that is no JSON (a proxy's error page) fails the same way
        ShadowToast.reset();
        reply("get_live_data.html", "<html><body>502 Bad Gateway</body></html>");
        list.playCourse(section, "ms", 0);
        assertTrue(loading.isShowing());
        ServedApp.run(Duration.ofSeconds(2));
        assertFalse(loading.isShowing());
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyAskingForTheNewVersionDownloadsTheApkAndOpensTheInstaller() throws Exception {
        // the site configuration that the splash screen keeps names the package
        SharePrefenceUtils.with(app).writeString("maintab", "{\"android_link_up\":\"" + ServedApp.server.baseUrl() + "files/app.apk\"}");
        reply("files/app.apk", "new package");
        reply("get_live_data.html", "{\"status\":9999,\"msg\":\"版本过低\"}");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ZhiBoListFragment list = new ZhiBoListFragment();
        list.setData(course());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        CourseDetailResponse.DataBean.ChaptersBean.SectionsBean section = new CourseDetailResponse.DataBean.ChaptersBean.SectionsBean();
        section.start_time = System.currentTimeMillis() / 1000;
        list.playCourse(section, "ms", 0);
        ServedApp.run(Duration.ofSeconds(2));

        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("版本更新提醒", ((TextView) update.findViewById(R.id.tv_update_title)).getText().toString());
        update.findViewById(R.id.btn_update_sure).performClick();
        ServedApp.run(Duration.ofSeconds(2));

        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "app.apk");
        assertEquals("new package", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    private static CourseDetailResponse.DataBean course() {
        CourseDetailResponse.DataBean course = new CourseDetailResponse.DataBean();
        course.course = new CourseDetailResponse.DataBean.CourseBean();
        course.course.id = 12;
        course.course.type = "ms";
        course.course.is_buyed = 1;
        return course;
    }
}
