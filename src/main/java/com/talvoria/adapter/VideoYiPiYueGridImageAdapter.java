/*
 * Drives a RecyclerView grid of picked videos, held as LocalMedia entries, in which each row shows
 * a frame of the video with play and delete badges. View type is chosen per position: the position
 * equal to the list size is the add tile (TYPE_CAMERA), whose tap calls the add listener given to
 * the constructor, and every other position is a media tile. Deleting removes the entry from the
 * adapter's list, animates the removal and then reports the old index to the delete listener.
 * Because setList keeps the caller's list object, deletions change that list too.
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
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class VideoYiPiYueGridImageAdapter extends RecyclerView.Adapter<VideoYiPiYueGridImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    protected OnItemClickListener mItemClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private onAddPicClickListener mOnAddPicClickListener;
    private onDeletePicClickListener mOnDeletePicClickListener;
    private Context context;
    private int selectMax = 1000;


    public VideoYiPiYueGridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setDeleteListener(onDeletePicClickListener mOnDeletePicClickListener) {
        this.mOnDeletePicClickListener = mOnDeletePicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * True only when position equals the list size, the slot right after the last media entry.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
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
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = mInflater.inflate(R.layout.item_video_show, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        int viewType = getItemViewType(position);
        // The add tile gets the plus image and a tap that goes to the add listener. Its badges are
        // hidden with INVISIBLE rather than GONE, so the tile keeps the same layout as a media
        // tile.
        if (viewType == TYPE_CAMERA) {
            viewHolder.iv_feedback_image.setImageResource(R.mipmap.ic_add);
            viewHolder.iv_feedback_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            viewHolder.iv_delete.setVisibility(View.INVISIBLE);
            viewHolder.iv_play_label.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
            viewHolder.iv_play_label.setVisibility(View.VISIBLE);
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time because earlier deletions shift rows after
                    // they were bound; NO_POSITION means the row is already being removed, so the
                    // tap is ignored.
                    int index = viewHolder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION) {
                        list.remove(index);
                        notifyItemRemoved(index);
                        // Rows from index onward are rebound, because onBindViewHolder reads
                        // list.get(position) and their contents shifted down by one.
                        notifyItemRangeChanged(index, list.size());
                        // setDeleteListener must have been called before any delete tap, as the
                        // listener is invoked without a null check.
                        mOnDeletePicClickListener.onDeletePicClick(index);
                    }
                }
            });
            LocalMedia media = list.get(position);
            // Glide's frame option takes microseconds, so 1000000 asks for the frame at one second
            // into the video, centre-cropped to the tile.
            Glide.with(context).setDefaultRequestOptions(new RequestOptions().frame(1000000).centerCrop())
                    .load(media.getPath()).into(viewHolder.iv_feedback_image);
            // The item listener is attached only if setOnItemClickListener ran before this row was
            // bound; rows bound earlier get no item click until they are bound again.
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

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface onDeletePicClickListener {
        void onDeletePicClick(int pos);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_feedback_image, iv_delete, iv_play_label;

        public ViewHolder(View view) {
            super(view);
            iv_feedback_image = (ImageView) view.findViewById(R.id.iv_feedback_image);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            iv_play_label = (ImageView) view.findViewById(R.id.iv_play_label);
        }
    }


}
