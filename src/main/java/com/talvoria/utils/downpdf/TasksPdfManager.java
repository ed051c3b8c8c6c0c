/*
 * Keeps the signed-in user's unfinished document downloads as two linked collections: models in
 * display order and FileDownloader tasks keyed by id. Rows are stored through
 * TasksPdfManagerDBController. A shared finish listener marks completed rows as downloaded and
 * asks the open fragment to redraw. The fragment connects through onCreate and onDestroy.
 * recoverData rebuilds both collections from the table, for example after a restart or a change of
 * user, without starting any task.
 */
package com.talvoria.utils.downpdf;

import android.content.Context;
import android.util.SparseArray;

import com.talvoria.fragment.download.DownLoadingPdfFragment;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import es.dmoral.prefs.Prefs;

/**
 * 文档下载任务列表:正在下载的文档,数据保存在 TasksPdfManagerDBController 的表里,
 * 重启或换用户后由 recoverData 从表里恢复。
 */
public class TasksPdfManager {

    /**
     * The holder class is loaded on the first getImpl call, so the single instance is created
     * lazily and once, without locking.
     */
    private final static class HolderClass {
        private final static TasksPdfManager INSTANCE = new TasksPdfManager();
    }

    public static TasksPdfManager getImpl() {
        return HolderClass.INSTANCE;
    }

    private final TasksPdfManagerDBController dbController;
    /**
     * Unfinished downloads of the signed-in user, newest first; position i is getPostition(i).
     */
    private final List<TasksPdfManagerModel> modelList = new ArrayList<>();
    /**
     * Keyed by FileDownloader's task id. Lookups by model.getId() depend on the model's id
     * equaling the id of the task for its url and path.
     */
    private final SparseArray<BaseDownloadTask> taskSparseArray = new SparseArray<>();
    private WeakReference<DownLoadingPdfFragment> fragmentWeakReference;
    private FileDownloadConnectListener listener;

    /**
     * Records a finished download and redraws the open list, whichever listener the task has.
     */
    private final BaseDownloadTask.FinishListener finishListener = new BaseDownloadTask.FinishListener() {
        // Runs for every finish of a task; the status check below keeps pauses and errors from
        // being recorded as done.
        @Override
        public void over(BaseDownloadTask task) {
            TasksPdfManagerModel model = getById(task.getId());
            if (model != null && isDownloaded(task.getStatus())) {
                // The model stays in the list after completion; removeTaskForViewHolder takes it
                // out.
                updataDownLoaded(model.getUseId(), model.getUrl(), String.valueOf(model.getId()));
            }
            postNotifyDataChanged();
        }
    };

    private TasksPdfManager() {
        dbController = TasksPdfManagerDBController.getInstance();
    }

    /**
     * 恢复用户未下载完的文档。任务不会自动开始,在下载中列表里点击继续。
     */
    public void recoverData(Context context) {
        // Clearing first pauses any old tasks and keeps the rows of a previous user or call from
        // being kept twice.
        clearDownLoading();
        String userId = Prefs.with(context).read("userId");
        for (TasksPdfManagerModel model : dbController.getAllPdfTasks(userId)) {
            // Rows with isDownLoad 1 are finished and are left out of the downloading list.
            if (model.getIsDownLoad() != 1) {
                modelList.add(model);
                createTask(model);
            }
        }
    }

    /**
     * 暂停并清空下载中列表,表里的数据不变。
     */
    public void clearDownLoading() {
        for (int i = 0; i < taskSparseArray.size(); i++) {
            taskSparseArray.valueAt(i).pause();
        }
        taskSparseArray.clear();
        modelList.clear();
    }

    /**
     * 添加并开始一个文档下载。Returns null and starts nothing when the row can't be written.
     */
    public TasksPdfManagerModel addTask(String useId, String groupName, String childName, String url, String path,
                                        String newsId) {
        TasksPdfManagerModel model = dbController.addTask(useId, groupName, childName, url, path, newsId);
        if (model != null) {
            // Inserted at index 0 so the newest download shows first.
            modelList.add(0, model);
            createTask(model).start();
        }
        return model;
    }

    private BaseDownloadTask createTask(TasksPdfManagerModel model) {
        BaseDownloadTask task = FileDownloader.getImpl().create(model.getUrl())
                .setPath(model.getPath())
                .setCallbackProgressTimes(100)
                .addFinishListener(finishListener);
        // A second task with the same id, that is the same url and path, replaces the earlier
        // entry.
        taskSparseArray.put(task.getId(), task);
        return task;
    }

    /**
     * 删除文档的下载:停下它的任务,删掉用户这个地址的数据。
     */
    public void deleteDownLoad(String useId, String url) {
        // Pauses every listed task with this url but leaves the models and tasks in the list; only
        // the table rows are removed.
        for (TasksPdfManagerModel model : modelList) {
            if (model.getUrl().equals(url)) {
                taskSparseArray.get(model.getId()).pause();
            }
        }
        dbController.removeTask(useId, url);
    }

    public void onCreate(final WeakReference<DownLoadingPdfFragment> fragmentWeakReference) {
        this.fragmentWeakReference = fragmentWeakReference;
        // Binds only when not connected; an already connected service gets no new listener, as no
        // connect event will come.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
            // Removes any earlier listener so repeated onCreate calls leave only one registered.
            if (listener != null) {
                FileDownloader.getImpl().removeServiceConnectListener(listener);
            }
            // The stored states can only be read once the service is connected.
            listener = new FileDownloadConnectListener() {
                @Override
                public void connected() {
                    postNotifyDataChanged();
                }

                @Override
                public void disconnected() {
                    postNotifyDataChanged();
                }
            };
            FileDownloader.getImpl().addServiceConnectListener(listener);
        }
    }

    public void onDestroy() {
        if (listener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(listener);
            listener = null;
        }
        // Dropping the reference makes postNotifyDataChanged do nothing until the next onCreate.
        fragmentWeakReference = null;
    }

    private void postNotifyDataChanged() {
        DownLoadingPdfFragment fragment = fragmentWeakReference == null ? null : fragmentWeakReference.get();
        // The reference can be cleared and a detached fragment has no activity; in both cases
        // there is nothing to redraw.
        if (fragment != null && fragment.getActivity() != null) {
            fragment.postNotifyDataChanged();
        }
    }

    public int getTaskCounts() {
        return modelList.size();
    }

    public TasksPdfManagerModel getModel(int position) {
        return modelList.get(position);
    }

    private TasksPdfManagerModel getById(int id) {
        for (TasksPdfManagerModel model : modelList) {
            if (model.getId() == id) {
                return model;
            }
        }
        return null;
    }

    public BaseDownloadTask getPostition(int position) {
        // Can return null when no task is stored under that model's id.
        return taskSparseArray.get(modelList.get(position).getId());
    }

    /**
     * The task with this id, or null when it is not in the list.
     */
    public BaseDownloadTask get(int id) {
        return taskSparseArray.get(id);
    }

    public void removeTaskForViewHolder(int id) {
        taskSparseArray.remove(id);
        // If no model has this id, getById gives null and List.remove(null) changes nothing.
        modelList.remove(getById(id));
    }

    public int getStatus(int id, String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }

    public boolean isDownloaded(int status) {
        return status == FileDownloadStatus.completed;
    }

    public void updataDownLoaded(String useId, String url, String id) {
        dbController.setUpdataDowbLoaded(useId, id, url);
    }

    public boolean isDownload(String useId, String path) {
        return dbController.isDownLoad(useId, path);
    }

    public boolean isDownloadID(String useId, String newsId) {
        return dbController.isDownLoadID(useId, newsId);
    }

    public int isDownloadStatus(String useId, String path) {
        return dbController.isDownloadStatus(useId, path);
    }

    public List<TasksPdfManagerModel> getGroupPdfDatas(String useId) {
        return dbController.getGroupPdfDatas(useId);
    }

    public List<TasksPdfManagerModel> getGroupChildDownLoaded(String useId, String groupName) {
        return dbController.getGroupChildDownLoaded(useId, groupName);
    }
}
