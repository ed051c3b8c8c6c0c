/*
 * Lists the user's mock exam records page by page in a SwipeRecyclerView inside a
 * SmartRefreshLayout. The rows build up in data, and page is the next page to request.
 * Pull-to-refresh resets both, load-more reuses the current page, and page moves forward only when
 * a response returns rows. A right-swipe menu item deletes a record through a second signed POST
 * and removes that row once the server reports success.
 */
package com.talvoria.activity.question;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.MoKaoJiluAdapter;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.MoKaoJiLuResponse;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MoKaoJiluActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    /**
     * All rows loaded so far, in display order; delete indexes into it by adapter position.
     */
    private List<MoKaoJiLuResponse.DataBean> data = new ArrayList<>();
    private MoKaoJiluAdapter adapter;
    @BindView(R.id.rv_question)
    SwipeRecyclerView rv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * 当前页
     */
    private int page = 1;
    @BindView(R.id.view_divide)
    View viewDivide;

    @Override
    protected void initData() {

        // Hides the divider view from this screen's layout.
        viewDivide.setVisibility(View.GONE);

        tvTitle.setText("模考记录");

        // initList must run before the first fetch so that adapter exists when the response calls
        // adapter.setData.
        initList();
        getMoKaoJilu();
        ldl.setOnReloadListener((v, status) -> {
            ldl.setStatus(LoadDataLayout.LOADING);
            getMoKaoJilu();
        });
    }

    public void initList() {

        rv.setLongPressDragEnabled(false); // 关闭长按拖拽。
        rv.setItemViewSwipeEnabled(false); // 关闭侧滑删除。
        rv.setAutoLoadMore(false);// 关闭自动加载更多。

        // 设置菜单创建器。
        rv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // MATCH_PARENT：高度与 Item 一致

                SwipeMenuItem addItem = new SwipeMenuItem(MoKaoJiluActivity.this)
                        .setBackgroundColor(getResources().getColor(R.color.tv5))
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(180)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(addItem); // 在Item右侧添加一个菜单。

            }
        });

        // The adapterPosition given here is used directly as an index into data.
        rv.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu(); // 关闭被点击的菜单。
                menuBridge.getPosition();
                // 删除操作
                deleteMoKaoJilu(adapterPosition);

            }
        });

        // 配置adapter
        adapter = new MoKaoJiluAdapter(this);
        // A default LinearLayoutManager gives a vertical list.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the current page, which was moved past the last page that returned
                // rows.
                getMoKaoJilu();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again from page 1 with an empty list; for example, after pages 1
                // and 2 have loaded (page is 3), a refresh asks for page 1. The emptied list
                // reaches the adapter only when the response arrives.
                page = 1;
                data.clear();
                getMoKaoJilu();
            }
        });

    }

    /**
     * 获取模考记录列表
     */
    public void getMoKaoJilu() {
        // Sends user_id, type "3" and the page number as a string, signed before "sign" is added.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("type", "3");
        params.put("page", String.valueOf(page));
        String sign = SignUtil.sign(params, this);
        params.put("sign", sign);
        OkGo.<String>post(Url.EXERCISE_SIMULATION_LOG)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Both indicators are stopped before parsing, so a spinner does not keep
                        // running whatever the outcome.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        MoKaoJiLuResponse response1 = GsonFactory.getSingletonGson().fromJson(s, MoKaoJiLuResponse.class);
                        if (response1.status == 1) {

                            // Rows are appended to what is already shown; page 1 with nothing
                            // returned gives EMPTY and stops further refresh loading.
                            data.addAll(response1.data);

                            if (page == 1) {
                                if (data.size() == 0) {

                                    smartRefreshLayout.finishRefreshWithNoMoreData();

                                    ldl.setStatus(LoadDataLayout.EMPTY);
                                } else {
                                    ldl.setStatus(LoadDataLayout.SUCCESS);
                                    smartRefreshLayout.finishRefresh();
                                }
                            } else {
                                // A later page that comes back empty still shows SUCCESS, since
                                // earlier rows exist, and marks load-more as having no more data.
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                if (response1.data.size() == 0) {

                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartRefreshLayout.finishLoadMore();
                                }
                            }
                            // For example, page 2 returning 10 rows sets page to 3; page 3
                            // returning none leaves it at 3.
                            if (response1.data.size() != 0) {
                                page++;
                            }
                            // Pushes the whole accumulated list to the adapter after each
                            // successful load.
                            adapter.setData(data);
                        } else {
                            // A failed status keeps existing rows visible (SUCCESS); ERROR only
                            // when nothing has been loaded.
                            if (data.size() == 0) {
                                ldl.setStatus(LoadDataLayout.ERROR);
                            } else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network failures use the same rule as a failed status, keeping rows if
                        // any exist.
                        super.onError(call, response, e);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        if (data.size() == 0) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                    }
                });
    }

    /**
     * 删除模考记录
     */
    public void deleteMoKaoJilu(int adapterPosition) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        // The record id is read from the swiped row when the request is sent. onSuccess removes
        // that same row object.
        final MoKaoJiLuResponse.DataBean item = data.get(adapterPosition);
        params.put("exercise_log_id", item.id);
        String sign = SignUtil.sign(params, this);
        params.put("sign", sign);

        OkGo.<String>post(Url.EXERCISE_SIMULATION_DELETE)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            // Removes the captured object rather than the index, so rows that
                            // moved while the request was pending do not shift which row is
                            // removed. A status other than 1 leaves the list unchanged.
                            data.remove(item);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected int setContent() {
        // Layout that holds the views bound to the fields above.
        return R.layout.activity_mo_kao_jilu;
    }

}
