/*
 * Shows audiobook ranking lists in a ViewPager under a sliding tab strip, with a floating player
 * bar. initData reads a column id, a title and a menu bean from the intent. Id 1 builds three
 * RankBookTypeListFragment pages for ids 1, 2 and 3. Any other id builds a single page for that id
 * and hides the tab strip. The floating player is created once in initData; later it gets the
 * player's meta changes and the activity's resume, pause and destroy calls.
 */
package com.talvoria.activity.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.bookmusic.baseview.BaseMusicActivity;
import com.talvoria.fragment.RankBookTypeListFragment;
import com.talvoria.mode.BookHomeBean;
import com.talvoria.utils.Util;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.book.BookFloatingPlayerComponent;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

/**
 * 有声书排行榜，id 为 1 时显示三种排行榜，否则只显示对应榜单
 * */
public class BookRankListActivity extends BaseMusicActivity {
    /**
     * Compared to the string "1" in initData; any other value, null included, takes the
     * single-list branch and is passed to the fragment as is.
     */
    public static final String ID = "id";//栏目id 1热度榜 2 飙升榜 3新书榜
    public static final String TITLE ="title";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * In the three-list case, tab i shows the fragment built for id i+1, such as tab 0 and id 1.
     */
    private String[] mTitle = {"热度榜", "飙升榜", "新书榜"};
    private ArrayList<Fragment> mFragment;
    private String id;//栏目id 1热度榜 2 飙升榜 3 新书榜
    private String title;
    private BookHomeBean.DataBean.MenuBean menuBean;
    private int type;// 0 三个榜单，1 单个榜单

    /**
     * Null until initData runs, so the callbacks below check it first.
     */
    private BookFloatingPlayerComponent bookFloatingPlayer;//语音播放

    @Override
    public void initTransparentBar() {
        // Makes the status bar transparent with dark icons and does not fit content to the system
        // windows.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    protected int setContent() {
        return R.layout.activity_book_rank_list;
    }

    @Override
    protected void initData() {
        initTransparentBar();
        viewDivide.setVisibility(View.GONE);
        // The menubean extra is read with get() and cast, so it must hold a MenuBean or be absent,
        // which gives null. getExtras() must be non-null.
        menuBean = (BookHomeBean.DataBean.MenuBean) getIntent().getExtras().get("menubean");
        id = getIntent().getExtras().getString(ID);
        title = getIntent().getExtras().getString(TITLE);
        tvTitle.setText(Util.isEmptyString(title));

        // Places the floating player 16 dp above the bottom, with a menu bottom margin of 0 dp.
        bookFloatingPlayer =  BookFloatingPlayerComponent.fromLocalPlayer(this)
                .setFloatingBottomMarginDp(16)
                .setMenuBottomMarginDp(0)
                .start();

        if ("1".equals(id)){
            type = 0;
            mFragment = new ArrayList<>();
            mFragment.add(RankBookTypeListFragment.getInstance(null,menuBean,String.valueOf(1),true));
            mFragment.add(RankBookTypeListFragment.getInstance(null,menuBean,String.valueOf(2),true));
            mFragment.add(RankBookTypeListFragment.getInstance(null,menuBean,String.valueOf(3),true));
            // Three fragments go in with three titles, in matching order.
            slidingTabLayout.setViewPager(viewPager, mTitle, this, mFragment);
        }else {
            type = 1;
            mFragment = new ArrayList<>();
            mFragment.add(RankBookTypeListFragment.getInstance(null,menuBean,id,true));
            slidingTabLayout.setViewPager(viewPager, mTitle, this, mFragment);
            // With a single page the tab strip is hidden, so the list is named only by the title
            // bar.
            slidingTabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {

    }



    @Override
    public void onMetaChanged() {
        super.onMetaChanged();
        if (bookFloatingPlayer != null){
            // A change in the current track refreshes the floating player's display.
            bookFloatingPlayer.refresh();
        }
    }

    @Override
    public void onPlayStateChange() {
        super.onPlayStateChange();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bookFloatingPlayer != null)  {
            bookFloatingPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The player is paused before super.onPause, and destroyed before super.onDestroy below.
        if (bookFloatingPlayer != null) {
            bookFloatingPlayer.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (bookFloatingPlayer != null) {
            bookFloatingPlayer.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean getUseImmersionBar() {
        // Returns false; initTransparentBar is called directly from initData instead.
        return false;
    }
}
