/*
 * Shows one question bean from CuoTiListResponse: its HTML title in a WebView, its option list and
 * an answer panel that the user reveals on demand. setDatas() must supply the bean before init()
 * runs, because init() reads it at once. init() sets up the WebView and starts loading the title,
 * and most of the filling waits for the page-finished callback. That callback uses the tixing
 * value saved in init(): values 1 to 3 get the option adapter, the correct answer and the result
 * label, and any other value gets the learner's text answer instead. Option taps change flags on
 * the shared option beans and then refresh the adapter.
 */
package com.talvoria.fragment;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.adapter.CuoTiBenDaanAdapter;
import com.talvoria.mode.CuoTiListResponse;
import com.talvoria.mode.OptionsBean;

public class CuotiBenListFragment extends BaseFragment {

    @BindView(R.id.wb)
    WebView wb;
    @BindView(R.id.lv_daan)
    ListView lvDaan;
    @BindView(R.id.tv_look_daan)
    TextView tv_look_daan;
    @BindView(R.id.ll_daan)
    LinearLayout llDaan;
    @BindView(R.id.isanswer_right)
    TextView isanswerRight;
    @BindView(R.id.right_answer)
    TextView rightAnswer;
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
    @BindView(R.id.ll_right_daan)
    LinearLayout llRightDaan;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_wdt_myans)
    TextView tvWdtMyans;
    @BindView(R.id.tv_wdt_daancontent)
    TextView tvWdtDaancontent;
    /**
     * Set only through setDatas(). Its options list is shared with daanAdapter, and isExpend is
     * stored on the bean, so the answer panel's shown state belongs to the bean.
     */
    private CuoTiListResponse.DataBean timu;
    /**
     * Copied from timu in init(). It picks the option-based layout for 1 to 3 and the text-answer
     * layout for any other value.
     */
    private int tixing;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lianxinodo_web;
    }

    @Override
    protected void init() {
        // Restores the panel state kept on the bean, so an answer panel that was revealed earlier
        // opens again already expanded.
        if (timu.isExpend) {
           tv_look_daan.setVisibility(View.GONE);
           llDaan.setVisibility(View.VISIBLE);

        } else {
            tv_look_daan.setVisibility(View.VISIBLE);
            llDaan.setVisibility(View.GONE);
        }
        wb.getSettings().setJavaScriptEnabled(true);
        // 隐藏水平滚动条
        wb.setHorizontalScrollBarEnabled(false);
        // 隐藏垂直滚动条
        wb.setVerticalScrollBarEnabled(false);
        // false lets images referenced by the title HTML load over the network.
        wb.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21 (LOLLIPOP), hence the version check.
            wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wb.getSettings().setLoadWithOverviewMode(true);
        // The client is set before loading so that onPageFinished fires for this content.
        wb.setWebViewClient(webViewClient);
        // The title is loaded as HTML text with no base URL.
        wb.loadDataWithBaseURL(null, timu.title, "text/html", "utf-8", null);
        tvTixingType.setText(timu.tx_name);
        // The page-finished callback is delivered later, so it reads the value stored here.
        tixing = timu.tixing;

    }

    @Override
    protected void addListeners() {
        lvDaan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OptionsBean bean = timu.options.get(position);
                String option_answer = timu.option_answer;
                // Types 1 and 3 allow one choice only. Type 2 toggles the tapped option, and any
                // other type changes no flags.
                switch (timu.tixing) {
                    case 1:
                    case 3:
                        // Example: with options A, B and C, a tap at position 1 and option_answer
                        // "B", only B gets isDo=true and only the option whose option equals "B"
                        // gets isDoRight=true. option_answer must not be null, since equals is
                        // called on it.
                        for (int i = 0; i < timu.options.size(); i++) {
                            if (i == position) {
                                timu.options.get(i).isDo = true;
                            } else {
                                timu.options.get(i).isDo = false;
                            }
                            if (option_answer.equals(timu.options.get(i).option)) {
                                timu.options.get(i).isDoRight = true;
                            } else {
                                timu.options.get(i).isDoRight = false;
                            }
                        }
                        // After one tap the list is disabled, so for types 1 and 3 only the first
                        // choice counts.
                        lvDaan.setEnabled(false);
                        break;
                    case 2:
                        // Only the tapped item flips. isDoRight is left alone and the list stays
                        // enabled, so several options can be marked.
                        for (int i = 0; i < timu.options.size(); i++) {
                            if (i == position) {
                                if (timu.options.get(i).isDo) {
                                    timu.options.get(i).isDo = false;
                                } else {
                                    timu.options.get(i).isDo = true;
                                }
                            }
                        }
                        break;

                }
                // daanAdapter wraps timu.options, so redrawing picks up the flags changed above.
                daanAdapter.notifyDataSetChanged();
            }
        });
        tv_look_daan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored on the bean, so init() shows the panel expanded the next time
                // it runs.
                timu.isExpend = true;
                tv_look_daan.setVisibility(View.GONE);
                llDaan.setVisibility(View.VISIBLE);
                // Chooses the same rows as onPageFinished, so the panel matches the question type.
                switch (tixing) {
                    case 1:
                    case 2:
                    case 3:
                        isanswerRight.setVisibility(View.VISIBLE);
                        llRightDaan.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        break;
                    default:
                        isanswerRight.setVisibility(View.GONE);
                        llRightDaan.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    public void setDatas(CuoTiListResponse.DataBean dataBean) {
        timu = dataBean;
    }


    /**
     * Built in onPageFinished; it stays null until the title page has loaded.
     */
    CuoTiBenDaanAdapter daanAdapter;
    /**
     * Defers all filling of answers and options until the HTML title has finished loading.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            tvDaanExplain.setText(timu.answer_explain);
            // The title row is hidden when the explanation is null or empty, and this code never
            // makes it visible again.
            if (TextUtils.isEmpty(timu.answer_explain)) {
                tvDaanTitle.setVisibility(View.GONE);
            }
            switch (tixing) {
                case 1:
                case 2:
                case 3:
                    lvDaan.setVisibility(View.VISIBLE);
                    isanswerRight.setVisibility(View.VISIBLE);
                    llRightDaan.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    tvWdtDaancontent.setVisibility(View.GONE);
                    // The adapter gets the same options list that the item-click listener changes.
                    daanAdapter = new CuoTiBenDaanAdapter(getActivity(), timu.options);
                    lvDaan.setAdapter(daanAdapter);
                    rightAnswer.setText(timu.option_answer);
                    myAnswer.setText(timu.my_answer);
                    // A right_false of 1 selects the first label, and any other value selects the
                    // second.
                    if (timu.right_false == 1) {
                        isanswerRight.setText("回答正确 √");
                    } else {
                        isanswerRight.setText("回答错误 ×");
                    }
                    break;
                default:
                    lvDaan.setVisibility(View.GONE);
                    isanswerRight.setVisibility(View.GONE);
                    llRightDaan.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    // For non-option types the learner's text answer is shown only when it is not
                    // empty; otherwise both of its rows are hidden.
                    if (TextUtils.isEmpty(timu.my_answer)) {
                        tvWdtMyans.setVisibility(View.GONE);
                        tvWdtDaancontent.setVisibility(View.GONE);
                    } else {
                        tvWdtMyans.setVisibility(View.VISIBLE);
                        tvWdtDaancontent.setVisibility(View.VISIBLE);
                        tvWdtDaancontent.setText(timu.my_answer);
                    }
                    break;
            }
        }
    };
}
