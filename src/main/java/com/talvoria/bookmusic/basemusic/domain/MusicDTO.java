/*
 * An immutable snapshot of playback that the controller posts to its screens. It keeps the album
 * and the track and exposes only their ids, along with progress and duration in milliseconds.
 * formatTime turns those times into clock text for the labels.
 */
package com.talvoria.bookmusic.basemusic.domain;

import com.talvoria.bookmusic.basemusic.bean.base.BaseAlbumItem;
import com.talvoria.bookmusic.basemusic.bean.base.BaseMusicItem;

import java.util.Locale;

/**
 * One state of the player for the screens: which album and track, and how far it has played
 * (progress and duration in milliseconds, and the same as "mm:ss" texts).
 *
 * @param <B> 专辑
 * @param <M> 音轨
 */
public class MusicDTO<B extends BaseAlbumItem<M>, M extends BaseMusicItem> {

    private final B album;
    private final M music;
    private final int progress;
    private final int duration;

    public MusicDTO(B album, M music, int progress, int duration) {
        this.album = album;
        this.music = music;
        this.progress = progress;
        this.duration = duration;
    }

    public String getAlbumId() {
        // Without an album the id is null, not an exception; the same holds for the track id
        // below.
        return album == null ? null : album.albumId;
    }

    public String getMusicId() {
        return music == null ? null : music.musicId;
    }

    public int getProgress() {
        return progress;
    }

    public int getDuration() {
        return duration;
    }

    public String getNowTime() {
        return formatTime(progress);
    }

    public String getAllTime() {
        return formatTime(duration);
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from an hour on; negative values count as 0.
     */
    public static String formatTime(long millis) {
        // Fractions of a second are dropped. For example, 3,725,000 ms becomes 3725 s, giving 1
        // hour, 2 minutes and 5 seconds, so the text is "1:02:05".
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        // Under an hour, minutes are at most 59. For example, 125,000 ms becomes 125 s, which
        // shows as "02:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
