/*
 * Collects a grader's feedback on one question: a score from the seek bar, any toggled tag chips
 * and free text, which it posts as form parameters. Tag choices arrive in the launching intent as
 * a JSON string array. They are wrapped into tag beans held in tagData and shown in a horizontal
 * list, where clicks flip each bean's checked flag. On a submit tap the checked names, score and
 * text are read from this state and sent with OkGo, and the screen closes when the reply reports
 * success. Page analytics start on resume and stop on pause.
 */
package com.talvoria.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mockexam.adadpter.AdviseTagAdapter;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.GetAnalysisIdBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AICorrectAdviseActivity extends BaseActivity {

    /**
     * Intent extra keys a caller uses to pass the ids and the JSON array of tag names.
     */
    public static final String EXTRA_ME_ID = "me_id";
    public static final String EXTRA_QUESTION_ID = "question_id";
    public static final String EXTRA_TAGS = "tags";
    @BindView(R.id.seekbar_score)
    SeekBar seekBarScore;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.rv_tags)
    RecyclerView rvTags;
    @BindView(R.id.et_advice)
    EditText etAdvice;
    @BindView(R.id.cdv_submit)
    CardView cdvSubmit;
    private String meId;
    private String questionId;

    /**
     * One list instance is shared with the adapter and refilled in place, never replaced, so the
     * adapter always sees the current tags.
     */
    private final List<GetAnalysisIdBean.AdviceTagsBean> tagData = new ArrayList<>();
    private AdviseTagAdapter tagAdapter;

    @Override
    protected void viewsInit() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        if (title != null) {
            title.setText("批改建议");
        }
        // getTagData calls notifyDataSetChanged on this adapter, so it must be created here before
        // initData runs.
        tagAdapter = new AdviseTagAdapter(tagData);
        rvTags.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTags.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new TagItemClick());
        seekBarScore.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Score mirrors the seek bar progress and is only read when the submit parameters
                // are built.
                score = progress;
                tvScore.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Shows the starting progress, because onProgressChanged only fires once the progress
        // actually changes.
        tvScore.setText(String.valueOf(seekBarScore.getProgress()));
    }

    @Override
    protected void initData() {
        meId = getIntent().getStringExtra(EXTRA_ME_ID);
        questionId = getIntent().getStringExtra(EXTRA_QUESTION_ID);
        getTagData();
    }

    @Override
    protected void setListener() {
        cdvSubmit.setOnClickListener(v -> {
            // The analytics event is sent before the request, so it counts every tap whether or
            // not the submit succeeds.
            QTPointUtil.getInstance().discussAiAdviseSubmit(questionId);
            submitAdvise();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        QTPointUtil.discussAiAdvisePgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.discussAiAdvisePgStop();
    }

    private void getTagData() {
        String json = getIntent().getStringExtra(EXTRA_TAGS);
        // If parsing yields null, tagData stays empty and the list shows no chips.
        List<String> list = GsonUtils.fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        // Clearing first means a repeat call rebuilds the list instead of appending duplicates.
        tagData.clear();
        if (list != null) {
            for (String item : list) {
                GetAnalysisIdBean.AdviceTagsBean bean = new GetAnalysisIdBean.AdviceTagsBean();
                bean.name = item;
                tagData.add(bean);
            }
        }
        tagAdapter.notifyDataSetChanged();
    }

    private String getAdviceContent() {
        return etAdvice.getText().toString();
    }

    /**
     * Joins checked tag names with commas in list order. With tags A, B, C and A and C checked,
     * the builder holds "A,C," and the trailing comma is cut to give "A,C". With nothing checked
     * it returns an empty string.
     */
    private String getCheckedTags() {
        StringBuilder builder = new StringBuilder();
        for (GetAnalysisIdBean.AdviceTagsBean bean : tagData) {
            if (bean.checked) {
                builder.append(bean.name).append(",");
            }
        }
        if ("".equals(builder.toString())) {
            return "";
        } else {
            return builder.substring(0, builder.length() - 1);
        }
    }

    private HashMap<String, String> getSubmitParams() {
        // Sends the question id, the score as a decimal string, the joined tags and the raw text.
        // ParamsUtils returns the map that is actually posted.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", questionId);
        params.put("score", String.valueOf(score));
        params.put("advice_tags", getCheckedTags());
        params.put("advice_content", getAdviceContent());
        return ParamsUtils.getRequestParams(this, params);
    }

    private void submitAdvise() {
        OkGo.post(Url.AI_FEEDBACK)
                .tag(this)
                .params(getSubmitParams())
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            BaseMode baseMode = GsonUtils.fromJson(s, BaseMode.class);
                            // An unparseable body shows nothing and leaves the screen open.
                            if (baseMode == null) {
                                return;
                            }
                            // Only status 1 counts as success. Any other status shows the server's
                            // msg and keeps the input for another try.
                            if (baseMode.status == 1) {
                                showToast("提交成功");
                                finish();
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
     * Starts at 0 and is changed only by the seek bar listener.
     */
    int score = 0;

    @Override
    protected int setContent() {
        return R.layout.activity_ai_correct_advise;
    }

    /**
     * Flips the clicked tag's checked flag and redraws just that row, so getCheckedTags and the
     * display both follow the new state.
     */
    private class TagItemClick implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            GetAnalysisIdBean.AdviceTagsBean bean = tagData.get(position);
            bean.checked = !bean.checked;
            tagAdapter.notifyItemChanged(position);
        }
    }
}
