/*
 * Shows hot courses grouped into categories, with a tab strip (HomePageScreenView) above a
 * vertical list. setRqCourseBean must run before any tab tap or "more" tap, because all of them
 * read rqCourseBean. It fills the tabs, picks a default tab and calls bindCategory. bindCategory
 * swaps dataList and the adapter's data to the chosen category. The adapter draws each item either
 * as a study-camp banner or as a regular course card. Item taps go to divClickListener. "More"
 * opens the member centre for the "xly" category, or else a course list for the checked tab.
 */
package com.talvoria.widget.homePage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.home.HomeCourseActivity;
import com.talvoria.activity.mine.vip.MemberCenterActivity;
import com.talvoria.fragment.homefragment.HomeMainFragment;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.utils.PointRecordUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.HomePageScreenView;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeDivHotCourse extends HomeDivView {
    /**
     * View type ids returned by getDefItemViewType and read back in onCreateDefViewHolder and
     * convert.
     */
    private static final int ITEM_COURSE = 0;
    private static final int ITEM_STUDY_CAMP = 1;
    RecyclerView rvCourse;
    HomePageScreenView screenView;
    HotCourseAdapter adapter;
    List<HomeBean.DataBean.RqCourseBean.ListBean> dataList = new ArrayList<>();
    HomeBean.DataBean.RqCourseBean rqCourseBean;
    public HomeDivHotCourse(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        screenView = findViewById(R.id.screen_view);
        rvCourse = findViewById(R.id.rv_course);
        screenView.setScreenItemClickListener(new ScreenItemClick());
        adapter = new HotCourseAdapter(dataList);
        adapter.setOnItemClickListener(new MyItemClick());
        rvCourse.setAdapter(adapter);
        rvCourse.setLayoutManager(new LinearLayoutManager(mContext));
    }


    @Override
    protected void moreClick() {
        // Uses the tab currently checked in screenView, so the target screen matches what the list
        // shows.
        String cate_type = rqCourseBean.list.get(screenView.getCheckedPosition()).cate_type;
        PointRecordUtil.homePopularClassMore();
        QTPointUtil.getInstance().firPgHotCourseMore(cate_type);
        if ("xly".equals(cate_type)) {
            //跳转到会员中心界面
            Intent toVipIntent = new Intent(mContext, MemberCenterActivity.class);
            // tab_index 1 is passed as is to MemberCenterActivity.
            toVipIntent.putExtra("tab_index", 1);
            mContext.startActivity(toVipIntent);
        } else {
            Intent intent = new Intent(mContext, HomeCourseActivity.class);
            intent.putExtra("title", "示例课程");
            intent.putExtra("course_index", screenView.getCheckedPosition());
            intent.putExtra("type", cate_type);
            mContext.startActivity(intent);
        }
    }

    public void setRqCourseBean(HomeBean.DataBean.RqCourseBean courseBean) {
        this.rqCourseBean = courseBean;
        GlideUtils.glideLoader(mContext, rqCourseBean.title_url, ivDivTitle);
        //设置顶部导航栏
        String[] strings = new String[courseBean.list.size()];
        boolean[] bests = new boolean[courseBean.list.size()];
        for (int i = 0; i < courseBean.list.size(); i++) {
            strings[i] = courseBean.list.get(i).cate_name;
            bests[i] = (courseBean.list.get(i).limit_show == 1);
        }
        screenView.setItemsData(strings, bests);
        // Extra end spacing of 12dp is added only when there are five or more tabs.
        if (strings.length >= 5) {
            screenView.setItemEndSpacing(ConvertUtils.dp2px(12f));
        }
        //设置默认选中列表
        int select = 0;
        // The default tab is the first category whose cate_type equals
        // HomeMainFragment.bkjh_course_type. With no match or an empty value it stays 0, so
        // courseBean.list must hold at least one category.
        if (!TextUtils.isEmpty(HomeMainFragment.bkjh_course_type)) {//有选中
            for (int i = 0; i < courseBean.list.size(); i++) {
                if (HomeMainFragment.bkjh_course_type.equals(courseBean.list.get(i).cate_type)) {
                    select = i;
                    break;
                }
            }
        }
        screenView.setCheckedPosition(select);
        bindCategory(select);

    }

    private void bindCategory(int position) {
        HomeBean.DataBean.RqCourseBean.CateBean cateBean = rqCourseBean.list.get(position);
        // A category with a null list gets an empty list, so the adapter and MyItemClick always
        // share a non-null dataList.
        this.dataList = cateBean.list == null ? new ArrayList<>() : cateBean.list;
        boolean isXly = "xly".equals(cateBean.cate_type);
        // "xly" categories get 4dp top and 12dp bottom padding. All other categories reset it to
        // 0, so padding from an earlier tab does not linger.
        rvCourse.setPadding(0, isXly ? ConvertUtils.dp2px(4f) : 0, 0, isXly ? ConvertUtils.dp2px(12f) : 0);
        adapter.setNewInstance(dataList);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_home_div_hot_course;
    }

    private class HotCourseAdapter extends BaseQuickAdapter<HomeBean.DataBean.RqCourseBean.ListBean, BaseViewHolder> {

        public HotCourseAdapter(List<HomeBean.DataBean.RqCourseBean.ListBean> data) {
            super(R.layout.item_home_hot_course, data);
        }

        @Override
        protected int getDefItemViewType(int position) {
            // Study-camp items get their own view type, so they never reuse a holder inflated from
            // the course layout.
            boolean isStudyCamp = getData().get(position).isStudyCamp();
            return isStudyCamp ? ITEM_STUDY_CAMP : ITEM_COURSE;
        }

        @NonNull
        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            int layoutId = viewType == ITEM_STUDY_CAMP ? R.layout.item_home_study_camp : R.layout.item_home_hot_course;
            return createBaseViewHolder(parent, layoutId);
        }

        @Override
        protected void convert(BaseViewHolder holder, HomeBean.DataBean.RqCourseBean.ListBean listBean) {
            if (holder.getItemViewType() == ITEM_STUDY_CAMP) {  //训练营横幅
                ImageView ivCampBanner = holder.getView(R.id.iv_camp_banner);
                ConstraintLayout.LayoutParams campLayoutParams = (ConstraintLayout.LayoutParams) ivCampBanner.getLayoutParams();
                // The banner's aspect ratio comes from the bean when both w and h are positive, so
                // w=750 and h=200 gives "750:200". Otherwise it falls back to the fixed default
                // ratio.
                String dimensionRatio = "702:182";
                if (listBean.w > 0 && listBean.h > 0) {
                    dimensionRatio = listBean.w + ":" + listBean.h;
                }
                campLayoutParams.dimensionRatio = dimensionRatio;
                ivCampBanner.setLayoutParams(campLayoutParams);
                GlideUtils.glideLoader(mContext, listBean.photo, R.mipmap.iv_zhanwei_rectangle,
                        ivCampBanner);
            } else {   //普通课程
                ImageView ivCover = holder.getView(R.id.iv_cover);
                GlideUtils.glideLoader(mContext, listBean.photo, R.mipmap.iv_zhanwei_rectangle,
                        ivCover);
                holder.setText(R.id.tv_title, listBean.title);
                holder.setText(R.id.tv_view_num, String.format("%s人", listBean.view));
                LinearLayout llTags = holder.getView(R.id.ll_tags);
                setTagsData(llTags, listBean.tags);
                holder.setText(R.id.tv_price, String.format("¥%s", listBean.money));
            }
        }


        private void setTagsData(LinearLayout llTags, List<HomeBean.DataBean.RqCourseBean.CourseTag> tagData) {
            // Old tag views are cleared before the early return, so a reused holder never shows
            // another course's tags, even when this course has none.
            llTags.removeAllViews();
            if (tagData == null || tagData.isEmpty()) return;
            for (int i = 0; i < tagData.size(); i++) {
                HomeCourseTagView homeCourseTagView = new HomeCourseTagView(mContext);
                homeCourseTagView.setCourseTag(tagData.get(i));
                llTags.addView(homeCourseTagView);
            }
        }
    }

    private class ScreenItemClick implements HomePageScreenView.ScreenItemClickListener {

        @Override
        public void onItemClick(int position) {
            // Records the tapped category's type and then rebinds the list. It relies on
            // rqCourseBean already being set.
            String cate_type = rqCourseBean.list.get(position).cate_type;
            QTPointUtil.getInstance().firPgHotCourseType(cate_type);
            bindCategory(position);
        }


    }

    private class MyItemClick implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            if (divClickListener != null) {
                // dataList is the list bindCategory last handed to the adapter, so the tapped
                // position maps to the item on screen.
                HomeBean.DataBean.RqCourseBean.ListBean listBean = dataList.get(position);
                divClickListener.listItemClick(position, listBean);
            }
        }
    }
}
