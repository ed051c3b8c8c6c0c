// Stand-in for BaiJiaYun's interactive (group) classroom (no registry serves it): rooms are not available here.
package com.baijiayun.groupclassui;

import android.content.Context;
import android.util.Log;

import com.baijiayun.livebase.models.LPSignEnterRoomModel;

public class InteractiveClassUI {
    public static void enterRoom(Context context, LPSignEnterRoomModel model) {
        Log.w("InteractiveClassUI", "interactive room " + model.roomId + " not available: no live SDK here");
    }
}
