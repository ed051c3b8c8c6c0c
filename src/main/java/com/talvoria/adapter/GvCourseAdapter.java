/*
 * Fills a fixed seven-cell grid of course entries, each an icon with a label. getView takes the
 * icon and the label at the same index of two parallel arrays.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.R;

public class GvCourseAdapter extends BaseAdapter {
    private final Context context;

    /**
     * Order must match names: index 2, for example, shows this third icon with the third label.
     */
    private int[] imgs = {R.mipmap.ic_course_gongkaike, R.mipmap.ic_course_bishi, R.mipmap.ic_curse_mianshi,
            R.mipmap.ic_course_mianshouke, R.mipmap.ic_course_shiyedanwei, R.mipmap.ic_course_shucheng,
            R.mipmap.ic_course_mairilian};
    private String[] names = {"公开课", "笔试课", "面试课", "一对一", "微课堂", "书城", "每日一题"};

    public GvCourseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Count comes from imgs, so names needs at least as many entries or getView throws for the
        // extra indexes.
        return imgs.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reuses a recycled cell when given one; both fields are overwritten below, so no old
        // content remains.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gv_course, null);
        }

        ImageView iv_img = convertView.findViewById(R.id.iv_img);
        TextView tv_name = convertView.findViewById(R.id.tv_name);

        iv_img.setImageResource(imgs[position]);
        tv_name.setText(names[position]);

        return convertView;
    }
}
