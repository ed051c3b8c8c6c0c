/*
 * Shows a submitted mock-exam answer together with its AI scoring. `initData` reads the list item
 * from the intent, and `getMockData` posts its id with the user id to fetch the answer name,
 * submit time, photos, total score, advice tags and one analysis entry per tab. `getMockData` then
 * calls `getAnswer` for the first tab. `getAnswer` loads that analysis's material and branch
 * questions, and `setBranchViewsData` renders one branch's radar chart, AI comment and scores.
 * Selecting a tab reruns `getAnswer`, while tapping a branch only redraws locally from
 * `questionBranchData`. The adapters created in `viewsInit` wrap `photosBeans` and
 * `questionBranchData`, which later loads refill in place.
 */
package com.talvoria.activity.mockexam.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mockexam.adadpter.MockImageAdapter;
import com.talvoria.activity.mockexam.adadpter.MockQuestionBranchAdapter;
import com.talvoria.activity.mockexam.dialiog.CheckForQuestionMaterialDialog;
import com.talvoria.mode.AnalysisBean;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.GetAnalysisIdBean;
import com.talvoria.mode.MockListBean;
import com.talvoria.mode.MockMyAnswerBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.utils.pictureutils.PicturePreUtils;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.google.common.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MyAnswerDetailWithAIActivity extends BaseActivity {

    /**
     * Branch questions of the analysis currently shown. The same list instance is given to
     * `questionBranchAdapter`, so it is refilled with clear/addAll rather than reassigned, which
     * keeps the adapter's view of it current.
     */
    private List<AnalysisBean.ChildInfo> questionBranchData = new ArrayList<>();
    /**
     * 所有材料
     */
    String materialContent;
    /**
     * Advice tags from the last successful answer load. The field is replaced by reference, and
     * the bottom card serializes it to JSON for `CorrectAdviseActivity`.
     */
    private List<String> tagsData = new ArrayList<>();
    /**
     * Given the status bar's height in `viewsInit`, because the bar is made transparent and the
     * layout does not fit system windows, so content would otherwise sit under it.
     */
    @BindView(R.id.view_notice)
    View noticeView;

    @BindView(R.id.iv_score_tag)
    ImageView ivScoreTag;
    @BindView(R.id.tab_question)
    SlidingTabLayout tabQuestion;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.tv_suprass)
    TextView tvSuprass;
    @BindView(R.id.tv_commit_time)
    TextView tvCommitTime;
    @BindView(R.id.tv_score_count)
    TextView tvScore;
    @BindView(R.id.tv_ai_comment)
    TextView tvAiComment;
    @BindView(R.id.tv_my_answer)
    TextView tvMyAnswer;

    @BindView(R.id.cdv_bottom)
    CardView cdvBottom;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.rv_question)
    RecyclerView rvQuestion;
    /**
     * Shows `photosBeans` in a three-column grid. It must be notified after that list is refilled.
     */
    MockImageAdapter mockImageAdapter;
    @BindView(R.id.rv_question_branch)
    RecyclerView rvQuestionBranch;
    @BindView(R.id.cdv_all_comment)
    CardView cdvAllComment;
    @BindView(R.id.cdv_all_material)
    CardView cdvAllMaterial;
    MockQuestionBranchAdapter questionBranchAdapter;
    /**
     * List item passed in by the caller. Its id is sent as `me_id` both in the answer request and
     * to `CorrectAdviseActivity`.
     */
    private MockListBean.DataBean.DataBean1 data;
    /**
     * Submitted answer photos, shared by `mockImageAdapter` and `PhotoItemClick` so that the grid
     * and the preview use the same order.
     */
    private List<MockMyAnswerBean.DataBean.AnswerPhotosBean> photosBeans = new ArrayList<>();

    boolean showAllComment = false;
    boolean showAllMaterial = false;

    @Override
    protected void viewsInit() {
        ImmersionBar.with(this).transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarDarkFont(false)
                .fitsSystemWindows(false).init();

        int statusBarHeight = BarUtils.getStatusBarHeight();
        noticeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        initRadar();
        // Branch selection drives the whole branch panel through `MyItemClick`, so the adapter
        // gets that listener before it is attached.
        questionBranchAdapter = new MockQuestionBranchAdapter(questionBranchData);
        questionBranchAdapter.setOnItemClickListener(new MyItemClick());
        rvQuestionBranch.setAdapter(questionBranchAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Branches are laid out as a single horizontal strip.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvQuestionBranch.setLayoutManager(layoutManager);

        mockImageAdapter = new MockImageAdapter(photosBeans);
        mockImageAdapter.setOnItemClickListener(new PhotoItemClick());
        rvQuestion.setAdapter(mockImageAdapter);
        rvQuestion.setLayoutManager(new GridLayoutManager(this, 3));

        // The dialog shows whatever AI comment text is currently displayed, that is, the comment
        // of the selected branch.
        cdvAllComment.setOnClickListener(v -> {
            CheckForQuestionMaterialDialog dialog = new CheckForQuestionMaterialDialog(this);
            dialog.setMaterialText("AI点评", tvAiComment.getText().toString());
            dialog.show();
        });

        // `materialContent` is only set when `getAnswer` succeeds, so before that the dialog
        // receives null.
        cdvAllMaterial.setOnClickListener(v -> {
            CheckForQuestionMaterialDialog dialog = new CheckForQuestionMaterialDialog(this);
            dialog.setMaterialText(materialContent);
            dialog.show();
        });

    }

    /**
     * Id of the analysis whose tab is active. It starts as the first entry after loading, changes
     * on tab selection, and is passed to `CorrectAdviseActivity`.
     */
    String questionId;

    @Override
    protected void initData() {
        // Every later request depends on this item, since its id becomes `me_id`.
        data = (MockListBean.DataBean.DataBean1) getIntent().getExtras().get("data");
        getMockData();
    }

    /**
     * Analysis entries from the answer response. They are index-aligned with the tab titles built
     * from them, which lets a tab position be used directly as a list index.
     */
    private List<GetAnalysisIdBean.AnalysisIdBean> questionData;

    @Override
    protected void setListener() {
        cdvBottom.setOnClickListener(v -> {
            // Tags are passed as one JSON string because the intent carries them as a single
            // extra.
            String s = GsonUtils.toJson(tagsData);
            Intent intent = new Intent(this, CorrectAdviseActivity.class);
            intent.putExtra("me_id", String.valueOf(data.id));
            intent.putExtra("question_id", questionId);
            intent.putExtra("tags", s);
            startActivity(intent);
        });
        tabQuestion.setOnTabSelectListener(new MyTabListener());

    }

    @BindView(R.id.radar_chart)
    RadarChart radarChart;

    /**
     * Sets up only the chart's fixed appearance. Entries and real axis labels come later from
     * `setRadarData`.
     */
    private void initRadar() {
        radarChart.getDescription().setEnabled(false);
        radarChart.setWebLineWidth(1f);
        radarChart.setWebLineWidthInner(1f);

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setTextSize(16);
        // Placeholder labels, used until `setRadarData` installs a formatter tied to real
        // dimensions.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "综合评价, 0.0";
            }
        });

        YAxis yAxis = radarChart.getYAxis();
        yAxis.setDrawLabels(false);
        yAxis.setEnabled(false);
        // The radial axis is fixed at 0–100 so that dimension values read as percentages and
        // charts for different branches share one scale.
        yAxis.setAxisMaximum(100);
        yAxis.setAxisMinimum(0);
        yAxis.setLabelCount(5, true);
        Legend l = radarChart.getLegend();
        l.setYEntrySpace(60);

        // Rotation is disabled so each label stays at a fixed position around the web.
        radarChart.setRotationEnabled(false);
        radarChart.invalidate();
    }

    @BindView(R.id.tv_branch_my_score)
    TextView tvBranchMyScore;
    @BindView(R.id.tv_branch_score_count)
    TextView tvBranchScoreCount;

    @BindViews({R.id.tv_score_subject_one, R.id.tv_score_subject_two, R.id.tv_score_subject_three,
            R.id.tv_score_subject_four, R.id.tv_score_subject_five, R.id.tv_score_subject_six})
    List<TextView> tvSubjectScores;
    @BindViews({R.id.tv_desc_subject_one, R.id.tv_desc_subject_two, R.id.tv_desc_subject_three,
            R.id.tv_desc_subject_four, R.id.tv_desc_subject_five, R.id.tv_desc_subject_six})
    List<TextView> tvDescSubjects;

    /**
     * Thresholds are inclusive and checked from the highest down. For example, 95 matches the
     * first branch, 80 fails the first test and matches the second, and 64.9 falls through to the
     * last image.
     */
    private void setScoreTag(float scoreCount) {
        if (scoreCount >= 95) {
            ivScoreTag.setImageResource(R.drawable.icon_mock_tag_chaofan);
        } else if (scoreCount >= 80) {
            ivScoreTag.setImageResource(R.drawable.icon_mock_tag_zhuoer);
        } else if (scoreCount >= 65) {
            ivScoreTag.setImageResource(R.drawable.icon_mock_tag_kequan);
        } else {
            ivScoreTag.setImageResource(R.drawable.icon_mock_tag_chukui);
        }
    }

    /**
     * Builds one radar vertex per dimension in list order, so a vertex's x index equals its
     * position in `dimension`.
     */
    private void setRadarData(List<AnalysisBean.DimensionBean> dimension) {
        List<RadarEntry> entries = new ArrayList<>();
        for (AnalysisBean.DimensionBean bean : dimension) {
            entries.add(new RadarEntry(bean.value));
        }
        RadarDataSet radarDataSet = new RadarDataSet(entries, "");
        radarDataSet.setColor(Color.parseColor("#3AACFF"));
        radarDataSet.setFillColor(Color.parseColor("#3AACFF"));
        radarDataSet.setDrawFilled(true);
        radarDataSet.setFillAlpha(60);
        radarDataSet.setLineWidth(1f);
        radarDataSet.setDrawHighlightCircleEnabled(false);
        radarDataSet.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(radarDataSet);

        // Value text is configured but not drawn, because `setDrawValues(false)` hides it. The
        // labels come from the x-axis formatter instead.
        RadarData data = new RadarData(sets);
        data.setValueTextSize(10f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.parseColor("#0094FF"));

        radarChart.setData(data);
        // A new formatter is installed on every call so the labels capture this branch's list. The
        // axis value is truncated to an int and wrapped by the list size. For example, with 5
        // dimensions, index 6 shows dimension 1 as "name,value%".
        radarChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                int i = index % dimension.size();

                return dimension.get(index % dimension.size()).name + "," + dimension.get(index % dimension.size()).value + "%";
            }
        });
        radarChart.invalidate();
    }

    @Override
    protected int setContent() {
        return R.layout.activity_my_answer_detail_with_ai;
    }

    /**
     * Switches the displayed branch without a network request, reusing the data already loaded by
     * `getAnswer`.
     */
    private class MyItemClick implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            questionBranchAdapter.setChoosePosition(position);
            tvQuestion.setText(questionBranchData.get(position).question);
            setBranchViewsData(position);
        }
    }

    /**
     * Rebuilds the full media list on each tap so the preview can page through every photo,
     * opening at the tapped position. Rapid repeat taps are ignored.
     */
    private class PhotoItemClick implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            ArrayList<LocalMedia> media = new ArrayList<>();
            for (int i = 0; i < photosBeans.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(photosBeans.get(i).photo);
                media.add(localMedia);
            }
            PicturePreUtils.toPre(MyAnswerDetailWithAIActivity.this, position, media);

        }
    }

    /**
     * Renders one branch. `level` is handed to Glide as the image source for `ivScoreTag`, the
     * radar is rebuilt from its dimensions, and `transcend` gets a literal percent sign appended,
     * so "85" becomes "85%".
     */
    private void setBranchViewsData(int position) {
        GlideUtils.glideLoader(this, questionBranchData.get(position).level, ivScoreTag);
        setRadarData(questionBranchData.get(position).dimension);
        tvAiComment.setText(Util.isEmptyString(questionBranchData.get(position).correct_content));
        tvBranchScoreCount.setText(questionBranchData.get(position).score);
        tvBranchMyScore.setText(questionBranchData.get(position).answer_score);
        tvSuprass.setText(String.format("%s%%", questionBranchData.get(position).transcend));
    }

    /**
     * Loads the answer summary. The sign is computed over `me_id` and `user_id` before the sign
     * key itself is added, so it is not part of its own input.
     */
    private void getMockData() {
        Map<String, String> params = new HashMap<>();
        params.put("me_id", String.valueOf(data.id));
        params.put("user_id", getUserId_2());
        String sign = SignUtil.sign(params, this);
        params.put("sign", sign);

        OkGo.post(Url.My_MOCK_ANSWER)
                .params(params)
                .tag(this)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The refresh and loading dialog are closed before the status is checked,
                        // so they end on both the success and failure paths.
                        smartRefreshLayout.finishRefresh();
                        loadingDialog.dismiss();
                        // The response is parsed twice: first as a bare status envelope to check
                        // success, then with a full generic type once the payload is known to be
                        // present.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            BaseBean<GetAnalysisIdBean> baseBean = GsonUtils.fromJson(s, new TypeToken<BaseBean<GetAnalysisIdBean>>() {
                            }.getType());
                            GetAnalysisIdBean data = baseBean.data;
                            tvMyAnswer.setText(Util.isEmptyString(data.name));
                            tvCommitTime.setText(String.format("交卷时间：%s", data.add_time));

                            // Refilled in place because `mockImageAdapter` holds this same list.
                            photosBeans.clear();
                            photosBeans.addAll(data.answer_photos);
                            mockImageAdapter.notifyDataSetChanged();
                            tvScore.setText(data.is_fraction);
                            tagsData = data.advice_tags;
                            questionData = data.analysis_id;
                            // The first analysis is preselected, so `questionId` and the first
                            // `getAnswer` call both target tab 0.
                            questionId = questionData.get(0).id;
                            // Tab titles follow `questionData` order, which keeps tab positions
                            // usable as indices in `MyTabListener`.
                            String[] questionTitle = new String[questionData.size()];
                            for (int i = 0; i < questionData.size(); i++) {
                                questionTitle[i] = questionData.get(i).name;
                            }
                            tabQuestion.setTabData(questionTitle);
                            getAnswer(questionData.get(0).id);

                        } else {
                            // A non-success status shows the error layout and the server's message
                            // as a toast.
                            ldl.setStatus(LoadDataLayout.ERROR);
                            showToast(Util.isEmptyString(baseMode.msg));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        smartRefreshLayout.finishRefresh();
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });

    }

    /**
     * Loads one analysis by id, replacing the material, branch list and branch panel. The request
     * is signed the same way as `getMockData`.
     */
    private void getAnswer(String id) {

        String url = Url.GET_ANSWER;
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("analysis_id", id);
        String sign = SignUtil.sign(params, this);
        params.put("sign", sign);

        OkGo.post(url)
                .params(params)
                .tag(this)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            BaseBean<AnalysisBean> baseBean = GsonUtils.fromJson(s, new TypeToken<BaseBean<AnalysisBean>>() {
                            }.getType());
                            AnalysisBean data = baseBean.data;
                            materialContent = Util.isEmptyString(data.material);
                            // The question text starts at the first branch, matching
                            // `setBranchViewsData(0)` below.
                            tvQuestion.setText(Util.isEmptyString(data.child_info.get(0).question));

                            // In-place refill so `questionBranchAdapter`, which wraps this list,
                            // sees the new branches after the notify call.
                            questionBranchData.clear();
                            questionBranchData.addAll(data.child_info);
                            questionBranchAdapter.notifyDataSetChanged();
                            setBranchViewsData(0);
                        }
                    }

                    // On failure only the dialog is dismissed, so the views from the previous load
                    // stay on screen.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * A tab change triggers a fresh `getAnswer` for that analysis.
     */
    private class MyTabListener implements OnTabSelectListener {
        @Override
        public void onTabSelect(int position) {
            // The null and size checks skip selections made before `getMockData` has filled
            // `questionData`, and positions beyond its end.
            if (questionData != null && questionData.size() > position) {
                getAnswer(questionData.get(position).id);
                // `questionId` changes as soon as the request is sent, not when it succeeds.
                questionId = questionData.get(position).id;
            }
        }

        /**
         * Reselecting the active tab does nothing, so it does not reload the analysis.
         */
        @Override
        public void onTabReselect(int position) {

        }
    }
}
