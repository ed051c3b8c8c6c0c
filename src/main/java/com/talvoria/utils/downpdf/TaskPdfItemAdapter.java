/*
 * Shows the unfinished document downloads of TasksPdfManager in a RecyclerView. It reuses the row
 * layout, ViewHolder and bind logic of the video downloading list.
 */
package com.talvoria.utils.downpdf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.utils.download.TaskItemAdapter;

/**
 * 文档下载中列表:TasksPdfManager 的任务,行的样式和操作同视频下载中列表。
 */
public class TaskPdfItemAdapter extends RecyclerView.Adapter<TaskItemAdapter.ViewHolder> {
    private RefreshListener listener;

    public TaskPdfItemAdapter(Context context) {
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count and rows are read live from the singleton with no copy, so the list must be
        // refreshed after the manager's list changes.
        return TasksPdfManager.getImpl().getTaskCounts();
    }

    @Override
    public TaskItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskItemAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloading, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskItemAdapter.ViewHolder holder, int position) {
        // The task looked up by position can be null when the sparse array has no task for that
        // model's id.
        TaskItemAdapter.bind(holder, position, TasksPdfManager.getImpl().getModel(position).getChildName(),
                TasksPdfManager.getImpl().getPostition(position), listener);
    }

    /**
     * Extends TaskItemAdapter's listener so it can be passed to TaskItemAdapter.bind directly.
     */
    public interface RefreshListener extends TaskItemAdapter.RefreshListener {
    }
}
