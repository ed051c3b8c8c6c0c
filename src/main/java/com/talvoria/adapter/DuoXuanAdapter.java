/*
 * Fills a list with answer options, each row showing the option's label in a circle and its text.
 * When the option's isDo flag is set, the label is white on an orange circle; otherwise it is
 * black on a white circle.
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

public class DuoXuanAdapter extends BaseAdapter {

    private final Context context;
    private final List<OptionsBean> options;

    private int mPosition = -1;

    public DuoXuanAdapter(Context context, List<OptionsBean> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getCount() {
        // A null options list counts as zero rows.
        return options == null ? 0 : options.size();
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

        OptionsBean optionsBean = options.get(position);
        boolean isDo = optionsBean.isDo;

        // Recycled views are reused. Their child views are looked up on every call rather than
        // kept in a holder.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.item_daan, null);

        }
        TextView tv_xuhao = convertView.findViewById(R.id.tv_xuhao);
        TextView tv_content = convertView.findViewById(R.id.tv_content);

        // Both branches set the text colour and the background, so a recycled row does not keep
        // the previous option's highlight.
        if (isDo) {
            tv_xuhao.setTextColor(context.getResources().getColor(R.color.white));
            tv_xuhao.setBackgroundResource(R.drawable.ic_circle_orange);
        } else {
            tv_xuhao.setTextColor(context.getResources().getColor(R.color.black));
            tv_xuhao.setBackgroundResource(R.drawable.ic_circle_white);
        }

        tv_xuhao.setText(optionsBean.option);
        tv_content.setText(optionsBean.title);
        return convertView;
    }
}
