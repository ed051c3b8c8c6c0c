/*
 * Drives the study tab's screens in Robolectric, plus the health tab, collections and AI bean
 * screens, with a logged-in user. Each test calls serve with a named reply set, opens an activity
 * through ServedApp.open, then taps views or visible text. It calls run so queued work settles and
 * checks the texts, toasts, dialogs and started intents that follow. serve has to come before
 * whatever sends the request it should answer, so several tests switch reply sets between steps.
 * nextStarted hands back started intents one by one, and the tests open those intents themselves
 * to follow the app from screen to screen.
 */
package com.talvoria.study;

import static com.talvoria.ServedApp.nextStarted;
import static com.talvoria.ServedApp.open;
import static com.talvoria.ServedApp.run;
import static com.talvoria.ServedApp.serve;
import static com.talvoria.ServedApp.shown;
import static com.talvoria.ServedApp.tap;
import static com.talvoria.ServedApp.text;
import static com.talvoria.ServedApp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talvoria.MainActivity;
import com.talvoria.R;
import com.talvoria.ServedApp;
import com.talvoria.ShadowGifViewUtils;
import com.talvoria.activity.news.JsInterface;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.activity.subjective.SubjecNewtActivity;
import com.talvoria.collect.CollectActivity;
import com.talvoria.collect.CollectTKListActivity;
import com.talvoria.health.view.activity.HealthDakaSubmitActivity;
import com.talvoria.health.view.fragment.HealthFragment;
import com.talvoria.study.activity.AICorrectDetailActivity;
import com.talvoria.study.activity.AIPeaMainActivity;
import com.talvoria.study.activity.AIPeaRecordActivity;
import com.talvoria.study.activity.AICorrectingActivity;
import com.talvoria.study.activity.AnswerRecordTypeActivity;
import com.talvoria.study.activity.JinjuDkActivity;
import com.talvoria.study.activity.NewAllActivity;
import com.talvoria.study.activity.NewsListActivity;
import com.talvoria.study.activity.NewsSelectAreaActivity;
import com.talvoria.study.activity.NewsTabActivity;
import com.talvoria.study.activity.ReadyExamAreaActivity;
import com.talvoria.study.activity.TakePhotoSolveActivity;
import com.talvoria.study.activity.TakePhotoSolveRecordActivity;
import com.talvoria.study.activity.TrainRankActivity;
import com.talvoria.study.activity.TrainingReportActivity;
import com.talvoria.study.activity.ZhuGuanTiActivity;
import com.talvoria.study.adapter.AIStudyZhuGuanTiAdapter;
import com.talvoria.study.fragment.StudyMainFragment;
import com.talvoria.study.fragment.TrainRankFragment;
import com.talvoria.study.mode.StudyHomeBean;
import com.talvoria.widget.MyXEditText;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The study tab's jobs against the API server's stand-in, as a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class, shadows = ShadowGifViewUtils.class)
public class StudyJobsTest {

    /**
     * Runs before every test, so each screen opens as user "7" with "t7", passed as they stand.
     */
    @Before
    public void logIn() {
        ServedApp.logIn("7", "t7");
    }

    /**
     * Follows the study tab from its tool cards to each screen they start, ending with an answer
     * record that reopens its question.
     */
    @Test
    public void studyTabShowsItsToolsAndOpensThem() throws Exception {
        serve("study/home");
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tab_infomation).performClick();
        // The tab click only queues the fragment change and its request, so run has to settle them
        // before StudyMainFragment's view is read.
        run();
        View tab = shown(main, StudyMainFragment.class).getView();
        // Both titles come from the study/home reply, so they only match once that request has
        // answered.
        assertEquals("考试资讯", text(tab, R.id.tvTitle1));
        assertEquals("遴选范文", text(tab, R.id.tvTitle5));

        // Each nextStarted call takes the next intent the app started, so the calls line up one
        // for one with the taps that start screens.
        tab.findViewById(R.id.cd1).performClick();
        assertEquals(NewAllActivity.class.getName(), nextStarted().getComponent().getClassName());
        tab.findViewById(R.id.cd3).performClick();
        Intent news = nextStarted();
        assertEquals(NewsTabActivity.class.getName(), news.getComponent().getClassName());
        // NewsTabActivity needs its category bean under "params"; the news tests build that extra
        // by hand further down.
        assertNotNull(news.getSerializableExtra("params"));

        tap(tab, "金句打卡");
        Intent quotes = nextStarted();
        // The started intent is opened as a real activity here, so the quote screen's list loads
        // from the same study/home replies.
        View list = open(JinjuDkActivity.class, quotes).getWindow().getDecorView();
        assertNotNull(withText(list, "2024年国考真题"));

        // The first two taps only expand the subject list; only the third, on a group, starts a
        // screen, and id "301" comes from the served reply.
        tap(tab, "主观题");
        tap(tab, "案例分析");
        tap(tab, "第一组");
        Intent question = nextStarted();
        assertEquals(ZhuGuanTiActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("301", question.getStringExtra("id"));

        // The answers given so far reopen their questions.
        tap(tab, "作答记录");
        View records = open(AnswerRecordTypeActivity.class, nextStarted()).getWindow().getDecorView();
        tap(records, "第一组");
        Intent again = nextStarted();
        assertEquals(ZhuGuanTiActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("301", again.getStringExtra("id"));
        // from_record is what sets the reopened question apart from the one started from the tab,
        // which shares the same id.
        assertTrue(again.getBooleanExtra("from_record", false));
    }

    /**
     * Walks a typed subjective answer through the length check, submission and the AI correction
     * dialog, which a zero bean balance blocks.
     */
    @Test
    public void aSubjectiveAnswerIsSubmittedAndAICorrectionStaysBehindTheBeans() throws Exception {
        // The question's reply gives its bean prices as fractions, as the server sends them.
        serve("study/question");
        ZhuGuanTiActivity page = open(ZhuGuanTiActivity.class, new Intent()
                .putExtra("id", "301").putExtra("parentTitle", "案例分析").putExtra("childTitle", "第一组"));
        View root = page.getWindow().getDecorView();
        assertEquals("第一组", text(root, R.id.tvType));
        // The question page reads its header from the intent's childTitle and from the question
        // reply.
        assertEquals("/1", text(root, R.id.tvTotle));
        assertEquals("提交", text(root, R.id.tvSubmit));

        root.findViewById(R.id.rbAddText).performClick();
        MyXEditText answer = root.findViewById(R.id.ed);
        // "太短" is 2 characters, under the 100-character minimum the toast names, so the submit is
        // stopped before any request.
        answer.setText("太短");
        root.findViewById(R.id.tvSubmit).performClick();
        run();
        assertEquals("输入内容不足100字", ShadowToast.getTextOfLatestToast());

        // Four characters repeated 30 times make 120, which clears the 100-character minimum.
        answer.setText("我的作答".repeat(30));
        // The reply set is switched before the tap, so the submit request is answered from
        // study/answered.
        serve("study/answered");
        // Keeps this tap a full second after the first tap on the same submit button.
        Thread.sleep(1000);
        root.findViewById(R.id.tvSubmit).performClick();
        run();
        // After a successful submit the same page shows the answer, offers AI correction, and the
        // submit button is relabelled for teacher correction.
        assertEquals("我的作答", text(root, R.id.tvAnswer));
        assertEquals("AI批改", text(root, R.id.tv_ai_correct));
        assertEquals("名师批改", text(root, R.id.tvSubmit));
        Dialog consume = ShadowDialog.getLatestDialog();
        assertTrue(consume.isShowing());
        // The dialog shows a balance of 0 beans against a cost of 2, both read from the served
        // replies.
        assertEquals("剩余AI豆：0  购买", text(consume.getWindow().getDecorView(), R.id.tv_ai_pea_desc));
        assertEquals("2个AI豆", text(consume.getWindow().getDecorView(), R.id.tv_consume_desc));

        Thread.sleep(1000);
        consume.findViewById(R.id.tv_confirm_ai_correct).performClick();
        run();
        // With 0 beans against a cost of 2, confirming only gives the toast, and the assertNull
        // that follows shows that no purchase or correction screen was started.
        assertEquals("AI豆不足，请先购买", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    /**
     * Checks both AI correction states: a failed one shows its reason and lets the user answer
     * again, and a pending one moves on to its result when a refresh finds it done.
     */
    @Test
    public void aiCorrectionWaitsThenShowsItsResultOrWhyItFailed() throws Exception {
        serve("study/correct-failed");
        AICorrectingActivity failed = open(AICorrectingActivity.class, new Intent().putExtra("id", "900"));
        View page = failed.getWindow().getDecorView();
        assertEquals("AI批改失败", text(page, R.id.tvStatusTitle));
        assertEquals("作答与题目无关", text(page, R.id.tvStatusDesc));
        assertEquals("批改次数已退回您账户。", text(page, R.id.tvStatusSubDesc));
        // On failure the notify line is hidden, and the refund note takes its place under the
        // reason.
        assertEquals(View.GONE, page.findViewById(R.id.tvNotify).getVisibility());
        page.findViewById(R.id.tvAnswerAgain).performClick();
        // Answering again simply closes the status page, so the user lands back on the screen that
        // opened it.
        assertTrue(failed.isFinishing());

        serve("study/correcting");
        AICorrectingActivity waiting = open(AICorrectingActivity.class, new Intent().putExtra("id", "901"));
        View root = waiting.getWindow().getDecorView();
        assertEquals("AI批改中", text(root, R.id.tvStatusTitle));
        assertEquals("预计5分钟", text(root, R.id.tvStatusDesc));
        assertEquals("我的作答", text(root, R.id.tvAnswer));

        // The pull-to-refresh re-asks for the status, now answered from study/corrected, which is
        // what moves the page on.
        serve("study/corrected");
        ((SmartRefreshLayout) root.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        run();
        Intent result = nextStarted();
        assertEquals(AICorrectDetailActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("901", result.getStringExtra("id"));
        // The status page starts the result page with the same id and finishes itself, so back
        // does not return to the waiting state.
        assertTrue(waiting.isFinishing());

        root = open(AICorrectDetailActivity.class, result).getWindow().getDecorView();
        // The detail page shows the score earned, 31.5, next to the full marks, 40, and the share
        // of users it beats.
        assertEquals("31.5", text(root, R.id.tv_answer_score));
        assertEquals("40", text(root, R.id.tv_score));
        assertEquals("82%", text(root, R.id.tv_transcend));
        assertEquals("观点明确，论证不足。", text(root, R.id.tv_ai_comment));
        // A dimension's name and its percentage share one text view on two lines, and the unused
        // left dimension label stays INVISIBLE, so it still takes up its space.
        assertEquals("立意\n80%", text(root, R.id.tv_dimension_top));
        assertEquals(View.INVISIBLE, root.findViewById(R.id.tv_dimension_top_left).getVisibility());
        assertEquals("我的作答", text(root, R.id.tv_answer_content));
    }

    /**
     * Takes a question from photo picking through text input, parsing and the parsed result to the
     * correction dialog, which a zero balance stops.
     */
    @Test
    public void aPhotographedQuestionIsParsedThenTheAnswerWaitsForTheBeans() throws Exception {
        serve("study/solve");
        TakePhotoSolveActivity solve = open(TakePhotoSolveActivity.class, null);
        View root = solve.getWindow().getDecorView();
        assertEquals("确认上传", text(root, R.id.action_button));

        // A photo picked in the picture selector goes up to the object store, which can't be had.
        root.findViewById(R.id.input_upload_photo).performClick();
        // Two dialogs are chained here: the first picks the phone source, the second the photo
        // option, and only then does the picture selector start.
        ShadowDialog.getLatestDialog().findViewById(R.id.to_phone_card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTakePhoto).performClick();
        run();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), nextStarted().getComponent().getClassName());
        // No real selector runs, so a 3-byte file is written to the cache and handed to the
        // selector's result callback as the user's pick.
        File photo = new File(solve.getCacheDir(), "question.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        picked.setRealPath(photo.getPath());
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(picked)));
        run();
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.input_photo_list)).getAdapter().getItemCount());
        // Even with one photo listed, confirming gives the empty-input toast, since the photo
        // never reaches the server.
        root.findViewById(R.id.action_button).performClick();
        assertEquals("请上传或输入题目内容", ShadowToast.getTextOfLatestToast());

        // Typed text is the input that goes through, so the question is switched to the text tab
        // before confirming.
        root.findViewById(R.id.input_tab_text).performClick();
        ((EditText) root.findViewById(R.id.input_edit_text)).setText("请分析材料中的问题");
        root.findViewById(R.id.action_button).performClick();
        run();
        assertEquals("请分析材料中的问题", text(root, R.id.source_text));
        // The page shows the submitted text and a parsing state until a later reply says the parse
        // is done.
        assertEquals("题目解析中", text(root, R.id.parsing_description));

        serve("study/solved");
        ((SmartRefreshLayout) root.findViewById(R.id.refresh_layout)).autoRefresh();
        run();
        assertEquals("材料一\n概括主要问题", text(root, R.id.tvAnswerSubjectQuestion));
        assertEquals("开始批改", text(root, R.id.action_button));
        // The same text tab and button are reused for the answer once the question is parsed.
        root.findViewById(R.id.input_tab_text).performClick();
        ((EditText) root.findViewById(R.id.input_edit_text)).setText("我的作答");
        root.findViewById(R.id.action_button).performClick();
        run();
        Dialog consume = ShadowDialog.getLatestDialog();
        assertEquals("本次需要消耗2个AI豆", text(consume.getWindow().getDecorView(), R.id.tvConsumeTitle));
        assertEquals("剩余AI豆：0", text(consume.getWindow().getDecorView(), R.id.tvConsumeRemain));
        consume.findViewById(R.id.tvConsumeAction).performClick();
        run();
        // With 0 beans the consume action starts nothing and the solve page stays open, so the
        // typed answer is kept.
        assertNull(nextStarted());
        assertFalse(solve.isFinishing());
    }

    /**
     * Opens a type 3 news category, whose tabs come in two replies from one address, then follows
     * an area into its list and an article.
     */
    @Test
    public void studyNewsListsCategoriesThenTheirArticles() throws Exception {
        StudyHomeBean.DataBean.NewsCateBean category = new StudyHomeBean.DataBean.NewsCateBean();
        category.title = "历年考题";
        category.type = 3;
        category.cat_id = "4";
        serve("study/news-tabs");
        // The activity is only created here; start and the later steps wait until the first
        // request has finished under study/news-tabs.
        ActivityController<NewsTabActivity> tabs = Robolectric.buildActivity(NewsTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsTabActivity.class).putExtra("params", category)).create();
        // The tab titles and the first tab's list come from the same address: the titles' reply is
        // in before the tab asks.
        while (OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            Thread.sleep(20);
        }
        serve("study/news-cates");
        // Finishes the lifecycle that create left off, which lets the first tab ask for its list
        // under study/news-cates.
        tabs.start().postCreate(null).resume().visible();
        run();
        View root = tabs.get().getWindow().getDecorView();
        assertEquals("历年考题", text(root, R.id.tv_title));
        assertNotNull(withText(root, "省考"));
        tap(root, "北京");
        Intent list = nextStarted();
        assertEquals(NewsListActivity.class.getName(), list.getComponent().getClassName());
        // Both ids come from the served replies: the area's code and the tab's sub-category.
        assertEquals("110000", list.getStringExtra("area_id"));
        assertEquals("41", list.getStringExtra("tab_sub_cat_id"));

        serve("study/news-list");
        root = open(NewsListActivity.class, list).getWindow().getDecorView();
        tap(root, "2024年国考真题");
        Intent article = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("501", article.getStringExtra("news_id"));
    }

    /**
     * Loads the health tab's web page, lets it ask for a check-in through its JavaScript bridge,
     * then submits the check-in.
     */
    @Test
    public void theHealthTabShowsItsPageWhoseCheckInIsSubmitted() throws Exception {
        serve("study/health");
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tab_circle).performClick();
        run();
        WebView web = shown(main, HealthFragment.class).getView().findViewById(R.id.webView);
        ShadowWebView page = shadowOf(web);
        assertEquals(HealthFragment.HEALTH_URL, page.getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the client's page-finished callback is called by
        // hand; the view is expected to be visible only after it.
        page.getWebViewClient().onPageFinished(web, HealthFragment.HEALTH_URL);
        assertEquals(View.VISIBLE, web.getVisibility());

        // The page asks the app, through its bridge, for a check-in.
        Thread.sleep(500);
        ((JsInterface) page.getJavascriptInterface("androidEvent")).openHealthDakaPage("{\"id\":\"d1\",\"title\":\"早起打卡\"}");
        Intent checkIn = nextStarted();
        assertEquals(HealthDakaSubmitActivity.class.getName(), checkIn.getComponent().getClassName());
        View root = open(HealthDakaSubmitActivity.class, checkIn).getWindow().getDecorView();
        assertEquals("早起打卡", text(root, R.id.tv_title));
        root.findViewById(R.id.cdSubmit).performClick();
        run();
        // An empty check-in is refused with a toast, before any request.
        assertEquals("请输入打卡内容", ShadowToast.getTextOfLatestToast());
        ((MyXEditText) root.findViewById(R.id.ed)).setText("六点起床");
        root.findViewById(R.id.cdSubmit).performClick();
        run();
        Dialog shared = ShadowDialog.getLatestDialog();
        assertEquals("我在「早起」  累计打卡3天", text(shared.getWindow().getDecorView(), R.id.tvTitle));
        // After a successful check-in the app loads a javascript: URL into the WebView, so the
        // health page reloads its own content.
        assertEquals("javascript:refreshCurrentPage()", page.getLastLoadedUrl());
    }

    /**
     * Goes through several collection pages: an article opens, a question category opens its list,
     * a taken-down course offers deletion, and a subjective item opens its screen.
     */
    @Test
    public void collectionsOpenTheirItemsAndDropWhatWasTakenDown() throws Exception {
        serve("study/collect");
        CollectActivity collect = open(CollectActivity.class, null);
        View root = collect.getWindow().getDecorView();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) root.findViewById(R.id.viewPager)).getAdapter();
        // Page 0's view already exists when the activity opens, so its row can be tapped by text
        // right away.
        tap(pages.getItem(0).getView(), "考试大纲解读");
        Intent article = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("11", article.getStringExtra("news_id"));

        ((ViewPager) root.findViewById(R.id.viewPager)).setCurrentItem(4);
        run();
        tap(pages.getItem(4).getView(), "行测");
        Intent questions = nextStarted();
        assertEquals(CollectTKListActivity.class.getName(), questions.getComponent().getClassName());
        assertEquals("21", questions.getStringExtra("cate_id"));
        // study/collect has no question list: its request fails
        assertFalse(open(CollectTKListActivity.class, questions).loadingDialog.isShowing());

        tap(pages.getItem(1).getView(), "考试大纲解读");
        Dialog takenDown = ShadowDialog.getLatestDialog();
        assertNotNull(withText(takenDown.getWindow().getDecorView(), "该课程已下架，请删除"));
        // Deleting from the taken-down dialog toasts success, which the study/collect replies
        // allow.
        tap(takenDown.getWindow().getDecorView(), "删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        ((ViewPager) root.findViewById(R.id.viewPager)).setCurrentItem(5);
        run();
        tap(pages.getItem(5).getView(), "考试大纲解读");
        Intent subjective = nextStarted();
        assertEquals(SubjecNewtActivity.class.getName(), subjective.getComponent().getClassName());
        // This screen takes its id as an int extra, unlike the string ids above, so getIntExtra
        // with a default of 0 is used.
        assertEquals(51, subjective.getIntExtra("id", 0));

        serve("study/collect-refused");
        // The question list is opened again, now under study/collect-refused, so that the
        // pull-to-refresh is refused.
        SmartRefreshLayout refreshed = open(CollectTKListActivity.class, questions).findViewById(R.id.smartRefreshLayout);
        refreshed.autoRefresh();
        run();
        assertFalse("a refused reload stops its spinner", refreshed.isRefreshing());
    }

    /**
     * Picks a bean package and confirms payment, and checks that the balance and the shop stay as
     * they were.
     */
    @Test
    public void aiBeansArePaidForInThePaymentAppAndNoneComeUnpaid() throws Exception {
        serve("study/beans");
        AIPeaMainActivity shop = open(AIPeaMainActivity.class, null);
        View root = shop.getWindow().getDecorView();
        assertEquals("0", text(root, R.id.tv_beans));
        assertNotNull(withText(root, "9.90元"));

        root.findViewById(R.id.tv_confirm).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The pay dialog combines the package's bean count and price from the reply into one line.
        assertEquals("10个AI豆，共9.90元", text(pay.getWindow().getDecorView(), R.id.tv_pay_desc));
        pay.findViewById(R.id.tv_sure).performClick();
        run();
        // The order goes to WeChat Pay, which isn't there to pay it: the balance stays.
        assertEquals("0", text(root, R.id.tv_beans));
        assertFalse(shop.isFinishing());
    }

    /**
     * Opens the bean records from the shop, checks incoming and outgoing rows, then filters by one
     * record type.
     */
    @Test
    public void aiBeanRecordsListWhatCameInAndWentOutByType() throws Exception {
        serve("study/beans");
        // The records button only starts an intent; that intent is then opened to get the records
        // screen.
        open(AIPeaMainActivity.class, null).findViewById(R.id.tv_record).performClick();
        AIPeaRecordActivity records = open(AIPeaRecordActivity.class, nextStarted());
        View root = records.getWindow().getDecorView();
        assertEquals("赠送的AI豆30天后过期", text(root, R.id.tv_top_tip));
        assertNotNull(withText(root, "+10"));
        assertNotNull(withText(root, "-2"));

        root.findViewById(R.id.ll_right_filter).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "充值");
        // Picking a filter in the dialog relabels the filter button and narrows the list to rows
        // of that type, such as the system entry.
        assertEquals("充值", text(root, R.id.tv_right_filter));
        assertNotNull(withText(root, "系统配豆"));
    }

    /**
     * Picks exam areas up to the limit of three, saves them and checks that a new picker instance
     * shows them again.
     */
    @Test
    public void examAreasArePickedSavedAndShownAgain() throws Exception {
        serve("study/area");
        ReadyExamAreaActivity picker = open(ReadyExamAreaActivity.class, null);
        View root = picker.getWindow().getDecorView();
        tap(root, "北京");
        tap(root, "全省");
        tap(root, "海淀");
        tap(root, "天津");
        tap(root, "和平");
        // At most three areas.
        tap(root, "河西");
        // By the time "河西" is tapped, three areas are held, so the tap is refused and the counter
        // stays at 3/3.
        assertEquals("当前选择最多3个地区", ShadowToast.getTextOfLatestToast());
        assertEquals("选择您的备考地区(3/3)", text(root, R.id.tv_plz_choose_area));
        root.findViewById(R.id.tv_confirm).performClick();
        run();
        // Confirming saves the choice and closes the picker.
        assertTrue(picker.isFinishing());

        // A fresh instance reads the saved areas back, and its checked row holds "北京".
        root = open(ReadyExamAreaActivity.class, null).getWindow().getDecorView();
        assertEquals("选择您的备考地区(3/3)", text(root, R.id.tv_plz_choose_area));
        assertNotNull(withText(root.findViewById(R.id.fl_checked_tab), "北京"));
    }

    /**
     * Reads both ranking pages: one ranks by question count and one by average score, with the
     * podium, the rest of the list and the user's own place.
     */
    @Test
    public void theRankingsShowThePodiumTheRestAndMyPlaceByCountAndByScore() throws Exception {
        serve("study/rank");
        List<View> pages = new ArrayList<>();
        // Only TrainRankFragment pages are kept, in the manager's order; the first is taken as the
        // count ranking and the second as the score ranking.
        for (Fragment page : open(TrainRankActivity.class, null).getSupportFragmentManager().getFragments()) {
            if (page instanceof TrainRankFragment) {
                pages.add(page.getView());
            }
        }
        View byCount = pages.get(0);
        assertEquals("甲", text(byCount, R.id.tv_top1_name));
        assertEquals("120", text(byCount, R.id.tv_top1_value));
        assertEquals("做题数", text(byCount, R.id.tv_value_label));
        assertEquals("5", text(byCount, R.id.tv_rank));
        assertEquals("申论", text(byCount, R.id.tv_category));
        assertNotNull(withText(byCount.findViewById(R.id.rv_rank), "丁"));

        View byScore = pages.get(1);
        // The score page shows the same top value as a decimal, "120.0", where the count page
        // shows "120".
        assertEquals("120.0", text(byScore, R.id.tv_top1_value));
        assertEquals("平均分", text(byScore, R.id.tv_value_label));
        assertNotNull(withText(byScore.findViewById(R.id.rv_rank), "80.5"));
    }

    /**
     * Reopens photo-solving records at their stored step, then checks that a failed parse resets
     * the page for a new upload.
     */
    @Test
    public void photoSolvingRecordsReopenTheirStepAndAFailedParseIsUploadedAgain() throws Exception {
        serve("study/solve-records");
        RecyclerView records = open(TakePhotoSolveRecordActivity.class, null).findViewById(R.id.recycler_view);
        tap(records, "AI拆题失败");
        Intent failed = nextStarted();
        // A failed record passes status 3, while a parsed record passes its analysis id and step 2
        // instead.
        assertEquals(3, failed.getIntExtra("initial_status", 0));
        records.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_view).performClick();
        Intent parsed = nextStarted();
        assertEquals("66", parsed.getStringExtra("analysis_id"));
        assertEquals(2, parsed.getIntExtra("target_step", 0));

        View root = open(TakePhotoSolveActivity.class, failed).getWindow().getDecorView();
        assertEquals("题目内容不完整", text(root, R.id.parsing_description));
        assertEquals(View.VISIBLE, root.findViewById(R.id.parsing_description).getVisibility());
        // In the failed state the reason is visible and the bottom action bar is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.bottom_action).getVisibility());

        // A new question whose parse fails is uploaded again from the start.
        root = open(TakePhotoSolveActivity.class, null).getWindow().getDecorView();
        root.findViewById(R.id.input_tab_text).performClick();
        ((EditText) root.findViewById(R.id.input_edit_text)).setText("请分析材料中的问题");
        root.findViewById(R.id.action_button).performClick();
        run();
        // Under study/solve-records a new text question's parse fails, so the button offers to
        // upload again.
        assertEquals("重新上传", text(root, R.id.action_button));
        root.findViewById(R.id.action_button).performClick();
        run();
        // Uploading again returns the page to its first step with the text field emptied.
        assertEquals("确认上传", text(root, R.id.action_button));
        assertEquals("", text(root, R.id.input_edit_text));
    }

    /**
     * A type 1 category shows its articles in the tab directly, with no area step in between.
     */
    @Test
    public void aStudyNewsTabOfAnotherTypeListsItsArticles() throws Exception {
        StudyHomeBean.DataBean.NewsCateBean category = new StudyHomeBean.DataBean.NewsCateBean();
        category.title = "考试资讯";
        category.type = 1;
        category.cat_id = "3";
        serve("study/news-tabs");
        ActivityController<NewsTabActivity> tabs = Robolectric.buildActivity(NewsTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsTabActivity.class).putExtra("params", category)).create();
        // Same wait as in the other news tab test: the first request must be done before the reply
        // set changes.
        while (OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            Thread.sleep(20);
        }
        serve("study/news-list");
        tabs.start().postCreate(null).resume().visible();
        run();
        assertNotNull(withText(tabs.get().getWindow().getDecorView(), "2024年国考真题"));
    }

    /**
     * Checks that the quote page stops its spinner when a reload is refused and keeps the list it
     * already had.
     */
    @Test
    public void quoteCheckInEndsARefreshThatTheServerRefuses() throws Exception {
        StudyHomeBean.DataBean.MrDkBean quotes = new StudyHomeBean.DataBean.MrDkBean();
        quotes.id = 15;
        quotes.title = "金句打卡";
        serve("study/news-list");
        // The page takes its data bean under JinjuDkActivity.DATA; its first list loads from
        // study/news-list.
        JinjuDkActivity page = open(JinjuDkActivity.class, new Intent().putExtra(JinjuDkActivity.DATA, quotes));
        serve("study/news-refused");
        SmartRefreshLayout refresh = page.findViewById(R.id.smartRefreshLayout);
        refresh.autoRefresh();
        run();
        assertFalse(refresh.isRefreshing());
        assertNotNull(withText(page.getWindow().getDecorView(), "2024年国考真题"));
    }

    /**
     * Checks that the news area picker opens with a saved province position that the served list
     * doesn't reach, and that confirming still returns a city.
     */
    @Test
    public void theNewsAreaPickerOpensThoughTheSavedProvinceIsNoLongerListed() throws Exception {
        // Position 5 is written into the "location" preferences before the picker opens and reads
        // it.
        SPUtils.getInstance("location").put("provincePosition", 5);
        serve("study/news-area");
        NewsSelectAreaActivity picker = open(NewsSelectAreaActivity.class, null);
        picker.findViewById(R.id.tv_confirm).performClick();
        // The picker returns its choice as an "id,name" string under "city" in the result intent,
        // then finishes.
        assertEquals("11,北京", shadowOf(picker).getResultIntent().getStringExtra("city"));
        assertTrue(picker.isFinishing());
    }

    /**
     * Checks that an analysis tag ending in a dash, with nothing after it, still opens the
     * question screen.
     */
    @Test
    public void anAnalysisTagWithNothingAfterItsDashOpensItsQuestions() throws Exception {
        serve("study/report");
        TrainingReportActivity report = open(TrainingReportActivity.class, null);
        TextView analysis = withText(report.getWindow().getDecorView(), "多练申论-");
        ((Spanned) analysis.getText()).getSpans(0, analysis.length(), ClickableSpan.class)[0].onClick(analysis);
        Intent questions = nextStarted();
        assertEquals(ZhuGuanTiActivity.class.getName(), questions.getComponent().getClassName());
        assertEquals("申论", questions.getStringExtra("parentTitle"));
        // The text before the dash becomes parentTitle and the empty rest becomes childTitle, so
        // it comes through as "" and not as null.
        assertEquals("", questions.getStringExtra("childTitle"));
    }

    /**
     * Checks that the second-level subjective adapter creates and binds a row for its single item.
     */
    @Test
    public void theSecondLevelSubjectiveListShowsItsRows() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new AIStudyZhuGuanTiAdapter.AIStudyRvSecondAdapter(new ArrayList<>(List.of("第一组"))));
        // The list is never attached to a window, so it is measured and laid out by hand at 480 by
        // 800; a single child means the one row was laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getChildCount());
    }
}
