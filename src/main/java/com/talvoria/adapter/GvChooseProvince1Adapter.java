/*
 * Shows a grid of area names from NewsAreasResponse and highlights one selected cell, keeping that
 * choice in preferences under "position1". The constructor restores the saved index, getView
 * paints each cell red or white by comparing its index with mPosition, and a tap stores the new
 * index, redraws the grid and reports the area's id and name to the listener. Feed rows with
 * setData before the grid draws them.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.NewsAreasResponse;

import es.dmoral.prefs.Prefs;

import java.util.List;

public class GvChooseProvince1Adapter extends BaseAdapter {

    /**
     * Used both to inflate cells and to reach preferences and colour resources.
     */
    private final Context context;
    private List<NewsAreasResponse.DataBean> data;
    /**
     * Index of the highlighted cell; 0 when nothing has been saved, so the first cell starts
     * selected.
     */
    private int mPosition;
    private ChooseProvinceListener listener;

    public GvChooseProvince1Adapter(Context context) {
        this.context = context;
        mPosition = Prefs.with(context).readInt("position1", 0);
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gv_choose_provice, null);
        }

        final TextView tv_province = convertView.findViewById(R.id.tv_province);
        tv_province.setText(data.get(position).name);
        // The tag carries this cell's index to the click handler, since the view may be recycled
        // for another row.
        tv_province.setTag(position);

        // Every bind sets both background and text colour, so a recycled view never keeps the
        // previous row's highlight.
        if (mPosition == position) {
            tv_province.setBackgroundResource(R.drawable.solid_2radius_red);
            tv_province.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_province.setBackgroundResource(R.drawable.solid_2radius_white);
            tv_province.setTextColor(context.getResources().getColor(R.color.lightblack));
        }

        tv_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPosition = (int) v.getTag();
                // Saved at once, so a new adapter built later starts on the same cell.
                Prefs.with(context).writeInt("position1", mPosition);
                if (mPosition == position) {
                    tv_province.setBackgroundResource(R.drawable.solid_2radius_red);
                    tv_province.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    tv_province.setBackgroundResource(R.drawable.solid_2radius_white);
                    tv_province.setTextColor(context.getResources().getColor(R.color.lightblack));
                }

                // Redraws every visible cell so the previously highlighted one turns white again.
                notifyDataSetChanged();

                if (listener != null) {
                    // The numeric id becomes a String by concatenation; for example id 12 arrives
                    // as "12".
                    listener.chooseProvince(data.get(position).id + "", data.get(position).name);
                }

            }
        });

        return convertView;
    }

    public void setData(List<NewsAreasResponse.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListener(ChooseProvinceListener listener) {
        this.listener = listener;
    }

    public interface ChooseProvinceListener {
        void chooseProvince(String province_id, String provinceName);
    }
}
