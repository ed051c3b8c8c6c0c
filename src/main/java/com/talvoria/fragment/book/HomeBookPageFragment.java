/*
 * Shows a two-column grid of books for one category and fetches it one page at a time from the
 * book list endpoint. init reads the category from the arguments, wires pull-to-refresh, load-more
 * and item clicks, then shows the loading state and requests the first page. getBookData is the
 * single request path, used by the first load, refresh, load-more and the public refreshData. The
 * page counter is shared state between these paths: it is reset to 1 before a refresh and advanced
 * only when a response holds books. Tapping a book opens its detail screen and records an event
 * with the book id.
 */
package com.talvoria.fragment.book;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.course.bookshop.BookDetailActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.BookHomeResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.HomeLocation;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//主页的书籍界面
public class HomeBookPageFragment extends BaseFragment {

    /**
     * These three views are assigned from the inflated layout by HomeBookPageFragment_ViewBinding
     * and are set back to null when it unbinds.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout srl;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.recycler_view)
    RecyclerView rvCourse;

    /**
     * Built in initView over bookData; refreshData does nothing while it is still null.
     */
    BookAdapter adapter;
    //书籍分类
    List<BookHomeResponse.DataBean.BookCateBean> cateData = new ArrayList<>();
    //书籍列表
    List<BookHomeResponse.DataBean.BooksBean> bookData = new ArrayList<>();

    /**
     * Next page to request. Because it only grows when a page returns books, a load-more after the
     * last page sends the same page number again.
     */
    private int page = 1;
    //主页需要的总分类id
    private String cateId;

    /**
     * init reads the category id back from the arguments under the "cate_id" key.
     */
    public static HomeBookPageFragment getInstance(String cate_id) {
        HomeBookPageFragment sf = new HomeBookPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cate_id", cate_id);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_page;
    }

    @Override
    protected void init() {
        // Expects the fragment to come from getInstance; with no arguments getArguments returns
        // null and this call throws. A null or empty id becomes "", so the request parameter is
        // never null.
        cateId = getArguments().getString("cate_id");
        if (TextUtils.isEmpty(cateId)) {
            cateId = "";
        }
        Log.i("fagus", "cate_id:" + cateId);
        initView();
        initData();
    }

    @Override
    protected void addListeners() {

    }

    private void initView() {
        //刷新和加载更多
        srl.setOnRefreshLoadMoreListener(new MyRefreshAndLoadmore());
        //适配器
        adapter = new BookAdapter(bookData);
        // The click handler looks up bookData by position, which lines up with the rows because
        // the adapter was built over this same list.
        adapter.setOnItemClickListener(new MyItemClick());
        //布局样式
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        rvCourse.setLayoutManager(manager);
        rvCourse.setAdapter(adapter);
    }

    private void initData() {
        //加载中
        ldl.setStatus(LoadDataLayout.LOADING);
        getBookData();
    }

    //主页刷新
    public void refreshData() {
        // The home page can call this before the view exists or after the fragment is detached.
        // The guard skips the request so that no null view, adapter or dialog is touched.
        if (!isAdded() || getView() == null || adapter == null || loadingDialog == null) {
            return;
        }
        //当前页回到第一页 获取数据
        page = 1;
        getBookData();
    }

    private void getBookData() {
        // The area and city are read from HomeLocation on every request, so a changed location
        // takes effect on the next refresh.
        String area_id = HomeLocation.getInstance().getCheckedAreaId();
        String city_id = HomeLocation.getInstance().getCheckedCityId();
        HashMap<String, String> booksParams = new HashMap<>();
        booksParams.put("book_cat_id", cateId);
        booksParams.put("page", String.valueOf(page));
        booksParams.put("area_id", area_id);
        booksParams.put("city_id", city_id);
        // The map returned by ParamsUtils replaces the local one and is what actually gets posted.
        booksParams = ParamsUtils.getRequestParams(mContext, booksParams);
        // The request is tagged with this fragment, and the shared loadingDialog is handed to
        // DialogCallback.
        OkGo.post(Url.BOOK_LIST).tag(this).params(booksParams)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        //finish 刷新和加载更多
                        srl.finishRefresh();
                        // Both are finished whichever gesture started the request, because one
                        // callback serves both.
                        srl.finishLoadMore();
                        //数据处理
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        // A status of 1 marks success, and only then is the body parsed a second
                        // time into the full response. Otherwise existing books stay visible and
                        // the error state shows only when the list is empty.
                        if (baseMode.status == 1) {
                            BookHomeResponse response1 = GsonFactory.getSingletonGson().fromJson(s, BookHomeResponse.class);
                            List<BookHomeResponse.DataBean.BooksBean> bookList = response1.data.books;
                            // Example: a refresh sets page to 1, and a reply of 10 books clears
                            // the list, adds them and moves page to 2. A later load-more sends
                            // page 2, and an empty reply leaves page at 2.
                            if (page == 1) bookData.clear();//先清空
                            //判断当前是否有数据，有数据page加1，没数据说明是最后一页，已经全部加载
                            if (bookList.size() > 0) page++;
                            // Appending after the conditional clear makes page 1 replace the list
                            // and later pages extend it.
                            bookData.addAll(bookList);
                            adapter.notifyDataSetChanged();
                            //展示对应状态：11 有数据，12 空
                            if (bookData.size() > 0)
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            else
                                ldl.setStatus(LoadDataLayout.EMPTY);
                        } else {
                            //请求失败：没有数据时展示错误状态
                            if (bookData.size() == 0)
                                ldl.setStatus(LoadDataLayout.ERROR);
                            else
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                    }
                });
    }

    //刷新
    private class MyRefreshAndLoadmore implements OnRefreshLoadMoreListener {

        /**
         * Resetting page first makes this request replace the list instead of appending to it.
         */
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            //刷新 刷新时page=1
            page = 1;
            getBookData();
        }

        /**
         * Requests whatever page the counter holds, which the last non-empty response has already
         * advanced.
         */
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            //加载更多
            getBookData();
        }
    }

    //书籍适配器
    private class BookAdapter extends BaseQuickAdapter<BookHomeResponse.DataBean.BooksBean, BaseViewHolder> {

        /**
         * Binds each book to the item_book_city row layout.
         */
        public BookAdapter(List<BookHomeResponse.DataBean.BooksBean> data) {
            super(R.layout.item_book_city, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BookHomeResponse.DataBean.BooksBean item) {
            //标题
            TextView tv_title = helper.getView(R.id.tv_title);
            // The e-book marker is hidden unless is_ebook is 1. For e-books the title goes through
            // Util.getFormatString with four full-width spaces.
            helper.setGone(R.id.iv_epub, item.is_ebook == 1 ? false : true);
            if (item.is_ebook == 1) {
                tv_title.setText(Util.getFormatString(item.title, "　　　　"));
            } else {
                tv_title.setText(item.title);
            }
            //浏览人数
            helper.setText(R.id.tv_view_num, String.format("%s人", item.view));
            //价格
            helper.setText(R.id.tv_price, String.format("¥%s", item.price));
            //封面
            ImageView iv_cover = helper.getView(R.id.iv_cover);
            // The mipmap resource is passed along with the photo URL and the cover view.
            GlideUtils.glideLoader(HomeBookPageFragment.this.mContext, item.photo, R.mipmap.iv_zhanwei_rectangle, iv_cover);
        }
    }

    private class MyItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            //跳转到书籍详情
            BookHomeResponse.DataBean.BooksBean booksBean = bookData.get(position);
            // Passes the clicked row's cover view together with the photo and the book id as a
            // string.
            BookDetailActivity.goBookDetail(getActivity(), view.findViewById(R.id.iv_cover), booksBean.photo, String
                    .valueOf(booksBean.book_id));
            // Records the detail-open event with the same book id that was passed to the detail
            // screen.
            QTPointUtil.getInstance().homeBkDetail(String.valueOf(booksBean.book_id));
        }
    }
}
