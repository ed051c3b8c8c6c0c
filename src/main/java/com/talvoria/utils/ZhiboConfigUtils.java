/*
 * Builds configuration objects for the live SDK: a playback player config that overlays a
 * translucent watermark showing a number, and sign-in models for entering a live room. Each of the
 * three room builders handles a different response type but follows the same steps. It maps the
 * name, number, avatar and signature onto a student user and parses the room id as a long, using a
 * fixed fallback id when it is empty.
 */
package com.talvoria.utils;

import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPHorseLamp;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.talvoria.mode.LiveOrHfResponse;
import com.talvoria.mode.MyYuYueListResponse;
import com.talvoria.mode.YuYueListBean;

public class ZhiboConfigUtils {
    private static final String TAG = "ZhiboConfigUtils";

    /**
     * 获取回放界面相关配置
     *
     * @param lampContent 跑马灯显示的内容
     * @param useNum      跑马灯水印显示的编号
     **/
    public static VideoPlayerConfig getHFVideoPlayerConfig(String lampContent, int useNum, String userName) {
        // The constructor receives lampContent and userName, but the config's userName is set to
        // lampContent two lines below.
        VideoPlayerConfig config = new VideoPlayerConfig(lampContent, userName); // 显示跑马灯水印

        config.supportLooping = false;// 是否支持循环播放
        config.supportBackgroundAudio = true;// 支持后台连续播放
        config.userName = lampContent;

        // The watermark text is useNum as a decimal string, so 1024 is shown as 1024.
        LPHorseLamp lpHorseLamp = new LPHorseLamp(String.valueOf(useNum), 18, "#D6CBCB");
        lpHorseLamp.type = 3;
        lpHorseLamp.opacity = 0.45f;
        lpHorseLamp.backgroundColor = "#090300";
        lpHorseLamp.backgroundOpacity = 0.05f;
        lpHorseLamp.fontBold = 0;
        lpHorseLamp.count = 2;
        config.setHorseLamp(lpHorseLamp);// 设置显示水印样式

        return config;
    }


    /**
     * 获取注册百家云直播TOKEN的bean实体
     */
    public static LPSignEnterRoomModel getZBLPSignEnterRoomModel(LiveOrHfResponse.DataBean.LiveDataBean live_data) {
        // A null or empty room id falls back to a fixed id. A non-numeric id makes Long.valueOf
        // throw NumberFormatException, which is not caught here.
        String roomID = live_data.roomID;
        if (TextUtils.isEmpty(roomID)) {
            roomID = "3455666";
        }

        LPUserModel lpUserModel = new LPUserModel();
        lpUserModel.name = live_data.userName;
        lpUserModel.number = String.valueOf(live_data.userNumber);
        lpUserModel.avatar = live_data.userAvatar;
        // Every user built by these methods enters as a student.
        lpUserModel.type = LPConstants.LPUserType.Student;

        LPSignEnterRoomModel lpSignEnterRoomModel = new LPSignEnterRoomModel(Long.valueOf(roomID), lpUserModel, live_data.apiSign);
        return lpSignEnterRoomModel;
    }


    /**
     * 获取注册百家云直播TOKEN的bean实体
     */
    public static LPSignEnterRoomModel getZBLPSignEnterRoomModel(MyYuYueListResponse.DataBean.AppointmentsBean.LiveDataBean live_data) {
        String roomID = live_data.roomID;
        if (TextUtils.isEmpty(roomID)) {
            roomID = "3455666";
        }

        LPUserModel lpUserModel = new LPUserModel();
        // Apart from passing the name through Util.isEmptyString, this overload follows the same
        // fallback and parsing as the first one.
        lpUserModel.name = Util.isEmptyString(live_data.userName);
        lpUserModel.number = String.valueOf(live_data.userNumber);
        lpUserModel.avatar = live_data.userAvatar;
        lpUserModel.type = LPConstants.LPUserType.Student;

        LPSignEnterRoomModel lpSignEnterRoomModel = new LPSignEnterRoomModel(Long.valueOf(roomID), lpUserModel, live_data.apiSign);
        return lpSignEnterRoomModel;
    }


    /**
     * 获取注册百家云直播TOKEN的bean实体
     */
    public static LPSignEnterRoomModel getZBLPSignEnterRoomModel(YuYueListBean.DataBean.AppointmentsBean.LiveDataBean live_data) {
        // Uses the same steps as the previous overload, for the other appointment response type.
        String roomID = live_data.roomID;
        if (TextUtils.isEmpty(roomID)) {
            roomID = "3455666";
        }

        LPUserModel lpUserModel = new LPUserModel();
        lpUserModel.name = Util.isEmptyString(live_data.userName);
        lpUserModel.number = String.valueOf(live_data.userNumber);
        lpUserModel.avatar = live_data.userAvatar;
        lpUserModel.type = LPConstants.LPUserType.Student;

        LPSignEnterRoomModel lpSignEnterRoomModel = new LPSignEnterRoomModel(Long.valueOf(roomID), lpUserModel, live_data.apiSign);
        return lpSignEnterRoomModel;
    }
}
