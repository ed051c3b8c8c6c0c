package com.talvoria.activity.course;

import static com.talvoria.activity.course.CourseJobsTest.find;
import static com.talvoria.activity.course.CourseJobsTest.row;
import static com.talvoria.activity.course.CourseJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.talvoria.R;
import com.talvoria.ServedApp;
import com.talvoria.ShadowGifViewUtils;
import com.talvoria.activity.course.daylianxi.DayTiContentFragment;
import com.talvoria.activity.course.daylianxi.DayTiDetailActivity;
import com.talvoria.activity.course.daylianxi.DayTiHomeActivity;
import com.talvoria.activity.course.daylianxi.DayTiPublishActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import es.dmoral.prefs.Prefs;

/** The daily question and its check-in, as a logged-in user meets them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class, shadows = ShadowGifViewUtils.class)
public class DailyQuestionJobsTest {

    @Before
    public void logIn() {
        Prefs.with(RuntimeEnvironment.getApplication()).write("userId", "7");
        Prefs.with(RuntimeEnvironment.getApplication()).write("token", "t7");
        ServedApp.server.serve(new File("src/test/resources/api/course/daily"));
    }

    @Test
    public void todaysQuestionOpensAndItsCheckInIsPublished() throws Exception {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), DayTiHomeActivity.class).putExtra(DayTiHomeActivity.Companion.getTITLE(), "");
        DayTiHomeActivity list = Robolectric.buildActivity(DayTiHomeActivity.class, home).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("每日一题", text(list, R.id.tv_title));
        row(find(list.getWindow().getDecorView(), "Civil Code daily")).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(DayTiDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals("5", detailIntent.getStringExtra("mr_id"));

        DayTiDetailActivity detail = Robolectric.buildActivity(DayTiDetailActivity.class, detailIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // The tab of the chosen question is shown, with its check-in card and the others' check-ins.
        ViewPager pager = detail.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        DayTiContentFragment day = (DayTiContentFragment) ((ViewPager) pager).getAdapter().instantiateItem(pager, 1);
        View page = day.getView();
        assertEquals("打卡广场 (2)", ((android.widget.TextView) page.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("我要打卡", ((android.widget.TextView) page.findViewById(R.id.tv_go_daka)).getText().toString());
        assertNotNull(find(page, "An agreement the law enforces."));

        page.findViewById(R.id.tv_go_daka).performClick();
        Intent publishIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(DayTiPublishActivity.class.getName(), publishIntent.getComponent().getClassName());
        DayTiPublishActivity publish = Robolectric.buildActivity(DayTiPublishActivity.class, publishIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        Thread.sleep(600); // past the fast-click guard
        publish.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_content)).setText("A promise the law will enforce.");
        Thread.sleep(600);
        publish.findViewById(R.id.tv_submit).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());
    }
}
