/*
 * Lists ordering choices in a ListView, marking each checked choice with a red tick. When the
 * adapter is created with type 1, the first row also shows a search toggle and an extra divider.
 * Clicking that toggle flips the row's isShow flag and reports the new value through the search
 * listener. Rows come from setData; until it is called the list is empty. Check states live in
 * each item's ischeck field, so callers change those flags and then call setData or setPosition to
 * redraw.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.ZuoTiResponse;

import java.util.List;

public class ZuoTiSortAdapter extends BaseAdapter {

    private Context context;
    private List<ZuoTiResponse.DataBean.OrderType> stages;
    /**
     * Set once in the constructor; only the value 1 enables the search toggle on the first row.
     */
    private int type;

    public void setListener(searListener listener) {
        this.listener = listener;
    }

    private searListener listener;

    public ZuoTiSortAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        // Before setData is called the list is null, so no rows are shown.
        return stages == null ? 0 : stages.size();
        }

        @Override
        public Object getItem ( int position){
            return null;
        }

        @Override
        public long getItemId ( int position){
            return 0;
        }

        @Override
        public View getView ( int position, View convertView, ViewGroup parent){
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_home_menu, null);
            }
            final ZuoTiResponse.DataBean.OrderType stage = stages.get(position);
            ImageView iv = convertView.findViewById(R.id.iv_choose);
            TextView tv_name = convertView.findViewById(R.id.tv_name);
            View line = convertView.findViewById(R.id.line);
            View line1 = convertView.findViewById(R.id.line1);
            LinearLayout ll_search = convertView.findViewById(R.id.ll_search);
            // Example with type 1: row 0 shows line1 and the search toggle while rows 1 and later
            // hide both; any other type hides them on every row.
            if (type == 1){
                if (position == 0){
                    line1.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.VISIBLE);
                }else {
                    line1.setVisibility(View.GONE);
                    ll_search.setVisibility(View.GONE);
                }
            }else {
                line1.setVisibility(View.GONE);
                ll_search.setVisibility(View.GONE);
            }
            tv_name.setText(stage.name);
            // An unchecked row draws a plain white shape in place of the tick, so recycled rows
            // don't keep an old tick.
            if (stage.ischeck){
                iv.setImageResource(R.mipmap.ic_red_gou);
            }else{
                iv.setImageResource(R.drawable.solid_2radius_white);
            }
            // The divider under the last row is hidden; with five items, only position 4 loses it.
            if (position == stages.size() - 1){
                line.setVisibility(View.GONE);
            }else {
                line.setVisibility(View.VISIBLE);
            }
            // A fresh handler is set on each bind so a recycled row toggles its current item, not
            // the one it showed before.
            ll_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the click does nothing and isShow stays unchanged.
                    if (listener != null){
                        if (stage.isShow){
                            stage.isShow = false;
                        }else {
                            stage.isShow = true;
                        }
                        listener.search(stage.isShow);
                    }
                }
            });
            return convertView;
        }


    public void setData(List<ZuoTiResponse.DataBean.OrderType> stages) {
        this.stages = stages;
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        // Only redraws the list; the position argument is not stored.
        notifyDataSetChanged();
    }

    public interface searListener{
        void search(boolean show);
    }
}
