/*
 * Shows picked pictures as thumbnails, capped at selectMax slots. When there are more pictures
 * than slots, the last slot gets a darkened "look more" overlay. Each thumbnail loads the
 * compressed path when present and the real path otherwise. Row clicks go to OnItemClickListener1
 * along with the type given when it was registered. The list may be replaced through setList, and
 * setSelectMax changes the cap without redrawing.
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

public class ZhiboCourseExerciseAdapter extends RecyclerView.Adapter<ZhiboCourseExerciseAdapter.ViewHolder>
{
    public interface onAddPicClickListener
    {
        void onAddPicClick();
    }

    /**
     * Defaults to nine slots. Changing it takes effect only at the next redraw, since setSelectMax
     * does not notify.
     */
    private int selectMax = 9;
    private Context context;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private int type;
    private OnItemClickListener1 mItemClickListener1;

    public void setList(List<LocalMedia> list)
    {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelectMax(int selectMax)
    {
        this.selectMax = selectMax;
    }

    public ZhiboCourseExerciseAdapter(Context context, onAddPicClickListener mOnAddPicClickListener, List<LocalMedia> selectList) {
        this.context = context;
        this.list = selectList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The row count is the smaller of the list size and selectMax, e.g. 5 pictures show 5 rows
        // and 12 pictures with a cap of 9 show 9 rows.
        if (list.size() < selectMax) {
            return list == null ? 0 : list.size();
        } else
            return selectMax;

    }

    // The last visible slot gets the "more" overlay when there are more pictures than slots
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        // This needs strictly more pictures than slots, e.g. 12 pictures with a cap of 9 put the
        // overlay on position 8, while exactly 9 pictures get no overlay.
        return size > selectMax && selectMax - 1 == position;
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

        View view = mInflater.inflate(R.layout.item_course_exercise_choose_photo, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The overlay slot still shows the real picture at that position, covered by a half-black
        // layer, and its delete icon is hidden.
        if (getItemViewType(position) == TYPE_CAMERA) {
            LocalMedia media = list.get(position);
            String path = media.getCompressPath();
            if (TextUtils.isEmpty(path)) {
                path = media.getRealPath();
            }
            Glide.with(context).load(path)
                    .into(viewHolder.iv_feedback_image);
            // The overlay is set visible again because a holder used earlier for a plain picture
            // had it set to GONE.
            viewHolder.rlLookMore.setVisibility(View.VISIBLE);
            viewHolder.rlLookMore.setBackgroundResource(R.color.black50);
            viewHolder.iv_delete.setVisibility(View.INVISIBLE);
        } else
        {
            viewHolder.rlLookMore.setVisibility(View.GONE);
            viewHolder.iv_delete.setVisibility(View.GONE);
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured, because earlier
                    // removals shift the positions of the rows after them.
                    int adapterPosition = viewHolder.getAdapterPosition();

                    // RecyclerView.NO_ID is -1, the same value getAdapterPosition returns for a
                    // holder no longer in the data set, so such clicks are ignored.
                    if (adapterPosition != RecyclerView.NO_ID) {
                        list.remove(adapterPosition);
                        notifyItemRemoved(adapterPosition);
                        // Rebinds every row from the removed one onward, so their captured
                        // positions and the overlay slot are worked out again.
                        notifyItemRangeChanged(adapterPosition, list.size());
                    }
                }
            });

            LocalMedia media = list.get(position);
            String path = media.getCompressPath();
            if (TextUtils.isEmpty(path)) {
                path = media.getRealPath();
            }
            Glide.with(context).load(path)
                    .into(viewHolder.iv_feedback_image);
        }

        // Rows bound before a listener is registered keep no click handler until they are bound
        // again.
        if (mItemClickListener1 != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    // The position may be -1 if the holder was removed before the click was
                    // handled.
                    mItemClickListener1.onItemClick1(adapterPosition, v, type);
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_feedback_image;
        public ImageView iv_delete;
        private View rlLookMore;

        public ViewHolder(View view) {
            super(view);
            iv_feedback_image = view.findViewById(R.id.iv_feedback_image);
            iv_delete = view.findViewById(R.id.iv_delete);
            rlLookMore = view.findViewById(R.id.rlLookMore);
        }
    }

    /**
     * Listener and type are stored together, and each click reports the type registered here.
     */
    public void setOnItemClickListener1(OnItemClickListener1 listener, int type) {
        this.mItemClickListener1 = listener;
        this.type = type;
    }


    public interface OnItemClickListener1 {
        void onItemClick1(int position, View view, int type);
    }
}
