/*
 * Supplies the home screen's shortcut buttons, an icon and label per item, to a paging grid built
 * on BaseAutoAdapter. The two arrays hold the same eight entries twice, sixteen in all, and
 * getItemView pairs them by index.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.utils.Util;
import com.talvoria.widget.pagegrid.BaseAutoAdapter;
import com.bumptech.glide.Glide;

public class HomeBtnPageAdapter extends BaseAutoAdapter {

    private Context context;

    public HomeBtnPageAdapter(Context context) {
        this.context = context;

    }

    /**
     * Indexes 8-15 repeat indexes 0-7, and must stay in step with names.
     */
    private int[] imgs = {R.mipmap.iv_home_mryt, R.mipmap.iv_home_kgtk, R.mipmap.iv_home_zxkc, R.mipmap.iv_home_bcsc,
            R.mipmap.iv_home_lxzt, R.mipmap.iv_home_lxgg, R.mipmap.iv_home_rdjj, R.mipmap.iv_home_lxzl,
            R.mipmap.iv_home_mryt, R.mipmap.iv_home_kgtk, R.mipmap.iv_home_zxkc, R.mipmap.iv_home_bcsc,
            R.mipmap.iv_home_lxzt, R.mipmap.iv_home_lxgg, R.mipmap.iv_home_rdjj, R.mipmap.iv_home_lxzl};
    private String[] names = {"每日一题", "客观题库", "在线课程", "远航书城", "遴选真题", "遴选公告",
            "热点精讲", "遴选资料", "每日一题", "客观题库", "在线课程", "远航书城", "遴选真题", "遴选公告",
            "热点精讲", "遴选资料"};

    @Override
    public int getCounts() {
        // Count comes from names, so imgs needs at least as many entries.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the label, so callers identify a button by its text.
        return names[position];
    }

    @Override
    public View getItemView(int position, ViewGroup parent) {

        // A new view is inflated on every call; there is no reuse of an earlier view.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_btn, null);

        final ImageView iv_img = inflate.findViewById(R.id.iv_img);
        TextView tv_name = inflate.findViewById(R.id.tv_name);

        // Glide is given a resource id here and loads the local drawable into the icon.
        Glide.with(context).load(imgs[position]).into(iv_img);

        inflate.setVisibility(View.VISIBLE);
        tv_name.setText(Util.isEmptyString(names[position]));

        return inflate;
    }


}
