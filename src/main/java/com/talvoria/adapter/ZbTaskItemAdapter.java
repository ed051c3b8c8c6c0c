/*
 * Shows unfinished video download tasks, one row per DownloadTask, with its index, name, status
 * text, size, progress and one action button that starts or pauses the task. Each bind attaches a
 * new DownloadListener to the task, and that listener updates the same holder as the download
 * library reports progress. Holders are recycled, so the row's tag stores the task's video id, and
 * each callback except onDeleted returns early when the tag no longer matches. A single static
 * RefreshListener is shared by all instances. It is called when a task is found finished at bind
 * time or reports onFinish.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.network.HttpException;
import com.talvoria.R;
import com.talvoria.mode.ZbDownloadInfo;
import com.talvoria.utils.image.GlideUtils;
import com.hjq.gson.factory.GsonFactory;

import java.util.List;

public class ZbTaskItemAdapter extends RecyclerView.Adapter<ZbTaskItemAdapter.ViewHolder> {
    private List<DownloadTask> notDownTask;
    /**
     * Static, so setListener on any instance replaces the listener for every instance. It must be
     * set before a finished task is bound or reports onFinish, because both paths call it without
     * a null check.
     */
    public static RefreshListener listener;

    public void setListener(RefreshListener listener) {
        ZbTaskItemAdapter.listener = listener;
    }

    public ZbTaskItemAdapter(Context context, List<DownloadTask> notDownTask) {
        this.notDownTask = notDownTask;
    }

    @Override
    public int getItemCount() {
        return notDownTask == null ? 0 : notDownTask.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloading, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final DownloadTask task = notDownTask.get(position);
        DownloadModel downloadModel = task.getVideoDownloadInfo();
        // One-based display index, e.g. position 0 shows "1".
        holder.tv_num.setText("" + (position + 1));
        // An extraInfo equal to the literal "extraInfo" means no course details were attached, so
        // the raw video name is shown.
        if (downloadModel.extraInfo.equals("extraInfo")) {
            holder.taskNameTv.setText(downloadModel.videoName);
        } else {
            // Otherwise extraInfo is parsed as JSON into ZbDownloadInfo. A courseType of "ydy"
            // shows the chapter name, and any other type shows the section name.
            ZbDownloadInfo zbDownloadInfo = GsonFactory.getSingletonGson().fromJson(downloadModel.extraInfo, ZbDownloadInfo.class);

            if (zbDownloadInfo.courseType.equals("ydy")) {
                holder.taskNameTv.setText(zbDownloadInfo.chapterName);
            } else {
                holder.taskNameTv.setText(zbDownloadInfo.sectionName);
            }
        }
        // The size view is made visible here, but its text is only written by the download
        // callbacks below. Until the first callback, it shows whatever the recycled view last
        // held.
        holder.tvVideoSize.setVisibility(View.VISIBLE);
        // Statuses Error, New and Pause all show ic_push and start the task when tapped.
        // Downloading shows ic_start and pauses the task when tapped. Any status not listed leaves
        // the button as the recycled holder had it.
        switch (task.getTaskStatus()) {
            case Error:
                holder.taskStatusTv.setText("出错");
                holder.taskActionBtn1.setBackgroundResource(R.mipmap.ic_push);
                holder.taskActionBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        task.start();
                    }
                });
                break;
            case New:
                holder.taskStatusTv.setText("准备中");
                holder.taskActionBtn1.setBackgroundResource(R.mipmap.ic_push);
                holder.taskActionBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        task.start();
                    }
                });
                break;
            case Downloading:
                // The percentage is computed in float before truncation, e.g. 25 MB of 100 MB
                // gives 0.25 * 100 = 25. A total of 0 makes the float division give NaN or
                // infinity instead of throwing.
                int progress = (int) (((float) task.getDownloadedLength() / task.getTotalLength()) * 100);
                holder.taskPb.setProgress(progress);
                holder.taskStatusTv.setText("下载中");
                holder.taskActionBtn1.setBackgroundResource(R.mipmap.ic_start);
                holder.taskActionBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        task.pause();
                    }
                });
                break;
            case Pause:
                holder.taskStatusTv.setText("暂停");
                holder.taskActionBtn1.setBackgroundResource(R.mipmap.ic_push);
                holder.taskActionBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        task.start();
                    }
                });
                break;
            case Finish:
                holder.taskStatusTv.setText("完成");
                // Resource 0 clears the button background, and removing the click listener leaves
                // nothing to tap.
                holder.taskActionBtn1.setBackgroundResource(0);
                holder.taskActionBtn1.setOnClickListener(null);
                listener.refresh();
                break;
        }
        // The tag marks which task this holder currently shows. A later bind of another task
        // overwrites it, which makes this task's older callbacks stop touching the holder.
        holder.itemView.setTag(String.valueOf(task.getVideoDownloadInfo().videoId));
        // setDownloadListener replaces the task's earlier listener, so only the holder of the
        // latest bind receives updates.
        task.setDownloadListener(new DownloadListener() {

            @Override
            public void onStarted(DownloadTask downloadTask) {
                if (!String.valueOf(task.getVideoDownloadInfo().videoId).equals(holder.itemView.getTag())) {
                    return;
                }
                // Shows downloaded and total size as formatted text joined by "/".
                holder.tvVideoSize.setText(GlideUtils.getFormatSize(downloadTask.getDownloadedLength()) + "/" + GlideUtils.getFormatSize(downloadTask.getTotalLength()));
                holder.taskStatusTv.setText("准备中");
            }

            @Override
            public void onProgress(DownloadTask downloadTask) {
                if (!String.valueOf(task.getVideoDownloadInfo().videoId).equals(holder.itemView.getTag())) {
                    return;
                }
                holder.tvVideoSize.setText(GlideUtils.getFormatSize(downloadTask.getDownloadedLength()) + "/" + GlideUtils.getFormatSize(downloadTask.getTotalLength()));
                // Same percentage formula as at bind time, recomputed from the task on each
                // progress report.
                int progress = (int) (((float) task.getDownloadedLength() / task.getTotalLength()) * 100);
                holder.taskPb.setProgress(progress);
                holder.taskStatusTv.setText("下载中");
                holder.taskActionBtn1.setBackgroundResource(R.mipmap.ic_start);
                // Resets the button to pause on every progress report, because a recycled holder
                // may still carry the start action.
                holder.taskActionBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        task.pause();
                    }
                });
            }

            @Override
            public void onPaused(DownloadTask downloadTask) {
                if (!String.valueOf(task.getVideoDownloadInfo().videoId).equals(holder.itemView.getTag())) {
                    return;
                }
                holder.tvVideoSize.setText(GlideUtils.getFormatSize(downloadTask.getDownloadedLength()) + "/" + GlideUtils.getFormatSize(downloadTask.getTotalLength()));
                holder.taskStatusTv.setText("暂停");
                holder.taskActionBtn1.setBackgroundResource(R.mipmap.ic_push);
                holder.taskActionBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        task.start();
                    }
                });
            }

            @Override
            public void onFinish(DownloadTask downloadTask) {
                if (!String.valueOf(task.getVideoDownloadInfo().videoId).equals(holder.itemView.getTag())) {
                    return;
                }
                holder.taskStatusTv.setText("下载完成");
                // Refreshing on finish lets the owner remove the completed task from this list.
                listener.refresh();
            }

            @Override
            public void onDeleted(DownloadTask downloadTask) {
                // Runs without the tag check, because a deletion changes the list for every row
                // and not only this holder.
                notifyDataSetChanged();
            }

            @Override
            public void onError(DownloadTask downloadTask, HttpException e) {
                if (!String.valueOf(task.getVideoDownloadInfo().videoId).equals(holder.itemView.getTag())) {
                    return;
                }
                holder.tvVideoSize.setText(GlideUtils.getFormatSize(downloadTask.getDownloadedLength()) + "/" + GlideUtils.getFormatSize(downloadTask.getTotalLength()));
                holder.taskStatusTv.setText("出错");
                holder.taskActionBtn1.setBackgroundResource(R.mipmap.ic_push);
                holder.taskActionBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        task.start();
                    }
                });
            }

        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_num;
        private TextView tvVideoSize;
        public TextView taskNameTv, taskStatusTv;
        public ProgressBar taskPb;
        public Button taskActionBtn;
        public Button taskActionBtn1;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            taskNameTv = (TextView) itemView.findViewById(R.id.tv_name);
            taskStatusTv = (TextView) itemView.findViewById(R.id.tv_status);
            taskPb = (ProgressBar) itemView.findViewById(R.id.pb);
            taskActionBtn = (Button) itemView.findViewById(R.id.task_action_btn);
            taskActionBtn1 = (Button) itemView.findViewById(R.id.task_action_btn_1);
            tvVideoSize = (TextView) itemView.findViewById(R.id.tvVideoSize);
        }
    }

    public interface RefreshListener {
        void refresh();
    }
}
