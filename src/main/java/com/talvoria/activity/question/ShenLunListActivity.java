/*
 * Loads one paper from Url.ZHENTI_EXAM, keyed by the sj_id Intent extra with sj_type zhenti, and
 * shows it in a three-page ViewPager linked to a SlidingTabLayout. The response data is stored
 * before initViewPager builds the adapter, and each page fragment is created from that stored
 * data. Page 1 also gets the paper id. Tab-select and page-select listeners keep the selected
 * title at 17sp and the others at 15sp. Only a status of 1 builds the pager, but the loading
 * dialog is dismissed after any successful response.
 */
package com.talvoria.activity.question;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.fragment.CaiLiaoListFragment;
import com.talvoria.fragment.LiwenFragment;
import com.talvoria.fragment.WenTiListFragment;
import com.talvoria.mode.ShenLunResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ShenLunListActivity extends BaseActivity {
    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Filled in initData; its three entries match getCount and are read by getPageTitle.
     */
    private String[] mTabTitles = new String[3];
    /**
     * Null until a status-1 response arrives; getItem dereferences it, so the pager adapter must
     * only be set after it is assigned.
     */
    private ShenLunResponse.DataBean data;
    private String sj_id;


    @Override
    protected int setContent() {
        return R.layout.activity_shenlun;
    }

    @Override
    protected void setListener() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Uses the same styling loop as onPageSelected, so tab taps and swipes style the
                // titles alike.
                int tabCount = tabLayout.getTabCount();
                for (int i = 0; i < tabCount; i++) {
                    TextView textView = tabLayout.getTitleView(i);
                    if (i == 0) {
                        // Tab 0 is reset to 15sp and normal weight on every pass. If tab 0 is the
                        // selected one, the next step makes it 17sp again but does not restore
                        // bold, which only initViewPager sets.
                        setNormal();
                    }
                    if (i == position) {
                        textView.setTextSize(17);
                    } else {
                        textView.setTextSize(15);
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
                // For example, selecting position 2 leaves titles 0 and 1 at 15sp and sets title 2
                // to 17sp.
                int tabCount = tabLayout.getTabCount();
                for (int i = 0; i < tabCount; i++) {
                    TextView textView = tabLayout.getTitleView(i);
                    if (i == 0) {
                        setNormal();
                    }
                    if (i == position) {
                        textView.setTextSize(17);
                    } else {
                        textView.setTextSize(15);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        mTabTitles[0] = "材料";
        mTabTitles[1] = "问题";
        mTabTitles[2] = "列文";
        sj_id = getIntent().getStringExtra("sj_id");
        loadingDialog.show();
        getShenlunList();

    }

    public void initViewPager() {
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(myViewPagerAdapter);
        tabLayout.setViewPager(vp, mTabTitles);
        // Tab 0 starts selected, so its title is enlarged and bolded by hand once the tabs exist.
        TextView textView = tabLayout.getTitleView(0);
        textView.setTextSize(17);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public void setNormal() {
        TextView textView = tabLayout.getTitleView(0);
        textView.setTextSize(15);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    final class MyViewPagerAdapter extends FragmentPagerAdapter {


        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each position reads a different part of data.timus.
            if (position == 0) {
                CaiLiaoListFragment fragment = new CaiLiaoListFragment();
                fragment.setData(data.timus.cailiao);
                return fragment;
            } else if (position == 1) {
                WenTiListFragment wentiFragment = new WenTiListFragment();
                wentiFragment.setData(data.timus.timu, data.sj_id);
                return wentiFragment;

            } else if (position == 2) {
                LiwenFragment fragment = new LiwenFragment();
                fragment.setData(data.timus.liwen);
                return fragment;
            }
            // Never reached while getCount returns 3.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }

        @Override
        public int getCount() {
            return 3;
        }

    }

    public void getShenlunList() {
        Map<String, String> hash = new HashMap<>();
        hash.put("user_id", getUserId_2());
        hash.put("sj_id", sj_id);
        hash.put("sj_type", "zhenti");
        // The sign is computed over user_id, sj_id and sj_type before it is stored.
        hash.put("sign", SignUtil.sign(hash, this));
        OkGo.post(Url.ZHENTI_EXAM)
                .params(hash)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ShenLunResponse shenLunResponse = GsonFactory.getSingletonGson().fromJson(s, ShenLunResponse.class);
                        if (shenLunResponse.status == 1) {
                            data = shenLunResponse.data;
                            initViewPager();
                        }
                        // Runs whatever the status, so a status other than 1 leaves the pager
                        // without an adapter and no dialog showing.
                        loadingDialog.dismiss();
                    }
                });


    }
}
