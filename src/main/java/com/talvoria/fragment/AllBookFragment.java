/*
 * Shows a book category as a paged list and lets the user add books to a cart. getBookList posts
 * the user id, the category set by setId and the current page, with a signature, to the book index
 * endpoint. Each successful page is appended to datas, and the whole list is handed to the
 * adapter. Pull-to-refresh resets to page 1 and clears datas first, while load-more advances the
 * page. The adapter calls addCart, which starts login when there is no user id and otherwise posts
 * the book and quantity to the cart endpoint.
 */
package com.talvoria.fragment;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.adapter.AllBookAdapter;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.BookHomeResponse;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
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

public class AllBookFragment extends BaseFragment implements AllBookAdapter.addCartListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    /**
     * One-based number of the last requested page. Refresh resets it, load-more increments it, and
     * a failed later page steps it back.
     */
    private int page = 1;
    /**
     * Holds every page loaded so far. The adapter is given this same list after each page.
     */
    private List<BookHomeResponse.DataBean.BooksBean> datas = new ArrayList<>();
    private AllBookAdapter allBookAdapter;
    /**
     * Category sent with every request. It stays 0 unless setId is called before init triggers the
     * first load.
     */
    private int book_cate_id;

    @Override
    protected void init() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        allBookAdapter = new AllBookAdapter(getActivity());
        rv.setAdapter(allBookAdapter);
        allBookAdapter.setListener(this);
        getBookList();
    }

    @Override
    protected void addListeners() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                datas.clear();
                getBookList();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getBookList();
            }
        });
    }

    public void setId(int book_cat_id) {
        this.book_cate_id = book_cat_id;

    }

    public void getBookList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("book_cat_id", book_cate_id + "");
        map.put("page", page + "");
        // The signature is computed from the map as it is at this point, so any new parameter must
        // be put in before this line.
        map.put("sign", SignUtil.sign(map, getActivity()));
        PostRequest stringPostRequest = OkGo.post(Url.BOOK_INDEX).params(map);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Any HTTP success stops both the refresh and load-more indicators, even when
                // status is not 1. In that case the list is left unchanged.
                ldl.showSuccess();
                srl.finishRefresh();
                srl.finishLoadMore();
                BookHomeResponse bookHomeResponse = GsonFactory.getSingletonGson().fromJson(s, BookHomeResponse.class);
                if (bookHomeResponse.status == 1) {
                    List<BookHomeResponse.DataBean.BooksBean> booksBeans = bookHomeResponse.data.books;
                    datas.addAll(booksBeans);
                    allBookAdapter.setData(datas);
                    // The empty state appears only when no page so far has returned books. An
                    // empty later page keeps the existing rows shown.
                    if (datas.size() <= 0) {
                        ldl.showEmpty();
                    } else {
                        ldl.showSuccess();
                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDialog.dismiss();
                srl.finishRefresh();
                srl.finishLoadMore();
                // Rolls back a failed load-more so the next attempt asks for the same page. For
                // example, if page 3 fails, page becomes 2 and the next load-more requests 3
                // again. Page 1 is left as is.
                if (page > 1) {
                    page--;
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_allbook;
    }

    /**
     * Adapter callback carrying the book id and the quantity to add.
     */
    @Override
    public void addCart(int id, int number) {
        // No stored user id means not logged in. The login flow starts and no request is sent.
        if (TextUtils.isEmpty(getUserId())) {
            OneLoginUtils.getInstance().toLogin(false, false);
        } else {
            // The dialog shown here is dismissed by either result callback of goCart.
            loadingDialog.show();
            goCart(id, number);
        }
    }

    /**
     * 加入购物车
     *
     * @param id
     * @param number
     */
    public void goCart(int id, int number) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("book_id", id + "");
        map.put("num", number + "");
        map.put("sign", SignUtil.sign(map, getActivity()));
        PostRequest stringPostRequest = OkGo.post(Url.BOOK_ADD_CART).params(map);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                // The server message is toasted only for status 1. Any other status just closes
                // the dialog.
                if (baseMode.status == 1) {
                    AllBookFragment.this.showToast(baseMode.msg);

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDialog.dismiss();
            }
        });
    }
}
