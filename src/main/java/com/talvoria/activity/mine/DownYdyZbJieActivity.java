/*
 * Lists the downloaded sections of one course as flat rows, plays a tapped section from local
 * files, and deletes a section's files from its row. The course is chosen by the "index" extra
 * from the static DownLoadCompleteZbFragment.downloadsCourse list, and its chapters are flattened
 * into mDatas, one row per section. Playback opens PBRoomUI.enterLocalPBRoom at once when a course
 * extra is empty or the section id is -999999. Otherwise a signed CHECK_COURSE post decides:
 * status 1 plays, and a request error plays unless courseTime has passed. Deleting the last row
 * closes the screen.
 */
package com.talvoria.activity.mine;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baijiayun.download.DownloadTask;
import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.fragment.download.DownLoadCompleteZbFragment;
import com.talvoria.mode.DownLoadZbCourseBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.JzvdStdSpeed;
import com.talvoria.widget.RecycleViewDivider1;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DownYdyZbJieActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.jz_video)
    JzvdStdSpeed jzVideo;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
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

    private static final String TAG = "DownYdyZbJieActivity";
    /**
     * The selected course's chapter list. It stays null when downloadsCourse is empty, and the
     * cover load guards against that.
     */
    private List<DownLoadZbCourseBean.ChaptersBean> zhangjielist1;
    /**
     * The flattened rows, each a new ChaptersBean holding the chapter title, the section's
     * download task and the section id. It is handed to the adapter as its data list.
     */
    private List<DownLoadZbCourseBean.ChaptersBean> mDatas = new ArrayList<>();
    private BaseQuickAdapter<DownLoadZbCourseBean.ChaptersBean, BaseViewHolder> listAdapter;
    /**
     * The three course extras. If any one is empty, playback skips the server check.
     */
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
            zhangjielist1 = DownLoadCompleteZbFragment.downloadsCourse.get(index).zhibo;
            // The null check in the loop condition lets a course with no chapters give no rows and
            // the empty state. Each chapter's sections list is read without a null check.
            for (int i = 0; zhangjielist1 != null && i < zhangjielist1.size(); i++) {
                for (int j = 0; j < zhangjielist1.get(i).sections.size(); j++) {
                    // Example: chapter A with two sections and chapter B with one give three rows
                    // titled A, A and B. Rows carry the chapter title, not a section title.
                    DownLoadZbCourseBean.ChaptersBean chaptersBean = new DownLoadZbCourseBean.ChaptersBean();
                    chaptersBean.title = zhangjielist1.get(i).title;
                    chaptersBean.downloadTask = zhangjielist1.get(i).sections.get(j).downloadTask;
                    chaptersBean.id = zhangjielist1.get(i).sections.get(j).id;
                    mDatas.add(chaptersBean);
                }
            }
        }
        // Only the still cover is shown here; the video view stays hidden.
        ivImg.setVisibility(View.VISIBLE);
        jzVideo.setVisibility(View.GONE);

        tvTitle.setText(title);

        // The cover is the first chapter's photo. A null source or a failed load shows
        // ic_zhanweitu.
        Glide.with(this).load(zhangjielist1 != null && zhangjielist1.size() > 0 ? zhangjielist1.get(0).photo : null).apply(new RequestOptions().error(R.mipmap.ic_zhanweitu).placeholder(R.mipmap.ic_zhanweitu)).into(ivImg);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        (listAdapter = new BaseQuickAdapter<DownLoadZbCourseBean.ChaptersBean, BaseViewHolder>(R.layout.item_download_ydy, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, DownLoadZbCourseBean.ChaptersBean item) {
                helper.setText(R.id.tvTitle, item.title);
                // Every row shows the delete icon. R.id.iv is registered as a child click view, so
                // taps on it reach the child click listener rather than the item listener.
                helper.setImageResource(R.id.iv, R.mipmap.ic_book_delete);
            }
        }).addChildClickViewIds(R.id.iv);
        recyclerView.setAdapter(listAdapter);
        // Adds a 1dp gray divider between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider1(this, LinearLayoutManager.VERTICAL, ConvertUtils.dp2px(1), getResources().getColor(R.color.bg_color_gray)));

        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // If any of these four tests holds, the row is played straight away with no server
                // request. The id is compared to -999999 exactly as it stands.
                if (TextUtils.isEmpty(courseId) || TextUtils.isEmpty(courseType) || TextUtils.isEmpty(courseTime) || mDatas.get(position).id == -999999) {
                    // Posts close_pip before opening the player. If PlayerManager audio is
                    // playing, it is paused afterwards so it does not run alongside the video.
                    EventBus.getDefault().post("close_pip");
                    //跳转播放
                    DownloadTask task = listAdapter.getData().get(position).downloadTask;
                    String userId = getUserId_2();
                    // The config takes a fixed first argument and the current user id, and
                    // background audio is turned on.
                    VideoPlayerConfig config = new VideoPlayerConfig("yongjiaming", userId);
                    config.supportBackgroundAudio = true;
                    PBRoomUI.enterLocalPBRoom(
                            DownYdyZbJieActivity.this,
                            task.getVideoDownloadInfo(),
                            task.getSignalDownloadInfo(),
                            config);
                    if (PlayerManager.getInstance().isPlaying()) {
                        PlayerManager.getInstance().pauseAudio();
                    }
                } else {
                    // The request carries user_id, course_id, type and section_id. The signature
                    // is computed over these four before "sign" itself is added, so it never
                    // covers its own value.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("user_id", getUserId_2());
                    map.put("course_id", courseId);
                    map.put("type", courseType);
                    map.put("section_id", String.valueOf(listAdapter.getData().get(position).id));
                    String sign = SignUtil.sign(map, DownYdyZbJieActivity.this);
                    // Logs the parameters before the signature is added.
                    Log.e(TAG, "clickListener: " + map);
                    map.put("sign", sign);
                    // Here this is the anonymous OnItemClickListener, not the activity, so the
                    // request is tagged with the listener.
                    OkGo.<String>post(Url.CHECK_COURSE)
                            .tag(this)
                            .params(map)
                            .headers("dynamicConnect", "dynamicConnect")
                            .execute(new DialogCallback(DownYdyZbJieActivity.this, loadingDialog) {
                                @Override
                                public void onSuccess(String response, Call call, Response response1) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        int status = jsonObject.getInt("status");
                                        String msg = jsonObject.getString("msg");
                                        // Only status 1 allows playback; any other status shows
                                        // the server's msg. If status or msg is missing, a
                                        // JSONException is thrown and only printed, so nothing is
                                        // shown.
                                        if (status == 1) {
                                            EventBus.getDefault().post("close_pip");
                                            //跳转播放
                                            DownloadTask task = listAdapter.getData().get(position).downloadTask;
                                            String userId = getUserId_2();
                                            VideoPlayerConfig config = new VideoPlayerConfig("yongjiaming", userId);
                                            config.supportBackgroundAudio = true;
                                            PBRoomUI.enterLocalPBRoom(
                                                    DownYdyZbJieActivity.this,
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
                                    // On a request error, playback is still allowed unless
                                    // Util.afterDate(courseTime) is true. In that case a
                                    // course-deadline toast is shown instead.
                                    if (Util.afterDate(courseTime)) {
                                        Util.showToast("已超出课程截止日期");
                                    } else {
                                        EventBus.getDefault().post("close_pip");
                                        //跳转播放
                                        DownloadTask task = listAdapter.getData().get(position).downloadTask;
                                        String userId = getUserId_2();
                                        VideoPlayerConfig config = new VideoPlayerConfig("yongjiaming", userId);
                                        config.supportBackgroundAudio = true;
                                        PBRoomUI.enterLocalPBRoom(
                                                DownYdyZbJieActivity.this,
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
        });

        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // Deletes the downloaded files first, then drops the row and refreshes the list.
                // Removing the last row finishes the activity.
                listAdapter.getData().get(i).downloadTask.deleteFiles();
                listAdapter.getData().remove(i);
                baseQuickAdapter.notifyDataSetChanged();
                if (listAdapter.getData().size() == 0) {
                    finish();
                }
            }
        });

        // The success or empty state is decided once, from the flattened rows built above. Later
        // deletions never show the empty state because the screen closes instead.
        ldl.setBindView(recyclerView);
        if (mDatas.size() > 0) {
            ldl.showSuccess();
        } else {
            ldl.showEmpty();
        }

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setContent() {
        // Supplies the layout that the @BindView fields bind to.
        return R.layout.activity_download_ydy_zhibo;
    }
}
