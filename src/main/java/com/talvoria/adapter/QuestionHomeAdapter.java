/*
 * Shows question categories supplied through setData, each row with a name, a description, an icon
 * and a background image loaded with Glide. Every row opens GongKaoTikuActivity with no extras, so
 * the screen opened does not depend on which category was tapped. Until setData is called the list
 * is null and the count is zero.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.question.GongKaoTikuActivity;
import com.talvoria.mode.KtCateResponse;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class QuestionHomeAdapter extends RecyclerView.Adapter<QuestionHomeAdapter.ViewHolder> {
    private final Context context;
    private List<KtCateResponse.DataBean> mDatas;

    public QuestionHomeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a position before
        // data arrives.
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public QuestionHomeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_home, parent, false));
    }

    @Override
    public void onBindViewHolder(final @NonNull QuestionHomeAdapter.ViewHolder holder, final int position) {
        // The position indexes mDatas directly; it is in range because getItemCount reports this
        // same list's size.
        final KtCateResponse.DataBean dataBean = mDatas.get(position);
        holder.tv_name.setText(dataBean.name);
        holder.tv_des.setText(dataBean.desc);
        // Both images load through the adapter's context rather than the row's view.
        Glide.with(context).load(dataBean.icon).into(holder.iv_img);
        Glide.with(context).load(dataBean.photo).into(holder.iv_bg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries nothing from dataBean.
                context.startActivity(new Intent(context, GongKaoTikuActivity.class));
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mView;
        private RoundedImageView iv_img;
        private TextView tv_name;
        private TextView tv_des;
        private ImageView iv_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_des = itemView.findViewById(R.id.tv_des);
            iv_bg = itemView.findViewById(R.id.iv_bg);
        }
    }

    /**
     * Stores the given list itself and redraws every row; passing null empties the list view.
     */
    public void setData(List<KtCateResponse.DataBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }
}
