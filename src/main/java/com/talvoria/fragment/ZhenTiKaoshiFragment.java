/*
 * Shows one exam question: its HTML title goes in a WebView, followed by either an option list or
 * a written-answer area, chosen by timu.tixing. setDatas and setId must run before init and before
 * any submit, since init dereferences timu and submitDaan sends exam_log_id. Tapping an option or
 * pressing submit sets my_answer and calls submitDaan. submitDaan posts the answer with the
 * question id, correct answer, tixing, exam log id and elapsed time read from the hosting
 * ZhenTiKaoshiActivity. The option list only gets its layout manager and adapter after the page
 * has finished loading.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.question.ZhenTiKaoshiActivity;
import com.talvoria.adapter.DaanAdapter;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.OptionsBean;
import com.talvoria.mode.ZhentiKaoshiResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.LollipopFixedWebView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ZhenTiKaoshiFragment extends BaseFragment {

    @BindView(R.id.wb)
    LollipopFixedWebView wb;
    @BindView(R.id.lv_daan)
    RecyclerView lvDaan;
    @BindView(R.id.tv_look_daan)
    TextView tv_look_daan;
    @BindView(R.id.ll_daan)
    LinearLayout llDaan;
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
    @BindView(R.id.isanswer_right)
    TextView isanswerRight;
    @BindView(R.id.right_answer)
    TextView rightAnswer;
    @BindView(R.id.my_answer)
    TextView myAnswer;
    @BindView(R.id.tv_daan_explain)
    TextView tvDaanExplain;
    private ZhentiKaoshiResponse.Databean.Timu timu;
    /**
     * Option values currently ticked for a tixing 2 question; they persist across taps so each
     * toggle adds to or removes from the running selection.
     */
    private List<String> tis = new ArrayList<>();
    /**
     * Answer string that submitDaan sends; set from the tapped option, from the joined
     * multi-select list, or from the typed text.
     */
    private String my_answer;
    private String exam_log_id;
    DaanAdapter daanAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lianxinodo_web_recycler;
    }

    @Override
    protected void init() {
        // Built before addListeners sets its click listener; the list shows it once the page loads.
        daanAdapter = new DaanAdapter(getActivity(), timu.options, false, false);
        wb.getSettings().setJavaScriptEnabled(true);
        wb.setHorizontalScrollBarEnabled(false);
        wb.setVerticalScrollBarEnabled(false);
        wb.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wb.getSettings().setLoadWithOverviewMode(true);
        wb.setWebViewClient(webViewClient);
        // The title is HTML markup loaded straight from a string with no base URL, so relative
        // links in it have nothing to resolve against.
        wb.loadDataWithBaseURL(null, timu.title, "text/html", "utf-8", null);
        tvTixingType.setText(timu.tx_name);
        int tixing = timu.tixing;
        // tixing 1, 2 and 3 use the option list; every other value hides it and shows the
        // written-answer block.
        if (tixing == 1 || tixing == 2 || tixing == 3) {
            lvDaan.setVisibility(View.VISIBLE);
            llWendati.setVisibility(View.GONE);
        } else {
            lvDaan.setVisibility(View.GONE);
            llWendati.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void addListeners() {
        daanAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                int tixing = timu.tixing;
                // position indexes timu.options directly, which is the same list the adapter was
                // built with.
                OptionsBean daanBean = timu.options.get(position);
                my_answer = daanBean.option;
                // For tixing 1 and 3, only the tapped option is marked, every other option is
                // cleared, and the answer is submitted at once.
                if (tixing == 1 || tixing == 3) {
                    for (int i = 0; i < timu.options.size(); i++) {
                        if (i == position) {
                            timu.options.get(i).isDo = true;
                        } else {
                            timu.options.get(i).isDo = false;
                        }
                    }
                    timu.isDo = true;
                    submitDaan();
                } else if (tixing == 2) {
                    for (int i = 0; i < timu.options.size(); i++) {
                        if (i == position) {
                            if (timu.options.get(i).isDo) {
                                timu.options.get(i).isDo = false;
                                // remove(Object) drops the first equal string, which is enough
                                // because an option is only added when it was not already marked.
                                tis.remove(my_answer);
                            } else {
                                timu.options.get(i).isDo = true;
                                tis.add(my_answer);
                            }
                        }
                    }
                    // Sorting makes the sent answer independent of tap order.
                    Collections.sort(tis);
                    my_answer = Util.listToString(tis, ",");
                    timu.isDo = true;
                    submitDaan();

                }
                // The whole list is redrawn because a single-choice tap can clear the marks on
                // other rows, not just the tapped one.
                daanAdapter.notifyDataSetChanged();
            }
        });

        // Reveals the answer section and hides the button, so it can be pressed only once per
        // view.
        tv_look_daan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llDaan.setVisibility(View.VISIBLE);
                tv_look_daan.setVisibility(View.GONE);

            }
        });


        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String daan = etDaan.getText().toString().trim();
                // Empty or whitespace-only input is rejected with a toast, and no request is sent.
                if (TextUtils.isEmpty(daan)){
                    showToast("请输入你的答案");
                    return;
                }
                my_answer=daan;
                // The loading dialog is shown only for written answers; option taps call
                // submitDaan without showing it.
                loadingDialog.show();
                submitDaan();
            }
        });
    }
    public void submitDaan() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("timu_id", timu.id + "");
        map.put("my_answer", my_answer);
        map.put("right_answer", timu.option_answer);
        map.put("tixing", timu.tixing + "");
        map.put("exam_log_id", exam_log_id);
        // The cast requires the host activity to be a ZhenTiKaoshiActivity; any other host throws
        // ClassCastException here.
        map.put("use_time", ((ZhenTiKaoshiActivity)getActivity()).getUseTime()+"");
        // The sign is computed after every other parameter is in the map.
        map.put("sign", SignUtil.sign(map, getActivity()));
        OkGo.<String>post(Url.ZHENTI_SUBMIT)
                .params(map)
                .execute(new DialogCallback(getActivity(), loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                       BaseMode baseMode= GsonFactory.getSingletonGson().fromJson(s,BaseMode.class);
                       int status=baseMode.status;
                    }
                });

    }

    /**
     * Stores the exam log id that each later submitDaan sends.
     */
    public void setId(String exam_log_id) {
        this.exam_log_id = exam_log_id;
    }


    /**
     * Must be called before init, which reads timu.options, title, tx_name and tixing without a
     * null check.
     */
    public void setDatas(ZhentiKaoshiResponse.Databean.Timu timu) {
        this.timu = timu;

    }


    /**
     * The option list gets its layout manager and adapter only here, after the question HTML has
     * finished loading.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            lvDaan.setLayoutManager(new LinearLayoutManager(mContext));
            lvDaan.setAdapter(daanAdapter);
        }
    };
}
