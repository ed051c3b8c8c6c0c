/*
 * Lists note comments with avatar, nickname, time, text and reply count. The adapter starts with
 * no data and shows nothing until setData supplies a list, which replaces the previous one and
 * redraws every row.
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
import com.talvoria.mode.NoteCommentListResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class NoteDetailCommentAdapter extends RecyclerView.Adapter<NoteDetailCommentAdapter.ViewHolder> {
	private final Context context;
	/**
	 * Null until setData is called; getItemCount treats null as zero rows, so onBindViewHolder is
	 * not reached before then.
	 */
	private List<NoteCommentListResponse.DataBean> mDatas;

	@Override
	public int getItemCount() {
		return mDatas == null ? 0 :mDatas.size();
	}

	public NoteDetailCommentAdapter(Context context) {
		this.context = context;

	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note_comment_list, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
		NoteCommentListResponse.DataBean bean = mDatas.get(position);
		holder.tv_name.setText(bean.nickname);
		holder.tv_time.setText(bean.add_time);
		holder.tv_content.setText(bean.info);
		// The count is turned into a String because TextView.setText(int) would read a bare int as
		// a resource id.
		holder.tv_comment.setText(bean.comments.size()+"");
		// The default header image stands in both while the avatar loads and when it fails to
		// load.
		Glide.with(context).load(bean.avatar).apply(new RequestOptions().error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header)).into(holder.iv_headimg);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		private RoundedImageView iv_headimg;
		private TextView tv_name;
		private TextView tv_time;
		public TextView tv_content;
		private TextView tv_comment;
		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			iv_headimg = itemView.findViewById(R.id.iv_headimg);
			tv_name = itemView.findViewById(R.id.tv_name);
			tv_time = itemView.findViewById(R.id.tv_time);
			tv_content = itemView.findViewById(R.id.tv_content);
			tv_comment = itemView.findViewById(R.id.tv_comment);
		}
	}

	/**
	 * Stores the given list itself and refreshes all rows; later edits to that list show only
	 * after another notify call.
	 */
	public void setData(List<NoteCommentListResponse.DataBean> data){
		this.mDatas=data;
		notifyDataSetChanged();
	}

}
