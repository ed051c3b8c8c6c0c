/*
 * Shows a draggable floating play button and a bottom player menu over one activity for the shared
 * audiobook player. The book comes either from a three-request server lookup of the last listened
 * book or from the album the player already holds. start() registers a player-state observer and
 * does the first load, and the host must forward onResume, onPause and destroy so the button is
 * attached only while resumed and late callbacks are dropped. Tapping the button swaps it for the
 * menu, which hides itself after five seconds, and the chapter dialog also keeps the button away
 * while open. The flags hasHistory, dismissedByUser and resumed, together with the
 * "show_book_menu" preference, decide whether the button may appear.
 */
package com.talvoria.widget.book;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.book.MusicPlayDetailActivity;
import com.talvoria.adapter.DialogBookZjListAdapter;
import com.talvoria.bookmusic.basemusic.domain.MusicDTO;
import com.talvoria.bookmusic.customview.CustomFloatView;
import com.talvoria.bookmusic.mybook.bean.BookAlbumItem;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.bookmusic.view.BookVipChargeDialog;
import com.talvoria.mode.BookInfoResponse;
import com.talvoria.mode.BookResponse;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.DialogUtils;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.blankj.utilcode.util.ConvertUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zj.easyfloat.floatingview.FloatingMagnetView;
import com.zj.easyfloat.floatingview.FloatingView;
import com.zj.easyfloat.floatingview.MagnetViewListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public final class BookFloatingPlayerComponent {

    /**
     * HISTORY_API rebuilds the album from the server and installs it in the player; LOCAL_PLAYER
     * only shows the button when PlayerManager already has an album.
     */
    public enum LoadMode {
        HISTORY_API,
        LOCAL_PLAYER
    }

    /**
     * Margins are in dp and go through ConvertUtils.dp2px each time a view is laid out, so the
     * button sits 88 dp and the menu 50 dp above the bottom unless changed.
     */
    private static final int DEFAULT_FLOATING_BOTTOM_MARGIN_DP = 88;
    private static final int DEFAULT_MENU_BOTTOM_MARGIN_DP = 50;
    /**
     * Each play toggle restarts this delay, so the menu stays up 5 seconds after the last toggle,
     * not after it opened.
     */
    private static final long MENU_AUTO_DISMISS_MILLIS = 5000L;

    private final BaseActivity activity;
    private final LoadMode loadMode;
    /**
     * One tag is shared by all three chained requests, so a single cancelTag call drops whichever
     * step of the chain is in flight.
     */
    private final Object requestTag = new Object();
    /**
     * The handler only ever holds the pending menu auto-hide, which is why
     * removeCallbacksAndMessages(null) is used freely to cancel it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so destroy() can remove the very instance that start() registered.
     */
    private final Observer<MusicDTO<BookAlbumItem, BookAlbumItem.Music>> playerObserver;

    private BookFloatingPlayerMenuView menuView;
    private Dialog chapterListDialog;
    private int floatingBottomMarginDp = DEFAULT_FLOATING_BOTTOM_MARGIN_DP;
    private int menuBottomMarginDp = DEFAULT_MENU_BOTTOM_MARGIN_DP;
    private boolean started;
    private boolean resumed;
    private boolean destroyed;
    /**
     * Set when the user closes the menu; it blocks the button until a reload or a positive
     * availability result clears it.
     */
    private boolean dismissedByUser;
    private boolean hasHistory;
    /**
     * Set only by a network error, not by a bad status or parse failure; onResume then falls back
     * to the album already in the player.
     */
    private boolean historyRequestFailed;

    public BookFloatingPlayerComponent(BaseActivity activity) {
        this(activity, LoadMode.HISTORY_API);
    }

    public BookFloatingPlayerComponent(BaseActivity activity, LoadMode loadMode) {
        this.activity = activity;
        this.loadMode = loadMode;
        // In local mode every player state change re-checks whether an album exists; in history
        // mode availability comes from the server, so a change only redraws artwork and play
        // state.
        this.playerObserver = musicDTO -> {
            if (this.loadMode == LoadMode.LOCAL_PLAYER) {
                loadFromLocalPlayer();
            } else {
                refreshPlayerUi();
            }
        };
    }

    public static BookFloatingPlayerComponent fromHistory(BaseActivity activity) {
        return new BookFloatingPlayerComponent(activity, LoadMode.HISTORY_API);
    }

    public static BookFloatingPlayerComponent fromLocalPlayer(BaseActivity activity) {
        return new BookFloatingPlayerComponent(activity, LoadMode.LOCAL_PLAYER);
    }

    /**
     * Negative values clamp to 0; the value is read only when a new floating button is created, so
     * it does not move a button that already exists.
     */
    public BookFloatingPlayerComponent setFloatingBottomMarginDp(int bottomMarginDp) {
        this.floatingBottomMarginDp = Math.max(0, bottomMarginDp);
        return this;
    }

    /**
     * Negative values clamp to 0; unlike the button margin, this one is reapplied on every
     * showPlayerMenu call.
     */
    public BookFloatingPlayerComponent setMenuBottomMarginDp(int bottomMarginDp) {
        this.menuBottomMarginDp = Math.max(0, bottomMarginDp);
        return this;
    }

    /**
     * Repeat calls and calls after destroy do nothing. The observer is bound to the activity's
     * lifecycle, so LiveData delivers updates only while the activity is active.
     */
    public BookFloatingPlayerComponent start() {
        if (started || destroyed) {
            return this;
        }
        started = true;
        PlayerManager.getInstance().getUiStates().observe(activity, playerObserver);
        if (loadMode == LoadMode.HISTORY_API) {
            reloadHistory();
        } else {
            loadFromLocalPlayer();
        }
        return this;
    }

    /**
     * resumed is set first because showFloatingViewIfAvailable refuses to show while it is false.
     * In history mode, a failed lookup with an album still loaded shows that album instead of
     * nothing; otherwise the last availability result is reused.
     */
    public void onResume() {
        if (destroyed) {
            return;
        }
        resumed = true;
        if (loadMode == LoadMode.LOCAL_PLAYER) {
            loadFromLocalPlayer();
        } else if (historyRequestFailed && PlayerManager.getInstance().getAlbum() != null) {
            loadFromLocalPlayer();
        } else {
            showFloatingViewIfAvailable();
        }
    }

    /**
     * Removes the menu without bringing the button back, closes the chapter dialog and detaches
     * the button, so nothing of this component stays on screen while paused.
     */
    public void onPause() {
        resumed = false;
        handler.removeCallbacksAndMessages(null);
        hidePlayerMenu(false);
        dismissChapterList();
        FloatingView.get().detach(activity);
    }

    public void reload() {
        if (loadMode == LoadMode.HISTORY_API) {
            reloadHistory();
        } else {
            loadFromLocalPlayer();
        }
    }

    /**
     * Any earlier chain is cancelled before availability is reset to false, so a stale response
     * cannot reopen the button. With no user id nothing is requested and the button stays hidden.
     */
    public void reloadHistory() {
        if (destroyed) {
            return;
        }
        dismissedByUser = false;
        historyRequestFailed = false;
        OkGo.getInstance().cancelTag(requestTag);
        setHistoryAvailable(false);
        if (TextUtils.isEmpty(activity.getUserId_2())) {
            return;
        }
        requestBookHistory();
    }

    /**
     * Clears a user dismissal and shows the button exactly when the player holds an album.
     */
    public void loadFromLocalPlayer() {
        if (destroyed) {
            return;
        }
        dismissedByUser = false;
        setHistoryAvailable(PlayerManager.getInstance().getAlbum() != null);
    }

    /**
     * Sets hasHistory straight from the player without calling setHistoryAvailable, so
     * dismissedByUser is kept and a button the user closed stays hidden.
     */
    public void refresh() {
        if (destroyed) {
            return;
        }
        hasHistory = PlayerManager.getInstance().getAlbum() != null;
        refreshPlayerUi();
        showFloatingViewIfAvailable();
    }

    /**
     * destroyed is set before teardown so any callback arriving meanwhile fails isHostValid and
     * returns.
     */
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        resumed = false;
        handler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(requestTag);
        PlayerManager.getInstance().getUiStates().removeObserver(playerObserver);
        hidePlayerMenu(false);
        dismissChapterList();
        FloatingView.get().detach(activity);
    }

    /**
     * Step one of three: the body is read twice, by org.json for the status and by Gson for the
     * book id. A status other than 1, an empty id or a parse error hides the button without
     * marking a failure.
     */
    private void requestBookHistory() {
        Map<String, String> params = signedParams();
        OkGo.<String>post(Url.LISTEN_BOOK_HOME)
                .tag(requestTag)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // The activity may have finished while the request ran, so no UI work
                        // happens after that.
                        if (!isHostValid()) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            BookResponse bookResponse =
                                    GsonFactory.getSingletonGson().fromJson(body, BookResponse.class);
                            String bookId = (bookResponse != null && bookResponse.data != null)
                                    ? bookResponse.data.listen_book_id : null;
                            if (jsonObject.optInt("status") == 1 && !TextUtils.isEmpty(bookId)) {
                                requestUserInfo(bookId);
                            } else {
                                setHistoryAvailable(false);
                            }
                        } catch (Exception ignored) {
                            setHistoryAvailable(false);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onHistoryRequestFailed();
                    }
                });
    }

    /**
     * Step two fetches the user profile only to learn member_vip, carrying the book id from step
     * one forward.
     */
    private void requestUserInfo(String bookId) {
        Map<String, String> params = signedParams();
        OkGo.<String>post(Url.MINE_HOME)
                .tag(requestTag)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        if (!isHostValid()) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            UserResponse userResponse =
                                    GsonFactory.getSingletonGson().fromJson(body, UserResponse.class);
                            if (jsonObject.optInt("status") == 1
                                    && userResponse != null
                                    && userResponse.data != null) {
                                requestBookDetail(userResponse, bookId);
                            } else {
                                setHistoryAvailable(false);
                            }
                        } catch (Exception ignored) {
                            setHistoryAvailable(false);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onHistoryRequestFailed();
                    }
                });
    }

    /**
     * user_id and listen_book_id are both put before signing, so the sign covers both keys.
     */
    private void requestBookDetail(UserResponse userResponse, String bookId) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", activity.getUserId_2());
        params.put("listen_book_id", bookId);
        params.put("sign", SignUtil.sign(params, activity));
        OkGo.<String>post(Url.LISTEN_BOOK_DETAIL)
                .tag(requestTag)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        if (!isHostValid()) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            BookInfoResponse bookInfoResponse =
                                    GsonFactory.getSingletonGson().fromJson(body, BookInfoResponse.class);
                            // An empty section list counts the same as no history, because the
                            // player would have nothing to play.
                            if (jsonObject.optInt("status") != 1
                                    || bookInfoResponse == null
                                    || bookInfoResponse.data == null
                                    || bookInfoResponse.data.section == null
                                    || bookInfoResponse.data.section.isEmpty()) {
                                setHistoryAvailable(false);
                                return;
                            }
                            // The album goes into the player before setHistoryAvailable(true),
                            // since showing the button also requires getAlbum() to be non-null.
                            restorePlayer(bookInfoResponse.data, getMemberVip(userResponse));
                            setHistoryAvailable(true);
                        } catch (Exception ignored) {
                            setHistoryAvailable(false);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onHistoryRequestFailed();
                    }
                });
    }

    /**
     * Reached from network callbacks, so the host check comes first; only this path sets
     * historyRequestFailed.
     */
    private void onHistoryRequestFailed() {
        if (!isHostValid()) {
            return;
        }
        historyRequestFailed = true;
        setHistoryAvailable(false);
    }

    /**
     * The sign is computed over a map holding only user_id and then added to that same map.
     */
    private Map<String, String> signedParams() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", activity.getUserId_2());
        params.put("sign", SignUtil.sign(params, activity));
        return params;
    }

    /**
     * Returns 0 when the profile has no read_card.
     */
    private int getMemberVip(UserResponse userResponse) {
        return userResponse.data != null && userResponse.data.read_card != null
                ? userResponse.data.read_card.member_vip
                : 0;
    }

    /**
     * The album is built with an empty track list, then one Music is added per server section.
     * Every track uses the book cover as its picture and carries the same member_vip value, and
     * the album's third argument is blank.
     */
    private void restorePlayer(BookInfoResponse.DataBean detail, int memberVip) {
        List<BookAlbumItem.Music> musics = new ArrayList<>();
        BookAlbumItem album = new BookAlbumItem(
                detail.id,
                detail.name,
                "",
                detail.picture,
                detail.sort_px,
                detail.is_vip,
                detail.price,
                detail.read_vip_status,
                detail.single_book_status,
                detail.is_ai,
                musics
        );
        for (BookInfoResponse.DataBean.ZjListBean section : detail.section) {
            musics.add(new BookAlbumItem.Music(
                    section.id,
                    detail.picture,
                    section.file_url,
                    section.video_url,
                    section.name,
                    section.is_present,
                    section.schedule_time,
                    section.duration,
                    section.is_vip,
                    section.is_paid,
                    memberVip
            ));
        }
        PlayerManager.getInstance().loadAlbumDefaultIndex(album);
    }

    /**
     * Central availability switch: true clears any dismissal, redraws and tries to show; false
     * removes menu, dialog and button but leaves the player alone.
     */
    private void setHistoryAvailable(boolean available) {
        hasHistory = available;
        if (available) {
            dismissedByUser = false;
            refreshPlayerUi();
            showFloatingViewIfAvailable();
        } else {
            hidePlayerMenu(false);
            dismissChapterList();
            FloatingView.get().detach(activity);
        }
    }

    /**
     * Each gate is needed: for example, resumed and hasHistory true but "show_book_menu" false
     * after a user close still shows nothing. The button is also withheld while the menu is
     * attached or the chapter dialog is open, because those replace it on screen.
     */
    private void showFloatingViewIfAvailable() {
        if (!resumed || destroyed || dismissedByUser || !hasHistory) {
            return;
        }
        if (!SharePrefenceUtils.with(activity).readBoolean("show_book_menu", true)
                || PlayerManager.getInstance().getAlbum() == null) {
            return;
        }
        if (menuView != null && menuView.getParent() != null) {
            return;
        }
        if (chapterListDialog != null && chapterListDialog.isShowing()) {
            return;
        }

        CustomFloatView floatView = ensureFloatingView();
        if (floatView == null) {
            return;
        }
        FloatingView.get().attach(activity);
        // Posted so the snap runs after the attach has been handled.
        floatView.post(floatView::snapToLeftEdge);
        floatView.setPicture();
        floatView.setPlayStatus();
    }

    /**
     * Reuses the shared floating view when it is already a CustomFloatView and removes any other
     * kind. The click listener is installed again on each call.
     */
    private CustomFloatView ensureFloatingView() {
        FloatingMagnetView current = FloatingView.get().getView();
        if (current != null && !(current instanceof CustomFloatView)) {
            FloatingView.get().remove();
            current = null;
        }
        if (current == null) {
            CustomFloatView floatView = new CustomFloatView(activity, null);
            floatView.setLeftEdgeOnly(true);
            // The margin is applied only here, when a new button is built.
            int bottomMarginPx = ConvertUtils.dp2px(floatingBottomMarginDp);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.START | Gravity.BOTTOM
            );
            params.bottomMargin = bottomMarginPx;
            FloatingView.get()
                    .customView(floatView)
                    .layoutParams(params)
                    .add();
            current = floatView;
        }
        ((CustomFloatView) current).setLeftEdgeOnly(true);

        FloatingView.get().listener(new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView magnetView) {
            }

            @Override
            public void onClick(FloatingMagnetView magnetView) {
                // Clicks within 1000 ms of the last are ignored so a double tap does not reopen
                // the menu.
                if (!FastClickUtil.isFastClickTime(1000)) {
                    showPlayerMenu();
                }
            }
        });
        return (CustomFloatView) current;
    }

    /**
     * The menu takes the button's place: the button is detached first and returns only through
     * hidePlayerMenu(true) or the dialog closing.
     */
    private void showPlayerMenu() {
        if (!isHostValid() || PlayerManager.getInstance().getAlbum() == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        FloatingView.get().detach(activity);

        FrameLayout mContainer = activity.findViewById(android.R.id.content);
        // Without a content container the menu cannot be shown, so the button is restored instead.
        if (mContainer == null) {
            showFloatingViewIfAvailable();
            return;
        }
        // The menu view is created once and reused; its listener is set only at creation.
        if (menuView == null) {
            menuView = new BookFloatingPlayerMenuView(activity);
            menuView.setOnMenuActionListener(new BookFloatingPlayerMenuView.OnMenuActionListener() {
                @Override
                public void onClose() {
                    dismissPlayerByUser();
                }

                @Override
                public void onOpenDetail() {
                    openPlayerDetail();
                }

                @Override
                public void onTogglePlay() {
                    // Starting playback from a paused state turns the preference back on, so the
                    // button can show again after an earlier close.
                    if (!PlayerManager.getInstance().isPlaying()) {
                        SharePrefenceUtils.with(activity).writeBoolean("show_book_menu", true);
                    }
                    PlayerManager.getInstance().togglePlay();
                    refreshPlayerUi();
                    schedulePlayerMenuHide();
                }

                @Override
                public void onOpenChapterList() {
                    showChapterList();
                }
            });
        }
        // A fresh menu is added at the bottom with the configured margin; an attached one only
        // gets its margin updated. With the default 50 dp, dp2px gives the pixel value for the
        // screen density.
        if (menuView.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
            );
            params.bottomMargin = ConvertUtils.dp2px(menuBottomMarginDp);
            mContainer.addView(menuView, params);
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) menuView.getLayoutParams();
            params.bottomMargin = ConvertUtils.dp2px(menuBottomMarginDp);
            menuView.setLayoutParams(params);
        }
        menuView.setVisibility(View.VISIBLE);
        menuView.bringToFront();
        refreshPlayerUi();
        schedulePlayerMenuHide();
    }

    /**
     * Clearing first keeps at most one pending hide.
     */
    private void schedulePlayerMenuHide() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> hidePlayerMenu(true), MENU_AUTO_DISMISS_MILLIS);
    }

    /**
     * Removes the menu from whatever FrameLayout holds it. The flag separates an auto-hide, which
     * brings the button back, from a teardown, which does not.
     */
    private void hidePlayerMenu(boolean showFloatingView) {
        handler.removeCallbacksAndMessages(null);
        if (menuView != null && menuView.getParent() instanceof FrameLayout) {
            ((FrameLayout) menuView.getParent()).removeView(menuView);
        }
        if (showFloatingView) {
            showFloatingViewIfAvailable();
        }
    }

    /**
     * A user close persists "show_book_menu" as false, removes the floating view outright instead
     * of detaching it, and clears the player.
     */
    private void dismissPlayerByUser() {
        dismissedByUser = true;
        hasHistory = false;
        SharePrefenceUtils.with(activity).writeBoolean("show_book_menu", false);
        handler.removeCallbacksAndMessages(null);
        hidePlayerMenu(false);
        FloatingView.get().remove();
        PlayerManager.getInstance().clear();
    }

    /**
     * Needs both an album and a current track to open the detail screen; fast repeat taps are
     * ignored.
     */
    private void openPlayerDetail() {
        BookAlbumItem album = PlayerManager.getInstance().getAlbum();
        BookAlbumItem.Music currentMusic = PlayerManager.getInstance().getCurrentPlayingMusic();
        if (album == null || currentMusic == null || FastClickUtil.isFastClick()) {
            return;
        }
        hidePlayerMenu(false);
        activity.startActivity(new Intent(activity, MusicPlayDetailActivity.class)
                .putExtra("bookId", album.albumId)
                .putExtra("selectionId", currentMusic.musicId));
    }

    /**
     * The list is built from the player's current tracks, not from a new server request. A second
     * open while the dialog shows is ignored.
     */
    private void showChapterList() {
        BookAlbumItem album = PlayerManager.getInstance().getAlbum();
        if (album == null) {
            return;
        }
        if (chapterListDialog != null && chapterListDialog.isShowing()) {
            return;
        }

        hidePlayerMenu(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_book_list, null, false);
        ImageView closeImg = view.findViewById(R.id.img_close);
        ImageView imgPx = view.findViewById(R.id.img_px);
        RecyclerView rvList = view.findViewById(R.id.rv_book_list);

        DialogBookZjListAdapter adapter = new DialogBookZjListAdapter(
                DialogBookZjListAdapter.isVipBookCanRead(),
                album.is_vip,
                album.coverImg,
                album.title,
                album.albumId,
                activity
        );
        rvList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rvList.setAdapter(adapter);
        adapter.setData(createSectionsFromPlayer());
        adapter.setOnItemListener((item, position) -> {
            // A paid item opens the charge dialog when VIP reading is unavailable; otherwise the
            // player jumps to that track.
            if (DialogBookZjListAdapter.isVipBookCanRead() != 1 && item.is_paid == 1) {
                BookVipChargeDialog.startToCharge(album.price, album.albumId);
                return;
            }
            PlayerManager.getInstance().playAudio(album.albumId, item.id);
        });

        // A one-element array lets the click lambda change the sort; any sort_px other than "0"
        // counts as "1".
        String[] sort = new String[]{"0".equals(album.sort_px) ? "0" : "1"};
        imgPx.setImageResource("0".equals(sort[0]) ? R.mipmap.ic_book_asc : R.mipmap.ic_book_desc);
        imgPx.setOnClickListener(v -> {
            // Example: sort_px "0" shows the ascending icon; a tap sets "1", shows the descending
            // icon, reverses the player's default index and reverses the adapter list in place.
            sort[0] = "0".equals(sort[0]) ? "1" : "0";
            imgPx.setImageResource("0".equals(sort[0]) ? R.mipmap.ic_book_asc : R.mipmap.ic_book_desc);
            BookAlbumItem currentAlbum = PlayerManager.getInstance().getAlbum();
            if (currentAlbum != null) {
                currentAlbum.sort_px = sort[0];
                PlayerManager.getInstance().reverseDefaultIndex();
            }
            Collections.reverse(adapter.getDatas());
            adapter.notifyDataSetChanged();
        });

        BookAlbumItem.Music currentMusic = PlayerManager.getInstance().getCurrentPlayingMusic();
        // The sort toggle is hidden when the current track's url names a file that exists on the
        // device.
        imgPx.setVisibility(currentMusic != null
                && !TextUtils.isEmpty(currentMusic.url)
                && new File(currentMusic.url).exists()
                ? View.GONE : View.VISIBLE);

        chapterListDialog = DialogUtils.showBottomDialog(activity, view);
        // The close icon dismisses the dialog, so it goes through the same dismiss listener as any
        // other way of closing.
        closeImg.setOnClickListener(v -> chapterListDialog.dismiss());
        // The listener clears the field before calling showFloatingViewIfAvailable, which refuses
        // to show while a dialog is showing.
        chapterListDialog.setOnDismissListener(dialog -> {
            chapterListDialog = null;
            showFloatingViewIfAvailable();
        });
    }

    /**
     * Converts player tracks into the section beans the adapter expects, copying the album's VIP
     * statuses onto each item. It returns an empty list when the player has no album or tracks.
     */
    private List<BookInfoResponse.DataBean.ZjListBean> createSectionsFromPlayer() {
        List<BookInfoResponse.DataBean.ZjListBean> sections = new ArrayList<>();
        BookAlbumItem album = PlayerManager.getInstance().getAlbum();
        List<BookAlbumItem.Music> musics = PlayerManager.getInstance().getAlbumMusics();
        if (album == null || musics == null) {
            return sections;
        }
        for (BookAlbumItem.Music music : musics) {
            BookInfoResponse.DataBean.ZjListBean item = new BookInfoResponse.DataBean.ZjListBean();
            item.file_url = music.url;
            item.video_url = music.video_url;
            item.name = music.title;
            item.id = music.musicId;
            item.duration = music.duration;
            item.is_paid = music.is_paid;
            item.is_vip = music.is_vip;
            item.read_vip_status = album.read_vip_status;
            item.single_book_status = album.single_book_status;
            sections.add(item);
        }
        return sections;
    }

    /**
     * The menu is bound only if it exists and the host is alive. The button is updated only when
     * the current floating view is a CustomFloatView.
     */
    private void refreshPlayerUi() {
        BookAlbumItem album = PlayerManager.getInstance().getAlbum();
        BookAlbumItem.Music currentMusic = PlayerManager.getInstance().getCurrentPlayingMusic();
        if (menuView != null && isHostValid()) {
            menuView.bind(album, currentMusic, PlayerManager.getInstance().isPlaying());
        }

        FloatingMagnetView floatingMagnetView = FloatingView.get().getView();
        if (floatingMagnetView instanceof CustomFloatView) {
            CustomFloatView floatView = (CustomFloatView) floatingMagnetView;
            floatView.setPicture();
            floatView.setPlayStatus();
        }
    }

    /**
     * The field is cleared even when the dialog was already closed, so the next open always builds
     * a fresh dialog.
     */
    private void dismissChapterList() {
        if (chapterListDialog != null && chapterListDialog.isShowing()) {
            chapterListDialog.dismiss();
        }
        chapterListDialog = null;
    }

    /**
     * Checked by network callbacks and menu actions, which can arrive after the activity finished
     * or this component was destroyed.
     */
    private boolean isHostValid() {
        return !destroyed && !activity.isFinishing() && !activity.isDestroyed();
    }
}
