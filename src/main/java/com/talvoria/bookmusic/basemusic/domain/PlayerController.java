/*
 * Keeps one ExoPlayer, created on first use, and ties it to a track through mPreparedMusicId. Each
 * track's schedule_time stores where it was left, and that value is written back before any switch
 * or pause. init must run before the first playback, because building the player and sending
 * broadcasts need its context. A main-thread Handler runs the progress ticks and the timed sleep
 * countdown, so calls are expected on the main thread. The track countdown is instead driven by
 * the player's end-of-track event.
 */
package com.talvoria.bookmusic.basemusic.domain;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.talvoria.bookmusic.basemusic.bean.base.BaseAlbumItem;
import com.talvoria.bookmusic.basemusic.bean.base.BaseMusicItem;
import com.talvoria.bookmusic.basemusic.contract.IServiceNotifier;
import com.talvoria.bookmusic.interfaces.FullVideoToMusicCallBack;

import java.util.List;

/**
 * Plays the tracks of a loaded album with ExoPlayer, one track at a time, in the order and
 * repeat mode kept by PlayingInfoManager. Each change of state is posted to getUiStates (and once
 * a second while playing); the service notifier is told when playback starts or changes (true)
 * and when the player is cleared (false). A track whose schedule_time lies inside it starts
 * there. Besides the repeat mode, a sleep timer (countdown type) can stop playback after some
 * tracks or minutes. A track with a video_url can be played as video instead.
 *
 * @param <B> 专辑
 * @param <M> 音轨
 */
public class PlayerController<B extends BaseAlbumItem<M>, M extends BaseMusicItem> {

    /**
     * Minutes of the timed countdown types; types 1 to 3 stop after that many tracks instead.
     */
    private static final int[] COUNTDOWN_MINUTES = {0, 0, 0, 0, 10, 20, 30, 60};
    /**
     * One tick per second while playing; each tick posts a fresh state.
     */
    private static final long PROGRESS_INTERVAL = 1000;

    /**
     * Owns the album, the track order, the current index and the repeat mode; the controller reads
     * all of these through it.
     */
    private final PlayingInfoManager<B, M> mPlayingInfoManager = new PlayingInfoManager<>();
    private final MutableLiveData<MusicDTO<B, M>> mUiStates = new MutableLiveData<>();
    /**
     * Bound to the main looper, so the progress and countdown tasks run on the UI thread, where
     * LiveData.setValue is allowed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Context mContext;
    private IServiceNotifier mIServiceNotifier;
    private ExoPlayer mPlayer;
    // The track that is loaded into the player
    private String mPreparedMusicId;
    /**
     * Set by a pause or a player error, and cleared by play or clear. It is tracked separately
     * from isPlaying, which also reads false while buffering fails.
     */
    private boolean mIsPaused;
    /**
     * Kept here so that a player built later starts at the chosen speed.
     */
    private float mSpeed = 1.0f;

    private int mCountDownType;
    /**
     * Tracks still to finish under a track countdown, or 0 otherwise.
     */
    private int mSectionNum;
    /**
     * elapsedRealtime deadline of a timed countdown, or 0 when none runs.
     */
    private long mCountEndTime;

    private boolean mIsPlayingVideo;
    private boolean mIsFullScreen;
    /**
     * -1 means no position has been kept for an audio/video switch.
     */
    private long mSwitchPosition = -1;
    private FullVideoToMusicCallBack mFullVideoToMusicCallBack;

    /**
     * Reschedules itself only while playing, so after a pause one last state is posted and the
     * ticks stop.
     */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            postState();
            if (isPlaying()) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    /**
     * Clears the timer fields before pausing, so getCountTime reads 0 by the time the screens
     * react to "bc.pause".
     */
    private final Runnable mCountDownTask = () -> {
        mCountDownType = 0;
        mCountEndTime = 0;
        sendLocalBroadcast("bc.pause");
        pauseAudio();
    };

    public void init(Context context, IServiceNotifier iServiceNotifier) {
        // The application context is kept so the controller does not hold on to an activity.
        mContext = context.getApplicationContext();
        mIServiceNotifier = iServiceNotifier;
    }

    public boolean isInit() {
        return mPlayingInfoManager.isInit();
    }

    public B getAlbum() {
        return mPlayingInfoManager.getMusicAlbum();
    }

    /**
     * The playing list: reordering it (e.g. reversing it) reorders playback.
     */
    public List<M> getAlbumMusics() {
        return isInit() ? mPlayingInfoManager.getPlayingList() : null;
    }

    public M getCurrentPlayingMusic() {
        return mPlayingInfoManager.getCurrentPlayingMusic();
    }

    public int getAlbumIndex() {
        return mPlayingInfoManager.getAlbumIndex();
    }

    public int getPlayIndex() {
        return mPlayingInfoManager.getPlayIndex();
    }

    public int getPlayListSize() {
        return mPlayingInfoManager.getPlayingList().size();
    }

    public void setPlayIndex(int index) {
        mPlayingInfoManager.setAlbumIndex(index);
    }

    public Enum<PlayingInfoManager.RepeatMode> getRepeatMode() {
        return mPlayingInfoManager.getRepeatMode();
    }

    public void changeMode() {
        mPlayingInfoManager.changeMode();
    }

    public void loadAlbum(B musicAlbum) {
        loadAlbumDefaultIndex(musicAlbum, 0);
    }

    /**
     * Loads the album and plays its track at index.
     */
    public void loadAlbum(B musicAlbum, int index) {
        loadAlbumDefaultIndex(musicAlbum, index);
        playAudio();
    }

    /**
     * Loads the album with its track at index as the current one, without playing. A track that
     * is already in the player goes on playing.
     */
    public void loadAlbumDefaultIndex(B musicAlbum, int index) {
        // Runs before the album is replaced, while the current track is still the old one, so that
        // track keeps its position.
        storeProgress();
        mPlayingInfoManager.setMusicAlbum(musicAlbum);
        // An out-of-range index leaves whatever index setMusicAlbum chose and leaves the
        // is_present marks unchanged.
        if (index >= 0 && index < getPlayListSize()) {
            mPlayingInfoManager.setAlbumIndex(index);
            markPresent();
        }
        postState();
    }

    public void playAudio() {
        M music = getCurrentPlayingMusic();
        if (music == null) {
            return;
        }
        // The same track is already loaded and still live, so it resumes in place. Idle or ended
        // players fall through and are prepared again.
        if (mPlayer != null && music.musicId.equals(mPreparedMusicId)
                && mPlayer.getPlaybackState() != Player.STATE_IDLE && mPlayer.getPlaybackState() != Player.STATE_ENDED) {
            mPlayer.setPlayWhenReady(true);
        } else {
            // For example, schedule_time 30,000 with duration 180,000 starts at 30 s. A
            // schedule_time of 200,000 is past the end and starts at 0. A duration of 0 or less is
            // unknown, so any positive schedule_time is trusted.
            long start = music.schedule_time > 0 && (music.duration <= 0 || music.schedule_time < music.duration) ? music.schedule_time : 0;
            prepare(music, start);
        }
        mIsPaused = false;
        notifyService(true);
        // Removing before posting keeps a single progress loop even when playAudio is called
        // repeatedly.
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
    }

    /**
     * Plays the track musicId of the loaded album albumId; any other album is ignored.
     */
    public void playAudio(String albumId, String musicId) {
        B album = getAlbum();
        if (album == null || !TextUtils.equals(album.albumId, albumId)) {
            return;
        }
        List<M> list = mPlayingInfoManager.getPlayingList();
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).musicId, musicId)) {
                // Tapping the track that is already current skips the store and the re-marking and
                // simply resumes it.
                if (i != getPlayIndex()) {
                    storeProgress();
                    mPlayingInfoManager.setAlbumIndex(i);
                    markPresent();
                }
                playAudio();
                return;
            }
        }
    }

    public void playNext() {
        storeProgress();
        mPlayingInfoManager.countNextIndex();
        playNewTrack();
    }

    public void playPrevious() {
        storeProgress();
        mPlayingInfoManager.countPreviousIndex();
        playNewTrack();
    }

    private void playNewTrack() {
        if (mIsFullScreen && mFullVideoToMusicCallBack != null) {
            mFullVideoToMusicCallBack.fullVideo2nextMusic();
        }
        M music = getCurrentPlayingMusic();
        if (music == null) {
            return;
        }
        // Clearing the id forces prepare even when the next index holds the same track, such as a
        // one-track list that wraps. The track then restarts from its schedule_time.
        mPreparedMusicId = null;
        playAudio();
    }

    /**
     * Plays the current track again from its start.
     */
    public void playAgain() {
        M music = getCurrentPlayingMusic();
        if (music != null) {
            // Zeroed so that if playAudio has to prepare again, it starts at 0 instead of the
            // saved position.
            music.schedule_time = 0;
        }
        if (mPlayer != null && music != null && music.musicId.equals(mPreparedMusicId)) {
            // A loaded track is sought to 0. playAudio then resumes it, or prepares it again from
            // 0 if the player has ended.
            mPlayer.seekTo(0);
        }
        playAudio();
    }

    public void togglePlay() {
        if (isPlaying()) {
            pauseAudio();
        } else {
            playAudio();
        }
    }

    public void pauseAudio() {
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(false);
        }
        // Stored after play is switched off, so the saved schedule_time is the position where
        // playback stopped.
        storeProgress();
        mIsPaused = true;
        mHandler.removeCallbacks(mProgressTask);
        notifyService(true);
        postState();
    }

    public void resumeAudio() {
        playAudio();
    }

    /**
     * Pauses and makes the track at index the current one; it plays on the next playAudio.
     */
    public void setPausePostion(int index) {
        // The pause stores the old track's position before the index moves to the new one.
        pauseAudio();
        if (index >= 0 && index < getPlayListSize()) {
            mPlayingInfoManager.setAlbumIndex(index);
            markPresent();
            postState();
        }
    }

    public void clearAlbum() {
        mPlayingInfoManager.clearMusicAlbum();
    }

    /**
     * Releases the player and stops the sleep timer and the service.
     */
    public void clear() {
        mHandler.removeCallbacks(mProgressTask);
        // Type 0 cancels any pending timed countdown and zeroes the track count.
        setCountDownType(0);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPreparedMusicId = null;
        mIsPaused = false;
        mIsPlayingVideo = false;
        // false tells the service that playback is gone, unlike the true sent on pause.
        notifyService(false);
        postState();
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.getPlayWhenReady()
                && mPlayer.getPlaybackState() != Player.STATE_IDLE && mPlayer.getPlaybackState() != Player.STATE_ENDED;
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    public void setSeek(long position) {
        if (mPlayer != null) {
            // Negative positions are clamped to 0. Without a player only the state is posted.
            mPlayer.seekTo(Math.max(0, position));
        }
        postState();
    }

    /**
     * A time in milliseconds as "mm:ss".
     */
    public String getTrackTime(int duration) {
        // Past an hour the text becomes "h:mm:ss", as formatTime does.
        return MusicDTO.formatTime(duration);
    }

    public LiveData<MusicDTO<B, M>> getUiStates() {
        return mUiStates;
    }

    /**
     * Play position of the current track in milliseconds: the player's while the track is in it,
     * else the track's saved schedule_time.
     */
    public long getCurrentTime() {
        M music = getCurrentPlayingMusic();
        // The player's position counts only when the player holds this track; otherwise its
        // position belongs to another track.
        if (mPlayer != null && music != null && music.musicId.equals(mPreparedMusicId)) {
            return mPlayer.getCurrentPosition();
        }
        return music == null ? 0 : music.schedule_time;
    }

    /**
     * A true value tells the screens that the current track changed ("bc.change.item").
     */
    public void setChangingPlayingMusic(boolean changingPlayingMusic) {
        // false sends nothing, so only a real change of the loaded track produces the broadcast.
        if (changingPlayingMusic) {
            sendLocalBroadcast("bc.change.item");
        }
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mPlayer != null) {
            mPlayer.setPlaybackSpeed(speed);
        }
    }

    public int getCountDownType() {
        return mCountDownType;
    }

    /**
     * 0 turns the sleep timer off, 1 to 3 stop after that many tracks end, 4 to 7 stop after 10,
     * 20, 30 or 60 minutes.
     */
    public void setCountDownType(int type) {
        // Every call first cancels the old timer and zeroes the counters, so switching types never
        // leaves two countdowns running.
        mHandler.removeCallbacks(mCountDownTask);
        mCountDownType = type;
        mSectionNum = 0;
        mCountEndTime = 0;
        if (type >= 1 && type <= 3) {
            mSectionNum = type;
        } else if (type >= 4 && type < COUNTDOWN_MINUTES.length) {
            long delay = COUNTDOWN_MINUTES[type] * 60_000L;
            // For example, type 5 gives 20 minutes, a delay of 1,200,000 ms; the deadline is kept
            // for getCountTime. Type 2 stops after the second track that ends. Types 8 and up, or
            // negatives, fall to the else branch and count as off.
            mCountEndTime = SystemClock.elapsedRealtime() + delay;
            mHandler.postDelayed(mCountDownTask, delay);
        } else {
            mCountDownType = 0;
        }
    }

    /**
     * Seconds left on a timed countdown, 0 when none runs.
     */
    public long getCountTime() {
        if (mCountEndTime == 0) {
            return 0;
        }
        // For example, 90,500 ms left gives 90. A deadline already passed reads 0, not a negative
        // number.
        return Math.max(0, (mCountEndTime - SystemClock.elapsedRealtime()) / 1000);
    }

    /**
     * Tracks left to play on a track countdown.
     */
    public int getSectionNum() {
        return mSectionNum;
    }

    public ExoPlayer getPlayer() {
        return mPlayer;
    }

    /**
     * Keeps the play position for the switch between the track's audio and video that follows.
     */
    public void setChangingPlayVideotoMp3() {
        // Called before the screen swaps views, so the position survives even if the player moves
        // in between.
        mSwitchPosition = getCurrentTime();
    }

    /**
     * Plays the current track's video (true) or audio (false) from the same position; a track
     * without a video_url stays on its audio.
     */
    public void toPlayMusicOrVideo(boolean isVideo) {
        // A kept position is used once and then discarded, so a later switch reads the live
        // position.
        long position = mSwitchPosition >= 0 ? mSwitchPosition : getCurrentTime();
        mSwitchPosition = -1;
        // Asking for the mode already in use does nothing, and the player is not prepared again.
        if (mIsPlayingVideo == isVideo) {
            return;
        }
        mIsPlayingVideo = isVideo;
        M music = getCurrentPlayingMusic();
        // When the current track is not in the player, only the flag changes, and its next prepare
        // picks the matching url.
        if (mPlayer == null || music == null || !music.musicId.equals(mPreparedMusicId)) {
            return;
        }
        // Read before prepare, because prepare switches play on; this keeps a paused track paused
        // across the switch.
        boolean playing = isPlaying();
        prepare(music, position);
        mPlayer.setPlayWhenReady(playing);
    }

    public boolean getIsPlayingVideos() {
        return mIsPlayingVideo;
    }

    public void setIsFullScreen(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;
    }

    public void setFullVideoToMusicCallBack(FullVideoToMusicCallBack fullVideoToMusicCallBack) {
        mFullVideoToMusicCallBack = fullVideoToMusicCallBack;
    }

    private void prepare(M music, long position) {
        // Falls back to the audio url when no video url exists. With neither url nothing is loaded
        // and mPreparedMusicId stays as it was.
        String uri = mIsPlayingVideo && !TextUtils.isEmpty(music.video_url) ? music.video_url : music.url;
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        ensurePlayer();
        mPlayer.setMediaItem(MediaItem.fromUri(uri), position);
        mPlayer.prepare();
        mPlayer.setPlayWhenReady(true);
        // Broadcasts only when the track id changes; a replay or an audio/video switch of the same
        // track stays silent.
        boolean changed = !music.musicId.equals(mPreparedMusicId);
        mPreparedMusicId = music.musicId;
        if (changed) {
            setChangingPlayingMusic(true);
        }
    }

    private void ensurePlayer() {
        if (mPlayer != null) {
            return;
        }
        // Needs mContext, so init must have run before the first playback.
        mPlayer = new ExoPlayer.Builder(mContext).build();
        mPlayer.setPlaybackSpeed(mSpeed);
        mPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == Player.STATE_READY) {
                    setChangingPlayingMusic(false);
                } else if (playbackState == Player.STATE_ENDED) {
                    // The track ended, so the repeat mode and the sleep timer decide what plays
                    // next.
                    onTrackEnded();
                }
                postState();
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                postState();
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Only marks the controller as paused and posts state; the failed item stays in
                // the player until the next prepare.
                mIsPaused = true;
                postState();
            }
        });
    }

    /**
     * The current track played to its end: the sleep timer may stop here, else the track repeats
     * (single cycle) or the next one plays; after the last track playback stops.
     */
    private void onTrackEnded() {
        M music = getCurrentPlayingMusic();
        if (music != null) {
            music.schedule_time = 0;
        }
        // The decrement runs only under a track countdown, because && stops at the type check. For
        // example, type 2 goes 2→1 at the first end and keeps playing, then 1→0 at the second end
        // and stops.
        if (mCountDownType >= 1 && mCountDownType <= 3 && --mSectionNum <= 0) {
            mCountDownType = 0;
            mSectionNum = 0;
            sendLocalBroadcast("bc.pause");
            pauseAudio();
            if (music != null) {
                // pauseAudio stored the ended track's final position, so it is zeroed again to let
                // the track start over next time.
                music.schedule_time = 0;
            }
            return;
        }
        if (getRepeatMode() == PlayingInfoManager.RepeatMode.SINGLE_CYCLE) {
            playAgain();
        } else if (getPlayIndex() < getPlayListSize() - 1) {
            playNext();
        } else {
            pauseAudio();
        }
        // playNext and pauseAudio store the ended track's final position, so this reset keeps that
        // track starting at 0 next time.
        if (music != null) {
            music.schedule_time = 0;
        }
    }

    /**
     * Keeps the played position in the current track's schedule_time.
     */
    private void storeProgress() {
        M music = getCurrentPlayingMusic();
        // Stores only when the player really holds this track, so another track's position is
        // never written into it.
        if (mPlayer != null && music != null && music.musicId.equals(mPreparedMusicId)) {
            music.schedule_time = (int) mPlayer.getCurrentPosition();
        }
    }

    private void markPresent() {
        List<M> list = mPlayingInfoManager.getPlayingList();
        M current = getCurrentPlayingMusic();
        for (M music : list) {
            // Compared by identity, so exactly the current track gets "1" and every other track
            // gets "0".
            music.is_present = music == current ? "1" : "0";
        }
    }

    /**
     * Tells this app's screens (BaseMusicActivity and BaseMusicFragment) about the change.
     */
    private void sendLocalBroadcast(String action) {
        // Before init there is no context, so nothing is broadcast.
        if (mContext != null) {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(action));
        }
    }

    private void notifyService(boolean isPlaying) {
        if (mIServiceNotifier != null) {
            mIServiceNotifier.notifyService(isPlaying);
        }
    }

    private void postState() {
        M music = getCurrentPlayingMusic();
        int duration = music == null ? 0 : music.duration;
        // The player's duration is preferred once it is known. It is C.TIME_UNSET before the media
        // is ready, and until then the track's own duration field is used.
        if (mPlayer != null && music != null && music.musicId.equals(mPreparedMusicId) && mPlayer.getDuration() != C.TIME_UNSET) {
            duration = (int) mPlayer.getDuration();
        }
        // setValue must run on the main thread, so every path that posts state must be called
        // there.
        mUiStates.setValue(new MusicDTO<>(getAlbum(), music, (int) getCurrentTime(), duration));
    }
}
