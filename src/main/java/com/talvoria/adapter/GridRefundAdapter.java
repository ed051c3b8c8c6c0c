/*
 * Shows up to three photo paths as a grid of image cells, plus a trailing add cell while fewer
 * than three are held. getItemCount and onBindViewHolder share one rule: the position equal to
 * list.size() is the add cell, and every lower position is a photo. A delete tap removes the photo
 * from the held list, notifies RecyclerView of the removal and of any returning add cell, then
 * passes the removed index to the listener.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Photos of a refund application, up to three, followed by an add cell while there is room. The
 * list handed to setList is kept, so deleting a photo here removes it from the caller's list too.
 */
public class GridRefundAdapter extends RecyclerView.Adapter<GridRefundAdapter.ViewHolder> {
    /**
     * Cap on photos; once the list reaches it, getItemCount no longer counts an add cell.
     */
    private static final int SELECT_MAX = 3;
    private final Context context;
    private final onAddPicClickListener mOnAddPicClickListener;
    /**
     * Starts empty, so before setList runs getItemCount returns 1: just the add cell.
     */
    private List<String> list = new ArrayList<>();

    public interface onAddPicClickListener {
        void onAddPicClick();

        void onDeleteClick(int position);
    }

    public GridRefundAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: two photos give 3 items (two photos and the add cell); three photos also give 3
        // items, with no add cell.
        return list.size() < SELECT_MAX ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_choice_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // With three photos, position never reaches 3, so no add cell is bound.
        if (position == list.size()) {
            viewHolder.iv_feedback_image.setImageResource(R.mipmap.ic_photo_add);
            viewHolder.iv_feedback_image.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            viewHolder.iv_delete.setVisibility(View.INVISIBLE);
        } else {
            // Holders are recycled, so a holder that last showed the add cell must drop its click
            // listener and show its delete icon again.
            viewHolder.iv_feedback_image.setOnClickListener(null);
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
            viewHolder.iv_delete.setOnClickListener(v -> {
                // Reads the position at tap time rather than the bound one, which earlier deletes
                // may have shifted; NO_POSITION means the holder has already left the data.
                int index = viewHolder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // A full grid had no add cell: it comes back after the last photo.
                    if (list.size() == SELECT_MAX - 1) {
                        notifyItemInserted(list.size());
                    }
                    // Rebinds the cells from index on, so each of them gets listeners for its
                    // shifted position.
                    notifyItemRangeChanged(index, getItemCount());
                    mOnAddPicClickListener.onDeleteClick(index);
                }
            });
            Glide.with(context).load(list.get(position)).into(viewHolder.iv_feedback_image);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_feedback_image;
        private final ImageView iv_delete;

        public ViewHolder(View view) {
            super(view);
            iv_feedback_image = view.findViewById(R.id.iv_feedback_image);
            iv_delete = view.findViewById(R.id.iv_delete);
        }
    }
}
