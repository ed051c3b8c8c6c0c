/*
 * Plays the video whose address arrives in the "url" extra, full screen with system bars hidden,
 * using JzvdStd with the JZMediaExo engine. Playback pauses and resumes with the activity, and
 * every video is released when the screen is destroyed.
 */
package com.talvoria.activity.mine;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.utils.JZMediaExo;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public class VideoPlayActivity extends BaseActivity {


    @BindView(R.id.jz_video)
    JzvdStd jzVideo;
    /**
     * Set in onPause, so onResume continues playback only after a pause. It is then reset.
     */
    boolean isPlayResume;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        ImmersionBar.with(this)
                .transparentBar()
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fitsSystemWindows(false)
                .init();

        String url = getIntent().getStringExtra("url");
        // setUp must come before startVideo, since it gives the player the address and the media
        // engine.
        jzVideo.setUp(url, "", Jzvd.SCREEN_NORMAL, JZMediaExo.class);
        jzVideo.startVideo();
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPlayResume) {
            Jzvd.goOnPlayOnResume();
            isPlayResume = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
        isPlayResume = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every Jzvd player, not only this one.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected int setContent() {
        return R.layout.activity_video_play;
    }
}
