/*
 * Serves six fixed labels to a list or grid, one per position. It reuses a recycled view when one
 * is given and only rewrites its text.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoria.R;

/**
 * Fixed entries of the civil-service question bank. The screens map a tapped position to its page,
 * so the order here is theirs.
 */
public class GongKaoTikuAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Moving or inserting a label here shifts the positions that the screens map to pages.
     */
    private final String[] names = {"分类练习", "真题演练", "模考报名", "作题记录", "错题本", "收藏"};

    public GongKaoTikuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id because the labels never change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when none is offered for reuse. Otherwise the old one is
            // kept and only its text changes.
            convertView = View.inflate(context, R.layout.item_gongkao_tiku, null);
        }
        TextView tv_name = convertView.findViewById(R.id.tv_name);
        tv_name.setText(names[position]);
        return convertView;
    }
}
