/*
 * Shows PDF downloads on two tabs, finished and in progress, with a badge count taken from
 * TasksPdfManager. Each onResume calls setCount, which first goes through every task, drops
 * finished ones from the view-holder mapping and records them as downloaded for the current user,
 * then reads the task count for the badge. The pager adapter creates both fragments and keeps them
 * in fields. refresh uses the finished-page fragment, so it depends on page 0 having been created.
 */
package com.talvoria.activity.mine;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.fragment.download.DownLoadCompletePdfFragment;
import com.talvoria.fragment.download.DownLoadingPdfFragment;
import com.talvoria.utils.downpdf.TasksPdfManager;
import com.flyco.tablayout.SlidingTabLayout;
import com.liulishuo.filedownloader.BaseDownloadTask;

public class PdfDownTabActivity extends BaseActivity {

    private static final String TAG = "PdfDownTabActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_count)
    TextView tvCount;
    private boolean isChecked;
    private String[] mTabTitles = new String[2];

    /**
     * Set by the adapter when it creates page 1.
     */
    private DownLoadingPdfFragment downLoadingFragment;

    @Override
    protected int setContent() {
        return R.layout.activity_pdf_down_tab;
    }

    @Override
    protected void initData() {
        mTabTitles[0] = "已缓存";
        mTabTitles[1] = "下载中";
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        tabLayout.setViewPager(vp, mTabTitles);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume, so downloads that finished while another screen was shown
        // change the badge when the user comes back.
        setCount();
    }

    /**
     * Finished tasks are dropped from the view-holder mapping. They are also recorded as
     * downloaded for the current user if not recorded yet. Both checks use the same status read
     * once per task. The loop runs from the last task down, so a removal skips no task.
     */
    public void setCount() {
        for (int i = TasksPdfManager.getImpl().getTaskCounts() - 1; i >= 0; i--) {
            final BaseDownloadTask task = TasksPdfManager.getImpl().getPostition(i);
            // Status is looked up by task id and path.
            final int status = TasksPdfManager.getImpl().getStatus(task.getId(), task.getPath());
            if (TasksPdfManager.getImpl().isDownloaded(status)) {
                TasksPdfManager.getImpl().removeTaskForViewHolder(task.getId());
            }

            // The check for an existing record uses the path, while the new record is written with
            // the url and the id.
            if (TasksPdfManager.getImpl().isDownloaded(status) && !TasksPdfManager.getImpl().isDownload(getUserId_2(), task.getPath())) {

                TasksPdfManager.getImpl().updataDownLoaded(getUserId_2(), task.getUrl(), String.valueOf(task.getId()));

            }
        }

        // Read after the loop has run. For example, a count of 3 shows "3", and 0 hides the badge.
        int taskCount = TasksPdfManager.getImpl().getTaskCounts();

        if (taskCount > 0) {
            tvCount.setVisibility(View.VISIBLE);
            // The count is turned into a String so setText does not read it as a resource id.
            tvCount.setText(taskCount + "");
        } else {
            tvCount.setVisibility(View.GONE);
        }
    }


    @Override
    protected void setListener() {

        // All three callbacks are empty, so page changes have no side effect on this screen.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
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
        // Uses the fragment that getItem stores for position 0.
        downLoadCompleteFragment.setRefresh();
    }

    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // Kept so refresh can reach the instance shown on the finished tab.
                downLoadCompleteFragment = new DownLoadCompletePdfFragment();
                return downLoadCompleteFragment;
            } else {
                downLoadingFragment = new DownLoadingPdfFragment();
                return downLoadingFragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }

        @Override
        public int getCount() {
            // Must match the length of mTabTitles, which getPageTitle indexes.
            return 2;
        }
    }

    private DownLoadCompletePdfFragment downLoadCompleteFragment;

    /**
     * Resets only the first tab title to size 15 and normal weight.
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
