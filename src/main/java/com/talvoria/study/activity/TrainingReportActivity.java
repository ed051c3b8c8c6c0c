/*
 * Shows a user's practice report for one question bank and keeps it in step with the tab and
 * category the user picks. The first load, a tab switch, a category pick and a pull to refresh all
 * go through getReportData. That method posts questionType and selectedTypeId and hands the parsed
 * bean to renderReport. renderReport fills the header, trend arrows, recommendation card,
 * seven-day line chart, AI analysis rows and course list, and stores the recommendation that the
 * "do question" button later opens. Analysis text carries click tags that buildAnalysisText turns
 * into spans leading to a category page. renderReport writes into courseAdapter and the chart that
 * viewsInit prepares.
 */
package com.talvoria.study.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.subjective.SubjecNewtActivity;
import com.talvoria.dialog.SubjectiveCategoryDialog;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.SubjectiveCateBean;
import com.talvoria.study.mode.PracticeReportBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.NoticeBarUtil;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.SkinSegmentTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class TrainingReportActivity extends BaseActivity {

    /**
     * Group 1 captures the digits of type_id and group 2 the tag body. The reluctant .*? keeps two
     * tags on one line as separate matches, and DOTALL lets a body span line breaks. A tag whose
     * type_id is not all digits does not match and stays in the text as written.
     */
    private static final Pattern CLICK_TAG_PATTERN = Pattern.compile("<click[^>]*type_id=(\\d+)[^>]*>(.*?)</click>", Pattern.DOTALL);

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.segment_tab_lib)
    SkinSegmentTabLayout segmentTabLib;

    @BindView(R.id.tv_total_practice)
    TextView tvTotalPractice;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_rank)
    TextView tvRank;

    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_done_count)
    TextView tvDoneCount;
    @BindView(R.id.iv_done_trend)
    ImageView ivDoneTrend;
    @BindView(R.id.tv_avg_score)
    TextView tvAvgScore;
    @BindView(R.id.iv_avg_trend)
    ImageView ivAvgTrend;
    @BindView(R.id.tv_objective_hint)
    TextView tvObjectiveHint;
    @BindView(R.id.ll_category_dropdown)
    LinearLayout llCategoryDropdown;

    @BindView(R.id.ll_question_card)
    LinearLayout llQuestionCard;
    @BindView(R.id.ll_analysis)
    LinearLayout llAnalysis;
    @BindView(R.id.tv_recommend_date)
    TextView tvRecommendDate;
    @BindView(R.id.tv_recommend_category)
    TextView tvRecommendCategory;
    @BindView(R.id.tv_recommend_question)
    TextView tvRecommendQuestion;
    @BindView(R.id.tv_recommend_subtitle)
    TextView tvRecommendSubtitle;
    @BindView(R.id.tv_do_question)
    TextView tvDoQuestion;

    @BindView(R.id.line_chart)
    LineChart lineChart;

    @BindView(R.id.rv_courses)
    RecyclerView rvCourses;
    @BindView(R.id.tv_recommend_record)
    TextView tvRecommendRecord;
    @BindView(R.id.tv_ai_title)
    TextView tvAiTitle;

    /**
     * Tab position plus one gives questionType, so the first title maps to type 1 and the second
     * to type 2, which renderReport treats as the objective bank.
     */
    private final String[] tabTitles = new String[]{"主观题库", "客观题库"};
    /**
     * Sent as the "type" request parameter; it starts at 1, matching tab 0, which initTabs
     * selects.
     */
    private int questionType = 1;
    /**
     * Category filter sent as type_id. 0 means no filter, and both startup and every tab switch
     * leave it at 0.
     */
    private int selectedTypeId = 0;
    private TrainingCourseAdapter courseAdapter;
    /**
     * Replaced at the end of each successful renderReport; while null, jumpToObjectivePage does
     * nothing.
     */
    PracticeReportBean.IntelligentRecommendBean intelligentRecommendBean;

    @Override
    protected int setContent() {
        return R.layout.activity_training_report;
    }

    @Override
    protected void viewsInit() {
        NoticeBarUtil.setNoticeTransparent(this, findViewById(R.id.notice_view), true);
        initTransparentBar();
        // The chart style, tabs and course adapter are set up here; renderReport later uses
        // courseAdapter and lineChart without null checks.
        initLineChart();
        initTabs();
        initCourses();
        refreshLayout.setOnRefreshListener(new MyRefresh());
    }

    @Override
    protected void initData() {
        // The first request uses the defaults: questionType 1 and no category filter.
        getReportData();
    }

    @Override
    protected void setListener() {
        // Each click handler opens its target first and then logs a tracking event for it.
        tvRank.setOnClickListener(v -> {
            intoTrainRankPage();
            QTPointUtil.getInstance().discussReportRank();
        });
        tvRecommendRecord.setOnClickListener(v -> {
            SmartRecommendRecordActivity.start(TrainingReportActivity.this);
            QTPointUtil.getInstance().discussReportRecord();
        });
        llCategoryDropdown.setOnClickListener(v -> {
            showCategoryDialog();
            QTPointUtil.getInstance().discussReportCate();
        });
        tvDoQuestion.setOnClickListener(v -> jumpToObjectivePage());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start and stop tracking calls bracket the time the page is in the foreground,
        // paired across onResume and onPause.
        QTPointUtil.discussReportPgStart();
    }
    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.discussReportPgStop();
    }

    private void showCategoryDialog() {
        new SubjectiveCategoryDialog(this, (firstCate, secondCate, thirdCate) -> {
            // Use the deepest selected category level
            SubjectiveCateBean selected = thirdCate != null ? thirdCate : secondCate != null ? secondCate : firstCate;
            // With no level selected, the dialog result is ignored and the current filter and
            // report stay as they are.
            if (selected == null) {
                return;
            }
            // Only the chosen level's type_id is kept; getReportData then refetches with it as the
            // type_id parameter.
            selectedTypeId = selected.type_id;
            QTPointUtil.getInstance().discussReportCateFilter(String.valueOf(selected.type_id));
            getReportData();
        }).show();
    }

    private void initTabs() {
        segmentTabLib.setTabData(tabTitles);
        segmentTabLib.setCurrentTab(0);
        segmentTabLib.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                int newType = position + 1;
                // Selecting the bank already shown makes no request.
                if (newType == questionType) {
                    return;
                }
                questionType = newType;
                // The category filter is cleared on a switch, so the new bank loads unfiltered.
                selectedTypeId = 0;
                getReportData();
                QTPointUtil.getInstance().discussReportMenu(tabTitles[position]);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initCourses() {
        rvCourses.setLayoutManager(new LinearLayoutManager(this));
        courseAdapter = new TrainingCourseAdapter(new ArrayList<>());
        rvCourses.setAdapter(courseAdapter);
        // Clicks arrive here only for views registered through addChildClickViewIds in the adapter
        // constructor, and only ll_course is acted on.
        courseAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() != R.id.ll_course) {
                return;
            }
            PracticeReportBean.CourseRecommendBean bean = courseAdapter.getData().get(position);
            if (bean == null) {
                return;
            }
            // The course page takes a CoursesBean, so one is filled from the recommendation
            // fields. The view field arrives as a string, and parseInt turns a blank or
            // non-numeric value such as "1.2k" into 0.
            CourseHomeListResponse.DataBean.CoursesBean course = new CourseHomeListResponse.DataBean.CoursesBean();
            course.id = bean.id;
            course.type = bean.course_type;
            course.title = bean.title;
            course.photo = bean.photo;
            course.money = bean.money;
            course.view = parseInt(bean.view);
            CourseDetailsActivity.goCourseDetail(this, course);
            QTPointUtil.getInstance().discussReportCourse(bean.course_type, String.valueOf(bean.id));
        });
    }

    private void intoTrainRankPage() {
        TrainRankActivity.start(this);
    }

    private void jumpToObjectivePage() {
        // Does nothing until a report with an intelligent recommendation has been rendered.
        if (intelligentRecommendBean == null){
            return;
        }
        Intent intent = new Intent(this, SubjecNewtActivity.class);
        intent.putExtra("from_old_way", false);
        intent.putExtra("title", "");
        intent.putExtra("id", intelligentRecommendBean.aid);
        startActivity(intent);
        QTPointUtil.getInstance().discussReportTimu(String.valueOf(intelligentRecommendBean.aid));
    }

    private HashMap<String, String> getReportParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(questionType));
        // Leaving type_id out when it is 0 requests all categories. For example, questionType 2
        // with selectedTypeId 0 puts only type=2 into the map before it goes through
        // ParamsUtils.getRequestParams.
        if (selectedTypeId > 0) {
            params.put("type_id", String.valueOf(selectedTypeId));
        }
        return ParamsUtils.getRequestParams(this, params);
    }

    private void getReportData() {
        loadingDialog.show();
        OkGo.<String>post(Url.PRACTICE_REPORT)
                .tag(this)
                .params(getReportParams())
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The pull-to-refresh spinner is stopped on both the success and error
                        // paths, so a refresh started by MyRefresh ends either way.
                        if (refreshLayout != null && refreshLayout.isShown()) {
                            refreshLayout.finishRefresh();
                        }
                        try {
                            // The response is parsed twice: first into BaseMode to read status and
                            // msg, then, only when status is 1, into the generic BaseBean to reach
                            // data.
                            BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                            if (baseMode != null) {
                                if (baseMode.status == 1) {
                                    Type type = new TypeToken<BaseBean<PracticeReportBean>>() {
                                    }.getType();
                                    BaseBean<PracticeReportBean> baseBean = GsonFactory.getSingletonGson().fromJson(s, type);
                                    renderReport(baseBean.data);
                                } else if (baseMode.msg != null) {
                                    showToast(baseMode.msg);
                                }
                            }
                        } catch (Exception e) {
                            // Parse failures are printed and swallowed, leaving the previous
                            // report on screen; finally still dismisses the loading dialog.
                            e.printStackTrace();
                        } finally {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (refreshLayout != null && refreshLayout.isShown()) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    private void renderReport(PracticeReportBean bean) {
        // A response without data changes nothing on screen, including intelligentRecommendBean.
        if (bean == null) {
            return;
        }
        tvNickname.setText(Util.isEmptyString(bean.nickname));
        tvTotalPractice.setText(Util.isEmptyString(bean.total_number));
        if (!TextUtils.isEmpty(bean.avatar)) {
            GlideUtils.glideLoader(this, bean.avatar, R.mipmap.ic_default_header, R.mipmap.ic_default_header, ivAvatar);
        }else {
            ivAvatar.setImageResource(R.mipmap.ic_default_header);
        }
        tvCategory.setText(Util.isEmptyString(bean.type_names));
        tvDoneCount.setText(String.valueOf(bean.type_number));
        tvAvgScore.setText(formatScore(bean.avg_score));
        renderArrow(ivDoneTrend, bean.number_arrow);
        renderArrow(ivAvgTrend, bean.score_arrow);
        // questionType 2 is the objective bank. It hides the category dropdown, AI title and
        // analysis block and shows the objective hint instead; type 1 does the reverse.
        boolean objective = questionType == 2;
        boolean hasIntelligent = bean.intelligent_recommend != null;

        llCategoryDropdown.setVisibility(objective ? View.GONE : View.VISIBLE);
        tvObjectiveHint.setVisibility(objective ? View.VISIBLE : View.GONE);
        tvAiTitle.setVisibility(objective ? View.GONE : View.VISIBLE);
        llAnalysis.setVisibility(objective ? View.GONE : View.VISIBLE);
        // The question card depends only on whether a recommendation came back, in either bank.
        llQuestionCard.setVisibility(hasIntelligent ? View.VISIBLE : View.GONE);
        if (hasIntelligent) {
            renderRecommend(bean.intelligent_recommend);
        }
        setLineChartData(bean.seven_day_list);
        // Analysis rows are rebuilt only for the subjective bank; in the objective bank llAnalysis
        // is hidden but keeps its last children.
        if (!objective) {
            renderAnalysis(bean.ai_analysis);
        }
        // A missing course list is replaced with an empty one, so courses from the previous report
        // do not linger.
        courseAdapter.setNewInstance(bean.course_recommend == null ? new ArrayList<>() : bean.course_recommend);
        // Stored last, so the "do question" button targets the report now on screen; a null here
        // disables the button again.
        intelligentRecommendBean = bean.intelligent_recommend;
    }

    private void renderArrow(ImageView imageView, String arrow) {
        // Matching ignores case, and "up".equalsIgnoreCase(null) is false, so null, empty or any
        // other value hides the arrow.
        if ("up".equalsIgnoreCase(arrow)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.icon_report_arrow_up);
        } else if ("down".equalsIgnoreCase(arrow)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.icon_report_arrow_down);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private void renderRecommend(PracticeReportBean.IntelligentRecommendBean bean) {
        tvRecommendDate.setText(String.format("%s智能推荐", Util.isEmptyString(bean.time)));
        tvRecommendCategory.setText(Util.isEmptyString(bean.type_name));
        tvRecommendQuestion.setText(Util.isEmptyString(bean.title));
    }

    private void renderAnalysis(List<PracticeReportBean.AiAnalysisBean> list) {
        // Old rows are removed first so repeated refreshes do not stack analyses; a null or empty
        // list gets a single placeholder row instead.
        llAnalysis.removeAllViews();
        if (list == null || list.isEmpty()) {
            llAnalysis.addView(createAnalysisEmptyView());
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // The index is passed so that only rows after the first get a top margin.
            llAnalysis.addView(createAnalysisView(list.get(i), i));
        }
    }

    // Turns <click type_id=N>text</click> tags into clickable colored spans
    private CharSequence buildAnalysisText(String rawText) {
        // Null or empty input yields an empty string rather than a span builder.
        if (TextUtils.isEmpty(rawText)) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher matcher = CLICK_TAG_PATTERN.matcher(rawText);
        int lastEnd = 0;
        int color = ContextCompat.getColor(this, R.color.mainColor);
        // Text between matches is copied as is, and each tag body becomes a span. For example,
        // "Weak in <click type_id=12>Law-Civil</click> now" gives "Weak in Law-Civil now" with a
        // span over "Law-Civil" carrying typeId 12.
        while (matcher.find()) {
            builder.append(rawText, lastEnd, matcher.start());
            // Group 1 is always digits, but a value too large for int, such as 99999999999, makes
            // parseInt return 0.
            int typeId = parseInt(matcher.group(1));
            String clickText = matcher.group(2);
            if (clickText != null) {
                int start = builder.length();
                builder.append(clickText);
                builder.setSpan(new ClickTagSpan(typeId, clickText, color), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // lastEnd moves past the closing tag, so the tag markup itself never reaches the
            // builder.
            lastEnd = matcher.end();
        }
        // Whatever follows the last tag is appended here; when nothing matched, that is the whole
        // text.
        builder.append(rawText, lastEnd, rawText.length());
        return builder;
    }

    /**
     * Holds the category id and tag body so a tap can open that category. It only receives taps
     * because createAnalysisView sets LinkMovementMethod on the TextView.
     */
    private class ClickTagSpan extends ClickableSpan {
        private final int typeId;
        private final String tagText;
        private final int color;
        ClickTagSpan(int typeId, String tagText, int color) {
            this.typeId = typeId;
            this.tagText = tagText;
            this.color = color;
        }

        @Override
        public void onClick(@NonNull View widget) {
            onClickTagClick(typeId, tagText);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Draws the span text in the main color without the default link underline.
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }

    private void onClickTagClick(int typeId, String tagText) {
        String parentTitle = "";
        String childTitle = "";
        // A body such as "Law-Civil" yields parent "Law" and child "Civil". With "A-B-C" the child
        // is just "B", and without a dash both stay empty.
        if (tagText.contains("-")){
            parentTitle = tagText.split("-", -1)[0];
            childTitle =  tagText.split("-", -1)[1];
        }
        // The full tag text becomes the title, and the numeric type id is sent as a string extra.
        startActivity(new Intent(this, ZhuGuanTiActivity.class)
                .putExtra("title", tagText)
                .putExtra("from_old_way",false)
                .putExtra("id", String.valueOf(typeId))
                .putExtra("parentTitle", parentTitle)
                .putExtra("childTitle", childTitle));
        QTPointUtil.getInstance().discussReportAlsy(String.valueOf(typeId), tagText);
    }

    /**
     * Placeholder row shown when there is no analysis, centered with 8dp above and below.
     */
    private View createAnalysisEmptyView() {
        TextView textView = new TextView(this);
        textView.setText("您还未练题");
        textView.setTextColor(Color.parseColor("#B4B8C0"));
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        params.bottomMargin = dp(8);
        textView.setLayoutParams(params);
        return textView;
    }

    private View createAnalysisView(PracticeReportBean.AiAnalysisBean bean, int index) {
        LinearLayout itemLayout = new LinearLayout(this);

        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setGravity(Gravity.TOP);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Only rows after the first get the 12dp gap, so the block starts flush with its
        // container.
        if (index > 0) {
            params.topMargin = dp(12);
        }
        itemLayout.setLayoutParams(params);
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(dp(30), dp(30));
        imageParams.topMargin = dp(1);
        itemLayout.addView(imageView, imageParams);

        // A row with a null bean or a blank icon keeps an empty 30dp slot, so its text still lines
        // up with the other rows.
        if (bean != null && !TextUtils.isEmpty(bean.icon)) {
            GlideUtils.glideLoader(this, bean.icon, imageView);
        }

        TextView textView = new TextView(this);
        textView.setTextColor(Color.parseColor("#555555"));
        textView.setTextSize(16);
        textView.setLineSpacing(dp(3.0f), 1.0f);
        // LinkMovementMethod routes taps to ClickTagSpan; the transparent highlight color stops
        // the tapped span from showing a colored box.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(bean == null ? "" : buildAnalysisText(bean.text));
        // Width 0 with weight 1 makes the text take the space left after the icon and its 10dp
        // margin, so long text wraps within the row.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        textParams.leftMargin = dp(10);
        itemLayout.addView(textView, textParams);
        return itemLayout;
    }

    private void initLineChart() {
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        lineChart.setNoDataText("暂无数据");
        lineChart.setNoDataTextColor(ContextCompat.getColor(this, R.color.tv3));
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        // Touch, drag and zoom are all off, so the chart is display only;
        // setHighlightEnabled(false) in setLineChartData matches that.
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setExtraTopOffset(24f);
        lineChart.setExtraBottomOffset(8f);
        lineChart.setExtraLeftOffset(4f);
        lineChart.setExtraRightOffset(4f);
        lineChart.getLegend().setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#C1C1C1"));
        xAxis.setTextSize(12f);
        // Granularity 1 keeps x labels on whole indexes, which the formatter in setLineChartData
        // maps to dates.
        xAxis.setGranularity(1f);
        xAxis.setYOffset(8f);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setEnabled(true);
        // The left axis runs from 0 to 105 with exactly six grid lines, at 0, 21, 42, 63, 84 and
        // 105. Its labels and axis line are hidden, so only the grid shows.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(105f);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.parseColor("#ECEEF3"));
        leftAxis.setGridLineWidth(1f);
        leftAxis.setLabelCount(6, true);
        lineChart.getAxisRight().setEnabled(false);
    }

    private List<PracticeReportBean.SevenDayBean> buildMockSevenDayList() {
        float[] scores = new float[]{62f, 75f, 68f, 88f, 72f, 95f, 80f};
        String[] dates = new String[]{"05/09", "05/10", "05/11", "05/12", "05/13", "05/14", "05/15"};
        List<PracticeReportBean.SevenDayBean> result = new ArrayList<>();
        for (int i = 0; i < scores.length; i++) {
            PracticeReportBean.SevenDayBean bean = new PracticeReportBean.SevenDayBean();
            bean.score = scores[i];
            bean.date = dates[i];
            result.add(bean);
        }
        return result;
    }

    private void setLineChartData(List<PracticeReportBean.SevenDayBean> sourceList) {
        List<PracticeReportBean.SevenDayBean> list = sourceList;
        // A null or empty list clears the chart, so it shows its no-data text instead of the
        // previous report's line.
        if (list == null || list.isEmpty()){
            lineChart.clear();
            lineChart.invalidate();
            return;
        }
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PracticeReportBean.SevenDayBean bean = list.get(i);
            // Points sit at x = 0 to n-1 in list order, and a null day plots as 0.
            entries.add(new Entry(i, bean == null ? 0f : bean.score));
        }

        XAxis xAxis = lineChart.getXAxis();
        // Forcing one label per point puts the x labels on the point indexes; for example, seven
        // days give labels at 0 through 6.
        xAxis.setLabelCount(list.size(), true);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // The formatter keeps its own reference to this list, so labels come from the days
                // being plotted; an index outside the list gets an empty label.
                int index = (int) value;
                if (index < 0 || index >= list.size()) {
                    return "";
                }
                PracticeReportBean.SevenDayBean bean = list.get(index);
                return bean == null ? "" : Util.isEmptyString(bean.date);
            }
        });
        LineDataSet dataSet = new LineDataSet(entries, "");
        int blue = ContextCompat.getColor(this, R.color.mainColor);
        dataSet.setColor(blue);
        dataSet.setLineWidth(2.2f);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setDrawCircles(true);
        dataSet.setCircleColor(Color.parseColor("#B0E0F4"));
        dataSet.setCircleRadius(5f);
        dataSet.setDrawCircleHole(true);
        dataSet.setCircleHoleColor(blue);
        dataSet.setCircleHoleRadius(3f);
        dataSet.setDrawValues(true);
        dataSet.setValueTextColor(Color.parseColor("#666666"));
        dataSet.setValueTextSize(12f);
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getPointLabel(Entry entry) {
                float value = entry.getY();
                // Whole values print without decimals and others with one decimal in the default
                // locale; for example, 80.0 shows "80" and 88.46 shows "88.5".
                if (value == (int) value) {
                    return String.valueOf((int) value);
                }
                return String.format(Locale.getDefault(), "%.1f", value);
            }
        });
        dataSet.setDrawFilled(true);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_blue_chart);
        // Falls back to the main color at alpha 45 of 255 when the gradient drawable is missing.
        if (drawable != null) {
            dataSet.setFillDrawable(drawable);
        } else {
            dataSet.setFillColor(blue);
            dataSet.setFillAlpha(45);
        }
        dataSet.setHighlightEnabled(false);

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        LineData lineData = new LineData(dataSets);
        lineData.setValueTypeface(Typeface.DEFAULT_BOLD);
        lineChart.setData(lineData);
        // notifyDataSetChanged recalculates the chart from the new data before invalidate redraws
        // it.
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }

    private class MyRefresh implements OnRefreshListener {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // A pull reloads with the current bank and category filter.
            getReportData();
        }
    }

    private class TrainingCourseAdapter extends BaseQuickAdapter<PracticeReportBean.CourseRecommendBean, BaseViewHolder> {
        TrainingCourseAdapter(List<PracticeReportBean.CourseRecommendBean> data) {
            super(R.layout.item_training_report_course, data);
            // Registering ll_course here lets the child click handler in initCourses receive taps
            // on each item.
            addChildClickViewIds(R.id.ll_course);
        }

        @Override
        protected void convert(BaseViewHolder helper, PracticeReportBean.CourseRecommendBean bean) {
            helper.setText(R.id.tv_reason, Util.isEmptyString(bean.desc));
            helper.setText(R.id.tv_title, Util.isEmptyString(bean.title));
            // The price text is the money field after a yen sign.
            helper.setText(R.id.tv_price, String.format(Locale.getDefault(), "¥%s", Util.isEmptyString(bean.money)));
            helper.setText(R.id.tv_view_count, Util.isEmptyString(bean.view));
            ImageView imageView = helper.getView(R.id.iv_cover);
            GlideUtils.glideLoader(TrainingReportActivity.this, bean.photo, R.mipmap.iv_zhanwei_rectangle, R.mipmap.iv_zhanwei_rectangle, imageView);
        }
    }

    private int dp(float value) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 30dp at density 1.5 is 45.0, plus 0.5 gives 45.5, kept as 45; 3dp at density 2.75 is
        // 8.25, plus 0.5 gives 8.75, kept as 8.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int parseInt(String value) {
        // Null, empty, non-numeric or out-of-int-range input all give 0 instead of throwing.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatScore(float value) {
        // A whole value drops its decimal: 85.0 becomes "85", while 85.5 stays "85.5". The
        // header's average score is formatted this way.
        if (value == (int) value) {
            return String.valueOf((int) value);
        }
        return String.valueOf(value);
    }
}
