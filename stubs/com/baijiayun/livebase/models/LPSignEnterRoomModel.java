// Stand-in for BaiJiaYun's signed room entry (no registry serves it): it keeps the room, user and signature.
package com.baijiayun.livebase.models;

public class LPSignEnterRoomModel {
    public final long roomId;
    public final LPUserModel user;
    public final String sign;

    public LPSignEnterRoomModel(long roomId, LPUserModel user, String sign) {
        this.roomId = roomId;
        this.user = user;
        this.sign = sign;
    }
}
