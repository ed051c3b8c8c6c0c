/*
 * Shows a grid of up to three photo slots for a note. Chosen images show a delete icon, and while
 * fewer than three are chosen a trailing slot shows an add icon. getItemCount and onBindViewHolder
 * together define the slots: with n chosen images from 0 to 2 there are n + 1 slots, the last one
 * being add, and with 3 or more there are exactly 3 image slots. Taps go to ChoosePhotoListener,
 * while deletes edit the list passed to setData directly.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class RvPublishNoteAdapter extends RecyclerView.Adapter<RvPublishNoteAdapter.ViewHolder> {

    private Context context;
    private List<LocalMedia> selectList;
    private ChoosePhotoListener choosePhotoListener;

    public RvPublishNoteAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RvPublishNoteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_photo, parent, false);
        return new RvPublishNoteAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, final int position) {
        // With no list, the single slot is the add button.
        if (selectList == null) {
            Glide.with(context).load(R.mipmap.ic_add).into(holder.iv_feedback_image);
            holder.iv_delete.setVisibility(View.GONE);
        } else {
            int length = selectList.size();
            if (length == 0) {
                Glide.with(context).load(R.mipmap.ic_add).into(holder.iv_feedback_image);
                holder.iv_delete.setVisibility(View.GONE);
            } else if (length < 3) {
                if (length == 1) {
                    if (position == 0) {
                        LocalMedia localMedia = selectList.get(position);
                        Glide.with(context).load(localMedia.getPath()).into(holder.iv_feedback_image);
                        holder.iv_delete.setVisibility(View.VISIBLE);
                    } else {
                        Glide.with(context).load(R.mipmap.ic_add).into(holder.iv_feedback_image);
                        holder.iv_delete.setVisibility(View.GONE);
                    }
                } else if (length == 2) {
                    if (position == 0 || position == 1) {
                        LocalMedia localMedia = selectList.get(position);
                        Glide.with(context).load(localMedia.getPath()).into(holder.iv_feedback_image);
                        holder.iv_delete.setVisibility(View.VISIBLE);
                    } else {
                        Glide.with(context).load(R.mipmap.ic_add).into(holder.iv_feedback_image);
                        holder.iv_delete.setVisibility(View.GONE);
                    }
                }
            } else {
                // Three or more images fill all slots, since getItemCount caps the count at 3 and
                // only the first three are shown.
                LocalMedia localMedia = selectList.get(position);
                Glide.with(context).load(localMedia.getPath()).into(holder.iv_feedback_image);
                holder.iv_delete.setVisibility(View.VISIBLE);
            }
        }
        holder.iv_feedback_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choosePhotoListener != null) {
                    // The delete icon's visibility tells an image slot from the add slot. An image
                    // reports its position, and the add slot reports -1.
                    if (holder.iv_delete.getVisibility() == View.VISIBLE) {
                        choosePhotoListener.choosePhoto(position);
                    } else {
                        choosePhotoListener.choosePhoto(-1);
                    }
                }
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes from the same list object the caller passed in, then redraws all slots
                // so the add slot reappears. The bounds check skips removal when the position is
                // past the end.
                if (position <= selectList.size() - 1) {
                    selectList.remove(position);
                }
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Slot counts: null or 0 images give 1, 1 gives 2, 2 gives 3, and 3 or more give 3.
        if (selectList == null) {
            return 1;
        } else {
            int length = selectList.size();
            if (length == 0) {
                return 1;
            } else {
                if (length < 3) {
                    return selectList.size() + 1;
                } else {
                    return 3;
                }
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_feedback_image;
        public ImageView iv_delete;

        public ViewHolder(View view) {
            super(view);
            iv_feedback_image = view.findViewById(R.id.iv_feedback_image);
            iv_delete = view.findViewById(R.id.iv_delete);
        }
    }

    public void setData(List<LocalMedia> selectList) {
        this.selectList = selectList;
        notifyDataSetChanged();
    }


    /**
     * Receives the tapped image's slot index, or -1 when the add slot is tapped.
     */
    public interface ChoosePhotoListener {
        void choosePhoto(int position);
    }

    public void setChoosePhotoListener(ChoosePhotoListener choosePhotoListener) {
        this.choosePhotoListener = choosePhotoListener;
    }
}
