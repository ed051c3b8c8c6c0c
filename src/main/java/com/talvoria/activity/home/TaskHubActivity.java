/*
 * Shows the points task centre: a header with the point total and a sign-in strip, plus a two-page
 * pager of reward tasks. getTaskData posts to the task-centre endpoint and hands the parsed
 * TaskHubBean to dealPageData, which fills the sign-in list, both NewUserTaskFragment pages and
 * the rule popup. Sign-in, reward claim and WeChat binding each post their own request. Claim and
 * binding success re-run getTaskData so the whole page is rebuilt, while sign-in patches the local
 * list in place. signinDays and todaySigned are shared by the display code and the sign-in
 * request; until the first dealPageData they hold 0 and false.
 */
package com.talvoria.activity.home;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.book.BookMainActivity;
import com.talvoria.activity.course.daylianxi.DayTiDetailActivity;
import com.talvoria.activity.mine.QuestionnaireActivity;
import com.talvoria.activity.mine.pointshop.MyPoints1Activity;
import com.talvoria.fragment.homefragment.view.NewUserTaskFragment;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.TaskHubBean;
import com.talvoria.popup.PointRulePopup;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.SlidingTabLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @describe  任务中心
 */


public class TaskHubActivity extends BaseActivity {

    public static String LISTEN_BOOK = "listen_book";

    /**
     * Spacer whose height viewsInit sets to the status bar height, so content starts below the
     * transparent status bar.
     */
    @BindView(R.id.notice_view)
    View noticeView;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_show_point_log)
    TextView tvShowPointLog;
    @BindView(R.id.tv_sign_in)
    TextView tvSignIn;
    @BindView(R.id.tv_days_num)
    TextView tvDaysNum;
    @BindView(R.id.rv_log_sign)
    RecyclerView rvLogSign;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_task)
    ViewPager vpTask;
    /**
     * Opened from tvRule; dealPageData sets its web URL from point_rule_text on each page load.
     */
    PointRulePopup pointRulePopup;

    UMShareAPI umShareAPI;
    /**
     * Created in initData with App.wxAppID and used by jumpMiniprogram to launch mini programs.
     */
    IWXAPI api;

    SignInAdapter adapter;
    /**
     * Backing list handed to SignInAdapter. It is changed in place (clear/addAll, field writes)
     * and then notifyDataSetChanged is called, so the adapter keeps seeing the same list object.
     */
    List<TaskHubBean.Signin> signinData = new ArrayList<>();
    /**
     * Holds two pages: index 0 gets the daily task list and index 1 the new-user list.
     * ChildPageAdapter.getCount and the casts in dealPageData both rely on this size and order.
     */
    List<Fragment> childPageFragments = new ArrayList<>();

    /**
     * Filled by countSigninDays; getSigninParam derives the day number sent with a sign-in from
     * it.
     */
    int signinDays = 0;
    /**
     * Set by countSigninDays from the entry marked same_day; decides whether a tap on tvSignIn
     * posts a sign-in or only shows a toast.
     */
    boolean todaySigned = false;

    /**
     * Set when WeChat binding starts, so the next onStart after the authorization screen reloads
     * the page once and clears the flag.
     */
    boolean actionBindWx = false;

    @Override
    protected int setContent() {
        return R.layout.activity_task_hub;
    }

    @Override
    protected void viewsInit() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .init();
        // The spacer is needed because the bar is made transparent and the window no longer fits
        // system windows.
        int statusBarHeight = BarUtils.getStatusBarHeight();

        noticeView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                statusBarHeight
        ));

        // Only pull-to-refresh is used, and it re-runs getTaskData.
        refreshLayout.setEnableLoadMore(false);

        int width = ScreenUtils.getScreenWidth();
        // Each tab gets a third of the screen width, converted from px to dp; for example, a 1080
        // px wide screen gives tabs of 360 px.
        tabLayout.setTabWidth(com.talvoria.utils.ScreenUtils.px2dip(this, width / 3));

        // Both pages use the same fragment class and differ only in the list that dealPageData
        // gives each.
        childPageFragments.add(new NewUserTaskFragment());
        childPageFragments.add(new NewUserTaskFragment());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvLogSign.setLayoutManager(linearLayoutManager);
        adapter = new SignInAdapter(signinData);
        // SigninItemClick's onItemClick has an empty body.
        adapter.setOnItemClickListener(new SigninItemClick());
        rvLogSign.setAdapter(adapter);


        ChildPageAdapter pageAdapter = new ChildPageAdapter(getSupportFragmentManager());
        vpTask.setAdapter(pageAdapter);
        tabLayout.setViewPager(vpTask);

        // Built once here; dealPageData only updates its URL afterwards.
        pointRulePopup = new PointRulePopup(this);
    }

    @Override
    protected void initData() {
        // Both APIs are created before the first load, because doTaskBindWx uses umShareAPI and
        // jumpMiniprogram uses api.
        api = WXAPIFactory.createWXAPI(this, App.wxAppID);
        umShareAPI = UMShareAPI.get(this);
        getTaskData();
    }

    @Override
    protected void setListener() {

        tvRule.setOnClickListener(view -> {
            // The popup is shown over the content root at offset 0,0, and the tap is recorded
            // through QTPointUtil.
            pointRulePopup.showAtLocation((View) findViewById(android.R.id.content),
                    Gravity.NO_GRAVITY, 0, 0);
            QTPointUtil.getInstance().taskHubRule();
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getTaskData();
            }
        });

        tvShowPointLog.setOnClickListener(view -> {
            startActivity(new Intent(this, MyPoints1Activity.class));
        });

        // A request is sent only while today is unsigned, but the tracking call at the end runs on
        // every tap.
        tvSignIn.setOnClickListener(view -> {
            if (!todaySigned) {
                signinPoint();
            } else {
                showToast("今天已经签到过了, 明天再来吧!");
            }
            QTPointUtil.getInstance().taskHubTopSignin();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (actionBindWx) {
            actionBindWx = false;
            getTaskData();
        }
    }

    /**
     * Reloads each time the activity returns from being stopped, for example after a task screen
     * opened from here, so task states are refetched.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getTaskData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and is stopped in onPause, so each visible period is recorded.
        QTPointUtil.taskHubPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.taskHubPgStop();
    }

    /**
     * Applies one full page load: point total, sign-in day count and button text, the sign-in
     * strip, both task pages and the rule URL. countSigninDays must run before the texts are set
     * because they read signinDays and todaySigned.
     */
    private void dealPageData(TaskHubBean pageBean) {
        tvPoint.setText(String.valueOf(pageBean.sum_point));

        countSigninDays(pageBean.signin);
        tvDaysNum.setText(String.format("已经连续签到%s天", signinDays));
        if (todaySigned) {
            tvSignIn.setText("已签到");
        } else {
            tvSignIn.setText("立即签到");
        }

        // The list is refilled in place because it is the adapter's own data list.
        signinData.clear();
        signinData.addAll(pageBean.signin);
        adapter.notifyDataSetChanged();

        // One click handler is shared by both pages and set again on every load, together with the
        // data.
        TaskItemChildClick childClick = new TaskItemChildClick();

        NewUserTaskFragment page0 = (NewUserTaskFragment) childPageFragments.get(0);
        page0.setTaskItemClick(childClick);
        page0.setData(pageBean.reward.rewardTaskList);

        NewUserTaskFragment page1 = (NewUserTaskFragment) childPageFragments.get(1);
        page1.setTaskItemClick(childClick);
        page1.setData(pageBean.reward.rewardNewList);

        pointRulePopup.setWebUrl(pageBean.point_rule_text);

        // Queues a layout pass for the pager on the next frame, after both pages have received
        // their lists.
        vpTask.post(() -> vpTask.requestLayout());
    }


    /**
     * Walks the entries in order, counting those with is_signin == 1, and stops after the entry
     * marked same_day == 1, which also sets todaySigned. Example: is_signin 1,1,0 with the third
     * entry marked same_day gives 2 days and todaySigned false. Entries after today are never
     * counted. If no entry is marked same_day, every signed entry is counted and todaySigned keeps
     * its previous value.
     */
    private int countSigninDays(List<TaskHubBean.Signin> signins) {

        signinDays = 0;
        for (TaskHubBean.Signin item : signins) {
            if (item.is_signin == 1) {
                signinDays += 1;
            }
            if (item.same_day == 1) {
                todaySigned = item.is_signin == 1;
                break;
            }
        }

        return signinDays;
    }

    /**
     * Opens the daily exercise detail with mr_id as a string and the task title; doTaskComment
     * opens the same screen but passes mr_title instead.
     */
    private void doTaskDaka(TaskHubBean.RewardEntityBean item) {
        Intent intent = new Intent(TaskHubActivity.this, DayTiDetailActivity.class);
        intent.putExtra("mr_id", String.valueOf(item.mr_id));
        intent.putExtra("jc_title", item.title);
        startActivity(intent);

    }

    private void doTaskComment(TaskHubBean.RewardEntityBean item) {
        Intent intent = new Intent(TaskHubActivity.this, DayTiDetailActivity.class);
        intent.putExtra("mr_id", String.valueOf(item.mr_id));
        intent.putExtra("jc_title", item.mr_title);
        startActivity(intent);
    }

    private void doTaskListenBook() {
        if ("xiaomi".equals(Util.isEmptyString("oppo"))) {
            jumpMiniprogram("gh_000000000000", "/pages/home/index");
        } else {
            ActivityUtils.startActivity(BookMainActivity.class);
        }
    }


    /**
     * The flag is set before authorization starts. The result arrives in umAuthListener, whose
     * onComplete calls bind.
     */
    private void doTaskBindWx() {
        actionBindWx = true;
        umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    private void addTeacherWx(String wx_id, String wx_path) {
        jumpMiniprogram(wx_id, wx_path);
    }

    private void intoQuestionnairePage() {
        startActivity(new Intent(this, QuestionnaireActivity.class));
    }

    /**
     * Returns with a toast when WeChat is not installed. Otherwise it appends the user id as query
     * parameter id; for example, path "/pages/home/index" with user 42 becomes
     * "/pages/home/index?id=42". It then asks WeChat to open the release build of the mini program
     * named by wx_id.
     */
    private void jumpMiniprogram(String wx_id, String path) {

        if (!Util.isWxAppInstalled(App.CONTEXT)) {
            showToast("未安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wx_id;
        String user_id = getUserId_2();
        req.path = String.format("%s?id=%s", path, user_id);
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);

    }

    /**
     * The day number wraps after seven: signinDays 0 sends "1", 6 sends "7", and 7 sends "1"
     * again. The map is then merged with the common request params.
     */
    private HashMap<String, String> getSigninParam() {
        HashMap<String, String> params = new HashMap<>();
        if (signinDays + 1 > 7) {
            params.put("days", "1");
        } else {
            params.put("days", String.valueOf(signinDays + 1));
        }
        return ParamsUtils.getRequestParams(this, params);
    }

    /**
     * Shows the loading dialog and posts the base params. On success it dismisses the dialog, ends
     * the refresh and parses the body as BaseMode to read status and msg; only status == 1 parses
     * it again as BaseBean<TaskHubBean> and redraws the page. Any other status shows msg as a
     * toast and leaves the page as it was.
     */
    public void getTaskData() {
        loadingDialog.show();

        PostRequest request =
                OkGo.post(Url.TASK_CENTER_INDEX)
                        .tag(this)
                        .params(ParamsUtils.getBaseParams(this));
        request.execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                refreshLayout.finishRefresh();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                    // data as a TaskHubBean and not as a plain map.
                    Type type = new TypeToken<BaseBean<TaskHubBean>>() {
                    }.getType();
                    BaseBean<TaskHubBean> baseBean = GsonFactory.getSingletonGson().fromJson(s, type);
                    dealPageData(baseBean.data);
                } else {
                    String errMsg = baseMode.msg;
                    showToast(errMsg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDialog.dismiss();
                // The refresh is finished on failure too; otherwise the pull-to-refresh header
                // would stay in its refreshing state.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * On success it updates local state instead of reloading. Entries whose label is "今天" are
     * marked signed, then countSigninDays recounts and updates todaySigned, and the count text,
     * button and strip are redrawn. The point total in tvPoint is not changed here.
     */
    public void signinPoint() {
        String url = Url.SIGNIN_POINT;
        HashMap<String, String> params = getSigninParam();
        PostRequest request =
                OkGo.post(url)
                        .tag(this).params(params);
        request.execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {

                    // Matching is by the display label, so only an entry labelled exactly "今天" is
                    // marked signed.
                    for (TaskHubBean.Signin item : signinData) {
                        if ("今天".equals(item.today)) {
                            item.is_signin = 1;
                        }
                    }
                    countSigninDays(signinData);

                    tvDaysNum.setText(String.format("已经连续签到%s天", signinDays));
                    tvSignIn.setText("已签到");

                    adapter.notifyDataSetChanged();
                    showToast("签到成功");

                } else {
                    String errMsg = baseMode.msg;
                    showToast(errMsg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }


    /**
     * Sends the task id as task_id, merged with the common request params.
     */
    private HashMap<String, String> getRewardParam(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("task_id", id);
        return ParamsUtils.getRequestParams(this, params);
    }

    /**
     * Claims the reward for a task. On success it shows a toast and reloads the whole page so the
     * points and task states come from the server; on failure it shows the server's msg.
     */
    private void goAndGetPoint(String id) {
        String url = Url.REWARD;
        HashMap<String, String> params = getRewardParam(id);
        PostRequest request =
                OkGo.post(url)
                        .tag(this).params(params);
        request.execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    showToast("领取成功");
                    getTaskData();
                } else {
                    String errMsg = baseMode.msg;
                    showToast(errMsg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }


    /**
     * Receives the WeChat authorization result started in doTaskBindWx. onComplete passes the map
     * values to bind, using uid as the openid and the type "wx". Error and cancel only dismiss the
     * loading dialog.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            String name = map.get("name");
            String openid = map.get("uid");
            String iconurl = map.get("iconurl");
            String unionGender = map.get("gender");
            String unionid = map.get("unionid");

            bind(name, openid, iconurl, unionGender, unionid, "wx");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
            loadingDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {
            loadingDialog.dismiss();
        }
    };

    /**
     * Every value goes through Util.isEmptyString before signing. The signature is computed over
     * the map without a sign key and only then added, so these two steps must stay in this order.
     * Success reloads the page so the binding task shows its new state.
     */
    private void bind(String name, String openid, String header, String gender,
                      String unionid, String type) {

        Map<String, String> params = new HashMap<>();
        params.put("name", Util.isEmptyString(name));
        params.put("openid", Util.isEmptyString(openid));
        params.put("iconurl", Util.isEmptyString(header));
        params.put("unionGender", Util.isEmptyString(gender));
        params.put("unionid", Util.isEmptyString(unionid));
        params.put("type", Util.isEmptyString(type));
        params.put("user_id", Util.isEmptyString(getUserId_2()));

        String sign = SignUtil.sign(params, this);
        params.put("sign", sign);

        PostRequest request = OkGo.post(Url.NEW_BIND_THIRD).params(params);

        request.execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    getTaskData();
                } else {
                    showToast(Util.isEmptyString(baseMode.msg));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDialog.dismiss();
            }
        });


    }


    /**
     * Each day shows either the signed or the unsigned layout and hides the other, with its point
     * value prefixed by "+"; for example, point 5 shows "+5".
     */
    private class SignInAdapter extends BaseQuickAdapter<TaskHubBean.Signin, BaseViewHolder> {

        public SignInAdapter(@Nullable List<TaskHubBean.Signin> data) {
            super(R.layout.item_task_hub_sign_in, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, TaskHubBean.Signin item) {
            holder.setText(R.id.tv_day_name, item.today);
            if (item.is_signin == 1) {
                holder.setVisible(R.id.ll_signed, true);
                holder.setGone(R.id.ll_unsignin, true);
                holder.setText(R.id.tv_point_signed, String.format("+%s", item.point));
            } else {
                holder.setGone(R.id.ll_signed, true);
                holder.setVisible(R.id.ll_unsignin, true);
                holder.setText(R.id.tv_point_unsign, String.format("+%s", item.point));
            }
        }
    }

    private class SigninItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

        }
    }

    /**
     * Routes the button callbacks from both task pages to the actions of this activity.
     */
    private class TaskItemChildClick implements NewUserTaskFragment.TaskItemClick {

        @Override
        public void taskChildActionClick(View view, TaskHubBean.RewardEntityBean item, int position) {
            taskAction(item);
        }

        /**
         * Runs the task action only when the task is both complete and received. Otherwise, when
         * is_task == 0 and the task is type 4 or 5, it shows a toast; other cases do nothing.
         */
        @Override
        public void taskChildGotClick(View view, TaskHubBean.RewardEntityBean item, int position) {
            if (item.complete == 1 && item.receive == 1) {
                taskAction(item);
            } else if (item.is_task == 0) {
                // 没有可打卡内容
                if (item.task_type == 4 || item.task_type == 5) {
                    showToast("无可打卡任务");
                }
            }
        }

        /**
         * Always opens the questionnaire, whatever the item's type.
         */
        @Override
        public void taskChildRefreshClick(View view, TaskHubBean.RewardEntityBean item, int position) {
            intoQuestionnairePage();
            QTPointUtil.getInstance().taskHubItemSurveyClick(item.id);
        }

        /**
         * Claims the item's reward by its id and records the tap.
         */
        @Override
        public void taskChildGogetClick(View view, TaskHubBean.RewardEntityBean item, int position) {
            goAndGetPoint(item.id);
            QTPointUtil.getInstance().taskHubGoAndGet(item.id);
        }

        /**
         * Dispatches on task_type: 2 listen to books, 4 daily exercise, 5 comment, 100 bind
         * WeChat, 101 add the teacher's WeChat via the item's mini program id and path, 102
         * questionnaire. Any other type does nothing, and no tracking is recorded for it.
         */
        private void taskAction(TaskHubBean.RewardEntityBean item) {

            String id = item.id;
            switch (item.task_type) {
                case 2:
                    doTaskListenBook();
                    QTPointUtil.getInstance().taskHubItemListen(id);
                    break;
                case 4:
                    doTaskDaka(item);
                    QTPointUtil.getInstance().taskHubDaKa(id);
                    break;
                case 5:
                    doTaskComment(item);
                    QTPointUtil.getInstance().taskHubItemComment(id);
                    break;
                case 100:
                    doTaskBindWx();
                    QTPointUtil.getInstance().taskHubItemBind(id);
                    break;
                case 101:
                    String wx_id = item.wx_id;
                    String wx_path = item.wx_path;
                    addTeacherWx(wx_id, wx_path);
                    QTPointUtil.getInstance().taskHubItemAddTeacher(id);
                    break;
                case 102:
                    intoQuestionnairePage();
                    QTPointUtil.getInstance().taskHubItemSurveyClick(id);
                    break;
            }
        }
    }

    /**
     * Serves the two pages from childPageFragments; the titles follow the list order, daily tasks
     * first and new-user tasks second.
     */
    private class ChildPageAdapter extends FragmentPagerAdapter {

        public ChildPageAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return childPageFragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 2 to match the size of childPageFragments.
            return 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "每日任务";
                case 1:
                    return "新手任务";
            }
            // Any position other than 0 and 1 gets an empty title.
            return "";
        }
    }

}
