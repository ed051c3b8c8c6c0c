/*
 * Fetches items for the current user and shows them as a horizontal row of titles and a two-column
 * grid of cards with icon, name and subtitle. The list is loaded once on start and again on each
 * pull-to-refresh. Only a response with status 1 updates the screen; it also stores the data
 * block, whose url field is the base address for the detail WebView. Tapping a card opens that
 * address with the card's id added, and the start button opens the plain address, or asks the user
 * to refresh if nothing has loaded yet.
 */
package com.talvoria.activity.bigmodel;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BigmodelListBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import pl.droidsonroids.gif.GifImageView;

public class BigmodelListActivity extends BaseActivity {
    private static final String TAG = "BigmodelListActivity";

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerViewTitles)
    RecyclerView recyclerViewTitles;
    private BigmodelTitleAdapter bigmodelTitleAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private BigmodelListAdapter bigmodelListAdapter;
    /**
     * Data block of the last response with status 1; it stays null until the first such response
     * and is kept when a later refresh fails.
     */
    private BigmodelListBean.DataBean  data;

    @BindView(R.id.iv_machine)
    GifImageView ivMachine;
    @Override
    protected void initData() {
        // Only pull-to-refresh is enabled; each fetch replaces the whole list, so there is no
        // paging.
        smartRefreshLayout.setEnableLoadMore(false);
        initTransparentBar();
        ivMachine.setImageResource(R.mipmap.ic_big_model_machine);
        recyclerViewTitles.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        bigmodelTitleAdapter = new BigmodelTitleAdapter(new ArrayList<>());
        recyclerViewTitles.setAdapter(bigmodelTitleAdapter);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        bigmodelListAdapter = new BigmodelListAdapter(new ArrayList<>());
        recyclerView.setAdapter(bigmodelListAdapter);
        // Two columns with 15 dp spacing, matching the grid layout manager's span count of 2.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ConvertUtils.dp2px(15),true));
        bigmodelListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ActivityUtils.startActivity(BigmodelDetailActivity.class);
            }
        });
        // The adapter keeps one item-click listener, so this one replaces the listener set just
        // above, and a tap opens the detail page with a bundle.
        bigmodelListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Bundle bundle = new Bundle();
                // data is non-null here, because the grid only gets items in the same success
                // branch that sets data.
                Uri.Builder builder = Uri.parse(data.url).buildUpon();
                // appendQueryParameter encodes the id and adds it with "?" or "&" as needed; for
                // example, a base ending in /page with id 7 becomes /page?id=7.
                builder.appendQueryParameter("id", bigmodelListAdapter.getData().get(position).id);
                bundle.putString(BigmodelDetailActivity.URL,builder.build().toString());
                ActivityUtils.startActivity(bundle, BigmodelDetailActivity.class);
            }
        });
        // First load; later loads come from the refresh listener in setListener.
        getData();
    }
    @Override
    protected void setListener(){
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    /**
     * 大模型列表
     * "user_id": 当前用户id
     */
    private void getData(){
        Map<String, String> map = new HashMap<>();
        // The request body carries only user_id.
        map.put("user_id",  getUserId_2());
        OkGo.post(Url.AI_AIDE)
                .tag(BigmodelListActivity.this)
                .params(map)
                .execute(new DialogCallback(BigmodelListActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        // The spinner is stopped before the status is checked, so it stops even
                        // when the server returns a non-success status.
                        smartRefreshLayout.finishRefresh();
                        BigmodelListBean bigmodelListBean = GsonFactory.getSingletonGson().fromJson(result, BigmodelListBean.class);
                        // Any status other than 1 leaves the earlier data and both lists as they
                        // were.
                        if (bigmodelListBean.status==1) {
                            data = bigmodelListBean.data;
                            // setNewInstance swaps in the new lists: list feeds the title row and
                            // column feeds the card grid.
                            bigmodelTitleAdapter.setNewInstance(bigmodelListBean.data.list);
                            bigmodelListAdapter.setNewInstance(bigmodelListBean.data.column);;
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On error the spinner stops and the screen keeps the last good data.
                        smartRefreshLayout.finishRefresh();;
                    }
                });
    }


    @Override
    protected int setContent() {
        return R.layout.activity_big_modellist;
    }

    @OnClick({R.id.tvStart})
    public void onClick(View view) {
        if (view.getId() == R.id.tvStart) {
            // data is null until a fetch succeeds, so the start button cannot build an address
            // before that.
            if (null==data) {
                showToast("请刷新数据");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString(BigmodelDetailActivity.URL,data.url);
            ActivityUtils.startActivity(bundle, BigmodelDetailActivity.class);
        }
    }

    /**
     * Title row adapter; each item shows only its name, passed through Util.isEmptyString.
     */
    public class BigmodelTitleAdapter extends BaseQuickAdapter<BigmodelListBean.DataBean.ListBean, BaseViewHolder> {
        public BigmodelTitleAdapter(@Nullable List<BigmodelListBean.DataBean.ListBean> data) {
            super(R.layout.item_big_model_title, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, BigmodelListBean.DataBean.ListBean listBean) {
            baseViewHolder.setText(R.id.tvTitle, Util.isEmptyString(listBean.name));
        }
    }

    /**
     * Grid card adapter; it binds icon, name and subtitle for each item.
     */
    public class BigmodelListAdapter extends BaseQuickAdapter<BigmodelListBean.DataBean.ColumnBean, BaseViewHolder> {
        public BigmodelListAdapter(@Nullable List<BigmodelListBean.DataBean.ColumnBean> data) {
            super(R.layout.item_big_model, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, BigmodelListBean.DataBean.ColumnBean listBean) {
            // The icon is loaded from icon_url into ivLogo through GlideUtils, with this activity
            // as the Glide context.
            GlideUtils.glideLoader(BigmodelListActivity.this, listBean.icon_url, (ImageView) baseViewHolder.getView(R.id.ivLogo));
            baseViewHolder
                    .setText(R.id.tvTitle, Util.isEmptyString(listBean.name))
                    .setText(R.id.tvSubTitle, Util.isEmptyString(listBean.subtitle));
        }
    }
}
