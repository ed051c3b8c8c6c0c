/*
 * Builds the listen-book home screen and its floating mini player. A signed user-info request
 * (getUseInfoWithStatus) runs first and then calls getData, which fills the column, picture and
 * recommendation lists, the banner and a tab pager of BookTypeListFragment pages. When
 * PlayerManager holds no album yet, a second chain (getBookHistory, then getUseInfo, then
 * getHistoryRead) loads the last listened book into the shared PlayerManager. A separate request
 * shows the server's ad dialogs one at a time from a list that every handler shortens from the
 * front. A floating magnet view and an expandable bar (abContanier) swap with each other: tapping
 * the float opens the bar, and a delayed handler message animates the bar back into the float.
 */
package com.talvoria.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.book.BookRankListActivity;
import com.talvoria.activity.book.GetPointActivity;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.activity.book.MusicPlayDetailActivity;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.course.bookshop.BookDetailActivity;
import com.talvoria.activity.mine.vip.MemberCenterActivity;
import com.talvoria.activity.search.SearchBookActivity;
import com.talvoria.adapter.DialogBookZjListAdapter;
import com.talvoria.bookmusic.basemusic.domain.MusicDTO;
import com.talvoria.bookmusic.baseview.BaseMusicFragment;
import com.talvoria.bookmusic.customview.CustomFloatView;
import com.talvoria.bookmusic.mybook.bean.BookAlbumItem;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.bookmusic.utils.BookVipChargeUtils;
import com.talvoria.bookmusic.view.BookVipChargeDialog;
import com.talvoria.bookmusic.view.BookVipDetailActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.BookAdBean;
import com.talvoria.mode.BookHomeBean;
import com.talvoria.mode.BookInfoResponse;
import com.talvoria.mode.BookResponse;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.BookVipDialogIdUtils;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.DialogUtils;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.ScreenUtils;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.TimeUtils;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.XBannerUtils;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.ImageAdMessageDialog;
import com.talvoria.widget.MyEasyFloatText;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhpan.bannerview.BannerViewPager;
import com.zj.easyfloat.floatingview.FloatingMagnetView;
import com.zj.easyfloat.floatingview.FloatingView;
import com.zj.easyfloat.floatingview.MagnetViewListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the BaseMusicFragment hooks getLayoutId, init, addListeners and onMetaChanged, and
 * receives EventBus events because isRegiestEventBus returns true; the annotated views are bound
 * from R.layout.activity_book.
 */
public class BookFragment extends BaseMusicFragment {
    @BindView(R.id.img_kefu)
    ImageView imgKefu;
    @BindView(R.id.cdSearch)
    CardView cdSearch;
    @BindView(R.id.img_banner)
    ImageView imgBanner;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.img_list)
    ImageView img_list;
    @BindView(R.id.img_play)
    ImageView img_play;
    @BindView(R.id.recyclerViewType)
    RecyclerView recyclerViewType;
    @BindView(R.id.recyclerViewBookType)
    RecyclerView recyclerViewBookType;
    @BindView(R.id.recyclerViewRemcond)
    RecyclerView recyclerViewRemcond;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.llRight)
    LinearLayout llRight;
    @BindView(R.id.cdRemcond)
    CardView cdRemcond;
    @BindView(R.id.cdImg)
    CardView cdImg;
    @BindView(R.id.imgZanwei)
    ImageView imgZanwei;
    @BindView(R.id.home_xb_banner)
    BannerViewPager homeXbBanner;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.abContanier)
    LinearLayout abContanier;
    @BindView(R.id.ivCloseMenu)
    ImageView ivCloseMenu;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_pic)
    ImageView img_pic;
    @BindView(R.id.llContainerJump)
    LinearLayout llContainerJump;
    /**
     * Created in init and used only by initBanner, so init must run before the first getData
     * response arrives.
     */
    private XBannerUtils xBannerUtils;
    /**
     * Sent by refreshCallBack and checked by hasMessages. The handler callback never reads
     * msg.what, so any message on that handler collapses the bar.
     */
    public static final int DELAY_DIAMISS = 10;
    /**
     * Replaced with a new list on each successful getData. It stays null until then, and
     * scrollToTop returns early in that case.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Tab index saved on pull-to-refresh and restored by getData after the pager gets a new
     * adapter, as long as the new menu still has that many tabs.
     */
    private int currentItem;
    /**
     * Last parsed home payload. The column and recommendation click listeners and
     * MyAdapter.getItem read it, so they only work after getData has succeeded at least once.
     */
    private BookHomeBean bookHomeBean;
    public static final String BOOKMENU = "BookFragment";
    @BindView(R.id.ivToGetpoint)
    ImageView ivToGetpoint;
    @BindView(R.id.ivToVip)
    ImageView ivToVip;

    /**
     * Created each time showMusicList opens. It stays set after the dialog is dismissed, and
     * updatePlay and onMetaChanged refresh it whenever it is non-null.
     */
    private DialogBookZjListAdapter dialogBookZjListAdapter;
    private ImageView img_px;
    /**
     * Holds "0" for ascending or "1" for descending. showMusicList sets it from the album's
     * sort_px, and the img_px button flips it.
     */
    private String sortType;
    /**
     * The listen_book_id saved by getBookHistory and sent by getHistoryRead as the book to load.
     */
    private String historyId;
    /**
     * The float's on-screen position, recorded in the float's click handler, is the point the
     * collapse animation moves cdImg towards. easyX starts at 0 and easyY gets a default in init.
     */
    private int easyY;
    private int easyX;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book;
    }

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    @Override
    protected void init() {
        setImmersionBarStatusText();
        // The default is seeded only while easyY is still 0, so a position recorded earlier is
        // kept. Example: a 2000 px screen with dp2px(150) = 450 px at density 3 gives easyY =
        // 1550.
        if (easyY == 0) {
            easyY = ScreenUtils.getScreenHeightPixels(mContext) - ConvertUtils.dp2px(200-50);
        }
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed and
        // is registered again on the next init.
        initMusic();
        // Starts the main load, which ends in getData and sets the state of the refresh and load
        // layouts.
        getUseInfoWithStatus();
        // An album already held by PlayerManager is painted into the bar directly. The history
        // chain only runs when nothing is loaded, so it does not replace an album that is playing.
        if (PlayerManager.getInstance().getAlbum() == null) {
            getBookHistory();
        } else {
            setShowPlayMenuText();
        }
        // Ad dialogs are fetched on their own, without waiting for the home data.
        getAdDialog();
        xBannerUtils = new XBannerUtils(mActivity);
        // Content only comes from pull-to-refresh and reload, never from paging, so load-more is
        // turned off.
        srl.setEnableLoadMore(false);
        recyclerViewType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Horizontal column buttons. The list starts empty and getData fills it through
        // setNewInstance.
        recyclerViewType.setAdapter(listAdapterColumn = new BaseQuickAdapter<BookHomeBean.DataBean.ColumnBean, BaseViewHolder>(R.layout.item_book_menu_btn, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder viewHolder, BookHomeBean.DataBean.ColumnBean o) {
                viewHolder.setText(R.id.tv_name, o.getColumn());
                if (!TextUtils.isEmpty(o.getImg())) {
                    GlideUtils.glideLoader(mContext, o.getImg(), (ImageView) viewHolder.getView(R.id.iv_img));

                }
            }
        });
        recyclerViewBookType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Horizontal strip of book pictures. getData hides the whole RecyclerView when this list
        // is empty.
        recyclerViewBookType.setAdapter(listAdapterBookType = new BaseQuickAdapter<BookHomeBean.DataBean.CpqDataBean, BaseViewHolder>(R.layout.item_book_img, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder viewHolder, BookHomeBean.DataBean.CpqDataBean o) {
                if (!TextUtils.isEmpty(o.picture)) {
                    GlideUtils.glideLoader(mContext, o.picture, (ImageView) viewHolder.getView(R.id.iv));
                }
            }
        });
        listAdapterBookType.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // FastClickUtil debounces repeated taps so one tap cannot open the screen twice.
                if (FastClickUtil.isFastClick()) return;
                startActivity(new Intent(getActivity(), InfoActivity.class).putExtra("book_id", listAdapterBookType.getData().get(position).id));
            }
        });
        listAdapterColumn.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (FastClickUtil.isFastClick()) return;
                Bundle mBundle = new Bundle();
                // The rank list gets the whole menu object plus the tapped column's title and id,
                // so it can build its own tabs.
                mBundle.putSerializable("menubean", bookHomeBean.getData().getMenu());
                mBundle.putString("title", listAdapterColumn.getData().get(position).getColumn());
                mBundle.putString("id", listAdapterColumn.getData().get(position).getId());
                ActivityUtils.startActivity(mBundle, BookRankListActivity.class);
                StatsConfig.getInstance();
                // The stats event id comes from bookHomeBean's column list at the same position.
                // This matches the tapped item because getData fills the adapter from that same
                // getColumn() list.
                StatsConfig.onCountEvrnt(mContext, Util.isEmptyString(bookHomeBean.getData().getColumn().get(position).getPoint_id()));
            }
        });
        recyclerViewRemcond.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Recommendation sections. Each row builds a new nested horizontal adapter over its own
        // book list every time it is bound.
        listAdapterRecomend = new BaseQuickAdapter<BookHomeBean.DataBean.RecommendBean, BaseViewHolder>(R.layout.item_title_recyclerview, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder viewHolder, BookHomeBean.DataBean.RecommendBean o) {
                viewHolder.setText(R.id.tvName, o.getTitle());
                ImageView imageView = viewHolder.getView(R.id.ivHead);
                Glide.with(mContext).load(o.getPicture_url()).into(imageView);
                RecyclerView recyclerViewItem = viewHolder.getView(R.id.recyclerView);
                recyclerViewItem.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                // The inner convert parameter o hides the outer section o, so the name, picture
                // and VIP flag here all belong to the single book.
                BaseQuickAdapter<BookHomeBean.DataBean.RecommendBean.ListBean, BaseViewHolder> recomendItemAdapter = new BaseQuickAdapter<BookHomeBean.DataBean.RecommendBean.ListBean, BaseViewHolder>(R.layout.item_image_80dp, o.getList()) {
                    @Override
                    protected void convert(BaseViewHolder viewHolder, BookHomeBean.DataBean.RecommendBean.ListBean o) {
                        viewHolder.setText(R.id.tvName, o.getName());
                        // The VIP badge shows only when is_vip is exactly 1; any other value hides
                        // it.
                        viewHolder.setVisible(R.id.icVipLogo, o.getIs_vip() == 1);

                        Glide.with(mContext).load(o.getPicture()).into((ImageView) viewHolder.getView(R.id.img));
                    }
                };
                recyclerViewItem.setAdapter(recomendItemAdapter);
                recomendItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        if (FastClickUtil.isFastClick()) return;
                        // The id is read from the nested adapter's data, not from the outer
                        // section, so the tapped book is opened.
                        startActivity(new Intent(getActivity(), InfoActivity.class).putExtra("book_id", recomendItemAdapter.getData().get(position).getId()));
                    }
                });
            }
        };
        // tvMore must be registered as a child click view, or onItemChildClick below never fires
        // for it.
        listAdapterRecomend.addChildClickViewIds(R.id.tvMore);
        recyclerViewRemcond.setAdapter(listAdapterRecomend);
        listAdapterRecomend.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastClickUtil.isFastClick()) return;
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("menubean", bookHomeBean.getData().getMenu());
                mBundle.putString("title", listAdapterRecomend.getData().get(position).getTitle());
                // column_id is turned into a String because the rank list reads "id" as a string,
                // the same way the column click passes it.
                mBundle.putString("id", String.valueOf(listAdapterRecomend.getData().get(position).getColumn_id()));
                ActivityUtils.startActivity(mBundle, BookRankListActivity.class);
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // getData gives the pager a new adapter, which returns it to the first tab, so the
                // current tab is saved here first.
                currentItem = viewPager.getCurrentItem();
                getUseInfoWithStatus();
            }
        });
        ivCloseMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting show_book_menu to false makes getBookHistory, showFloat and
                // onHiddenChanged keep the mini player hidden until something sets it true again.
                SharePrefenceUtils.with(mContext).writeBoolean("show_book_menu", false);
                abContanier.setVisibility(View.GONE);
                hideEasy();
                // Cancels a pending collapse so it cannot re-attach the float right after the
                // player has been cleared.
                handler.removeCallbacksAndMessages(null);
                PlayerManager.getInstance().clear();
            }
        });
        img_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarts the 5-second collapse timer so the bar stays open while the list dialog
                // is shown.
                refreshCallBack();
                showMusicList();
            }
        });
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayerManager.getInstance().togglePlay();
                // Each play or pause tap also restarts the collapse countdown.
                refreshCallBack();
            }
        });
        llContainerJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                // Cancels the pending collapse so the bar does not animate while the detail screen
                // is opening.
                if (handler.hasMessages(DELAY_DIAMISS)) {
                    handler.removeCallbacksAndMessages(null);
                }
                // Reads the album and the current music without a null check; the float's click
                // handler only opens this bar when an album is loaded.
                startActivity(new Intent(mContext, MusicPlayDetailActivity.class)
                        .putExtra("bookId", PlayerManager.getInstance().getAlbum().albumId)
                        .putExtra("selectionId", PlayerManager.getInstance().getCurrentPlayingMusic().musicId)
                );
            }
        });
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // Reload retries both chains: the home data and the last listened book.
                ldl.setStatus(LoadDataLayout.LOADING);
                getUseInfoWithStatus();
                getBookHistory();
            }
        });
        ivToGetpoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                // An empty user id means nobody is logged in. The login flow opens instead of the
                // points screen.
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                    return;
                }
                ActivityUtils.startActivity(GetPointActivity.class);
                StatsConfig.getInstance();
                StatsConfig.onCountEvrnt(mContext, "dushu_qiandao");
            }
        });
        cdSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                startActivity(new Intent(mContext, SearchBookActivity.class));
                StatsConfig.getInstance();
                StatsConfig.onCountEvrnt(mContext, "dushu_sousuo");
            }
        });
    }

    /**
     * Sends an optional user_id, signed before the "sign" entry is added, and on status 1 passes
     * the ad list to showDialog. That same sign is later added to web URLs opened from an ad.
     */
    private void getAdDialog() {
        Map<String, String> stringMap = new HashMap<>();
        if (!TextUtils.isEmpty(getUserId())) {
            stringMap.put("user_id", getUserId());
        }
        String sign = SignUtil.sign(stringMap, mContext);
        stringMap.put("sign", sign);
        OkGo.<String>post(Url.READ_AD_TC).tag(this).params(stringMap)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BookAdBean bookAdBean = GsonFactory.getSingletonGson().fromJson(s, BookAdBean.class);
                        // Any other status, and any network error, shows no dialogs; the error
                        // override only calls the superclass.
                        if (bookAdBean.status == 1) {
                            showDialog(bookAdBean.data, sign);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Shows the first ad in the list. When it is dismissed, that entry is removed and the method
     * calls itself again, until the size check returns on an empty list. Style 1 uses an image
     * dialog; every other style uses the charge dialog from BookVipChargeUtils. The listeners read
     * get(0) when clicked, so they act on whichever entry is first at that moment.
     */
    private void showDialog(List<BookAdBean.DataBean> bookAdBean, String sign) {
        if (bookAdBean.size() <= 0) return;
        if (bookAdBean.get(0).style == 1) {
            // The stored value is a timestamp keyed by ad_type, with 0 when none is stored.
            // Example: a guest closes ad type 5 in the morning, so reopening the screen the same
            // day skips it, and it shows again the next day.
            long readLong = BookVipDialogIdUtils.getInstance().readLong(bookAdBean.get(0).ad_type, 0);
            if (readLong != 0 && TimeUtils.IsToday(readLong)) {
                bookAdBean.remove(0);
                showDialog(bookAdBean, sign);
                return;
            }
            ImageAdMessageDialog imageAdMessageDialog = new ImageAdMessageDialog(mContext, bookAdBean.get(0).img_url, true);
            imageAdMessageDialog.setClickListener(new ImageAdMessageDialog.ClickListener() {
                @Override
                public void imageClickListener() {
                    // A 200 ms debounce on the ad image tap.
                    if (FastClickUtil.isFastClickTime(200)) return;
                    // type 1 opens a book, 2 opens VIP details, 3 claims a free VIP grant (login
                    // required), and 4 opens a web page with the user id and sign added by
                    // urlHasParans.
                    if (bookAdBean.get(0).type == 1) {
                        startActivity(new Intent(mContext, InfoActivity.class).putExtra("book_id", bookAdBean.get(0).book_id));
                    } else if (bookAdBean.get(0).type == 2) {
                        ActivityUtils.startActivity(BookVipDetailActivity.class);
                    } else if (bookAdBean.get(0).type == 3) {
                        if (TextUtils.isEmpty(getUserId())) {
                            OneLoginUtils.getInstance().toLogin(false, false);
                            // Returning here skips the removal below, so a guest who taps a type-3
                            // ad still sees the same dialog after logging in.
                            return;
                        }
                        // Type 3 leaves the dialog open; getFreeVip dismisses it and moves to the
                        // next ad only when the claim succeeds.
                        getFreeVip(bookAdBean, imageAdMessageDialog);
                    }else if(bookAdBean.get(0).type==4){
                        if (!TextUtils.isEmpty(bookAdBean.get(0).url)) {
                            startActivity(new Intent(mContext, WebViewActivity.class).putExtra("url", WebViewActivity.urlHasParans(getUserId(), bookAdBean.get(0).url, sign)).putExtra("title", ""));

                        }
                    }
                    // Guests only record the dismissal locally. For logged-in users, closeDialog
                    // reports it to the server instead.
                    if (TextUtils.isEmpty(getUserId())) {
                        BookVipDialogIdUtils.getInstance().writeLong(bookAdBean.get(0).ad_type, System.currentTimeMillis());
                    }
                    // For every type except 3, the dialog closes, the dismissal is reported and
                    // the first entry is removed. The next ad is shown 100 ms later on the static
                    // mHandler, which onDestroyView clears.
                    if (bookAdBean.get(0).type != 3) {
                        imageAdMessageDialog.dismiss();
                        closeDialog(bookAdBean.get(0));
                        bookAdBean.remove(0);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showDialog(bookAdBean, sign);
                            }
                        }, 100);
                    }
                }

                @Override
                public void closeClickListener() {
                    // Closing records the guest timestamp just like a tap, but the next ad is
                    // shown at once, with no delay.
                    if (TextUtils.isEmpty(getUserId())) {
                        BookVipDialogIdUtils.getInstance().writeLong(bookAdBean.get(0).ad_type, System.currentTimeMillis());
                    }
                    closeDialog(bookAdBean.get(0));
                    imageAdMessageDialog.dismiss();
                    bookAdBean.remove(0);
                    showDialog(bookAdBean, sign);
                }
            });
            imageAdMessageDialog.show();
        } else {
            // Passes the ad's title, content and button text, plus the constant 1, to the charge
            // utility.
            BookVipChargeUtils.getInstance().startChargeAndListener(Util.isEmptyString(bookAdBean.get(0).title),
                    Util.isEmptyString(bookAdBean.get(0).content), Util.isEmptyString(bookAdBean.get(0).but_title), 1,
                    new BookVipChargeUtils.ClickListener() {
                        @Override
                        public void btnClick() {
                            // The button path removes the first entry but does not call
                            // showDialog, so any remaining ads are not shown in this session.
                            closeDialog(bookAdBean.get(0));
                            bookAdBean.remove(0);
                        }

                        @Override
                        public void closeClick() {
                            closeDialog(bookAdBean.get(0));
                            bookAdBean.remove(0);
                            showDialog(bookAdBean, sign);
                        }
                    });
        }
    }

    /**
     * Reports a dismissed ad by its ad_type. Guests return early and the response is ignored, so
     * this call has no effect on the screen.
     */
    private void closeDialog(BookAdBean.DataBean dataBean) {
        if (TextUtils.isEmpty(getUserId())) {
            return;
        }
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("user_id", getUserId());
        stringMap.put("type", String.valueOf(dataBean.ad_type));
        // The signature covers user_id and type and is computed before "sign" is added to the map.
        stringMap.put("sign", SignUtil.sign(stringMap, mContext));
        OkGo.<String>post(Url.READ_CLOSE_AD).tag(this).params(stringMap)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }
                });
    }

    /**
     * Claims the free VIP grant tied to the first ad's id while the loading dialog is shown. Every
     * parsed response reports the ad as closed. On status 1 the dialog closes, the chain moves on
     * and user info reloads so the VIP icon and play permission update. The server's msg is shown
     * as a toast in every case.
     */
    private void getFreeVip(List<BookAdBean.DataBean> dataBean, ImageAdMessageDialog imageAdMessageDialog) {
        loadingDialog.show();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("user_id", getUserId());
        stringMap.put("ad_id", String.valueOf(dataBean.get(0).id));
        String sign = SignUtil.sign(stringMap, getActivity());
        stringMap.put("sign", sign);
        OkGo.<String>post(Url.READ_LQ).tag(this).params(stringMap)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode mode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        closeDialog(dataBean.get(0));
                        if (mode.status == 1) {
                            imageAdMessageDialog.dismiss();
                            dataBean.remove(0);
                            // The next ads get this request's signature, not the one from
                            // getAdDialog, so later type-4 URLs carry it.
                            showDialog(dataBean, sign);
                            getUseInfoWithStatus();
                        }
                        showToast(Util.isEmptyString(mode.msg));
                    }
                });
    }

    private BaseQuickAdapter<BookHomeBean.DataBean.RecommendBean, BaseViewHolder> listAdapterRecomend;
    private BaseQuickAdapter<BookHomeBean.DataBean.CpqDataBean, BaseViewHolder> listAdapterBookType;
    private BaseQuickAdapter<BookHomeBean.DataBean.ColumnBean, BaseViewHolder> listAdapterColumn;
    /**
     * Last play state the observer acted on. Compared with PlayerManager so that repeated
     * emissions in the same state change nothing.
     */
    private boolean isPlaying = false;

    private void initMusic() {
        // While playing, the play icon shows and the close button is hidden, so the player cannot
        // be cleared during playback. When paused, the close button is shown again, and both cases
        // refresh the bar's cover and title.
        PlayerManager.getInstance().getUiStates().observe(getViewLifecycleOwner(), new Observer<MusicDTO<BookAlbumItem, BookAlbumItem.Music>>() {
            @Override
            public void onChanged(MusicDTO<BookAlbumItem, BookAlbumItem.Music> bookAlbumItemMusicMusicDTO) {
                boolean playing = PlayerManager.getInstance().isPlaying();
                if (isPlaying != playing) {
                    isPlaying = playing;
                    if (PlayerManager.getInstance().isPlaying()) {
                        img_play.setImageResource(R.mipmap.ic_book_play_black);
                        ivCloseMenu.setVisibility(View.GONE);

                    } else {
                        img_play.setImageResource(R.mipmap.ic_book_push_black);
                        ivCloseMenu.setVisibility(View.VISIBLE);
                    }
                    setShowPlayMenuText();
                }
            }
        });
    }

    /**
     * Attaches the shared FloatingView singleton to this fragment's activity. hideEasy detaches it
     * again.
     */
    private void showEasy() {
        FloatingView.get().attach(mActivity);
    }

    private void hideEasy() {
        FloatingView.get().detach(mActivity);
    }

    private MyEasyFloatText myEasyFloatText;
    /**
     * Any message collapses the bar. If the fragment is visible, cdImg replaces the bar and moves
     * for 150 ms towards the float, then both are hidden and the float is attached. If it is
     * hidden, both are simply hidden. Returning false lets Handler.handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!hidden) {
                        cdImg.setVisibility(View.VISIBLE);
                        abContanier.setVisibility(View.GONE);
                        int[] location = new int[2];
                        cdImg.getLocationOnScreen(location);
                        // The vertical distance from the bar (its Y plus 13 dp) to the float's
                        // recorded Y. Example: bar Y 1800, 13 dp = 39 px, easyY 1550 gives mh =
                        // 289, so the card moves 289 px up.
                        float mh = abContanier.getY() + ConvertUtils.dp2px(13) - easyY;
                        TranslateAnimation animation = new TranslateAnimation(0, easyX, 0, -mh);
                        animation.setDuration(150);
                        cdImg.startAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                abContanier.setVisibility(View.GONE);
                                cdImg.setVisibility(View.GONE);
                                showEasy();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        abContanier.setVisibility(View.GONE);
                        cdImg.setVisibility(View.GONE);
                    }
                }
            });
            return false;
        }
    });
    /**
     * Static handler on the main looper, used to post the next ad dialog. Being static, it is
     * shared by every instance of this fragment.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());
    private static final String TAG = "BookFragment";

    /**
     * Removing everything first means only one collapse is ever pending, so each call restarts the
     * full 5000 ms countdown.
     */
    private void refreshCallBack() {
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(DELAY_DIAMISS, 5000);
    }

    /**
     * Asks for the user's last listened book id. If it is empty, or the show_book_menu preference
     * is false, the bar and float are hidden and the chain stops. Otherwise historyId is saved and
     * getUseInfo continues. Parse errors are caught and dropped, and nothing is shown.
     */
    private void getBookHistory() {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("user_id", getUserId());
        stringMap.put("sign", SignUtil.sign(stringMap, getActivity()));
        OkGo.<String>post(Url.LISTEN_BOOK_HOME).tag(this).params(stringMap)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("status") == 1) {
                                BookResponse bookResponse = GsonFactory.getSingletonGson().fromJson(s, BookResponse.class);
                                // The preference defaults to false, so the mini player stays
                                // hidden until something sets show_book_menu to true.
                                if (TextUtils.isEmpty(bookResponse.data.listen_book_id) || !SharePrefenceUtils.with(mContext).readBoolean("show_book_menu", false)) {
                                    abContanier.setVisibility(View.GONE);
                                    hideEasy();
                                    return;
                                }
                                // The bar stays collapsed here; getHistoryRead later shows the
                                // float through showFloat.
                                abContanier.setVisibility(View.GONE);
                                historyId = bookResponse.data.listen_book_id;
                                getUseInfo();
                            }
                        } catch (Exception e) {
                            e.getStackTrace();
                        }

                    }

                });
    }

    private BookInfoResponse bookInfoResponse;

    /**
     * Fetches the member_vip flag that getHistoryRead copies into each Music entry. It uses the
     * same endpoint as getUseInfoWithStatus but leaves the VIP icon and load layout alone.
     */
    private void getUseInfo() {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("user_id", getUserId());
        stringMap.put("sign", SignUtil.sign(stringMap, mContext));
        OkGo.<String>post(Url.MINE_HOME).tag(this).params(stringMap)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("status") == 1) {
                                UserResponse userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                                getHistoryRead(userResponse);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Loads the detail of historyId and picks the first section whose is_present is "1", or
     * section 0 if none is. Example: is_present values "0", "1", "1" give selectPosition 1. It
     * then paints the covers, updates the bar and float, builds the album and loads it into
     * PlayerManager.
     */
    private void getHistoryRead(UserResponse userResponse) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("user_id", getUserId());
        stringMap.put("listen_book_id", historyId);
        stringMap.put("sign", SignUtil.sign(stringMap, getActivity()));
        OkGo.<String>post(Url.LISTEN_BOOK_DETAIL).tag(this).params(stringMap)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("status") == 1) {
                                bookInfoResponse = GsonFactory.getSingletonGson().fromJson(s, BookInfoResponse.class);
                                int selectPosition = 0;
                                for (int i = 0; i < bookInfoResponse.data.section.size(); i++) {
                                    if ("1".equals(bookInfoResponse.data.section.get(i).is_present)) {
                                        selectPosition = i;
                                        break;
                                    }
                                }
                                Glide.with(mContext).load(bookInfoResponse.data.picture).into(imgZanwei);
                                showFloat();
                                updatePlay(bookInfoResponse.data, selectPosition);
                                // This list is passed into BookAlbumItem empty; the loop below
                                // adds the entries to the same list object afterwards.
                                final List<BookAlbumItem.Music> musics = new ArrayList<>();
                                BookAlbumItem bookAlbumItem = new BookAlbumItem(String.valueOf(bookInfoResponse.data.id), bookInfoResponse.data.name,
                                        "", bookInfoResponse.data.picture, bookInfoResponse.data.sort_px, bookInfoResponse.data.is_vip,
                                        bookInfoResponse.data.price, bookInfoResponse.data.read_vip_status, bookInfoResponse.data.single_book_status,
                                        bookInfoResponse.data.is_ai, musics);
                                for (int i = 0; i < bookInfoResponse.data.section.size(); i++) {
                                    BookInfoResponse.DataBean.ZjListBean zjListBean = bookInfoResponse.data.section.get(i);

                                    // Every Music entry carries the user's member_vip flag from
                                    // getUseInfo, together with the section's own VIP and paid
                                    // flags.
                                    musics.add(new BookAlbumItem.Music(zjListBean.id, bookInfoResponse.data.picture, zjListBean.file_url, zjListBean.video_url, zjListBean.name, zjListBean.is_present, zjListBean.schedule_time, zjListBean.duration, zjListBean.is_vip, zjListBean.is_paid, userResponse.data.read_card.member_vip));
                                }
                                // Loading the album this way lets onMetaChanged and the observer
                                // refresh the bar, and the cast below assumes the float view is
                                // the CustomFloatView that onResume adds.
                                PlayerManager.getInstance().loadAlbumDefaultIndex(bookAlbumItem);
                                ((CustomFloatView) FloatingView.get().getView()).setPicture();
                            }

                        } catch (Exception e) {
                            // A failed cast, an empty section list or a JSON error all end here,
                            // without an error state on screen.
                            e.getStackTrace();
                        }
                    }

                });
    }

    /**
     * Shows the cover and the selected section's name in the bar, and refreshes the chapter list
     * if it has ever been opened. With an empty section list, get(selectPosition) throws, and
     * getHistoryRead's catch handles it.
     */
    private void updatePlay(BookInfoResponse.DataBean data, int selectPosition) {
        Glide.with(mContext).load(data.picture).into(img_pic);
        tvName.setText(data.section.get(selectPosition).name);
        if (dialogBookZjListAdapter != null) {
            dialogBookZjListAdapter.setData(data.section);
            dialogBookZjListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Main load entry for init, pull-to-refresh and reload. It stores the VIP reminder text,
     * updates the VIP icon, then calls getData. Any failure ends the refresh and sets the load
     * layout to ERROR.
     */
    private void getUseInfoWithStatus() {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("user_id", getUserId());
        stringMap.put("sign", SignUtil.sign(stringMap, mContext));
        OkGo.<String>post(Url.MINE_HOME).tag(this).params(stringMap)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("status") == 1) {
                                UserResponse userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                                // Saves the reminder text in preferences; isEmptyString is used on
                                // the value before it is written.
                                SharePrefenceUtils.with(App.CONTEXT).writeString("book_vip_remind_dialog_text", Util.isEmptyString(userResponse.data.read_card.alter_content));
                                ivToVip.setImageResource(userResponse.data.read_card.member_vip == 1 ? R.mipmap.iv_book_vip : R.mipmap.iv_book_vip_expire);

                                 // Only member_vip == 1 unlocks playback here. A non-member result
                                 // leaves PlayerManager's earlier state as it was.
                                 if (userResponse.data.read_card.member_vip==1){
                                     PlayerManager.getInstance().setVipCanPlay();
                                 }
                                getData();
                            } else {
                                srl.finishRefresh();
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }
                        } catch (JSONException e) {
                            srl.finishRefresh();
                            ldl.setStatus(LoadDataLayout.ERROR);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        srl.finishRefresh();
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    /**
     * Lighter refresh used when the fragment becomes visible again. It only updates the VIP icon
     * and ignores failures, so it never touches the load layout.
     */
    private void refreshUseInfo() {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("user_id", getUserId());
        stringMap.put("sign", SignUtil.sign(stringMap, mContext));
        OkGo.<String>post(Url.MINE_HOME).tag(this).params(stringMap)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("status") == 1) {
                                UserResponse userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                                ivToVip.setImageResource(userResponse.data.read_card.member_vip == 1 ? R.mipmap.iv_book_vip : R.mipmap.iv_book_vip_expire);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }


    /**
     * Loads the home payload and signs it once; the sign is passed to initBanner for banner web
     * links. Status 1 rebinds every list, the banner and the pager, then sets SUCCESS. Any other
     * status sets ERROR. A parse exception is only caught, so the load layout keeps its earlier
     * state.
     */
    private void getData() {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("user_id", getUserId());
        String sign = SignUtil.sign(stringMap, getActivity());
        stringMap.put("sign", sign);
        OkGo.<String>post(Url.BOOK_CLUB).tag(this).params(stringMap)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Refresh ends before parsing, so the pull indicator stops whatever the
                        // result.
                        srl.finishRefresh();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("status") == 1) {
                                bookHomeBean = GsonFactory.getSingletonGson().fromJson(s, BookHomeBean.class);
                                listAdapterColumn.setNewInstance(bookHomeBean.getData().getColumn());
                                listAdapterBookType.setNewInstance(bookHomeBean.getData().getCpq_data());
                                // The picture strip is hidden when there are no pictures, so it
                                // leaves no gap.
                                recyclerViewBookType.setVisibility(listAdapterBookType.getData().size() == 0 ? View.GONE : View.VISIBLE);
                                // bannerList is refilled in place because the banner click handler
                                // reads it by position.
                                bannerList.clear();
                                bannerList.addAll(bookHomeBean.getData().getBanner_list().getList());
                                initBanner(sign);
                                listAdapterRecomend.setNewInstance(bookHomeBean.getData().getRecommend());
                                cdRemcond.setVisibility(listAdapterRecomend.getData().size() == 0 ? View.GONE : View.VISIBLE);
                                fragments = new ArrayList<>();
                                // mTitle and fragments are built in step, one entry per menu item,
                                // and MyAdapter reads both by the same position.
                                mTitle = new String[bookHomeBean.getData().getMenu().getList().size()];
                                for (int i = 0; i < bookHomeBean.getData().getMenu().getList().size(); i++) {
                                    mTitle[i] = bookHomeBean.getData().getMenu().getList().get(i).getTitle();
                                    fragments.add(BookTypeListFragment.getInstance(bookHomeBean.getData().getMenu().getList().get(i), bookHomeBean.getData().getMenu(), null, false));
                                }
                                // A new adapter makes FragmentStatePagerAdapter drop the old pages
                                // and build them again from the new fragments list.
                                viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
                                //切换
                                slidingTabLayout.setViewPager(viewPager, mTitle);
                                // Example: tab 3 was selected and the new menu has three tabs. 3 >
                                // 3 is false, so the pager stays on the first tab.
                                if (fragments.size() > currentItem) {
                                    viewPager.setCurrentItem(currentItem);
                                }
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            } else {
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        srl.finishRefresh();
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }


    /**
     * Banner targets in the same order as the image URLs passed to the banner, so a click position
     * points to its entry.
     */
    List<BookHomeBean.DataBean.BannerListBean.ListBean> bannerList = new ArrayList<>();

    /**
     * Passes the banner image URLs to XBannerUtils. With no URLs, the static imgBanner placeholder
     * shows instead of the pager.
     */
    private void initBanner(String sign) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            data.add(bannerList.get(i).getBanner_url());
        }
        if (data.size() > 0) {
            imgBanner.setVisibility(View.GONE);
            homeXbBanner.setVisibility(View.VISIBLE);
        } else {
            imgBanner.setVisibility(View.VISIBLE);
            homeXbBanner.setVisibility(View.GONE);
        }
        xBannerUtils.setBanner(homeXbBanner, getLifecycle(), data, R.mipmap.ic_zhanweitu, null, new XBannerUtils.XbannerItemOnClick() {

            @Override
            public void OnChangeListener(int position) {

            }

            @Override
            public void OnItemClick(BannerViewPager banner, Object model, View clickedView, int position) {
                StatsConfig.getInstance();
                StatsConfig.onCountEvrnt(mContext, "dushu banner");
                CourseHomeListResponse.DataBean.CoursesBean coursesBean = new CourseHomeListResponse.DataBean.CoursesBean();
                coursesBean.id = bannerList.get(position).getBehavior_id();
                coursesBean.type = bannerList.get(position).getBehavior_type();
                // Chooses the target by behavior_type: "book" opens BookDetailActivity,
                // "listen_book" opens InfoActivity, "vip" opens the member center, and five course
                // types go to CourseDetailsActivity. Any other type opens its link in a web view,
                // and does nothing if the link is empty.
                if ("book".equals(coursesBean.type)) {
                    Intent intent = new Intent(mContext, BookDetailActivity.class);
                    // Concatenating with "" turns the id into the String extra that
                    // BookDetailActivity reads.
                    intent.putExtra("book_id", "" + coursesBean.id);
                    startActivity(intent);
                } else if ("listen_book".equals(coursesBean.type)) {
                    startActivity(new Intent(mContext, InfoActivity.class).putExtra("book_id", String.valueOf(coursesBean.id)));
                } else if ("vip".equals(coursesBean.type)) {
                    startActivity(new Intent(mContext, MemberCenterActivity.class));
                } else if ("ydy".equals(coursesBean.type) || "ms".equals(coursesBean.type) || "zx".equals(coursesBean.type)
                        || "bs".equals(coursesBean.type) || "gk".equals(coursesBean.type)) {

                    CourseDetailsActivity.goCourseDetail(mContext, coursesBean);
                } else if (!TextUtils.isEmpty(bannerList.get(position).getLink())) {
                    // The link gets the user id and the sign from getData, added by urlHasParans.
                    startActivity(new Intent(mContext, WebViewActivity.class).putExtra("url", WebViewActivity.urlHasParans(getUserId(), bannerList.get(position).getLink(), sign)).putExtra("title", ""));
                }
            }

            @Override
            public void onViewPagerScroll(int positon, float v, int i1) {

            }
        });
    }

    @Override
    protected void addListeners() {
        ivToVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(BookVipDetailActivity.class);
            }
        });
        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookHomeBean bean = bookHomeBean;
            }
        });
    }

    private String[] mTitle;
    /**
     * Mirrors the last onHiddenChanged value. The collapse handler and showFloat read it so that
     * nothing floats over another tab.
     */
    private boolean hidden = false;

    /**
     * When hidden, it cancels the collapse, stops the banner and detaches the float. When shown,
     * the float appears only if show_book_menu is true and a user is logged in, and the bar stays
     * collapsed either way. The banner restarts and the VIP icon is refreshed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (hidden) {
            if (handler.hasMessages(DELAY_DIAMISS)) {
                handler.removeCallbacksAndMessages(null);
            }
            if (homeXbBanner != null) homeXbBanner.stopLoop();
            hideEasy();
        } else {
            setImmersionBarStatusText();

            if (!SharePrefenceUtils.with(mContext).readBoolean("show_book_menu", false) || TextUtils.isEmpty(getUserId())) {
                hideEasy();
                abContanier.setVisibility(View.GONE);
            } else {
                showEasy();
                abContanier.setVisibility(View.GONE);
            }
            if (homeXbBanner != null) homeXbBanner.startLoop();
            refreshUseInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (homeXbBanner != null) homeXbBanner.startLoop();

        // FloatingView is a singleton that keeps its view, so the CustomFloatView is created only
        // once. The click listener is set again on every resume.
        if (FloatingView.get().getView() == null) {
            FloatingView.get().customView(new CustomFloatView(mContext, null))
                    .layoutParams(FloatingView.get().getInitLayout()).add();
        }
        FloatingView.get().listener(new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView magnetView) {

            }

            @Override
            public void onClick(FloatingMagnetView magnetView) {
                // A 1-second debounce. With no album loaded, tapping the float does nothing.
                if (FastClickUtil.isFastClickTime(1000)) {
                    return;
                }
                if (PlayerManager.getInstance().getAlbum()==null){
                    return;
                }
                // Starts the collapse countdown and records the float's position as the animation
                // target. It then opens the bar and removes the float, so the two are never shown
                // together.
                refreshCallBack();
                int[] location = new int[2];
                FloatingView.get().getView().getLocationOnScreen(location);
                easyX = location[0];
                easyY = location[1];
                cdImg.setVisibility(View.GONE);
                abContanier.setVisibility(View.VISIBLE);
                hideEasy();
            }
        });
        // Lets showFloat decide from hidden and the preference whether the float shows after
        // resume.
        showFloat();
    }


    /**
     * Detaches the float, hides the bar and the card, and cancels a pending collapse, so nothing
     * animates or re-attaches while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (homeXbBanner != null) homeXbBanner.stopLoop();
        FloatingView.get().detach(mActivity);
        abContanier.setVisibility(View.GONE);
        cdImg.setVisibility(View.GONE);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Refreshes the float's cover and play icon if it is a CustomFloatView. It then shows the
     * float only when the fragment is visible and show_book_menu is true. Unlike onHiddenChanged,
     * it does not check for a logged-in user.
     */
    private void showFloat() {
        FloatingMagnetView view = FloatingView.get().getView();
        if (view instanceof CustomFloatView) {
            CustomFloatView customFloatView = (CustomFloatView) view;
            customFloatView.setPicture();
            customFloatView.setPlayStatus();
        }
        if (hidden || !SharePrefenceUtils.with(mContext).readBoolean("show_book_menu", false)) {
            hideEasy();
        } else {
            showEasy();
        }
    }

    /**
     * Opens a bottom dialog listing the current album's chapters. It reads PlayerManager's album
     * without a null check, so an album must be loaded before this is called.
     */
    private void showMusicList() {
        View view = getLayoutInflater().inflate(R.layout.layout_book_list, null);
        Dialog showBottomDialog = DialogUtils.showBottomDialog(getActivity(), view);
        ImageView img_close = showBottomDialog.findViewById(R.id.img_close);
        img_px = showBottomDialog.findViewById(R.id.img_px);
        RecyclerView rv_book_list = showBottomDialog.findViewById(R.id.rv_book_list);
        dialogBookZjListAdapter = new DialogBookZjListAdapter(DialogBookZjListAdapter.isVipBookCanRead(), PlayerManager.getInstance().getAlbum().is_vip,
                PlayerManager.getInstance().getAlbum().coverImg, PlayerManager.getInstance().getAlbum().title, PlayerManager.getInstance().getAlbum().albumId, mContext);
        rv_book_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_book_list.setAdapter(dialogBookZjListAdapter);
        dialogBookZjListAdapter.setOnItemListener(new DialogBookZjListAdapter.OnItemListener() {
            @Override
            public void onClickItem(BookInfoResponse.DataBean.ZjListBean item, int position) {
                // A chapter plays when VIP reading is allowed (isVipBookCanRead() == 1) or the
                // chapter is not paid. Otherwise the charge dialog opens with the album's price
                // and id.
                if (DialogBookZjListAdapter.isVipBookCanRead() == 1 || item.is_paid != 1) {
                    PlayerManager.getInstance().playAudio(PlayerManager.getInstance().getAlbum().albumId, item.id);
                } else {
                    BookVipChargeDialog.startToCharge(PlayerManager.getInstance().getAlbum().price, PlayerManager.getInstance().getAlbum().albumId);
                }
            }

        });
        // The first order icon comes from the album's sort_px: "0" shows ascending, anything else
        // shows descending.
        if ("0".equals(PlayerManager.getInstance().getAlbum().sort_px)) {
            sortType = String.valueOf(0);
            img_px.setImageResource(R.mipmap.ic_book_asc);
        } else {
            sortType = String.valueOf(1);
            img_px.setImageResource(R.mipmap.ic_book_desc);
        }
        img_px.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the icon and reverses the adapter's list in place, with no
                // reload. Example: chapters 1, 2, 3 become 3, 2, 1, and a second tap restores the
                // order.
                if ("0".equals(sortType)) {
                    sortType = String.valueOf(1);
                    img_px.setImageResource(R.mipmap.ic_book_desc);
                } else {
                    sortType = String.valueOf(0);
                    img_px.setImageResource(R.mipmap.ic_book_asc);
                }
                Collections.reverse(dialogBookZjListAdapter.getDatas());
                dialogBookZjListAdapter.notifyDataSetChanged();
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomDialog.dismiss();
            }
        });
        // Turns PlayerManager's music list into ZjListBean entries on an IO thread and hands them
        // to the adapter on the main thread. The album-level VIP and single-book statuses are
        // copied into every entry.
        Observable.create(new ObservableOnSubscribe<ArrayList<BookInfoResponse.DataBean.ZjListBean>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<BookInfoResponse.DataBean.ZjListBean>> emitter) throws Exception {
                List<BookAlbumItem.Music> albumMusics = PlayerManager.getInstance().getAlbumMusics();
                ArrayList<BookInfoResponse.DataBean.ZjListBean> zjListBeans = new ArrayList<>();
                for (int i = 0; i < albumMusics.size(); i++) {
                    BookInfoResponse.DataBean.ZjListBean zjListBean = new BookInfoResponse.DataBean.ZjListBean();
                    zjListBean.file_url = albumMusics.get(i).url;
                    zjListBean.video_url = albumMusics.get(i).video_url;
                    zjListBean.name = albumMusics.get(i).title;
                    zjListBean.id = albumMusics.get(i).musicId;
                    zjListBean.duration = albumMusics.get(i).duration;
                    zjListBean.is_paid = albumMusics.get(i).is_paid;
                    zjListBean.is_vip = albumMusics.get(i).is_vip;
                    zjListBean.read_vip_status = PlayerManager.getInstance().getAlbum().read_vip_status;
                    zjListBean.single_book_status = PlayerManager.getInstance().getAlbum().single_book_status;
                    zjListBeans.add(zjListBean);
                }
                // Emits one list and never completes. Errors are passed to an empty onError, so
                // the list just stays empty.
                emitter.onNext(zjListBeans);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<ArrayList<BookInfoResponse.DataBean.ZjListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ArrayList<BookInfoResponse.DataBean.ZjListBean> zjList) {
                dialogBookZjListAdapter.setData(zjList);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // The sort button shows when nothing is playing, or when the current music's url is not an
        // existing local file. It is hidden when that url names a file that exists.
        if ((PlayerManager.getInstance().getCurrentPlayingMusic() == null || !new File(PlayerManager.getInstance().getCurrentPlayingMusic().url).exists())) {
            img_px.setVisibility(View.VISIBLE);
        } else {
            img_px.setVisibility(View.GONE);
        }
    }

    /**
     * Receives String events on the main thread. Only "bookDelete" is handled: it refreshes the
     * bar's cover and title from PlayerManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPaySuccess(String mPlayState) {
        if ("bookDelete".equals(mPlayState)) {
            setShowPlayMenuText();
        }
    }

    /**
     * Copies the album cover into both the bar and the card, and the current music's title into
     * the bar. Each step is skipped when PlayerManager has no album or no current music.
     */
    private void setShowPlayMenuText() {
        if (PlayerManager.getInstance().getAlbum() != null) {
            Glide.with(mContext).load(PlayerManager.getInstance().getAlbum().coverImg).into(img_pic);
            Glide.with(mContext).load(PlayerManager.getInstance().getAlbum().coverImg).into(imgZanwei);
        }

        if (PlayerManager.getInstance().getCurrentPlayingMusic() != null) {
            tvName.setText(Util.isEmptyString(PlayerManager.getInstance().getCurrentPlayingMusic().title));
        }
    }

    /**
     * Serves the pages built by getData. getItem sends a stats event for pages with a point_id
     * each time the pager creates that page, not each time it is shown.
     */
    private class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (!TextUtils.isEmpty(bookHomeBean.getData().getMenu().getList().get(position).getPoint_id())) {
                StatsConfig.getInstance();
                StatsConfig.onCountEvrnt(mContext, Util.isEmptyString(bookHomeBean.getData().getMenu().getList().get(position).getPoint_id()));
            }
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }
    }

    /**
     * Clears both handlers, so neither a collapse nor the next ad step runs after the view is
     * gone. Because mHandler is static, this also drops callbacks posted by any other instance.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Expands the app bar by setting its offset back to 0, then scrolls every tab's list to the
     * top. It returns early before the first getData, and the cast relies on getData filling
     * fragments only with BookTypeListFragment.
     */
    public void scrollToTop() {
        if (appBarLayout == null) return;
        if (fragments == null) return;
        ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
        if (params == null) return;
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) params;
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        if (behavior != null) { //0 是展开状态
            behavior.setTopAndBottomOffset(0);
        }
        for (int i = 0; i < fragments.size(); i++) {
            BookTypeListFragment fragment = (BookTypeListFragment) fragments.get(i);
            fragment.setRecyclerViewToTop();
        }
    }

    /**
     * Player metadata changed, so the open chapter list is redrawn and the bar's cover and title
     * are refreshed.
     */
    @Override
    public void onMetaChanged() {
        super.onMetaChanged();
        if (dialogBookZjListAdapter != null) {
            dialogBookZjListAdapter.notifyDataSetChanged();
        }
        setShowPlayMenuText();
    }
}
