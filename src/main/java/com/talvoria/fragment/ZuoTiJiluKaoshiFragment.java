/*
 * Shows one question record in a web view, with either a tappable option list (tixing 1, 2 or 3)
 * or a free-text answer box, and posts every answer the user gives to Url.ZHENTI_SUBMIT. setDatas
 * and setId must be called before init runs, because init reads timu at once. The option adapter
 * is built only in onPageFinished, after the question HTML has loaded, and it restores earlier
 * picks from timu.my_answer. Clicks then change the shared option isDo flags, my_answer and tis,
 * and submit straight away. The host activity must be a ZuotiJiluShiJuanActivity, because
 * submitDaan casts to it.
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
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.question.ZuotiJiluShiJuanActivity;
import com.talvoria.adapter.ZuoTiJiluDaanAdapter;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.OptionsBean;
import com.talvoria.mode.ZhentiKaoshiResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.LollipopFixedWebView;
import com.talvoria.widget.MyListView;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ZuoTiJiluKaoshiFragment extends BaseFragment {


    @BindView(R.id.wb)
    LollipopFixedWebView wb;
    @BindView(R.id.lv_daan)
    MyListView lvDaan;
    @BindView(R.id.tv_look_daan)
    TextView tv_look_daan;
    @BindView(R.id.ll_daan)
    LinearLayout llDaan;
    @BindView(R.id.tv_tixing_type)
    TextView tvTixingType;
    @BindView(R.id.tv_cailiao_label)
    TextView tvCailiaoLabel;
    @BindView(R.id.isanswer_right)
    TextView isanswerRight;
    @BindView(R.id.right_answer)
    TextView rightAnswer;
    @BindView(R.id.my_answer)
    TextView myAnswer;
    @BindView(R.id.tv_daan_explain)
    TextView tvDaanExplain;
    /**
     * Stored by setId and sent as exam_log_id with every submission; it stays null if setId was
     * never called.
     */
    private String exam_log_id;
    /**
     * Stored by setDatas and read without a null check in init, the listeners and onPageFinished.
     */
    private ZhentiKaoshiResponse.Databean.Timu timu;
    /**
     * The answer that will be sent: one option text for tixing 1 or 3, a sorted comma-joined
     * selection for tixing 2, or trimmed text from etDaan.
     */
    private String my_answer;
    ZuoTiJiluDaanAdapter daanAdapter;
    /**
     * Option texts currently selected for tixing 2, rebuilt in onPageFinished and toggled by list
     * clicks.
     */
    private List<String> tis = new ArrayList<>();
    @BindView(R.id.et_daan)
    EditText etDaan;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_wendati)
    LinearLayout llWendati;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lianxinodo_web;
    }

    @Override
    protected void init() {
        wb.getSettings().setJavaScriptEnabled(true);
        wb.setHorizontalScrollBarEnabled(false);//水平不显示  
        wb.setVerticalScrollBarEnabled(false); //垂直不显示 

        wb.getSettings().setBlockNetworkImage(false);
        // Mixed-content settings exist only from API 21, so the call is guarded; ALWAYS_ALLOW lets
        // the page load http resources whatever the page's own scheme.
        if (Build.VERSION.SDK_INT >= 21) {
            wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wb.getSettings().setLoadWithOverviewMode(true);
        wb.setWebViewClient(webViewClient);
        // With a null base URL the HTML comes straight from timu.title; the list gets no adapter,
        // and so no clickable rows, until this load finishes.
        wb.loadDataWithBaseURL(null, timu.title, "text/html", "utf-8", null);
        tvTixingType.setText(timu.tx_name);
        // Seeded from the saved answer so that onPageFinished can mark the earlier choice.
        my_answer = timu.my_answer;
        int tixing = timu.tixing;
        if (tixing == 1 || tixing == 2 || tixing == 3) {
            lvDaan.setVisibility(View.VISIBLE);
            llWendati.setVisibility(View.GONE);
        } else {
            lvDaan.setVisibility(View.GONE);
            llWendati.setVisibility(View.VISIBLE);
        }
        // Marks the question as answered whenever a saved answer exists.
        if (!TextUtils.isEmpty(my_answer)) {
            timu.isDo = true;
        } else {
            timu.isDo = false;
        }
    }

    @Override
    protected void addListeners() {
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so input made only of whitespace is refused with a toast.
                String daan = etDaan.getText().toString().trim();
                if (TextUtils.isEmpty(daan)) {
                    showToast("请输入你的答案");
                    return;
                }
                my_answer = daan;
                // Only this text path shows the dialog before posting; the same loadingDialog is
                // handed to the request callback.
                loadingDialog.show();
                submitDaan();
            }
        });
        lvDaan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                int tixing = timu.tixing;
                // pos indexes timu.options directly, because the adapter is built over that same
                // list.
                final OptionsBean optionsBean = timu.options.get(pos);
                // For tixing 2 this single text is used only for the add or remove below, and is
                // then replaced by the joined list.
                my_answer = optionsBean.option;
                switch (tixing) {
                    // Single choice: only the tapped row is marked, and every tap submits at once.
                    case 1:
                    case 3:
                        for (int i = 0; i < timu.options.size(); i++) {
                            if (i == pos) {
                                timu.options.get(i).isDo = true;
                            } else {
                                timu.options.get(i).isDo = false;
                            }
                        }
                        timu.isDo = true;
                        submitDaan();
                        break;
                    // Multi choice toggles the tapped option. For example, with tis ["C"], tapping
                    // A gives ["A","C"] after sorting, sent as "A,C"; tapping C again leaves
                    // ["A"].
                    case 2:
                        for (int i = 0; i < timu.options.size(); i++) {
                            if (i == pos) {
                                if (timu.options.get(i).isDo) {
                                    timu.options.get(i).isDo = false;
                                    tis.remove(my_answer);
                                } else {
                                    timu.options.get(i).isDo = true;
                                    tis.add(my_answer);
                                }

                            }
                        }
                        // Sorting keeps the submitted string the same whatever order the options
                        // were tapped in.
                        Collections.sort(tis);
                        my_answer = Util.listToString(tis, ",");
                        timu.isDo = true;
                        submitDaan();

                        break;
                }

                // Redraws the rows after the isDo flags change.
                daanAdapter.notifyDataSetChanged();
            }
        });
        tv_look_daan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reveals the answer panel and hides the button, so it works once per view.
                llDaan.setVisibility(View.VISIBLE);
                tv_look_daan.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A field initializer, so it already exists when init passes it to setWebViewClient.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String s) {
            // Cleared so that a repeated page load does not duplicate entries.
            tis.clear();
            // "A,C" becomes ["A","C"] and null becomes an empty list; the list is only searched.
            List<String> saved = my_answer == null ? new ArrayList<String>() : Arrays.asList(my_answer.split(","));
            for (int i = 0; i < timu.options.size(); i++) {
                String option = timu.options.get(i).option;
                // Tixing 2 matches by membership, the others by whole-string equality, so a saved
                // "A,C" marks nothing for a single-choice question.
                if (timu.tixing == 2 ? saved.contains(option) : (my_answer != null && my_answer.equals(option))) {
                    timu.options.get(i).isDo = true;
                    if (timu.tixing == 2) {
                        tis.add(option);
                    }
                } else {
                    timu.options.get(i).isDo = false;
                }
            }
            // A new adapter is built on every page finish, over the same options list the click
            // handlers change.
            daanAdapter = new ZuoTiJiluDaanAdapter(getActivity(), timu.options);
            lvDaan.setAdapter(daanAdapter);
        }
    };

    /**
     * Posts the current my_answer together with the question id, the expected answer, the tixing
     * and the elapsed time.
     */
    public void submitDaan() {
        Map<String, String> maps = new HashMap<>();
        maps.put("user_id", getUserId());
        maps.put("timu_id", timu.id + "");
        maps.put("my_answer", my_answer);
        maps.put("right_answer", timu.option_answer);
        maps.put("tixing", timu.tixing + "");
        maps.put("exam_log_id", exam_log_id);
        // Throws ClassCastException unless the host activity is a ZuotiJiluShiJuanActivity.
        maps.put("use_time", ((ZuotiJiluShiJuanActivity) getActivity()).getUseTime() + "");
        // Added last, so the signature is computed over every other parameter but not over itself.
        maps.put("sign", SignUtil.sign(maps, getActivity()));
        OkGo.post(Url.ZHENTI_SUBMIT)
                .params(maps)
                .execute(new DialogCallback(getActivity(), loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode mode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        int status = mode.status;

                    }
                });
    }

    /**
     * Stores the parameter named exam_id as exam_log_id.
     */
    public void setId(String exam_id) {
        this.exam_log_id = exam_id;
    }

    /**
     * Keeps the reference, so isDo changes made here are visible to whoever passed the object in.
     */
    public void setDatas(ZhentiKaoshiResponse.Databean.Timu datas) {
        timu = datas;
    }
}
