/*
 * Shows the analysis of one answered question: the question body as HTML in a WebView, then the
 * answer views. setDatas must be called before init, because init loads timu.title right away.
 * When the page finishes loading, the WebView client fills in the correct answer, the user's
 * answer and the explanation. It then picks the layout from tixing: values 1, 2 and 3 show the
 * option list and a right or wrong verdict, and all other values show the written answer.
 */
package com.talvoria.fragment;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.adapter.DaanZhanshiAdapter;
import com.talvoria.mode.ZhentiKaoshiResponse;
import com.talvoria.widget.LollipopFixedWebView;
import com.talvoria.widget.MyListView;

/**
 * 练习解析界面
 */
public class CourseXiTiJieXiFragment extends BaseFragment {
    @BindView(R.id.tv_tixing_type)
    TextView tvTixingType;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.isanswer_right)
    TextView isanswerRight;
    @BindView(R.id.right_answer)
    TextView rightAnswer;
    @BindView(R.id.ll_right_daan)
    LinearLayout llRightDaan;
    @BindView(R.id.tv_daan_title)
    TextView tvDaanTitle;
    @BindView(R.id.tv_daan_explain)
    TextView tvDaanExplain;
    @BindView(R.id.ll_daan)
    LinearLayout llDaan;
    @BindView(R.id.wb)
    LollipopFixedWebView wb;
    @BindView(R.id.my_answer)
    TextView myAnswer;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.et_daan)
    EditText etDaan;
    @BindView(R.id.ll_wendati)
    LinearLayout llWendati;
    @BindView(R.id.tv_wdt_daancontent)
    TextView tvWdtDaancontent;
    @BindView(R.id.tv_wdt_myans)
    TextView tvWdtMyans;
    @BindView(R.id.lv_daan)
    MyListView lvDaan;
    @BindView(R.id.tv_look_daan)
    TextView tv_look_daan;
    @BindView(R.id.tv_cailiao_label)
    TextView tvCailiaoLabel;

    /**
     * Set only through setDatas; init and the page-finished callback both read it without a null
     * check.
     */
    private ZhentiKaoshiResponse.Databean.Timu timu;
    DaanZhanshiAdapter daanAdapter;
    private String exam_log_id;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lianxinodo_web;
    }

    @Override
    protected void init() {
        // JavaScript, network images and, from API 21, mixed http and https content are allowed,
        // so question HTML that relies on scripts or images can render.
        wb.getSettings().setJavaScriptEnabled(true);
        wb.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        wb.setVerticalScrollBarEnabled(false);//垂直不显示滚动条
        wb.getSettings().setBlockNetworkImage(false);//解决图片不显示
        if (Build.VERSION.SDK_INT >= 21) {
            wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wb.getSettings().setLoadWithOverviewMode(true);
        // Set before loading so that onPageFinished fires for the question load below.
        wb.setWebViewClient(webViewClient);
        // The question title is rendered as HTML. The charset is given as the encoding so
        // non-ASCII text displays correctly.
        wb.loadDataWithBaseURL(null, timu.title, "text/html", "UTF-8", null);

        tvTixingType.setText(timu.tx_name);
    }

    /**
     * The answer views are filled only once the question page has loaded; each finished load
     * rebuilds the adapter from timu, so repeated calls produce the same state.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            daanAdapter = new DaanZhanshiAdapter(getActivity(), timu.options, timu.option_answer, timu.right_false, timu.my_answer, timu.tixing);
            lvDaan.setAdapter(daanAdapter);

            llDaan.setVisibility(View.VISIBLE);
            rightAnswer.setText(timu.option_answer);
            myAnswer.setText(timu.my_answer);
            tvWdtDaancontent.setText(timu.my_answer);
            tvDaanExplain.setText(timu.answer_explain);
            // An empty explanation hides only its title; the explanation view itself stays with
            // empty text.
            if (TextUtils.isEmpty(timu.answer_explain)) {
                tvDaanTitle.setVisibility(View.GONE);
            }

            // Only 1 counts as correct; any other value shows the wrong verdict.
            if (timu.right_false == 1) {//答题正确
                isanswerRight.setText("回答正确");
            } else {
                isanswerRight.setText("回答错误");
            }

            // Types 1, 2 and 3 use the option list and verdict; every other type shows the user's
            // written answer in their place.
            if (timu.tixing == 1 || timu.tixing == 2 || timu.tixing == 3) { //选择填空判断
                lvDaan.setVisibility(View.VISIBLE);
                isanswerRight.setVisibility(View.VISIBLE);
                llRightDaan.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);

                tvWdtMyans.setVisibility(View.GONE);
                tvWdtDaancontent.setVisibility(View.GONE);
            } else {//大题
                lvDaan.setVisibility(View.GONE);
                isanswerRight.setVisibility(View.GONE);
                llRightDaan.setVisibility(View.GONE);
                line.setVisibility(View.GONE);

                tvWdtMyans.setVisibility(View.VISIBLE);
                tvWdtDaancontent.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void addListeners() {
        tv_look_daan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reveals the answer block and hides this button, although the page-finished
                // callback also makes the block visible.
                llDaan.setVisibility(View.VISIBLE);
                tv_look_daan.setVisibility(View.GONE);
            }
        });
    }

    public void setDatas(ZhentiKaoshiResponse.Databean.Timu timu) {
        // Only stores the question; it must be called before the fragment's init runs.
        this.timu = timu;
    }
}
