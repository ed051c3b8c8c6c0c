/*
 * Shows the picked images in a RecyclerView grid, with a trailing add tile while fewer than
 * selectMax images are present. getItemCount and isShowAddItem together decide whether the last
 * position is that tile, and onBindViewHolder binds tile or image from the same layout. Images are
 * loaded with Glide from the compressed path, falling back to the real path. Deleting removes the
 * entry from the list passed to setList, then notifies RecyclerView and the delete listener.
 * Because of that, the caller's list and the adapter stay in step.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ZhiboCourseExercisePhotoAdapter extends RecyclerView.Adapter<ZhiboCourseExercisePhotoAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    /**
     * Cap on images; once the list holds this many, getItemCount drops the add tile.
     */
    private int selectMax;
    /**
     * setList stores the caller's reference rather than a copy, so deletions below also remove
     * entries from the caller's list.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private Context context;
    /**
     * Supplied through the constructor; the delete and item-click listeners are set separately
     * through setters.
     */
    private onAddPicClickListener mOnAddPicClickListener;
    private onDeletePicClickListener mOnDeletePicClickListener;

    public void setDeleteListener(onDeletePicClickListener mOnDeletePicClickListener) {
        this.mOnDeletePicClickListener = mOnDeletePicClickListener;
    }

    // 点击添加图片跳转
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface onDeletePicClickListener {
        void onDeletePicClick(int position);
    }

    public ZhiboCourseExercisePhotoAdapter(Context context, int selectMax, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.selectMax = selectMax;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 9: three images give four items, the fourth being the add tile;
        // nine images give nine items and no tile.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The add tile is the position one past the last image, so it only exists when
        // getItemCount added the extra slot.
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Both view types share one layout; the type only changes how onBindViewHolder fills it.
        View view = mInflater.inflate(R.layout.item_add_choice_photo, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * 判断最后一项是否显示加号图片
     */
    private boolean isShowAddItem(int position) {
        // Example: with three images, positions 0 to 2 are images and position 3 is the add tile.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        //未达到最大数量，显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            // The add tile reuses the image view, and INVISIBLE keeps the delete icon's space in
            // the layout so tiles stay aligned.
            viewHolder.iv_feedback_image.setImageResource(R.mipmap.ic_photo_add);
            viewHolder.iv_feedback_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            viewHolder.iv_delete.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time instead of using the bound position,
                    // because earlier deletions shift indexes; NO_POSITION means the holder is no
                    // longer attached to a valid item.
                    int position = viewHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        list.remove(position);
                        notifyItemRemoved(position);
                        // A full grid had no add tile: it comes back after the last image.
                        if (list.size() == selectMax - 1) {
                            // Example with selectMax 9: deleting from nine images leaves eight, so
                            // a new tile is announced at index 8.
                            notifyItemInserted(list.size());
                        }
                        // Rebinds the rows from the removed index onward so each holder's later
                        // clicks and images match the shifted list.
                        notifyItemRangeChanged(position, list.size());
                        // Receives the index the image had before removal, which now refers to the
                        // following image.
                        mOnDeletePicClickListener.onDeletePicClick(position);
                    }
                }
            });
            // Safe to index here because only positions below list.size() are picture items.
            LocalMedia media = list.get(position);
            String compressPath = media.getCompressPath();
            // 没有压缩路径时使用原图
            String path = TextUtils.isEmpty(compressPath) ? media.getRealPath() : compressPath;
            Glide.with(context).load(path).into(viewHolder.iv_feedback_image);
            //itemView 的点击事件
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }


    protected OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Both view types use these two views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_feedback_image;
        public ImageView iv_delete;

        public ViewHolder(View view) {
            super(view);
            iv_feedback_image = view.findViewById(R.id.iv_feedback_image);
            iv_delete = view.findViewById(R.id.iv_delete);
        }
    }
}
