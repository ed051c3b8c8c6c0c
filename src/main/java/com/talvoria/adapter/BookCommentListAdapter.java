/*
 * Lists comments, each row with the commenter's avatar, nickname, text and time. A row also shows
 * at most one reply, taken from the first element of that comment's nested comments list. setData
 * replaces the list and redraws every row. The reply block is the view cd, and its visibility
 * follows whether the nested list has any entries.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.CommentResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class BookCommentListAdapter extends RecyclerView.Adapter<BookCommentListAdapter.ViewHolder> {

    private List<CommentResponse.DataBean.DataBean1> mDatas;
    private final Context context;

    public BookCommentListAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getItemCount() {
        // No rows are reported until setData has supplied a list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_book_comment_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CommentResponse.DataBean.DataBean1 bean = mDatas.get(position);
        holder.tv_name.setText(bean.getNickname());
        holder.tv_content.setText(bean.getContent());
        holder.tv_time.setText(bean.getAdd_time());
        // The default header image fills the avatar both while it loads and when loading fails.
        Glide.with(context).load(bean.getAvatar()).apply(
                new RequestOptions().error(R.mipmap.ic_default_header)
                        .placeholder(R.mipmap.ic_default_header)).into(holder.iv_headimg);
        // Only index 0 of the nested list is displayed; any later replies are not shown in this
        // row.
        List<CommentResponse.DataBean.DataBean1.CommentsBean> comments = mDatas.get(position).getComments();
        if(comments!=null && comments.size()>0){
            holder.tv_name1.setText(comments.get(0).getTu_nickname());
            holder.tv_content1.setText(comments.get(0).getContent());
            holder.tv_time1.setText(comments.get(0).getAdd_time());
            Glide.with(context).load(comments.get(0).getTu_avatar()).apply(
                    new RequestOptions().error(R.mipmap.ic_default_header)
                            .placeholder(R.mipmap.ic_default_header)).into(holder.iv_headimg1);
            holder.cd.setVisibility(View.VISIBLE);
        }else{
            // Hiding is required on reuse, since the holder may still carry the reply text and
            // avatar bound for another position.
            holder.cd.setVisibility(View.GONE);
        }

    }

    public void setData(List<CommentResponse.DataBean.DataBean1> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }


    /**
     * The top-level fields are public while the reply fields are private; the outer adapter can
     * reach both because ViewHolder is nested in it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView iv_headimg;
        public TextView tv_name,tv_content,tv_time;
        private View cd;
        private ImageView iv_headimg1;
        private TextView tv_name1,tv_content1,tv_time1;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_headimg = itemView.findViewById(R.id.headimg);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            cd = itemView.findViewById(R.id.cd);
            iv_headimg1 = itemView.findViewById(R.id.headimg1);
            tv_name1 = itemView.findViewById(R.id.tv_name1);
            tv_content1 = itemView.findViewById(R.id.tv_content1);
            tv_time1 = itemView.findViewById(R.id.tv_time1);

        }

    }
}
