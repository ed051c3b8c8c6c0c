/*
 * Plays a Jzvd view's data source through ExoPlayer and forwards the player's events back to the
 * view. prepare() tears down any earlier player, then on the main looper builds a new one, points
 * it at the data source's current URL and the saved surface texture, starts playback and polls the
 * buffer every 300 ms. The Player.Listener callbacks map the ready, ended, error, size and seek
 * events onto Jzvd callbacks. The control methods act only while a player exists, and the first
 * surface texture to arrive triggers prepare().
 */
package com.talvoria.utils;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/** The video player's engine on ExoPlayer, for the course and lesson videos. */
public class JZMediaExo extends JZMediaInterface implements Player.Listener {

    /**
     * Null until the main-thread post in prepare() runs, and again after release(); every control
     * method checks it.
     */
    private ExoPlayer player;
    /**
     * Reposts itself through handler; release() removes it so that polling stops with the player.
     */
    private Runnable bufferUpdate;

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // Clearing first means a second prepare() does not leave an earlier player or handler
        // thread running.
        release();
        mMediaHandlerThread = new HandlerThread("JZVD");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        handler = new Handler(Looper.getMainLooper());
        // ExoPlayer is used on the thread that made it: the main thread here.
        handler.post(() -> {
            player = new ExoPlayer.Builder(jzvd.getContext()).build();
            player.addListener(this);
            // A looping source repeats its one item, so for it STATE_ENDED and onCompletion are
            // not reached.
            player.setRepeatMode(jzvd.jzDataSource.looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
            player.setMediaItem(MediaItem.fromUri(jzvd.jzDataSource.getCurrentUrl().toString()));
            // Wraps the texture kept by onSurfaceTextureAvailable; when none was kept, the player
            // is prepared with no video surface set here.
            if (SAVED_SURFACE != null) {
                player.setVideoSurface(new Surface(SAVED_SURFACE));
            }
            player.prepare();
            player.setPlayWhenReady(true);
            bufferUpdate = new Runnable() {
                @Override
                public void run() {
                    if (player != null) {
                        jzvd.setBufferProgress(player.getBufferedPercentage());
                        // The poll continues only while player is non-null.
                        handler.postDelayed(this, 300);
                    }
                }
            };
            handler.post(bufferUpdate);
        });
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Buffering and idle states are not forwarded.
        if (state == Player.STATE_READY) {
            jzvd.onPrepared();
        } else if (state == Player.STATE_ENDED) {
            jzvd.onCompletion();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Passes ExoPlayer's own error code as the second value.
        jzvd.onError(1000, error.errorCode);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        jzvd.onVideoSizeChanged(videoSize.width, videoSize.height);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        // Only seeks report completion; other discontinuities, such as a repeat wrapping around,
        // are ignored.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            jzvd.onSeekComplete();
        }
    }

    @Override
    public void start() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public boolean isPlaying() {
        // Reports the requested state: true while play-when-ready is set, even while the player is
        // still buffering.
        return player != null && player.getPlayWhenReady();
    }

    @Override
    public void seekTo(long time) {
        if (player != null) {
            player.seekTo(time);
        }
    }

    @Override
    public void release() {
        if (player != null) {
            handler.removeCallbacks(bufferUpdate);
            player.release();
            player = null;
            SAVED_SURFACE = null;
        }
        if (mMediaHandlerThread != null) {
            mMediaHandlerThread.quitSafely();
            mMediaHandlerThread = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (player != null) {
            // ExoPlayer has a single volume, so the two channels are averaged: 1.0 and 0.0 give
            // 0.5.
            player.setVolume((leftVolume + rightVolume) / 2);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) {
            // Pitch stays at 1.0, so only the tempo changes.
            player.setPlaybackParameters(new PlaybackParameters(speed, 1.0f));
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (player != null) {
            player.setVideoSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture starts playback; a later texture, for a view that was attached again,
        // is swapped for the saved one so that the video keeps the same surface.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false keeps the SurfaceTexture alive after the view lets go of it, so it can
        // be set on the view again later.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
