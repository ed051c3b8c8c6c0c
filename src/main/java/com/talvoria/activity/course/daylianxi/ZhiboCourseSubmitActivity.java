/*
 * Lets a student hand in homework for a course section in one of three forms, chosen with a radio
 * group: typed text, a grid of photos, or a single PDF or Word file. Photos go through an upload
 * task queue that the adapter reads back from its database, while a picked file is uploaded at
 * once through OssUtils and its remote address kept in filePath. The submit button checks the
 * active form, then submit() sends a signed POST with that form's answer_type code and content. On
 * a status of 1 the screen posts "refresh" on EventBus and finishes; onDestroy cancels every
 * upload task still stored.
 */
package com.talvoria.activity.course.daylianxi;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.PictureAddUpLoadAdapter;
import com.talvoria.dialog.TakePhotoRemindDialog;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.ZuoTiResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OssUtils;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.permission.PermissionInterceptor;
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
import com.talvoria.widget.MyXEditText;
import com.talvoria.widget.PemissionFileDesPopUp;
import com.talvoria.widget.SwitchButton;
import com.blankj.utilcode.util.ConvertUtils;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.renranex.filepicker.config.FilePickerManager;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles photo item clicks and deletes itself; initData must run before setListener, because the
 * listeners use the adapter and OssUtils instance that initData creates.
 */
public class ZhiboCourseSubmitActivity extends BaseActivity implements PictureAddUpLoadAdapter.onDeletePicClickListener, PictureAddUpLoadAdapter.OnItemClickListener {

    private static final String TAG = "ZhiboCourseSubmitActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed)
    MyXEditText ed;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.rbAddText)
    RadioButton rbAddText;
    @BindView(R.id.rbAddPhoto)
    RadioButton rbAddPhoto;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.swGk)
    SwitchButton swGk;

    private ChoicePhotoDialog choicPhotoDialog;
    private PictureAddUpLoadAdapter listAdapter;

    /**
     * The ids below come from the launching Intent's extras and are sent back unchanged with the
     * submission.
     */
    private String sectionId;
    private OssUtils ossUtils;

    /**
     * Comma-joined upload addresses of all photos, built just before a photo submission.
     */
    private String urls;
    /**
     * Homework record passed in as the "data" extra; its timu part describes the assigned file,
     * and zy_log_id is sent back on submit.
     */
    private ZuoTiResponse.DataBean data;
    private String zyId;
    private String zyType;
    @BindView(R.id.ivAddFile)
    ImageView ivAddFile;
    @BindView(R.id.ivFileType)
    ImageView ivFileType;
    @BindView(R.id.tvFileName)
    TextView tvFileName;
    @BindView(R.id.rlhoiceFile)
    RelativeLayout rlhoiceFile;
    @BindView(R.id.cdFile)
    CardView cdFile;
    @BindView(R.id.view_divide)
    View view_divide;
    @BindView(R.id.rbAddFile)
    RadioButton rbAddFile;
    @BindView(R.id.ivChoiceFileType)
    ImageView ivChoiceFileType;
    @BindView(R.id.tvChoiceFileName)
    TextView tvChoiceFileName;
    @BindView(R.id.ivFileDelete)
    ImageView ivFileDelete;
    @BindView(R.id.cdChoiceFile)
    CardView cdChoiceFile;
    /**
     * Local file picked for a file answer, or null when none is chosen; the file pane and the file
     * branch of submit key off this being non-null.
     */
    private File wordpath;
    /**
     * Raw path string returned by the file picker, cleared together with wordpath on delete.
     */
    private String docpath;
    /**
     * Remote address of the uploaded file, set only when an upload succeeds while the file option
     * is active; it is what a file submission sends as content.
     */
    private String filePath;
    /**
     * Request code for the all-files-access settings screen; onActivityResult only reacts to the
     * picker's 10401, so after granting access the user has to tap the add button again.
     */
    private static final int REQUEST_CODE = 1025;

    /**
     * Last address built by an upload success callback, whatever the active option was.
     */
    private String url;
    /**
     * Name of the picked file; its text after the last dot becomes the extension of the upload
     * key.
     */
    private String name;

    @Override
    protected int setContent() {
        return R.layout.activity_zhibo_course_submit;
    }

    @Override
    protected void initData() {
        // The "data" extra is required: its timu field is dereferenced straight away, so launching
        // without it throws.
        data = (ZuoTiResponse.DataBean) getIntent().getSerializableExtra("data");
        zyId = getIntent().getExtras().getString("zy_id");
        zyType = getIntent().getExtras().getString("zy_type");
        sectionId = getIntent().getExtras().getString("section_id");
        view_divide.setVisibility(View.GONE);
        tvTitle.setText("提交作业");
        // Type 3 marks the assigned file as PDF and type 4 as Word; any other type leaves the
        // default icon in place.
        if (data.timu.zy_type == 3) {
            ivFileType.setImageResource(R.mipmap.ic_pdf_icon);
        } else if (data.timu.zy_type == 4) {
            ivFileType.setImageResource(R.mipmap.ic_word_label);
        }
        // The screen opens on the photo form, so the grid is shown and the text box and file pane
        // are hidden.
        tvFileName.setText(Util.isEmptyString(data.timu.file_name));
        recyclerView.setVisibility(View.VISIBLE);
        rlhoiceFile.setVisibility(View.GONE);
        ed.setVisibility(View.GONE);

        ossUtils = OssUtils.getInstance(this);
        // Three-column grid; the adapter is told to hold at most 15 pictures, the same limit the
        // gallery allowance below is worked out from.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        listAdapter = new PictureAddUpLoadAdapter(this, 15, new PictureAddUpLoadAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // Ignores a second tap on the add tile within the 50 ms window, so one tap opens
                // only one chooser dialog.
                if (FastClickUtil.isFastClickTime(50))
                    return;
                addPhoto();

            }
        });
        recyclerView.setAdapter(listAdapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(5), false));


    }


    @Override
    protected void setListener() {
        // Exactly one of the three input panes is visible at a time, matching the checked option;
        // submit reads the same checked id to pick what to send.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbAddText:
                        recyclerView.setVisibility(View.GONE);
                        rlhoiceFile.setVisibility(View.GONE);
                        ed.setVisibility(View.VISIBLE);

                        break;
                    case R.id.rbAddPhoto:
                        recyclerView.setVisibility(View.VISIBLE);
                        rlhoiceFile.setVisibility(View.GONE);
                        ed.setVisibility(View.GONE);
                        break;
                    // For the file pane, a picked file shows its card and delete icon in place of
                    // the add icon, and with no file the reverse.
                    case R.id.rbAddFile:
                        recyclerView.setVisibility(View.GONE);
                        rlhoiceFile.setVisibility(View.VISIBLE);
                        ed.setVisibility(View.GONE);
                        rlhoiceFile.setVisibility(View.VISIBLE);
                        if (wordpath != null) {
                            cdChoiceFile.setVisibility(View.VISIBLE);
                            ivAddFile.setVisibility(View.GONE);
                            ivFileDelete.setVisibility(View.VISIBLE);
                        } else {
                            cdChoiceFile.setVisibility(View.GONE);
                            ivAddFile.setVisibility(View.VISIBLE);
                            ivFileDelete.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });
        // Tapping the assigned file card opens an online preview only when the task carries a file
        // address in zy_content.
        cdFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data.timu.zy_content)) {//跳转到线上预览
                    // Makes sure the title has an extension: with no file_name, a title of "Lesson
                    // 1" and type 3, the preview title becomes "Lesson 1.pdf"; a name already
                    // containing ".pdf" is kept.
                    String file_name = data.timu.file_name == null ? "" : data.timu.file_name;
                    if (data.timu.zy_type == 3) {
                        if (!file_name.contains(".pdf")) {
                            file_name = data.timu.title + ".pdf";
                        }
                    } else if (data.timu.zy_type == 4) {
                        if (!file_name.contains(".doc")) {
                            file_name = data.timu.title + ".doc";
                        }
                    }
                    // SignUtil builds the preview address from the stored file address, and
                    // WebViewActivity shows it with the title worked out above.
                    startActivity(new Intent(ZhiboCourseSubmitActivity.this, WebViewActivity.class).putExtra("url", SignUtil.getPreviewOnLine(data.timu.zy_content))
                            .putExtra("title", Util.isEmptyString(file_name)));
                }
            }
        });
        // Clears the local choice and resets the pane to its empty state, then asks the server to
        // remove the uploaded copy.
        ivFileDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wordpath = null;
                docpath = null;
                /**
                 * 删除点击
                 */
                cdChoiceFile.setVisibility(View.GONE);
                ivFileDelete.setVisibility(View.GONE);
                ivAddFile.setVisibility(View.VISIBLE);

                // filePath is only set to null once the delete request succeeds, so until then a
                // file submission would still send the old address.
                deleteOssPhoto(filePath);


            }
        });
        ivAddFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From Android 11 on, browsing shared storage needs all-files access, which can
                // only be granted on a system settings screen; older versions request the runtime
                // read permission instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    //判断是否已经赋予权限
                    if (Environment.isExternalStorageManager()) {
                        FilePickerManager.INSTANCE
                                .from(ZhiboCourseSubmitActivity.this)
                                .enableSingleChoice()
                                .storageType("文件", "STORAGE_EXTERNAL_STORAGE")
                                .forResult(10401);

                    } else {
                        // When access is missing, an explanation popup is shown first, and only
                        // agreeing to it opens the settings page for this package.
                        new PemissionFileDesPopUp(ZhiboCourseSubmitActivity.this, "所有文件访问权限说明：用于文件下载、手机文档访问", new PemissionFileDesPopUp.PermissionAgree() {
                            @Override
                            public void agree() {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                // The settings screen result comes back with REQUEST_CODE, which
                                // onActivityResult does not act on.
                                startActivityForResult(intent, REQUEST_CODE);
                            }

                        }).showPopupWindow(0, 0);

                    }
                } else {
                    // PermissionInterceptor is attached to the request; the picker only opens when
                    // every requested permission is granted, otherwise a toast is shown.
                    XXPermissions.with(ZhiboCourseSubmitActivity.this)
                            .permission("android.permission.READ_EXTERNAL_STORAGE")
                            .interceptor(new PermissionInterceptor())
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean allGranted) {
                                    if (allGranted) {


                                        FilePickerManager.INSTANCE
                                                .from(ZhiboCourseSubmitActivity.this)
                                                .enableSingleChoice()
                                                .storageType("文件", "STORAGE_EXTERNAL_STORAGE")
                                                .forResult(10401);

                                    } else {
                                        showToast("权限被拒绝，请在手机设置中授予sd文件卡读写权限");
                                    }

                                }
                            });

                }


            }
        });

        // isFastClick drops repeat taps so one tap sends at most one request.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick())
                    return;
                // Validation and answer_type depend on the checked option, not on which pane holds
                // data, so content entered in another pane is ignored.
                int checkedRadioButtonId = rg.getCheckedRadioButtonId();
                switch (checkedRadioButtonId) {
                    case R.id.rbAddText:
                        //判断字数
                        if (TextUtils.isEmpty(ed.getTextEx().trim())) {
                            showToast("请输入内容");
                            return;
                        }
                        // Length is counted after trimming: 99 characters plus spaces are
                        // rejected, 100 are accepted.
                        if (ed.getTextEx().trim().length() < 100) {
                            showToast("字数不满100字");
                            return;
                        }

                        submit("", 1);
                        break;
                    case R.id.rbAddPhoto:
                        // Every photo must have an upload address before any is sent; one pending
                        // or failed upload blocks the whole submit with a retry hint.
                        if (listAdapter.list.size() == 0) {
                            showToast("请上传图片");
                            return;
                        }
                        for (int i = 0; i < listAdapter.list.size(); i++) {
                            if (TextUtils.isEmpty(listAdapter.list.get(i).getUploadUrl())) {
                                showToast("图片上传错误，点击重试");
                                return;
                            }
                        }
                        List<String> uploadList = new ArrayList<>();
                        for (int i = 0; i < listAdapter.list.size(); i++) {
                            uploadList.add(listAdapter.list.get(i).getUploadUrl());
                        }
                        // Two photos whose upload addresses are a and b give "a,b" as the photos
                        // field.
                        urls = Util.listToString(uploadList, ",");
                        submit(urls, 2);
                        break;
                    case R.id.rbAddFile:
                        // The file must still exist on disk at submit time, not only have been
                        // picked.
                        if (wordpath == null || !Util.isExist(wordpath)) {
                            showToast("请选择文件");
                        } else {
                            // The type is taken from the file name: "report.pdf" gives 3 and
                            // "notes.docx" gives 4 since it contains "doc"; "pdf" is checked
                            // first, and a name with neither sends nothing.
                            if (wordpath.getName().contains("pdf")) {
                                submit(filePath, 3);
                            } else if (wordpath.getName().contains("doc")) {
                                submit(filePath, 4);
                            }

                        }

                        break;
                    default:
                        break;
                }

            }
        });

        listAdapter.setDeleteListener(this);
        listAdapter.setOnItemClickListener(this);
        // OssUtils reports both results through this one listener, used here only for the
        // single-file upload started in onActivityResult.
        ossUtils.setUploadListener(new OssUtils.UploadListener() {
            @Override
            public void upLoadSucess(String fileName) {
                // The stored address is a fixed bucket prefix followed by the upload key.
                url = "https://bucket.example/" + fileName;
                // The result is kept only if the file option is still active and the file is still
                // there, so an upload that ends after a switch or delete does not bring the file
                // card back.
                if (rg.getCheckedRadioButtonId() == R.id.rbAddFile && wordpath != null) {
                    if (Util.isExist(wordpath)) {
                        filePath = url;
                        // The views are changed inside runOnUiThread, as the callback is not
                        // relied on to arrive on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                rlhoiceFile.setVisibility(View.VISIBLE);
                                cdChoiceFile.setVisibility(View.VISIBLE);
                                ivFileDelete.setVisibility(View.VISIBLE);
                                ivAddFile.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }

            // On failure the loading dialog is closed first and the toast follows 20 ms later
            // through a view post.
            @Override
            public void upLoadFail(String fileName) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        //延迟提示上传失败，请重新上传
                        tvTitle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showToast("上传失败，请重新上传");
                            }
                        }, 20);
                    }
                });

            }

        });

    }

    /**
     * 提交作业
     *
     * @param urls 图片地址或文件地址
     * @param type 内容类型
     */
    private void submit(String urls, int type) {
        // The dialog is closed in every callback path below, success or error.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("type", zyType);
        map.put("section_id", sectionId);
        map.put("zy_id", zyId);   //作业ID
        map.put("zy_log_id", String.valueOf(data.zy_log_id));    //作业记录id
        map.put("answer_type", String.valueOf(type));    //内容类型，1文字，2图片，3pdf文件，4word文件
        // The public switch maps checked to "1" and unchecked to "2".
        map.put("is_show", swGk.isChecked() ? "1" : "2");
        if (type == 0) {
            map.put("zy_content", ed.getTextEx());
        }
        if (type == 2) {
            map.put("photos", urls);  //图片地址
        }
        if (type == 1) {
            map.put("zy_content", ed.getTextEx().trim());  //内容
        }
        // Text sends the trimmed text as zy_content, photos send the joined addresses as photos,
        // and files add the file name and address further down.
        PostRequest request = OkGo.post(Url.zy_submit_new);
        // File answers need a non-null wordpath here, which the submit button checks before
        // calling with 3 or 4.
        if (type == 3 || type == 4) {
            map.put("file_name", wordpath.getName());//文件名
            map.put("zy_content", urls);  //文件地址
            // The sign is worked out from the map as it stands at this point, so every field has
            // to be put before this call.
            map.put("sign", SignUtil.sign(map, this));
            request.params(map).execute(new DialogCallback(ZhiboCourseSubmitActivity.this, loadingDialog) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    loadingDialog.dismiss();
                    // The reply is parsed as BaseMode: status 1 means accepted, and any other
                    // status shows the server's message and keeps the screen open.
                    BaseMode mode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                    if (mode.status == 1) {
                        // The "refresh" string event lets subscribers reload the homework state
                        // before this screen closes.
                        EventBus.getDefault().post("refresh");
                        finish();
                    } else {
                        showToast(mode.msg);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // The parent DialogCallback error handling runs first, then the dialog is
                    // closed and a generic failure toast is shown.
                    super.onError(call, response, e);
                    loadingDialog.dismiss();
                    showToast("提交失败");
                }
            });
        } else {
            // Same signing and reply handling as the file branch, for text and photo answers.
            map.put("sign", SignUtil.sign(map, this));
            request.params(map).execute(new DialogCallback(ZhiboCourseSubmitActivity.this, loadingDialog) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    loadingDialog.dismiss();
                    BaseMode mode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                    if (mode.status == 1) {
                        EventBus.getDefault().post("refresh");

                        finish();
                    } else {
                        showToast(mode.msg);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    loadingDialog.dismiss();
                    showToast("提交失败");
                }
            });
        }


    }


    /**
     * Each open makes a new chooser dialog whose options launch the camera or the gallery, and
     * every option closes the chooser.
     */
    private void addPhoto() {
        choicPhotoDialog = new ChoicePhotoDialog(ZhiboCourseSubmitActivity.this, new ChoicePhotoDialog.CallBackListener() {
            @Override
            public void takePhoto() {
                // The guide flag defaults to true, so the reminder dialog is shown until that
                // preference is stored as false; the reminder's confirm then opens the camera or
                // gallery.
                if (SharePrefenceUtils.with(ZhiboCourseSubmitActivity.this).readBoolean("is_show_take_photo_guide", true)) {
                    // The second argument selects the reminder's mode: 0 here for the camera, 1
                    // below for the gallery.
                    TakePhotoRemindDialog takePhotoRemindDialog = new TakePhotoRemindDialog(ZhiboCourseSubmitActivity.this, 0, new TakePhotoRemindDialog.TakePhotoRemindListener() {
                        @Override
                        public void onTakePhoto() {
                            PictureOpenCameraUtils.OpenCustomCamera(ZhiboCourseSubmitActivity.this, new PictureChoiceCallBack() {
                                @Override
                                public void result(ArrayList<String> successImageHandlerResult) {
                                    dealWithPhotoResult(successImageHandlerResult);

                                }

                                @Override
                                public void cancle() {

                                }
                            });
                        }
                    });
                    takePhotoRemindDialog.show();

                } else {
                    PictureOpenCameraUtils.OpenCustomCamera(ZhiboCourseSubmitActivity.this, new PictureChoiceCallBack() {
                        @Override
                        public void result(ArrayList<String> successImageHandlerResult) {
                            dealWithPhotoResult(successImageHandlerResult);

                        }

                        @Override
                        public void cancle() {

                        }
                    });
                }
                // The chooser closes right after the camera or reminder is launched, without
                // waiting for a result.
                choicPhotoDialog.dismiss();

            }

            @Override
            public void choicePhoto() {
                if (SharePrefenceUtils.with(ZhiboCourseSubmitActivity.this).readBoolean("is_show_take_photo_guide", true)) {
                    TakePhotoRemindDialog takePhotoRemindDialog = new TakePhotoRemindDialog(ZhiboCourseSubmitActivity.this, 1, new TakePhotoRemindDialog.TakePhotoRemindListener() {
                        @Override
                        public void onTakePhoto() {
                            // The gallery allows only the remaining slots, 15 minus the photos
                            // already listed; with 4 listed, 11 more can be picked.
                            PictureOpenGalleryUtils.openGalleryNoCamera(ZhiboCourseSubmitActivity.this, new PictureChoiceCallBack() {
                                @Override
                                public void result(ArrayList<String> successImageHandlerResult) {
                                    dealWithPhotoResult(successImageHandlerResult);
                                }

                                @Override
                                public void cancle() {

                                }
                            }, 15 - listAdapter.list.size());
                        }
                    });
                    takePhotoRemindDialog.show();

                } else {
                    PictureOpenGalleryUtils.openGalleryNoCamera(ZhiboCourseSubmitActivity.this, new PictureChoiceCallBack() {
                        @Override
                        public void result(ArrayList<String> successImageHandlerResult) {
                            dealWithPhotoResult(successImageHandlerResult);
                        }

                        @Override
                        public void cancle() {

                        }
                    }, 15 - listAdapter.list.size());
                }
                choicPhotoDialog.dismiss();
            }

            @Override
            public void cancle() {
                choicPhotoDialog.dismiss();
            }
        });
        choicPhotoDialog.show();
    }

    /**
     * Queues picked photo paths for upload and redraws the grid from the task table, so the grid
     * shows every task the DAO returns.
     */
    private void dealWithPhotoResult(List<String> mList) {
        // A null or empty result, as from a cancelled pick, leaves the queue and grid as they are.
        if (mList != null && mList.size() > 0) {
            //把图片添加到上传队列中去
            UploadUtil.addUploadTask(111, 1, mList);
            //拿到数据库的图片刷新显示
            List<TaskEntity> taskList = TaskDaoManager.instance().getAll();
            // Each upload entity supplies the local url used for preview and the upload url
            // checked at submit time.
            listAdapter.replaceData(taskList);
        }
    }

    /**
     * Asks the server to remove an uploaded file by its remote path; the request is tagged with
     * this activity and handles only success.
     */
    private void deleteOssPhoto(String path) {
        HashMap<String, String> params = new HashMap<>();
        params.put("file_path", path);
        String sign = SignUtil.sign(params, this);
        params.put("sign", sign);
        OkGo.<String>post(Url.DEL_OSS_FILE).tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Clearing filePath only on success keeps the path for as long as the server has
                // not confirmed removal.
                filePath = null;
            }
        });
    }


    @Override
    public void onDeletePicClick(int index) {

    }

    /**
     * Previews the listed photos from their local paths, starting at the tapped one.
     */
    @Override
    public void onItemClick(int position, View v) {
        if (listAdapter.list.size() > 0) {
            //预览已选图片
            ArrayList<LocalMedia> list = new ArrayList<>();
            for (int i = 0; i < listAdapter.list.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                // getUrl is used, not getUploadUrl, so photos can be previewed before their upload
                // finishes.
                localMedia.setPath(listAdapter.list.get(i).getUrl());
                list.add(localMedia);
            }
            // position indexes the list built here, which follows the adapter's order.
            PicturePreUtils.toPre(this, position, list);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call comes first so the base class can handle its own results.
        super.onActivityResult(requestCode, resultCode, data);
        //如果搜索文件返回
        if (requestCode == 10401 && resultCode == RESULT_OK) {
            // Only the first picked path is used, since the picker is opened in single-choice
            // mode.
            if (data != null) {
                List<String> mList = FilePickerManager.INSTANCE.obtainData();
                if (mList != null && mList.size() > 0) {
                    // A new pick replaces the earlier choice and its filePath only after the new
                    // upload succeeds.
                    docpath = mList.get(0);

                    wordpath = new File(docpath);
                    name = wordpath.getName();
                    // The icon follows the same name test as submit, "pdf" before "doc".
                    if (name.contains("pdf")) {
                        ivChoiceFileType.setImageResource(R.mipmap.ic_pdf_icon);

                    } else if (name.contains("doc")) {
                        ivChoiceFileType.setImageResource(R.mipmap.ic_word_label);

                    }

                    //延迟显示上传文件先
                    tvSubmit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.show();
                            // The upload key is the current time text, a slash, the millisecond
                            // clock and the extension: "report.pdf" gives ".../<millis>.pdf"; a
                            // name with no dot keeps the whole name after the dot.
                            ossUtils.getTokenToUpload(Util.getNowTime() + "/" + System.currentTimeMillis() + "." + name.substring(name.lastIndexOf(".") + 1), wordpath.getAbsolutePath()
                            );
                        }
                    }, 20);
                    // The name shows at once, while the card itself appears only when the upload
                    // succeeds.
                    tvChoiceFileName.setText(name);
                }
            }

        }
    }

    /**
     * Stops uploads on leaving the screen so queued photo tasks do not go on running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each stored task is looked up in UploadManager by its id and cancelled.
        List<TaskEntity> allTask = TaskDaoManager.instance().getAll();
        for (int i = 0; i < allTask.size(); i++) {
            UploadTask task = UploadManager.getInstance().getTask(allTask.get(i).getTaskId());
            UploadManager.getInstance().cancelTask(task);
        }
    }

}
