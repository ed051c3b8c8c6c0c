/*
 * Reports a fixed count of five rows, each inflated from item_bishi_second. Binding leaves each
 * row as inflated, so every row looks the same. The context given to the constructor and the list
 * given to setData are not kept; setData only triggers a redraw of the same five rows.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.MyCourseListResponse;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MianShiListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public MianShiListAdapter(Context context) {
    }

    @Override
    public int getItemCount() {
        // The count does not depend on any data, so five rows appear even before setData is
        // called.
        return 5;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bishi_second, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
    }

    /**
     * The passed list is ignored, so calling this changes no row's content.
     */
    public void setData(List<MyCourseListResponse.DataBean> data) {
        notifyDataSetChanged();
    }

    /**
     * Looks up the image, title, price, lesson count and first label views once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_price, tv_label1, tv_label2, tv_curse_count;
        RoundedImageView iv_img;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_curse_count = itemView.findViewById(R.id.tv_curse_count);
            tv_label1 = itemView.findViewById(R.id.tv_label1);
        }
    }
}
