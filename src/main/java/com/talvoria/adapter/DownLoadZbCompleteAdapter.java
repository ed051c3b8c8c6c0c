/*
 * Shows finished live-course downloads in a RecyclerView, one row per course with a Glide-loaded
 * cover and its title. In delete mode each row hides the cover and shows a checkbox instead. The
 * owner passes a positions list into setDetele and setAllChecked. The adapter keeps that same list
 * object and, while binding, adds row indexes to it or clears it, so the owner sees those changes.
 * Tapping a row hands its bean and position to the ItemClickListener.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.DownLoadZbCourseBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播下载完成列表
 */
public class DownLoadZbCompleteAdapter extends RecyclerView.Adapter<DownLoadZbCompleteAdapter.ViewHolder> {

    private static final String TAG = "DownLoadZbCompleteAdapter";

    private Context context;
    /**
     * Not copied. A null list counts as zero rows.
     */
    private List<DownLoadZbCourseBean> tasks;
    private ItemClickListener itemClickListener;

    /**
     * When true, rows show the checkbox in place of the cover image.
     */
    private boolean isDelete;
    /**
     * Applied to every row's checkbox. It also decides whether a bind adds its position to
     * positions or clears that list.
     */
    private boolean isAllChecked;
    private String[] urls;
    /**
     * Replaced by the list the owner passes to setDetele or setAllChecked, so edits made here land
     * in the owner's list.
     */
    private List<Integer> positions = new ArrayList<>();
    private DeleteListener listener;

    public DownLoadZbCompleteAdapter(Context context, List<DownLoadZbCourseBean> tasks, ItemClickListener itemClickListener) {
        this.context = context;
        this.tasks = tasks;
        this.itemClickListener = itemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private CheckBox cb_delete;
        private RoundedImageView iv_photo;
        private TextView tv_name;

        public ViewHolder(View view) {
            super(view);
            cb_delete = view.findViewById(R.id.cb_delete);
            iv_photo = view.findViewById(R.id.iv_photo);
            tv_name = view.findViewById(R.id.tv_name);
            TextView tv_label = view.findViewById(R.id.tv_label);

        }
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_complete, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        DownLoadZbCourseBean downLoadCourseBean = tasks.get(position);

        // The same mipmap is used as the placeholder while loading and as the error image if the
        // load fails.
        Glide.with(context).load(downLoadCourseBean.photo)
                .apply(new RequestOptions().placeholder(R.mipmap.ic_zhanweitu).error(R.mipmap.ic_zhanweitu))
                .into(holder.iv_photo);
        holder.tv_name.setText(downLoadCourseBean.title);

        // Both branches set both views, because a recycled holder may still show the other mode.
        if (isDelete) {
            holder.cb_delete.setVisibility(View.VISIBLE);
            holder.iv_photo.setVisibility(View.GONE);
        } else {
            holder.cb_delete.setVisibility(View.GONE);
            holder.iv_photo.setVisibility(View.VISIBLE);
        }

        // Every row takes the shared all-checked flag. While it is set, each bind appends its
        // position once, so rebinding a row does not add it again. While it is clear, any bind empties the
        // whole list.
        holder.cb_delete.setChecked(isAllChecked);
        if (isAllChecked) {
            if (!positions.contains(position)) {
                positions.add(position);
            }
        } else {
            positions.clear();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when the row was bound. The listener is called
                // without a null check, so the constructor must be given a non-null one.
                itemClickListener.itemClickListener(downLoadCourseBean, position);
            }
        });
    }

    /**
     * Switches delete mode, adopts the owner's list and rebinds every row. If all-checked is off,
     * the first row bound empties that list.
     */
    public void setDetele(boolean isDelete, List<Integer> positions) {
        this.isDelete = isDelete;
        this.positions = positions;
        notifyDataSetChanged();
    }

    /**
     * Example: with five rows and setAllChecked(true, list), the list fills with each bound row's
     * index, 0 through 4 once all are bound. Calling it with false empties the list on the next
     * bind.
     */
    public void setAllChecked(boolean isChecked, List<Integer> positions) {
        this.isAllChecked = isChecked;
        this.positions = positions;
        notifyDataSetChanged();
    }

    /**
     * Stores the given list as is and rebinds every row.
     */
    public void setData(List<DownLoadZbCourseBean> videoTasks) {
        this.tasks = videoTasks;
        notifyDataSetChanged();
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void itemClickListener(DownLoadZbCourseBean downLoadCourseBean, int position);
    }

    public interface DeleteListener {
        void deleteVideo(List<Integer> positions);

        void deleteOneVideo(int num);
    }
}
