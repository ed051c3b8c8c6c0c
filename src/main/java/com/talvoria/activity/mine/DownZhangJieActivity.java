/*
 * Plays downloaded course videos chosen from an expandable chapter list and reports watch time to
 * the server. The chapter list arrives as an intent extra and goes to
 * DownExpandListViewCourseAdapter, which calls back into playCourse and deleteCourse. A play can
 * first need a signed server check. Once playing, the player's play callback starts a 30-second
 * Handler loop that calls recordReport and then resets startTime, and pause and completion also
 * report. A bound ALiveService gets playMusic and notification updates, and onDestroy stops the
 * loop and unbinds the service.
 */
package com.talvoria.activity.mine;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import cn.jzvd.Jzvd;

import com.talvoria.BaseVideoActivity;
import com.talvoria.R;
import com.talvoria.adapter.DownExpandListViewCourseAdapter;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.service.ALiveService;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.JZMediaIjk;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.download.TasksManager;
import com.talvoria.widget.JzvdStdSpeed;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DownZhangJieActivity extends BaseVideoActivity implements
        DownExpandListViewCourseAdapter.PlayCourseListener {
    @BindView(R.id.included)
    View included;
    @BindView(R.id.jz_video)
    JzvdStdSpeed jzVideo;
    @BindView(R.id.lv)
    ExpandableListView lv;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    TextView tvTitle;
    private String title;
    private String courseId;
    private String sectionId;
    private String courseImg;
    private String courseType;
    private String courseTime;
    private List<CourseDetailResponse.DataBean.ChaptersBean> zhangjielist;
    private boolean playing = false;
    private long secondCount = 1;
    long startTime, currentTime;
    private long videoDuration;
    private DownExpandListViewCourseAdapter adapter;
    private ALiveService aLiveService;
    private boolean isBoundAlive;
    private static final String TAG = "DownZhangJieActivity";
    /**
     * Receives String events on the main thread, which works because isRegiestEventBus returns
     * true, and finishes the screen only for "close_pip".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String message) {
        if (message.equals("close_pip")) {
            finish();
        }
    }
    @Override
    protected void initData() {
        // Binding is asynchronous, so aLiveService stays null until connAlive.onServiceConnected
        // runs.
        bindAliveService();
        tvTitle = included.findViewById(R.id.tv_title);
        title = getIntent().getStringExtra("title");
        courseId = getIntent().getStringExtra("courseId");
        sectionId = getIntent().getStringExtra("section_id");
        courseType = getIntent().getStringExtra("courseType");
        courseTime = getIntent().getStringExtra("courseTime");//课程培训截止日期
        courseImg = getIntent().getStringExtra("courseImg");
        // Unchecked cast of the serializable extra; every later chapter or section index refers to
        // this same list object.
        zhangjielist = (List<CourseDetailResponse.DataBean.ChaptersBean>) getIntent().getSerializableExtra("zhangjielist");

        // Without a chapter list no adapter is attached, so no play or delete callbacks can
        // arrive.
        if (zhangjielist == null) return;
        ivImg.setVisibility(View.VISIBLE);
        jzVideo.setVisibility(View.GONE);
        tvTitle.setText(title);
        // The cover comes from the first chapter's photo, so this line needs at least one chapter
        // in the list.
        Glide.with(this).load(zhangjielist.get(0).photo).apply(new RequestOptions().error(R.mipmap.ic_zhanweitu).placeholder(R.mipmap.ic_zhanweitu)).into(ivImg);
        adapter = new DownExpandListViewCourseAdapter(this, zhangjielist);
        lv.setAdapter(adapter);
        ldl.setBindView(lv);
        // The null test always passes after the early return above, so only the size chooses
        // between the success view and the empty view.
        if (zhangjielist != null && zhangjielist.size() > 0) {
            lv.expandGroup(0);
            ldl.showSuccess();
        } else {
            ldl.showEmpty();
        }

        adapter.setListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void setListener() {
        // Keeps at most one group open, so expanding group 2 of 4 collapses groups 0, 1 and 3.
        lv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int count = lv.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (groupPosition != i) {
                        lv.collapseGroup(i);
                    }
                }
            }
        });
        jzVideo.setPlayCompleteListener(new JzvdStdSpeed.PlayCompleteListener() {
            @Override
            public void playComplete() {
                // Reports the seconds since the last startTime reset, then clears the playing
                // flag.
                recordReport();
                synchronized (DownZhangJieActivity.this) {
                    playing = false;
                }
            }

            @Override
            public void pause() {
                // Stops the periodic report so that nothing more is sent while paused, then
                // reports the time watched so far.
                handler.removeCallbacksAndMessages(null);
                recordReport();
                startTime = System.currentTimeMillis();
            }

            @Override
            public void play() {
                startTime = System.currentTimeMillis();
                // Clears any pending message before scheduling a new one, so only one 30-second
                // report is ever queued.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(-2, 30000);
                // The duration is captured at each start and sent later as the "duration" field of
                // recordReport.
                videoDuration = jzVideo.getDuration();
                aLiveService.updataNotification(false, courseImg, title);

            }
        });
    }

    /**
     * BIND_AUTO_CREATE creates ALiveService if it is not running yet.
     */
    private void bindAliveService() {
        Intent intent = new Intent(this, ALiveService.class);
        bindService(intent, connAlive, BIND_AUTO_CREATE);
    }

    /**
     * Called by the adapter. It plays directly when courseId, courseType or courseTime is empty,
     * or when se is -999999. Otherwise it asks Url.CHECK_COURSE and plays only on status 1. On a
     * request error it still plays unless Util.afterDate reports courseTime as passed. In every
     * case se becomes sectionId, which recordReport uses.
     */
    @Override
    public void playCourse(String url, int allow_try, int se, String title) {
        sectionId = String.valueOf(se);
        if (TextUtils.isEmpty(courseId)
                || TextUtils.isEmpty(courseType)
                || TextUtils.isEmpty(courseTime)
                || se == -999999) {
            ivImg.setVisibility(View.GONE);
            jzVideo.setVisibility(View.VISIBLE);
            // Switches from the cover image to the player and plays the URL through the JZMediaIjk
            // engine at normal screen size.
            jzVideo.setUp(url, "", Jzvd.SCREEN_NORMAL, JZMediaIjk.class);
            jzVideo.startVideo();
            if (aLiveService != null && zhangjielist != null) {
                aLiveService.playMusic();
            }
            // The notification update is posted 100 ms later on tvTitle's queue, after playback
            // has started.
            tvTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    aLiveService.updataNotification(false, zhangjielist.get(0).photo, title);
                }
            }, 100);
            // Pauses any PlayerManager audio so that it and the video don't play together.
            if (PlayerManager.getInstance().isPlaying()) {
                PlayerManager.getInstance().pauseAudio();
            }
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("course_id", courseId);
        map.put("type", courseType);
        map.put("section_id", String.valueOf(se));
        // The signature covers user_id, course_id, type and section_id and is computed before
        // "sign" is put in the map, so it never covers itself.
        final String sign = SignUtil.sign(map, this);
        map.put("sign", sign);
        OkGo
                .<String>post(Url.CHECK_COURSE)
                .tag(this)
                .params(map)
                .headers("dynamicConnect", "dynamicConnect")
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(s);
                            int status = obj.getInt("status");
                            String msg = obj.getString("msg");
                            // Only status 1 starts playback; any other status shows the server's
                            // msg and leaves the cover image in place.
                            if (status == 1) {
                                ivImg.setVisibility(View.GONE);
                                jzVideo.setVisibility(View.VISIBLE);
                                jzVideo.setUp(url, "", Jzvd.SCREEN_NORMAL, JZMediaIjk.class);
                                jzVideo.startVideo();
                                if (aLiveService != null && zhangjielist != null) {
                                    aLiveService.playMusic();
                                }
                                tvTitle.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        aLiveService.updataNotification(false, zhangjielist.get(0).photo, title);
                                    }
                                }, 100);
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
                        // When the server can't be reached, the local file still plays unless the
                        // deadline in courseTime has passed.
                        if (Util.afterDate(courseTime)) {
                            Util.showToast("已超出课程截止日期");
                            return;
                        }
                        ivImg.setVisibility(View.GONE);
                        jzVideo.setVisibility(View.VISIBLE);
                        jzVideo.setUp(url, "", Jzvd.SCREEN_NORMAL, JZMediaIjk.class);
                        jzVideo.startVideo();
                        if (PlayerManager.getInstance().isPlaying()) {
                            PlayerManager.getInstance().pauseAudio();
                        }
                        if (aLiveService != null && zhangjielist != null) {
                            aLiveService.playMusic();
                        }
                        tvTitle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                aLiveService.updataNotification(false, zhangjielist.get(0).photo, title);
                            }
                        }, 100);
                    }
                });
    }

    /**
     * Without a network the call returns, and the callers still reset startTime afterwards, so
     * that interval never gets reported.
     */
    private void recordReport() {
        if (!NetworkUtils.isConnected()) {
            return;
        }
        currentTime = System.currentTimeMillis();
        // Whole seconds since startTime, truncated: 30,500 ms elapsed gives hear_time 30.
        secondCount = (currentTime - startTime) / 1000;

        Map<String, String> map = new HashMap<>();
        map.put("course_id", String.valueOf(courseId));
        map.put("section_id", String.valueOf(sectionId));
        map.put("course_type", courseType);
        map.put("hear_time", String.valueOf(secondCount));
        // Sent in seconds: a videoDuration of 125,000 gives 125.
        map.put("duration", String.valueOf(videoDuration / 1000));
        map.put("user_id", getUserId_2());
        // Signs all six fields, then adds the signature. The response is ignored.
        map.put("sign", SignUtil.sign(map, this));
        OkGo
                .<String>post(Url.COURSE_LB_SCHEDULE)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                    }
                });
    }

    /**
     * pos indexes the chapter and cpos the section within it. After the file and its download
     * record are removed, a chapter left with zero sections is dropped, and the screen finishes
     * when no chapters remain. For example, deleting the only section of the last chapter empties
     * the list and closes the screen.
     */
    @Override
    public void deleteCourse(String localPath, int pos, int cpos) {
        Util.deleteFile(localPath);
        TasksManager.getImpl().removeDB(getUserId_2(), localPath);
        zhangjielist.get(pos).sections.remove(cpos);
        if (zhangjielist.get(pos).sections.size() == 0) {
            zhangjielist.remove(pos);
        }
        adapter.notifyDataSetChanged();
        if (zhangjielist.size() == 0) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the player handle back first, for example to leave full screen, and only then
        // closes the screen.
        if (JzvdStdSpeed.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void finish() {
        super.finish();
        // Resets the player to normal screen and releases every video as soon as finishing starts,
        // rather than waiting for onDestroy.
        jzVideo.screen = Jzvd.SCREEN_NORMAL;
        JzvdStdSpeed.releaseAllVideos();
    }

    @Override
    protected void initJzView() {
        // Gives the player to BaseVideoActivity through jzVideos.
        jzVideos = jzVideo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (jzVideo != null) {
            jzVideo.screen = Jzvd.SCREEN_NORMAL;
            JzvdStdSpeed.releaseAllVideos();
        }
        // Removes the 30-second report loop so that nothing reports after destruction.
        handler.removeCallbacksAndMessages(null);
        unBindAlive();
    }

    private ServiceConnection connAlive = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            isBoundAlive = true;
            ALiveService.MyBinder binderAlive = (ALiveService.MyBinder) iBinder;
            aLiveService = binderAlive.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the flag is cleared; the aLiveService reference is kept.
            isBoundAlive = false;
        }
    };

    /**
     * Guarded by isBoundAlive so that the service is unbound at most once.
     */
    private void unBindAlive() {
        //解除绑定
        if (isBoundAlive) {
            unbindService(connAlive);
            isBoundAlive = false;
        }
    }

    @Override
    protected int setContent() {
        return R.layout.activity_downzhangjie;
    }

    @Override
    protected void showPip() {
        // In picture-in-picture only the video stays visible; showDetail restores the header and
        // the list.
        included.setVisibility(View.GONE);
        ldl.setVisibility(View.GONE);
        jzVideo.setAdjustViewBounds(false);
    }

    @Override
    protected void showDetail() {
        included.setVisibility(View.VISIBLE);
        ldl.setVisibility(View.VISIBLE);
        jzVideo.setAdjustViewBounds(true);
    }

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    /**
     * Message -2 drives the report loop: it re-queues itself for 30 s, reports, then resets
     * startTime. Starting play at 0 s sends hear_time of about 30 at 30 s and again at 60 s.
     * Returning false lets Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == -2) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(-2, 30000);
                recordReport();
                startTime = System.currentTimeMillis();
            }
            return false;
        }
    });
}
