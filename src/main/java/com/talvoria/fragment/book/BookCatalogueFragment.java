/*
 * Shows an audiobook's episode list and starts playback from it. sortBook fetches the book detail
 * with a signed request, sorts the sections by episode number in the current direction and hands
 * them to the adapter. Tapping a row or the play card either opens the VIP charge dialog for a
 * paid episode when the user is not a member, or builds a BookAlbumItem from the sections and has
 * the PlayerManager singleton play it. The sort direction is shared with the player's current
 * album through sort_px whenever that album is this book. The player's UI-state LiveData marks the
 * current row and sets the play card's label.
 */
package com.talvoria.fragment.book;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.activity.book.MusicPlayDetailActivity;
import com.talvoria.adapter.BookZjListAdapter;
import com.talvoria.bookmusic.basemusic.domain.MusicDTO;
import com.talvoria.bookmusic.customview.CustomFloatView;
import com.talvoria.bookmusic.mybook.bean.BookAlbumItem;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.bookmusic.view.BookVipChargeDialog;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BookInfoResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.zj.easyfloat.floatingview.FloatingView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class BookCatalogueFragment extends BaseFragment {
    private static final String TAG = "BookCatalogueFragment";
    /**
     * View fields are bound by ButterKnife and can only be used after the base fragment has bound
     * the layout; init and addListeners depend on this.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.tvTotle)
    TextView tvTotle;
    @BindView(R.id.img_px)
    ImageView img_px;
    @BindView(R.id.cdPlay)
    CardView cdPlay;
    @BindView(R.id.tvPlay)
    TextView tvPlay;

    /**
     * Rows come from the sorted section list; changing the sort direction reverses the adapter's
     * data in place instead of sorting it again.
     */
    private BookZjListAdapter adapter;
    private String bookId;
    /**
     * Holds the last response whose status was 1, and stays null until sortBook succeeds. The
     * observer and the play card return early while it is null. Item clicks and updatePlay read it
     * directly, so they assume the list has loaded.
     */
    private BookInfoResponse bookInfoResponseSort;
    /**
     * "1" sorts episodes in descending order and "0" in ascending order (see the comparator in
     * sortBook). It stays null until it is taken from the player's album or from the response's
     * sort_px.
     */
    private String sortType;
    public static final String BOOKID = "book_id";
    public static final String MEMBER_VIP = "is_book_vip";
    /**
     * Membership flag from the arguments. The item click treats 0 as non-member, while the play
     * card treats any value other than 1 as non-member.
     */
    private int myIsBookVip;


    /**
     * After a successful load this is the same list object as bookInfoResponseSort.data.section,
     * so sorting the sections also reorders it.
     */
    List<BookInfoResponse.DataBean.ZjListBean> list = new ArrayList<>();
    /**
     * Last playing state the observer acted on, so the observer only redraws when playback flips
     * between playing and paused.
     */
    private boolean isPlaying;

    /**
     * Puts the book id and membership flag into the arguments that init reads back. Creating the
     * fragment another way leaves getArguments() null and makes init fail.
     */
    public static BookCatalogueFragment getInstance(String bookId, int member_vip) {
        BookCatalogueFragment fragment = new BookCatalogueFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BOOKID, bookId);
        bundle.putInt(MEMBER_VIP, member_vip);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_catalogue;
    }

    @Override
    protected void init() {
        bookId = getArguments().getString(BOOKID);

        // If the player already holds this book, its sort_px is reused so that the list order
        // matches the order of the player's queue.
        if (PlayerManager.getInstance().getAlbum()!=null &&
                Util.isEmptyString(PlayerManager.getInstance().getAlbum().albumId).equals(bookId)) {
            sortType = PlayerManager.getInstance().getAlbum().sort_px;
        }

        myIsBookVip = getArguments().getInt(MEMBER_VIP);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BookZjListAdapter(mContext);
        recyclerView.setAdapter(adapter);

       adapter.setOnItemListener(new BookZjListAdapter.OnItemListener() {
           @Override
           public void onClickItem(BookInfoResponse.DataBean.ZjListBean selection, int position) {
               // Taps less than 100 ms after the previous one are dropped, so a double tap cannot
               // start two playbacks.
               if (FastClickUtil.isFastClickTime(100))
                   return;
               // Logged-out users are sent to the login flow and nothing is played.
               if (TextUtils.isEmpty(getUserId())) {
                   OneLoginUtils.getInstance().toLogin(false,false);
                   return;
               }
               // The floating player view is created only once; later taps reuse the existing one.
               if (FloatingView.get().getView() == null) {
                   FloatingView.get().customView(new CustomFloatView(mContext, null))
                           .layoutParams(FloatingView.get().getInitLayout()).add();
               }
               // A paid episode tapped by a non-member opens the charge dialog with the book's
               // price and id instead of playing.
               if (myIsBookVip == 0 &&
                       adapter.getData().get(position).is_paid == 1) {
                   BookVipChargeDialog.startToCharge(bookInfoResponseSort.data.price, bookInfoResponseSort.data.id);
               } else {
                   // Only one row is marked current at a time: every marker is cleared, then the
                   // tapped row is set.
                   for (BookInfoResponse.DataBean.ZjListBean datum : list) {
                       datum.is_present = "0";
                   }
                   selection.is_present = "1";
                   updatePlay(list.get(position), position);
                   SharePrefenceUtils.with(mContext).writeBoolean("show_book_menu", true);
               }


           }
       });
        // Logged-out users load the list here. Logged-in users load it in onResume, which only
        // fetches when the user id is present and the adapter is empty.
        if (TextUtils.isEmpty(getUserId())) {
            sortBook(bookId);
        }
        // Bound to the view lifecycle, so updates stop when the view is destroyed and start again
        // for a new view.
        PlayerManager.getInstance().getUiStates().observe(getViewLifecycleOwner(),
                new Observer<MusicDTO<BookAlbumItem, BookAlbumItem.Music>>() {
                    @Override
                    public void onChanged(MusicDTO<BookAlbumItem, BookAlbumItem.Music> musicDTO) {
                        if (bookInfoResponseSort == null)
                            return;
                        if (PlayerManager.getInstance().getAlbum() == null)
                            return;
                        if (PlayerManager.getInstance().getCurrentPlayingMusic() == null)
                            return;
                        boolean playing = PlayerManager.getInstance().isPlaying();

                        // Example: with isPlaying true, further updates that report playing are
                        // ignored. Only a switch to paused, or back again, reaches the redraw
                        // below.
                        if (isPlaying == playing)
                            return;
                        isPlaying = playing;
                        int isPlayIndex = -1;
                        for (int i = 0; i < list.size(); i++) {
                            BookInfoResponse.DataBean.ZjListBean selection = list.get(i);
                            selection.is_present = "0";
                            if (selection.is_present.equals("1"))
                                isPlayIndex = i;
                            // A row is marked current only when the player's album is this book
                            // and its current music id equals the section id.
                            if (bookId.equals(musicDTO.getAlbumId()) && PlayerManager.getInstance().getCurrentPlayingMusic() != null && PlayerManager.getInstance().getCurrentPlayingMusic().musicId.equals(selection.id)) {
                                selection.is_present = "1";
                            }


                        }

                        adapter.notifyDataSetChanged();
                        // For this book the label shows pause or continue, depending on the live
                        // playing state. For another book it shows start, or continue when
                        // isPlayIndex was set.
                        if (bookInfoResponseSort.data.id.equals(PlayerManager.getInstance().getAlbum().albumId)) {
                            if (PlayerManager.getInstance().isPlaying())
                                tvPlay.setText("暂停播放");
                            else
                                tvPlay.setText("继续播放");
                        } else {
                            if (isPlayIndex == -1) {
                                tvPlay.setText("开始播放");
                            } else {
                                tvPlay.setText("继续播放");
                            }
                        }

                    }
                });
    }

    @Override
    public void onResume(){
        super.onResume();
        // Only logged-in users reach this branch. An empty adapter triggers a first load, again
        // using the player's sort direction for this book if it has one.
        if (!TextUtils.isEmpty(getUserId())) {
            if (adapter.getData()==null || adapter.getData().size()==0){
                if (PlayerManager.getInstance().getAlbum()!=null && Util.isEmptyString(PlayerManager.getInstance().getAlbum().albumId).equals(bookId)) {
                    sortType = PlayerManager.getInstance().getAlbum().sort_px;
                }
                sortBook(bookId);

            } else if (PlayerManager.getInstance().getAlbum()!=null && Util.isEmptyString(PlayerManager.getInstance().getAlbum().albumId).equals(bookId)) {
                // The player's sort_px can change on other screens. When it differs from sortType,
                // the rows are reversed to match. Example: sortType "1", player "0": the rows are
                // reversed, the else branch sets the ascending icon, and sortType becomes "0".
                // When sortType is empty, the rows are reversed but the icon and sortType stay
                // unchanged.
                if (!Util.isEmptyString(PlayerManager.getInstance().getAlbum().sort_px).equals(sortType)) {
                    if (adapter.getData() != null) {
                        Collections.reverse(adapter.getData());
                    }
                    if (!TextUtils.isEmpty(sortType)) {
                        if ("0".equals(sortType)) {
                            img_px.setImageResource(R.mipmap.ic_book_desc);
                        } else {
                            img_px.setImageResource(R.mipmap.ic_book_asc);
                        }

                        sortType = PlayerManager.getInstance().getAlbum().sort_px;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void addListeners() {
        img_px.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the direction. "0" becomes "1" with the descending icon; any other
                // value, including null, becomes "0" with the ascending icon.
                if ("0".equals(sortType)) {
                    sortType = String.valueOf(1);
                    img_px.setImageResource(R.mipmap.ic_book_desc);
                } else {
                    sortType = String.valueOf(0);
                    img_px.setImageResource(R.mipmap.ic_book_asc);
                }
                // When the player holds this book, its default index is reversed and the new
                // sort_px is stored, so the queue and the list keep the same order.
                if (bookInfoResponseSort !=null &&
                        PlayerManager.getInstance().getAlbum()!=null &&
                        !TextUtils.isEmpty(PlayerManager.getInstance().getAlbum().albumId)  &&
                        Util.isEmptyString(PlayerManager.getInstance().getAlbum().albumId).equals(bookInfoResponseSort.data.id)) {
                    PlayerManager.getInstance().reverseDefaultIndex();
                    PlayerManager.getInstance().getAlbum().sort_px = sortType;
                }
                if (adapter != null && adapter.getData() != null) {
                    // The rows are already sorted in the old direction, so reversing them in place
                    // gives the new order without parsing the episode numbers again.
                    Collections.reverse(adapter.getData());
                    adapter.notifyDataSetChanged();
                }
                ((InfoActivity)mContext).expandle();
            }
        });

        cdPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps less than 50 ms after the previous one are dropped.
                if (FastClickUtil.isFastClickTime(50))
                    return;
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false,false);
                    return;
                }
                if (bookInfoResponseSort == null)
                    return;
                // Finds the first section marked current, or -1 if none is marked. The choice
                // below depends on this index.
                int position = -1;
                for (int i = 0; i < bookInfoResponseSort.data.section.size(); i++) {
                    String isPresent = bookInfoResponseSort.data.section.get(i).is_present;
                    if ("1".equals(isPresent)) {
                        position = i;
                        break;
                    }
                }
                // With no current row, the first row decides whether the charge dialog opens.
                // Otherwise the current row decides. A paid row opens the dialog for anyone whose
                // flag is not 1.
                if (position == -1) {
                    if ((myIsBookVip != 1 && list.get(0).is_paid == 1)) {
                        BookVipChargeDialog.startToCharge(bookInfoResponseSort.data.price, bookInfoResponseSort.data.id);
                        return;
                    }
                } else if ((myIsBookVip != 1 && list.get(position).is_paid == 1)) {
                    BookVipChargeDialog.startToCharge(bookInfoResponseSort.data.price, bookInfoResponseSort.data.id);
                    return;
                }
                SharePrefenceUtils.with(mContext).writeBoolean("show_book_menu", true);
                ((InfoActivity)mContext).expandle();

                // The player already holds this book. If a row is current, the queue is not empty,
                // and the first queued url is not an existing local file, playback is only toggled
                // between pause and resume, keeping its position.
                if (PlayerManager.getInstance().getAlbum()!=null &&
                        bookInfoResponseSort.data.id.equals(PlayerManager.getInstance().getAlbum().albumId)) {
                    if (position != -1 && PlayerManager.getInstance().getAlbumMusics().size() != 0) {
                        boolean fileExit = new File(PlayerManager.getInstance().getAlbumMusics().get(0).url).exists();
                        if (!fileExit) {
                            PlayerManager.getInstance().togglePlay();
                            return;
                        }
                    }
                    // Rebuilds the album from the sections in their displayed order. Each Music
                    // carries its section's is_present flag, schedule time, duration, paid flags
                    // and the membership flag.
                    List<BookAlbumItem.Music> list= new ArrayList<>();
                    // The album's sort is sortType, or the response's sort_px when sortType is
                    // empty, so the player gets the direction the list shows.
                    BookAlbumItem item = new BookAlbumItem(String.valueOf(bookInfoResponseSort.data.id), bookInfoResponseSort.data.name, ""
                            , bookInfoResponseSort.data.picture, TextUtils.isEmpty(sortType) ? bookInfoResponseSort.data.sort_px
                            : sortType, bookInfoResponseSort.data.is_vip, bookInfoResponseSort.data.price, bookInfoResponseSort.data.read_vip_status, bookInfoResponseSort.data.single_book_status,bookInfoResponseSort.data.is_ai,list);
                    for (int i = 0; i < bookInfoResponseSort.data.section.size(); i++) {
                        BookInfoResponse.DataBean.ZjListBean selection = bookInfoResponseSort.data.section.get(i);
                        list.add(new BookAlbumItem.Music(selection.id, bookInfoResponseSort.data.picture, selection.file_url,selection.video_url, selection.name, selection.is_present,selection.schedule_time,selection.duration,selection.is_vip,selection.is_paid,myIsBookVip));
                    }

                    // The rebuilt album is loaded and played, replacing what the player held for
                    // this book.
                    PlayerManager.getInstance().loadAlbumDefaultIndex(item);
                    PlayerManager.getInstance().playAudio();
                } else {
                    // The player holds another book or nothing, so this book is built in the same
                    // way and played from its default index.
                    List<BookAlbumItem.Music> list= new ArrayList<>();
                    BookAlbumItem item = new BookAlbumItem(String.valueOf(bookInfoResponseSort.data.id), bookInfoResponseSort.data.name, ""
                            , bookInfoResponseSort.data.picture, TextUtils.isEmpty(sortType) ? bookInfoResponseSort.data.sort_px
                            : sortType, bookInfoResponseSort.data.is_vip, bookInfoResponseSort.data.price, bookInfoResponseSort.data.read_vip_status, bookInfoResponseSort.data.single_book_status,bookInfoResponseSort.data.is_ai,list);

                    for (int i = 0; i < bookInfoResponseSort.data.section.size(); i++) {
                        BookInfoResponse.DataBean.ZjListBean selection = bookInfoResponseSort.data.section.get(i);
                        list.add(new BookAlbumItem.Music(selection.id, bookInfoResponseSort.data.picture, selection.file_url,selection.video_url, selection.name, selection.is_present,selection.schedule_time,selection.duration,selection.is_vip,selection.is_paid,myIsBookVip));
                    }

                    PlayerManager.getInstance().loadAlbumDefaultIndex(item);
                    PlayerManager.getInstance().playAudio();
                    // Refreshes the floating view's picture for the newly loaded book, if that
                    // view exists.
                    if (FloatingView.get().getView() != null)
                        ((CustomFloatView) FloatingView.get().getView()).setPicture();

                }

            }
        });

    }

    /**
     * Loads the book detail for the given id, then fills the adapter, the total-count text, the
     * sort icon and the play label.
     */
    private void sortBook(String id) {
        Map<String, String> params1 = new HashMap<>();
        params1.put("user_id", getUserId());
        params1.put("listen_book_id", id);
        // The signature is computed over user_id and listen_book_id only, because it is added
        // after them. Any new parameter must be put before this line to be signed.
        params1.put("sign", SignUtil.sign(params1, mContext));
        OkGo.<String>post(Url.LISTEN_BOOK_DETAIL)
                .tag(this)
                .params(params1)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.i("fagus", "请求书籍列表数据");
                        try {
                            JSONObject object = new JSONObject(s);
                            int status = object.getInt("status");
                            // Only status 1 updates anything. Other statuses leave the current
                            // list and labels unchanged.
                            if (1 == status) {
                                bookInfoResponseSort = GsonFactory.getSingletonGson().fromJson(s, BookInfoResponse.class);
                                list = bookInfoResponseSort.data.section;
                                if (list.size() > 0) {
                                    adapter.setData(myIsBookVip, bookInfoResponseSort.data.is_vip, bookInfoResponseSort.data.name
                                            , bookInfoResponseSort.data.id, bookInfoResponseSort.data.picture, bookInfoResponseSort.data.price);
                                    // An empty sortType takes the response's sort_px. A non-empty
                                    // one is kept. Either way the value is reduced to "0" or "1",
                                    // with anything other than "0" becoming "1", and the icon
                                    // follows.
                                    if (TextUtils.isEmpty(sortType)) {
                                        if ("0".equals(bookInfoResponseSort.data.sort_px)) {
                                            sortType = String.valueOf(0);
                                            img_px.setImageResource(R.mipmap.ic_book_asc);
                                        } else {
                                            sortType = String.valueOf(1);
                                            img_px.setImageResource(R.mipmap.ic_book_desc);
                                        }
                                    } else {
                                        if ("0".equals(sortType)) {
                                            sortType = String.valueOf(0);
                                            img_px.setImageResource(R.mipmap.ic_book_asc);
                                        } else {
                                            sortType = String.valueOf(1);
                                            img_px.setImageResource(R.mipmap.ic_book_desc);
                                        }
                                    }

                                    // Sorts by episode_number parsed as an int. When both numbers
                                    // are 0 it compares numeric ids instead. Example, ascending:
                                    // episodes 3 and 1 give 1 - 3 = -2, so episode 1 comes first;
                                    // two zero episodes with ids 12 and 10 put id 10 first.
                                    // Descending reverses both comparisons. A non-numeric value
                                    // throws NumberFormatException, which the catch below absorbs,
                                    // skipping the remaining UI updates.
                                    Collections.sort(bookInfoResponseSort.data.section, new Comparator<BookInfoResponse.DataBean.ZjListBean>() {
                                        @Override
                                        public int compare(BookInfoResponse.DataBean.ZjListBean o1, BookInfoResponse.DataBean.ZjListBean o2) {
                                            int subKey1 = Integer.parseInt(o1.episode_number);
                                            int subKey2 = Integer.parseInt(o2.episode_number);
                                            if ("1".equals(sortType)) {
                                                return subKey1 == 0 && subKey2 == 0 ? (Integer.parseInt(o2.id) - Integer.parseInt(o1.id)) : (subKey2 - subKey1);
                                            } else {
                                                return subKey1 == 0 && subKey2 == 0 ? (Integer.parseInt(o1.id) - Integer.parseInt(o2.id)) : (subKey1 - subKey2);
                                            }
                                        }
                                    });

                                    adapter.setData(bookInfoResponseSort.data.section);
                                }
                                // An empty book hides the play card, so its handler never runs
                                // without a section to start from.
                                if (list.size() == 0) {
                                    cdPlay.setVisibility(View.GONE);
                                } else {
                                    cdPlay.setVisibility(View.VISIBLE);
                                }
                                // Shows the total episode count, e.g. 24 sections gives the text
                                // for "24 episodes in total".
                                tvTotle.setText(String.format("共%s集", list.size()));

                                // Index of the first section the server marked current, or -1. It
                                // chooses between the start label and the continue or pause label.
                                int position = -1;
                                for (int i = 0; i < bookInfoResponseSort.data.section.size(); i++) {
                                    String isPresent = bookInfoResponseSort.data.section.get(i).is_present;
                                    if ("1".equals(isPresent)) {
                                        position = i;
                                        break;
                                    }
                                }
                                // For the book the player holds, a current row shows pause or
                                // continue depending on live playback. Otherwise a current row
                                // shows continue and no current row shows start.
                                if (bookInfoResponseSort.data.id.equals(PlayerManager.getInstance().getAlbum().albumId)) {

                                    if (position == -1) {
                                        tvPlay.setText("开始播放");
                                    } else {
                                        if (PlayerManager.getInstance().isPlaying())
                                            tvPlay.setText("暂停播放");
                                        else
                                            tvPlay.setText("继续播放");
                                    }

                                } else {
                                    if (position == -1) {
                                        tvPlay.setText("开始播放");
                                    } else {
                                        tvPlay.setText("继续播放");
                                    }
                                }



                            }
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                });
    }

    /**
     * Plays the tapped section, then opens the detail screen. When the player already holds this
     * book with the same non-zero number of sections, it may jump straight to the episode;
     * otherwise it loads the whole album again.
     */
    private void updatePlay(BookInfoResponse.DataBean.ZjListBean selection, int postion) {

        if (PlayerManager.getInstance().getAlbum()!=null && bookId.equals(PlayerManager.getInstance().getAlbum().albumId)
                && PlayerManager.getInstance().getAlbumMusics().size() == bookInfoResponseSort.data.section.size()
                && PlayerManager.getInstance().getAlbumMusics().size() != 0) {

            // The first queued url decides the path. If it is not an existing local file, the
            // player jumps to the tapped id within the queue it has already loaded. If it is a
            // local file, the album is rebuilt from the sections.
            boolean fileExit = new File(PlayerManager.getInstance().getAlbumMusics().get(0).url).exists();
            if (!fileExit) {
                PlayerManager.getInstance().playAudio(PlayerManager.getInstance().getAlbum().albumId, selection.id);
            } else {
                List<BookAlbumItem.Music> list= new ArrayList<>();
                BookAlbumItem item = new BookAlbumItem(String.valueOf(bookInfoResponseSort.data.id), bookInfoResponseSort.data.name, ""
                        , bookInfoResponseSort.data.picture, TextUtils.isEmpty(sortType) ? bookInfoResponseSort.data.sort_px
                        : sortType, bookInfoResponseSort.data.is_vip, bookInfoResponseSort.data.price, bookInfoResponseSort.data.read_vip_status, bookInfoResponseSort.data.single_book_status,bookInfoResponseSort.data.is_ai,list);

                for (int i = 0; i < bookInfoResponseSort.data.section.size(); i++) {
                    BookInfoResponse.DataBean.ZjListBean selection1 = bookInfoResponseSort.data.section.get(i);
                    list.add(new BookAlbumItem.Music(selection1.id, bookInfoResponseSort.data.picture, selection1.file_url, selection1.video_url, selection1.name, selection1.is_present, selection1.schedule_time, selection1.duration, selection1.is_vip, selection1.is_paid, myIsBookVip));
                }

                PlayerManager.getInstance().loadAlbumDefaultIndex(item);
                PlayerManager.getInstance().playAudio();
                if (FloatingView.get().getView() != null)
                    ((CustomFloatView) FloatingView.get().getView()).setPicture();
            }
        } else {
            // Another book, or a queue whose size differs from the list, is replaced by a fresh
            // album built from the sections with their current is_present flags.
            List<BookAlbumItem.Music> list= new ArrayList<>();
            BookAlbumItem item = new BookAlbumItem(String.valueOf(bookInfoResponseSort.data.id), bookInfoResponseSort.data.name, ""
                     ,  bookInfoResponseSort.data.picture, TextUtils.isEmpty(sortType) ? bookInfoResponseSort.data.sort_px
                    : sortType, bookInfoResponseSort.data.is_vip, bookInfoResponseSort.data.price, bookInfoResponseSort.data.read_vip_status, bookInfoResponseSort.data.single_book_status,bookInfoResponseSort.data.is_ai,list);

            for (int i = 0; i < bookInfoResponseSort.data.section.size(); i++) {
                BookInfoResponse.DataBean.ZjListBean selection1 = bookInfoResponseSort.data.section.get(i);
                list.add(new BookAlbumItem.Music(selection1.id, bookInfoResponseSort.data.picture, selection1.file_url, selection1.video_url, selection1.name, selection1.is_present, selection1.schedule_time, selection1.duration, selection1.is_vip, selection1.is_paid, myIsBookVip));
            }

            PlayerManager.getInstance().loadAlbumDefaultIndex(item);
            PlayerManager.getInstance().playAudio();
            if (FloatingView.get().getView() != null)
                ((CustomFloatView) FloatingView.get().getView()).setPicture();
        }

        Intent intent = new Intent(mContext, MusicPlayDetailActivity.class);
        // The album is read after loading, so the id passed on is this book's id in every branch,
        // and selectionId names the tapped section.
        intent.putExtra("bookId", PlayerManager.getInstance().getAlbum().albumId);
        intent.putExtra("selectionId", selection.id);
        startActivity(intent);
        // Hands the section list back to the adapter so the rows show the is_present markers set
        // by the click.
        adapter.setData(bookInfoResponseSort.data.section);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
