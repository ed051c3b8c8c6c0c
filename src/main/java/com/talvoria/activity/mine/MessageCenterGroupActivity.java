/*
 * Shows a list of message categories loaded from the server. Each row has a name, subtitle, time,
 * an image and an unread count capped at 99. initData builds the adapter, wires pull-to-refresh
 * and makes the first getList request. getList posts the signed user id and the shared page
 * counter, which starts at 1, goes back to 1 on refresh and moves forward only when a page returns
 * rows. Tapping a row opens MessageCenterActivity for that category's type. The clear button calls
 * notice_tz without a message, so no id is sent, and a successful reply triggers a refresh.
 * LoadDataLayout switches between loading, empty, error and content states after each response.
 */
package com.talvoria.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.MessageCateBean;
import com.talvoria.mode.MessageCenterBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.RecycleViewDivider1;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MessageCenterGroupActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private static final String TAG = "MessageCenterActivity";
    /**
     * Next page number sent to NOTICE_CATEGORY. It is reset to 1 by onRefresh and incremented only
     * after a successful response that contains rows.
     */
    private int page=1;
    private boolean isPause;

    /**
     * Holds the category rows. It is created in initData, and setListener dereferences it, so it
     * relies on initData having run first.
     */
    private BaseQuickAdapter<MessageCateBean.DataBean,BaseViewHolder> listAdapter;
    @Override
    protected int setContent() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initData() {
        tvTitle.setText("消息中心");
        llRightimg.setVisibility(View.VISIBLE);
        // Stays in LOADING until the first getList response sets success, empty or error.
        ldl.setStatus(LoadDataLayout.LOADING);
        ivRightimg.setImageDrawable(getDrawable(R.mipmap.ic_clear_message));
        // With load-more off, list requests come from the first load, pull-to-refresh, reload and
        // the refresh started by the clear action.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(listAdapter=new BaseQuickAdapter<MessageCateBean.DataBean, BaseViewHolder>(R.layout.item_message_group,new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, MessageCateBean.DataBean item) {
                // The badge text is capped: nums 7 shows "7", and nums 150 shows "99".
                holder.setText(R.id.tvTitle,Util.isEmptyString(item.name))
                        .setText(R.id.tvSubTitle,Util.isEmptyString(item.title))
                        .setText(R.id.tvTime,Util.isEmptyString(item.date))
                        .setText(R.id.tvNum,String.valueOf(item.nums<=99?item.nums:99));
                // With no unread items, both the count badge and the detail marker are hidden.
                holder.setGone(R.id.tvNum,item.nums==0)
                        .setGone(R.id.tvDetial,item.nums==0);
                ImageView imageView=holder.getView(R.id.img);
                // The same placeholder drawable is passed for both drawable arguments while
                // item.image loads into the row's image view.
                GlideUtils.glideLoader(MessageCenterGroupActivity.this, item.image,R.mipmap.ic_zhanweitu,R.mipmap.ic_zhanweitu,imageView);
            }
        });
        // Adds a 15dp divider in the bg1 colour between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider1(this, LinearLayoutManager.VERTICAL, ConvertUtils.dp2px(15),getColor(R.color.bg1)));
        // The first fetch runs with page still at 1, so its rows replace the adapter's empty list.
        getList();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getList();

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes getList replace the list instead of appending to it.
                page=1;
                getList();

            }
        });

    }

    @Override
    protected void setListener() {
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Drops taps that come too soon after a previous one, so the screen is not opened
                // twice.
                if (FastClickUtil.isFastClick()){return;}
                MessageCateBean.DataBean cateBean=listAdapter.getData().get(position);
                if (cateBean==null){
                    return;
                }
                Bundle bundle=new Bundle();
                // The category's type is the only value passed to the message list screen.
                bundle.putString("type",cateBean.type);
                ActivityUtils.startActivity(bundle,MessageCenterActivity.class);
                QTPointUtil.getInstance().messageCenterCateClick(cateBean.name);

            }
        });
        llRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the call, and DialogCallback receives the same
                // loadingDialog.
                loadingDialog.show();
                // A null message means no id goes into the request, so the status update applies
                // to all messages. A success then triggers autoRefresh.
                notice_tz(null,0);
                QTPointUtil.getInstance().messageCenterClearClick();

            }
        });
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v,int status) {
                // Returns to LOADING and retries with whatever page value is current.
                ldl.setStatus(LoadDataLayout.LOADING);
                getList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page timing; onPause stops it.
        QTPointUtil.messageCenterPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.messageCenterPgStop();
    }

    /**
     * 删除消息
     * @param id
     */
    private void notice_del(int id){
        // Sends the user id and message id, signed. A status of 1 triggers autoRefresh, which
        // reloads from page 1 through onRefresh.
        Map<String,String> stringMap=new HashMap<>();
        stringMap.put("user_id",getUserId_2());
        stringMap.put("id",String.valueOf(id));
        stringMap.put("sign",SignUtil.sign(stringMap,this));
        OkGo.<String>post(Url.NOTICE_DEL).tag(this).params(stringMap).execute(new DialogCallback(this,loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode= GsonFactory.getSingletonGson().fromJson(s,BaseMode.class);
                if (baseMode.status==1){
                    smartRefreshLayout.autoRefresh();
                }
            }
        });
    }

    /**
     * 提交消息状态，dataBean 为空时作用于全部消息
     */
    private void notice_tz(MessageCenterBean.DataBean.DataBean1 dataBean,int position){
        Map<String,String> stringMap=new HashMap<>();
        stringMap.put("user_id",getUserId_2());
        if (dataBean!=null){
            stringMap.put("id",String.valueOf(dataBean.id));
        }
        // The signature is computed over the map as built so far, so every parameter it must cover
        // has to be added before this line.
        stringMap.put("sign",SignUtil.sign(stringMap,this));
        OkGo.<String>post(Url.NOTICE_TZ).tag(this).params(stringMap).execute(new DialogCallback(this,loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only a clear-all call (dataBean null) refreshes the list on success. A
                // single-message call changes nothing on screen, and any non-1 status shows the
                // server message.
                BaseMode baseMode= GsonFactory.getSingletonGson().fromJson(s,BaseMode.class);
                if (baseMode.status==1){
                    if (dataBean==null){
                        smartRefreshLayout.autoRefresh();
                    }
                }else {
                    showToast(Util.isEmptyString(baseMode.msg));
                }
            }
        });
    }


    /**
     * 获取通知列表
     */
    private void getList(){
        // Requests one page of categories for the current page value.
        Map<String,String > stringMap=new HashMap<>();
        stringMap.put("user_id",getUserId_2());
        stringMap.put("page",String.valueOf(page));
        stringMap.put("sign",SignUtil.sign(stringMap,this));
        OkGo.<String>post(Url.NOTICE_CATEGORY).tag(this).params(stringMap).execute(new DialogCallback(this,loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The reply is parsed first as BaseMode to read status, then parsed again as
                // MessageCateBean only when status is 1.
                BaseMode baseMode=GsonFactory.getSingletonGson().fromJson(s,BaseMode.class);
                if (baseMode.status==1){
                    MessageCateBean messageCateBean=GsonFactory.getSingletonGson().fromJson(s,MessageCateBean.class);
                    // Page 1 replaces the list. An empty first page ends refreshing with no more
                    // data and shows the EMPTY view.
                    if (page==1){
                        listAdapter.setList(messageCateBean.data);
                        if (listAdapter.getData().size()==0){
                            smartRefreshLayout.finishRefreshWithNoMoreData();
                            ldl.setStatus(LoadDataLayout.EMPTY);
                        }else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            smartRefreshLayout.finishRefresh();
                        }

                    }else {
                        // Later pages are appended. An empty page marks load-more as finished with
                        // no more data.
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                        listAdapter.addData(messageCateBean.data);
                        if (messageCateBean.data.size()==0){
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            smartRefreshLayout.finishLoadMore();
                        }
                    }

                    // For example, page 1 returning 10 rows moves page to 2, while an empty reply
                    // leaves page unchanged.
                    if (messageCateBean.data.size()!=0){
                        page++;
                    }
                }else {
                    // On a non-1 status both indicators stop. The error view with the server
                    // message appears only when no rows are shown; otherwise the existing rows
                    // stay visible.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    if (listAdapter.getData().size()==0){
                        ldl.setStatus(LoadDataLayout.ERROR);
                        ldl.setErrorText(Util.isEmptyString(baseMode.msg));
                    }else {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Transport failure follows the same rule, but sets no error text.
                super.onError(call, response, e);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (listAdapter.getData().size()==0){
                    ldl.setStatus(LoadDataLayout.ERROR);
                }else {
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                }

            }
        });
    }


}
