/*
 * Shows the AI grading result for one answered question and lets the user act on it. initData
 * reads the task id from the launching intent and posts it to the result endpoint.
 * handleDetailResponse checks the status, parses the typed payload into detailBean, and
 * renderDetail fans it out to the score texts, the answer area, the radar chart and six dimension
 * labels. detailBean is the shared state that the advice and error actions read, so both do little
 * until a load has succeeded. Re-grading posts the same id to another endpoint and, on success,
 * hands off to the in-progress screen and closes this one.
 */
package com.talvoria.study.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mockexam.dialiog.CheckForQuestionMaterialDialog;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.study.dialog.AIBeanConsumeDialog;
import com.talvoria.study.mode.AICorrectDetailBean;
import com.talvoria.study.widget.AICorrectErrorDialog;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.NoticeBarUtil;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.utils.pictureutils.PicturePreUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AICorrectDetailActivity extends BaseActivity {

    /**
     * Intent extra keys. EXTRA_ID carries the task id that all three requests here send;
     * EXTRA_STUDY_ID is read into studyId.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_STUDY_ID = "study_id";

    @BindView(R.id.notice_view)
    View noticeView;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_answer_score)
    TextView tvAnswerScore;
    @BindView(R.id.tv_transcend)
    TextView tvTranscend;
    @BindView(R.id.tv_ai_comment)
    TextView tvAiComment;
    @BindView(R.id.tv_more_comment)
    TextView tvMoreComment;
    @BindView(R.id.tv_dimension_top)
    TextView tvDimensionTop;
    @BindView(R.id.tv_dimension_top_right)
    TextView tvDimensionTopRight;
    @BindView(R.id.tv_dimension_bottom_right)
    TextView tvDimensionBottomRight;
    @BindView(R.id.tv_dimension_bottom)
    TextView tvDimensionBottom;
    @BindView(R.id.tv_dimension_bottom_left)
    TextView tvDimensionBottomLeft;
    @BindView(R.id.tv_dimension_top_left)
    TextView tvDimensionTopLeft;
    @BindView(R.id.radar_chart)
    RadarChart radarChart;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_more_question)
    TextView tvMoreQuestion;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_my_answer)
    TextView tvMyAnswer;
    @BindView(R.id.tv_answer_time)
    TextView tvAnswerTime;
    @BindView(R.id.tv_answer_content)
    TextView tvAnswerContent;
    @BindView(R.id.rv_answer_photos)
    RecyclerView rvAnswerPhotos;
    @BindView(R.id.ll_correct_advise)
    LinearLayout llCorrectAdvise;
    @BindView(R.id.ll_correct_again)
    LinearLayout llCorrectAgain;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_error_tag)
    TextView tvErrorTag;

    /**
     * Task id from the intent. It is sent as "id" for loading and re-grading, as "log_id" for
     * error reports, and as "question_id" to the advice screen.
     */
    private String taskId;
    private String studyId;
    /**
     * Last successfully parsed result. It stays null until handleDetailResponse succeeds, and both
     * toCorrectAdvise and showCorrectErrorDialog check it.
     */
    private AICorrectDetailBean detailBean;
    private String answerId;
    /**
     * Adapter of photo URLs for the three-column grid, created in viewsInit. setListener attaches
     * its click listener to it, so viewsInit has to have run first.
     */
    private BaseQuickAdapter<String, BaseViewHolder> photoAdapter;

    @Override
    protected int setContent() {
        return R.layout.activity_ai_correct_detail;
    }

    @Override
    protected void viewsInit() {
        NoticeBarUtil.setNoticeTransparent(this, noticeView, true);
        tvTitle.setText("我的作答");
        tvErrorTag.setVisibility(View.VISIBLE);
        ivLevel.setVisibility(View.VISIBLE);
        initRadar();
        rvAnswerPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        // Each cell loads its URL with the square placeholder used for both the loading and the
        // error image.
        photoAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img_8r, new ArrayList<String>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView iv = helper.getView(R.id.iv);
                GlideUtils.glideLoader(AICorrectDetailActivity.this, item, R.mipmap.iv_zhanwei_square, R.mipmap.iv_zhanwei_square, iv);
            }
        };
        rvAnswerPhotos.setAdapter(photoAdapter);
    }

    @Override
    protected void initData() {
        // A missing extra leaves taskId null, which getDetailData turns into a toast instead of a
        // request.
        taskId = getIntent().getStringExtra(EXTRA_ID);
        studyId = getIntent().getStringExtra(EXTRA_STUDY_ID);
        getDetailData();
    }

    @Override
    protected void setListener() {
        // Both "more" links reopen the text already shown in the view. The dialog therefore shows
        // whatever renderDetail last set, or empty text before a load.
        tvMoreComment.setOnClickListener(v -> showAllContentDialog("AI点评", tvAiComment.getText()));
        tvMoreQuestion.setOnClickListener(v -> showAllContentDialog("题目问题", tvQuestion.getText()));

        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                List<String> data = photoAdapter.getData();
                if (data == null || data.isEmpty()) {
                    return;
                }
                // The preview takes LocalMedia items, so each URL is wrapped with its path set to
                // that URL. Passing position makes the preview start at the tapped photo.
                ArrayList<LocalMedia> selectList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(data.get(i));
                    selectList.add(localMedia);
                }
                PicturePreUtils.toPre(AICorrectDetailActivity.this, position, selectList);
            }
        });

        llCorrectAdvise.setOnClickListener(v -> {
            // Each of these actions first records a tracking point with the task id, then runs.
            QTPointUtil.getInstance().discussAiResultAdvise(taskId);
            toCorrectAdvise();
        });
        llCorrectAgain.setOnClickListener(v -> {
            QTPointUtil.getInstance().discussAiResultReset(taskId);
            showConsumeDialog();
        });
        tvErrorTag.setOnClickListener(view -> {
            QTPointUtil.getInstance().discussAiResultExcept(taskId);
            showCorrectErrorDialog();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts on each resume and stops on each pause, so each visible span is
        // measured separately.
        QTPointUtil.discussAiResultPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.discussAiResultPgStop();
    }

    /**
     * Sets up a static chart: touch and rotation are off, and the legend, description and both
     * axes' labels are hidden. The dimension names are drawn instead by the six TextViews placed
     * around it.
     */
    private void initRadar() {
        radarChart.getDescription().setEnabled(false);
        radarChart.setRotationEnabled(false);
        radarChart.setTouchEnabled(false);
        radarChart.setWebLineWidth(1f);
        radarChart.setWebLineWidthInner(1f);
        radarChart.setWebColor(Color.parseColor("#EDF1F8"));
        radarChart.setWebColorInner(Color.parseColor("#EDF1F8"));
        radarChart.setSkipWebLineCount(0);

        radarChart.getLegend().setEnabled(false);
        radarChart.setExtraOffsets(22f, 16f, 22f, 8f);

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setEnabled(false);

        YAxis yAxis = radarChart.getYAxis();
        yAxis.setDrawLabels(false);
        yAxis.setEnabled(false);
        // The value axis is pinned to 0..100, so a dimension value of 80 always reaches 80 percent
        // of the radius. Without fixed bounds the chart would scale to the data's own range.
        yAxis.setAxisMaximum(100f);
        yAxis.setAxisMinimum(0f);
        yAxis.setLabelCount(5, true);
    }

    private void showConsumeDialog() {
        AIBeanConsumeDialog dialog = new AIBeanConsumeDialog(AICorrectDetailActivity.this);
        dialog.setOnConfirmListener(new AIBeanConsumeDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The re-grade request is sent only after the user confirms in the consume dialog.
                requestCorrectAgain();
            }
        });
        dialog.show();
    }

    private void getDetailData() {
        if (TextUtils.isEmpty(taskId)) {
            showToast("缺少作答记录");
            return;
        }

        // The request is tagged with this activity. onSuccess hands the raw body on for parsing,
        // and onError keeps the base handling before adding its own failure toast.
        OkGo.post(Url.AIPG_RESULT)
                .tag(this)
                .params(getStatusParams())
                .execute(new DialogCallback(AICorrectDetailActivity.this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleDetailResponse(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast("获取批改详情失败");
            }
        });
    }

    /**
     * Only the task id is put in the map; ParamsUtils.getRequestParams builds the final request
     * parameters from it.
     */
    private HashMap<String, String> getStatusParams() {
        HashMap<String, String> statusParams = new HashMap<>();
        statusParams.put("id", taskId);
        return ParamsUtils.getRequestParams(this, statusParams);
    }

    private void handleDetailResponse(String body) {
        try {
            // The body is first read as the untyped envelope, so a failure response is handled
            // from status and msg alone before the typed data is parsed. Status 1 is the only
            // value treated as success.
            BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(body, BaseMode.class);
            if (baseMode == null) {
                showToast("获取批改详情失败");
                return;
            }
            if (baseMode.status != 1) {
                showToast(baseMode.msg);
                return;
            }

            // TypeToken keeps the generic argument at runtime, so Gson builds an
            // AICorrectDetailBean inside data instead of a generic map.
            Type baseBeanType = new TypeToken<BaseBean<AICorrectDetailBean>>() {
            }.getType();
            BaseBean<AICorrectDetailBean> baseBean = GsonFactory.getSingletonGson().fromJson(body, baseBeanType);
            if (baseBean == null || baseBean.data == null) {
                showToast("暂无批改详情");
                return;
            }
            detailBean = baseBean.data;
            renderDetail(detailBean);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("获取批改详情失败");
        }
    }

    private void renderDetail(AICorrectDetailBean data) {
        // Scores go through formatNumber, so 85.0 displays as "85" and 85.5 as "85.5". The first
        // and third views both show answer_score.
        tvTotalScore.setText(formatNumber(data.answer_score));
        tvScore.setText(formatNumber(data.score));
        tvAnswerScore.setText(formatNumber(data.answer_score));
        tvTranscend.setText(formatPercent(data.transcend));
        tvAiComment.setText(Util.isEmptyString(data.correct_content));
        tvQuestion.setText(Util.isEmptyString(data.question));
        // An empty answer_time hides the row rather than showing the label with no time.
        if (TextUtils.isEmpty(data.answer_time)) {
            tvAnswerTime.setVisibility(View.GONE);
        } else {
            tvAnswerTime.setVisibility(View.VISIBLE);
            tvAnswerTime.setText(String.format("答题时间：%s", data.answer_time));
        }
        answerId = String.valueOf(data.answer_id);
        GlideUtils.glideLoader(this, data.level, ivLevel);

        renderAnswer(data);
        // The chart and the labels both take the raw dimension list. setRadarData pads only its
        // own copy, so padded axes get no label.
        setRadarData(data.dimension);
        renderDimensionLabels(data.dimension);
    }

    private void renderDimensionLabels(List<AICorrectDetailBean.DimensionBean> dimensions) {
        // Fixed slots for six dimensions, where index i fills slot i. A list of four fills the
        // first four slots and hides the last two; items beyond six are plotted but not labeled.
        TextView[] labelViews = new TextView[]{
                tvDimensionTop,
                tvDimensionTopRight,
                tvDimensionBottomRight,
                tvDimensionBottom,
                tvDimensionBottomLeft,
                tvDimensionTopLeft
        };
        for (int i = 0; i < labelViews.length; i++) {
            TextView label = labelViews[i];
            if (dimensions != null && i < dimensions.size() && dimensions.get(i) != null) {
                AICorrectDetailBean.DimensionBean dimension = dimensions.get(i);
                label.setVisibility(View.VISIBLE);
                label.setText(buildDimensionLabel(dimension));
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the other labels do
                // not shift around the chart.
                label.setVisibility(View.INVISIBLE);
                label.setText("");
            }
        }
    }

    /**
     * For example, name "Logic" and value "80" give "Logic\n80%". The dark, 0.95-size span covers
     * 0..5, and the blue, 0.90-size span covers 6..9, skipping the newline at index 5.
     */
    private CharSequence buildDimensionLabel(AICorrectDetailBean.DimensionBean dimension) {
        String name = Util.isEmptyString(dimension.name);
        String value = formatPercent(dimension.value);
        String content = name + "\n" + value;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.95f), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2F80FF")), name.length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.90f), name.length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void renderAnswer(AICorrectDetailBean data) {
        tvMyAnswer.setVisibility(View.VISIBLE);
        // Photos are copied into a fresh list, so a null log_photo becomes an empty grid rather
        // than a null passed to the adapter.
        ArrayList<String> photos = new ArrayList<>();
        if (data.log_photo != null) {
            photos.addAll(data.log_photo);
        }
        // zt_type 1 shows the typed answer and 2 shows the photo grid. Any other value hides both
        // while the "my answer" header stays visible.
        if (data.zt_type == 1) {
            rvAnswerPhotos.setVisibility(View.GONE);
            tvAnswerContent.setVisibility(View.VISIBLE);
            tvAnswerContent.setText(Util.isEmptyString(data.log_answer));
        } else if (data.zt_type == 2) {
            tvAnswerContent.setVisibility(View.GONE);
            rvAnswerPhotos.setVisibility(View.VISIBLE);
            photoAdapter.setNewInstance(photos);
        } else {
            rvAnswerPhotos.setVisibility(View.GONE);
            tvAnswerContent.setVisibility(View.GONE);
        }
    }

    private void setRadarData(List<AICorrectDetailBean.DimensionBean> dimensions) {
        // With no dimensions, the chart is emptied and redrawn blank.
        if (dimensions == null || dimensions.isEmpty()) {
            radarChart.clear();
            radarChart.invalidate();
            return;
        }

        // the radar chart needs at least three axes
        ArrayList<AICorrectDetailBean.DimensionBean> copy = new ArrayList<>(dimensions);
        // For example, two dimensions get one unnamed entry with value "0", giving a triangle
        // whose third corner sits at the centre.
        while (copy.size() < 3) {
            copy.add(createDimension("", "0"));
        }
        ArrayList<RadarEntry> entries = new ArrayList<>();
        for (AICorrectDetailBean.DimensionBean dimension : copy) {
            // Values that are empty or not numeric plot as 0 through parseFloat.
            entries.add(new RadarEntry(parseFloat(dimension.value)));
        }

        RadarDataSet dataSet = new RadarDataSet(entries, "");
        dataSet.setColor(Color.parseColor("#56B8FF"));
        dataSet.setFillColor(Color.parseColor("#56B8FF"));
        dataSet.setDrawFilled(true);
        // A fill alpha of 72 out of 255 keeps the area translucent, so the web lines show through
        // it.
        dataSet.setFillAlpha(72);
        dataSet.setLineWidth(1.4f);
        dataSet.setDrawHighlightCircleEnabled(false);
        dataSet.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        RadarData radarData = new RadarData(dataSets);
        radarData.setDrawValues(false);
        // Clearing before setData and calling notifyDataSetChanged makes the chart recompute from
        // the new set, so a later load replaces the shape instead of keeping the old one.
        radarChart.clear();
        radarChart.setData(radarData);
        radarChart.notifyDataSetChanged();
        radarChart.invalidate();
    }

    private AICorrectDetailBean.DimensionBean createDimension(String name, String value) {
        AICorrectDetailBean.DimensionBean bean = new AICorrectDetailBean.DimensionBean();
        bean.name = name;
        bean.value = value;
        return bean;
    }

    private void showAllContentDialog(String title, CharSequence content) {
        CheckForQuestionMaterialDialog materialDialog = new CheckForQuestionMaterialDialog(this);
        // A null content becomes an empty string before it reaches the dialog.
        String realText = content == null ? "" : content.toString();
        materialDialog.setMaterialText(title, realText);
        materialDialog.show();
    }

    private void toCorrectAdvise() {
        // Before a result has loaded, this tap does nothing.
        if (detailBean == null) {
            return;
        }
        List<String> tags = getAdviseTags();
        // The tags become a JSON array string. When there are no advises, getAdviseTags returns
        // null and Gson writes that as the text "null".
        String json = GsonFactory.getSingletonGson().toJson(tags);
        Intent intent = new Intent(this, AICorrectAdviseActivity.class);
        intent.putExtra("me_id", String.valueOf(detailBean.answer_id));
        intent.putExtra("question_id", taskId);
        intent.putExtra("tags", json);
        startActivity(intent);
    }

    private List<String> getAdviseTags() {
        if (detailBean == null || detailBean.advises == null || detailBean.advises.isEmpty()) {
            // An empty list is also returned as null, so the advice screen gets the same value for
            // missing and for empty advice.
            return null;
        }
        return detailBean.advises;
    }

    private HashMap<String, String> getSolveParams() {
        HashMap<String, String> solveParams = new HashMap<>();
        solveParams.put("id", taskId);
        return ParamsUtils.getRequestParams(this, solveParams);
    }

    private void requestCorrectAgain() {
        if (TextUtils.isEmpty(taskId)) {
            showToast("缺少题目ID");
            return;
        }

        // The loading dialog is shown here and dismissed both in the success path's finally and in
        // onError, so it closes whichever way the request ends.
        loadingDialog.show();
        //批改题目
        HashMap<String, String> solveParams = getSolveParams();
        OkGo.post(Url.AIPG)
                .tag(this)
                .params(solveParams)
                .execute(new DialogCallback(AICorrectDetailActivity.this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                    if (baseMode == null) {
                        return;
                    }
                    // On status 1, the in-progress screen opens with the same id and this one
                    // finishes, leaving it out of the back stack. Any other status shows the
                    // server message.
                    if (baseMode != null && baseMode.status == 1) {
                        Intent intent = new Intent(AICorrectDetailActivity.this, AICorrectingActivity.class);
                        intent.putExtra("id", taskId);
                        startActivity(intent);
                        finish();
                    } else {
                        if (baseMode != null) {
                            showToast(baseMode.msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDialog.dismiss();
            }
        });
    }

    private void showCorrectErrorDialog() {
        AICorrectErrorDialog errorDialog = new AICorrectErrorDialog(this);
        // The dialog gets the server-supplied abnormal_content as its choices, or null before a
        // load. On confirm, it passes the chosen reasons to submitError.
        errorDialog.setTagsContent(detailBean != null ? detailBean.abnormal_content : null);
        errorDialog.setOnErrorConfirmListener(this::submitError);
        errorDialog.show();
    }

    /**
     * "reason" carries the reason names chosen in the error dialog, and "log_id" is the task id.
     */
    private HashMap<String, String> getsubmitErrParams(String reasons) {
        HashMap<String, String> params = new HashMap<>();
        params.put("log_id", taskId);
        params.put("reason", reasons);
        return ParamsUtils.getRequestParams(this, params);
    }

    private void submitError(String reasons) {
        // onError is not overridden, so network errors get only the base callback handling. Status
        // 1 shows a success toast, and any other status shows the server msg.
        OkGo.post(Url.AI_SUBJECT_EXCEPT)
                .tag(this)
                .params(getsubmitErrParams(reasons))
                .execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                    if (baseMode == null) {
                        return;
                    }
                    if (baseMode != null && baseMode.status == 1) {
                        showToast("提交成功");
                    } else {
                        showToast(baseMode.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both overloads turn a missing value into "0%" and otherwise append "%" to formatNumber's
     * result; for example, "62.50" gives "62.5%".
     */
    private String formatPercent(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0%";
        }
        return formatNumber(value) + "%";
    }

    private String formatPercent(Number value) {
        if (value == null) {
            return "0%";
        }
        return formatNumber(value) + "%";
    }

    /**
     * Whole values drop the fraction: "90.0" parses to 90.0f, casts to 90, compares equal and
     * returns "90", while "90.25" stays "90.25". Text that does not parse becomes 0 and returns
     * "0".
     */
    private String formatNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        float floatValue = parseFloat(value);
        int intValue = (int) floatValue;
        if (floatValue == intValue) {
            return String.valueOf(intValue);
        }
        return String.valueOf(floatValue);
    }

    /**
     * Same rule as the text overload, starting from the number's float value. For example, an
     * integer 7 gives "7", and 7.5 gives "7.5".
     */
    private String formatNumber(Number value) {
        if (value == null) {
            return "0";
        }
        float floatValue = value.floatValue();
        int intValue = (int) floatValue;
        if (floatValue == intValue) {
            return String.valueOf(intValue);
        }
        return String.valueOf(floatValue);
    }

    /**
     * Empty or non-numeric text yields 0 instead of throwing, so bad server values show as 0
     * rather than breaking rendering.
     */
    private float parseFloat(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0f;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException ignored) {
            return 0f;
        }
    }
}
