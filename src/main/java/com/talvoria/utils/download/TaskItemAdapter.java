/*
 * Drives the video download-in-progress RecyclerView and provides the static bind and ViewHolder
 * that the book list reuses. bind draws a row from FileDownloader's stored state, wires the button
 * to pause or restart, and replaces the task's listener with one that redraws the holder on each
 * callback. Holders are recycled, so the view's tag records which task the holder shows, and
 * callbacks for any other task are ignored. A completed download calls RefreshListener so the host
 * can rebuild its lists.
 */
package com.talvoria.utils.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.utils.image.GlideUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

/**
 * 下载中列表:TasksManager 的任务,点击按钮暂停或继续。Each bind attaches a listener that updates the
 * holder as long as its tag is still this task's id.
 */
public class TaskItemAdapter extends RecyclerView.Adapter<TaskItemAdapter.ViewHolder> {
    /**
     * May stay null, in which case a completed row just skips the refresh.
     */
    private RefreshListener listener;

    public TaskItemAdapter(Context context) {
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return TasksManager.getImpl().getTaskCounts();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloading, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The section name becomes the row title, and the model and task at the same position must
        // belong together.
        bind(holder, position, TasksManager.getImpl().get(position).getSection(),
                TasksManager.getImpl().getPostition(position), listener);
    }

    /**
     * Binds one download row; the book and PDF lists share it. The button pauses a running task
     * and starts any other one again.
     */
    public static void bind(final ViewHolder holder, int position, String name, final BaseDownloadTask task,
                            final RefreshListener listener) {
        // Shows a 1-based row number, so position 0 shows as 1.
        holder.tv_num.setText("" + (position + 1));
        holder.taskNameTv.setText(name);
        // The tag holds a boxed Integer. update compares it with equals, so a holder rebound to
        // another task ignores this task's callbacks.
        holder.itemView.setTag(task.getId());
        // The first draw uses FileDownloader's stored state, so a paused or recovered task shows
        // its saved bytes before any callback arrives.
        int status = FileDownloader.getImpl().getStatus(task.getId(), task.getPath());
        holder.update(status, FileDownloader.getImpl().getSoFar(task.getId()), FileDownloader.getImpl().getTotal(task.getId()));
        holder.taskActionBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A running task pauses; any other state, paused and error included, starts again.
                if (task.isRunning()) {
                    task.pause();
                } else {
                    // A task that ran before must be reset before it can start again.
                    if (task.isUsing()) {
                        task.reuse();
                    }
                    task.start();
                }
            }
        });
        // setListener replaces the previous listener, so only the holder from the latest bind
        // receives callbacks.
        task.setListener(new FileDownloadSampleListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                update(task, FileDownloadStatus.pending, soFarBytes, totalBytes);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                update(task, FileDownloadStatus.progress, soFarBytes, totalBytes);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                update(task, FileDownloadStatus.paused, soFarBytes, totalBytes);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // error gives no byte counts, so they are read from the task's long getters.
                update(task, FileDownloadStatus.error, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // The total is passed as soFar too, so the bar shows 100.
                update(task, FileDownloadStatus.completed, task.getLargeFileTotalBytes(), task.getLargeFileTotalBytes());
                // The host moves the finished task to the downloaded list.
                if (listener != null) {
                    listener.refresh();
                }
            }

            private void update(BaseDownloadTask task, int status, long soFar, long total) {
                // Skips the redraw when the holder now shows another task.
                if (Integer.valueOf(task.getId()).equals(holder.itemView.getTag())) {
                    holder.update(status, soFar, total);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_num;
        private TextView tvVideoSize;
        public TextView taskNameTv, taskStatusTv;
        public ProgressBar taskPb;
        public Button taskActionBtn1;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            taskNameTv = itemView.findViewById(R.id.tv_name);
            taskStatusTv = itemView.findViewById(R.id.tv_status);
            taskPb = itemView.findViewById(R.id.pb);
            taskActionBtn1 = itemView.findViewById(R.id.task_action_btn_1);
            tvVideoSize = itemView.findViewById(R.id.tvVideoSize);
        }

        /**
         * Shows a FileDownloadStatus: the label, the progress and the pause or start icon.
         */
        void update(int status, long soFar, long total) {
            tvVideoSize.setText(GlideUtils.getFormatSize(soFar) + "/" + GlideUtils.getFormatSize(total));
            // Example: soFar 300 and total 1200 give 300*100/1200 = 25. The long math avoids int
            // overflow on large files, and a total of 0 shows 0.
            taskPb.setProgress(total > 0 ? (int) (soFar * 100 / total) : 0);
            // Pending, started, connected and progress all count as running. Only progress is
            // labelled 下载中; the other three show 准备中.
            boolean running = status == FileDownloadStatus.pending || status == FileDownloadStatus.started
                    || status == FileDownloadStatus.connected || status == FileDownloadStatus.progress;
            if (status == FileDownloadStatus.progress) {
                taskStatusTv.setText("下载中");
            } else if (running) {
                taskStatusTv.setText("准备中");
            } else if (status == FileDownloadStatus.error) {
                taskStatusTv.setText("出错");
            } else if (status == FileDownloadStatus.completed) {
                taskStatusTv.setText("完成");
            } else {
                taskStatusTv.setText("暂停");
            }
            // The icon depends only on running, so error, completed and paused rows all show
            // ic_push.
            taskActionBtn1.setBackgroundResource(running ? R.mipmap.ic_start : R.mipmap.ic_push);
        }
    }

    /**
     * Implemented by the host; bind calls refresh once for each completed callback of a row's
     * task.
     */
    public interface RefreshListener {
        void refresh();
    }
}
