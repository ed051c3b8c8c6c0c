/*
 * Lists entries with a name and a wrong_count, and opens CtbLianxiActivity for an entry whose
 * count is positive. Data starts null and comes from setData, which replaces the reference and
 * redraws every row.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.question.CtbLianxiActivity;
import com.talvoria.mode.CuotiBenResponse;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.Util;

import java.util.List;

public class CuotibenListAdapter extends RecyclerView.Adapter<CuotibenListAdapter.ViewHolder> {
    private final Context context;

    public CuotibenListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null until setData is called; getItemCount treats that as empty.
     */
    private List<CuotiBenResponse.DataBean> data;

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cuotiben_1, parent,
                false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CuotiBenResponse.DataBean dataBean = data.get(position);
        holder.tv_title.setText(dataBean.name);
        // Concatenating with "" turns the count into text; passing the int itself would make
        // TextView treat it as a string resource ID.
        holder.tv_wrong_count.setText("" + dataBean.wrong_count);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when FastClickUtil.isFastClick() reports true, so neither the
                // screen nor the toast follows.
                if (FastClickUtil.isFastClick()) return;

                // All extras are strings: exercise_id is the id as text, rate is "1/" plus the
                // count, and index is "1". For example, a count of 5 gives rate "1/5". A count of
                // 0 or less shows a toast instead.
                if (dataBean.wrong_count > 0) {
                    context.startActivity(new Intent(context, CtbLianxiActivity.class).putExtra(
                            "exercise_id", dataBean.id + "").putExtra("rate", "1/" + dataBean.wrong_count).putExtra(
                            "index", "1"));
                } else {
                    Util.showToast("章节中暂无错题记录");
                }
            }
        });
    }

    public void setData(List<CuotiBenResponse.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private TextView tv_wrong_count;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_wrong_count = itemView.findViewById(R.id.tv_wrong_count);
        }
    }
}
