/*
 * Shows downloads on two tabs, finished and in progress, and a badge with the number of unfinished
 * tasks taken from App.downloadManager. initData fills the tab titles and attaches the pager
 * adapter, which creates one fragment per page and keeps the finished-page fragment in a field so
 * refresh can reach it. setCount recounts unfinished tasks on each call. Changing page hides the
 * bottom bar and shows the delete row only on the finished tab. refresh works only after the
 * adapter has created page 0, because that is when downLoadCompleteFragment is set.
 */
package com.talvoria.activity.mine;

import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.fragment.download.DownLoadCompleteZbFragment;
import com.talvoria.fragment.download.DownLoadingZbFragment;
import com.talvoria.widget.NoScrollViewPages;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyZbDownLoadActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp)
    NoScrollViewPages vp;
    @BindView(R.id.cb_delete_all)
    CheckBox cbDeleteAll;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    private boolean isChecked;
    /**
     * Filled in initData before the adapter is built; getPageTitle indexes it by page position, so
     * its length has to match getCount.
     */
    private String[] mTabTitles = new String[2];

    @Override
    protected int setContent() {
        return R.layout.activity_my_zb_down_load;
    }

    @Override
    protected void initData() {
        // Index 0 is the finished tab and index 1 the in-progress tab, matching the positions
        // getItem uses.
        mTabTitles[0] = "已缓存";
        mTabTitles[1] = "下载中";
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // The adapter is attached before the tab layout is bound, so the tab layout binds to a
        // pager that already has an adapter.
        tabLayout.setViewPager(vp, mTabTitles);

        // The badge is computed once here; later changes show only when setCount is called again.
        setCount();
    }


    public void setCount() {
        // Cleared first so that repeated calls rebuild the list instead of adding the same tasks
        // again.
        notDownTask.clear();
        for (int i = 0; i < App.downloadManager.getAllTasks().size(); i++) {
            // Every status other than Finish counts as not done. For example, 5 tasks of which 2
            // are Finish give a badge of "3".
            if (App.downloadManager.getAllTasks().get(i).getTaskStatus() != TaskStatus.Finish) {
                notDownTask.add(App.downloadManager.getAllTasks().get(i));
            }
        }
        if (notDownTask.size() > 0) {
            tvCount.setVisibility(View.VISIBLE);
            // Appending "" turns the count into a String; passing the bare int to setText would be
            // read as a string resource id.
            tvCount.setText(notDownTask.size() + "");
        } else {
            // With no unfinished tasks the badge is removed from the layout rather than showing
            // "0".
            tvCount.setVisibility(View.GONE);
        }
    }

    /**
     * Holds only the unfinished tasks found by the latest setCount call.
     */
    private List<DownloadTask> notDownTask = new ArrayList<>();

    @Override
    protected void setListener() {
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Any page change hides the bottom bar; the delete row stays visible only on
                // position 0, the finished tab.
                rlBottom.setVisibility(View.GONE);
                if (position == 0) {
                    llDelete.setVisibility(View.VISIBLE);
                } else {
                    llDelete.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 重新刷新
     */
    public void refresh() {
        downLoadCompleteFragment.setRefresh();
    }

    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // Kept in a field so refresh can call the same instance that the pager shows.
                downLoadCompleteFragment = new DownLoadCompleteZbFragment();
                return downLoadCompleteFragment;
            } else {
                // The in-progress fragment is not kept, so this class has no reference to it after
                // creation.
                return new DownLoadingZbFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }

        @Override
        public int getCount() {
            // Must stay equal to the length of mTabTitles.
            return 2;
        }
    }

    private DownLoadCompleteZbFragment downLoadCompleteFragment;


    /**
     * The parameter shadows the isChecked field, which this method leaves unchanged; only the
     * checkbox state is set.
     */
    public void setCb(boolean isChecked) {
        cbDeleteAll.setChecked(isChecked);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Resets only the first tab title to 15 text size and normal weight.
     */
    public void setNormal() {
        TextView textView = tabLayout.getTitleView(0);
        textView.setTextSize(15);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


    }
}
