/*
 * Builds the book home screen: a tab strip and pager whose tabs come from a signed post to
 * Url.BOOK_CHANGE_HOME, a search entry, a points entry, a menu popup and a floating player
 * component. On init it starts the floating player, then fires two requests: one for the tab list
 * and one for a list of popup ads. showDialog works through the ad list as a queue. It shows the
 * item at index 0, removes it once the user acts, then calls itself for the next. EventBus string
 * and column events let other screens reload the tabs or switch the selected tab.
 */
package com.talvoria.fragment.book;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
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
import com.talvoria.activity.book.BookCollectActivity;
import com.talvoria.activity.book.BookReadHistoryActivity;
import com.talvoria.activity.book.DayPosterActivity;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.activity.book.MyBuyBookActivity;
import com.talvoria.activity.home.TaskHubActivity;
import com.talvoria.activity.search.SearchBookActivity;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.bookmusic.utils.BookVipChargeUtils;
import com.talvoria.bookmusic.view.BookVipDetailActivity;
import com.talvoria.fragment.BaseFragment;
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

public class NewBookFragment extends BaseFragment {

    /**
     * Main-thread handler used only to delay showing the next queued ad. onDestroyView clears it,
     * so a pending show does not run after the views are gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.ivToGetpoint)
    ImageView ivToGetpoint;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    /**
     * Pages and their titles are rebuilt together in getDatas, index for index with top_cate, and
     * MyAdapter reads pages straight from this list.
     */
    ArrayList<Fragment> mFragments;
    private String mTitle[];
    /**
     * Last successful tab response. It is null until the first load succeeds, which is why
     * tabChange and the menu button return early on null.
     */
    private NewBookRecommendBean newBookRecommendBean;
    @BindView(R.id.notice_view)
    View noticeView;
    private BookFloatingPlayerComponent bookFloatingPlayer;
    @BindView(R.id.llRight)
    LinearLayout llRight;

    /**
     * Turning event bus registration on here is what lets the two Subscribe methods below receive
     * posts, both on the main thread.
     */
    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    /**
     * Receives plain string events. bookDelete only refreshes the floating player, web_set_userId
     * reloads the tab list and the player, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPaySuccess(String playState) {
        if ("bookDelete".equals(playState)) {
            if (bookFloatingPlayer != null) {
                bookFloatingPlayer.refresh();
            }
        } else if ("web_set_userId".equals(playState)) {
            getDatas();
            if (bookFloatingPlayer != null) {
                bookFloatingPlayer.reload();
            }
        }
    }

    /**
     * Selects the tab whose top_cate id equals the posted column id. For example, with top_cate
     * ids 0, 7 and 12 and a column id of 12, tab 2 is chosen. If no id matches, the current tab
     * stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tabChange(NewBookRecommendBean.DataBean.ColumnBean data) {
        if (data == null || newBookRecommendBean == null) return;
        for (int i = 0; i < newBookRecommendBean.data.top_cate.size(); i++) {
            if (newBookRecommendBean.data.top_cate.get(i).id == data.id) {
                slidingTabLayout.setCurrentTab(i);
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_book;
    }

    @Override
    protected void init() {
        setImmersionBarStatusText();
        int statusBarHeight = BarUtils.getStatusBarHeight();
        // noticeView gets a height equal to the status bar, so the content below starts under it.
        noticeView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        // Built from the local player with a 16 dp bottom margin for the floating view and 0 dp
        // for its menu. The lifecycle methods below forward resume, pause and destroy to it.
        bookFloatingPlayer = BookFloatingPlayerComponent.fromLocalPlayer(mActivity)
                .setFloatingBottomMarginDp(16)
                .setMenuBottomMarginDp(0)
                .start();
        // The ad queue and the tab list are requested independently; neither callback waits for
        // the other.
        getAdDialog();
        getDatas();
    }

    /**
     * Signs a map holding only user_id, since sign is added after SignUtil runs. On status 1 it
     * rebuilds every tab. Any other status, or a network error, switches ldl to its error view,
     * whose reload listener calls this method again.
     */
    private void getDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("sign", SignUtil.sign(map, getActivity()));
        OkGo.<String>post(Url.BOOK_CHANGE_HOME).tag(this).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The response is parsed twice: first as BaseMode to read status, then as
                // NewBookRecommendBean only when status is 1.
                if (GsonFactory.getSingletonGson().fromJson(s, BaseMode.class).status == 1) {
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                    newBookRecommendBean = GsonFactory.getSingletonGson().fromJson(s, NewBookRecommendBean.class);
                    List<NewBookRecommendBean.DataBean.CpqDataBean> top_cate = newBookRecommendBean.data.top_cate;
                    mTitle = new String[top_cate.size()];
                    mFragments = new ArrayList<>();
                    for (int i = 0; i < top_cate.size(); i++) {
                        mTitle[i] = top_cate.get(i).name;
                        // A category id of 0 gets the recommend page, which is handed the whole
                        // data object. Every other id gets a page built only from the id as a
                        // string. For example, ids 0 and 9 give a recommend page and a page built
                        // from "9".
                        if (top_cate.get(i).id == 0) {
                            mFragments.add(BookRecommendFragment.getInstance(String.valueOf(top_cate.get(i).id), newBookRecommendBean.data));
                        } else {
                            mFragments.add(BookOtherFragment.getInstance(String.valueOf(top_cate.get(i).id)));
                        }
                    }
                    // A fresh adapter on each load replaces the old pages. The tab layout is then
                    // bound to the pager with the new titles, so tabs and pages line up.
                    viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
                    slidingTabLayout.setViewPager(viewPager, mTitle);
                } else {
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

    @Override
    protected void addListeners() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored when FastClickUtil reports a fast click. Otherwise two reporting calls
                // surround the start of the search screen.
                if (FastClickUtil.isFastClick()) return;
                QTPointUtil.getInstance().bkClubFirPgSearch();
                startActivity(new Intent(mContext, SearchBookActivity.class));
                PointRecordUtil.beichenBookstoreSearch();
            }
        });
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // LOADING is set before the re-fetch. getDatas then sets SUCCESS or ERROR.
                ldl.setStatus(LoadDataLayout.LOADING);
                getDatas();
                // The floating player is reloaded along with the tabs, the same pair of steps the
                // web_set_userId event triggers.
                if (bookFloatingPlayer != null) {
                    bookFloatingPlayer.reload();
                }
            }
        });
        ivToGetpoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                QTPointUtil.getInstance().bkClubFirPgSignIn();
                // A logged-out user is sent to login instead of the task screen.
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                    return;
                }
                ActivityUtils.startActivity(TaskHubActivity.class);
            }
        });
        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is only offered once tab data has loaded.
                if (newBookRecommendBean == null) return;
                new ChoiceItemPopUp(mContext, new ChoiceItemPopUp.ChoiceItem() {
                    @Override
                    public void getPostion(int postion) {
                        // Every menu entry needs a logged-in user. The position comes from the row
                        // order in getChoiceData, so that order must match these cases.
                        if (TextUtils.isEmpty(getUserId())) {
                            OneLoginUtils.getInstance().toLogin(false, false);
                            return;
                        }
                        switch (postion) {
                            case 0:
                                QTPointUtil.getInstance().bkClubFirPgHistory();
                                startActivity(new Intent(mContext, BookReadHistoryActivity.class));
                                break;
                            case 1:
                                QTPointUtil.getInstance().bkClubFirPgBought();
                                startActivity(new Intent(mContext, MyBuyBookActivity.class));
                                break;
                            case 2:
                                QTPointUtil.getInstance().bkClubFirPgCollect();
                                startActivity(new Intent(mContext, BookCollectActivity.class));
                                break;
                            case 3:
                                QTPointUtil.getInstance().bkClubFirPgPoster();
                                ActivityUtils.startActivity(DayPosterActivity.class);
                                break;
                        }
                    }
                }, getChoiceData()).showPopupWindow(llRight);
            }
        });
        // Both selecting and reselecting a tab report the title at that position through
        // QTPointUtil.
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (mTitle != null && mTitle.length > 0) {
                }
                QTPointUtil.getInstance().bkClubFirPgCate(mTitle[position]);
            }

            @Override
            public void onTabReselect(int position) {
                QTPointUtil.getInstance().bkClubFirPgCate(mTitle[position]);
            }
        });
    }

    /**
     * Menu rows for ChoiceItemPopUp, each a map with a name and an image resource. The list index,
     * 0 to 3, is the position passed back to getPostion. The first two rows share one image.
     */
    private List<HashMap<String, Object>> getChoiceData() {
        List<HashMap<String, Object>> data = new ArrayList<>();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("name", "最近在学");
        hashMap.put("img", R.mipmap.ic_zjzx);
        data.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("name", "我的已购");
        hashMap.put("img", R.mipmap.ic_zjzx);
        data.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("name", "我的收藏");
        hashMap.put("img", R.mipmap.ic_wdsc);
        data.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("name", "日签海报");
        hashMap.put("img", R.mipmap.ic_rqhb);
        data.add(hashMap);
        return data;
    }

    /**
     * Fetches the popup ad list. user_id is sent only when logged in, and the sign computed over
     * that map is kept and passed to showDialog so web ads can reuse it in their URL.
     */
    private void getAdDialog() {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(getUserId())) {
            map.put("user_id", getUserId());
        }
        String sign = SignUtil.sign(map, mContext);
        map.put("sign", sign);
        OkGo.<String>post(Url.READ_AD_TC).tag(this).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BookAdBean bookAdBean = GsonFactory.getSingletonGson().fromJson(s, BookAdBean.class);
                // Only status 1 starts the queue; an error callback shows nothing.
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

    private void showDialog(List<BookAdBean.DataBean> bookAdBean, String sign) {
        // Index 0 is the current ad. Each path that finishes with it removes it and usually calls
        // this method again, so an empty list ends the chain. The list is changed in place, and
        // the click callbacks read index 0 at click time.
        if (bookAdBean.size() <= 0) return;
        // Style 1 is an image dialog handled here; any other style goes through
        // BookVipChargeUtils.
        if (bookAdBean.get(0).style == 1) {
            // A time stored for this ad_type is written below when a logged-out user clicks or
            // closes the ad. If that time falls today, the ad is dropped and the next one is
            // tried. For example, a stamp from earlier today skips it, while one from yesterday
            // lets it show again.
            long lastShowTime = BookVipDialogIdUtils.getInstance().readLong(bookAdBean.get(0).ad_type, 0);
            if (lastShowTime != 0) {
                if (TimeUtils.IsToday(lastShowTime)) {
                    bookAdBean.remove(0);
                    showDialog(bookAdBean, sign);
                    return;
                }
            }
            ImageAdMessageDialog imageAdMessageDialog = new ImageAdMessageDialog(mContext, bookAdBean.get(0).img_url, true);
            imageAdMessageDialog.setClickListener(new ImageAdMessageDialog.ClickListener() {
                @Override
                public void imageClickListener() {
                    if (FastClickUtil.isFastClickTime(200)) return;
                    // type picks the action. 1 opens the book by book_id, 2 opens the VIP detail
                    // screen, and 3 claims a free VIP after login. 4 opens url in a web view with
                    // the user id and sign added by urlHasParans, and does nothing when url is
                    // empty.
                    if (bookAdBean.get(0).type == 1) {
                        startActivity(new Intent(mContext, InfoActivity.class).putExtra("book_id", bookAdBean.get(0).book_id));
                    } else if (bookAdBean.get(0).type == 2) {
                        ActivityUtils.startActivity(BookVipDetailActivity.class);
                    } else if (bookAdBean.get(0).type == 3) {
                        if (TextUtils.isEmpty(getUserId())) {
                            OneLoginUtils.getInstance().toLogin(false, false);
                            return;
                        }
                        NewBookFragment.this.getFreeVip(bookAdBean, imageAdMessageDialog);
                    } else if (bookAdBean.get(0).type == 4) {
                        if (!TextUtils.isEmpty(bookAdBean.get(0).url)) {
                            startActivity(new Intent(mContext, WebViewActivity.class).putExtra("url", WebViewActivity.urlHasParans(getUserId(), bookAdBean.get(0).url, sign)).putExtra("title", ""));
                        }
                    }
                    // A logged-out user gets the daily local stamp. For a logged-in user,
                    // closeDialog reports the ad to the server instead, and it returns early when
                    // there is no user id.
                    if (TextUtils.isEmpty(getUserId())) {
                        BookVipDialogIdUtils.getInstance().writeLong(bookAdBean.get(0).ad_type, System.currentTimeMillis());
                    }
                    // Type 3 leaves the dialog open, because getFreeVip dismisses it and advances
                    // the queue only after a successful claim. Other types dismiss the dialog,
                    // report the ad, drop it and show the next ad 100 ms later through handler.
                    if (bookAdBean.get(0).type != 3) {
                        imageAdMessageDialog.dismiss();
                        closeDialog(bookAdBean.get(0));
                        bookAdBean.remove(0);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showDialog(bookAdBean, sign);
                            }
                        }, 100);
                    }
                }

                @Override
                public void closeClickListener() {
                    // Closing follows the same stamp-or-report rule as a click, but shows the next
                    // ad at once, without the delay.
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
            // Title, content and button text each pass through Util.isEmptyString before reaching
            // the charge dialog.
            BookVipChargeUtils.getInstance().startChargeAndListener(Util.isEmptyString(bookAdBean.get(0).title), Util.isEmptyString(bookAdBean.get(0).content), Util.isEmptyString(bookAdBean.get(0).but_title), 1, new BookVipChargeUtils.ClickListener() {
                @Override
                public void btnClick() {
                    // Pressing the button reports and drops the ad but does not call showDialog,
                    // so any remaining ads are not shown. Only closeClick continues the queue.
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
     * 领取
     */
    private void getFreeVip(List<BookAdBean.DataBean> dataBean, ImageAdMessageDialog imageAdMessageDialog) {
        // Claims the ad by its id while loadingDialog shows. closeDialog runs whatever the status,
        // and the server message is toasted either way. Only status 1 dismisses the image dialog,
        // moves to the next ad with this request's sign and refreshes the user data.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("ad_id", String.valueOf(dataBean.get(0).id));
        String sign = SignUtil.sign(map, getActivity());
        map.put("sign", sign);
        OkGo.<String>post(Url.READ_LQ).tag(this).params(map).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                closeDialog(dataBean.get(0));
                if (baseMode.status == 1) {
                    imageAdMessageDialog.dismiss();
                    dataBean.remove(0);
                    NewBookFragment.this.showDialog(dataBean, sign);
                    NewBookFragment.this.getUseInfoWithStatus();
                }
                showToast(Util.isEmptyString(baseMode.msg));
            }
        });
    }

    /**
     * 获取用户数据
     */
    private void getUseInfoWithStatus() {
        // Reloads the user data after a claim. On status 1 it saves read_card.alter_content under
        // book_vip_remind_dialog_text, and calls PlayerManager.setVipCanPlay when member_vip is 1.
        // A status other than 1, unparsable JSON or a network error puts ldl into its error view.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_id", getUserId());
        paramsMap.put("sign", SignUtil.sign(paramsMap, mContext));
        OkGo.<String>post(Url.MINE_HOME)
                .tag(this)
                .params(paramsMap)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // status is read with org.json before the Gson parse, so a missing or
                            // non-integer status throws JSONException and lands in the catch.
                            if (jsonObject.getInt("status") == 1) {
                                UserResponse mYesCatAuditionBean = GsonFactory.getSingletonGson().fromJson(response, UserResponse.class);
                                SharePrefenceUtils.with(App.CONTEXT).writeString("book_vip_remind_dialog_text", Util.isEmptyString(mYesCatAuditionBean.data.read_card.alter_content));
                                if (mYesCatAuditionBean.data.read_card.member_vip == 1) {
                                    PlayerManager.getInstance().setVipCanPlay();
                                }
                            } else {
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }
                        } catch (JSONException e) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                            e.printStackTrace();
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
     * 根据type关闭弹窗
     */
    private void closeDialog(BookAdBean.DataBean dataBean) {
        // Reports a finished ad to Url.READ_CLOSE_AD by its ad_type, and ignores the response. It
        // is skipped for logged-out users, who rely on the local time stamp instead.
        if (TextUtils.isEmpty(getUserId())) return;
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("type", String.valueOf(dataBean.ad_type));
        map.put("sign", SignUtil.sign(map, mContext));
        OkGo.<String>post(Url.READ_CLOSE_AD).tag(this).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The status bar text style is applied again each time the fragment becomes visible after
        // being hidden.
        if (!hidden) {
            setImmersionBarStatusText();
        }
    }

    @Override
    public void onResume() {
        // Resume is forwarded to the floating player after super, then bkClubFirPgStart marks the
        // start of the page visit. onPause mirrors this with stop calls before its own super call.
        super.onResume();
        if (bookFloatingPlayer != null) {
            bookFloatingPlayer.onResume();
        }
        Log.i("qt", "book-main-resume");
        QTPointUtil.bkClubFirPgStart();
    }

    @Override
    public void onPause() {
        if (bookFloatingPlayer != null) {
            bookFloatingPlayer.onPause();
        }
        Log.i("qt", "book-main-pause");
        QTPointUtil.bkClubFirPgStop();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Pending delayed ad shows are dropped first, then the floating player is destroyed, and
        // only then does super tear down the view, so no posted showDialog runs after that.
        handler.removeCallbacksAndMessages(null);
        if (bookFloatingPlayer != null) {
            bookFloatingPlayer.destroy();
        }
        super.onDestroyView();
    }

    public void scrollToTop() {
    }

    public void applySkin() {
    }

    /**
     * Serves pages from mFragments, so its count and items track whatever list the last successful
     * getDatas built.
     */
    class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // the first page is kept alive
            if (position == 0) {
            } else {
                super.destroyItem(container, position, object);
            }
        }
    }

}
