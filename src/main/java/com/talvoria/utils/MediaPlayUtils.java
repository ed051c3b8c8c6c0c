/*
 * Keeps one shared MediaPlayer for one url at a time. setPlay either resumes the current player or
 * releases it and prepares a new one asynchronously, which starts itself once prepared. The
 * completion callback rewinds the clip and notifies the single registered listener, which a later
 * setListener replaces.
 */
package com.talvoria.utils;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * The one player of the practice screens' recorded answers: one clip at a time. Playing the clip
 * that was paused resumes it; another clip starts from its beginning.
 */
public class MediaPlayUtils {

    public interface PlayCompleteListener {
        void playComplete();
    }

    private static MediaPlayUtils instance;

    private MediaPlayer mediaPlayer;
    private String url;
    private PlayCompleteListener listener;

    public static synchronized MediaPlayUtils getInstance() {
        if (instance == null) {
            instance = new MediaPlayUtils();
        }
        return instance;
    }

    public void setListener(PlayCompleteListener listener) {
        this.listener = listener;
    }

    public boolean isPlay() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void setPlay(String url) {
        if (url == null) {
            return;
        }
        // Resuming needs the same url and a position past 0. Because the rewind after a clip ends
        // sets the position to 0, playing that clip again builds a new player that starts from the
        // beginning.
        if (mediaPlayer != null && url.equals(this.url) && mediaPlayer.getCurrentPosition() > 0) {
            mediaPlayer.start();
            return;
        }
        realse();
        this.url = url;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        // prepareAsync returns at once, and playback begins only in this callback.
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.setOnCompletionListener(mp -> {
            mp.seekTo(0);
            if (listener != null) {
                listener.playComplete();
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A bad source or state leaves no half-made player: the player is released and url is
            // cleared.
            realse();
            Util.showToast("音频播放失败");
        }
    }

    public void setPause() {
        if (isPlay()) {
            mediaPlayer.pause();
        }
    }

    public void realse() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Clearing url makes the next setPlay of any clip start anew.
        url = null;
    }
}
