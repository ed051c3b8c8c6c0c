/*
 * Hosts the player screen of a listen-book with two tabs, play and comments, plus header buttons
 * for collecting the book and a more-menu. initData marks finished download tasks as downloaded
 * for the current user and drops them from the task list. It then builds both fragments from the
 * bookId and selectionId extras and closes extra copies of this screen and deeper InfoActivity
 * instances. setInfoDatas and setIsCollect are public entry points: the first stores book info and
 * decides whether the collect button shows, and the second sets its icon. The menu's share option
 * needs the stored info, and it and the collect button send signed OkGo posts.
 */
package com.talvoria.activity.book;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.bookmusic.mybook.bean.BookAlbumItem;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.fragment.book.musicplay.MusicCommentFragment;
import com.talvoria.fragment.book.musicplay.MusicPlayFragment;
import com.talvoria.mode.BookInfoResponse;
import com.talvoria.mode.CollectBookRespose;
import com.talvoria.mode.SiteConfigBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.downbook.TasksBookManager;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.ChoiceItemPopUp;
import com.talvoria.widget.ShareDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.gson.factory.GsonFactory;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

//音乐听书模块
public class MusicPlayDetailActivity extends BaseActivity {
    private static final String TAG = "MusicPlayDetailActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.iv_rightMore)
    ImageView ivRightMore;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.llContanier)
    RelativeLayout llContanier;
    @BindView(R.id.notice_view)
    View noticeView;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Fragment order must match the tab titles passed to slidingTabLayout: play first, then
     * comments.
     */
    ArrayList<Fragment> mFragment;
    String[] mTitle = {"播放", "评论"};
    String[] mTitle1 = {"播放"};
    private String bookId;
    private String sectionId;
    /**
     * Set only through setInfoDatas; until then it is null and the more-menu does nothing.
     */
    private BookInfoResponse bookInfoBean;
    private int is_collect;
    private String shareUrl;

    @Override
    protected int setContent() {
        return R.layout.activity_music_play_detail;
    }

    @Override
    protected void setListener() {


        ivRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped so that one tap sends one collect toggle.
                if (FastClickUtil.isFastClick()){
                    return;
                }
                collectBook();
                StatsConfig.getInstance(); StatsConfig.onCountEvrnt(MusicPlayDetailActivity.this, "dushu_shoucang");
            }
        });
        ivRightMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu opens only once book info has arrived, since the share option reads
                // fields from it.
                if (bookInfoBean ==null||bookInfoBean.data==null){
                    return;
                }

                ChoiceItemPopUp choiceItemPopUp = new ChoiceItemPopUp(MusicPlayDetailActivity.this, new ChoiceItemPopUp.ChoiceItem() {
                    @Override
                    public void getPostion(int postion) {
                        // Both menu options need a logged-in user; otherwise the login flow opens
                        // and the chosen option is dropped.
                        if (TextUtils.isEmpty(getUserId_2())){
                            OneLoginUtils.getInstance().toLogin(false,false);
                            return;
                        }
                        // Positions follow the order built in getChoiceDatas: 0 is recent history,
                        // 1 is share.
                        switch (postion) {
                            case 0:
                                //进入历史记录界面
                                startActivity(new Intent(MusicPlayDetailActivity.this, BookReadHistoryActivity.class));
                                break;
                            case 1://分享
                                BookAlbumItem.Music currentPlayingMusic = PlayerManager.getInstance().getCurrentPlayingMusic();
                                if (currentPlayingMusic==null){
                                    return;
                                }
                                // The section id is appended with "&", so share_url must already
                                // carry a query string. For example, "p?id=5" with musicId 12
                                // gives "p?id=5&sectionid=12".
                                ShareDialog shareDialog = new ShareDialog(MusicPlayDetailActivity.this, MusicPlayDetailActivity.this, Util.isEmptyString(bookInfoBean.data.share_url+"&sectionid="+currentPlayingMusic.musicId), String.format("Hi 我在听“%s-%s”",currentPlayingMusic.title,bookInfoBean.data.name),bookInfoBean.data.brief_introduce, bookInfoBean.data.picture,true);
                                // The dialog's share callback reports the share of this book id to
                                // the server.
                                shareDialog.setShareListener(new ShareDialog.ShareListener() {
                                    @Override
                                    public void share() {
                                        shareBook(bookInfoBean.data.id);
                                    }
                                });
                                shareDialog.show();
                                break;
                        }


                    }
                }, getChoiceDatas());
                choiceItemPopUp.showPopupWindow(ivRightMore);
            }
        });

    }

    /**
     * Each entry holds a label under "name" and an icon resource under "img"; the list order must
     * match the switch in the popup callback.
     */
    private List<HashMap<String, Object>> getChoiceDatas() {
        List<HashMap<String, Object>> datas = new ArrayList<>();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("name", "最近在学");
        hashMap.put("img", R.mipmap.ic_zjzx);
        datas.add(hashMap);

        HashMap<String, Object> hashMap2= new HashMap<>();
        hashMap2.put("name", "分享");
        hashMap2.put("img", R.mipmap.ic_fenxiang);
        datas.add(hashMap2);


        return datas;
    }

    /**
     * Sends the signed user and book ids to the share endpoint; the response body is not used.
     */
    private void shareBook(String id) {
        Map m = new HashMap<>();

        m.put("user_id", getUserId_2());
        m.put("listen_book_id", id);
        m.put("sign", SignUtil.sign(m, this));
        OkGo.<String>post(Url.LISTEN_BOOK_SHARE).tag(this).params(m).execute(new DialogCallback(this,loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {


            }
        });
    }

    /**
     * The dialog is shown before the request and is passed to DialogCallback with the request.
     */
    private void collectBook() {
        loadingDialog.show();
        Map m = new HashMap<>();
        m.put("user_id", getUserId_2());
        m.put("listen_book_id", this.bookId);
        m.put("sign", SignUtil.sign(m, this));

        OkGo.<String>post(Url.LISTEN_BOOK_COLLECT_ADD).tag(this).params(m).execute(new DialogCallback(this,loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Status is checked with a plain JSONObject first, and the full object is
                    // parsed only when it is 1; other statuses and parse errors end silently.
                    if (jsonObject.getInt("status") == 1) {
                        CollectBookRespose bookRespose = GsonFactory.getSingletonGson().fromJson(s, CollectBookRespose.class);
                        // The server returns the new state after the toggle: 0 means the book is
                        // no longer collected, and any other value means it is collected.
                        if (bookRespose.data.is_collect == 0) {
                            ivRightimg.setImageDrawable(getDrawable(R.mipmap.ic_bookdetail_uncollect));

                            showToast("取消收藏成功");
                        } else {

                            ivRightimg.setImageResource(R.drawable.ic_listener_collect);
                            showToast("收藏成功");
                        }
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // For each task whose status counts as downloaded, the per-user stored flag is set to 1 if
        // it is not already, and the task is removed from the task list.
        for (int i = 0; i < TasksBookManager.getImpl().getTaskSparseArray().size(); i++) {
            BaseDownloadTask baseDownloadTask = TasksBookManager.getImpl().getPostition(i);
            int status = TasksBookManager.getImpl().getStatus(baseDownloadTask.getId(), baseDownloadTask.getPath());
            if (TasksBookManager.getImpl().isDownloaded(status)) {
                //更新是否下载
                if (TasksBookManager.getImpl().getDownloadStatus(getUserId_2(), baseDownloadTask.getPath()) != 1) {
                    TasksBookManager.getImpl().updataDownLoaded(getUserId_2(), baseDownloadTask.getPath());
                }
            }
            if (TasksBookManager.getImpl().isDownloaded(status)) {
                TasksBookManager.getImpl().removeTaskForViewHolder(baseDownloadTask.getId());
            }
        }
        setImmersionFullTextColor();
        // The notice view is sized to the status bar height so that the content below starts under
        // the status bar.
        int sb_height = BarUtils.getStatusBarHeight();
        noticeView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sb_height));
        // Both fragments below receive these two extras; either may be null if the caller left it
        // out.
        bookId = getIntent().getStringExtra("bookId");
        sectionId = getIntent().getStringExtra("selectionId");

        try {
            String maintab = SharePrefenceUtils.with(App.CONTEXT).readString("maintab", "");
            JSON.parseObject(maintab, SiteConfigBean.DataBean.class).getIs_android_audit();
        } catch (Exception e) {
            // a missing or unreadable site config is ignored
        }

        mFragment = new ArrayList<>();
        mFragment.add(MusicPlayFragment.getInstance(bookId, sectionId));
        mFragment.add(MusicCommentFragment.getInstance(bookId, sectionId));

        // Tab titles come from mTitle, so both fragments appear as tabs.
        slidingTabLayout.setViewPager(viewPager, mTitle, this, mFragment);
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        // Of the MusicPlayDetailActivity instances in the activity list, only one at index 0 is
        // kept; InfoActivity instances at index 3 or beyond are also finished.
        List<Activity> list = ActivityUtils.getActivityList();
        for (int i = 0; i < list.size(); i++) {
            Activity activity = list.get(i);
            //关闭前一个界面
            if (i > 0 && activity instanceof MusicPlayDetailActivity) {
                activity.finish();
            }
            //关闭除首页外
            if (i > 2 && activity instanceof InfoActivity) {
                activity.finish();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // When the player reports that videos are playing, the player is told on leaving that
        // music playback is changing.
        if (PlayerManager.getInstance().getIsPlayingVideos()) {
            PlayerManager.getInstance().setChangingPlayMusic();
        }
        // Replaces the default exit transition with the dialog-out animation and no enter
        // animation.
        overridePendingTransition(0, R.anim.photo_dialog_out_anim);

    }

    /**
     * Stores the flag and sets the icon: 0 shows the uncollected image, any other value shows the
     * collected one.
     */
    public void setIsCollect(int is_collect) {
        this.is_collect = is_collect;
        if (is_collect == 0) {
            ivRightimg.setImageDrawable(getDrawable(R.mipmap.ic_bookdetail_uncollect));
        } else {
            ivRightimg.setImageResource(R.drawable.ic_listener_collect);
        }


    }

    public void setInfoDatas(BookInfoResponse bookInfoBean) {
        this.bookInfoBean = bookInfoBean;
       // A null response or one without data is stored but leaves the button's visibility
       // unchanged.
       if (bookInfoBean!=null&&bookInfoBean.data != null ){
            // The collect button is shown only when the book has a share URL, and is hidden
            // otherwise.
            if (ivRightimg != null&& !TextUtils.isEmpty(bookInfoBean.data.share_url)) {
                ivRightimg.setVisibility(View.VISIBLE);
            }else {
                ivRightimg.setVisibility(View.GONE);
            }
        }
    }
}
