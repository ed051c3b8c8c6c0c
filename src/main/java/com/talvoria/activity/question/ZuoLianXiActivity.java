/*
 * Runs a paged quiz screen: a ViewPager shows one ZuoLianxiFragment per question, and the page
 * count comes from the part after the slash in the "rate" extra. The public setCollect and
 * setExerciseLogId methods and the public tiId field supply the current question's data. Page
 * changes clear that data so collect and feedback act only on what the new page has reported. The
 * answer-sheet dialog is either fetched from the server or built from the passed id list, and
 * tapping a cell jumps to that page. Submitting posts the TimingX seconds and opens
 * LastTiActivity; collect and feedback post per-question requests.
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
import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.fragment.ZuoLianxiFragment;
import com.talvoria.mode.AddCollectBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.ExerciseResponse;
import com.talvoria.mode.QusitionFontSize;
import com.talvoria.mode.ShunXuLianxiResponse;
import com.talvoria.mode.SiteConfigBean;
import com.talvoria.mode.SubmitMode;
import com.talvoria.mode.ZhentiKaoshiResponse;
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

public class ZuoLianXiActivity extends BaseActivity {
    private static final String TAG = "ZuoLianXiActivity";
    private MyViewPagerAdapter pagerAdapter;

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.ll_question_swipe_guide)
    View questionSwipeGuide;

    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tvMenu)
    TextView tvMenu;
    @BindView(R.id.cvSubmit)
    CardView cvSubmit;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.llFeedBack)
    LinearLayout llFeedBack;

    @BindView(R.id.llCollect)
    LinearLayout llCollect;
    @BindView(R.id.iv_iscollect)
    ImageView ivIscollect;

    @BindView(R.id.llFontSize)
    LinearLayout llFontSize;

    @BindView(R.id.tv_ti_hao)
    TextView tvTiHao;
    @BindView(R.id.tv_jiaojuan)
    TextView tvJiaojuan;

    /**
     * Rebuilt each time showBottomTitleDialog runs, so it always belongs to the latest
     * answer-sheet dialog.
     */
    BaseQuickAdapter<ExerciseResponse.Databean.Timu, BaseViewHolder> menuAdapter;
    private Dialog bottomDialog;
    private String titleName;
    public String exercise_id;
    public String tiId;
    private ZhentiKaoshiResponse.Databean data;
    private int time = 0;
    /**
     * Read from the intent, default 0. In mode 0 the menu reads as submit and the sheet comes from
     * the server. Mode 1 builds the sheet locally from timuIdList and hides submit. Mode 2 fetches
     * from the server and also hides submit.
     */
    private int is_analysis;
    private String type;
    private ShunXuLianxiResponse.Databean.Timu datas;
    private int pageIndex = 0;
    /**
     * Guards the last-page overscroll so it opens the answer sheet once. The sheet dialog's
     * dismiss listener sets it back to true.
     */
    private boolean canJumpPage = true;
    /**
     * Set in onPageSelected; together with isDragPage it drives the overscroll check in
     * onPageScrolled.
     */
    private boolean isLastPage;
    private boolean isDragPage;
    private Dialog bottomDialogFeedBack;
    /**
     * Number of pages in the pager, parsed from the "rate" extra; for "5/20" it is 20.
     */
    private int tmCount;
    public String exercise_log_id;

    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Optional per-page question ids. When present, page i gets id i and the analysis answer sheet
     * is built from this list, so it needs at least tmCount entries.
     */
    private ArrayList<String> timuIdList;
    /**
     * These four are filled only by showSubmitButton, and only while the title still shows the
     * default label.
     */
    private String submitType;
    private String submitExercise_id;
    private SubmitMode submitSubmitMode;
    private String submitExercise_log_id;

    @Override
    public boolean defaultTextScale() {
        return false;
    }

    @Override
    protected int setContent() {
        return R.layout.activity_lianxinodo;
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        titleName = getIntent().getStringExtra("titleName");
        if (!TextUtils.isEmpty(titleName)) {
            tv_time.setText(titleName);
        } else {
            tv_time.setText("专项提升");
        }
        // "index" is the 1-based starting question and "rate" has the form "current/total"; both
        // are parsed below.
        exercise_id = getIntent().getStringExtra("exercise_id");
        String index = getIntent().getStringExtra("index");
        String progress = getIntent().getStringExtra("rate");
        // The id list stays null when the intent carries none, which getItem checks before handing
        // ids to pages.
        if (getIntent().getStringArrayListExtra("timu_id") != null) {
            timuIdList = getIntent().getStringArrayListExtra("timu_id");
        }
        is_analysis = getIntent().getIntExtra("is_analysis", 0);

        // Analysis modes replace whatever title was set above, so the default label can survive
        // only in mode 0 without a titleName.
        if (is_analysis == 1) {
            tv_time.setText("错题解析");
        } else if (is_analysis == 2) {
            tv_time.setText("全部解析");
        }
        if (is_analysis == 0) {
            tvMenu.setText("交卷");
        } else {
            tvMenu.setText("答题卡");
        }
        // Example: index "5" with rate "5/20" shows "5/20", opens pager item 4 (zero-based) and
        // stores pageIndex 4.
        int startPage = Integer.parseInt(index);  // 开始的页码
        tmCount = Integer.parseInt(progress.split("/")[1]);
        setTiCode(startPage, tmCount); // 设置题号
        pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one built, so adjacent questions are ready
        // before a swipe.
        vp.setOffscreenPageLimit(1);
        vp.setCurrentItem(startPage - 1);
        pageIndex = startPage - 1;
        showQuestionSwipeGuide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer runs only while the screen is in the foreground; submitDaan reads its seconds
        // as the time already spent.
        TimingX.builder().start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TimingX.builder().stop();
    }

    private void showQuestionSwipeGuide() {
        // Cancelling the running fade and the pending hide first means repeated calls restart the
        // full 3-second display at full opacity instead of stacking timers.
        questionSwipeGuide.animate().cancel();
        questionSwipeGuide.removeCallbacks(hideSwipeGuideRunnable);
        questionSwipeGuide.setAlpha(1f);
        questionSwipeGuide.setVisibility(View.VISIBLE);
        questionSwipeGuide.postDelayed(hideSwipeGuideRunnable, 3000);
    }

    private void hideQuestionSwipeGuide() {
        // Removing the pending callback stops a drag-triggered hide and the delayed hide from both
        // running. The visibility check keeps an already hidden guide from fading again.
        questionSwipeGuide.removeCallbacks(hideSwipeGuideRunnable);
        if (questionSwipeGuide.getVisibility() != View.VISIBLE) {
            return;
        }
        // Fades over 250 ms, then sets GONE so the guide stops taking layout space and touches.
        questionSwipeGuide.animate()
                .alpha(0f)
                .setDuration(250)
                .withEndAction(() -> questionSwipeGuide.setVisibility(View.GONE))
                .start();
    }

    public int getUseTime() {
        return time;
    }

    public void showSubmitButton(String type, String exercise_id, SubmitMode submitMode, String exercise_log_id) {
        // Stores the values only when the title equals the default label. That happens when no
        // titleName was passed and is_analysis is 0, since modes 1 and 2 overwrite the title.
        if (!TextUtils.isEmpty(tv_time.getText().toString()) && tv_time.getText().toString().equals("专项提升")) {

            submitType = type;
            submitExercise_id = exercise_id;
            submitSubmitMode = submitMode;
            submitExercise_log_id = exercise_log_id;
        }
    }

    @Override
    protected void setListener() {
        llMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounces taps so rapid clicks cannot fire several answer-sheet requests or
                // dialogs.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                getDaTika();
            }
        });
        llFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // tiId is cleared on every page change, so feedback stays unavailable until the
                // new page supplies its id.
                if (TextUtils.isEmpty(tiId)) {
                    return;
                }
                showFeedBack();
            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // On the last page a drag toward a following page cannot move, so the offset stays
                // 0 while dragging. That is read as a request for the answer sheet; canJumpPage
                // stops repeated callbacks from opening it more than once.
                if (isLastPage && isDragPage && positionOffsetPixels == 0) {
                    if (canJumpPage) {
                        canJumpPage = false;
                        getDaTika();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Clears the previous question's id and collect data and resets the star icon, so
                // the collect and feedback buttons do nothing until the new page reports.
                tiId = null;
                datas = null;
                pageIndex = position;
                ivIscollect.setImageDrawable(getDrawable(R.drawable.ic_uncollect));
                setTiCode(position + 1, tmCount);
                // With tmCount 20, only position 19 counts as the last page.
                isLastPage = position == tmCount - 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Settling and idle both count as not dragging.
                isDragPage = state == ViewPager.SCROLL_STATE_DRAGGING;
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    hideQuestionSwipeGuide();
                }
            }
        });
        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A 200 ms debounce, then nothing happens while the current page has not supplied
                // its collect data.
                if (FastClickUtil.isFastClickTime(200)) {
                    return;
                }
                if (datas == null) {
                    return;
                }
                StatsConfig.getInstance();
                // Records a count event before the collect request is sent.
                StatsConfig.onCountEvrnt(ZuoLianXiActivity.this, "keguanti_shoucang");
                collectTimu();
            }
        });
        llFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The slider opens at the stored size plus one, so it starts at 2 when nothing is
                // stored. Each change stores the raw slider value and posts it on EventBus for
                // subscribers to apply.
                new FontSliderBarDialog(ZuoLianXiActivity.this, new FontSliderBarDialog.SliderBarChangeListener() {
                    @Override
                    public void sliderBarChange(int i) {
                        SharePrefenceUtils.with(App.CONTEXT).writeInt("qusition_fontSize", i);
                        EventBus.getDefault().post(new QusitionFontSize(i));
                    }
                }, SharePrefenceUtils.with(App.CONTEXT).readInt("qusition_fontSize", 1) + 1).show();
            }
        });
    }


    public void getDaTika() {
        // Modes 0 and 2 fetch the sheet with each question's state from the server; mode 1 builds
        // it locally.
        if (is_analysis == 0 || is_analysis == 2) {
            loadingDialog.show();
            Map<String, String> map = new HashMap<>();
            map.put("user_id", getUserId_2());
            map.put("exercise_log_id", Util.isEmptyString(exercise_log_id));

            // The sign is added after all other parameters, so SignUtil.sign sees the full
            // parameter map.
            map.put("sign", SignUtil.sign(map, this));
            OkGo.<String>post(Url.EXERCISE_LIST)
                    .tag(this)
                    .params(map)
                    .execute(new DialogCallback(this, loadingDialog) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            loadingDialog.dismiss();
                            try {
                                JSONObject object = new JSONObject(s);
                                // Only status 1 opens the dialog; any other status or unparsable
                                // body leaves the screen unchanged.
                                if (object.getInt("status") == 1) {
                                    ExerciseResponse back = GsonFactory.getSingletonGson().fromJson(s, ExerciseResponse.class);
                                    ExerciseResponse.Databean data = back.data;
                                    showBottomTitleDialog(data.tm_list);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            // Each id becomes a cell with a 1-based number and right_false 2, so every cell uses
            // the wrong-answer style. Ids [a, b, c] give cells 1, 2, 3.
            ArrayList<ExerciseResponse.Databean.Timu> list = new ArrayList<>();
            for (int i = 0; i < timuIdList.size(); i++) {
                ExerciseResponse.Databean.Timu timu = new ExerciseResponse.Databean.Timu();
                timu.id = timuIdList.get(i);
                timu.show_id = i + 1;
                timu.right_false = 2;
                list.add(timu);
            }
            showBottomTitleDialog(list);
        }
    }

    private void showBottomTitleDialog(List<ExerciseResponse.Databean.Timu> tm_list) {
        // Without a user id no dialog is shown, and canJumpPage is not reset here.
        if (TextUtils.isEmpty(getUserId_2())) {
            return;
        }
        View contentView = getLayoutInflater().inflate(R.layout.dialog_carefully_question, null);
        bottomDialog = DialogUtils.showBottomDialog(this, contentView);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        // Six cells per row.
        GridLayoutManager gridlayoutmanage = new GridLayoutManager(this, 6);
        recyclerView.setLayoutManager(gridlayoutmanage);
        menuAdapter = new BaseQuickAdapter<ExerciseResponse.Databean.Timu, BaseViewHolder>(R.layout.item_datika_question, tm_list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ExerciseResponse.Databean.Timu dataBean) {
                baseViewHolder.setText(R.id.tv_ti_hao, String.valueOf(dataBean.show_id));
                // right_false 1 is drawn as correct and 2 as wrong; any other value is drawn as
                // unanswered.
                if (dataBean.right_false == 1) {
                    baseViewHolder.getView(R.id.tv_ti_hao).setBackgroundDrawable(getDrawable(R.drawable.shape_question_doright));
                } else if (dataBean.right_false == 2) {
                    baseViewHolder.getView(R.id.tv_ti_hao).setBackgroundDrawable(getDrawable(R.drawable.shape_question_doerror));
                } else {
                    baseViewHolder.getView(R.id.tv_ti_hao).setBackgroundDrawable(getDrawable(R.drawable.shape_question_undo));
                }
            }
        };
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // The adapter position is used directly as the pager index, so the sheet's order
                // must match the pager's, with no scroll animation.
                vp.setCurrentItem(i, false);
                bottomDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        CardView cdSubmit = contentView.findViewById(R.id.cdSubmit);
        cdSubmit.setCardBackgroundColor(getResources().getColor(R.color.tv5));
        TextView tvSubmit = contentView.findViewById(R.id.tvSubmit);
        tvSubmit.setTextColor(getResources().getColor(R.color.white));


        // Analysis modes only review answers, so the submit card is hidden.
        if (is_analysis == 1 || is_analysis == 2) {
            ((CardView) contentView.findViewById(R.id.cdSubmit)).setVisibility(View.GONE);
        }
        contentView.findViewById(R.id.cdSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClickTime(200)) {
                    return;
                }
                bottomDialog.dismiss();
                submitDaan();
            }
        });

        bottomDialog.show();
        // Any way of closing the sheet, whether a cell tap, the finish button, submit or back,
        // lets the last-page gesture open it again.
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                canJumpPage = true;
            }
        });
    }


    /**
     * Posts the final submission for the current log: type 1, is_submit 1, the TimingX seconds and
     * the 1-based current question as offset. On status 1 it opens the result screen and finishes;
     * otherwise it shows the server message.
     */
    public void submitDaan() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("exercise_log_id", Util.isEmptyString(exercise_log_id));
        map.put("type", String.valueOf(1));
        map.put("is_submit", String.valueOf(1));
        map.put("duration_already", String.valueOf(TimingX.builder().getSecond()));
        map.put("offset", String.valueOf(vp.getCurrentItem() + 1));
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
                            // Passes the question total as an int extra while type is passed as
                            // the string "1".
                            startActivity(new Intent(ZuoLianXiActivity.this, LastTiActivity.class)
                                    .putExtra("type", String.valueOf(1))
                                    .putExtra("exercise_id", exercise_id)
                                    .putExtra("total", tmCount)
                                    .putExtra("exercise_log_id", Util.isEmptyString(exercise_log_id))
                            );
                            finish();
                        } else {
                            showToast(baseMode.msg);
                        }
                    }
                });
    }


    /**
     * Builds the feedback dialog for the question in tiId. The list is rebuilt on every call, so
     * selections do not carry over between openings.
     */
    private void showFeedBack() {
        if (TextUtils.isEmpty(getUserId_2())) {
            return;
        }
        List<SiteConfigBean.DataBean.FeedbackBean> list = new ArrayList<>();
        try {
            // Feedback types come from the site config JSON cached under "maintab". An empty list
            // or any parse exception, including a missing cache, falls back to the built-in
            // defaults.
            SiteConfigBean.DataBean site = JSON.parseObject(SharePrefenceUtils.with(App.CONTEXT).readString("maintab", ""), SiteConfigBean.DataBean.class);
            if (site.getFeedback().size() == 0) {
                list.addAll(getFeedDefault());
            } else {
                list.addAll(site.getFeedback());
            }
        } catch (Exception e) {
            list.addAll(getFeedDefault());
        }
        View contentView = getLayoutInflater().inflate(R.layout.dialog_question_feedback, null);
        bottomDialogFeedBack = DialogUtils.showBottomDialog(this, contentView);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        // Three feedback types per row.
        GridLayoutManager gridlayoutmanage = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridlayoutmanage);
        BaseQuickAdapter feedAdapter = new BaseQuickAdapter<SiteConfigBean.DataBean.FeedbackBean, BaseViewHolder>(R.layout.item_feedback, list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, SiteConfigBean.DataBean.FeedbackBean dataBean) {
                baseViewHolder.setText(R.id.tv_ti_hao, dataBean.getType());
                if (dataBean.isChecked()) {
                    ((CardView) baseViewHolder.getView(R.id.cd)).setCardBackgroundColor(getResources().getColor(R.color.mainColor10));
                    baseViewHolder.setTextColor(R.id.tv_ti_hao, getColor(R.color.tv5));
                } else {
                    ((CardView) baseViewHolder.getView(R.id.cd)).setCardBackgroundColor(getColor(R.color.bg4));
                    baseViewHolder.setTextColor(R.id.tv_ti_hao, getColor(R.color.tv2));
                }
            }
        };
        recyclerView.setAdapter(feedAdapter);
        feedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Each tap flips that type's checked flag and redraws, so several types can be
                // selected at once.
                if (FastClickUtil.isFastClickTime(50)) {
                    return;
                }
                ((SiteConfigBean.DataBean.FeedbackBean) feedAdapter.getData().get(i)).setChecked(!((SiteConfigBean.DataBean.FeedbackBean) feedAdapter.getData().get(i)).isChecked());
                feedAdapter.notifyDataSetChanged();
            }
        });
        contentView.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialogFeedBack.dismiss();
            }
        });

        CardView cdSubmit = contentView.findViewById(R.id.cdSubmit);
        cdSubmit.setCardBackgroundColor(getResources().getColor(R.color.tv5));
        TextView tvSubmit = contentView.findViewById(R.id.tvSubmit);
        tvSubmit.setTextColor(getResources().getColor(R.color.white));


        MyXEditText ed = contentView.findViewById(R.id.ed);
        contentView.findViewById(R.id.cdSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClickTime(50)) {
                    return;
                }
                // Gathers the ids of the checked types and joins them with a comma separator.
                ArrayList<String> selectList = new ArrayList<>();

                for (int i = 0; i < feedAdapter.getData().size(); i++) {
                    if (((SiteConfigBean.DataBean.FeedbackBean) feedAdapter.getData().get(i)).isChecked()) {
                        selectList.add(((SiteConfigBean.DataBean.FeedbackBean) feedAdapter.getData().get(i)).getId());
                    }
                }
                String type = Util.listToString(selectList, ",");
                // Checks run in order: at least one type, then non-empty text, then a current
                // question id. The last check returns silently and leaves the dialog open.
                if (TextUtils.isEmpty(type)) {
                    showToast("请选中错误类型");
                    return;
                }
                if (TextUtils.isEmpty(ed.getTextEx())) {
                    showToast("请描述您的反馈");
                    return;
                }
                if (TextUtils.isEmpty(tiId)) {
                    return;
                }
                bottomDialogFeedBack.dismiss();
                feedBack(type, ed.getTextEx());
            }
        });

        bottomDialogFeedBack.show();
    }

    /**
     * Sends the joined type ids, the description and the current tiId; the toast reports the
     * server status.
     */
    private void feedBack(String type, String content) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("id", tiId);
        map.put("content", content);
        map.put("type", type);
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
     * Fallback types with ids "1" to "5", all unchecked.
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
     * Toggles the current question's collected state on the server. The response's is_collect sets
     * the icon and toast. On failure the wording follows datas.is_collect as last reported by
     * setCollect.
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
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            AddCollectBean data = GsonFactory.getSingletonGson().fromJson(s, AddCollectBean.class);
                            if (data.getData().getIs_collect() == 0) {
                                ivIscollect.setImageDrawable(getDrawable(R.drawable.ic_uncollect));
                                showToast("取消收藏成功");
                            } else {
                                ivIscollect.setImageDrawable(getDrawable(R.drawable.ic_collect));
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

    /**
     * Uses BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible question's fragment is
     * resumed while its neighbours stay started.
     */
    final class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        private FragmentManager mFragmentManager;

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            mFragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment with the exercise id, its 1-based number as a string
            // and the screen type.
            ZuoLianxiFragment fragment = new ZuoLianxiFragment();
            fragment.setId(exercise_id);
            fragment.setNum(position + 1 + "");
            fragment.setType(type);
            // Analysis mode and the question id are set only when an id list was passed; the list
            // is then indexed by page position.
            if (timuIdList != null) {
                fragment.setAnalysis(is_analysis);
                fragment.setTimuId(timuIdList.get(position));
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Page count equals tmCount, so the pager's length is fixed by the "rate" extra.
            return tmCount;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            ZuoLianxiFragment fragment = (ZuoLianxiFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        //这个方法用来显示Tab上的名字
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        /**
         * 和FragmentPagerAdapter源码里的设置tag一样
         */
        private String makeFragmentName(int viewId, long id) {
            return "android:switcher:" + viewId + ":" + id;
        }
    }

    /**
     * 接收传递的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1000) {
            int position = data.getIntExtra("position", 0);
            vp.setCurrentItem(position);
        }

        if (requestCode == 1001 && resultCode == 2000) {
            // A new adapter instance makes the pager drop its current fragments, so every page is
            // created again from the start.
            pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
            vp.setAdapter(pagerAdapter);
            vp.setOffscreenPageLimit(1);
            vp.setCurrentItem(0);
            pageIndex = 0;
            setTiCode(1, tmCount);  // 初始化当前题号
        }
    }

    /**
     * Kept in a field so the same instance can be posted and later removed.
     */
    private final Runnable hideSwipeGuideRunnable = new Runnable() {
        @Override
        public void run() {
            hideQuestionSwipeGuide();
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the pending hide and cancelling the fade before the view goes away keeps either
        // from acting on a destroyed screen.
        questionSwipeGuide.removeCallbacks(hideSwipeGuideRunnable);
        questionSwipeGuide.animate().cancel();
        super.onDestroy();
        // Cancels in-flight requests tagged with this activity so their callbacks do not reach its
        // views after destruction.
        OkGo.getInstance().cancelTag(this);
        TimingX.builder().destroy();
    }


    /**
     * Writes "num/total" with two colours; num 5 and total 20 show "5" in tv26 and "/20" in tv21.
     */
    private void setTiCode(int num, int totle) {
        SpanUtils.with(tvTiHao)
                .append(String.valueOf(num))
                .setForegroundColor(getColor(R.color.tv26))
                .append(String.format("/%s", totle))
                .setForegroundColor(getColor(R.color.tv21))
                .create();
    }

    public void setCollect(ShunXuLianxiResponse.Databean.Timu data) {
        // The value is stored even when null, which makes the collect button do nothing until a
        // non-null value arrives.
        this.datas = data;
        if (data == null) {
            return;
        }
        // is_collect 1 shows the filled star; any other value shows the empty one. The icon is
        // then made visible.
        if (data.is_collect == 1) {
            ivIscollect.setImageDrawable(getDrawable(R.drawable.ic_collect));
        } else {
            ivIscollect.setImageDrawable(getDrawable(R.drawable.ic_uncollect));
        }
        ivIscollect.setVisibility(View.VISIBLE);
    }

    public void setExerciseLogId(String exercise_log_id) {
        // getDaTika and submitDaan send this id, so it must be set before the answer sheet or
        // submission is used.
        this.exercise_log_id = exercise_log_id;
    }
}
