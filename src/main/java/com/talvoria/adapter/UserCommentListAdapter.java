/*
 * Renders course comments in a RecyclerView, showing a masked nickname, an avatar loaded with
 * Glide, the comment text, its time and a star score for each row. setData replaces the list and
 * redraws all rows, and before it is called getItemCount reports zero, so no row is bound.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.CommentCourseResponse;
import com.talvoria.widget.BeautyRatingBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class UserCommentListAdapter extends RecyclerView.Adapter<UserCommentListAdapter.ViewHolder> {
    private final Context context;
    private List<CommentCourseResponse.DataBean.CommentsBean> data;

    public UserCommentListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public UserCommentListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserCommentListAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_usercommentlist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserCommentListAdapter.ViewHolder holder, final int position) {
        CommentCourseResponse.DataBean.CommentsBean bean = data.get(position);
        String nickname = bean.nickname;
        // The nickname is masked to its first character plus "***", with the last character
        // appended when there are two or more: "abc" becomes "a***c", "a" becomes "a***", and an
        // empty or null name shows only "***".
        if (!TextUtils.isEmpty(nickname)) {
            int length = nickname.length();
            if (length <= 1) {
                holder.tvNickname.setText(nickname.substring(0, 1) + "***");
            } else {
                holder.tvNickname.setText(nickname.substring(0, 1) + "***" + nickname.substring(length - 1, length));
            }
        } else {
            holder.tvNickname.setText("***");
        }
        // The default header image shows while loading and also when the avatar is missing or
        // fails to load.
        Glide.with(context).load(bean.avatar)
                .apply(new RequestOptions().error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header))
                .into(holder.headimg);
        holder.tvDes.setText(bean.content);
        holder.tvTime.setText(bean.add_time);
        // point must hold a number string, since Float.parseFloat throws on null or non-numeric
        // text; "4.5" gives a rating of 4.5.
        holder.rbScore.setRating(Float.parseFloat(bean.point));
    }

    public void setData(List<CommentCourseResponse.DataBean.CommentsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView headimg;
        TextView tvNickname;
        TextView tvDes;
        TextView tvTime;
        BeautyRatingBar rbScore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            headimg = itemView.findViewById(R.id.headimg);
            rbScore = itemView.findViewById(R.id.rb_score);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvDes = itemView.findViewById(R.id.tv_des);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
