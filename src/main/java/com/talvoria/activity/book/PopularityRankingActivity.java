/*
 * Shows a popularity ranking screen with one tab per ranking type and a header title and subtitle
 * for the selected tab. initData sizes a status-bar spacer, starts the floating player, shows the
 * loading view and calls getDatas, which posts the user id with a signature and, on success,
 * builds one PopularityRangingFragment per entry in all_title and hands the titles and fragments
 * to the SlidingTabLayout. Only the first fragment is given the list from this response; the
 * others get null. The header text is looked up by page index in rank_title and rank_words, set
 * for tab 0 after loading and updated on each page change. Lifecycle calls and metadata changes
 * are forwarded to the floating player.
 */
package com.talvoria.activity.book;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.book.fragment.PopularityRangingFragment;
import com.talvoria.bookmusic.baseview.BaseMusicActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.PopularRankBean;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.book.BookFloatingPlayerComponent;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PopularityRankingActivity extends BaseMusicActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.loadDataLayout)
    LoadDataLayout loadDataLayout;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    /**
     * Tab labels, index-aligned with the fragment list built in getDatas.
     */
    private String[] mTitle;

    ArrayList<Fragment> fragment;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSubTitle)
    TextView tvSubTitle;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    
    @BindView(R.id.notice_view)
    View noticeView;

    /**
     * Header texts indexed by page position; they are null until the first successful load and may
     * be shorter than the tab list, hence the checks in onPageSelected.
     */
    private List<String> mRankTitle;
    private List<String> mRankWords;
    /**
     * Last selected page index; it is only written in onPageSelected.
     */
    private int position;
    private BookFloatingPlayerComponent bookFloatingPlayer;

    @Override
    protected int setContent() {
        return R.layout.activity_popularity_ranking;
    }

    @Override
    public boolean getUseImmersionBar() {
        // Returns false to BaseMusicActivity; the status-bar gap is instead filled by noticeView,
        // sized in initData.
        return false;
    }

    @Override
    protected void initData() {
        int statusBarHeight = BarUtils.getStatusBarHeight();
        // The spacer takes exactly the status bar height so the content starts below it.
        noticeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));

        // Kept in a field so onResume, onPause, onDestroy and onMetaChanged can forward to it;
        // each of those checks for null first.
        bookFloatingPlayer = BookFloatingPlayerComponent.fromLocalPlayer(this)
                .setFloatingBottomMarginDp(16)
                .setMenuBottomMarginDp(0)
                .start();
        setImmersionFullTextColor();
        loadDataLayout.setStatus(LoadDataLayout.LOADING);
        getDatas();
    }

    @Override
    protected void setListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                PopularityRankingActivity.this.position = position;
                // Before the first load both lists are null, and a page beyond either list's size
                // keeps the previous header.
                if (mRankTitle != null && mRankWords != null) {
                    if (mRankTitle.size() > position && mRankWords.size() > position) {
                        // Titles of two characters or fewer leave both title and subtitle
                        // unchanged; e.g. "ABCDE" becomes "AB" in tv14 followed by "CDE" in tv0.
                        if (mRankTitle.get(position).length() > 2) {
                            SpanUtils.with(tvTitle).append(mRankTitle.get(position).substring(0, 2)).setForegroundColor(getColor(R.color.tv14))
                                    .append(mRankTitle.get(position).substring(2, mRankTitle.get(position).length())).setForegroundColor(getColor(R.color.tv0))
                                    .create();
                            tvSubTitle.setText(mRankWords.get(position));
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadDataLayout.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // Retrying shows the loading view and repeats the whole request, rebuilding the
                // tabs on success.
                loadDataLayout.setStatus(LoadDataLayout.LOADING);
                getDatas();
            }
        });
    }

    @Override
    public void onMetaChanged() {
        super.onMetaChanged();
        if (bookFloatingPlayer != null) {
            bookFloatingPlayer.refresh();
        }
    }

    private void getDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // The signature is computed after user_id is added, so it covers that parameter.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.BOOK_RANKING).tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The reply is parsed once as BaseMode to read status and again as
                        // PopularRankBean only when status is 1.
                        BaseMode mode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (mode.status == 1) {
                            loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                            PopularRankBean bannerBook = GsonFactory.getSingletonGson().fromJson(s, PopularRankBean.class);
                            mRankTitle = bannerBook.data.rank_list.rank_title;
                            mRankWords = bannerBook.data.rank_list.rank_words;
                            List<PopularRankBean.DataBean.RankListBean.TitleBean> all_title = bannerBook.data.rank_list.all_title;
                            fragment = new ArrayList<Fragment>();
                            mTitle = new String[all_title.size()];
                            for (int i = 0; i < all_title.size(); i++) {
                                // Only tab 0 receives the ranking list from this response; the
                                // other tabs get null.
                                if (i == 0) {
                                    fragment.add(PopularityRangingFragment.getInstance(String.valueOf(all_title.get(i).type),bannerBook.data.rank_list.list));
                                } else {
                                    fragment.add(PopularityRangingFragment.getInstance(String.valueOf(all_title.get(i).type),null));
                                }
                                mTitle[i] = all_title.get(i).title;
                            }
                            // Sets the header for tab 0 directly, since selecting the first page
                            // after attaching the tabs is not relied on here.
                            if (mRankTitle.size() > 0 && mRankWords.size() > 0) {
                                if (mRankTitle.get(0).length() > 2) {
                                    SpanUtils.with(tvTitle).append(mRankTitle.get(0).substring(0, 2)).setForegroundColor(getColor(R.color.tv14))
                                            .append(mRankTitle.get(0).substring(2, mRankTitle.get(0).length())).setForegroundColor(getColor(R.color.tv0))
                                            .create();
                                    tvSubTitle.setText(Util.isEmptyString(mRankWords.get(0)));
                                }
                            }
                            // The tabs are attached only after every fragment and title is built,
                            // so the labels and pages stay aligned by index.
                            slidingTabLayout.setViewPager(viewPager, mTitle, PopularityRankingActivity.this, fragment);
                        } else {
                            loadDataLayout.setStatus(LoadDataLayout.ERROR);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Any failure switches to the error view, whose reload listener retries
                        // getDatas.
                        loadDataLayout.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bookFloatingPlayer != null) {
            bookFloatingPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The player is paused before the activity's own pause and destroyed before
        // super.onDestroy, the reverse of onResume, where super runs first.
        if (bookFloatingPlayer != null) {
            bookFloatingPlayer.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (bookFloatingPlayer != null) {
            bookFloatingPlayer.destroy();
        }
        super.onDestroy();
    }
}
