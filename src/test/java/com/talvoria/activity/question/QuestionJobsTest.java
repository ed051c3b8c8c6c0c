/*
 * Drives the question bank's screens end to end under Robolectric. Each test names a reply set
 * with serve, starts a screen with start, and lets the main looper run so replies are handled. It
 * then acts through clicks and follows the intent the screen launched, read with next, into the
 * following screen. The helpers at the bottom carry that pattern: start builds and sets up an
 * activity, await polls a condition, pageLoaded reports a question page as drawn, and mockIntent
 * builds the mock exam row the mock screens read. Order matters throughout: a dialog, toast or
 * started intent exists only after the looper has run past the reply that causes it.
 */
package com.talvoria.activity.question;

import static com.talvoria.ServedApp.click;
import static com.talvoria.ServedApp.next;
import static com.talvoria.ServedApp.sent;
import static com.talvoria.ServedApp.serve;
import static com.talvoria.ServedApp.shown;
import static com.talvoria.ServedApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talvoria.R;
import com.talvoria.ServedApp;
import com.talvoria.ShadowGifViewUtils;
import com.talvoria.activity.login.LoginActivity;
import com.talvoria.activity.mockexam.activity.MockExamActivity;
import com.talvoria.activity.mockexam.activity.MockLookPagerActivity;
import com.talvoria.activity.mockexam.activity.MockMyAnswerActivity;
import com.talvoria.activity.mockexam.activity.MockRankActivity;
import com.talvoria.activity.mockexam.activity.MockUploadAnswerActivity;
import com.talvoria.activity.mockexam.dialiog.MockEnrollSuccessDialog;
import com.talvoria.activity.question.retrench.CarefullyChosenQuestionActivity;
import com.talvoria.activity.question.retrench.CorrectionReportActivity;
import com.talvoria.activity.question.retrench.fragment.CarefullyChosenQuestionFragment;
import com.talvoria.activity.question.sequentialexercise.SequentialExerciseActivity;
import com.talvoria.activity.question.sequentialexercise.SequentialExerciseJumpActivity;
import com.talvoria.activity.question.sequentialexercise.SequentialExerciseReportActivity;
import com.talvoria.activity.question.sequentialexercise.SequentialFragment;
import com.talvoria.activity.subjective.SubjecNewtActivity;
import com.talvoria.activity.subjective.SubjectActivity;
import com.talvoria.activity.subjective.SubjectAnswerActivity;
import com.talvoria.activity.subjective.SubjectTitleSecondListActivity;
import com.talvoria.dialog.TwoButtonDialog;
import com.talvoria.fragment.CuotibenFragment;
import com.talvoria.fragment.LianXiFragment;
import com.talvoria.fragment.MoKaoiFragment;
import com.talvoria.fragment.WenTiListFragment;
import com.talvoria.fragment.ZhenTiKaoshiFragment;
import com.talvoria.fragment.ZhenTiKaoshiJieXiFragment;
import com.talvoria.fragment.ZuoLianxiFragment;
import com.talvoria.fragment.ZuoTiJiluKaoshiFragment;
import com.talvoria.fragment.ZuoTiJiluLianxiFragment;
import com.talvoria.adapter.PictureAddUpLoadAdapter;
import com.talvoria.utils.uploadutils.db.entity.TaskEntity;
import com.talvoria.mode.MockListBean;
import com.talvoria.widget.loadview.LoadDataLayout;

import es.dmoral.prefs.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.time.Duration;

/**
 * The question bank's jobs as a logged-in user meets them, each screen started with the intent
 * that the screen before it builds, against the API server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class, shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class QuestionJobsTest {

    @Before
    public void logIn() {
        // Both prefs are written before every test and before any activity is built, so each
        // screen sees them from its first request onward.
        Prefs.with(RuntimeEnvironment.getApplication()).write("userId", "7");
        Prefs.with(RuntimeEnvironment.getApplication()).write("token", "t7");
    }

    @Test
    public void chapterPracticeAnswersAndSubmits() throws Exception {
        // The reply set is chosen before the screen is built, because the list requests its data
        // as soon as setup runs.
        serve("question/practice");
        LianxiFenleiListActivity list = start(LianxiFenleiListActivity.class, new Intent());
        ExpandableListView groups = list.findViewById(R.id.lv);
        // The adapter fills only after the reply is handled, so the count is polled instead of
        // read once.
        await(() -> groups.getAdapter().getCount() > 0);
        // a chapter with sections shows its header, to be opened
        assertEquals(View.VISIBLE, groups.getAdapter().getView(1, null, groups).getVisibility());
        // Tapping the first group leads straight to the jump screen; the intent must carry that
        // chapter's exercise log id.
        groups.performItemClick(groups.getAdapter().getView(0, null, groups), 0, 0);
        Intent toJump = next(list, LianXiJumpActivity.class);
        assertEquals("31", toJump.getStringExtra("exercise_log_id"));

        LianXiJumpActivity jump = start(LianXiJumpActivity.class, toJump);
        // The jump screen's unanswered count arrives after its own request, so the click waits
        // until it reads 2.
        await(() -> text(jump, R.id.tv_weizuo).equals("2"));
        click(jump.findViewById(R.id.tvLianxi));
        Intent toPractice = next(jump, ZuoLianXiActivity.class);

        ZuoLianXiActivity practice = start(ZuoLianXiActivity.class, toPractice);
        // shown returns the fragment on display, so the first question's page is read from that
        // fragment's view.
        ZuoLianxiFragment question = shown(practice, ZuoLianxiFragment.class);
        View page = question.getView();
        assertEquals("一加一等于几？", text(page, R.id.wb).trim());
        RecyclerView options = page.findViewById(R.id.lv_daan);
        // The option at adapter position 1 is the second one; the same position is what later
        // tests treat as answer B.
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Answering is followed by a timed or posted step, so the looper runs a second before the
        // analysis block is checked.
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_daan).getVisibility());
        assertEquals("B", text(page, R.id.right_answer));

        // llMenu opens the answer card as a dialog, which is then taken as the latest shown
        // dialog.
        click(practice.findViewById(R.id.llMenu));
        ServedApp.run(Duration.ofSeconds(1));
        Dialog card = ShadowDialog.getLatestDialog();
        RecyclerView numbers = card.findViewById(R.id.recyclerView);
        // The card has one number per question, two here, matching the jump screen's count.
        assertEquals(2, numbers.getAdapter().getItemCount());
        click(card.findViewById(R.id.cdSubmit));
        ServedApp.run(Duration.ofSeconds(1));
        Intent toReport = next(practice, LastTiActivity.class);
        assertEquals("31", toReport.getStringExtra("exercise_log_id"));
        // Submitting both opens the report and finishes the practice screen, so going back does
        // not return to a handed-in practice.
        assertTrue(practice.isFinishing());

        LastTiActivity report = start(LastTiActivity.class, toReport);
        assertEquals("50%", text(report, R.id.tv_zhengquelv));
    }

    @Test
    public void practiceGroupsOpenAfterAFailedRefetch() throws Exception {
        serve("question/practice");
        // The controller is kept, not just the activity, so the test can drive the screen through
        // pause and resume later.
        ActivityController<LianxiFenleiListActivity> screen = Robolectric.buildActivity(LianxiFenleiListActivity.class, new Intent()).setup();
        LianxiFenleiListActivity list = screen.get();
        ExpandableListView groups = list.findViewById(R.id.lv);
        await(() -> groups.getAdapter().getCount() > 0);
        // back on the screen, the list's refetch fails: the rows shown still open
        serve("question/practicefail");
        screen.pause().resume();
        ServedApp.run(Duration.ofSeconds(1));
        // The tap must still work against the earlier rows even though the latest reply failed.
        groups.performItemClick(groups.getAdapter().getView(0, null, groups), 0, 0);
        assertEquals("31", next(list, LianXiJumpActivity.class).getStringExtra("exercise_log_id"));
    }

    @Test
    public void pastPaperAnswersJumpsBySheetAndSubmits() throws Exception {
        serve("question/zhenti");
        ZhentiListActivity papers = start(ZhentiListActivity.class, new Intent());
        ExpandableListView list = papers.findViewById(R.id.lv_zhenti);
        // This list sets an expandable adapter rather than filling a plain one, so the wait is for
        // the adapter to exist.
        await(() -> list.getExpandableListAdapter() != null);
        // The child view is built and clicked directly, which runs the click handler the adapter
        // attached to that row.
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).performClick();
        Intent toExam = next(papers, ZhenTiKaoshiActivity.class);
        assertEquals("30", toExam.getStringExtra("sj_id"));

        ZhenTiKaoshiActivity exam = start(ZhenTiKaoshiActivity.class, toExam);
        // The counter reads current over total: question 1 of the paper's 2.
        assertEquals("1/2", text(exam, R.id.tv_ti_hao));
        // pageLoaded must run before the options are touched, since the page counts as ready only
        // once its web view reports the load finished.
        View page = pageLoaded(shown(exam, ZhenTiKaoshiFragment.class));
        RecyclerView options = page.findViewById(R.id.lv_daan);
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        ServedApp.run(Duration.ofSeconds(1));
        // After one answer, tv_next_ti moves the counter from 1/2 to 2/2.
        exam.findViewById(R.id.tv_next_ti).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("2/2", text(exam, R.id.tv_ti_hao));

        exam.findViewById(R.id.iv_datika).performClick();
        Intent toSheet = next(exam, MyDaTiKaActivity.class);
        assertEquals("61", toSheet.getStringExtra("exercise_log_id"));
        // Writing the intent to a parcel throws if any extra cannot be marshalled, so the answer
        // sheet's intent is checked to survive a trip across processes.
        Parcel parcel = Parcel.obtain();
        toSheet.writeToParcel(parcel, 0);
        // The parcel is returned to the pool once written; its content is not read back.
        parcel.recycle();
        MyDaTiKaActivity sheet = start(MyDaTiKaActivity.class, toSheet);
        GridView grid = sheet.findViewById(R.id.gridView);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The sheet answers a grid tap with result code 1000 and finishes with an intent carrying
        // the picked question.
        assertEquals(1000, shadowOf(sheet).getResultCode());
        // Robolectric does not pass results between separately built activities, so the sheet's
        // result is handed to the exam by hand, which runs its onActivityResult.
        shadowOf(exam).receiveResult(toSheet, 1000, shadowOf(sheet).getResultIntent());
        ServedApp.run(Duration.ofSeconds(1));
        // Picking the first grid cell sends the exam back from 2/2 to 1/2.
        assertEquals("1/2", text(exam, R.id.tv_ti_hao));

        exam.findViewById(R.id.tv_jiaojuan).performClick();
        // Handing in asks for confirmation; only tv_sure on that dialog sends the paper.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        Intent toReport = next(exam, ZhenTiBaoGaoActivity.class);
        assertEquals("61", toReport.getStringExtra("exam_log_id"));
        assertTrue(exam.isFinishing());
    }

    @Test
    public void pastPaperThatFailsToLoadIgnoresNextAndTheAnswerCard() throws Exception {
        serve("question/zhentifail");
        ZhenTiKaoshiActivity exam = start(ZhenTiKaoshiActivity.class, new Intent().putExtra("sj_id", "30"));
        // a reply of status 0 with a message logs the user out
        next(exam, LoginActivity.class);
        // Both taps come after a failed load, so the screen has no questions to move to and no
        // sheet to open.
        click(exam.findViewById(R.id.tv_next_ti));
        click(exam.findViewById(R.id.iv_datika));
        // Null here shows neither tap queued another screen.
        assertNull(shadowOf(exam).getNextStartedActivity());
    }

    @Test
    public void pastPaperReportOpensAnalysis() throws Exception {
        serve("question/zhenti");
        ZhenTiBaoGaoActivity report = start(ZhenTiBaoGaoActivity.class, new Intent().putExtra("exam_log_id", "61"));
        // Score and wrong count come from the report reply for exam log 61.
        assertEquals("87", text(report, R.id.tv_defen));
        assertEquals("1", text(report, R.id.tv_wrong_ts));
        // the past paper's reply gives no total: the report shows none
        assertEquals("", text(report, R.id.tv_total_tis));
        report.findViewById(R.id.tv_cuoti_jiexi).performClick();
        Intent toAnalysis = next(report, ZhenTiKaoshiJieXiActivity.class);
        // The wrong-answer analysis button passes type wrong, which the analysis screen receives.
        assertEquals("wrong", toAnalysis.getStringExtra("type"));

        ZhenTiKaoshiJieXiActivity analysis = start(ZhenTiKaoshiJieXiActivity.class, toAnalysis);
        View page = pageLoaded(shown(analysis, ZhenTiKaoshiJieXiFragment.class));
        // The first question in the analysis is shown as answered correctly.
        assertEquals("回答正确", text(page, R.id.isanswer_right));
        analysis.findViewById(R.id.tv_next_ti).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("2/2", text(analysis, R.id.tv_ti_hao));
        // The second page's fragment is a new one, so it must report its page loaded again before
        // its fields are read.
        page = pageLoaded(shown(analysis, ZhenTiKaoshiJieXiFragment.class));
        assertEquals("回答错误", text(page, R.id.isanswer_right));
        assertEquals("B", text(page, R.id.right_answer));
    }

    @Test
    public void sequentialExerciseAnswersAndSubmits() throws Exception {
        serve("question/practice");
        SequentialExerciseJumpActivity jump = start(SequentialExerciseJumpActivity.class, new Intent());
        // As on the chapter practice, the jump screen's count is polled before its button is used.
        await(() -> text(jump, R.id.tv_weizuo).equals("2"));
        click(jump.findViewById(R.id.tvLianxi));
        Intent toExercise = next(jump, SequentialExerciseActivity.class);
        // The total is passed as an int extra, so a string under that key would read as the
        // default 0.
        assertEquals(2, toExercise.getIntExtra("mTotleCount", 0));

        SequentialExerciseActivity exercise = start(SequentialExerciseActivity.class, toExercise);
        View page = shown(exercise, SequentialFragment.class).getView();
        assertEquals("一加一等于几？", text(page, R.id.wb).trim());
        RecyclerView options = page.findViewById(R.id.lv_daan);
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("B", text(page, R.id.right_answer));

        click(exercise.findViewById(R.id.llMenu));
        ServedApp.run(Duration.ofSeconds(1));
        // This exercise's menu dialog hands in through tv_sure, unlike the chapter practice's
        // cdSubmit.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        ServedApp.run(Duration.ofSeconds(1));
        Intent toReport = next(exercise, SequentialExerciseReportActivity.class);
        assertEquals("31", toReport.getStringExtra("exercise_log_id"));

        SequentialExerciseReportActivity report = start(SequentialExerciseReportActivity.class, toReport);
        // The report shows right answers over total questions, one of two here.
        assertEquals("1/2", text(report, R.id.tvRight));
    }

    @Test
    public void wrongQuestionBookPractisesAChapter() throws Exception {
        serve("question/wrongbook");
        CuoTibenActivity book = start(CuoTibenActivity.class, new Intent());
        // The heading's total is built from the wrong-question reply.
        assertEquals("错题总数：5", text(book, R.id.tv_count));
        RecyclerView chapters = book.findViewById(R.id.rv_cuotiben);
        // Position 1 is the second chapter row; the first row is not the one tapped here.
        chapters.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent toPractice = next(book, CtbLianxiActivity.class);
        // The rate extra carries progress as done over total for that chapter, 1/3 here.
        assertEquals("1/3", toPractice.getStringExtra("rate"));

        CtbLianxiActivity practice = start(CtbLianxiActivity.class, toPractice);
        View page = shown(practice, CuotibenFragment.class).getView();
        assertEquals("二加二等于几？", text(page, R.id.wb).trim());
        RecyclerView options = page.findViewById(R.id.lv_daan);
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_daan).getVisibility());
        // Tapping position 1 records B as the user's answer while the right answer is A, so both
        // lines show in the analysis block.
        assertEquals("A", text(page, R.id.right_answer));
        assertEquals("B", text(page, R.id.my_answer));
    }

    @Test
    public void collectedQuestionsOpenByCategory() throws Exception {
        serve("question/collect");
        CollectQuestionHomeActivity home = start(CollectQuestionHomeActivity.class, new Intent());
        RecyclerView categories = home.findViewById(R.id.rv);
        // Each category row shows its question count followed by the unit character.
        assertEquals("1题", text(categories.findViewHolderForAdapterPosition(0).itemView, R.id.tv_count));
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toList = next(home, CollectQuestionActivity.class);
        // The category id is passed as an int extra, so the list screen must read it with the same
        // type.
        assertEquals(7, toList.getIntExtra("cate_id", 0));

        CollectQuestionActivity list = start(CollectQuestionActivity.class, toList);
        RecyclerView questions = list.findViewById(R.id.rv_xingce);
        View row = questions.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("二加二等于几？", text(row, R.id.tv_content));
        row.performClick();
        // Tapping a collected question opens its analysis by question id.
        assertEquals("802", next(list, CuotiBenJieXiDetailActivity.class).getStringExtra("timu_id"));
    }

    @Test
    public void practiceRecordsOpenReportOrContinue() throws Exception {
        serve("question/records");
        ZuoTiJiluActivity records = start(ZuoTiJiluActivity.class, new Intent());
        // The header counter is filled from the records reply before any tab is used.
        assertEquals("1", text(records, R.id.tv_num1));
        // The records live in the practice tab's fragment, so its list is found through that
        // fragment's view.
        RecyclerView rows = shown(records, LianXiFragment.class).getView().findViewById(R.id.rv_question);
        View done = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("言语理解", text(done, R.id.tv_title));
        // A finished record opens its report by exercise log id.
        done.performClick();
        assertEquals("41", next(records, LianxiBaoGaoActivity.class).getStringExtra("exercise_log_id"));
        // The second record is not finished, so it opens the list to continue, keyed by log id
        // rather than exercise log id.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("42", next(records, ZuoTiJiLuListActivity.class).getStringExtra("log_id"));
    }

    @Test
    public void mockExamEnrollsFromTheList() throws Exception {
        serve("question/mock");
        // type is an int extra that selects which mock exam list the screen loads.
        MockExamActivity exams = start(MockExamActivity.class, new Intent().putExtra("type", 2));
        RecyclerView rows = exams.findViewById(R.id.recyclerView);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // The first row is not yet enrolled, so its button offers enrolment.
        assertEquals("立即报名", text(row, R.id.tvToAnswer));
        // an ended mock exam with its analysis course still offers its paper
        rows.measure(0, 0);
        // Measuring and laying out the list binds rows below the first, so the second row's holder
        // exists and isShown reflects real visibility.
        rows.layout(0, 0, 1000, 2000);
        assertTrue(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvlookPager).isShown());
        // Enrolling sends a request and then reloads the list, so the looper runs before the
        // dialogs are looked at.
        click(row.findViewById(R.id.tvToAnswer));
        ServedApp.run(Duration.ofSeconds(1));
        // The list reloads behind the enrollment dialog, so the loading dialog shows after it.
        Dialog enrolled = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof MockEnrollSuccessDialog).findFirst().orElse(null);
        // The enrolment dialog is found by type among all shown dialogs, since the latest one is
        // the loading dialog.
        assertNotNull(enrolled);
        assertEquals("12-20 09:00", text(enrolled.getWindow().getDecorView(), R.id.tv_start_time));
    }

    @Test
    public void subjectiveQuestionOpensAnAnswerAndKeepsTheReferenceForVip() throws Exception {
        serve("question/subjective");
        SubjecNewtActivity question = start(SubjecNewtActivity.class,
                new Intent().putExtra("id", 401).putExtra("title", "主观题库"));
        // The question text is followed by its score in brackets, three spaces apart.
        assertEquals("阅读材料，谈谈看法。   (20分)", text(question, R.id.tvContext));
        assertEquals("去答题", text(question, R.id.tvToAnswer));
        // tvAnswer opens the reference answer only when allowed; otherwise a TwoButtonDialog
        // appears and no screen starts.
        click(question.findViewById(R.id.tvAnswer));
        assertTrue(ShadowDialog.getLatestDialog() instanceof TwoButtonDialog);
        assertNull(shadowOf(question).getNextStartedActivity());
        click(question.findViewById(R.id.tvToAnswer));
        // tvToAnswer always opens the answer screen, keyed by the question id as an int extra.
        assertEquals(401, next(question, SubjectAnswerActivity.class).getIntExtra("id", 0));

        // From the bank's list: the tapped row's question, then its answer screen.
        SubjectTitleSecondListActivity list = start(SubjectTitleSecondListActivity.class, new Intent().putExtra("id", 40));
        // The first row of the second-level list opens the question with id 401.
        click(((RecyclerView) list.findViewById(R.id.lv)).findViewHolderForAdapterPosition(0).itemView);
        Intent toQuestion = next(list, SubjectActivity.class);
        assertEquals(401, toQuestion.getIntExtra("id", 0));
        SubjectActivity detail = start(SubjectActivity.class, toQuestion);
        // The detail screen reached from the list offers the same answer button as the newer
        // question screen.
        click(detail.findViewById(R.id.tvToAnswer));
        assertEquals(401, next(detail, SubjectAnswerActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void practiceContinuesOnlyOnceItsCardLoadsAndRestartsAfterClearing() throws Exception {
        serve("question/cardfail");
        // index is passed as a string extra here, unlike the int index the mock exam screen reads.
        LianXiJumpActivity jump = start(LianXiJumpActivity.class,
                new Intent().putExtra("exercise_id", "5").putExtra("exercise_log_id", "31").putExtra("index", "1"));
        // The card's request failed, so continuing is refused and the user is told to refresh.
        click(jump.findViewById(R.id.tvLianxi));
        assertEquals("请刷新数据", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(jump).getNextStartedActivity());

        serve("question/practice");
        // Restarting asks for confirmation, and the restart request uses the practice reply set
        // switched in just before.
        click(jump.findViewById(R.id.tvLianxiReset));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        ServedApp.run(Duration.ofSeconds(1));
        // After a restart the practice resumes under the same exercise log id.
        assertEquals("31", next(jump, ZuoLianXiActivity.class).getStringExtra("exercise_log_id"));
    }

    @Test
    public void mockExamListShowsTheServersReasonWhenItFails() throws Exception {
        serve("question/mockfail");
        MockExamActivity exams = start(MockExamActivity.class, new Intent().putExtra("type", 2));
        LoadDataLayout state = exams.findViewById(R.id.ldl);
        // A failing list reply puts the load layout into its error state rather than leaving an
        // empty list.
        assertEquals(LoadDataLayout.ERROR, state.getStatus());
        // The error text shown is the message the reply carried.
        assertEquals("模考列表暂不可用", state.getErrorText().getText().toString());
    }

    @Test
    public void emptyCollectionShowsItsEmptyPage() throws Exception {
        serve("question/collectempty");
        CollectQuestionActivity list = start(CollectQuestionActivity.class, new Intent().putExtra("cate_id", 7));
        // An empty reply sets the empty state and leaves the adapter with no rows.
        assertEquals(LoadDataLayout.EMPTY, ((LoadDataLayout) list.findViewById(R.id.ldl)).getStatus());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_xingce)).getAdapter().getItemCount());
    }

    @Test
    public void mockExamRankingShowsMedalsAndPlaces() throws Exception {
        serve("question/mockscreens");
        // mockIntent(1, 1) gives an enrolled and answered mock exam, which the ranking screen
        // reads from its data extra.
        MockRankActivity rank = start(MockRankActivity.class, mockIntent(1, 1));
        assertEquals("十二月模考排行榜", text(rank, R.id.tvMockName));
        RecyclerView rows = rank.findViewById(R.id.recyclerView);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("92", text(first, R.id.tvScore));
        // The first place row shows a medal image instead of only a number.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ivRank).getVisibility());
        // The second row is ranked 4, so ranks come from the reply and are not the row's position
        // plus one.
        assertEquals("4", text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.tvNum));
    }

    @Test
    public void mockExamPaperOpensTheUploadWhichHandsInTheAnswers() throws Exception {
        MockLookPagerActivity paper = start(MockLookPagerActivity.class,
                mockIntent(1, 0).putExtra("url", "http://127.0.0.1/paper.pdf").putExtra("title", "查看试卷"));
        assertEquals("查看试卷", text(paper, R.id.tv_title));
        TextView upload = paper.findViewById(R.id.myAnswer);
        // The upload button shows because the row is enrolled but not yet answered.
        assertEquals(View.VISIBLE, upload.getVisibility());
        assertEquals("上传答题卡", upload.getText().toString());
        click(upload);
        MockUploadAnswerActivity answers = start(MockUploadAnswerActivity.class, next(paper, MockUploadAnswerActivity.class));
        click(answers.findViewById(R.id.cdSubmit));
        // Submitting with no photos is refused with a toast, before any request or dialog.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        // A photo whose upload to the object store has finished, as the upload task leaves it.
        TaskEntity photo = new TaskEntity();
        // The local path and the finished upload address are both set, as a photo whose upload
        // completed would have them.
        photo.setUrl("/sdcard/answer1.jpg");
        photo.setUploadUrl("http://127.0.0.1/answer1.jpg");
        RecyclerView photos = answers.findViewById(R.id.recyclerView);
        ((PictureAddUpLoadAdapter) photos.getAdapter()).replaceData(Collections.singletonList(photo));
        serve("question/mockscreens");
        click(answers.findViewById(R.id.cdSubmit));
        // Handing in asks for confirmation first; tv_sure sends the answers.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        ServedApp.run(Duration.ofSeconds(1));
        Intent toAnswer = next(answers, MockMyAnswerActivity.class);
        // isShowDialog is 1 so the answer screen opens with its notice after a fresh hand-in.
        assertEquals(1, toAnswer.getIntExtra("isShowDialog", 0));
        assertTrue(answers.isFinishing());
    }

    @Test
    public void mockExamUploadDeletingFromAFullGridTellsOfTheAddCell() throws Exception {
        MockUploadAnswerActivity answers = start(MockUploadAnswerActivity.class, mockIntent(1, 0));
        List<TaskEntity> photos = new ArrayList<>();
        // Nine photos fill the grid, the count at which no add cell is expected.
        for (int i = 0; i < 9; i++) {
            TaskEntity photo = new TaskEntity();
            photo.setUrl("/sdcard/answer" + i + ".jpg");
            photos.add(photo);
        }
        RecyclerView grid = answers.findViewById(R.id.recyclerView);
        PictureAddUpLoadAdapter pictures = (PictureAddUpLoadAdapter) grid.getAdapter();
        pictures.replaceData(photos);
        // Adapter updates from replaceData are posted, so the looper runs before the count is
        // captured.
        ServedApp.run(Duration.ofMillis(200));
        // told is obtained before the delete and read after it.
        int[] told = ServedApp.itemsTold(pictures);

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        // Deleting the first photo leaves eight in the adapter's list.
        assertEquals(8, pictures.list.size());
        // The count the grid was told must equal the adapter's count, whatever that count is with
        // the add cell back.
        assertEquals("the grid is told of as many cells as there are", pictures.getItemCount(), told[0]);
    }

    @Test
    public void mockExamMyAnswerShowsTheMarking() throws Exception {
        serve("question/mockscreens");
        MockMyAnswerActivity answer = start(MockMyAnswerActivity.class, mockIntent(1, 1));
        // Score and marking comment come from the answer reply for the mock exam in the row.
        assertEquals("78", text(answer, R.id.tvScore));
        assertEquals("论点清楚", text(answer, R.id.tvPiyue));
        RecyclerView photos = answer.findViewById(R.id.recyclerView);
        // One uploaded answer photo is listed.
        assertEquals(1, photos.getAdapter().getItemCount());
        RecyclerView questions = answer.findViewById(R.id.rv_question);
        View row = questions.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("问题1:概括要点", text(row, R.id.tv_question));
        // Each question row shows its score followed by the unit character.
        assertEquals("15分", text(row, R.id.tv_score));
    }

    @Test
    public void shenlunPaperListsItsQuestions() throws Exception {
        serve("question/shenlun");
        ShenLunListActivity paper = start(ShenLunListActivity.class, new Intent().putExtra("sj_id", "70"));
        ViewPager pages = paper.findViewById(R.id.vp);
        // The question list is on the second page of the pager, so that page is selected first.
        pages.setCurrentItem(1);
        // The looper runs so the selected page's fragment is created and shown.
        ServedApp.run(Duration.ofMillis(300));
        RecyclerView questions = shown(paper, WenTiListFragment.class).getView().findViewById(R.id.rv_wenti);
        // Each question title carries its score in brackets, three spaces after the text.
        assertEquals("概括材料要点   (20分)", text(questions.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));
    }

    @Test
    public void civilServiceBankOpensEachEntry() throws Exception {
        // No reply set is named, since the entry grid is built without waiting on a request.
        GongKaoTikuActivity bank = start(GongKaoTikuActivity.class, new Intent());
        GridView grid = bank.findViewById(R.id.gridView);
        // Grid position 1 opens the past paper list.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        next(bank, ZhentiListActivity.class);
        // Grid position 4 opens the wrong question book.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        next(bank, CuoTibenActivity.class);
    }

    @Test
    public void timedMockExamAnswersAndHandsIn() throws Exception {
        serve("question/practice");
        MoKaoActivity exam = start(MoKaoActivity.class,
                new Intent().putExtra("cat_id", "5").putExtra("totle", "2").putExtra("index", 1));
        // With index 1 and totle 2 the counter reads 1/2.
        assertEquals("1/2", text(exam, R.id.tv_ti_hao));
        View page = shown(exam, MoKaoiFragment.class).getView();
        assertEquals("一加一等于几？", text(page, R.id.wb).trim());
        RecyclerView options = page.findViewById(R.id.lv_daan);
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        ServedApp.run(Duration.ofSeconds(1));
        // The answer list stores the tapped option as a letter; position 1 is B.
        assertEquals("B", exam.mAnswerList.get(0).get("my_answer"));

        click(exam.findViewById(R.id.llMenu));
        ServedApp.run(Duration.ofSeconds(1));
        // The timed exam's card hands in through cdSubmit.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cdSubmit));
        ServedApp.run(Duration.ofSeconds(1));
        // Handing in opens the mock exam report and finishes the exam screen.
        assertEquals("31", next(exam, MoKaoLastTiActivity.class).getStringExtra("exercise_log_id"));
        assertTrue(exam.isFinishing());
    }

    @Test
    public void carefullyChosenQuestionsAnswerAndHandIn() throws Exception {
        serve("question/practice");
        // The question position and count are int extras named offset and total_count, and mode
        // selects how the screen runs.
        CarefullyChosenQuestionActivity exam = start(CarefullyChosenQuestionActivity.class,
                new Intent().putExtra("exercise_id", "").putExtra("offset", 1).putExtra("total_count", 2).putExtra("mode", 2));
        View page = shown(exam, CarefullyChosenQuestionFragment.class).getView();
        assertEquals("一加一等于几？", text(page, R.id.wb).trim());
        RecyclerView options = page.findViewById(R.id.lv_daan);
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        ServedApp.run(Duration.ofSeconds(1));

        click(exam.findViewById(R.id.llMenu));
        ServedApp.run(Duration.ofSeconds(1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cdSubmit));
        ServedApp.run(Duration.ofSeconds(1));
        // Handing in opens the correction report with the new exercise log id.
        assertEquals("31", next(exam, CorrectionReportActivity.class).getStringExtra("exercise_log_id"));
        assertTrue(exam.isFinishing());
    }

    @Test
    public void fullAnalysisShowsAQuestionLeftUnanswered() throws Exception {
        serve("question/unanswered");
        MoKaoActivity analysis = start(MoKaoActivity.class,
                new Intent().putExtra("cat_id", "5").putExtra("totle", "1").putExtra("is_analysis", 2));
        View page = shown(analysis, MoKaoiFragment.class).getView();
        assertEquals("B", text(page, R.id.right_answer));
        // A question left unanswered shows no answer of the user's own.
        assertEquals("", text(page, R.id.my_answer));
    }

    @Test
    public void aReviewedPaperMultipleChoiceKeepsItsSavedOptionsWhenOneIsAdded() throws Exception {
        serve("question/reviewmulti");
        ZuotiJiluShiJuanActivity review = start(ZuotiJiluShiJuanActivity.class,
                new Intent().putExtra("log_id", "42").putExtra("type", "2"));
        // This review page uses a ListView, so options are clicked through the list's item click,
        // not a RecyclerView holder.
        ListView options = pageLoaded(shown(review, ZuoTiJiluKaoshiFragment.class)).findViewById(R.id.lv_daan);
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        ServedApp.run(Duration.ofSeconds(1));
        // Position 1 adds B to the options already saved for this question, and the submitted
        // answer joins all of them in letter order.
        assertEquals("A,B,C", sent("zhenti_submit.html", "my_answer"));
    }

    @Test
    public void aPracticeRecordMultipleChoiceKeepsItsSavedOptionsWhenOneIsAdded() throws Exception {
        serve("question/reviewmulti");
        ZuoTiJiLuListActivity record = start(ZuoTiJiLuListActivity.class,
                new Intent().putExtra("log_id", "42").putExtra("type", "1"));
        // The practice record fragment has the same ListView layout as the paper review.
        ListView options = pageLoaded(shown(record, ZuoTiJiluLianxiFragment.class)).findViewById(R.id.lv_daan);
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        ServedApp.run(Duration.ofSeconds(1));
        // The practice record submits to its own endpoint, with the same joined answer.
        assertEquals("A,B,C", sent("exercise_submit.html", "my_answer"));
    }

    /** A mock exam row as MockExamActivity hands it on: under way for another hour, not yet submitted unless answered. */
    static Intent mockIntent(int enrolled, int answered) {
        // The row carries the fields the mock screens read: id, name, enrolled flag, answered flag
        // and countdown end.
        MockListBean.DataBean.DataBean1 mock = new MockListBean.DataBean.DataBean1();
        mock.id = 9;
        mock.name = "十二月模考";
        mock.is_bm = enrolled;
        mock.is_zd = answered;
        mock.is_ai = 1;
        // 3,600,000 milliseconds is one hour, so the mock exam is still under way when the test
        // runs.
        mock.mock_djs = System.currentTimeMillis() + 3_600_000;
        return new Intent().putExtra("data", mock);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        // setup takes the activity through create, start, resume and visible, so views are in
        // place before the looper runs.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // One second of looper time lets the screen's first replies be handled before the test
        // reads anything.
        ServedApp.run(Duration.ofSeconds(1));
        return activity;
    }

    /** Runs the main looper until the condition holds, as replies arrive from the stand-in. */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 100 milliseconds, ten seconds of looper time, are allowed before
        // giving up.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ServedApp.run(Duration.ofMillis(100));
        }
        // The final check turns a condition that never held into a test failure.
        assertTrue(condition.getAsBoolean());
    }

    /** The question's web view reports its page loaded, as a device's does once it has drawn it. */
    static View pageLoaded(Fragment fragment) throws InterruptedException {
        WebView web = fragment.getView().findViewById(R.id.wb);
        // Robolectric's WebView draws nothing, so the fragment's own client is told the page
        // finished as a device would tell it.
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        // Work posted by the page-finished handler runs before the fragment's view is returned.
        ServedApp.run(Duration.ofMillis(200));
        return fragment.getView();
    }
}
