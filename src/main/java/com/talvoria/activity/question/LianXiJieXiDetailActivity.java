/*
 * Loads and shows the worked solution for one question of a practice log, identified by the
 * timu_id and exercise_log_id extras. initData prepares the WebView for the question's HTML stem,
 * shows the loading dialog and calls getJieXiDetail. Its reply fills the option list, the answers,
 * the explanation and the star icon, and switches between the option layout and the written-answer
 * layout by question type. collectTimu, bound to the star container, posts a collect request and
 * passes the returned flag to setCollect, which picks the icon.
 */
package com.talvoria.activity.question;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.DaanZhanshiAdapter;
import com.talvoria.mode.CollectResponse;
import com.talvoria.mode.JieXiResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.MyListView;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LianXiJieXiDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.wb)
    WebView wb;
    @BindView(R.id.lv_daan)
    MyListView lvDaan;
    /**
     * A new adapter is built for each successful detail reply.
     */
    DaanZhanshiAdapter daanAdapter;
    @BindView(R.id.ll_daan)
    LinearLayout llDaan;
    @BindView(R.id.tv_daan)
    TextView tvDaan;
    @BindView(R.id.tv_right_daan)
    TextView tvRightDaan;
    @BindView(R.id.tv_is_right)
    TextView tvIsRight;
    @BindView(R.id.ll_right_daan)
    LinearLayout llRightDaan;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_daan_title)
    TextView tvDaanTitle;
    @BindView(R.id.tv_tixing_type)
    TextView tvTixingType;
    @BindView(R.id.tv_wdt_myans)
    TextView tvWdtMyans;
    @BindView(R.id.tv_wdt_daancontent)
    TextView tvWdtDaancontent;
    @BindView(R.id.tv_my_answer)
    TextView tvMyAnswer;

    private String timu_id;
    private String exercise_log_id;
    /**
     * Holds the payload of the last reply with status 1; it is never set otherwise.
     */
    private JieXiResponse.DataBean data;
    @BindView(R.id.line1)
    View line1;

    @Override
    protected void initData() {
        tvTitle.setText("解析详情");
        llRightimg.setVisibility(View.GONE);
        timu_id = getIntent().getStringExtra("timu_id");
        exercise_log_id = getIntent().getStringExtra("exercise_log_id");
        // JavaScript is turned on so the stem HTML loaded into this view can run scripts.
        wb.getSettings().setJavaScriptEnabled(true); //可用JS

        wb.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        wb.setVerticalScrollBarEnabled(false); //垂直不显示滚动条

        // Network images in the stem are loaded. Mixed HTTP and HTTPS content is allowed on API 21
        // and above, where setMixedContentMode exists.
        wb.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Zooms out so the page starts fitted to the view's width.
        wb.getSettings().setLoadWithOverviewMode(true);
        // Shown here and dismissed in onSuccess or onError of getJieXiDetail's plain
        // StringCallback.
        loadingDialog.show();
        getJieXiDetail();
    }

    @Override
    protected void setListener() {
        llRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectTimu();
            }
        });
    }

    /**
     * Signs user_id and tk_id (the question id) and posts them. On status 1 it applies
     * data.is_collect to the star; other statuses leave the icon as it is.
     */
    public void collectTimu() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("tk_id", timu_id);
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.COLLECT_TIMU)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        CollectResponse collectResponse = GsonFactory.getSingletonGson().fromJson(s, CollectResponse.class);
                        if (collectResponse.status == 1) {
                            int is_collect = collectResponse.data.is_collect;
                            setCollect(is_collect);
                        }

                    }
                });
    }


    /**
     * A value of 1 shows the selected star; any other value, 0 included, shows the empty star.
     */
    public void setCollect(int is_collect) {
        if (is_collect == 1) {
            ivRightimg.setImageResource(R.mipmap.ic_star_select_big);
        } else {
            ivRightimg.setImageResource(R.mipmap.ic_start_empty_big);
        }
    }


    /**
     * Uses a plain StringCallback, so the loading dialog shown in initData is dismissed by hand in
     * both onSuccess and onError.
     */
    public void getJieXiDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("exercise_log_id", exercise_log_id);
        map.put("timu_id", timu_id);
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.EXERCISE_JX_ONE)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        // With a status other than 1, only the dialog is dismissed and every view
                        // keeps its layout default.
                        JieXiResponse jieXiResponse = GsonFactory.getSingletonGson().fromJson(s, JieXiResponse.class);
                        if (jieXiResponse.status == 1) {
                            data = jieXiResponse.data;
                            int typeId = data.tixing;
                            String questTitle = data.title;
                            // The title is treated as UTF-8 HTML with no base URL and no history
                            // URL.
                            wb.loadDataWithBaseURL(null, questTitle, "text/html", "utf-8", null);
                            // The adapter receives the options, the correct answer, right_false,
                            // the user's answer and the type, so it can mark each option itself.
                            daanAdapter = new DaanZhanshiAdapter(LianXiJieXiDetailActivity.this, data.options, data.option_answer, data.right_false, data.my_answer, typeId);
                            lvDaan.setAdapter(daanAdapter);
                            tvRightDaan.setText(data.option_answer);
                            tvMyAnswer.setText(data.my_answer);
                            tvDaan.setText(data.answer_explain);
                            // The explanation header is hidden when the text is empty; nothing
                            // here sets it back to visible.
                            if (TextUtils.isEmpty(data.answer_explain)) {
                                tvDaanTitle.setVisibility(View.GONE);
                            }
                            tvTixingType.setText(data.tx_name);
                            // my_answer goes into both tvMyAnswer and this view; the type check
                            // below decides which one is visible.
                            tvWdtDaancontent.setText(data.my_answer);
                            setCollect(data.is_collect);

                            // Any value other than 1, unanswered included, shows the wrong-answer
                            // text.
                            if (data.right_false ==1 ){
                                tvIsRight.setText("回答正确 √");
                            }else {
                                tvIsRight.setText("回答错误 ×");
                            }
                            // types 1-3 show the option list, others show the written answer
                            if (typeId == 1 || typeId == 2 || typeId == 3) {
                                lvDaan.setVisibility(View.VISIBLE);
                                tvIsRight.setVisibility(View.VISIBLE);
                                llRightDaan.setVisibility(View.VISIBLE);
                                line.setVisibility(View.VISIBLE);
                                line1.setVisibility(View.GONE);
                                tvWdtMyans.setVisibility(View.GONE);
                                tvWdtDaancontent.setVisibility(View.GONE);
                            } else {
                                lvDaan.setVisibility(View.GONE);
                                tvIsRight.setVisibility(View.GONE);
                                llRightDaan.setVisibility(View.GONE);
                                line.setVisibility(View.GONE);
                                line1.setVisibility(View.VISIBLE);
                                tvWdtMyans.setVisibility(View.VISIBLE);
                                tvWdtDaancontent.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @Override
    protected int setContent() {
        return R.layout.activity_jiexi_detail;
    }
}
