/*
 * Shows an answer card for a set of questions, one numbered cell per DaTiKaResponse entry. The
 * list is fixed at construction, since there is no setter, and each cell's colour shows whether
 * that answer was right.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.DaTiKaResponse;

import java.util.List;

public class GvDaTiKaAdapter extends BaseAdapter {
    private Context context;
    private List<DaTiKaResponse.DataBean> data;

    /**
     * A null list is allowed and yields an empty grid through getCount.
     */
    public GvDaTiKaAdapter(Context context, List<DaTiKaResponse.DataBean> data) {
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
        // Read before inflation; position is within 0..getCount()-1, so the list is non-null here.
        DaTiKaResponse.DataBean dataBean = data.get(position);
        int right_false = dataBean.right_false;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gv_lianxibaogao, null);
        }

        TextView tv_ti_hao = (TextView) convertView.findViewById(R.id.tv_ti_hao);
        // Shows the entry's own num, not the grid position, so numbering follows the data.
        tv_ti_hao.setText(dataBean.num + "");
        // Only 1 gives green; 0 or any other value falls through to orange.
        if (right_false == 1) {
            tv_ti_hao.setBackgroundResource(R.mipmap.ic_circle_green);
        } else {
            tv_ti_hao.setBackgroundResource(R.drawable.ic_circle_orange);
        }

        return convertView;
    }
}
