/*
 * Keeps the signed-in user's unfinished audiobook chapter downloads in one singleton. SQLite rows
 * in musictaskmanager hold every chapter with its done flag, while modelList and taskSparseArray
 * hold only the unfinished ones in memory, keyed by the same FileDownloader id. addTask writes the
 * row first and then starts the task. The shared finishListener marks a completed row and asks the
 * weakly held BookDownLingFragment to redraw. onCreate binds the download service, so it must run
 * before stored states can be read, and onDestroy drops the fragment and the connect listener.
 */
package com.talvoria.utils.downbook;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseArray;

import com.talvoria.App;
import com.talvoria.fragment.book.down.BookDownLingFragment;
import com.talvoria.sqlite.MusicOpenHelpter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import es.dmoral.prefs.Prefs;

/**
 * 听书下载任务列表:正在下载的章节,数据保存在 MusicOpenHelpter 的 musictaskmanager 表里,
 * 重启或换用户后由 recoverData 从表里恢复。Rows are found by user id and local path.
 */
public class TasksBookManager {
    public static final String TABLE_NAME = "musictaskmanager";

    /**
     * Holder idiom: INSTANCE is built on the first getImpl call, and the database is opened at
     * that moment.
     */
    private final static class HolderClass {
        private final static TasksBookManager INSTANCE = new TasksBookManager();
    }

    public static TasksBookManager getImpl() {
        return HolderClass.INSTANCE;
    }

    /**
     * One writable handle, opened in the constructor and kept for the life of the singleton. Every
     * query, insert, update and delete goes through it.
     */
    private final SQLiteDatabase db;
    /**
     * Unfinished downloads of the signed-in user, newest first; position i is getPostition(i).
     */
    private final List<TasksBookManagerModel> modelList = new ArrayList<>();
    /**
     * FileDownloader tasks keyed by task id. That id equals the model id, because both come from
     * the same url and path.
     */
    private final SparseArray<BaseDownloadTask> taskSparseArray = new SparseArray<>();
    /**
     * Held weakly so the singleton does not keep a closed fragment alive. onCreate sets it and
     * onDestroy clears it.
     */
    private WeakReference<BookDownLingFragment> fragmentWeakReference;
    /**
     * The connect listener currently registered, kept so a later onCreate can remove it before
     * adding a new one.
     */
    private FileDownloadConnectListener listener;

    /**
     * Records a finished download and redraws the open list, whichever listener the task has.
     */
    private final BaseDownloadTask.FinishListener finishListener = new BaseDownloadTask.FinishListener() {
        @Override
        public void over(BaseDownloadTask task) {
            // getById searches only modelList. A task whose model was already removed from the
            // list still triggers a redraw, but its row is not marked.
            TasksBookManagerModel model = getById(task.getId());
            // over also runs when a task pauses or fails, so the status check keeps those rows
            // unmarked.
            if (model != null && isDownloaded(task.getStatus())) {
                updataDownLoaded(model.getUseId(), model.getPath());
            }
            postNotifyDataChanged();
        }
    };

    private TasksBookManager() {
        // Opened with the application context, since the singleton outlives any screen.
        db = new MusicOpenHelpter(App.CONTEXT).getWritableDatabase();
    }

    /**
     * 恢复用户未下载完的章节。任务不会自动开始,在下载中列表里点击继续。
     */
    public void recoverData(Context context) {
        // Pauses the previous user's tasks before dropping them, so they do not keep running
        // unseen.
        for (int i = 0; i < taskSparseArray.size(); i++) {
            taskSparseArray.valueAt(i).pause();
        }
        taskSparseArray.clear();
        modelList.clear();
        // Only rows for the id now stored in Prefs are read, so a switched user sees only their
        // own chapters.
        String userId = Prefs.with(context).read("userId");
        for (TasksBookManagerModel model : query("useId=?", new String[]{userId})) {
            // Rows marked 1 are finished and belong to the downloaded list. Rows with 0 or the
            // default -1 come back as tasks that are created but not started.
            if (model.getIsDownLoad() != 1) {
                modelList.add(model);
                createTask(model);
            }
        }
    }

    /**
     * 添加并开始一个章节下载。Returns null and starts nothing when url or path is empty or the
     * chapter is already stored for this user.
     */
    public TasksBookManagerModel addTask(String useId, String url, String path, String bookName, String bookId,
                                        String chapterName, String chapterId, String img) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return null;
        }
        TasksBookManagerModel model = new TasksBookManagerModel();
        // The same url and path always give the same id, so the row, the list entry and the task
        // share one key.
        model.setId(FileDownloadUtils.generateId(url, path));
        model.setUrl(url);
        model.setPath(path);
        model.setUseId(useId);
        model.setBookId(bookId);
        model.setChapterId(chapterId);
        model.setBookName(bookName);
        model.setChapterName(chapterName);
        model.setImg(img);
        // insert returns -1 when SQLite rejects the row. That is the only duplicate check here,
        // and when it fails the list and tasks stay untouched.
        if (db.insert(TABLE_NAME, null, model.toContentValues()) == -1) {
            return null;
        }
        // Index 0 keeps the newest first, matching the reversed order that query gives
        // recoverData.
        modelList.add(0, model);
        // Only addTask starts its task; recovered tasks wait for the row button.
        createTask(model).start();
        return model;
    }

    private BaseDownloadTask createTask(TasksBookManagerModel model) {
        BaseDownloadTask task = FileDownloader.getImpl().create(model.getUrl())
                .setPath(model.getPath())
                .setCallbackProgressTimes(100)
                .addFinishListener(finishListener);
        // Putting a task under an existing id replaces the earlier task object in the map.
        taskSparseArray.put(task.getId(), task);
        return task;
    }

    /**
     * Rows of the table, last row first as in the other download tables.
     */
    private List<TasksBookManagerModel> query(String selection, String[] args) {
        List<TasksBookManagerModel> list = new ArrayList<>();
        // No orderBy is given. Walking back from moveToLast with moveToPrevious reverses whatever
        // order the cursor returns.
        Cursor c = db.query(TABLE_NAME, null, selection, args, null, null, null);
        try {
            if (c.moveToLast()) {
                do {
                    TasksBookManagerModel model = new TasksBookManagerModel();
                    // Columns are looked up by the model's constants. A missing column gives index
                    // -1, and the get call then fails.
                    model.setId(c.getInt(c.getColumnIndex(TasksBookManagerModel.ID)));
                    model.setUrl(c.getString(c.getColumnIndex(TasksBookManagerModel.URL)));
                    model.setPath(c.getString(c.getColumnIndex(TasksBookManagerModel.PATH)));
                    model.setUseId(c.getString(c.getColumnIndex(TasksBookManagerModel.USEID)));
                    model.setBookId(c.getString(c.getColumnIndex(TasksBookManagerModel.BOOKID)));
                    model.setChapterId(c.getString(c.getColumnIndex(TasksBookManagerModel.CHAPTERID)));
                    model.setBookName(c.getString(c.getColumnIndex(TasksBookManagerModel.BOOKNAME)));
                    model.setChapterName(c.getString(c.getColumnIndex(TasksBookManagerModel.CHAPTERNAME)));
                    model.setIsDownLoad(c.getInt(c.getColumnIndex(TasksBookManagerModel.ISDOWNLOAD)));
                    model.setImg(c.getString(c.getColumnIndex(TasksBookManagerModel.IMG)));
                    list.add(model);
                } while (c.moveToPrevious());
            }
        } finally {
            // Closed in finally so that a failing read still releases the cursor.
            c.close();
        }
        return list;
    }

    /**
     * 已下载完的章节
     */
    public List<TasksBookManagerModel> getDownloadDatas(String useId) {
        // An empty or null id returns an empty list without querying.
        if (TextUtils.isEmpty(useId)) {
            return new ArrayList<>();
        }
        return query("useId=? AND isDownLoad=?", new String[]{useId, "1"});
    }

    /**
     * 1 downloaded, 0 downloading, -1 not stored (or stored but never marked).
     */
    public int getDownloadStatus(String useId, String path) {
        List<TasksBookManagerModel> list = query("useId=? AND path=?", new String[]{useId, path});
        // query lists rows last-first, so the last element is the earliest matching row.
        return list.isEmpty() ? -1 : list.get(list.size() - 1).getIsDownLoad();
    }

    public void updataDownLoaded(String useId, String path) {
        setDownLoad(useId, path, 1);
    }

    public void updataDownLoading(String useId, String path) {
        setDownLoad(useId, path, 0);
    }

    /**
     * Updates every row for this user and path. When no row matches, the table is unchanged and no
     * error is raised.
     */
    private void setDownLoad(String useId, String path, int isDownLoad) {
        ContentValues values = new ContentValues();
        values.put(TasksBookManagerModel.ISDOWNLOAD, isDownLoad);
        db.update(TABLE_NAME, values, "useId=? AND path=?", new String[]{useId, path});
    }

    /**
     * 删除用户这个路径的数据;下载中列表不变,见 removeTaskForViewHolder。
     */
    public void removeTask(String useId, String path) {
        // Only the row is deleted. The file and any task in the in-memory list are not touched
        // here.
        db.delete(TABLE_NAME, "useId=? AND path=?", new String[]{useId, path});
    }

    public void onCreate(final WeakReference<BookDownLingFragment> fragmentWeakReference) {
        this.fragmentWeakReference = fragmentWeakReference;
        // When the service is already connected, only the fragment is remembered and no connect
        // listener is added.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
            // Removing the previous listener first keeps repeated onCreate calls from stacking
            // listeners.
            if (listener != null) {
                FileDownloader.getImpl().removeServiceConnectListener(listener);
            }
            // The stored states can only be read once the service is connected.
            listener = new FileDownloadConnectListener() {
                @Override
                public void connected() {
                    // Both events only redraw, because the adapter reads each row's state from
                    // FileDownloader on bind.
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
        // Unregistering stops callbacks into a gone fragment; the downloads themselves keep going.
        if (listener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(listener);
            listener = null;
        }
        fragmentWeakReference = null;
    }

    private void postNotifyDataChanged() {
        BookDownLingFragment fragment = fragmentWeakReference == null ? null : fragmentWeakReference.get();
        // A null activity means the fragment is detached, so no redraw is posted.
        if (fragment != null && fragment.getActivity() != null) {
            fragment.postNotifyDataChanged();
        }
    }

    public int getTaskCounts() {
        return modelList.size();
    }

    public TasksBookManagerModel getModel(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, so positions must come
        // from the current list.
        return modelList.get(position);
    }

    /**
     * Linear scan of the list; returns null when no model has this id.
     */
    private TasksBookManagerModel getById(int id) {
        for (TasksBookManagerModel model : modelList) {
            if (model.getId() == id) {
                return model;
            }
        }
        return null;
    }

    /**
     * Returns the live map, so changes a caller makes alter the manager's own state.
     */
    public SparseArray<BaseDownloadTask> getTaskSparseArray() {
        return taskSparseArray;
    }

    public BaseDownloadTask getPostition(int position) {
        // Null when the model's id has no task in the map.
        return taskSparseArray.get(modelList.get(position).getId());
    }

    /**
     * The task with this id, or null when it is not in the list.
     */
    public BaseDownloadTask get(int id) {
        return taskSparseArray.get(id);
    }

    /**
     * Removes the entry from both structures by id. For an unknown id, getById returns null and
     * List.remove(null) removes nothing. The task is not paused, and its row stays in the table.
     */
    public void removeTaskForViewHolder(int id) {
        taskSparseArray.remove(id);
        modelList.remove(getById(id));
    }

    public int getStatus(int id, String path) {
        // Asks FileDownloader directly, so once the service is connected it reports the stored
        // state even for tasks not in this list.
        return FileDownloader.getImpl().getStatus(id, path);
    }

    public boolean isDownloaded(int status) {
        // Only completed counts as done; paused, error and every other state count as unfinished.
        return status == FileDownloadStatus.completed;
    }
}
