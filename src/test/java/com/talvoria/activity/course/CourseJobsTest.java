/*
 * Drives the app's course screens end to end under Robolectric, logged in as user 7, after
 * ServedApp.serve names the data each test needs. Each test builds one screen with
 * Robolectric.buildActivity and lets ServedApp.run advance time so requests and their callbacks
 * finish. It then reads or clicks views and follows the Intent the screen started into the next
 * screen, which it builds from that same Intent. RecyclerViews are measured and laid out by hand
 * before their rows are searched, because rows exist only after a layout pass. openDetail is the
 * shared way into a course's detail screen.
 */
package com.talvoria.activity.course;

import static com.talvoria.ServedApp.bindable;
import static com.talvoria.ServedApp.click;
import static com.talvoria.ServedApp.clickable;
import static com.talvoria.ServedApp.row;
import static com.talvoria.ServedApp.text;
import static com.talvoria.ServedApp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.talvoria.R;
import com.talvoria.ServedApp;
import com.talvoria.ShadowGifViewUtils;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.activity.course.explain.CourseExplainListActivity;
import com.talvoria.activity.course.explain.CourseExplainSecondListActivity;
import com.talvoria.activity.course.history.CourseHistoryActivity;
import com.talvoria.activity.course.history.PlayHistoryVideoActivity;
import com.talvoria.activity.question.MyMoKaoActivity;
import com.talvoria.activity.question.retrench.RetrenchJumpActivity;
import com.talvoria.service.ALiveService;
import com.talvoria.utils.FileUtils;
import com.talvoria.utils.coursehistory.CourseHistoryDBController;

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
import java.nio.file.Files;
import java.time.Duration;

/** The course jobs as a logged-in user meets them: list, detail, lessons, ordering. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class, shadows = ShadowGifViewUtils.class)
public class CourseJobsTest {

    /**
     * Runs before every test, so each one starts logged in as user 7 with the course/lessons data;
     * a test that calls ServedApp.serve again does so after this. The id 7 reappears in the
     * downloaded file name and in the history row below.
     */
    @Before
    public void logIn() {
        ServedApp.logIn("7", "t7");
        ServedApp.serve("course/lessons");
        // Every media source the shadow player is given reports a 1000 ms duration and a 0 ms
        // preparation delay, so preparing never waits on simulated time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The three services go through bindable before any screen is built, so the setting holds
        // in every test.
        bindable(ALiveService.class);
        bindable(FileDownloadService.SharedMainProcessService.class);
        bindable(FileDownloadService.SeparateProcessService.class);
    }

    @Test
    public void listOpensDetailWhoseTrialLessonPlaysAndPaidLessonIsRefused() throws Exception {
        // The list screen reads a category bean with id 3 and type lb from its courseBean extra;
        // the detail screens get a different bean type under the same key, see openDetail.
        CourseHomeListResponse.DataBean cate = new CourseHomeListResponse.DataBean();
        cate.id = 3;
        cate.name = "Civil law";
        cate.type = "lb";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class).putExtra("courseBean", cate);
        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class, open).setup().get();
        // Two seconds of run time let the list's request answer and the adapter fill before the
        // rows are read.
        ServedApp.run(Duration.ofSeconds(2));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // Measuring and laying the list out in a 1000 by 2000 box makes it create its row views;
        // without this, getChildAt(0) would find no row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("Contract Law Basics", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The click only records the Intent under Robolectric; getNextStartedActivity takes it off
        // the queue, and the detail screen is then built from it by hand.
        row.performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), detailIntent.getComponent().getClassName());

        CourseDetailsActivity detail = Robolectric.buildActivity(CourseDetailsActivity.class, detailIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // The detail title names the same course as the list row, which shows the Intent carried
        // the course through.
        assertEquals("Contract Law Basics", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        // This label marks the course as not yet bought; the payment test expects the same label
        // after its unpaid order.
        assertEquals("立即购买", ((TextView) detail.findViewById(R.id.tv_go_buy)).getText().toString());

        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The second page of the ViewPager holds the lesson list, and the half second lets that
        // page load its rows.
        ServedApp.run(Duration.ofMillis(500));
        // row climbs from the view showing the lesson title to its whole row, where the play
        // button sits.
        View paid = row(withText(detail, "Paid lesson"));
        // Playing the paid lesson only raises a toast, and the player stays hidden.
        paid.findViewById(R.id.ivToLook).performClick();
        assertEquals("请先购买再观看", ShadowToast.getTextOfLatestToast());
        Jzvd player = detail.findViewById(R.id.jz_video);
        assertEquals(View.GONE, player.getVisibility());
        // The trial lesson does play: after half a second the player is shown and is in its
        // preparing state.
        row(withText(detail, "Trial lesson")).findViewById(R.id.ivToLook).performClick();
        ServedApp.run(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        // The picture's surface comes, the engine prepares with it, and keeps it.
        SurfaceTexture surface = new SurfaceTexture(0);
        // The surface goes to the texture view's own listener, as the system would deliver it once
        // the view is on screen; until then the engine has no surface to prepare with.
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 640, 360);
        ServedApp.run(Duration.ofMillis(500));
        // assertSame checks that this very object, not merely an equal one, is the one held in
        // JZMediaInterface.SAVED_SURFACE.
        assertSame(surface, JZMediaInterface.SAVED_SURFACE);
    }

    @Test
    public void buyingACourseRunsToThePaymentAndLeavesItUnbought() throws Exception {
        // openDetail opens course 31, whose title Contract Law Basics the confirm screen repeats
        // below.
        CourseDetailsActivity detail = openDetail(CourseDetailsActivity.class);
        detail.findViewById(R.id.tv_go_buy).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        // The buy click opens the order confirmation screen.
        Intent confirmIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CourseConfireActivity.class.getName(), confirmIntent.getComponent().getClassName());

        CourseConfireActivity confirm = Robolectric.buildActivity(CourseConfireActivity.class, confirmIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("Contract Law Basics", text(confirm, R.id.tv_name));
        // No coupon applies to this course, so the coupon line shows its empty-state text.
        assertEquals("暂无优惠券可用", text(confirm, R.id.tv_yhj));
        click(confirm.findViewById(R.id.tv_go_pay));
        ServedApp.run(Duration.ofSeconds(1));
        Intent payIntent = shadowOf(confirm).getNextStartedActivity();
        assertEquals(SureOrderActivity.class.getName(), payIntent.getComponent().getClassName());
        // The placed order has id 501, and that id is handed to the payment screen as order_id;
        // the confirm screen finishes itself after the handover.
        assertEquals("501", payIntent.getStringExtra("order_id"));
        assertTrue(confirm.isFinishing());

        SureOrderActivity pay = Robolectric.buildActivity(SureOrderActivity.class, payIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        // The payment screen loads order 501 and shows its order number.
        assertEquals("T20240501", text(pay, R.id.tv_orderNum));
        // WeChat is chosen as the payment method before pay is pressed.
        pay.findViewById(R.id.rbWx).performClick();
        pay.findViewById(R.id.tv_go_pay).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        // The payment request goes to WeChat, which isn't on this device: the order waits unpaid.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq")));
        // No screen follows, and the payment screen stays open waiting for a result that never
        // arrives.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        // Reloading the detail asks the server again, and the course still shows as unbought.
        detail.refresh("refresh");
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("立即购买", text(detail, R.id.tv_go_buy));
    }

    @Test
    public void homeworkRefreshThatTheServerRefusesStopsTheSpinner() throws Exception {
        // The homework data is named before openDetail, so the detail screen's requests already
        // use it.
        ServedApp.serve("course/homework");
        CourseDetailsActivity detail = openDetail(CourseDetailsActivity.class);
        // The tab is picked by its label, the homework one.
        ServedApp.tap(detail.findViewById(R.id.slidingTabLayout), "作业");
        SmartRefreshLayout refresh = detail.findViewById(R.id.refresh_layout);
        // autoRefresh starts the spinner as a pull gesture would; after two seconds the refused
        // request must have stopped it, or isRefreshing stays true.
        refresh.autoRefresh();
        ServedApp.run(Duration.ofSeconds(2));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void boughtCoursesFileIsDownloaded() throws Exception {
        // The file list names the file on this machine's stand-in, whose port a run chooses.
        File data = Files.createTempDirectory("explain").toFile();
        // Copying each entry of the explain folder also creates the empty files subfolder, because
        // Files.copy of a directory copies none of its contents. The next copy writes into that
        // subfolder and would fail for a missing parent without it.
        for (File f : new File("src/test/resources/api/course/explain").listFiles()) {
            Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
        Files.copy(new File("src/test/resources/api/course/explain/files/notes.pdf.json").toPath(), new File(data, "files/notes.pdf.json").toPath());
        // The file list is written here rather than copied, because its file_url must carry
        // ServedApp.server.baseUrl() of this run. The only row is file 61 of course 31, a pdf
        // named Lecture notes.
        Files.writeString(new File(data, "course_file_list.html.json").toPath(), "{\"status\":1,\"msg\":\"ok\",\"data\":{\"list\":[{\"id\":61,\"course_id\":31,"
                + "\"name\":\"Lecture notes\",\"file_type\":\"pdf\",\"add_time\":\"2024-05-01\",\"file_url\":\"" + ServedApp.server.baseUrl() + "files/notes.pdf\"}]}}");
        // From here on the server answers from the temporary folder.
        ServedApp.server.serve(data);
        CourseDetailsActivity detail = openDetail(CourseDetailsActivity.class);
        detail.findViewById(R.id.rl_course_explain).performClick();
        Intent listIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CourseExplainListActivity.class.getName(), listIntent.getComponent().getClassName());
        CourseExplainListActivity folders = Robolectric.buildActivity(CourseExplainListActivity.class, listIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        click(row(withText(folders, "Lecture notes")));
        Intent filesIntent = shadowOf(folders).getNextStartedActivity();
        CourseExplainSecondListActivity files = Robolectric.buildActivity(CourseExplainSecondListActivity.class, filesIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        // The row is searched inside the files list; its download button queues the file and
        // raises the toast checked next.
        row(withText(files.findViewById(R.id.recyclerView), "Lecture notes")).findViewById(R.id.ivDownload).performClick();
        assertEquals("已添加至下载任务中", ShadowToast.getTextOfLatestToast());
        // The expected name joins user 7, course 31, file 61 and the file name, with pdf from
        // file_type as its extension. It sits under the folder FileUtils.getDataNewFileFileName
        // returns for this screen.
        File saved = new File(FileUtils.getDataNewFileFileName(files), "7-31-61-Lecture notes.pdf");
        // Polls at most 40 times with half a second of run time each, so up to 20 seconds, and
        // stops as soon as the file exists.
        for (int wait = 0; wait < 40 && !saved.isFile(); wait++) {
            ServedApp.run(Duration.ofMillis(500));
        }
        assertTrue(saved.isFile());
    }

    @Test
    public void myCoursesShowTheDaysLessonWhoseAppointmentIsCancelled() throws Exception {
        ServedApp.serve("course/mine");
        MyCourseActivity mine = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // The study-day count of 12 comes from the mine data.
        assertEquals("累计学习12天", text(mine, R.id.tvDay));
        RecyclerView lessons = mine.findViewById(R.id.swipeRecyclerView);
        lessons.measure(0, 0);
        lessons.layout(0, 0, 1000, 2000);
        // The one-to-one lesson row shows that it hasn't started.
        View lesson = row(withText(lessons, "One-to-one contract law"));
        assertEquals("未开始", ((TextView) lesson.findViewById(R.id.tv_shangke)).getText().toString());
        // The cancel button's label holds a line break, so the text matched must include the
        // newline.
        clickable(withText(lesson, "取消\n约课")).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        // Cancelling answers with a success toast once the request returns.
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCoursesListTheBoughtCoursesWhichOpenTheirDetail() throws Exception {
        ServedApp.serve("course/mine");
        MyCourseActivity mine = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        RecyclerView courses = mine.findViewById(R.id.rv_mycourse);
        courses.measure(0, 0);
        courses.layout(0, 0, 1000, 2000);
        // assertNotNull checks that some row shows this bought course.
        assertNotNull(withText(courses, "Contract law basics"));
        // The detail screen is started by the click itself, so no run time is needed before
        // getNextStartedActivity.
        clickable(withText(courses, "Civil law intensive")).performClick();
        assertEquals(CourseDetailsActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void studyHistoryReopensAWatchedLessonInItsPlayer() throws Exception {
        ServedApp.serve("course/history");
        // What the course detail's player stores after a lesson played a while.
        new CourseHistoryDBController().addHistory("7", "31", "41", "6000", "60000", "2", "Trial lesson", "lb",
                String.valueOf(System.currentTimeMillis()), "", "");
        // No run time is given before layout, so the list's rows come from the local database.
        CourseHistoryActivity history = Robolectric.buildActivity(CourseHistoryActivity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.rv);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        click(clickable(withText(rows, "Trial lesson")));
        ServedApp.run(Duration.ofSeconds(1));
        // The player is started through the application, so its Intent is read from the
        // application's shadow, not from the history screen's.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayHistoryVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://learnsite.example/v/trial.mp4", play.getStringExtra("url"));
        // The video URL and section 41 travel to the player as string extras.
        assertEquals("41", play.getStringExtra("section_id"));
    }

    @Test
    public void questionBankOpensItsExamsAndDrills() throws Exception {
        ServedApp.serve("course/questions");
        TiKuActivity bank = Robolectric.buildActivity(TiKuActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("客观题库", text(bank, R.id.tv_title));
        RecyclerView menu = bank.findViewById(R.id.rv_ad);
        RecyclerView drills = bank.findViewById(R.id.rv);
        // Both lists need a layout pass before their rows can be found.
        for (RecyclerView list : new RecyclerView[] {menu, drills}) {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
        }
        // A menu entry opens the mock exam screen and passes its own label as the titleName extra;
        // a drill row does the same for the drill screen below.
        clickable(withText(menu, "Mock exams")).performClick();
        Intent exams = shadowOf(bank).getNextStartedActivity();
        assertEquals(MyMoKaoActivity.class.getName(), exams.getComponent().getClassName());
        assertEquals("Mock exams", exams.getStringExtra("titleName"));
        clickable(withText(drills, "Civil law drills")).performClick();
        Intent drill = shadowOf(bank).getNextStartedActivity();
        assertEquals(RetrenchJumpActivity.class.getName(), drill.getComponent().getClassName());
        assertEquals("Civil law drills", drill.getStringExtra("titleName"));
    }

    @Test
    public void paidOrderShowsItsDetail() throws Exception {
        ServedApp.serve("course/more");
        // Order 501 is the one placed in the payment test.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CourseOrderDetailActivity.class).putExtra("order_id", "501");
        CourseOrderDetailActivity order = Robolectric.buildActivity(CourseOrderDetailActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("Contract Law Basics", text(order, R.id.tv_name));
        assertEquals("T20240501", text(order, R.id.tv_order_num));
        assertEquals("\u00A5199.00", text(order, R.id.tv_money));
        assertEquals("¥179.00", text(order, R.id.tv_realmoney));
        // For this paid order the ll_play row is visible.
        assertEquals(View.VISIBLE, order.findViewById(R.id.ll_play).getVisibility());
    }

    @Test
    public void questionSearchOpensTheFoundQuestion() throws Exception {
        ServedApp.serve("course/more");
        SearchTikuActivity search = Robolectric.buildActivity(SearchTikuActivity.class).setup().get();
        TextView input = search.findViewById(R.id.et_input);
        input.setText("offer");
        // Setting the text alone doesn't search; the keyboard's search action sends the query
        // offer.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        ServedApp.run(Duration.ofSeconds(1));
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Picking the single choice result opens the question screen with a list of ids whose
        // first is 81.
        clickable(withText(rows, "Single choice")).performClick();
        Intent question = shadowOf(search).getNextStartedActivity();
        assertEquals(com.talvoria.collect.CollectTKActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("81", question.getStringArrayListExtra("ids").get(0));
    }

    @Test
    public void bookCategoriesShowTheirBooks() throws Exception {
        ServedApp.serve("course/more");
        com.talvoria.activity.course.bookshop.AllCateActivity cates = Robolectric.buildActivity(com.talvoria.activity.course.bookshop.AllCateActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        ViewPager pages = cates.findViewById(R.id.vp);
        // Two categories give two pages, the second titled History.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("History", pages.getAdapter().getPageTitle(1));
        // A further second lets the pages load their books before the book title is looked for
        // anywhere in the pager.
        ServedApp.run(Duration.ofSeconds(1));
        assertNotNull(withText(pages, "Civil Code Notes"));
    }

    @Test
    public void handedInExerciseOpensItsReport() throws Exception {
        ServedApp.serve("course/exercise");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CourseXiTiLianXiActivity.class).putExtra("section_id", "41");
        CourseXiTiLianXiActivity exercise = Robolectric.buildActivity(CourseXiTiLianXiActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        // Section 41's exercise has two questions, as the counter 1/2 shows.
        assertEquals("1/2", text(exercise, R.id.tv_ti_hao));
        // The next button moves the counter at once, without any request or run time.
        exercise.findViewById(R.id.tv_next_ti).performClick();
        assertEquals("2/2", text(exercise, R.id.tv_ti_hao));
        // Handing in asks for confirmation in a dialog; its sure button sends the answers, after
        // which the exercise finishes and opens the report.
        exercise.findViewById(R.id.tv_jiaojuan).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        assertTrue(exercise.isFinishing());
        Intent reportIntent = shadowOf(exercise).getNextStartedActivity();
        assertEquals(CourseLianxiBaoGaoActivity.class.getName(), reportIntent.getComponent().getClassName());

        CourseLianxiBaoGaoActivity report = Robolectric.buildActivity(CourseLianxiBaoGaoActivity.class, reportIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("Section 1 drill", text(report, R.id.tv_title1));
        // The report shows the section title and the score 50.0 from the served result.
        assertEquals("50.0", text(report, R.id.tv_defen));
        report.findViewById(R.id.tv_cuoti_jiexi).performClick();
        Intent wrong = shadowOf(report).getNextStartedActivity();
        assertEquals(CourseLianXiListJieXiActivity.class.getName(), wrong.getComponent().getClassName());
        // The wrong-answers button opens the explanation list with is_wrong set to 1.
        assertEquals("1", wrong.getStringExtra("is_wrong"));
    }

    @Test
    public void oneToOneLessonIsBookedForTheChosenTime() throws Exception {
        ServedApp.serve("course/more");
        // The booking screen reads this course bean under the order extra; id 31 and order 501 tie
        // it to the course and order above.
        com.talvoria.mode.CourseDetailResponse.DataBean.CourseBean course = new com.talvoria.mode.CourseDetailResponse.DataBean.CourseBean();
        course.id = 31;
        course.order_id = 501;
        course.title = "One-to-one contract law";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.talvoria.activity.mine.YuYueTimeActivity.class).putExtra("order", course);
        com.talvoria.activity.mine.YuYueTimeActivity time = Robolectric.buildActivity(com.talvoria.activity.mine.YuYueTimeActivity.class, open).setup().get();
        ((TextView) time.findViewById(R.id.tv_start_time)).setText("2024-05-02 10:00");
        ((TextView) time.findViewById(R.id.tv_end_time)).setText("2024-05-02 11:00");
        // The times are written straight into their text views, without the pickers, before
        // booking; the sure button of the confirm dialog then sends the booking.
        time.findViewById(R.id.tv_go_yueke).performClick();
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        ServedApp.run(Duration.ofSeconds(1));
        Intent booked = shadowOf(time).getNextStartedActivity();
        assertEquals(CourseYDYAppointmentActivity.class.getName(), booked.getComponent().getClassName());
        // Once the request returns, the time screen finishes and opens the result screen.
        assertTrue(time.isFinishing());
        CourseYDYAppointmentActivity done = Robolectric.buildActivity(CourseYDYAppointmentActivity.class, booked).setup().get();
        assertEquals("预约成功", text(done, R.id.tv_title));
    }

    @Test
    public void liveClassHomeworkIsSubmittedAsText() throws Exception {
        ServedApp.serve("course/more");
        // The extras give section 41, courseType zb, zy_id 93 and zy_done 0; with zy_done 0 the
        // screen offers the submit button, as the asserts below show.
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("section_id", "41");
        extras.putString("courseType", "zb");
        extras.putInt("zy_done", 0);
        extras.putString("zy_id", "93");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.talvoria.activity.course.daylianxi.ZhiboCourseExerciseActivity.class).putExtras(extras);
        com.talvoria.activity.course.daylianxi.ZhiboCourseExerciseActivity homework = Robolectric.buildActivity(com.talvoria.activity.course.daylianxi.ZhiboCourseExerciseActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("Live class 3: contracts", text(homework, R.id.tv_name));
        assertEquals("提交作业", text(homework, R.id.tvSubmitWork));
        // The recyclerView holds an entry showing Wang from the served data.
        assertNotNull(withText(homework.findViewById(R.id.recyclerView), "Wang"));
        homework.findViewById(R.id.tvSubmitWork).performClick();
        Intent submitIntent = shadowOf(homework).getNextStartedActivity();
        com.talvoria.activity.course.daylianxi.ZhiboCourseSubmitActivity submit = Robolectric.buildActivity(com.talvoria.activity.course.daylianxi.ZhiboCourseSubmitActivity.class, submitIntent).setup().get();
        // The text option is chosen before typing; the typed text is a 30-character sentence
        // repeated 5 times, 150 characters in all.
        submit.findViewById(R.id.rbAddText).performClick();
        ((TextView) submit.findViewById(R.id.ed)).setText("An offer binds once accepted. ".repeat(5));
        click(submit.findViewById(R.id.tvSubmit));
        ServedApp.run(Duration.ofSeconds(1));
        // Submitting finishes the submit screen, and the homework screen, still the same instance,
        // has reloaded by the time the next checks run.
        assertTrue(submit.isFinishing());
        // The homework screen reloads and shows the user's own submission in place of the submit bar.
        assertEquals(View.VISIBLE, homework.findViewById(R.id.rl_myExecrice).getVisibility());
        assertEquals(View.GONE, homework.findViewById(R.id.rl_submit).getVisibility());
    }

    @Test
    public void correctedHomeworkShowsItsScoreAndIsEvaluated() throws Exception {
        ServedApp.serve("course/more");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.talvoria.activity.course.daylianxi.TaskCorrectionDetailActivity.class).putExtra("zy_log_id", "95");
        com.talvoria.activity.course.daylianxi.TaskCorrectionDetailActivity correction = Robolectric.buildActivity(com.talvoria.activity.course.daylianxi.TaskCorrectionDetailActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("Essay on offers", text(correction, R.id.tv_title));
        // Rank 3/20 and score 85 come from the served correction.
        assertEquals("3/20", text(correction, R.id.tv_rank));
        assertEquals("85", text(correction, R.id.tv_score));
        assertEquals("批改评价", text(correction, R.id.tv_bottom));
        // The bottom card opens the appraisal screen with zy_yue_id 301 and the question title
        // from the correction.
        correction.findViewById(R.id.card_bottom).performClick();
        Intent appraise = shadowOf(correction).getNextStartedActivity();
        assertEquals(com.talvoria.activity.course.daylianxi.CorrectAppraiseActivity.class.getName(), appraise.getComponent().getClassName());
        assertEquals("301", appraise.getStringExtra("zy_yue_id"));
        assertEquals("Task 1-Q1", appraise.getStringExtra("question_title"));
    }

    @Test
    public void correctionWithoutScoreOrBranchesStillShows() throws Exception {
        // The unscored data lacks a score and branches; the screen still fills the rank, and the
        // material line falls back to its placeholder text.
        ServedApp.serve("course/more/unscored");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.talvoria.activity.course.daylianxi.TaskCorrectionDetailActivity.class).putExtra("zy_log_id", "95");
        com.talvoria.activity.course.daylianxi.TaskCorrectionDetailActivity correction = Robolectric.buildActivity(com.talvoria.activity.course.daylianxi.TaskCorrectionDetailActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("3/20", text(correction, R.id.tv_rank));
        assertEquals("无", text(correction, R.id.tv_question_material));
    }

    @Test
    public void courseIntroShowsHowManyCommented() throws Exception {
        // openDetail is generic, so it opens CourseDetailActivity here just as it opens
        // CourseDetailsActivity above.
        CourseDetailActivity detail = openDetail(CourseDetailActivity.class);
        // The count reads zero because the served course has no comments.
        assertEquals("0人已评论", text(detail, R.id.tv_comment_count));
    }

    /**
     * Builds the given screen for course 31 of type lb, passed as a CoursesBean under the
     * courseBean key, and gives it one second of run time so its first requests answer before the
     * caller reads it. Both detail screen classes accept this extra.
     */
    private static <T extends Activity> T openDetail(Class<T> screen) throws InterruptedException {
        CourseHomeListResponse.DataBean.CoursesBean course = new CourseHomeListResponse.DataBean.CoursesBean();
        course.id = 31;
        course.type = "lb";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("courseBean", course);
        T detail = Robolectric.buildActivity(screen, intent).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        return detail;
    }
}
