/*
 * Grid of picked images for a comment, each with a delete button. setList swaps in the selected
 * media and redraws. Binding loads each image by path with Glide and wires deletion. Deletion
 * removes the entry, animates the change and reports the removed index to the add/remove listener.
 * An optional item click listener, if set before binding, reports taps with the current position.
 */
package com.talvoria.adapter;

import android.content.Context;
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

public class CommentImageAdapter extends RecyclerView.Adapter<CommentImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    /**
     * Starts empty so getItemCount works before setList; after setList this is the caller's list,
     * and deletions remove from it directly.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 3;
    private Context context;
    private onAddPicClickListener mOnAddPicClickListener;
    protected OnItemClickListener mItemClickListener;

    public CommentImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Picks the camera type only when isShowAddItem matches; both types inflate the same
        // layout.
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_choose_photo, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 创建ViewHolder
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_feedback_image;
        public ImageView iv_delete;

        public ViewHolder(View view) {
            super(view);
            iv_feedback_image = (ImageView) view.findViewById(R.id.iv_feedback_image);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }

    /**
     * 判断最后一项
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        // True only for the position equal to the list size.
        return position == size;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.iv_delete.setVisibility(View.VISIBLE);
        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time because earlier deletions shift rows, so the
                // bound position could be stale; NO_POSITION means the row is being removed and
                // the click is ignored.
                int position = viewHolder.getAdapterPosition();
                //删除图片并通知列表更新
                if (position != RecyclerView.NO_POSITION) {
                    list.remove(position);
                    notifyItemRemoved(position);
                    // Rebinding from the removed index on refreshes the shifted rows. The count
                    // passed is the whole new size: removing index 1 from three images rebinds
                    // from 1 with count 2.
                    notifyItemRangeChanged(position, list.size());
                    // mOnAddPicClickListener must be non-null here, since it is called without a
                    // check.
                    mOnAddPicClickListener.onRemovePicClick(position);
                }
            }
        });


        LocalMedia media = list.get(position);
        Glide.with(context)
                .load(media.getPath())
                .into(viewHolder.iv_feedback_image);


        //itemView 的点击事件
        if (mItemClickListener != null) {
            // The click listener is attached only if it was set before this bind; rows bound
            // earlier keep none until rebound.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    mItemClickListener.onItemClick(adapterPosition, v);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        void onItemRemoveClick();
    }

    public interface onAddPicClickListener {
        void onAddPicClick();

        void onRemovePicClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
