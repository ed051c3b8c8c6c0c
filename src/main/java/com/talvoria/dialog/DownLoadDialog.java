/*
 * Shows a bottom-sheet dialog that lists a course's downloadable sections in two tabs and starts
 * downloads for them. The `check` field picks the tab: 1 lists `data.zhibo_cache` and 2 lists
 * `data.lubo`. Each switch rebuilds `DownLoadCourseAdapter`, which calls back into `downLoad` or
 * `downLoadZb`. `downLoad` first resolves a download address from the server and then queues a
 * task in `TasksManager`. `downLoadZb` creates a playback task in `App.downloadManager`. Each of
 * the two badge counters reflects one of those two task stores.
 */
package com.talvoria.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.mine.MyDownLoadActivity;
import com.talvoria.activity.mine.MyZbDownLoadActivity;
import com.talvoria.adapter.DownLoadCourseAdapter;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.mode.OssUpDataBean;
import com.talvoria.mode.ZbDownloadInfo;
import com.talvoria.utils.FileUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.download.TasksManager;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import es.dmoral.prefs.Prefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Implements the adapter listener so that rows in the list can start downloads through this
 * dialog.
 */
public class DownLoadDialog extends Dialog implements DownLoadCourseAdapter.DownLoadCourseListener {

    private static final String TAG = "DownLoadDialog";
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.llZhibo)
    LinearLayout llZhibo;
    @BindView(R.id.llLubo)
    LinearLayout llLubo;
    @BindView(R.id.divide)
    View divide;
    /**
     * 1:录播  2：回放
     */
    private int check = 1;
    @BindView(R.id.tv_download_all)
    TextView tvDownloadAll;
    @BindView(R.id.tv_look_download)
    LinearLayout tvLookDownload;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_zb_download)
    LinearLayout tvZbDownload;
    @BindView(R.id.tv_zb_count)
    TextView tvZbCount;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.lv)
    ExpandableListView lv;
    @BindView(R.id.rb_lubo)
    TextView rb_lubo;
    @BindView(R.id.rb_lubo_line)
    TextView rb_lubo_line;
    @BindView(R.id.rb_hf)
    TextView rb_hf;
    @BindView(R.id.rb_hf_line)
    TextView rb_hf_line;
    /**
     * Replaced on every tab switch, so `setDownAll` and `notifyDataSetChanged` always act on the
     * adapter for the visible tab.
     */
    private DownLoadCourseAdapter adapter;
    private Activity context;
    private CourseDetailResponse.DataBean data;
    /**
     * Mirrors `TasksManager`'s task count, which is shown in `tvZbCount`.
     */
    private int count;

    /**
     * The constructor needs `data.zhibo` and `data.lubo` to be non-null, because their sizes are
     * read without checks.
     */
    public DownLoadDialog(Activity context, CourseDetailResponse.DataBean data) {
        super(context, R.style.applyWindowStyle);
        this.context = context;
        this.data = data;
        setContentView(View.inflate(context, R.layout.dialog_download, null));
        ButterKnife.bind(this);

        Window win = getWindow();
        if (win != null) {
            DisplayMetrics dm = new DisplayMetrics();
            win.getWindowManager().getDefaultDisplay().getMetrics(dm);
            win.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
            WindowManager.LayoutParams params = win.getAttributes();
            params.x = 0;
            // Offsets the window by the full display height and matches the parent's width, so the
            // sheet sits along the bottom edge.
            params.y = context.getWindowManager().getDefaultDisplay().getHeight();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(params);
            //设置弹窗进入退出动画;
            win.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }

        // Picks the starting tab. With no `zhibo` entries the dialog opens on tab 2, and with no
        // `lubo` entries on tab 1. If both lists are empty, the second check runs last, so `check`
        // ends at 1 and both sections are hidden.
        if (data.zhibo.size() <= 0) {
            check = 2;
            llZhibo.setVisibility(View.GONE);
            tvLookDownload.setVisibility(View.GONE);
        }

        if (data.lubo.size() <= 0) {
            check = 1;
            llLubo.setVisibility(View.GONE);
            tvZbDownload.setVisibility(View.GONE);
        }
        // The divider only makes sense when both sections are visible.
        if (data.zhibo.size() == 0 || data.lubo.size() == 0) {
            divide.setVisibility(View.GONE);
        }

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // `checkDownType` must run before any click on "download all", because that listener uses
        // the adapter it creates.
        initData();
        setListener();
        checkDownType();
    }

    /**
     * Fills both badges. `tvZbCount` shows every `TasksManager` task, while `tvCount` shows only
     * the `App.downloadManager` tasks whose status is not `Finish`. A count of zero hides the
     * badge.
     */
    private void initData() {
        count = TasksManager.getImpl().getTaskCounts();
        if (count > 0) {
            tvZbCount.setVisibility(View.VISIBLE);
            tvZbCount.setText(count + "");
        } else {
            tvZbCount.setVisibility(View.GONE);
        }

        List<DownloadTask> curCacheList = new ArrayList<>();
        // `getAllTasks()` is called again for each index and each lookup.
        for (int i = 0; i < App.downloadManager.getAllTasks().size(); i++) {
            if (App.downloadManager.getAllTasks().get(i).getTaskStatus() != TaskStatus.Finish) {
                curCacheList.add(App.downloadManager.getAllTasks().get(i));
            }
        }
        if (curCacheList.size() > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(curCacheList.size() + "");
        } else {
            tvCount.setVisibility(View.GONE);
        }
    }

    public void setListener() {
        rb_lubo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check = 1;
                checkDownType();
            }
        });
        rb_hf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check = 2;
                checkDownType();
            }
        });
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The "look" entry opens `MyZbDownLoadActivity` and the other entry opens
        // `MyDownLoadActivity`. Each one then closes the dialog.
        tvLookDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MyZbDownLoadActivity.class));
                dismiss();
            }
        });
        tvZbDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MyDownLoadActivity.class));
                dismiss();
            }
        });
        tvDownloadAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the current tab's adapter for downloading everything and then closes the
                // dialog. The adapter decides what a full download actually does.
                adapter.setDownAll(true);
                dismiss();
            }
        });
    }

    /**
     * Restyles the two tab labels for the current `check` value and rebuilds the list for that
     * tab. It then clears every section's `isClick` flag, expands every group, and shows either
     * the success state or the empty state of `ldl`.
     */
    private void checkDownType() {
        if (check == 1) {
            rb_lubo.setTextColor(context.getResources().getColor(R.color.mainColor));
            rb_hf.setTextColor(context.getResources().getColor(R.color.text99));
            // When the tab's source list is empty, only its own underline is hidden and the other
            // underline keeps its state.
            if (data.lubo.size() == 0) {
                rb_lubo_line.setVisibility(View.INVISIBLE);
            } else {
                rb_lubo_line.setVisibility(View.VISIBLE);
                rb_hf_line.setVisibility(View.INVISIBLE);
            }
            // Tab 1 takes its rows from `zhibo_cache`, which may be null, so the loading layout
            // shows empty in that case.
            adapter = new DownLoadCourseAdapter(context, data, data.zhibo_cache);
            lv.setAdapter(adapter);
            adapter.setListener(this);
            if (data.zhibo_cache != null) {
                if (data.zhibo_cache.size() > 0) {
                    for (int i = 0; i < data.zhibo_cache.size(); i++) {                         //展开每个“组”
                        lv.expandGroup(i);
                        for (int j = 0; j < data.zhibo_cache.get(i).sections.size(); j++) {     //对“组”下面的“item”进行初始化
                            data.zhibo_cache.get(i).sections.get(j).isClick = false;
                        }
                    }
                    ldl.showSuccess();
                } else {
                    ldl.showEmpty();
                }
            } else {
                ldl.showEmpty();
            }
        } else if (check == 2) {
            rb_lubo.setTextColor(context.getResources().getColor(R.color.text66));
            rb_hf.setTextColor(context.getResources().getColor(R.color.mainColor));
            if (data.zhibo.size() == 0) {
                rb_hf_line.setVisibility(View.INVISIBLE);
            } else {
                rb_lubo_line.setVisibility(View.INVISIBLE);
                rb_hf_line.setVisibility(View.VISIBLE);
            }
            adapter = new DownLoadCourseAdapter(context, data, data.lubo);
            lv.setAdapter(adapter);
            adapter.setListener(this);
            // No null check is needed here, because the constructor has already called
            // `data.lubo.size()`.
            if (data.lubo.size() > 0) {
                for (int i = 0; i < data.lubo.size(); i++) {                        //遍历“录播、组== i”
                    for (int j = 0; j < data.lubo.get(i).sections.size(); j++) {    //遍历“录播、组、item== j”
                        data.lubo.get(i).sections.get(j).isClick = false;           //批量下载，是否点击  false
                    }
                    // Groups are expanded after their sections are reset, so they open showing
                    // cleared selections.
                    lv.expandGroup(i);                                              //“组”默认都是展开
                }
                ldl.showSuccess();
            } else {
                ldl.showEmpty();
            }
        }
    }

    /**
     * Adapter callback for regular video sections. It simply forwards to `downLoadVideo`.
     */
    @Override
    public void downLoad(String url, String zhangName, String jieName, String chapterId, String sectionId) {
        downLoadVideo(url, zhangName, jieName, chapterId, sectionId);
    }

    /**
     * Sends `url` to `UPDATE_OSS_URL` and emits the `data.url` from the response when `status` is
     * 1. The main-thread observer then queues that address for download. Server failures, parse
     * failures and request errors all reach `onError`, which is empty, so nothing gets queued and
     * the UI stays as it was.
     */
    public void downLoadVideo(String url, String zhangName, String jieName, String chapterId, String sectionId) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", Prefs.with(context).read("userId"));
                params.put("url", url);
                // The signature is computed after `user_id` and `url` are in the map and before
                // `sign` is added, so it covers only those two entries.
                params.put("sign", SignUtil.sign(params, context));
                OkGo.post(Url.UPDATE_OSS_URL)
                        .tag(this)
                        .params(params)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.getInt("status") == 1) {
                                        OssUpDataBean bean = GsonFactory.getSingletonGson().fromJson(s, OssUpDataBean.class);
                                        emitter.onNext(bean.data.url);
                                    } else {
                                        emitter.onError(new Throwable("数据获取错误"));
                                    }
                                } catch (Exception e) {
                                    emitter.onError(new Throwable(e.getMessage()));
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                emitter.onError(new Throwable(e.getMessage()));
                            }
                        });
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String bean) {
                        String userId = Prefs.with(context).read("userId");
                        // Builds a local name unique per user and section. For example, user "42",
                        // course 7, chapter "3" and section "9" give "42-7-3-9.bclx" inside the
                        // directory from `getMp4NewFileName`.
                        String fileName = userId + "-" + data.course.id + "-" + chapterId + "-" + sectionId + ".bclx";
                        String filePath = FileUtils.getMp4NewFileName(context) + fileName;
                        final File file = new File(filePath);
                        // The id is derived from both the resolved address and the target path.
                        // The same section fetched again with the same address therefore maps to
                        // the same id.
                        final int id = FileDownloadUtils.generateId(bean, file.getPath());
                        // 已存在的任务不再重复添加
                        for (int i = 0; i < TasksManager.getImpl().getTaskCounts(); i++) {
                            if (id == TasksManager.getImpl().getTasbList().get(i).getId()) {
                                return;
                            }
                        }
                        // The server is notified before the task is added. The call does not wait
                        // for the reply, and the reply is never read.
                        course_download_video(sectionId);
                        TasksManager.getImpl().addTask(userId, bean, file.getPath(), String.valueOf(data.course.id), chapterId, sectionId, data.course.title, zhangName, jieName, data.course.validate, data.course.photo, 0, data.course.type);
                        TasksManager.getImpl().updataDownLoading(userId, file.getPath());
                        // Recomputed after `addTask` so that the badge includes the new task.
                        count = TasksManager.getImpl().getTaskCounts();
                        if (count > 0) {
                            tvZbCount.setVisibility(View.VISIBLE);
                            tvZbCount.setText(count + "");
                        } else {
                            tvZbCount.setVisibility(View.GONE);
                        }
                        // Stores the course's photo and validity under its title, keyed the same
                        // way in `downLoadZb`.
                        Util.saveSp(context, data.course.title, data.course.photo);
                        Util.saveSpDate(context, data.course.title, data.course.validate);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Reports a section download to `COURSE_DOWNLOAD_VIDEO` with the section id, the course type
     * and a signature. It returns without sending anything when `data` is null.
     */
    private void course_download_video(String id) {
        if (data == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", Prefs.with(context).read("userId"));
        params.put("jie_id", id);
        params.put("type", data.course.type);
        params.put("sign", SignUtil.sign(params, context));
        OkGo.post(Url.COURSE_DOWNLOAD_VIDEO)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }
                });
    }

    /**
     * Adapter callback for playback sections. It packs the course and section details into JSON
     * extra info, creates a playback task in `App.downloadManager`, renames it to `fileName` and
     * starts it. Then it refreshes the `tvCount` badge and the list.
     */
    @Override
    public void downLoadZb(String roomid, String token, String fileName, String zhangName, String jieName, LoadingDialog loadingDialog, String sectionId) {

        String userId = Prefs.with(context).read("userId");

        ZbDownloadInfo zbDownloadInfo = new ZbDownloadInfo(userId, data.course.title, zhangName, jieName, data.course.photo, data.course.validate, data.course.type, String.valueOf(data.course.id), sectionId);

        String extraInfo = JSON.toJSON(zbDownloadInfo).toString();

        List<DownloadTask> curCacheList = new ArrayList<>();

        Log.e(TAG, "downLoadZb: "+fileName );
        // `roomid` must parse as a `long`. Otherwise `Long.parseLong` throws before any
        // subscription, and neither handler dismisses `loadingDialog`.
        App.downloadManager.newPlaybackDownloadTask(fileName, Long.parseLong(roomid), 0, token, extraInfo).observeOn(AndroidSchedulers.mainThread()).subscribe(task -> {
            // loadingDialog is dismissed when a task is emitted, or by the error handler below.
            loadingDialog.dismiss();
            //在开始下载前可以进行一些额外操作，如：更改下载实体类属性
            task.getVideoDownloadInfo().videoName = fileName;
            //开始下载
            task.start();

            // The list is declared outside the lambda, so it is shared across emissions of this
            // subscription.
            for (int i = 0; i < App.downloadManager.getAllTasks().size(); i++) {
                if (App.downloadManager.getAllTasks().get(i).getTaskStatus() != TaskStatus.Finish) {
                    curCacheList.add(App.downloadManager.getAllTasks().get(i));
                }
            }
            if (curCacheList.size() > 0) {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText(curCacheList.size() + "");
            } else {
                tvCount.setVisibility(View.GONE);
            }

            Util.saveSp(context, data.course.title, data.course.photo);
            Util.saveSpDate(context, data.course.title, data.course.validate);
            adapter.notifyDataSetChanged();
        }, throwable -> {
            // On failure the error is only logged and the loading dialog is closed. No task is
            // added and the badges are left unchanged.
            Log.e(TAG, "downLoadZb: " + throwable.getMessage());
            loadingDialog.dismiss();
        });
    }
}
