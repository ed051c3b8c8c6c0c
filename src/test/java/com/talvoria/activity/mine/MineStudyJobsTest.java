/*
 * Runs the downloads, timetable, bookings, member-order, answer-record and day-night screens for
 * logged-in user 7. Most tests serve a folder, build the screen and run until replies arrive. They
 * then measure and lay out the RecyclerView themselves, so its rows exist as children to be read.
 * Downloads come instead from an empty file whose name carries the course, chapter and section.
 * The day-night test works on the shared reading settings held by UtilityReadInfo rather than on
 * served data.
 */
package com.talvoria.activity.mine;

import static com.talvoria.ServedApp.bindable;
import static com.talvoria.ServedApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.ServedApp;
import com.talvoria.ShadowGifViewUtils;
import com.talvoria.activity.mine.calendar.MyKBViewCalendarDayWithActivity;
import com.talvoria.activity.mine.fragment.AnswerRecordChildPageFragment;
import com.talvoria.activity.mine.vip.MemberOrderListActivity;
import com.talvoria.activity.subjective.SubjecNewtActivity;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.reader.utils.UtilityReadInfo;
import com.talvoria.service.ALiveService;
import com.talvoria.utils.FileUtils;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * The user's downloads, timetable and reading mode, run for a logged-in user against the API
 * server's stand-in serving src/test/resources/api/mine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class, shadows = ShadowGifViewUtils.class)
public class MineStudyJobsTest {

    @Before
    public void logIn() {
        // Each test starts logged in as user 7 with "t7".
        ServedApp.logIn("7", "t7");
    }

    @Test
    public void downloadsListAFinishedVideoByCourseAndOpenItsChapters() throws Exception {
        // A finished video as the download keeps it: course&chapter&section&link parts.
        bindable(FileDownloadService.SeparateProcessService.class);
        bindable(ALiveService.class);
        // An empty file is created in the folder getMp4FileName gives; only its name carries what
        // the list shows.
        new File(FileUtils.getMp4FileName(RuntimeEnvironment.getApplication()), "Civil law&Chapter 1&Lesson 1&v1&200&60").createNewFile();
        MyDownLoadActivity downloads = Robolectric.buildActivity(MyDownLoadActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        RecyclerView rows = downloads.findViewById(R.id.rv);
        // Measuring and laying out in a 1000 by 2000 area makes the RecyclerView create its row
        // views, so getChildAt(0) is not null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        View row = rows.getChildAt(0);
        assertEquals("Civil law", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // the finished tab offers the delete entry
        assertTrue(downloads.findViewById(R.id.ll_delete).isShown());
        // Tapping the course passes its chapters as a serializable list rebuilt from the file
        // name: Chapter 1 holding Lesson 1.
        click(row);
        Intent next = shadowOf(downloads).getNextStartedActivity();
        assertEquals(DownZhangJieActivity.class.getName(), next.getComponent().getClassName());
        List<CourseDetailResponse.DataBean.ChaptersBean> chapters = (List<CourseDetailResponse.DataBean.ChaptersBean>) next.getSerializableExtra("zhangjielist");
        assertEquals("Chapter 1", chapters.get(0).title);
        assertEquals("Lesson 1", chapters.get(0).sections.get(0).title);
        DownZhangJieActivity chapterScreen = Robolectric.buildActivity(DownZhangJieActivity.class, next).setup().get();
        // The chapter screen's header, inside the included layout, takes the course name.
        assertEquals("Civil law", ((TextView) chapterScreen.findViewById(R.id.included).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void timetableShowsTheMonthsLessonsAndSelectsATappedDay() throws Exception {
        ServedApp.serve("mine/timetable");
        MyKbActivity timetable = Robolectric.buildActivity(MyKbActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        LocalDate today = new LocalDate();
        // The screen opens on the current month, labelled as the year, a dash and the month number
        // without zero padding.
        assertEquals(today.getYear() + "-" + today.getMonthOfYear(), ((TextView) timetable.findViewById(R.id.tv_name)).getText().toString());
        ListView lessons = timetable.findViewById(R.id.lv_yuyue);
        // The adapter builds the first row directly, so no layout pass is needed for the ListView.
        View lesson = lessons.getAdapter().getView(0, null, lessons);
        assertEquals("One-to-one contract law", ((TextView) lesson.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("未开始", ((TextView) lesson.findViewById(R.id.tv_shangke)).getText().toString());

        // The middle week lies wholly in the month: its days take a tap.
        MyKBViewCalendarDayWithActivity day = (MyKBViewCalendarDayWithActivity) ((ViewGroup) timetable.findViewById(R.id.fragment_calendar_base_week_2)).getChildAt(3);
        click(day);
        ServedApp.run(Duration.ofSeconds(2));
        // After the tap, the day's time text takes the ffffff colour resource, and the list
        // narrows to a single lesson.
        assertEquals(timetable.getColor(R.color.ffffff), day.tv_time.getCurrentTextColor());
        assertEquals(1, lessons.getAdapter().getCount());
    }

    @Test
    public void aBookingNotStartedIsCancelledAfterConfirming() throws Exception {
        ServedApp.serve("mine/bookings");
        MyYuYueActivity bookings = Robolectric.buildActivity(MyYuYueActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        RecyclerView rows = bookings.findViewById(R.id.rv);
        // The list is laid out as in the downloads test, so its rows exist.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        View row = rows.getChildAt(0);
        assertEquals("Basic course, term 95", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("剩余12时", ((TextView) row.findViewById(R.id.tv_shengyu_keshi)).getText().toString());
        TextView cancel = row.findViewById(R.id.tv_zixun);
        assertEquals("取消预约", cancel.getText().toString());
        // Cancel first opens a confirm dialog; the folder is swapped before confirming, so the
        // reload after the cancel reads the cancelled data.
        click(cancel);
        ServedApp.serve("mine/bookings/cancelled");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        ServedApp.run(Duration.ofSeconds(2));
        // The reloaded list is empty.
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void memberOrdersShowAPaidRefundedOrderAndAGift() throws Exception {
        ServedApp.serve("mine/memberorders");
        MemberOrderListActivity orders = Robolectric.buildActivity(MemberOrderListActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        RecyclerView rows = orders.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        // A 4000-high area leaves room for both order rows to be created.
        rows.layout(0, 0, 1000, 4000);
        View paid = rows.getChildAt(0);
        assertEquals("订单号:V2021001", ((TextView) paid.findViewById(R.id.tv_order_num)).getText().toString());
        assertEquals("退款时间:2021-09-02 11:00", ((TextView) paid.findViewById(R.id.tv_refund_time)).getText().toString());
        // The second order is a gift: its time label uses the gift wording, and the first block
        // and the refund state are hidden.
        View gift = rows.getChildAt(1);
        assertEquals("赠送时间:2021-08-01 09:00", ((TextView) gift.findViewById(R.id.tv_pay_time)).getText().toString());
        assertEquals(View.GONE, gift.findViewById(R.id.ll_first).getVisibility());
        assertEquals(View.GONE, gift.findViewById(R.id.tv_refund_state).getVisibility());
    }

    @Test
    public void answerRecordsListTheAnswersAndReopenOne() throws Exception {
        ServedApp.serve("mine/answers");
        AnswerRecordActivity records = Robolectric.buildActivity(AnswerRecordActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // The first tab, "全部".
        RecyclerView rows = records.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof AnswerRecordChildPageFragment).findFirst().get().getView().findViewById(R.id.recycler_view);
        // The list of the first child page found is laid out as above, so its rows exist.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        View row = rows.getChildAt(0);
        assertEquals("Essay on contract law", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2021-09-01", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        click(row);
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(SubjecNewtActivity.class.getName(), next.getComponent().getClassName());
        // The question id travels as the int 88 and the record id as the string "301", so both
        // extras must be read with those types.
        assertEquals(88, next.getIntExtra("id", 0));
        assertEquals("301", next.getStringExtra("log_id"));
    }

    @Test
    public void followingTheSystemHidesTheDayNightChoiceAndTakesTheSystemMode() throws Exception {
        // The settings' night-mode row opens the screen.
        SetUserInfoActivity settings = Robolectric.buildActivity(SetUserInfoActivity.class).setup().get();
        click(settings.findViewById(R.id.rl_DayNightMode));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(DayNightModeChangeActivity.class.getName(), next.getComponent().getClassName());
        DayNightModeChangeActivity mode = Robolectric.buildActivity(DayNightModeChangeActivity.class, next).setup().get();
        // The shared setting is set to 2 before the taps; switching follow-system on hides the
        // mode choice, and switching it off shows the choice again and leaves readMode at 1.
        UtilityReadInfo.getReadSettingInfo().readMode = 2;
        click(mode.findViewById(R.id.sw_netDayNight));
        assertEquals(View.INVISIBLE, mode.findViewById(R.id.rgMode).getVisibility());
        click(mode.findViewById(R.id.sw_netDayNight));
        assertEquals(View.VISIBLE, mode.findViewById(R.id.rgMode).getVisibility());
        assertEquals(1, UtilityReadInfo.getReadSettingInfo().readMode);
    }
}
