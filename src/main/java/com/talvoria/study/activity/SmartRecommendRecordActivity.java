/*
 * Shows a paged month calendar and, below it, one recommended question for the selected day.
 * initData opens the pager on its last page, draws placeholder text and sends two POSTs to the
 * same URL: one for the calendar dates and the practice count, one for the selected day's
 * question. The date reply fills recommendDates and pushes selectedDay, recommendDates and
 * isExpanded into every attached month fragment. Tapping a day in a fragment calls back into
 * onDaySelected, which rebinds, resets the card and requests that day's question. The inner
 * adapter tracks live fragments so this shared state can be pushed to them.
 */
package com.talvoria.study.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.subjective.SubjecNewtActivity;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.study.fragment.SmartRecommendMonthFragment;
import com.talvoria.study.mode.PracticeReportBean;
import com.talvoria.study.mode.SmartRecommendDateBean;
import com.talvoria.study.mode.SmartRecommendDetailBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.NoticeBarUtil;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.joda.time.LocalDate;

/**
 * 智能推荐记录 Activity
 */
public class SmartRecommendRecordActivity extends BaseActivity {

    /**
     * Page i shows the month now + (i - CURRENT_INDEX), so 37 pages cover the current month and
     * the 36 before it. For example, index 0 is 36 months back and index 36 is this month.
     */
    private static final int PAGE_COUNT = 37;
    private static final int CURRENT_INDEX = PAGE_COUNT - 1;

    @BindView(R.id.tv_practice_days)   TextView tvPracticeDays;
    @BindView(R.id.tv_month)           TextView tvMonth;
    @BindView(R.id.iv_prev_month)      ImageView ivPrevMonth;
    @BindView(R.id.iv_next_month)      ImageView ivNextMonth;
    @BindView(R.id.vp_calendar)        ViewPager vpCalendar;
    @BindView(R.id.tv_toggle_expand)   TextView tvToggleExpand;
    @BindView(R.id.tv_recommend_date)  TextView tvRecommendDate;
    @BindView(R.id.tv_recommend_subtitle) TextView tvRecommendSubtitle;
    @BindView(R.id.tv_recommend_question) TextView tvRecommendQuestion;
    @BindView(R.id.tv_recommend_category) TextView tvRecommendCategory;
    @BindView(R.id.tv_do_question)     TextView tvDoQuestion;
    @BindView(R.id.ll_question_card)   LinearLayout llQuestionCard;
    @BindView(R.id.tv_empty_hint)      TextView tvEmptyHint;

    private CalendarPagerAdapter pagerAdapter;
    /**
     * Starts as today. Only onDaySelected replaces it, and both the card header and the request
     * date are built from it.
     */
    private LocalDate selectedDay = LocalDate.now();
    /**
     * Passed to every fragment bind. Only toggleExpand flips it.
     */
    private boolean isExpanded = true;
    /**
     * Replaced by weakness_total from the date reply. Until that reply arrives, 0 is shown.
     */
    private int practiceDays = 0;

    /** 有推荐记录的日期集合（格式 yyyy-MM-dd） */
    private final List<String> recommendDates = new ArrayList<>();
    /** 当前选中日期的推荐题（接口返回；null 表示无推荐数据） */
    PracticeReportBean.IntelligentRecommendBean recommendBean;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SmartRecommendRecordActivity.class));
    }

    @Override
    protected int setContent() {
        return R.layout.activity_smart_recommend_record;
    }

    @Override
    protected void viewsInit() {
        // Sets up the transparent status bar before the pager is attached.
        NoticeBarUtil.setNoticeTransparent(this, findViewById(R.id.notice_view), true);
        initTransparentBar();
        pagerAdapter = new CalendarPagerAdapter(getSupportFragmentManager());
        vpCalendar.setAdapter(pagerAdapter);
        // Keeps one month on each side of the visible page alive. These neighbours are the
        // fragments that bindAllFragments reaches besides the current one.
        vpCalendar.setOffscreenPageLimit(1);
    }

    @Override
    protected void initData() {
        // Jumps straight to the last page (the current month) without animation. Later months have
        // no page, so the next arrow stops here.
        vpCalendar.setCurrentItem(CURRENT_INDEX, false);
        updateMonthTitle(LocalDate.now());
        // Draws a count of 0 and a zero-question card for today until both replies replace them.
        renderPracticeDays();
        renderRecommendCard();
        getDateData();   // 接口1：上方日历
        getRecommendData(formatRequestDate(selectedDay)); // 接口2：下方卡片（默认今天）
    }

    @Override
    protected void setListener() {
        ivPrevMonth.setOnClickListener(v -> {
            int cur = vpCalendar.getCurrentItem();
            // Guard keeps the index from going below the first page.
            if (cur > 0) vpCalendar.setCurrentItem(cur - 1, true);
        });
        ivNextMonth.setOnClickListener(v -> {
            int cur = vpCalendar.getCurrentItem();
            // Stops at CURRENT_INDEX, so the pager never moves past the current month.
            if (cur < CURRENT_INDEX) vpCalendar.setCurrentItem(cur + 1, true);
        });
        vpCalendar.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The title is recomputed from the page index and today's date, not read from the
                // fragment, so it also follows swipes.
                updateMonthTitle(monthAnchorForIndex(position));
            }
        });

        tvToggleExpand.setOnClickListener(v -> toggleExpand());

        // Opens the question screen with the aid from the bean set by the latest recommendation
        // reply, then logs the click with that same id.
        tvDoQuestion.setOnClickListener(v -> {
            Intent intent1 = new Intent(this, SubjecNewtActivity.class);
            intent1.putExtra("from_old_way",false);
            intent1.putExtra("title","");
            intent1.putExtra("id",recommendBean.aid);
            startActivity(intent1);
            QTPointUtil.getInstance().discussRecomRecordClick(String.valueOf(recommendBean.aid));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-view tracking starts here and stops in onPause, so each visible stretch is logged
        // as one start/stop pair.
        QTPointUtil.discussRecomRecordPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.discussRecomRecordPgStop();
    }

    // ------------------------------------------------------------------
    // 接口请求
    // ------------------------------------------------------------------
    private HashMap<String, String> getDateParams() {
        HashMap<String, String> p = new HashMap<>();
        // Requests with type "1" return the calendar data. ParamsUtils merges this into the full
        // parameter map.
        p.put("type", "1");
        return ParamsUtils.getRequestParams(this, p);
    }

    private HashMap<String, String> getRecommendParams(String date) {
        HashMap<String, String> p = new HashMap<>();
        // Same URL as the date request, told apart by type "2" plus the date built by
        // formatRequestDate.
        p.put("type", "2");
        p.put("date", date);
        return ParamsUtils.getRequestParams(this, p);
    }

    private void getDateData() {
        OkGo.post(Url.SPECIAL_PRO_UP).tag(this).params(getDateParams())
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // The first parse reads only status and msg. The reply is parsed a
                            // second time with a TypeToken only when status is 1, to get the typed
                            // data.
                            BaseMode mode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                            if (mode == null) return;
                            if (mode.status == 1) {
                                Type type = new TypeToken<BaseBean<SmartRecommendDateBean>>() {}.getType();
                                BaseBean<SmartRecommendDateBean> bean =
                                        GsonFactory.getSingletonGson().fromJson(s, type);
                                // A missing data object leaves the existing dates and count
                                // unchanged. Parse errors are caught and only printed.
                                if (bean == null || bean.data == null) return;
                                applyDateData(bean.data);
                            } else {
                                if (mode.msg == null) return;
                                // Any status other than 1 shows the server message as a toast,
                                // unless the message is null.
                                showToast(mode.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getRecommendData(String date) {
        OkGo.post(Url.SPECIAL_PRO_UP).tag(this).params(getRecommendParams(date))
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            BaseMode mode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                            if (mode == null) return;
                            if (mode.status == 1) {
                                Type type = new TypeToken<BaseBean<SmartRecommendDetailBean>>() {}.getType();
                                BaseBean<SmartRecommendDetailBean> bean =
                                        GsonFactory.getSingletonGson().fromJson(s, type);
                                // Unlike the date request, a null data field is passed on, so
                                // applyRecommendData switches to the empty hint.
                                if (bean == null) return;
                                applyRecommendData(bean.data);
                            } else {
                                if (mode.msg == null) return;
                                showToast(mode.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // ------------------------------------------------------------------
    // 数据应用
    // ------------------------------------------------------------------
    private void applyRecommendData(SmartRecommendDetailBean data) {
        // The card counts as empty when there is no bean or when both title and type_name are
        // empty. A bean with an empty title but a type_name still shows the card, with a blank
        // question line.
        recommendBean = (data == null) ? null : data.intelligent_recommend;
        boolean empty = recommendBean == null
                || (TextUtils.isEmpty(recommendBean.title)
                && TextUtils.isEmpty(recommendBean.type_name));
        if (empty) {
            llQuestionCard.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
        } else {
            llQuestionCard.setVisibility(View.VISIBLE);
            tvEmptyHint.setVisibility(View.GONE);
            // Replaces the zero-question placeholder subtitle set by renderRecommendCard.
            tvRecommendSubtitle.setText("AI根据您弱点推送1道题目");
            tvRecommendQuestion.setText(recommendBean.title == null ? "" : recommendBean.title);
            tvRecommendCategory.setText(recommendBean.type_name == null ? "" : recommendBean.type_name);
        }
    }

    private void applyDateData(SmartRecommendDateBean data) {
        practiceDays = data.weakness_total;
        renderPracticeDays();
        // Cleared before refilling so dates from an earlier reply do not stay marked. Entries that
        // normalizeDate rejects are dropped.
        recommendDates.clear();
        if (data.event != null) {
            for (String raw : data.event) {
                String n = normalizeDate(raw);
                if (n != null) recommendDates.add(n);
            }
        }
        // Rebinds all attached fragments, not just the visible one, so neighbouring months also
        // show the new marks.
        bindAllFragments();
    }

    /** 规范化为 "yyyy-MM-dd" 形式（补齐前导 0），格式非法返回 null */
    private String normalizeDate(String raw) {
        // Splits on "-" and pads each part. A value with month 7 and day 2 becomes "…-07-02",
        // spaces around the parts are trimmed, and any value that is not exactly three numeric
        // parts returns null.
        if (raw == null) return null;
        String[] parts = raw.split("-");
        if (parts.length != 3) return null;
        try {
            int y = Integer.parseInt(parts[0].trim());
            int m = Integer.parseInt(parts[1].trim());
            int d = Integer.parseInt(parts[2].trim());
            return String.format(Locale.getDefault(), "%04d-%02d-%02d", y, m, d);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------
    // 折叠 / 选中 / 联动
    // ------------------------------------------------------------------
    private void toggleExpand() {
        isExpanded = !isExpanded;
        // Label and arrow icon follow the new state. The rebind then lets every fragment redraw in
        // expanded or collapsed mode.
        tvToggleExpand.setText(isExpanded ? "收起" : "展开");
        tvToggleExpand.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, isExpanded ? R.drawable.icon_template_arrow_up : R.drawable.icon_template_arrow_down, 0);
        bindAllFragments();
    }

    private void bindCurrentFragment() {
        if (pagerAdapter == null) return;
        SmartRecommendMonthFragment fragment =
                pagerAdapter.getFragmentAt(vpCalendar.getCurrentItem());
        if (fragment != null) {
            fragment.bind(selectedDay, recommendDates, isExpanded, this::onDaySelected);
        }
    }

    private void bindAllFragments() {
        if (pagerAdapter == null) return;
        for (SmartRecommendMonthFragment fragment : pagerAdapter.getAttachedFragments()) {
            fragment.bind(selectedDay, recommendDates, isExpanded, this::onDaySelected);
        }
    }

    private void onDaySelected(LocalDate day) {
        // Ignores null and a repeat tap on the already-selected day, so the same day is not
        // requested twice.
        if (day == null || day.equals(selectedDay)) return;
        selectedDay = day;
        // The order matters: first move the highlight, then reset the card to placeholders for the
        // new date, then request. The reply later replaces the placeholder.
        bindAllFragments();
        renderRecommendCard();
        getRecommendData(formatRequestDate(selectedDay)); // 接口2：按选中日期拉取该日推荐
    }

    /** 格式化为接口 date 参数，如 "2026-7-2"（去掉 0 开头） */
    private String formatRequestDate(LocalDate day) {
        // Unlike normalizeDate, parts are not zero-padded. Month 7, day 2 gives "year-7-2".
        return String.format(Locale.getDefault(), "%d-%d-%d",
                day.getYear(), day.getMonthOfYear(), day.getDayOfMonth());
    }

    // ------------------------------------------------------------------
    // 辅助
    // ------------------------------------------------------------------
    private void updateMonthTitle(LocalDate anchor) {
        if (anchor == null) return;
        tvMonth.setText(String.format(Locale.getDefault(),
                "%d年%d月", anchor.getYear(), anchor.getMonthOfYear()));
    }

    private LocalDate monthAnchorForIndex(int index) {
        // Anchors on day 1 so each page stands for a whole month. For example, index 35 gives the
        // first day of last month.
        return LocalDate.now().withDayOfMonth(1).plusMonths(index - CURRENT_INDEX);
    }

    private void renderPracticeDays() {
        tvPracticeDays.setText(String.valueOf(practiceDays));
    }

    private void renderRecommendCard() {
        // The header uses zero-padded month and day (MM-dd) followed by the recommendation suffix.
        String md = String.format(Locale.getDefault(), "%02d-%02d",
                selectedDay.getMonthOfYear(), selectedDay.getDayOfMonth());
        tvRecommendDate.setText(String.format(Locale.getDefault(), "%s智能推荐", md));
        // The zero-question subtitle stays until a non-empty reply sets the one-question text.
        tvRecommendSubtitle.setText("AI根据您弱点推送0道题目");
        tvRecommendQuestion.setText("");
        tvRecommendCategory.setText("");
    }

    private class CalendarPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the fragments the pager currently has instantiated. instantiateItem and
         * destroyItem keep it in sync, and bindAllFragments iterates it.
         */
        private final List<SmartRecommendMonthFragment> attached = new ArrayList<>();

        CalendarPagerAdapter(FragmentManager fm) {
            // With this behaviour only the primary page is moved to the resumed state.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return SmartRecommendMonthFragment.newInstance(monthAnchorForIndex(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Super may hand back a fragment that FragmentManager already holds. The contains
            // check keeps such a fragment from being listed twice.
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof SmartRecommendMonthFragment) {
                SmartRecommendMonthFragment f = (SmartRecommendMonthFragment) obj;
                if (!attached.contains(f)) attached.add(f);
            }
            return obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof SmartRecommendMonthFragment) {
                // Dropped from the list before super detaches it, so no later bind reaches a
                // destroyed page.
                attached.remove(object);
            }
            super.destroyItem(container, position, object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Rebinds whichever page becomes primary. A page created after the last
            // bindAllFragments still gets the current selection, dates and mode.
            super.setPrimaryItem(container, position, object);
            if (object instanceof SmartRecommendMonthFragment) {
                ((SmartRecommendMonthFragment) object).bind(
                        selectedDay, recommendDates, isExpanded, SmartRecommendRecordActivity.this::onDaySelected);
            }
        }

        SmartRecommendMonthFragment getFragmentAt(int position) {
            // Matches on the fragment's own anchor year and month rather than list position,
            // because the list is in insertion order. Returns null when that page is not attached.
            LocalDate target = monthAnchorForIndex(position).withDayOfMonth(1);
            for (SmartRecommendMonthFragment f : attached) {
                LocalDate a = f.getMonthAnchor();
                if (a != null && a.getYear() == target.getYear()
                        && a.getMonthOfYear() == target.getMonthOfYear()) {
                    return f;
                }
            }
            return null;
        }

        List<SmartRecommendMonthFragment> getAttachedFragments() {
            // Returns the live list, not a copy.
            return attached;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }
}
