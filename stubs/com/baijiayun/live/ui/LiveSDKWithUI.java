// Stand-in for BaiJiaYun's live classroom (no registry serves it): live rooms are not available here.
package com.baijiayun.live.ui;

import android.content.Context;
import android.util.Log;

import com.baijiayun.livebase.models.LPSignEnterRoomModel;

public class LiveSDKWithUI {
    public static void enterRoom(Context context, LPSignEnterRoomModel model) {
        Log.w("LiveSDKWithUI", "live room " + model.roomId + " not available: no live SDK here");
    }
}
