/*
 * Screen for submitting one check-in. It reads id and title from the intent extras, then collects
 * text and photos. Photos from the camera or gallery go into an upload task queue, and the grid
 * always shows every task stored in the local task database. Submitting posts the text and the
 * tasks' upload URLs with a signature. On success it broadcasts a refresh event and opens a share
 * dialog that can save an image or close the screen. Leaving the screen cancels the upload of
 * every stored task.
 */
package com.talvoria.health.view.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.PictureAddUpLoadAdapter;
import com.talvoria.health.widget.BottomShareImgDialog;
import com.talvoria.mode.HealthDakaSubmitBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.permission.PermissionInterceptor;
import com.talvoria.utils.pictureutils.PictureChoiceCallBack;
import com.talvoria.utils.pictureutils.PictureOpenCameraUtils;
import com.talvoria.utils.pictureutils.PictureOpenGalleryUtils;
import com.talvoria.utils.uploadutils.db.daomanager.TaskDaoManager;
import com.talvoria.utils.uploadutils.db.entity.TaskEntity;
import com.talvoria.utils.uploadutils.upload.UploadUtil;
import com.talvoria.utils.uploadutils.upload.upload.UploadManager;
import com.talvoria.utils.uploadutils.upload.upload.UploadTask;
import com.talvoria.widget.ChoicePhotoDialog;
import com.talvoria.widget.MyXEditText;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 打卡提交
 */
public class HealthDakaSubmitActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ed)
    MyXEditText ed;
    /**
     * Sent as dk_id and also handed to the share dialog.
     */
    private String id;
    private String title;
    private PictureAddUpLoadAdapter listAdapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Held in a field so its own callbacks can dismiss it.
     */
    private ChoicePhotoDialog choicPhotoDialog;

    @Override
    protected void initData() {
        // Without extras, id and title stay null and the title view keeps its layout text.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id");
            title = extras.getString("title");
            tvTitle.setText(Util.isEmptyString(title));
        }

        // Three columns, matching the spanCount of the spacing decoration below.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        listAdapter = new PictureAddUpLoadAdapter(this, 9, new PictureAddUpLoadAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // Taps that FastClickUtil reports as too quick are ignored.
                if (FastClickUtil.isFastClickTime(50)) return;
                addPhoto();
            }
        });
        recyclerView.setAdapter(listAdapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(5), false));


    }

    /**
     * 加照片
     */
    private void addPhoto() {
        // Each tap builds a new dialog that replaces the previous one in the field.
        choicPhotoDialog = new ChoicePhotoDialog(HealthDakaSubmitActivity.this, new ChoicePhotoDialog.CallBackListener() {
            @Override
            public void takePhoto() {
                //拍照
                PictureOpenCameraUtils.openCamera(HealthDakaSubmitActivity.this, new PictureChoiceCallBack() {
                    @Override
                    public void result(ArrayList<String> resultList) {
                        dealWithPhotoResult(resultList);
                    }

                    @Override
                    public void cancle() {

                    }
                });
                // The dialog closes right after the camera opens; the photo arrives later through
                // result.
                choicPhotoDialog.dismiss();
            }


            @Override
            public void choicePhoto() {
                //从相册中选择
                PictureOpenGalleryUtils.openGallery(HealthDakaSubmitActivity.this, new PictureChoiceCallBack() {
                    @Override
                    public void result(ArrayList<String> resultList) {
                        dealWithPhotoResult(resultList);
                    }

                    @Override
                    public void cancle() {

                    }
                }, 9 - listAdapter.list.size());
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
     * 处理选择图片的结果，并上传图片
     */
    private void dealWithPhotoResult(List<String> list) {
        // A null or empty result does nothing. Otherwise the new paths are queued, and the grid is
        // replaced with all stored tasks, not just the new ones.
        if (list != null && list.size() > 0) {
            //将选择的图片添加到上传列表中
            UploadUtil.addUploadTask(111, 1, list);
            //从本地数据库获取待上传数据
            List<TaskEntity> allList = TaskDaoManager.instance().getAll();
            //并刷新至列表
            listAdapter.replaceData(allList);
        }
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each stored task is looked up in UploadManager by its task id and then cancelled.
        List<TaskEntity> allList = TaskDaoManager.instance().getAll();
        for (int i = 0; i < allList.size(); i++) {
            UploadTask uploadTask = UploadManager.getInstance().getTask(allList.get(i).getTaskId());
            UploadManager.getInstance().cancelTask(uploadTask);
        }
    }


    @OnClick({R.id.cdSubmit})
    public void onClick(View view) {
        if (view.getId() == R.id.cdSubmit) {
            // Blocks only when both the text and the picture list are empty; either one alone is
            // enough to submit.
            if (TextUtils.isEmpty(ed.getTextEx()) && listAdapter.list.size() == 0) {
                showToast("请输入打卡内容");
                return;
            }
            submit();
        }
    }

    /**
     * content and photo are added only when present. sign is computed last, from the map as filled
     * so far. Two listed tasks give photo "url1,url2", joined by commas in list order.
     */
    private void submit() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("dk_id", id);
        map.put("user_id", getUserId_2());
        if (!TextUtils.isEmpty(ed.getTextEx())) {
            map.put("content", ed.getTextEx());
        }
        if (listAdapter.list.size() > 0) {
            List<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < listAdapter.list.size(); i++) {
                TaskEntity taskEntity = listAdapter.list.get(i);
                imageUrls.add(taskEntity.getUploadUrl());
            }
            String urls = Util.listToString(imageUrls, ",");
            map.put("photo", urls);
        }
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.DJK_ADD_SIGNIN)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A status of 1 means success; any other status shows the server's msg.
                        HealthDakaSubmitBean healthDakaSubmitBean = GsonFactory.getSingletonGson().fromJson(s, HealthDakaSubmitBean.class);
                        if (healthDakaSubmitBean.status == 1) {
                            // Tells EventBus subscribers to reload the current page.
                            EventBus.getDefault().post("refresh_current_page");
                            BottomShareImgDialog bottomShareImgDialog = new BottomShareImgDialog(HealthDakaSubmitActivity.this, id, healthDakaSubmitBean, new BottomShareImgDialog.ShareListener() {
                                @Override
                                public void save(Bitmap bitmap) {
                                    // The image is saved as a PNG only when every requested
                                    // permission is granted; otherwise a hint to grant storage
                                    // access is shown.
                                    XXPermissions.with(HealthDakaSubmitActivity.this)
                                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .interceptor(new PermissionInterceptor())
                                            .request(new OnPermissionCallback() {

                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    if (all) {
                                                        ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG);
                                                        showToast("保存成功");
                                                    } else {
                                                        showToast("权限被拒绝，请在手机设置中授予sd文件卡读写权限");
                                                    }
                                                }
                                            });
                                }

                                // Closing the share dialog without saving ends this screen.
                                @Override
                                public void cancle() {
                                    finish();
                                }
                            });
                            bottomShareImgDialog.show();
                        } else {
                            showToast(Util.isEmptyString(healthDakaSubmitBean.msg));
                        }
                    }
                });
    }

    @Override
    protected int setContent() {
        return R.layout.activity_health_daka_submit;
    }

    @Override
    protected void setListener() {

    }
}
