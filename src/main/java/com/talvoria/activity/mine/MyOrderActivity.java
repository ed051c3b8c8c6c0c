/*
 * Shows the course-order screen: a title bar with a support button on the right, and a ViewPager
 * of three order fragments driven by a SlidingTabLayout. initData fills the title array and
 * fragment list, hands both to the adapter and the tab layout, selects the first tab and requests
 * the user profile. setListener then wires the back button, tab selection, page changes and the
 * support button. Tab taps and page changes both resize the tab titles so the current one is
 * larger. The profile reply is parsed into userBean only when the server status is 1.
 */
package com.talvoria.activity.mine;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.fragment.NoPayFragment;
import com.talvoria.fragment.OrderGuoqiFragment;
import com.talvoria.fragment.PaySuccessedFragment;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderActivity extends BaseActivity {
    public static final String REFRESH = "course_refresh";
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout ll_rightimg;
    /**
     * Filled by getUseInfo's callback and stays null until a reply with status 1 arrives.
     */
    private UserResponse.UserBean userBean;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Built in initData; the adapter reads this list directly, so its order defines the page order
     * and must match mTabTitles.
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected int setContent() {
        return R.layout.activity_my_order;
    }

    /**
     * One title per page; the adapter indexes it by page position, so its length must equal the
     * fragment count of three.
     */
    private String[] mTabTitles = new String[3];

    @Override
    protected void initData() {
        tvTitle.setText("\u8BFE\u7A0B\u8BA2\u5355");
        mTabTitles[0] = "\u5168\u90E8";
        mTabTitles[1] = "\u5F85\u4ED8\u6B3E";
        mTabTitles[2] = "\u5DF2\u5B8C\u6210";

        viewDivide.setVisibility(View.GONE);
        ivRightimg.setImageDrawable(this.getDrawable(R.mipmap.ic_kefu));
        ll_rightimg.setVisibility(View.VISIBLE);
        getIntent().getIntExtra("order_index",
                0);

        // Page 0 is PaySuccessedFragment, page 1 NoPayFragment and page 2 OrderGuoqiFragment,
        // matching title indices 0, 1 and 2.
        fragments = new ArrayList<>();
        PaySuccessedFragment paySuccessedFragment = new PaySuccessedFragment();
        NoPayFragment noPayFragment = new NoPayFragment();
        OrderGuoqiFragment orderGuoqiFragment = new OrderGuoqiFragment();
        fragments.add(paySuccessedFragment);
        fragments.add(noPayFragment);
        fragments.add(orderGuoqiFragment);
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // The titles and the fragment list go in with the pager, so both must be filled before
        // this call.
        tabLayout.setViewPager(vp, mTabTitles, MyOrderActivity.this, fragments);
        tabLayout.setCurrentTab(0);
        // Runs after the views are set up; its reply only updates userBean and does not touch the
        // views.
        getUseInfo();

    }

    @Override
    protected void setListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The selected tab gets size 16 and every other tab 14; for example, selecting
                // position 2 of three tabs gives sizes 14, 14 and 16.
                int childCount = tabLayout.getTabCount();
                for (int i = 0; i < childCount; i++) {
                    TextView titleView = tabLayout.getTitleView(i);
                    // When i is 0, setNormal resets tab 0 to size 14 and a normal typeface before
                    // the size check, so a selected tab 0 still ends at the larger size.
                    if (i==0){
                        setNormal();
                    }
                    if (i == position) {
                        titleView.setTextSize(16);
                    } else {
                        titleView.setTextSize(14);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs when the pager settles on a page, including after a swipe; here the
                // selected title is set to 15 and the others to 14.
                int childCount = tabLayout.getTabCount();
                for (int i = 0; i < childCount; i++) {
                    TextView titleView = tabLayout.getTitleView(i);
                    if (i==0){
                        setNormal();
                    }
                    if (i == position) {
                        titleView.setTextSize(15);
                    } else {
                        titleView.setTextSize(14);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ll_rightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when isFastClick reports true, so rapid repeat taps do not call
                // toZiXun again.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                toZiXun(3);
            }
        });

    }

    /**
     * \u83B7\u53D6\u7528\u6237\u4FE1\u606F
     */
    private void getUseInfo() {
        // The sign is computed once user_id is in the map and then added under its own key.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id",this.getUserId_2());
        map.put("sign", SignUtil.sign(map,this));
        // Tagging the request with this activity lets OkGo cancel it by that tag.
        PostRequest post = OkGo.post(Url.MINE_HOME).tag(this);
        post.params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getInt throws JSONException when status is missing; the catch below only
                    // prints the trace, leaving userBean unchanged.
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        UserResponse userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                        userBean = userResponse.data;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Both listeners call this at the start of their resize loop to return tab 0 to size 14 and a
     * normal typeface.
     */
    public void setNormal() {
        TextView titleView = tabLayout.getTitleView(0);
        titleView.setTextSize(14);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Serves pages from fragments and titles from mTabTitles, both looked up by the same position.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }
    }

}
