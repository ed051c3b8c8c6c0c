/*
 * Wraps one ExoPlayer to play one audio URL at a time and forwards its events to a single
 * OnStateChangeListener. The constructor builds the player and registers a listener that turns
 * STATE_READY into onAudioPrepared, STATE_ENDED into onAudioComplete and player errors into
 * onError. pause, resume and stop call their own callbacks directly. Calls run as play, then
 * pause, resume, seekTo or setPlaybackSpeed as needed, and stop last, because stop releases the
 * player.
 */
package com.talvoria.utils.media;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.SimpleExoPlayer;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;

public class SimpleAudioPlayer {
    private Context mContext;

    private OnStateChangeListener mOnStateChangeListener;

    private SimpleAudioPlayer sInstance;

    private int mDuration;

    private int mCurPosition;

    SimpleExoPlayer player;

    public SimpleAudioPlayer(Context context) {
        mContext = context;
        player = new SimpleExoPlayer.Builder(mContext).build();
        player.addListener(new Player.Listener() {

            @Override
            public void onPlayerError(PlaybackException error) {
                Player.Listener.super.onPlayerError(error);
                if (mOnStateChangeListener != null) mOnStateChangeListener.onError();
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Player.Listener.super.onPlaybackStateChanged(playbackState);
                // Prepared can fire more than once, since the player goes back to STATE_READY
                // after buffering or seeking.
                if (playbackState == Player.STATE_ENDED) {
                    if (mOnStateChangeListener != null) mOnStateChangeListener.onAudioComplete();
                } else if (playbackState == Player.STATE_READY) {
                    if (mOnStateChangeListener != null) mOnStateChangeListener.onAudioPrepared();
                }
            }

        });
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mOnStateChangeListener = listener;
    }

    public void play(String url) {
        // A null or empty URL is ignored, and no callback fires.
        if (TextUtils.isEmpty(url)) return;
        // File URLs skip the network check, so they still play while offline.
        if (!url.startsWith("file") && !NetworkUtils.isConnected()) {
            if (mOnStateChangeListener != null) {
                ToastUtils.showShort("请检查网络");
                mOnStateChangeListener.onError();
            }
            return;
        }
        // Local file URLs are parsed into a Uri first, and other URLs go to MediaItem as plain
        // strings.
        if (url.startsWith("file")) {
            player.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
        } else {
            player.setMediaItem(MediaItem.fromUri(url));
        }
        // prepare loads the item set just above, and play makes audio start as soon as it is
        // ready.
        player.prepare();
        player.play();
    }

    public void pause() {
        // The callback fires only when audio was really playing, so a repeated pause notifies
        // once.
        if (player.isPlaying()) {
            player.pause();
            if (mOnStateChangeListener != null) mOnStateChangeListener.onAudioPause();
        }
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /**
     * The value is in milliseconds and is C.TIME_UNSET while the duration is not yet known.
     */
    public long getDuration() {
        return player.getDuration();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public void reset() {

    }

    public void setPlaybackSpeed(float speed) {
        if (player != null) {
            // 1.0 is normal speed and 2.0 plays twice as fast; this constructor leaves pitch at
            // its default.
            player.setPlaybackParameters(new PlaybackParameters(speed));
        }
    }

    public void resume() {
        // play is called only when the player is not already playing, so a second resume neither
        // restarts playback nor notifies.
        if (!player.isPlaying()) {
            player.play();
            if (mOnStateChangeListener != null) mOnStateChangeListener.onAudioResume();
        }
    }

    public void stop() {
        if (player.isPlaying()) player.stop();
        sInstance = null;
        // After release the ExoPlayer must not be used again, so a new SimpleAudioPlayer is needed
        // to play more audio.
        player.release();
        if (mOnStateChangeListener != null) mOnStateChangeListener.onAudioStop();
    }
}
