/*
 * Shows a numbered answer sheet for an exam in progress, marking each question as answered or not
 * from its isDo flag. The list is given at construction and read again on every bind, so changes
 * to the Timu flags appear after the grid redraws.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.ZhentiKaoshiResponse;

import java.util.List;

public class GvMyDaTiKaAdapter extends BaseAdapter {
    private Context context;
    private List<ZhentiKaoshiResponse.Databean.Timu> data;

    public GvMyDaTiKaAdapter(Context context, List<ZhentiKaoshiResponse.Databean.Timu> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return null == data ? 0 : data.size();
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

        // Read first so the styling below depends only on this flag.
        boolean isDo = data.get(position).isDo;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gv_lianxibaogao, null);
        }
        TextView tv_ti_hao = (TextView) convertView.findViewById(R.id.tv_ti_hao);
        // Numbers are 1-based from the grid position: position 0 shows "1", position 9 shows "10".
        tv_ti_hao.setText(position + 1 + "");
        // Answered questions get orange with white text; the rest white with black text, and both
        // colours are set so recycled cells are fully restyled.
        if (isDo) {
            tv_ti_hao.setBackgroundResource(R.drawable.rectangle_orange);
            tv_ti_hao.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ti_hao.setBackgroundResource(R.drawable.rectangle_white);
            tv_ti_hao.setTextColor(context.getResources().getColor(R.color.black));
        }

        return convertView;
    }
}
