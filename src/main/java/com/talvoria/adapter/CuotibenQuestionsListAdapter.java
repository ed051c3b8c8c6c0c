/*
 * Shows a RecyclerView list of question entries, each with a time, title and wrong-answer count,
 * and opens CuotiBenJieXiDetailActivity for an entry when its row is tapped. The list is empty
 * until setData stores the caller's list reference and redraws every row; binding reads that list
 * by position.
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
import com.talvoria.activity.question.CuotiBenJieXiDetailActivity;
import com.talvoria.mode.CuoTiFuxiReponse;

import java.util.List;

public class CuotibenQuestionsListAdapter extends RecyclerView.Adapter<CuotibenQuestionsListAdapter.ViewHolder> {
    private final Context context;
    private List<CuoTiFuxiReponse.DataBean> data;

    public CuotibenQuestionsListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list, before setData is called, counts as zero rows, so onBindViewHolder is never
        // reached with no data.
        return data == null ? 0 : data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cuotiben_questions, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CuoTiFuxiReponse.DataBean dataBean = data.get(position);
        holder.tv_time.setText(dataBean.add_time);
        holder.tv_content.setText(dataBean.title);
        // The count is joined into the fixed label text by string concatenation, so whatever value
        // wrong_count holds is printed as text.
        holder.tv_wrong_count.setText("做错" + dataBean.wrong_count + "次");
        // Only the last row hides its divider; with 5 entries, position 4 hides it and positions 0
        // to 3 show it. The else branch matters because a recycled holder keeps the visibility it
        // had for its previous row.
        if (position == data.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CuotiBenJieXiDetailActivity.class);
                // Prepending "" turns timu_id into text, so it always travels as a String extra,
                // whatever the field's own type.
                intent.putExtra("timu_id", "" + dataBean.timu_id);
                context.startActivity(intent);
            }
        });
    }

    public void setData(List<CuoTiFuxiReponse.DataBean> data) {
        this.data = data;
        // A full refresh with no per-item change events, since the whole list reference is
        // replaced.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time;
        private TextView tv_content;
        private TextView tv_wrong_count;
        private View line;

        /**
         * Views are looked up once per inflated row and then reused on every rebind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_wrong_count = itemView.findViewById(R.id.tv_wrong_count);
        }
    }
}
