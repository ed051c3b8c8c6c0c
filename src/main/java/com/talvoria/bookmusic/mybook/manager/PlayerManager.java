/*
 * A process-wide singleton over one PlayerController typed on book albums, and most methods
 * forward to it directly. It adds chapter-boundary checks with toasts before next and previous. It
 * sends local bc.play or bc.pause broadcasts before state changes and starts or stops
 * PlayerService when the controller asks. It also posts listening-progress heartbeats to the
 * server. Purchase and VIP flags are read and written directly on the controller's current album,
 * so every caller of getAlbum sees the changes.
 */
package com.talvoria.bookmusic.mybook.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.media3.exoplayer.ExoPlayer;

import com.talvoria.App;
import com.talvoria.bookmusic.basemusic.contract.IPlayController;
import com.talvoria.bookmusic.basemusic.contract.IServiceNotifier;
import com.talvoria.bookmusic.basemusic.domain.MusicDTO;
import com.talvoria.bookmusic.basemusic.domain.PlayerController;
import com.talvoria.bookmusic.basemusic.domain.PlayingInfoManager;
import com.talvoria.bookmusic.interfaces.FullVideoToMusicCallBack;
import com.talvoria.bookmusic.mybook.bean.BookAlbumItem;
import com.talvoria.bookmusic.mybook.service.PlayerService;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import es.dmoral.prefs.Prefs;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class PlayerManager implements IPlayController<BookAlbumItem, BookAlbumItem.Music> {
    private final PlayerController<BookAlbumItem, BookAlbumItem.Music> mController;
    private static final String TAG = "PlayerManager";

    /**
     * Created in the static initializer, so getInstance returns the same instance without any
     * locking.
     */
    private static final PlayerManager sManager;

    static {
        sManager = new PlayerManager();
    }

    private PlayerManager() {
        mController = new PlayerController<>();
    }

    public static PlayerManager getInstance() {
        return sManager;
    }

    /**
     * Set only by init(Context). The two-argument init neither checks nor sets it, so calling that
     * one directly initializes the controller again.
     */
    private boolean mIsInit;

    public void init(Context context) {
        if (!mIsInit) {
            init(context, null);
            mIsInit = true;
        }
    }

    @Override
    public void init(Context context, IServiceNotifier iServiceNotifier) {
        // Uses the application context, so the service start and stop lambda never holds an
        // activity.
        Context applicationContext = context.getApplicationContext();
        // The controller calls back with true to start PlayerService and false to stop it. From
        // Android O onward the start uses startForegroundService.
        mController.init(applicationContext, isStart -> {
            Intent intent = new Intent(applicationContext, PlayerService.class);
            if (isStart) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    applicationContext.startForegroundService(intent);
                } else {
                    applicationContext.startService(intent);
                }
            } else {
                applicationContext.stopService(intent);
            }
        });
    }

    @Override
    public void loadAlbum(BookAlbumItem musicAlbum) {
        BookAlbumItem album = mController.getAlbum();
        // Reloads only when no album is loaded or the ids differ. Passing an album with the
        // current id leaves the loaded album untouched.
        if (album == null || !album.albumId.equals(musicAlbum.albumId)) {
            mController.loadAlbum(musicAlbum);
        }
    }

    /**
     * Always reloads with the given index and skips the same-id check that
     * loadAlbum(BookAlbumItem) does.
     */
    public void loadUpdataHistoryAlbum(BookAlbumItem musicAlbum, int index) {
        mController.loadAlbum(musicAlbum, index);
    }

    @Override
    public void loadAlbum(BookAlbumItem musicAlbum, int index) {
        mController.loadAlbum(musicAlbum, index);
    }


    @Override
    public void loadAlbumDefaultIndex(BookAlbumItem musicAlbum) {
        // Defaults to track 0. The loop keeps the last track whose is_present is "1", so flags on
        // indexes 2 and 5 pick 5.
        int _index = 0;
        if (musicAlbum.musics != null) {
            for (int i = 0; i < musicAlbum.musics.size(); i++) {
                if ("1".equals(musicAlbum.musics.get(i).is_present)) {
                    _index = i;
                }
            }
        }
        mController.loadAlbumDefaultIndex(musicAlbum, _index);
    }

    /**
     * Reverses the list that getAlbumMusics returns, scans it again for the current track's id and
     * sets the play index to that position, or to 0 if nothing matches. For example, with 10
     * tracks, the chapter at index 2 is at index 7 after the reversal.
     */
    public void reverseDefaultIndex() {
        List<BookAlbumItem.Music> albumMusics = PlayerManager.getInstance().getAlbumMusics();
        String musicId = getInstance().getCurrentPlayingMusic().musicId;
        if (albumMusics != null) {
            Collections.reverse(PlayerManager.getInstance().getAlbumMusics());
            int _index = 0;
            for (int i = 0; i < albumMusics.size(); i++) {
                if (Util.isEmptyString(musicId).equals(PlayerManager.getInstance().getAlbumMusics().get(i).musicId)) {
                    _index = i;
                }
            }
            mController.setPlayIndex(_index);

        }
    }

    /**
     * Makes the track at index of getAlbumMusics the current one, without pausing or playing.
     */
    public void setPlayIndex(int index) {
        mController.setPlayIndex(index);
    }


    @Override
    public void pausePostion(int _position) {
        mController.setPausePostion(_position);
    }

    @Override
    public void playAudio() {
        mController.playAudio();
    }

    @Override
    public void playAudio(String albumId, String musicId) {
        mController.playAudio(albumId, musicId);
    }

    @Override
    public void playNext() {
        // At the last index (size - 1) it shows a "last chapter" toast and returns, so next never
        // advances past the end from here.
        if (mController.getPlayIndex() == mController.getPlayListSize() -1) {
            ToastUtils.showShort("当前是最后一章");
            return;
        }
        mController.playNext();
    }

    @Override
    public void playPrevious() {
        // At index 0 it shows a "first chapter" toast and returns instead of going back.
        if (mController.getPlayIndex() == 0) {
            ToastUtils.showShort("当前是第一章");
            return;
        }
        mController.playPrevious();
    }

    @Override
    public void playAgain() {
        mController.playAgain();
    }

    @Override
    public void togglePlay() {
        // Broadcasts the state being moved to (bc.pause when playing, bc.play otherwise) before
        // the controller toggles.
        if (getInstance().isPlaying()) {
            com.talvoria.bookmusic.utils.Util.sendLocalBroadcast(new Intent("bc.pause"));
        } else {
            com.talvoria.bookmusic.utils.Util.sendLocalBroadcast(new Intent("bc.play"));
        }
        mController.togglePlay();
    }

    @Override
    public void pauseAudio() {
        com.talvoria.bookmusic.utils.Util.sendLocalBroadcast(new Intent("bc.pause"));
        mController.pauseAudio();
    }

    @Override
    public void resumeAudio() {
        com.talvoria.bookmusic.utils.Util.sendLocalBroadcast(new Intent("bc.play"));
        mController.resumeAudio();
    }

    @Override
    public void clear() {
        // Reached from the STOP media key and bc.close in PlayerReceiver. It drops the loaded
        // album as well as the controller's state.
        mController.clearAlbum();
        mController.clear();
    }

    @Override
    public void changeMode() {
        mController.changeMode();
    }

    @Override
    public boolean isPlaying() {
        return mController.isPlaying();
    }

    @Override
    public boolean isPaused() {
        return mController.isPaused();
    }

    @Override
    public boolean isInit() {
        return mController.isInit();
    }

    @Override
    public void setSeek(long progress) {
        mController.setSeek(progress);
    }

    @Override
    public String getTrackTime(int duration) {
        return mController.getTrackTime(duration);
    }


    @Override
    public LiveData<MusicDTO<BookAlbumItem, BookAlbumItem.Music>> getUiStates() {
        return mController.getUiStates();
    }

    @Override
    public void updateHistory() {
        // Sends nothing unless there is an album with a non-empty id and a current track.
        if (getAlbum() == null) {
            return;
        }
        if (TextUtils.isEmpty(getAlbum().albumId)) {
            return;
        }
        if (getCurrentPlayingMusic() == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("user_id", Prefs.with(App.CONTEXT).read("userId"));//用户id
        map.put("listen_book_id", getAlbum().albumId);//听书列表id
        map.put("section_id", getCurrentPlayingMusic().musicId);//听书列表章节id
        map.put("schedule_time", getCurrentProgress() + "");//听书时间进度
        // The signature covers the four parameters already in the map, so it must be added last;
        // any field put in afterwards would not be signed.
        map.put("sign", SignUtil.sign(map, App.CONTEXT));
        OkGo.<String>post(Url.LISTEN_BOOK_SEARCH_HEARTBEAT)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Parses only the status field of the reply and does not act on it;
                        // exceptions are caught here.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            jsonObject.getInt("status");
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                });

    }

    @Override
    public long getCurrentProgress() {
        return mController.getCurrentTime();
    }

    @Override
    public BookAlbumItem getAlbum() {
        return mController.getAlbum();
    }

    @Override
    public List<BookAlbumItem.Music> getAlbumMusics() {
        return mController.getAlbumMusics();
    }

    /**
     * Returns the id of the first track whose is_paid is 0. It returns an empty string when the
     * list is null or empty, or when no track matches.
     */
    public String getTryHearMusicId() {
        if (mController.getAlbumMusics() == null || mController.getAlbumMusics().size() == 0) {
            return "";
        } else {
            for (int i = 0; i < mController.getAlbumMusics().size(); i++) {
                if (mController.getAlbumMusics().get(i).is_paid == 0) {
                    return mController.getAlbumMusics().get(i).musicId;
                }
            }
        }
        return "";
    }

    @Override
    public void setChangingPlayingMusic(boolean changingPlayingMusic) {
        mController.setChangingPlayingMusic(changingPlayingMusic);
    }


    @Override
    public int getAlbumIndex() {
        return mController.getAlbumIndex();
    }

    @Override
    public Enum<PlayingInfoManager.RepeatMode> getRepeatMode() {
        return mController.getRepeatMode();
    }

    @Override
    public BookAlbumItem.Music getCurrentPlayingMusic() {
        return mController.getCurrentPlayingMusic();
    }

    public void setCurrentBookBuy() {
    }

    /**
     * True only for a VIP album (is_vip 1) that was bought on its own or unlocked by VIP reading.
     * A non-VIP album, or no album, gives false.
     */
    public boolean isBuyOrVip() {
        if (getInstance().getAlbum() == null) {
            return false;
        }
        if (getInstance().getAlbum().is_vip == 1 && (getInstance().getAlbum().single_book_status == 1 || getInstance().getAlbum().read_vip_status == 1)){
            return true;
        }
        return false;
    }


    /**
     * For is_vip 1 this is the inverse of isBuyOrVip: true when neither single_book_status nor
     * read_vip_status is 1. With is_vip 0 or no album it returns false.
     */
    public boolean isShowVipDownload() {
        if (getInstance().getAlbum() == null) {
            return false;
        }
        if (getInstance().getAlbum().is_vip == 0) {
            return false;
        } else {
            if (getInstance().getAlbum().single_book_status == 1 || getInstance().getAlbum().read_vip_status == 1) {
                return false;
            }
            return true;

        }
    }

    /**
     * setSpeed updates this field and the controller together. Assigning the field directly
     * changes only what getSpeed returns.
     */
    public float speed=1.0f;

    @Override
    public float getSpeed() {
        return speed;
    }
    public void setSpeed(float speed){
        this.speed=speed;
        mController.setSpeed(speed);
    }


    public int getCountDownType() {
        return mController.getCountDownType();
    }

    public void setCountDownType(int type) {
        mController.setCountDownType(type);
    }

    public long getCountTime() {
        return mController.getCountTime();
    }

    public int getSectionNum() {
        return mController.getSectionNum();
    }

    /**
     * Marks the loaded album as bought on its own only when its id matches. For a VIP album this
     * makes isBuyOrVip true without reloading.
     */
    public void setSinglePaySucess(String bookid) {
        if (mController.getAlbum() == null) {
            return;
        }
        if (bookid.equals(mController.getAlbum().albumId)) {
            mController.getAlbum().single_book_status = 1;
        }
    }

    /**
     * Sets read_vip_status on whatever album is loaded, without checking its id.
     */
    public void setVipCanPlay() {
        if (mController.getAlbum() == null) {
            return;
        }
        mController.getAlbum().read_vip_status = 1;
    }

    public ExoPlayer getPlayer() {
        return mController.getPlayer();
    }

    /**
     * Both switch methods first call setChangingPlayVideotoMp3. They then pass true for video,
     * here, or false for music to toPlayMusicOrVideo.
     */
    public void setChangingPlayVideo() {
        mController.setChangingPlayVideotoMp3();
        mController.toPlayMusicOrVideo(true);
    }


    public boolean getIsPlayingVideos() {
        return mController.getIsPlayingVideos();
    }


    public void setChangingPlayMusic() {
        mController.setChangingPlayVideotoMp3();
        mController.toPlayMusicOrVideo(false);
    }

    public void setIsFullScreen(boolean isFull) {
        mController.setIsFullScreen(isFull);
    }

    public void setFullVideoToMusicCallBack(FullVideoToMusicCallBack fullVideoToMusicCallBack) {
        mController.setFullVideoToMusicCallBack(fullVideoToMusicCallBack);
    }
}
