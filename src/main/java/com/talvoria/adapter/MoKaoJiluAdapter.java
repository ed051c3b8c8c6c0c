/*
 * Lists mock-exam records, one row per entry, showing the category name, the total and correct
 * question counts, the submission time and the score. Rows appear only after setData supplies a
 * list, which replaces the previous one and redraws everything.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.MoKaoJiLuResponse;

import java.util.List;

public class MoKaoJiluAdapter extends RecyclerView.Adapter<MoKaoJiluAdapter.ViewHolder> {

    private List<MoKaoJiLuResponse.DataBean> data;

    public MoKaoJiluAdapter(Context context) {
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so the adapter can be attached before any data arrives.
        return data == null ? 0 : data.size();
    }

    @Override
    public MoKaoJiluAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mokaojl_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final MoKaoJiluAdapter.ViewHolder holder, final int position) {
        // Only reached for positions below getItemCount, so data is non-null here.
        MoKaoJiLuResponse.DataBean dataBean = data.get(position);
        holder.tv_title.setText(dataBean.cat_name);
        holder.tv_total_ts.setText(dataBean.total_count);
        holder.tv_right_ts.setText(dataBean.right_count);
        holder.tv_time.setText(dataBean.submit_time);
        // String concatenation adds the 分 suffix, so a score of 85 shows as 85分.
        holder.tv_fs.setText(dataBean.score+"分");

    }

    /**
     * All five text views are looked up once per created holder, so binding only has to set text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_total_ts;
        private TextView tv_right_ts;
        private TextView tv_time;
        private TextView tv_fs;

        public ViewHolder(View v) {
            super(v);
            tv_title = v.findViewById(R.id.tv_title);
            tv_total_ts = v.findViewById(R.id.tv_total_ts);
            tv_right_ts = v.findViewById(R.id.tv_right_ts);
            tv_time = v.findViewById(R.id.tv_time);
            tv_fs = v.findViewById(R.id.tv_fs);

        }
    }

    /**
     * Replaces the stored list reference and redraws every row.
     */
    public void setData(List<MoKaoJiLuResponse.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }


}
