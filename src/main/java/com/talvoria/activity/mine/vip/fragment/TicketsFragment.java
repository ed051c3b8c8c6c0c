/*
 * Shows the user's renewal tickets in two groups, available and unavailable, each under a header
 * with its count. init sets up the adapter and its child-click handling, then requests page 1.
 * Pull-to-refresh sets page back to 1 and reloads, and load-more requests the next page.
 * getRenewalData posts a signed, paged request. Page 1 builds both groups, later pages only add to
 * the unavailable group, and page advances after each non-empty success. The use button opens
 * ExpireCourseActivity, and the rule button shows that ticket's rule in a dialog.
 */
package com.talvoria.activity.mine.vip.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.mine.ExpireCourseActivity;
import com.talvoria.activity.mine.adapter.TicketAdapter;
import com.talvoria.dialog.AddTimeTicketRuleTipDialog;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.TicketBean;
import com.talvoria.mode.VipTicketBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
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

public class TicketsFragment extends BaseFragment {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.load_data_layout)
    LoadDataLayout ldl;

    @BindView(R.id.rv_available)
    RecyclerView rvAvailable;

    TicketAdapter availableAdapter;

    /**
     * Holds the two group beans once page 1 has loaded, available at index 0 and unavailable at
     * index 1. It is empty before that.
     */
    List<VipTicketBean> availableData = new ArrayList<>();


    /**
     * Next page to request. It starts at 1, onRefresh sets it back to 1, and it goes up by one
     * after each non-empty success.
     */
    int page = 1;

    @Override
    protected void init() {
        refreshLayout.setOnRefreshLoadMoreListener(new MyRefresh());
        availableAdapter = new TicketAdapter();
        // Only taps on these two child views reach onItemChildClick.
        availableAdapter.addChildClickViewIds(R.id.tv_use, R.id.tv_rule);
        availableAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // flattened list: a placeholder for each group header followed by its items
                List childNode = new ArrayList<>();
                // Example: with 2 available tickets a, b and 3 unavailable tickets c, d, e, the
                // list is placeholder, a, b, placeholder, c, d, e, so position 4 picks c.
                childNode.add(new TicketBean.TicketItemBean());
                // Both groups are read here, so this needs page 1 to have loaded and availableData
                // to hold two entries.
                childNode.addAll(availableData.get(0).getChildNode());
                childNode.add(new TicketBean.TicketItemBean());
                childNode.addAll(availableData.get(1).getChildNode());
                if (view.getId() == R.id.tv_use) {
                    Intent intent = new Intent(mActivity, ExpireCourseActivity.class);
                    startActivity(intent);
                        // Reports the click through QTPointUtil with the fixed argument "7" after
                        // opening the screen.
                        QTPointUtil.getInstance().rightsVipToTicketClick("7");
                } else if (view.getId() == R.id.tv_rule) {
                    AddTimeTicketRuleTipDialog addTimeTicketRuleTipDialog = new AddTimeTicketRuleTipDialog(mContext);
                    // The cast holds because every element, placeholders included, is a
                    // TicketItemBean.
                    addTimeTicketRuleTipDialog.setRuleContent(((TicketBean.TicketItemBean) childNode.get(position)).rule);
                    addTimeTicketRuleTipDialog.show();
                }
            }
        });
        rvAvailable.setAdapter(availableAdapter);
        rvAvailable.setLayoutManager(new LinearLayoutManager(getContext()));
        getRenewalData();

    }

    @Override
    protected void addListeners() {

    }

    private void getRenewalData() {
        ldl.setStatus(LoadDataLayout.LOADING);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("useless", "1");
        map.put("page", String.valueOf(page));
        // The sign is computed over user_id, useless and page, so every parameter meant to be
        // signed has to be added before this line.
        map.put("sign", SignUtil.sign(map, mContext));
        OkGo.<String>post(Url.MY_RENEWAL).tag(this).params(map).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                JSONObject jsonObject = null;
                // status stays -1 when the body is not valid JSON. Such a reply skips the whole
                // branch below, and only the refresh indicators are closed.
                int status = -1;
                try {
                    jsonObject = new JSONObject(s);
                    status = jsonObject.optInt("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null && status == 1) {
                    Type type = new TypeToken<TicketBean>() {
                    }.getType();
                    // The body is parsed a second time, now with Gson into TicketBean, once status
                    // is known to be 1.
                    TicketBean base = GsonUtils.fromJson(jsonObject.toString(), type);
                    TicketBean.DataBean data = base.data;
                    if (data.ky_total == 0 && data.bky_total == 0) {
                        ldl.setStatus(LoadDataLayout.EMPTY);
                    } else {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                        if (page == 1) {
                            availableData.clear();
                            VipTicketBean availableBean = new VipTicketBean();
                            availableBean.title = String.format("可用续期券(%d)", data.ky_total);
                            // Each group gets its own copy of the server list, so later additions
                            // to a group never change data.ky_list or data.bky_list.
                            availableBean.setChildBeans(new ArrayList<>(data.ky_list));
                            availableData.add(availableBean);
                            VipTicketBean disAvailableBean = new VipTicketBean();
                            disAvailableBean.title = String.format("不可用续期券(%d)", data.bky_total);
                            disAvailableBean.setChildBeans(new ArrayList<>(data.bky_list));
                            availableData.add(disAvailableBean);
                            availableAdapter.setList(availableData);
                        } else {
                            // Later pages append this page's bky_list to the second group's
                            // children. The first group keeps what page 1 loaded.
                            List merged = new ArrayList<>(availableData.get(1).getChildNode());
                            // Example: page 1 brought 10 unavailable tickets and page 2 brings 4,
                            // so group 1 now holds 14, and load-more stops because 4 is under 10.
                            merged.addAll(data.bky_list);
                            availableData.get(1).setChildBeans(merged);
                            availableAdapter.setList(availableData);
                        }

                        // Fewer than 10 unavailable items counts as the last page. Otherwise
                        // load-more stays enabled.
                        if (data.bky_list.size() < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            refreshLayout.setNoMoreData(true);
                        } else {
                            refreshLayout.finishLoadMore();
                        }

                        // page moves on only after a non-empty success, so a failed or empty
                        // response asks for the same page again.
                        page++;
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // An error leaves availableData and page untouched and shows the error state.
                super.onError(call, response, e);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ldl.setStatus(LoadDataLayout.ERROR);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tickets;
    }


    private class MyRefresh implements OnRefreshLoadMoreListener {

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            page = 1;
            // Clears the no-more-data state left by an earlier short page, so load-more works
            // again after the refresh.
            refreshLayout.setNoMoreData(false);
            getRenewalData();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            getRenewalData();
        }
    }

    private class MyItemClick implements OnItemClickListener {


        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        }
    }

}
