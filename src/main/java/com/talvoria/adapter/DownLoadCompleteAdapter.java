/*
 * Lists downloaded courses as rows, each with a Glide-loaded photo and a title, and passes row
 * clicks to an ItemClickListener. In delete mode each row swaps its photo for a checkbox. Checked
 * rows are tracked as adapter positions in a list handed in by the caller and reported back
 * through deleteVideo after each checkbox click. Unlike the episode adapter, each setter here
 * redraws all rows itself.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.DownLoadCourseBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class DownLoadCompleteAdapter extends RecyclerView.Adapter<DownLoadCompleteAdapter.ViewHolder> {
    private boolean isDelete;
    private boolean isAllChecked;
    private List<DownLoadCourseBean> tasks;
    private String[] urls;
    /**
     * Selected adapter positions, shared with the caller once setDetele or setAllChecked has run.
     */
    private List<Integer> positions = new ArrayList<>();
    private DeleteListener listener;
    private ItemClickListener itemClickListener;
    private Context context;

    public DownLoadCompleteAdapter(Context context, List<DownLoadCourseBean> tasks,ItemClickListener itemClickListener) {
        this.context = context;
        this.tasks = tasks;
        this.itemClickListener=itemClickListener;
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_complete, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final DownLoadCourseBean downLoadCourseBean = tasks.get(position);
        // The same placeholder image is shown while loading and when the load fails.
        Glide.with(context).load(downLoadCourseBean.photo).apply(new RequestOptions().placeholder(R.mipmap.ic_zhanweitu).error(R.mipmap.ic_zhanweitu)).into(holder.iv_photo);
        holder.tv_name.setText(downLoadCourseBean.title);
        if (isDelete) {
            holder.cb_delete.setVisibility(View.VISIBLE);
            // In delete mode the checkbox takes the photo's place.
            holder.iv_photo.setVisibility(View.GONE);
        } else {
            holder.cb_delete.setVisibility(View.GONE);
            holder.iv_photo.setVisibility(View.VISIBLE);
        }
        // With select-all on, each bound row adds its position once.
        if (isAllChecked && !positions.contains(position)) {
            positions.add(position);
        }
        // A row's check state comes from the positions list.
        holder.cb_delete.setChecked(positions.contains(position));
        holder.cb_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the CheckBox; with no DeleteListener set, the
                // selection is not recorded at all.
                if (listener != null) {
                    boolean checked = ((CheckBox) v).isChecked();
                    if (checked) {
                        positions.add(position);
                    } else {
                        // remove the position value, not the element at that index
                        positions.remove(Integer.valueOf(position));
                    }
                    listener.deleteVideo(positions);
                }
            }
        });

        // Row clicks go to the item listener in both modes; only the checkbox changes the
        // selection.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.clickListener(downLoadCourseBean);
            }
        });
    }


    /**
     * Adopts the caller's list and redraws, so the checkboxes appear or hide at once.
     */
    public void setDetele(boolean isDelete, List<Integer> positions) {
        this.isDelete = isDelete;
        this.positions = positions;
        notifyDataSetChanged();
    }

    /**
     * Any call with false empties the given list, even if select-all was already off. With true,
     * the redraw lets each row add its position as it is bound, so only rows that have been bound
     * end up in the list.
     */
    public void setAllChecked(boolean isAllChecked, List<Integer> positions) {
        this.isAllChecked = isAllChecked;
        this.positions = positions;
        if (!isAllChecked) {
            this.positions.clear();
        }
        notifyDataSetChanged();
    }

    public void setData(List<DownLoadCourseBean> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's current list object itself.
     */
    public List<DownLoadCourseBean> getData() {
        return tasks;
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the row's views, looked up once when the row is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cb_delete;
        private RoundedImageView iv_photo;
        private TextView tv_name;
        public ViewHolder(View itemView) {
            super(itemView);
            cb_delete = (CheckBox) itemView.findViewById(R.id.cb_delete);
            iv_photo = (RoundedImageView) itemView.findViewById(R.id.iv_photo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            TextView tv_label = (TextView) itemView.findViewById(R.id.tv_label);
        }
    }

    public interface DeleteListener {
        void deleteVideo(List<Integer> positions);

        void deleteOneVideo(int position);
    }
    /**
     * Receives the course behind a clicked row.
     */
    public interface ItemClickListener {
        void clickListener(DownLoadCourseBean downLoadCourseBean);
    }
}
