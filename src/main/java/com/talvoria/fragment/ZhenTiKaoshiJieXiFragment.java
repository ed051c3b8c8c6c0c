/*
 * Shows the review of one exam question: the question HTML is rendered in a WebView, and once that
 * page finishes loading, the answer area is filled from the same question object. setDatas must
 * run before init, since init reads timu.title and timu.tx_name and would throw on a null
 * question. Questions with tixing 1, 2 or 3 get the option-list layout, and every other value gets
 * the written-answer rows.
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

public class ZhenTiKaoshiJieXiFragment extends BaseFragment {
    @BindView(R.id.wb)
    LollipopFixedWebView wb;
    @BindView(R.id.lv_daan)
    MyListView lvDaan;
    @BindView(R.id.tv_look_daan)
    TextView tv_look_daan;
    @BindView(R.id.ll_daan)
    LinearLayout llDaan;
    @BindView(R.id.isanswer_right)
    TextView isanswerRight;
    @BindView(R.id.my_answer)
    TextView myAnswer;
    @BindView(R.id.tv_daan_title)
    TextView tvDaanTitle;
    @BindView(R.id.tv_daan_explain)
    TextView tvDaanExplain;
    @BindView(R.id.tv_tixing_type)
    TextView tvTixingType;
    @BindView(R.id.tv_cailiao_label)
    TextView tvCailiaoLabel;
    @BindView(R.id.et_daan)
    EditText etDaan;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_wendati)
    LinearLayout llWendati;

    /**
     * Built anew on each onPageFinished call from the question's options, correct answer,
     * right_false flag, the user's answer and tixing.
     */
    DaanZhanshiAdapter daanAdapter;
    @BindView(R.id.ll_right_daan)
    LinearLayout llRightDaan;
    @BindView(R.id.right_answer)
    TextView rightAnswer;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_wdt_myans)
    TextView tvWdtMyans;
    @BindView(R.id.tv_wdt_daancontent)
    TextView tvWdtDaancontent;
    private ZhentiKaoshiResponse.Databean.Timu timu;
    private String exam_log_id;

    @Override
    protected void init() {
        wb.getSettings().setJavaScriptEnabled(true);//设置WebView属性，运行执行js脚本
        wb.setHorizontalScrollBarEnabled(false);
        wb.setVerticalScrollBarEnabled(false);
        wb.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wb.getSettings().setLoadWithOverviewMode(true);
        wb.setWebViewClient(webViewClient);
        // No base URL is given, so the page is built only from the question's HTML string, and the
        // answer views stay unfilled until this load completes.
        wb.loadDataWithBaseURL(null, timu.title, "text/html", "UTF-8", null);
        tvTixingType.setText(timu.tx_name);

    }


    @Override
    protected void addListeners() {
        // Clicking reveals the answer panel, which onPageFinished also shows, and hides the button
        // itself so it cannot be pressed again.
        tv_look_daan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llDaan.setVisibility(View.VISIBLE);
                tv_look_daan.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lianxinodo_web;
    }

    /**
     * Stores the question without touching any view; it has to run before init.
     */
    public void setDatas(ZhentiKaoshiResponse.Databean.Timu timu) {
        this.timu = timu;
    }

    /**
     * Defers every answer-view update until the question page has loaded, so the list and labels
     * appear together with the question content.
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
            // An empty or null explanation hides only the explanation heading; the explanation
            // text view is still set, just empty.
            if (TextUtils.isEmpty(timu.answer_explain)) {
                tvDaanTitle.setVisibility(View.GONE);
            }
            // Only right_false equal to 1 counts as correct; 0 or any other value, for example 2,
            // shows the wrong-answer label.
            if (timu.right_false == 1) {
                isanswerRight.setText("回答正确");
            } else {
                isanswerRight.setText("回答错误");
            }
            // Cases 1 to 3 share one branch. With tixing 2, the option list, the right/wrong label
            // and the correct answer are shown and the written-answer rows are hidden. With tixing
            // 4 or 0, this is reversed and the user's answer appears as plain text.
            switch (timu.tixing) {
                case 3:
                case 2:
                case 1:
                    lvDaan.setVisibility(View.VISIBLE);
                    isanswerRight.setVisibility(View.VISIBLE);
                    llRightDaan.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    tvWdtMyans.setVisibility(View.GONE);
                    tvWdtDaancontent.setVisibility(View.GONE);
                    break;
                default:
                    lvDaan.setVisibility(View.GONE);
                    isanswerRight.setVisibility(View.GONE);
                    llRightDaan.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    tvWdtMyans.setVisibility(View.VISIBLE);
                    tvWdtDaancontent.setVisibility(View.VISIBLE);
                    break;
            }

        }
    };

}
