/*
 * Lists books for one menu column, filtered by a horizontal row of single-choice tabs, with paged
 * loading driven by a lazy-loading base fragment. getInstance packs the list entry, menu, column
 * id and refresh flag into the arguments. init reads them back, checks the first tab and stores
 * its search_id, then builds the tab and book adapters. getData posts a signed query for the
 * current tab, type, column and page, and moves page forward only when the result is non-empty. A
 * tab tap resets page to 1 and reloads, and tapping a book opens InfoActivity with that book's id.
 */
package com.talvoria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.mode.BookHomeBean;
import com.talvoria.mode.BookListBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.bumptech.glide.Glide;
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
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class BookTypeListFragment extends BaseLazyListFragment {

    /**
     * Argument keys shared by getInstance, which writes them, and init, which reads them.
     */
    public static final String MENULISTBEAN = "menulistBean";
    public static final String MENUBEAN = "menubean";
    public static final String COLUMNID = "column_id";
    public static final String ISREFRESH = "isRefresh";

    @BindView(R.id.recyclerViewType)
    RecyclerView recyclerViewType;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.recyclerViewList)
    RecyclerView recyclerViewList;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    /**
     * May be null; when it is, getData sends no type parameter.
     */
    private BookHomeBean.DataBean.MenuBean.ListBean listBean;
    private String columnId;
    private BaseQuickAdapter<BookHomeBean.DataBean.MenuBean.SearchBean, BaseViewHolder> menuAdapter;
    private BookHomeBean.DataBean.MenuBean searchBean;
    /**
     * search_id of the checked tab; it stays null when the menu has no tabs, and getData then
     * leaves it out.
     */
    private String searchId;
    /**
     * Next page to request; reset to 1 by a tab tap or pull-to-refresh and advanced only after a
     * non-empty page.
     */
    private int page = 1;
    private BaseQuickAdapter<BookListBean.DataBean.DataBean1, BaseViewHolder> listAdapter;
    private boolean isRefresh;

    /**
     * Build the fragment through this method so init finds its arguments; searchBean must not be
     * null, because init calls getSearch on it directly.
     */
    public static BookTypeListFragment getInstance(BookHomeBean.DataBean.MenuBean.ListBean listBean, BookHomeBean.DataBean.MenuBean searchBean, String column_id, boolean isRefresh) {
        BookTypeListFragment bookTypeListFragment = new BookTypeListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(MENULISTBEAN, listBean);
        bundle.putSerializable(MENUBEAN, searchBean);
        bundle.putString(COLUMNID, column_id);
        bundle.putBoolean(ISREFRESH, isRefresh);
        bookTypeListFragment.setArguments(bundle);
        return bookTypeListFragment;
    }

    @Override
    protected void lazyInit() {
        // Loads only while page is still 1, meaning no non-empty page has arrived; once page has
        // reached 2, later lazy calls skip the load.
        if (page == 1) {
            ldl.setStatus(LoadDataLayout.LOADING);
            getData();
        }
    }

    @Override
    protected void init() {
        searchBean = (BookHomeBean.DataBean.MenuBean) getArguments().get(MENUBEAN);
        listBean = (BookHomeBean.DataBean.MenuBean.ListBean) getArguments().get(MENULISTBEAN);
        columnId = getArguments().getString(COLUMNID);
        recyclerViewType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        isRefresh = getArguments().getBoolean(ISREFRESH, false);
        List<BookHomeBean.DataBean.MenuBean.SearchBean> search = searchBean.getSearch();
        // Clearing every flag and then checking entry 0 makes exactly one tab selected whenever
        // the list is non-empty.
        for (int i = 0; i < search.size(); i++) {
            search.get(i).setChecked(false);
        }
        if (search.size() > 0) {
            search.get(0).setChecked(true);
            searchId = search.get(0).getSearch_id();
        }
        // The adapter takes the search list itself as its data, so the checked flags set here and
        // in the click handler are what it draws.
        menuAdapter = new BaseQuickAdapter<BookHomeBean.DataBean.MenuBean.SearchBean, BaseViewHolder>(R.layout.item_text3, search) {
            @Override
            protected void convert(BaseViewHolder helper, BookHomeBean.DataBean.MenuBean.SearchBean item) {
                helper.setText(R.id.tv, item.getColumn());
                CardView cd = helper.getView(R.id.cd);
                if (item.isChecked()) {
                    cd.setCardBackgroundColor(ContextCompat.getColor(BookTypeListFragment.this.mContext, R.color.bg37));
                    helper.setTextColor(R.id.tv, ContextCompat.getColor(BookTypeListFragment.this.mContext, R.color.tv33));
                } else {
                    cd.setCardBackgroundColor(getResources().getColor(R.color.transtion));
                    helper.setTextColor(R.id.tv, ContextCompat.getColor(BookTypeListFragment.this.mContext, R.color.tv21));
                }
            }
        };
        recyclerViewType.setAdapter(menuAdapter);

        menuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Clears every tab and checks only the tapped one, so selection stays single.
                for (int i = 0; i < menuAdapter.getData().size(); i++) {
                    menuAdapter.getData().get(i).setChecked(false);
                }
                menuAdapter.getData().get(position).setChecked(true);
                searchId = search.get(position).getSearch_id();
                menuAdapter.notifyDataSetChanged();
                // Clears a no-more-data state left by the previous tab so load-more works again
                // for the new one.
                smartRefreshLayout.resetNoMoreData();
                page = 1;
                getData();
                // Dismissed in getData's success and error callbacks.
                loadingDialog.show();
            }
        });
        // Pull-to-refresh follows the isRefresh argument; load-more stays enabled either way.
        smartRefreshLayout.setEnableRefresh(isRefresh);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With page set to 1, the success handler replaces the list instead of appending
                // to it.
                page = 1;
                getData();
            }
        });
        recyclerViewList.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new BaseQuickAdapter<BookListBean.DataBean.DataBean1, BaseViewHolder>(R.layout.item_search_book_list2, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, BookListBean.DataBean.DataBean1 item) {
                helper.setText(R.id.tv_title, Util.isEmptyString(item.getName()))
                        .setText(R.id.tv_content, Util.isEmptyString(item.getBrief_introduce()))
                        .setText(R.id.tv_count, String.format("%s次", Util.isEmptyString(item.getPlay_sum())))
                        .setVisible(R.id.icVipLogo, item.getIs_vip() == 1)
                        .setText(R.id.tv_jishu, String.valueOf(item.getEpisode_sum()));
                Glide.with(BookTypeListFragment.this.mContext).load(item.getPicture()).into((ImageView) helper.getView(R.id.img_book));
            }
        };

        recyclerViewList.setAdapter(listAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_type_list;
    }

    @Override
    protected void addListeners() {
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Repeated taps inside the fast-click window are dropped so the detail screen
                // opens once.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(mContext, InfoActivity.class).putExtra("book_id", listAdapter.getData().get(position).getId()));
            }
        });
    }

    /**
     * Each optional filter is added only when present, and sign is computed last over all the
     * other entries.
     */
    private void getData() {

        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        if (!TextUtils.isEmpty(searchId)) {
            params.put("search_id", searchId);
        }
        if (listBean != null) {
            params.put("type", String.valueOf(listBean.getType()));
        }
        if (!TextUtils.isEmpty(columnId)) {
            params.put("column_id", columnId);
        }
        params.put("page", String.valueOf(page));
        params.put("sign", SignUtil.sign(params, getActivity()));
        OkGo.<String>post(Url.BOOK_CLUB_SEARCH).tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Any exception while parsing is caught; no status is set, so the list and load
                // layout keep their previous state.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A status other than 1 leaves the list and the load layout unchanged.
                    if (jsonObject.getInt("status") == 1) {
                        BookListBean bookListBean = GsonFactory.getSingletonGson().fromJson(s, BookListBean.class);
                        if (page == 1) {
                            // Page 1 replaces the data. An empty result ends load-more and sets
                            // EMPTY.
                            listAdapter.replaceData(bookListBean.getData().getData());
                            if (listAdapter.getData().size() == 0) {
                                // An empty first page also ends load-more, so the user cannot pull
                                // for further pages.
                                smartRefreshLayout.finishRefreshWithNoMoreData();
                                ldl.setStatus(LoadDataLayout.EMPTY);
                            } else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                smartRefreshLayout.finishRefresh();
                            }
                        } else {
                            listAdapter.addData(bookListBean.getData().getData());
                            // Example: page 3 returns 0 items, so load-more is marked finished and
                            // page stays 3.
                            if (bookListBean.getData().getData().size() == 0) {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefreshLayout.finishLoadMore();
                            }
                        }
                        // Example: page 1 returns 10 items, so page becomes 2 for the next
                        // load-more.
                        if (bookListBean.getData().getData().size() != 0) {
                            page++;
                        }
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On failure only the spinners are stopped; the load layout status is not changed.
                loadingDialog.dismiss();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    public void setRecyclerViewToTop(){
        // recyclerViewList is null until the views are bound, so the scroll is skipped in that
        // case.
        if ( null != recyclerViewList ) {
            recyclerViewList.scrollToPosition(0);
        }
    }
}
