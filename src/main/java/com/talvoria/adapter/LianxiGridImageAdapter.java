/*
 * Drives a grid of picked images followed by an add tile. Positions 0 to size-1 show the list's
 * LocalMedia, loaded with Glide from the compressed path or else the real path. The position equal
 * to the list size is the add tile, which calls the add listener given at construction. The delete
 * icon removes the image from the list inside the adapter, then tells the delete listener the
 * removed index, so the caller sees the list after removal. The item listener only affects rows
 * bound after it is set.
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

public class LianxiGridImageAdapter extends RecyclerView.Adapter<LianxiGridImageAdapter.ViewHolder> {
    /**
     * TYPE_CAMERA marks the add tile and TYPE_PICTURE an image; both are inflated from the same
     * layout.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private LayoutInflater mInflater;
    /**
     * Starts empty so getItemCount can call size before setList. setList replaces it with the
     * caller's list, which the delete action then modifies in place.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private Context context;


    public LianxiGridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    private onAddPicClickListener mOnAddPicClickListener;

    public interface onDeletePicClickListener {
        void onDeletePicClick(int position);
    }

    private onDeletePicClickListener mOnDeletePicClickListener;

    public void setDeleteListener(onDeletePicClickListener l) {
        this.mOnDeletePicClickListener = l;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // While the list has fewer than 1000 entries, one extra slot holds the add tile. For
        // example, 3 images give 4 items, with the tile at position 3. At 1000 or more images the
        // tile is dropped.
        if (list.size() < 1000) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_course_choose_photo, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * The add tile sits at position equal to the list size. With an empty list that is position 0,
     * so the grid shows only the tile.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.iv_feedback_image.setImageResource(R.mipmap.ic_add);
            viewHolder.iv_feedback_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // INVISIBLE rather than GONE keeps the delete icon's space in the tile's layout.
            viewHolder.iv_delete.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    // 这里有时会返回-1造成数据下标越界
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    // The live adapter position is used instead of the bound one, which may be
                    // stale after earlier removals. notifyItemRangeChanged then rebinds the
                    // shifted rows so their captured positions stay current.
                    list.remove(adapterPosition);
                    notifyItemRemoved(adapterPosition);
                    notifyItemRangeChanged(adapterPosition, list.size());
                    // Called after the list has changed, so the listener receives the index that
                    // was just removed.
                    mOnDeletePicClickListener.onDeletePicClick(adapterPosition);
                }
            });
            LocalMedia media = list.get(position);
            // The compressed file is preferred. The real path is used only when no compressed path
            // is set.
            String realPath = media.getCompressPath();
            if (TextUtils.isEmpty(realPath)) {
                realPath = media.getRealPath();
            }
            Glide.with(context).load(realPath).into(viewHolder.iv_feedback_image);
            //itemClick事件
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        // The position is read at click time, so it reflects any removals since
                        // the row was bound.
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_feedback_image;
        public ImageView iv_delete;

        public ViewHolder(View view) {
            super(view);
            iv_feedback_image = (ImageView) view.findViewById(R.id.iv_feedback_image);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        }

    }

    protected OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
