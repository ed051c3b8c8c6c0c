/*
 * Collects a user's feedback on a marking result and posts it to Url.CORRECT_FEEDBACK. The page
 * gets a score from a SeekBar, free text from an EditText, and any number of tags toggled in a
 * horizontal list. The intent extras "me_id", "question_id" and "tags" (a JSON array of strings)
 * supply the ids and the tag choices. The tagData list is shared: the adapter displays it,
 * TagItemClick flips its checked flags, and submintAdvise reads those flags. viewsInit must build
 * tagAdapter before initData fills the list and notifies it.
 */
package com.talvoria.activity.mockexam.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mockexam.adadpter.AdviseTagAdapter;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.GetAnalysisIdBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 批改反馈意见页面
 */
public class CorrectAdviseActivity extends BaseActivity {

    @BindView(R.id.view_notice)
    View noticeView;

    @BindView(R.id.cdv_submit)
    CardView cdvSubmint;

    @BindView(R.id.seekbar_score)
    SeekBar seekBarScore;

    @BindView(R.id.tv_score)
    TextView tvScore;

    @BindView(R.id.rv_tags)
    RecyclerView rvTags;

    @BindView(R.id.et_advice)
    EditText etAdvice;

    /**
     * Read from the "me_id" extra and sent unchanged as the me_id parameter.
     */
    String meId;
    /**
     * Read from the "question_id" extra but sent under the key "aid".
     */
    String questionId;
    /**
     * The adapter is built on this exact list instance, so it is cleared and refilled in place
     * rather than replaced; replacing it would leave the adapter showing the old list.
     */
    List<GetAnalysisIdBean.AdviceTagsBean> tagData = new ArrayList<>();
    AdviseTagAdapter tagAdapter;

    @Override
    protected void viewsInit() {
        // The status bar is made transparent with light icons and the layout is drawn under it, so
        // noticeView is sized below to the status bar height to push the content clear of it.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .init();
        int h = BarUtils.getStatusBarHeight();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
        noticeView.setLayoutParams(lp);
        // The score label is only wired when both views exist; submintAdvise still reads
        // seekBarScore directly.
        if (seekBarScore != null && tvScore != null) {
            seekBarScore.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label shows the raw progress with the 分 suffix, e.g. progress 80 gives
                    // "80分".
                    tvScore.setText(progress + "分");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // The listener only fires on changes, so the label is set once here to match the
            // starting progress.
            tvScore.setText(seekBarScore.getProgress() + "分");
        }
        // The adapter is created over the still-empty tagData and is filled later by initData.
        tagAdapter = new AdviseTagAdapter(tagData);
        tagAdapter.setOnItemClickListener(new TagItemClick());
        rvTags.setAdapter(tagAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTags.setLayoutManager(layoutManager);
    }

    @Override
    protected int setContent() {
        return R.layout.activity_correct_advise;
    }

    @Override
    protected void initData() {
        meId = getIntent().getStringExtra("me_id");
        questionId = getIntent().getStringExtra("question_id");
        String tagsStr = getIntent().getStringExtra("tags");
        // Gson needs the generic list type, which the anonymous TypeToken subclass captures at
        // runtime.
        List<String> tagList = GsonUtils.fromJson(tagsStr, new TypeToken<ArrayList<String>>() {
        }.getType());
        tagData.clear();
        // Each tag string becomes an unchecked AdviceTagsBean, so every tag starts unselected.
        for (String s : tagList) {
            GetAnalysisIdBean.AdviceTagsBean beann = new GetAnalysisIdBean.AdviceTagsBean();
            beann.name = s;
            tagData.add(beann);
        }
        // tagAdapter must already exist here, which depends on viewsInit having run before
        // initData.
        tagAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setListener() {
        cdvSubmint.setOnClickListener(view -> submintAdvise());
    }


    /**
     * 提交反馈意见
     */
    private void submintAdvise() {
        String adviceContent = etAdvice.getText().toString();
        // Only the advice text is required; the score and the tags may be left at their defaults.
        if (TextUtils.isEmpty(adviceContent)) {
            showToast("请输入批改建议");
            return;
        }
        StringBuilder adviceSb = new StringBuilder();
        // Checked tag names are joined with commas and the trailing comma is removed, e.g. checked
        // "A" and "C" give "A,C"; with nothing checked advice_tags is sent as an empty string.
        for (GetAnalysisIdBean.AdviceTagsBean bean : tagData) {
            if (bean.checked) {
                adviceSb.append(bean.name);
                adviceSb.append(",");
            }
        }
        if (adviceSb.length() > 0) {
            adviceSb.deleteCharAt(adviceSb.length() - 1);
        }
        Map<String, String> object = new HashMap<>();
        object.put("user_id", getUserId_2());
        object.put("me_id", meId);
        object.put("aid", questionId);
        object.put("score", String.valueOf(seekBarScore.getProgress()));
        object.put("advice_tags", adviceSb.toString());
        object.put("advice_content", adviceContent);
        // The signature is computed from the map as filled so far, so every other parameter must
        // be put before this line or it is left out of the signature.
        object.put("sign", SignUtil.sign(object, this));
        // Tagging the request with this activity ties it to the page, so OkGo can cancel it by
        // that tag.
        PostRequest request = OkGo.post(Url.CORRECT_FEEDBACK).tag(this).params(object);
        request.execute(new DialogCallback(CorrectAdviseActivity.this, loadingDialog) {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                BaseBean baseBean = GsonUtils.fromJson(data, new TypeToken<BaseBean>() {
                }.getType());
                // Status 1 means the server accepted the feedback and the page closes; any other
                // status shows the server's msg and keeps the input so the user can retry.
                if (baseBean.status == 1) {
                    showToast("提交成功");
                    finish();
                } else {
                    String msg = baseBean.msg;
                    showToast(msg);
                }
            }
        });
    }


    /**
     * A tap flips the checked flag of that tag and redraws only that row; the flag is read later
     * when the request is built.
     */
    private class TagItemClick implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            boolean isCheck = tagData.get(position).checked;
            tagData.get(position).checked = !isCheck;
            tagAdapter.notifyItemChanged(position);
        }
    }
}
