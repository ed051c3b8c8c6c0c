/*
 * Runs the audiobook player screen. It shows the current track's cover, titles, progress, speed,
 * repeat mode, download state and sleep timer, and can swap to an embedded video view or a
 * landscape full-screen dialog. All playback state lives in the PlayerManager singleton: init
 * starts audio and subscribes to its UI-state LiveData, onMetaChanged refreshes the screen when
 * the track changes, and the click handlers send commands back to the manager. Book details and
 * recommendations arrive through a signed POST in getBookInfo. Comments load in a child fragment,
 * and downloads are queued through TasksBookManager.
 */
package com.talvoria.fragment.book.musicplay;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.book.CommentActivity;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.activity.book.MuiscLrcActivity;
import com.talvoria.activity.book.MusicPlayDetailActivity;
import com.talvoria.adapter.DialogBookZjListAdapter;
import com.talvoria.adapter.DialogSpeedListAdapter;
import com.talvoria.bookmusic.basemusic.domain.MusicDTO;
import com.talvoria.bookmusic.basemusic.domain.PlayingInfoManager;
import com.talvoria.bookmusic.baseview.BaseMusicFragment;
import com.talvoria.bookmusic.interfaces.FullVideoToMusicCallBack;
import com.talvoria.bookmusic.mybook.bean.BookAlbumItem;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.bookmusic.view.BookVipChargeDialog;
import com.talvoria.mode.BookInfoResponse;
import com.talvoria.mode.BookPlaySpeedResponse;
import com.talvoria.mode.CountdownBean;
import com.talvoria.utils.DialogUtils;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.FileUtils;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.PopwindowTool;
import com.talvoria.utils.ScreenUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.TimeUtils;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.downbook.TasksBookManager;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.AppBarStateChangeListener;
import com.talvoria.widget.DeleteCommentDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.gson.factory.GsonFactory;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;

import es.dmoral.prefs.Prefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The base class supplies mContext, mActivity, userId, getUserId(), showToast() and the
 * getLayoutId/init/addListeners/onMetaChanged hooks overridden here, so setup runs through those
 * hooks rather than a constructor.
 */
public class MusicPlayFragment extends BaseMusicFragment {

    private static final String TAG = MusicPlayFragment.class.getSimpleName();
    /**
     * Bundle keys for the book and section ids; addListeners reuses them when it opens the comment
     * activity.
     */
    public static final String BOOKID = "bookid";
    public static final String SECTIONID = "sectionid";
    private String bookId;
    private String sectionId;
    /**
     * Cached in init and used to size the video container to a 375:210 aspect ratio.
     */
    private int screenWidthPixels;
    @BindView(R.id.ivRoundImg)
    RoundedImageView ivRoundImg;

    @BindView(R.id.tvChartName)
    TextView tvChartName;
    @BindView(R.id.tvSectionName)
    TextView tvSectionName;
    @BindView(R.id.tv_curtime)
    TextView tvCurtime;
    @BindView(R.id.tv_counttime)
    TextView tvCounttime;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.img_pre)
    ImageView imgPre;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.img_next)
    ImageView imgNext;
    @BindView(R.id.img_rewind)
    ImageView imgRewind;
    @BindView(R.id.img_forward)
    ImageView imgForward;
    @BindView(R.id.ll_speed)
    LinearLayout llSpeed;
    @BindView(R.id.sb_progress)
    SeekBar sbProgress;
    @BindView(R.id.tvRecommendName)
    TextView tvRecommendName;
    @BindView(R.id.rvRecommend)
    RecyclerView rvRecommend;
    @BindView(R.id.llRecordTime)
    LinearLayout llRecordTime;
    @BindView(R.id.tvRecordTime)
    TextView tvRecordTime;
    @BindView(R.id.ivPlayType)
    ImageView ivPlayType;
    @BindView(R.id.tvPlayTypeName)
    TextView tvPlayTypeName;
    @BindView(R.id.llPlayType)
    LinearLayout llPlayType;
    @BindView(R.id.llToDownload)
    LinearLayout llToDownload;
    @BindView(R.id.ivToDownload)
    ImageView ivToDownload;
    @BindView(R.id.tvDownloadName)
    TextView tvDownloadName;
    @BindView(R.id.clVideoPlay)
    ConstraintLayout clVideoPlay;
    @BindView(R.id.playView)
    PlayerView playerView;
    @BindView(R.id.ivChangeVideo)
    ImageView ivChangeVideo;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.mainFrameLayout)
    FrameLayout mainFrameLayout;
    @BindView(R.id.flInput)
    AppBarLayout flInput;
    @BindView(R.id.cdInputBlack)
    CardView cdInputBlack;
    @BindView(R.id.llInputWhite)
    LinearLayout llInputWhite;
    @BindView(R.id.ivPlayStatus)
    ImageView ivPlayStatus;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tvCommentTitle)
    TextView tvCommentTitle;
    @BindView(R.id.llLrc)
    LinearLayout llLrc;
    @BindView(R.id.llComment)
    LinearLayout llComment;
    @BindView(R.id.llBookList)
    LinearLayout llBookList;
    @BindView(R.id.llContanier)
    LinearLayout llContanier;
    @BindView(R.id.rlMusicType)
    RelativeLayout rlMusicType;
    @BindView(R.id.rl_speed)
    RelativeLayout rlSpeed;

    /**
     * speedStr, speedNum and speedList are parallel by index, so position i in any of the three
     * speed pickers maps to speedNum[i] (seven entries from 0.5x to 2.0x).
     */
    private String[] speedStr = {"0.5x", "0.75x", "1.0x", "1.25x", "1.5x", "1.75x", "2.0x"};
    private Float[] speedNum = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f};
    private Dialog speedDialog, musicDialog, countdownTypeDialog;
    private Dialog fullScreenDialog;
    /**
     * True while playerView sits inside fullScreenDialog; the back handler, the switch-to-music
     * button and the full-screen button read and flip it.
     */
    private boolean isFullScreen;
    /**
     * Play state from the last LiveData emission; the observer compares against it to act only
     * when playback starts or stops.
     */
    private boolean isPlaying;
    /**
     * Sort-order button of the chapter list dialog; set each time showMusicList runs.
     */
    private ImageView img_px;

    /**
     * Mirrors the album's sort_px while the chapter dialog is open ("0" ascending, "1"
     * descending); reset to null when the dialog is dismissed.
     */
    private String sortType;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_music_play;
    }

    /**
     * Factory that stores both ids in the arguments Bundle; init reads them back with
     * getArguments(), so the fragment should be created here.
     */
    public static MusicPlayFragment getInstance(String bookId, String sectionId) {
        MusicPlayFragment fragment = new MusicPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BOOKID, bookId);
        bundle.putString(SECTIONID, sectionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private PopwindowTool popwindowTool;
    private DialogBookZjListAdapter dialogBookZjListAdapter;

    @Override
    protected void init() {

        screenWidthPixels = ScreenUtils.getScreenWidthPixels(mContext);
        popwindowTool = new PopwindowTool(mActivity);
        // getArguments() is expected to be non-null, which holds when the instance comes from
        // getInstance.
        bookId = getArguments().getString(BOOKID);
        sectionId = getArguments().getString(SECTIONID);

        // Starts audio and subscribes to PlayerManager updates on the view lifecycle, so the
        // observer stops with the view.
        initMusic();
        // Darkens the cover image with a semi-transparent black filter so overlaid controls stay
        // readable.
        ivRoundImg.setColorFilter(getResources().getColor(R.color.black_50t));


        if (Util.isEmptyString("oppo").equals("huawei") || Util.isEmptyString("oppo").equals("honor")) {
            is_android_audit = 1;
        }
        // When is_android_audit is 1, the scrollable body is shown and the comment fragment, input
        // bar and comment title are hidden; any other value (0 by default) shows the comment
        // layout instead.
        if (is_android_audit == 1) {
            nestedScrollView.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            flInput.setVisibility(View.GONE);
            tvCommentTitle.setVisibility(View.GONE);
        } else {
            nestedScrollView.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            flInput.setVisibility(View.VISIBLE);
            tvCommentTitle.setVisibility(View.VISIBLE);
        }


        // Cleared first so a repeated init doesn't append a second set; each entry starts
        // unchecked and is marked when a picker opens.
        speedList.clear();
        for (String n : speedStr) {
            BookPlaySpeedResponse.DataBean dataBean = new BookPlaySpeedResponse.DataBean(false, n);
            speedList.add(dataBean);
        }

        // Seeds the titles from the manager before the first LiveData emission arrives.
        if (PlayerManager.getInstance().getAlbum() != null) {
            tvChartName.setText(Util.isEmptyString(PlayerManager.getInstance().getAlbum().title));
        }

        if (PlayerManager.getInstance().getCurrentPlayingMusic() != null) {
            tvSectionName.setText(Util.isEmptyString(PlayerManager.getInstance().getCurrentPlayingMusic().title));
            // The switch-to-video button is shown only when the current track has a non-empty
            // video_url.
            if (!TextUtils.isEmpty(PlayerManager.getInstance().getCurrentPlayingMusic().video_url)) {
                ivChangeVideo.setVisibility(View.VISIBLE);
            } else {
                ivChangeVideo.setVisibility(View.GONE);
            }
        }

        // Asynchronous; recommendations and the host activity's book info fill in when the
        // response arrives.
        getBookInfo();

        // Three-column grid for the recommended books.
        rvRecommend.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        recommendAdapter = new BaseQuickAdapter<BookInfoResponse.DataBean.RecommendBean.ListBean, BaseViewHolder>(R.layout.item_book_may_like, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, BookInfoResponse.DataBean.RecommendBean.ListBean item) {
                GlideUtils.glideLoader(mContext, item.picture,
                        helper.getView(R.id.iv));

                // The VIP badge is visible only when is_vip equals 1.
                helper.setVisible(R.id.tvBooklabel, item.is_vip == 1)
                        .setText(R.id.tvTitle, item.name);
            }
        };
        rvRecommend.setAdapter(recommendAdapter);
        // 10dp gaps between the three columns, with includeEdge false so no spacing is added at
        // the outer edges.
        rvRecommend.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(10), false));


        // Comments load in a child fragment inside frameLayout, using the same book and section
        // ids.
        MusicPlayCommentFragment fragment = MusicPlayCommentFragment.getInstance(bookId, sectionId);
        getChildFragmentManager().beginTransaction()
                .add(R.id.frameLayout, fragment)
                .commit();


        // Builds one CountdownBean per title, with type equal to its index (0 to 7);
        // showCountdownTypeDialog matches these types against the manager's countdown type.
        for (int i = 0; i < mCountdownTitle.length; i++) {
            mCountdownData.add(new CountdownBean(mCountdownTitle[i], i, false));
        }

        // Applies the seek lock for the current track before any state change arrives.
        setNoTouch();

        initPlayerView();

        setChangePlayType();

    }

    /**
     * Wires the custom controls inside the PlayerView layout (switch to music, previous, next,
     * speed, full screen), builds the full-screen dialog, and registers the manager's callback for
     * leaving full-screen video when the next music item starts.
     */
    private void initPlayerView() {



        // The stock full-screen button is made visible; its clicks are handled by the listener set
        // on imgFullButton further down.
        ImageButton imgFullButton = playerView.findViewById(R.id.exo_fullscreen);
        imgFullButton.setVisibility(View.VISIBLE);

        // Switching back to audio leaves full screen first, so playerView returns to clVideoPlay
        // before that container is hidden; then the manager is told about the change and the
        // player is detached from the view.
        playerView.findViewById(R.id.ivChangeMusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that arrive within 50 ms of the previous one.
                if (FastClickUtil.isFastClickTime(50)) return;
                if (PlayerManager.getInstance().getAlbum() == null) {
                    return;
                }
                if (PlayerManager.getInstance().getCurrentPlayingMusic() == null) {
                    return;
                }

                // Leaving full screen here reverses the same steps as the full-screen button:
                // close the dialog, tell the manager, and restore the enter icon.
                if (isFullScreen) {
                    isFullScreen = false;
                    closeFullscreenDialog();
                    PlayerManager.getInstance().setIsFullScreen(false);
                    updateFullScreenButtonForState(imgFullButton, isFullScreen);
                }
                clVideoPlay.setVisibility(View.GONE);
                mainFrameLayout.setVisibility(View.VISIBLE);
                PlayerManager.getInstance().setChangingPlayMusic();
                playerView.setPlayer(null);
            }
        });

        playerView.findViewById(R.id.exo_prevs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClickTime(50)) return;
                if (PlayerManager.getInstance().getAlbum() == null) {
                    return;
                }
                if (PlayerManager.getInstance().getCurrentPlayingMusic() == null) {
                    return;
                }

                resetControlShowCallBack();

                PlayerManager.getInstance().playPrevious();
            }
        });

        playerView.findViewById(R.id.exo_nexts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClickTime(50)) return;
                if (PlayerManager.getInstance().getAlbum() == null) {
                    return;
                }
                if (PlayerManager.getInstance().getCurrentPlayingMusic() == null) {
                    return;
                }


                resetControlShowCallBack();

                PlayerManager.getInstance().playNext();


            }
        });

        // Speed button inside the video controls: it marks the current speed in speedList and then
        // shows a popup anchored to the button.
        playerView.findViewById(R.id.exo_speed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClickTime(50)) return;
                if (PlayerManager.getInstance().getAlbum() == null) {
                    return;
                }
                if (PlayerManager.getInstance().getCurrentPlayingMusic() == null) {
                    return;
                }

                resetControlShowCallBack();

                for (int i = 0; i < speedNum.length; i++) {

                    // Only the entry whose speedNum equals the manager's current speed is checked;
                    // every other entry is unchecked.
                    if (speedNum[i] == PlayerManager.getInstance().getSpeed()) {
                        speedList.get(i).check = true;
                    } else {
                        speedList.get(i).check = false;
                    }


                }

                // Choosing a position also updates tvSpeed on the audio layout, so the label stays
                // in step whichever speed control is used.
                popwindowTool.showPopwindow(playerView.findViewById(R.id.exo_speed),
                    speedList,
                    new PopwindowTool.OnPopWindowListener() {
                        @Override
                        public void setPopWindowValue(View popwindowView, int position) {
                            tvSpeed.setText(speedStr[position]);
                            PlayerManager.getInstance().setSpeed(speedNum[position]);
                        }
                    }, 1
                    );


            }
        });
        // Full-screen container for playerView. Pressing back while in full screen first moves the
        // view back into clVideoPlay in portrait and updates the manager and icon;
        // super.onBackPressed then cancels the dialog.
        fullScreenDialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                if (isFullScreen) {
                    isFullScreen = false;
                    closeFullscreenDialog();
                    PlayerManager.getInstance().setIsFullScreen(false);
                    updateFullScreenButtonForState(imgFullButton, isFullScreen);
                }
                super.onBackPressed();
            }
        };


        // Moves playerView into clVideoPlay and sizes that container. Only when the manager has a
        // player does it show the video area, hide the audio layout, switch the manager to video
        // and attach the player.
        ivChangeVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                if (PlayerManager.getInstance().getAlbum() == null) {
                    return;
                }
                if (PlayerManager.getInstance().getCurrentPlayingMusic() == null) {
                    return;
                }

                ((ViewGroup) playerView.getParent()).removeView(playerView);
                // Height follows a 375:210 ratio from the screen width; for example, 1080 px wide
                // gives 1080 * 210 / 375 = 604 px with integer division.
                clVideoPlay.getLayoutParams().height = (screenWidthPixels * 210)/375;
                clVideoPlay.addView(playerView);

                if (PlayerManager.getInstance().getPlayer() != null) {

                    clVideoPlay.setVisibility(View.VISIBLE);
                    mainFrameLayout.setVisibility(View.GONE);
                    PlayerManager.getInstance().setChangingPlayVideo();
                    playerView.setPlayer(PlayerManager.getInstance().getPlayer());

                }
            }
        });
        playerView.setFullscreenButtonClickListener(new PlayerView.FullscreenButtonClickListener() {
            @Override
            public void onFullscreenButtonClick(boolean isFullScreen) {

            }
        });

        // Full-screen toggle with no debounce. It flips isFullScreen, tells the manager, moves
        // playerView into or out of the dialog, swaps the icon and hides the controller overlay.
        imgFullButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlayerManager.getInstance().getAlbum() == null) {
                    return;
                }
                if (PlayerManager.getInstance().getCurrentPlayingMusic() == null) {
                    return;
                }
                isFullScreen = !isFullScreen;
                PlayerManager.getInstance().setIsFullScreen(isFullScreen);
                if (isFullScreen) {
                    openFullscreenDialog();
                } else {
                    closeFullscreenDialog();
                }
                updateFullScreenButtonForState(imgFullButton, isFullScreen);
                playerView.hideController();
            }
        });

        // When the manager moves from a full-screen video to the next music item, it calls back
        // here; going through the dialog's onBackPressed reuses the exit-full-screen steps above.
        PlayerManager.getInstance().setFullVideoToMusicCallBack(new FullVideoToMusicCallBack() {
            @Override
            public void fullVideo2nextMusic() {
                if (fullScreenDialog != null) {
                    fullScreenDialog.onBackPressed();
                }
                playerView.hideController();

            }
        });

    }

    /**
     * Shows the exit icon while in full screen and the enter icon otherwise.
     */
    private void updateFullScreenButtonForState(ImageButton fullScreenButton, boolean isFullScreen) {
        if (isFullScreen) {
            fullScreenButton.setImageDrawable(mContext.getDrawable(R.drawable.exo_ic_fullscreen_exit));
        } else {
            fullScreenButton.setImageDrawable(mContext.getDrawable(R.drawable.exo_styled_controls_fullscreen_enter));
        }
    }

    /**
     * Locks the activity to landscape, then detaches playerView from its current parent before
     * adding it to the dialog; a View can have only one parent, and addContentView throws if it
     * still has one.
     */
    private void openFullscreenDialog() {

        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        fullScreenDialog.addContentView(playerView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullScreenDialog.show();
    }

    /**
     * Reverses openFullscreenDialog: it forces portrait, moves playerView back into clVideoPlay at
     * the 375:210 height and dismisses the dialog.
     */
    private void closeFullscreenDialog() {

        mActivity.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        clVideoPlay.getLayoutParams().height = (screenWidthPixels * 210)/375;
        clVideoPlay.addView(playerView);
        fullScreenDialog.dismiss();
    }

    /**
     * Null until getBookInfo succeeds; the lyrics button checks it for locally stored tracks.
     */
    private BookInfoResponse bookInfoResponse;

    /**
     * Starts audio playback, then observes the manager's UI-state LiveData. Every emission updates
     * progress while playing, a change in play state refreshes icons, cover, titles and download
     * state, and episode-based sleep timers update their remaining count.
     */
    private void initMusic() {

        PlayerManager.getInstance().playAudio();
        PlayerManager.getInstance().getUiStates().observe(getViewLifecycleOwner(), new Observer<MusicDTO<BookAlbumItem, BookAlbumItem.Music>>() {
            @Override
            public void onChanged(MusicDTO<BookAlbumItem, BookAlbumItem.Music> musicDTO) {

                // Read before the null checks so the comparison with isPlaying below uses this
                // emission's state.
                boolean playing = PlayerManager.getInstance().isPlaying();

                if (PlayerManager.getInstance().getAlbum() == null) {
                    return;
                }
                if (musicDTO == null) {
                    return;
                }

                // While playing, every emission moves the time labels and seek bar; while paused
                // they change only on the play-state transition below.
                if (playing) {
                    tvCurtime.setText(musicDTO.getNowTime());
                    tvCounttime.setText(musicDTO.getAllTime());
                    sbProgress.setProgress(musicDTO.getProgress());
                    sbProgress.setMax(musicDTO.getDuration());
                }


                // Runs only when the play state flips. For example, paused to playing reloads the
                // cover, shows the playing icons and starts the cover rotation; playing to paused
                // stops the rotation.
                if (isPlaying != playing) {
                    setNoTouch();
                    Glide.with(mContext)
                            .load(PlayerManager.getInstance().getAlbum().coverImg)
                            .into(ivRoundImg);
                    isPlaying = playing;
                    if (PlayerManager.getInstance().isPlaying()) {
                        imgPlay.setImageDrawable(mContext.getDrawable(R.mipmap.ic_music_play));
                        ivPlayStatus.setImageResource(R.mipmap.ic_play_play_white);
                        startRotate();
                    } else {
                        imgPlay.setImageDrawable(mContext.getDrawable(R.mipmap.ic_music_push));
                        ivPlayStatus.setImageResource(R.mipmap.ic_play_pause_white);
                        ivRoundImg.clearAnimation();
                    }

                    // Assumes a current track exists whenever an album is set.
                    tvSectionName.setText(Util.isEmptyString(PlayerManager.getInstance().getCurrentPlayingMusic().title));
                    tvChartName.setText(PlayerManager.getInstance().getAlbum().title);
                    tvCurtime.setText(musicDTO.getNowTime());
                    tvCounttime.setText(musicDTO.getAllTime());
                    sbProgress.setProgress(musicDTO.getProgress());
                    sbProgress.setMax(musicDTO.getDuration());

                    updateDownloadState();
                }
                // Countdown options 1 to 3 stop after a number of episodes, so the label shows the
                // manager's remaining section count and is hidden once that count drops below 1;
                // the size check covers emissions that arrive before init has filled
                // mCountdownData.
                if (mCountdownData.size() > 0) {
                    if (mCountdownData.get(1).isCheck || mCountdownData.get(2).isCheck || mCountdownData.get(3).isCheck) {
                        if (PlayerManager.getInstance().getSectionNum() < 1) {
                            tvRecordTime.setVisibility(View.GONE);
                        } else {
                            tvRecordTime.setText(String.format("%s集", PlayerManager.getInstance().getSectionNum()));
                        }
                    }
                }
            }
        });
        // Sets the download icon once at startup; later updates come from the observer and
        // onMetaChanged.
        updateDownloadState();

        // Shows the label of the stored speed; if no entry matches, tvSpeed keeps its layout text.
        for (int i = 0; i < speedNum.length; i++) {
            if (speedNum[i] == PlayerManager.getInstance().getSpeed()) {

                tvSpeed.setText(speedStr[i]);
            }
        }

    }
    /**
     * Full path under the legacy naming scheme, computed in updateDownloadState.
     */
    private String downLoadFileName;
    /**
     * Locks seeking and the 15-second skip buttons for a track with is_vip and is_paid both 1 when
     * the album has neither single_book_status nor read_vip_status equal to 1. For example, a paid
     * VIP chapter in an album the user has not bought cannot be scrubbed.
     */
    private void setNoTouch() {
        BookAlbumItem.Music currentPlayingMusic = PlayerManager.getInstance().getCurrentPlayingMusic();
        if (currentPlayingMusic != null && currentPlayingMusic.is_vip == 1 && currentPlayingMusic.is_paid == 1
                && PlayerManager.getInstance().getAlbum().single_book_status != 1
                && PlayerManager.getInstance().getAlbum().read_vip_status != 1) {
            sbProgress.setClickable(false);
            sbProgress.setEnabled(false);
            sbProgress.setSelected(false);
            sbProgress.setFocusable(false);
            imgRewind.setClickable(false);
            imgForward.setClickable(false);
        } else {
            sbProgress.setClickable(true);
            sbProgress.setEnabled(true);
            sbProgress.setSelected(true);
            sbProgress.setFocusable(true);
            imgRewind.setClickable(true);
            imgForward.setClickable(true);
        }
    }
    /**
     * Path under the per-user naming scheme, userId-albumId-musicId.m4a, tracked by
     * TasksBookManager.
     */
    private String newFilePath;
    private int downloadStatus;
    /**
     * Marks the track as downloaded if either naming scheme finds it. In the legacy scheme,
     * albumId 12, musicId 7 and titles A and B give "12,7&A&B.m4a" in the music folder; the "&"
     * split must give exactly three parts, which fails when a title or the folder path contains
     * another "&". In the new scheme, TasksBookManager status 1 also counts as downloaded.
     */
    private void updateDownloadState() {

        if (PlayerManager.getInstance().getAlbum() == null) {
            return;
        }
        // Only the album is null-checked; a current track is also required here.
        String musicFileName = PlayerManager.getInstance().getAlbum().albumId + "," + PlayerManager.getInstance().getCurrentPlayingMusic().musicId
                + "&" + PlayerManager.getInstance().getAlbum().title
                + "&" + PlayerManager.getInstance().getCurrentPlayingMusic().title;
        if (!musicFileName.endsWith(".m4a")) {
            musicFileName = musicFileName + ".m4a";
        }
        downLoadFileName = FileUtils.getMusicFileName(mContext) + musicFileName;

        String userId = getUserId();
        String albumId = PlayerManager.getInstance().getAlbum().albumId;
        String musicId = PlayerManager.getInstance().getCurrentPlayingMusic().musicId;
        newFilePath = FileUtils.getMusicNewFileName(mContext) + userId + "-" + albumId + "-" + musicId + ".m4a";
        downloadStatus = TasksBookManager.getImpl().getDownloadStatus(this.userId, newFilePath);

        if ((Util.existsFile(downLoadFileName) && downLoadFileName.split("&").length == 3)
                || downloadStatus == 1) {
            ivToDownload.setImageDrawable(mContext.getDrawable(R.mipmap.ic_downloaded_white));
            tvDownloadName.setText("已下载");
        } else {
            tvDownloadName.setText("下载");
            // Not downloaded: the download icon shows a VIP variant when the manager says VIP
            // download applies.
            ivToDownload.setImageDrawable(PlayerManager.getInstance().isShowVipDownload() ?
                    mContext.getDrawable(R.mipmap.ic_down_white_vip) : mContext.getDrawable(R.mipmap.ic_down_white));
        }

    }

    @Override
    protected void addListeners() {

        llPlayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps within 100 ms, cycles the manager's repeat mode, then redraws the
                // label and icon from the new mode.
                if (FastClickUtil.isFastClickTime(100))
                    return;
                PlayerManager.getInstance().changeMode();
                setChangePlayType();
            }
        });


        llToDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                BookAlbumItem.Music currentPlayingMusic = PlayerManager.getInstance().getCurrentPlayingMusic();
                if (currentPlayingMusic == null) {
                    return;
                }
                // Album-level rights (VIP reading or a bought single book) allow a direct
                // download. Without them, a VIP track opens the charge dialog with the album price
                // and id, and a free track downloads.
                if (PlayerManager.getInstance().getAlbum().read_vip_status == 1 ||
                        PlayerManager.getInstance().getAlbum().single_book_status == 1) {
                    toDownLoad();
                    // Counts a download event in the analytics helper after the download starts.
                    StatsConfig.getInstance();
                    StatsConfig.onCountEvrnt(mContext, "dushu_xiazai");

                } else {
                    if (currentPlayingMusic.is_vip == 1) {
                        BookVipChargeDialog.startToCharge(
                                PlayerManager.getInstance().getAlbum().price,
                                PlayerManager.getInstance().getAlbum().albumId
                        );
                    } else {
                        toDownLoad();
                        StatsConfig.getInstance();
                        StatsConfig.onCountEvrnt(mContext, "dushu_xiazai");
                    }
                }

            }
        });

        llRecordTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                showCountdownTypeDialog();
                StatsConfig.getInstance();
                StatsConfig.onCountEvrnt(mContext, "dushu_dingshi");
            }
        });

        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (FastClickUtil.isFastClick()) return;
                // Opening a recommended book needs a logged-in user; without a user id the login
                // flow starts instead.
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false,false);
                    return;
                }

                Intent intent = new Intent(mContext, InfoActivity.class);
                intent.putExtra("book_id", String.valueOf(recommendAdapter.getData().get(position).id));
                startActivity(intent);
            }
        });

        // Opens the full comment screen for the same book and section.
        flInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                Bundle bundle = new Bundle();
                bundle.putString(BOOKID, bookId);
                bundle.putString(SECTIONID, sectionId);
                ActivityUtils.startActivity(bundle,CommentActivity.class);
            }
        });


        // Casts mContext to MusicPlayDetailActivity, so the host must be that activity. When
        // collapsed, the comment title gets a flat background; in any other state it gets the
        // rounded white top, but only when is_android_audit is 0.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                MusicPlayDetailActivity mContext = (MusicPlayDetailActivity) MusicPlayFragment.this.mContext;
                if (state == State.COLLAPSED) {
                    if (is_android_audit == 0) {
                        tvCommentTitle.setBackgroundColor(mContext.getColor(R.color.bg0));
                    }
                } else {
                    if (is_android_audit == 0) {
                        tvCommentTitle.setBackgroundDrawable(mContext.getDrawable(R.drawable.top_solid_10radius_white));
                    }
                }
            }
        });

        // On every app-bar offset, compares the comment area's Y position with the input bar's: at
        // or below it the dark input card shows, otherwise the white bar shows on a bg0
        // background.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                if (is_android_audit == 0) {
                    if (llComment.getY() >= flInput.getY()) {
                        cdInputBlack.setVisibility(View.VISIBLE);
                        llInputWhite.setVisibility(View.GONE);
                    } else {
                        flInput.setBackgroundColor(mContext.getColor(R.color.bg0));
                        cdInputBlack.setVisibility(View.GONE);
                        llInputWhite.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        // Progress is in milliseconds and is divided by 1000 before formatting; for example, 65000
        // gives 65 seconds for the time helper.
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvCurtime.setText(TimeUtils.millisecondsConvertToHMS(progress / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is sent only when the finger lifts, so dragging only previews the time
                // label.
                PlayerManager.getInstance().setSeek(seekBar.getProgress());
            }
        });


        llBookList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                if (PlayerManager.getInstance().getAlbum() == null) {
                    return;
                }
                if (PlayerManager.getInstance().getCurrentPlayingMusic() == null) {
                    return;
                }

                showMusicList();
            }
        });


        // Skips back 15000 ms from the manager's current position; for example, 40000 becomes
        // 25000. The long is cast to int before subtracting.
        imgRewind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                long currentProgress = PlayerManager.getInstance().getCurrentProgress();
                PlayerManager.getInstance().setSeek((int) currentProgress - 15000);
            }
        });
        // Previous track.
        imgPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerManager.getInstance().playPrevious();
            }
        });

        // Play/pause toggle.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerManager.getInstance().togglePlay();
            }
        });
        // Next track.
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerManager.getInstance().playNext();
            }
        });
        // Skips forward 15000 ms from the current position; for example, 40000 becomes 55000.
        imgForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                long currentProgress = PlayerManager.getInstance().getCurrentProgress();
                PlayerManager.getInstance().setSeek((int) currentProgress + 15000);
            }
        });

        // Opens the bottom-sheet speed picker.
        rlSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpeedList();
            }
        });

        // Tapping the cover also toggles play and pause.
        ivRoundImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerManager.getInstance().togglePlay();

            }
        });


        // Opens the lyrics screen when allowed. AI books (is_ai 1) open directly, books with
        // single_book_status or read_vip_status 1 open directly, and anything else shows the AI
        // charge dialog.
        llLrc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (PlayerManager.getInstance().getAlbum() == null) {
                    return;
                }
                // A local track takes its rights from the server response, so without that
                // response the user is asked to check the network.
                if (fromDownload() && bookInfoResponse == null) {
                    showToast("请检查网络");
                    return;
                }

                // Local-file branch: the same decision as below, reading bookInfoResponse.data but
                // charging against the manager's album id.
                if (fromDownload()) {
                    if (bookInfoResponse.data.is_ai == 1) {
                        ActivityUtils.startActivity(MuiscLrcActivity.class);
                    } else {
                        if (bookInfoResponse.data.single_book_status == 1
                                || bookInfoResponse.data.read_vip_status == 1) {
                            ActivityUtils.startActivity(MuiscLrcActivity.class);
                        } else {
                            BookVipChargeDialog.startToChargeAI(
                                    bookInfoResponse.data.price, PlayerManager.getInstance().getAlbum().albumId
                            );

                        }
                    }

                    return;
                }

                if (PlayerManager.getInstance().getAlbum().is_ai == 1) {
                    ActivityUtils.startActivity(MuiscLrcActivity.class);
                } else {
                    if (PlayerManager.getInstance().getAlbum().single_book_status == 1
                            || PlayerManager.getInstance().getAlbum().read_vip_status == 1) {
                        ActivityUtils.startActivity(MuiscLrcActivity.class);
                    } else {
                        BookVipChargeDialog.startToChargeAI(
                                PlayerManager.getInstance().getAlbum().price,
                                PlayerManager.getInstance().getAlbum().albumId
                        );
                    }
                }

            }
        });
    }

    /**
     * LIST_CYCLE shows the in-order label and icon; any other repeat mode shows the single-chapter
     * loop label and icon.
     */
    private void setChangePlayType() {

        if (PlayerManager.getInstance().getRepeatMode() == PlayingInfoManager.RepeatMode.LIST_CYCLE) {
            tvPlayTypeName.setText("顺序播放");
            ivPlayType.setImageDrawable(mContext.getDrawable(R.mipmap.ic_music_order));
        } else {
            tvPlayTypeName.setText("单节循环");
            ivPlayType.setImageDrawable(mContext.getDrawable(R.mipmap.ic_music_circle));
        }
    }

    /**
     * Three outcomes. Already downloaded under either naming scheme shows a toast. No legacy temp
     * file and a status other than 0 queue a new task. Anything else is treated as a download
     * already in progress.
     */
    private void toDownLoad() {

        String musicFileName = PlayerManager.getInstance().getAlbum().albumId + "," + PlayerManager.getInstance().getCurrentPlayingMusic().musicId
                + "&" + PlayerManager.getInstance().getAlbum().title
                + "&" + PlayerManager.getInstance().getCurrentPlayingMusic().title;
        if (!musicFileName.endsWith(".m4a")) {
            musicFileName = musicFileName + ".m4a";
        }
        String downLoadFileName = FileUtils.getMusicFileName(mContext) + musicFileName;
        // The legacy scheme's in-progress file is the final name plus ".temp"; if it exists, the
        // track counts as still downloading.
        String lsDownLoadFileName = FileUtils.getMusicFileName(mContext) + musicFileName + ".temp";

        String userId = this.userId;
        String albumId = PlayerManager.getInstance().getAlbum().albumId;
        String musicId = PlayerManager.getInstance().getCurrentPlayingMusic().musicId;
        String newFilePath = FileUtils.getMusicNewFileName(mContext) + userId + "-" + albumId + "-" + musicId + ".m4a";
        int downloadStatus = TasksBookManager.getImpl().getDownloadStatus(this.userId, newFilePath);
        if ((Util.existsFile(downLoadFileName) && musicFileName.split("&").length == 3)
                || downloadStatus == 1) {
            showToast("已下载");
        } else if (!Util.existsFile(lsDownLoadFileName) && downloadStatus != 0) {
            if (Util.existsFile(downLoadFileName)) {
                // A legacy file that failed the three-part name check is removed before the new
                // download starts.
                Util.deleteFile(downLoadFileName);
            }
            showToast("已添加到下载列表");
            // Queues the task with the per-user path and the album and track metadata, then marks
            // the record as downloading.
            TasksBookManager.getImpl().addTask(getUserId(), PlayerManager.getInstance().getCurrentPlayingMusic().url,
                    newFilePath,
                    PlayerManager.getInstance().getAlbum().title,
                    PlayerManager.getInstance().getAlbum().albumId,
                    PlayerManager.getInstance().getCurrentPlayingMusic().title,
                    PlayerManager.getInstance().getCurrentPlayingMusic().musicId,
                    PlayerManager.getInstance().getAlbum().coverImg
            );
            TasksBookManager.getImpl().updataDownLoading(getUserId(), newFilePath);

            // Stores the album cover and the album's track count in shared preferences, keyed by
            // album title.
            Util.saveSp(mContext, PlayerManager.getInstance().getAlbum().title, PlayerManager.getInstance().getAlbum().coverImg);
            Util.saveSpBookNum(mContext, PlayerManager.getInstance().getAlbum().title, "" + PlayerManager.getInstance().getAlbumMusics().size());
            // The id is derived from the same URL and path as the task just added, which finds
            // that task so a listener can be attached. If no task is found, the icon only updates
            // on the next updateDownloadState() check.
            int id = FileDownloadUtils.generateId(PlayerManager.getInstance().getCurrentPlayingMusic().url, newFilePath);
            BaseDownloadTask task = TasksBookManager.getImpl().get(id);
            if (task != null) {
                // Only completed does extra work; the other callbacks just defer to the sample
                // listener.
                task.setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void started(BaseDownloadTask task) {
                        super.started(task);

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {

                        super.completed(task);
                        // Updates the icon right away, without waiting for the next
                        // updateDownloadState check.
                        ivToDownload.setImageDrawable(mContext.getDrawable(R.mipmap.ic_downloaded_white));
                        tvDownloadName.setText("已下载");


                        // Asks the download library whether the task has finished and, if the
                        // user's record is not yet status 1, marks it downloaded; the user id is
                        // read from prefs at completion time.
                        int taskDownloadStatus = TasksBookManager.getImpl().getStatus(task.getId(), task.getPath());
                        boolean downloaded = TasksBookManager.getImpl().isDownloaded(taskDownloadStatus);
                        String userId = Prefs.with(mContext).read("userId");
                        int downloadStatus = TasksBookManager.getImpl().getDownloadStatus(userId, task.getPath());
                        if (downloaded && downloadStatus != 1) {
                            TasksBookManager.getImpl().updataDownLoaded(Prefs.with(mContext).read("userId"), task.getPath());
                        }

                    }
                });
            }
        } else {
            showToast("正在下载中");
        }

    }

    /**
     * Signs the user id and book id with SignUtil, then adds the sign itself, so the signature
     * covers only those two entries. The POST is tagged with this fragment.
     */
    private void getBookInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("listen_book_id", bookId);
        String sign = SignUtil.sign(map, mContext);
        map.put("sign", sign);

        OkGo.post(Url.LISTEN_BOOK_DETAIL)
                .tag(this).params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {

                            JSONObject js = new JSONObject(s);
                            // status 1 is success: it parses the full body, fills the
                            // recommendation title and grid, and passes the collect flag and book
                            // info to the host activity.
                            if (js.getInt("status") == 1) {

                                bookInfoResponse = GsonFactory.getSingletonGson().fromJson(s, BookInfoResponse.class);

                                // A missing recommend block blanks the title and leaves the grid
                                // as it was.
                                tvRecommendName.setText(bookInfoResponse.data.recommend ==null ? "" : bookInfoResponse.data.recommend.title);

                                if (bookInfoResponse.data.recommend != null) {
                                    recommendAdapter.replaceData(bookInfoResponse.data.recommend.list);
                                }

                                MusicPlayDetailActivity activity = (MusicPlayDetailActivity) mContext;
                                if (activity!= null) {
                                    activity.setIsCollect(bookInfoResponse.data.is_collect);
                                    activity.setInfoDatas(bookInfoResponse);

                                }



                            } else {
                               // A non-success status and a network error both go to
                               // fromDownLoadError, which hides the lyrics entry for local tracks.
                               fromDownLoadError();
                            }

                        } catch (Exception e) {
                            e.getStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        fromDownLoadError();

                    }
                });

    }

    /**
     * Tracks whose url contains "storage" count as local files; their lyrics entry is hidden when
     * book info can't be loaded, and is shown otherwise.
     */
    private void fromDownLoadError() {

        if (PlayerManager.getInstance().getCurrentPlayingMusic() != null &&
                PlayerManager.getInstance().getCurrentPlayingMusic().url.contains("storage")) {
            llLrc.setVisibility(View.GONE);
        } else {
            llLrc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when the current track's url contains "storage", meaning it plays from a local file.
     */
    private boolean fromDownload() {
        return PlayerManager.getInstance().getCurrentPlayingMusic() != null &&
                PlayerManager.getInstance().getCurrentPlayingMusic().url.contains("storage");
    }

    private DeleteCommentDialog deleteDialog;
    /**
     * Defaults to 0, which selects the comment layout; init sets it to 1 under the brand check
     * there.
     */
    private int is_android_audit;


    /**
     * Eight sleep-timer options: index 0 turns the timer off, 1 to 3 stop after that many
     * episodes, and 4 to 7 are timed (10, 20, 30 and 60 minutes).
     */
    private String[] mCountdownTitle = new String[]{"不开启", "播完1集声音",
            "播完2集声音", "播完3集声音", "10分钟后", "20分钟后", "30分钟后", "1小时后"};
    private ArrayList<CountdownBean> mCountdownData = new ArrayList<>();
    /**
     * Shows the sleep-timer bottom sheet. Choosing an option stores its index as the manager's
     * countdown type, cancels any running timer, and then hides the label (off), shows the episode
     * count (1 to 3) or starts the per-second countdown (4 to 7).
     */
    private void showCountdownTypeDialog() {

        // Checks the entry whose type matches the manager's current countdown type, so reopening
        // the dialog shows the active choice.
        for (int i = 0; i < mCountdownData.size(); i++) {
            if (mCountdownData.get(i).type == PlayerManager.getInstance().getCountDownType()) {
                mCountdownData.get(i).isCheck = true;
            } else {
                mCountdownData.get(i).isCheck = false;
            }
        }
        View inflate = getLayoutInflater().inflate(R.layout.layout_book_list_400dp, null);
        ImageView img_px = inflate.findViewById(R.id.img_px);
        img_px.setImageResource(R.mipmap.ic_bottom_dialog_close);
        countdownTypeDialog = DialogUtils.showBottomDialog(mActivity, inflate);
        ImageView img_close = countdownTypeDialog.findViewById(R.id.img_close);
        // Hides the divider and the built-in close icon; the sort-icon slot is reused as the close
        // button with a close image.
        countdownTypeDialog.findViewById(R.id.divide).setVisibility(View.GONE);
        img_close.setVisibility(View.GONE);
        TextView tv_title = countdownTypeDialog.findViewById(R.id.tv_title);
        tv_title.setText("定时关闭");
        RecyclerView rv_book_list = countdownTypeDialog.findViewById(R.id.rv_book_list);
        rv_book_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter wraps mCountdownData itself, so check flags set here persist to the next
        // open.
        BaseQuickAdapter<CountdownBean, BaseViewHolder> countDownAdapter = new BaseQuickAdapter<CountdownBean, BaseViewHolder>(R.layout.item_dialog_book_speed, mCountdownData) {
            @Override
            protected void convert(BaseViewHolder helper, CountdownBean item) {

                helper.setText(R.id.tv_title, item.title);
                if (item.isCheck) {
                    helper.setImageResource(R.id.img_check, R.mipmap.ic_listener_uncheck_pay)
                            .setTextColor(R.id.tv_title, mContext.getColor(R.color.tv34));
                } else {
                    helper.setImageResource(R.id.img_check, R.mipmap.ic_uncheck_pay)
                            .setTextColor(R.id.tv_title, mContext.getColor(R.color.tv2));
                }
            }
        };
        rv_book_list.setAdapter(countDownAdapter);
        countDownAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // Single selection: clear every flag, then check the tapped row.
                for (int i = 0; i < countDownAdapter.getData().size(); i++) {
                    countDownAdapter.getData().get(i).isCheck = false;
                }

                countDownAdapter.getData().get(position).isCheck = true;
                countDownAdapter.notifyDataSetChanged();
                // The row position doubles as the countdown type, matching the types assigned in
                // init.
                PlayerManager.getInstance().setCountDownType(position);
                countdownTypeDialog.dismiss();

                // Cancels the previous timed countdown so two timers never update the label
                // together.
                if (disposableObserver != null && !disposableObserver.isDisposed()) {
                    disposableObserver.dispose();
                }
                if (position == 0) {
                    tvRecordTime.setVisibility(View.GONE);
                } else if (position > 3) {
                    tvRecordTime.setVisibility(View.VISIBLE);
                    // The timed countdown starts 100 ms after the selection.
                    tvRecordTime.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startCountdown();
                        }
                    }, 100);

                } else {
                    tvRecordTime.setVisibility(View.VISIBLE);
                    tvRecordTime.setText(String.format("%s集", PlayerManager.getInstance().getSectionNum()));
                }
            }
        });
        img_px.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countdownTypeDialog.dismiss();
            }
        });


    }

    private DisposableObserver<Long> disposableObserver;

    /**
     * Reads the countdown length in seconds from the manager. interval emits 0, 1, 2 and so on
     * once per second, take keeps countTime of them, and map turns each into seconds remaining.
     * For example, 600 gives 600, 599 … 1, and then onComplete hides the label; a count of 0
     * completes at once.
     */
    private void startCountdown() {
        long countTime = PlayerManager.getInstance().getCountTime();
        disposableObserver = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countTime)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return countTime - aLong;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Seconds are converted to milliseconds for the formatter, so 90 seconds
                        // is passed as 90000.
                        String countTime = TimeUtils.millisecondsConvertToMS1(aLong * 1000);
                        tvRecordTime.setText(countTime);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        tvRecordTime.setVisibility(View.GONE);
                    }
                });
    }



    /**
     * Bottom-sheet speed picker: any open instance is dismissed first, then the current speed is
     * checked and a tap applies speedNum at the tapped position.
     */
    private void showSpeedList() {
        if (speedDialog != null && speedDialog.isShowing()) {
            speedDialog.dismiss();
        }
        for (int i = 0; i < speedNum.length; i++) {

            if (speedNum[i] == PlayerManager.getInstance().getSpeed()) {
                speedList.get(i).check = true;
            } else {
                speedList.get(i).check = false;
            }


        }


        View inflate = getLayoutInflater().inflate(R.layout.layout_book_list, null);
        ImageView img_px = inflate.findViewById(R.id.img_px);
        img_px.setImageResource(R.mipmap.ic_bottom_dialog_close);
        speedDialog = DialogUtils.showBottomDialog(mActivity, inflate);
        ImageView img_close = speedDialog.findViewById(R.id.img_close);
        img_close.setVisibility(View.GONE);
        TextView tv_title = speedDialog.findViewById(R.id.tv_title);
        tv_title.setText("播放倍数");
        RecyclerView rv_book_list = speedDialog.findViewById(R.id.rv_book_list);
        // A local adapter, separate from the chapter-list field of the same name.
        DialogSpeedListAdapter dialogBookZjListAdapter = new DialogSpeedListAdapter(mContext);
        rv_book_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dialogBookZjListAdapter.setData(speedList);
        rv_book_list.setAdapter(dialogBookZjListAdapter);
        dialogBookZjListAdapter.setOnItemListener(new DialogSpeedListAdapter.OnItemListener() {
            @Override
            public void onClickItem(BookPlaySpeedResponse.DataBean item, int position) {
                tvSpeed.setText(item.speed);
                PlayerManager.getInstance().setSpeed(speedNum[position]);

                // Clears every check, then marks the tapped item, so exactly one speed is shown as
                // selected.
                for (BookPlaySpeedResponse.DataBean i : speedList) {
                    i.check = false;
                }
                item.check = true;
                dialogBookZjListAdapter.notifyDataSetChanged();
                speedDialog.dismiss();
            }
        });
        img_px.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedDialog.dismiss();
            }
        });

    }

    private List<BookPlaySpeedResponse.DataBean> speedList = new ArrayList<>();

    private BaseQuickAdapter<BookInfoResponse.DataBean.RecommendBean.ListBean, BaseViewHolder> recommendAdapter;
    /**
     * Chapter-list bottom sheet built from the manager's album tracks. Tapping a row plays it, or
     * opens the charge dialog when it is paid and the book is not readable. The sort button
     * reverses both the shown list and the manager's index.
     */
    private void showMusicList() {
        View inflate = getLayoutInflater().inflate(R.layout.layout_book_list, null);
        musicDialog = DialogUtils.showBottomDialog(mActivity, inflate);
        ImageView imgClose = musicDialog.findViewById(R.id.img_close);
        img_px = musicDialog.findViewById(R.id.img_px);
        RecyclerView rv_book_list = musicDialog.findViewById(R.id.rv_book_list);

        // The adapter gets the readability flag and album details up front for drawing rows.
        dialogBookZjListAdapter = new DialogBookZjListAdapter(
                DialogBookZjListAdapter.isVipBookCanRead(),
                PlayerManager.getInstance().getAlbum().is_vip,
                PlayerManager.getInstance().getAlbum().coverImg,
                PlayerManager.getInstance().getAlbum().title,
                PlayerManager.getInstance().getAlbum().albumId, mContext);
        rv_book_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_book_list.setAdapter(dialogBookZjListAdapter);
        dialogBookZjListAdapter.setOnItemListener(new DialogBookZjListAdapter.OnItemListener() {
            @Override
            public void onClickItem(BookInfoResponse.DataBean.ZjListBean item, int position) {
                if (PlayerManager.getInstance().getAlbum() == null) {
                    return;
                }
                if (PlayerManager.getInstance().getCurrentPlayingMusic() == null) {
                    return;
                }

                // A chapter with is_paid 1 opens the charge dialog unless isVipBookCanRead()
                // returns 1; otherwise that chapter id plays in the current album.
                if (DialogBookZjListAdapter.isVipBookCanRead() != 1 && item.is_paid == 1) {
                    BookVipChargeDialog.startToCharge(
                            PlayerManager.getInstance().getAlbum().price,
                            PlayerManager.getInstance().getAlbum().albumId
                    );
                } else {
                    PlayerManager.getInstance().playAudio(PlayerManager.getInstance().getAlbum().albumId, item.id);
                }


            }
        });

        img_px.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PlayerManager.getInstance().getAlbum() == null) {
                    return;
                }
                if (PlayerManager.getInstance().getCurrentPlayingMusic() == null) {
                    return;
                }

                // Toggles the sort: "0" becomes "1" (descending icon), and any other value becomes
                // "0" (ascending icon). The album's sort_px and the manager's index are flipped
                // together with the list, so playback order follows what is shown.
                if ("0" .equals(sortType)) {
                    sortType = String.valueOf(1);
                    img_px.setImageResource(R.mipmap.ic_book_desc);
                } else {
                    sortType = String.valueOf(0);
                    img_px.setImageResource(R.mipmap.ic_book_asc);
                }
                if (PlayerManager.getInstance().getAlbum() != null) {
                    PlayerManager.getInstance().getAlbum().sort_px = sortType;
                    PlayerManager.getInstance().reverseDefaultIndex();
                }
                // Reverses the adapter's list in place, so the shown order flips without
                // rebuilding rows.
                Collections.reverse(dialogBookZjListAdapter.getDatas());
                dialogBookZjListAdapter.notifyDataSetChanged();
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicDialog.dismiss();
            }
        });

        musicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cleared on close; the next open reads the order again from the album's sort_px.
                sortType = null;
            }
        });


        // Copies each album track into a ZjListBean. The album's read_vip_status and
        // single_book_status are copied onto every row.
        List<BookAlbumItem.Music> albumMusics = PlayerManager.getInstance().getAlbumMusics();
        ArrayList<BookInfoResponse.DataBean.ZjListBean> list = new ArrayList<>();
        for (int i = 0; i < albumMusics.size(); i++) {

            BookInfoResponse.DataBean.ZjListBean dataBean = new BookInfoResponse.DataBean.ZjListBean();
            dataBean.file_url = albumMusics.get(i).url;
            dataBean.video_url = albumMusics.get(i).video_url;
            dataBean.name = albumMusics.get(i).title;
            dataBean.id = albumMusics.get(i).musicId;
            dataBean.duration = albumMusics.get(i).duration;
            dataBean.is_paid = albumMusics.get(i).is_paid;
            dataBean.is_vip = albumMusics.get(i).is_vip;
            dataBean.read_vip_status = PlayerManager.getInstance().getAlbum().read_vip_status;
            dataBean.single_book_status = PlayerManager.getInstance().getAlbum().single_book_status;
            list.add(dataBean);


        }


        dialogBookZjListAdapter.setData(list);

        // The sort button is hidden when the current track's url names an existing local file.
        if (PlayerManager.getInstance().getCurrentPlayingMusic() != null &&
                new File(PlayerManager.getInstance().getCurrentPlayingMusic().url).exists()) {
            img_px.setVisibility(View.GONE);
        } else {
            img_px.setVisibility(View.VISIBLE);
        }

        // sort_px "0" means ascending; any other value, including null, is treated as descending.
        if ("0".equals(PlayerManager.getInstance().getAlbum().sort_px)) {
            sortType = String.valueOf(0);
            img_px.setImageResource(R.mipmap.ic_book_asc);
        } else {
            sortType = String.valueOf(1);
            img_px.setImageResource(R.mipmap.ic_book_desc);
        }
    }

    /**
     * Cancels the sleep timer, stops the cover rotation, detaches the player and clears the
     * manager's callback, so nothing later calls into this fragment's destroyed views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposableObserver != null && !disposableObserver.isDisposed()) {
            disposableObserver.dispose();
        }

        ivRoundImg.clearAnimation();

        if (playerView != null) {
            playerView.setPlayer(null);
            playerView = null;
        }


        PlayerManager.getInstance().setFullVideoToMusicCallBack(null);


    }

    /**
     * On a track change: returns to the audio layout, detaches video, redraws the open chapter
     * list, and refreshes titles, repeat mode, progress and the video button from the new track.
     * Then it recomputes the download icon with the same two naming schemes as
     * updateDownloadState, but without the VIP icon variant.
     */
    @Override
    public void onMetaChanged() {
        super.onMetaChanged();

        if (PlayerManager.getInstance().getAlbum() == null) {
            return;
        }
        if (PlayerManager.getInstance().getCurrentPlayingMusic() == null) {
            return;
        }


        clVideoPlay.setVisibility(View.GONE);
        mainFrameLayout.setVisibility(View.VISIBLE);
        playerView.setPlayer(null);
        if (dialogBookZjListAdapter != null) {
            dialogBookZjListAdapter.notifyDataSetChanged();
        }


        if (PlayerManager.getInstance().getAlbum() != null) {
            tvChartName.setText(Util.isEmptyString(PlayerManager.getInstance().getAlbum().title));
            setChangePlayType();
        }

        if (PlayerManager.getInstance().getCurrentPlayingMusic() != null) {
            tvSectionName.setText(Util.isEmptyString(PlayerManager.getInstance().getCurrentPlayingMusic().title));
            // duration and schedule_time are in milliseconds; they set the seek bar range and
            // position, and are divided by 1000 for the time labels.
            sbProgress.setMax(PlayerManager.getInstance().getCurrentPlayingMusic().duration);
            sbProgress.setProgress(PlayerManager.getInstance().getCurrentPlayingMusic().schedule_time);
            tvCurtime.setText(Util.getTime(PlayerManager.getInstance().getCurrentPlayingMusic().schedule_time / 1000));
            tvCounttime.setText(Util.getTime(PlayerManager.getInstance().getCurrentPlayingMusic().duration / 1000));
            if (!TextUtils.isEmpty(PlayerManager.getInstance().getCurrentPlayingMusic().video_url)) {
                ivChangeVideo.setVisibility(View.VISIBLE);
            } else {
                ivChangeVideo.setVisibility(View.GONE);
            }
        }


        String musicFileName = PlayerManager.getInstance().getAlbum().albumId + "," + PlayerManager.getInstance().getCurrentPlayingMusic().musicId
                + "&" + PlayerManager.getInstance().getAlbum().title
                + "&" + PlayerManager.getInstance().getCurrentPlayingMusic().title;
        if (!musicFileName.endsWith(".m4a")) {
            musicFileName = musicFileName + ".m4a";
        }
        String downLoadFileName = FileUtils.getMusicFileName(mContext) + musicFileName;

        String userId = getUserId();
        String albumId = PlayerManager.getInstance().getAlbum().albumId;
        String musicId = PlayerManager.getInstance().getCurrentPlayingMusic().musicId;
        String newFilePath = FileUtils.getMusicNewFileName(mContext) + userId + "-" + albumId + "-" + musicId + ".m4a";
        int downloadStatus = TasksBookManager.getImpl().getDownloadStatus(this.userId, newFilePath);


        if ((Util.existsFile(downLoadFileName) && downLoadFileName.split("&").length == 3) || downloadStatus == 1) {
            ivToDownload.setImageDrawable(mContext.getDrawable(R.mipmap.ic_downloaded_white));
            tvDownloadName.setText("已下载");
        } else {
            ivToDownload.setImageDrawable(mContext.getDrawable(R.mipmap.ic_down_white));
            tvDownloadName.setText("下载");
        }
    }

    /**
     * After a 500 ms delay, replaces any running animation with an endless linear spin of 720
     * degrees every 15000 ms (48 degrees per second). The pivot is at dp2px(30) / 2 pixels on each
     * axis, measured from the view's top-left corner.
     */
    private void startRotate() {

        ivRoundImg.postDelayed(new Runnable() {
            @Override
            public void run() {

                ivRoundImg.clearAnimation();

                RotateAnimation rotateOne = new RotateAnimation(0, 720,
                        ConvertUtils.dp2px(30) / 2, ConvertUtils.dp2px(30) / 2);

                rotateOne.setDuration(15000);
                rotateOne.setRepeatCount(Animation.INFINITE);
                rotateOne.setInterpolator(new LinearInterpolator());
                ivRoundImg.startAnimation(rotateOne);

            }
        }, 500);
    }

    private void resetControlShowCallBack() {
    }

}
