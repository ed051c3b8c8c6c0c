/*
 * Shows a fixed list of five answer-report sections, each with a grid built by
 * GvLinxiBaoGaoAdapter, a colored progress bar and an expand control. Rows are not tied to any
 * data, so every row binds the same way. Tapping the expand area only reveals the grid and
 * switches the arrow upward; no code here hides the grid again.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.utils.Util;

public class ZhenTiDaTiQingKuangAdapter extends RecyclerView.Adapter<ZhenTiDaTiQingKuangAdapter.ViewHolder> {

    private final Context context;

    public ZhenTiDaTiQingKuangAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zhentidatiqingkuang, parent, false));

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A new grid adapter is created on every bind, so a recycled row never keeps the previous
        // row's grid adapter.
        holder.gridView.setAdapter(new GvLinxiBaoGaoAdapter(context));

        // Colors are reapplied on every bind with the progress and background color resources and
        // the value 3.
        Util.setPbColor(context, holder.pb, R.color.pb_progress, R.color.pb_bg, 3);
        // 动态设置进度
        holder.pb.setProgress(30);
        holder.llExpend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows the grid; tapping again leaves it visible, since no branch here hides
                // it.
                holder.gridView.setVisibility(View.VISIBLE);
                holder.iv_arrow.setImageResource(R.drawable.ic_top);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A constant count, so the list always has five rows whatever the context holds.
        return 5;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public GridView gridView;
        public TextView mView;
        public ProgressBar pb;
        public ImageView iv_arrow;
        public LinearLayout llExpend;

        public ViewHolder(View itemView) {
            super(itemView);
            gridView = (GridView) itemView.findViewById(R.id.gridView);
            pb = (ProgressBar) itemView.findViewById(R.id.pb);
            iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            llExpend = (LinearLayout) itemView.findViewById(R.id.ll_expend);
        }
    }

}
