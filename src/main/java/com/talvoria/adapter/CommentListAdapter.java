/*
 * Shows comments on a news article, with avatar, nickname, text and time per row. setData replaces
 * the list and redraws all rows. Binding copies the fields straight into the holder's views and
 * loads the avatar through Glide, with the default header as both placeholder and error image.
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

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ViewHolder> {

    private final Context context;
    private List<NewsDetailCommentListResponse.DataBean> mDatas;

    public CommentListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list, before the first setData, counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder myViewHolder, final int position) {
        final NewsDetailCommentListResponse.DataBean dataBean = mDatas.get(position);
        myViewHolder.tv_name.setText(dataBean.nickname);
        myViewHolder.tv_content.setText(dataBean.content);
        myViewHolder.tv_time.setText(dataBean.add_time);

        // The placeholder shows while loading and replaces the previous image on a recycled row;
        // the error image covers a missing or failing URL.
        Glide.with(context)
                .load(dataBean.avatar)
                .apply(new RequestOptions().error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header))
                .into(myViewHolder.iv_headimg);

    }

    /**
     * The list is held by reference and every call redraws all rows, not only the changed ones.
     */
    public void setData(List<NewsDetailCommentListResponse.DataBean> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    static public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_content;
        public TextView tv_time;
        private RoundedImageView iv_headimg;

        public ViewHolder(View itemView) {
            super(itemView);
            // The avatar view is looked up under the id headimg, not a name matching the field.
            iv_headimg = (RoundedImageView) itemView.findViewById(R.id.headimg);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
