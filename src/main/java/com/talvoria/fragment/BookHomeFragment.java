/*
 * Shows a two-column grid of books for one category, loaded page by page, with pull-to-refresh,
 * load-more and a reload action on the load-state layout. init reads book_cat_id from the
 * arguments, puts the shared books list behind the adapter, starts the first request and forwards
 * every scroll-state change to the listener given to the constructor. getBookList sends the signed
 * category and page, appends the returned books to books, and advances page only when the server
 * returned some. A cart tap from the grid comes back through addCart, which either opens login or
 * posts to the cart endpoint and then asks the parent fragment to refresh.
 */
package com.talvoria.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.adapter.GvBookHomeAdapter;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.BookHomeResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class BookHomeFragment extends BaseFragment implements GvBookHomeAdapter.addCartListener {
    private static final String TAG = "BookHomeFragment";
    @BindView(R.id.llContanier)
    LinearLayout llContanier;
    @BindView(R.id.gridView)
    RecyclerView gridView;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Next page number to request; starts at 1, is reset to 1 by pull-to-refresh and advances only
     * after a successful, non-empty response.
     */
    private int page = 1;
    private GvBookHomeAdapter gvBookHomeAdapter;
    /**
     * Accumulated books from every page loaded so far; the same list instance is handed to the
     * adapter in init and again after each load.
     */
    public List<BookHomeResponse.DataBean.BooksBean> books = new ArrayList<>();
    private int book_cat_id;
    /**
     * Called on every scroll-state change with no null check, so the constructor must receive a
     * non-null listener.
     */
    private ScrollStateChangeListener scrollStateChangeListener;

    public BookHomeFragment(ScrollStateChangeListener scrollStateChangeListener) {
        this.scrollStateChangeListener = scrollStateChangeListener;
    }

    @Override
    protected void init() {
        // The arguments must carry book_cat_id before init runs; if no arguments were set,
        // getArguments() returns null and this call throws.
        book_cat_id = getArguments().getInt("book_cat_id");
        gridView.setLayoutManager(new GridLayoutManager(mContext, 2));
        gvBookHomeAdapter = new GvBookHomeAdapter(getActivity());
        gvBookHomeAdapter.setData(books);
        gridView.setAdapter(gvBookHomeAdapter);
        // Two columns with a 10dp gap converted to pixels; true also applies the spacing at the
        // outer edges.
        gridView.addItemDecoration(new GridSpacingItemDecoration(2, ConvertUtils.dp2px(10), true));
        gvBookHomeAdapter.setListener(this);
        getBookList();
        gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollStateChangeListener.changeState(newState);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookhome;
    }


    @Override
    protected void addListeners() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page and clearing the list makes the next response fill the grid from
                // scratch rather than append to it.
                page = 1;
                books.clear();
                getBookList();
            }
        });

        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the current page, which the last non-empty response has already advanced.
                getBookList();
            }
        });

        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // LOADING is set before the request so the layout leaves its previous state
                // while reloading.
                ldl.setStatus(LoadDataLayout.LOADING);
                getBookList();
            }
        });

    }

    /**
     * Only changes the category for later requests; page and books are left as they are.
     */
    public void setId(int book_cat_id) {
        this.book_cat_id = book_cat_id;
    }

    /**
     * Every map entry except sign goes into SignUtil.sign, so sign must be the last entry added.
     */
    public void getBookList() {

        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("book_cat_id", book_cat_id + "");
        params.put("page", page + "");
        params.put("sign", SignUtil.sign(params, getActivity()));

        OkGo.<String>post(Url.BOOK_LIST).params(params).tag(this).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                srl.finishRefresh();
                srl.finishLoadMore();
                // The body is parsed twice: first as BaseMode to read status, then as
                // BookHomeResponse for the books.
                if (GsonFactory.getSingletonGson().fromJson(s, BaseMode.class).status == 1) {
                    // This local books shadows the field, which is why the field is reached
                    // through BookHomeFragment.this below.
                    List<BookHomeResponse.DataBean.BooksBean> books = GsonFactory.getSingletonGson().fromJson(s, BookHomeResponse.class).data.books;
                    // Clearing again on page 1 makes a first-page load replace the grid even when
                    // it did not come from pull-to-refresh.
                    if (page == 1) {
                        BookHomeFragment.this.books.clear();
                    }
                    // Example: page 1 returns 10 books, so page becomes 2; page 2 returns none, so
                    // page stays 2 and the next load-more asks for page 2 again.
                    if (books.size() > 0) {
                        page++;
                    }
                    BookHomeFragment.this.books.addAll(books);
                    gvBookHomeAdapter.setData(BookHomeFragment.this.books);
                    // After a successful load, an empty list gets EMPTY and a non-empty one
                    // gets SUCCESS.
                    if (BookHomeFragment.this.books.size() <= 0) {
                        ldl.setStatus(LoadDataLayout.EMPTY);
                    } else {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    }
                } else {
                    // A non-1 status keeps any loaded books on screen. ERROR is used only when
                    // nothing has been loaded yet.
                    if (BookHomeFragment.this.books.size() == 0) {
                        ldl.setStatus(LoadDataLayout.ERROR);
                    } else {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                srl.finishRefresh();
                srl.finishLoadMore();
                // Same rule as a non-1 status: ERROR only while the list is empty, otherwise SUCCESS.
                if (BookHomeFragment.this.books.size() == 0) {
                    ldl.setStatus(LoadDataLayout.ERROR);
                } else {
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                }
            }
        });
    }

    @Override
    public void addCart(int book_id, int num) {
        if (TextUtils.isEmpty(getUserId())) {
            OneLoginUtils.getInstance().toLogin(false, false);
        } else {
            // Shown here and dismissed in addCartList's success callback.
            loadingDialog.show();
            addCartList(book_id, 1);
        }
    }


    public void addCartList(int book_id, int num) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("book_id", book_id + "");
        params.put("num", num + "");
        params.put("sign", SignUtil.sign(params, getActivity()));

        OkGo.<String>post(Url.BOOK_ADD_CART).tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    showToast(baseMode.msg);
                    ((ShoppingFragment) getParentFragment()).refreshHome();
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Requests the current page for the current category without resetting page or clearing books.
     */
    public void update() {
        getBookList();
    }

    /**
     * Receives the RecyclerView scroll-state constants passed to onScrollStateChanged.
     */
    public interface ScrollStateChangeListener {
        void changeState(int newState);
    }
}
