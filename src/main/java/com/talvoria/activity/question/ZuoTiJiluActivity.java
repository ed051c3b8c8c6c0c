/*
 * Shows two tabs over a ViewPager, each page a LianXiFragment set to "exercise" or "exam", and two
 * count labels filled from the server. initData fills the titles, attaches the adapter and links
 * the tab strip to the pager, and setListener handles back and tab selection. Each onResume
 * fetches the counts again, so the labels follow changes made on other screens. The titles array
 * must be filled before the tab strip is linked, because getPageTitle reads from it.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.fragment.LianXiFragment;
import com.talvoria.mode.UnReadCountResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ZuoTiJiluActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tab)
    SlidingTabLayout tablayout;
    @BindView(R.id.tv_num1)
    TextView tv_num1;
    @BindView(R.id.tv_num2)
    TextView tv_num2;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * One title per page; its length matches the fixed count of 2 from getCount, and getPageTitle
     * indexes it directly.
     */
    private String[] mTabTitles = new String[2];

    @Override
    protected int setContent() {
        return R.layout.activity_question_home;
    }

    @Override
    protected void initData() {
        mTabTitles[0] = "练习";
        mTabTitles[1] = "试卷";
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // Runs after setAdapter so the tab strip can read the page count and titles from a pager
        // that already has its adapter.
        tablayout.setViewPager(vp,mTabTitles);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in initData, so the labels update when the user
        // comes back from another screen.
        getUnReadCount();
    }
    @Override
    protected void setListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                TextView tv=tablayout.getTitleView(position);
                // The one-argument setTextSize uses scaled pixels, so the selected title becomes
                // 17sp.
                tv.setTextSize(17);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    public void getUnReadCount() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("cate_id","1");
        // The sign is computed after user_id and cate_id are in the map, so it is given those
        // entries and not the sign key itself.
        map.put("sign", SignUtil.sign(map,this));
        OkGo.<String>post(Url.NO_SUBMIT).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                UnReadCountResponse unReadResponse = GsonFactory.getSingletonGson().fromJson(s,UnReadCountResponse.class);
                // When status is not 1, neither label is touched and both keep their previous
                // state.
                if (unReadResponse.status == 1) {
                    // A count above zero shows the label with its number, so 3 shows "3". Zero or
                    // a negative count sets GONE, so the label takes no space.
                    if (unReadResponse.data.exercise_no_submit_count > 0) {
                        tv_num1.setVisibility(View.VISIBLE);
                        tv_num1.setText( unReadResponse.data.exercise_no_submit_count+"");
                    } else {
                        tv_num1.setVisibility(View.GONE);
                    }
                    if (unReadResponse.data.sj_no_submit_count > 0) {
                        tv_num2.setVisibility(View.VISIBLE);
                        tv_num2.setText(unReadResponse.data.sj_no_submit_count+"");
                    } else {
                        tv_num2.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    /**
     * FragmentPagerAdapter calls getItem only for positions its fragment manager does not already
     * hold, so each position gets a new fragment once.
     */
    final class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {

            LianXiFragment fragment = new LianXiFragment();
            // Position 0 maps to "exercise", and every other position, here only 1, maps to
            // "exam".
            if (position == 0) {
                fragment.setType("exercise");
            } else {
                fragment.setType("exam");
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}
