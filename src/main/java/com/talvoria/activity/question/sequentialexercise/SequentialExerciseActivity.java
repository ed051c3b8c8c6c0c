/*
 * Runs a paged, one-question-per-page practice session. A ViewPager shows one fragment per
 * question, up to a total taken from the intent. A header shows "current/total", and a swipe hint
 * fades out after three seconds. Toolbar actions collect a question, report an error, change the
 * font size or submit. The per-question state arrives through setCollect, setExerciseLogId and the
 * public tiId field, and every page change clears datas and tiId. That makes the collect and
 * feedback actions do nothing until the new question's values arrive. Submitting goes through a
 * confirm dialog and posts the elapsed TimingX seconds, then opens the report screen and finishes.
 */
package com.talvoria.activity.question.sequentialexercise;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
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
import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.AddCollectBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.QusitionFontSize;
import com.talvoria.mode.ShunXuLianxiResponse;
import com.talvoria.mode.SiteConfigBean;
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
import com.talvoria.widget.TextRemindTitleDialog;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SequentialExerciseActivity extends BaseActivity {

    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.cvSubmit)
    CardView cvSubmit;
    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_ti_hao)
    TextView tvTiHao;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.llFontSize)
    LinearLayout llFontSize;
    @BindView(R.id.iv_iscollect)
    ImageView ivIscollect;
    @BindView(R.id.llCollect)
    LinearLayout llCollect;
    @BindView(R.id.llFeedBack)
    LinearLayout llFeedBack;
    @BindView(R.id.ldl)
    LoadDataLayout loadDataLayout;
    @BindView(R.id.tv_jiaojuan) TextView tvJiaojuan;
    
    @BindView(R.id.ll_question_swipe_guide) View questionSwipeGuide;
    private static final String TAG = "SequentialExerciseActiv";

    ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

    private ZhentiKaoshiResponse.Databean data;
    //收藏的数据
    private ShunXuLianxiResponse.Databean.Timu datas;
    private boolean isDragPage; // 是否拖拽滑动
    private boolean isLastPage; // 是否滑动到最后一页
    /**
     * Session log id, sent on submit and passed to the report screen; both places wrap it in
     * Util.isEmptyString first.
     */
    public String exercise_log_id;
    /**
     * Id of the question on screen, used by feedback. Page changes clear it, so feedback stays
     * inert until it is set again.
     */
    public String tiId;
    private TextRemindTitleDialog textRemindDialog;
    private Dialog bottomDialogFeedBack;
    /**
     * Question count, which drives the adapter's page count, the header total and the last-page
     * check.
     */
    private int mTotleCount;
    /**
     * Exercise type sent to the submit endpoint, to the report screen and to every
     * SequentialFragment.
     */
    private final String type="6";
    private int time = 0;
    private int pageIndex = 0;
    /**
     * One-shot latch so that pulling past the last page opens the submit dialog only once. It is
     * set to false on the first trigger and never set back to true in this class.
     */
    private boolean canJumpPage=true;
    /**
     * Held in a field so the same instance can be removed with removeCallbacks before reposting
     * and in onDestroy.
     */
    private final Runnable hideSwipeGuideRunnable = new Runnable() {
        @Override
        public void run() {
            hideQuestionSwipeGuide();
        }
    };
    
    @Override
    protected int setContent() {
        return R.layout.activity_lianxinodo;
    }

    @Override
    protected void initData() {
        // Falls back to 0 when the extra is absent, which leads to the empty state below.
        mTotleCount = getIntent().getIntExtra("mTotleCount", 0);

        if (mTotleCount > 0) {
            loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
            // Integer.parseInt throws if the "index" extra is missing or not numeric. The header
            // shows this raw value, while the page selected is the value minus one.
            int  pageIndex = Integer.parseInt(getIntent().getStringExtra("index"));
            setTiCode(pageIndex, mTotleCount);
            MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
            vp.setAdapter(myFragmentPagerAdapter);
            // Index 0 and 1 both open the first page. For example, index "5" selects position 4,
            // which matches the position+1 numbering used in onPageSelected.
            if(pageIndex!=0){
                vp.setCurrentItem(pageIndex-1);
            }else{
                vp.setCurrentItem(pageIndex);
            }
            showQuestionSwipeGuide();
        } else {
            // With no questions the header reads "0/0" and the layout switches to its empty state.
            setTiCode(0, 0);
            loadDataLayout.setStatus(LoadDataLayout.EMPTY);
        }
    }

    /**
     * 每次进入题目自动显示左右切题提示，3秒后自动隐藏。
     */
    private void showQuestionSwipeGuide() {
        // Cancelling any running fade and any pending hide means a repeated call restarts a full
        // three-second window from full opacity.
        questionSwipeGuide.animate().cancel();
        questionSwipeGuide.removeCallbacks(hideSwipeGuideRunnable);
        questionSwipeGuide.setAlpha(1f);
        questionSwipeGuide.setVisibility(View.VISIBLE);
        questionSwipeGuide.postDelayed(hideSwipeGuideRunnable, 3000);
    }

    private void hideQuestionSwipeGuide() {
        questionSwipeGuide.removeCallbacks(hideSwipeGuideRunnable);
        // Nothing to hide if the hint is already gone. The delayed callback was removed just
        // above, so it will not fire again either.
        if (questionSwipeGuide.getVisibility() != View.VISIBLE) {
            return;
        }
        // The view becomes GONE only when the 250 ms fade ends, so it keeps its layout space
        // during the fade.
        questionSwipeGuide.animate()
                .alpha(0f)
                .setDuration(250)
                .withEndAction(() -> questionSwipeGuide.setVisibility(View.GONE))
                .start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Session time runs only while the screen is in front. submitDaan later reads its seconds
        // as duration_already.
        TimingX.builder().start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TimingX.builder().stop();
    }

    @Override
    protected void setListener() {
        llMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops repeated taps so that only one confirm dialog opens.
                if (FastClickUtil.isFastClick()) return;
                toSubmit();
            }
        });
        llFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) return;
                // 题目尚未加载完成
                if (TextUtils.isEmpty(tiId)) {
                    return;
                }
                showFeedBack();
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //滑动到了最后一页，并且是手动拖拽
                if (isLastPage && isDragPage&&positionOffsetPixels==0&&canJumpPage) {
                        canJumpPage=false;
                        toSubmit();

                }
            }

            @Override
            public void onPageSelected(int position) {
                //换题的时候清空，防止异常点击
                datas=null;
                tiId=null;
                pageIndex = position;
                // The icon shows uncollected until setCollect supplies the new question's state.
                ivIscollect.setImageDrawable(getDrawable(R.drawable.ic_uncollect));
                // The header is one-based, so position 0 shows "1/N".
                setTiCode(position+1, mTotleCount);
                // For example, with 10 questions only position 9 counts as the last page.
                isLastPage = position == mTotleCount - 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only a drag by the user counts, not settling or idle.
                isDragPage = state == ViewPager.SCROLL_STATE_DRAGGING; // 手势滑动开始
                // The first drag hides the hint at once instead of waiting for the three-second
                // timer.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        hideQuestionSwipeGuide();
                }
            }
        });
        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClickTime(200)) return;
                // datas is null between a page switch and the next setCollect, and collectTimu
                // dereferences it, so taps in that window return here.
                if (datas==null){
                    return;
                }
                //统计
                StatsConfig.getInstance();
                StatsConfig.onCountEvrnt(SequentialExerciseActivity.this,"keguanti_shoucang");
                collectTimu();
            }
        });
        llFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FontSliderBarDialog  sliderBarDialog = new FontSliderBarDialog(SequentialExerciseActivity.this, new FontSliderBarDialog.SliderBarChangeListener() {
                    @Override
                    public void sliderBarChange(int progress) {
                        //记录字体大小
                        SharePrefenceUtils.with(App.CONTEXT).writeInt("qusition_fontSize", progress);
                        // Broadcasts the new size to subscribers. The slider opens at the stored
                        // value plus one, which is 2 when nothing has been stored.
                        EventBus.getDefault().post(new QusitionFontSize(progress));
                    }
                },SharePrefenceUtils.with(App.CONTEXT).readInt("qusition_fontSize",1)+1);
                sliderBarDialog.show();
            }
        });
    }


    /**
     * Toggles the server-side collection state of datas. The reply decides which icon and toast
     * are shown. Callers must make sure datas is non-null, as the click handler does.
     */
    public void collectTimu() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("id", datas.id+"");
        // The sign is computed over the map as filled so far, so any new parameter must be put
        // before this line.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.ADD_TK_COLLECTION)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this,loadingDialog) {
                    @Override
                    public void onSuccess(String response, Call call, Response response1) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(response, BaseMode.class);
                        if (baseMode.status == 1) {
                            AddCollectBean addCollectBean = GsonFactory.getSingletonGson().fromJson(response, AddCollectBean.class);
                            // An is_collect of 0 in the reply means the question is now
                            // uncollected; any other value means collected.
                            if (addCollectBean.getData().getIs_collect() == 0) {
                                ivIscollect.setImageDrawable(getDrawable(R.drawable.ic_uncollect));
                                showToast("取消收藏成功");
                            } else {
                                ivIscollect.setImageDrawable(getDrawable(R.drawable.ic_collect));
                                showToast("收藏成功");
                            }
                        }else{
                            // On failure, the wording depends on datas.is_collect as set by
                            // setCollect: 0 reports a failed collect, otherwise a failed removal.
                            if(datas.is_collect==0){
                                showToast("收藏失败");
                            }else{
                                showToast("取消收藏失败");
                            }
                        }
                    }
                });
    }

    /**
     * Builds a new confirm dialog on each call and keeps it in textRemindDialog so the button
     * listeners can dismiss it. Only the confirm button leads to submitDaan.
     */
    private void toSubmit() {
        textRemindDialog = new TextRemindTitleDialog.Builder(this)
                .setTitleText("确认交卷")
                .setCancleText("取消")
                .setConfiredText("确定")
                .setCancleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textRemindDialog.dismiss();
                    }
                })
                .setConfiredListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (FastClickUtil.isFastClick()) return;
                        textRemindDialog.dismiss();
                        submitDaan();
                    }
                }).build();
        textRemindDialog.show();
    }

    /**
     * Stores the fragment's question for the collect action. A null clears datas and leaves the
     * icon unchanged; otherwise the icon matches is_collect and is made visible.
     */
    public void setCollect(ShunXuLianxiResponse.Databean.Timu data) {
        this.datas = data;
        if (data ==null){
            return;
        }
        if (data.is_collect == 1) {
            ivIscollect.setImageDrawable(getDrawable(R.drawable.ic_collect));
        } else {
            ivIscollect.setImageDrawable(getDrawable(R.drawable.ic_uncollect));
        }
        ivIscollect.setVisibility(View.VISIBLE);
    }

    private void showFeedBack() {
        // With no user id the sheet is not shown at all.
        if (TextUtils.isEmpty(getUserId_2())) {
            return;
        }
        List<SiteConfigBean.DataBean.FeedbackBean> mlist = new ArrayList<>();
        try {
            // Error types come from the cached "maintab" JSON. An empty list, or any exception
            // while reading it, falls back to the five defaults.
            SiteConfigBean.DataBean dataBean = JSON.parseObject(SharePrefenceUtils.with(App.CONTEXT).readString("maintab", ""), SiteConfigBean.DataBean.class);
            if (dataBean.getFeedback().size() == 0) {
                mlist.addAll(getFeedDefault());
            } else {
                mlist.addAll(dataBean.getFeedback());
            }
        } catch (Exception e) {
            mlist.addAll(getFeedDefault());
        }
        View inflate = getLayoutInflater().inflate(R.layout.dialog_question_feedback, null);
        bottomDialogFeedBack = DialogUtils.showBottomDialog(SequentialExerciseActivity.this, inflate);
        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Rows show their checked state only through card and text colours.
        BaseQuickAdapter<SiteConfigBean.DataBean.FeedbackBean, BaseViewHolder> feedAdapter = new BaseQuickAdapter<SiteConfigBean.DataBean.FeedbackBean, BaseViewHolder>(R.layout.item_feedback, mlist) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, SiteConfigBean.DataBean.FeedbackBean feedbackBean) {
                baseViewHolder.setText(R.id.tv_ti_hao, feedbackBean.getType());
                if (feedbackBean.isChecked()) {
                    CardView cardView = baseViewHolder.getView(R.id.cd);
                    cardView.setCardBackgroundColor(getResources().getColor(R.color.mainColor10));
                    baseViewHolder.setTextColor(R.id.tv_ti_hao, getColor(R.color.tv5));
                } else {
                    CardView cardView = baseViewHolder.getView(R.id.cd);
                    cardView.setCardBackgroundColor(getColor(R.color.bg4));
                    baseViewHolder.setTextColor(R.id.tv_ti_hao, getColor(R.color.tv2));
                }
            }
        };
        recyclerView.setAdapter(feedAdapter);
        feedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                if (FastClickUtil.isFastClickTime(50)) return;
                // Tapping flips the flag on that bean, so several types can be checked at once,
                // and then all rows are redrawn.
                feedAdapter.getData().get(i).setChecked(!feedAdapter.getData().get(i).isChecked());
                feedAdapter.notifyDataSetChanged();
            }
        });
        ImageView tv_finish = inflate.findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialogFeedBack.dismiss();
            }
        });
        CardView cardView = inflate.findViewById(R.id.cdSubmit);
        cardView.setCardBackgroundColor(getResources().getColor(R.color.tv5));
        TextView tvSubmit = inflate.findViewById(R.id.tvSubmit);
        tvSubmit.setTextColor(getResources().getColor(R.color.white));


        MyXEditText mEt = inflate.findViewById(R.id.ed);

        inflate.findViewById(R.id.cdSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClickTime(50)) return;
                // Collects the ids of the checked types in list order and passes them to
                // Util.listToString with a comma separator. An empty result means nothing was
                // checked.
                List<String> sids = new ArrayList<>();
                for (int i = 0; i < feedAdapter.getData().size(); i++) {
                    if (feedAdapter.getData().get(i).isChecked()) {
                        sids.add(feedAdapter.getData().get(i).getId());
                    }
                }
                String s = Util.listToString(sids, ",");
                if (TextUtils.isEmpty(s)) {
                    showToast("请选中错误类型");
                    return;
                }
                if (TextUtils.isEmpty(mEt.getTextEx())) {
                    showToast("请描述您的反馈");
                    return;
                }
                // tiId may have been cleared by a page change while the sheet was open. In that
                // case the tap does nothing and the sheet stays open.
                if (TextUtils.isEmpty(tiId)) {
                    return;
                }
                bottomDialogFeedBack.dismiss();
                feedBack(s,mEt.getTextEx());
            }
        });
        bottomDialogFeedBack.show();
    }



    /**
     * 提交答案
     */
    public void submitDaan() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("type", String.valueOf(type));
        map.put("is_submit", String.valueOf(1));//提交试卷传1
        // A local copy of the field, run through Util.isEmptyString, is what gets sent.
        String exercise_log_id=Util.isEmptyString(this.exercise_log_id);
        map.put("exercise_log_id", exercise_log_id);
        map.put("duration_already", String.valueOf(TimingX.builder().getSecond()));
        // Reports the one-based page reached, so current item 0 is sent as 1.
        map.put("offset", String.valueOf(vp.getCurrentItem()+1));
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.EXERCISE_SELECTION_SUBMIT)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this,loadingDialog) {
                    @Override
                    public void onSuccess(String response, Call call, Response response1) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(response, BaseMode.class);
                        loadingDialog.dismiss();
                        if (baseMode.status == 1) {
                            // The report screen gets the type, the total and the log id, and
                            // finish() removes the answered session from the back stack.
                            startActivity(new Intent(SequentialExerciseActivity.this, SequentialExerciseReportActivity.class)
                                    .putExtra("type", String.valueOf(type)).putExtra("total",mTotleCount).putExtra("exercise_log_id",Util.isEmptyString(SequentialExerciseActivity.this.exercise_log_id)));
                            finish();
                        } else {
                            // Any status other than 1 keeps the user on this screen with the
                            // server message shown.
                            showToast(Util.isEmptyString(baseMode.msg));
                        }
                    }
                });
    }

    //反馈类型  1=题干错误，2=选项错误，3=答案错误，4=解析错误，5=其他
    private void feedBack(String type,String content) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // This is non-empty here because showFeedBack checks tiId right before calling.
        map.put("id", tiId);
        map.put("content", content);
        // The comma-joined ids from the sheet, not the activity's exercise type field.
        map.put("type", type);
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.TK_FEEDBACK)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this,loadingDialog) {
                    @Override
                    public void onSuccess(String response, Call call, Response response1) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(response, BaseMode.class);
                        if (baseMode.status == 1) {
                            showToast( "反馈成功");
                        } else {
                            showToast(baseMode.msg);
                        }
                    }
                });
    }

    /**
     * Writes the number in one colour and "/total" in another; for example, (3, 20) shows "3/20".
     */
    private void setTiCode(int nowIndex, int totleCount) {
        SpanUtils.with(tvTiHao)
                .append(String.valueOf(nowIndex))
                .setForegroundColor(getColor(R.color.tv26))
                .append(String.format("/%s", totleCount))
                .setForegroundColor(getColor(R.color.tv21))
                .create();
    }

    /**
     * Fallback error types, all unchecked, whose ids match the numbering in the comment on
     * feedBack.
     */
    private List<SiteConfigBean.DataBean.FeedbackBean> getFeedDefault() {
        List<SiteConfigBean.DataBean.FeedbackBean> mList = new ArrayList<>();
        mList.add(new SiteConfigBean.DataBean.FeedbackBean("1", "题干错误", false));
        mList.add(new SiteConfigBean.DataBean.FeedbackBean("2", "选项错误", false));
        mList.add(new SiteConfigBean.DataBean.FeedbackBean("3", "答案错误", false));
        mList.add(new SiteConfigBean.DataBean.FeedbackBean("4", "解析错误", false));
        mList.add(new SiteConfigBean.DataBean.FeedbackBean("5", "其他", false));
        return mList;
    }

    public void setExerciseLogId(String exercise_log_id) {
        this.exercise_log_id = exercise_log_id;
    }

    @Override
    protected void onDestroy() {
        // Removing the pending hide and cancelling the fade first means neither the runnable nor
        // the fade's end action runs after the screen is torn down.
        questionSwipeGuide.removeCallbacks(hideSwipeGuideRunnable);
        questionSwipeGuide.animate().cancel();
        super.onDestroy();
        TimingX.builder().destroy();
    }

    /**
     * Creates one SequentialFragment per question. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps
     * only the visible page resumed, and the state pager adapter may drop offscreen fragments and
     * restore their saved state later.
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(@NonNull FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int i) {
            // Questions are numbered from one, so position 0 creates question 1.
            return SequentialFragment.getInstance(type,i+1);
        }

        @Override
        public int getCount() {
            return mTotleCount;
        }


    }
}
