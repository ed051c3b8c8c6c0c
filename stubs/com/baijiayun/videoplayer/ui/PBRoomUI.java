// Stand-in for BaiJiaYun's playback room (no registry serves it): playback is not available here.
package com.baijiayun.videoplayer.ui;

import android.content.Context;
import android.util.Log;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;

public class PBRoomUI {
    static final String NOT_AVAILABLE = "回放不可用";

    public interface OnEnterPBRoomFailedListener {
        void onEnterPBRoomFailed(String msg);
    }

    public static void enterPBRoom(Context context, String roomId, String token, String sessionId,
                                   VideoPlayerConfig config, OnEnterPBRoomFailedListener listener) {
        if (listener != null) {
            listener.onEnterPBRoomFailed(NOT_AVAILABLE);
        }
    }

    public static void enterLocalPBRoom(Context context, DownloadModel video, DownloadModel signal,
                                        VideoPlayerConfig config) {
        Log.w("PBRoomUI", "local playback not available: no playback SDK here");
    }
}
