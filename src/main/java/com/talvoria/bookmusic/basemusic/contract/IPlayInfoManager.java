/*
 * The read side of the playback state shared by the player and its screens. It gives the loaded
 * album, its tracks, the index of the current track in the album, the repeat mode and the playing
 * track. One write, setChangingPlayingMusic, marks a track switch.
 */
package com.talvoria.bookmusic.basemusic.contract;

import com.talvoria.bookmusic.basemusic.bean.base.BaseAlbumItem;
import com.talvoria.bookmusic.basemusic.bean.base.BaseMusicItem;
import com.talvoria.bookmusic.basemusic.domain.PlayingInfoManager;

import java.util.List;

/**
 * What is loaded and playing: the album, its tracks, the current track and the repeat mode.
 *
 * @param <B> 专辑
 * @param <M> 音轨
 */
public interface IPlayInfoManager<B extends BaseAlbumItem<M>, M extends BaseMusicItem> {

    B getAlbum();

    List<M> getAlbumMusics();

    /**
     * Marks that the playing track is changing (true) or has changed.
     */
    void setChangingPlayingMusic(boolean changingPlayingMusic);

    int getAlbumIndex();

    /**
     * Typed as a plain Enum, so callers compare it with the PlayingInfoManager.RepeatMode
     * constants.
     */
    Enum<PlayingInfoManager.RepeatMode> getRepeatMode();

    M getCurrentPlayingMusic();
}
