/*
 * Shows the explanation for one question of an exam attempt, identified by timu_id and exam_log_id
 * from the intent. getJieXiDetail posts a signed request, stores the reply in data, renders
 * data.title as HTML in the WebView and switches the views between a choice layout and a
 * free-answer layout. When that page finishes loading, webViewClient reads the same data to build
 * the option list, fill the answer texts, set the favourite star and show whether the answer was
 * right. Tapping the star area calls collectTimu, and its reply updates the icon through
 * setCollect.
 */
package com.talvoria.activity.question;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.DaanZhanshiAdapter;
import com.talvoria.mode.CollectResponse;
import com.talvoria.mode.JieXiResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ZhenTiJieXiDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.wb)
    WebView wb;

    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_tixing_type)
    TextView tvTixingType;
    @BindView(R.id.tv_is_right)
    TextView tvIsRight;
    @BindView(R.id.ll_right_daan)
    LinearLayout llRightDaan;
    @BindView(R.id.tv_right_daan)
    TextView tvRightDaan;
    @BindView(R.id.tv_my_answer)
    TextView tvMyAnswer;
    @BindView(R.id.lv_daan)
    ListView lvDaan;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_daan)
    TextView tvDaan;
    @BindView(R.id.ll_daan)
    LinearLayout llDaan;
    @BindView(R.id.tv_wdt_myans)
    TextView tvWdtMyans;
    @BindView(R.id.tv_wdt_daancontent)
    TextView tvWdtDaancontent;
    @BindView(R.id.line1)
    View line1;
    /**
     * Sent as timu_id in the detail request and as tk_id in the favourite request.
     */
    private String timu_id;
    private String exam_log_id;

    @Override
    protected int setContent() {
        return R.layout.activity_jiexi_detail;
    }

    @Override
    protected void initData() {
        tvTitle.setText("解析详情");
        llRightimg.setVisibility(View.GONE);
        timu_id = getIntent().getStringExtra("timu_id");
        exam_log_id = getIntent().getStringExtra("exam_log_id");
        WebSettings webSettings = wb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wb.setHorizontalScrollBarEnabled(false);//水平不显示
        wb.setVerticalScrollBarEnabled(false); //垂直不显示
        //5.0以上开启混合模式加载
        wb.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the page load http resources inside other content. The API check is there
            // because setMixedContentMode exists only from Lollipop (API 21) onward.
            wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wb.getSettings().setLoadWithOverviewMode(true);
        // Must be set before the HTML is loaded, because onPageFinished on this client is what
        // fills the answer views.
        wb.setWebViewClient(webViewClient);
        loadingDialog.show();
        getJieXiDetail();
    }

    public void collectTimu() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("tk_id", timu_id + "");
        // Signed over user_id and tk_id only, the same pattern used for the detail request.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.COLLECT_TIMU)
                .params(map)
                .execute(new DialogCallback(ZhenTiJieXiDetailActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        CollectResponse collectResponse = GsonFactory.getSingletonGson().fromJson(s, CollectResponse.class);
                        // The icon follows the is_collect value the server returns rather than
                        // flipping locally, so the star shows the server's state after each tap.
                        if (collectResponse.status == 1) {
                            int is_collect = collectResponse.data.is_collect;
                            setCollect(is_collect);
                        }
                    }
                });
    }

    public void setCollect(int is_collect) {
        // Any value other than 1, including 0, shows the empty star.
        if (is_collect == 1) {
            ivRightimg.setImageResource(R.mipmap.ic_star_select_big);
        } else {
            ivRightimg.setImageResource(R.mipmap.ic_start_empty_big);
        }
    }

    /**
     * Null until a status-1 detail reply. It is assigned just before loadDataWithBaseURL, so the
     * page-finished handler sees it filled for that load.
     */
    private JieXiResponse.DataBean data;
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs on every page finish and builds a new adapter each time from the options, the
            // right answer, the right/false flag, the user's answer and the question type.
            daanAdapter = new DaanZhanshiAdapter(ZhenTiJieXiDetailActivity.this, data.options, data.right_answer, data.right_false, data.my_answer, data.tixing);
            lvDaan.setAdapter(daanAdapter);
            tvRightDaan.setText(data.right_answer);
            tvMyAnswer.setText(data.my_answer);
            tvDaan.setText(data.answer_explain);
            // The user's answer goes to both tvMyAnswer and tvWdtDaancontent. Only one of the two
            // groups is visible, depending on tixing.
            tvWdtDaancontent.setText(data.my_answer);
            setCollect(data.is_collect);
            // Any value other than 1 is shown as a wrong answer.
            if (data.right_false == 1) {
                tvIsRight.setText("回答正确");
            } else {
                tvIsRight.setText("回答错误");
            }
        }
    };

    DaanZhanshiAdapter daanAdapter;

    
    public void getJieXiDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("exam_log_id", exam_log_id);
        map.put("timu_id", timu_id);
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.ZHENTI_JX_ONE)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        // Whatever the status, the dialog has already been dismissed. A status
                        // other than 1 leaves data null and the views unchanged.
                        JieXiResponse jieXiResponse = GsonFactory.getSingletonGson().fromJson(s, JieXiResponse.class);
                        if (jieXiResponse.status == 1) {
                            data = jieXiResponse.data;
                            // With a null base URL, data.title is loaded as a UTF-8 HTML document.
                            // When it finishes, webViewClient.onPageFinished fills the rest of the
                            // screen.
                            wb.loadDataWithBaseURL(null, data.title, "text/html", "utf-8", null);
                            tvTixingType.setText(data.tx_name);
                            // tixing 1, 2 and 3 get the option list, the right/wrong label and the
                            // right-answer row. Any other value, for example 4, hides those and
                            // shows the free-text answer rows instead.
                            if (data.tixing == 1 || data.tixing == 2 || data.tixing == 3) {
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

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base handling runs first, then the dialog is closed so it does not
                        // stay up after a failed request.
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    protected void setListener() {
        llRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new favourite request; the icon changes only when the reply
                // arrives.
                collectTimu();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
