/*
 * Lists unfinished video downloads taken from VideoDownLoadManager when the adapter is built. Each
 * row shows a 1-based index, the file name, a state label, a progress bar and a start/pause
 * button. Every bind tags the row view with the task ID and registers a DownloadManagerListener
 * for that task, so the manager's callbacks update the holder directly. The tag check in that
 * listener drops callbacks once the holder has been rebound to another task. When a task succeeds
 * it is removed from the list and, one second later, the RefreshListener is told to refresh.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.CuoTiFuxiReponse;
import com.talvoria.sqlite.bean.SQLDownLoadFileInfo;
import com.talvoria.utils.downloadfile.downvideo.VideoDownLoadListener;
import com.talvoria.utils.downloadfile.downvideo.VideoDownLoadManager;
import com.talvoria.utils.downloadfile.downvideo.VideoTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在下载列表
 */
public class DownLoadingAdapter extends RecyclerView.Adapter<DownLoadingAdapter.ViewHolder> {

    private static final String TAG = "DownLoadingAdapter";
    /**
     * The constructor replaces this empty list with whatever getAllTask returns, and the adapter
     * works on that same list.
     */
    private ArrayList<VideoTaskInfo> tasks = new ArrayList<>();
    private VideoDownLoadManager downLoadManager;
    private RefreshListener listener;

    public DownLoadingAdapter(Context context, VideoDownLoadManager downLoadManager) {
        this.downLoadManager = downLoadManager;
        //获取所有任务
        tasks = downLoadManager.getAllTask();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_num;
        private TextView tv_status;
        private ProgressBar pb;
        private TextView tv_name;
        private Button task_action_btn_1;

        public ViewHolder(View view) {
            super(view);
            tv_num = view.findViewById(R.id.tv_num);
            tv_status = view.findViewById(R.id.tv_status);
            pb = view.findViewById(R.id.pb);
            tv_name = view.findViewById(R.id.tv_name);
            task_action_btn_1 = view.findViewById(R.id.task_action_btn_1);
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
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloading, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        VideoTaskInfo downLoadingBean = tasks.get(position);

        // The state is a numeric string. A non-numeric value makes parseInt throw. Codes 0 to 4
        // are handled, and any other code leaves the recycled row's label and button unchanged.
        // Only state 2 shows ic_start; the others show ic_push.
        int downState = Integer.parseInt(downLoadingBean.getDownState());
        if (downState == 0) {//准备中
            holder.tv_status.setText("准备中");
            holder.task_action_btn_1.setBackgroundResource(R.mipmap.ic_push);
        } else if (downState == 1) {//暂停
            holder.tv_status.setText("暂停");
            holder.task_action_btn_1.setBackgroundResource(R.mipmap.ic_push);
        } else if (downState == 2) {//下载中
            holder.tv_status.setText("下载中");
            holder.task_action_btn_1.setBackgroundResource(R.mipmap.ic_start);
        } else if (downState == 3) {//出现错误
            holder.tv_status.setText("出错");
            holder.task_action_btn_1.setBackgroundResource(R.mipmap.ic_push);
        } else if (downState == 4) {//完成
            holder.tv_status.setText("完成");
            holder.task_action_btn_1.setBackgroundResource(R.mipmap.ic_push);
        }

        String fileName = downLoadingBean.getFileName();
        // The int addition runs before the string concatenation, so position 2 shows "3".
        holder.tv_num.setText(position + 1 + "");
        holder.tv_name.setText(fileName);

        holder.pb.setProgress(tasks.get(position).getProgress());

        // This tag is what DownloadManagerListener.isBound compares against, to tell whether the
        // holder still shows this task.
        holder.itemView.setTag(downLoadingBean.getTaskID());
        downLoadManager.setSingleTaskListener(downLoadingBean.getTaskID(), new DownloadManagerListener(holder));

        holder.task_action_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the state stored in the list at tap time. A task in state 2 is paused and
                // set to "1". Every other state, including error and prepare, is started and set
                // to "2".
                if (Integer.parseInt(tasks.get(position).getDownState()) == 2) {
                    tasks.get(position).setDownState("1");
                    //暂停下载
                    downLoadManager.stopTask(tasks.get(position).getTaskID());
                    holder.task_action_btn_1.setBackgroundResource(R.mipmap.ic_push);
                } else {
                    tasks.get(position).setDownState("2");
                    //开始下载
                    downLoadManager.startTask(tasks.get(position).getTaskID());
                    holder.task_action_btn_1.setBackgroundResource(R.mipmap.ic_start);
                }


            }
        });
    }

    //下载监听
    private class DownloadManagerListener implements VideoDownLoadListener {

        private ViewHolder holder;

        public DownloadManagerListener(ViewHolder viewHolder) {
            this.holder = viewHolder;
        }

        /**
         * Returns false once the holder has been rebound to a different task ID, so stale
         * callbacks do not overwrite another row.
         */
        private boolean isBound(SQLDownLoadFileInfo info) {
            return info.getTaskID().equals(holder.itemView.getTag());
        }

        @Override
        public void onStart(SQLDownLoadFileInfo sqlDownLoadInfo) {
            Log.i("DownloadAdapter", "准备");
            if (!isBound(sqlDownLoadInfo)) return;
            holder.tv_status.setText("准备中");
            holder.task_action_btn_1.setBackgroundResource(R.mipmap.ic_push);
        }

        @Override
        public void onProgress(SQLDownLoadFileInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {
            Log.i("DownloadAdapter", "进度");
            if (!isBound(sqlDownLoadInfo)) return;
            holder.tv_status.setText("下载中");
            // The percentage is computed as downloaded × 100 / total. Example: 512 of 2048 gives
            // 25.
            holder.pb.setProgress((int) (sqlDownLoadInfo.getDownloadSize() * 100 / sqlDownLoadInfo.getFileSize()));
            holder.task_action_btn_1.setBackgroundResource(R.mipmap.ic_start);
        }

        @Override
        public void onStop(SQLDownLoadFileInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {
            Log.i("DownloadAdapter", "暫停");
            if (!isBound(sqlDownLoadInfo)) return;
            holder.tv_status.setText("暂停");
            holder.task_action_btn_1.setBackgroundResource(R.mipmap.ic_push);
        }

        @Override
        public void onSuccess(SQLDownLoadFileInfo sqlDownLoadInfo) {
            Log.i("DownloadAdapter", "成功");

            // The task is removed from the list whether or not this holder still shows it. The
            // break right after remove ends the for-each loop, so the iterator is not advanced
            // over the modified list.
            for (VideoTaskInfo bean : tasks) {
                if (bean.getTaskID().equals(sqlDownLoadInfo.getTaskID())) {
                    tasks.remove(bean);
                    notifyDataSetChanged();
                    bean.setDownState("4");
                    break;
                }
            }
            if (isBound(sqlDownLoadInfo)) {
                holder.tv_status.setText("完成");
                holder.task_action_btn_1.setBackgroundResource(R.mipmap.ic_push);
            }

            // The owner is told to refresh one second after the finish.
            // setListener must have been called, because listener is used without a null check.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.refresh();
                }
            },1000);

        }

        @Override
        public void onError(SQLDownLoadFileInfo sqlDownLoadInfo) {
            Log.i("DownloadAdapter", "错误");
            if (!isBound(sqlDownLoadInfo)) return;
            holder.tv_status.setText("错误");
            holder.task_action_btn_1.setBackgroundResource(R.mipmap.ic_push);
        }
    }

    public void setData(List<CuoTiFuxiReponse.DataBean> data) {

        notifyDataSetChanged();
    }

    public void isCheck(boolean isAllChecked) {
        notifyDataSetChanged();
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Called once per completed download, one second after onSuccess.
     */
    public interface RefreshListener {
        void refresh();
    }
}
