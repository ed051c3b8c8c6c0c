/*
 * Shows the user's coupons as one paged list, with a title row before the available group and
 * another before the unavailable group. init wires the refresh listener and the adapter over the
 * shared data list, then calls getCoupon. Pull-to-refresh, load-more and the load layout's reload
 * button also call getCoupon. It posts a signed request for the current page; on success it
 * rebuilds the list on page 1 or appends to it on later pages, then advances page. Tapping a
 * coupon opens its course's detail screen, or a course list screen when the coupon has no course.
 */
package com.talvoria.activity.mine.vip.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.home.HomeCouseBookActivity;
import com.talvoria.activity.mine.adapter.CouponAdapter;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.CouponTabBean;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.MyCouponResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CouponFragment extends BaseFragment {

    @BindView(R.id.smart_refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.load_data_layout)
    LoadDataLayout ldl;
    @BindView(R.id.rv_available)
    RecyclerView rvAvailable;


    /**
     * Rows the list shows, holding both title rows (is_title true) and coupon rows. The adapter is
     * built over this list in init, and getCoupon changes it in place before calling
     * notifyDataSetChanged.
     */
    List<MyCouponResponse.DataBean> data = new ArrayList<>();
    CouponAdapter adapter;
    /**
     * Next page to request, starting at 1. getCoupon increments it after each non-empty success,
     * and onRefresh sets it back to 1.
     */
    private int page = 1;

    //课程详情中的课程
    private CourseDetailResponse.DataBean.CourseBean courseBean;

    @Override
    protected void init() {
        refreshLayout.setOnRefreshLoadMoreListener(new MyRefreshLoadMoreListener());

        // The adapter must exist before getCoupon runs, because the success callback notifies it.
        adapter = new CouponAdapter(data);
        adapter.setOnItemClickListener(new MyItemClick());
        rvAvailable.setAdapter(adapter);
        rvAvailable.setLayoutManager(new LinearLayoutManager(mActivity));

        // Loads page 1 as soon as the views are set up.
        getCoupon();


    }

    @Override
    protected void addListeners() {
        // page is left as it was, so after an error the reload asks for the same page again.
        ldl.setOnReloadListener((view, position) -> getCoupon());
    }

    //优惠券列表
    public void getCoupon() {
        // Sets the status before the request; the callbacks below set SUCCESS, EMPTY or ERROR once
        // the response arrives.
        ldl.setStatus(LoadDataLayout.LOADING);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("page", String.valueOf(page));
        // Page size 10. The success handler compares the returned unavailable list with this same
        // 10 to find the last page.
        map.put("limit", "10");
        // SignUtil.sign receives the map holding the three entries above, so any parameter meant
        // to be signed has to be added before this line.
        map.put("sign", SignUtil.sign(map, mContext));
        OkGo.<String>post(Url.MY_COUPON_LIST).tag(this).params(map).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                CouponFragment.this.loadingDialog.dismiss();
                // Both finish calls run on every success, so whichever gesture started the request
                // stops its indicator.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                CouponTabBean bean = GsonFactory.getSingletonGson().fromJson(s, CouponTabBean.class);
                if (bean.status == 1) {
                    CouponTabBean.DataBean data = bean.data;
                    // When both totals are 0, the fragment shows EMPTY and leaves page
                    // unchanged, so a refresh asks for page 1 again.
                    if (bean.data.ky_total == 0 && bean.data.bky_total == 0) {
                        ldl.setStatus(LoadDataLayout.EMPTY);
                    } else {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                        // Example: on page 1, ky_total 3 and bky_total 12 with 3 ky_list and 10
                        // bky_list items give a title, 3 available rows, a title and 10
                        // unavailable rows, 15 rows in all, and page becomes 2. Page 2 appends
                        // only its bky_list, so available coupons come from page 1 alone.
                        if (page == 1) {
                            // Clearing happens only inside the success path, so the old rows stay
                            // on screen until fresh data arrives.
                            CouponFragment.this.data.clear();
                            MyCouponResponse.DataBean bean1 = new MyCouponResponse.DataBean();
                            bean1.title = String.format("可用优惠券(%d张)", bean.data.ky_total);
                            bean1.is_title = true;
                            CouponFragment.this.data.add(bean1);
                            CouponFragment.this.data.addAll(data.ky_list);

                            MyCouponResponse.DataBean bean2 = new MyCouponResponse.DataBean();
                            bean2.title = String.format("不可用优惠券(%d张)", bean.data.bky_total);
                            bean2.is_title = true;
                            CouponFragment.this.data.add(bean2);

                        }
                        CouponFragment.this.data.addAll(data.bky_list);
                        // A short unavailable page marks the end. If 10 rows are asked for and 4
                        // come back, load-more stays off until onRefresh calls resetNoMoreData.
                        if (data.bky_list.size() < 10) {
                            refreshLayout.setNoMoreData(true);
                        }
                        adapter.notifyDataSetChanged();
                        page++;
                    }

                } else {
                    // Any status other than 1 shows ERROR and keeps the current rows.
                    ldl.setStatus(LoadDataLayout.ERROR);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // page and the rows stay unchanged, so a reload or load-more repeats the same
                // request.
                ldl.setStatus(LoadDataLayout.ERROR);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tickets;
    }

    private class MyRefreshLoadMoreListener implements OnRefreshLoadMoreListener {

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            getCoupon();
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            page = 1;
            // Clears the no-more-data flag left by an earlier short page, so load-more works again
            // after the refresh.
            refreshLayout.resetNoMoreData();
            getCoupon();
        }
    }

    private class MyItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            // position indexes straight into data because the adapter shows that list row for row,
            // title rows included.
            int statusX = data.get(position).statusX;
            MyCouponResponse.DataBean bean = data.get(position);
            // Title rows only label the groups and do nothing when tapped.
            if (bean .is_title) {
                return;
            }
            // Coupons whose statusX is 2 or 3 do nothing when tapped.
            if (statusX == 2 || statusX == 3) {
                return;
            }
            if (!TextUtils.isEmpty(bean.course_id)) {
                // Only id and type are filled into a fresh course bean before course details open.
                // Integer.valueOf throws NumberFormatException if course_id is not a decimal
                // number.
                CourseHomeListResponse.DataBean.CoursesBean data = new CourseHomeListResponse.DataBean.CoursesBean();
                data.id = Integer.valueOf(bean.course_id);
                data.type = bean.course_type;
                CourseDetailsActivity.goCourseDetail(mContext, data);
            } else {
                // A coupon with no course opens the course list screen with a fixed title extra.
                Intent intent = new Intent(mContext, HomeCouseBookActivity.class);
                intent.putExtra("title", "北辰课程");
                mContext.startActivity(intent);
            }

        }
    }

}
