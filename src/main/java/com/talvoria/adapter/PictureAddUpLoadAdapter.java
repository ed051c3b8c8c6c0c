/*
 * Shows a grid of upload tasks, each with a thumbnail, progress text and delete button, followed
 * by an add cell while there is room. getItemCount and getItemViewType decide whether the last
 * position is the add cell by comparing it with the list size and selectMax. Picture cells look up
 * their UploadTask in UploadManager by task id and register TaskUtils listeners for progress. They
 * cancel the task on delete and re-submit it on click when its status is error. The public list
 * holds the data the adapter reads; replaceData and addList change it and refresh all cells.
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

public class PictureAddUpLoadAdapter extends RecyclerView.Adapter<PictureAddUpLoadAdapter.ViewHolder> {
	private static final String TAG = "PictureAddUpLoadAdapter";
	public static final int TYPE_CAMERA = 1;
	public static final int TYPE_PICTURE = 2;

	private Context context;

	private LayoutInflater mInflater;
	//上限
	private int selectMax;

	private onAddPicClickListener mOnAddPicClickListener;
	//是否显示添加按钮
	private boolean showAddItem = true;


	protected OnItemClickListener mItemClickListener;


	/**
	 * Passing showAddItem as false turns off the add cell altogether, so getItemCount returns only
	 * the picture count.
	 */
	public PictureAddUpLoadAdapter(Context context, int selectMax, boolean showAddItem, onAddPicClickListener mOnAddPicClickListener) {
		this.context = context;
		this.selectMax = selectMax;
		this.showAddItem = showAddItem;
		mInflater = LayoutInflater.from(context);
		this.mOnAddPicClickListener = mOnAddPicClickListener;
	}

	/**
	 * Same as the four-argument constructor with the add cell turned on.
	 */
	public PictureAddUpLoadAdapter(Context context, int selectMax, onAddPicClickListener mOnAddPicClickListener) {
		this(context, selectMax, true, mOnAddPicClickListener);
	}


	private onDeletePicClickListener mOnDeletePicClickListener;


	public void setDeleteListener(onDeletePicClickListener mOnDeletePicClickListener) {
		this.mOnDeletePicClickListener = mOnDeletePicClickListener;
	}

	/**
	 * Public and mutable: edits made to it directly, without a notify call, are not seen by the
	 * RecyclerView until the next refresh.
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

	/**
	 * Example with selectMax 9: 3 pictures give 4 cells, with the add cell at position 3; 9
	 * pictures give 9 cells and no add cell.
	 */
	@Override
	public int getItemCount() {
		// 如果图片没有达到上限!
		if (showAddItem && list.size() < selectMax) {
			//判断是否显示 +号的情况  配合selectMax进行判断
			return list.size() + 1;
		} else {
			return list.size();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The add cell is only ever the position just past the last picture, as isShowAddItem
		// checks.
		if (showAddItem && isShowAddItem(position)) {
			return TYPE_CAMERA;
		} else {
			return TYPE_PICTURE;
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Both view types inflate the same layout; onBindViewHolder turns it into the add cell by
		// hiding the delete button and the progress text.
		View view = mInflater.inflate(R.layout.item_picture_upload, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	/**
	 * 列表末尾的位置为添加图片按钮
	 */
	private boolean isShowAddItem(int position) {
		int size = list.size() == 0 ? 0 : list.size();
		return position == size;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
		if (getItemViewType(i) == TYPE_CAMERA) {
			viewHolder.iv_feedback_image.setImageResource(R.mipmap.ic_photo_add);
			viewHolder.iv_feedback_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnAddPicClickListener.onAddPicClick();
				}
			});
			viewHolder.iv_delete.setVisibility(View.INVISIBLE);
			viewHolder.tvProgress.setVisibility(View.GONE);
			viewHolder.iv_feedback_image.setProgress(100);

		} else {
			// The task is looked up once per bind and captured by the delete and retry listeners
			// below.
			final UploadTask uploadTask = UploadManager.getInstance().getTask(list.get(i).getTaskId());


			viewHolder.iv_delete.setVisibility(View.VISIBLE);
			viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Read at click time rather than using i, since earlier deletions may have
					// shifted this row.
					int adapterPosition = viewHolder.getAdapterPosition();
					if (adapterPosition != RecyclerView.NO_POSITION) {
						UploadManager.getInstance().cancelTask(uploadTask);
						list.remove(adapterPosition);
						notifyItemRemoved(adapterPosition);
						// A full grid had no add cell: it comes back after the last picture.
						if (showAddItem && list.size() == selectMax - 1) {
							notifyItemInserted(list.size());
						}
						// Rebinds the cells after the removed one so their listeners get the new
						// positions.
						notifyItemRangeChanged(adapterPosition, list.size());
					}
					// Called after the list is updated, and also when the holder no longer had a
					// position.
					if (mItemClickListener != null) {
						mItemClickListener.deleteClickListener();
					}
				}


			});
			// Tags the row with its task id before TaskUtils is handed the same itemView.
			viewHolder.itemView.setTag(list.get(i).getTaskId());
			Glide.with(context).load(list.get(i).getUrl()).into(viewHolder.iv_feedback_image);
			TaskUtils.showStatus(list.get(i).getTaskId(), viewHolder.tvProgress, viewHolder.iv_feedback_image);

			TaskUtils.addUpdateUIListener(context, list.get(i), viewHolder.itemView, viewHolder.tvProgress, viewHolder.iv_feedback_image);

			if (mItemClickListener != null) {
				viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//如果失败   重试
						if (uploadTask.getTaskEntity().getTaskStatus() == TaskState.TASK_STATUS_ERROR) {
							// Retry hands the same UploadTask back to UploadManager and redraws
							// the cell at its bind-time position i.
							UploadManager.getInstance().addTask(uploadTask);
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


	public interface OnItemClickListener {
		void onItemClick(int position, View v);

		/**
		 * Default no-op, so implementers that only handle item clicks need not override it.
		 */
		default void deleteClickListener() {}


	}

	////删除的回调
	public interface onDeletePicClickListener {
		void onDeletePicClick(int position);
	}
	/////添加图片的回调
	public interface onAddPicClickListener {
		void onAddPicClick();
	}

}
