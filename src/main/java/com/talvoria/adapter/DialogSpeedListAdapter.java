/*
 * Shows a list of playback speed choices, each row with its speed text and a checked or unchecked
 * icon taken from the item's check flag. setData swaps in the list and redraws every row. A tap on
 * a row reports that row's item and position to the listener set through setOnItemListener.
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
import com.talvoria.mode.BookPlaySpeedResponse;

import java.util.List;

public class DialogSpeedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference from setData; it stays null until the first call, and getItemCount reports
     * that as zero rows.
     */
    private List<BookPlaySpeedResponse.DataBean> mDatas;

    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public DialogSpeedListAdapter(Context context) {

    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only the default branch exists, so every view type gets the same speed row layout.
        switch (viewType) {
            default:
                holder = new ViewHolder(LayoutInflater.
                        from(parent.getContext()).inflate(R.layout.item_dialog_book_speed, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BookPlaySpeedResponse.DataBean mModel = mDatas.get(position);
        if (holder instanceof ViewHolder) {

            // The icon is set in both branches on each bind, because a recycled row may still show
            // the previous item's state.
            if (mDatas.get(position).check) {

                ((ViewHolder) holder).img_check.setImageResource(R.mipmap.ic_checked_pay);

            } else {

                ((ViewHolder) holder).img_check.setImageResource(R.mipmap.ic_uncheck_pay);

            }

            ((ViewHolder) holder).tv_title.setText(mDatas.get(position).speed);

            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                // The model and position are captured at bind time; setData rebinds every row, so
                // they stay in step with the list it sets.
                @Override
                public void onClick(View v) {
                    onItemListener.onClickItem(mModel, position);
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_check;

        private TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);

            img_check = itemView.findViewById(R.id.img_check);

            View viewLine = itemView.findViewById(R.id.vw_line);

        }
    }

    public interface OnItemListener {

        void onClickItem(BookPlaySpeedResponse.DataBean model, int position);

    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every row is rebound rather than
     * updated one by one; passing null empties the list.
     */
    public void setData(List<BookPlaySpeedResponse.DataBean> datas) {

        mDatas = datas;

        notifyDataSetChanged();

    }

}
