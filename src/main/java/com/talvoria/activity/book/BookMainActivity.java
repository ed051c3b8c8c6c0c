/*
 * Builds the bookstore home screen. On creation it gives the spacer view the status bar height,
 * starts a floating player component, and sends two independent requests: one for the ad queue and
 * one for the category list. A successful category response rebuilds titles and fragments
 * together; BookCategoryAdapter reads fragments, and slidingTabLayout is given titles. The ad list
 * is used as a queue: showDialog always shows entry 0, and each close or handled tap removes it
 * and shows the next until the list is empty. EventBus messages and player metadata changes
 * trigger reloads or refreshes, and lifecycle callbacks are forwarded to the floating player.
 */
package com.talvoria.activity.book;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.home.TaskHubActivity;
import com.talvoria.activity.search.SearchBookActivity;
import com.talvoria.bookmusic.baseview.BaseMusicActivity;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.bookmusic.utils.BookVipChargeUtils;
import com.talvoria.bookmusic.view.BookVipDetailActivity;
import com.talvoria.fragment.book.BookOtherFragment;
import com.talvoria.fragment.book.BookRecommendFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.BookAdBean;
import com.talvoria.mode.NewBookRecommendBean;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.BookVipDialogIdUtils;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.PointRecordUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.TimeUtils;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.ChoiceItemPopUp;
import com.talvoria.widget.ImageAdMessageDialog;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.book.BookFloatingPlayerComponent;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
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
 * Bookstore home screen. It loads the category tabs, runs the floating player, and shows a queue
 * of ad dialogs one after another. ERROR on ldl is what every failed request sets.
 */
public class BookMainActivity extends BaseMusicActivity {

    @BindView(R.id.notice_view)
    View noticeView;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ivToGetpoint)
    ImageView ivToGetpoint;
    @BindView(R.id.llRight)
    LinearLayout llRight;


    /**
     * Tab labels, one per top_cate entry, in the same order as fragments. Stays null until the
     * first successful category load, which recordCategoryClick checks for.
     */
    private String[] titles;
    /**
     * Pages for the pager, replaced by a new list on each successful load. The adapter reads this
     * field directly, so getCount returns 0 while it is null.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Last parsed category response; showPersonalMenu and onBookCategoryChanged do nothing while
     * it is null. It is assigned before validation, so a response that fails the top_cate check
     * still replaces it.
     */
    private NewBookRecommendBean recommendData;

    /**
     * Created in initData; every use is null-checked so callbacks that arrive first or after a
     * failed start are skipped.
     */
    private BookFloatingPlayerComponent bookFloatingPlayer;
    /**
     * Main-thread handler used only to delay the next ad dialog; onDestroy clears all of its
     * pending callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    @Override
    public boolean getUseImmersionBar() {
        return false;
    }

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    @Override
    protected int setContent() {
        return R.layout.activity_book_main;
    }

    @Override
    protected void initData() {
        setImmersionFullTextColor();
        int statusHeight = BarUtils.getStatusBarHeight();
        // Gives the spacer view exactly the status bar height so the content below starts under
        // the bar.
        noticeView.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight));
        // Configured by chained setters, 16 dp floating bottom margin and 0 dp menu margin, then
        // started.
        bookFloatingPlayer = BookFloatingPlayerComponent.fromLocalPlayer(this)
                .setFloatingBottomMarginDp(16)
                .setMenuBottomMarginDp(0)
                .start();
        // The ad request and the category request are independent and may complete in either
        // order.
        getAdDialog();
        getDatas();
    }

    @Override
    protected void setListener() {
        tvSearch.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            QTPointUtil.getInstance().bkClubFirPgSearch();
            startActivity(new Intent(BookMainActivity.this, SearchBookActivity.class));
            PointRecordUtil.beichenBookstoreSearch();
        });
        // Retry from the error state shows loading, re-requests the categories and reloads the
        // floating player.
        ldl.setOnReloadListener((view, status) -> {
            ldl.setStatus(LoadDataLayout.LOADING);
            getDatas();
            if (bookFloatingPlayer != null) {
                bookFloatingPlayer.reload();
            }
        });

        ivToGetpoint.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            QTPointUtil.getInstance().bkClubFirPgSignIn();
            // Users with no id are sent to login instead of the task hub.
            if (TextUtils.isEmpty(getUserId_2())) {
                OneLoginUtils.getInstance().toLogin(false, false);
                return;
            }
            ActivityUtils.startActivity(TaskHubActivity.class);
        });
        llRight.setOnClickListener(view -> showPersonalMenu());
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                recordCategoryClick(position);
            }

            @Override
            public void onTabReselect(int position) {
                recordCategoryClick(position);
            }
        });
    }
    /**
     * Reports the title of the tapped tab for both select and reselect; a position outside titles,
     * or a call before titles exists, is ignored.
     */
    private void recordCategoryClick(int position) {
        if (titles == null || position < 0 || position >= titles.length) {
            return;
        }

        QTPointUtil.getInstance().bkClubFirPgCate(titles[position]);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountOrBookChanged(String event) {
        if ("bookDelete".equals(event)) {
            if (bookFloatingPlayer != null) {
                bookFloatingPlayer.refresh();
            }
        } else if ("web_set_userId".equals(event)) {
            getDatas();
            if (bookFloatingPlayer != null) {
                bookFloatingPlayer.reload();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookCategoryChanged(NewBookRecommendBean.DataBean.ColumnBean message) {
        if (message == null || recommendData == null || recommendData.data == null
                || recommendData.data.top_cate == null) {
            return;
        }
        for (int i = 0; i < recommendData.data.top_cate.size(); i++) {
            if (recommendData.data.top_cate.get(i).id == message.id) {
                slidingTabLayout.setCurrentTab(i);
                return;
            }
        }
    }

    @Override
    public void onMetaChanged() {
        super.onMetaChanged();
        if (bookFloatingPlayer != null) {
            bookFloatingPlayer.refresh();
        }
    }

    /**
     * 获取信息
     */
    private void getDatas() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        // The sign is computed over the map once user_id is in it and before sign itself is added;
        // the same order is used by every request here.
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.BOOK_CHANGE_HOME)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The body is parsed first as BaseMode only to read status. Any status
                        // other than 1 shows the error state and leaves the current tabs in place.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status != 1) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                            return;
                        }
                        recommendData = GsonFactory.getSingletonGson().
                                fromJson(s, NewBookRecommendBean.class);
                        // A missing data or top_cate block also gives the error state; an empty
                        // top_cate passes and produces zero tabs.
                        if (recommendData == null || recommendData.data == null || recommendData.data.top_cate == null) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                            return;
                        }
                        ldl.setStatus(LoadDataLayout.SUCCESS);

                        List<NewBookRecommendBean.DataBean.CpqDataBean> cateList = recommendData.data.top_cate;
                        titles = new String[cateList.size()];
                        fragments = new ArrayList<>();
                        for (int i = 0; i < cateList.size(); i++) {
                            NewBookRecommendBean.DataBean.CpqDataBean cpqDataBean = cateList.get(i);
                            titles[i] = cpqDataBean.name;
                            // Category id 0 gets the recommend page, which receives the whole data
                            // block; every other id gets a page given only its id. For top_cate
                            // ids 0, 7 and 12, the pages are recommend, other(7) and other(12).
                            if (cpqDataBean.id == 0) {
                                fragments.add(BookRecommendFragment.getInstance(String.valueOf(cpqDataBean.id),
                                        recommendData.data));
                            } else {
                                fragments.add(BookOtherFragment.getInstance(String.valueOf(cpqDataBean.id)));
                            }
                        }
                        // A new adapter is set on each load so the pager drops pages from the
                        // previous list; setViewPager follows so the tab strip uses the new
                        // titles.
                        viewPager.setAdapter(new BookCategoryAdapter(getSupportFragmentManager()));
                        slidingTabLayout.setViewPager(viewPager, titles);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    /**
     * Pager adapter that serves the activity's current fragments list.
     */
    private final class BookCategoryAdapter extends FragmentStatePagerAdapter {
        BookCategoryAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in getDatas rather than creating a new one, so each page
            // keeps the arguments set there.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // the recommend page is kept alive
            if (position == 0) {
                return;
            }
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Shows the menu anchored to llRight, but only after categories have loaded. Every choice
     * requires a user id, and choice n maps to row n of getChoiceData, so the switch and that list
     * must stay in the same order.
     */
    private void showPersonalMenu() {
        if (recommendData == null) {
            return;
        }
        ChoiceItemPopUp choiceItemPopUp = new ChoiceItemPopUp(this, position -> {
            if (TextUtils.isEmpty(getUserId_2())) {
                OneLoginUtils.getInstance().toLogin(false, false);
                return;
            }
            switch (position) {
                case 0:
                    QTPointUtil.getInstance().bkClubFirPgHistory();
                    startActivity(new Intent(BookMainActivity.this, BookReadHistoryActivity.class));
                    break;

                case 1:
                    QTPointUtil.getInstance().bkClubFirPgBought();
                    startActivity(new Intent(BookMainActivity.this, MyBuyBookActivity.class));
                    break;

                case 2:
                    QTPointUtil.getInstance().bkClubFirPgCollect();
                    startActivity(new Intent(BookMainActivity.this, BookCollectActivity.class));
                    break;

                case 3:
                    QTPointUtil.getInstance().bkClubFirPgPoster();
                    ActivityUtils.startActivity(DayPosterActivity.class);
                    break;
            }
        }, getChoiceData());
        choiceItemPopUp.showPopupWindow(llRight);
    }

    /**
     * Builds the menu rows in the order the switch in showPersonalMenu expects: 0 history, 1
     * bought, 2 collected, 3 poster.
     */
    private List<HashMap<String, Object>> getChoiceData() {
        List<HashMap<String, Object>> orderChoice = new ArrayList<>();
        addChoice(orderChoice, "最近在学", R.mipmap.ic_zjzx);
        addChoice(orderChoice, "我的已购",R.mipmap.ic_zjzx);
        addChoice(orderChoice, "我的收藏", R.mipmap.ic_wdsc);
        addChoice(orderChoice, "日签海报",R.mipmap.ic_rqhb);
        return orderChoice;
    }

    /**
     * Each row is a map with the keys name and img.
     */
    private void addChoice(List<HashMap<String, Object>> orderChoice, String title, int img) {
        HashMap<String, Object> choiceMap = new HashMap<>();
        choiceMap.put("name", title);
        choiceMap.put("img", img);
        orderChoice.add(choiceMap);
    }
    /**
     * Requests the ad queue, sending the user id only when one is set. The sign is kept in a local
     * because it is passed along the whole queue and later added to web ad URLs.
     */
    private void getAdDialog() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(getUserId_2())) {
            params.put("user_id", getUserId_2());
        }
        String sign = SignUtil.sign(params, this);
        params.put("sign", sign);
        OkGo.<String>post(Url.READ_AD_TC)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BookAdBean bookAdBean = GsonFactory.getSingletonGson().fromJson(s, BookAdBean.class);
                        // Only status 1 starts the queue. There is no error handler here, so a
                        // failed request leaves the loading layout unchanged.
                        if (bookAdBean.status == 1) {
                            showDialog(bookAdBean.data, sign);
                        }
                    }
                });
    }

    /**
     * Shows the head of the ad list, or stops when the list is empty or the activity is finishing
     * or destroyed. Style 1 is an image dialog; any other style goes to the VIP charge prompt.
     */
    private void showDialog(List<BookAdBean.DataBean> ads, String sign) {
        if (ads == null || ads.isEmpty() || isFinishing() || isDestroyed()) {
            return;
        }
        BookAdBean.DataBean dataBean = ads.get(0);
        if (dataBean.style == 1) {
            // An image ad whose ad_type has a stored time from today is removed and the next ad is
            // tried. rememberAnonymousAd writes that time only when no user id is set. With ads [A
            // shown today, B], A is dropped and B is shown.
            long adTime = BookVipDialogIdUtils.getInstance().readLong(dataBean.ad_type, 0);
            if (adTime != 0 && TimeUtils.IsToday(adTime)) {
                ads.remove(0);
                showDialog(ads, sign);
                return;
            }
            ImageAdMessageDialog imageAdMessageDialog =
                    new ImageAdMessageDialog(this, dataBean.img_url, true);
            imageAdMessageDialog.setClickListener(new ImageAdMessageDialog.ClickListener() {
                @Override
                public void imageClickListener() {
                    // Taps within 200 ms of the previous one are ignored so a single tap cannot
                    // open the target twice.
                    if (FastClickUtil.isFastClickTime(200)) {
                        return;
                    }
                    handleAdClick(dataBean, sign, ads, imageAdMessageDialog);
                }

                @Override
                public void closeClickListener() {
                    // Closing stores the time for users with no id, reports the close for
                    // logged-in users, then shows the next ad at once.
                    rememberAnonymousAd(dataBean);
                    closeDialog(dataBean);
                    imageAdMessageDialog.dismiss();
                    ads.remove(0);
                    showDialog(ads, sign);
                }
            });
            imageAdMessageDialog.show();
        } else {
            // Title, content and button text each pass through Util.isEmptyString before display,
            // and the literal 1 is passed through unchanged.
            BookVipChargeUtils.getInstance().startChargeAndListener(Util.isEmptyString(dataBean.title),
                    Util.isEmptyString(dataBean.content), Util.isEmptyString(dataBean.but_title), 1,
                    new BookVipChargeUtils.ClickListener() {
                        @Override
                        public void btnClick() {
                            // The button path removes the ad without showing the next one;
                            // closeClick also continues the queue.
                            closeDialog(dataBean);
                            ads.remove(0);
                        }

                        @Override
                        public void closeClick() {
                            closeDialog(dataBean);
                            ads.remove(0);
                            showDialog(ads, sign);
                        }
                    });
        }
    }

    /**
     * Routes an image ad tap by type: 1 opens book details with book_id, 2 opens the VIP detail
     * page, 3 claims a free VIP once logged in, and 4 opens url in a web view with the user id and
     * sign added. Types other than 3 then close the dialog and move on; for type 3, getFreeVip
     * moves on only after a successful claim.
     */
    private void handleAdClick(BookAdBean.DataBean dataBean, String sign, List<BookAdBean.DataBean> ads, ImageAdMessageDialog imageAdMessageDialog) {
        if (dataBean.type == 1) {
            startActivity(new Intent(BookMainActivity.this, InfoActivity.class).
                    putExtra("book_id", dataBean.book_id));
        } else if (dataBean.type == 2) {
            ActivityUtils.startActivity(BookVipDetailActivity.class);
        } else if (dataBean.type == 3) {
            if (TextUtils.isEmpty(getUserId_2())) {
                OneLoginUtils.getInstance().toLogin(false, false);
                // Without a login, the dialog stays open and the ad is neither remembered nor
                // removed.
                return;
            }else{
                getFreeVip(ads, imageAdMessageDialog, sign);
            }
        } else if (dataBean.type == 4 && !TextUtils.isEmpty(dataBean.url)) {
            startActivity(new Intent(BookMainActivity.this, WebViewActivity.class)
                    .putExtra("url", WebViewActivity.urlHasParans(getUserId_2(), dataBean.url,sign))
                    .putExtra("title", ""));
        }

        // Reached for every tap except a type 3 tap without login, so an unknown type, or type 4
        // with an empty url, still dismisses the dialog and moves on.
        rememberAnonymousAd(dataBean);
        if (dataBean.type != 3) {
            imageAdMessageDialog.dismiss();
            closeDialog(dataBean);
            ads.remove(0);
            // The next dialog is posted 100 ms after the current one is dismissed instead of being
            // shown at once.
            handler.postDelayed(() -> showDialog(ads, sign), 100);
        }

    }

    /**
     * Stores the current time under ad_type only when no user id is set; showDialog reads it back
     * to skip the ad for the rest of that day.
     */
    private void rememberAnonymousAd(BookAdBean.DataBean dataBean) {
        if (TextUtils.isEmpty(getUserId_2())) {
            BookVipDialogIdUtils.getInstance().writeLong(dataBean.ad_type, System.currentTimeMillis());
        }
    }

    /**
     * Claims the free VIP for the ad at the head of the list while the loading dialog is shown.
     * The close report is sent whatever the status. Only status 1 dismisses the dialog, moves on
     * to the next ad and refreshes the account. The server message is shown as a toast in both
     * cases.
     */
    private void getFreeVip(List<BookAdBean.DataBean> ads, ImageAdMessageDialog dialog, String sign) {
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("ad_id", String.valueOf(ads.get(0).id));
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.READ_LQ)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        closeDialog(ads.get(0));
                        if (baseMode.status == 1) {
                            dialog.dismiss();
                            ads.remove(0);
                            showDialog(ads, sign);
                            getUseInfoWithStatus();
                        }
                        showToast(Util.isEmptyString(baseMode.msg));
                    }
                });

    }

    /**
     * Reloads the account after a claim. It stores alter_content under book_vip_remind_dialog_text
     * and, when member_vip is 1, lets PlayerManager play VIP content. A non-1 status, unparsable
     * JSON or a request error puts ldl into the error state.
     */
    private void getUseInfoWithStatus() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.MINE_HOME)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getInt("status") == 1) {
                                UserResponse userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                                SharePrefenceUtils.with(App.CONTEXT).writeString("book_vip_remind_dialog_text",
                                        Util.isEmptyString(userResponse.data.read_card.alter_content));
                                if (userResponse.data.read_card.member_vip == 1) {
                                    PlayerManager.getInstance().setVipCanPlay();
                                }
                            } else {
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }
                        } catch (JSONException e) {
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
     * Reports a seen ad's ad_type to the server for logged-in users. Users with no id return
     * early, and the response body is ignored.
     */
    private void closeDialog(BookAdBean.DataBean dataBean) {
        if (TextUtils.isEmpty(getUserId_2())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("type", String.valueOf(dataBean.ad_type));
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.READ_CLOSE_AD)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (bookFloatingPlayer != null) {
            bookFloatingPlayer.onResume();
        }
        QTPointUtil.bkClubFirPgStart();
    }

    @Override
    protected void onPause() {
        // The player is paused and the stop call made before super.onPause runs.
        if (bookFloatingPlayer != null) {
            bookFloatingPlayer.onPause();
        }
        QTPointUtil.bkClubFirPgStop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pending ad posts are removed first so a delayed showDialog cannot run after destruction;
        // the floating player is then released.
        handler.removeCallbacksAndMessages(null);

        if (bookFloatingPlayer != null) {
            bookFloatingPlayer.destroy();
        }

        super.onDestroy();
    }
}
