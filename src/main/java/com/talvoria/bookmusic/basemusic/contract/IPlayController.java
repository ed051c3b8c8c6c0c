/*
 * Contract for the audio player. A caller runs init with a Context and an IServiceNotifier, using
 * isInit to avoid a second call. It then loads a B album, optionally choosing the first track, and
 * drives playback, seeking, track switching and repeat mode. State comes back through the LiveData
 * from getUiStates, and album and track queries are inherited from IPlayInfoManager.
 */
package com.talvoria.bookmusic.basemusic.contract;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.talvoria.bookmusic.basemusic.bean.base.BaseAlbumItem;
import com.talvoria.bookmusic.basemusic.bean.base.BaseMusicItem;
import com.talvoria.bookmusic.basemusic.domain.MusicDTO;

/**
 * 播放控制器接口
 *
 * @param <B> 专辑
 * @param <M> 音轨
 */
public interface IPlayController<B extends BaseAlbumItem<M>, M extends BaseMusicItem> extends IPlayInfoManager<B, M> {

    /**
     * 初始化
     */
    void init(Context context, IServiceNotifier iServiceNotifier);

    /**
     * 是否已经初始化过
     */
    boolean isInit();

    /**
     * 加载专辑
     */
    void loadAlbum(B musicAlbum);

    /**
     * 加载并指定首播放音轨的专辑
     */
    void loadAlbum(B musicAlbum, int startIndex);

    /**
     * 播放
     */
    void playAudio();

    /**
     * 播放并且上报
     */
    void playAudio(String albumId, String musicId);


    /**
     * 播放
     */
    void loadAlbumDefaultIndex(B musicAlbum);

    /**
     * 暂停
     */
    void pauseAudio();

    /**
     * 暂停
     */
    void pausePostion(int index);

    /**
     * 恢复播放
     */
    void resumeAudio();

    /**
     * 播放/暂停 切换
     */
    void togglePlay();

    /**
     * 音轨进度
     */
    long getCurrentProgress();

    /**
     * 播放上一个
     */
    void playPrevious();

    /**
     * 播放下一个
     */
    void playNext();

    /**
     * 播放模式(单曲循环/列表循环)切换
     */
    void changeMode();

    /**
     * 播报速度
     */
    float getSpeed();

    /**
     * 音轨进度修改
     */
    void setSeek(long position);

    /**
     * Turns a track duration into display text; the unit and format are left to the
     * implementation.
     */
    String getTrackTime(int duration);

    /**
     * 清除
     */
    void clear();
    /**
     * 判断是否播放
     * */
    boolean isPlaying();
    /**
     * 判断是否点击暂停
     * */
    boolean isPaused();
    /**
     * 重新播放当前章节
     * */
    void playAgain();
    /**
     * 监听播放状态
     * */
    LiveData<MusicDTO<B, M>> getUiStates();
    /**
     * 修改历史记录
     * */
    void updateHistory();
}
