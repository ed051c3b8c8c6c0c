/*
 * Hosts a two-page download screen: page 0 shows finished downloads and page 1 shows active ones,
 * in the same order as mTabTitles. initData wires the pager and tabs, then setCount prunes
 * finished tasks from TasksManager, records them as downloaded for the current user and shows the
 * remaining count as a badge. Page changes toggle the delete controls and take the downloading
 * fragment out of delete mode, while refresh and setNormal act on the finished page and its tab.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.fragment.download.DownLoadCompleteFragment;
import com.talvoria.fragment.download.DownLoadingFragment;
import com.talvoria.utils.download.TasksManager;
import com.talvoria.widget.NoScrollViewPages;
import com.flyco.tablayout.SlidingTabLayout;
import com.liulishuo.filedownloader.BaseDownloadTask;

public class MyDownLoadActivity extends BaseActivity {
    @BindView(R.id.vp)
    NoScrollViewPages vp;
    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;
    /**
     * Index 0 labels the finished page and index 1 the in-progress page; getPageTitle reads by
     * position, so this order must match getItem.
     */
    private String[] mTabTitles= new String[2];
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.cb_delete_all)
    CheckBox cbDeleteAll;
    private boolean isChecked;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_count)
    TextView tvCount;
    private static final String TAG = "MyDownLoadActivity";
    /**
     * Assigned only inside MyViewPagerAdapter.getItem, so each stays null until the pager has
     * created the matching page.
     */
    private DownLoadingFragment downLoadingFragment;
    private DownLoadCompleteFragment downLoadCompleteFragment;

    @Override
    protected void initData() {
        mTabTitles[0] = "已缓存";
        mTabTitles[1] = "下载中";
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        tabLayout.setViewPager(vp, mTabTitles);
        setCount();
    }

    /**
     * Public so it can be rerun to re-sync the badge; besides the UI it also changes TasksManager
     * state and the download database.
     */
    public void setCount(){
        // Drop finished tasks from the task list and mark them as downloaded in the database
        for (int i = TasksManager.getImpl().getTaskSparseArray().size() - 1; i >= 0; i--) {
            BaseDownloadTask task = TasksManager.getImpl().getPostition(i);
            int status = TasksManager.getImpl().getStatus(task.getId(), task.getPath());
            if (TasksManager.getImpl().isDownloaded(status)) {
                TasksManager.getImpl().removeTaskId(task.getId());
            }
            if (TasksManager.getImpl().isDownloaded(status)) {
                // The database is updated only when isDownLoadDb does not already report 1 for
                // this user and path, so repeated calls skip paths already marked.
                if (TasksManager.getImpl().isDownLoadDb(getUserId_2(),task.getPath()) != 1)
                    TasksManager.getImpl().updataDownLoad(getUserId_2(),task.getPath());
            }

        }
        // Counted after pruning, so only unfinished tasks are left; for example 3 remaining shows
        // the badge text "3", while 0 hides the badge.
        int count = TasksManager.getImpl().getTaskCounts();
        if (count > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(count + "");
        } else {
            tvCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page switch hides the bottom bar and leaves the delete entry visible only on
                // page 0.
                rlBottom.setVisibility(View.GONE);
                if (position == 0) {
                    llDelete.setVisibility(View.VISIBLE);
                } else {
                    llDelete.setVisibility(View.GONE);
                }
                // Needs the downloading page to exist already through getItem(1); until then this
                // field is null.
                downLoadingFragment.isShowDelete(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void refresh() {
        downLoadCompleteFragment.setRefresh();
    }

    /**
     * Resets tab 0's title to text size 15 with a normal typeface.
     */
    public void setNormal(){
        TextView titleView = tabLayout.getTitleView(0);
        titleView.setTextSize(15);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setContent() {
        return R.layout.activity_my_download;
    }

    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }


        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                downLoadCompleteFragment = new DownLoadCompleteFragment();
                return downLoadCompleteFragment;
            } else {
                downLoadingFragment = new DownLoadingFragment();
                return downLoadingFragment;
            }
        }



        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }

        @Override
        public int getCount() {
            // Fixed at two pages to match the two entries of mTabTitles.
            return 2;
        }
    }

}
