/*
 * Displays one question of an exercise and records the user's answer in the host activity's shared
 * mAnswerList. A signed POST fetches the question. The success handler restores earlier selections
 * from mAnswerList or from the server's my_answer, then initWebView builds the option list, and
 * option clicks are wired up unless the question is locked. Clicks go through addRecord, which
 * keeps one entry per question in mAnswerList. In mode 1, a choice (or the btn_jj tap for tixing
 * 2) is also sent by submitDaan, which shows the right/wrong result and disables further clicks.
 * Mode 2 only records locally. onAttach must have stored the activity before any load or click,
 * because most paths dereference it.
 */
package com.talvoria.activity.question.retrench.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.question.retrench.CarefullyChosenQuestionActivity;
import com.talvoria.adapter.DaanAdapter;
import com.talvoria.fragment.BaseFragment;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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

public class CarefullyChosenQuestionFragment extends BaseFragment {
    private static final String TAG = "CarefullyChosenQuestionFragment";
    /**
     * Bundle keys written by getInstance and read back in init; both sides must use the same
     * constants.
     */
    private static final String ARG_EXERCISE_ID = "exercise_id";
    private static final String ARG_OFFSET = "num";
    private static final String ARG_TYPE = "type";
    private static final String ARG_TOTAL_NUM = "totleNum";
    private static final String ARG_TIMU_ID = "timuId";
    private static final String ARG_MODE = "mode";
    private static final String ARG_IS_ANALYSIS = "is_analysis";
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.wb)
    TextView wb;
    @BindView(R.id.lv_daan)
    RecyclerView lvDaan;
    @BindView(R.id.tv_tixing_type)
    TextView tvTixingType;
    @BindView(R.id.ll_daan)
    LinearLayout llDaan;
    @BindView(R.id.tv_daan_explain)
    TextView tvDaanExplain;
    @BindView(R.id.et_daan)
    EditText etDaan;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ll_wendati)
    LinearLayout llWendati;
    @BindView(R.id.cdDA)
    CardView cdDA;
    @BindView(R.id.tv_daan_title)
    TextView tvDaanTitle;
    @BindView(R.id.btn_jj)
    TextView btn_jj;
    @BindView(R.id.tv_look_daan)
    TextView tv_look_daan;
    @BindView(R.id.tv_cailiao_label)
    TextView tvCailiaoLabel;
    @BindView(R.id.my_answer)
    TextView myAnswer;
    @BindView(R.id.right_answer)
    TextView rightAnswer;
    @BindView(R.id.isCorrect)
    ImageView isCorrect;

    private String exerciseId;
    private int offset;
    private String type;
    private int totleNum;
    private CarefullyChosenQuestionActivity activity;
    private String timuId;
    /**
     * Current question, null until the first successful load; the btn_jj handler checks for this
     * before recording.
     */
    private ShunXuLianxiResponse.Databean.Timu timu;
    DaanAdapter daanAdapter;
    /**
     * Either the option last clicked or, for tixing 2, the sorted comma-joined selection such as
     * "A,C"; submitDaan sends whatever it holds at call time.
     */
    private String my_answer;
    private int is_analysis;
    private int mode;
    /**
     * Options currently selected for tixing 2; kept sorted so that joining it gives a stable
     * string to compare with option_answer.
     */
    private List<String> tis = new ArrayList<>();//多选处理

    /**
     * Packs every constructor value into the arguments Bundle, so they survive fragment
     * recreation; init reads them back.
     */
    public static CarefullyChosenQuestionFragment getInstance(String exerciseId, int offset, String type, int totleNum, String timuId, int mode, int is_analysis) {
        CarefullyChosenQuestionFragment fragment = new CarefullyChosenQuestionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EXERCISE_ID, exerciseId);
        args.putInt(ARG_OFFSET, offset);
        args.putString(ARG_TYPE, type);
        args.putInt(ARG_TOTAL_NUM, totleNum);
        args.putString(ARG_TIMU_ID, timuId);
        args.putInt(ARG_MODE, mode);
        args.putInt(ARG_IS_ANALYSIS, is_analysis);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Applies a font size change posted on EventBus on the main thread; notifyDataSetChanged makes
     * the option rows rebind so they can pick up the new size.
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
    public boolean isRegiestEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_carefully_question;
    }

    @Override
    protected void init() {
        // Uses the stored question font size, falling back to 1 when none has been saved, so text
        // is sized before the first load.
        int font = SharePrefenceUtils.with(mContext).readInt("qusition_fontSize", 1);
        FontUtils.setFont14TextSize(tvDaanExplain, font);
        FontUtils.setFont15TextSize(tvDaanTitle, font);
        FontUtils.setFont15TextSize(wb, font);
        exerciseId = getArguments().getString(ARG_EXERCISE_ID);
        offset = getArguments().getInt(ARG_OFFSET);
        type = getArguments().getString(ARG_TYPE);
        totleNum = getArguments().getInt(ARG_TOTAL_NUM);
        timuId = getArguments().getString(ARG_TIMU_ID);
        mode = getArguments().getInt(ARG_MODE);
        is_analysis = getArguments().getInt(ARG_IS_ANALYSIS);
        // Only pull-to-refresh is used; each refresh simply reloads the same question through
        // getTitle.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getTitle();
            }
        });
        // Reload from the error view first switches back to the loading state, then repeats the
        // same request.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int viewType) {
                ldl.setStatus(LoadDataLayout.LOADING);
                getTitle();
            }
        });
        // Without a user id the question loads here; with one, loading happens in onResume
        // instead, so it is fetched again every time the fragment resumes.
        if (TextUtils.isEmpty(getUserId()))
            getTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(getUserId()))
            getTitle();
    }

    /**
     * Builds one of two request shapes. When timuId is empty, the question is addressed by its
     * position (offset, total_pattern_count, is_pattern = mode). Otherwise it is addressed by
     * timu_id, with is_analysis always sent as "1" rather than the field value. In both branches
     * sign is computed from the map as filled so far, so it has to be put last to cover the other
     * keys.
     */
    public void getTitle() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("type", type);
        if (TextUtils.isEmpty(timuId)) {
            params.put("offset", String.valueOf(offset));
            params.put("total_pattern_count", String.valueOf(totleNum));
            params.put("is_pattern", String.valueOf(mode));
            params.put("sign", SignUtil.sign(params, getActivity()));
        } else {
            params.put("timu_id", timuId);
            params.put("is_analysis", String.valueOf(1));
            params.put("sign", SignUtil.sign(params, getActivity()));
        }
        // The request is tagged with this fragment, so OkGo can find it by that tag later.
        OkGo.post(Url.EXERCISE_NEW).tag(this)
                .params(params).execute(new DialogCallback(getContext(), loadingDialog) {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Pull-to-refresh is turned back on so the user can retry after a failure; a
                // success turns it off.
                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.finishRefresh();
                ldl.setStatus(LoadDataLayout.ERROR);
                ldl.setErrorText(getString(R.string.dataError));
            }

            @Override
            public void onSuccess(String data, Call call, Response response) {
                smartRefreshLayout.finishRefresh();
                ShunXuLianxiResponse tikuResponse = GsonFactory.getSingletonGson()
                        .fromJson(data, ShunXuLianxiResponse.class);
                // Status 1 renders the question; -1 shows the server message with the reload
                // button hidden; any other status shows the message and keeps reload available.
                if (tikuResponse.status == 1) {
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                    // Selections are rebuilt from scratch on each load, so clearing tis first
                    // stops a reload from adding the same options twice.
                    tis.clear();
                    smartRefreshLayout.setEnableRefresh(false);
                    timu = tikuResponse.data.timu;
                    if (mContext instanceof CarefullyChosenQuestionActivity) {
                        ((CarefullyChosenQuestionActivity) mContext).setCollect(timu);
                    }
                    // Result branch: either the question was submitted with a non-empty answer, or
                    // it is unsubmitted in mode 1 with is_analysis 2. Example: is_submit 1 and
                    // my_answer "B" enters here; is_submit 1 with an empty answer does not.
                    if ((timu.is_submit == 1 && !TextUtils.isEmpty(timu.my_answer)) || (timu.is_submit != 1 && mode == 1 && is_analysis == 2)) {
                        //mode == 1 显示答案的解析跟圈圈
                        //答案解析的时候
                        if (mode == 1)
                            llDaan.setVisibility(View.VISIBLE);
                        // Correctness is an exact string match, so for tixing 2 "A,C" matches
                        // "A,C" but "C,A" does not; that is why selections are sorted before
                        // joining.
                        if (Util.isEmptyString(timu.option_answer).equals(timu.my_answer)) {
                            isCorrect.setImageResource(R.mipmap.ic_zhengque);
                            myAnswer.setTextColor(mContext.getColor(R.color.tv32));
                        } else {
                            isCorrect.setImageResource(R.mipmap.ic_cuowu);
                            myAnswer.setTextColor(mContext.getColor(R.color.tv14));
                        }
                        rightAnswer.setText(timu.option_answer);
                        myAnswer.setText(Util.isEmptyString(timu.my_answer));
                        // For tixing 1 and 3 only the one option whose text equals my_answer is
                        // marked.
                        if (timu.tixing == 1 || timu.tixing == 3) {
                            for (int j = 0; j < timu.options.size(); j++) {
                                if (timu.my_answer != null && timu.my_answer.equals(timu.options.get(j).option))
                                    timu.options.get(j).isDo = true;
                            }
                        } else if (timu.tixing == 2 && !TextUtils.isEmpty(timu.my_answer)) {
                            boolean contain = false;
                            for (int j = 0; j < activity.mAnswerList.size(); j++) {
                                if (activity.mAnswerList.get(j).get("timu_id").equals(String.valueOf(timu.id))) {
                                    contain = true;
                                    break;
                                }
                            }

                            if (contain) {
                                for (int j = 0; j < activity.mAnswerList.size(); j++) {
                                    if (activity.mAnswerList.get(j).get("timu_id").equals(String.valueOf(timu.id))) {
                                        // The stored answer is split on commas, so "A,C" marks
                                        // options A and C.
                                        String[] my_answer = activity.mAnswerList.get(j).get("my_answer").split(",");
                                        for (int i = 0; i < timu.options.size(); i++) {
                                            // Each option is reset before matching, so flags left
                                            // from an earlier render do not survive.
                                            timu.options.get(i).isDo = false;
                                            for (int k = 0; k < my_answer.length; k++) {
                                                if (timu.options.get(i).option.equals(my_answer[k])) {
                                                    timu.options.get(i).isDo = true;
                                                    tis.add(timu.options.get(i).option);
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            } else {
                                // No local entry: the server's my_answer is used. Options are
                                // visited in list order, so with options A,B,C and my_answer
                                // "C,A", tis becomes [A, C].
                                for (int i = 0; i < timu.options.size(); i++) {
                                    for (int k = 0; k < timu.my_answer.split(",").length; k++) {
                                        if (timu.my_answer.split(",")[k].equals(timu.options.get(i).option)) {
                                            timu.options.get(i).isDo = true;
                                            tis.add(timu.options.get(i).option);
                                        }
                                    }
                                }
                            }

                            // Sorting then joining gives "A,C", and addRecord stores it with
                            // isSubmit 0 so mAnswerList mirrors what is shown.
                            Collections.sort(tis);
                            my_answer = Util.listToString(tis, ",");
                            addRecord(timu.id, timu.option_answer, my_answer, 0);
                        }
                        // The explanation card is shown only in mode 1 and only when there is
                        // explanation text.
                        if (TextUtils.isEmpty(timu.answer_explain) || mode != 1) {
                            cdDA.setVisibility(View.GONE);
                        } else {
                            initDaanExplain(timu.answer_explain);
                        }
                    } else {
                        // Inside this else branch the first branch's condition is false, so this
                        // test holds exactly when mode is 2. Only tixing 2 restores selections
                        // here; tixing 1 and 3 are restored later by setDoAnswer.
                        if (((timu.is_submit != 1 && mode == 2) || (mode == 2 && timu.is_submit == 1 && TextUtils.isEmpty(timu.my_answer)))) {
                            if (timu.tixing == 2) {
                                for (int j = 0; j < activity.mAnswerList.size(); j++) {
                                    if (activity.mAnswerList.get(j).get("timu_id").equals(String.valueOf(timu.id))) {
                                        for (int i = 0; i < timu.options.size(); i++) {
                                            String[] my_answer = activity.mAnswerList.get(j).get("my_answer").split(",");
                                            for (int k = 0; k < my_answer.length; k++) {
                                                if (timu.options.get(i).option.equals(my_answer[k])) {
                                                    timu.options.get(i).isDo = true;
                                                    tis.add(timu.options.get(i).option);
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }

                                Collections.sort(tis);
                                my_answer = Util.listToString(tis, ",");
                                addRecord(timu.id, timu.option_answer, my_answer, 0);
                            }

                        }
                    }
                    // initWebView creates the adapter from timu.options, so every isDo flag must
                    // be set before this call.
                    initWebView();
                    // Mode 2 never shows the result panel, whichever branch ran above.
                    if (mode == 2) {
                        llDaan.setVisibility(View.GONE);
                    }
                    //已提交或解析模式下不能再点击选项
                    boolean mark = (timu.is_submit == 1 && mode == 1 && !TextUtils.isEmpty(timu.my_answer))
                            || is_analysis == 2
                            || is_analysis == 1;
                    if (!mark) {
                        daanAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                // my_answer first holds the tapped option; for tixing 2 it is
                                // overwritten below with the joined selection.
                                int questionType = timu.tixing;
                                OptionsBean optionsBean = timu.options.get(position);
                                my_answer = optionsBean.option;
                                switch (questionType) {
                                    case 1:
                                    case 3:
                                        String str = "";
                                        // Exactly one option ends up marked, so a second tap moves
                                        // the selection instead of adding to it.
                                        for (int i = 0; i < timu.options.size(); i++) {
                                            if (i == position) {
                                                timu.options.get(i).isDo = true;
                                                str = timu.options.get(i).option;
                                            } else {
                                                timu.options.get(i).isDo = false;
                                            }
                                        }
                                        timu.isDo = true;
                                        addRecord(timu.id, timu.option_answer, str, 0);
                                        // In mode 1 a tixing 1 or 3 tap submits at once; in mode 2
                                        // it is only recorded.
                                        if (mode == 1)
                                            submitDaan();
                                        break;
                                    case 2:
                                        // A tap toggles the option in tis. Example: tis [A], tap C
                                        // gives [A, C] and "A,C"; tapping A again gives [C] and
                                        // "C". Nothing is submitted here; btn_jj does that.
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
                                        addRecord(timu.id, timu.option_answer, my_answer, 0);
                                        break;
                                }
                                // The selection flags live on the shared option objects, so the
                                // whole list is redrawn to show them.
                                daanAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        // A locked question loses both the option listener and the btn_jj listener
                        // that addListeners attached.
                        daanAdapter.setOnItemClickListener(null);
                        btn_jj.setOnClickListener(null);
                    }
                    // The activity is given this question's show_plan, id and exercise log id
                    // after every successful load.
                    activity.show_plan = timu.show_plan;
                    activity.tiId = String.valueOf(timu.id);
                    activity.setExerciseLogId(timu.exercise_log_id);
                } else if (tikuResponse.status == -1) {
                    ldl.setStatus(LoadDataLayout.ERROR);
                    ldl.setErrorText(Util.isEmptyString(tikuResponse.msg));
                    ldl.setReloadBtnVisible(false);
                } else {
                    ldl.setErrorText(Util.isEmptyString(tikuResponse.msg));
                    ldl.setStatus(LoadDataLayout.ERROR);
                }
            }
        });
    }

    /**
     * Removes the first entry with the same timu_id, then appends a fresh one, so the list keeps
     * one entry per question with the newest at the end. right_false is 0 for an empty answer, 1
     * for an exact match with option_answer and 2 otherwise; for example "A,C" against "A,C" gives
     * 1. It reads timu.tixing, so timu must already be loaded.
     */
    public void addRecord(int questionId, String option_answer, String temp, int isSubmit) {
        for (int i = 0; i < activity.mAnswerList.size(); i++) {
            // String.valueOf turns a missing timu_id into "null" instead of throwing.
            if (String.valueOf(activity.mAnswerList.get(i).get("timu_id")).equals(String.valueOf(questionId))) {
                activity.mAnswerList.remove(i);
                break;
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("timu_id", String.valueOf(questionId));
        if (TextUtils.isEmpty(temp)) {
            map.put("right_false", String.valueOf(0));
        } else if (temp.equals(option_answer)) {
            map.put("right_false", String.valueOf(1));
        } else {
            map.put("right_false", String.valueOf(2));
        }
        map.put("type", String.valueOf(timu.tixing));
        // isSubmit is stored only for tixing 2, telling a btn_jj confirmation (1) apart from a
        // plain selection or restore (0).
        if (timu.tixing == 2)
            map.put("isSubmit", String.valueOf(isSubmit));

        map.put("my_answer", temp);
        activity.mAnswerList.add(map);
    }


    /**
     * Sends the current my_answer for timu with type fixed at "2"; timu must be non-null. On
     * status 1 it shows the server's result and disables further answering. Any other status
     * leaves the screen as it was.
     */
    public void submitDaan() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("timu_id", timu.id + "");
        params.put("my_answer", my_answer);
        params.put("tixing", timu.tixing + "");
        params.put("exercise_log_id", timu.exercise_log_id + "");
        params.put("type", "2");
        params.put("sign", SignUtil.sign(params, getActivity()));

        OkGo.post(Url.EXERCISE_SUBMIT_NEW).tag(this)
                .params(params)
                .execute(new DialogCallback(getActivity(), loadingDialog) {

                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        // The loading dialog is dismissed directly here, before the response is
                        // parsed.
                        loadingDialog.dismiss();
                        SubmitMode submitMode = GsonFactory.getSingletonGson()
                                .fromJson(data, SubmitMode.class);
                        if (submitMode.status == 1) {
                            tis.clear();
                            llDaan.setVisibility(View.VISIBLE);
                            // Correctness comes from the server's my_answer and right_answer, not
                            // from the local timu.
                            if (Util.isEmptyString(submitMode.data.my_answer).equals(submitMode.data.right_answer)) {
                                myAnswer.setTextColor(mContext.getColor(R.color.tv32));
                                isCorrect.setImageResource(R.mipmap.ic_zhengque);
                            } else {
                                myAnswer.setTextColor(mContext.getColor(R.color.tv14));
                                isCorrect.setImageResource(R.mipmap.ic_cuowu);
                            }
                            if (timu.tixing == 2) {
                                btn_jj.setVisibility(View.GONE);
                            }
                            rightAnswer.setText(submitMode.data.right_answer);
                            myAnswer.setText(submitMode.data.my_answer);
                            if (TextUtils.isEmpty(submitMode.data.answer_explain)) {
                                cdDA.setVisibility(View.GONE);
                            } else {
                                initDaanExplain(submitMode.data.answer_explain);
                            }
                            // Both callers submit only in mode 1, so the first argument always
                            // evaluates to true here.
                            daanAdapter.updataDatas(!(is_analysis == 0 && mode != 1), Util.isEmptyString(submitMode.data.my_answer).equals(submitMode.data.right_answer));
                            daanAdapter.setOnItemClickListener(null);
                            btn_jj.setOnClickListener(null);
                        }

                    }
                });
    }

    /**
     * Converts the HTML explanation into spans that the TextView can show directly.
     */
    private void initDaanExplain(String html) {
        HtmlSpanner spanner = new HtmlSpanner();
        CharSequence charSequence = spanner.fromHtml(html);
        tvDaanExplain.setText(charSequence);
    }

    @Override
    protected void addListeners() {
        btn_jj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(my_answer)) {
                    showToast("请选择你的答案");
                    return;
                }
                if (timu == null) {
                    showToast("请刷新数据!!!");
                    return;
                }
                addRecord(timu.id, timu.option_answer, my_answer, 1);
                if (mode == 1)
                    submitDaan();
            }
        });
    }

    /**
     * Renders the title HTML, restores tixing 1 and 3 selections in mode 2, and builds a new
     * DaanAdapter over timu.options on each load. The adapter's second argument is true for any
     * non-zero is_analysis or for a submitted question in mode 1. Its third is the same
     * exact-match correctness test used in getTitle.
     */
    private void initWebView() {
        wb.setText(new HtmlSpanner().fromHtml(timu.title));
        if (timu.tixing == 1 || timu.tixing == 3) {
            setDoAnswer();
        }
        lvDaan.setLayoutManager(new LinearLayoutManager(mContext));
        daanAdapter = new DaanAdapter(getActivity(), timu.options, is_analysis != 0 || (mode == 1 && timu.is_submit == 1),
                Util.isEmptyString(timu.option_answer).equals(timu.my_answer));
        lvDaan.setAdapter(daanAdapter);
        tvTixingType.setText(timu.tx_name);

        // tixing values other than 1 to 3 hide the option list and show llWendati instead.
        if (timu.tixing == 1 || timu.tixing == 2 || timu.tixing == 3) {
            lvDaan.setVisibility(View.VISIBLE);
            llWendati.setVisibility(View.GONE);
            // btn_jj appears only for tixing 2 in mode 1 with no submitted answer, and outside
            // analysis. In mode 2 or either analysis value it stays hidden.
            if (timu.tixing == 2) {
                if (mode == 2 || is_analysis == 2 || is_analysis == 1) {
                    btn_jj.setVisibility(View.GONE);
                } else if (mode == 1) {
                    if (timu.is_submit == 1 && !TextUtils.isEmpty(timu.my_answer)) {
                        btn_jj.setVisibility(View.GONE);
                    } else
                        btn_jj.setVisibility(View.VISIBLE);
                }
            }
        } else {
            lvDaan.setVisibility(View.GONE);
            llWendati.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only in mode 2: the matching mAnswerList entry sets each option's isDo. Options are reset
     * first, so this local record overrides flags set from the server's my_answer in getTitle.
     */
    private void setDoAnswer() {
        if (mode == 2) {
            for (int j = 0; j < activity.mAnswerList.size(); j++) {
                if (activity.mAnswerList.get(j).get("timu_id").equals(String.valueOf(timu.id))) {
                    String[] my_answer = activity.mAnswerList.get(j).get("my_answer").split(",");
                    for (int i = 0; i < timu.options.size(); i++) {
                        timu.options.get(i).isDo = false;
                        for (int k = 0; k < my_answer.length; k++) {
                            if (timu.options.get(i).option.equals(my_answer[k])) {
                                timu.options.get(i).isDo = true;
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (CarefullyChosenQuestionActivity) context;
    }
}
