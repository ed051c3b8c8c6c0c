/*
 * Shows a list of LocalMedia as image thumbnails in a RecyclerView. Each image loads from its
 * compress path, or from its real path when that is empty. A row click goes to the optional
 * OnItemClickListener1 together with the type value registered with it. setList replaces the
 * backing list and redraws everything.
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

public class CourseJieXiGridImageAdapter extends RecyclerView.Adapter<CourseJieXiGridImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    /**
     * Replaced by the constructor with the caller's list, held by reference, so a delete removes
     * the item from the caller's list too.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 4;//图片最大数量
    private Context context;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    private OnItemClickListener1 mItemClickListener1;


    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_feedback_image;
        public ImageView iv_delete;

        public ViewHolder(View view) {
            super(view);
            iv_feedback_image = (ImageView) view.findViewById(R.id.iv_feedback_image);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }

    public CourseJieXiGridImageAdapter(Context context, onAddPicClickListener mAddPicClickListener, List<LocalMedia> list) {
        this.context=context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<LocalMedia>list){
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
            // TYPE_CAMERA is returned only for a position equal to the list size.
            if (isShowAddItem(position)) {
                return TYPE_CAMERA;
            } else {
                return TYPE_PICTURE;
            }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Both view types inflate the same layout.
        View view = mInflater.inflate(R.layout.item_course_choose_photo, viewGroup, false);
        final ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * 该位置是否为列表末尾的添加项
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            //设置删除图标不可见
            viewHolder.iv_delete.setVisibility(View.GONE);
            //删除图片
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when tapped, not captured at bind, because earlier
                    // removals shift rows; NO_POSITION, reported while a layout is pending, is
                    // skipped.
                    int position = viewHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        list.remove(position);
                        notifyItemRemoved(position);
                        // Rebinds the rows from the removed index to the end, so their positions
                        // stay current after the shift.
                        notifyItemRangeChanged(position, list.size());
                    }
                }
            });
            LocalMedia media = list.get(position);
            String path = media.getCompressPath();
            // An empty compress path falls back to the real path.
            if (TextUtils.isEmpty(path)) {
                //原图
                path = media.getRealPath();
            }
            Glide.with(context)
                    .load(path)
                    .into(viewHolder.iv_feedback_image);
        // Only rows bound after a listener is registered get a click handler; the position passed
        // is read when the row is tapped.
        if(null != mItemClickListener1){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = viewHolder.getAdapterPosition();
                    mItemClickListener1.onItemClick1(position, v, type);
                }
            });
        }
    }
    /**
     * Stored with the listener and passed back unchanged in every onItemClick1 call.
     */
    private int type;
    /**
     * 设置图片的点击事件
     */
    public void setOnItemClickListener1(OnItemClickListener1 listener,int type){
        this.mItemClickListener1 = listener;
        this.type = type;
    }

    public interface OnItemClickListener1 {
        public void onItemClick1(int position, View v,int type);
    }


}
