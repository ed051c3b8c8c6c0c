// Stand-in for BaiJiaYun's playback settings (no registry serves it): it keeps what the app sets.
package com.baijiayun.videoplayer.ui.bean;

import com.baijiayun.livebase.models.LPHorseLamp;

public class VideoPlayerConfig {
    public String userName;
    public String userIdentity;
    public boolean supportLooping;
    public boolean supportBackgroundAudio;
    private LPHorseLamp horseLamp;

    public VideoPlayerConfig(String userName, String userIdentity) {
        this.userName = userName;
        this.userIdentity = userIdentity;
    }

    public void setHorseLamp(LPHorseLamp horseLamp) {
        this.horseLamp = horseLamp;
    }
}
