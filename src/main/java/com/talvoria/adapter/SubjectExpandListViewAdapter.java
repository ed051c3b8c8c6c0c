/*
 * Backs a two-level ExpandableListView in which each group is a DataBean from the constructor's
 * list and each child is an entry of that bean's getList(). getGroupView and getChildView reuse
 * recycled rows through holders kept in the view tag. They restyle the rows so that an open group
 * and its children read as one rounded card: the group row rounds only its top corners while
 * expanded, and the last child rounds the bottom. Tapping a child first checks for a signed-in
 * user, then opens the second-level list screen with the constructor's title and the child's id.
 */
package com.talvoria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.activity.subjective.SubjectTitleSecondListActivity;
import com.talvoria.mode.SubjextListBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;

//二级菜单
public class SubjectExpandListViewAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "ExpandListViewAdapter";
    private ArrayList<SubjextListBean.DataBean> mListData;
    private LayoutInflater mInflate;
    private Activity context;
    /**
     * Passed unchanged as the "title" extra to every screen opened from a child row.
     */
    private String title;

    public SubjectExpandListViewAdapter(ArrayList<SubjextListBean.DataBean> mListData, Activity context, String title) {
        this.mListData = mListData;
        this.context = context;
        this.title = title;
        mInflate = LayoutInflater.from(context);
    }

    //获得父栏目的个数
    public int getGroupCount() {
        return mListData.size();
    }

    //获得父栏指定父栏目的子栏目的个数
    public int getChildrenCount(int groupPosition) {
        // getList() must not be null for any group; an empty list gives a group with zero
        // children.
        return mListData.get(groupPosition).getList().size();
    }

    //获得父栏目数据
    public Object getGroup(int groupPosition) {
        return mListData.get(groupPosition);
    }

    //获得子栏目数据
    public Object getChild(int groupPosition, int childPosition) {
        return mListData.get(groupPosition).getList().get(childPosition);
    }

    /**
     * Ids are plain positions, which is why hasStableIds reports false.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Unique only within one group: child 0 of every group gets id 0.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    //获得父栏目视图
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        FirstHolder holder;
        // A null view means no recycled row is available, so the row is inflated and its views are
        // looked up once; later calls take them from the tag.
        if (null == view) {
            holder = new FirstHolder();
            view = mInflate.inflate(R.layout.item_sub_first, null);
            holder.rl_layout = view.findViewById(R.id.rl_layout);
            holder.iv_add = view.findViewById(R.id.iv_add);
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.iv_lianxi1 = view.findViewById(R.id.iv_lianxi1);
            holder.ll_lianxi = view.findViewById(R.id.ll_lianxi);
            holder.img_arrow = view.findViewById(R.id.img_arrow);
            holder.line = view.findViewById(R.id.line);
            holder.divide = view.findViewById(R.id.divide);
            view.setTag(holder);
        } else {
            holder = (FirstHolder) view.getTag();
        }
        // 根据展开状态设置样式
        if (isExpanded) {
            holder.iv_add.setImageResource(R.mipmap.ic_orange_jian);
            holder.img_arrow.setImageResource(R.drawable.ic_down);
            holder.line.setVisibility(View.VISIBLE);
            holder.divide.setVisibility(View.GONE);
            holder.rl_layout.setBackground(context.getDrawable(R.drawable.shape_top_12dp));

        } else {
            holder.iv_add.setImageResource(R.drawable.ic_add_orange);
            holder.img_arrow.setImageResource(R.drawable.ic_right);
            holder.line.setVisibility(View.GONE);
            holder.divide.setVisibility(View.VISIBLE);
            holder.rl_layout.setBackground(context.getDrawable(R.drawable.shape_radia_12dp));
        }
        // A group with no children hides the expand icon, though its row still switches styles
        // with isExpanded.
        if (mListData.get(groupPosition).getList().size() == 0) {
            holder.iv_add.setVisibility(View.GONE);
        } else {
            holder.iv_add.setVisibility(View.VISIBLE);
        }
        holder.tv_title.setText(mListData.get(groupPosition).getName());
        return view;
    }

    //获得子栏目视图
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        SecondHolder holder;
        if (null == view) {
            holder = new SecondHolder();
            view = mInflate.inflate(R.layout.item_sub_second, viewGroup, false);
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.iv_lianxi2 = view.findViewById(R.id.iv_lianxi2);
            holder.line1 = view.findViewById(R.id.line1);
            holder.line2 = view.findViewById(R.id.line2);
            holder.rlBg = view.findViewById(R.id.rlBg);
            holder.divide = view.findViewById(R.id.divide);
            view.setTag(holder);
        } else {
            holder = (SecondHolder) view.getTag();
        }

        // The last child carries the rounded bottom and the gap that closes the card; other
        // children get a flat background and both separator lines.
        if (isLastChild) {
            holder.line2.setVisibility(View.GONE);
            holder.rlBg.setBackground(context.getDrawable(R.drawable.shape_bottom_12dp));
            holder.divide.setVisibility(View.VISIBLE);
        } else {
            holder.rlBg.setBackgroundColor(context.getColor(R.color.bg0));
            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.VISIBLE);
            holder.divide.setVisibility(View.GONE);
        }
        holder.tv_title.setText(mListData.get(groupPosition).getList().get(childPosition).getName());
        // A new listener is attached on every bind, replacing the one from the row's previous use,
        // so the group and child positions it captures match what the row now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that FastClickUtil.isFastClickTime(200) flags as repeats are dropped before
                // any navigation.
                if (FastClickUtil.isFastClickTime(200))
                    return;
                // An empty or missing userId in Prefs means no signed-in user, so the login flow
                // starts instead of the screen.
                if (TextUtils.isEmpty(Prefs.with(context).read("userId"))) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                    return;
                }
                context.startActivity(new Intent(context, SubjectTitleSecondListActivity.class).putExtra("title", title).putExtra("id", mListData.get(groupPosition).getList().get(childPosition).getId()));
            }
        });
        return view;
    }

    /**
     * Returning false keeps the list from handling child clicks itself; the row listener set in
     * getChildView handles them instead.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    static class ThirdHolder {
        TextView tv_title, tv_rate;
        ImageView iv_lianxi3;
    }

    static class SecondHolder {
        TextView tv_title;
        ImageView iv_lianxi2;
        View line1, line2;
        RelativeLayout rlBg;
        View divide;
    }

    static class FirstHolder {
        View divide;
        RelativeLayout rl_layout;
        ImageView iv_add, iv_lianxi1, img_arrow;
        TextView tv_title;
        LinearLayout ll_lianxi;
        View line;
    }
}
