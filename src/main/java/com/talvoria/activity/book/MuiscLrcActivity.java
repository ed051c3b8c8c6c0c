/*
 * Shows timed lyrics for whatever track the shared player is on, and keeps a scrolling title, a
 * play/pause icon and a lyric view in step with playback. initData sets a temporary lyrics
 * directory, watches the player's UI state and then calls getData. getData posts the signed album
 * and section ids to the sound-info endpoint. If the reply carries a lyric URL, toDl downloads it
 * to one fixed file, parses it and hands the sentences to lrcView. A self-reposting runnable
 * pushes playback progress to lrcView every 300 ms, and onMetaChanged reloads title and lyrics
 * when the track changes.
 */
package com.talvoria.activity.book;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.bookmusic.basemusic.domain.MusicDTO;
import com.talvoria.bookmusic.baseview.BaseMusicActivity;
import com.talvoria.bookmusic.mybook.bean.BookAlbumItem;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.mode.LrcBean;
import com.talvoria.mode.LrcInfoBean;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.MarqueeTextViewText;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.talvoria.widget.lrc.LrcView;
import com.blankj.utilcode.util.FileIOUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MuiscLrcActivity extends BaseMusicActivity {
    private static final String TAG = "MuiscLrcActivity";

    @BindView(R.id.textViewMarquee)
    MarqueeTextViewText textViewMarquee;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.lrcView)
    LrcView lrcView;
    /**
     * Last play state applied to the UI, starting at false; if the player is paused on entry, the
     * first observer callback changes nothing, so the title is set only when the state flips or
     * onMetaChanged runs.
     */
    private boolean isPlaying;
    private Handler handler = new Handler();
    /**
     * Lets the progress runnable push the position once even while paused, so the lyric view opens
     * at the current line rather than the top.
     */
    private boolean isFirst = true;
    /**
     * Filled in by initData; toDl builds its download path from it, so it must be set before
     * getData runs.
     */
    public String LRC_TEMP_PARENT_FILE;
    public static final String LRC_TEMP_FILE_NAME = "lrc_fileName.txt";

    @Override
    protected int setContent() {
        return R.layout.activity_music_lrc;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        //临时路径
        LRC_TEMP_PARENT_FILE = getFilesDir() + File.separator + "lrc" + File.separator;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        PlayerManager.getInstance().getUiStates().observe(this, new Observer<MusicDTO<BookAlbumItem, BookAlbumItem.Music>>() {
            @Override
            public void onChanged(MusicDTO<BookAlbumItem, BookAlbumItem.Music> bookAlbumItemMusicMusicDTO) {
                boolean playing = PlayerManager.getInstance().isPlaying();
                // Icons and marquee are touched only when the play state actually changes, not on
                // every UI-state emission.
                if (isPlaying != playing) {
                    isPlaying = playing;
                    if (PlayerManager.getInstance().isPlaying()) {
                        textViewMarquee.startScroll();
                        imgPlay.setImageResource(R.mipmap.ic_book_play_black);
                    } else {
                        textViewMarquee.stopScroll();
                        imgPlay.setImageResource(R.mipmap.ic_book_push_black);
                    }
                    // Title is album and track joined by a dash, e.g. album "Tales" and track
                    // "Ch1" give "Tales-Ch1".
                    textViewMarquee.setText(PlayerManager.getInstance().getAlbum().title + "-" + PlayerManager.getInstance().getCurrentPlayingMusic().title);
                }
            }
        });

        getData();

        // Dragging the lyrics and tapping play seeks to that line's time; if the player was paused
        // it also starts playback and the progress loop.
        lrcView.setDraggable(true, new LrcView.OnPlayClickListener() {
            @Override
            public boolean onPlayClick(LrcView view, long time) {
                PlayerManager.getInstance().setSeek(time);
                if (!PlayerManager.getInstance().isPlaying()) {//没播放，让他播放
                    PlayerManager.getInstance().playAudio();
                    handler.post(runnable);
                }
                return true;
            }
        });

        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerManager.getInstance().togglePlay();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        textViewMarquee.resumeScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        textViewMarquee.pauseScroll();
    }

    /**
     * 获得歌词text
     */
    private void getData() {
        // The loading state stays until one of the callbacks below sets SUCCESS or ERROR.
        ldl.setStatus(LoadDataLayout.LOADING);
        Map m = new HashMap<>();
        m.put("user_id", getUserId_2());
        if (PlayerManager.getInstance().getAlbum() != null) {
            m.put("listen_book_id", PlayerManager.getInstance().getAlbum().albumId);
        }
        if (PlayerManager.getInstance().getCurrentPlayingMusic() != null) {
            m.put("section_id", PlayerManager.getInstance().getCurrentPlayingMusic().musicId);
        }

        // The signature is computed over user_id and whichever ids were added, before sign itself
        // is put into the map.
        m.put("sign", SignUtil.sign(m, this));
        OkGo.post(Url.SOUND_INFO).params(m).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LrcInfoBean respone = GsonFactory.getSingletonGson().fromJson(s, LrcInfoBean.class);
                if (respone.status == 1) {
                    // A reply without a lyric URL still counts as success: the view is cleared
                    // with an empty list and no download or progress loop starts.
                    if (!TextUtils.isEmpty(respone.data.ai_url)) {
                        toDl(respone.data.ai_url);
                    }else {
                        lrcView.onLrcLoaded(new ArrayList<>());
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    }
                } else {
                    // A server status other than 1 and a network error both end in ERROR.
                    ldl.setStatus(LoadDataLayout.ERROR);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ldl.setStatus(LoadDataLayout.ERROR);
            }
        });

    }

    /**
     * 下载歌词
     */
    private void toDl(final String url) {

        // The same file name is reused for every track, so the previous download is removed before
        // fetching the new one.
        File file = new File(LRC_TEMP_PARENT_FILE, LRC_TEMP_FILE_NAME);
        if (file.exists()) {//文件存在，删除
            file.delete();
        }

        OkGo.get(url).tag(this).execute(new FileCallback(LRC_TEMP_PARENT_FILE, LRC_TEMP_FILE_NAME) {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                ldl.setStatus(LoadDataLayout.SUCCESS);
                String s = FileIOUtils.readFile2String(file);
                LrcBean mLrcBean = GsonFactory.getSingletonGson().fromJson(s, LrcBean.class);

                // A file that parses without Result gives an empty lyric list, and the progress
                // loop is not started.
                if (mLrcBean.Result != null) {
                    lrcView.onLrcLoaded(mLrcBean.Result.Sentences);
                    //使得歌词滚动
                    handler.post(runnable);
                } else {
                    lrcView.onLrcLoaded(new ArrayList<>());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ldl.setStatus(LoadDataLayout.ERROR);
            }
        });

    }

    /**
     * Runs on the main handler every 300 ms and reposts itself whether or not it updated the view,
     * so it keeps going until onDestroy removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (PlayerManager.getInstance().isPlaying() || isFirst) {
                isFirst = false;
                long pro = PlayerManager.getInstance().getCurrentProgress();
                lrcView.updateTime(pro);
            }
            handler.postDelayed(runnable, 300);
        }
    };

    @Override
    protected void onDestroy() {

        // Removing the callback stops the 300 ms loop from touching lrcView after the activity is
        // gone.
        handler.removeCallbacks(runnable);
        textViewMarquee.stopScroll();


        super.onDestroy();
    }

    @Override
    public void onPlayStateChange() {
        super.onPlayStateChange();
    }


    @Override
    public void onMetaChanged() {
        super.onMetaChanged();
        textViewMarquee.setText(PlayerManager.getInstance().getAlbum().title + "-" + PlayerManager.getInstance().getCurrentPlayingMusic().title);
        // Each track change refetches lyrics, which puts the layout back into the loading state.
        getData();
    }
}
