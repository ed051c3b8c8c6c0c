/*
 * Shows a full-width dialog listing a course's replay chapters from data.zhibo_cache, with a
 * status icon on each row, and queues replay downloads for them. The constructor binds views and
 * sizes the window, then calls initData to fill the two pending-count badges, setListener to wire
 * the buttons, and checkDownType to build the list adapter. Tapping a row calls getHfData, which
 * requests the replay room and token, checks App.downloadManager's tasks by name, then creates and
 * starts a playback task. The listener callbacks downLoad and downLoadZb queue downloads through
 * TasksManager and App.downloadManager, and each one refreshes a badge and the list.
 */
package com.talvoria.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.mine.MyDownLoadActivity;
import com.talvoria.activity.mine.MyZbDownLoadActivity;
import com.talvoria.adapter.DownLoadCourseAdapter;
import com.talvoria.dialog.LoadingDialog;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.mode.LiveOrHfResponse;
import com.talvoria.mode.ZbDownloadInfo;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.FileUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.download.TasksManager;
import com.talvoria.utils.download.TasksManagerModel;
import com.blankj.utilcode.util.ConvertUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import es.dmoral.prefs.Prefs;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class YdyDownLoadDialog extends Dialog implements DownLoadCourseAdapter.DownLoadCourseListener {
    private static final String TAG = "YdyDownLoadDialog";
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.llZhibo)
    LinearLayout llZhibo;
    @BindView(R.id.llLubo)
    LinearLayout llLubo;
    @BindView(R.id.divide)
    View divide;
    @BindView(R.id.rb_lubo)
    TextView rb_lubo;
    @BindView(R.id.rb_lubo_line)
    TextView rb_lubo_line;
    @BindView(R.id.rb_hf)
    TextView rb_hf;
    @BindView(R.id.rb_hf_line)
    TextView rb_hf_line;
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
    RecyclerView recyclerView;
    /**
     * Set to 1 by the rb_lubo click and to 2 by the rb_hf click, just before checkDownType
     * rebuilds the list.
     */
    private int check = 1;
    /**
     * Course detail passed in by the caller; its course fields go into task names and extraInfo,
     * and zhibo_cache backs the list.
     */
    private CourseDetailResponse.DataBean data;
    private Activity context;
    private BaseQuickAdapter<CourseDetailResponse.DataBean.ChaptersBean, BaseViewHolder> listAdapter;
    /**
     * Number of TasksManager tasks, shown on tvZbCount; initData and downLoadVideo refresh it.
     */
    private int count;
    /**
     * Loading dialog shared by getHfData's request callback and its playback-task subscription,
     * each of which dismisses it.
     */
    private final LoadingDialog loadingDialog;

    /**
     * chaptersBean must be non-null and have non-null zhibo and lubo lists, because their sizes
     * are read below.
     */
    public YdyDownLoadDialog(Activity context, CourseDetailResponse.DataBean chaptersBean) {
        super(context, R.style.applyWindowStyle);
        this.context = context;
        data = chaptersBean;
        loadingDialog = new LoadingDialog(context);
        View inflate = View.inflate(context, R.layout.dialog_download_ydy, null);
        setContentView(inflate);
        // Must follow setContentView: the views are looked up in the window's decor view, and
        // every later step uses the bound fields.
        ButterKnife.bind(this);
        Window dialogWindow = this.getWindow();
        // getWindow may return null, and in that case the window sizing and animation are skipped.
        if (dialogWindow != null) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager m = dialogWindow.getWindowManager();
            m.getDefaultDisplay().getMetrics(dm);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            // The window is made full width and as tall as its content, with y set to the display
            // height and the action-sheet animation applied.
            lp.y = context.getWindowManager().getDefaultDisplay().getHeight();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }
        setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        // The llLubo section, the tvZbDownload entry and the rb_lubo underline all start hidden.
        llLubo.setVisibility(View.GONE);
        tvZbDownload.setVisibility(View.GONE);
        rb_lubo_line.setVisibility(View.GONE);
        // The divider stays only when both zhibo and lubo have entries.
        if (chaptersBean.zhibo.size() == 0 || chaptersBean.lubo.size() == 0) {
            divide.setVisibility(View.GONE);
        }
        // Badges are filled first, then listeners are wired, then the adapter is built; the tab
        // listeners rebuild the adapter again later.
        initData();
        setListener();
        checkDownType();
    }

    /**
     * tvZbCount shows every TasksManager task, while tvCount shows only playback tasks that are
     * not Finish. For example, 5 playback tasks of which 2 are finished give tvCount "3"; a count
     * of zero hides the badge.
     */
    private void initData() {
        count = TasksManager.getImpl().getTaskCounts();
        if (count > 0) {
            tvZbCount.setVisibility(View.VISIBLE);
            tvZbCount.setText("" + count);
        } else {
            tvZbCount.setVisibility(View.GONE);
        }
        List<DownloadTask> list = new ArrayList<>();
        for (int i = 0; i < App.downloadManager.getAllTasks().size(); i++) {
            if (!(App.downloadManager.getAllTasks().get(i).getTaskStatus() == TaskStatus.Finish)) {
                list.add(App.downloadManager.getAllTasks().get(i));
            }
        }
        if (list.size() > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText("" + list.size());
        } else {
            tvCount.setVisibility(View.GONE);
        }
    }

    /**
     * Both tab clicks set check and rebuild the adapter. tvLookDownload opens MyZbDownLoadActivity
     * and tvZbDownload opens MyDownLoadActivity, and each then closes the dialog.
     */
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
    }

    /**
     * Builds a new adapter over data.zhibo_cache on every call, colors the tabs, clears each row's
     * isClick flag, and switches the loading layout to its success or empty state. Each row's icon
     * shows whether a playback task exists for it: finished, in progress, or none.
     */
    private void checkDownType() {
        rb_lubo.setTextColor(context.getResources().getColor(R.color.mainColor));
        rb_hf.setTextColor(context.getResources().getColor(R.color.text66));
        rb_hf_line.setVisibility(View.INVISIBLE);
        // The adapter uses the data.zhibo_cache list itself, so the isClick flags set here and in
        // getHfData belong to the same row objects.
        listAdapter = new BaseQuickAdapter<CourseDetailResponse.DataBean.ChaptersBean, BaseViewHolder>(R.layout.item_course_download_ydy, data.zhibo_cache) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, CourseDetailResponse.DataBean.ChaptersBean chaptersBean) {
                baseViewHolder.setText(R.id.tvTitle, Util.isEmptyString(chaptersBean.title));
                // A chapter's task is recognized by one of two names. The first is the title form
                // "courseTitle&chapterTitle& ": for course "A" and chapter "B" this is "A&B& ",
                // and splitting it on & gives 3 parts, since the trailing space is not empty. The
                // second is the id form userId-courseId-chapterId-chapterId.
                String fileName = data.course.title + "&" + chaptersBean.title + "& ";
                String fileName1 = Prefs.with(context).read("userId") + "-"
                        + data.course.id + "-" + chaptersBean.id + "-" + chaptersBean.id;
                // The not-downloaded icon is the default and is replaced only when a matching task
                // is found.
                baseViewHolder.setImageResource(R.id.iv, R.mipmap.ic_book_xz);
                // Only chapters without sections get a status icon.
                if (chaptersBean.sections == null || chaptersBean.sections.size() == 0) {
                    String videoName;
                    int taskCounts = App.downloadManager.getAllTasks().size();
                    for (int i = 0; i < taskCounts; i++) {
                        DownloadTask downloadTask = App.downloadManager.getAllTasks().get(i);
                        DownloadModel videoDownloadInfo = downloadTask.getVideoDownloadInfo();
                        videoName = videoDownloadInfo.videoName;
                        // Tasks whose extraInfo is the literal "extraInfo" are matched by the
                        // title name; all other tasks are matched by the id name.
                        if (videoDownloadInfo.extraInfo.equals("extraInfo")) {
                            // A stored title may have ':' replaced by the full-width colon, may
                            // have passed through FileUtils.replacelllegalChar, or both, so all
                            // three variants are compared.
                            if ((videoName.equals(fileName.replace(":", "："))
                                    || videoName.equals(FileUtils.replacelllegalChar(fileName))
                                    || FileUtils.replacelllegalChar(fileName.replace(":", "：")).equals(videoName))
                                    && videoName.split("&").length == 3) {
                                if (downloadTask.getTaskStatus() == TaskStatus.Finish) {
                                    baseViewHolder.setImageResource(R.id.iv, R.mipmap.ic_book_yxz);
                                } else {
                                    baseViewHolder.setImageResource(R.id.iv, R.mipmap.ic_downloading);
                                }
                                // The first matching task decides the icon.
                                break;
                            }
                        } else {
                            if (videoName.equals(fileName1)) {
                                if (downloadTask.getTaskStatus() == TaskStatus.Finish) {
                                    baseViewHolder.setImageResource(R.id.iv, R.mipmap.ic_book_yxz);
                                } else {
                                    baseViewHolder.setImageResource(R.id.iv, R.mipmap.ic_downloading);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(listAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider1(context, LinearLayoutManager.HORIZONTAL, ConvertUtils.dp2px(1), context.getColor(R.color.bg11)));
        // A null or empty zhibo_cache shows the empty state; otherwise every row's isClick is
        // cleared and the success state is shown.
        if (data.zhibo_cache != null) {
            if (data.zhibo_cache.size() > 0) {
                {
                    for (int i = 0; i < data.zhibo_cache.size(); i++) {
                        data.zhibo_cache.get(i).isClick = false;
                    }
                }
                ldl.showSuccess();
            } else {
                ldl.showEmpty();
            }
        } else {
            ldl.showEmpty();
        }
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // A tap that FastClickUtil.isFastClickTime(100) reports as too quick is ignored,
                // so a rapid double tap sends only one request.
                if (FastClickUtil.isFastClickTime(100)) {
                    return;
                }
                CourseDetailResponse.DataBean.ChaptersBean bean = listAdapter.getData().get(i);
                // The course type is sent as the request's type parameter.
                getHfData(bean, data.course.type, i);
            }
        });
    }

    /**
     * Returns true when the file name of any TasksManager task, without its extension, equals
     * chapterId. For the path /a/b/123.bclx, the part after the last slash is "/123.bclx", and the
     * text between its first character and the last dot is "123". Each path must contain a slash
     * with a dot after it.
     */
    private boolean isDownLoad(String chapterId) {
        for (int i = 0; i < TasksManager.getImpl().getTaskCounts(); i++) {
            TasksManagerModel taskManagerModel = TasksManager.getImpl().get(i);
            String path = taskManagerModel.getPath();
            String substring = path.substring(path.lastIndexOf("/"));
            String substring1 = substring.substring(1, substring.lastIndexOf("."));
            if (substring1.equals(chapterId)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Posts the user id, course type and chapter id, signed with SignUtil, to Url.GET_HF_DATA,
     * with DialogCallback managing loadingDialog. The download goes ahead only when status is 1,
     * hf_data is present, hf_status is 100 and the room id is non-empty; every other outcome shows
     * a toast.
     */
    public void getHfData(CourseDetailResponse.DataBean.ChaptersBean chaptersBean, String type, int i) {
        loadingDialog.setMessage("添加中");
        Map<String, String> params = new HashMap<>();
        params.put("user_id", Prefs.with(context).read("userId"));
        params.put("type", type);
        params.put("section_id", "" + chaptersBean.id);
        // The signature is computed over the entries already in the map, so sign has to be added
        // last.
        params.put("sign", SignUtil.sign(params, context));
        OkGo.<String>post(Url.GET_HF_DATA)
                .params(params)
                .execute(new DialogCallback(context, loadingDialog) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            // A body that is not JSON, or that has no integer status, is only
                            // logged.
                            JSONObject jsonObject = new JSONObject(body);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                LiveOrHfResponse liveOrHfResponse = GsonFactory.getSingletonGson().fromJson(body, LiveOrHfResponse.class);
                                if (liveOrHfResponse.data.hf_data != null) {
                                    LiveOrHfResponse.DataBean.HfDataBean hf_data = liveOrHfResponse.data.hf_data;
                                    int code = hf_data.hf_status;
                                    String hf_room_id = hf_data.hf_room_id;
                                    if (code == 100
                                            && !TextUtils.isEmpty(hf_room_id)) {
                                        String fileName = data.course.title + "&" + chaptersBean.title + "& ";
                                        String userId = Prefs.with(context).read("userId");
                                        String fileName1 = userId + "-"
                                                + data.course.id + "-" + chaptersBean.id + "-" + chaptersBean.id;
                                        String videoName;
                                        int taskCounts = App.downloadManager.getAllTasks().size();
                                        for (int j = 0; j < taskCounts; j++) {
                                            DownloadTask downloadTask = App.downloadManager.getAllTasks().get(j);
                                            DownloadModel videoDownloadInfo = downloadTask.getVideoDownloadInfo();
                                            videoName = videoDownloadInfo.videoName;
                                            // Because && binds tighter than ||, a task counts as
                                            // already present if it has the three-part title name,
                                            // or if it has the id name whatever its part count.
                                            // Either case shows a toast and stops.
                                            if ((videoName.equals(fileName.replace(":", "："))
                                                    || videoName.equals(FileUtils.replacelllegalChar(fileName))
                                                    || FileUtils.replacelllegalChar(fileName.replace(":", "：")).equals(videoName))
                                                    && videoName.split("&").length == 3
                                                    || videoName.equals(fileName1)) {
                                                Util.showToast("视频在本地已经存在,无需下载");
                                                return;
                                            } else if ((videoName.equals(fileName.replace(":", "："))
                                                    || videoName.equals(FileUtils.replacelllegalChar(fileName))
                                                    || FileUtils.replacelllegalChar(fileName.replace(":", "：")).equals(videoName))
                                                    && videoName.split("&").length > 3 && videoDownloadInfo.extraInfo.equals("extraInfo")) {
                                                downloadTask.deleteFiles();
                                                break;
                                            }
                                        }
                                        // extraInfo carries the course and chapter details as
                                        // JSON, with a single space as the section title.
                                        ZbDownloadInfo zbDownloadInfo = new ZbDownloadInfo(userId, data.course.title, chaptersBean.title, " ", data.course.photo, data.course.validate, data.course.type, String.valueOf(data.course.id), String.valueOf(chaptersBean.id));
                                        String extraInfo = JSON.toJSON(zbDownloadInfo).toString();
                                        // Marks the row as clicked inside the shared zhibo_cache
                                        // list.
                                        chaptersBean.isClick = true;
                                        List<DownloadTask> list = new ArrayList<>();
                                        // hf_room_id must parse as a long.
                                        App.downloadManager.newPlaybackDownloadTask(fileName1, Long.parseLong(hf_data.hf_room_id),
                                                0, hf_data.hf_token, extraInfo).
                                                observeOn(AndroidSchedulers.mainThread()).subscribe(downloadTask -> {
                                            loadingDialog.dismiss();
                                            // The task name is set to the id form after creation;
                                            // that is the name the row icons and the duplicate
                                            // check look for.
                                            downloadTask.getVideoDownloadInfo().videoName = fileName1;
                                            downloadTask.start();
                                            // list is created once per request and only filled
                                            // here, so the badge counts the unfinished tasks after
                                            // this one has started.
                                            for (int j = 0; j < App.downloadManager.getAllTasks().size(); j++) {
                                                if (!(App.downloadManager.getAllTasks().get(j).getTaskStatus() == TaskStatus.Finish)) {
                                                    list.add(App.downloadManager.getAllTasks().get(j));
                                                }
                                            }
                                            if (list.size() > 0) {
                                                tvCount.setVisibility(View.VISIBLE);
                                                tvCount.setText("" + list.size());
                                            } else {
                                                tvCount.setVisibility(View.GONE);
                                            }
                                            // Saves the course photo and validate value under the
                                            // course title through Util, then redraws the rows so
                                            // the new task's icon appears.
                                            Util.saveSp(context, data.course.title, data.course.photo);
                                            Util.saveSpDate(context, data.course.title, data.course.validate);
                                            listAdapter.notifyDataSetChanged();

                                        }, throwable -> loadingDialog.dismiss());
                                    } else {
                                        // For any other hf_status: an unbought course of type "gk"
                                        // gets one toast, and every other case gets the other
                                        // toast.
                                        if (data != null && data.course != null) {
                                            if (data.course.is_buyed != 1) {
                                                if ("gk".equals(data.course.type)) {
                                                    Util.showToast("请加入学习");
                                                } else {
                                                    Util.showToast("暂无回放");
                                                }
                                            } else {
                                                Util.showToast("暂无回放");
                                            }
                                        } else {
                                            Util.showToast("暂无回放");
                                        }
                                    }
                                } else {
                                    Util.showToast("暂无回放");
                                }
                            } else {
                                Util.showToast("暂无回放");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Listener callback for a plain video download; it only forwards to downLoadVideo.
     */
    @Override
    public void downLoad(String path, String title, String sectionTitle, String chapter_id, String section_id) {
        downLoadVideo(path, title, sectionTitle, chapter_id, section_id);
    }

    /**
     * Queues a file download in TasksManager under the mp4 folder, named
     * userId-courseId-chapterId-sectionId.bclx. For user 7, course 12, chapter 3 and section 9 the
     * name is 7-12-3-9.bclx. FileDownloadUtils.generateId over the URL and path gives the task id;
     * if an existing task already has that id, the method returns without queuing anything.
     */
    public void downLoadVideo(String path, final String title, String sectionTitle, String chapter_id, String section_id) {
        String userId = Prefs.with(context).read("userId");
        String fileName = userId + "-" + data.course.id + "-" + chapter_id + "-" + section_id + ".bclx";
        String filePath = FileUtils.getMp4FileName(context) + fileName;
        final File file = new File(filePath);
        int id = FileDownloadUtils.generateId(path, file.getPath());
        for (int i = 0; i < TasksManager.getImpl().getTaskCounts(); i++) {
            TasksManagerModel taskManagerModel = TasksManager.getImpl().getTasbList().get(i);
            int id2 = taskManagerModel.getId();
            if (id == id2) {
                return;
            }
        }

        // The server is notified of the download before the task is added.
        course_download_video(section_id);
        TasksManager.getImpl()
                .addTask(userId, path, file.getPath(), String.valueOf(data.course.id), chapter_id, section_id,
                        data.course.title, title, sectionTitle, data.course.validate, data.course.photo, 0,
                        data.course.type);
        // The new path is marked as downloading for this user, and then tvZbCount is refreshed
        // from the task count.
        TasksManager.getImpl().updataDownLoading(userId, file.getPath());
        count = TasksManager.getImpl().getTaskCounts();
        if (count > 0) {
            tvZbCount.setVisibility(View.VISIBLE);
            tvZbCount.setText("" + count);
        } else {
            tvZbCount.setVisibility(View.GONE);
        }
        Util.saveSp(context, data.course.title, data.course.photo);
        Util.saveSpDate(context, data.course.title, data.course.validate);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Reports a section download to Url.COURSE_DOWNLOAD_VIDEO, signed the same way as getHfData,
     * with the request tagged by this dialog and the response ignored. Only a null data is
     * guarded, so data.course must be non-null.
     */
    private void course_download_video(String section_id) {
        if (data == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("user_id", Prefs.with(context).read("userId"));
        params.put("jie_id", section_id);
        params.put("type", data.course.type);
        params.put("sign", SignUtil.sign(params, context));
        OkGo.<String>post(Url.COURSE_DOWNLOAD_VIDEO).tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                    }
                });

    }

    /**
     * Creates a playback task from a room code and token supplied by the adapter, uses the
     * caller's loading dialog, and refreshes tvCount the same way getHfData does. Unlike
     * getHfData, it keeps fileName1 as given, does no duplicate check, and puts section into
     * extraInfo as the chapter id.
     */
    @Override
    public void downLoadZb(String code, String token, String fileName1, String title, String sectionTitle, LoadingDialog loadingDialog, String section) {
        String userId = Prefs.with(context).read("userId");
        ZbDownloadInfo zbDownloadInfo = new ZbDownloadInfo(userId, data.course.title, title, sectionTitle, data.course.photo, data.course.validate, data.course.type, String.valueOf(data.course.id), section);
        String extraInfo = JSON.toJSON(zbDownloadInfo).toString();
        List<DownloadTask> list = new ArrayList<>();
        // code must parse as a long; on an error only the caller's loading dialog is dismissed.
        App.downloadManager.newPlaybackDownloadTask(fileName1, Long.parseLong(code),
                0, token, extraInfo).
                observeOn(AndroidSchedulers.mainThread()).subscribe(downloadTask -> {
            loadingDialog.dismiss();
            downloadTask.start();
            for (int i = 0; i < App.downloadManager.getAllTasks().size(); i++) {
                if (!(App.downloadManager.getAllTasks().get(i).getTaskStatus() == TaskStatus.Finish)) {
                    list.add(App.downloadManager.getAllTasks().get(i));
                }
            }
            if (list.size() > 0) {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText("" + list.size());
            } else {
                tvCount.setVisibility(View.GONE);
            }
            Util.saveSp(context, data.course.title, data.course.photo);
            Util.saveSpDate(context, data.course.title, data.course.validate);
            listAdapter.notifyDataSetChanged();
        }, throwable -> loadingDialog.dismiss());
    }

}
