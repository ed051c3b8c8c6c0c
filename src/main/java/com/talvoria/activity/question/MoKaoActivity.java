/*
 * Runs a timed mock exam, or a review of one, as a ViewPager of one question page per position,
 * with a bottom answer-card sheet, a collect toggle, an error-feedback form and a font-size
 * slider. Intent extras choose the mode (is_analysis 0 for the exam, 1 and 2 for review), the page
 * count and an optional list of question ids. Public setters supply the exercise log id, the
 * remaining time and the current question's collect state, and submitDaan posts mAnswerList with
 * the elapsed time and current page. The countdown runs on a single-thread scheduler and sets
 * endOfTime at zero; the paper is submitted at once if the activity is resumed, otherwise on the
 * next onResume.
 */
package com.talvoria.activity.question;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.talvoria.fragment.MoKaoiFragment;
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
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MoKaoActivity extends BaseActivity {
    private static final String TAG = "MoKaoActivity";
    /**
     * Overlay hint shown when the screen opens; it hides itself after 3 seconds or on the first
     * drag of the pager.
     */
    @BindView(R.id.ll_question_swipe_guide)
    View questionSwipeGuide;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.llCollect)
    LinearLayout llCollect;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.tvMenu)
    TextView tvMenu;
    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.iv_iscollect)
    ImageView iv_iscollect;

    @BindView(R.id.tv_ti_hao)
    TextView tvTiHao;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Answer-card adapter, built anew each time showBottomDialog runs, so it stays null until the
     * card has been opened once.
     */
    BaseQuickAdapter<ExerciseResponse.Databean.Timu, BaseViewHolder> adapter;
    private MyViewPagerAdapter pagerAdapter;
    private String cat_id;
    /**
     * Question ids indexed by page position; when it is empty, getItem sets no question id on the
     * page fragment.
     */
    private ArrayList<String> timuIdList = new ArrayList<>();
    /**
     * Each map is read here through its "timu_id" and "my_answer" keys, and the whole list is sent
     * as a JSON array in submitDaan.
     */
    public ArrayList<Map<String, String>> mAnswerList = new ArrayList<>();
    /**
     * Zero-based index of the current page, set on open, on every page change and on a restart
     * from onActivityResult.
     */
    private int pageIndex = 0;
    /**
     * 0 means a live exam with countdown and submit button; 1 and 2 are review modes, labelled
     * "错误解析" and "全部解析" in the timer slot, with no countdown.
     */
    private int is_analysis = 0;
    private Dialog bottomDialog, bottomDialogFeedBack;
    private TextRemindTitleDialog textRemindDialog;
    /**
     * Id used by the feedback request; cleared on every page change, so feedback is ignored until
     * something sets it again for the new page.
     */
    public String exercise_id;
    /**
     * Question shown in the collect button; it is null between a page change and the next
     * setCollect, and collect taps are ignored while it is null.
     */
    private ShunXuLianxiResponse.Databean.Timu datas;
    /**
     * Number of pages in the pager; it comes from the "totle" extra, and is 50 when that extra is
     * missing or empty.
     */
    private int tmCount;
    private String exercise_log_id;
    /**
     * True from onResume until onStop, not onPause, so a paused but still visible screen still
     * counts as resumed for the countdown.
     */
    private boolean isResume;
    @BindView(R.id.llFeedBack)
    LinearLayout llFeedBack;
    @BindView(R.id.llFontSize)
    LinearLayout llFontSize;
    /**
     * Kept as one instance so the same callback can be removed from the view's queue in show, hide
     * and onDestroy.
     */
    private final Runnable hideSwipeGuideRunnable = new Runnable() {
        @Override
        public void run() {
            hideQuestionSwipeGuide();
        }
    };

    @Override
    protected int setContent() {
        return R.layout.activity_mo_kao;
    }

    @Override
    protected void initData() {
        cat_id = getIntent().getStringExtra("cat_id");
        // One-based question number to open at; defaults to the first question.
        int index = getIntent().getIntExtra("index", 1);
        is_analysis = getIntent().getIntExtra("is_analysis", 0);
        String totle = getIntent().getStringExtra("totle");
        // Integer.parseInt throws NumberFormatException if "totle" is not numeric; for example
        // "100" gives 100 pages and a missing extra gives 50.
        tmCount = Integer.parseInt(TextUtils.isEmpty(totle) ? "50" : getIntent().getStringExtra("totle"));
        // The empty default list is replaced only when the extra is present.
        if (getIntent().getExtras().getStringArrayList("timu_id") != null) {
            timuIdList = getIntent().getExtras().getStringArrayList("timu_id");
        }
        if (is_analysis == 1) {
            tvTime.setTextColor(getResources().getColor(R.color.text2));
            tvTime.setText("错误解析");
        } else if (is_analysis == 2) {
            tvTime.setTextColor(getResources().getColor(R.color.text2));
            tvTime.setText("全部解析");
        }
        if (is_analysis == 0) {
            tvMenu.setText("交卷");
        } else {
            tvMenu.setText("答题卡");
        }
        // Shows the counter before the pager exists, e.g. index 3 and tmCount 50 give "3/50".
        setTiCode(index, tmCount);
        pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        vp.setOffscreenPageLimit(1);
        // The pager is zero-based, so question 3 opens page item 2; pageIndex is set to match.
        vp.setCurrentItem(index - 1);
        pageIndex = index - 1;
        showQuestionSwipeGuide();
    }

    /**
     * 显示滑动切题引导，3秒后自动隐藏
     */
    private void showQuestionSwipeGuide() {
        // Cancelling the running fade stops its end action, so a fade in progress cannot set the
        // view to GONE after it is shown again; removing the pending hide restarts the 3 second
        // timer.
        questionSwipeGuide.animate().cancel();
        questionSwipeGuide.removeCallbacks(hideSwipeGuideRunnable);
        // A previous fade leaves alpha at 0, so it must be reset before the view is made visible.
        questionSwipeGuide.setAlpha(1.0f);
        questionSwipeGuide.setVisibility(View.VISIBLE);
        questionSwipeGuide.postDelayed(hideSwipeGuideRunnable, 3000L);
    }

    private void hideQuestionSwipeGuide() {
        // Removing the pending callback keeps a drag-triggered hide from being followed by a
        // second, timed one.
        questionSwipeGuide.removeCallbacks(hideSwipeGuideRunnable);
        // While a fade runs the view is still VISIBLE, so a second call restarts the fade from the
        // current alpha; once GONE it returns at once.
        if (questionSwipeGuide.getVisibility() != View.VISIBLE) {
            return;
        }
        // GONE is set only at the end of the 250 ms fade, not at its start.
        questionSwipeGuide.animate().alpha(0.0f).setDuration(250L)
                .withEndAction(() -> questionSwipeGuide.setVisibility(View.GONE)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        // When the countdown reached zero while the screen was not resumed, the submit was skipped
        // there; it happens here on return, and only in exam mode.
        if (endOfTime && is_analysis == 0) {
            if (scheduledFuture != null) {
                scheduledFuture.cancel(true);
            }
            submitDaan(1);
        }
        // TimingX runs only while the screen is in the foreground; its seconds are sent as
        // duration_already on submit.
        TimingX.builder().start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TimingX.builder().stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
    }

    /**
     * True only while the pager is in SCROLL_STATE_DRAGGING, so a settle or idle state clears it.
     */
    private boolean isDragPage;//是否拖拽
    /**
     * Set in onPageSelected when the current position is the last one, tmCount - 1.
     */
    private boolean
            isLastPage;

    @Override
    protected void setListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog();
            }
        });
        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A 200 ms debounce keeps a double tap from sending two collect toggles, which
                // would undo each other.
                if (FastClickUtil.isFastClickTime(200)) {
                    return;
                }
                if (datas == null) {
                    return;
                }
                StatsConfig.getInstance();
                StatsConfig.onCountEvrnt(MoKaoActivity.this, "keguanti_shoucang");
                collectTimu();
            }
        });
        llMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) return;
                showBottomDialog();
            }
        });
        llFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) return;
                if (TextUtils.isEmpty(exercise_id)) {
                    return;
                }
                showFeedBack();
            }
        });
        llFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is given the stored size plus one, while the listener stores the
                // value it reports as is; with the default of 1 stored, the dialog starts at 2.
                new FontSliderBarDialog(MoKaoActivity.this, new FontSliderBarDialog.SliderBarChangeListener() {
                    @Override
                    public void sliderBarChange(int i) {
                        SharePrefenceUtils.with(App.CONTEXT).writeInt("qusition_fontSize", i);
                        // Stores the size first, then posts it on the EventBus so any subscriber
                        // can apply it at once.
                        EventBus.getDefault().post(new QusitionFontSize(i));
                    }
                }, SharePrefenceUtils.with(App.CONTEXT).readInt("qusition_fontSize", 1) + 1).show();
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Offset pixels of 0 while dragging on the last page means the user is pulling
                // past the end; canJumpPage lets one pull open the answer card only once until
                // that card is dismissed.
                if (isLastPage && isDragPage && positionOffsetPixels == 0) {
                    if (canJumpPage) {
                        canJumpPage = false;
                        showBottomDialog();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Per-page state is cleared so the collect and feedback buttons never act on the
                // previous question; the icon shows uncollected until setCollect reports the new
                // one.
                exercise_id = null;
                datas = null;
                iv_iscollect.setImageDrawable(getDrawable(R.drawable.ic_uncollect));
                pageIndex = position;
                setTiCode(position + 1, tmCount);
                // For example, with tmCount 50 only position 49 counts as the last page.
                isLastPage = position == tmCount - 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The first drag dismisses the guide early.
                isDragPage = state == ViewPager.SCROLL_STATE_DRAGGING;
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    hideQuestionSwipeGuide();
                }
            }
        });
    }

    /**
     * 选择反馈类型
     */
    private void showFeedBack() {
        // Feedback needs a user id; without one the tap does nothing.
        if (TextUtils.isEmpty(getUserId_2())) return;
        List<SiteConfigBean.DataBean.FeedbackBean> feedBackList = new ArrayList<>();
        try {
            // Feedback types come from the cached "maintab" JSON; an empty list there, or any
            // exception while reading or parsing it, falls back to the five built-in types.
            SiteConfigBean.DataBean siteConfigBean = JSON.parseObject(SharePrefenceUtils.with(App.CONTEXT).readString("maintab", ""), SiteConfigBean.DataBean.class);
            if (siteConfigBean.getFeedback().size() == 0) {
                feedBackList.addAll(getFeedDefault());
            } else {
                feedBackList.addAll(siteConfigBean.getFeedback());
            }

        } catch (Exception e) {
            feedBackList.addAll(getFeedDefault());
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_question_feedback, null);
        bottomDialogFeedBack = DialogUtils.showBottomDialog(this, view);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Each type is a toggle chip; its checked flag lives on the bean and drives the colours in
        // convert.
        BaseQuickAdapter<SiteConfigBean.DataBean.FeedbackBean, BaseViewHolder> feedAdapter = new BaseQuickAdapter<SiteConfigBean.DataBean.FeedbackBean, BaseViewHolder>(R.layout.item_feedback, feedBackList) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, SiteConfigBean.DataBean.FeedbackBean dataBean) {
                baseViewHolder.setText(R.id.tv_ti_hao, dataBean.getType());
                if (dataBean.isChecked()) {
                    CardView cd = baseViewHolder.getView(R.id.cd);
                    cd.setCardBackgroundColor(getResources().getColor(R.color.mainColor10));
                    baseViewHolder.setTextColor(R.id.tv_ti_hao, getResources().getColor(R.color.tv5));
                } else {
                    CardView cd = baseViewHolder.getView(R.id.cd);
                    cd.setCardBackgroundColor(getColor(R.color.bg4));
                    baseViewHolder.setTextColor(R.id.tv_ti_hao, getColor(R.color.tv0));
                }
            }
        };
        recyclerView.setAdapter(feedAdapter);
        feedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (FastClickUtil.isFastClickTime(50)) {
                    return;
                }
                // Tapping flips the chip, so several types can be selected at once; the whole list
                // is redrawn.
                feedAdapter.getData().get(position).setChecked(!feedAdapter.getData().get(position).isChecked());
                feedAdapter.notifyDataSetChanged();
            }
        });
        ImageView tv_finish = view.findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialogFeedBack.dismiss();
            }
        });
        CardView cdSubmit = view.findViewById(R.id.cdSubmit);
        cdSubmit.setCardBackgroundColor(getResources().getColor(R.color.tv5));
        TextView tvSubmit = view.findViewById(R.id.tvSubmit);
        tvSubmit.setTextColor(getResources().getColor(R.color.white));
        MyXEditText ed = view.findViewById(R.id.ed);
        view.findViewById(R.id.cdSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClickTime(50)) {
                    return;
                }
                String str;
                List<String> list = new ArrayList<>();
                // Ids of all checked types are joined by Util.listToString with "," and sent as
                // the type parameter; with none checked the user is asked to pick one.
                for (int i = 0; i < feedAdapter.getData().size(); i++) {
                    if (feedAdapter.getData().get(i).isChecked()) {
                        list.add(feedAdapter.getData().get(i).getId());
                    }
                }
                str = Util.listToString(list, ",");
                if (TextUtils.isEmpty(str)) {
                    showToast("请选中错误类型");
                    return;
                }
                if (TextUtils.isEmpty(ed.getTextEx())) {
                    showToast("请描述您的反馈");
                    return;
                }
                // Checked again because a page change while the sheet is open clears exercise_id.
                if (TextUtils.isEmpty(exercise_id)) {
                    return;
                }
                bottomDialogFeedBack.dismiss();
                feedBack(str, ed.getTextEx());
            }
        });
        bottomDialogFeedBack.show();
    }

    /**
     * Sends the checked type ids and the typed text for the current question; the loading dialog
     * is handed to DialogCallback.
     */
    private void feedBack(String str, String content) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("id", exercise_id);
        map.put("content", content);
        map.put("type", str);
        // The sign is computed from the map passed in, so any new parameter must be put before
        // this line.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.TK_FEEDBACK)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            showToast("反馈成功");
                        } else {
                            showToast(baseMode.msg);
                        }
                    }
                });
    }

    /**
     * Returns a fresh list on every call, all unchecked, so selections never carry over between
     * sheets.
     */
    private List<SiteConfigBean.DataBean.FeedbackBean> getFeedDefault() {
        List<SiteConfigBean.DataBean.FeedbackBean> list = new ArrayList<>();
        list.add(new SiteConfigBean.DataBean.FeedbackBean("1", "题干错误", false));
        list.add(new SiteConfigBean.DataBean.FeedbackBean("2", "选项错误", false));
        list.add(new SiteConfigBean.DataBean.FeedbackBean("3", "答案错误", false));
        list.add(new SiteConfigBean.DataBean.FeedbackBean("4", "解析错误", false));
        list.add(new SiteConfigBean.DataBean.FeedbackBean("5", "其他", false));
        return list;
    }

    /**
     * Builds the answer card: a 6-column grid of question numbers whose taps jump the pager. Items
     * come from the server in modes 0 and 2 and are built from timuIdList in mode 1; the submit
     * button is shown only in exam mode.
     */
    private void showBottomDialog() {
        if (TextUtils.isEmpty(getUserId_2())) return;
        View view = getLayoutInflater().inflate(R.layout.dialog_carefully_question, null);
        bottomDialog = DialogUtils.showBottomDialog(this, view);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Starts empty; items arrive later through replaceData.
        adapter = new BaseQuickAdapter<ExerciseResponse.Databean.Timu, BaseViewHolder>(R.layout.item_datika_question, new ArrayList()) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, ExerciseResponse.Databean.Timu dataBean) {
                baseViewHolder.setText(R.id.tv_ti_hao, String.valueOf(dataBean.show_id));
                // In review modes right_false 1 means right, 2 wrong and anything else unanswered;
                // in the exam any non-zero value only marks the question as answered.
                if (is_analysis != 0) {
                    if (dataBean.right_false == 1) {
                        baseViewHolder.getView(R.id.tv_ti_hao).
                                setBackgroundDrawable(getDrawable(R.drawable.shape_question_doright));
                    } else if (dataBean.right_false == 2) {
                        baseViewHolder.getView(R.id.tv_ti_hao).
                                setBackgroundDrawable(getDrawable(R.drawable.shape_question_doerror));
                    } else {
                        baseViewHolder.getView(R.id.tv_ti_hao).
                                setBackgroundDrawable(getDrawable(R.drawable.shape_question_undo));
                    }
                } else {
                    if (dataBean.right_false == 0) {
                        baseViewHolder.getView(R.id.tv_ti_hao).
                                setBackgroundDrawable(getDrawable(R.drawable.shape_question_undo));
                    } else {
                        baseViewHolder.getView(R.id.tv_ti_hao).
                                setBackgroundDrawable(getDrawable(R.drawable.shape_question_doing));
                    }
                }

            }

        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Card position maps straight to pager position, so the card list must be in page
                // order; the jump is made without animation.
                vp.setCurrentItem(position, false);
                bottomDialog.dismiss();
            }
        });
        ImageView tv_finish = view.findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        if (is_analysis == 0) {
            CardView cdSubmit = view.findViewById(R.id.cdSubmit);
            cdSubmit.setCardBackgroundColor(getResources().getColor(R.color.tv5));
            TextView tvSubmit = view.findViewById(R.id.tvSubmit);
            tvSubmit.setTextColor(getColor(R.color.white));
        } else {
            CardView cd = (CardView) view.findViewById(R.id.cdSubmit);
            cd.setVisibility(View.GONE);
        }
        // The listener is set in every mode, but the button is hidden in review modes.
        view.findViewById(R.id.cdSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClickTime(200)) return;
                submitDaan(1);
            }
        });
        bottomDialog.show();
        if (is_analysis == 0 || is_analysis == 2) {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", getUserId_2());
            map.put("exercise_log_id", Util.isEmptyString(exercise_log_id));
            map.put("sign", SignUtil.sign(map, this));
            OkGo.<String>post(Url.EXERCISE_LIST)
                    .tag(this)
                    .params(map)
                    .execute(new DialogCallback(this, loadingDialog) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            loadingDialog.dismiss();
                            try {
                                JSONObject jsonObjectData = new JSONObject(s);
                                int status = jsonObjectData.getInt("status");
                                if (status == 1) {
                                    ExerciseResponse exerciseResponse = GsonFactory.getSingletonGson().fromJson(s, ExerciseResponse.class);
                                    List<ExerciseResponse.Databean.Timu> shunXuLianxiResponse = exerciseResponse.data.tm_list;
                                    //考试中把本地已作答的题目标记为已做
                                    if (is_analysis == 0) {
                                        for (int i = 0; i < mAnswerList.size(); i++) {
                                            String timu_id = mAnswerList.get(i).get("timu_id");
                                                for (int j = 0; j < shunXuLianxiResponse.size(); j++) {
                                                if (timu_id.equals(shunXuLianxiResponse.get(j).id)) {
                                                    if (!TextUtils.isEmpty(mAnswerList.get(i).get("my_answer"))) {
                                                        shunXuLianxiResponse.get(j).right_false = 1;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    adapter.replaceData(shunXuLianxiResponse);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else if (is_analysis == 1) {
            // Mode 1 builds the card from the id list alone: show_id is 1-based and every item
            // gets right_false 2.
            List<ExerciseResponse.Databean.Timu> list = new ArrayList<>();
            ExerciseResponse.Databean.Timu databean;
            for (int i = 0; i < timuIdList.size(); i++) {
                databean = new ExerciseResponse.Databean.Timu();
                databean.id = timuIdList.get(i);
                databean.show_id = i + 1;
                //错误解析中的题目都标记为答错
                databean.right_false = 2;
                list.add(databean);
            }
            adapter.replaceData(list);
        }
        // Any dismissal, whether by item tap, close button or back, lets the next over-scroll past
        // the last page open the card again.
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                canJumpPage = true;
            }
        });

    }

    /**
     * @param is_submit 1：交卷并进入结果页，0：退出考试
     */
    public void submitDaan(int is_submit) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("exercise_log_id", Util.isEmptyString(exercise_log_id));
        map.put("is_submit", String.valueOf(is_submit));
        map.put("duration_already", String.valueOf(TimingX.builder().getSecond()));
        // The list of answer maps becomes a JSON array string, one object per map.
        map.put("timu_list", JSONArray.toJSON(mAnswerList).toString());
        map.put("offset", String.valueOf(vp.getCurrentItem() + 1));
        map.put("type", String.valueOf(3));
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.EXERCISE_SELECTION_SUBMIT)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            // Only a real submit opens the result screen, carrying cat_id, tmCount
                            // as "total" and the log id.
                            if (is_submit == 1) {
                                Intent intent = new Intent(MoKaoActivity.this, MoKaoLastTiActivity.class);
                                intent.putExtra("cat_id", cat_id);
                                intent.putExtra("total", tmCount);
                                intent.putExtra("exercise_log_id", Util.isEmptyString(exercise_log_id));
                                startActivity(intent);
                            }
                        } else {
                            showToast(Util.isEmptyString(baseMode.msg));
                        }
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        finish();
                    }
                });
    }

    /**
     * Toggles the collect state of datas on the server; the icon follows the is_collect value in
     * the reply.
     */
    public void collectTimu() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("id", "" + datas.id);
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.ADD_TK_COLLECTION)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            AddCollectBean addCollectBean = GsonFactory.getSingletonGson().fromJson(s, AddCollectBean.class);
                            if (addCollectBean.getData().getIs_collect() == 0) {
                                iv_iscollect.setImageDrawable(getDrawable(R.drawable.ic_uncollect));
                                showToast("取消收藏成功");
                            } else {
                                iv_iscollect.setImageDrawable(getDrawable(R.drawable.ic_collect));
                                showToast("收藏成功");
                            }
                        } else {
                            // On failure the message is chosen from the local is_collect flag,
                            // which decides whether the user was collecting or removing.
                            if (datas.is_collect == 0) {
                                showToast("收藏失败");
                            } else {
                                showToast("取消收藏失败");
                            }
                        }
                    }
                });
    }

    public void setExerciseLogId(String exercise_log_id) {
        this.exercise_log_id = exercise_log_id;
    }

    /**
     * Remaining time in milliseconds, lowered by 1000 on each tick of the countdown.
     */
    private int duration_sum;
    private ScheduledFuture<?> scheduledFuture;

    /**
     * 设置倒计时
     *
     * @param duration_sum 剩余时长（毫秒）
     */
    public void setDurationSum(int duration_sum) {
        // A 20 ms debounce drops repeated calls that come in together; review modes never start a
        // countdown.
        if (FastClickUtil.isFastClickTime(20)) return;
        if (is_analysis == 1 || is_analysis == 2) {
            return;
        }
        // Only one countdown runs at a time; a new call is taken only when there is none or the
        // last one was cancelled.
        if (scheduledFuture != null && !scheduledFuture.isCancelled()) return;
        this.duration_sum = duration_sum;
        // Ticks every second on the scheduler thread, starting at once, so the first tick already
        // subtracts a second; e.g. 90000 shows the value of Util.getTime1(89) on the UI thread.
        scheduledFuture = scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (tvTime == null) return;
                // The value can step below zero, e.g. 1500 to 500 to -500, and the next tick takes
                // the else branch.
                if (MoKaoActivity.this.duration_sum > 0) {
                    MoKaoActivity.this.duration_sum -= 1000;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvTime.setText(Util.getTime1(MoKaoActivity.this.duration_sum / 1000));
                        }
                    });
                } else {
                    // If the screen is not resumed, the task keeps running and keeps setting
                    // endOfTime; onResume then cancels it and submits.
                    endOfTime = true;
                    if (isResume) {
                        scheduledFuture.cancel(true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                submitDaan(1);
                            }
                        });
                    }
                }

            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    boolean endOfTime = false;

    /**
     * datas is set even to null, which disables the collect button; otherwise the icon follows
     * is_collect and is made visible.
     */
    public void setCollect(ShunXuLianxiResponse.Databean.Timu timu) {
        this.datas = timu;
        if (timu == null) return;
        if (timu.is_collect == 1) {
            iv_iscollect.setImageDrawable(getDrawable(R.drawable.ic_collect));
        } else {
            iv_iscollect.setImageDrawable(getDrawable(R.drawable.ic_uncollect));
        }
        iv_iscollect.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1000 jumps to the returned position; result 2000 restarts from question 1.
        if (requestCode == 1001 && resultCode == 1000) {
            int position = data.getIntExtra("position", 0);
            vp.setCurrentItem(position);
        }
        if (requestCode == 1001 && resultCode == 2000) {
            //重新答题
            pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
            vp.setAdapter(pagerAdapter);
            vp.setOffscreenPageLimit(1);
            vp.setCurrentItem(0);
            pageIndex = 0;
            setTiCode(1, tmCount);
        }
    }

    /**
     * Created with the activity and shut down in releserTimeTask, so it cannot be reused after
     * onDestroy.
     */
    ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

    /**
     * cancel(true) interrupts a running tick, and shutdown stops the executor from taking more
     * work.
     */
    private void releserTimeTask() {
        if (scheduledFuture != null && !scheduledFuture.isCancelled()) {
            scheduledFuture.cancel(true);
        }
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending hide callbacks and the fade are dropped before super.onDestroy so they cannot
        // run on a torn-down view.
        questionSwipeGuide.removeCallbacks(hideSwipeGuideRunnable);
        questionSwipeGuide.animate().cancel();
        super.onDestroy();
        releserTimeTask();
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        if (textRemindDialog != null) {
            textRemindDialog.dismiss();
        }
        TimingX.builder().destroy();
    }

    @Override
    public void onBackPressed() {
        exitDialog();
    }

    private void exitDialog() {
        // Review modes leave at once; in the exam the user must confirm, and confirming calls
        // submitDaan(0), which finishes after the server replies.
        if (is_analysis != 0) {
            finish();
            return;
        }
        textRemindDialog = new TextRemindTitleDialog.Builder(this)
                .setTitleText("您正在进行模拟考试\n确定退出")
                .setCancleText("取消")
                .setConfiredText("确认")
                .setCancleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        textRemindDialog.dismiss();
                    }
                })
                .setConfiredListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (FastClickUtil.isFastClickTime(50)) {
                            return;
                        }
                        textRemindDialog.dismiss();
                        submitDaan(0);
                    }
                })
                .build();
        textRemindDialog.show();
    }

    /**
     * 设置题号
     *
     * @param totle
     */
    private void setTiCode(int index, int totle) {
        SpanUtils.with(tvTiHao).append(String.valueOf(index)).
                setForegroundColor(getColor(R.color.tv26)).append(String.format("/%s", totle)).setForegroundColor(getColor(R.color.tv21)).create();
    }

    /**
     * Builds one question page per position; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the
     * current page's fragment is resumed, and the others stay at STARTED.
     */
    final class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        private FragmentManager mFragmentManager;

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            mFragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call makes a new fragment and sets it up through setters, with the 1-based
            // question number as a string.
            MoKaoiFragment fragment = new MoKaoiFragment();
            fragment.setId("" + cat_id);
            fragment.setIsAnalysis(is_analysis);
            fragment.setNum("" + (position + 1));
            if (is_analysis == 1 || is_analysis == 2) {
                fragment.setCat_id(cat_id);
            }
            // When ids are given, position indexes the list directly, so it must hold at least
            // tmCount ids.
            if (timuIdList == null || timuIdList.size() == 0) {
            } else {
                fragment.setTimuId(timuIdList.get(position));
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Page count is tmCount, the same value used by the counter and the last-page check.
            return tmCount;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            MoKaoiFragment fragment = (MoKaoiFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    /**
     * False from the moment an over-scroll opens the answer card until that card is dismissed.
     */
    boolean canJumpPage = true;

    @Override
    public boolean defaultTextScale() {
        return false;
    }
}
