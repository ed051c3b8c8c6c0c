/*
 * Shows an AI assistant listing and routes taps from it. init sets up a horizontal title strip and
 * a vertical action list, then posts user_id to Url.AI_AIDE. On status 1 the response supplies
 * pageUrl and both adapter lists. The begin button opens BigmodelDetailActivity with pageUrl. An
 * action tap either runs the login-then-token flow that opens AITapeMainActivity (jump_type 1) or
 * launches a WeChat mini program through the IWXAPI. onResume and onPause report page start and
 * stop to QTPointUtil.
 */
package com.talvoria.fragment.homefragment.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.bigmodel.BigmodelDetailActivity;
import com.talvoria.aitape.AITapeMainActivity;
import com.talvoria.aitape.bean.TapeLoginInfo;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.BigmodelListBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class AIAssistantFragment extends BaseFragment {
    /**
     * These fields are assigned directly by AIAssistantFragment_ViewBinding, so they must stay at
     * least package-visible.
     */
    @BindView(R.id.notice_view)
    View noticeView;
    @BindView(R.id.rv_tag)
    RecyclerView rvTags;
    @BindView(R.id.tv_begin)
    TextView tvBegin;
    @BindView(R.id.rv_action)
    RecyclerView rvAction;


    private BigmodelTitleAdapter bigmodelTitleAdapter;
    private BigmodelListAdapter listAdapter;
    /**
     * Created in init and used only by jumpToMiniProgram.
     */
    IWXAPI api;
    /**
     * Null until getData succeeds; intoDetailPage does not navigate while it is null or empty.
     */
    private String pageUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ai_assistant;
    }

    @Override
    protected void init() {

        // Both adapters start with empty lists so the views render before the request returns;
        // getData later swaps the lists in via setNewInstance.
        bigmodelTitleAdapter = new BigmodelTitleAdapter(new ArrayList<>());
        rvTags.setAdapter(bigmodelTitleAdapter);
        rvTags.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        listAdapter = new BigmodelListAdapter(new ArrayList<>());
        // Only the action list gets a click listener, which is what lets ActionItemClick cast
        // every item to AiColumn.
        listAdapter.setOnItemClickListener(new ActionItemClick());
        rvAction.setAdapter(listAdapter);
        rvAction.setLayoutManager(new LinearLayoutManager(getContext()));

        // getData returns before its request completes. api is still assigned before init returns,
        // so it is set before any tap can reach jumpToMiniProgram.
        getData();
        api = WXAPIFactory.createWXAPI(getContext(), App.wxAppID);
    }

    @Override
    protected void addListeners() {
        tvBegin.setOnClickListener(v -> {
            intoDetailPage();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with homeAIPgStop in onPause, so each visible period is reported as one start and
        // stop.
        QTPointUtil.homeAIPgStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        QTPointUtil.homeAIPgStop();
    }

    private void intoDetailPage() {
        // The tap is recorded before the pageUrl check, so it counts even when only the refresh
        // toast appears.
        QTPointUtil.getInstance().homeAIToAnswer();
        if (pageUrl != null && !TextUtils.isEmpty(pageUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", pageUrl);
            ActivityUtils.startActivity(bundle, BigmodelDetailActivity.class);
        } else {
            // Only a toast is shown; no request is retried here.
            showToast("请刷新数据");
        }
    }

    private void jumpToMiniProgram(String wx_id, String programPath) {
        // Without WeChat installed the request is never built or sent.
        if (!Util.isWxAppInstalled(App.CONTEXT)) {
            showToast("未安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wx_id;
        req.path = programPath;
        // 0 selects the release mini program type in the WeChat SDK constants.
        req.miniprogramType = 0;
        api.sendReq(req);
    }

    private void jumpToTapeCard() {
        // With no user id the login flow starts instead, and no token request is made.
        if (TextUtils.isEmpty(getUserId())) {
            OneLoginUtils.getInstance().toLogin(false, false);
        } else {
            getTokeOfTape();
        }
    }

    private void getTokeOfTape() {
        String checkTapeBLE = Url.LOGIN_OF_TAPE;
        Map<String, String> params = ParamsUtils.getBaseParams(getContext());
        OkGo.post(checkTapeBLE).tag(this).params(params).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The response is parsed twice. First it is read as BaseMode to get status and
                // msg. Only on status 1 is it parsed again into BaseBean<TapeLoginInfo>, using a
                // TypeToken so the generic data type is kept.
                BaseMode baseBean = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseBean.status == 1) {
                    Type type = new TypeToken<BaseBean<TapeLoginInfo>>() {
                    }.getType();
                    BaseBean<TapeLoginInfo> userToken = GsonFactory.getSingletonGson().fromJson(s, type);
                    // The steps run in this order: store the token in App.BLE_TOKON, register it
                    // through SignUtil, clear PlayerManager, post the "close_pip" event, then
                    // start AITapeMainActivity.
                    App.BLE_TOKON = userToken.data.ble_token;
                    SignUtil.addTapeToken();
                    PlayerManager.getInstance().clear();
                    EventBus.getDefault().post("close_pip");
                    Intent intent = new Intent(mActivity, AITapeMainActivity.class);
                    startActivity(intent);
                } else {
                    // If the failure has a null or empty msg, it returns silently with no toast.
                    if (null == baseBean.msg || TextUtils.isEmpty(baseBean.msg)) {
                        return;
                    }
                    showToast(baseBean.msg);
                }
            }
        });
    }


    private void getData() {
        // Only user_id is sent, even when empty, unlike getTokeOfTape, which sends ParamsUtils
        // base params.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        OkGo.post(Url.AI_AIDE).tag(this).params(map).execute(new DialogCallback(getContext(), loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BigmodelListBean bigmodelListBean = GsonFactory.getSingletonGson().fromJson(s, BigmodelListBean.class);
                // Any status other than 1 leaves pageUrl and both lists unchanged, so earlier data
                // stays on screen.
                if (bigmodelListBean.status == 1) {
                    pageUrl = bigmodelListBean.data.url;
                    bigmodelTitleAdapter.setNewInstance(bigmodelListBean.data.list);
                    listAdapter.setNewInstance(bigmodelListBean.data.ai_column);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Defers entirely to DialogCallback's error handling.
                super.onError(call, response, e);
            }
        });
    }

    public class BigmodelTitleAdapter extends BaseQuickAdapter<BigmodelListBean.DataBean.ListBean, BaseViewHolder> {

        public BigmodelTitleAdapter(List<BigmodelListBean.DataBean.ListBean> list) {
            super(R.layout.item_big_model_title, list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, BigmodelListBean.DataBean.ListBean columnBean) {
            // Each title row shows the item's name passed through Util.isEmptyString.
            baseViewHolder.setText(R.id.tvTitle, Util.isEmptyString(columnBean.name));
        }
    }

    public class BigmodelListAdapter extends BaseQuickAdapter<BigmodelListBean.AiColumn, BaseViewHolder> {

        public BigmodelListAdapter(List<BigmodelListBean.AiColumn> list) {
            super(R.layout.item_ai_assistant_type, list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, BigmodelListBean.AiColumn aiColumn) {
            baseViewHolder.setText(R.id.tv_tag, aiColumn.label);
            baseViewHolder.setText(R.id.tv_desc, aiColumn.description);
            ImageView ivTitle = baseViewHolder.getView(R.id.iv_title);
            ImageView ivIcon = baseViewHolder.getView(R.id.iv_icon);
            // Each icon sets its visibility in both branches because RecyclerView reuses holders.
            // Without the else, a previous row's image could stay visible on a row with no URL.
            if (aiColumn.title_icon != null && !TextUtils.isEmpty(aiColumn.title_icon)) {
                GlideUtils.glideLoader(getContext(), aiColumn.title_icon, ivTitle);
                ivTitle.setVisibility(View.VISIBLE);
            } else {
                ivTitle.setVisibility(View.GONE);
            }

            if (aiColumn.icon_url != null && !TextUtils.isEmpty(aiColumn.icon_url)) {
                GlideUtils.glideLoader(getContext(), aiColumn.icon_url, ivIcon);
                ivIcon.setVisibility(View.VISIBLE);
            } else {
                ivIcon.setVisibility(View.GONE);
            }
        }
    }

    private class ActionItemClick implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // position indexes the adapter's current data. The cast holds because this listener is
            // attached only to listAdapter.
            BigmodelListBean.AiColumn entity = (BigmodelListBean.AiColumn) adapter.getData().get(position);
            String wxId = entity.wx_id;
            String wxPath = entity.wx_path;
            // The analytics event fires only for a non-empty label, but the jump below happens
            // either way.
            if (entity.label != null && !TextUtils.isEmpty(entity.label)) {
                QTPointUtil.getInstance().homeAIMiniProgram(entity.label);
            }
            // jump_type 1 selects the tape flow; every other value goes to the mini program with
            // wx_id and wx_path.
            if (entity.jump_type == 1) {
                jumpToTapeCard();
            } else {
                jumpToMiniProgram(wxId, wxPath);
            }
        }
    }
}
