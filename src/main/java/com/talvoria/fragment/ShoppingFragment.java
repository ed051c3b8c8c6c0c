/*
 * Shows either a course catalogue or a bookstore catalogue, chosen by comparing the constructor's
 * title with COURSE_TITLE. init clears the saved area, sets up the header, and then goes one of
 * two ways: it builds the course pages locally, or it fetches book categories with a signed POST
 * whose success builds the book pages. A locked right-side drawer holds an AreaChooseFragment;
 * confirming a choice stores it in Prefs and posts SHOPPING_AREA_MESSAGE on EventBus. In bookstore
 * mode the cart badge is refreshed on resume, and page scroll callbacks slide the floating card
 * out, with a Timer sliding it back after 500 ms of rest.
 */
package com.talvoria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.course.bookshop.BookCartActivity;
import com.talvoria.activity.course.bookshop.MyOrderActivity;
import com.talvoria.activity.course.bookshop.SearchBookActivity;
import com.talvoria.activity.search.SearchActivity;
import com.talvoria.dialog.LoadingDialog;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.BookCartResponse;
import com.talvoria.mode.BookHomeResponse;
import com.talvoria.mode.NewsAreasResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import es.dmoral.prefs.Prefs;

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
 * Implements View.OnClickListener only for the back button; every other view gets its own
 * anonymous listener in addListeners.
 */
public class ShoppingFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ShoppingFragment";
    public static final String COURSE_TITLE = "北辰课程";
    public static final String BOOK_TITLE = "北辰书城";
    /**
     * Prefs key for the confirmed area name. The next key stores the chooser position, and
     * SHOPPING_AREA_MESSAGE is the plain string posted on EventBus after a confirmation.
     */
    public static final String SHOPPING_AREA = "shopping_area";
    public static final String SHOPPING_AREA_POSITION = "shopping_area_position";
    public static final String SHOPPING_AREA_MESSAGE = "shopping_area_message";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.iv_rightimg)
    ImageView iv_rightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout ll_rightimg;
    @BindView(R.id.rl_cart)
    RelativeLayout rl_cart;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.vp_kc)
    ViewPager vpKc;
    @BindView(R.id.tab_kc)
    SlidingTabLayout tabKc;
    @BindView(R.id.ll_kc)
    LinearLayout llKc;
    @BindView(R.id.tv_kc)
    TextView tvKc;
    @BindView(R.id.img_kc)
    TextView imgKc;
    @BindView(R.id.ll_jc)
    LinearLayout llJc;
    @BindView(R.id.tv_jc)
    TextView tvJc;
    @BindView(R.id.img_jc)
    TextView imgJc;
    @BindView(R.id.vp_jc)
    ViewPager vpJc;
    @BindView(R.id.tab_jc)
    SlidingTabLayout tabJc;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.ll_provinces_list)
    LinearLayout llProvincesList;
    @BindView(R.id.ll_province)
    LinearLayout llProvince;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.ll_kc_1)
    LinearLayout llKc1;
    @BindView(R.id.ll_jc_1)
    LinearLayout llJc1;
    @BindView(R.id.cd)
    CardView cd;
    @BindView(R.id.rl_area)
    RelativeLayout rl_area;
    @BindView(R.id.iv_myorder)
    ImageView iv_myorder;
    protected LoadingDialog loadingDialog;
    private String mTitle;

    /**
     * Set to 1 by the llKc click and to 2 by the llJc click. The local variables named type in
     * initPageKc and initPageJc are separate from this field.
     */
    private int type = 1; //1课程，2书城
    /**
     * Starts as the constructor's page index. initPageKc overwrites it when the "type" argument
     * matches a course code, and initPageJc does the same when the argument matches a category id.
     */
    private int courseIndex;
    /**
     * kcIndex and jcIndex hold the page last selected in each pager; they are set by the listeners
     * added in addListeners.
     */
    private int kcIndex = 0;
    private int jcIndex = 0;
    private List<Fragment> mFragments;
    private List<BookHomeResponse.DataBean.BookCateBean> book_cate;
    private List<NewsAreasResponse.DataBean> data;
    private AreaChooseFragment areaChooseFragment;
    private Timer timer;
    /**
     * Pixel distance the floating card slides. It stays 0 until the card's first global layout
     * sets it to 45 dp.
     */
    public int moveDistance;
    /**
     * True while the card is on screen. upTime records when a stop in scrolling scheduled the show
     * timer.
     */
    public boolean isShowFloatImage = true;
    private long upTime;
    /**
     * Per instance, set by init: 0 when the title is exactly COURSE_TITLE, 1 for any other title.
     */
    private int TYPE;//0课程1 书城

    /**
     * title must not be null, because init calls mTitle.equals on it.
     */
    public ShoppingFragment(String title, int courseIndex) {
        this.mTitle = title;
        this.courseIndex = courseIndex;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping;
    }

    @Override
    protected void init() {
        setImmersionBarStatusTextDark(); // 设置状态栏深色主题
        // Overwrites the stored area with null and the position with 0 before initArea reads them,
        // so each view starts from the stored default rather than an earlier choice.
        Prefs.with(mContext).write(SHOPPING_AREA, null);
        Prefs.with(mContext).writeInt(SHOPPING_AREA_POSITION, 0);
        tvTitle.setText(mTitle);
        // Only an exact match with COURSE_TITLE selects course mode; any other title, including an
        // empty one, gives bookstore mode.
        if (mTitle.equals(COURSE_TITLE)) {
            TYPE = 0;
            llProvince.setVisibility(View.VISIBLE);
            cd.setVisibility(View.GONE);
        } else {
            TYPE = 1;
            llProvince.setVisibility(View.GONE);
            cd.setVisibility(View.VISIBLE);
            // The listener removes itself after its first call, so moveDistance is computed once
            // per view.
            cd.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    moveDistance = ConvertUtils.dp2px(45);
                    cd.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        ivBack.setVisibility(View.VISIBLE);
        ll_rightimg.setVisibility(View.VISIBLE);
        iv_rightimg.setImageResource(R.mipmap.ic_search_black);
        loadingDialog = new LoadingDialog(mContext);
        ll_back.setOnClickListener(this);
        // Course pages need no network call, so the status is set to SUCCESS at once. Bookstore
        // mode shows the dialog and leaves the status to getBookData's callbacks.
        if (TYPE == 0) {
            initPageKc();
            initArea();
            ldl.setStatus(LoadDataLayout.SUCCESS);
            llKc1.setVisibility(View.VISIBLE);
            llJc1.setVisibility(View.GONE);
        } else {
            loadingDialog.show();
            getBookData();

            llKc1.setVisibility(View.GONE);
            llJc1.setVisibility(View.VISIBLE);
        }

        drawerLayout.setFitsSystemWindows(true);
        drawerLayout.setClipToPadding(false);
        // LOCK_MODE_LOCKED_CLOSED stops swipe gestures from opening the drawer, so it opens only
        // through openDrawer in the llProvince listener.
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The chooser is added into frameLayout, which sits inside the drawer. Its listener closes
        // the drawer on both cancel and confirm.
        areaChooseFragment = AreaChooseFragment.newInstance(1);
        getChildFragmentManager().beginTransaction().add(R.id.frameLayout, areaChooseFragment).commit();
        areaChooseFragment.setOprateListener(new AreaChooseFragment.OprateListener() {
            @Override
            public void cancle() {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }

            // The label, the stored name and the position are updated before the EventBus post, so
            // subscribers that read Prefs see the new area.
            @Override
            public void confired(String provides, int id, int position) {
                tvProvince.setText(provides);
                Prefs.with(mContext).write(SHOPPING_AREA, provides);
                Prefs.with(mContext).writeInt(SHOPPING_AREA_POSITION, position);
                EventBus.getDefault().post(SHOPPING_AREA_MESSAGE);
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        });
    }

    /**
     * 显示已保存的地区
     */
    private void initArea() {
        // Falls back to "全国" when nothing usable is stored under SHOPPING_AREA.
        String shoppingArea = Prefs.with(mContext).read(SHOPPING_AREA, "全国");
        tvProvince.setText(shoppingArea);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart badge matters only in bookstore mode and only for a logged-in user, meaning a
        // non-empty user id.
        if (TYPE != 0) {
            if (!TextUtils.isEmpty(getUserId())) {
                getCartData();
            }
        }
    }

    @Override
    protected void addListeners() {
        llProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        vpKc.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                kcIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpJc.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                jcIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The spinner is stopped at once and the pages are rebuilt. Both initPageKc and a
        // successful getBookData disable srl afterwards, so the gesture works only until pages
        // exist.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srl.setRefreshing(false);
                if (TYPE == 0) {
                    initPageKc();
                } else {
                    getBookData();
                }
            }
        });
        // Switches the visible container to the course pages and shows the province selector. The
        // llJc listener below does the reverse.
        llKc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                imgKc.setVisibility(View.VISIBLE);
                imgJc.setVisibility(View.GONE);
                tvKc.setTextColor(getResources().getColor(R.color.tv5));
                tvJc.setTextColor(getResources().getColor(R.color.text99));

                llKc1.setVisibility(View.VISIBLE);
                llJc1.setVisibility(View.GONE);
                llProvince.setVisibility(View.VISIBLE);
            }
        });
        llJc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                imgKc.setVisibility(View.GONE);
                imgJc.setVisibility(View.VISIBLE);
                tvKc.setTextColor(getResources().getColor(R.color.text99));
                tvJc.setTextColor(getResources().getColor(R.color.tv5));

                llKc1.setVisibility(View.GONE);
                llJc1.setVisibility(View.VISIBLE);
                llProvince.setVisibility(View.GONE);
            }
        });
        // TYPE picks both the search screen and the stats event name: "kecheng_sousuo" for
        // courses, "shucheng_sousuo" for books.
        ll_rightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TYPE == 0) {
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                    StatsConfig.getInstance();
                    StatsConfig.onCountEvrnt(getActivity(), "kecheng_sousuo");
                } else {
                    startActivity(new Intent(getActivity(), SearchBookActivity.class));
                    StatsConfig.getInstance();
                    StatsConfig.onCountEvrnt(getActivity(), "shucheng_sousuo");
                }
            }
        });
        // An empty user id starts the login flow instead of opening the cart; iv_myorder below
        // follows the same rule.
        rl_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                } else {
                    startActivity(new Intent(getActivity(), BookCartActivity.class));
                }

            }
        });

        iv_myorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                } else {
                    startActivity(new Intent(getActivity(), MyOrderActivity.class));
                }
            }
        });

        // Shows LOADING, then refetches only in bookstore mode. getBookData's callbacks then set
        // SUCCESS or ERROR.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                ldl.setStatus(LoadDataLayout.LOADING);
                if (TYPE != 0) {
                    getBookData();

                }
            }
        });
    }

    /**
     * 刷新购物车数量
     */
    public void refreshHome() {
        // Public entry point that re-queries the cart count without checking the user id.
        getCartData();
    }

    /**
     * 初始化课程页
     */
    private void initPageKc() {
        // Parallel arrays: index i pairs a tab title with its course code, for example index 2
        // pairs "面试课" with "ms".
        String[] mTitles = {"公开课", "笔试课", "面试课", "一对一", "微课堂"};
        String[] types = {"gk", "bs", "ms", "ydy", "zx"};
        mFragments = new ArrayList<>();
        List<String> mName = new ArrayList<>();
        // getArguments() must be non-null here. A matching code moves courseIndex, so "ydy" gives
        // 3; a code not in the list leaves the constructor's value.
        String type = getArguments().getString("type");
        for (int i = 0; i < 5; i++) {
            mName.add(mTitles[i]);
            if (types[i].equals(type)) {
                courseIndex = i;
            }
        }
        // Index 0 passes "gk", which equals types[0], so each page receives its own course code.
        for (int i = 0; i < mName.size(); i++) {
            if (i == 0) {
                mFragments.add(CourseList1Fragment.getInstance("gk", false));
            } else {
                mFragments.add(CourseList1Fragment.getInstance(types[i], false));
            }
        }
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), mFragments, mName);
        vpKc.setAdapter(adapter);
        tabKc.setViewPager(vpKc);
        tabKc.setCurrentTab(kcIndex);
        srl.setEnabled(false);
        // Pages 3 and 4 hide the province selector and every other page shows it. The selected
        // page is therefore the only thing that sets its visibility in course mode.
        vpKc.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 3 || position == 4) {
                    llProvince.setVisibility(View.GONE);

                } else {
                    llProvince.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The pager and the tab strip are both moved to courseIndex, so the final selection
        // follows the argument match or the constructor.
        vpKc.setCurrentItem(courseIndex);
        tabKc.setCurrentTab(courseIndex);
    }

    /**
     * Requests the first page of the bookstore home for category 0. The sign is computed over
     * user_id, book_cat_id and page before the "sign" entry itself is added.
     */
    public void getBookData() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("book_cat_id", 0 + "");
        map.put("page", "1");
        map.put("sign", SignUtil.sign(map, mContext));
        PostRequest request = OkGo.post(Url.BOOK_INDEX)
                .params(map)
                .tag(this);
        request.execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String reponse, Call call, Response response) {
                // The body is parsed twice: first as BaseMode to check status, then as
                // BookHomeResponse to read the categories.
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(reponse, BaseMode.class);
                if (baseMode.status == 1) {
                    BookHomeResponse mResponse = GsonFactory.getSingletonGson().fromJson(reponse, BookHomeResponse.class);
                    if (mResponse.status == 1) {
                        // The category list is kept in a field because initPageJc reads it
                        // directly; each category becomes one page.
                        book_cate = mResponse.data.book_cate;
                        initPageJc();
                        srl.setEnabled(false);
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    } else {
                        ldl.setStatus(LoadDataLayout.ERROR);
                        // The error text comes from baseMode.msg, passed through
                        // Util.isEmptyString.
                        ldl.setErrorText(Util.isEmptyString(baseMode.msg));
                    }
                } else {
                    ldl.setStatus(LoadDataLayout.ERROR);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ldl.setStatus(LoadDataLayout.ERROR);
            }
        });
    }

    /**
     * Badge refresh with no dialog. Any status other than 1 leaves the badge unchanged, and JSON
     * errors are only printed.
     */
    public void getCartData() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("sign", SignUtil.sign(map, getActivity()));
        PostRequest request = OkGo.post(Url.BOOK_CART)
                .params(map)
                .tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String reponse, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(reponse);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        BookCartResponse mResponse = GsonFactory.getSingletonGson().fromJson(reponse, BookCartResponse.class);
                        int book_count = mResponse.data.book_count;
                        // A count of 0 hides the badge; any other count is shown as text, for
                        // example 3 shows "3".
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
     * 初始化书城
     */
    private void initPageJc() {
        // Here "type" is read as an int with a default of 0 and compared with each book_cat_id. A
        // match at index 2 makes courseIndex 2, which the tab strip then selects.
        int type = getArguments().getInt("type", 0);
        List<Fragment> mFragments = new ArrayList<>();
        List<String> mName = new ArrayList<>();
        for (int i = 0; i < book_cate.size(); i++) {
            mName.add(book_cate.get(i).name);
            if (type == book_cate.get(i).book_cat_id) {
                courseIndex = i;
            }
        }
        for (int i = 0; i < mName.size(); i++) {

            // dx == 0 means scrolling stopped: if the card is hidden, upTime is recorded and
            // FloatTask is scheduled 500 ms later. A nonzero dx within 500 ms of that cancels the
            // timer so the card stays hidden; otherwise it hides the card if it is shown.
            BookHomeFragment fragment = new BookHomeFragment(new BookHomeFragment.ScrollStateChangeListener() {
                @Override
                public void changeState(int dx) {
                    if (dx == 0) {
                        if (!isShowFloatImage) {
                            upTime = System.currentTimeMillis();
                            timer = new Timer();
                            timer.schedule(new FloatTask(), 500);
                        }
                    } else {
                        if (System.currentTimeMillis() - upTime < 500) {
                            timer.cancel();
                        } else {
                            if (isShowFloatImage) {
                                hideFloatImage(moveDistance);
                            }
                        }
                    }
                }
            });
            Bundle bundle = new Bundle();
            // Each page receives its own category id through its arguments bundle.
            bundle.putInt("book_cat_id", book_cate.get(i).book_cat_id);
            fragment.setArguments(bundle);
            mFragments.add(fragment);

        }
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), mFragments, mName);
        vpJc.setAdapter(adapter);
        tabJc.setViewPager(vpJc);
        tabJc.setCurrentTab(courseIndex);
    }


    /**
     * Serves pages and titles from two lists of equal length that are indexed together. As a
     * FragmentStatePagerAdapter it may destroy off-screen page fragments and later take them from
     * getItem again.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragmentList;
        private List<String> nameList;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> nameList) {
            super(fm);
            this.fragmentList = fragmentList;
            this.nameList = nameList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return nameList.get(position);
        }
    }


    /**
     * 隐藏浮动图标
     */
    public void hideFloatImage(int width) {
        isShowFloatImage = false;
        // Moves the card along x from 0 to width over 400 ms. setFillAfter keeps it at the end
        // position, so with 45 dp the card rests 45 dp to the right.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, width, 0, 0);
        translateAnimation.setDuration(400);
        AnimationSet set = new AnimationSet(true);
        set.setFillAfter(true);
        set.addAnimation(translateAnimation);
        cd.startAnimation(set);
    }

    /**
     * 显示浮动图标
     */
    public void showFloatImage(int width) {
        isShowFloatImage = true;
        // Reverse of hideFloatImage: the card slides from width back to 0 and isShowFloatImage
        // becomes true first.
        TranslateAnimation translateAnimation = new TranslateAnimation(width, 0, 0, 0);
        translateAnimation.setDuration(400);
        AnimationSet set = new AnimationSet(true);
        set.setFillAfter(true);
        set.addAnimation(translateAnimation);
        cd.startAnimation(set);
    }

    /**
     * Timer runs tasks on its own thread, so the view animation is posted to the UI thread through
     * mActivity.
     */
    private class FloatTask extends TimerTask {
        @Override
        public void run() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFloatImage(moveDistance);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending FloatTask so it cannot animate the card after the view is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Only ll_back is registered with this listener, so it finishes the host activity when one
        // is attached.
        switch (v.getId()) {
            case R.id.ll_back:
                if (mActivity != null) {
                    mActivity.finish();
                }
                break;
        }
    }


}
