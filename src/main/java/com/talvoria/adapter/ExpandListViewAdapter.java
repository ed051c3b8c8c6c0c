/*
 * Binds a two-level exercise list to an ExpandableListView, one group per entry in mListData and
 * one child per entry in that group's data list. Group and child rows reuse inflated views through
 * tag-stored holders, and swap icons, backgrounds and separator visibility by expanded state,
 * child count and last-child position. Clicks open LianXiJumpActivity with the clicked entry's
 * progress fields, or ZuoLianXiActivity with just its id. Both carry the optional bundle's
 * titleName. The nested SecondAdapter repeats this pattern one level deeper over a DataBean list
 * whose children are DataBean1 items.
 */
package com.talvoria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.talvoria.activity.question.LianXiJumpActivity;
import com.talvoria.activity.question.ZuoLianXiActivity;
import com.talvoria.mode.LianXiResponse;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.Util;
import com.blankj.utilcode.util.SpanUtils;

import java.util.List;

public class ExpandListViewAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "ExpandListViewAdapter";
    /**
     * Held by reference, not copied; every view method indexes it by position on each bind, so it
     * must not shrink without the list being notified.
     */
    private List<LianXiResponse.Datas> mListData;
    private Activity context;
    private LayoutInflater mInflate;
    /**
     * May be null; only its "titleName" string is read, and it is forwarded to every activity this
     * adapter starts.
     */
    private Bundle bundle;

    public ExpandListViewAdapter(List<LianXiResponse.Datas> mListData, Activity context, Bundle bundle) {
        this.mListData = mListData;
        this.context = context;
        this.mInflate = LayoutInflater.from(context);
        this.bundle = bundle;
    }

    @Override
    public int getGroupCount() {
        return mListData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's data list is read without a null check, so it must be non-null; an empty
        // list yields a group with no children.
        return mListData.get(groupPosition).data.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The views read mListData directly by position, so nothing in this adapter relies on
        // getGroup or getChild returning the item.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a child id repeats across groups (child 0 of every group has
        // id 0).
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Consistent with position-based ids: the list cannot keep track of items across data
        // changes.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        FirstHolder holder;
        // A recycled row already carries its holder in its tag, so views are looked up only on
        // first inflation and every state below must be set in both branches.
        if (view == null) {
            holder = new FirstHolder();
            view = mInflate.inflate(R.layout.item_expand_lv_first, null);
            holder.rl_layout = view.findViewById(R.id.rl_layout);
            holder.iv_add = view.findViewById(R.id.iv_add);
            holder.tv_rate = view.findViewById(R.id.tv_rate);
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.iv_lianxi1 = view.findViewById(R.id.iv_lianxi1);
            holder.ll_lianxi = view.findViewById(R.id.ll_lianxi);
            holder.img_arrow = view.findViewById(R.id.img_arrow);
            holder.line = view.findViewById(R.id.line);
            holder.divide = view.findViewById(R.id.divide);
            holder.ll = view.findViewById(R.id.ll);

            view.setTag(holder);
        } else {
            holder = (FirstHolder) view.getTag();
        }

        // Expanded headers take the top-rounded background and hide divide, so the separator is
        // drawn after the group's last child instead of under the header.
        if (isExpanded) {
            holder.iv_add.setImageResource(R.mipmap.ic_orange_jian);
            holder.img_arrow.setImageResource(R.drawable.ic_down);
            holder.line.setVisibility(View.VISIBLE);
            holder.rl_layout.setBackground(context.getDrawable(R.drawable.shape_top_12dp));
            holder.divide.setVisibility(View.GONE);
        } else {
            holder.iv_add.setImageResource(R.drawable.ic_add_orange);
            holder.img_arrow.setImageResource(R.drawable.ic_right);
            holder.line.setVisibility(View.GONE);
            holder.rl_layout.setBackground(context.getDrawable(R.drawable.shape_radia_12dp));
            holder.divide.setVisibility(View.VISIBLE);
        }

        // A group with no children acts as a leaf: the arrow replaces the add icon and the ll
        // section is shown, and its row is opened through ll_lianxi.
        if (mListData.get(groupPosition).data.size() == 0) {
            holder.iv_add.setVisibility(View.GONE);
            holder.img_arrow.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mListData.get(groupPosition).rate) && mListData.get(groupPosition).rate.contains("/")) {
                SpanUtils.with(holder.tv_rate)
                        .append(Util.isEmptyString(mListData.get(groupPosition).rate.split("/")[0]))
                        .setForegroundColor(context.getColor(R.color.mainColor))
                        .append("/" + Util.isEmptyString(mListData.get(groupPosition).rate.split("/")[1]))
                        .setForegroundColor(context.getColor(R.color.tv21))
                        .create();
            }
        } else {
            holder.iv_add.setVisibility(View.VISIBLE);
            holder.img_arrow.setVisibility(View.GONE);
        }

        if (mListData.get(groupPosition).data.size() == 0) {
            holder.ll.setVisibility(View.VISIBLE);
        } else {
            holder.ll.setVisibility(View.GONE);
        }

        // The listener is re-created on every bind because a recycled view may now stand for a
        // different group; it captures the final groupPosition.
        holder.ll_lianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  跳转到练习跳转页
                if (FastClickUtil.isFastClickTime(100)) {
                    return;
                }

                Intent intent = new Intent(context, LianXiJumpActivity.class);
                // Concatenating with "" turns the field into a String (a null becomes "null"), so
                // exercise_id, rate and index arrive as strings while the extras below keep their
                // field types.
                intent.putExtra("exercise_id", "" + mListData.get(groupPosition).id);
                intent.putExtra("name", mListData.get(groupPosition).name);
                intent.putExtra("rate", "" + mListData.get(groupPosition).rate);
                intent.putExtra("index", "" + mListData.get(groupPosition).offset);

                intent.putExtra("not_done", mListData.get(groupPosition).not_done);
                intent.putExtra("right_count", mListData.get(groupPosition).right_count);
                intent.putExtra("wrong_count", mListData.get(groupPosition).wrong_count);
                intent.putExtra("wrong_ratio", mListData.get(groupPosition).wrong_ratio);
                intent.putExtra("exercise_log_id", mListData.get(groupPosition).exercise_log_id);
                intent.putExtra("right_ratio", mListData.get(groupPosition).right_ratio);
                // With no bundle the extra is simply absent, so the receiving activity must handle
                // a missing titleName.
                if (bundle != null) {
                    intent.putExtra("titleName", bundle.getString("titleName"));
                }
                context.startActivity(intent);
            }
        });

        // Title and rate are set on every bind so a recycled row never shows another group's text.
        holder.tv_title.setText(mListData.get(groupPosition).name);
        holder.tv_rate.setText(mListData.get(groupPosition).rate);

        return view;
    }


    /**
     * Caches the group row's views once per inflated row.
     */
    static class FirstHolder {
        RelativeLayout rl_layout;
        ImageView iv_add;
        TextView tv_rate, tv_title;
        ImageView iv_lianxi1;
        LinearLayout ll_lianxi;
        ImageView img_arrow;
        View line, divide;
        LinearLayout ll;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        SecondHolder holder;
        if (view == null) {
            holder = new SecondHolder();
            // Passing the parent with attachToRoot false gives the row its layout params from the
            // list without adding it to the list directly.
            view = mInflate.inflate(R.layout.item_expand_lv_second, viewGroup, false);
            holder.tv_rate = view.findViewById(R.id.tv_rate);
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.iv_lianxi2 = view.findViewById(R.id.iv_lianxi2);
            holder.line1 = view.findViewById(R.id.line1);
            holder.line2 = view.findViewById(R.id.line2);
            holder.rlBg = view.findViewById(R.id.rlBg);
            holder.divide = view.findViewById(R.id.divide);
            holder.img_arrow = view.findViewById(R.id.img_arrow);
            view.setTag(holder);
        } else {
            holder = (SecondHolder) view.getTag();
        }

        // The last child takes the bottom-rounded background and shows divide, closing the card
        // the expanded header opened. Other rows get a flat bg0 color and hidden divide.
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

        holder.tv_title.setText(mListData.get(groupPosition).data.get(childPosition).name);

        //先取得"/"前面的值，再取得"/"后面的值，分别用不同颜色的span显示
        if (!TextUtils.isEmpty(mListData.get(groupPosition).data.get(childPosition).rate) && mListData.get(groupPosition).data.get(childPosition).rate.contains("/")) {
            SpanUtils.with(holder.tv_rate)
                    .append(Util.isEmptyString(mListData.get(groupPosition).data.get(childPosition).rate.split("/")[0]))
                    .setForegroundColor(context.getColor(R.color.mainColor))
                    .append("/" + Util.isEmptyString(mListData.get(groupPosition).data.get(childPosition).rate.split("/")[1]))
                    .setForegroundColor(context.getColor(R.color.tv21))
                    .create();
        } else {
            holder.tv_rate.setText(mListData.get(groupPosition).data.get(childPosition).rate);
        }

        // The icon opens ZuoLianXiActivity with only the child's id and titleName, separately from
        // the whole-row click below.
        holder.iv_lianxi2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZuoLianXiActivity.class);
                intent.putExtra("exercise_id", "" + mListData.get(groupPosition).data.get(childPosition).id);
                if (bundle != null) {
                    intent.putExtra("titleName", bundle.getString("titleName"));
                }
                context.startActivity(intent);
            }
        });

        // A whole-row click sends the same extras as the group's ll_lianxi click, read from the
        // child entry, and has no fast-click guard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LianXiJumpActivity.class);
                intent.putExtra("exercise_id", "" + mListData.get(groupPosition).data.get(childPosition).id);
                intent.putExtra("name", mListData.get(groupPosition).data.get(childPosition).name);
                intent.putExtra("rate", "" + mListData.get(groupPosition).data.get(childPosition).rate);
                intent.putExtra("index", "" + mListData.get(groupPosition).data.get(childPosition).offset);

                intent.putExtra("not_done", mListData.get(groupPosition).data.get(childPosition).not_done);
                intent.putExtra("right_count", mListData.get(groupPosition).data.get(childPosition).right_count);
                intent.putExtra("wrong_count", mListData.get(groupPosition).data.get(childPosition).wrong_count);
                intent.putExtra("wrong_ratio", mListData.get(groupPosition).data.get(childPosition).wrong_ratio);
                intent.putExtra("exercise_log_id", mListData.get(groupPosition).data.get(childPosition).exercise_log_id);
                intent.putExtra("right_ratio", mListData.get(groupPosition).right_ratio);
                if (bundle != null) {
                    intent.putExtra("titleName", bundle.getString("titleName"));
                }
                context.startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // With false, the list's own child-click callbacks are not fired; clicks reach only the
        // listeners set on the row and its icon.
        return false;
    }

    /**
     * Shared by the outer adapter's child rows and SecondAdapter's group rows, which fill only
     * tv_rate, tv_title and iv_lianxi2.
     */
    static class SecondHolder {
        RelativeLayout rlBg;
        TextView tv_rate, tv_title;
        ImageView iv_lianxi2;
        View line1, line2;
        View divide;
        ImageView img_arrow;
    }

    /**
     * Inner (non-static) adapter one level deeper: its groups are DataBean items and their
     * children DataBean1 items. It inflates through the outer adapter's mInflate.
     */
    class SecondAdapter extends BaseExpandableListAdapter {

        /**
         * Shadows the outer adapter's context, so the click handlers below start activities from
         * this one.
         */
        Activity context;
        List<LianXiResponse.Datas.DataBean> secondData;
        LayoutInflater inflater;

        public SecondAdapter(Activity context, List<LianXiResponse.Datas.DataBean> secondData) {
            this.context = context;
            this.secondData = secondData;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getGroupCount() {
            // Unlike the outer adapter, a null list is treated as zero groups.
            return secondData == null ? 0 : secondData.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null child list counts as zero children instead of failing.
            List<LianXiResponse.Datas.DataBean1> thirdData = secondData.get(groupPosition).data;
            return thirdData == null ? 0 : thirdData.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns the real items, unlike the outer adapter's null.
            return secondData.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return secondData.get(groupPosition).data.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            SecondHolder holder;
            if (convertView == null) {
                holder = new SecondHolder();
                // Uses the outer adapter's inflater; this class's own inflater field is not read
                // in these methods.
                convertView = mInflate.inflate(R.layout.item_expand_lv_second, parent, false);
                holder.tv_rate = convertView.findViewById(R.id.tv_rate);
                holder.tv_title = convertView.findViewById(R.id.tv_title);
                holder.iv_lianxi2 = convertView.findViewById(R.id.iv_lianxi2);
                convertView.setTag(holder);
            } else {
                holder = (SecondHolder) convertView.getTag();
            }

            holder.tv_title.setText(secondData.get(groupPosition).name);
            holder.tv_rate.setText(secondData.get(groupPosition).rate);
            // Icon and row clicks go to different screens, mirroring the outer child rows, but no
            // titleName is forwarded from this adapter.
            holder.iv_lianxi2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ZuoLianXiActivity.class);
                    // Only exercise_id is sent; the outer bundle's titleName is not added here.
                    intent.putExtra("exercise_id", "" + secondData.get(groupPosition).id);
                    context.startActivity(intent);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LianXiJumpActivity.class);
                    intent.putExtra("exercise_id", "" + secondData.get(groupPosition).id);
                    intent.putExtra("name", secondData.get(groupPosition).name);
                    intent.putExtra("rate", "" + secondData.get(groupPosition).rate);
                    intent.putExtra("index", "" + secondData.get(groupPosition).offset);

                    intent.putExtra("not_done", secondData.get(groupPosition).not_done);
                    intent.putExtra("right_count", secondData.get(groupPosition).right_count);
                    intent.putExtra("wrong_count", secondData.get(groupPosition).wrong_count);
                    intent.putExtra("wrong_ratio", secondData.get(groupPosition).wrong_ratio);
                    intent.putExtra("exercise_log_id", secondData.get(groupPosition).exercise_log_id);
                    context.startActivity(intent);
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ThirdHolder holder;
            if (convertView == null) {
                holder = new ThirdHolder();
                // Third-level rows use their own layout and ThirdHolder, so they never mix with
                // SecondHolder rows on recycling.
                convertView = mInflate.inflate(R.layout.item_expand_lv_third, parent, false);
                holder.tv_rate = convertView.findViewById(R.id.tv_rate);
                holder.tv_title = convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (ThirdHolder) convertView.getTag();
            }
            holder.tv_title.setText(secondData.get(groupPosition).data.get(childPosition).name);
            holder.tv_rate.setText(secondData.get(groupPosition).data.get(childPosition).rate);
            // The whole third-level row opens ZuoLianXiActivity directly, with the child's id as
            // its only extra.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ZuoLianXiActivity.class);
                    intent.putExtra("exercise_id", "" + secondData.get(groupPosition).data.get(childPosition).id);
                    context.startActivity(intent);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children here are selectable, so the list's child-click callbacks can fire in
            // addition to the row's own listener.
            return true;
        }


    }


    /**
     * Caches the third-level row's views; only tv_rate and tv_title are filled when the row is
     * inflated.
     */
    static class ThirdHolder {
        TextView tv_rate, tv_title;
        ImageView iv_lianxi3;
    }
}
