/*
 * Shows one question from a practice list, lets the user answer it, and reports the answer to the
 * server. The flow starts in getTitle, which posts the user id, category id and offset and fills
 * the views from the returned question. The question is stored in timu, and the answer being built
 * is stored in my_answer and tis. The host activity must be a CtbLianxiActivity and must call
 * setId and setNum before the first load. submitDaan reads the same question and answer fields
 * when posting the answer, then locks the question.
 */
package com.talvoria.fragment;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.question.CtbLianxiActivity;
import com.talvoria.adapter.DaanAdapter;
import com.talvoria.mode.OptionsBean;
import com.talvoria.mode.QusitionFontSize;
import com.talvoria.mode.ShunXuLianxiResponse;
import com.talvoria.mode.SubmitMode;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FontUtils;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nightwhistler.htmlspanner.HtmlSpanner;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 错题练习
 */
public class CuotibenFragment extends BaseFragment {
    /**
     * View fields are assigned by CuotibenFragment_ViewBinding and set back to null by its unbind,
     * so they are only usable while the view exists.
     */
    @BindView(R.id.wb)
    TextView wb;
    @BindView(R.id.lv_daan)
    RecyclerView lvDaan;
    @BindView(R.id.btn_jj)
    TextView btn_jj;
    @BindView(R.id.ll_daan)
    LinearLayout llDaan;
    @BindView(R.id.tv_cailiao_label)
    TextView tvCailiaoLabel;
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
    @BindView(R.id.et_daan)
    EditText etDaan;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_wendati)
    LinearLayout llWendati;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.isCorrect)
    ImageView isCorrect;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Sent as the "offset" parameter of getTitle; set through setNum.
     */
    private String number;
    /**
     * Question from the last successful load; the click listeners and submitDaan read it, so they
     * rely on a load having succeeded.
     */
    private ShunXuLianxiResponse.Databean.Timu timu;
    /**
     * Answer sent by submitDaan: the clicked option value for tixing 1 or 3, the list from tis for
     * tixing 2, or the trimmed text from etDaan.
     */
    private String my_answer;
    /**
     * Replaced by a new instance on every load in initWebView.
     */
    DaanAdapter daanAdapter;
    /**
     * Option values picked so far on a tixing 2 question; cleared on each successful load.
     */
    private List<String> tis = new ArrayList<>();
    private static final String TAG = "CuotibenFragment";
    /**
     * Sent as "cate_id" in getTitle; set through setId.
     */
    private String exercise_id;

    /**
     * Event-bus handler that re-applies the chosen font size to the title, the explanation and its
     * heading, and redraws the option list so its rows pick up the change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(QusitionFontSize fontSize) {
        if (daanAdapter != null) {
            daanAdapter.notifyDataSetChanged();
        }
        FontUtils.setFont14TextSize(tvDaanExplain, fontSize.fontType);
        FontUtils.setFont15TextSize(tvDaanTitle, fontSize.fontType);
        FontUtils.setFont15TextSize(wb, fontSize.fontType);

    }

    /**
     * Applies the stored font size, defaulting to 1 when none is saved. Loads here only when the
     * user id is empty, because onResume loads whenever it is not, so each case gets exactly one
     * load path. The reload listener retries getTitle after a failed load.
     */
    @Override
    protected void init() {
        int style = SharePrefenceUtils.with(mContext).readInt("qusition_fontSize", 1);
        FontUtils.setFont14TextSize(tvDaanExplain, style);
        FontUtils.setFont15TextSize(tvDaanTitle, style);

        FontUtils.setFont15TextSize(wb, style);

        if (TextUtils.isEmpty(getUserId())) {
            getTitle();
        }
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                ldl.setStatus(LoadDataLayout.LOADING);
                getTitle();
            }
        });
    }

    @Override
    public void onResume() {
        // Reloads on every resume when a user id exists, so the question state is fresh after
        // returning to this screen.
        super.onResume();
        if (!TextUtils.isEmpty(getUserId())) {
            getTitle();

        }
    }

    /**
     * Requests the question at the current offset with type "4" and fills the screen from the
     * reply. The dialog shown here is passed to DialogCallback.
     */
    public void getTitle() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("cate_id", exercise_id);
        map.put("offset", number);
        map.put("type", "4");
        // The sign is computed over the map after the other four entries are in it, so it must
        // stay the last put.
        map.put("sign", SignUtil.sign(map, getActivity()));
        OkGo.post(Url.EXERCISE_NEW).tag(this).params(map)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ShunXuLianxiResponse result = GsonFactory.getSingletonGson().fromJson(s, ShunXuLianxiResponse.class);
                        // Status 1 fills the views. Status -1 shows the error with the reload
                        // button hidden. Any other status shows the error and leaves the reload
                        // button visible.
                        if (result.status == 1) {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            tis.clear();
                            timu = result.data.timu;
                            if (mContext instanceof CtbLianxiActivity) {
                                ((CtbLianxiActivity) mContext).setCollect(timu);
                            }
                            // An already answered question shows the answer panel and marks the
                            // options the user picked before. Example for tixing 2: my_answer
                            // "A,C" splits into "A" and "C", so the options whose option value is
                            // A or C get isDo set to true.
                            if (timu.is_submit == 1) {
                                llDaan.setVisibility(View.VISIBLE);
                                // Correct when Util.isEmptyString(option_answer) equals my_answer;
                                // that gives colour tv32 and image ic_zhengque, otherwise tv14 and
                                // ic_cuowu.
                                if (Util.isEmptyString(timu.option_answer).equals(timu.my_answer)) {
                                    myAnswer.setTextColor(mContext.getColor(R.color.tv32));
                                    isCorrect.setImageResource(R.mipmap.ic_zhengque);
                                } else {
                                    myAnswer.setTextColor(mContext.getColor(R.color.tv14));
                                    isCorrect.setImageResource(R.mipmap.ic_cuowu);
                                }
                                rightAnswer.setText(timu.option_answer);
                                myAnswer.setText(timu.my_answer);
                                //单选
                                if (timu.tixing == 1 || timu.tixing == 3) {
                                    for (int i = 0; i < timu.options.size(); i++) {
                                        if (timu.my_answer.equals(timu.options.get(i).option)) {
                                            timu.options.get(i).isDo = true;
                                        }
                                    }
                                } else if (timu.tixing == 2) {
                                    for (int i = 0; i < timu.options.size(); i++) {
                                        for (int j = 0; j < timu.my_answer.split(",").length; j++) {
                                            String ss = timu.my_answer.split(",")[j];
                                            if (ss.equals(timu.options.get(i).option)) {
                                                timu.options.get(i).isDo = true;
                                            }
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(timu.answer_explain)) {
                                    initDaanExplain(timu.answer_explain);
                                } else {
                                    tvDaanTitle.setVisibility(View.GONE);
                                    tvDaanExplain.setVisibility(View.GONE);
                                }
                            }
                            // initWebView creates a new daanAdapter, so the click listener below
                            // must be attached after this call or it would land on the old
                            // adapter.
                            initWebView();
                            //提交答案后不能再选择答案
                            if (timu.is_submit == 1) {
                                daanAdapter.setOnItemClickListener(null);
                                btn_jj.setOnClickListener(null);
                            } else {
                                daanAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                        int tixing = timu.tixing;
                                        OptionsBean option = timu.options.get(position);
                                        my_answer = option.option;
                                        // tixing 1 or 3: marks only the clicked option and submits
                                        // right away.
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
                                            daanAdapter.notifyDataSetChanged();
                                        } else if (tixing == 2) {
                                            for (int i = 0; i < timu.options.size(); i++) {
                                                if (i == position) {
                                                    if (timu.options.get(i).isDo) {
                                                        timu.options.get(i).isDo = false;
                                                        tis.remove(my_answer);
                                                    } else {
                                                        timu.options.get(i).isDo = true;
                                                        tis.add(my_answer);
                                                    }
                                                }
                                            }
                                            Collections.sort(tis);
                                            my_answer = Util.listToString(tis, ",");
                                            timu.isDo = true;
                                            daanAdapter.updataDatas(false, Util.isEmptyString(timu.option_answer).equals(timu.my_answer));
                                        }
                                    }
                                });
                            }

                            // Copies the right and wrong counts and the ids back to the host
                            // activity; the cast requires a CtbLianxiActivity host.
                            CtbLianxiActivity activity = (CtbLianxiActivity) getActivity();
                            activity.zq = timu.right_count;
                            activity.cw = timu.wrong_count;
                            activity.tiId = String.valueOf(timu.id);
                            activity.setExerciseLogId(timu.exercise_log_id);
                        } else if (result.status == -1) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                            ldl.setErrorText(Util.isEmptyString(result.msg));
                            ldl.setReloadBtnVisible(false);
                        } else {
                            ldl.setErrorText(Util.isEmptyString(result.msg));
                            ldl.setStatus(LoadDataLayout.ERROR);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ldl.setStatus(LoadDataLayout.ERROR);
                        ldl.setErrorText(getString(R.string.dataError));
                    }
                });
    }


    /**
     * Renders the question HTML into the wb TextView and builds a fresh option adapter over
     * timu.options. Questions with tixing 1, 2 or 3 show the option list. btn_jj is shown only for
     * an unanswered tixing 2 question. Any other tixing shows the text-answer area instead.
     */
    private void initWebView() {
        HtmlSpanner spanner = new HtmlSpanner();
        wb.setText(spanner.fromHtml(timu.title));

        daanAdapter = new DaanAdapter(getActivity(), timu.options, true, Util.isEmptyString(timu.option_answer).equals(timu.my_answer));
        lvDaan.setLayoutManager(new LinearLayoutManager(mContext));
        lvDaan.setAdapter(daanAdapter);
        tvTixingType.setText(timu.tx_name);
        if (timu.tixing == 1 || timu.tixing == 2 || timu.tixing == 3) {
            lvDaan.setVisibility(View.VISIBLE);
            llWendati.setVisibility(View.GONE);
            if (timu.tixing == 2 && timu.is_submit != 1) {
                btn_jj.setVisibility(View.VISIBLE);

            } else {
                btn_jj.setVisibility(View.GONE);
            }
        } else {//问答题
            lvDaan.setVisibility(View.GONE);
            llWendati.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 答案解析
     */
    private void initDaanExplain(String daan) {
        // Converts the explanation HTML to spanned text for tvDaanExplain.
        HtmlSpanner spanner = new HtmlSpanner();
        tvDaanExplain.setText(spanner.fromHtml(daan));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lianxinodo;
    }

    /**
     * btn_jj submits the multi-pick answer and refuses an empty one. tvSubmit takes the trimmed
     * text answer, refuses blank input and shows the loading dialog before submitting.
     */
    @Override
    protected void addListeners() {


        btn_jj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(my_answer)) {
                    showToast("请选择你的答案");
                    return;
                }
                submitDaan();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ss = etDaan.getText().toString().trim();
                if (TextUtils.isEmpty(ss)) {
                    showToast("请输入你的答案");
                    return;
                }
                my_answer = ss;
                loadingDialog.show();
                submitDaan();
            }
        });
    }

    /**
     * Posts the answer for the current question with type "1", and then shows the result panel and
     * locks the question. The sign is added last so that it covers the other six entries.
     */
    public void submitDaan() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("timu_id", timu.id + "");
        map.put("my_answer", my_answer);
        map.put("tixing", timu.tixing + "");
        map.put("exercise_log_id", timu.exercise_log_id + "");
        map.put("type", "1");
        map.put("sign", SignUtil.sign(map, getActivity()));
        OkGo.post(Url.EXERCISE_SUBMIT_NEW).tag(this).params(map)
                .execute(new DialogCallback(getActivity(), loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog is dismissed here as well, so it closes even when the status
                        // is not 1.
                        loadingDialog.dismiss();
                        SubmitMode mode = GsonFactory.getSingletonGson().fromJson(s, SubmitMode.class);
                        CtbLianxiActivity activity1 = (CtbLianxiActivity) mContext;
                        if (mode.status == 1) {
                            llDaan.setVisibility(View.VISIBLE);
                            // A right_false value of 1 hands this question's id to the activity
                            // through addTmid.
                            if (mode.data.right_false == 1) {//答错 加入错题集
                                activity1.addTmid(String.valueOf(timu.id));
                            }

                            rightAnswer.setText(mode.data.right_answer);
                            myAnswer.setText(mode.data.my_answer);
                            // The result colour and image follow the same rule as in getTitle, but
                            // here the rule is applied to the answers returned by the server.
                            if (Util.isEmptyString(mode.data.right_answer).equals(mode.data.my_answer)) {
                                myAnswer.setTextColor(mContext.getColor(R.color.tv32));
                                isCorrect.setImageResource(R.mipmap.ic_zhengque);
                            } else {
                                myAnswer.setTextColor(mContext.getColor(R.color.tv14));
                                isCorrect.setImageResource(R.mipmap.ic_cuowu);
                            }
                            btn_jj.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(mode.data.answer_explain)) {
                                initDaanExplain(mode.data.answer_explain);
                            } else {
                                tvDaanTitle.setVisibility(View.GONE);
                                tvDaanExplain.setVisibility(View.GONE);
                            }
                            // Redraws the options in submitted mode and removes both click
                            // handlers, so this question cannot be answered twice.
                            daanAdapter.updataDatas(true, Util.isEmptyString(mode.data.my_answer).equals(mode.data.right_answer));
                            daanAdapter.setOnItemClickListener(null);
                            btn_jj.setOnClickListener(null);
                        }
                    }


                });

    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
        }
    };

    /**
     * Must be called before the first getTitle; it supplies cate_id.
     */
    public void setId(String id) {
        exercise_id = id;
    }


    /**
     * Must be called before the first getTitle; it supplies offset.
     */
    public void setNum(String num) {
        number = num;
    }

    /**
     * Returns true; refresh only receives QusitionFontSize events while the fragment is registered
     * on the event bus.
     */
    @Override
    public boolean isRegiestEventBus() {
        return true;
    }
}
