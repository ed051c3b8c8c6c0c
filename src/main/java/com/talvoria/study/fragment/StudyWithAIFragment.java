/*
 * Hosts two pages in a ViewPager, the written exam page at index 0 and the interview page at index
 * 1, each chosen by its own tab TextView. Tab clicks, selectStudyTab and page swipes all pass
 * through checkTabCard, so checkedPosition and the selected tab follow the visible page. A
 * "web_set_userId" event from the event bus starts a POST to create a subject. After that POST,
 * success or error, the written exam page reloads its data. Page start and stop events are logged
 * in onResume and onPause, and the interview mini program is opened from data passed in through
 * setInterViewData.
 */
package com.talvoria.study.fragment;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.mine.AnswerRecordActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.study.mode.AIStudyHomeBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.NoticeBarUtil;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.WxMiniProgramUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyWithAIFragment extends BaseFragment{
    @BindView(R.id.notice_view)
    View noticeView;
    @BindView(R.id.tv_zhuguan_history)
    TextView tvZhuguanHistory;
    @BindView(R.id.tv_tab_bishi)
    TextView tvTabBishi;
    @BindView(R.id.tv_tab_mianshi)
    TextView tvTabMainshi;
    @BindView(R.id.vp_content)
    ViewPager vpContent;


    /**
     * Tab views and page fragments share indices: index 0 is the written exam and index 1 is the
     * interview.
     */
    List<TextView> tabTexts = new ArrayList<>();
    List<Fragment> pageContents = new ArrayList<>();
    /**
     * Current tab index; selectStudyTab can set it before init, and init then opens that tab.
     */
    private int checkedPosition = 0;
    /**
     * Set only through setInterViewData; while it is null, jumpToInterviewProgram does nothing.
     */
    AIStudyHomeBean.WxProgramBean interviewProgramData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_with_ai;
    }

    @Override
    protected void init() {
        NoticeBarUtil.setNoticeTransparent(this, noticeView,true);

        // This order must match pageContents, since checkTabCard selects a tab by the page index.
        tabTexts.add(tvTabBishi);
        tabTexts.add(tvTabMainshi);

        pageContents.add(new AIStudyWrittenExamFragment()); // 默认选中笔试
        pageContents.add(new AIStudyInterViewFragment());

        // The child fragment manager keeps the pages tied to this fragment's lifecycle.
        vpContent.setAdapter(new MyPageAdapter(getChildFragmentManager()));
        vpContent.addOnPageChangeListener(new MyPageChangeListener());

        selectStudyTab(checkedPosition);

    }

    @Override
    protected void addListeners() {
        tvZhuguanHistory.setOnClickListener(view->{
            jumpAnswerRecord();
            QTPointUtil.getInstance().aiLearnZgtkLog();
        });

        tvTabBishi.setOnClickListener(view->{
            checkedPosition = 0;
            checkTabCard(0);
            // The pager then fires onPageSelected, which runs checkTabCard again with the same
            // index and no change in result.
            vpContent.setCurrentItem(checkedPosition);

            QTPointUtil.getInstance().aiLearnMenu("AI笔试题库");
        });

        tvTabMainshi.setOnClickListener(view->{
            checkedPosition = 1;
            checkTabCard(1);
            vpContent.setCurrentItem(checkedPosition);

            QTPointUtil.getInstance().aiLearnMenu("AI面试题库");
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        QTPointUtil.aiLearnPgStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        QTPointUtil.aiLearnPgStop();
    }

    /**
     * Handles String events on the main thread; every other string value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginRefresh(String type) {
        if("web_set_userId".equals(type)){
            Log.i("fagus", "登录后刷新");
            createSubject();
        }
    }

    /**
     * Exactly one tab ends up selected when position is 0 or 1; any other value leaves no tab
     * selected.
     */
    private void checkTabCard(int position) {
        checkedPosition = position;
        for (int i = 0; i < tabTexts.size(); i++) {
            boolean isChecked = i == position;
            tabTexts.get(i).setSelected(isChecked);
        }
    }

    public void selectStudyTab(int position) {
        // Only indices 0 and 1 are accepted, matching the two pages.
        if (position < 0 || position >= 2) {
            return;
        }
        checkedPosition = position;
        // Before init has bound the views, only the index is stored, and init applies it later.
        if (vpContent == null || tabTexts.isEmpty()) {
            return;
        }
        checkTabCard(position);
        // Passing false switches the page without a scroll animation.
        vpContent.setCurrentItem(position, false);
    }

    private void jumpAnswerRecord(){
        // Repeated quick taps return early, so the activity opens and the log entry is written
        // only once.
        if (FastClickUtil.isFastClick()) return;
        QTPointUtil.getInstance().studyAnswerLog();
        ActivityUtils.startActivity(AnswerRecordActivity.class);
    }

    public void jumpToInterviewProgram() {
        if(interviewProgramData != null){
            WxMiniProgramUtils utils = new WxMiniProgramUtils(mContext);
            utils.jumpToMiniProgram(interviewProgramData.wx_id, interviewProgramData.wx_path);
        }
    }

    public void setInterViewData(AIStudyHomeBean.WxProgramBean wx_program) {
        this.interviewProgramData = wx_program;
    }


    /**
     * Returns the same fragment instances kept in pageContents instead of creating new ones.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return pageContents.get(position);
        }
        @Override
        public int getCount() {
            return pageContents.size();
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab selection in step when the user swipes between pages.
            checkedPosition = position;
            checkTabCard(checkedPosition);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Both callbacks reload the written exam page; the cast relies on index 0 holding an
     * AIStudyWrittenExamFragment, as init adds it.
     */
    private void createSubject() {
        OkGo.post(Url.CREATE_SUBJECT).tag(this)
                .params(ParamsUtils.getBaseParams(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ((AIStudyWrittenExamFragment)pageContents.get(0)).getStudyData();
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ((AIStudyWrittenExamFragment)pageContents.get(0)).getStudyData();
                    }
                });
    }

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    public void applySkin() {
    }

    public void scrollToTop() {

    }
}
