/*
 * Shows a paged list of courses of one type, fetched by POST and rendered by an inner adapter.
 * Pull-to-refresh, the reload button on the error page and refreshData all reset page to 1 and
 * call columnData; load-more keeps the current page. columnData builds the request from the
 * current type, page and location, and getCourseList sends it. The response callback turns each
 * item's down_time from seconds left into an end timestamp, then either replaces or extends
 * courseData. The adapter reads live_state, prebook and down_time to choose each row's button and
 * time label, and runs countdowns while the row is attached.
 */
package com.talvoria.fragment.book;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.talvoria.R;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.CourseListBean;
import com.talvoria.utils.CourseButton;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.HomeLocation;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.homePage.HomeCourseTagView;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 课程单列
 */
public class CoursePageFragment extends BaseFragment {
    /**
     * Bundle key for the home flag; getInstance writes it and init reads it back.
     */
    private static final String FROM_HOME = "from_home";
    private static final String TYPE = "type";
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout srl;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;//公用的加载页
    @BindView(R.id.recycler_view)
    RecyclerView rvCourse;
    /**
     * Backing list shared with the adapter, which is built on this same instance. Every change to
     * it is followed by notifyDataSetChanged, and click positions index into it directly.
     */
    private final List<CourseListBean.DataBean.ListBean> courseData = new ArrayList<>();
    private CourseAdapter adapter;
    /**
     * Stays "gk" when the argument is missing or empty. "gk" is also the item type for which the
     * adapter shows live buttons and countdowns.
     */
    private String currentType = "gk";//课程查询类型
    /**
     * Next page to request. It starts at 1, returns to 1 on refresh or reload, and grows only
     * after a successful non-empty page. Example: page 1 returns 10 items, so page becomes 2 and
     * load-more asks for page 2; if page 2 is empty, page stays 2.
     */
    int page = 1;

    public static CoursePageFragment getInstance() {
        return getInstance("gk", false);
    }

    public static CoursePageFragment getInstance(String type) {
        return getInstance(type, false);
    }

    /**
     * Type and flag go into the arguments Bundle rather than fields, so they are still there when
     * the fragment is recreated from its arguments.
     */
    public static CoursePageFragment getInstance(String type, boolean fromHome) {
        CoursePageFragment instance = new CoursePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        bundle.putBoolean(FROM_HOME, fromHome);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_page;
    }

    @Override
    protected void init() {
        // With no arguments, the defaults are kept: type "gk" and not from home.
        Bundle arguments = getArguments();
        if (arguments != null) {
            boolean fromHome = arguments.getBoolean(FROM_HOME, false);
            isInHome = fromHome;
            String type = arguments.getString(TYPE);
            if (!TextUtils.isEmpty(type)) {
                currentType = type;
            }
        }
        // initView has to come before columnData, because the response callback uses adapter.
        initView();
        //1.发网络请求拿到课程的数据
        ldl.setStatus(LoadDataLayout.LOADING);//加载中
        //课程列表
        columnData();
    }

    /**
     * Set only in init from the arguments; when true, each request carries from=home.
     */
    private boolean isInHome;

    /**
     * 事件监听
     */
    @Override
    protected void addListeners() {
        //设置下拉和加载的事件
        srl.setOnRefreshLoadMoreListener(new MyRefreshAndLoad());
        //设置公用的加载页重新记载的事件,重新进行加载
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            // Same reset as pull-to-refresh, but the loading page is shown again until the
            // response arrives.
            @Override
            public void onReload(View v, int status) {
                //恢复默认的数据和加载状态
                page = 1;
                // Clears the no-more-data state an earlier empty page may have set, so load-more
                // works again.
                srl.setNoMoreData(false);
                ldl.setStatus(LoadDataLayout.LOADING);//加载中
                columnData();
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        //创建适配器对象
        adapter = new CourseAdapter(courseData);
        adapter.setOnItemClickListener(new MyItemClick());
        //设置RecycleView
        rvCourse.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCourse.setAdapter(adapter);
    }

    /**
     * Public entry for an outside refresh: page 1 and load-more re-enabled, with no change to the
     * loading page status.
     */
    public void refreshData() {
        //恢复默认的数据和加载状态
        page = 1;
        srl.setNoMoreData(false);
        //课程列表
        columnData();
    }

    private class MyItemClick implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
            // Position maps straight into courseData, since the adapter shares that list.
            CourseListBean.DataBean.ListBean listBean = courseData.get(position);//这是你点击的是哪一行
            goStudy(listBean);
        }
    }

    /**
     * 跳到学习页面
     *
     * @param itemData
     */
    private void goStudy(CourseListBean.DataBean.ListBean itemData) {
        // The detail screen gets a bean holding only type and id copied from the row.
        CourseHomeListResponse.DataBean.CoursesBean coursesBean = new CourseHomeListResponse.DataBean.CoursesBean();
        coursesBean.type = itemData.type;
        coursesBean.id = itemData.id;
        CourseDetailsActivity.goCourseDetail(mContext, coursesBean);
    }

    /**
     * onLoadMore does not touch page, so it requests whatever page the last non-empty success
     * moved it to.
     */
    private class MyRefreshAndLoad implements OnRefreshLoadMoreListener {

        //下拉刷新
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            //恢复默认的数据和加载状态
            page = 1;
            srl.setNoMoreData(false);
            //课程列表
            columnData();
        }

        //上拉加载
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            //课程列表
            columnData();
        }

    }

    /**
     * 课程列表
     */
    private void columnData() {
        HashMap<String, String> courseListParams = getCourseListParams(currentType);
        getCourseList(courseListParams);
    }

    /**
     * 获取课程列表请求参数
     */
    private HashMap<String, String> getCourseListParams(String type) {
        HomeLocation.getInstance().getAreaLevel();
        // Area and city ids are read from HomeLocation on every request, so a location change
        // applies to the next load.
        String checkedAreaId = HomeLocation.getInstance().getCheckedAreaId();
        String checkedCityId = HomeLocation.getInstance().getCheckedCityId();
        //请求参数
        HashMap<String, String> map = new HashMap<>();
        map.put("course_type", type);
        //分页
        map.put("page", String.valueOf(page));
        map.put("area_id", checkedAreaId);
        map.put("city_id", checkedCityId);
        //来自首页
        if (isInHome) {
            map.put("from", "home");
        }
        ParamsUtils.getRequestParams(getContext(), map);
        return map;
    }

    /**
     * 课程列表网络数据请求
     */
    public void getCourseList(Map<String, String> params) {
        // The request is tagged with Url.COURSE_LIST1, which OkGo can use to cancel it by tag.
        PostRequest postRequest = OkGo.<String>post(Url.COURSE_LIST_NEW);
        postRequest.params(params);
        postRequest.tag(Url.COURSE_LIST1);
        //设置请求返回的数据要显示到哪里
        postRequest.execute(new DialogCallback(mContext, loadingDialog) {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();

                //1.拿到数据的列表
                //先解析返回状态
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    //成功
                    CourseListBean model = GsonFactory.getSingletonGson().fromJson(s, CourseListBean.class);
                    //返回的数据的总和
                    List<CourseListBean.DataBean.ListBean> data = new ArrayList<>();
                    // A null data or list is treated as an empty page.
                    if (model.data != null && model.data.list != null) {
                        data = model.data.list;
                    }
                    //将剩余秒数换算成结束时刻的毫秒时间戳
                    for (int t = 0; t < data.size(); t++) {
                        // A zero down_time stays 0, meaning no countdown. Otherwise seconds left
                        // become an absolute end time in milliseconds: 90 at now = 1,000,000 gives
                        // 1,090,000. The adapter then tests down_time - currentTimeMillis > 0.
                        if (data.get(t).down_time != 0) {
                            data.get(t).down_time = System.currentTimeMillis() + data.get(t).down_time * 1000;
                        }
                    }
                    // Page 1 replaces the list, covering both the first load and refreshes.
                    if (page == 1) {
                        //第一页的数据做了特殊处理
                        //原来的数据先清空
                        courseData.clear();
                        //增加网络拿到的数据
                        courseData.addAll(data);
                        //通知页面刷新
                        adapter.notifyDataSetChanged();
                        // An empty first page ends the refresh with no more data and shows the
                        // empty page.
                        if (adapter.getData().size() == 0) {
                            srl.finishRefreshWithNoMoreData();
                            //显示公用的布局,空数据
                            ldl.setStatus(LoadDataLayout.EMPTY);
                        } else {
                            //显示正常的布局
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            //结束下拉刷新
                            srl.finishRefresh();
                        }
                    } else {
                        courseData.addAll(data);
                        //通知页面刷新
                        adapter.notifyDataSetChanged();
                        // An empty later page stops further load-more; a non-empty one only ends
                        // the loading footer.
                        if (data.size() == 0) {
                            srl.finishLoadMoreWithNoMoreData();
                        } else {
                            srl.finishLoadMore();
                        }
                    }
                    // page only moves forward on a non-empty result, so a later load-more asks for
                    // the same page again.
                    if (data.size() != 0) {
                        page++;
                    }
                } else {
                    //失败
                    srl.finishRefresh();
                    srl.finishLoadMore();
                    if (adapter.getData().size() == 0) {
                        ldl.setStatus(LoadDataLayout.ERROR);
                        ldl.setErrorText(Util.isEmptyString(baseMode.msg));
                    } else {
                        //显示正常的布局
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    }
                }
            }

            // Transport failure: rows already shown stay, and the error page appears only if the
            // list is empty.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDialog.dismiss();
                if (adapter.getData().size() == 0)
                    ldl.setStatus(LoadDataLayout.ERROR);
                srl.finishLoadMore();
                srl.finishRefresh();
            }
        });
    }

    //数据适配器
    private class CourseAdapter extends BaseQuickAdapter<CourseListBean.DataBean.ListBean, BaseViewHolder> {

        public CourseAdapter(List<CourseListBean.DataBean.ListBean> data) {
            super(R.layout.item_home_hot_course, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseListBean.DataBean.ListBean item) {
            helper.setText(R.id.tv_title, item.title);
            // View count is shown with a 人 suffix, for example "120人".
            helper.setText(R.id.tv_view_num, String.format("%s人", item.view));
            ImageView ivCover = helper.getView(R.id.iv_cover);
            GlideUtils.glideLoader(CoursePageFragment.this.mContext, item.photo, R.mipmap.iv_zhanwei_rectangle, ivCover);
            LinearLayout linearLayout = helper.getView(R.id.ll_tags);
            List<HomeBean.DataBean.RqCourseBean.CourseTag> tagsData = item.tags;
            // Null or empty tags hide both the tag row and sl_tags.
            boolean isEmpty = tagsData == null || tagsData.isEmpty();
            if (!isEmpty) {
                setTagsData(linearLayout, tagsData);
            }
            linearLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            helper.setGone(R.id.sl_tags, isEmpty);
            TextView tvTime = helper.getView(R.id.tv_time);
            // "gk" rows show the time label and action buttons and hide the price; all other types
            // show "¥" plus money and hide the time background.
            boolean isMaike = "gk".equals(item.type);
            tvTime.setVisibility(isMaike ? View.VISIBLE : View.GONE);
            helper.setGone(R.id.fl_action, !isMaike);
            helper.setGone(R.id.tv_price, isMaike);
            if (isMaike) {
                CourseButton courseButton = getCourseButton(item);
                setButtonsShow(courseButton, helper);
                setDowntimeShowStatus(helper, item);
            } else {
                helper.setText(R.id.tv_price, String.format("¥%s", item.money));
                helper.setGone(R.id.sl_bg_time, true);
            }
        }

        /**
         * The countdown is restarted each time a row becomes visible, because
         * onViewDetachedFromWindow stops it.
         */
        @Override
        public void onViewAttachedToWindow(BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            //公开课和购课倒计时
            int adapterPosition = holder.getAdapterPosition();
            // getAdapterPosition can return NO_POSITION (-1) while the adapter is changing; the
            // range check avoids indexing the list with it.
            if (adapterPosition >= 0 && adapterPosition < getData().size()) {
                CountdownView tvCountdownView = holder.getView(R.id.tvCountdown);
                CourseListBean.DataBean.ListBean listBean = getData().get(adapterPosition);
                setCountDown(tvCountdownView, listBean, holder, adapterPosition);
                // When time is left, the end listener is set and the timer starts with days folded
                // into hours, so 26 hours shows as 26 hours instead of 1 day 2 hours.
                if (listBean.down_time - System.currentTimeMillis() > 0) {
                    tvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            listBean.down_time = 0;
                            // Zeroing down_time and rebinding moves the row to its after-countdown
                            // button and label.
                            notifyItemChanged(adapterPosition);
                        }
                    });
                    //当倒计时超过小时，默认会显示小时，所以时间会显示不够，需要过滤天
                    tvCountdownView.dynamicShow(new DynamicConfig.Builder()
                            .setConvertDaysToHours(true)//将天转为小时，显示在小时位
                            .build());

                    tvCountdownView.start(listBean.down_time - System.currentTimeMillis());
                } else {
                    tvCountdownView.stop();
                }
            }
        }

        /**
         * Stopping here keeps off-screen rows from running timers.
         */
        @Override
        public void onViewDetachedFromWindow(BaseViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            CountdownView tvCountdownView = holder.getView(R.id.tvCountdown);
            tvCountdownView.stop();
        }

        private void setTagsData(LinearLayout linearLayout, List<HomeBean.DataBean.RqCourseBean.CourseTag> tagsData) {
            // Recycled rows still hold the previous item's tag views, so they are cleared before
            // the new ones are added.
            linearLayout.removeAllViews();
            for (int i = 0; i < tagsData.size(); i++) {
                HomeCourseTagView homeCourseTagView = new HomeCourseTagView(CoursePageFragment.this.mContext);
                homeCourseTagView.setCourseTag(tagsData.get(i));
                linearLayout.addView(homeCourseTagView);
            }
        }

        /**
         * All four buttons are hidden first, then the chosen one is shown. A value not matched by
         * the switch leaves all four hidden.
         */
        private void setButtonsShow(CourseButton courseButton, BaseViewHolder holder) {
            holder.setGone(R.id.card_watch_live, true);
            holder.setGone(R.id.card_ordered, true);
            holder.setGone(R.id.card_go_order, true);
            holder.setGone(R.id.card_go_study, true);
            switch (courseButton) {
                case ZHIBOING:
                    holder.setGone(R.id.card_watch_live, false);
                    break;
                case ORDERED:
                    holder.setGone(R.id.card_ordered, false);
                    break;
                case GO_ORDER:
                    holder.setGone(R.id.card_go_order, false);
                    break;
                case GO_STUDY:
                    holder.setGone(R.id.card_go_study, false);
                    break;
            }
        }

        /**
         * Result by case. live_state 1 gives ZHIBOING. live_state 2 with time left gives ZHIBOING
         * inside the entry window; otherwise prebook 1 gives ORDERED and 2 gives GO_ORDER.
         * live_state 3 uses the same prebook mapping. Every other case, including live_state 2
         * after its countdown, stays GO_STUDY.
         */
        private CourseButton getCourseButton(CourseListBean.DataBean.ListBean item) {
            CourseButton courseButton = CourseButton.GO_STUDY;
            if (item.live_state == 1) {
                courseButton = CourseButton.ZHIBOING;
            } else if (item.live_state == 2 && item.down_time - System.currentTimeMillis() > 0) {
                // enter_lead_time is in seconds. With 300 and 120 s left, 120000 < 300000, so the
                // row already counts as live.
                if (item.down_time - System.currentTimeMillis() < item.enter_lead_time * 1000) {
                    courseButton = CourseButton.ZHIBOING;
                } else {
                    if (item.prebook == 1) {
                        courseButton = CourseButton.ORDERED;
                    } else if (item.prebook == 2) {
                        courseButton = CourseButton.GO_ORDER;
                    }
                }
            } else if (item.live_state == 3) {
                if (item.prebook == 1) {
                    courseButton = CourseButton.ORDERED;
                } else if (item.prebook == 2) {
                    courseButton = CourseButton.GO_ORDER;
                }
            }
            return courseButton;
        }

        /**
         * Uses the same branch tests as getCourseButton, so the label agrees with the button
         * shown.
         */
        private void setDowntimeShowStatus(BaseViewHolder holder, CourseListBean.DataBean.ListBean listBean) {
            CountdownView tvCountdownView = holder.getView(R.id.tvCountdown);
            long downTime = listBean.down_time;
            if (listBean.live_state == 1) {
                //正在直播
                holder.setText(R.id.tv_time, "正在直播中");
                holder.setGone(R.id.tv_time, false);//设置时间可见
                holder.setGone(R.id.sl_bg_time, false);//设置时间背景可见
                tvCountdownView.setVisibility(View.GONE);
            } else if (listBean.live_state == 2 && listBean.down_time - System.currentTimeMillis() > 0) {
                if (listBean.down_time - System.currentTimeMillis() < listBean.enter_lead_time * 1000) {
                    holder.setText(R.id.tv_time, "正在直播中");
                    holder.setGone(R.id.tv_time, false);//设置时间可见
                    holder.setGone(R.id.sl_bg_time, false);//设置时间背景可见
                    tvCountdownView.setVisibility(View.GONE);
                } else {
                    holder.setGone(R.id.tv_time, false);//设置时间可见
                    holder.setGone(R.id.sl_bg_time, false);//设置时间背景可见
                    holder.setText(R.id.tv_time, "距开播");
                    // The listener uses the holder's current position when it fires, not the
                    // position at bind time.
                    tvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            listBean.down_time = 0;
                            notifyItemChanged(holder.getAdapterPosition());
                        }
                    });
                    // downTime is the absolute end time, so subtracting now gives the milliseconds
                    // left.
                    tvCountdownView.start(downTime - System.currentTimeMillis());
                    tvCountdownView.setVisibility(View.VISIBLE);
                }
            } else if (listBean.live_state == 3) {
                // For live_state 3, the start time is shown as text only when
                // Util.isEmptyString(start) is non-empty; otherwise the time label and its
                // background are hidden.
                if (!TextUtils.isEmpty(Util.isEmptyString(listBean.start))) {
                    holder.setText(R.id.tv_time, String.format("直播时间:%s", listBean.start));//取start字段的值
                    holder.setGone(R.id.tv_time, false);//显示时间
                    holder.setGone(R.id.sl_bg_time, false);//显示背景
                    tvCountdownView.setVisibility(View.GONE); //隐藏用于计时的视图
                } else {
                    holder.setGone(R.id.tv_time, true);//隐藏时间
                    holder.setGone(R.id.sl_bg_time, true);//隐藏背景
                }
            } else {
                holder.setGone(R.id.tv_time, true);//隐藏时间
                holder.setGone(R.id.sl_bg_time, true);//隐藏背景
            }
        }

        /**
         * Called from onViewAttachedToWindow. When time is left, it shows the time background,
         * sets an end listener bound to the position at attach time, and starts the timer.
         */
        private void setCountDown(CountdownView tvCountdownView, CourseListBean.DataBean.ListBean listBean, BaseViewHolder holder, int adapterPosition) {
            if (listBean.down_time - System.currentTimeMillis() > 0) {
                holder.setGone(R.id.sl_bg_time, false);
                tvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        listBean.down_time = 0;
                        notifyItemChanged(adapterPosition);
                    }
                });
                tvCountdownView.start(listBean.down_time - System.currentTimeMillis());
            } else {
                tvCountdownView.stop();//无论如何一定要停止计时。
            }
        }
    }


}
