/*
 * Shows upload tasks as picture cells only, with no add cell, so the item count equals the list
 * size. Each bind looks up the task's UploadTask in UploadManager by id, attaches TaskUtils status
 * and progress listeners, and wires up delete and retry. Deleting cancels the task, removes it
 * from the public list and shifts the remaining cells. It then reports the removed position to the
 * delete listener.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.utils.uploadutils.db.entity.TaskEntity;
import com.talvoria.utils.uploadutils.upload.TaskUtils;
import com.talvoria.utils.uploadutils.upload.upload.TaskState;
import com.talvoria.utils.uploadutils.upload.upload.UploadManager;
import com.talvoria.utils.uploadutils.upload.upload.UploadTask;
import com.talvoria.widget.ProgressImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PictureUpLoadAdapter extends RecyclerView.Adapter<PictureUpLoadAdapter.ViewHolder> {
	private static final String TAG = "PictureAddUpLoadAdapter";
	public static final int TYPE_CAMERA = 1;
	public static final int TYPE_PICTURE = 2;

	private Context context;
	private LayoutInflater mInflater;

//删除的回调
	public interface onDeletePicClickListener {
		void onDeletePicClick(int position);
	}
	/**
	 * Called from every delete click that has a valid position, after the list has already been
	 * updated.
	 */
	private onDeletePicClickListener mOnDeletePicClickListener;
	protected OnItemClickListener mItemClickListener;


	public PictureUpLoadAdapter(Context context) {
		super();
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}


	public void setDeleteListener(onDeletePicClickListener mOnDeletePicClickListener) {
		this.mOnDeletePicClickListener = mOnDeletePicClickListener;
	}

	/**
	 * Read directly by every bind; replaceData swaps its contents, addList appends to it, and both
	 * redraw all cells.
	 */
	public ArrayList<TaskEntity> list = new ArrayList<>();

	public void replaceData(List<? extends TaskEntity> allUploading) {
		list.clear();
		list.addAll(allUploading);
		notifyDataSetChanged();
	}

	public void addList(List<TaskEntity> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = mInflater.inflate(R.layout.item_picture_upload, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
		final UploadTask uploadTask = UploadManager.getInstance().getTask(list.get(i).getTaskId());
		viewHolder.iv_delete.setVisibility(View.VISIBLE);
		viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 这里重新获取position，获取当前最新的position
				int position = viewHolder.getAdapterPosition();
				if (position != RecyclerView.NO_POSITION) {
					UploadManager.getInstance().cancelTask(uploadTask);
					list.remove(position);
					notifyItemRemoved(position);
					// Rebinds the following cells so that their listeners capture the new
					// positions.
					notifyItemRangeChanged(position, list.size());
					// Receives the position the picture had before removal; the list no longer
					// contains it.
					mOnDeletePicClickListener.onDeletePicClick(position);
				}

			}
		});
		// The row is tagged with its task id before TaskUtils receives the same itemView.
		viewHolder.itemView.setTag(list.get(i).getTaskId());
		Glide.with(context).load(list.get(i).getUrl()).into(viewHolder.iv_feedback_image);
		TaskUtils.showStatus(list.get(i).getTaskId(), viewHolder.tvProgress, viewHolder.iv_feedback_image);

		TaskUtils.addUpdateUIListener(context, list.get(i), viewHolder.itemView, viewHolder.tvProgress, viewHolder.iv_feedback_image);

		// Without an item listener no click handler is set here, so neither retry nor onItemClick
		// runs on tap.
		if (mItemClickListener != null) {
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//如果失败   重试
					if (uploadTask.getTaskEntity().getTaskStatus() == TaskState.TASK_STATUS_ERROR) {
						// Retry looks the task up again by its id and calls run() directly inside
						// the click handler, then redraws the cell at its bind-time position i.
						UploadManager.getInstance().getTask(uploadTask.getTaskEntity().getTaskId()).run();
						notifyItemChanged(i);
					} else {
						// 这里重新获取position，获取当前最新的position
						int position = viewHolder.getAdapterPosition();
						mItemClickListener.onItemClick(position, v);
					}
				}
			});
		}
	}


	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ProgressImageView iv_feedback_image;
		public ImageView iv_delete;
		private TextView tvProgress;

		public ViewHolder(View view) {
			super(view);
			iv_feedback_image = (ProgressImageView) view.findViewById(R.id.iv_feedback_image);
			iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
			tvProgress = (TextView) view.findViewById(R.id.tvProgress);
		}
	}


	/**
	 * 设置Item点击监听
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mItemClickListener = listener;
	}

	/**
	 * Receives the adapter position current at click time, read from the holder.
	 */
	public interface OnItemClickListener {
		void onItemClick(int position, View v);
	}

	public interface onPicturePreClickListener {
		void onPicturePreClick(int position);
	}


}
