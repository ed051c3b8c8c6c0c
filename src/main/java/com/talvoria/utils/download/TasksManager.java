/*
 * Manages the signed-in user's unfinished video downloads as a singleton and leaves every table
 * read and write to TasksManagerDBController. modelList and taskSparseArray mirror only unfinished
 * rows. addTask writes the row through the controller before it creates and starts the task, and
 * recoverData rebuilds both structures from the table as unstarted tasks. The shared
 * finishListener marks completed rows and asks the weakly held DownLoadingFragment to redraw.
 * onCreate binds the download service and registers a connect listener, and onDestroy unregisters
 * it.
 */
package com.talvoria.utils.download;

import android.content.Context;
import android.util.SparseArray;

import com.talvoria.fragment.download.DownLoadingFragment;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import es.dmoral.prefs.Prefs;

/**
 * 视频下载任务列表:正在下载的任务,数据保存在 TasksManagerDBController 的表里,
 * 重启或换用户后由 recoverData 从表里恢复。
 * <p/>
 * The list of models and the FileDownloader tasks (keyed by the same id, generateId(url, path))
 * are kept in step: position i of the list is the task getPostition(i).
 */
public class TasksManager {

    private final static class HolderClass {
        private final static TasksManager INSTANCE = new TasksManager();
    }

    public static TasksManager getImpl() {
        return HolderClass.INSTANCE;
    }

    /**
     * Obtained once in the constructor; getInstance on the controller decides how long it lives.
     */
    private final TasksManagerDBController dbController;
    /**
     * Unfinished downloads of the signed-in user, newest first.
     */
    private final List<TasksManagerModel> modelList = new ArrayList<>();
    /**
     * Any code that removes a model must also remove its entry here, or getPostition and id return
     * tasks that are no longer listed.
     */
    private final SparseArray<BaseDownloadTask> taskSparseArray = new SparseArray<>();
    private WeakReference<DownLoadingFragment> fragmentWeakReference;
    private FileDownloadConnectListener listener;

    /**
     * Records a finished download in the table and redraws the open list. It is a finish
     * listener, so screens that replace the task's listener do not remove it.
     */
    private final BaseDownloadTask.FinishListener finishListener = new BaseDownloadTask.FinishListener() {
        @Override
        public void over(BaseDownloadTask task) {
            TasksManagerModel model = getById(task.getId());
            // over also runs on pause and error, so only completed tasks get their row marked.
            if (model != null && isDownloaded(task.getStatus())) {
                dbController.updataDownLoaded(model.getUseId(), model.getPath());
            }
            postNotifyDataChanged();
        }
    };

    private TasksManager() {
        dbController = TasksManagerDBController.getInstance();
    }

    /**
     * 恢复用户未下载完的任务。任务不会自动开始,在下载中列表里点击继续。
     */
    public void recoverData(Context context) {
        // Pauses and drops the previous user's tasks first, so they never mix into the new list.
        clearDownLoading();
        String userId = Prefs.with(context).read("userId");
        for (TasksManagerModel model : dbController.getAllTasks(userId)) {
            // Rows not marked 1 come back as tasks that are created but not started.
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
     * 添加并开始一个下载任务。The row is written first; when it can't be written (empty url or path,
     * or the same course, chapter and section already stored) nothing starts and null is returned.
     */
    public TasksManagerModel addTask(String useId, String url, String path, String courseId, String chapterId,
                                     String sectionId, String courseName, String chapter, String section,
                                     String time, String img, int downloading, String courseType) {
        TasksManagerModel model = dbController.addTask(useId, url, path, courseId, chapterId, sectionId,
                courseName, chapter, section, time, img, downloading, courseType);
        // A null model means the controller refused the row, so nothing is added or started.
        if (model != null) {
            // Index 0 keeps the newest first, as in recoverData's order.
            modelList.add(0, model);
            createTask(model).start();
        }
        return model;
    }

    private BaseDownloadTask createTask(TasksManagerModel model) {
        BaseDownloadTask task = FileDownloader.getImpl().create(model.getUrl())
                .setPath(model.getPath())
                .setCallbackProgressTimes(100)
                .addFinishListener(finishListener);
        taskSparseArray.put(task.getId(), task);
        return task;
    }

    public void onCreate(final WeakReference<DownLoadingFragment> fragmentWeakReference) {
        this.fragmentWeakReference = fragmentWeakReference;
        // When the service is already connected, only the fragment is recorded and no connect
        // listener is added.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
            registerServiceConnectionListener();
        }
    }

    public void onDestroy() {
        if (listener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(listener);
            listener = null;
        }
        fragmentWeakReference = null;
    }

    private void registerServiceConnectionListener() {
        // Removes the earlier listener so that repeated binds do not stack listeners.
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

    private void postNotifyDataChanged() {
        DownLoadingFragment fragment = fragmentWeakReference == null ? null : fragmentWeakReference.get();
        // A detached fragment has no activity, so nothing is posted.
        if (fragment != null && fragment.getActivity() != null) {
            fragment.postNotifyDataChanged();
        }
    }

    public int getTaskCounts() {
        return modelList.size();
    }

    public List<TasksManagerModel> getTasbList() {
        // Returns the live list. A caller that changes it also changes what the adapter shows, and
        // must keep taskSparseArray in step.
        return modelList;
    }

    public TasksManagerModel get(int position) {
        return modelList.get(position);
    }

    public TasksManagerModel getById(int id) {
        for (TasksManagerModel model : modelList) {
            if (model.getId() == id) {
                return model;
            }
        }
        return null;
    }

    public SparseArray<BaseDownloadTask> getTaskSparseArray() {
        return taskSparseArray;
    }

    public BaseDownloadTask getPostition(int position) {
        // Null when the map has no task for this model's id.
        return taskSparseArray.get(modelList.get(position).getId());
    }

    /**
     * The task with this id, or null when it is not in the list.
     */
    public BaseDownloadTask id(int id) {
        return taskSparseArray.get(id);
    }

    public void removeTaskForViewHolder(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list. The task is not
        // paused, and the row stays in the table.
        TasksManagerModel model = modelList.remove(position);
        taskSparseArray.remove(model.getId());
    }

    public void removeTaskId(int id) {
        taskSparseArray.remove(id);
        // For an unknown id, getById returns null and List.remove(null) removes nothing.
        modelList.remove(getById(id));
    }

    public int getStatus(int id, String path) {
        // Reads FileDownloader's stored state, so once the service is connected it also answers
        // for tasks outside this list.
        return FileDownloader.getImpl().getStatus(id, path);
    }

    public boolean isDownloaded(int status) {
        return status == FileDownloadStatus.completed;
    }

    public int isDownLoadDb(String useId, String path) {
        return dbController.isDownLoadDb(useId, path);
    }

    public void updataDownLoad(String useId, String path) {
        dbController.updataDownLoaded(useId, path);
    }

    public void updataDownLoading(String useId, String path) {
        dbController.updataDownLoading(useId, path);
    }

    /**
     * 已下载完的视频
     */
    public List<TasksManagerModel> getDbDownloadedDatas(String useId) {
        return dbController.getDbDownloadedDatas(useId);
    }

    public void removeTask(String useId, String path) {
        dbController.removeTask(useId, path);
    }

    public void removeDB(String useId, String path) {
        dbController.removeDb(useId, path);
    }
}
