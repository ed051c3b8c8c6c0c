/*
 * Shows one practice question fetched from the server, lets the user answer it, posts the answer,
 * and then shows the correct answer, the user's answer, a right or wrong icon and an explanation.
 * The host calls the setters before getTitle runs. getTitle fills timu, builds the option adapter
 * in initWebView and wires option clicks; submitDaan posts my_answer and locks the answer
 * controls. With tixing 2, picks collect in tis until btn_jj submits them; tixing 1 and 3 submit
 * on a single tap; any other tixing shows a text field that tvSubmit submits. Text sizes follow a
 * stored preference and later QusitionFontSize events.
 */
package com.talvoria.fragment;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.question.ZuoLianXiActivity;
import com.talvoria.adapter.DaanAdapter;
import com.talvoria.mode.BaseMode;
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
import com.lzy.okgo.request.PostRequest;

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

public class ZuoLianxiFragment extends BaseFragment {

    private static final String TAG = "ZuoLianxiFragment";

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

    @BindView(R.id.isCorrect)
    ImageView isCorrect;

    @BindView(R.id.ll)
    LinearLayout ll;

    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    private String exercise_id;   //练习id
    private String number;     //练习第几道
    private String type;        //练习类型
    private String my_answer;      //我的答案
    /**
     * Replaced by each initWebView call and null until the first successful load, which is why
     * refresh checks it.
     */
    DaanAdapter daanAdapter;
    /**
     * The question from the last successful load; submitDaan and the option click handler both
     * read it, so they need getTitle to have succeeded first.
     */
    private ShunXuLianxiResponse.Databean.Timu timu;
    /**
     * 0 means answering. Any non-zero value shows the answer block even for an unsubmitted
     * question, and values 1 and 2 also turn off option clicks and btn_jj.
     */
    private int isAnalysis;
    /**
     * When empty, getTitle requests the question by its offset; otherwise it requests this exact
     * question and sends is_analysis.
     */
    private String timuId;

    /**
     * Runs on the main thread for font size events: it redraws the option rows and resizes the
     * three text views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(QusitionFontSize fontSize) {
        if (daanAdapter != null)
            daanAdapter.notifyDataSetChanged();
        FontUtils.setFont14TextSize(tvDaanExplain, fontSize.fontType);
        FontUtils.setFont15TextSize(tvDaanTitle, fontSize.fontType);
        FontUtils.setFont15TextSize(wb, fontSize.fontType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lianxinodo;
    }

    @Override
    protected void init() {
        // Uses the stored "qusition_fontSize" value, or 1 when none has been saved.
        int fontType = SharePrefenceUtils.with(mContext).readInt("qusition_fontSize", 1);
        FontUtils.setFont14TextSize(tvDaanExplain, fontType);
        FontUtils.setFont15TextSize(tvDaanTitle, fontType);
        FontUtils.setFont15TextSize(wb, fontType);
        // With no user id the question loads here once; with a user id, onResume does the loading,
        // so it is fetched again on every resume.
        if (TextUtils.isEmpty(getUserId())) {
            getTitle();
        }
        // The error view's reload button shows the loading state and repeats the request with the
        // current parameters.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                ldl.setStatus(LoadDataLayout.LOADING);
                getTitle();
            }
        });
    }

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(getUserId())) {
            getTitle();
        }
    }

    public void getTitle() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("type", type);
        // Without timuId the question is chosen by offset within cate_id; with it, that question
        // is requested and isAnalysis is sent as text, for example 2 becomes "2".
        if (TextUtils.isEmpty(timuId)) {
            params.put("cate_id", exercise_id);
            params.put("offset", number);
        } else {
            params.put("cate_id", exercise_id);
            params.put("timu_id", timuId);
            params.put("is_analysis", String.valueOf(isAnalysis));

        }
        // The signature is computed from the map as filled so far, so it is put last.
        params.put("sign", SignUtil.sign(params, getActivity()));
        // Tagging with this fragment lets onDestroy cancel the request.
        OkGo.<String>post(Url.EXERCISE_NEW).tag(this).params(params).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ldl.setStatus(LoadDataLayout.ERROR);
                ldl.setErrorText(getString(R.string.dataError));
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {

                // The body is first read as BaseMode only to check status; the full response is
                // parsed only when status is 1.
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    ShunXuLianxiResponse info = GsonFactory.getSingletonGson().fromJson(s, ShunXuLianxiResponse.class);
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                    // Clears the picks of a previous question so a multi-pick answer starts empty.
                    tis.clear();
                    timu = info.data.timu;
                    if (mContext instanceof ZuoLianXiActivity) {
                        ((ZuoLianXiActivity) mContext).setCollect(timu);
                    }
                    // Reduces to is_submit == 1 or isAnalysis non-zero.
                    if (timu.is_submit == 1 || (timu.is_submit != 1 && isAnalysis != 0)) {
                        llDaan.setVisibility(View.VISIBLE);
                        // Uses exact string equality, so "A,B" and "B,A" count as different
                        // answers.
                        if (Util.isEmptyString(timu.option_answer).equals(timu.my_answer)) {
                            isCorrect.setImageResource(R.mipmap.ic_zhengque);
                            myAnswer.setTextColor(mContext.getColor(R.color.tv32));
                        } else {
                            isCorrect.setImageResource(R.mipmap.ic_cuowu);
                            myAnswer.setTextColor(mContext.getColor(R.color.tv14));
                        }
                        rightAnswer.setText(timu.option_answer);
                        myAnswer.setText(timu.my_answer);

                        // Marks the saved choices so the new adapter shows them; for tixing 2, a
                        // my_answer of "A,C" splits into A and C, and each option with matching
                        // option text is marked.
                        if (timu.tixing == 1 || timu.tixing == 3) {
                            for (int i = 0; i < timu.options.size(); i++) {
                                if (TextUtils.equals(timu.my_answer, timu.options.get(i).option)) {
                                    timu.options.get(i).isDo = true;
                                }
                            }
                        } else if (timu.tixing == 2 && timu.my_answer != null) {
                            for (int i = 0; i < timu.options.size(); i++) {
                                for (int j = 0; j < timu.my_answer.split(",").length; j++) {
                                    if (timu.my_answer.split(",")[j].equals(timu.options.get(i).option)) {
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
                    // Runs after the options are marked so the new adapter is built over them; it
                    // replaces daanAdapter, which is why the listeners are set after it.
                    initWebView();
                    // Submitted questions and analysis modes 1 and 2 get no option click handling,
                    // and btn_jj's listener is removed.
                    if (timu.is_submit == 1 || isAnalysis == 1 || isAnalysis == 2) {
                        daanAdapter.setOnItemClickListener(null);
                        daanAdapter.setOnItemClickListener(null);
                        btn_jj.setOnClickListener(null);
                    } else {
                        daanAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                int type = timu.tixing;
                                OptionsBean optionsBean = timu.options.get(position);
                                // The tapped option becomes the answer; for tixing 2 it is
                                // replaced below by the joined list of picks.
                                my_answer = optionsBean.option;
                                // A single pick marks only the tapped option and submits at once.
                                if (type == 1 || type == 3) {
                                    for (int i = 0; i < timu.options.size(); i++) {
                                        if (i == position) {
                                            timu.options.get(i).isDo = true;
                                        } else {
                                            timu.options.get(i).isDo = false;
                                        }
                                    }
                                    timu.isDo = true;
                                    loadingDialog.show();
                                    submitDaan();
                                    daanAdapter.notifyDataSetChanged();
                                } else if (type == 2) {
                                    // A tap toggles the option: a marked option is unmarked and
                                    // removed from tis, and an unmarked one is marked and added.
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
                                    // Sorting makes the answer independent of tap order: tapping C
                                    // then A gives tis [A, C] and my_answer "A,C".
                                    Collections.sort(tis);
                                    my_answer = Util.listToString(tis, ",");
                                    timu.isDo = true;
                                    // Only redraws the list in its unsubmitted state; submitting
                                    // waits for btn_jj.
                                    daanAdapter.updataDatas(false, Util.isEmptyString(timu.option_answer).equals(timu.my_answer));
                                }
                            }
                        });
                    }
                    // Passes the loaded question's id and exercise log id to the host activity, when
                    // it is the practice screen (the course exercise screen hosts these pages too).
                    ZuoLianXiActivity activity = getActivity() instanceof ZuoLianXiActivity ? (ZuoLianXiActivity) getActivity() : null;
                    if (activity != null) {
                        activity.tiId = String.valueOf(timu.id);
                        activity.setExerciseLogId(timu.exercise_log_id);
                    }
                } else if (baseMode.status == -1) {
                    ldl.setStatus(LoadDataLayout.ERROR);
                    ldl.setErrorText(Util.isEmptyString(baseMode.msg));
                    ldl.setReloadBtnVisible(false);
                } else {
                    ldl.setErrorText(Util.isEmptyString(baseMode.msg));
                    ldl.setStatus(LoadDataLayout.ERROR);
                }
            }
        });
    }

    /**
     * Renders the question's HTML title into wb, builds a fresh DaanAdapter over timu.options with
     * the submitted flag and correctness, and chooses the answer UI by tixing.
     */
    private void initWebView() {
        HtmlSpanner htmlSpanner = new HtmlSpanner();
        Spanned spans = htmlSpanner.fromHtml(timu.title);
        wb.setText(spans);
        daanAdapter = new DaanAdapter(mContext, timu.options, timu.is_submit == 1, Util.isEmptyString(timu.option_answer).equals(timu.my_answer));
        lvDaan.setLayoutManager(new LinearLayoutManager(mContext));
        lvDaan.setAdapter(daanAdapter);
        tvTixingType.setText(timu.tx_name);

        // tixing 1, 2 and 3 use the option list, and btn_jj visibility is set only for 2; any
        // other value hides the list and shows llWendati for a typed answer.
        if (timu.tixing == 1 || timu.tixing == 2 || timu.tixing == 3) {
            if (timu.tixing == 2) {
                if (isAnalysis == 2 || isAnalysis == 1 || timu.is_submit == 1) {
                    btn_jj.setVisibility(View.GONE);
                } else {
                    btn_jj.setVisibility(View.VISIBLE);
                }
            }

        } else {
            lvDaan.setVisibility(View.GONE);
            llWendati.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Renders the explanation HTML into tvDaanExplain as styled spans.
     */
    private void initDaanExplain(String string) {
        HtmlSpanner htmlSpanner = new HtmlSpanner();
        Spanned spans = htmlSpanner.fromHtml(string);
        tvDaanExplain.setText(spans);
    }

    /**
     * Options picked so far for a tixing 2 question, kept in the same form as option text; cleared
     * on each successful load.
     */
    private List<String> tis = new ArrayList<>();

    @Override
    protected void addListeners() {
        // Submits the collected multi-pick answer; when no answer is set, a toast is shown
        // instead.
        btn_jj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(my_answer)) {
                    showToast("请选择你的答案");
                    return;
                }
                loadingDialog.show();
                submitDaan();
            }
        });

        // The typed answer is trimmed, and blank input is rejected with a toast.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = etDaan.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    showToast("请输入你的答案");
                    return;
                }
                my_answer = s;
                loadingDialog.show();
                submitDaan();
            }
        });
    }

    /**
     * Posts my_answer for timu with its exercise_log_id, a fixed type of "1" and a signature built
     * as in getTitle. Callers show loadingDialog first and the callback dismisses it. On status 1
     * it shows the server's verdict, the right answer and the explanation, locks the controls and
     * notifies the host activity; other statuses change nothing on screen.
     */
    public void submitDaan() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("timu_id", timu.id + "");
        params.put("my_answer", my_answer);
        params.put("tixing", timu.tixing + "");
        params.put("exercise_log_id", timu.exercise_log_id + "");
        params.put("type", "1");
        params.put("sign", SignUtil.sign(params, getActivity()));
        OkGo.<String>post(Url.EXERCISE_SUBMIT_NEW).tag(this).params(params).execute(new DialogCallback(getActivity(), loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                loadingDialog.dismiss();
                SubmitMode mode = GsonFactory.getSingletonGson().fromJson(s, SubmitMode.class);
                ZuoLianXiActivity activity = getActivity() instanceof ZuoLianXiActivity ? (ZuoLianXiActivity) getActivity() : null;
                if (mode.status == 1) {
                    llDaan.setVisibility(View.VISIBLE);
                    // right_false == 1 marks the answer correct; any other value marks it wrong.
                    if (mode.data.right_false == 1) {
                        isCorrect.setImageResource(R.mipmap.ic_zhengque);
                        myAnswer.setTextColor(mContext.getColor(R.color.tv32));
                    } else {
                        isCorrect.setImageResource(R.mipmap.ic_cuowu);
                        myAnswer.setTextColor(mContext.getColor(R.color.tv14));
                    }
                    if (timu.tixing == 2) {
                        btn_jj.setVisibility(View.GONE);
                    }
                    rightAnswer.setText(mode.data.right_answer);
                    myAnswer.setText(mode.data.my_answer);
                    if (!TextUtils.isEmpty(mode.data.answer_explain)) {
                        initDaanExplain(mode.data.answer_explain);
                    } else {
                        tvDaanTitle.setVisibility(View.GONE);
                        tvDaanExplain.setVisibility(View.GONE);
                    }
                    // Here correctness compares the server's my_answer with right_answer, not the
                    // local timu fields.
                    daanAdapter.updataDatas(true, Util.isEmptyString(mode.data.my_answer).equals(mode.data.right_answer));
                    // Removes the handlers so the answer cannot be changed or sent again.
                    daanAdapter.setOnItemClickListener(null);
                    btn_jj.setOnClickListener(null);
                    if (activity != null) {
                        // Passes type, the exercise id, the response and the log id so the host
                        // can show its own submit control.
                        activity.showSubmitButton(type, exercise_id, mode, timu.exercise_log_id);
                    }

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any getTitle or submitDaan request still running; both are tagged with this
        // fragment.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * The setters must run before getTitle: setId supplies cate_id, and setNum supplies the offset
     * used when no timuId is set.
     */
    public void setId(String id) {
        this.exercise_id = id;
    }

    public void setNum(String num) {
        this.number = num;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAnalysis(int analysis) {
        isAnalysis = analysis;
    }

    public void setTimuId(String timuId) {
        this.timuId = timuId;

    }
}
