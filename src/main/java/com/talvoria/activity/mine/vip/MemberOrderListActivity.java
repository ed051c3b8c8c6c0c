/*
 * Lists the user's membership orders page by page from a list that the adapter displays. Each
 * refresh or load-more posts a signed form with user_id and the current page. The success callback
 * replaces or appends rows, sets the loading layout to EMPTY, SUCCESS or ERROR, and advances the
 * page number. Refresh resets page to 1.
 */
package com.talvoria.activity.mine.vip;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.adapter.MemberOrderAdapter;
import com.talvoria.dialog.LoadingDialog;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.MemberOrderBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.GsonUtils;
import com.google.common.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//会员购买记录
public class MemberOrderListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView rvOrder;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    /**
     * The same list instance is passed to the adapter; the callback clears and refills it rather
     * than replacing it.
     */
    List<MemberOrderBean.ItemBean> data = new ArrayList<>();
    MemberOrderAdapter adapter;
    /**
     * Next page to request, starting at 1; reset only by onRefresh and incremented after a
     * status-1 response.
     */
    int page = 1;

    @Override
    protected int setContent() {
        return R.layout.activity_newslist;
    }

    @Override
    protected void viewsInit() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new MyRefresh());
        viewBottom.setVisibility(View.VISIBLE);
        tvTitle.setText("会员订单");
        adapter = new MemberOrderAdapter(data);
        rvOrder.setAdapter(adapter);
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new MyRefresh());
    }

    @Override
    protected void initData() {
        getOrderData();
    }

    private class MyRefresh implements OnRefreshLoadMoreListener {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            page = 1;
            // Clears the no-more-data flag left by an earlier short or empty page, so load-more
            // works again after a refresh.
            refreshLayout.setNoMoreData(false);
            getOrderData();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Requests the current page, which the callback has already moved past the last loaded
            // one.
            getOrderData();
        }
    }

    //请求会员购买记录
    private void getOrderData() {
        ldl.setStatus(LoadDataLayout.LOADING);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("page", String.valueOf(page));
        // SignUtil receives the map while it holds only user_id and page; sign is added
        // afterwards.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.VIP_ORDER_RECORD)
                .tag(this)
                .params(map)
                .execute(new MyDialogCallback(this, loadingDialog));
    }

    private class MyDialogCallback extends DialogCallback {

        public MyDialogCallback(Context context, LoadingDialog loadingDialog) {
            super(context, loadingDialog);
        }

        @Override
        public void onSuccess(String s, Call call, Response response) {
            // Both spinners are stopped first, whatever the outcome, including a status other than
            // 1.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            try {
                JSONObject jsonObject_1 = new JSONObject(s);
                if (jsonObject_1.optInt("status") == 1) {
                    Type type = new TypeToken<BaseBean<MemberOrderBean>>() {
                    }.getType();
                    BaseBean<MemberOrderBean> baseBean = GsonUtils.fromJson(s, type);
                    MemberOrderBean memberOrderBean = baseBean.data;
                    // For an empty result, page 1 gets EMPTY and later pages get SUCCESS, the same
                    // as a filled page.
                    if (memberOrderBean == null || memberOrderBean.list.isEmpty()) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        if (page == 1) {
                            ldl.setStatus(LoadDataLayout.EMPTY);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                    } else {
                        // A page under 10 rows is treated as the last. For example, page 1 with 10
                        // rows leaves load-more on and page becomes 2; page 2 with 4 rows appends
                        // them, sets no more data, and page becomes 3.
                        if (memberOrderBean.list.size() < 10) {
                            smartRefreshLayout.setNoMoreData(true);
                        }
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                        // Only the first page replaces the list, so a refresh drops the old rows
                        // while later pages append.
                        if (page == 1) {
                            data.clear();
                        }
                        data.addAll(memberOrderBean.list);
                        adapter.notifyDataSetChanged();
                    }
                    // Also runs after an empty page, so page keeps rising even when nothing was
                    // added.
                    page++;
                } else {
                    // When the server rejects the request, the layout shows ERROR and the server's
                    // msg text appears as a toast.
                    ldl.setStatus(LoadDataLayout.ERROR);
                    String msg = jsonObject_1.optString("msg");
                    showToast(msg);
                }
            } catch (JSONException e) {
                // Unparseable JSON is only logged, and the layout stays at LOADING as getOrderData
                // set it.
                e.printStackTrace();
            }
        }
    }
}
