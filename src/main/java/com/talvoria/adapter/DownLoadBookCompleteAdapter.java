/*
 * Lists downloaded books with cover, name, summed size and episode count, and opens the episode
 * screen for a tapped book. In delete mode each row shows a checkbox instead of the cover. The
 * checked rows are kept as positions in a list handed in by the caller through setDetele or
 * setAllChecked, and each checkbox tap updates that list and passes it to
 * DeleteListener.deleteVideo. The list is shared by reference, so the caller sees every add,
 * remove and clear.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.book.BookDownLoadEpisodesActivity;
import com.talvoria.mode.BookInfoResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownLoadBookCompleteAdapter extends RecyclerView.Adapter<DownLoadBookCompleteAdapter.ViewHolder> {
    private Context context;
    /**
     * Set through setDetele; while true, every row swaps its cover for a checkbox.
     */
    private boolean isDelete;
    /**
     * Select-all flag; while true, each bind adds its own position to the list.
     */
    private boolean isAllChecked;
    private DeleteListener listener;
    /**
     * Replaced by the caller's list in setDetele and setAllChecked, after which both sides change
     * the same object.
     */
    private List<Integer> positions = new ArrayList<>();    //用来存储点中的条目的下标
    private String[] urls;
    private List<BookInfoResponse.DataBean> tasks;

    public DownLoadBookCompleteAdapter(Context context, List<BookInfoResponse.DataBean> tasks) {
        super();
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.
                from(parent.getContext()).inflate(R.layout.item_download_book_complete, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BookInfoResponse.DataBean bean = tasks.get(position);
        Glide.with(context)
                .load(bean.picture)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_zhanweitu)
                        .error(R.mipmap.ic_zhanweitu)
                )
                .into(holder.iv_photo);
        holder.tv_name.setText(bean.name);
        double sum = 0.0;
        // Sums fileLength over every section as a double; sections of 1.5 and 2.0 show as "3.5M",
        // and a book with no sections shows "0.0M".
        for (int i = 0; i < tasks.get(position).section.size(); i++) {
            BookInfoResponse.DataBean.ZjListBean zjListBean = tasks.get(position).section.get(i);
            sum += zjListBean.fileLength;
        }
        holder.tv_size.setText(sum+"M");
        // The episode count is the section count followed by 集.
        holder.tv_num.setText(tasks.get(position).section.size()+"集");
        if (isDelete) {
            holder.cb_delete.setVisibility(View.VISIBLE);
            holder.iv_photo.setVisibility(View.GONE);
        } else {
            holder.cb_delete.setVisibility(View.GONE);
            holder.iv_photo.setVisibility(View.VISIBLE);
        }
        // Each bind sets the checkbox from the selection list. While select-all is on, each bind
        // adds its position once if it is missing.
        if (isAllChecked && !positions.contains(position)) {
            positions.add(position);
        }
        holder.cb_delete.setChecked(positions.contains(position));
        holder.cb_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The checkbox has already toggled when onClick runs, so isChecked gives the
                    // new state. With no listener set, a tap does nothing, and the list is not
                    // updated either.
                    if(((CheckBox)v).isChecked()) {
                        positions.add(position);
                    } else {
                        // remove(Object) drops one copy per call, so the loop runs until no copy
                        // of this position is left; the Integer wrapper makes remove match by
                        // value, not by index.
                        while (positions.remove(Integer.valueOf(position))) {
                        }
                    }
                    listener.deleteVideo(positions);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDownLoadEpisodesActivity.class);
                // The whole bean goes in as a Serializable extra; the cast fails at runtime unless
                // DataBean implements Serializable.
                intent.putExtra("databean", (Serializable) tasks.get(position));
                context.startActivity(intent);
            }
        });
    }

    //删除
    public void setDetele(boolean isDelete, List<Integer> positions) {
        this.isDelete = isDelete;
        // Keeps the caller's list itself, then rebinds every row to show or hide the checkboxes.
        this.positions = positions;
        notifyDataSetChanged();
    }

    //全选
    public void setAllChecked(boolean isChecked, List<Integer> positions) {
        this.isAllChecked = isChecked;
        this.positions = positions;
        // Turning select-all off clears the shared list, which the caller also holds; turning it
        // on leaves the filling to the rebinds that follow.
        if (!isChecked) {
            this.positions.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the book list and rebinds every row; the selected positions list is left as it is.
     */
    public void setData(List<BookInfoResponse.DataBean> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private CheckBox cb_delete;
        private RoundedImageView iv_photo;
        private TextView tv_name,tv_size,tv_num;

        public ViewHolder(View itemView) {
            super(itemView);
            cb_delete = itemView.findViewById(R.id.cb_delete);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_size = itemView.findViewById(R.id.tv_size);
            tv_num = itemView.findViewById(R.id.tv_num);
        }
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    /**
     * deleteVideo receives the whole shared positions list after each checkbox tap.
     */
    public interface DeleteListener {
        public void deleteVideo(List<Integer> positions);
        public void deleteOneVideo(int position);
    }

}
