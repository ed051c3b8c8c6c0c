/*
 * Shows AIPeaRecordResponse items as rows, each with a type label, an optional remark, a time and
 * a signed amount. setData stores the list and refreshes; getItemCount reports zero while no list
 * is set, so the adapter can be attached before data arrives, and onBindViewHolder reads the list
 * by position.
 */
package com.talvoria.study.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.study.mode.AIPeaRecordResponse;

import java.util.List;

/**
 * AI豆记录列表:一行一条变动,consume_type 1 为收入(+),2 为支出(-)。
 */
public class AIPeaRecordAdapter extends RecyclerView.Adapter<AIPeaRecordAdapter.ViewHolder> {

    private final Context context;
    /**
     * The caller's list itself: the activity refills it in place and calls notifyDataSetChanged.
     */
    private List<AIPeaRecordResponse> data;

    public AIPeaRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * The reference is stored as given, so later edits to that list show only after a notify call.
     */
    public void setData(List<AIPeaRecordResponse> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ai_pea_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AIPeaRecordResponse item = data.get(position);
        holder.tvType.setText(item.type_text);
        holder.tvRemark.setText(item.remark);
        // A null or empty remark hides the view with GONE, so the row collapses instead of leaving
        // a blank gap.
        holder.tvRemark.setVisibility(TextUtils.isEmpty(item.remark) ? View.GONE : View.VISIBLE);
        holder.tvTime.setText(item.add_time);
        // Any consume_type other than 1 counts as spending: with beans 5, type 1 shows "+5" in
        // #FF5A26 and type 2 shows "-5" in #333333.
        boolean income = item.consume_type == 1;
        holder.tvBeans.setText((income ? "+" : "-") + item.beans);
        holder.tvBeans.setTextColor(income ? Color.parseColor("#FF5A26") : Color.parseColor("#333333"));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvType;
        final TextView tvRemark;
        final TextView tvTime;
        final TextView tvBeans;

        ViewHolder(View view) {
            super(view);
            tvType = view.findViewById(R.id.tv_type);
            tvRemark = view.findViewById(R.id.tv_remark);
            tvTime = view.findViewById(R.id.tv_time);
            tvBeans = view.findViewById(R.id.tv_beans);
        }
    }
}
