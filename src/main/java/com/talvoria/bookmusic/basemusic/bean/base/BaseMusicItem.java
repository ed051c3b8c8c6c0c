/*
 * Serializable track record holding ids, cover, audio and video URLs, title, progress and duration
 * values, and VIP and payment flags. is_present marks the current track and is rewritten by
 * PlayingInfoManager as the play index moves.
 */
package com.talvoria.bookmusic.basemusic.bean.base;

import java.io.Serializable;

public class BaseMusicItem implements Serializable {
    public  final String musicId;
    public  final String coverImg;
    public  final String url;
    public  final String video_url;
    public  final String title;
    public   String is_present;     //1 当前播放 0 默认
    public int schedule_time;
    public int duration;
    public int is_vip;
    public int is_paid;

    /**
     * The camelCase parameters isPresent and isVip are stored into the snake_case fields
     * is_present and is_vip.
     */
    public BaseMusicItem(String musicId, String coverImg, String url, String video_url, String title, String isPresent, int schedule_time, int duration, int isVip, int is_paid, int readVipStatus) {
        this.musicId = musicId;
        this.coverImg = coverImg;
        this.url = url;
        this.video_url = video_url;
        this.title = title;
        this.is_present = isPresent;
        this.schedule_time = schedule_time;
        this.duration = duration;
        this.is_vip = isVip;
        this.is_paid = is_paid;
    }
}
