/*
 * Shows a numbered answer sheet for an exercise, styling each cell from its Timu's right_false
 * value. Three values have styles: 0 plain, 1 green and 2 red. The list is set once in the
 * constructor and read on every bind.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.ExerciseResponse;

import java.util.List;

public class GvMyDaTiKaNewAdapter extends BaseAdapter {
    private Context context;
    private List<ExerciseResponse.Databean.Timu> data;

    public GvMyDaTiKaNewAdapter(Context context, List<ExerciseResponse.Databean.Timu> data) {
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

        ExerciseResponse.Databean.Timu timu = data.get(position);

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gv_lianxibaogao, null);
        }
        TextView tv_ti_hao = (TextView) convertView.findViewById(R.id.tv_ti_hao);
        // Cell label is position plus one, so the first cell reads "1".
        tv_ti_hao.setText(position + 1 + "");
        // 0 uses a flat background colour rather than a drawable, with muted text.
        if (timu.right_false == 0) {
            tv_ti_hao.setBackgroundColor(context.getResources().getColor(R.color.bg_button));
            tv_ti_hao.setTextColor(context.getResources().getColor(R.color.text2));

        } else if (timu.right_false == 1) {
            tv_ti_hao.setBackgroundResource(R.drawable.border_green);
            tv_ti_hao.setTextColor(context.getResources().getColor(R.color.green_dot));

        } else if (timu.right_false == 2) {
            tv_ti_hao.setBackgroundResource(R.drawable.border_red);
            tv_ti_hao.setTextColor(context.getResources().getColor(R.color.tv5));

        }

        return convertView;
    }
}
