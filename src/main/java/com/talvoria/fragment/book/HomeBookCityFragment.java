/*
 * Shows a book storefront: a category strip and a swipeable pager of per-category page fragments
 * sit alongside a two-column grid of books loaded from the server page by page. Startup first
 * requests the categories. On success it rebuilds the pager fragments, selects the category
 * matching the "type" argument and only then requests the first book page. Strip taps, pager
 * swipes, pull-to-refresh, load-more and refreshData all go through getBookList and share the
 * cateType and page fields. The cart and order buttons open login when there is no user id, and
 * the floating view launches a WeChat mini program.
 */
package com.talvoria.fragment.book;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.course.bookshop.BookCartActivity;
import com.talvoria.activity.course.bookshop.BookDetailActivity;
import com.talvoria.activity.course.bookshop.MyOrderActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.BookHomeResponse;
import com.talvoria.mode.FloatWxBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.HomeLocation;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.HomePageScreenView;
import com.talvoria.widget.SaleTeacherFloatView;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class HomeBookCityFragment extends BaseFragment {

    @BindView(R.id.screen_view)
    HomePageScreenView screenView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout srl;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.recycler_view)
    RecyclerView rvBook;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.rl_cart)
    RelativeLayout rlCart;
    @BindView(R.id.iv_myorder)
    ImageView ivMyOrder;
    @BindView(R.id.sale_float)
    SaleTeacherFloatView teacherFloatView;
    /**
     * Replaced wholesale by each category response; index i here matches strip item i and
     * fragments entry i.
     */
    List<BookHomeResponse.DataBean.BookCateBean> cateData = new ArrayList<>();
    List<BookHomeResponse.DataBean.BooksBean> bookData = new ArrayList<>();
    /**
     * Backing list for MyPageAdapter, cleared and refilled in columnData.
     */
    List<HomeBookPageFragment> fragments = new ArrayList<>();
    /**
     * Next page number to request; 1 means the next successful response replaces the grid instead
     * of appending to it.
     */
    private int page = 1;
    /**
     * book_cat_id of the current category as a string; it starts empty and, once categories load,
     * is replaced by the selected category's id.
     */
    private String cateType = "";
    IWXAPI api;
    BookAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_book_city;
    }

    @Override
    protected void init() {
        api = WXAPIFactory.createWXAPI(getContext(), App.wxAppID);
        // initView runs first so the adapters and listeners exist before any columnData response
        // arrives and uses them.
        initView();
        initData();
    }

    @Override
    protected void addListeners() {
        // Both floating buttons log a tracking event first, then send a user with no id to login
        // instead of the target screen.
        rlCart.setOnClickListener(v -> {
            QTPointUtil.getInstance().homeBkFloatCart();
            if (TextUtils.isEmpty(getUserId()))
                OneLoginUtils.getInstance().toLogin(false, false);
            else
                startActivity(new Intent(getActivity(), BookCartActivity.class));
        });
        ivMyOrder.setOnClickListener(v -> {
            QTPointUtil.getInstance().homeBkFloatOrder();
            if (TextUtils.isEmpty(getUserId()))
                OneLoginUtils.getInstance().toLogin(false, false);
            else
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
        });
        teacherFloatView.setFloatClickListener(new SaleTeacherFloatView.SaleFloatClickListener() {
            @Override
            public void floatClick(FloatWxBean floatBean) {
                // With either mini-program field missing the float is marked closed and a close
                // event is broadcast; jumpMiniprogram still runs, but its own null checks stop it
                // from launching anything.
                if (floatBean.wx_id == null || floatBean.wx_path == null) {
                    SaleTeacherFloatView.aleadyClose = true;
                    EventBus.getDefault().post("sale_teacher_float_close");
                }
                jumpMiniprogram(floatBean.wx_id, floatBean.wx_path);
                QTPointUtil.getInstance().saleTeacherAlertClick(2);
            }

            @Override
            public void floatClose(FloatWxBean floatWxBean) {
                QTPointUtil.getInstance().saleTeacherAlertClose(2);
            }
        });
    }

    private void initView() {
        screenView.setScreenItemClickListener(new MyScreenItem());
        srl.setOnRefreshLoadMoreListener(new MyRefreshAndLoad());
        adapter = new BookAdapter(bookData);
        adapter.setOnItemClickListener(new MyItemClick());
        // Two columns, so books appear in pairs per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rvBook.setAdapter(adapter);
        rvBook.setLayoutManager(gridLayoutManager);
        // The pager adapter reads the shared fragments list, so it starts with no pages and is
        // refreshed once columnData fills that list.
        vpContainer.setAdapter(new MyPageAdapter(getChildFragmentManager()));
        vpContainer.addOnPageChangeListener(new MyPageChangeListener());
    }

    private void initData() {
        if (getArguments() != null) {
            // A missing "type" key gives "-1" and missing arguments leave ""; a value that matches
            // no category id leaves the first category selected in columnData.
            cateType = getArguments().getString("type", "-1");
        }
        // the book list is requested once columnData has loaded the categories
        columnData();
        getSuspensionStatus();
    }


    @Override
    public void onResume() {
        super.onResume();
        QTPointUtil.homeBkPgStart();

    }

    @Override
    public void onPause() {
        super.onPause();
        QTPointUtil.homeBkPgStop();
    }

    /**
     * Resets to page 1, reloads the grid for the current category and asks every page fragment to
     * refresh as well.
     */
    public void refreshData() {
        page = 1;
        getBookList(cateType);
        for (HomeBookPageFragment f : fragments) {
            f.refreshData();
        }
    }

    private void jumpMiniprogram(String wx_id, String path) {
        // Requires WeChat to be installed (toast otherwise) and a non-empty id and path before
        // building the request.
        if (!Util.isWxAppInstalled(App.CONTEXT)) {
            showToast("未安装微信");
            return;
        }
        if (wx_id == null || TextUtils.isEmpty(wx_id) || path == null || TextUtils.isEmpty(path))
            return;
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wx_id; // 填小程序原始id
        // The user id is appended as an id query, e.g. path "pages/a" with user id 42 gives
        // "pages/a?id=42".
        req.path = String.format("%s?id=%s", path, getUserId()); //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Loads the categories; the first book request of the screen is issued from this callback, so
     * the list always follows a successful category load.
     */
    private void columnData() {
        PostRequest<String> request = OkGo.<String>post(Url.BOOK_INDEX).tag(this);
        request.params(ParamsUtils.getBaseParams(getContext()))
                .execute(new DialogCallback(getContext(), loadingDialog) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // The body is parsed once as BaseMode to read status and again as
                        // BookHomeResponse for the data.
                        BaseMode mode = GsonFactory.getSingletonGson().fromJson(body, BaseMode.class);
                        if (mode.status == 1) {
                            BookHomeResponse res = GsonFactory.getSingletonGson().fromJson(body, BookHomeResponse.class);
                            cateData = res.data.book_cate;
                            String[] cateText = new String[cateData.size()];
                            int checkedPosition = 0;
                            fragments.clear();
                            // Builds the strip labels and one page fragment per category in the
                            // same order, recording where cateType matches; with no match
                            // checkedPosition stays 0.
                            for (int i = 0; i < cateData.size(); i++) {
                                cateText[i] = cateData.get(i).name;
                                fragments.add(HomeBookPageFragment.getInstance(String.valueOf(cateData.get(i).book_cat_id)));
                                if (cateType.equals(String.valueOf(cateData.get(i).book_cat_id))) {
                                    checkedPosition = i;
                                }
                            }
                            // Combined with POSITION_NONE in MyPageAdapter, this makes the pager
                            // drop its old pages and build the new fragments.
                            if (vpContainer.getAdapter() != null) {
                                vpContainer.getAdapter().notifyDataSetChanged();
                            }
                            screenView.setItemsData(cateText);
                            screenView.setCheckedPosition(checkedPosition);
                            vpContainer.setCurrentItem(checkedPosition, false);
                            // Normalizes cateType to the chosen id, so an unmatched starting value
                            // such as "-1" becomes the first category's id.
                            cateType = String.valueOf(cateData.get(checkedPosition).book_cat_id);
                            getBookList(cateType);
                        } else {
                            String msg = mode.msg;
                            showToast(msg);
                        }

                    }
                });
    }

    /**
     * Request fields are the category, the current page and the area and city ids selected in
     * HomeLocation; getBookList passes them through ParamsUtils.getRequestParams before posting.
     */
    private HashMap<String, String> getBookListParams(String catId) {
        HomeLocation.getInstance().getAreaLevel();
        String areaId = HomeLocation.getInstance().getCheckedAreaId();
        String cityId = HomeLocation.getInstance().getCheckedCityId();
        HashMap<String, String> map = new HashMap<>();
        map.put("book_cat_id", catId);
        map.put("page", String.valueOf(page));
        map.put("area_id", areaId);
        map.put("city_id", cityId);

        return map;
    }

    /**
     * Fetches one page for catId; callers set page to 1 first for a fresh list and leave it
     * unchanged for load-more.
     */
    public void getBookList(String catId) {
        HashMap<String, String> paramsMap = getBookListParams(catId);
        paramsMap = ParamsUtils.getRequestParams(getContext(), paramsMap);
        PostRequest<String> request = OkGo.<String>post(Url.BOOK_LIST).params(paramsMap).tag(this);
        request.execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                // The dialog and both refresh indicators are stopped before the status check, so
                // they end on failures too.
                loadingDialog.dismiss();
                srl.finishRefresh();
                srl.finishLoadMore();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(body, BaseMode.class);
                if (baseMode.status == 1) {
                    BookHomeResponse res = GsonFactory.getSingletonGson().fromJson(body, BookHomeResponse.class);
                    List<BookHomeResponse.DataBean.BooksBean> curBookList = res.data.books;
                    // Trace: page 1 returns 10 books, so the grid is cleared, filled and page
                    // becomes 2; a later load-more that returns 0 books leaves page at 2, so the
                    // next load-more asks for page 2 again.
                    if (page == 1) bookData.clear();
                    if (curBookList.size() > 0) page++;
                    bookData.addAll(curBookList);
                    adapter.notifyDataSetChanged();
                    // The empty view depends on the accumulated list, not on this response alone.
                    if (bookData.size() <= 0) {
                        // empty result
                        ldl.setStatus(LoadDataLayout.EMPTY);
                    } else {
                        // content shown
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    }

                } else {
                    // When the server reports failure, books already on screen stay visible; the
                    // error view appears only if nothing is shown.
                    if (bookData.size() == 0) {
                        // load failed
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
                if (bookData.size() == 0) {
                    ldl.setStatus(LoadDataLayout.ERROR);
                } else {
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                }
            }
        });
    }

    private HashMap<String, String> getSuspensionParam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("show_type", "1");
        return map;
    }

    private void getSuspensionStatus() {
    }

    /**
     * Handles a strip tap for an index within the loaded categories.
     */
    private class MyScreenItem implements HomePageScreenView.ScreenItemClickListener {

        @Override
        public void onItemClick(int index) {
            Log.i("fagus", "on item click");
            if (index >= 0 && index < cateData.size()) {
                // cateType is set before moving the pager, so the resulting onPageSelected sees no
                // change and does not request the list a second time.
                cateType = String.valueOf(cateData.get(index).book_cat_id);
                if (vpContainer.getCurrentItem() != index)
                    vpContainer.setCurrentItem(index, false);
                page = 1;
                getBookList(cateType);
                QTPointUtil.getInstance().homeBkType(cateData.get(index).name);
            }
        }
    }

    /**
     * Pull-to-refresh restarts at page 1; load-more keeps page, which the last non-empty response
     * already advanced.
     */
    private class MyRefreshAndLoad implements OnRefreshLoadMoreListener {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            page = 1;
            getBookList(cateType);
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            getBookList(cateType);
        }
    }

    /**
     * Binds one grid cell per book.
     */
    private class BookAdapter extends BaseQuickAdapter<BookHomeResponse.DataBean.BooksBean, BaseViewHolder> {

        public BookAdapter(@Nullable List<BookHomeResponse.DataBean.BooksBean> data) {
            super(R.layout.item_book_city, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, BookHomeResponse.DataBean.BooksBean item) {
            TextView tvTitle = helper.getView(R.id.tv_title);
            // The e-book icon shows only when is_ebook is 1, and only then is the title run
            // through Util.getFormatString with full-width spaces.
            helper.setGone(R.id.iv_epub, item.is_ebook != 1);
            if (item.is_ebook == 1) {
                tvTitle.setText(Util.getFormatString(item.title, "　　　　"));
            } else {
                tvTitle.setText(item.title);
            }
            // For example view 120 and price 9.9 display as "120人" and "¥9.9".
            helper.setText(R.id.tv_view_num, String.format("%s人", item.view));
            helper.setText(R.id.tv_price, String.format("¥%s", item.price));
            ImageView ivCover = helper.getView(R.id.iv_cover);
            GlideUtils.glideLoader(HomeBookCityFragment.this.mContext, item.photo, R.mipmap.iv_zhanwei_rectangle, ivCover);
        }
    }

    private class MyItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // position indexes bookData directly because that list is the adapter's data.
            BookHomeResponse.DataBean.BooksBean item = bookData.get(position);
            // Passes the clicked cell's cover view and photo along with the book id.
            BookDetailActivity.goBookDetail(getActivity(), view.findViewById(R.id.iv_cover), item.photo, String.valueOf(item.book_id));
            QTPointUtil.getInstance().homeBkDetail(String.valueOf(item.book_id));
        }
    }

    /**
     * Serves pages straight from the shared fragments list.
     */
    private class MyPageAdapter extends FragmentStatePagerAdapter {

        public MyPageAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {

            // Returning POSITION_NONE for every page makes each notifyDataSetChanged recreate all
            // pages, so a rebuilt fragments list takes effect.
            return POSITION_NONE;
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Log.i("fagus", "on page selected");
            // Swiping syncs cateType and the strip, and reloads the list from page 1 when the
            // category changes.
            if (position >= 0 && position < cateData.size()) {
                String newType = String.valueOf(cateData.get(position).book_cat_id);
                // Comparing before assigning stops a second request when a strip tap has already
                // set cateType for this page.
                boolean changed = !newType.equals(cateType);
                cateType = newType;
                screenView.setCheckedPosition(position);
                if (changed) {
                    page = 1;
                    getBookList(cateType);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


}
