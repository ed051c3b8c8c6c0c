/*
 * Shows one exercise question, fetched by type and offset, and sends the user's answer back.
 * getTitle posts the request and stores the returned timu. It then either shows the
 * already-submitted answer and its explanation, or wires DaanAdapter item clicks for answering.
 * initWebView rebuilds the option list from timu on every load. Picks gather in my_answer, with
 * tis holding multi-choice picks; submitDaan posts them, shows the right or wrong state and
 * detaches the answer listeners. Font-size changes arrive through the main-thread EventBus
 * subscriber refresh.
 */
package com.talvoria.activity.question.sequentialexercise;

import android.os.Bundle;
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
import com.talvoria.adapter.DaanAdapter;
import com.talvoria.fragment.BaseFragment;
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

public class SequentialFragment extends BaseFragment {
    /**
     * Argument keys written by getInstance and read back in init.
     */
    public static final String TYPE = "type";
    public static final String POSITION = "position";

    private String type;//试题类型
    /**
     * Sent to the server as "offset" and shown in wb as a placeholder until the question title
     * replaces it.
     */
    private int position;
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

    /**
     * init reads both values from the arguments Bundle, so the fragment is meant to be created
     * through this method rather than the bare constructor.
     */
    public static SequentialFragment getInstance(String type, int position) {
        SequentialFragment mFragment = new SequentialFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString(TYPE, type);
        mBundle.putInt(POSITION, position);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    /**
     * Set only when getTitle succeeds; submitDaan and the click handlers read it, so they depend
     * on a completed load.
     */
    private ShunXuLianxiResponse.Databean.Timu timu;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(QusitionFontSize qusitionFontSize) {
        // daanAdapter is still null before the first successful load, hence the check; the three
        // text views get the same sizing that init applies.
        if (daanAdapter != null)
            daanAdapter.notifyDataSetChanged();
        FontUtils.setFont14TextSize(tvDaanExplain, qusitionFontSize.fontType);
        FontUtils.setFont15TextSize(tvDaanTitle, qusitionFontSize.fontType);
        FontUtils.setFont15TextSize(wb, qusitionFontSize.fontType);
    }

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lianxinodo;
    }

    @Override
    protected void init() {
        Bundle arguments = getArguments();
        position = arguments.getInt(POSITION);
        type = arguments.getString(TYPE);
        wb.setText(String.valueOf(position));

        // Falls back to font type 1 when no size has been saved yet.
        int fontType = SharePrefenceUtils.with(mContext).readInt("qusition_fontSize", 1);
        FontUtils.setFont14TextSize(tvDaanExplain, fontType);
        FontUtils.setFont15TextSize(tvDaanTitle, fontType);
        FontUtils.setFont15TextSize(wb, fontType);

        // With no user id the question loads here; with one it loads in onResume instead, so each
        // state triggers a single request.
        if (TextUtils.isEmpty(getUserId())) {
            getTitle();
        }
        // Retry from the error view switches back to LOADING and repeats the whole fetch.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int currentStatus) {
                ldl.setStatus(LoadDataLayout.LOADING);
                getTitle();
            }
        });
    }

    @Override
    protected void addListeners() {
        btn_jj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // my_answer is built by the multi-choice clicks; an empty selection shows a toast
                // and sends nothing.
                if (TextUtils.isEmpty(my_answer)) {
                    showToast("请选择你的答案");
                    return;
                }
                loadingDialog.show();
                submitDaan();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed answers are trimmed, so whitespace-only input is rejected like empty input
                // and overwrites my_answer only when non-empty.
                String daan = etDaan.getText().toString().trim();
                if (TextUtils.isEmpty(daan)) {
                    showToast("请输入你的答案");
                    return;
                }
                my_answer = daan;
                loadingDialog.show();
                submitDaan();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume for a logged-in user, so returning to the page re-reads the
        // submitted state from the server.
        if (!TextUtils.isEmpty(getUserId()))
            getTitle();
    }

    public void getTitle() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("type", type);
        params.put("offset", String.valueOf(position));
        // The sign is computed over the three entries already in the map, so it must be added
        // last.
        params.put("sign", SignUtil.sign(params, getActivity()));
        OkGo.<String>post(Url.EXERCISE_NEW)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network failures show the error view with its reload button still
                        // available.
                        ldl.setStatus(LoadDataLayout.ERROR);
                        ldl.setErrorText(getString(R.string.dataError));
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The body is parsed twice: first as BaseMode to read status, then as the
                        // full response only when status is 1.
                        BaseMode base = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (base.status == 1) {
                            ShunXuLianxiResponse shunXuLianxiResponse = GsonFactory.getSingletonGson().fromJson(s, ShunXuLianxiResponse.class);
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            // Clears picks left from an earlier load, since onResume can reload
                            // the same fragment.
                            tis.clear();
                            my_answer = null;
                            timu = shunXuLianxiResponse.data.timu;

                            // The host is told about the question only when it is a
                            // SequentialExerciseActivity.
                            if (mContext instanceof SequentialExerciseActivity)
                                ((SequentialExerciseActivity) mContext).setCollect(timu);

                            if (timu.is_submit == 1) {
                                //展示答案和解析
                                llDaan.setVisibility(View.VISIBLE);
                                // Correctness is an exact string match, so for multi-choice "A,C"
                                // matches only "A,C", not "C,A".
                                String right = Util.isEmptyString(timu.option_answer);
                                String daan = timu.my_answer;
                                if (right.equals(daan)) {
                                    isCorrect.setImageResource(R.mipmap.ic_zhengque);
                                    myAnswer.setTextColor(mContext.getColor(R.color.tv32));
                                } else {
                                    isCorrect.setImageResource(R.mipmap.ic_cuowu);
                                    myAnswer.setTextColor(mContext.getColor(R.color.tv14));
                                }
                                rightAnswer.setText(timu.option_answer);
                                myAnswer.setText(timu.my_answer);

                                //对已作答选项进行标记
                                if (timu.tixing == 1 || timu.tixing == 3)
                                    for (int i = 0; i < timu.options.size(); i++) {
                                        // Single-answer types compare the whole stored answer to
                                        // each option.
                                        if (timu.my_answer.equals(timu.options.get(i).option))
                                            timu.options.get(i).isDo = true;
                                    }
                                else if (timu.tixing == 2) {
                                    for (int i = 0; i < timu.options.size(); i++) {
                                        // Multi-choice answers are split on commas; for example,
                                        // my_answer "A,C" marks options A and C as done.
                                        for (int j = 0; j < timu.my_answer.split(",").length; j++) {
                                            if (timu.my_answer.split(",")[j].equals(timu.options.get(i).option))
                                                timu.options.get(i).isDo = true;
                                        }
                                    }
                                }


                                //展示解析
                                if (!TextUtils.isEmpty(timu.answer_explain))
                                    initDaanExplain(timu.answer_explain);
                                else {
                                    // With no explanation text, both the title and the body are
                                    // hidden.
                                    tvDaanTitle.setVisibility(View.GONE);
                                    tvDaanExplain.setVisibility(View.GONE);
                                }
                            }
                            // Runs after the isDo marking above, so the new adapter starts with
                            // those options highlighted.
                            initWebView();
                            if (timu.is_submit == 1) {
                                // An already-submitted question gets no item clicks and no btn_jj
                                // handler, so it cannot be answered again.
                                daanAdapter.setOnItemClickListener(null);
                                daanAdapter.setOnItemClickListener(null);
                                btn_jj.setOnClickListener(null);

                            } else
                                daanAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                        // Runs for unsubmitted questions only; position here is
                                        // the tapped row, not the fragment's position field.
                                        int tixing = timu.tixing;
                                        OptionsBean option = timu.options.get(position);
                                        // For single-answer types this is the answer itself; for
                                        // multi-choice it is the value added to or removed from
                                        // tis.
                                        my_answer = option.option;
                                        switch (tixing) {
                                            // Exclusive selection: only the tapped option stays
                                            // marked, and the answer is submitted at once.
                                            case 1:
                                            case 3:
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
                                                break;
                                            // Multi-choice toggles the tapped option, and the
                                            // answer waits for btn_jj.
                                            case 2:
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
                                                // Sorting makes the click order irrelevant: tapping
                                                // C and then A gives "A,C" in my_answer.
                                                Collections.sort(tis);
                                                my_answer = Util.listToString(tis, ",");
                                                timu.isDo = true;
                                                // The comparison uses the server's timu.my_answer,
                                                // not the local pending my_answer.
                                                daanAdapter.updataDatas(false,Util.isEmptyString(timu.option_answer).equals(timu.my_answer));
                                                break;
                                        }
                                    }

                                });
                            //刷新记录的Id
                            SequentialExerciseActivity activity = (SequentialExerciseActivity) getActivity();
                            // getActivity is null if the fragment is detached before the response
                            // arrives; otherwise the host receives the question id and
                            // exercise_log_id.
                            if (activity != null) {
                                activity.tiId = String.valueOf(timu.id);
                                activity.setExerciseLogId(timu.exercise_log_id);
                            }
                        } else if (base.status == -1) {
                            // Status -1 shows the server message with the reload button hidden;
                            // any other status keeps reload available.
                            ldl.setStatus(LoadDataLayout.ERROR);
                            ldl.setErrorText(Util.isEmptyString(base.msg));
                            ldl.setReloadBtnVisible(false);
                        } else {
                            ldl.setStatus(LoadDataLayout.ERROR);
                            ldl.setErrorText(Util.isEmptyString(base.msg));
                        }
                    }
                });
    }

    private void initDaanExplain(String analysis) {
        // HtmlSpanner turns the HTML explanation into styled text for the plain TextView.
        HtmlSpanner htmlSpanner = new HtmlSpanner();
        CharSequence charSequence = htmlSpanner.fromHtml(analysis);
        tvDaanExplain.setText(charSequence);
    }

    private void initWebView() {
        HtmlSpanner htmlSpanner = new HtmlSpanner();
        // The title HTML replaces the position placeholder set in init.
        CharSequence charSequence = htmlSpanner.fromHtml(timu.title);
        wb.setText(charSequence);

        // A new adapter is made on every load, with the submitted flag and whether option_answer
        // equals timu.my_answer.
        daanAdapter = new DaanAdapter(mContext, timu.options, timu.is_submit == 1,Util.isEmptyString(timu.option_answer).equals(timu.my_answer));//初始化答案集合
        lvDaan.setLayoutManager(new LinearLayoutManager(mContext));
        lvDaan.setAdapter(daanAdapter);

        tvTixingType.setText(timu.tx_name);
        // tixing values 1, 2 and 3 keep the option list; any other value hides it and shows
        // llWendati for a typed answer.
        switch (timu.tixing) {
            case 1:
            case 3:
                break;
            case 2:
                break;
            default:
                lvDaan.setVisibility(View.GONE);
                llWendati.setVisibility(View.VISIBLE);
        }
        // btn_jj appears only for an unsubmitted tixing 2 question.
        if (timu.tixing == 2)
            if (timu.is_submit == 1)
                btn_jj.setVisibility(View.GONE);
            else
                btn_jj.setVisibility(View.VISIBLE);
    }

    private DaanAdapter daanAdapter;
    /**
     * The answer submitDaan will send; reset to null on each load.
     */
    private String my_answer;
    /**
     * Multi-choice picks, kept sorted and joined into my_answer.
     */
    private List<String> tis = new ArrayList<>();


    /**
     * Needs timu loaded and my_answer set; like getTitle, the sign is added after every other
     * parameter.
     */
    public void submitDaan() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("timu_id", timu.id + "");
        params.put("my_answer", my_answer);
        params.put("tixing", timu.tixing + "");
        params.put("exercise_log_id", timu.exercise_log_id + "");
        params.put("type", type);
        params.put("sign", SignUtil.sign(params, mContext));
        OkGo.<String>post(Url.EXERCISE_SUBMIT_NEW)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(getActivity(), loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        SubmitMode base = GsonFactory.getSingletonGson().fromJson(s, SubmitMode.class);
                        if (base.status == 1) {
                            llDaan.setVisibility(View.VISIBLE);
                            // The server decides correctness here; right_false 1 means correct.
                            if (base.data.right_false == 1) {
                                isCorrect.setImageResource(R.mipmap.ic_zhengque);
                                myAnswer.setTextColor(mContext.getColor(R.color.tv32));
                            } else {
                                isCorrect.setImageResource(R.mipmap.ic_cuowu);
                                myAnswer.setTextColor(mContext.getColor(R.color.tv14));

                            }
                            if (timu.tixing == 2)
                                btn_jj.setVisibility(View.GONE);
                            // Shows the server's copies of both answers rather than local state.
                            rightAnswer.setText(base.data.right_answer);
                            myAnswer.setText(base.data.my_answer);
                            //展示解析
                            if (!TextUtils.isEmpty(base.data.answer_explain))
                                initDaanExplain(base.data.answer_explain);
                            else {
                                tvDaanTitle.setVisibility(View.GONE);
                                tvDaanExplain.setVisibility(View.GONE);
                            }
                            // Picks are cleared once the server accepts the answer.
                            tis.clear();
                            daanAdapter.updataDatas(true,Util.isEmptyString(base.data.my_answer).equals(base.data.right_answer));
                            // Removes answer input so the accepted question cannot be resubmitted
                            // through the list or btn_jj.
                            daanAdapter.setOnItemClickListener(null);
                            btn_jj.setOnClickListener(null);
                        }
                    }
                });
    }
}
