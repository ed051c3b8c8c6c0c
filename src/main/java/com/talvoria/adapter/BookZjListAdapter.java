package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.TimeUtils;
import com.talvoria.utils.Util;
import com.talvoria.utils.downbook.TasksBookManager;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.TextRemindDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import es.dmoral.prefs.Prefs;

import java.io.File;
import java.util.List;

public class BookZjListAdapter extends RecyclerView.Adapter<BookZjListAdapter.ViewHolder> {

    private List<BookInfoResponse.DataBean.ZjListBean> mDatas;
    private Context context;
    private TextRemindDialog build;
    private String bname, bid, picture, userId, price;
    /**
     * Together these choose icon variants and the charge rule: isBookVip 0 with isVip 1 sends a
     * download tap to BookVipChargeDialog instead, and makes rows with is_paid 0 show the
     * try-listen mark.
     */
    private int isBookVip, isVip;
    private static final String TAG = "BookZjListAdapter";

    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Receives a row tap with its adapter position; it is called directly and only for a logged-in
     * user, so it must be set before any row is tapped.
     */
    public interface OnItemListener {
        void onClickItem(BookInfoResponse.DataBean.ZjListBean dataBean, int position);
    }

    public BookZjListAdapter(Context context) {
        this.context = context;
    }

    public void setData(int isBookVip, int isVip, String bname, String bid, String picture,String price) {
        this.isBookVip = isBookVip;
        this.isVip = isVip;
        this.bname = bname;
        this.bid = bid;
        this.picture = picture;
        this.price = price;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_zj, parent, false));
    }

    /**
     * Rebinds all rows, so each recomputes the playing-chapter highlight from PlayerManager.
     */
    public void setPlaySectionId(String playSectionId) {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position ) {
        BookInfoResponse.DataBean.ZjListBean dataBean = mDatas.get(position);
        // Read on every bind, so a login or logout since the last bind changes which download icon
        // is shown.
        userId = Prefs.with(context).read("userId");
        // The last row gets 80dp of bottom padding; every other row is reset to zero because a
        // recycled holder may still carry it.
        if (mDatas.size() - 1 == position) {
            holder.ll.setPadding(0, 0, 0, ConvertUtils.dp2px(80));
        } else {
            holder.ll.setPadding(0, 0, 0, 0);
        }
        if (!TextUtils.isEmpty(userId)) {
            // Each chapter has two file names: the older one in the getMusicFileName directory,
            // bid,id&bname&name.m4a, and the newer one in the getMusicNewFileName directory,
            // userId-bid-id.m4a, which is what the stored download status is asked about. With
            // userId u1, bid 7 and chapter id 12 the newer name ends in u1-7-12.m4a.
            String fileName = bid + "," + dataBean.id + "&" + bname + "&" + dataBean.name + ".m4a";
            File file = new File(FileUtils.getMusicFileName(context) + fileName);

            String filePath = FileUtils.getMusicFileName(context);
            // Looks up a task under the id FileDownloader derives from the chapter URL and the
            // older file path; the listener below is attached only when one is returned.
            int id = FileDownloadUtils.generateId(dataBean.file_url, file.getPath());
            BaseDownloadTask task = TasksBookManager.getImpl().get(id);
            String newFileName = FileUtils.getMusicNewFileName(context) + (userId + "-" + bid + "-" + dataBean.id + ".m4a");
            int downloadStatus = TasksBookManager.getImpl().getDownloadStatus(userId, newFileName);

            // Counts as downloaded when the older file exists and its name splits into exactly
            // three parts on &, or when the stored status is 1. Book A, chapter 12 named B gives
            // 7,12&A&B.m4a, three parts; a chapter named B&C gives four, so its file is not
            // counted.
            if ((Util.existsFile(filePath + fileName) && fileName.split("&").length == 3) || downloadStatus == 1) {              //后台已下载
                holder.img_down.setImageResource(isBookVip == 0 ? R.mipmap.ic_listener_book_yxz : R.mipmap.ic_listener_book_yxz_vip);
            } else if (downloadStatus == 0) {                          //后台在下载
                holder.img_down.setImageResource(isBookVip == 0 ? R.mipmap.ic_downloading : R.mipmap.ic_downloading_vip);
            } else {
                holder.img_down.setImageResource(showVipDownload() ? R.mipmap.ic_book_xz_vip : R.mipmap.ic_book_xz);
            }
            if (task != null) {
                // Keeps this row's icon in step with the running task: pending and progress show
                // the downloading icon, completion the downloaded one.
                task.setListener(new FileDownloadSampleListener(){
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                        holder.img_down.setImageResource(isBookVip == 0 ? R.mipmap.ic_downloading : R.mipmap.ic_downloading_vip);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        holder.img_down.setImageResource(isBookVip == 0 ? R.mipmap.ic_downloading : R.mipmap.ic_downloading_vip);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        holder.img_down.setImageResource(isBookVip == 0 ? R.mipmap.ic_listener_book_yxz : R.mipmap.ic_listener_book_yxz_vip);
                    }
                });
            }
        } else {
            // Logged out: no download state is read and only the download icon is shown.
            holder.img_down.setImageResource(showVipDownload() ? R.mipmap.ic_book_xz_vip : R.mipmap.ic_book_xz);
        }
        holder.iv_music_video.setVisibility(TextUtils.isEmpty(dataBean.video_url)?View.GONE:View.VISIBLE);
        // Colour tv34 needs the player's album id to equal this book's bid and the current music
        // id to equal this chapter's id; every other case, including nothing playing, uses tv1.
        if (PlayerManager.getInstance().getAlbum() != null && PlayerManager.getInstance().getCurrentPlayingMusic() != null && bid.equals(PlayerManager.getInstance().getAlbum().albumId)) {
            if (PlayerManager.getInstance().getCurrentPlayingMusic()!=null&&PlayerManager.getInstance().getCurrentPlayingMusic().musicId.equals(dataBean.id)){
                holder.tv_title.setTextColor(context.getColor(R.color.tv34));
            }else {
                holder.tv_title.setTextColor(context.getColor(R.color.tv1));
            }
        } else {
            holder.tv_title.setTextColor(context.getColor(R.color.tv1));
        }
        // The try-listen mark shows only for a row with is_paid 0 while isBookVip is 0 and isVip
        // is 1; every other row hides it, which also clears it on recycled holders.
        if (isBookVip == 0 && isVip == 1) {                                     //非vip用户并且是书籍收费
            if (dataBean.is_paid==0){
                holder.ivTryHear.setVisibility(View.VISIBLE);
            }else {
                holder.ivTryHear.setVisibility(View.GONE);
            }
        } else {
            holder.ivTryHear.setVisibility(View.GONE);
        }
        Log.i("fagus", "is_paid:" + dataBean.is_paid);
        holder.tv_title.setText(dataBean.name);
        holder.tv_time.setText("时长：" + TimeUtils.millisecondsConvertToMS1(dataBean.duration));
        holder.img_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(Prefs.with(context).read("userId"))) {
                    OneLoginUtils.getInstance().toLogin(false,false);
                } else {
                    if (isBookVip == 0 && isVip == 1) {                                     //非vip用户并且是书籍收费
                        BookVipChargeDialog.startToCharge(price, bid);
                        return;
                    }
                    NetworkUtils.getInstance().checkNetUtils(context, new NetworkUtils.NetCheckCallBack() {
                        @Override
                        public void netStatus(NetworkUtils.STATUS status) {
                            switch (status) {
                                case NOTDOWNLOAD:
                                    showMobileDownloadDialog();
                                    break;
                                case DOWNLOAD:
                                    toDowmload(dataBean, holder);
                                    break;
                            }
                        }
                    });
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(Prefs.with(context).read("userId"))) {
                    OneLoginUtils.getInstance().toLogin(false,false);
                } else {
                    onItemListener.onClickItem(dataBean, position);
                }
            }
        });

        // The divider is hidden on the last row only and restored on the others, since holders are
        // recycled.
        if (position == mDatas.size() - 1) {
            holder.vw_line.setVisibility(View.GONE);
        } else {
            holder.vw_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the dialog in build so both button listeners can dismiss it. The button wired through
     * setCancleListener dismisses and opens SetUserInfoActivity; the one wired through
     * setConfiredListener only dismisses.
     */
    private void showMobileDownloadDialog() {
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
                })
                .setConfiredListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        build.dismiss();
                    }
                }).build();
        build.show();
    }

    /**
     * True only when isBookVip is not 1 and isVip is not 0: isBookVip 0 with isVip 1 gives true,
     * while isBookVip 1 gives false whatever isVip is.
     */
    private boolean showVipDownload() {
        if (isBookVip == 1) {
            return false;
        } else {
            if (isVip == 0) {
                return false;
            }
        }
        return true;
    }

    public void setData(List<BookInfoResponse.DataBean.ZjListBean> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * Repeats the bind-time state check before queuing, since the state may have changed after the
     * row was drawn; downloaded or downloading only shows a toast. It uses the userId read by the
     * latest bind.
     */
    private void toDowmload(BookInfoResponse.DataBean.ZjListBean dataBean, ViewHolder holder) {
        String fileName = bid + "," + dataBean.id + "&" + bname + "&" + dataBean.name + ".m4a";
        File file = new File(FileUtils.getMusicFileName(context) + fileName);

        FileUtils.getMusicFileName(context);

        String newFileName = FileUtils.getMusicNewFileName(context) + (userId + "-" + bid + "-" + dataBean.id + ".m4a");
        int downloadStatus = TasksBookManager.getImpl().getDownloadStatus(userId, newFileName);
        if ((file.exists() && fileName.split("&").length == 3) || downloadStatus == 1) {              //后台已下载
            Util.showToast("章节已下载");
            return;
        } else if (downloadStatus == 0) {                          //后台在下载
            Util.showToast("章节正在下载");
            return;
        } else {                                        //未下载
            // Reached only when the older file is not counted as downloaded, so an existing file
            // here has a name with extra & characters, such as chapter B&C; it is deleted before
            // the new download.
            if (file.exists()) {
                file.delete();
            }
        }

        StatsConfig.getInstance();
        StatsConfig.onCountEvrnt(context, "dushu_xiazai");
        // Registers the task for userId and the newer file name, then marks that same pair through
        // updataDownLoading; onBindViewHolder asks getDownloadStatus about this pair.
        TasksBookManager.getImpl().addTask(userId, dataBean.file_url, newFileName, bname, bid, dataBean.name, dataBean.id, picture);
        TasksBookManager.getImpl().updataDownLoading(userId, newFileName);
        // Saves the book's picture and its chapter count, taken from the current list size, under
        // bname.
        Util.saveSp(context, bname, picture);
        Util.saveSpBookNum(context, bname, mDatas.size() + "");
        // The task is fetched back under the id derived from the URL and the newer file name, the
        // same pair given to addTask.
        int id = FileDownloadUtils.generateId(dataBean.file_url, newFileName);
        BaseDownloadTask task = TasksBookManager.getImpl().get(id);
        task.setListener(new FileDownloadSampleListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.pending(task, soFarBytes, totalBytes);
                holder.img_down.setImageResource(R.mipmap.ic_downloading);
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
                holder.img_down.setImageResource(R.mipmap.ic_downloading);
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
                holder.img_down.setImageResource(R.mipmap.ic_listener_book_yxz);
                // After the row shows the downloaded icon, updataDownLoaded runs only if
                // TasksBookManager reports the file as downloaded while the stored status for this
                // user and path is not yet 1.
                int status = TasksBookManager.getImpl().getStatus(task.getId(), task.getPath());
                if (TasksBookManager.getImpl().isDownloaded(status)) {
                    int downloadStatus = TasksBookManager.getImpl().getDownloadStatus(Prefs.with(context).read("userId"), task.getPath());
                    if (downloadStatus != 1) { //已下载，并且后台没有保存数据
                        TasksBookManager.getImpl().updataDownLoaded(Prefs.with(context).read("userId"), task.getPath());
                    }
                }
            }
        });
    }

    public List<BookInfoResponse.DataBean.ZjListBean> getData() {
        return this.mDatas;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_time;
        private ImageView img_down;
        private View vw_line;
        private ImageView ivTryHear;
        private ImageView iv_music_video;
        public View ll;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            img_down = itemView.findViewById(R.id.img_down);
            vw_line = itemView.findViewById(R.id.vw_line);
            ivTryHear = itemView.findViewById(R.id.ivTryHear);
            ll = itemView.findViewById(R.id.ll);
            iv_music_video = itemView.findViewById(R.id.iv_music_video);
        }
    }

}
