/*
 * Shows a book-shop tab: a horizontal row of category chips on top, a two-column grid of books for
 * the selected category below, and a floating card `cd` holding the cart and order buttons. `init`
 * reads the column passed in by `getInstance`, preselects the first category and loads page 1 with
 * `getBookList`. Chip taps, pull-to-refresh and load-more all go through the shared `page` and
 * `book_cat_id` fields, so one request builder serves every case. While the grid scrolls, the card
 * slides aside, and it slides back 500 ms after scrolling stops. The cart badge is refreshed on
 * each resume when a user id is present.
 */
package com.talvoria.fragment.homefragment.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.course.bookshop.BookCartActivity;
import com.talvoria.activity.course.bookshop.BookDetailActivity;
import com.talvoria.activity.course.bookshop.MyOrderActivity;
import com.talvoria.fragment.BaseLazyListFragment;
import com.talvoria.fragment.homefragment.HomeMainFragment;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.BookCartResponse;
import com.talvoria.mode.BookHomeResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TeachMaterialFragment extends BaseLazyListFragment {
    private static final String TAG = "TeachMaterialFragment";
    @BindView(R.id.recyclerViewTitle)
    RecyclerView recyclerViewTitle;
    @BindView(R.id.cd)
    CardView cd;
    @BindView(R.id.recyclerViewList)
    RecyclerView recyclerViewList;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Column read from the arguments in `init`; its `list` items are the category chips and also
     * hold their selected state.
     */
    private HomeBean.DataBean.ColumnBean homeBean;

    private BaseQuickAdapter<BookHomeResponse.DataBean.BooksBean, BaseViewHolder> listAdapter;
    private BaseQuickAdapter<HomeBean.DataBean.ColumnBean.ListBean, BaseViewHolder> listTitleAdapter;
    /**
     * Next page to request; reset to 1 on chip tap or refresh, and advanced only after a non-empty
     * page comes back.
     */
    private int page = 1;
    /**
     * Category id sent with every book-list request, kept as a string because the request params
     * are a string map.
     */
    private String book_cat_id;
    @BindView(R.id.rl_cart)
    RelativeLayout rl_cart;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_myorder)
    ImageView iv_myorder;
    /**
     * True while the floating card is in its normal place; the scroll listener reads it to decide
     * whether to hide or to schedule a show.
     */
    public boolean isShowFloatImage = true;
    /**
     * Time in milliseconds when scrolling last went idle with the card hidden; used to tell a
     * quick re-scroll from a new one.
     */
    private long upTime;
    private Timer timer;
    /**
     * Horizontal slide distance of the card in pixels; stays 0 until the first layout pass of
     * `cd`.
     */
    private int moveDistance;

    public static final String PARAMS = "data";

    /**
     * Puts the column into the arguments under `PARAMS` as a Serializable, so `init` can read it
     * back with the same key.
     */
    public static final TeachMaterialFragment getInstance(HomeBean.DataBean.ColumnBean data) {
        TeachMaterialFragment f = new TeachMaterialFragment();
        Bundle b = new Bundle();
        b.putSerializable(PARAMS, data);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teach_material;
    }

    /**
     * 当前Fragment是否可见
     *
     * @param isVisibleToUser true-可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only on becoming visible does it ask the parent `HomeMainFragment` to switch its menu,
        // province and status-bar text to the dark style.
        if (isVisibleToUser) {
            HomeMainFragment homeMainFragment = (HomeMainFragment) getParentFragment();
            if (homeMainFragment != null) {
                homeMainFragment.setSlideMenuDark();
                homeMainFragment.setProvinceDark();
                setImmersionBarStatusTextDark();
            }
        }
    }

    /**
     * 懒加载：只有在需要的时候才执行某项操作
     * 比如加载网络数据、播放音视频、加载图片等等
     */
    @Override
    protected void lazyInit() {

    }

    @Override
    protected void init() {
        homeBean = (HomeBean.DataBean.ColumnBean) getArguments().getSerializable(PARAMS);
        // With no column or no categories, nothing is set up and no request is sent, so the grid
        // stays empty.
        if (homeBean == null || homeBean.list.size() <= 0) {
            return;
        }
        // The first category is marked selected and its id is used for the first load made at the
        // end of this method.
        homeBean.list.get(0).isChecked = true;
        book_cat_id = String.valueOf(homeBean.list.get(0).book_cat_id);


        recyclerViewTitle.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        listTitleAdapter = new BaseQuickAdapter<HomeBean.DataBean.ColumnBean.ListBean, BaseViewHolder>(R.layout.item_teach_matrial_title, homeBean.list) {
            @Override
            protected void convert(BaseViewHolder helper, HomeBean.DataBean.ColumnBean.ListBean bean) {
                // Text colour is reset to the normal colour on every bind because holders are
                // recycled; without it, a chip that was once selected would keep white text.
                helper.setText(R.id.tvTitle, Util.isEmptyString(bean.title)).setTextColor(R.id.tvTitle, mContext.getColor(R.color.tv0));
                CardView cd = helper.getView(R.id.cd);
                if (bean.isChecked) {
                    cd.setCardBackgroundColor(mContext.getColor(R.color.mainColor));
                    helper.setTextColor(R.id.tvTitle, mContext.getColor(R.color.ffffff));
                } else {
                    cd.setCardBackgroundColor(mContext.getColor(R.color.bg1));
                }
            }
        };
        recyclerViewTitle.setAdapter(listTitleAdapter);

        listTitleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Clears every chip before marking the tapped one, so exactly one chip is selected
                // after any tap.
                for (int i = 0; i < listTitleAdapter.getData().size(); i++) {
                    listTitleAdapter.getData().get(i).isChecked = false;
                }
                listTitleAdapter.getData().get(position).isChecked = true;
                listTitleAdapter.notifyDataSetChanged();
                // A new category starts again from page 1, which makes `getBookList` replace the
                // grid rather than append to it.
                page = 1;
                book_cat_id = String.valueOf(listTitleAdapter.getData().get(position).book_cat_id);
                ldl.setStatus(LoadDataLayout.LOADING);
                getBookList();
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getBookList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh also asks the parent home fragment to fetch its pop-up ad, when that
                // parent is a `HomeMainFragment`.
                Fragment parentFragment = getParentFragment();
                if (parentFragment != null && parentFragment instanceof HomeMainFragment) {
                    HomeMainFragment homeMainFragment = (HomeMainFragment) parentFragment;
                    homeMainFragment.getPopAd();
                }
                page = 1;
                getBookList();
            }
        });

        // The two columns here must match the span count given to `GridSpacingItemDecoration`
        // below, or the spacing is worked out for the wrong column.
        recyclerViewList.setLayoutManager(new GridLayoutManager(mContext, 2));
        List<BookHomeResponse.DataBean.BooksBean> dataList = new ArrayList<>();
        listAdapter = new BaseQuickAdapter<BookHomeResponse.DataBean.BooksBean, BaseViewHolder>(R.layout.item_gv_bookhome, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, BookHomeResponse.DataBean.BooksBean bean) {
                Glide.with(mContext).load(bean.photo).apply(new RequestOptions().placeholder(R.mipmap.ic_zhanweitu).error(R.mipmap.ic_zhanweitu)).into((ImageView) helper.getView(R.id.iv_photo));
                TextView tvName = helper.getView(R.id.tv_name);
                // E-books get their title through `Util.setEbook` with an 11 size argument; other
                // books show the plain title.
                if (bean.is_ebook == 1) {
                    Util.setEbook(mContext, bean.title, "", 11, tvName);
                } else {
                    helper.setText(R.id.tv_name, bean.title);
                }
                Util.setShowMoney(mContext, helper.getView(R.id.tv_price), Util.isEmptyString(bean.price), Util.TEXT.SMALL);

                helper.setText(R.id.tvViewCount,
                        String.format("%s人", bean.view));
            }
        };
        recyclerViewList.setAdapter(listAdapter);
        // 11 dp is turned into pixels once and used as the gap between grid cells, with no spacing
        // added at the outer edges.
        int spacing = ConvertUtils.dp2px(11);
        recyclerViewList.addItemDecoration(new GridSpacingItemDecoration(2, spacing, false));

        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Log.e(TAG, "onItemClick: " + listAdapter.getViewByPosition(position, R.id.iv_photo));
                // Opens the detail screen with the tapped cell's photo view, its photo URL and the
                // book id as a string.
                BookDetailActivity.goBookDetail(mActivity,
                        listAdapter.getViewByPosition(position, R.id.iv_photo),
                        listAdapter.getData().get(position).photo,
                        String.valueOf(listAdapter.getData().get(position).book_id));//图书详情

                // Counts a statistics event for each opening of a book detail screen.
                StatsConfig.getInstance();
                StatsConfig.onCountEvrnt(mContext, "shucheng_xiangqing");
            }
        });

        // Shows the loading state before the first request, so the layout has something to show
        // until `getBookList` sets success, empty or error.
        ldl.setStatus(LoadDataLayout.LOADING);
        getBookList();
    }

    @Override
    protected void addListeners() {
        // Sets `moveDistance` to 45 dp after `cd` is laid out, then removes the listener so this
        // runs only once and not on every later layout pass.
        cd.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                moveDistance = ConvertUtils.dp2px(45);
                cd.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        recyclerViewList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {//SCROLL_STATE_IDLE=0,表示滚动结束
                    // How long since scrolling last stopped with the card hidden; under 500 ms the
                    // pending show task has not yet run, so cancelling it keeps the card hidden.
                    long time = System.currentTimeMillis() - upTime;
                    // Example: scrolling stops at t and a show is scheduled for t+500; scrolling
                    // again at t+300 gives 300 < 500 and the timer is cancelled; scrolling again
                    // at t+700 finds the card shown and hides it.
                    if (time < 500) {
                        timer.cancel();
                    } else {
                        if (isShowFloatImage) {
                            hideFloatImage(moveDistance);
                        }
                    }
                } else if (!isShowFloatImage) {
                    upTime = System.currentTimeMillis();
                    timer = new Timer();
                    timer.schedule(new FloatTask(), 500);
                }
            }
        });

        iv_myorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a user id the login flow starts instead of the order list; the cart
                // button below uses the same check.
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                } else {
                    startActivity(new Intent(getActivity(), MyOrderActivity.class));
                }
            }
        });

        rl_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                } else {
                    startActivity(new Intent(mContext, BookCartActivity.class));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart count is fetched only for a logged-in user; with no user id the badge is left
        // as it is.
        if (!TextUtils.isEmpty(getUserId())) {
            getCartData();
        }
    }

    //书城购物车数量
    public void getCartData() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        // The signature is computed over the map before `sign` is added, so it covers only
        // `user_id`; adding `sign` first would change what is signed.
        params.put("sign", SignUtil.sign(params, getActivity()));
        PostRequest request = OkGo.post(Url.BOOK_CART).params(params).tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    // Only status 1 updates the badge; other statuses and JSON errors leave it
                    // unchanged.
                    if (status == 1) {
                        int bookCount = GsonFactory.getSingletonGson().fromJson(s,
                                BookCartResponse.class).data.book_count;
                        // A count of 0 hides the badge instead of showing "0".
                        if (bookCount == 0) {
                            tvCount.setVisibility(View.GONE);
                        } else {
                            tvCount.setVisibility(View.VISIBLE);
                            tvCount.setText("" + bookCount);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches one page of books for `book_cat_id` and `page`, then updates the grid, the load
     * state and the refresh footer from the result.
     */
    public void getBookList() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("book_cat_id", book_cat_id);
        params.put("page", page + "");
        // Signs `user_id`, `book_cat_id` and `page` before the signature itself is added to the
        // map.
        params.put("sign", SignUtil.sign(params, getActivity()));
        PostRequest request = OkGo.post(Url.BOOK_LIST).params(params).tag(this);
        request.execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s,
                        BaseMode.class);
                if (baseMode.status == 1) {
                    BookHomeResponse bookResponse = GsonFactory.getSingletonGson().fromJson(s,
                            BookHomeResponse.class);
                    // Page 1 replaces the whole list, which covers the first load, chip taps and
                    // refresh; later pages are appended.
                    if (page == 1) {
                        listAdapter.setNewInstance(bookResponse.data.books);
                        // An empty first page shows the empty state and turns off load-more.
                        if (listAdapter.getData().size() == 0) {
                            smartRefreshLayout.finishRefreshWithNoMoreData();
                            ldl.setStatus(LoadDataLayout.EMPTY);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            smartRefreshLayout.finishRefresh();
                        }
                    } else {
                        listAdapter.addData(bookResponse.data.books);

                        // An empty later page means the list is complete, so the footer shows no
                        // more data instead of offering another load.
                        if (bookResponse.data.books.size() == 0) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                    }

                    // Example: page 1 returns 10 books, so `page` becomes 2; if page 2 comes back
                    // empty, `page` stays 2 and the next load-more asks for page 2 again.
                    if (bookResponse.data.books.size() != 0) {
                        page++;
                    }
                } else {
                    // A non-success status shows the error screen only when nothing is listed yet;
                    // books already shown stay visible.
                    if (listAdapter.getData().size() == 0) {
                        ldl.setStatus(LoadDataLayout.ERROR);
                    } else {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Both refresh and load-more are finished because this callback does not know
                // which one started the request.
                super.onError(call, response, e);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();

                if (listAdapter.getData().size() == 0) {
                    ldl.setStatus(LoadDataLayout.ERROR);
                } else {
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                }
            }
        });
    }

    /**
     * Marks the card hidden before starting the 400 ms slide, so scroll events during the
     * animation do not start it again.
     */
    public void hideFloatImage(int distance) {
        isShowFloatImage = false;
        // Moves from its place to `distance` pixels along x; with `distance` at 0 the card does
        // not move.
        TranslateAnimation anima = new TranslateAnimation(0, distance, 0, 0);
        anima.setDuration(400);
        AnimationSet as = new AnimationSet(true);
        // Fill-after keeps the card drawn at the end position once the animation ends; it is a
        // view animation, so the card's layout bounds do not move.
        as.setFillAfter(true);
        as.addAnimation(anima);
        cd.startAnimation(as);
    }

    /**
     * Opposite of `hideFloatImage`: slides from `distance` back to the original place and marks
     * the card shown.
     */
    public void showFloatImage(int distance) {
        isShowFloatImage = true;
        TranslateAnimation anima = new TranslateAnimation(distance, 0, 0, 0);
        anima.setDuration(400);
        AnimationSet as = new AnimationSet(true);
        as.setFillAfter(true);
        as.addAnimation(anima);
        cd.startAnimation(as);
    }

    /**
     * Scheduled 500 ms after scrolling goes idle; the scroll listener cancels it if scrolling
     * starts again before then.
     */
    private class FloatTask extends TimerTask {// 定时计时器任务
        @Override
        public void run() {
            // `TimerTask.run` is called on the timer's own thread, so the animation is posted to
            // the UI thread, where views may be changed.
            mActivity.runOnUiThread(new Runnable() {// 在ui线程执行
                @Override
                public void run() {
                    showFloatImage(moveDistance);
                }
            });
        }
    }

}
