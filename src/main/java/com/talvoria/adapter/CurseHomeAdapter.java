/*
 * Feeds an ExpandableListView where each group is a course category and its children are that
 * category's courses. Group rows show the category name and a "more" area that opens
 * CourseListActivity with the whole category bean. Child rows pick one of two layouts by the
 * course's type and open the course detail through CourseDetailsActivity.goCourseDetail. The data
 * arrives only through setData, which replaces the list and redraws. getGroup and getChild return
 * null, so callers must work from positions.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.course.CourseListActivity;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.widget.BeautyRatingBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 课程首页的分类课程列表
 */
public class CurseHomeAdapter extends BaseExpandableListAdapter {

    /**
     * Category list; null until setData is called.
     */
    private List<CourseHomeListResponse.DataBean> mDatas;
    private LayoutInflater mInflate;
    private Context context;

    //带参数的构造方法
    public CurseHomeAdapter(Context context) {
        this.context = context;
        mInflate = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // A null list reports zero groups, so no child or group view is requested before data is
        // set.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The courses list is read without a null check, so every category must carry a non-null
        // courses list.
        return mDatas.get(groupPosition).courses.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Items are not exposed as objects; views read mDatas directly by position.
        return null;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so an id is tied to where a row sits, not to what it
        // shows.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, final View convertView, final ViewGroup parent) {
        View view;
        FirstHolder vHolder;
        // The standard recycling pattern keeps the holder as the view's tag, so a reused header
        // skips the lookups.
        if (convertView == null) {
            vHolder = new FirstHolder();
            view = mInflate.inflate(R.layout.item_homecourse_first, parent, false);
            vHolder.tv_name = view.findViewById(R.id.tv_name);
            vHolder.ll_more_course = view.findViewById(R.id.ll_more_course);
            view.setTag(vHolder);
        } else {
            view = convertView;
            vHolder = (FirstHolder) view.getTag();
        }

        final CourseHomeListResponse.DataBean dataBean = mDatas.get(groupPosition);
        vHolder.tv_name.setText(dataBean.name);
        // The listener is set on every bind, so a recycled header always opens the category it
        // currently shows.
        vHolder.ll_more_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CourseListActivity.class);
                // Putting the whole bean as an extra requires its type to be Serializable or
                // Parcelable for this call to compile.
                intent.putExtra("courseBean", dataBean);
                context.startActivity(intent);
            }
        });
        return view;
    }

    //第二级的条目View:绑定一级分类对应的二级分类条目数据
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SecondHolder vHolder;
        View view;
        //获取一条item
        final CourseHomeListResponse.DataBean.CoursesBean coursesBean = mDatas.get(groupPosition).courses.get(childPosition);

        // convertView is ignored and a fresh view is inflated for every child, because the two
        // layouts hold different views: the "ydy" layout has label views, the other has a viewer
        // count. Reusing a view of the wrong layout would leave those fields null.
        String type = coursesBean.type;
        // Calling equals on the literal means a null type falls through to the second layout
        // instead of throwing.
        if ("ydy".equals(type)) {
            vHolder = new SecondHolder();
            view = mInflate.inflate(R.layout.item_homecourse_ydy, parent, false);
            vHolder.iv_img = view.findViewById(R.id.iv_img);
            vHolder.tv_title = view.findViewById(R.id.tv_title);
            vHolder.tv_price = view.findViewById(R.id.tv_price);
            vHolder.tv_curse_count = view.findViewById(R.id.tv_curse_count);
            vHolder.tv_label1 = view.findViewById(R.id.tv_label1);
            vHolder.tv_label2 = view.findViewById(R.id.tv_label2);
            vHolder.rb_score = view.findViewById(R.id.rb_score);
            view.setTag(vHolder);
        } else {
            vHolder = new SecondHolder();
            view = mInflate.inflate(R.layout.item_homecourse_second, parent, false);
            vHolder.iv_img = view.findViewById(R.id.iv_img);
            vHolder.tv_title = view.findViewById(R.id.tv_title);
            vHolder.tv_price = view.findViewById(R.id.tv_price);
            vHolder.tv_curse_count = view.findViewById(R.id.tv_curse_count);
            vHolder.tv_man_count = view.findViewById(R.id.tv_man_count);
            vHolder.rb_score = view.findViewById(R.id.rb_score);
            view.setTag(vHolder);
        }


        // The same type test picks the bind branch, so each branch only touches views that exist
        // in the layout chosen above.
        if ("ydy".equals(type)) {
            vHolder.tv_label1.setText(coursesBean.label);
            // Glide shows the same placeholder image while loading and when the load fails.
            RequestOptions requestOptions = new RequestOptions()
                    .error(R.mipmap.ic_zhanweitu_coursehome)
                    .placeholder(R.mipmap.ic_zhanweitu_coursehome);
            Glide.with(context)
                    .load(coursesBean.photo)
                    .apply(requestOptions)
                    .into(vHolder.iv_img);

            vHolder.tv_title.setText(coursesBean.title);

            // The price gets a yuan sign prefix; for example, money 99 shows as "¥99".
            vHolder.tv_price.setText("¥" + coursesBean.money);
            // Concatenating with "" makes this the text overload of setText; a bare int would be
            // treated as a resource id.
            vHolder.tv_curse_count.setText("" + coursesBean.keshi);
            vHolder.rb_score.setRating(coursesBean.star);
        } else {
            vHolder.tv_man_count.setText("" + coursesBean.view);
            vHolder.rb_score.setRating(coursesBean.star);
            RequestOptions requestOptions = new RequestOptions()
                    .error(R.mipmap.ic_zhanweitu_coursehome)
                    .placeholder(R.mipmap.ic_zhanweitu_coursehome);
            Glide.with(context)
                    .load(coursesBean.photo)
                    .apply(requestOptions)
                    .into(vHolder.iv_img);

            vHolder.tv_title.setText(coursesBean.title);

            vHolder.tv_price.setText("¥" + coursesBean.money);
            vHolder.tv_curse_count.setText("" + coursesBean.keshi);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseDetailsActivity.goCourseDetail(context, coursesBean);
            }
        });
        return view;
    }



    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report not selectable, so taps are handled only by the listener each child view
        // sets on itself.
        return false;
    }

    static class FirstHolder {

        TextView tv_name;
        //更多课程
        LinearLayout ll_more_course;
    }

    //二级条目的ViewHolder
    static class SecondHolder {
        private RoundedImageView iv_img;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_curse_count;
        private TextView tv_man_count;
        private TextView tv_label1;
        private TextView tv_label2;
        private BeautyRatingBar rb_score;
    }

    /**
     * Replaces the category list by reference and redraws all groups and children.
     */
    public void setData(List<CourseHomeListResponse.DataBean> data) {
        mDatas = data;
        notifyDataSetChanged();
    }
}
