/*
 * Shows whether the user is subscribed to mock exam notices and lets them subscribe or cancel. The
 * status is fetched on start, on pull-to-refresh, and again on resume after a mini program launch.
 * Each button tap opens a confirmation dialog, whose listener then posts the signed subscribe or
 * unsubscribe request. Successful responses go through updateStatus, which keeps currentStatus and
 * the visible button in step. When the subscribe response has subscribe_success of 0, the activity
 * launches a WeChat mini program and sets linkMiniProgram so that onResume queries the status
 * again.
 */
package com.talvoria.activity.mockexam.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mockexam.dialiog.SubscibeButtonDialog;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.MockSubscibeBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.blankj.utilcode.util.GsonUtils;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class MockSubscribeActivity extends BaseActivity {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tvCardTitle)
    TextView tvCardTitle;//"还未订阅" "已订阅"
    @BindView(R.id.tvSubscribe)
    TextView tvSubscribe;//去订阅
    @BindView(R.id.tvUnsubscribe)
    TextView tvUnsubscribe;//取消订阅

    /**
     * Starts unsubscribed until the first query answers; updateStatus overwrites it on every
     * change.
     */
    private Status currentStatus = Status.UNSUBSCRIBED;//一开始是未订阅；
    /**
     * Set just before the mini program is launched and cleared in onResume, so one status refresh
     * follows the user's return.
     */
    private boolean linkMiniProgram = false;//用于调用小程序，再返回后重新请求；

    @Override
    protected void initData() {
        getSubscribeStatus();
    }

    @Override
    protected void setListener() {
        tvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps for which FastClickUtil.isFastClick reports true are dropped, so rapid
                // repeats do not stack dialogs.
                if (FastClickUtil.isFastClick()) return;

                toSubscibe();
            }
        });

        tvUnsubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;

                subscibeToCancel();
            }
        });

        // Only pull-to-refresh is used; each refresh re-runs the status query, whose callbacks
        // must call finishRefresh to stop the spinner.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getSubscribeStatus();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果在跳了小程序后，回来重新获取订阅状态
        if(linkMiniProgram){
            linkMiniProgram = false;
            getSubscribeStatus();
        }
    }

    //未订阅状态，弹框提示订阅
    private void toSubscibe() {
        // The dialog's Status picks which prompt it shows; MyDialogListener routes its confirm
        // action to subscibe or unSubscibe.
        SubscibeButtonDialog dialog = new SubscibeButtonDialog(this, new MyDialogListener());
        dialog.setStatus(SubscibeButtonDialog.Status.NO_SUB);
        dialog.show();
    }

    //已订阅状态，弹框提示取消订阅
    private void subscibeToCancel(){
        SubscibeButtonDialog dialog = new SubscibeButtonDialog(this, new MyDialogListener());
        dialog.setStatus(SubscibeButtonDialog.Status.SUB_ED);
        dialog.show();
    }


    //调用订阅接口
    private void subscibe() {
        Map<String, String> param = new HashMap<>();
        param.put("user_id", getUserId_2());
        // The sign is computed over a map holding only user_id and added afterwards, so sign is
        // never part of its own input.
        String signValue = SignUtil.sign(param, this);
        param.put("sign", signValue);
        // Tagging with this activity groups the request under it in OkGo, so it can be handled by
        // tag later.
        PostRequest requset = OkGo.post(Url.SUBSCRIBE_MOCK).tag(this).params(param);
        requset.execute(new DialogCallback(this,loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The body is parsed twice: first as BaseMode to read status and msg, then, only
                // on status 1, as BaseBean<MockSubscibeBean> for the payload.
                BaseMode mode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                Type dataType = new TypeToken<BaseBean<MockSubscibeBean>>() {
                }.getType();
                if (mode.status == 1) {
                    BaseBean<MockSubscibeBean> rep = GsonUtils.fromJson(s, dataType);
                    //如果subscribe_success==0 调用小程序
                    if (rep.data.subscribe_success == 0) {
                        String userName = rep.data.follow_gzh_info.wx_id;
                        String path = rep.data.follow_gzh_info.wx_path;
                        intoMiniProgram(userName, path,String.valueOf(rep.data.follow_gzh_info.mocktype));
                    } else {
                        showToast("订阅成功");
                        updateStatus(Status.SUBSCRIBED);
                    }
                } else {
                    showToast(Util.isEmptyString(mode.msg));
                }
            }
        });

    }

    //取消订阅 接口调用
    private void unSubscibe() {
        Map<String, String> param = new HashMap<>();
        param.put("user_id", getUserId_2());
        String signValue = SignUtil.sign(param, this);
        param.put("sign", signValue);
        PostRequest requset = OkGo.post(Url.UNSUBSCIBE).tag(this).params(param);
        requset.execute(new DialogCallback(this,loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only status is read; any value other than 1 keeps the current state and shows
                // the server message.
                BaseMode mode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (mode.status == 1) {
                    showToast("取消订阅成功");
                    updateStatus(Status.UNSUBSCRIBED);
                } else {
                    showToast(Util.isEmptyString(mode.msg));
                }
            }
        });

    }

    //调用订阅时获取的跳转小程序参数
    private void intoMiniProgram(String wx_id,String path,String mocktype) {
        // Set before sendReq so that onResume re-queries the status when the user comes back.
        linkMiniProgram = true;
        WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
        launchMiniProgramReq.userName = wx_id; // 填小程序原始id
        // Example: path "pages/a", user id "42" and mocktype "3" give "pages/a?id=42&mocktype=3";
        // the values are inserted as they are, with no URL encoding.
        launchMiniProgramReq.path = String.format("%s?id=%s&mocktype=%s",path, getUserId_2(),mocktype);
        launchMiniProgramReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        IWXAPI api = WXAPIFactory.createWXAPI(this, App.wxAppID);
        api.sendReq(launchMiniProgramReq);
    }

    //获取订阅状态
    private void getSubscribeStatus() {
        // Unlike the subscribe calls, this query sends the base params from ParamsUtils rather
        // than a hand-built signed map.
        PostRequest requset = OkGo.post(Url.QUERY_SUBSCRIBE).tag(this).params(ParamsUtils.getBaseParams(this));
        requset.execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // finishRefresh runs first here and also in onError, so the spinner stops whatever
                // the body holds.
                smartRefreshLayout.finishRefresh();
                try {
                    BaseMode mode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                    if (mode == null) return;
                    if (mode.status == 1) {
                        Type dataType = new TypeToken<BaseBean<JSONObject>>() {}.getType();
                        BaseBean<JSONObject> baseBean = GsonFactory.getSingletonGson().fromJson(s, dataType);
                        JSONObject jsonObject = baseBean.data;
                        // optInt returns 0 when subscribe_mock is missing or not a number, and 0
                        // maps to UNSUBSCRIBED.
                        int is_login = jsonObject.optInt("subscribe_mock");
                        // Example: {"status":1,"data":{"subscribe_mock":1}} shows the cancel
                        // button; any other value shows the subscribe button.
                        if (is_login == 1) {
                            currentStatus = Status.SUBSCRIBED;
                        } else {
                            currentStatus = Status.UNSUBSCRIBED;
                        }
                        updateStatus(currentStatus);
                    } else {
                        String msg = mode.msg;
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                smartRefreshLayout.finishRefresh();
            }
        });
    }


    /**
     * The two buttons are swapped only here; after any call exactly one of tvSubscribe and
     * tvUnsubscribe is visible.
     */
    private void updateStatus(Status status) {
        currentStatus = status;
        switch (status) {
            case UNSUBSCRIBED:
                tvCardTitle.setText("还未订阅模考信息");
                tvSubscribe.setVisibility(View.VISIBLE);
                tvUnsubscribe.setVisibility(View.GONE);
                break;
            case SUBSCRIBED:
                tvCardTitle.setText("已订阅模考信息");
                tvSubscribe.setVisibility(View.GONE);
                tvUnsubscribe.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected int setContent() {
        return R.layout.activity_mock_subscribe;
    }

    /**
     * The two states the screen can show; the switch in updateStatus handles both.
     */
    public enum Status {
        UNSUBSCRIBED, SUBSCRIBED
    }

    //弹窗提示的点击订阅或取消点击
    private class MyDialogListener implements SubscibeButtonDialog.SubscibeDialogListener {
        @Override
        public void onSubscibe() {
            // Confirming in the dialog is what sends the network call; nothing is posted until
            // then.
            subscibe();
        }

        @Override
        public void onCancelSubscibe() {
            unSubscibe();
        }
    }
}
