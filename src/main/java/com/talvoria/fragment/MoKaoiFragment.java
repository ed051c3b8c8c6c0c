/*
 * Shows one question of a type-3 exercise and keeps the answers picked for it in a list on the
 * host activity. getTitle posts either a category and offset or a question id to Url.EXERCISE_NEW.
 * On status 1 it restores earlier choices, builds the option list in initWebView and wires click
 * handling, then pushes the question id, log id and duration back to the host. Option clicks and
 * the btn_jj button write through addRecord into activity.mAnswerList, which is shared across
 * questions and keyed by timu_id. For non-choice types, the typed answer goes to
 * Url.EXERCISE_SUBMIT_NEW through submitDaan. The setters must run before the first load, and the
 * host must be a MoKaoActivity because onAttach casts to it.
 */
package com.talvoria.fragment;

import android.content.Context;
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
import com.talvoria.activity.question.MoKaoActivity;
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
import com.lzy.okgo.callback.StringCallback;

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

public class MoKaoiFragment extends BaseFragment {
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.wb)
    TextView wb;
    @BindView(R.id.ll_wendati)
    LinearLayout llWendati;
    @BindView(R.id.lv_daan)
    RecyclerView lvDaan;
    @BindView(R.id.right_answer)
    TextView rightAnswer;
    @BindView(R.id.my_answer)
    TextView myAnswer;
    @BindView(R.id.ll_daan)
    LinearLayout llDaan;
    @BindView(R.id.tv_daan_title)
    TextView tvDaanTitle;
    @BindView(R.id.tv_daan_explain)
    TextView tvDaanExplain;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.tv_cailiao_label)
    TextView tvCailiaoLabel;
    @BindView(R.id.btn_jj)
    TextView btn_jj;
    @BindView(R.id.isCorrect)
    ImageView isCorrect;
    @BindView(R.id.tv_tixing_type)
    TextView tvTixingType;
    @BindView(R.id.et_daan)
    EditText etDaan;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Sent as the offset parameter when no timuId is set.
     */
    private String number;
    /**
     * Sent as cate_id on the offset path only; the id path uses cat_Id instead.
     */
    private String exercise_id;
    /**
     * Host set in onAttach; its mAnswerList is where every answer record lives.
     */
    private MoKaoActivity activity;
    /**
     * Current answer string: a single option label, a comma-joined sorted list for multi-select,
     * or typed text before submitDaan.
     */
    private String my_answer;
    /**
     * 0 hides the answer panel and tells the adapter it is not in analysis mode; 1 or 2 together
     * with a submitted question locks all input.
     */
    private int is_analysis;
    /**
     * Option labels ticked for a multi-select question; cleared on each successful load and on a
     * btn_jj click so picks never carry over.
     */
    private List<String> selectedOptions = new ArrayList<>();
    /**
     * Null until the first status-1 response, so the click handlers and submitDaan depend on a
     * load having succeeded.
     */
    private ShunXuLianxiResponse.Databean.Timu timu;
    /**
     * Rebuilt on every successful load inside initWebView, so listeners must be attached after
     * that call.
     */
    DaanAdapter daanAdapter;
    private static final String TAG = "MoKaoActivity";
    /**
     * When non-empty, getTitle fetches this exact question in analysis form instead of using
     * category and offset.
     */
    private String timuId;
    private String cat_Id;

    /**
     * Returning true subscribes the fragment to EventBus so refresh receives QusitionFontSize
     * events.
     */
    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    /**
     * Re-applies the chosen font size to the title and explanation and rebinds the option rows, so
     * a size change shows without reloading the question.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(QusitionFontSize qusitionFontSize) {
        if (daanAdapter != null) {
            daanAdapter.notifyDataSetChanged();
        }
        FontUtils.setFont14TextSize(tvDaanExplain,qusitionFontSize.fontType);
        FontUtils.setFont15TextSize(tvDaanTitle,qusitionFontSize.fontType);
        FontUtils.setFont15TextSize(wb,qusitionFontSize.fontType);

    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lianxinodo;
    }

    @Override
    protected void init() {
        // Falls back to size type 1 when no preference is stored.
        int font_type = SharePrefenceUtils.with(mContext).readInt("qusition_fontSize", 1);

        FontUtils.setFont14TextSize(tvDaanExplain, font_type);
        FontUtils.setFont15TextSize(tvDaanTitle, font_type);
        FontUtils.setFont15TextSize(wb, font_type);
        // Users without an id load once here; users with an id load in onResume instead, so the
        // question is not fetched twice on first display and is refetched on every resume.
        if (TextUtils.isEmpty(getUserId())) {
            getTitle();
        }
        // The reload button is hidden for status -1, so this retry only serves the other error
        // paths.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // Passes LOADING to the layout before retrying, so the error view is replaced
                // while the request runs.
                ldl.setStatus(LoadDataLayout.LOADING);
                getTitle();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(getUserId())) {
            getTitle();
        }
    }

    /**
     * Two request shapes: with no timuId, e.g. exercise_id "12" and number "5", it sends
     * cate_id=12, offset=5, is_pattern=2; with a timuId it sends timu_id, is_analysis=1 and
     * cat_Id. In both cases sign is computed from the map as built so far, so it is put last.
     */
    public void getTitle() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("type", "3");
        if (TextUtils.isEmpty(timuId)) {
            map.put("cate_id", exercise_id);
            map.put("offset", number);
            map.put("is_pattern", String.valueOf(2));
            map.put("sign", SignUtil.sign(map, getActivity()));
        } else {
            map.put("timu_id", timuId);
            map.put("is_analysis", String.valueOf(1));
            map.put("cate_id",cat_Id);
            map.put("sign", SignUtil.sign(map, getActivity()));
        }
        // Tagging with the fragment lets OkGo requests be grouped and cancelled by this tag.
        OkGo.
                <String>post(Url.EXERCISE_NEW)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ShunXuLianxiResponse shunXuLianxiResponse = GsonFactory.getSingletonGson().fromJson(s, ShunXuLianxiResponse.class);
                        // Status 1 renders the question, -1 shows the message with no reload
                        // button, and any other status shows the message with reload still
                        // possible.
                        if (shunXuLianxiResponse.status == 1) {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            selectedOptions.clear();
                            timu = shunXuLianxiResponse.data.timu;
                            // Lets the host update its collect state for this question when the
                            // context is the exam activity.
                            if (mContext instanceof MoKaoActivity) {
                                ((MoKaoActivity) mContext).setCollect(timu);
                            }
                            // Shows the answered state when the question was submitted with an
                            // answer, or when it is unsubmitted but in analysis mode.
                            if ((timu.is_submit == 1 && timu.my_answer != null) || (timu.is_submit != 1 && is_analysis != 0)) {
                                // An exact string match between the stored answer and
                                // option_answer selects the first colour and icon pair; any
                                // difference selects the second.
                                if (Util.isEmptyString(timu.my_answer).equals(timu.option_answer)) {
                                    myAnswer.setTextColor(mContext.getColor(R.color.tv32));
                                    isCorrect.setImageResource(R.mipmap.ic_zhengque);
                                } else {
                                    myAnswer.setTextColor(mContext.getColor(R.color.tv14));
                                    isCorrect.setImageResource(R.mipmap.ic_cuowu);

                                }

                                rightAnswer.setText(timu.option_answer);
                                myAnswer.setText(timu.my_answer);
                                // Single-answer types mark only the option whose label equals
                                // my_answer exactly.
                                if (timu.tixing == 1 || timu.tixing == 3) {
                                    for (int i = 0; i < timu.options.size(); i++) {
                                        if (TextUtils.equals(timu.my_answer, timu.options.get(i).option)) {
                                            timu.options.get(i).isDo = true;

                                        }


                                    }
                                } else if (timu.tixing == 2) {
                                    // For multi-select, a local record in mAnswerList takes
                                    // precedence over the server's my_answer. For example, a
                                    // record "A,C" with options A to D marks A and C and leaves
                                    // selectedOptions as [A, C].
                                    boolean hasLocalRecord = hasRecord(timu.id);
                                    if (!TextUtils.isEmpty(timu.my_answer) || hasLocalRecord) {
                                        if (hasLocalRecord) {
                                            for (int j = 0; j < activity.mAnswerList.size(); j++) {
                                                if (activity.mAnswerList.get(j).get("timu_id").equals(String.valueOf(timu.id))) {
                                                    String[] split = activity.mAnswerList.get(j).get("my_answer").split(",");
                                                    for (int i = 0; i < timu.options.size(); i++) {
                                                        timu.options.get(i).isDo = false;
                                                        for (int k = 0; k < split.length; k++) {
                                                            if (timu.options.get(i).option.equals(split[k])) {
                                                                timu.options.get(i).isDo = true;
                                                                selectedOptions.add(timu.options.get(i).option);
                                                            }
                                                        }
                                                    }
                                                    // Stops at the first match; addRecord removes an
                                                    // existing entry before adding, so records written
                                                    // through it stay unique per timu_id.
                                                    break;
                                                }

                                            }
                                        } else {
                                            for (int i = 0; i < timu.options.size(); i++) {
                                                // The server answer is split on commas, so "A,B"
                                                // marks A and B.
                                                String[] split = timu.my_answer.split(",");
                                                for (int k = 0; k < split.length; k++) {
                                                    if (timu.my_answer.split(",")[k].equals(timu.options.get(i).option)) {
                                                        timu.options.get(i).isDo = true;
                                                        selectedOptions.add(timu.options.get(i).option);
                                                    }
                                                }
                                            }
                                        }
                                        // Sorting makes the joined string independent of click
                                        // order, e.g. [C, A] becomes "A,C", which the exact
                                        // comparison in addRecord needs.
                                        Collections.sort(selectedOptions);
                                        my_answer = Util.listToString(selectedOptions, ",");
                                        // Rewrites the record so right_false matches the restored
                                        // selection.
                                        addRecord(timu.id, timu.option_answer, my_answer);

                                    }

                                }

                                if (!TextUtils.isEmpty(timu.answer_explain)) {
                                    initDaanExplain(timu.answer_explain);
                                } else {
                                    tvDaanTitle.setVisibility(View.GONE);
                                    tvDaanExplain.setVisibility(View.GONE);
                                }
                            } else if ((timu.is_submit != 1) || (timu.is_submit == 1 && TextUtils.isEmpty(timu.my_answer))) {
                                if (timu.tixing == 2) {
                                    for (int j = 0; j < activity.mAnswerList.size(); j++) {
                                        if (activity.mAnswerList.get(j).get("timu_id").equals(String.valueOf(timu.id))) {
                                            for (int i = 0; i < timu.options.size(); i++) {

                                                String[] split = activity.mAnswerList.get(j).get("my_answer").split(",");
                                                for (int k = 0; k < split.length; k++) {
                                                    if (timu.options.get(i).option.equals(split[k])) {
                                                        timu.options.get(i).isDo = true;
                                                        selectedOptions.add(timu.options.get(i).option);
                                                    }
                                                }

                                            }
                                            break;
                                        }

                                    }
                                    Collections.sort(selectedOptions);
                                    my_answer = Util.listToString(selectedOptions, ",");
                                    // Runs even when no record matched, so the question then gets
                                    // a record built from an empty selection.
                                    addRecord(timu.id, timu.option_answer, my_answer);

                                }


                            }

                            // Must run before the listener code below, because it creates the
                            // daanAdapter that receives the click listener.
                            initWebView();
                            if (is_analysis == 0) {
                                llDaan.setVisibility(View.GONE);
                            } else {
                                llDaan.setVisibility(View.VISIBLE);
                            }

                            // A submitted question viewed in analysis mode 1 or 2 gets no option
                            // or btn_jj listeners, so it cannot be changed.
                            if (timu.is_submit == 1 && (is_analysis == 1 || is_analysis == 2)) {
                                daanAdapter.setOnItemClickListener(null);
                                btn_jj.setOnClickListener(null);
                            } else {

                                daanAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                        String selectedOption = "";
                                        int tixing = timu.tixing;
                                        OptionsBean optionsBean = timu.options.get(position);
                                        // For multi-select, this label is first used as the key to
                                        // add or remove and is then replaced by the joined list.
                                        my_answer = optionsBean.option;

                                        // Single-answer types clear every other option, so exactly
                                        // one stays marked and is recorded as the answer.
                                        if (tixing == 1 || tixing == 3) {
                                            for (int i = 0; i < timu.options.size(); i++) {
                                                if (i == position) {
                                                    timu.options.get(i).isDo = true;
                                                    selectedOption = timu.options.get(i).option;
                                                } else {
                                                    timu.options.get(i).isDo = false;
                                                }
                                            }
                                            timu.isDo = true;
                                            addRecord(timu.id, timu.option_answer, selectedOption);

                                        } else if (tixing == 2) {
                                            for (int i = 0; i < timu.options.size(); i++) {
                                                if (i == position) {
                                                    // Clicking a marked option unticks it and drops its
                                                    // label; clicking an unmarked one ticks and adds it.
                                                    if (timu.options.get(i).isDo) {
                                                        timu.options.get(i).isDo = false;
                                                        selectedOptions.remove(my_answer);
                                                    } else {
                                                        timu.options.get(i).isDo = true;
                                                        selectedOptions.add(my_answer);
                                                    }

                                                }
                                            }
                                            Collections.sort(selectedOptions);
                                            my_answer = Util.listToString(selectedOptions, ",");

                                            timu.isDo = true;
                                            addRecord(timu.id, timu.option_answer, my_answer);
                                        }

                                        // Rebinds every row, because a single-answer click also
                                        // changes rows other than the one tapped.
                                        daanAdapter.notifyDataSetChanged();
                                    }
                                });
                            }


                            // Hands the question id, log id and accumulated duration to the host
                            // on every successful load.
                            MoKaoActivity temp = (MoKaoActivity) getActivity();
                            temp.exercise_id = String.valueOf(timu.id);
                            temp.setExerciseLogId(timu.exercise_log_id + "");
                            temp.setDurationSum(timu.duration_sum);
                        } else if (shunXuLianxiResponse.status == -1) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                            ldl.setErrorText(Util.isEmptyString(shunXuLianxiResponse.msg));
                            // Hides the retry button for this status, so only the message remains.
                            ldl.setReloadBtnVisible(false);
                        } else {
                            ldl.setErrorText(Util.isEmptyString(shunXuLianxiResponse.msg));
                            ldl.setStatus(LoadDataLayout.ERROR);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network or parse failures show the generic dataError text with the error
                        // layout.
                        ldl.setStatus(LoadDataLayout.ERROR);
                        ldl.setErrorText(getString(R.string.dataError));
                    }
                });


    }

    /**
     * Replaces any record for this id with a new map holding timu_id, right_false and my_answer.
     * right_false is 0 for an empty answer, 1 for an exact match and 2 otherwise: with right
     * "A,C", "A,C" gives 1 and "A" gives 2, and since the match is exact, "C,A" would also give 2.
     */
    public void addRecord(int id, String rightAnser, String myAnser) {

        for (int i = 0; i < activity.mAnswerList.size(); i++) {
            // Removes only the first match, relying on earlier writes having kept one record per
            // id.
            if (String.valueOf(activity.mAnswerList.get(i).get("timu_id")).equals(String.valueOf(id))) {
                activity.mAnswerList.remove(i);
                break;
            }
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("timu_id", String.valueOf(id));
        if(TextUtils.isEmpty(myAnser)){
            map.put("right_false", String.valueOf(0));
        }else {
            if (myAnser.equals(rightAnser)) {

                map.put("right_false", String.valueOf(1));
            } else {
                map.put("right_false", String.valueOf(2));
            }
        }

        map.put("my_answer", myAnser);
        activity.mAnswerList.add(map);
    }

    /**
     * Renders the title HTML as spanned text into the wb TextView, restores single-answer marks,
     * builds a fresh adapter over timu.options, and picks between the option list and the
     * text-entry area.
     */
    private void initWebView() {
        HtmlSpanner htmlSpanner = new HtmlSpanner();
        wb.setText(htmlSpanner.fromHtml(timu.title));
        // Single-answer types take their marks from the local record here, overriding the marks
        // set from the server answer.
        if (timu.tixing == 1 || timu.tixing == 3) {
            setDoAnswer();
        }
        lvDaan.setLayoutManager(new LinearLayoutManager(mContext));
        // The last two flags tell the adapter whether analysis mode is on and whether the stored
        // answer exactly equals option_answer.
        daanAdapter = new DaanAdapter(mContext, timu.options, is_analysis != 0, Util.isEmptyString(timu.option_answer).equals(timu.my_answer));
        lvDaan.setAdapter(daanAdapter);
        tvTixingType.setText(timu.tx_name);
        // Types 1 to 3 use the option list and hide btn_jj; any other type shows the text-entry
        // area with its submit button.
        if (timu.tixing == 1 || timu.tixing == 2 || timu.tixing == 3) {

            lvDaan.setVisibility(View.VISIBLE);
            llWendati.setVisibility(View.GONE);
            btn_jj.setVisibility(View.GONE);
        } else {
            lvDaan.setVisibility(View.GONE);
            llWendati.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Linear scan of the host's records for this question id.
     */
    private boolean hasRecord(int id) {
        for (int j = 0; j < activity.mAnswerList.size(); j++) {
            if (activity.mAnswerList.get(j).get("timu_id").equals(String.valueOf(id))) {
                return true;
            }
        }
        return false;
    }

    private void initDaanExplain(String answerExplain) {

        HtmlSpanner htmlSpanner = new HtmlSpanner();
        tvDaanExplain.setText(htmlSpanner.fromHtml(answerExplain));


    }

    /**
     * Clears every option's mark, then re-marks each label found in this question's
     * comma-separated local answer; without a record the options keep their current marks.
     */
    private void setDoAnswer() {
        for (int i = 0; i < activity.mAnswerList.size(); i++) {
            if (activity.mAnswerList.get(i).get("timu_id").equals(String.valueOf(timu.id))) {
                String[] split = activity.mAnswerList.get(i).get("my_answer").split(",");
                for (int j = 0; j < timu.options.size(); j++) {
                    timu.options.get(j).isDo = false;
                    for (int k = 0; k < split.length; k++) {
                        if (timu.options.get(j).option.equals(split[k])) {
                            timu.options.get(j).isDo = true;
                        }
                    }
                }
                break;
            }
        }

    }

    @Override
    protected void addListeners() {

        // Records the current answer locally without a network call and asks for a selection when
        // none is held; it also empties selectedOptions.
        btn_jj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOptions.clear();
                if (!TextUtils.isEmpty(my_answer)) {
                    addRecord(timu.id, timu.option_answer, my_answer);
                } else {
                    showToast("请选择你的答案");
                }
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed input must be non-empty; the loading dialog is shown before submitDaan,
                // which closes it on success.
                String daan = etDaan.getText().toString().trim();
                if (TextUtils.isEmpty(daan)) {
                    showToast("请输入你的答案");
                } else {
                    my_answer = daan;
                    loadingDialog.show();
                    submitDaan();

                }
            }
        });
    }

    /**
     * Posts the answer with the question id, type, log id and sign (added last, as in getTitle).
     * It needs timu to be loaded first.
     */
    public void submitDaan() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("timu_id", timu.id + "");
        map.put("my_answer", my_answer);
        map.put("tixing", timu.tixing + "");
        map.put("exercise_log_id", timu.exercise_log_id + "");
        map.put("type", "3");
        map.put("sign", SignUtil.sign(map, getActivity()));
        OkGo
                .<String>post(Url.EXERCISE_SUBMIT_NEW)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(getActivity(), loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog is closed on every success response, whether or not status is
                        // 1.
                        loadingDialog.dismiss();
                        SubmitMode submitMode = GsonFactory.getSingletonGson().fromJson(s, SubmitMode.class);
                        MoKaoActivity temp = (MoKaoActivity) getActivity();
                        // Only status 1 shows the correct and user answers with the explanation
                        // and locks further input; other statuses leave the view unchanged.
                        if (submitMode.status == 1) {
                            llDaan.setVisibility(View.VISIBLE);
                            rightAnswer.setText(submitMode.data.right_answer);
                            myAnswer.setText(submitMode.data.my_answer);
                            if (!TextUtils.isEmpty(submitMode.data.answer_explain)) {
                                initDaanExplain(submitMode.data.answer_explain);
                            } else {
                                tvDaanTitle.setVisibility(View.GONE);
                                tvDaanExplain.setVisibility(View.GONE);
                            }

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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MoKaoActivity) context;
    }

    /**
     * Sets the category sent on the offset path; call it before the fragment loads.
     */
    public void setId(String id) {
        this.exercise_id = id;
    }

    public void setNum(String number) {
        this.number = number;
    }

    public void setIsAnalysis(int is_analysis) {
        this.is_analysis = is_analysis;
    }

    /**
     * A non-empty id switches getTitle to fetching by question id.
     */
    public void setTimuId(String timuId) {
        this.timuId = timuId;
    }

    public void setCat_id(String cat_Id) {
        this.cat_Id = cat_Id;
    }
}
