package com.talvoria.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.talvoria.R;
import com.talvoria.ServedApp;
import com.talvoria.ShadowGifViewUtils;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.service.ALiveService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import es.dmoral.prefs.Prefs;

/** The course jobs as a logged-in user meets them: list, detail, lessons, ordering. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class, shadows = ShadowGifViewUtils.class)
public class CourseJobsTest {

    @Before
    public void logIn() {
        Prefs.with(RuntimeEnvironment.getApplication()).write("userId", "7");
        Prefs.with(RuntimeEnvironment.getApplication()).write("token", "t7");
        ServedApp.server.serve(new File("src/test/resources/api/course/lessons"));
        // As Android does: a bound ALiveService hands over its binder (its silent clip plays).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ALiveService alive = Robolectric.buildService(ALiveService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(alive, ALiveService.class), alive.onBind(null));
    }

    @Test
    public void listOpensDetailWhoseTrialLessonPlaysAndPaidLessonIsRefused() throws Exception {
        CourseHomeListResponse.DataBean cate = new CourseHomeListResponse.DataBean();
        cate.id = 3;
        cate.name = "Civil law";
        cate.type = "lb";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class).putExtra("courseBean", cate);
        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("Contract Law Basics", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), detailIntent.getComponent().getClassName());

        CourseDetailsActivity detail = Robolectric.buildActivity(CourseDetailsActivity.class, detailIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        assertEquals("Contract Law Basics", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("立即购买", ((TextView) detail.findViewById(R.id.tv_go_buy)).getText().toString());

        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
        ServedApp.run(Duration.ofMillis(500));
        View paid = row(find(detail.getWindow().getDecorView(), "Paid lesson"));
        paid.findViewById(R.id.ivToLook).performClick();
        assertEquals("请先购买再观看", ShadowToast.getTextOfLatestToast());
        Jzvd player = detail.findViewById(R.id.jz_video);
        assertEquals(View.GONE, player.getVisibility());
        row(find(detail.getWindow().getDecorView(), "Trial lesson")).findViewById(R.id.ivToLook).performClick();
        ServedApp.run(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(Jzvd.STATE_PREPARING, player.state);
    }

    @Test
    public void buyingACourseRunsToThePaymentAndLeavesItUnbought() throws Exception {
        CourseDetailsActivity detail = openDetail();
        detail.findViewById(R.id.tv_go_buy).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        Intent confirmIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CourseConfireActivity.class.getName(), confirmIntent.getComponent().getClassName());

        CourseConfireActivity confirm = Robolectric.buildActivity(CourseConfireActivity.class, confirmIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("Contract Law Basics", text(confirm, R.id.tv_name));
        assertEquals("暂无优惠券可用", text(confirm, R.id.tv_yhj));
        confirm.findViewById(R.id.tv_go_pay).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        Intent payIntent = shadowOf(confirm).getNextStartedActivity();
        assertEquals(SureOrderActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals("501", payIntent.getStringExtra("order_id"));
        assertTrue(confirm.isFinishing());

        SureOrderActivity pay = Robolectric.buildActivity(SureOrderActivity.class, payIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("T20240501", text(pay, R.id.tv_orderNum));
        pay.findViewById(R.id.rbWx).performClick();
        pay.findViewById(R.id.tv_go_pay).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        // The payment request goes to WeChat, which isn't on this device: the order waits unpaid.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq")));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        detail.refresh("refresh");
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("立即购买", text(detail, R.id.tv_go_buy));
    }

    private static CourseDetailsActivity openDetail() throws InterruptedException {
        CourseHomeListResponse.DataBean.CoursesBean course = new CourseHomeListResponse.DataBean.CoursesBean();
        course.id = 31;
        course.type = "lb";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("courseBean", course);
        CourseDetailsActivity detail = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        return detail;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown TextView that reads text, under root. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that holds view. */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
