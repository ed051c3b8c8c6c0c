package com.talvoria.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.MainActivity;
import com.talvoria.R;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.ServedApp;
import com.talvoria.ShadowGifViewUtils;
import com.talvoria.study.activity.AICorrectDetailActivity;
import com.talvoria.study.activity.AICorrectingActivity;
import com.talvoria.study.activity.NewAllActivity;
import com.talvoria.study.activity.NewsListActivity;
import com.talvoria.study.activity.NewsTabActivity;
import com.talvoria.study.activity.TakePhotoSolveActivity;
import com.talvoria.study.activity.ZhuGuanTiActivity;
import com.talvoria.study.fragment.StudyMainFragment;
import com.talvoria.study.mode.StudyHomeBean;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.widget.MyXEditText;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.lzy.okgo.OkGo;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

/**
 * The study tab's jobs against the API server's stand-in, as a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class, shadows = ShadowGifViewUtils.class)
public class StudyJobsTest {

    /** What LoginActivity stores for a user who logged in. */
    @Before
    public void logIn() {
        Prefs.with(RuntimeEnvironment.getApplication()).write("userId", "7");
        Prefs.with(RuntimeEnvironment.getApplication()).write("token", "t7");
        SharePrefenceUtils.with(RuntimeEnvironment.getApplication()).saveImLoginInfo("im7", "imt7");
    }

    static void serve(String folder) {
        ServedApp.server.serve(new File("src/test/resources/api/study/" + folder));
    }

    static void run() throws InterruptedException {
        ServedApp.run(Duration.ofSeconds(2));
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent == null ? new Intent() : intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        run();
        return activity;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The shown view whose text is the given one. */
    static TextView withText(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest of its parents that takes clicks, as a tap on it would. */
    static void tap(View root, String text) throws InterruptedException {
        View view = withText(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        run();
    }

    @Test
    public void studyTabShowsItsToolsAndOpensThem() throws Exception {
        serve("home");
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tab_infomation).performClick();
        run();
        View tab = shown(main, StudyMainFragment.class).getView();
        assertEquals("考试资讯", text(tab, R.id.tvTitle1));
        assertEquals("遴选范文", text(tab, R.id.tvTitle5));

        tab.findViewById(R.id.cd1).performClick();
        assertEquals(NewAllActivity.class.getName(), started().getComponent().getClassName());
        tab.findViewById(R.id.cd3).performClick();
        Intent news = started();
        assertEquals(NewsTabActivity.class.getName(), news.getComponent().getClassName());
        assertNotNull(news.getSerializableExtra("params"));

        tap(tab, "主观题");
        tap(tab, "案例分析");
        tap(tab, "第一组");
        Intent question = started();
        assertEquals(ZhuGuanTiActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("301", question.getStringExtra("id"));
    }

    @Test
    public void aSubjectiveAnswerIsSubmittedAndAICorrectionStaysBehindTheBeans() throws Exception {
        serve("question");
        ZhuGuanTiActivity page = open(ZhuGuanTiActivity.class, new Intent()
                .putExtra("id", "301").putExtra("parentTitle", "案例分析").putExtra("childTitle", "第一组"));
        View root = page.getWindow().getDecorView();
        assertEquals("第一组", text(root, R.id.tvType));
        assertEquals("/1", text(root, R.id.tvTotle));
        assertEquals("提交", text(root, R.id.tvSubmit));

        root.findViewById(R.id.rbAddText).performClick();
        MyXEditText answer = root.findViewById(R.id.ed);
        answer.setText("太短");
        root.findViewById(R.id.tvSubmit).performClick();
        run();
        assertEquals("输入内容不足100字", ShadowToast.getTextOfLatestToast());

        answer.setText("我的作答".repeat(30));
        serve("answered");
        Thread.sleep(1000);
        root.findViewById(R.id.tvSubmit).performClick();
        run();
        assertEquals("我的作答", text(root, R.id.tvAnswer));
        assertEquals("AI批改", text(root, R.id.tv_ai_correct));
        assertEquals("名师批改", text(root, R.id.tvSubmit));
        Dialog consume = ShadowDialog.getLatestDialog();
        assertTrue(consume.isShowing());
        assertEquals("剩余AI豆：0  购买", text(consume.getWindow().getDecorView(), R.id.tv_ai_pea_desc));
        assertEquals("2个AI豆", text(consume.getWindow().getDecorView(), R.id.tv_consume_desc));

        consume.findViewById(R.id.tv_confirm_ai_correct).performClick();
        run();
        assertEquals("AI豆不足，请先购买", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void aiCorrectionWaitsThenShowsItsResult() throws Exception {
        serve("correcting");
        AICorrectingActivity waiting = open(AICorrectingActivity.class, new Intent().putExtra("id", "901"));
        View root = waiting.getWindow().getDecorView();
        assertEquals("AI批改中", text(root, R.id.tvStatusTitle));
        assertEquals("预计5分钟", text(root, R.id.tvStatusDesc));
        assertEquals("我的作答", text(root, R.id.tvAnswer));

        serve("corrected");
        ((SmartRefreshLayout) root.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        run();
        Intent result = started();
        assertEquals(AICorrectDetailActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("901", result.getStringExtra("id"));
        assertTrue(waiting.isFinishing());

        root = open(AICorrectDetailActivity.class, result).getWindow().getDecorView();
        assertEquals("31.5", text(root, R.id.tv_answer_score));
        assertEquals("40", text(root, R.id.tv_score));
        assertEquals("82%", text(root, R.id.tv_transcend));
        assertEquals("观点明确，论证不足。", text(root, R.id.tv_ai_comment));
        assertEquals("立意\n80%", text(root, R.id.tv_dimension_top));
        assertEquals(View.INVISIBLE, root.findViewById(R.id.tv_dimension_top_left).getVisibility());
        assertEquals("我的作答", text(root, R.id.tv_answer_content));
    }

    @Test
    public void aPhotographedQuestionIsParsedThenTheAnswerWaitsForTheBeans() throws Exception {
        serve("solve");
        TakePhotoSolveActivity solve = open(TakePhotoSolveActivity.class, null);
        View root = solve.getWindow().getDecorView();
        assertEquals("确认上传", text(root, R.id.action_button));

        // A photo picked in the picture selector goes up to the object store, which can't be had.
        root.findViewById(R.id.input_upload_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.to_phone_card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTakePhoto).performClick();
        run();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), started().getComponent().getClassName());
        File photo = new File(solve.getCacheDir(), "question.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        picked.setRealPath(photo.getPath());
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(picked)));
        run();
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.input_photo_list)).getAdapter().getItemCount());
        root.findViewById(R.id.action_button).performClick();
        assertEquals("请上传或输入题目内容", ShadowToast.getTextOfLatestToast());

        root.findViewById(R.id.input_tab_text).performClick();
        ((EditText) root.findViewById(R.id.input_edit_text)).setText("请分析材料中的问题");
        root.findViewById(R.id.action_button).performClick();
        run();
        assertEquals("请分析材料中的问题", text(root, R.id.source_text));
        assertEquals("题目解析中", text(root, R.id.parsing_description));

        serve("solved");
        ((SmartRefreshLayout) root.findViewById(R.id.refresh_layout)).autoRefresh();
        run();
        assertEquals("材料一\n概括主要问题", text(root, R.id.tvAnswerSubjectQuestion));
        assertEquals("开始批改", text(root, R.id.action_button));
        root.findViewById(R.id.input_tab_text).performClick();
        ((EditText) root.findViewById(R.id.input_edit_text)).setText("我的作答");
        root.findViewById(R.id.action_button).performClick();
        run();
        Dialog consume = ShadowDialog.getLatestDialog();
        assertEquals("本次需要消耗2个AI豆", text(consume.getWindow().getDecorView(), R.id.tvConsumeTitle));
        assertEquals("剩余AI豆：0", text(consume.getWindow().getDecorView(), R.id.tvConsumeRemain));
        consume.findViewById(R.id.tvConsumeAction).performClick();
        run();
        assertNull(started());
        assertFalse(solve.isFinishing());
    }

    @Test
    public void studyNewsListsCategoriesThenTheirArticles() throws Exception {
        StudyHomeBean.DataBean.NewsCateBean category = new StudyHomeBean.DataBean.NewsCateBean();
        category.title = "历年考题";
        category.type = 3;
        category.cat_id = "4";
        serve("news-tabs");
        ActivityController<NewsTabActivity> tabs = Robolectric.buildActivity(NewsTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsTabActivity.class).putExtra("params", category)).create();
        // The tab titles and the first tab's list come from the same address: the titles' reply is
        // in before the tab asks.
        while (OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            Thread.sleep(20);
        }
        serve("news-cates");
        tabs.start().postCreate(null).resume().visible();
        run();
        View root = tabs.get().getWindow().getDecorView();
        assertEquals("历年考题", text(root, R.id.tv_title));
        assertNotNull(withText(root, "省考"));
        tap(root, "北京");
        Intent list = started();
        assertEquals(NewsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("110000", list.getStringExtra("area_id"));
        assertEquals("41", list.getStringExtra("tab_sub_cat_id"));

        serve("news-list");
        root = open(NewsListActivity.class, list).getWindow().getDecorView();
        tap(root, "2024年国考真题");
        Intent article = started();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("501", article.getStringExtra("news_id"));
    }
}
