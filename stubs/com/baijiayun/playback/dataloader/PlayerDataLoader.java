// Stand-in for BaiJiaYun's playback data loader (no registry serves it): red packets are not available here.
package com.baijiayun.playback.dataloader;

import android.content.Context;

import com.baijiayun.network.HttpException;

import io.reactivex.Observable;

public class PlayerDataLoader {
    private static final PlayerDataLoader INSTANCE = new PlayerDataLoader();

    public static class RedPacketResult {
        public int prize;
    }

    public static PlayerDataLoader getInstance(Context context) {
        return INSTANCE;
    }

    public Observable<RedPacketResult> receiveRedPackage(long playbackId, String userNumber, String userName,
                                                         String time, long roomId, String token) {
        return Observable.error(new HttpException("red packet not available: no playback SDK here"));
    }
}
