/*
 * Holds the player's album, its own list of tracks, the current index and the repeat mode.
 * setMusicAlbum loads the tracks and setAlbumIndex picks the starting track. countNextIndex and
 * countPreviousIndex move one step and keep each track's is_present flag in step, and changeMode
 * flips the repeat mode. Both list getters return the same list, so the play index and the album
 * index point into one list.
 */
package com.talvoria.bookmusic.basemusic.domain;

import androidx.annotation.Nullable;

import com.talvoria.bookmusic.basemusic.bean.base.BaseAlbumItem;
import com.talvoria.bookmusic.basemusic.bean.base.BaseMusicItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放状态信息管理
 *
 * @param <B> 专辑
 * @param <M> 音轨
 */
public class PlayingInfoManager<B extends BaseAlbumItem<M>, M extends BaseMusicItem> {

    private B mMusicAlbum;//总专辑
    private int mPlayIndex = 0;//当前正在播放的个数索引 展示层按钮角标
    private int mAlbumIndex = 0;//当前正在播放的原总专辑的索引
    private final List<M> mOriginPlayingList = new ArrayList<>();//原总列表
    private Enum<RepeatMode> mRepeatMode = RepeatMode.LIST_CYCLE;

    /**
     * True only between setMusicAlbum and clearMusicAlbum.
     */
    boolean isInit() {
        return mMusicAlbum != null;
    }

    /**
     * 改变循环模式
     */
    Enum<RepeatMode> changeMode() {
        // Two-state toggle starting from LIST_CYCLE: the first call gives SINGLE_CYCLE, the second
        // gives LIST_CYCLE again.
        if (mRepeatMode == RepeatMode.LIST_CYCLE) {
            mRepeatMode = RepeatMode.SINGLE_CYCLE;
        } else {
            mRepeatMode = RepeatMode.LIST_CYCLE;
        }
        return mRepeatMode;
    }

    B getMusicAlbum() {
        return mMusicAlbum;
    }

    void setMusicAlbum(B musicAlbum) {
        this.mMusicAlbum = musicAlbum;
        // The album's tracks are copied into this list, so later changes to the album's own list
        // don't reach it. Both indexes keep their old values; set them with setAlbumIndex.
        this.mOriginPlayingList.clear();
        this.mOriginPlayingList.addAll(mMusicAlbum.musics);
    }

    public void clearMusicAlbum() {
        this.mMusicAlbum = null;
        this.mOriginPlayingList.clear();
    }

    /**
     * 获取实时播放音轨索引
     */
    int getPlayIndex() {
        return mPlayIndex;
    }

    /**
     * 获取实时播放音轨集合
     */
    List<M> getPlayingList() {
        return mOriginPlayingList;
    }

    List<M> getOriginPlayingList() {
        return mOriginPlayingList;
    }

    /**
     * 获取实时播放的音轨
     */
    @Nullable
    M getCurrentPlayingMusic() {
        if (getPlayingList().isEmpty()) return null;
        return getPlayingList().get(mPlayIndex);
    }

    /**
     * 获取循环播放模式
     */
    Enum<RepeatMode> getRepeatMode() {
        return mRepeatMode;
    }

    /**
     * 切换到上一个音轨，第一个时不变
     */
    void countPreviousIndex() {
        // Every flag is reset before the boundary check, so at the first track no track is left
        // marked "1".
        if (getPlayingList().size() == 0) {
            return;
        }
        for (int i = 0; i < this.getPlayingList().size(); i++) {
            this.getPlayingList().get(i).is_present = "0";
        }
        if (mPlayIndex == 0) {
            return;
        }
        // Example: with 3 tracks at index 2, the index becomes 1, track 1 is marked "1", and the
        // album index becomes 1.
        mPlayIndex--;
        this.getPlayingList().get(mPlayIndex).is_present = "1";
        mAlbumIndex = mOriginPlayingList.indexOf(getCurrentPlayingMusic());
    }

    /**
     * 切换到下一个音轨，最后一个时不变
     */
    void countNextIndex() {
        if (getPlayingList().size() == 0) {
            return;
        }
        for (int i = 0; i < this.getPlayingList().size(); i++) {
            this.getPlayingList().get(i).is_present = "0";
        }
        // At the last track, for example index 2 of 3, the index stays and all flags remain "0".
        if (mPlayIndex == getPlayingList().size() - 1) {
            return;
        }
        mPlayIndex++;
        this.getPlayingList().get(mPlayIndex).is_present = "1";
        mAlbumIndex = mOriginPlayingList.indexOf(getCurrentPlayingMusic());
    }

    int getAlbumIndex() {
        return mAlbumIndex;
    }

    /**
     * 设置 点击 播放时候 的索引
     */
    void setAlbumIndex(int albumIndex) {
        this.mAlbumIndex = albumIndex;
        // Because both getters return one list, indexOf gives albumIndex itself unless an equal
        // item sits earlier. An index outside the list makes get throw IndexOutOfBoundsException.
        mPlayIndex = getPlayingList().indexOf(mOriginPlayingList.get(mAlbumIndex));
    }

    /**
     * 播放模式
     */
    public enum RepeatMode {
        SINGLE_CYCLE,//单曲
        LIST_CYCLE,//列表
    }
}
