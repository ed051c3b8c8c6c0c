/*
 * Shows a paged list fetched from Url.VIDEO_CENTER, with pull-to-refresh, load-more and a floating
 * player bar. initData sizes the status bar spacer, sets the title from the intent, starts the
 * floating player, sends the first request and builds the adapter. getCollectList is the one fetch
 * path, used by first load, refresh, load-more and the error view's reload. The page field is
 * state shared by all of them: refresh sets it to 1, and only a successful, non-empty response
 * moves it on, so the next load-more asks for the following page. The lifecycle overrides pass
 * resume, pause, track change and destroy on to the floating player.
 */
package com.talvoria.activity.book;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class VideoSpecilaActivity extends BaseMusicActivity {
    /**
     * Key of the intent extra that initData reads and shows in the title bar.
     */
    public static final String TITLE = "title";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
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
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.notice_view)
    View noticeView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private BookFloatingPlayerComponent bookFloatingPlayer;
    private String title;
    /**
     * Number of the next page to request. It starts at 1, refresh resets it to 1, and it is
     * incremented only after a status-1 response that holds at least one item.
     */
    private int page = 1;
    /**
     * Created in initData. A page-1 response replaces its rows and later pages are appended to
     * them.
     */
    private BaseQuickAdapter<CollectListResponse.DataBean.DataListBean, BaseViewHolder> listAdapter;

    /**
     * Returns false so the base class applies no immersion bar. initData sets up a transparent bar
     * and the status bar spacer itself.
     */
    @Override
    public boolean getUseImmersionBar() {
        return false;
    }

    @Override
    protected int setContent() {
        return R.layout.activity_book_collect;
    }

    @Override
    protected void initData() {
        initTransparentBar();
        int statusBarHeight = BarUtils.getStatusBarHeight();
        // The bar is transparent and immersion is off, so this view takes the status bar's height
        // to keep the title row below the status bar.
        noticeView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        // With no extras, title stays null and tvTitle keeps the text from the layout.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString(TITLE);
            tvTitle.setText(Util.isEmptyString(title));
        }
        viewDivide.setVisibility(View.GONE);
        // Built on the local player with a 16dp bottom margin for the floating view and 0dp for
        // its menu. It is started here and released in onDestroy.
        bookFloatingPlayer = BookFloatingPlayerComponent.fromLocalPlayer(this)
                .setFloatingBottomMarginDp(16)
                .setMenuBottomMarginDp(0)
                .start();
        getCollectList();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list. Rows arrive only through getCollectList's success
        // callback.
        recyclerView.setAdapter(listAdapter = new BaseQuickAdapter<CollectListResponse.DataBean.DataListBean, BaseViewHolder>(R.layout.item_search_book_list3, new ArrayList()) {

            @Override
            protected void convert(BaseViewHolder helper, CollectListResponse.DataBean.DataListBean bean) {
                // The VIP icon is visible only when is_vip is exactly 1. The play count is
                // formatted with a "次" suffix, so a play_sum of "120" is shown as "120次".
                helper
                        .setText(R.id.tv_title, Util.isEmptyString(bean.name))
                        .setText(R.id.tv_content, Util.isEmptyString(bean.brief_introduce))
                        .setVisible(R.id.icVipLogo, bean.is_vip == 1)
                        .setText(R.id.tv_count, String.format("%s次", Util.isEmptyString(bean.play_sum)))
                        .setText(R.id.tv_jishu, Util.isEmptyString(bean.episode_sum));
                // The same mipmap is used as both the loading placeholder and the error image.
                GlideUtils.glideLoader(VideoSpecilaActivity.this, bean.picture,
                        R.mipmap.ic_zhanweitu, R.mipmap.ic_zhanweitu, (ImageView) helper.getView(R.id.img_book), 1, 5);
            }
        });
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Repeated taps within the fast-click window are dropped, so the detail screen is
                // not opened twice.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // Passes the tapped row's id to InfoActivity under the "book_id" extra.
                startActivity(new Intent(VideoSpecilaActivity.this, InfoActivity.class).putExtra("book_id", listAdapter.getData().get(position).id));
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more reuses the current page. A previous non-empty success has already
                // advanced it to the next page.
                getCollectList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the success branch replace the list instead of appending to
                // it.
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
        if (bookFloatingPlayer != null) {
            bookFloatingPlayer.onPause();
        }
        super.onPause();
    }

    @Override
    protected void setListener() {
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // Shows the loading state, then retries with the current page value.
                ldl.setStatus(LoadDataLayout.LOADING);
                getCollectList();
            }
        });
    }

    /**
     * Builds the request parameters user_id and page. The sign is computed from the map holding
     * those two entries and is then added to it. Results are handled by the callback below.
     */
    private void getCollectList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", getUserId_2());
        map.put("page", String.valueOf(page));
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.VIDEO_CENTER)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Reads only the status first. The full CollectListResponse is parsed
                            // only when status is 1.
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                CollectListResponse response1 = GsonFactory.getSingletonGson()
                                        .fromJson(s, CollectListResponse.class);
                                // For the first page the rows are replaced. An empty result ends
                                // refresh with no more data and shows the EMPTY view. Otherwise
                                // the list is shown and refresh finishes normally.
                                if (page == 1) {
                                    listAdapter.replaceData(response1.data.data);
                                    if (listAdapter.getData().size() == 0) {
                                        smartRefreshLayout.finishRefreshWithNoMoreData();
                                        ldl.setStatus(LoadDataLayout.EMPTY);
                                    } else {
                                        ldl.setStatus(LoadDataLayout.SUCCESS);
                                        smartRefreshLayout.finishRefresh();
                                    }
                                } else {
                                    // For later pages the new rows are appended. An empty page
                                    // ends load-more with the no-more-data state.
                                    listAdapter.addData(response1.data.data);
                                    if (response1.data.data.size() == 0) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        smartRefreshLayout.finishLoadMore();
                                    }
                                }
                                // The page stays the same after an empty result. For example, if
                                // page 3 returns nothing, page remains 3; if page 1 returns 10
                                // items, page becomes 2.
                                if (response1.data.data.size() != 0) {
                                    page++;
                                }

                            } else {
                                // A non-1 status switches to the ERROR view even if rows are
                                // already shown. Both refresh and load-more are finished because
                                // either one may be pending.
                                ldl.setStatus(LoadDataLayout.ERROR);
                                smartRefreshLayout.finishRefresh();
                                smartRefreshLayout.finishLoadMore();
                            }

                        } catch (Exception e) {
                            e.getStackTrace();
                            // Parsing or field failures finish both indicators. The error view is
                            // shown only when no first-page rows exist, so rows already loaded
                            // stay visible.
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            if (page == 1 && listAdapter.getData().size() == 0) {
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure is handled the same way as a parse failure: both
                        // indicators stop, and ERROR is shown only on an empty first page.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        if (page == 1 && listAdapter.getData().size() == 0) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                        }
                    }
                });
    }

    @Override
    public void onMetaChanged() {
        // Called through the base class when the playing item's metadata changes, so the floating
        // player can redraw itself.
        super.onMetaChanged();
        if (bookFloatingPlayer != null) {
            bookFloatingPlayer.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        // The floating player is released before super.onDestroy, while the activity is still
        // valid.
        if (bookFloatingPlayer != null) {
            bookFloatingPlayer.destroy();
        }
        super.onDestroy();
    }
}
