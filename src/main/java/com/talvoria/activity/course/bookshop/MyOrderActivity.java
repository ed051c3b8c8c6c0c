/*
 * Order list screen with four tabs: all, awaiting payment, awaiting shipment, completed. Each tab
 * is a ShopOrderFragment given a status code and shown through a ViewPager linked to a
 * SlidingTabLayout. Every page selection broadcasts the string "refreshOrder" on EventBus. The
 * activity registers with EventBus in initData and unregisters in onDestroy. It also loads the
 * user profile into userBean. A nested adapter can track fragment tags so a page's fragment can be
 * found again and told to update.
 */
package com.talvoria.activity.course.bookshop;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.FragmentAdapter;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.fragment.bookshop.ShopOrderFragment;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.SlidingTabLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

//我的订单
public class MyOrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_rightimg)
    LinearLayout ll_rightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;

    /**
     * Request code 100 paired with the storage-write permission list below.
     */
    public static int REQUEST_PERMISSION = 100;
    public static String[] PERMISSION =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Fragments in the same order as mTitles, so index i is both page i and tab i.
     */
    List<BaseFragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "全部", "待付款", "待发货", "已完成",
    };
    private MyViewPagerAdapter pagerAdapter;
    private UserResponse.UserBean userBean;

    /**
     * Page index is looked up by position in this list; an id not present gives -1 from indexOf.
     */
    private List<Integer> tabIds = new ArrayList<>();

    @Override
    protected int setContent() {
        return R.layout.activity_myorder;
    }

    @Override
    protected void initData() {
        // Must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        tvTitle.setText("书籍订单");
        viewDivide.setVisibility(View.GONE);
        ivRightimg.setImageDrawable(getDrawable(R.mipmap.ic_kefu));
        ll_rightimg.setVisibility(View.VISIBLE);

        getIntent().getIntExtra("index_order", 0);

        List<String> mTitleDataList = new ArrayList<>();
        // Maps tab index to order status: 0→0, 1→1, 2→2, 3→4. setStatus is called twice for the
        // last tab and the second call wins.
        for (int i = 0; i < 4; i++) {
            ShopOrderFragment shopOrderFragment = new ShopOrderFragment();
            shopOrderFragment.setStatus(i);
            // 第四个标签（已完成）对应状态 4
            if (i == 3) {
                shopOrderFragment.setStatus(4);
            }
            mFragments.add(shopOrderFragment);
            mTitleDataList.add(mTitles[i]);
        }
        // This local variable shadows the field of the same name, which this method leaves unset.
        FragmentAdapter pagerAdapter = new FragmentAdapter(
                getSupportFragmentManager(), mFragments, mTitleDataList);

        vp.setAdapter(pagerAdapter);
        // A limit of 4 covers the at most three other pages any page can have, so all four
        // fragments stay attached once created.
        vp.setOffscreenPageLimit(4);
        // The tabs take the same title array the fragments were built from, keeping labels aligned
        // with pages.
        slidingTabLayout.setViewPager(vp, mTitles);

        getUseInfo();
    }

    @Override
    protected void setListener() {
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Subscribers match on the string value, so renaming this event must be done on
                // both sides.
                EventBus.getDefault().post("refreshOrder");

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ll_rightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                toZiXun(2);
            }
        });
    }

    /**
     * Reports five pages and creates each fragment with status equal to its position. It records
     * the tags of fragments it instantiates in tagList so update can fetch one back from the
     * FragmentManager.
     */
    static class MyViewPagerAdapter extends FragmentPagerAdapter {

        private List<String> tagList = new ArrayList<>();
        private FragmentManager mFragmentManager;

        public MyViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
            mFragmentManager = fm;
        }

        @Override
        public int getCount() {
            return 5;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            ShopOrderFragment shopOrderFragment = new ShopOrderFragment();
            shopOrderFragment.setStatus(position);
            return shopOrderFragment;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            ShopOrderFragment shopOrderFragment = (ShopOrderFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // With container id 7 and position 2 the default item id is 2, giving the tag
            // "android:switcher:7:2", the same form FragmentPagerAdapter uses.
            tagList.add(makeFragmentName(container.getId(), getItemId(position)));
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
            // Removes by value, so the tag of a destroyed page is dropped wherever it sits in the
            // list.
            tagList.remove(makeFragmentName(container.getId(), getItemId(position)));
        }

        public void update(int pos) {
            // tagList is indexed in instantiation order, not page order. pos must be below
            // tagList.size(), and a fragment missing from the manager returns early.
            ShopOrderFragment shopOrderFragment = (ShopOrderFragment) mFragmentManager.findFragmentByTag(tagList.get(pos));
            if (shopOrderFragment == null)
                return;
            shopOrderFragment.update();
        }

        /**
         * 生成指定下标的Fragment的tag
         *
         * @param viewId   viewpager id
         * @param position 下标
         * @return 对应Fragment的Tag
         */
        private String makeFragmentName(int viewId, long position) {
            return "android:switcher:" + viewId + ":" + position;
        }
    }

    /**
     * Same signed profile request as on the logistics screen; userBean is set only on status 1.
     */
    private void getUseInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        String sign = SignUtil.sign(params, this);
        params.put("sign", sign);
        OkGo.<String>post(Url.MINE_HOME)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(MyOrderActivity.this, loadingDialog) {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject json = new JSONObject(s);
                            int status = json.getInt("status");
                            if (status == 1) {
                                UserResponse userResponse = GsonFactory.getSingletonGson()
                                        .fromJson(s, UserResponse.class);
                                userBean = userResponse.data;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Switches the pager to the page whose index matches the checked radio id's position in
        // tabIds.
        vp.setCurrentItem(tabIds.indexOf(checkId));
    }

    /**
     * Receives every String posted on EventBus on the main thread, including this screen's own
     * "refreshOrder", and compares only against "submitNumSuccess".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String string) {
        if ("submitNumSuccess".equals(string)) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after the base teardown so no further events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
