/*
 * Lists comment entries, each row showing the commenter's nickname, the comment content, its time
 * and category name, and an avatar. Data arrives through setData, which keeps the list reference
 * and redraws every row. Before that call the adapter reports zero rows. Rows have no click
 * handling.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.NewsDetailCommentListResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 我的评论列表适配器
 */
public class MyCommentListAdapter extends RecyclerView.Adapter<MyCommentListAdapter.ViewHolder> {


    private final Context context;
    /**
     * Null until setData; getItemCount treats null as empty.
     */
    private List<NewsDetailCommentListResponse.DataBean> mDatas;

    public MyCommentListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Replaces the list wholesale and redraws all rows; passing null empties the list.
     */
    public void setData(List<NewsDetailCommentListResponse.DataBean> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycomment_list, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final NewsDetailCommentListResponse.DataBean dataBean = mDatas.get(position);

        holder.tv_name.setText(dataBean.nickname);
        holder.tv_content.setText(dataBean.content);
        holder.tv_time.setText(dataBean.add_time);
        holder.tv_cate_name.setText(dataBean.cate_name);

        // The default header image is shown while the avatar loads and when it fails, including
        // when avatar is null.
        Glide.with(context).load(dataBean.avatar)
                .apply(new RequestOptions()
                        .error(R.mipmap.ic_default_header)
                        .placeholder(R.mipmap.ic_default_header)
                ).into(holder.iv_headimg);

    }


    /**
     * The avatar view is found under the id headimg; the text views are looked up once per
     * inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView iv_headimg;
        public TextView tv_name, tv_content, tv_time;
        private TextView tv_cate_name;

        public ViewHolder(View itemView) {
            super(itemView);
            this.iv_headimg = (RoundedImageView) itemView.findViewById(R.id.headimg);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            this.tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            this.tv_cate_name = (TextView) itemView.findViewById(R.id.tv_cate_name);

        }
    }
}
