/*
 * Lets the user pose a question as photos, typed text or an uploaded PDF/Word document, and turns
 * that choice into request parameters for the host screen. The input view reports user actions
 * through its listener: photo uploads go to the photo controller, while documents go through
 * permission checks, the file picker, the extension filter and then an object-storage upload. The
 * upload listener's callbacks store the resulting remote URL in filePath and show the file name in
 * the view. getBodyParams and hasSubmitContent read the selected mode and fill only that mode's
 * data.
 */
package com.talvoria.study.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.study.widget.takephotosolve.TakePhotoSolveInputView;
import com.talvoria.study.widget.takephotosolve.TakePhotoSolveInputView.InputMode;
import com.talvoria.study.widget.takephotosolve.TakePhotoSolvePhotoController;
import com.talvoria.utils.OssUtils;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.permission.PermissionInterceptor;
import com.talvoria.widget.PemissionFileDesPopUp;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.renranex.filepicker.config.FilePickerManager;

import okhttp3.Call;
import okhttp3.Response;

public class TakePhotoSolveQuestionFragment extends BaseFragment {

    /**
     * Request code for the all-files-access settings screen opened on Android 11 and later.
     */
    private static final int REQUEST_MANAGE_FILE_PERMISSION = 1028;

    @BindView(R.id.solve_input)
    TakePhotoSolveInputView inputView;

    private TakePhotoSolvePhotoController photoController;
    private OssUtils ossUtils;
    /**
     * Remote URL of the uploaded document; it is set only by a successful upload, so it stays null
     * while a picked file is still uploading or has failed.
     */
    private String filePath;
    private String fileName;
    /**
     * Local file picked by the user; uploadDocument reads it and clearDocument drops it.
     */
    private File documentFile;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_take_photo_solve_question;
    }

    @Override
    protected void init() {
        inputView.configure(TakePhotoSolveInputView.Variant.QUESTION);
        photoController = new TakePhotoSolvePhotoController(mActivity, inputView);
        ossUtils = OssUtils.getInstance(mActivity);
    }

    @Override
    protected void addListeners() {
        inputView.setListener(new TakePhotoSolveInputView.Listener() {
            @Override
            public void onModeChanged(InputMode mode) {
            }

            @Override
            public void onUploadPhoto() {
                photoController.showPhotoChooser();
            }

            @Override
            public void onUploadDocument() {
                chooseDocument();
            }

            @Override
            public void onDeleteDocument() {
                clearDocument();
            }
        });
        ossUtils.setUploadListener(new OssUtils.UploadListener() {
            @Override
            public void upLoadSucess(String objectkey) {
                // The object key is prefixed with a fixed bucket base URL. The field is written
                // before the isAdded check, so the URL is kept even when the fragment has been
                // detached.
                filePath = "https://bucket.example/" + objectkey;
                if (!isAdded()) {
                    return;
                }
                // The dialog and view are touched through runOnUiThread, so the work runs on the
                // main thread whichever thread delivers the callback.
                mActivity.runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    inputView.showDocument(fileName);
                });
            }

            @Override
            public void upLoadFail(String serverMessage) {
                if (!isAdded()) {
                    return;
                }
                // The loading dialog is dismissed on failure as well, so it never stays open after
                // a failed upload. filePath keeps its earlier value.
                mActivity.runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    showToast("上传失败，请重新上传");
                });
            }
        });
    }

    /**
     * Android 11+ needs the all-files-access special permission, which is granted in system
     * settings rather than through a runtime dialog. A popup explains why and then opens that
     * settings page for this package. Older versions ask for READ_EXTERNAL_STORAGE through
     * XXPermissions and open the picker only when every requested permission was granted.
     */
    private void chooseDocument() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                openFilePicker();
            } else {
                new PemissionFileDesPopUp(mActivity, "所有文件访问权限说明：用于文件下载、手机文档访问", () -> {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                    startActivityForResult(intent, REQUEST_MANAGE_FILE_PERMISSION);
                }).showPopupWindow(0, 0);
            }
            return;
        }
        XXPermissions.with(this)
                .permission(Permission.READ_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            openFilePicker();
                        } else {
                            showToast("权限被拒绝，请在手机设置中授予sd文件卡读写权限");
                        }
                    }
                });
    }

    /**
     * Single choice is enabled, so handleDocumentResult only ever needs the first returned path.
     * The result comes back through onActivityResult with FilePickerManager.REQUEST_CODE.
     */
    private void openFilePicker() {
        FilePickerManager.INSTANCE
                .from(this)
                .enableSingleChoice()
                .storageType("文件", "STORAGE_EXTERNAL_STORAGE")
                .forResult(FilePickerManager.REQUEST_CODE);
    }

    /**
     * An empty or null selection is ignored. A file whose extension is not supported shows a toast
     * and leaves the previous document fields untouched. Only an accepted file replaces
     * documentFile and fileName and starts the upload.
     */
    private void handleDocumentResult(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        File selectedFile = new File(paths.get(0));
        String selectedName = selectedFile.getName();
        if (!isSupportedDocument(selectedName)) {
            showToast("请选择PDF或Word文档");
            return;
        }
        documentFile = selectedFile;
        fileName = selectedName;
        uploadDocument();
    }

    /**
     * All five keys are always sent, and the unselected modes get empty strings. Example: in TEXT
     * mode, photo, file_content and file_name are "" and content holds the typed text. type is the
     * mode's apiType. The map is then passed through ParamsUtils.getRequestParams.
     */
    public HashMap<String, String> getBodyParams() {
        InputMode mode = inputView.getSelectedMode();
        String photo = mode == InputMode.IMAGE ? photoController.getUploadedUrlsCsv() : "";
        String content = mode == InputMode.TEXT ? getQuestionContent() : "";
        String fileContent = mode == InputMode.DOCUMENT && filePath != null ? filePath : "";
        String uploadedFileName = mode == InputMode.DOCUMENT && fileName != null ? fileName : "";

        HashMap<String, String> maps = new HashMap<>();
        maps.put("type", String.valueOf(mode.apiType));
        maps.put("photo", photo);
        maps.put("content", content);
        maps.put("file_content", fileContent);
        maps.put("file_name", uploadedFileName);
        return ParamsUtils.getRequestParams(mContext, maps);
    }

    public int getInputType() {
        return inputView.getSelectedMode().apiType;
    }

    /**
     * Any mode other than IMAGE or TEXT falls through to the document check. That check tests the
     * uploaded URL, not the picked file, so a document whose upload has not yet succeeded counts
     * as no content.
     */
    public boolean hasSubmitContent() {
        InputMode mode = inputView.getSelectedMode();
        if (mode == InputMode.IMAGE) {
            return photoController.hasUploadedContent();
        }
        if (mode == InputMode.TEXT) {
            return !TextUtils.isEmpty(getQuestionContent());
        }
        return !TextUtils.isEmpty(filePath);
    }

    public ArrayList<String> getPhotoUploadUrls() {
        return photoController.getUploadedUrls();
    }

    public String getQuestionContent() {
        return inputView == null ? "" : inputView.getInputText();
    }

    public String getDocumentFileName() {
        return fileName == null ? "" : fileName;
    }

    /**
     * The check is case-insensitive on the suffix only. For example, "Notes.PDF" and "a.docx"
     * pass, while "a.txt" and a name with no dot fail.
     */
    private boolean isSupportedDocument(String name) {
        if (name == null) {
            return false;
        }
        String lowerName = name.toLowerCase();
        return lowerName.endsWith(".pdf")
                || lowerName.endsWith(".doc")
                || lowerName.endsWith(".docx");
    }

    /**
     * The upload runs 20 ms later on the input view's message queue. The object key is built from
     * Util.getNowTime(), the current millisecond time and the file's extension. For example,
     * "report.docx" gives the extension "docx". The loading dialog shown here is dismissed by the
     * upload listener on either outcome.
     */
    private void uploadDocument() {
        if (documentFile == null || !Util.isExist(documentFile)) {
            showToast("请选择文件");
            return;
        }
        inputView.postDelayed(() -> {
            loadingDialog.show();
            String extension = fileName.substring(fileName.lastIndexOf('.') + 1);
            String token = Util.getNowTime() + "/" + System.currentTimeMillis() + "." + extension;
            ossUtils.getTokenToUpload(token, documentFile.getAbsolutePath());
        }, 20);
    }

    /**
     * filePath is copied before the fields are nulled so that the remote delete still receives the
     * old URL. The remote delete is requested only when an upload had actually completed.
     */
    private void clearDocument() {
        String uploadedFilePath = filePath;
        documentFile = null;
        fileName = null;
        filePath = null;
        inputView.clearDocument();
        if (!TextUtils.isEmpty(uploadedFilePath)) {
            deleteOssFile(uploadedFilePath);
        }
    }

    /**
     * The sign is computed over the map while it holds only file_path, and is then added to the
     * same map.
     */
    private void deleteOssFile(String filePath) {
        HashMap<String, String> map = new HashMap<>();
        map.put("file_path", filePath);
        map.put("sign", SignUtil.sign(map, mActivity));
        OkGo.<String>post(Url.DEL_OSS_FILE)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }
                });
    }

    /**
     * Only the file picker's result is handled here, and only when it returns RESULT_OK with data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FilePickerManager.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            handleDocumentResult(FilePickerManager.INSTANCE.obtainData());
        }
    }

    @Override
    public void onDestroyView() {
        // The photo controller is released before the base class tears down the view.
        if (photoController != null) {
            photoController.destroy();
        }
        super.onDestroyView();
    }

}
