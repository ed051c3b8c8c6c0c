/*
 * Shows a paged, pull-to-refresh list of daily poster images from Url.POSTER, each with a share
 * button. initData sets up the RecyclerView with an inline adapter, which loads each poster with
 * Glide and reveals its share icon once the image is ready, then requests the first page.
 * setListener opens a PostShareDialog for the tapped poster and connects refresh and load-more to
 * getList. getList replaces the adapter data when page is 1 and appends otherwise, and it advances
 * page only after a non-empty page arrives. It closes the refresh and load-more indicators on a
 * non-1 status, on a JSONException and on a network error.
 */
package com.talvoria.activity.book;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.PostsListBean;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.PostShareDialog;
import com.talvoria.widget.RecycleViewDivider1;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日签
 */
public class DayPosterActivity extends BaseActivity {
    private static final String TAG = "DayPosterActivity";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.rv_exchange)
    RecyclerView rvExchange;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * The next page to request. It is advanced after a non-empty response rather than before the
     * request, so load-more sends the current value as it is.
     */
    private int page = 1;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Inline adapter over the poster beans; the adapter's own data list is the only copy of the
     * loaded items.
     */
    private BaseQuickAdapter<PostsListBean.DataBean, BaseViewHolder> listAdapter;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    @Override
    protected int setContent() {
        return R.layout.activity_exchange_list;
    }

    @Override
    protected void initData() {
        tvTitle.setText("日签海报");
        rvExchange.setLayoutManager(new LinearLayoutManager(this));
        (listAdapter = new BaseQuickAdapter<PostsListBean.DataBean, BaseViewHolder>(R.layout.item_poster, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, PostsListBean.DataBean dataBean) {
                // DiskCacheStrategy.ALL makes Glide keep both the downloaded source and the
                // resized result on disk, so scrolling back to a poster does not download it
                // again.
                Glide.with(DayPosterActivity.this).load(dataBean.getPicture_url()).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure in its default way, and
                        // the share icon is not made visible by this path.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // The visibility change is posted to the main thread because it touches a
                        // view from a Glide callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                baseViewHolder.setVisible(R.id.imgShare,true);
                            }
                        });

                        // Returning false tells Glide the listener has not consumed the resource,
                        // so Glide still sets the drawable into the ImageView.
                        return false;
                    }
                }).into((ImageView) baseViewHolder.getView(R.id.img));
            }
        }).addChildClickViewIds(R.id.imgShare);
        rvExchange.setAdapter(listAdapter);
        // A 15dp divider drawn in the bg0 colour separates the posters.
        rvExchange.addItemDecoration(new RecycleViewDivider1(this, LinearLayoutManager.VERTICAL, ConvertUtils.dp2px(15), getColor(R.color.bg0)));
        getList();
    }

    @Override
    protected void setListener() {
        // Only R.id.imgShare is registered as a child click view, so only share taps arrive here.
        // The position indexes the adapter's current data.
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                PostsListBean.DataBean dataBean = listAdapter.getData().get(position);
                new PostShareDialog(DayPosterActivity.this,DayPosterActivity.this,dataBean).show();
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is not incremented here because getList already advanced it after the
                // last non-empty response.
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from the first page, and the page-1 branch of getList then
                // replaces the old data.
                page = 1;
                getList();
            }
        });
    }

    private void getList() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("page", String.valueOf(page));
        // The signature is computed over user_id and page, so it has to be added after them.
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.POSTER)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getInt("status") == 1) {
                                PostsListBean Bean = GsonFactory.getSingletonGson().fromJson(s, PostsListBean.class);
                                if (page == 1) {
                                    // Page 1 replaces everything shown. For example, a refresh
                                    // that returns 8 posters shows exactly those 8, and page then
                                    // becomes 2.
                                    listAdapter.setNewInstance(Bean.getData());
                                    if (listAdapter.getData().size() == 0) {
                                        // An empty first page marks the list as having no more
                                        // data and shows the empty view.
                                        srl.finishRefreshWithNoMoreData();
                                        ldl.showEmpty();
                                    } else {
                                        ldl.showSuccess();
                                        srl.finishRefresh();
                                    }

                                } else {
                                    listAdapter.addData(Bean.getData());
                                    // An empty later page marks the end of the list and keeps page
                                    // unchanged.
                                    if (Bean.getData().size() == 0) {
                                        srl.finishLoadMoreWithNoMoreData();
                                    } else {
                                        srl.finishLoadMore();
                                    }
                                }
                                // Example: page 1 returns 8 items, so page becomes 2. If page 2
                                // then returns 0 items, page stays 2.
                                if (Bean.getData().size() != 0) {
                                    page = page + 1;
                                }
                            } else {
                                // A non-1 status leaves the data untouched and only closes
                                // whichever indicator is active.
                                srl.finishRefresh();
                                srl.finishLoadMore();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            srl.finishRefresh();
                            srl.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network failures also close both indicators so the spinner does not stay
                        // open; page and data stay as they were.
                        super.onError(call, response, e);
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }
                });
    }
}
