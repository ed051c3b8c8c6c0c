/*
 * Serves as the base for video activities that play in a JzvdStdSpeed view and support
 * picture-in-picture on API 26 and up. Subclasses must assign jzVideos in initJzView, which
 * onCreate calls before using it, and must supply showPip and showDetail, which adjustFullScreen
 * calls for landscape and portrait. The movie listener keeps a single PiP remote action in step
 * with playback, offering pause while playing and play when stopped. While the activity is in PiP,
 * a receiver turns that action's broadcast back into play or pause, and it is unregistered on
 * leaving PiP.
 */
package com.talvoria;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import cn.jzvd.JZUtils;

import com.talvoria.activity.BaseActivity;
import com.talvoria.widget.JzvdStdSpeed;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

/**
 * 播放类视频基类
 *
 */
public abstract class BaseVideoActivity extends BaseActivity {
    /**
     * Intent action for media controls
     */
    public static final String ACTION_MEDIA_CONTROL = "media_control";
    /**
     * Intent extra for media controls
     */
    public static final String EXTRA_CONTROL_TYPE = "control_type";
    /**
     * 关闭画中画模式
     */
    public static final String CLOSE_PIP = "close_pip";
    /**
     * Request code passed to the PendingIntent to start playing.
     */
    protected static final int REQUEST_PLAY = 1;
    /**
     * Request code passed to the PendingIntent to pause playing.
     */
    protected static final int REQUEST_PAUSE = 2;
    private static final String TAG = "BaseVideoActivity";
    /**
     * Set true only when the picture button starts PiP; onCreate resets it to false.
     */
    protected boolean fromPip = false;
    /**
     * Control types carried in {@link #EXTRA_CONTROL_TYPE}.
     */
    protected static final int CONTROL_TYPE_PLAY = 1;
    protected static final int CONTROL_TYPE_PAUSE = 2;
    /**
     * Must be assigned by the subclass inside initJzView.
     */
    public JzvdStdSpeed jzVideos;
    private View tvPicture;
    /**
     * Non-null only between entering and leaving PiP mode.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Localized titles used for the single PiP remote action.
     */
    private String mPlay;
    public String mPause;
    /**
     * picture in picture params builder
     */
    private PictureInPictureParams.Builder mPictureInPictureParamsBuilder;
    /**
     * True between onResume and onPause; read through isResume.
     */
    private boolean isOnResume;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromPip = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
        }
        mPlay = getString(R.string.play);
        mPause = getString(R.string.pause);
        // jzVideos is dereferenced right after this call, so the subclass must have set it.
        initJzView();
        tvPicture = jzVideos.findViewById(R.id.tvPicture);
        jzVideos.tvPicture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isFinishing() && isResume()) { // 防止activity已finish()或者处于后台时调用
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 防止API < 26 调用
                        fromPip = true;
                        jzVideos.dissmissControlView();
                        minimize();
                    }
                }
            }
        });
        jzVideos.setMovieListener(new JzvdStdSpeed.MovieListener() {
            @Override
            public void onMovieStarted() {
                super.onMovieStarted();
                if (!isFinishing()) {// 防止activity已经finish()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 防止API < 26 调用，否则会崩溃
                        // While a movie plays, the PiP window offers pause.
                        updatePictureInPictureActions(R.drawable.ic_pause_24dp, mPause,
                                CONTROL_TYPE_PAUSE, REQUEST_PAUSE);
                    }
                }
            }

            @Override
            public void onMovieStopped() {
                super.onMovieStopped();
                if (!isFinishing()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 防止API < 26 调用，否则会崩溃
                        // Once playback stops, the PiP window offers play.
                        updatePictureInPictureActions(R.drawable.ic_play_arrow_24dp, mPlay,
                                CONTROL_TYPE_PLAY, REQUEST_PLAY);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnResume = false;
    }

    /**
     * 当前activity是在前台还是后台
     *
     * @return true: 在前台; false：在后台
     */
    protected boolean isResume() {
        return isOnResume;
    }

    public void minimize() {
        // Calculate the aspect ratio of the Picture-in-Picture window.
        Rational aspectRatio = new Rational(jzVideos.getWidth(), jzVideos.getHeight());
        Rect mRectView = new Rect();
        // Uses the player's visible on-screen bounds as the source hint for the PiP transition.
        jzVideos.getGlobalVisibleRect(mRectView);
        // Repeats the foreground check because minimize is public and can be called from outside
        // the click handler.
        if (!isFinishing() && isResume()) { // 防止activity已finish()或者处于后台时调用
            enterPictureInPictureMode(mPictureInPictureParamsBuilder
                    .setAspectRatio(aspectRatio)
                    .setSourceRectHint(mRectView)
                    .build());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Below API 26 the layout is not adjusted on rotation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        adjustFullScreen(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // Reapplies the current orientation's layout each time the window regains focus.
        if (hasFocus) {
            adjustFullScreen(getResources().getConfiguration());
        }
    }

    private void adjustFullScreen(Configuration newConfig) {
        // Landscape resets the bar to full screen, hides system UI and calls showPip; portrait
        // restores the bar with initImmersionBar and calls showDetail.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ImmersionBar.with(this).reset();
            ImmersionBar.with(this).fullScreen(true).init();
            JZUtils.hideSystemUI(this);
            showPip();
            jzVideos.setAdjustViewBounds(false);
        } else {
            ImmersionBar.with(this).reset();
            initImmersionBar();
            showDetail();
            jzVideos.setAdjustViewBounds(true);
        }
    }

    protected abstract void initJzView();

    /**
     * Called when the configuration becomes landscape.
     */
    protected abstract void showPip();

    // 全屏下应该把一些无关UI隐藏
    protected abstract void showDetail();

    /**
     * Replaces every PiP action with one action that broadcasts ACTION_MEDIA_CONTROL carrying
     * controlType. The distinct request codes (1 and 2) keep the play and pause PendingIntents
     * separate, because PendingIntent matching ignores extras.
     */
    public void updatePictureInPictureActions(int iconId, String title, int controlType, int requestCode) {
        ArrayList<RemoteAction> actions = new ArrayList<>();
        PendingIntent intent = PendingIntent.getBroadcast(BaseVideoActivity.this, requestCode,
                new Intent(ACTION_MEDIA_CONTROL)
                        .putExtra(EXTRA_CONTROL_TYPE, controlType),
                PendingIntent.FLAG_IMMUTABLE);
        Icon icon = Icon.createWithResource(BaseVideoActivity.this, iconId);
        actions.add(new RemoteAction(icon, title, title, intent));
        mPictureInPictureParamsBuilder.setActions(actions);

        // This is how you can update action items (or aspect ratio) for Picture-in-Picture mode.
        // Note this call can happen even when the app is not in PiP mode. In that case, the
        // arguments will be used for at the next call of #enterPictureInPictureMode.
        setPictureInPictureParams(mPictureInPictureParamsBuilder.build());
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        }
        // Starts receiving events from action items in PiP mode.
        if (isInPictureInPictureMode) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null
                            || !ACTION_MEDIA_CONTROL.equals(intent.getAction())) {
                        return;
                    }

                    // Any missing or unknown type falls back to 0, which matches no case and is
                    // ignored.
                    final int controlType = intent.getIntExtra(EXTRA_CONTROL_TYPE, 0);

                    // Ignores every control broadcast while the player state is 8.
                    if (jzVideos.state == 8) {
                        return;
                    }
                    switch (controlType) {
                        case CONTROL_TYPE_PLAY:
                            JzvdStdSpeed.goOnPlayOnResume();
                            // Hides all eight control groups after resuming, so the PiP window
                            // shows only video.
                            jzVideos.setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE,
                                    View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                            break;
                        case CONTROL_TYPE_PAUSE:
                            JzvdStdSpeed.goOnPlayOnPause();
                            jzVideos.setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE,
                                    View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                            break;
                    }

                }
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                registerReceiver(mReceiver, new IntentFilter(ACTION_MEDIA_CONTROL), RECEIVER_EXPORTED);
            } else {
                registerReceiver(mReceiver, new IntentFilter(ACTION_MEDIA_CONTROL));
            }

        } else {
            // We are out of PiP mode. We can stop receiving events from it.
            unregisterReceiver(mReceiver);
            // Cleared so that a receiver object exists only while the activity is in PiP.
            mReceiver = null;
            // PiP window closed while the activity is no longer started: finish it
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                finish();
            }
        }
    }
}
