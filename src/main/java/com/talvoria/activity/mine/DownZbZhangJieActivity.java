/*
 * Shows one downloaded course as an expandable list of chapters and their sections, then plays or
 * deletes sections on callbacks from DownZbExpandListViewCourseAdapter through PlayCourseListener.
 * The course is picked by the "index" extra from DownLoadCompleteZbFragment.downloadsCourse, and
 * zhangjielist is that course's own chapter list, so deletions change the shared data in place.
 * Playback follows one gate: with an empty course extra or id -999999 it plays at once; otherwise
 * a signed CHECK_COURSE post decides. Only one chapter group is expanded at a time.
 */
package com.talvoria.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.baijiayun.download.DownloadTask;
import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.DownZbExpandListViewCourseAdapter;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.fragment.download.DownLoadCompleteZbFragment;
import com.talvoria.mode.DownLoadZbCourseBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.JzvdStdSpeed;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DownZbZhangJieActivity extends BaseActivity implements DownZbExpandListViewCourseAdapter.PlayCourseListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.jz_video)
    JzvdStdSpeed jzVideo;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.lv)
    ExpandableListView lv;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;

    private static final String TAG = "DownZbZhangJieActivity";
    /**
     * The same list object as the selected course's zhibo field, not a copy.
     */
    private List<DownLoadZbCourseBean.ChaptersBean> zhangjielist;
    private DownZbExpandListViewCourseAdapter adapter;
    private String courseId;
    private String courseType;
    private String courseTime;

    @Override
    protected void initData() {

        String title = getIntent().getStringExtra("title");
        courseId = getIntent().getStringExtra("courseId");
        courseType = getIntent().getStringExtra("courseType");
        courseTime = getIntent().getStringExtra("courseTime");
        // Defaults to 0. When downloadsCourse is non-empty, the index must be a valid position in
        // it.
        int index = getIntent().getIntExtra("index", 0);
        if (DownLoadCompleteZbFragment.downloadsCourse.size() > 0) {
            zhangjielist = DownLoadCompleteZbFragment.downloadsCourse.get(index).zhibo;
        }
        // When no chapter list was found, the title, cover, adapter and listener are all left
        // unset.
        if (zhangjielist != null) {
            ivImg.setVisibility(View.VISIBLE);
            jzVideo.setVisibility(View.GONE);

            tvTitle.setText(title);

            // Reads the first chapter's photo, so the list must hold at least one chapter at this
            // point. ic_zhanweitu shows while loading or on error.
            Glide.with(this).load(zhangjielist.get(0).photo).apply(new RequestOptions().error(R.mipmap.ic_zhanweitu).placeholder(R.mipmap.ic_zhanweitu)).into(ivImg);
            adapter = new DownZbExpandListViewCourseAdapter(this, zhangjielist);
            lv.setAdapter(adapter);

            ldl.setBindView(lv);
            if (zhangjielist != null && zhangjielist.size() > 0) {
                // Opens the first chapter when the screen starts.
                lv.expandGroup(0);
                ldl.showSuccess();
            } else {
                ldl.showEmpty();
            }

            // Once set, row play and delete actions reach playCourse and deleteCourse.
            adapter.setListener(this);
        }
    }


    @Override
    protected void setListener() {
        // Works like an accordion: expanding one group collapses every other group. Example: with
        // groups 0 to 3, expanding group 2 collapses 0, 1 and 3.
        lv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            //设置手风琴样式
            @Override
            public void onGroupExpand(int groupPosition) {
                int groupCount = lv.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (groupPosition != i) {
                        lv.collapseGroup(i);
                    }
                }
            }
        });

    }

    @Override
    public void playCourse(DownloadTask task, int id) {
        if (TextUtils.isEmpty(courseId) || TextUtils.isEmpty(courseType) || TextUtils.isEmpty(courseTime) || id == -999999) {
            EventBus.getDefault().post("close_pip");
            //跳转播放
            VideoPlayerConfig config = new VideoPlayerConfig("yongjiaming", getUserId_2());
            config.supportBackgroundAudio = true;
            PBRoomUI.enterLocalPBRoom(
                    DownZbZhangJieActivity.this,
                    task.getVideoDownloadInfo(),
                    task.getSignalDownloadInfo(),
                    config);
            if (PlayerManager.getInstance().isPlaying()) {
                PlayerManager.getInstance().pauseAudio();
            }
        } else {
            // Signs user_id, course_id, type and section_id before "sign" is added.
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", getUserId_2());
            map.put("course_id", courseId);
            map.put("type", courseType);
            map.put("section_id", String.valueOf(id));
            String sign = SignUtil.sign(map, DownZbZhangJieActivity.this);
            map.put("sign", sign);
            // Here this is the activity itself, since playCourse is one of its methods.
            OkGo.<String>post(Url.CHECK_COURSE)
                    .tag(this)
                    .params(map)
                    .headers("dynamicConnect", "dynamicConnect")
                    .execute(new DialogCallback(DownZbZhangJieActivity.this, loadingDialog) {
                        @Override
                        public void onSuccess(String response, Call call, Response response1) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int status = jsonObject.getInt("status");
                                String msg = jsonObject.getString("msg");
                                // Only status 1 plays; any other status shows msg. A malformed
                                // reply is only printed.
                                if (status == 1) {
                                    EventBus.getDefault().post("close_pip");
                                    //跳转播放
                                    VideoPlayerConfig config = new VideoPlayerConfig("yongjiaming", getUserId_2());
                                    config.supportBackgroundAudio = true;
                                    PBRoomUI.enterLocalPBRoom(
                                            DownZbZhangJieActivity.this,
                                            task.getVideoDownloadInfo(),
                                            task.getSignalDownloadInfo(),
                                            config);
                                    if (PlayerManager.getInstance().isPlaying()) {
                                        PlayerManager.getInstance().pauseAudio();
                                    }
                                } else {
                                    showToast(msg);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // A request error still allows playback unless courseTime has passed,
                            // in which case a course-deadline toast is shown.
                            if (Util.afterDate(courseTime)) {
                                Util.showToast("已超出课程截止日期");
                            } else {
                                EventBus.getDefault().post("close_pip");
                                //跳转播放
                                VideoPlayerConfig config = new VideoPlayerConfig("yongjiaming", getUserId_2());
                                config.supportBackgroundAudio = true;
                                PBRoomUI.enterLocalPBRoom(
                                        DownZbZhangJieActivity.this,
                                        task.getVideoDownloadInfo(),
                                        task.getSignalDownloadInfo(),
                                        config);
                                if (PlayerManager.getInstance().isPlaying()) {
                                    PlayerManager.getInstance().pauseAudio();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void deleteCourse(DownloadTask downloadTask, int groupPosition, int childPosition) {
        downloadTask.deleteFiles();
        zhangjielist.get(groupPosition).sections.remove(childPosition);
        if (zhangjielist.get(groupPosition).sections.size() == 0) {
            zhangjielist.remove(groupPosition);
        }
        adapter.notifyDataSetChanged();
        if (zhangjielist.size() == 0) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when it has handled the press itself, and then the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player whenever the screen is paused.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setContent() {
        // Supplies the layout that the @BindView fields bind to.
        return R.layout.activity_down_zb_zhang_jie;
    }
}
