/*
 * Shows the book-download screen as a two-page pager with a sliding tab strip: the first page
 * lists finished downloads and the second lists running ones. Once the pager is wired, setCount
 * walks the shared task registry in TasksBookManager. It marks finished tasks as downloaded for
 * the current user, drops them from the registry and shows the remaining count in a badge. The
 * first page's fragment is kept in a field so refresh can reach it.
 */
package com.talvoria.activity.mine;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.fragment.book.down.BookDownCompleteFragment;
import com.talvoria.fragment.book.down.BookDownLingFragment;
import com.talvoria.utils.downbook.TasksBookManager;
import com.flyco.tablayout.SlidingTabLayout;
import com.liulishuo.filedownloader.BaseDownloadTask;

public class BookDownTabActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "BookDownTabActivity";
    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.vp)
    ViewPager vp;
    private BookDownCompleteFragment downLoadCompleteFragment;

    /**
     * The adapter reads both its page count and its page titles from this array, so it must keep
     * exactly one entry per page; initData fills it before the adapter is created.
     */
    private String[] mTabTitles = new String[2];


    @Override
    protected void initData() {
        mTabTitles[0] = "已缓存";
        mTabTitles[1] = "下载中";
        MyViewPagerAdapter mViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mViewPagerAdapter);
        tabLayout.setViewPager(vp,mTabTitles);
        setCount();

    }

    public void setCount(){
        // Walks from the last index down to zero because finished tasks are removed inside the
        // loop; counting upward would skip the entry that slides into a removed slot.
        for (int i = TasksBookManager.getImpl().getTaskSparseArray().size() - 1; i >= 0; i--) {
            BaseDownloadTask task = TasksBookManager.getImpl().getPostition(i);
            int status = TasksBookManager.getImpl().getStatus(task.getId(),task.getPath());
            if(TasksBookManager.getImpl().isDownloaded(status)){
                // Writes the downloaded flag for this user and path only when the stored status is
                // not already 1, so repeat visits don't rewrite it.
                if (TasksBookManager.getImpl().getDownloadStatus(getUserId_2(), task.getPath()) != 1) {
                    //已完成的包, 更新一下表
                    TasksBookManager.getImpl().updataDownLoaded(getUserId_2(), task.getPath());
                }
            }
            if (TasksBookManager.getImpl().isDownloaded(status)) {
                TasksBookManager.getImpl().removeTaskForViewHolder(task.getId());
            }
        }
        // Read after the loop, so tasks removed above are no longer counted; a count of 0 hides
        // the badge instead of showing it.
        int filterCount = TasksBookManager.getImpl().getTaskCounts();
        if (filterCount > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(filterCount + "");
        } else {
            tvCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected int setContent() {
        return R.layout.activity_book_down_tab;
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View v) {
    }

    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        
        @Override
        public Fragment getItem(int position) {
            // Position 0 is the only place the finished-downloads fragment is stored, so refresh
            // relies on this page having been created first; every other position gets a new
            // running-downloads fragment.
            if (position == 0){
                downLoadCompleteFragment = new BookDownCompleteFragment();
                return downLoadCompleteFragment;
            }else {
                return new BookDownLingFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }

        @Override
        public int getCount() {
            return mTabTitles.length;
        }
    }

    public void refresh() {
        downLoadCompleteFragment.setRefresh();
    }

    public void setNormal() {
        // Resets only the first tab's title to 15sp in the normal typeface.
        TextView titleView = tabLayout.getTitleView(0);
        titleView.setTextSize(15);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
