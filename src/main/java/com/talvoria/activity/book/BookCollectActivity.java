/*
 * Shows the current user's collected books as a paged list and opens a book's detail screen when a
 * row is tapped. getCollectList posts user_id, page and a sign value to the collect-list URL, and
 * its callback fills the adapter, updates the refresh indicators and sets the LoadDataLayout
 * state. Pull-to-refresh resets the shared page field to 1 so the result replaces the list, while
 * load-more keeps it so the result is appended; page advances only after a non-empty page arrives.
 * A floating player component is built in initData and is driven by the resume, pause, meta-change
 * and destroy callbacks.
 */
package com.talvoria.activity.book;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.bookmusic.baseview.BaseMusicActivity;
import com.talvoria.mode.CollectListResponse;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.book.BookFloatingPlayerComponent;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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

import org.json.JSONObject;

/**
 * 我的收藏
 */
public class BookCollectActivity extends BaseMusicActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.notice_view)
    View noticeView;

    /**
     * Row source for the list; a page-1 result replaces its data and any later page is appended,
     * so it holds every row fetched since the last refresh.
     */
    private BaseQuickAdapter<CollectListResponse.DataBean.DataListBean, BaseViewHolder> listAdapter;

    /**
     * Number of the next page to request; starts at 1, goes back to 1 on pull-to-refresh, and
     * rises by one only after a response with at least one row.
     */
    private int page = 1;
    /**
     * Stays null until initData builds it, which is why each lifecycle callback checks it before
     * forwarding.
     */
    private BookFloatingPlayerComponent bookFloatingPlayer;

    @Override
    protected int setContent() {
        return R.layout.activity_book_collect;
    }

    @Override
    protected void initData() {
        initTransparentBar();
        int statusBarHeight = BarUtils.getStatusBarHeight();
        // The height equals the status bar height, so this spacer keeps
        // the title row below the status bar once the bar is made transparent.
        noticeView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        viewDivide.setVisibility(View.GONE);

        tvTitle.setText("我的收藏");
        // The component is built from the local player with 16dp between the floating view and the
        // bottom and no bottom margin for the menu, then started so the callbacks below have
        // something to drive.
        bookFloatingPlayer = BookFloatingPlayerComponent
                .fromLocalPlayer(this)
                .setFloatingBottomMarginDp(16)
                .setMenuBottomMarginDp(0)
                .start();
        getCollectList();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(listAdapter = new BaseQuickAdapter<CollectListResponse.DataBean.DataListBean, BaseViewHolder>(R.layout.item_search_book_list3, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, CollectListResponse.DataBean.DataListBean item) {
                // Every text field goes through Util.isEmptyString before display, the play count
                // gets a 次 suffix (for example "120次"), and the VIP logo shows only when is_vip is
                // exactly 1.
                holder.setText(R.id.tv_title, Util.isEmptyString(item.name))
                        .setText(R.id.tv_content, Util.isEmptyString(item.brief_introduce))
                        .setVisible(R.id.icVipLogo, item.is_vip == 1)
                        .setText(R.id.tv_count, String.format("%s次", Util.isEmptyString(item.play_sum)))
                        .setText(R.id.tv_jishu, Util.isEmptyString(item.episode_sum));
                // The same placeholder image is given for both loading and failure, so a book
                // without a usable picture still shows an image.
                GlideUtils.glideLoader(BookCollectActivity.this, item.picture, R.mipmap.ic_zhanweitu
                        , R.mipmap.ic_zhanweitu, (ImageView) holder.getView(R.id.img_book), 1, 5);
            }
        });
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // When FastClickUtil reports a fast click the tap is dropped, so one quick double
                // tap opens one detail screen rather than two.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // The position indexes straight into the adapter's data, and the row's
                // listen_book_id is passed to InfoActivity under the key "book_id".
                startActivity(new Intent(BookCollectActivity.this, InfoActivity.class)
                        .putExtra("book_id", listAdapter.getData().get(position).listen_book_id));
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more does not touch page; it sends the value already advanced by the
                // previous successful response.
                getCollectList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page before fetching makes the callback take the replace branch, so
                // stale rows are dropped instead of appended.
                page = 1;
                getCollectList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bookFloatingPlayer != null) {
            bookFloatingPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The player is paused before super.onPause, the reverse of onResume, where super runs
        // first.
        if (bookFloatingPlayer != null) {
            bookFloatingPlayer.onPause();
        }
        super.onPause();
    }

    @Override
    protected void setListener() {
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int btnId) {
                // The reload button shows LOADING and then repeats the fetch with the current page
                // value, without resetting it.
                ldl.setStatus(LoadDataLayout.LOADING);
                getCollectList();
            }
        });
    }


    /**
     * 收藏列表
     */
    private void getCollectList() {
        // sign is put last so that the map handed to SignUtil.sign already holds user_id and page.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", this.getUserId_2());
        map.put("page", String.valueOf(this.page));
        map.put("sign", SignUtil.sign(map, this));
        // The request is tagged with this activity, so OkGo can look it up by that tag.
        OkGo.post(Url.LISTEN_BOOK_COLLECT_LIST)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int Status = jsonObject.getInt("status");
                            // Only status 1 is parsed. Any other status sets ERROR and closes
                            // both the refresh and the load-more indicators.
                            if (Status == 1) {
                                CollectListResponse collectResponse = GsonFactory.getSingletonGson().fromJson(s, CollectListResponse.class);
                                //刷新
                                if (page == 1) {
                                    // On page 1 an empty result both ends refresh with no more
                                    // data and shows the EMPTY state; a non-empty result shows
                                    // SUCCESS.
                                    listAdapter.replaceData(collectResponse.data.data);
                                    if (listAdapter.getData().size() == 0) {
                                        smartRefreshLayout.finishRefreshWithNoMoreData();
                                        ldl.setStatus(LoadDataLayout.EMPTY);
                                    } else {
                                        ldl.setStatus(LoadDataLayout.SUCCESS);
                                        smartRefreshLayout.finishRefresh();
                                    }
                                } else {
                                    // A later page is appended first; an empty page marks
                                    // load-more as having no more data, which keeps further
                                    // load-more attempts from firing.
                                    listAdapter.addData(collectResponse.data.data);
                                    if (collectResponse.data.data.size() == 0) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        smartRefreshLayout.finishLoadMore();
                                    }
                                }
                                // Example: a refresh returning 10 rows leaves page at 2, and the
                                // next load-more asks for page 2; if page 2 comes back empty, page
                                // stays 2.
                                if (collectResponse.data.data.size() != 0) {
                                    page++;
                                }
                            } else {
                                ldl.setStatus(LoadDataLayout.ERROR);
                                smartRefreshLayout.finishRefresh();
                                smartRefreshLayout.finishLoadMore();
                            }
                        } catch (Exception e) {
                            e.getStackTrace();
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            // A parse failure or other exception closes both indicators, and ERROR
                            // is shown only when page is 1 and the list is still empty, so rows
                            // already on screen stay visible.
                            if (page == 1 && listAdapter.getData().size() == 0) {
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // ERROR is only set when nothing is listed yet, so a failed refresh or
                        // load-more keeps the rows already shown.
                        if (page == 1 && listAdapter.getData().size() == 0) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                        }
                    }
                });
    }

    @Override
    public void onMetaChanged() {
        // When the playing track changes, the floating player is refreshed so it shows the new
        // track.
        super.onMetaChanged();
        if (bookFloatingPlayer != null) {
            bookFloatingPlayer.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is destroyed before super.onDestroy so it is released while the activity is
        // still intact.
        if (bookFloatingPlayer != null) {
            bookFloatingPlayer.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean getUseImmersionBar() {
        // Returning false opts this screen out of the immersion bar; the transparent status bar
        // and the spacer set in initData handle the top inset instead.
        return false;
    }
}
