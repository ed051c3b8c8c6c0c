/*
 * Runs a paged quiz over one selected exercise set, with one question fragment per page. initData
 * reads the launch extras and builds the pager. The fragments report the current question back
 * through setCollect and setExerciseLogId. The public mAnswerList holds the answers; this class
 * only reads it and sends it. A bottom answer card lets the user jump between questions and make
 * the final submit, and a second bottom dialog sends error feedback on the current question. A
 * TimingX timer runs between onResume and onPause, and is_analysis decides whether leaving the
 * activity asks to save the answers or simply closes it.
 */
package com.talvoria.activity.question.retrench;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.question.retrench.fragment.CarefullyChosenQuestionFragment;
import com.talvoria.mode.AddCollectBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.ExerciseResponse;
import com.talvoria.mode.QusitionFontSize;
import com.talvoria.mode.ShunXuLianxiResponse;
import com.talvoria.mode.SiteConfigBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.DialogUtils;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.TimingX;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.FontSliderBarDialog;
import com.talvoria.widget.MyXEditText;
import com.talvoria.widget.TextRemindTitleDialog;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精选试题答题页
 */
public class CarefullyChosenQuestionActivity extends BaseActivity {
    private static final String TAG = "CarefullyChosenQuestionActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.llCollect)
    LinearLayout llCollect;
    @BindView(R.id.llFeedBack)
    LinearLayout llFeedBack;  //反馈
    @BindView(R.id.llFontSize)
    LinearLayout llFontSize;  //字体大小
    @BindView(R.id.tv_ti_hao)
    TextView tvTiHao; //题号
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.tvMenu)
    TextView tvMenu;
    @BindView(R.id.llMenu)
    LinearLayout llMenu;

    /**
     * Answers collected for the set, one map per question. This class reads the keys "timu_id",
     * "my_answer", "type" and "isSubmit". In mode 1 every entry must carry "type", because
     * submitDaan calls equals on it.
     */
    public ArrayList<Map<String, String>> mAnswerList = new ArrayList<>();
    /**
     * Question ids from the "timu_id" extra. When the list is non-empty, the pager adapter indexes
     * it up to total_count - 1, so it must hold at least total_count ids. In analysis mode 1 the
     * answer card is built from it alone.
     */
    private ArrayList<String> timuIdList = new ArrayList<>();
    public String exercise_id;
    /**
     * Number of pager pages and the denominator of the question counter.
     */
    private int total_count;
    /**
     * One-based question number to open at. For example, offset 5 selects pager index 4.
     */
    private int offset = 1;
    /**
     * Mode 1 and other values differ in card colouring, in how answers are filtered in submitDaan,
     * and in where the activity goes after a successful submit.
     */
    private int mode = 1;
    /**
     * 0 is an answering session with a "交卷" menu and a submit button. 1 and 2 hide the submit
     * button and let back close the activity directly. Only 1 builds the card without a request.
     */
    private int is_analysis;
    private Dialog bottomDialog;
    private Dialog bottomDialogFeedBack;
    /**
     * Replaced every time the answer card is opened.
     */
    private BaseQuickAdapter<ExerciseResponse.Databean.Timu, BaseViewHolder> adapter;
    public String show_plan;
    /**
     * Not assigned in this class. It is cleared on every page change, so feedback stays blocked
     * until it is set again for the new page.
     */
    public String tiId;
    /**
     * Keeps an over-scroll on the last page from opening the card repeatedly. It is reset only by
     * the card's dismiss listener.
     */
    private boolean canJumpPage = true;   //是否可以跳转到答题卡
    private boolean isDragPage;
    private boolean isLastPage;
    /**
     * Question whose collect state is shown. setCollect sets it and each page change clears it, so
     * the collect click does nothing until the new page reports its question.
     */
    private ShunXuLianxiResponse.Databean.Timu datas;
    /**
     * Filled through setExerciseLogId. It is sent with both the card request and the submission.
     */
    private String exercise_log_id;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        exercise_id = bundle.getString("exercise_id");
        total_count = bundle.getInt("total_count");
        offset = bundle.getInt("offset", 1);
        is_analysis = bundle.getInt("is_analysis", 0);
        mode = bundle.getInt("mode");
        // The list is only replaced when the extra exists, so later size calls never run on null.
        if (bundle.getStringArrayList("timu_id") != null) {
            timuIdList = bundle.getStringArrayList("timu_id");
        }

        if (is_analysis == 0) {
            tvMenu.setText("交卷");
        } else {
            tvMenu.setText("答题卡");
        }
        // setCurrentItem turns the one-based offset into a page index. With an offscreen limit of
        // 3, up to three pages on each side stay alive, and the counter is drawn once here because
        // onPageSelected may not fire for the first page.
        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        vp.setCurrentItem(offset - 1);
        vp.setOffscreenPageLimit(3);
        setTiCode(offset, total_count);

    }

    @Override
    protected void setListener() {
        llMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClickTime(1000)) {
                    return;
                }
                showBottomDialog();
            }
        });

        //反馈
        llFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                // Feedback is tied to the current question id, so nothing opens until the page has
                // supplied one.
                if (TextUtils.isEmpty(tiId)) {
                    return;
                }
                //弹框
                showFeedBack();
            }
        });
        //字体大小
        llFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved size index (default 1) is offered to the dialog plus one. Each slider
                // value is saved unchanged and posted on EventBus as a QusitionFontSize event for
                // any subscribers.
                FontSliderBarDialog fontSliderBarDialog = new FontSliderBarDialog(CarefullyChosenQuestionActivity.this
                        , new FontSliderBarDialog.SliderBarChangeListener() {
                    @Override
                    public void sliderBarChange(int value) {
                        SharePrefenceUtils.with(App.CONTEXT).writeInt("qusition_fontSize", value);
                        EventBus.getDefault().post(new QusitionFontSize(value));
                    }
                }, SharePrefenceUtils.with(App.CONTEXT).readInt("qusition_fontSize", 1) + 1);
                fontSliderBarDialog.show();
            }
        });

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                showSubmitAnswerDialog();

            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This fires while the user drags on the last page and the offset stays 0, meaning
                // the page cannot move further. It opens the answer card, and canJumpPage keeps it
                // to a single opening until the card is dismissed.
                if (isLastPage && isDragPage && positionOffsetPixels == 0) {
                    if (canJumpPage) {
                        canJumpPage = false;
                        showBottomDialog();
                    }
                }

            }

            @Override
            public void onPageSelected(int position) {
                //清空题目和收藏
                tiId = null;
                datas = null;
                iv_collect.setImageDrawable(getDrawable(R.drawable.ic_uncollect));
                setTiCode(position + 1, total_count);
                // With total_count 20, only position 19 counts as the last page.
                isLastPage = position == total_count - 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only true during a user drag, so programmatic page changes and settling never
                // open the card.
                isDragPage = state == ViewPager.SCROLL_STATE_DRAGGING;
            }
        });
        //收藏
        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClickTime(200)) {
                    return;
                }
                if (datas == null) {
                    return;
                }
                StatsConfig.getInstance();
                StatsConfig.onCountEvrnt(CarefullyChosenQuestionActivity.this, "keguanti_shoucang");
                collectTimu();
            }
        });
    }

    @Override
    public boolean defaultTextScale() {
        return false;
    }

    @Override
    protected int setContent() {
        return R.layout.activity_carefullychosen_question;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //开始计时
        TimingX.builder().start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //结束计时
        TimingX.builder().stop();
    }

    private void showFeedBack() {
        // Nothing opens without a user id.
        if (TextUtils.isEmpty(getUserId_2())) {
            return;
        }
        // This local list shadows the field datas, which this method leaves alone.
        List<SiteConfigBean.DataBean.FeedbackBean> datas = new ArrayList<>();
        try {
            // Feedback types come from the cached "maintab" site config. The five defaults are
            // used when its list is empty or when parsing or reading it throws, for example on a
            // missing config.
            SiteConfigBean.DataBean siteConfigBean = JSON.parseObject(SharePrefenceUtils.with(App.CONTEXT).
                    readString("maintab", ""), SiteConfigBean.DataBean.class);
            if (siteConfigBean.getFeedback().size() == 0) {
                datas.addAll(getFeedDefault());
            } else {
                datas.addAll(siteConfigBean.getFeedback());
            }
        } catch (Exception e) {
            datas.addAll(getFeedDefault());
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_question_feedback, null);
        bottomDialogFeedBack = DialogUtils.showBottomDialog(CarefullyChosenQuestionActivity.this, view);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // A grid of three columns; checked types get the highlighted card and text colours.
        final BaseQuickAdapter feedAdapter = new BaseQuickAdapter<SiteConfigBean.DataBean.FeedbackBean, BaseViewHolder>(R.layout.item_feedback, datas) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, SiteConfigBean.DataBean.FeedbackBean feedbackBean) {
                holder.setText(R.id.tv_ti_hao, feedbackBean.getType());
                if (feedbackBean.isChecked()) {
                    ((CardView) holder.getView(R.id.cd)).setCardBackgroundColor(getResources().getColor(R.color.mainColor10));
                    holder.setTextColor(R.id.tv_ti_hao, getResources().getColor(R.color.tv5));
                } else {
                    ((CardView) holder.getView(R.id.cd)).setCardBackgroundColor(getColor(R.color.bg4));
                    holder.setTextColor(R.id.tv_ti_hao, getColor(R.color.tv0));
                }
            }
        };
        recyclerView.setAdapter(feedAdapter);
        feedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if (FastClickUtil.isFastClickTime(50)) {
                    return;
                }
                SiteConfigBean.DataBean.FeedbackBean feedbackBean = (SiteConfigBean.DataBean.FeedbackBean) feedAdapter.getData().get(i);
                // Tapping toggles the item's checked flag and redraws the whole list.
                feedbackBean.setChecked(!((SiteConfigBean.DataBean.FeedbackBean) feedAdapter.getData().get(i)).isChecked());
                feedAdapter.notifyDataSetChanged();
            }
        });
        ImageView tvFinish = view.findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialogFeedBack.dismiss();
            }
        });

        CardView cdSubmit = view.findViewById(R.id.cdSubmit);
        cdSubmit.setCardBackgroundColor(getResources().getColor(R.color.tv5));
        TextView tvSubmit = view.findViewById(R.id.tvSubmit);
        tvSubmit.setTextColor(getResources().getColor(R.color.white));
        //提交
        final MyXEditText ed = view.findViewById(R.id.ed);
        view.findViewById(R.id.cdSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClickTime(50)) {
                    return;
                }

                // Ids of all checked types are joined by Util.listToString with "," between them.
                // For example, checked "1" and "3" are sent together as the type value.
                ArrayList<String> datas1 = new ArrayList<>();
                for (int i = 0; i < feedAdapter.getData().size(); i++) {
                    if (((SiteConfigBean.DataBean.FeedbackBean) feedAdapter.getData().get(i)).isChecked()) {
                        datas1.add(((SiteConfigBean.DataBean.FeedbackBean) feedAdapter.getData().get(i)).getId());
                    }
                }
                String type = Util.listToString(datas1, ",");
                if (TextUtils.isEmpty(type)) {
                    showToast("请选中错误类型");
                    return;
                }
                if (TextUtils.isEmpty(ed.getTextEx())) {
                    showToast("请描述您的反馈");
                    return;
                }

                // Checked again because tiId is cleared whenever the page changes.
                if (TextUtils.isEmpty(tiId)) {
                    return;
                }
                bottomDialogFeedBack.dismiss();
                feedBack(type, ed.getTextEx());

            }
        });
        bottomDialogFeedBack.show();
    }

    private void feedBack(String type, String content) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("id", tiId);
        map.put("content", content);
        map.put("type", type);
        // The sign is computed over the map after every other parameter is in it, so it must stay
        // the last entry added.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.TK_FEEDBACK)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode response1 = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        // Status 1 means success; any other status shows the server's msg.
                        if (response1.status == 1) {
                            showToast("反馈成功");
                        } else {
                            showToast(response1.msg);
                        }
                    }
                });
    }

    /**
     * Five fixed types with ids "1" to "5", all unchecked. A new list is built on each call, so
     * earlier selections do not carry over.
     */
    private List<SiteConfigBean.DataBean.FeedbackBean> getFeedDefault() {
        List<SiteConfigBean.DataBean.FeedbackBean> datas1 = new ArrayList<>();
        datas1.add(new SiteConfigBean.DataBean.FeedbackBean("1", "题干错误", false));
        datas1.add(new SiteConfigBean.DataBean.FeedbackBean("2", "选项错误", false));
        datas1.add(new SiteConfigBean.DataBean.FeedbackBean("3", "答案错误", false));
        datas1.add(new SiteConfigBean.DataBean.FeedbackBean("4", "解析错误", false));
        datas1.add(new SiteConfigBean.DataBean.FeedbackBean("5", "其他", false));
        return datas1;
    }

    private void showBottomDialog() {
        // Without a user id the card is not shown.
        if (TextUtils.isEmpty(getUserId_2())) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_carefully_question, null);
        bottomDialog = DialogUtils.showBottomDialog(CarefullyChosenQuestionActivity.this, view);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // The answer card uses six columns, and clicking a cell jumps to that pager index without
        // animation. This relies on the card list being in page order.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        adapter = new BaseQuickAdapter<ExerciseResponse.Databean.Timu, BaseViewHolder>(R.layout.item_datika_question, new ArrayList()) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ExerciseResponse.Databean.Timu timu) {
                holder.setText(R.id.tv_ti_hao, String.valueOf(timu.show_id));
                // In mode 1, right_false 1 is drawn as right, 2 as wrong and any other value as
                // not done. In other modes, 0 is not done and any other value is done.
                if (mode == 1) {
                    if (timu.right_false == 1) {
                        holder.getView(R.id.tv_ti_hao).setBackgroundDrawable(getDrawable(R.drawable.shape_question_doright));
                    } else if (timu.right_false == 2) {
                        holder.getView(R.id.tv_ti_hao).setBackgroundDrawable(getDrawable(R.drawable.shape_question_doerror));
                    } else {
                        holder.getView(R.id.tv_ti_hao).setBackgroundDrawable(getDrawable(R.drawable.shape_question_undo));
                    }
                } else {
                    if (timu.right_false == 0) {
                        holder.getView(R.id.tv_ti_hao).setBackgroundDrawable(getDrawable(R.drawable.shape_question_undo));
                    } else {
                        holder.setBackgroundResource(R.id.tv_ti_hao, R.drawable.shape_question_do);
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                vp.setCurrentItem(i, false);
                bottomDialog.dismiss();
            }
        });
        ImageView tvFinish = view.findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        // Analysis sessions cannot submit, so the button is hidden.
        if (is_analysis == 1 || is_analysis == 2) {
            view.findViewById(R.id.cdSubmit).setVisibility(View.GONE);
        }
        //提交
        view.findViewById(R.id.cdSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClickTime(200)) {
                    return;
                }
                // Argument 1 marks a final submit rather than a saved draft.
                submitDaan(1);
            }
        });
        bottomDialog.show();

        //加载数据
        if (is_analysis != 0 && is_analysis != 2) {
            ArrayList<ExerciseResponse.Databean.Timu> datas = new ArrayList<>();
            for (int i = 0; i < timuIdList.size(); i++) {

                ExerciseResponse.Databean.Timu timu = new ExerciseResponse.Databean.Timu();
                timu.id = timuIdList.get(i);
                timu.show_id = i + 1;
                timu.right_false = 2;
                datas.add(timu);
            }

            adapter.replaceData(datas);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", getUserId_2());
            map.put("exercise_log_id", Util.isEmptyString(exercise_log_id));
            map.put("sign", SignUtil.sign(map, CarefullyChosenQuestionActivity.this));
            OkGo.<String>post(Url.EXERCISE_LIST)
                    .tag(this)
                    .params(map)
                    .execute(new DialogCallback(this, loadingDialog) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getInt("status") == 1) {
                                    ExerciseResponse exerciseResponse = GsonFactory.getSingletonGson().fromJson(s, ExerciseResponse.class);
                                    ExerciseResponse.Databean databean = exerciseResponse.data;
                                    // Before display in mode 2, a question counts as done
                                    // (right_false 1) when mAnswerList holds a non-empty my_answer
                                    // for its id. The break stops at the first matching entry.
                                    if (mode == 2) {
                                        for (int i = 0; i < mAnswerList.size(); i++) {
                                            String timuId = mAnswerList.get(i).get("timu_id");
                                            for (int j = 0; j < databean.tm_list.size(); j++) {
                                                if (timuId.equals(databean.tm_list.get(j).id)) {
                                                    String my_answer = mAnswerList.get(i).get("my_answer");
                                                    if (!TextUtils.isEmpty(my_answer)) {
                                                        databean.tm_list.get(j).right_false = 1;
                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                    }
                                    adapter.replaceData(databean.tm_list);
                                }
                                loadingDialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
        //关闭弹窗
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                canJumpPage = true;
            }
        });
    }

    public void showSubmitAnswerDialog() {
        // Analysis sessions have nothing to save, so back closes at once. Otherwise confirming
        // saves the answers as a draft (is_submit 0), and submitDaan finishes the activity when
        // the save succeeds.
        if (is_analysis == 1 || is_analysis == 2) {
            finish();
            return;
        }
        submitAnswerDialog = new TextRemindTitleDialog.Builder(CarefullyChosenQuestionActivity.this)
                .setTitleText("您的试卷还未提交")
                .setContextText("是否确定退出?")
                .setShowCloseImage(false)
                .setCancleText("取消")
                .setConfiredText("确定")
                .setCancleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitAnswerDialog.dismiss();
                    }
                })
                .setConfiredListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitDaan(0);
                        submitAnswerDialog.dismiss();
                    }
                }).build();
        submitAnswerDialog.show();
    }

    private TextRemindTitleDialog submitAnswerDialog;

    /**
     * The caller only reaches this when datas is non-null. The server toggles the collect state
     * and returns is_collect, which sets the icon. datas.is_collect is not changed here, so the
     * failure text follows the state last passed to setCollect.
     */
    public void collectTimu() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("id", datas.id + "");
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.ADD_TK_COLLECTION)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode response1 = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (response1.status == 1) {
                            AddCollectBean response2 = GsonFactory.getSingletonGson().fromJson(s, AddCollectBean.class);
                            int status = response2.getData().getIs_collect();
                            if (status == 0) {
                                iv_collect.setImageDrawable(getDrawable(R.drawable.ic_uncollect));
                                showToast("取消收藏成功");
                            } else {
                                iv_collect.setImageDrawable(getDrawable(R.drawable.ic_collect));
                                showToast("收藏成功");
                            }

                        } else {
                            if (datas.is_collect == 0) {
                                showToast("收藏失败");
                            } else {
                                showToast("取消收藏失败");
                            }
                        }
                    }
                });
    }

    public void submitDaan(int isSubmit) {
        loadingDialog.show();
        ArrayList<Map<String, String>> maps = new ArrayList<>();
        // In mode 1, entries of type "2" are sent only when isSubmit is not "0", and other types
        // are always sent. For example, entries of type 1, type 2 with isSubmit 0, and type 2 with
        // isSubmit 1 send two entries. Copies are used there.
        if (mode == 1) {
            for (int i = 0; i < mAnswerList.size(); i++) {
                if (mAnswerList.get(i).get("type").equals("2")) {
                    if (!mAnswerList.get(i).get("isSubmit").equals("0")) {
                        Map<String, String> stringStringMap = new HashMap<>(mAnswerList.get(i));
                        // The keys are removed from copies, so the entries held in mAnswerList
                        // keep "type" and "isSubmit" after this call.
                        stringStringMap.remove("type");
                        stringStringMap.remove("isSubmit");
                        maps.add(stringStringMap);
                    }
                } else {
                    Map<String, String> stringStringMap = new HashMap<>(mAnswerList.get(i));
                    stringStringMap.remove("type");
                    maps.add(stringStringMap);
                }
            }
        } else {
            // In this branch the maps in mAnswerList are sent themselves, so removing "type"
            // changes the stored answers too.
            for (int i = 0; i < mAnswerList.size(); i++) {
                Map<String, String> stringStringMap = mAnswerList.get(i);
                stringStringMap.remove("type");
                maps.add(stringStringMap);
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("exercise_log_id", Util.isEmptyString(exercise_log_id));//答题日志ID
        map.put("is_submit", String.valueOf(isSubmit));//是否提交 0:暂存 1:提交
        map.put("timu_list", JSONArray.toJSON(maps).toString()); //做题列表
        // The current one-based question number is sent along with the answers.
        map.put("offset", String.valueOf(vp.getCurrentItem() + 1)); //当前题号
        // Elapsed seconds from the timer are sent only for a final submit in mode 2.
        if (mode == 2 && isSubmit == 1) {
            map.put("duration_already", String.valueOf(TimingX.builder().getSecond()));//已用时间
        }
        map.put("sign", SignUtil.sign(map, CarefullyChosenQuestionActivity.this));
        OkGo.<String>post(Url.EXERCISE_SELECTION_SUBMIT)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode response1 = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (response1.status == 1) {
                            // After a successful save or submit, mode 1 just closes. Other modes
                            // open the correction report for this log on a final submit, then
                            // close. A failed status shows the message and keeps the activity
                            // open.
                            if (mode == 1) {
                                finish();
                            } else {
                                if (isSubmit == 1) {
                                    Intent intent = new Intent(CarefullyChosenQuestionActivity.this, CorrectionReportActivity.class);
                                    intent.putExtra("exercise_log_id", Util.isEmptyString(exercise_log_id));
                                    startActivity(intent);
                                }
                                finish();
                            }
                        } else {
                            showToast(Util.isEmptyString(response1.msg));
                        }
                    }
                });
    }

    /**
     * Not called in this class. Both the answer-card request and the submission need this value.
     */
    public void setExerciseLogId(String exerciseLogId) {
        exercise_log_id = exerciseLogId;
    }


    /**
     * Stores the question for the collect button, sets the icon from is_collect (1 means
     * collected) and makes the icon visible. A null value only clears datas, leaving the icon that
     * onPageSelected already reset.
     */
    public void setCollect(ShunXuLianxiResponse.Databean.Timu timu) {
        this.datas = timu;
        if (timu == null) {
            return;
        }
        if (timu.is_collect == 1) {
            iv_collect.setImageDrawable(getDrawable(R.drawable.ic_collect));
        } else {
            iv_collect.setImageDrawable(getDrawable(R.drawable.ic_uncollect));
        }
        iv_collect.setVisibility(View.VISIBLE);
    }

    /**
     * Colours the counter in two parts; current 3 of 20 draws "3" in tv26 and "/20" in tv21.
     */
    private void setTiCode(int current, int all) {
        SpanUtils.with(tvTiHao)
                .append(String.valueOf(current)).setForegroundColor(getColor(R.color.tv26))
                .append(String.format("/%s", all)).setForegroundColor(getColor(R.color.tv21))
                .create();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the same save prompt as the on-screen back button, and returning
        // true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showSubmitAnswerDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The answer card is dismissed so it is not left attached to a destroyed activity, and the
        // timer is torn down.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        TimingX.builder().destroy();
    }

    /**
     * The adapter uses BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible question
     * fragment is resumed while neighbouring pages stay started. Pages are rebuilt from arguments
     * when the state adapter recreates them.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {
        private FragmentManager fragmengManager;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            fragmengManager = fm;
        }

        @Override
        public Fragment getItem(int i) {
            // Page i becomes question i + 1. Each fragment also gets the fixed value "2", the
            // count, the mode and the analysis flag, plus its id from timuIdList or null when no
            // ids were passed.
            return CarefullyChosenQuestionFragment.getInstance(exercise_id, i + 1, "2", total_count, timuIdList.size() == 0 ? null : timuIdList.get(i), mode, is_analysis);
        }

        @Override
        public int getCount() {
            return total_count;
        }

    }

}
