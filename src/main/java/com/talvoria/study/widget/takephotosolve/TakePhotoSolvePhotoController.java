/*
 * Connects a photo grid adapter to the input view and handles adding photos. The chooser dialog
 * leads to the camera or gallery, going through a guide dialog unless a stored flag is false. The
 * paths they return are queued for upload and matched back to stored upload tasks, which are added
 * to the adapter. Task ids already shown are kept in photoTaskIds to avoid duplicates and rebuilt
 * after a delete. Callers read finished upload URLs through getUploadedUrls and call destroy to
 * close the dialog and cancel this grid's uploads.
 */
package com.talvoria.study.widget.takephotosolve;

import android.view.View;

import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.PictureAddUpLoadAdapter;
import com.talvoria.dialog.TakePhotoRemindDialog;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.pictureutils.PictureChoiceCallBack;
import com.talvoria.utils.pictureutils.PictureOpenCameraUtils;
import com.talvoria.utils.pictureutils.PictureOpenGalleryUtils;
import com.talvoria.utils.pictureutils.PicturePreUtils;
import com.talvoria.utils.uploadutils.db.daomanager.TaskDaoManager;
import com.talvoria.utils.uploadutils.db.entity.TaskEntity;
import com.talvoria.utils.uploadutils.upload.UploadUtil;
import com.talvoria.utils.uploadutils.upload.upload.UploadManager;
import com.talvoria.utils.uploadutils.upload.upload.UploadTask;
import com.talvoria.widget.ChoicePhotoDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives photo selection and upload for a {@link TakePhotoSolveInputView}.
 */
public final class TakePhotoSolvePhotoController {

    /**
     * Cap shared by the adapter, the chooser check and the gallery's remaining-count limit.
     */
    private static final int MAX_PHOTO_COUNT = 15;

    private final BaseActivity activity;
    private final PictureAddUpLoadAdapter adapter;
    /**
     * Ids of tasks already in the adapter; addPhotoTasks skips any id listed here.
     */
    private final ArrayList<String> photoTaskIds = new ArrayList<>();
    /**
     * Holds only the most recently shown chooser, which dismissChooser and destroy close.
     */
    private ChoicePhotoDialog choicePhotoDialog;

    public TakePhotoSolvePhotoController(BaseActivity activity, TakePhotoSolveInputView inputView) {
        this.activity = activity;
        // showPhotoChooser is the adapter's add action. Handing the adapter to the input view lets
        // its observer rearrange the grid on count changes.
        this.adapter = new PictureAddUpLoadAdapter(activity, MAX_PHOTO_COUNT, false, this::showPhotoChooser);
        adapter.setOnItemClickListener(new PictureAddUpLoadAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                previewPhoto(position);
            }

            @Override
            public void deleteClickListener() {
                syncPhotoTaskIds();
            }
        });
        inputView.setPhotoAdapter(adapter);
    }

    public void showPhotoChooser() {
        // Rapid repeat taps are dropped through FastClickUtil(50). At the cap a toast replaces the
        // dialog.
        if (FastClickUtil.isFastClickTime(50)) return;
        if (adapter.list.size() >= MAX_PHOTO_COUNT) {
            activity.showToast("最多上传15张图片");
            return;
        }
        choicePhotoDialog = new ChoicePhotoDialog(activity, new ChoicePhotoDialog.CallBackListener() {
            @Override
            public void takePhoto() {
                // The guide is shown before the chooser is dismissed. The open action runs at once
                // when the stored flag is false; otherwise it is handed to the guide dialog.
                showPhotoGuide(0, TakePhotoSolvePhotoController.this::openCamera);
                dismissChooser();
            }

            @Override
            public void choicePhoto() {
                showPhotoGuide(1, TakePhotoSolvePhotoController.this::openGallery);
                dismissChooser();
            }

            @Override
            public void cancle() {
                dismissChooser();
            }
        });
        choicePhotoDialog.show();
    }

    private void showPhotoGuide(int type, Runnable callback) {
        if (!SharePrefenceUtils.with(activity)
                .readBoolean("is_show_take_photo_guide", true)) {
            callback.run();
            return;
        }
        new TakePhotoRemindDialog(activity, type, callback::run).show();
    }

    private void dismissChooser() {
        if (choicePhotoDialog != null && choicePhotoDialog.isShowing()) {
            choicePhotoDialog.dismiss();
        }
    }

    private void openCamera() {
        PictureOpenCameraUtils.OpenCustomCamera(activity, new PictureChoiceCallBack() {
            @Override
            public void result(ArrayList<String> paths) {
                addPhotoTasks(paths);
            }

            @Override
            public void cancle() {
            }
        });
    }

    private void openGallery() {
        // Rechecked because the count may change after the chooser opens. The gallery is limited
        // to the remaining slots; for example, 12 photos leave room for 3 more.
        if (adapter.list.size() >= MAX_PHOTO_COUNT) {
            activity.showToast("最多上传15张图片");
            return;
        }
        PictureOpenGalleryUtils.openGalleryNoCamera(activity, new PictureChoiceCallBack() {
            @Override
            public void result(ArrayList<String> paths) {
                addPhotoTasks(paths);
            }

            @Override
            public void cancle() {
            }
        }, MAX_PHOTO_COUNT - adapter.list.size());
    }

    private void addPhotoTasks(List<String> paths) {
        if (paths == null || paths.isEmpty()) return;
        // Queues the uploads, then rereads every stored task to find those whose url is one of
        // these paths. Tasks for other paths are skipped.
        UploadUtil.addUploadTask(111, 1, paths);
        List<TaskEntity> tasks = TaskDaoManager.instance().getAll();
        if (tasks == null || tasks.isEmpty()) return;
        ArrayList<TaskEntity> added = new ArrayList<>();
        for (TaskEntity task : tasks) {
            if (task == null || !paths.contains(task.getUrl())) continue;
            // Skips tasks already in the grid, so repeated scans do not add a task twice. Example:
            // paths [a, b] with stored tasks for a (already tracked) and b adds only b.
            if (photoTaskIds.contains(task.getTaskId())) continue;
            photoTaskIds.add(task.getTaskId());
            added.add(task);
        }
        if (!added.isEmpty()) adapter.addList(added);
    }

    private void previewPhoto(int position) {
        // Preview entries are built from adapter.list in order, so position points at the same
        // photo. Each entry's path is the task's url.
        if (adapter.list.isEmpty()) return;
        ArrayList<LocalMedia> medias = new ArrayList<>();
        for (TaskEntity task : adapter.list) {
            LocalMedia media = new LocalMedia();
            media.setPath(task.getUrl());
            medias.add(media);
        }
        PicturePreUtils.toPre(activity, position, medias);
    }

    private void syncPhotoTaskIds() {
        // Rebuilt from the adapter after a delete so the removed task's id no longer blocks it
        // from being added again.
        photoTaskIds.clear();
        for (TaskEntity task : adapter.list) {
            photoTaskIds.add(task.getTaskId());
        }
    }

    public ArrayList<String> getUploadedUrls() {
        ArrayList<String> urls = new ArrayList<>();
        for (TaskEntity task : adapter.list) {
            // Only tasks with a non-empty upload URL count, so photos still uploading are left
            // out.
            String url = task.getUploadUrl();
            if (url != null && url.length() > 0) urls.add(url);
        }
        return urls;
    }

    public String getUploadedUrlsCsv() {
        StringBuilder builder = new StringBuilder();
        for (String url : getUploadedUrls()) {
            // Commas go only between entries: [u1, u2] gives "u1,u2", and no finished uploads
            // gives an empty string.
            if (builder.length() > 0) builder.append(',');
            builder.append(url);
        }
        return builder.toString();
    }

    public boolean hasUploadedContent() {
        return !getUploadedUrls().isEmpty();
    }

    public void destroy() {
        dismissChooser();
        // Iterates a copy so the loop is unaffected if cancelling changes adapter.list. Tasks the
        // manager no longer knows are skipped.
        for (TaskEntity task : new ArrayList<>(adapter.list)) {
            UploadTask uploadTask = UploadManager.getInstance().getTask(task.getTaskId());
            if (uploadTask != null) UploadManager.getInstance().cancelTask(uploadTask);
        }
    }
}
