/*
 * Shows one book's details and lets the user read it, buy it, add it to the cart, collect it,
 * share it or switch to a related edition. getBookDetail posts the current book_id and, on
 * success, stores the parsed response in bookDetailResponse and book. It also copies price,
 * free_buy and free_limit, then fills the header, banner pager, tab fragments and bottom buttons.
 * Most click handlers read that shared state, and several return early while it is still null. A
 * floating card (cd) slides out while the app bar or a list is moving and slides back 500 ms after
 * both are idle. A java.util.Timer drives that return, and FloatTask hands the animation back to
 * the UI thread.
 */
package com.talvoria.activity.course.bookshop;

import android.app.Activity;
import android.app.Dialog;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.BigImageViewActivity;
import com.talvoria.activity.login.LoginActivity;
import com.talvoria.fragment.course.CourseDesFragment;
import com.talvoria.mode.AddCollectBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.BookCartResponse;
import com.talvoria.mode.BookDetailResponse;
import com.talvoria.mode.CheckOrderBean;
import com.talvoria.mode.CollectRefreshType;
import com.talvoria.reader.db.AppDatabase;
import com.talvoria.reader.db.tb.TbBookShelf;
import com.talvoria.reader.utils.UtilitySaveDao;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.DialogUtils;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.ShareDialog;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.TextRemindDialog;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on BaseActivity for the layout hook, loadingDialog, showToast and getUserId_2. An empty
 * getUserId_2 result is treated everywhere here as a user who is not logged in.
 */
public class BookDetailActivity extends BaseActivity {

    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tvFreeRead)
    TextView tvFreeRead;
    @BindView(R.id.llChoiceBook)
    LinearLayout llChoiceBook;
    @BindView(R.id.tvChoiceBook)
    TextView tvChoiceBook;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvPage)
    TextView tvPage;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.tv_go_buy)
    TextView tvGoBuy;
    @BindView(R.id.tv_add_cart)
    TextView tvAddCart;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ivCollectStatus)
    ImageView ivCollectStatus;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.ll_zixun)
    LinearLayout llZixun;
    @BindView(R.id.iv_myorder)
    ImageView iv_myorder;
    @BindView(R.id.viewPager1)
    ViewPager viewPager1;
    @BindView(R.id.tv_orign_price)
    TextView tvOrignPrice;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_jf)
    TextView tvJf;
    @BindView(R.id.view_divide)
    View view_divide;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.llError)
    RelativeLayout llError;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rl_cart)
    RelativeLayout rl_cart;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.cd)
    CardView cd;
    @BindView(R.id.tv_zixun)
    TextView tvZixun;
    /**
     * Tab titles, in the same order as mFragment: index 0 receives book.content and index 1
     * receives book.service in getBookDetail.
     */
    private String[] mTitle = {"简介", "服务"};
    private ArrayList<Fragment> mFragment;
    /**
     * Starts as the intent extra, but is replaced when a related edition is picked in
     * showBookType, so later detail, cart and confirm requests use the new id.
     */
    private String book_id;
    /**
     * Null until the first successful detail request, then replaced on every later success;
     * checkOrder, toCellect and the free-read handler return early while it is null.
     */
    private BookDetailResponse bookDetailResponse;
    /**
     * Created anew each time showBookType opens, and reused by getBookDetail to rebind the rows
     * while that dialog is showing.
     */
    private BaseQuickAdapter<BookDetailResponse.DataBean.BookBean.Relevance_book, BaseViewHolder> listAdapter;
    private Dialog dialog;
    /**
     * Same object as bookDetailResponse.data.book once a fetch succeeds.
     */
    private BookDetailResponse.DataBean.BookBean book;
    private String imgUrl;
    /**
     * Kept in a field so the dialog's own confirm listener can dismiss it.
     */
    private TextRemindDialog build;
    /**
     * free_buy, free_limit and price form the purchase gate used before every checkOrder call:
     * when price is exactly "0.00" and free_buy >= free_limit, a toast is shown instead. For
     * example, free_buy 2 and free_limit 2 block the order, while free_buy 1 and free_limit 2 let
     * it through.
     */
    private int free_buy;
    private int free_limit;
    private String price;
    /**
     * True when the app bar's offset did not change across the short delay measured in
     * checkIfStillScrolling.
     */
    private boolean appBarScroll_IDLE;
    /**
     * Cover image preloaded from imgUrl; BannerAdapter uses it as placeholder and error image
     * while the real pictures load.
     */
    private Drawable drawable;
    private boolean preloadSucess;
    private static final String TAG = "BookDetailActivity";
    /**
     * Holds the latest pending FloatTask; onDestroy cancels it.
     */
    private Timer timer;
    /**
     * Time the latest show was scheduled; movement within 500 ms after it cancels that show
     * instead of hiding the card.
     */
    private long upTime;
    /**
     * Tracks whether cd sits in its shown position; it starts true, and the hide/show methods flip
     * it before animating, so repeated calls do not restart the same animation.
     */
    private boolean isShowFloatImage = true;
    /**
     * Last value passed to setScrollState, compared against RecyclerView.SCROLL_STATE_IDLE.
     */
    private int scrollState;
    /**
     * How far cd slides out, in pixels: 45 dp converted once after the first layout (135 px on a
     * 3x screen). It stays 0 until then.
     */
    private int moveDistance;


    @Override
    protected int setContent() {
        return R.layout.activity_bookdetail;
    }

    /**
     * Transition name shared by goBookDetail and ivPic; both sides must use the same string for
     * the cover to animate between screens.
     */
    private static final String OPTION_IMAGE = "image";

    @Override
    protected void initData() {
        // Content stays hidden until getBookDetail succeeds and makes it visible.
        smartRefreshLayout.setVisibility(View.GONE);
        tvTitle.setText("书籍详情");
        view_divide.setVisibility(View.GONE);
        llRightimg.setVisibility(View.GONE);
        ivRightimg.setImageResource(R.mipmap.ic_fenxiang);
        // The original price is drawn with a strike-through so it reads as the old price next to
        // tvPrice.
        tvOrignPrice.getPaint().setAntiAlias(true);//去掉锯齿
        tvOrignPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线


        getIntent().getAction();
        getIntent().getData();
        book_id = getIntent().getStringExtra("book_id");

        // Only when the caller passed a cover URL does ivPic get the shared-element name and load
        // it at once. A second request preloads the same URL into the drawable field for the
        // banner.
        if (!TextUtils.isEmpty(imgUrl = getIntent().getStringExtra("imgUrl"))) {//图片过渡
            ViewCompat.setTransitionName(ivPic, OPTION_IMAGE);
            Glide.with(this).load(imgUrl).into(ivPic);
            // onResourceReady returns true, so Glide treats the result as consumed and delivers it
            // to no target; the only effect is storing it in drawable. A failure returns false and
            // leaves drawable null, so BannerAdapter loads without a placeholder.
            Glide.with(this).load(imgUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    drawable = resource;
                    return true;
                }
            }).preload();
        }

        // The cart badge is fetched only for a logged-in user; otherwise tvCount keeps its layout
        // state.
        if (!TextUtils.isEmpty(getUserId_2())) {//有效登录用户
            getCartData();
        }
        mFragment = new ArrayList();
        mFragment.add(CourseDesFragment.getInstance());
        mFragment.add(CourseDesFragment.getInstance());
        // Binds the two description tabs to viewPager1; the fragments receive their text later,
        // after the detail request.
        slidingTabLayout.setViewPager(viewPager1, mTitle, this, mFragment);

        getBookDetail();

        // Both overrides only call super; they are the place for extra work when the shared cover
        // arrives.
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onSharedElementsArrived(List<String> sharedElementNames, List<View> sharedElements, OnSharedElementsReadyListener listener) {
                super.onSharedElementsArrived(sharedElementNames, sharedElements, listener);
            }

            @Override
            public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);

            }
        });
        // The listener methods are empty hooks on the window's shared-element enter transition.
        getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
    }


    /**
     * Entry point for callers that want the cover animation: the given view is the shared element
     * under OPTION_IMAGE, and imgUrl lets initData show the same picture immediately.
     */
    public static void goBookDetail(Activity context, View view, String imgUrl, String bookId) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("imgUrl", imgUrl);
        ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(context, view, OPTION_IMAGE).toBundle());
    }

    @Override
    protected void setListener() {
        // The same guard opens each click handler: a click is dropped when
        // FastClickUtil.isFastClickTime(200) reports a fast repeat. Logged-out users are sent to
        // the login flow instead of the target screen.
        iv_myorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClickTime(200)) {
                    return;
                }
                QTPointUtil.getInstance().bkDetailFloatOrder();
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                } else {
                    startActivity(new Intent(BookDetailActivity.this, MyOrderActivity.class));
                }
            }
        });
        // A reload resets the loader to LOADING and repeats the same requests as the first load:
        // detail always, cart badge only when logged in.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                ldl.setStatus(LoadDataLayout.LOADING);
                getBookDetail();
                if (!TextUtils.isEmpty(getUserId_2())) {//有效登录用户
                    getCartData();
                }
            }
        });

        // moveDistance is set on the first global layout, and the listener removes itself so the
        // conversion runs once.
        cd.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        moveDistance = ConvertUtils.dp2px(45);
                        cd.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    }
                });

        // Visibility is read once, when this method runs; later changes made in getBookDetail
        // neither add nor remove this listener.
        if (cd.getVisibility() == View.VISIBLE) {
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Each offset change schedules a check 16 ms later, carrying the offset seen
                    // now; checkIfStillScrolling waits a further 20 ms before comparing.
                    appBarLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkIfStillScrolling(verticalOffset);
                        }
                    }, 16);

                }
            });
        }

        // Builds the share dialog from the last detail response. llRightimg is GONE from initData
        // and becomes visible only in the paper-book branch of a successful fetch.
        llRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QTPointUtil.getInstance().bkDetailShare(book_id);
                String url = bookDetailResponse.data.book.share_url;
                String title = Util.isEmptyString(bookDetailResponse.data.book.title);
                String description = Util.isEmptyString(bookDetailResponse.data.book.sub_title);
                String imagePath = bookDetailResponse.data.book.photo;
                ShareDialog shareDialog = new ShareDialog(BookDetailActivity.this, BookDetailActivity.this, url, title, description, imagePath, false);
                shareDialog.show();
            }
        });
        rl_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClickTime(200)) {
                    return;
                }
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                } else {
                    startActivity(new Intent(BookDetailActivity.this, BookCartActivity.class));
                }
            }
        });
        // tvRight is shown, labelled as "my orders", only in the e-book branch of getBookDetail;
        // it passes true as the first toLogin argument, unlike the other buttons.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClickTime(200)) {
                    return;
                }
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(true, false);
                } else {
                    startActivity(new Intent(BookDetailActivity.this, MyOrderActivity.class));
                }
            }
        });
        ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClickTime(200)) {
                    return;
                }
                // The analytics call reads book.is_ebook before the login check, so it runs for
                // logged-out users too.
                QTPointUtil.getInstance().bkDetailCollect(book_id, book.is_ebook);
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                } else {
                    toCellect();
                }
            }
        });
        llZixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClickTime(200)) {
                    return;
                }
                QTPointUtil.getInstance().bkDetailOnline();
                toZiXun(2);
            }
        });


        // Purchase routing. It needs login and a loaded book. With related editions it opens the
        // chooser dialog. An e-book already bought opens the reader. Otherwise it applies the
        // price gate and calls checkOrder. For example, an unbought book priced "0.00" with
        // free_buy 1 and free_limit 3 reaches checkOrder.
        tvGoBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClickTime(200)) {
                    return;
                }
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                } else {
                    if (book == null) {
                        return;
                    }
                    QTPointUtil.getInstance().bkDetailBuy(book_id, book.is_ebook);
                    if (book.relevance_book.size() > 0) {//有关联书籍
                        showBookType();
                    } else {
                        // This local shadows the field but refers to the same book object after a
                        // successful fetch.
                        BookDetailResponse.DataBean.BookBean book = bookDetailResponse.data.book;
                        if (book.is_ebook == 1) {//电子书telebook,1 是 0 否
                            if (book.is_buyed == 1) {//已购买
                                UtilitySaveDao.toReadBook(BookDetailActivity.this, String.valueOf(book.book_id), book.title, book.resource_url, book.photo);
                            } else {
                                if (price.equals("0.00")) {//限制积分兑换
                                    if (free_buy >= free_limit) {
                                        showToast("该教材超过购买限制");
                                        return;
                                    }
                                }
                                checkOrder();
                            }
                        } else {
                            if (price.equals("0.00")) {//限制积分兑换
                                if (free_buy >= free_limit) {
                                    showToast("该教材超过购买限制");
                                    return;
                                }
                            }
                            checkOrder();
                        }

                        // Counted only when the handler did not return early at the purchase gate.
                        StatsConfig.getInstance().onCountEvrnt(BookDetailActivity.this, "shucheng_goumai");
                    }
                }
            }
        });
        tvAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClickTime(200)) {
                    return;
                }
                QTPointUtil.getInstance().bkDetailJoinCart(book_id);
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                } else {
                    // The loading dialog is shown before the request and handed to DialogCallback
                    // in addCartList; on success, getCartData dismisses it.
                    loadingDialog.show();
                    StatsConfig.getInstance().onCountEvrnt(BookDetailActivity.this, "shucheng_gouwuche");
                    addCartList();
                }

            }
        });
        // Only e-books react. An unbought book with is_free_ebook 0 opens the reader after a login
        // check. An unbought book with is_free_ebook 1 shows a dialog whose cancel-side button
        // starts a gated order. A bought book opens the reader directly. The event is counted for
        // every e-book path that does not return for login.
        tvFreeRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClickTime(200)) {
                    return;
                }
                if (bookDetailResponse == null) {
                    return;
                }
                BookDetailResponse.DataBean.BookBean book = bookDetailResponse.data.book;
                if (book.is_ebook == 1) {
                    if (book.is_buyed == 0) {//未购买
                        if (book.is_free_ebook == 0) {//可试读
                            if (TextUtils.isEmpty(getUserId_2())) {
                                // This path opens LoginActivity directly rather than going through
                                // OneLoginUtils as the other buttons do.
                                startActivity(new Intent(BookDetailActivity.this, LoginActivity.class));
                                return;
                            } else {
                                UtilitySaveDao.toReadBook(BookDetailActivity.this, String.valueOf(book.book_id), book.title, book.resource_url, book.photo);
                            }

                        } else if (book.is_free_ebook == 1) {//不支持试读
                            // The cancel slot carries the "buy" label and the confirm slot the
                            // "cancel" label, so the listeners below are wired by slot: confirm
                            // dismisses and cancel orders.
                            build = new TextRemindDialog.Builder(BookDetailActivity.this).setCancleText("购买")
                                    .setConfiredText("取消")
                                    .setContextTitle("该教材不支持免费试读，请购买完整版以继续阅读")
                                    .setConfiredListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            build.dismiss();

                                        }
                                    })
                                    .setCancleListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (price.equals("0.00")) {//限制积分兑换
                                                if (free_buy >= free_limit) {
                                                    showToast("该教材超过购买限制");
                                                    return;
                                                }
                                            }
                                            checkOrder();
                                        }
                                    }).build();
                            build.show();
                        }

                    } else {//已购买
                        UtilitySaveDao.toReadBook(BookDetailActivity.this, String.valueOf(book.book_id), book.title, book.resource_url, book.photo);
                    }

                    StatsConfig.getInstance().onCountEvrnt(BookDetailActivity.this, "shucheng_shidu");
                }
            }
        });
        // The book null check matters because showBookType reads book.relevance_book to build its
        // list.
        tvChoiceBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (book == null) {
                    return;
                }
                showBookType();
            }
        });
        // Only pull-to-refresh is used; it repeats the detail and cart requests without clearing
        // the current views.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getBookDetail();
                if (!TextUtils.isEmpty(getUserId_2())) {//有效登录用户
                    getCartData();
                }
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * onResume and onPause bracket the page's visible time for QTPointUtil.
     */
    @Override
    protected void onResume() {
        super.onResume();
        QTPointUtil.bkDetailPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.bkDetailPgStop();
    }

    /**
     * The offset captured 16 ms earlier is compared with appBarLayout.getY() now; equality counts
     * as the app bar being idle. When the list is also idle and the card is hidden, a show is
     * scheduled 500 ms later. Otherwise, movement within 500 ms of scheduling cancels that show
     * and returns, and later movement hides a shown card. For example, idle at t=0, movement at
     * t=300 cancels the show and the card stays out.
     */
    private void checkIfStillScrolling(final int verticalOffset) {

        appBarLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (verticalOffset == appBarLayout.getY()) {
                    appBarScroll_IDLE = true;
                } else {
                    appBarScroll_IDLE = false;
                }

                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && appBarScroll_IDLE) {


                    if (!isShowFloatImage) {

                        upTime = System.currentTimeMillis();
                        timer = new Timer();//延时显示
                        timer.schedule(new FloatTask(), 500);

                    }

                } else {
                    if (System.currentTimeMillis() - upTime < 500) {
                        timer.cancel();
                        return;
                    }
                    if (isShowFloatImage) {
                        hideFloatImage(moveDistance);
                    }
                }
            }
        }, 20);


    }


    /**
     * 设置滚动的状态
     *
     * @param newState
     */
    public void setScrollState(int newState) {

        // Applies the same show/hide rule as checkIfStillScrolling, but is triggered by a new list
        // scroll state and uses the last known appBarScroll_IDLE.
        scrollState = newState;

        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && appBarScroll_IDLE) {


            if (!isShowFloatImage) {

                upTime = System.currentTimeMillis();
                timer = new Timer();//延时显示
                timer.schedule(new FloatTask(), 500);

            }

        } else {
            if (System.currentTimeMillis() - upTime < 500) {
                timer.cancel();
                return;
            }
            if (isShowFloatImage) {
                hideFloatImage(moveDistance);
            }

        }


    }

    /**
     * Slides cd right by i pixels over 400 ms. fillAfter keeps it drawn at the end position, while
     * its layout bounds stay where they were, as with any view animation.
     */
    private void hideFloatImage(int i) {
        isShowFloatImage = false;
        TranslateAnimation topAnimation = new TranslateAnimation(0, i, 0, 0);
        topAnimation.setDuration(400);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(topAnimation);
        cd.startAnimation(animationSet);
    }

    /**
     * Reverse of hideFloatImage: starts i pixels to the right and returns to the layout position,
     * again held there by fillAfter.
     */
    private void showFloatImage(int i) {
        isShowFloatImage = true;
        TranslateAnimation topAnimation = new TranslateAnimation(i, 0, 0, 0);
        topAnimation.setDuration(400);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(topAnimation);
        cd.startAnimation(animationSet);
    }

    /**
     * Each call inflates a new bottom dialog and adapter over book.relevance_book. The row whose
     * id equals the current book_id is highlighted, and that row also fills the dialog header. If
     * the current book is not in the list, the header keeps its inflated text.
     */
    public void showBookType() {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_check_book, null);
        dialog = DialogUtils.showBottomDialog(this, inflate);
        ImageView img_close = (ImageView) inflate.findViewById(R.id.img_close);
        final TextView dialog_tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        final TextView dialog_tv_price = (TextView) inflate.findViewById(R.id.tv_price);
        final TextView tv_price_old = (TextView) inflate.findViewById(R.id.tv_price_old);
        RecyclerView flow_course = (RecyclerView) inflate.findViewById(R.id.flow_course);
        TextView tv_confirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        flow_course.setLayoutManager(new LinearLayoutManager(this));
        flow_course.setAdapter(listAdapter = new BaseQuickAdapter<BookDetailResponse.DataBean.BookBean.Relevance_book, BaseViewHolder>(R.layout.item_card_text, book.relevance_book) {
            @Override
            protected void convert(BaseViewHolder helper, BookDetailResponse.DataBean.BookBean.Relevance_book item) {
                CardView cd = helper.getView(R.id.cd);
                if (book.book_id == item.id) {
                    cd.setCardBackgroundColor(getResources().getColor(R.color.mainColor10));
                    helper.setTextColor(R.id.tvTitle, getResources().getColor(R.color.tv5));
                    dialog_tv_title.setText(String.valueOf(book.title));
                    Util.setShowMoney(BookDetailActivity.this, dialog_tv_price,
                            Util.isEmptyString(book.price), Util.TEXT.MIDDLE);
                    tv_price_old.setText(String.format("¥%s", book.old_price));
                    // The old price is hidden when it is "0.00" or equals the current price after
                    // Util.isEmptyString. For example, old "59.00" and price "59.00" hide it,
                    // while old "69.00" shows it struck through.
                    if (book.old_price.equals("0.00") || Util.isEmptyString(book.old_price).equals(Util.isEmptyString(book.price))) {
                        tv_price_old.setVisibility(View.GONE);
                    } else {
                        tv_price_old.setVisibility(View.VISIBLE);
                    }
                } else {
                    cd.setCardBackgroundColor(getColor(R.color.bg11));
                    helper.setTextColor(R.id.tvTitle, getColor(R.color.tv2));
                }
                helper.setText(R.id.tvTitle, Util.isEmptyString(item.title));

            }
        });
        // Picking a row only changes book_id and refetches; getBookDetail then replaces this
        // adapter's data, which moves the highlight and header to the new edition.
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                book_id = String.valueOf(listAdapter.getData().get(position).id);
                loadingDialog.show();
                getBookDetail();
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Applies the purchase gate before the login check, using the price of the edition
        // currently loaded.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (price.equals("0.00")) {//限制积分兑换
                    if (free_buy >= free_limit) {
                        showToast("该教材超过购买限制");
                        return;
                    }
                }
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                } else {
                    checkOrder();//提交订单
                }

            }
        });
        dialog.show();
    }

    /**
     * Asks the server whether an order already exists for the loaded book. status 1 with an
     * order_id opens the payment page for that order. status 1 without one opens the confirm page
     * with book_id. Any other status shows the server's message.
     */
    private void checkOrder() {
        if (bookDetailResponse == null) {
            return;
        }
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("book_ids", bookDetailResponse.data.book.book_id + "");
        // sign is computed after the other parameters are put, so it covers user_id and book_ids
        // but not itself; every request in this class follows that order.
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.ORDER_JUMP)
                .params(params)
                .tag(this)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        BaseMode reseultMsg = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (reseultMsg.status == 1) {
                            CheckOrderBean checkOrderBean = GsonFactory.getSingletonGson().fromJson(s, CheckOrderBean.class);
                            if (!TextUtils.isEmpty(checkOrderBean.getData().getOrder_id())) {//去支付界面

                                Intent intent = new Intent(BookDetailActivity.this, BookPayOrderActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("order_id", String.valueOf(checkOrderBean.getData().getOrder_id()));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {//去确认界面
                                Intent intent = new Intent(BookDetailActivity.this, BookConfiredActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("book_id", book_id);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } else {//提示
                            showToast(reseultMsg.msg);
                        }
                        loadingDialog.dismiss();


                    }


                });


    }

    /**
     * Toggles the collection state on the server and sets the icon from the is_collect value it
     * returns. It then posts a CollectRefreshType event: "3" for paper books, "4" for e-books.
     */
    private void toCellect() {
        if (bookDetailResponse == null) {
            return;
        }

        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("id", bookDetailResponse.data.book.book_id + "");
        params.put("is_ebook", bookDetailResponse.data.book.is_ebook + "");
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.ADD_BOOK_COLLECTION)
                .params(params)
                .tag(this)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        BaseMode reseultMsg = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (reseultMsg.status == 1) {
                            AddCollectBean addCollectBean = GsonFactory.getSingletonGson().fromJson(s, AddCollectBean.class);
                            if (addCollectBean.getData().getIs_collect() == 0) {//取消成功
                                ivCollectStatus.setImageResource(R.drawable.ic_uncollect);
                                showToast("取消收藏成功");
                            } else {
                                ivCollectStatus.setImageResource(R.drawable.ic_collect);
                                showToast("收藏成功");
                            }

                            if (bookDetailResponse.data.book.is_ebook == 0) {
                                EventBus.getDefault().post(new CollectRefreshType("3"));
                            } else {
                                EventBus.getDefault().post(new CollectRefreshType("4"));
                            }

                        } else {
                            // The failure message is chosen from is_collect in the last detail
                            // response, which this method does not update.
                            if (bookDetailResponse.data.book.is_collect == 0) {//未收藏
                                showToast("收藏失败");
                            } else {
                                showToast("取消收藏失败");
                            }
                        }

                        loadingDialog.dismiss();
                    }


                });


    }

    /**
     * Sends user_id even when it is empty, so the detail also loads for logged-out users. The
     * success branch updates the shared fields, the local shelf, the banner, the prices and the
     * buttons. Any non-1 status, or a transport error, swaps the content for the error layout.
     */
    public void getBookDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("book_id", book_id);
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.BOOK_DETAIL)
                .params(params)
                .tag(this)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        smartRefreshLayout.finishRefresh();
                        loadingDialog.dismiss();
                        BaseMode reseultMsg = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (reseultMsg.status == 1) {

                            bookDetailResponse = GsonFactory.getSingletonGson().fromJson(s, BookDetailResponse.class);
                            BookDetailResponse.DataBean data = bookDetailResponse.data;

                            book = data.book;

                            // A book the server reports as bought is written to the local shelf
                            // when no row exists or the row says not bought. The new row sets only
                            // bookId and isBuyed, and rows already marked bought are left alone.
                            TbBookShelf entity = AppDatabase.getInstance().tbBookShelf().getEntity(String.valueOf(data.book.book_id));
                            if (book.is_buyed == 1) {
                                if (entity == null || entity.isBuyed == 0) {
                                    TbBookShelf shelf = new TbBookShelf();
                                    shelf.bookId = String.valueOf(book.book_id);
                                    shelf.isBuyed = 1;
                                    AppDatabase.getInstance().tbBookShelf().addOrUpdate(shelf);
                                }
                            }
                            // Every successful fetch installs a fresh banner adapter and jumps to
                            // the computed start page.
                            initViewPager();
                            llError.setVisibility(View.GONE);
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            free_buy = book.free_buy;
                            free_limit = book.free_limit;
                            price = book.price;

                            tvName.setText(book.title);
                            Util.setShowMoney(BookDetailActivity.this, tvPrice,
                                    book.price, Util.TEXT.BIG);
                            tvOrignPrice.setText("¥" + book.old_price);
                            // Same old-price rule as the edition dialog: hidden for "0.00" or when
                            // equal to the current price.
                            if (book.old_price.equals("0.00") || Util.isEmptyString(book.old_price).equals(Util.isEmptyString(book.price))) {
                                tvOrignPrice.setVisibility(View.GONE);
                            } else {
                                tvOrignPrice.setVisibility(View.VISIBLE);
                            }
                            llChoiceBook.setVisibility(book.relevance_book.size() > 0 ? View.VISIBLE : View.GONE);
                            // E-books hide add-to-cart and the floating card and show the orders
                            // text button; an unbought e-book also shows free read. Paper books
                            // show add-to-cart, the floating card and the share button, and hide
                            // free read.
                            if (book.is_ebook == 1) {
                                Util.setEbook(BookDetailActivity.this, book.title, "", 11, tvName);
                                if (book.is_buyed == 1) {
                                    tvFreeRead.setVisibility(View.GONE);
                                    tvAddCart.setVisibility(View.GONE);
                                    tvGoBuy.setText("去阅读");
                                } else {
                                    tvFreeRead.setVisibility(View.VISIBLE);
                                    tvAddCart.setVisibility(View.GONE);
                                }
                                cd.setVisibility(View.GONE);
                                tvRight.setVisibility(View.VISIBLE);
                                tvRight.setText("我的订单");
                            } else {
                                tvFreeRead.setVisibility(View.GONE);
                                tvAddCart.setVisibility(View.VISIBLE);
                                cd.setVisibility(View.VISIBLE);
                                llRightimg.setVisibility(View.VISIBLE);
                                ivRightimg.setImageResource(R.mipmap.ic_fenxiang);
                            }
                            if (data.book.is_collect == 0) {
                                ivCollectStatus.setImageResource(R.drawable.ic_uncollect);
                            } else {
                                ivCollectStatus.setImageResource(R.drawable.ic_collect);
                            }
                            ll_collect.setVisibility(View.VISIBLE);


                            tvJf.setText("积分可抵扣" + book.point_price + "元");
                            // The tab text is pushed 100 ms later on tvTitle's queue, with content
                            // to index 0 and service to index 1, matching mTitle.
                            tvTitle.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((CourseDesFragment) mFragment.get(0)).setData(book.content);
                                    ((CourseDesFragment) mFragment.get(1)).setData(book.service);
                                }
                            }, 100);

                            // Rebinds an open edition dialog so its highlight and header follow
                            // the book just loaded.
                            if (dialog != null && dialog.isShowing()) {
                                if (listAdapter != null) {
                                    listAdapter.replaceData(book.relevance_book);
                                }
                            }


                        } else {
                            // The server's message, made non-empty by Util.isEmptyString, becomes
                            // the error text on the loader.
                            llError.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setVisibility(View.GONE);
                            ldl.setStatus(LoadDataLayout.ERROR);
                            ldl.setErrorText(Util.isEmptyString(reseultMsg.msg));
                        }


                    }


                    // Transport failures show the same error state but keep the loader's default
                    // error text.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        llError.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setVisibility(View.GONE);
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });


    }

    /**
     * Sets up the looping cover banner over book.pics, with a page counter and a start page chosen
     * so the first picture shows.
     */
    private void initViewPager() {
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setAdapter(new BannerAdapter(this, book.pics));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the fake page back to a picture: with 3 pictures, page 487 gives 487 % 3 +
                // 1 = "2/3". The size check avoids dividing by zero when there are no pictures.
                if (book.pics.size() > 0) {
                    tvPage.setText(String.format("%s/%s", position % book.pics.size() + 1, book.pics.size()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With exactly one picture, touches are consumed so the banner cannot be swiped between
        // copies of the same image.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return book.pics.size() == 1;
            }
        });
        // The banner starts near the middle of its 1000 fake pages so it can be swiped either way,
        // on a page whose index is a multiple of the picture count so the first picture shows.
        // With 3 pictures, 485 % 3 = 2 and 486 % 3 = 0, so pos becomes 486. One value is tried
        // per picture, so such a multiple is always found; with no pictures pos stays 500.
        int pos = 500;
        //防止其翻页不足
        for (int i = 485; i < 485 + book.pics.size(); i++) {
            if (i % book.pics.size() == 0) {
                pos = i;
                break;
            }
        }
        // Starts at the chosen page so both swipe directions have hundreds of pages available.
        viewPager.setCurrentItem(pos);
    }

    /**
     * Pages wrap over img by position % img.size(), so any of the 1000 positions maps to a real
     * picture.
     */
    public class BannerAdapter extends PagerAdapter {

        public ArrayList<String> img;

        public Context context;

        public BannerAdapter(Context context, ArrayList<String> img) {
            this.context = context;
            this.img = img;
        }

        @Override
        public int getCount() {
            // A fixed page count, independent of img.size().
            return 1000;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // With no pictures, nothing is added to the container and null is returned.
            if (img.size() > 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.fragment_bookdetail, null);
                view.setFocusable(true);

                ImageView iv = (ImageView) view.findViewById(R.id.iv);

                // The preloaded cover, when present, stands in as both placeholder and error
                // image.
                RequestOptions options = null;
                if (drawable != null) {
                    options = new RequestOptions().placeholder(drawable).error(drawable);
                }
                if (options != null) {//使用原图作为占位图
                    Glide.with(context).load(img.get(position % img.size())).apply(options).into(iv);
                } else {
                    Glide.with(context).load(img.get(position % img.size())).into(iv);
                }
                container.addView(view);


                // Opens the full-screen viewer at the wrapped index, with the whole list and the
                // picture count, using a scale-in enter animation.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        QTPointUtil.getInstance().bkDetailFloatCart();
                        Intent intent = new Intent(BookDetailActivity.this, BigImageViewActivity.class);
                        intent.putExtra("position", position % book.pics.size());
                        intent.putStringArrayListExtra("data", img);
                        intent.putExtra("totle", book.pics.size());
                        startActivity(intent);
                        overridePendingTransition(R.anim.pickerview_dialog_scale_in, 0);

                    }
                });
                return view;
            } else {
                return null;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Removes the page view that instantiateItem added.
            container.removeView((View) object);
        }
    }

    /**
     * Reads status with JSONObject before the Gson parse. On status 1 the badge shows book_count,
     * and a count of 0 hides it; parse errors are only printed.
     */
    public void getCartData() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.BOOK_CART)
                .params(params)
                .tag(this)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // Dismisses the loading dialog shown by the caller, such as the
                        // add-to-cart click.
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                BookCartResponse bookCartResponse = GsonFactory.getSingletonGson().fromJson(s, BookCartResponse.class);
                                BookCartResponse.DataBean data = bookCartResponse.data;
                                int book_count = data.book_count;
                                if (book_count == 0) {
                                    tvCount.setVisibility(View.GONE);
                                } else {
                                    tvCount.setVisibility(View.VISIBLE);
                                    tvCount.setText(book_count + "");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }


                });


    }

    /**
     * Adds one copy of the current book_id. On status 1 it shows the server message and refreshes
     * the badge through getCartData; other statuses are not reported here.
     */
    public void addCartList() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("book_id", book_id + "");
        params.put("num", "1");
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.BOOK_ADD_CART)
                .params(params)
                .tag(this)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        BaseMode reseultMsg = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (reseultMsg.status == 1) {

                            showToast(reseultMsg.msg);
                            getCartData();
                        }


                    }


                });


    }

    /**
     * The content is swapped for llError before the default back handling finishes the screen.
     */
    @Override
    public void onBackPressed() {
        llError.setVisibility(View.VISIBLE);
        smartRefreshLayout.setVisibility(View.GONE);
        super.onBackPressed();

    }

    /**
     * The back key is routed through onBackPressed and then reported as not handled; other keys
     * get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending FloatTask so it does not run after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Runs on the Timer's own thread, so the show animation is posted to the UI thread, where
     * views must be touched.
     */
    private class FloatTask extends TimerTask {
        @Override
        public void run() {
            // 回到主线程显示悬浮图
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFloatImage(moveDistance);

                }
            });
        }
    }

}
