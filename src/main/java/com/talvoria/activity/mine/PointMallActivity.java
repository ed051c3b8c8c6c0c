/*
 * Shows the points mall. On data load it posts one request for the mall, builds one page fragment
 * per returned category, and wires those pages into the ViewPager and the sliding tab strip. It
 * also shows the user's point total from the response. The activity is the pages' Listener: point
 * changes update the total, and goods clicks open the goods detail screen. Every shortcut button
 * goes through checkLogin, which either starts the login flow or runs the action. onResume and
 * onPause bracket page-visit tracking.
 */
package com.talvoria.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.course.RankPageActivity;
import com.talvoria.activity.home.TaskHubActivity;
import com.talvoria.activity.mine.pointshop.MyPoints1Activity;
import com.talvoria.fragment.point.PointMallPageFragment;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.PointMallBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.NoticeBarUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as PointMallPageFragment.Listener; onPointChanged and onGoodsClick below are its callbacks.
 */
public class PointMallActivity extends BaseActivity implements PointMallPageFragment.Listener {

    @BindView(R.id.notice_view)
    View noticeView;

    @BindView(R.id.tv_right)
    TextView tvSendAdvice; // 操作建议按钮
    @BindView(R.id.tv_my_point)
    TextView tvMyPoint; // 我的积分
    @BindView(R.id.tv_go_get_point)
    TextView tvGoGetPoint; // 如何获取积分
    @BindView(R.id.tab_sort)
    SlidingTabLayout tabSort; // 排序 tabs
    @BindView(R.id.vp_container)
    ViewPager vpContainer; // 选项卡中的 viewpager
    @BindView(R.id.fl_exchange_record)
    View flExchangeRecord; // 兑换记录 快捷入口
    @BindView(R.id.fl_point_rank)
    View flPointRank; // 积分排行 快捷入口
    @BindView(R.id.fl_point_detail)
    View flPointDetail; // 明细 快捷入口

    /**
     * Stays null until the first successful response with categories, and each later response
     * replaces it rather than appending to it.
     */
    private List<PointMallBean.TypeTabItem> tabItems = null;
    /**
     * Cleared and refilled in getPointListData; the adapter gets its own copy of this list.
     */
    private final List<PointMallPageFragment> pageFragments = new ArrayList<>(); // 元素数量与 tabItems 相同
    /**
     * Rebuilt and reattached to the ViewPager on every successful load.
     */
    PointMallPagerAdapter pagerAdapter;

    @Override
    protected int setContent() {
        return R.layout.activity_point_mall;
    }

    @Override
    protected void viewsInit() {
        NoticeBarUtil.setNoticeTransparent(this, noticeView, false);
    }

    @Override
    protected void initData() {
        // The mall is loaded once here and not reloaded on resume, so tabs and point total reflect
        // this first response until the point listener updates the total.
        getPointListData();
    }

    @Override
    protected void setListener() {
        // 发送建议
        tvSendAdvice.setOnClickListener(view -> {
            // Opening feedback needs a login; the "from_point" flag is passed so the feedback
            // screen can tell where it was opened from.
            checkLogin(() -> {
                startActivity(new Intent(PointMallActivity.this, FeedBackActivity.class)
                        .putExtra("from_point", true));
                QTPointUtil.getInstance().pointMallAdviseClick();
            });
        });

        // 如何获取积分
        tvGoGetPoint.setOnClickListener(this::goGetPoint);

        // 兑换记录
        flExchangeRecord.setOnClickListener(v -> {
            checkLogin(() -> {
                Intent intent = new Intent(PointMallActivity.this, PointExchangeRecordActivity.class);
                startActivity(intent);
                QTPointUtil.getInstance().pointMallRecordClick();
            });
        });

        // 积分排行
        flPointRank.setOnClickListener(v -> {
            checkLogin(() -> {
                QTPointUtil.getInstance().pointMallRankClick();
                Intent intent = new Intent(PointMallActivity.this, RankPageActivity.class);
                // Fixed extras read by RankPageActivity, passed unchanged.
                intent.putExtra("mr_id","8");
                intent.putExtra("top_tab", 1);
                startActivity(intent);
            });
        });

        // 点击进入 我的积分
        flPointDetail.setOnClickListener(v -> {
            checkLogin(() -> {
                startActivity(new Intent(PointMallActivity.this, MyPoints1Activity.class));
                QTPointUtil.getInstance().pointMallMineClick();
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with pointMallPgStop in onPause, so each visible span of this page is tracked.
        QTPointUtil.pointMallPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.pointMallPgStop();
    }

    private void goGetPoint(View v) {
        checkLogin(() -> {
            Intent intent = new Intent(PointMallActivity.this, TaskHubActivity.class);
            startActivity(intent);
            QTPointUtil.getInstance().pointMallTaskClick();
        });
    }

    /**
     * Requests page 1 with limit 1 and ver 2; ParamsUtils.getRequestParams returns the map that is
     * actually posted.
     */
    private void getPointListData() {
        String url = Url.POINT_MALL;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("limit", "1");
        params.put("ver", "2");
        HashMap<String, String> newParams = ParamsUtils.getRequestParams(this, params);

        // Tagging with this activity groups the request under it in OkGo so it can be cancelled by
        // tag.
        OkGo.<String>post(url)
                .tag(this)
                .params(newParams)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // Parsed twice: first as BaseMode only to read status and msg, then as
                            // the typed BaseBean only when status is 1.
                            BaseMode mode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                            if (mode == null) {
                                return;
                            }
                            if (mode.status == 1) {
                                Type type = new TypeToken<BaseBean<PointMallBean>>() {
                                }.getType();
                                BaseBean<PointMallBean> pointMall = GsonFactory.getSingletonGson().fromJson(s, type);
                                PointMallBean pointMallBean = pointMall.data;
                                // A missing or empty category list returns early, leaving tabs,
                                // pages and the point total as they were.
                                if (pointMallBean == null || pointMallBean.typeList == null || pointMallBean.typeList.isEmpty()) {
                                    return;
                                }
                                // 选项卡信息
                                tabItems = pointMallBean.typeList;
                                // Clearing first keeps a repeated load from stacking duplicate
                                // pages.
                                pageFragments.clear();
                                for (PointMallBean.TypeTabItem item : tabItems) {
                                    PointMallPageFragment pageFragment = PointMallPageFragment.getInstance(item.type);
                                    pageFragments.add(pageFragment);
                                }
                                // A copy is handed over, so later clears of pageFragments do not
                                // change what the adapter serves.
                                pagerAdapter = new PointMallPagerAdapter(getSupportFragmentManager(), new ArrayList<>(pageFragments));
                                vpContainer.setAdapter(pagerAdapter);
                                // The limit equals the page count, so all pages stay alive; with 4
                                // categories the limit is 4 and no page is destroyed on swipe.
                                vpContainer.setOffscreenPageLimit(pageFragments.size());

                                // Titles are built in the same order as the fragments, so tab i
                                // labels page i and both counts come from tabItems.
                                String[] titles = new String[tabItems.size()];
                                for (int i = 0; i < tabItems.size(); i++) {
                                    titles[i] = tabItems.get(i).name;
                                }
                                tabSort.setViewPager(vpContainer, titles);
                                tabSort.setSnapOnTabClick(true);
                                // Selects the first tab without a smooth scroll so the pager
                                // starts on page 0.
                                tabSort.setCurrentTab(0, false);

                                tvMyPoint.setText(String.valueOf(pointMallBean.my_point));
                            } else {
                                // On a non-1 status the server message is toasted; an empty
                                // message shows nothing.
                                String msg = mode.msg;
                                if (TextUtils.isEmpty(msg)) {
                                    return;
                                }
                                showToast(msg);
                            }
                        } catch (Exception e) {
                            // Parse failures are only logged; the screen keeps its current state.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Only defers to DialogCallback's own error handling.
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    public void onPointChanged(int point) {
        // 我的积分
        tvMyPoint.setText(String.valueOf(point));
    }

    @Override
    public void onGoodsClick(PointMallBean.PointGoodsItem item) {
        // A null item is ignored, so no detail screen or tracking event fires.
        if (item == null) {
            return;
        }
        Intent goodsDetailIntent = new Intent(PointMallActivity.this, PointGoodsDetailActivity.class);
        goodsDetailIntent.putExtra("id", item.id);
        startActivity(goodsDetailIntent);
        // Tracked after the detail screen is started, with the same goods id.
        QTPointUtil.getInstance().pointMallToCourseClick(item.id);
    }

    /**
     * Deferred action that checkLogin runs only when a user id is present.
     */
    private interface IGoonAction {
        void next();
    }

    private void checkLogin(IGoonAction action) {
        // Without a user id the login flow starts and the action is dropped; it is not resumed
        // after login.
        if (TextUtils.isEmpty(getUserId_2())) {
            OneLoginUtils.getInstance().toLogin(false, false);
        } else {
            action.next();
        }
    }

    private class PointMallPagerAdapter extends FragmentStatePagerAdapter {
        private final List<PointMallPageFragment> fragments;

        @SuppressWarnings("deprecation")
        PointMallPagerAdapter(FragmentManager manager, List<PointMallPageFragment> fragments) {
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the current page reach the resumed
            // state; other pages stop at started.
            super(manager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance for the position instead of creating a new fragment.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
