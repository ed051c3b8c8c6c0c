/*
 * Drives the daily-question screens and the interview check-in screens through Robolectric as user
 * 7. It checks the texts, started intents, toasts and request parameters that the screens produce.
 * Each test builds an activity from an intent, runs the app for a span so that the replies come
 * back, then reads views or the next started activity and builds that one in turn. The @Before
 * step sets the user and the default course/daily responses, and tests that need other answers
 * call serve again before building their first activity. userIdSent reads back what the last
 * request to a path carried.
 */
package com.talvoria.activity.course;

import static com.talvoria.ServedApp.click;
import static com.talvoria.ServedApp.row;
import static com.talvoria.ServedApp.text;
import static com.talvoria.ServedApp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.talvoria.activity.course.daylianxi.PhbActivity;
import com.talvoria.activity.course.daylianxi.DaKaRecordActivity;
import com.talvoria.activity.course.daylianxi.DayTiPublishActivity;
import com.talvoria.activity.course.daylianxi.StudyRecordActivity;
import com.talvoria.activity.course.interview.PunchClockActivity;
import com.talvoria.activity.course.interview.ToPunchClockActivity;

import okhttp3.HttpUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


/** The daily question and its check-in, as a logged-in user meets them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class, shadows = ShadowGifViewUtils.class)
public class DailyQuestionJobsTest {

    /**
     * Runs before every test, so each one starts logged in as user 7 with the course/daily
     * responses; every user_id check below expects that 7.
     */
    @Before
    public void logIn() {
        ServedApp.logIn("7", "t7");
        ServedApp.serve("course/daily");
    }

    @Test
    public void todaysQuestionOpensAndItsCheckInIsPublished() throws Exception {
        // The home screen reads its title extra through the companion's TITLE key; an empty title
        // is passed, and the assertion below shows the bar still reads 每日一题.
        Intent home = new Intent(RuntimeEnvironment.getApplication(), DayTiHomeActivity.class).putExtra(DayTiHomeActivity.Companion.getTITLE(), "");
        DayTiHomeActivity list = Robolectric.buildActivity(DayTiHomeActivity.class, home).setup().get();
        // One second lets the list request answer and its rows bind, so that rows can then be
        // found by their text.
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("每日一题", text(list, R.id.tv_title));
        // Clicking the row that holds the question's title starts the detail activity, with the
        // question's id passed as mr_id, checked below as 5.
        row(withText(list, "Civil Code daily")).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(DayTiDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals("5", detailIntent.getStringExtra("mr_id"));

        // The detail screen is built from the very intent the list started, so it sees the same
        // mr_id; two seconds cover its requests, both of which are checked below for user_id.
        DayTiDetailActivity detail = Robolectric.buildActivity(DayTiDetailActivity.class, detailIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // The tab of the chosen question is shown, with its check-in card and the others' check-ins.
        ViewPager pager = detail.findViewById(R.id.view_pager);
        // Page 1 is current, so the pager opened on the chosen question rather than on its first
        // page.
        assertEquals(1, pager.getCurrentItem());
        // Asking the adapter for item 1 yields the fragment of that page, whose view holds the
        // check-in card and the square.
        DayTiContentFragment day = (DayTiContentFragment) ((ViewPager) pager).getAdapter().instantiateItem(pager, 1);
        View page = day.getView();
        // The square's heading carries the number of check-ins in brackets, here 2.
        assertEquals("打卡广场 (2)", ((android.widget.TextView) page.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("我要打卡", ((android.widget.TextView) page.findViewById(R.id.tv_go_daka)).getText().toString());
        assertNotNull(withText(page, "An agreement the law enforces."));
        // Both the today request and the topic-list request must carry the logged-in user's id as
        // a query parameter.
        assertEquals("7", userIdSent("mr_today_tm.html"));
        assertEquals("7", userIdSent("mr_topic_list.html"));

        // Going to check in starts the publish screen from the detail activity, and the test then
        // builds that screen from the started intent.
        page.findViewById(R.id.tv_go_daka).performClick();
        Intent publishIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(DayTiPublishActivity.class.getName(), publishIntent.getComponent().getClassName());
        DayTiPublishActivity publish = Robolectric.buildActivity(DayTiPublishActivity.class, publishIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        // Submitting with empty content is refused with a toast at once, with no run needed before
        // the assertion.
        click(publish.findViewById(R.id.tv_submit));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_content)).setText("A promise the law will enforce.");
        // With text filled in, the submit goes out; one second lets the success toast arrive and
        // the screen start finishing.
        click(publish.findViewById(R.id.tv_submit));
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());
    }

    @Test
    public void checkInRecordsRankingAndCalendarOpenFromTheQuestion() throws Exception {
        // Opening the detail screen directly with mr_id 5 skips the home list; the record, ranking
        // and calendar links all sit on page 1's fragment.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DayTiDetailActivity.class).putExtra("mr_id", "5");
        DayTiDetailActivity detail = Robolectric.buildActivity(DayTiDetailActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        ViewPager pager = detail.findViewById(R.id.view_pager);
        View page = ((DayTiContentFragment) pager.getAdapter().instantiateItem(pager, 1)).getView();

        page.findViewById(R.id.tv_record).performClick();
        // The study record screen is built from the intent the detail activity started, so it gets
        // whatever extras the detail screen put there.
        StudyRecordActivity records = Robolectric.buildActivity(StudyRecordActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        View mine = row(withText(records, "My answer from Monday."));
        // Deleting one's own answer asks first in a dialog; the 删除 text in that dialog's window
        // confirms it, and the deletion's reply arrives during the run.
        mine.findViewById(R.id.iv_delete).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.tv_phb).performClick();
        Intent rankIntent = shadowOf(detail).getNextStartedActivity();
        // The ranking link opens RankPageActivity, which sits in this package and is a different
        // screen from PhbActivity.
        assertEquals(RankPageActivity.class.getName(), rankIntent.getComponent().getClassName());
        RankPageActivity rank = Robolectric.buildActivity(RankPageActivity.class, rankIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("笔试打卡", text(rank, R.id.tv_card_title));
        // Rank 4 and 3 days come from the default tab; switching to the score tab reloads, and the
        // same total field then shows 30.
        assertEquals("4", text(rank, R.id.tv_my_rank));
        assertEquals("3", text(rank, R.id.tv_total_days));
        rank.findViewById(R.id.tv_tab_score).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("30", text(rank, R.id.tv_total_days));

        page.findViewById(R.id.rl_choose_month).performClick();
        // The month chooser opens the check-in calendar, which shows two counts with the 次 suffix,
        // here 3 and 1.
        DaKaRecordActivity calendar = Robolectric.buildActivity(DaKaRecordActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("3次", text(calendar, R.id.tvDKnum));
        assertEquals("1次", text(calendar, R.id.tvBkNum));
    }

    @Test
    public void rankingListShowsMyRankAndTheLeaders() throws Exception {
        // PhbActivity is opened directly with mr_id; its texts wrap the numbers in the 第…名 and
        // 参与人数： wording.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhbActivity.class).putExtra("mr_id", "5");
        PhbActivity ranking = Robolectric.buildActivity(PhbActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("第4名", text(ranking, R.id.tv_my_rank));
        assertEquals("参与人数：20", text(ranking, R.id.tv_join_count));
        // The leaders are looked up inside the pager, because the list sits in its pages.
        assertNotNull(withText(ranking.findViewById(R.id.viewPager), "Wen"));
    }

    @Test
    public void othersCheckInIsCommentedFromThePopup() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DayTiDetailActivity.class).putExtra("mr_id", "5");
        DayTiDetailActivity detail = Robolectric.buildActivity(DayTiDetailActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        ViewPager pager = detail.findViewById(R.id.view_pager);
        DayTiContentFragment content = (DayTiContentFragment) pager.getAdapter().instantiateItem(pager, 1);
        // Commenting on someone else's check-in opens a popup input that the fragment holds; half
        // a second lets the popup show.
        click(row(withText(content.getView(), "An agreement the law enforces.")).findViewById(R.id.ll_comment));
        ServedApp.run(Duration.ofMillis(500));
        assertTrue(content.getPopupInput().isShowing());
        ((android.widget.TextView) content.getPopupInput().findViewById(R.id.ed_input)).setText("Agreed.");
        // Submitting sends the comment with user_id 7 and, on success, closes the popup.
        content.getPopupInput().findViewById(R.id.cdSubmit).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("7", userIdSent("mr_topic_add_comment.html"));
        assertFalse(content.getPopupInput().isShowing());
    }

    @Test
    public void othersCheckInIsLikedAndTheLikeTakenBack() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DayTiDetailActivity.class).putExtra("mr_id", "5");
        DayTiDetailActivity detail = Robolectric.buildActivity(DayTiDetailActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        ViewPager pager = detail.findViewById(R.id.view_pager);
        View page = ((DayTiContentFragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        // The praise count starts at 3, one like takes it to 4, and a second click on the same row
        // takes it back to 3, so the click toggles.
        View others = row(withText(page, "An agreement the law enforces."));
        assertEquals("3", ((android.widget.TextView) others.findViewById(R.id.tv_praise)).getText().toString());
        others.findViewById(R.id.ll_praise).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        // The row is looked up again after each reply, so that each check reads whichever view
        // shows that check-in after the reply.
        others = row(withText(page, "An agreement the law enforces."));
        assertEquals("4", ((android.widget.TextView) others.findViewById(R.id.tv_praise)).getText().toString());
        assertEquals("7", userIdSent("mr_topic_zan.html"));
        others.findViewById(R.id.ll_praise).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        others = row(withText(page, "An agreement the law enforces."));
        assertEquals("3", ((android.widget.TextView) others.findViewById(R.id.tv_praise)).getText().toString());
    }

    @Test
    public void questionWithoutItsTaskStillOpens() throws Exception {
        // The notask responses replace the default set before the screen is built, and only for
        // this test, since @Before sets course/daily again.
        ServedApp.serve("course/daily/notask");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DayTiDetailActivity.class).putExtra("mr_id", "5");
        DayTiDetailActivity detail = Robolectric.buildActivity(DayTiDetailActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        ViewPager pager = detail.findViewById(R.id.view_pager);
        // Here page 0 is read, not page 1, and it still offers 我要打卡.
        View page = ((DayTiContentFragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        assertEquals("我要打卡", ((android.widget.TextView) page.findViewById(R.id.tv_go_daka)).getText().toString());
    }

    @Test
    public void interviewTopicWithoutCheckInsShowsNone() throws Exception {
        ServedApp.serve("course/interview/nolog");
        // The interview screen takes a course_id, not an mr_id; with no check-ins served, the
        // count reads 0人.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PunchClockActivity.class).putExtra("course_id", "31");
        PunchClockActivity punch = Robolectric.buildActivity(PunchClockActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        assertEquals("已打卡：0人", text(punch, R.id.tvPerson));
        assertEquals("我要打卡", text(punch, R.id.tvToPunch));
    }

    /** The user_id that the last request of the path sent, as the stand-in noted its form. */
    private static String userIdSent(String path) {
        // lastQuery yields only a query string, so it is put behind a base URL for HttpUrl to
        // parse; for user_id=7&x=1 this returns 7, and a missing parameter gives null.
        return HttpUrl.get("http://api/?" + ServedApp.server.lastQuery(path)).queryParameter("user_id");
    }

    @Test
    public void interviewTopicIsAnsweredWithACheckIn() throws Exception {
        ServedApp.serve("course/interview");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PunchClockActivity.class).putExtra("course_id", "31");
        PunchClockActivity punch = Robolectric.buildActivity(PunchClockActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        assertEquals("Introduce yourself", text(punch, R.id.tv_titles));
        assertEquals("已打卡：5人", text(punch, R.id.tvPerson));
        assertEquals("我要打卡", text(punch, R.id.tvToPunch));
        click(punch.findViewById(R.id.tvToPunch));
        Intent toIntent = shadowOf(punch).getNextStartedActivity();
        // The answer screen receives the same course_id, 31, that opened the topic.
        assertEquals("31", toIntent.getStringExtra("course_id"));
        ToPunchClockActivity answer = Robolectric.buildActivity(ToPunchClockActivity.class, toIntent).setup().get();
        // An answer with no content is refused with a toast before anything is sent.
        click(answer.findViewById(R.id.tvToPunch));
        assertEquals("请添加打卡内容", ShadowToast.getTextOfLatestToast());
        // FastClickUtil drops a click within half a second of the last one, and the bound click
        // takes no other until the main looper has run.
        Thread.sleep(600);
        ServedApp.run(Duration.ofMillis(100));
        ((EditText) answer.findViewById(R.id.ed)).setText("Law orders how people live together.");
        answer.findViewById(R.id.tvToPunch).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The success toast comes first, and the screen is only finishing after two more seconds,
        // so it closes after a delay.
        ServedApp.run(Duration.ofSeconds(2));
        assertTrue(answer.isFinishing());
    }
}
