/*
 * Shows the downloaded episodes of one book, received as a serialized extra, in a list whose rows
 * either start playback or, in selection mode, can be checked for deletion. initData fills the
 * header and the list, then keeps the playing-row highlight in step with the shared PlayerManager
 * by observing its UI states. Tapping a row in play mode loads every row into PlayerManager as an
 * album and opens the player screen. Deleting one row or all checked rows removes the download
 * task and file, drops matching tracks from the player's list, and recomputes the highlight and
 * play index. It finishes the screen when no rows remain and posts a "bookDelete" event on
 * EventBus.
 */
package com.talvoria.activity.book;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.BookDowmLoadCompleteAdapter;
import com.talvoria.bookmusic.basemusic.domain.MusicDTO;
import com.talvoria.bookmusic.mybook.bean.BookAlbumItem;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.mode.BookInfoResponse;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.Util;
import com.talvoria.utils.downbook.TasksBookManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter is given this activity as its ListenerCallBack in initList, and reports the
 * check-all state back through isCheckAll.
 */
public class BookDownLoadEpisodesActivity extends BaseActivity implements BookDowmLoadCompleteAdapter.ListenerCallBack {
    private static final String TAG = "BookDownLoadEpisodesActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_data)
    RecyclerView rv_data;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.cbCheckAll)
    CheckBox cbCheckAll;
    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    /**
     * initData replaces this empty list with databean.section, so it is the same list object that
     * initData loops over. initList hands it to the adapter, and deleteOneVideo removes rows from
     * it directly.
     */
    private List<BookInfoResponse.DataBean.ZjListBean> listBook = new ArrayList<>();
    private BookDowmLoadCompleteAdapter completeAdapter;
    /**
     * Last playing state seen by the observer in initData; it starts false. UI state updates that
     * leave it unchanged don't touch the highlight.
     */
    private boolean isPlaying;
    /**
     * Its id is compared with the player's albumId to tell whether the player currently holds this
     * book.
     */
    private BookInfoResponse.DataBean databean;

    @Override
    protected int setContent() {
        return R.layout.activity_book_down_load_episodes;
    }

    @Override
    protected void initData() {
        tvTitle.setText("详情");
        // getSerializableExtra returns null when the extra is missing, and the next line then
        // throws, so callers must pass "databean".
        databean = (BookInfoResponse.DataBean) getIntent().getSerializableExtra("databean");
        listBook = databean.section;
        Glide.with(this).load(databean.picture).apply(new RequestOptions().placeholder(R.mipmap.ic_zhanweitu).error(R.mipmap.ic_zhanweitu)).into(iv_photo);
        tv_name.setText(databean.name);
        tv_num.setText("共" + Util.getBookNum(this, databean.name) + "集");
        // Must run before the highlight loop below, which calls completeAdapter.
        initList();
        // Highlights the row of the track the player already has loaded, so reopening this screen
        // shows it. The loop doesn't stop at a match, so the last row with that id wins.
        if (PlayerManager.getInstance().getAlbum() != null && databean.id.equals(PlayerManager.getInstance().getAlbum().albumId) && PlayerManager.getInstance().getCurrentPlayingMusic() != null) {
            for (int i = 0; i < databean.section.size(); i++) {
                if (databean.section.get(i).id.equals(PlayerManager.getInstance().getCurrentPlayingMusic().musicId)) {
                    completeAdapter.setSongNum(i);
                    completeAdapter.notifyDataSetChanged();
                }
            }
        }
        // LiveData drops this observer when the activity is destroyed. It acts only when isPlaying
        // flips. If the player's album is this book, it highlights the first row whose id matches
        // the current track and returns; otherwise it clears the highlight. For example, with the
        // album id equal to databean.id and row 3 matching, setSongNum(3) is called.
        PlayerManager.getInstance().getUiStates().observe(this, new Observer<MusicDTO<BookAlbumItem, BookAlbumItem.Music>>() {
            @Override
            public void onChanged(MusicDTO<BookAlbumItem, BookAlbumItem.Music> musicDTOBookAlbumItemMusicMusicDTO) {
                boolean playing = PlayerManager.getInstance().isPlaying();
                if (isPlaying != playing) {
                    isPlaying = playing;
                    if (databean.id.equals(PlayerManager.getInstance().getAlbum().albumId)) {
                        for (int i = 0; i < databean.section.size(); i++) {
                            if (databean.section.get(i).id.equals(PlayerManager.getInstance().getCurrentPlayingMusic().musicId)) {
                                completeAdapter.setSongNum(i);
                                completeAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    } else {
                        completeAdapter.setSongNum(-1);
                        completeAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Binds listBook to the adapter and wires the row clicks: the delete icon removes one episode,
     * and a plain row tap plays from that row.
     */
    private void initList() {
        completeAdapter = new BookDowmLoadCompleteAdapter(this, listBook);
        completeAdapter.setmListenerCallBack(this);
        rv_data.setLayoutManager(new LinearLayoutManager(this));
        rv_data.setAdapter(completeAdapter);
        // Registers the delete icon so that onItemChildClick below receives its taps.
        completeAdapter.addChildClickViewIds(R.id.img_delete);
        // The edit toggle tv_delete is only shown when there is at least one row to delete.
        if (listBook.size() > 0) {
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.GONE);
        }
        completeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.img_delete) {
                    deleteOneVideo(position);
                }
            }
        });
        completeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // isItemPlay is true outside selection mode; while rows are being selected, a tap
                // does nothing here.
                if (completeAdapter.isItemPlay()) {
                    BookInfoResponse.DataBean.ZjListBean bean = completeAdapter.getData().get(position);
                    List<BookAlbumItem.Music> list = new ArrayList<>();
                    BookAlbumItem item;
                    // The album is built with the empty list, and the loop below fills it with one
                    // Music per row in adapter order. The adapter position of each row is
                    // therefore the track index handed to loadAlbum.
                    item = new BookAlbumItem(String.valueOf(databean.id), databean.name, "", databean.picture, databean.sort_px, 1, databean.price, databean.read_vip_status, databean.single_book_status, databean.is_ai, list);
                    for (int i = 0; i < completeAdapter.getData().size(); i++) {
                        BookInfoResponse.DataBean.ZjListBean track = completeAdapter.getData().get(i);
                        list.add(new BookAlbumItem.Music(track.id, databean.picture, track.file_url, null, track.name, track.is_present, track.schedule_time, track.duration, 0, 0, 0));
                    }
                    PlayerManager.getInstance().loadAlbum(item, position);
                    startActivity(new Intent(BookDownLoadEpisodesActivity.this, MusicPlayDetailActivity.class).putExtra("bookId", databean.id).putExtra("selectionId", bean.id));
                    // This flag is set to true once a book is loaded; the delete paths set it to
                    // false when the last episode goes.
                    SharePrefenceUtils.with(App.CONTEXT).writeBoolean("show_book_menu", true);
                }
            }
        });
    }

    @Override
    protected void setListener() {
        // Toggles selection mode. itemPlay false shows the check-all box and the delete bar;
        // itemPlay true hides them and turns row taps back into playback.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!completeAdapter.isItemPlay()) {
                    cbCheckAll.setVisibility(View.GONE);
                    ll_delete.setVisibility(View.GONE);
                    completeAdapter.setItemPlay(true);
                } else {
                    cbCheckAll.setVisibility(View.VISIBLE);
                    ll_delete.setVisibility(View.VISIBLE);
                    completeAdapter.setItemPlay(false);
                }
            }
        });
        cbCheckAll.setOnCheckedChangeListener(new CheckBoxCheckChangeListener());
        // Leaves selection mode. setChecked(false) fires CheckBoxCheckChangeListener only if the
        // box was checked, and that listener unchecks every row. The loop also covers rows checked
        // one by one while the box itself stayed unchecked.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbCheckAll.setVisibility(View.GONE);
                ll_delete.setVisibility(View.GONE);
                cbCheckAll.setChecked(false);
                for (int i = 0; i < completeAdapter.getData().size(); i++) {
                    completeAdapter.getData().get(i).isChecked = false;
                }
                completeAdapter.setItemPlay(true);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a repeat tap within 1000 ms, so the same rows are not deleted twice.
                if (FastClickUtil.isFastClickTime(1000)) {
                    return;
                }
                // size becomes 1 only when the player holds an album whose first track url is an
                // existing local file. Only then are the player's track list and state edited
                // below.
                int size = 0;
                if (PlayerManager.getInstance().getAlbum() != null && PlayerManager.getInstance().getAlbumMusics().size() > 0) {
                    String url = PlayerManager.getInstance().getAlbumMusics().get(0).url;
                    File file = new File(url);
                    if (file.exists()) {
                        size = 1;
                    }
                }
                int pausedPlaying = 0;
                // The current track is read before the deleted rows leave the player's list
                BookAlbumItem.Music playing = PlayerManager.getInstance().getCurrentPlayingMusic();
                // For each checked row, the download task and the file are removed. When size is 1
                // and the player holds this book, the row's track is also dropped from the
                // player's list, and the current track is paused first.
                for (int j = 0; j < completeAdapter.getData().size(); j++) {
                    String id = completeAdapter.getData().get(j).id;
                    if (size != 0) {
                        if (completeAdapter.getData().get(j).isChecked && databean.id.equals(PlayerManager.getInstance().getAlbum().albumId) && completeAdapter.getData().get(j).id.equals(playing.musicId)) {
                            PlayerManager.getInstance().pauseAudio();
                            pausedPlaying = 1;
                        }
                        final String link = completeAdapter.getData().get(j).file_url;
                        if (completeAdapter.getData().get(j).isChecked) {
                            // Posted to the RecyclerView, so task removal and file deletion run on
                            // the main thread after this click handler returns. link is a final
                            // local so that the Runnable can capture it.
                            rv_data.post(new Runnable() {
                                @Override
                                public void run() {
                                    /* 执行删除正在下载的任务 */
                                    TasksBookManager.getImpl().removeTask(getUserId_2(), link);
                                    Util.deleteFile(link);
                                }
                            });
                            if (PlayerManager.getInstance().getAlbumMusics() != null) {
                                for (int k = 0; k < PlayerManager.getInstance().getAlbumMusics().size(); k++) {
                                    if (databean.id.equals(PlayerManager.getInstance().getAlbum().albumId) && PlayerManager.getInstance().getAlbumMusics().get(k).musicId.equals(id)) {
                                        PlayerManager.getInstance().getAlbumMusics().remove(k);
                                    }
                                }
                            }
                        }
                    } else {
                        // Without a local album in the player, only the task and the file are
                        // removed, and the player's list is left as it is.
                        if (completeAdapter.getData().get(j).isChecked) {
                            final String link = completeAdapter.getData().get(j).file_url;
                            rv_data.post(new Runnable() {
                                @Override
                                public void run() {
                                    /* 执行删除正在下载的任务 */
                                    TasksBookManager.getImpl().removeTask(getUserId_2(), link);
                                    Util.deleteFile(link);
                                }
                            });
                        }
                    }
                }
                // Collects the unchecked rows, which are the ones kept. replaceData then makes
                // them the adapter's data.
                List<BookInfoResponse.DataBean.ZjListBean> delData = new ArrayList<>();
                for (int j = 0; j < completeAdapter.getData().size(); j++) {
                    if (!completeAdapter.getData().get(j).isChecked) {
                        delData.add(completeAdapter.getData().get(j));
                    }
                }
                completeAdapter.replaceData(delData);
                // If rows are left, their check flags are reset. If none are left, the screen
                // finishes; when size is 1, the player is also cleared and show_book_menu is set
                // to false.
                if (completeAdapter.getData().size() > 0) {
                    for (int j = 0; j < listBook.size(); j++) {
                        completeAdapter.getData().get(j).isChecked = false;
                    }
                } else {
                    if (size != 0) {
                        PlayerManager.getInstance().clear();
                        SharePrefenceUtils.with(BookDownLoadEpisodesActivity.this).writeBoolean("show_book_menu", false);
                    }
                    finish();
                }
                // The selection UI is still reset after finish(), because finish() doesn't end
                // this method.
                cbCheckAll.setChecked(false);
                cbCheckAll.setVisibility(View.GONE);
                ll_delete.setVisibility(View.GONE);
                // pausedPlaying is set when the player's current track is a checked row of this
                // book. In that case the highlight is cleared with -1. A kept current track moves up
                // by the deleted rows before it, in the player and in the highlight.
                if (pausedPlaying != 0) {
                    completeAdapter.setSongNum(-1);
                } else if (size != 0 && PlayerManager.getInstance().getAlbum() != null && databean.id.equals(PlayerManager.getInstance().getAlbum().albumId)) {
                    // For example, the player list is a,b,c,d with c playing at index 2, and row a
                    // is checked. After a leaves the list, indexOf(c) gives 1, and the row of c,
                    // now at index 1, is highlighted.
                    PlayerManager.getInstance().setPlayIndex(PlayerManager.getInstance().getAlbumMusics().indexOf(playing));
                    for (int j = 0; j < completeAdapter.getData().size(); j++) {
                        if (completeAdapter.getData().get(j).id.equals(playing.musicId)) {
                            completeAdapter.setSongNum(j);
                        }
                    }
                }
                // Returns to play mode, and the "bookDelete" string goes to EventBus subscribers.
                completeAdapter.setItemPlay(true);
                EventBus.getDefault().post("bookDelete");
            }
        });
    }

    /**
     * Sets every row's isChecked to match the check-all box, tells the adapter its check-all
     * state, and redraws the list.
     */
    private class CheckBoxCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // checkBox完全由用户点击触发(区别于setChecked)
            completeAdapter.setCheckAll(isChecked);
            for (int i = 0; i < completeAdapter.getData().size(); i++) {
                completeAdapter.getData().get(i).isChecked = isChecked;
            }
            completeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除本地视频文件，并刷新列表
     */
    public void deleteOneVideo(int position) {
        // Unlike the confirm handler, this doesn't check getAlbum first. size is 1 only when the
        // player's first track url is an existing file, and only then is playback paused and the
        // player's list edited.
        int size = 0;
        if (PlayerManager.getInstance().getAlbumMusics() != null && PlayerManager.getInstance().getAlbumMusics().size() > 0) {
            String url = PlayerManager.getInstance().getAlbumMusics().get(0).url;
            File file = new File(url);
            if (file.exists()) {
                size = 1;
            }
        }
        // id and wasCurrent are read before the row is removed, because after removal position
        // refers to the next row.
        String id = listBook.get(position).id;
        boolean wasCurrent = PlayerManager.getInstance().getAlbum() != null && databean.id.equals(PlayerManager.getInstance().getAlbum().albumId) && PlayerManager.getInstance().getCurrentPlayingMusic() != null && id.equals(PlayerManager.getInstance().getCurrentPlayingMusic().musicId);
        // Kept so that the play index can be recomputed once the player's track list has shrunk.
        BookAlbumItem.Music playing = PlayerManager.getInstance().getCurrentPlayingMusic();
        if (size != 0) {
            if (id.equals(PlayerManager.getInstance().getCurrentPlayingMusic().musicId)) {
                PlayerManager.getInstance().pauseAudio();
            }
            final String link = listBook.get(position).file_url;
            /* 执行删除正在下载的任务 */
            TasksBookManager.getImpl().removeTask(getUserId_2(), link);
            Util.deleteFile(link);
            listBook.remove(position);
            if (PlayerManager.getInstance().getAlbumMusics() != null) {
                // Drops player tracks whose musicId equals the deleted episode id.
                for (int k = 0; k < PlayerManager.getInstance().getAlbumMusics().size(); k++) {
                    if (PlayerManager.getInstance().getAlbumMusics().get(k).musicId.equals(id)) {
                        PlayerManager.getInstance().getAlbumMusics().remove(k);
                    }
                }
            }
        } else {
            final String link = listBook.get(position).file_url;
            /* 执行删除正在下载的任务 */
            TasksBookManager.getImpl().removeTask(getUserId_2(), link);
            Util.deleteFile(link);
            listBook.remove(position);
        }
        // When the last row goes, the screen finishes. show_book_menu is cleared only if the
        // player holds this book.
        if (listBook.size() <= 0) {
            if (PlayerManager.getInstance().getAlbum() != null && databean.id.equals(PlayerManager.getInstance().getAlbum().albumId)) {
                SharePrefenceUtils.with(this).writeBoolean("show_book_menu", false);
            }
            finish();
        }
        // After removal, position points at the row that followed the deleted one. For example,
        // deleting index 2 of 5 leaves the old index 3 at index 2. The highlight and pausePostion
        // move to it only if the deleted episode was this book's current track and the player has
        // more tracks than position. A kept current track of this book moves up by the deleted
        // row when that was before it.
        if (wasCurrent && PlayerManager.getInstance().getAlbumMusics() != null && PlayerManager.getInstance().getAlbumMusics().size() > position) {
            completeAdapter.setSongNum(position);
            PlayerManager.getInstance().pausePostion(position);
        } else if (!wasCurrent && size != 0 && databean.id.equals(PlayerManager.getInstance().getAlbum().albumId)) {
            // For example, the current track is at index 3 and row 1 is deleted. In the shorter
            // list, indexOf(playing) is 2, which becomes both the play index and the highlighted
            // row.
            PlayerManager.getInstance().setPlayIndex(PlayerManager.getInstance().getAlbumMusics().indexOf(playing));
            for (int i = 0; i < listBook.size(); i++) {
                if (listBook.get(i).id.equals(playing.musicId)) {
                    completeAdapter.setSongNum(i);
                }
            }
        }
        // Redraws the whole list after listBook, the list given to the adapter in initList, has
        // changed.
        completeAdapter.notifyDataSetChanged();
        EventBus.getDefault().post("bookDelete");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * When the adapter reports the check-all state, the listener is detached while the box is set.
     * This stops CheckBoxCheckChangeListener from checking or unchecking every row. For example,
     * with all rows checked, unchecking one row unchecks the box, but the other rows stay checked.
     */
    @Override
    public void isCheckAll(boolean isCheckAll) {
        cbCheckAll.setOnCheckedChangeListener(null);
        cbCheckAll.setChecked(isCheckAll);
        cbCheckAll.setOnCheckedChangeListener(new CheckBoxCheckChangeListener());
    }
}
