/*
 * Plays one course video named by the intent extras and keeps its playback position both through
 * JZUtils.saveProgress and in a local history row. It also reports watched time to the server. A
 * Handler loop on message -2 drives the reporting: the play callback resets startTime and
 * schedules the first tick 30 seconds out, each tick calls recordReport with the seconds since
 * startTime and reschedules itself, and the pause callback stops the loop after one last report. A
 * bound ALiveService gets notification updates when playback starts, and a "close_pip" bus event
 * closes the screen.
 */
package com.talvoria.activity.course.history;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.talvoria.BaseVideoActivity;
import com.talvoria.R;
import com.talvoria.service.ALiveService;
import com.talvoria.utils.JZMediaExo;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.coursehistory.CourseHistoryDBController;
import com.talvoria.widget.JzvdStdSpeed;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayHistoryVideoActivity extends BaseVideoActivity {
    private static final String TAG = "PlayHistoryVideoActivity";
    @BindView(R.id.jz_video)
    JzvdStdSpeed jzVideo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.included)
    View included;
    private String url;
    private String course_id;
    private String section_id;
    private String type;
    private String img;
    private String title;
    /**
     * Stays null until onServiceConnected runs, so play() checks it for null before updating the
     * notification.
     */
    private ALiveService aLiveService;
    private CourseHistoryDBController courseHistoryDBController;
    /**
     * Set on connect and cleared on disconnect; unBindAlive only calls unbindService while it is
     * true.
     */
    private boolean isBoundAlive;
    /**
     * 前后台切换
     */
    boolean isPlayResume;
    private ServiceConnection connAlive = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isBoundAlive = true;
            ALiveService.MyBinder binder = (ALiveService.MyBinder) service;
            aLiveService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBoundAlive = false;
        }
    };

    /**
     * Receives String events on the main thread once the activity is on the bus (isRegiestEventBus
     * returns true). Only the exact text "close_pip" acts, and it closes the screen through finish
     * so that its progress save and player release run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String event) {
        if (event.equals("close_pip")) {
            finish();
        }
    }

    @Override
    protected void viewsInit() {

    }

    /**
     * Tick for message -2: clearing every pending message first keeps at most one tick queued, and
     * the next one is booked 30 000 ms ahead before reporting. startTime is reset only after
     * recordReport has read it, so each report covers the span since the previous one; a tick 30
     * 000 ms after play sends hear_time 30. Returning false lets the Handler's own handleMessage
     * run as well.
     */
    private Handler handler = new Handler(message -> {
        if (message.what == -2) {
            //移除之前的
            this.handler.removeCallbacksAndMessages(null);
            this.handler.sendEmptyMessageDelayed(-2, 30 * 1000);
            recordReport();
            startTime = System.currentTimeMillis();
        }
        return false;
    });
    private boolean playing = false;

    @Override
    protected void initData() {
        courseHistoryDBController = new CourseHistoryDBController();
        url = getIntent().getStringExtra("url");
        course_id = getIntent().getStringExtra("course_id");
        section_id = getIntent().getStringExtra("section_id");
        type = getIntent().getStringExtra("type");
        img = getIntent().getStringExtra("img");
        title = getIntent().getStringExtra("title");
        // Playback starts before the service is bound below, so the first play callback can still
        // find aLiveService null.
        jzVideo.setUp(url, "", course_id, section_id, type, 0, JZMediaExo.class);
        jzVideo.startVideo();
        // llBack may be absent from the layout; when present, it goes through onBackPressed so
        // progress is saved the same way as with the back key.
        if (llBack != null) {
            llBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        bindAliveService();
    }

    private void bindAliveService() {
        Intent intent = new Intent(this, ALiveService.class);
        bindService(intent, connAlive, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void setListener() {
        // play() opens the first reporting window, stores the video length for later reports and
        // restarts the 30 second tick with a single pending message. It then writes the current
        // position and the current time to the history row.
        jzVideo.setPlayCompleteListener(new JzvdStdSpeed.PlayCompleteListener() {
            @Override
            public void play() {
                startTime = System.currentTimeMillis();
                videoDuration = jzVideo.getDuration();
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(-2, 30 * 1000);
                if (aLiveService != null) {
                    aLiveService.updataNotification(false, img, title);
                }
                isPlayResume = false;
                //更新进度
                if (jzVideo.state == Jzvd.STATE_PLAYING) {
                    JZUtils.saveProgress(PlayHistoryVideoActivity.this, url, jzVideo.getCurrentPositionWhenPlaying());
                }
                courseHistoryDBController.updateHistoryItem(course_id,
                        section_id,
                        getUserId_2(),
                        String.valueOf(jzVideo.getCurrentPositionWhenPlaying()),
                        String.valueOf(jzVideo.getDuration()),
                        String.valueOf(System.currentTimeMillis()),
                        null);

            }

            @Override
            public void pause() {
                handler.removeCallbacksAndMessages(null);
                recordReport();
                startTime = System.currentTimeMillis();
                JZUtils.saveProgress(PlayHistoryVideoActivity.this, url, jzVideo.getCurrentPositionWhenPlaying());

                courseHistoryDBController.updateHistoryItem(course_id,
                        section_id,
                        getUserId_2(),
                        String.valueOf(jzVideo.getCurrentPositionWhenPlaying()),
                        String.valueOf(jzVideo.getDuration()),
                        String.valueOf(System.currentTimeMillis()),
                        null);
            }

            @Override
            public void playComplete() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A position of 0 skips both the local save and the history update, so backing out before
        // anything played leaves stored progress as it was.
        if (jzVideo.getCurrentPositionWhenPlaying() != 0) {
            //记录播放进度
            JZUtils.saveProgress(this, url, jzVideo.getCurrentPositionWhenPlaying());
            courseHistoryDBController.updateHistoryItem(course_id,
                    section_id,
                    getUserId_2(),
                    String.valueOf(jzVideo.getCurrentPositionWhenPlaying()),
                    String.valueOf(jzVideo.getDuration()),
                    String.valueOf(System.currentTimeMillis()),
                    null);
        }
        //当前处于全屏状态，回退之后变成竖屏状态
        if (jzVideo.screen == Jzvd.SCREEN_FULLSCREEN && JzvdStdSpeed.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    @Override
    protected int setContent() {
        return R.layout.activity_play_history_video;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the player only when isPlayResume is set, and clears the flag so the resume
        // happens once.
        if (isPlayResume) {
            JzvdStdSpeed.goOnPlayOnResume();
            isPlayResume = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void unBindAlive() {
        // The flag keeps unbindService from running for a connection that is not bound, which
        // Android rejects with an IllegalArgumentException.
        if (isBoundAlive) {
            unbindService(connAlive);
            isBoundAlive = false;
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Resets the screen mode to normal before saving progress and releasing every player.
        jzVideo.screen = Jzvd.SCREEN_NORMAL;
        JZUtils.saveProgress(this, url, jzVideo.getCurrentPositionWhenPlaying());
        JzvdStdSpeed.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (jzVideo != null) {
            jzVideo.screen = Jzvd.SCREEN_NORMAL;
            JzvdStdSpeed.releaseAllVideos();
        }
        unBindAlive();
        // Drops any queued -2 tick so no report is sent after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initJzView() {
        // Hands the base class the player view it works with.
        jzVideos = jzVideo;
    }

    @Override
    protected void showPip() {
        // Picture-in-picture shows only the player: the included view is hidden and
        // adjustViewBounds is turned off, and showDetail restores both.
        included.setVisibility(View.GONE);
        jzVideo.setAdjustViewBounds(false);
    }

    @Override
    protected void showDetail() {
        included.setVisibility(View.VISIBLE);
        jzVideo.setAdjustViewBounds(true);
    }

    long currentTime;
    private long videoDuration;
    long startTime;

    /**
     * recordReport overwrites this before use, so the starting value of 1 never reaches the
     * server.
     */
    private long secondCount = 1;

    /**
     * 记录上传时间
     */
    private void recordReport() {
        currentTime = System.currentTimeMillis();
        // Integer division truncates to whole seconds: 29 999 ms since startTime reports 0, and 30
        // 500 ms reports 30.
        secondCount = (currentTime - startTime) / 1000;
        Map<String, String> params = new HashMap<>();
        // String.valueOf turns a missing id extra into the text "null" rather than failing.
        params.put("course_id", String.valueOf(course_id));
        params.put("section_id", String.valueOf(section_id));
        params.put("course_type", type);
        params.put("hear_time", String.valueOf(secondCount));
        // videoDuration is whatever play() last read from the player, 0 before the first play, and
        // it goes through the same division by 1000.
        params.put("duration",String.valueOf(videoDuration/1000));
        params.put("user_id", getUserId_2());
        // The signature is computed over the six fields put so far and added last, so sign itself
        // is not part of what is signed.
        params.put("sign", SignUtil.sign(params, this));
        // The request is tagged with this activity, and the success callback ignores the response
        // body.
        OkGo.post(Url.COURSE_LB_SCHEDULE)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                    }
                });
    }
}
