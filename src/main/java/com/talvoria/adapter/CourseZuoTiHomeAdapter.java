/*
 * Shows picked images in a RecyclerView, loading each LocalMedia with Glide and reserving one slot
 * for an add-picture tile that calls back to the host. The list passed in is kept by reference, so
 * removals made here change the caller's list too. Both the item count and the add tile's position
 * depend on selectMax. Row taps are wired only when a listener was set before binding.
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

public class CourseZuoTiHomeAdapter extends RecyclerView.Adapter<CourseZuoTiHomeAdapter.ViewHolder> {

    /**
     * Set together with a type tag through setOnItemClickListener1; the tag is passed back
     * unchanged on every tap.
     */
    private OnItemClickListener1 mItemClickListener1;
    public final static int TYPE_CAMERA = 1;
    public final static int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();

    private int type;

    /**
     * Cap on image slots, 8 by default. setSelectMax changes it but does not refresh the list by
     * itself.
     */
    private int selectMax = 8;
    private Context context;
    /**
     * 点击添加图片跳转
     */
    private onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public CourseZuoTiHomeAdapter(Context context, onAddPicClickListener mOnAddPicClickListener, List<LocalMedia> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    public int getItemCount() {
        // When the list size is at most selectMax, the count equals the size; for example, 3
        // images with a max of 8 give 3 rows. Above the cap the count is selectMax + 1, so 10
        // images give 9 rows.
        if (this.list.size() <= selectMax) {
            return this.list == null ? 0 : this.list.size();
        } else {
            return selectMax + 1;
        }

    }

    private boolean isShowAddItem(int position) {
        // The add tile sits at index min(size, selectMax); for example, with 10 images and a max
        // of 8 that is index 8, the last of the 9 rows.
        int size = this.list.size() <= selectMax ? this.list.size() : selectMax;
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
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder viewHolder = null;
        // Both view types share one layout; only binding tells them apart.
        View view = mInflater.inflate(R.layout.item_course_choose_photo, viewGroup, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        if (getItemViewType(i) == TYPE_CAMERA) {
            viewHolder.iv_feedback_image.setImageResource(R.mipmap.ic_go_detail);
            viewHolder.iv_feedback_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
            viewHolder.iv_delete.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iv_delete.setVisibility(View.GONE);
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at click time rather than the bound index, since earlier
                    // removals shift rows; NO_POSITION means the row is already leaving the
                    // adapter.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        list.remove(adapterPosition);
                        notifyItemRemoved(adapterPosition);
                        // Rebinds the rows after the removed one, so their bound indexes and
                        // listeners match their new places.
                        notifyItemRangeChanged(adapterPosition, list.size());
                    }
                }
            });
            LocalMedia media = this.list.get(i);
            // Prefers the compressed file and falls back to the real path when no compressed path
            // is set.
            String path = media.getCompressPath();
            if (TextUtils.isEmpty(path)) {
                path = media.getRealPath();
            }
            Glide.with(context).load(path).into(viewHolder.iv_feedback_image);
            // The listener must be set before this row binds; setting it later has no effect until
            // the row is bound again.
            if (mItemClickListener1 != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = viewHolder.getAdapterPosition();
                        mItemClickListener1.onItemClick1(position, v, type);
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

    public void setOnItemClickListener1(OnItemClickListener1 listener, int type) {
        mItemClickListener1 = listener;
        this.type = type;
    }

    public interface OnItemClickListener1 {
        void onItemClick1(int position, View v, int type);
    }
}
