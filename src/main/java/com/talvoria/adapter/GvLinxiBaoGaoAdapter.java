/*
 * Shows the answer card of a practice report as numbered cells, one per CardBean. Cells come from
 * setData, which replaces the list and redraws the grid; until then getCount is 0.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.ZhenTiBaogaoResponse;

import java.util.List;

public class GvLinxiBaoGaoAdapter extends BaseAdapter {
    private final Context context;
    private List<ZhenTiBaogaoResponse.DataBean.CardBean> card;

    public GvLinxiBaoGaoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return null == card ? 0 : card.size();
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

        // Only reached for positions below getCount, so card is non-null here.
        ZhenTiBaogaoResponse.DataBean.CardBean cardBean = card.get(position);
        int right_false = cardBean.right_false;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gv_lianxibaogao, null);
        }

        TextView tv_ti_hao = (TextView) convertView.findViewById(R.id.tv_ti_hao);
        // Text colour is reset on every bind so recycled cells look alike.
        tv_ti_hao.setTextColor(context.getResources().getColor(R.color.text2));
        tv_ti_hao.setText(cardBean.num + "");
        // right_false of 1 gets a green outline; any other value, including 0, gets the red
        // outline.
        if (right_false == 1) {
            tv_ti_hao.setBackgroundResource(R.drawable.stroke_2radius_green);
        } else {
            tv_ti_hao.setBackgroundResource(R.drawable.stroke_5radius_red);
        }

        return convertView;
    }

    public void setData(List<ZhenTiBaogaoResponse.DataBean.CardBean> card) {
        // Keeps the caller's list itself; changes the caller makes later show up only after
        // another notifyDataSetChanged.
        this.card = card;
        notifyDataSetChanged();
    }
}
