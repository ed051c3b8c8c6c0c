/*
 * Renders answer options in an AdapterView, colouring each option's badge from its isDoRight and
 * isDo flags and showing its label and text.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.OptionsBean;

import java.util.List;

public class CuoTiBenDaanAdapter extends BaseAdapter {
    private final Context context;
    private final List<OptionsBean> options;

    public CuoTiBenDaanAdapter(Context context, List<OptionsBean> options) {
        this.context = context;
        this.options = options;
    }

    private int mPosition = -1;

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return options == null ? 0 : options.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionsBean optionsBean = options.get(position);
        boolean isDoRight = optionsBean.isDoRight;
        boolean isDo = optionsBean.isDo;

        // Reuses the recycled row when one is given; views are looked up again on each call
        // because no holder is kept.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_daan, null);
        }
        TextView tv_xuhao = convertView.findViewById(R.id.tv_xuhao);
        TextView tv_content = convertView.findViewById(R.id.tv_content);

        // isDoRight wins on its own: true gives white on green even when isDo is false. isDo alone
        // gives white on orange, and neither gives black on white. Every branch sets both text
        // colour and background, so recycled rows keep nothing from earlier options.
        if (isDoRight) {
            tv_xuhao.setTextColor(context.getResources().getColor(R.color.white));
            tv_xuhao.setBackgroundResource(R.mipmap.ic_circle_green);
        } else if (isDo && !isDoRight) {
            tv_xuhao.setTextColor(context.getResources().getColor(R.color.white));
            tv_xuhao.setBackgroundResource(R.drawable.ic_circle_orange);
        } else {
            tv_xuhao.setTextColor(context.getResources().getColor(R.color.black));
            tv_xuhao.setBackgroundResource(R.drawable.ic_circle_white);
        }

        // option fills the badge and title fills the text beside it.
        tv_xuhao.setText(optionsBean.option);
        tv_content.setText(optionsBean.title);
        return convertView;
    }
}
