/*
 * Shows the download queue kept by BookDownLoadManager, taking the task list once from getAllTask
 * at construction. Each bind registers a listener for that row's task with the manager. The
 * listener updates the row's status, progress bar and button, and uses the view tag to ignore
 * callbacks meant for a task the recycled row no longer shows. The action button switches a task
 * between downloading ("2") and paused ("1"). On success the task is removed and the host's
 * RefreshListener runs one second later.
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
import com.talvoria.utils.downloadfile.downbook.BookDownLoadListener;
import com.talvoria.utils.downloadfile.downbook.BookDownLoadManager;
import com.talvoria.utils.downloadfile.downbook.BookTaskInfo;

import java.util.ArrayList;
import java.util.List;

public class BookDownLoadingAdapter extends RecyclerView.Adapter<BookDownLoadingAdapter.ViewHolder> {

    private BookDownLoadManager downLoadManager;
    private RefreshListener listener;
    private ArrayList<BookTaskInfo> tasks = new ArrayList<>();
    public BookDownLoadingAdapter(Context context, BookDownLoadManager downLoadManager) {
        this.downLoadManager = downLoadManager;
        // The list returned by getAllTask is used as it is, and onSuccess later removes entries
        // from this same reference.
        this.tasks = downLoadManager.getAllTask();
    }
    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_downloading, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder h, final int position) {
        final BookTaskInfo taskInfo = tasks.get(position);
        // downState must be a numeric string, or parseInt throws. Only state 2 gets the ic_start
        // icon and every other listed state gets ic_push. A number outside 0 to 4 leaves the row's
        // previous text and icon in place.
        switch (Integer.parseInt(taskInfo.getDownState())) {
            case 0://准备中
                h.tv_status.setText("准备中");
                h.task_action_btn_1.setBackgroundResource(R.mipmap.ic_push);
                break;
            case 1://暂停
                h.tv_status.setText("暂停");
                h.task_action_btn_1.setBackgroundResource(R.mipmap.ic_push);
                break;
            case 2://下载中
                h.tv_status.setText("下载中");
                h.task_action_btn_1.setBackgroundResource(R.mipmap.ic_start);
                break;
            case 3://出错
                h.tv_status.setText("出错");
                h.task_action_btn_1.setBackgroundResource(R.mipmap.ic_push);
                break;
            case 4://完成
                h.tv_status.setText("完成");
                h.task_action_btn_1.setBackgroundResource(R.mipmap.ic_push);
                break;
        }
        String fileName = taskInfo.getFileName();
        // Numbering starts at 1, so position 0 is shown as "1".
        h.tv_num.setText(""+(position+1));
        h.tv_name.setText(fileName);
        h.pb.setProgress(tasks.get(position).getProgress());
        // The tag records which task this view currently shows, and isBound compares callbacks
        // against it.
        h.itemView.setTag(taskInfo.getTaskID());
        // Every bind creates a fresh listener tied to this holder and hands it to the manager for
        // this task ID.
        downLoadManager.setSingleTaskListener(taskInfo.getTaskID(),
                new DownloadManagerListener(h));
        h.task_action_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        //开始、暂停
                if (Integer.parseInt(tasks.get(position).getDownState()) == 2) {//下载中
                    // Updating the task's state before the manager call means a second tap reads
                    // the new state even before any callback arrives.
                    tasks.get(position).setDownState("1");
                    downLoadManager.stopTask(tasks.get(position).getTaskID());
                } else {
                    tasks.get(position).setDownState("2");
                    downLoadManager.startTask(tasks.get(position).getTaskID());
                }

            }
        });

    }

    public void setData(List<CuoTiFuxiReponse.DataBean> data) {
        notifyDataSetChanged();
    }

    public void isCheck(boolean isChecked) {
        notifyDataSetChanged();
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_num;
        private TextView tv_status;
        private ProgressBar pb;
        private TextView tv_name;
        private Button task_action_btn_1;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_status = itemView.findViewById(R.id.tv_status);
            pb = itemView.findViewById(R.id.pb);
            tv_name = itemView.findViewById(R.id.tv_name);
            task_action_btn_1 = itemView.findViewById(R.id.task_action_btn_1);
        }
    }


    /**
     * Receives download callbacks for one task and writes the results into the holder it was
     * created with.
     */
    private class DownloadManagerListener implements BookDownLoadListener {
        private ViewHolder holder;

        public DownloadManagerListener() {
        }

        public DownloadManagerListener(ViewHolder holder) {
            this.holder = holder;

        }

        private boolean isBound(SQLDownLoadFileInfo fileInfo) {
            // Matches the tag set in onBindViewHolder against the callback's task ID. equals is
            // called on the tag, so the view must already have been bound.
            return holder.itemView.getTag().equals(fileInfo.getTaskID());
        }

        @Override
        public void onStart(SQLDownLoadFileInfo fileInfo) {
            //下载开始

            Log.i("DownloadAdapter","准备");
            if (!isBound(fileInfo)) return;

            holder.tv_status.setText("准备中");
            holder.task_action_btn_1.setBackgroundResource(R.mipmap.ic_push);
        }

        @Override
        public void onProgress(SQLDownLoadFileInfo fileInfo, boolean isSupportBreakpoint) {
            //更新进度


            Log.i("DownloadAdapter","进度");
            if (!isBound(fileInfo)) return;
            holder.tv_status.setText("下载中");
            // The percentage is computed in long before dividing, so the product cannot overflow
            // int. For example, 3,500,000 of 7,000,000 bytes gives 350,000,000 / 7,000,000 = 50.
            // The file size must be non-zero.
            holder.pb.setProgress((int) (fileInfo.getDownloadSize() * 100L / fileInfo.getFileSize()));
            holder.task_action_btn_1.setBackgroundResource(R.mipmap.ic_start);
        }

        @Override
        public void onStop(SQLDownLoadFileInfo fileInfo, boolean isSupportBreakpoint) {
            //下载暂停


            Log.i("DownloadAdapter","暫停");
            if (!isBound(fileInfo)) return;
            holder.tv_status.setText("暂停");
            holder.task_action_btn_1.setBackgroundResource(R.mipmap.ic_push);
        }

        @Override
        public void onSuccess(SQLDownLoadFileInfo fileInfo) {
            //下载成功


            Log.i("DownloadAdapter","成功");
            // This callback does not check isBound; it searches the whole list by task ID. The
            // break right after remove stops the for-each from advancing its iterator over the
            // changed list.
            for(BookTaskInfo info:tasks){
                if(info.getTaskID().equals(fileInfo.getTaskID())){
                    tasks.remove(info);
                    info.setDownState("4");
                    break;
                }
            }
            // Every row is redrawn because the rows after the removed task move up one position
            // and get renumbered.
            notifyDataSetChanged();
            holder.tv_status.setText("完成");
            holder.task_action_btn_1.setBackgroundResource(R.mipmap.ic_push);

            // The no-argument Handler posts to the current thread's Looper, and listener must be
            // set before the 1000 ms delay ends or refresh is called on null.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.refresh();
                }
            }, 1000);
        }

        @Override
        public void onError(SQLDownLoadFileInfo fileInfo) {
            //下载失败

            Log.i("DownloadAdapter","错误");
            if (!isBound(fileInfo)) return;
            holder.tv_status.setText("错误");
            holder.task_action_btn_1.setBackgroundResource(R.mipmap.ic_push);
        }
    }


    public interface RefreshListener{
        void refresh();
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }
}
