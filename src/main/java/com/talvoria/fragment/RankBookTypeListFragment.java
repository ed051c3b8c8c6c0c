/*
 * Shows a horizontal row of filter tabs taken from the passed menu bean, above a paged list of
 * books loaded by a signed POST request. getInstance stores the beans, column id and refresh flag
 * as arguments. init reads them, checks the first tab, sets up both adapters and the refresh
 * listeners, then asks for the first page. getData builds its parameters from searchId, the
 * listBean type, columnId and page, and its callback replaces the rows when page is 1 and appends
 * them otherwise. The shared page counter moves forward only after a successful non-empty
 * response, and a tab click or pull-to-refresh sets it back to 1.
 */
package com.talvoria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.mode.BookHomeBean;
import com.talvoria.mode.BookListBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.bumptech.glide.Glide;
import com.talvoria.widget.loadview.LoadDataLayout;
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

public class RankBookTypeListFragment extends BaseFragment {


    /**
     * Read from the arguments in init and passed to setEnableRefresh, so it decides whether
     * pull-to-refresh is available at all.
     */
    private boolean isRefresh;
    /**
     * Argument keys shared by getInstance, which writes them, and init, which reads them back.
     */
    public static final String MENULISTBEAN = "menulistBean";
    public static final String MENUBEAN = "menubean";
    public static final String COLUMNID = "column_id";
    public static final String ISREFRESH = "isRefresh";
    private static final String TAG = "BookTypeListFragment";


    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerViewType)
    RecyclerView recyclerViewType;
    @BindView(R.id.recyclerViewList)
    RecyclerView recyclerViewList;
    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * May be null; getData sends the type parameter only when it is present.
     */
    private BookHomeBean.DataBean.MenuBean.ListBean listBean;
    /**
     * Its search list becomes the tab row; init calls getSearch on it with no null check, so
     * getInstance must be given a non-null menu bean.
     */
    private BookHomeBean.DataBean.MenuBean searchBean;
    private String columnId;
    /**
     * Id of the checked tab; it stays null when the menu has no tabs, and getData then leaves
     * search_id out.
     */
    private String searchId;

    /**
     * Built on the same search list that init prepares, so a tab position indexes both this
     * adapter's data and search.
     */
    private BaseQuickAdapter<BookHomeBean.DataBean.MenuBean.SearchBean, BaseViewHolder> menuAdapter;
    private BaseQuickAdapter<BookListBean.DataBean.DataBean1, BaseViewHolder> listAdapter;

    private boolean lightDeep;

    public static RankBookTypeListFragment getInstance(BookHomeBean.DataBean.MenuBean.ListBean listBean, BookHomeBean.DataBean.MenuBean searchBean, String column_id, boolean isRefresh) {
        RankBookTypeListFragment fragment = new RankBookTypeListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(MENULISTBEAN, listBean);
        bundle.putSerializable(MENUBEAN, searchBean);
        bundle.putString(COLUMNID, column_id);
        bundle.putBoolean(ISREFRESH, isRefresh);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_type_list_1;
    }


    /**
     * Next page to request, counting from 1; getData reads it, and it is only raised after a
     * non-empty result.
     */
    private int page = 1;

    @Override
    protected void init() {
        // Assumes the fragment was created through getInstance, since getArguments is dereferenced
        // directly.
        searchBean = (BookHomeBean.DataBean.MenuBean) getArguments().get(MENUBEAN);
        listBean = (BookHomeBean.DataBean.MenuBean.ListBean) getArguments().get(MENULISTBEAN);
        columnId = getArguments().getString(COLUMNID);

        recyclerViewType.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        isRefresh = getArguments().getBoolean(ISREFRESH, false);

        // Clears every flag and then checks the first entry, so exactly one tab is highlighted; an
        // empty list leaves all unchecked.
        List<BookHomeBean.DataBean.MenuBean.SearchBean> search = searchBean.getSearch();
        for (int i = 0; i < search.size(); i++) {
            search.get(i).setChecked(false);
        }
        if (search.size() > 0){
            search.get(0).setChecked(true);
            searchId = search.get(0).getSearch_id();
        }

        recyclerViewType.setAdapter(menuAdapter = new BaseQuickAdapter<BookHomeBean.DataBean.MenuBean.SearchBean, BaseViewHolder>(R.layout.item_text3, search) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, BookHomeBean.DataBean.MenuBean.SearchBean searchBean) {
                baseViewHolder.setText(R.id.tv, searchBean.getColumn());
                CardView view = baseViewHolder.getView(R.id.cd);

                // The checked flag is the only thing that chooses between the highlighted and
                // plain card and text colours.
                if (searchBean.isChecked()){
                    view.setCardBackgroundColor(mContext.getColor(R.color.bg37));
                    baseViewHolder.setTextColor(R.id.tv, mContext.getColor(R.color.tv33));
                }else {
                    view.setCardBackgroundColor(getResources().getColor(R.color.transtion));
                    baseViewHolder.setTextColor(R.id.tv, mContext.getColor(R.color.tv21));
                }
            }
        });

        // Moves the check mark to the tapped tab and restarts paging for its search id from page
        // 1.
        menuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                for (int i = 0; i < menuAdapter.getData().size(); i++) {
                    menuAdapter.getData().get(i).setChecked(false);
                }
                menuAdapter.getData().get(position).setChecked(true);
                searchId = search.get(position).getSearch_id();
                menuAdapter.notifyDataSetChanged();
                // Without this, a tab that had already reached its last page would keep load-more
                // disabled for the newly chosen tab.
                smartRefreshLayout.resetNoMoreData();
                page = 1;
                getData();
                // The dialog is dismissed in both onSuccess and onError of getData.
                loadingDialog.show();
            }
        });

        smartRefreshLayout.setEnableRefresh(isRefresh);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Uses the current page as is, because a successful non-empty load has already raised
            // it to the next page number.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 上拉加载更多
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 下拉刷新
                page = 1;
                getData();
            }
        });

        recyclerViewList.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty; getData fills it with replaceData or addData.
        recyclerViewList.setAdapter(listAdapter = new BaseQuickAdapter<BookListBean.DataBean.DataBean1, BaseViewHolder>(R.layout.item_card_search_book_list1, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, BookListBean.DataBean.DataBean1 item) {
                // The play count is shown with a 次 suffix, and the VIP badge only when getIs_vip
                // returns 1.
                baseViewHolder.setText(R.id.tv_title, Util.isEmptyString(item.getName()))
                        .setText(R.id.tv_content, Util.isEmptyString(item.getBrief_introduce()))
                        .setText(R.id.tv_count, String.format("%s次", Util.isEmptyString(item.getPlay_sum())))
                        .setVisible(R.id.icVipLogo, item.getIs_vip() == 1)
                        .setText(R.id.tv_jishu, String.valueOf(item.getEpisode_sum()));
                Glide.with(mContext).load(item.getPicture())
                        .into((ImageView) baseViewHolder.getView(R.id.img_book));

            }
        });
        getData();
    }

    @Override
    protected void addListeners() {
        // Ignores rapid repeat taps, sends users without a user id to login, and otherwise opens
        // InfoActivity with the tapped book's id.
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, final int i) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                } else {

                    startActivity(new Intent(getActivity(), InfoActivity.class)
                            .putExtra("book_id", listAdapter.getData().get(i).getId()));
                }

            }
        });
    }


    /**
     * Each optional parameter is added only when it has a value, so a missing tab, type or column
     * simply drops that key from the request.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        if (!TextUtils.isEmpty(searchId)) {
            map.put("search_id", searchId);
        }
        if (listBean != null) {
            map.put("type", String.valueOf(listBean.getType()));
        }
        if (!TextUtils.isEmpty(columnId)) {
            map.put("column_id", columnId);
        }
        map.put("page", String.valueOf(page));
        // The signature is computed from the map before it is added, so the sign value is not part
        // of its own input.
        map.put("sign", SignUtil.sign(map, getActivity()));
        // Tagging the request with the fragment lets OkGo find it by this tag later.
        OkGo.post(Url.BOOK_CLUB_SEARCH)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Stops both spinners first, so they end even when the status check or
                        // parsing fails below.
                        loadingDialog.dismiss();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        try {
                            JSONObject object = new JSONObject(s);
                            // Any other status leaves the list, the page and the load view as they
                            // were.
                            if (object.getInt("status") == 1) {
                                BookListBean bookListBean = GsonFactory.getSingletonGson().fromJson(s, BookListBean.class);

                                // Page 1 means a first load, refresh or tab change, so the old
                                // rows are replaced rather than appended to.
                                if (page == 1) {
                                    listAdapter.replaceData(bookListBean.getData().getData());
                                    if (listAdapter.getData().size() == 0) {
                                        // An empty first page shows the empty view and marks the
                                        // list finished, so load-more is not offered.
                                        smartRefreshLayout.finishRefreshWithNoMoreData();
                                        ldl.showEmpty();
                                    } else {
                                        ldl.showSuccess();
                                        smartRefreshLayout.finishRefresh();
                                    }
                                } else {
                                    // Later pages are appended, and an empty one marks the end of
                                    // the data.
                                    listAdapter.addData(bookListBean.getData().getData());
                                    if (bookListBean.getData().getData().size() == 0) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        smartRefreshLayout.finishLoadMore();
                                    }
                                }
                                // Example: page 1 returns 10 rows, so page becomes 2; if page 2
                                // then returns none, page stays 2 and load-more is marked
                                // finished.
                                if (bookListBean.getData().getData().size() != 0) {
                                    page++;
                                }

                            }
                        } catch (Exception e) {
                            // A parse failure only stops this callback; the list and page are left
                            // unchanged.
                            e.getStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On a failed request page is not changed, so the next refresh or
                        // load-more asks for the same page again.
                        loadingDialog.dismiss();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Checks for null because the list view is only present once ButterKnife has bound the layout.
     */
    public void setRecyclerViewToTop() {
        if (recyclerViewList != null) {
            recyclerViewList.scrollToPosition(0);
        }
    }

}
