/*
 * Fills a ListView with answer options, each showing its option label and text. An option whose
 * isDo flag is set is drawn on an orange circle with a white label. Any other option is drawn on a
 * white circle with a black label.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.OptionsBean;

import java.util.List;

public class ZuoTiJiluDaanAdapter extends BaseAdapter {

    private Context context;
    private List<OptionsBean> options;
    private int mPosition = -1;

    public ZuoTiJiluDaanAdapter(Context context, List<OptionsBean> options) {
        this.context = context;
        this.options = options;
    }


    @Override
    public int getCount() {
        // A null options list shows an empty list rather than failing.
        return options == null ? 0 : options.size();
        }

        @Override
        public Object getItem ( int position){
            // No item object or stable id is provided, so callers must read options from their own
            // list by position.
            return null;
        }

        @Override
        public long getItemId ( int position){
            return 0;
        }

        @Override
        public View getView ( int position, View convertView, ViewGroup parent){
        OptionsBean optionsBean = options.get(position);
        boolean isDo = optionsBean.isDo;
            // A layout is inflated only when the ListView has no row to recycle; the recycled row
            // is then fully rebound below.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_daan, null);
            }
            TextView tv_name = convertView.findViewById(R.id.tv_xuhao);
            TextView tv_content = convertView.findViewById(R.id.tv_content);
            LinearLayout llbg = convertView.findViewById(R.id.ll_bg);

            // Both branches set the label color and the background, so a recycled row never keeps
            // the previous option's highlight.
            if (isDo){
                tv_name.setTextColor(context.getResources().getColor(R.color.white));
                llbg.setBackgroundResource(R.drawable.ic_circle_orange);
            }else {
                tv_name.setTextColor(context.getResources().getColor(R.color.black));
                llbg.setBackgroundResource(R.drawable.ic_circle_white);
            }
            tv_name.setText(optionsBean.option);
            tv_content.setText(optionsBean.title);
            return convertView;
        }


}
