/*
 * Shows the analysis of one wrong-book question, identified by the timu_id intent extra. initData
 * sets up the WebView and posts to Url.WRONGS_FX. When the reply has status 1, it stores the
 * payload in data, loads its title HTML into the WebView and switches between an options block and
 * a written-answer block by tixing. The WebViewClient's onPageFinished then fills the answer views
 * and the star from that stored payload, so it only works once the request has succeeded. Tapping
 * the star area posts to Url.COLLECT_TIMU and redraws the star from the returned is_collect.
 */
package com.talvoria.activity.question;

import android.os.Build;
import android.text.TextUtils;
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

public class CuotiBenJieXiDetailActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.wb)
    WebView wb;
    @BindView(R.id.lv_daan)
    ListView lvDaan;
    @BindView(R.id.ll_daan)
    LinearLayout llDaan;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_is_right)
    TextView tvIsRight;
    @BindView(R.id.tv_right_daan)
    TextView tvRightDaan;
    @BindView(R.id.tv_my_answer)
    TextView tvMyAnswer;
    @BindView(R.id.tv_daan_title)
    TextView tvDaanTitle;
    @BindView(R.id.tv_daan)
    TextView tvDaan;
    @BindView(R.id.tv_tixing_type)
    TextView tvTixingType;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ll_right_daan)
    LinearLayout llRightDaan;

    @BindView(R.id.tv_wdt_myans)
    TextView tvWdtMyans;
    @BindView(R.id.tv_wdt_daancontent)
    TextView tvWdtDaancontent;
    @BindView(R.id.line1)
    View line1;

    /**
     * Payload from the last successful WRONGS_FX reply. It is null until then, and onPageFinished
     * reads it without a null check.
     */
    private JieXiResponse.DataBean data;
    DaanZhanshiAdapter daanAdapter;
    private String timu_id;
    private String exercise_log_id;


    @Override
    protected int setContent() {
        return R.layout.activity_jiexi_detail;
    }


    @Override
    protected void initData() {
        tvTitle.setText("解析详情");
        llRightimg.setVisibility(View.GONE);
        timu_id = getIntent().getStringExtra("timu_id");

        // JavaScript and network images are enabled so scripts and remote images inside the title
        // HTML can run and render.
        wb.getSettings().setJavaScriptEnabled(true);
        wb.setHorizontalScrollBarEnabled(false);// 水平滚动条
        wb.setVerticalScrollBarEnabled(false);// 垂直滚动条
        wb.getSettings().setBlockNetworkImage(false);//额外设置 才能显示图片
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // MIXED_CONTENT_ALWAYS_ALLOW lets http images load inside the question HTML. The
            // setter exists only from API 21.
            wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Overview mode starts the page zoomed out so its content fits the view's width.
        wb.getSettings().setLoadWithOverviewMode(true);
        // The client must be attached before getJieXiDetail loads any HTML, because onPageFinished
        // is where the answer views get filled.
        wb.setWebViewClient(webViewClient);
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
     * Posts user_id, timu_id and a sign to WRONGS_FX. The sign is put last, so the map handed to
     * SignUtil.sign holds only the other two entries at that moment. Tagging the request with this
     * activity lets OkGo look it up by that tag.
     */
    public void getJieXiDetail() {
        Map params = new HashMap<>();
        params.put("user_id",getUserId_2());
        params.put("timu_id",timu_id);
        params.put("sign", SignUtil.sign(params,this));

        OkGo.post(Url.WRONGS_FX).tag(this).params(params).execute(new DialogCallback(this,loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                JieXiResponse jieXiResponse = GsonFactory.getSingletonGson().fromJson(s, JieXiResponse.class);
                // Any status other than 1 leaves data null and the views unchanged, and no page
                // load follows.
                if(jieXiResponse.status==1){
                   // data is assigned before loadDataWithBaseURL, so it is already set when
                   // onPageFinished reads it.
                   data = jieXiResponse.data;
                    // The title field is rendered as UTF-8 HTML rather than plain text, and
                    // finishing this load is what triggers onPageFinished.
                    wb.loadDataWithBaseURL(null, data.title, "text/html", "utf-8", null);
                    tvTixingType.setText(data.tx_name);

                    // Types 1, 2 and 3 show the option list, the correctness line and the
                    // right-answer row. Any other value, for example 4, hides those and shows
                    // line1 with the learner's written answer instead.
                    if (data.tixing==1||data.tixing==2||data.tixing==3){
                        lvDaan.setVisibility(View.VISIBLE);
                        tvIsRight.setVisibility(View.VISIBLE);
                        llRightDaan.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        line1.setVisibility(View.GONE);
                        tvWdtMyans.setVisibility(View.GONE);
                        tvWdtDaancontent.setVisibility(View.GONE);
                    }else {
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

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // The adapter receives the options, the right answer, the correctness flag, the
            // learner's answer and tixing, and renders the list rows from these values.
            daanAdapter = new DaanZhanshiAdapter(
                    CuotiBenJieXiDetailActivity.this,
                    data.options,
                    data.right_answer,
                    data.right_false,
                    data.my_answer,
                    data.tixing
            );
            lvDaan.setAdapter(daanAdapter);

            // Both answer rows are filled whatever the type; the visibility chosen in
            // getJieXiDetail decides which of them is actually seen.
            tvRightDaan.setText(data.right_answer);
            tvMyAnswer.setText(data.my_answer);
            tvWdtDaancontent.setText(data.my_answer);

            tvDaan.setText(data.answer_explain);
            // TextUtils.isEmpty is true for null or "", so a missing explanation hides its heading
            // while tvDaan is still set.
            if (TextUtils.isEmpty(data.answer_explain)){
                tvDaanTitle.setVisibility(View.GONE);
            }


            setCollect(data.is_collect);

            // Exactly 1 means correct; 0 or any other value shows the wrong-answer text.
            if(data.right_false==1){
                tvIsRight.setText("回答正确 √");
            }else {
                tvIsRight.setText("回答错误 ×");
            }
        }
    };



    /**
     * Sends the question id as tk_id. Because of "" + timu_id, a null id is sent as the string
     * "null" rather than left out. On status 1 the star is redrawn from the server's is_collect,
     * so the icon follows the reply rather than a local toggle.
     */
    public void collectTimu(){
        Map params = new HashMap<>();
        params.put("user_id",getUserId_2());
        params.put("tk_id",""+timu_id);
        params.put("sign", SignUtil.sign(params, this));

        OkGo.post(Url.COLLECT_TIMU).tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                CollectResponse collectResponse = GsonFactory.getSingletonGson().fromJson(s, CollectResponse.class);
                if(collectResponse.status==1){
                    int is_collect = collectResponse.data.is_collect;
                    setCollect(is_collect);
                }


            }
        });
    }



    /**
     * Only 1 draws the filled star; 0 or any other value draws the empty one.
     */
    public void setCollect(int iscollect){
        if(iscollect==1){
            ivRightimg.setImageResource(R.mipmap.ic_star_select_big);
        }else {
            ivRightimg.setImageResource(R.mipmap.ic_start_empty_big);
        }
    }


}
