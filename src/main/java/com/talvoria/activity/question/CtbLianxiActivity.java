/*
 * Runs a paged practice session over a fixed number of questions, one CuotibenFragment per page,
 * each built from exercise_id and its 1-based question number. The launching intent supplies the
 * start page and the question count, and a header shows "current/total" as pages change. Per-page
 * state comes in through the public setters and fields: setCollect and tiId unlock the collect and
 * feedback actions for the current page, addTmid gathers question ids, and setExerciseLogId
 * supplies the log id that the answer-sheet request sends. Both the back button and the system
 * back key post the gathered ids to the server, and the activity finishes only when that reply has
 * status 1.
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.fragment.CuotibenFragment;
import com.talvoria.mode.AddCollectBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.ExerciseResponse;
import com.talvoria.mode.QusitionFontSize;
import com.talvoria.mode.ShunXuLianxiResponse;
import com.talvoria.mode.SiteConfigBean;
import com.talvoria.mode.ZhentiKaoshiResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.DialogUtils;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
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
import com.lzy.okgo.callback.StringCallback;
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
 * Each page change clears datas and tiId, so the collect and feedback actions stay blocked until
 * the new page's question is supplied again.
 */
public class CtbLianxiActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_ti_hao)
    TextView tvTiHao;
    @BindView(R.id.iv_iscollect)
    ImageView ivIscollect;
    @BindView(R.id.tv_jiaojuan)
    TextView tvJiaojuan;
    @BindView(R.id.llCollect)
    LinearLayout llCollect;
    @BindView(R.id.llFeedBack)
    LinearLayout llFeedBack;

    @BindView(R.id.llFontSize)
    LinearLayout llFontSize;

    /**
     * Hint overlay that is shown on open and hidden after three seconds or on the first user drag,
     * whichever comes first.
     */
    @BindView(R.id.ll_question_swipe_guide)
    View questionSwipeGuide;

    public int cw;
    public int zq;
    private ZhentiKaoshiResponse.Databean data;
    private String exercise_id;
    private int tmCount;
    public String tiId;
    /**
     * Kept as a field so the grid's item handler, the close button and the dismiss listener can
     * all reach the same answer-sheet dialog.
     */
    private Dialog bottomDialog;
    private Dialog bottomDialogFeedBack;
    /**
     * True only while the pager reports SCROLL_STATE_DRAGGING, so programmatic page changes never
     * trigger the past-the-end jump.
     */
    private boolean isDragPage;
    private boolean isLastPage;
    /**
     * Ordered list of question ids without empties or duplicates, filled by addTmid and sent by
     * upTimuList.
     */
    private List<String> timuList = new ArrayList<>();
    /**
     * Latch that lets one drag past the last page open the answer sheet only once; it is re-armed
     * only when that dialog is dismissed.
     */
    private boolean canJumpPage = true;
    /**
     * A single Runnable instance, so removeCallbacks cancels exactly the pending hide that
     * showQuestionSwipeGuide posted.
     */
    private final Runnable hideSwipeGuideRunnable = () -> hideQuestionSwipeGuide();

    @Override
    protected void initData() {


        exercise_id = getIntent().getStringExtra("exercise_id");
        // Both extras are strings: index must parse as a decimal integer, and rate must contain
        // "/" followed by an integer, or initData throws.
        String index = getIntent().getStringExtra("index");
        String rate = getIntent().getStringExtra("rate");
        int parseInt = Integer.parseInt(index);
        // The total is the part after the slash, e.g. rate "3/10" gives tmCount 10, which is also
        // the pager's page count.
        tmCount = Integer.parseInt(rate.split("/")[1]);
        // The first and last index show unchanged, and any other index shows one higher, e.g.
        // index 4 of 10 shows "5/10".
        if (parseInt==1){
            setTiCode(parseInt,tmCount);
        }else if (parseInt==tmCount){
            setTiCode(parseInt,tmCount);
        }else{
            setTiCode(parseInt+1,tmCount);
        }
        pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(pagerAdapter);

        // ViewPager raises limits below 1 to its default of 1, so neighbouring pages are still
        // kept alive.
        vp.setOffscreenPageLimit(0);
        // index is 1-based and pager positions are 0-based, so index 4 opens position 3.
        vp.setCurrentItem(parseInt-1);

        showQuestionSwipeGuide();
    }

    private void showQuestionSwipeGuide() {
        // Cancelling a running fade and the pending hide resets a half-faded guide to full opacity
        // and restarts the 3000 ms timer.
        questionSwipeGuide.animate().cancel();
        questionSwipeGuide.removeCallbacks(hideSwipeGuideRunnable);
        questionSwipeGuide.setAlpha(1f);
        questionSwipeGuide.setVisibility(View.VISIBLE);
        questionSwipeGuide.postDelayed(hideSwipeGuideRunnable, 3000);
    }

    private void hideQuestionSwipeGuide() {
        // The pending hide is removed first, so a drag-triggered hide is not followed by a second
        // run from the timer.
        questionSwipeGuide.removeCallbacks(hideSwipeGuideRunnable);
        if (questionSwipeGuide.getVisibility() != View.VISIBLE) {
            return;
        }
        // Fades over 250 ms, then sets GONE so the overlay no longer takes layout space.
        questionSwipeGuide.animate()
                .alpha(0f)
                .setDuration(250)
                .withEndAction(() -> questionSwipeGuide.setVisibility(View.GONE))
                .start();
    }

    /**
     * Sent by getDaTika after passing through Util.isEmptyString; it stays null until
     * setExerciseLogId is called.
     */
    public String exercise_log_id;

    public void setExerciseLogId(String id) {
        this.exercise_log_id = id;
    }

    private MyViewPagerAdapter pagerAdapter;

    /**
     * Empty ids are ignored and repeats are dropped, so each id appears once, in the order it was
     * first added.
     */
    public void addTmid(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (!timuList.contains(id)) {
            timuList.add(id);
        }


    }

    @Override
    protected void setListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the exit path with onBackPressed, so leaving always goes through the
                // server call in upTimuList.
                upTimuList();
            }
        });


        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) return;
                getDaTika();
            }
        });
        llFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) return;
                // Feedback is tied to the current question, so nothing opens until tiId has been
                // set for this page.
                if (TextUtils.isEmpty(tiId)) return;
                showFeedBack();
            }
        });

        llFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored levels are shifted by one for the dialog, e.g. the default stored 1 is
                // shown as 2. Each change is persisted and posted on EventBus as QusitionFontSize,
                // so subscribers can resize text without reopening.
                FontSliderBarDialog fontSliderbarDialog = new FontSliderBarDialog(CtbLianxiActivity.this, new FontSliderBarDialog.SliderBarChangeListener() {
                    @Override
                    public void sliderBarChange(int level) {
                        SharePrefenceUtils.with(App.CONTEXT).writeInt("qusition_fontSize", level);
                        EventBus.getDefault().post(new QusitionFontSize(level));
                    }
                }, SharePrefenceUtils.with(App.CONTEXT).readInt("qusition_fontSize", 1) + 1);

                fontSliderbarDialog.show();
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // On the last page, a drag whose offset stays at 0 means the user is pulling past
                // the end, which opens the answer sheet instead. canJumpPage stops repeated scroll
                // callbacks from sending more requests.
                if (isLastPage && isDragPage && positionOffsetPixels == 0 && canJumpPage) {
                    canJumpPage = false;
                    getDaTika();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The old page's question data is dropped, and the icon is reset to uncollected
                // until setCollect reports the new page's state.
                datas = null;
                tiId = null;
                ivIscollect.setImageDrawable(getDrawable(R.drawable.ic_uncollect));

                setTiCode(position + 1,tmCount);
                // For example, with tmCount 10 only position 9 counts as the last page.
                isLastPage = position == tmCount - 1;


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only a user drag counts toward the past-the-end jump and hides the swipe guide.
                isDragPage = state == ViewPager.SCROLL_STATE_DRAGGING;
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    hideQuestionSwipeGuide();
                }
            }
        });
        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A 200 ms debounce, then a guard for pages whose question has not been supplied
                // through setCollect yet.
                if (FastClickUtil.isFastClickTime(200)) return;
                if (datas == null) return;
                StatsConfig.getInstance();
                // Records a statistics event for the collect tap before the request is sent.
                StatsConfig.onCountEvrnt(CtbLianxiActivity.this, "keguanti_shoucang");
                collectTimu();
            }
        });

    }

    public void getDaTika() {
        // Fetches the answer sheet for exercise_log_id. On status 1 the returned tm_list feeds the
        // grid dialog; otherwise the server message is shown as a toast.
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("exercise_log_id", Util.isEmptyString(exercise_log_id));
        // sign is added last, after the fields it is computed from are already in the map.
        params.put("sign", SignUtil.sign(params, this));

        OkGo.<String>post(Url.EXERCISE_LIST)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            ExerciseResponse resp = GsonFactory.getSingletonGson().fromJson(s, ExerciseResponse.class);
                            ExerciseResponse.Databean data = resp.data;
                            showBottomTitleDialog(data.tm_list);
                        } else {
                            showToast(Util.isEmptyString(baseMode.msg));
                        }
                    }
                });
    }

    private void showBottomTitleDialog(List<ExerciseResponse.Databean.Timu> tm_list) {
        // Without a user id no dialog is built, even though the loading dialog has already been
        // dismissed.
        if (TextUtils.isEmpty(getUserId_2())) return;

        View inflate = getLayoutInflater().inflate(R.layout.dialog_carefully_question, null);
        bottomDialog = DialogUtils.showBottomDialog(CtbLianxiActivity.this, inflate);
        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(CtbLianxiActivity.this, 6));
        BaseQuickAdapter<ExerciseResponse.Databean.Timu, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<ExerciseResponse.Databean.Timu, BaseViewHolder>(R.layout.item_datika_question, tm_list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ExerciseResponse.Databean.Timu timu) {
                baseViewHolder.setText(R.id.tv_ti_hao, String.valueOf(timu.show_id));
                // right_false 1 gives the correct style, 2 the wrong style, and any other value
                // the unanswered style.
                if (timu.right_false == 1) {
                    baseViewHolder.getView(R.id.tv_ti_hao).setBackgroundDrawable(getDrawable(R.drawable.shape_question_doright));

                } else if (timu.right_false == 2) {
                    baseViewHolder.getView(R.id.tv_ti_hao).setBackgroundDrawable(getDrawable(R.drawable.shape_question_doerror));

                } else {
                    baseViewHolder.getView(R.id.tv_ti_hao).setBackgroundDrawable(getDrawable(R.drawable.shape_question_undo));

                }

            }
        };

        recyclerView.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The grid position is used directly as the pager index, so tm_list order is taken
                // as page order; false jumps without the scroll animation.
                vp.setCurrentItem(position, false);
                bottomDialog.dismiss();
            }
        });
        ImageView tv_finish = inflate.findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        // The submit card is hidden, so this sheet only navigates.
        inflate.findViewById(R.id.cdSubmit).setVisibility(View.GONE);
        // Both the item tap and the close button dismiss the dialog, so either one re-arms the
        // past-the-end jump.
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                canJumpPage = true;
            }
        });
    }

    private void showFeedBack() {
        if (TextUtils.isEmpty(getUserId_2())) return;
        List<SiteConfigBean.DataBean.FeedbackBean> feedbackBeans = new ArrayList<>();
        try {
            // Feedback categories come from the cached "maintab" JSON; an empty list or any
            // parsing failure falls back to the five built-in categories.
            SiteConfigBean.DataBean bean = JSON.parseObject(SharePrefenceUtils.with(App.CONTEXT).readString("maintab", ""), SiteConfigBean.DataBean.class);
            if (bean.getFeedback().size() == 0) {
                feedbackBeans.addAll(getFeedDefault());
            } else {
                feedbackBeans.addAll(bean.getFeedback());
            }
        } catch (Exception e) {
            feedbackBeans.addAll(getFeedDefault());

        }
        View inflate = getLayoutInflater().inflate(R.layout.dialog_question_feedback, null);
        bottomDialogFeedBack = DialogUtils.showBottomDialog(CtbLianxiActivity.this, inflate);
        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(CtbLianxiActivity.this, 3));
        BaseQuickAdapter<SiteConfigBean.DataBean.FeedbackBean, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<SiteConfigBean.DataBean.FeedbackBean, BaseViewHolder>(R.layout.item_feedback, feedbackBeans) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, SiteConfigBean.DataBean.FeedbackBean feedbackBean) {
                baseViewHolder.setText(R.id.tv_ti_hao, feedbackBean.getType());
                // Checked categories get the highlighted card and text colours, and unchecked ones
                // get the plain colours.
                if (feedbackBean.isChecked()) {
                    ((CardView) baseViewHolder.getView(R.id.cd)).setCardBackgroundColor(getResources().getColor(R.color.mainColor10));
                    baseViewHolder.setTextColor(R.id.tv_ti_hao, getResources().getColor(R.color.tv5));
                } else {
                    ((CardView) baseViewHolder.getView(R.id.cd)).setCardBackgroundColor(getColor(R.color.bg4));
                    baseViewHolder.setTextColor(R.id.tv_ti_hao, getColor(R.color.tv0));
                }
            }
        };

        recyclerView.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (FastClickUtil.isFastClickTime(50)) return;
                // Toggles the tapped category in place and rebinds the list. The beans are created
                // fresh each time the dialog opens, so selections do not carry over.
                baseQuickAdapter.getData().get(position).setChecked(!baseQuickAdapter.getData().get(position).isChecked());
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
        ImageView tv_finish = inflate.findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialogFeedBack.dismiss();
            }
        });
        ((CardView) inflate.findViewById(R.id.cdSubmit)).setCardBackgroundColor(getResources().getColor(R.color.tv5));
        ((TextView) inflate.findViewById(R.id.tvSubmit)).setTextColor(getResources().getColor(R.color.white));
        MyXEditText ed = inflate.findViewById(R.id.ed);
        inflate.findViewById(R.id.cdSubmit).setVisibility(View.VISIBLE);
        inflate.findViewById(R.id.cdSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClickTime(50)) return;
                List<String> types = new ArrayList<>();
                // Ids of the checked categories are joined in list order, e.g. checking the first
                // and third default categories gives "1,3".
                for (int i = 0; i < baseQuickAdapter.getData().size(); i++) {
                    if (baseQuickAdapter.getData().get(i).isChecked()) {
                        types.add(baseQuickAdapter.getData().get(i).getId());
                    }
                }
                String s = Util.listToString(types, ",");
                // Checks run in order: at least one category, then non-empty text, then a current
                // question id; a missing tiId returns silently and leaves the dialog open.
                if (TextUtils.isEmpty(s)) {
                    showToast("请选中错误类型");
                    return;
                }
                if (TextUtils.isEmpty(ed.getTextEx())) {
                    showToast("请描述您的反馈");
                    return;
                }
                if (TextUtils.isEmpty(tiId)) return;
                // The dialog closes before the request, so the result is reported only by toast.
                bottomDialogFeedBack.dismiss();


                feedBack(s, ed.getTextEx());
            }
        });
        bottomDialogFeedBack.show();
    }

    private void feedBack(String types, String content) {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        // id is the current tiId and type is the comma-joined category ids built in showFeedBack.
        params.put("id", tiId);
        params.put("content", content);
        params.put("type", types);
        params.put("sign", SignUtil.sign(params, this));

        OkGo.<String>post(Url.TK_FEEDBACK)
                .tag(this)
                .params(params)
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
     * Five fixed categories with ids "1" to "5", all unchecked.
     */
    private List<SiteConfigBean.DataBean.FeedbackBean> getFeedDefault() {
        List<SiteConfigBean.DataBean.FeedbackBean> feedbackBeans = new ArrayList<>();
        feedbackBeans.add(new SiteConfigBean.DataBean.FeedbackBean("1", "题干错误", false));
        feedbackBeans.add(new SiteConfigBean.DataBean.FeedbackBean("2", "选项错误", false));
        feedbackBeans.add(new SiteConfigBean.DataBean.FeedbackBean("3", "答案错误", false));
        feedbackBeans.add(new SiteConfigBean.DataBean.FeedbackBean("4", "解析错误", false));
        feedbackBeans.add(new SiteConfigBean.DataBean.FeedbackBean("5", "其他", false));
        return feedbackBeans;
    }

    public void collectTimu() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        // Sends only the question id; the server's reply decides whether the question ends up
        // collected or not.
        params.put("id", datas.id + "");
        params.put("sign", SignUtil.sign(params, this));

        OkGo.<String>post(Url.ADD_TK_COLLECTION)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            AddCollectBean addCollectBean = GsonFactory.getSingletonGson().fromJson(s, AddCollectBean.class);
                            // The icon follows the server's is_collect in the reply: 0 shows
                            // uncollected, and any other value shows collected.
                            if (addCollectBean.getData().getIs_collect() == 0) {
                                showToast("取消收藏成功");
                                ivIscollect.setImageDrawable(getDrawable(R.drawable.ic_uncollect));
                            } else {
                                ivIscollect.setImageDrawable(getDrawable(R.drawable.ic_collect));
                                showToast("收藏成功");
                            }
                        } else {
                            // The failure message is chosen from datas.is_collect, which is the
                            // state from before this request.
                            if (datas.is_collect == 0)
                                showToast("收藏失败");
                            else
                                showToast("取消收藏失败");

                        }
                    }
                });
    }

    private ShunXuLianxiResponse.Databean.Timu datas;

    /**
     * A null question leaves datas null, so the collect tap stays blocked and the icon keeps
     * whatever onPageSelected set.
     */
    public void setCollect(ShunXuLianxiResponse.Databean.Timu timu) {
        datas = timu;
        if (datas == null) return;
        if (datas.is_collect == 1) {
            ivIscollect.setImageDrawable(getDrawable(R.drawable.ic_collect));
        } else {
            ivIscollect.setImageDrawable(getDrawable(R.drawable.ic_uncollect));
        }
        ivIscollect.setVisibility(View.VISIBLE);
    }

    /**
     * Built up by upTimuList from timuList and sent as timu_ids.
     */
    String timuStr = "";

    public void upTimuList() {
        // Each id is followed by a comma, e.g. ids "12" and "15" give "12,15,".
        for (String s : timuList) {
            timuStr = timuStr + s + ",";
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("timu_ids", timuStr);
        params.put("sign", SignUtil.sign(params, this));

        OkGo.<String>post(Url.EXERCISE_WRONG_ALL_DELETE)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            // The activity finishes only on status 1; any other status or a JSON
                            // parsing error leaves it open.
                            if (status == 1) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected int setContent() {
        return R.layout.activity_ctb_lianxi;
    }


    @Override
    protected void onDestroy() {
        // Stops the pending hide and any running fade before the views are torn down.
        questionSwipeGuide.removeCallbacks(hideSwipeGuideRunnable);
        questionSwipeGuide.animate().cancel();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1000 jumps to the returned "position" (0 if absent); the result Intent must be
        // present or reading it throws.
        if (requestCode == 1001 && resultCode == 1000) {
            int position = data.getIntExtra("position", 0);
            vp.setCurrentItem(position);
        }
        if (requestCode == 1001 && resultCode == 2000) {
            // Result 2000 rebuilds the pager with new fragments, returns to the first page and
            // resets the header to 1/total.
            pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
            vp.setAdapter(pagerAdapter);
            vp.setOffscreenPageLimit(3);
            vp.setCurrentItem(0);
            setTiCode(1,tmCount);

        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back key closes the activity only through
        // upTimuList's success path.
        upTimuList();
    }

    private void setTiCode(int tiHao, int tiAll) {
        // The current number and the "/total" part get separate colours, e.g. (5, 10) renders "5"
        // then "/10".
        SpanUtils.with(tvTiHao)
                .append(String.valueOf(tiHao)).setForegroundColor(getColor(R.color.tv26))
                .append(String.format("/%s", tiAll)).setForegroundColor(getColor(R.color.tv21))
                .create();
    }

    @Override
    public boolean defaultTextScale() {
        return false;
    }

    final class MyViewPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager mFragmentManager;
        private List<String> tagList = new ArrayList<String>();
        public MyViewPagerAdapter(FragmentManager fm) {
            // Only the visible fragment is resumed; offscreen pages are held at STARTED.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            mFragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter calls getItem only when no fragment with the page's tag exists
            // yet. The number is passed as a 1-based string, e.g. position 0 gives "1".
            CuotibenFragment fragment = new CuotibenFragment();
            fragment.setId(exercise_id);
            fragment.setNum(position + 1 + "");
            return fragment;
        }

        @Override
        public int getCount() {
            return tmCount;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            CuotibenFragment fragment = (CuotibenFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Records the tag FragmentPagerAdapter gives each page, built from the container id
            // and getItemId, which defaults to the position, so update can look the fragment up
            // later.
            tagList.add(makeFragmentName(container.getId(), getItemId(position)));

            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);

            // The tag is removed after the base class detaches the fragment, keeping tagList in
            // step with attached pages.
            tagList.remove(makeFragmentName(container.getId(), getItemId(position)));
        }

        /**
         * pos indexes tagList, not the pager, and must be within its size. A fragment that is not
         * found is skipped; otherwise its submitDaan is called.
         */
        public void update(int pos) {
            CuotibenFragment fragment = (CuotibenFragment) mFragmentManager.findFragmentByTag(tagList.get(pos));

            if (fragment == null) {
                // fragment is null, we don't need to update.
                return;
            }

            fragment.submitDaan();


        }
        /**
         * Builds the same "android:switcher:<viewId>:<id>" form that FragmentPagerAdapter uses for
         * its tags, so findFragmentByTag can match it.
         */
        private String makeFragmentName(int viewId, long id) {
            return "android:switcher:" + viewId + ":" + id;
        }
    }





}
