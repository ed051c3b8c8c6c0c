package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.mine.SetUserInfoActivity;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.bookmusic.view.BookVipChargeDialog;
import com.talvoria.mode.BookInfoResponse;
import com.talvoria.utils.FileUtils;
import com.talvoria.utils.NetworkUtils;
import com.talvoria.utils.TimeUtils;
import com.talvoria.utils.Util;
import com.talvoria.utils.downbook.TasksBookManager;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.TextRemindDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import es.dmoral.prefs.Prefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DialogBookZjListAdapter extends RecyclerView.Adapter<DialogBookZjListAdapter.ViewHolder> {
    private static final String TAG = "DialogBookZjListAdapter";
    private List<BookInfoResponse.DataBean.ZjListBean> mDatas = new ArrayList<>();
    private OnItemListener onItemListener;
    /**
     * Compared with 1 throughout: together with isCanListenter it decides the try-listen mark and
     * whether the download icon downloads or opens the charge dialog.
     */
    private int isVip;
    private final Context context;
    private TextRemindDialog build;
    private int isCanListenter;
    /**
     * Read once from Prefs at construction and built into every new-style file name, so download
     * records and files are kept per user.
     */
    private final String userId;
    private String bid, bname, picture;

    public DialogBookZjListAdapter(int isCanListenter, int isVip, String picture, String bname, String bid, Context context) {
        this.isCanListenter = isCanListenter;
        this.isVip = isVip;
        this.picture = picture;
        this.bname = bname;
        this.bid = bid;
        this.context = context;
        userId = Prefs.with(context).read("userId");

    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * 是否会员章节可听
     *
     * @return 1：可听   0：不可听
     */
    public static int isVipBookCanRead() {
        // Reads the current album from PlayerManager: 1 when either read_vip_status or
        // single_book_status equals 1, otherwise 0.
        return (PlayerManager.getInstance().getAlbum().read_vip_status == 1 || PlayerManager.getInstance().getAlbum().single_book_status == 1) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // setData may store null, so a null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }


    public interface OnItemListener {
        void onClickItem(BookInfoResponse.DataBean.ZjListBean item, int posttion);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_book_zj, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BookInfoResponse.DataBean.ZjListBean dataBean = mDatas.get(position);
        // Old-style name, e.g. bid "12", id "7", bname "Book", name "Ch1" gives
        // "12,7&Book&Ch1.m4a"; the new-style path below for user "u1" ends in "u1-12-7.m4a".
        String finalM4APath = bid + "," + dataBean.id + "&" + bname + "&" + dataBean.name + ".m4a";
        String oldFilePath = FileUtils.getMusicFileName(context) + finalM4APath;
        String fileDir = FileUtils.getMusicNewFileName(context);
        String filePath = fileDir + userId + "-" + bid + "-" + dataBean.id + ".m4a";
        int downloadStatus = TasksBookManager.getImpl().getDownloadStatus(userId, filePath);
        int downloadId = FileDownloadUtils.generateId(dataBean.file_url, filePath);
        // The tag records which download this holder currently shows; isBoundTo checks it so
        // callbacks from a task never repaint a holder recycled for another chapter.
        holder.img_down.setTag(downloadId);
        BaseDownloadTask baseDownloadTask = TasksBookManager.getImpl().get(downloadId);
        // A task already running from an earlier bind gets a fresh listener bound to this holder,
        // so its progress still reaches the screen after scrolling.
        if (baseDownloadTask != null) {
            baseDownloadTask.setListener(new FileDownloadSampleListener() {
                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    super.pending(task, soFarBytes, totalBytes);
                    if (isBoundTo(holder, downloadId))
                        holder.img_down.setImageResource(isCanListenter == 0 ? R.mipmap.ic_downloading : R.mipmap.ic_downloading_vip);

                }

                @Override
                protected void started(BaseDownloadTask task) {
                    super.started(task);
                }

                @Override
                protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                    super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    super.progress(task, soFarBytes, totalBytes);

                    if (isBoundTo(holder, downloadId))
                        holder.img_down.setImageResource(isCanListenter == 0 ? R.mipmap.ic_downloading : R.mipmap.ic_downloading_vip);
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    super.error(task, e);
                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    super.paused(task, soFarBytes, totalBytes);
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    super.completed(task);
                    if (isBoundTo(holder, downloadId))
                        holder.img_down.setImageResource(R.mipmap.ic_listener_book_yxz);
                }

            });
        }
        // Splitting the full old path on "&" gives exactly three parts only when neither the
        // directory, bname nor chapter name contains "&"; otherwise an existing old file is not
        // counted.
        String[] split = oldFilePath.split("&");
        // Status 1 or a valid old file shows the same icon a completed download sets; status 0
        // shows the in-progress icon; any other status shows a download icon chosen by
        // PlayerManager.isShowVipDownload.
        if ((Util.existsFile(oldFilePath) && split.length == 3) || downloadStatus == 1) {
            holder.img_down.setImageResource(isCanListenter == 0 ? R.mipmap.ic_listener_book_yxz : R.mipmap.ic_listener_book_yxz_vip);
        } else if (downloadStatus == 0) {
            holder.img_down.setImageResource(isCanListenter == 0 ? R.mipmap.ic_downloading : R.mipmap.ic_downloading_vip);
        } else {
            if (PlayerManager.getInstance().isShowVipDownload())
                holder.img_down.setImageResource(R.mipmap.ic_book_xz_vip);
            else
                holder.img_down.setImageResource(R.mipmap.ic_book_xz);
        }
        // When file_url names an existing local file, the download icon is hidden and the duration
        // is read by preparing a MediaPlayer synchronously on this thread.
        if (new File(dataBean.file_url).exists()) {
            holder.img_down.setVisibility(View.GONE);
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(dataBean.file_url);// 设置数据源
                mediaPlayer.prepare();// 同步准备，用于读取时长
                int duration = mediaPlayer.getDuration();
                // getDuration returns milliseconds, so e.g. 95000 becomes 95 seconds before
                // Util.getTime formats it.
                holder.tvTime.setText("时长：" + Util.getTime(duration / 1000));
                mediaPlayer.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            holder.img_down.setVisibility(View.VISIBLE);
            // For a remote chapter the duration comes from the server's duration field instead.
            holder.tvTime.setText(String.format("时长：%s", TimeUtils.millisecondsConvertToMS1(dataBean.duration)));
        }
        holder.iv_music_video.setVisibility(TextUtils.isEmpty(dataBean.video_url) ? View.GONE : View.VISIBLE);
        // Highlighted only when the player's album id equals this book's bid and its current music
        // id equals this chapter's id; a null current track counts as not playing.
        boolean currentPlayingTitle = bid.equals(PlayerManager.getInstance().getAlbum().albumId)
                && PlayerManager.getInstance().getCurrentPlayingMusic() != null
                && PlayerManager.getInstance().getCurrentPlayingMusic().musicId.equals(dataBean.id);
        if (currentPlayingTitle) {
            holder.tv_title.setTextColor(context.getColor(R.color.tv34));
        } else {
            holder.tv_title.setTextColor(context.getColor(R.color.tv1));
        }
        // The try-listen mark appears only when isCanListenter is not 1, isVip is 1 and the
        // chapter's is_paid is 0.
        if (isCanListenter != 1 && isVip == 1 && dataBean.is_paid == 0) {
            holder.ivTryHear.setVisibility(View.VISIBLE);
        } else {
            holder.ivTryHear.setVisibility(View.GONE);
        }
        holder.tv_title.setText(dataBean.name);

        holder.img_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloading is allowed when isCanListenter is 1 or isVip is not 1; any other
                // combination opens the charge dialog with the current album's price and id.
                if (isCanListenter == 1 || isVip != 1) {
                    // 可听：点击下载
                    NetworkUtils.getInstance().checkNetUtils(context, new NetworkUtils.NetCheckCallBack() {
                        @Override
                        public void netStatus(NetworkUtils.STATUS status) {
                            // DOWNLOAD starts the download; NOTDOWNLOAD asks about mobile-network
                            // downloads first; any other status does nothing.
                            switch (status) {
                                case DOWNLOAD:
                                    toDowmload(dataBean, holder);
                                    break;
                                case NOTDOWNLOAD:
                                    showMobileDownloadDialog();
                                    break;
                            }
                        }
                    });
                } else {
                    BookVipChargeDialog.startToCharge(PlayerManager.getInstance().getAlbum().price, PlayerManager.getInstance().getAlbum().albumId);
                }

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time; a full refresh follows so the
                // now-playing colour moves to the tapped chapter.
                onItemListener.onClickItem(dataBean, position);
                notifyDataSetChanged();
                StatsConfig.getInstance();
                StatsConfig.onCountEvrnt(context, "dushuhui_xiangxi_bofang_001");
            }
        });

    }

    private static boolean isBoundTo(ViewHolder holder, int downloadId) {
        // Boxes the id so it compares by value with the Integer tag set in onBindViewHolder; a
        // null or different tag gives false.
        return Integer.valueOf(downloadId).equals(holder.img_down.getTag());
    }

    private void showMobileDownloadDialog() {
        // The dialog is kept in a field so both button listeners can dismiss it; the cancel-text
        // button also opens SetUserInfoActivity.
        build = new TextRemindDialog.Builder(context)
                .setContextTitle("是否允许移动网络下载")
                .setCancleText("确认")
                .setConfiredText("取消")
                .setCancleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        build.dismiss();
                        context.startActivity(new Intent(context, SetUserInfoActivity.class));
                    }
                }).setConfiredListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        build.dismiss();
                    }
                })
                .build();
        build.show();
    }

    /**
     * Repeats the bind-time path checks so a second tap only shows a toast: status 1 or a valid
     * old file means already downloaded, status 0 means downloading; otherwise a leftover
     * old-style file is deleted before a new task starts.
     */
    private void toDowmload(BookInfoResponse.DataBean.ZjListBean dataBean, ViewHolder holder) {
        String finalM4APath = bid + "," + dataBean.id + "&" + bname + "&" + dataBean.name + ".m4a";
        File file = new File(FileUtils.getMusicFileName(context) + finalM4APath);
        FileUtils.getMusicFileName(context);
        String filePath = FileUtils.getMusicNewFileName(context) + userId + "-" + bid + "-" + dataBean.id + ".m4a";
        int downloadStatus = TasksBookManager.getImpl().getDownloadStatus(userId, filePath);
        String[] split = finalM4APath.split("&");
        if ((file.exists() && split.length == 3) || downloadStatus == 1) {
            Util.showToast("章节已下载");
            return;
        } else if (downloadStatus == 0) {
            Util.showToast("章节正在下载");
            return;
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
        StatsConfig.getInstance();
        StatsConfig.onCountEvrnt(context, "dushu_xiazai");
        // The task must be registered before its id is looked up below, and the record is then
        // marked as downloading so later binds show the in-progress icon.
        TasksBookManager.getImpl().addTask(userId, dataBean.file_url, filePath, bname, bid, dataBean.name, dataBean.id, picture);
        TasksBookManager.getImpl().updataDownLoading(userId, filePath);
        Util.saveSp(context, bname, picture);
        // Stores the cover and the chapter count, taken from the current list size, under the book
        // name.
        Util.saveSpBookNum(context, bname, mDatas.size() + "");

        int id = FileDownloadUtils.generateId(dataBean.file_url, filePath);
        // Unlike the listener attached at bind time, this one chooses icons from isVip rather than
        // isCanListenter.
        TasksBookManager.getImpl().get(id).setListener(new FileDownloadSampleListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.pending(task, soFarBytes, totalBytes);
                if (isBoundTo(holder, id))
                    holder.img_down.setImageResource(isVip == 0 ? R.mipmap.ic_downloading : R.mipmap.ic_downloading_vip);

            }

            @Override
            protected void started(BaseDownloadTask task) {
                super.started(task);
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);

                if (isBoundTo(holder, id))
                    holder.img_down.setImageResource(isVip == 0 ? R.mipmap.ic_downloading : R.mipmap.ic_downloading_vip);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.paused(task, soFarBytes, totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                if (isBoundTo(holder, id))
                    holder.img_down.setImageResource(isVip == 0 ? R.mipmap.ic_listener_book_yxz : R.mipmap.ic_listener_book_yxz_vip);
                // Other screens are told to refresh first; the stored record is then switched to
                // downloaded only if the manager reports the task finished and the record is not
                // already 1.
                EventBus.getDefault().post("refreshDownLoad");
                int status = TasksBookManager.getImpl().getStatus(task.getId(), task.getPath());
                if (TasksBookManager.getImpl().isDownloaded(status)) {
                    String userId = Prefs.with(context).read("userId");
                    int downloadStatus = TasksBookManager.getImpl().getDownloadStatus(userId, task.getPath());
                    if (downloadStatus != 1) {
                        TasksBookManager.getImpl().updataDownLoaded(Prefs.with(context).read("userId"), task.getPath());
                    }
                }
            }
        });

    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show up on the next
     * refresh; getDatas returns the same list.
     */
    public void setData(List<BookInfoResponse.DataBean.ZjListBean> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private ImageView img_down;
        private final TextView tvTime;
        private ImageView ivTryHear;
        private ImageView iv_music_video;

        /**
         * Looks up the row's views once; the download icon, title, duration text, try-listen mark
         * and video mark are kept for binding.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            TextView tv_progress = itemView.findViewById(R.id.tv_progress);
            img_down = itemView.findViewById(R.id.img_down);
            Button btnDown = itemView.findViewById(R.id.btn_down);
            View vwLine = itemView.findViewById(R.id.vw_line);
            tvTime = itemView.findViewById(R.id.tvTime);
            ivTryHear = itemView.findViewById(R.id.ivTryHear);
            iv_music_video = itemView.findViewById(R.id.iv_music_video);
        }
    }

    public List<BookInfoResponse.DataBean.ZjListBean> getDatas() {
        return mDatas;
    }

}
