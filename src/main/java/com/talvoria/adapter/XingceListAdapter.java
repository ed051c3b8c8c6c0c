/*
 * Lists practice questions with their title and how often each was answered wrongly. Tapping a row
 * opens CuotiBenJieXiDetailActivity for that question. Rows come from setData rather than the
 * constructor, so the adapter shows no rows until setData is called. The type fixed at
 * construction only decides whether the wrong count is visible.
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
import com.talvoria.mode.XingceResponse;

import java.util.List;

public class XingceListAdapter extends RecyclerView.Adapter<XingceListAdapter.ViewHolder> {
    private Context context;
    private List<XingceResponse.DataBean.TmsBean> data;
    /**
     * A value of 2 hides the wrong-count text; any other value shows it.
     */
    private int type;

    public XingceListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xingce, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final XingceResponse.DataBean.TmsBean dataBean = data.get(position);

        if (type == 2) {
            holder.tv_wrong_count.setVisibility(View.GONE);
        } else {
            holder.tv_wrong_count.setVisibility(View.VISIBLE);
        }
        holder.tv_content.setText(dataBean.title);
        // The text is set even when the view is hidden, e.g. a wrong_count of 3 gives "做错3次".
        holder.tv_wrong_count.setText("做错" + dataBean.wrong_count + "次");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CuotiBenJieXiDetailActivity.class);
                // The numeric id is turned into a string and sent under the key "timu_id", so the
                // detail screen must read it as a string extra.
                intent.putExtra("timu_id", dataBean.id+"");
                context.startActivity(intent);
            }
        });

    }

    public void setData(List<XingceResponse.DataBean.TmsBean> data) {
        // Swaps the list by reference and redraws every row, since no per-item change is computed.
        this.data = data;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_wrong_count, tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_wrong_count = (TextView) itemView.findViewById(R.id.tv_wrong_count);
        }
    }
}
