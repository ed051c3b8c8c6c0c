/*
 * Opens the device camera through PictureSelector to take a single photo, after first asking for
 * runtime permission with XXPermissions, and hands the captured images back as path strings. Each
 * public method follows the same path: it builds a permission list and requests it through
 * PermissionInterceptor. Only when allGranted is true does it configure a PictureSelector camera
 * with the shared compress, sandbox, limit-tip and permission-description helpers. The selector's
 * OnResultCallbackListener maps each LocalMedia to a path with FileUtils.getPictureSelectorPath
 * and calls PictureChoiceCallBack.result, or calls cancle when the user backs out. The methods
 * differ only in the host they accept, whether a crop engine is added, and whether a CameraX
 * screen replaces the selector's own camera.
 */
package com.talvoria.utils.pictureutils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talvoria.utils.FileUtils;
import com.talvoria.utils.Util;
import com.talvoria.utils.permission.PermissionInterceptor;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.lib.camerax.CameraImageEngine;
import com.luck.lib.camerax.PictureCameraActivity;
import com.luck.lib.camerax.SimpleCameraX;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCameraInterceptListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.language.LanguageConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static entry points and no mutable fields, so each call builds its own permission
 * request and selector configuration from scratch.
 */
public class PictureOpenCameraUtils {
    private static final String TAG = "PictureOpenCameraUtils";

    /**
     * 打开自定义相机拍照
     *
     * @param activity      activity
     * @param PictureOpenCameraCallBack 回调
     */

    public static void OpenCustomCamera(FragmentActivity activity, final PictureChoiceCallBack PictureOpenCameraCallBack) {

        // The permission list is chosen once per call and passed to XXPermissions; List.of makes
        // it immutable.
        List<String> permissions;

        // The list depends on the OS level. On API 28 the request is CAMERA plus
        // WRITE_EXTERNAL_STORAGE; on API 29 (Q) and above only CAMERA is asked for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissions = List.of(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }else {
            permissions = List.of(Manifest.permission.CAMERA);
        }
        // 申请权限
        XXPermissions.with(activity)
                .permission(permissions)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // When allGranted is false the camera is never opened and only a toast is
                        // shown. The PictureChoiceCallBack then gets neither result nor cancle, so
                        // a caller must not wait on it to continue.
                        if (allGranted) {
                            // openCamera(ofImage()) limits capture to photos. The selector runs
                            // the capture and reports back only through the forResult listener
                            // below.
                            PictureSelector.create(activity)
                                    .openCamera(SelectMimeType.ofImage())
                                    .setCompressEngine(new ImageFileCompressEngine())
                                    .setSelectLimitTipsListener(new MeOnSelectLimitTipsListener())
                                    .setLanguage(LanguageConfig.CHINESE)
                                    .setSandboxFileEngine(new MeSandboxFileEngine())
                                    .setCameraInterceptListener(new OnCameraInterceptListener() {
                                        @Override
                                        public void openCamera(Fragment fragment, int cameraMode, int requestCode) {
                                            // Replaces the selector's default camera. The selector
                                            // calls this with its own fragment, camera mode and
                                            // request code, and the method launches a CameraX
                                            // screen instead.
                                            SimpleCameraX camera = SimpleCameraX.of();
                                            camera.isAutoRotation(true);
                                            camera.setCameraMode(cameraMode);
                                            // These are recording settings: 25 frames per second
                                            // and a bit rate of 3 * 1024 * 1024 = 3,145,728.
                                            camera.setVideoFrameRate(25);
                                            camera.setVideoBitRate(3 * 1024 * 1024);
                                            camera.isDisplayRecordChangeTime(true);
                                            // Lets the user tap to focus and pinch to zoom in the
                                            // preview.
                                            camera.isManualFocusCameraPreview(true);
                                            camera.isZoomCameraPreview(true);
                                            //可实现自定义的CameraImageEngine接口加载图片或者拿到Uri自行处理
                                            camera.setImageEngine(new CameraImageEngine() {
                                                @Override
                                                public void loadImage(Context context, String url, ImageView imageView) {
                                                    // Glide loads the captured image at url into the
                                                    // ImageView that CameraX hands over.
                                                    Glide.with(context).load(url).into(imageView);
                                                }
                                            });
                                            // getIntent packs the SimpleCameraX settings above
                                            // into the intent; setClass then fixes its target to
                                            // PictureCameraActivity.
                                            Intent intent = camera.getIntent(activity);
                                            intent.setClass(activity, PictureCameraActivity.class);
                                            // The intent is started from the selector's fragment
                                            // with the selector's requestCode, not from the
                                            // activity. This lets the capture result find its way
                                            // back to the selector that asked for it.
                                            fragment.startActivityForResult(intent, requestCode);
                                        }
                                    })
                                    .isOriginalControl(true)
                                    .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            // Paths are built in the same order as result. An
                                            // empty result gives an empty list, and result is
                                            // still called with it.
                                            ArrayList<String> mResult=new ArrayList<String>();
                                            for (LocalMedia localMedia: result
                                                 ) {
                                                // Each LocalMedia becomes exactly one path string,
                                                // looked up with the host activity as the Context.
                                                mResult.add(FileUtils.getPictureSelectorPath( activity,localMedia));
                                            }
                                            // This is the only success exit; the callback runs on
                                            // whatever thread PictureSelector delivers onResult
                                            // on.
                                            PictureOpenCameraCallBack.result(mResult);
                                        }
                                        @Override
                                        public void onCancel() {
                                            // Runs when the user leaves the camera without keeping
                                            // a photo; cancle is the interface's own spelling.
                                            PictureOpenCameraCallBack.cancle();
                                        }
                                    });
                        } else {
                            // Reached only through onGranted with a partial grant. The message
                            // asks the user to grant the permission in the phone's settings.
                            Util.showToast("权限被拒绝，请在手机设置中授予文件权限");
                        }
                    }
                });
    }

    /**
     * 自带相机拍照
     *
     * @param activity                  activity
     * @param PictureOpenCameraCallBack 回调
     */
    public static void openCamera(final AppCompatActivity activity, final PictureChoiceCallBack PictureOpenCameraCallBack) {

        // Only CAMERA is requested here on every OS level, unlike OpenCustomCamera, which adds
        // WRITE_EXTERNAL_STORAGE below API 29.
        List<String> permissions;
        permissions = List.of(Manifest.permission.CAMERA);
        // 申请权限
        XXPermissions.with(activity)
                .permission(permissions)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            // Same selector setup as OpenCustomCamera but with no camera intercept
                            // listener, so the selector's own camera screen is used.
                            PictureSelector.create(activity)
                                    .openCamera(SelectMimeType.ofImage())
                                    .setCompressEngine(new ImageFileCompressEngine())
                                    .setSelectLimitTipsListener(new MeOnSelectLimitTipsListener())
                                    .setLanguage(LanguageConfig.CHINESE)
                                    .setSandboxFileEngine(new MeSandboxFileEngine())
                                    .isOriginalControl(true)
                                    .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            // Keeps the order of result; zero captured items still
                                            // lead to a result call with an empty list.
                                            ArrayList<String> mResult=new ArrayList<String>();
                                            for (LocalMedia localMedia: result
                                            ) {
                                                mResult.add(FileUtils.getPictureSelectorPath( activity,localMedia));
                                            }
                                            // On denial nothing reaches the callback; see the else
                                            // branch.
                                            PictureOpenCameraCallBack.result(mResult);
                                        }
                                        @Override
                                        public void onCancel() {
                                            PictureOpenCameraCallBack.cancle();
                                        }
                                    });
                        } else {
                            // Only the toast runs here; the callback is not told about the denial.
                            Util.showToast("权限被拒绝，请在手机设置中授予文件权限");
                        }
                    }
                });
    }

    /**
     * 自带相机拍照
     *
     * @param fragmentActivity          fragment
     * @param PictureOpenCameraCallBack 回调
     */
    public static void openCamera(final Fragment fragmentActivity, final PictureChoiceCallBack PictureOpenCameraCallBack) {
        // Both XXPermissions and PictureSelector are bound to the Fragment, so the request and the
        // camera flow run against that fragment's host.
        List<String> permissions;
        permissions = List.of(Manifest.permission.CAMERA);
        // 申请权限
        XXPermissions.with(fragmentActivity)
                .permission(permissions)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            // Same configuration as the activity overload of openCamera, with no
                            // crop and no camera intercept.
                            PictureSelector.create(fragmentActivity)
                                    .openCamera(SelectMimeType.ofImage())
                                    .setCompressEngine(new ImageFileCompressEngine())
                                    .setSelectLimitTipsListener(new MeOnSelectLimitTipsListener())
                                    .setLanguage(LanguageConfig.CHINESE)
                                    .setSandboxFileEngine(new MeSandboxFileEngine())
                                    .isOriginalControl(true)
                                    .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            ArrayList<String> mResult=new ArrayList<String>();
                                            for (LocalMedia localMedia: result
                                            ) {
                                                // A Fragment is not a Context, so getContext()
                                                // supplies one for the path lookup.
                                                mResult.add(FileUtils.getPictureSelectorPath( fragmentActivity.getContext(),localMedia));
                                            }
                                            PictureOpenCameraCallBack.result(mResult);
                                        }
                                        @Override
                                        public void onCancel() {
                                            PictureOpenCameraCallBack.cancle();
                                        }
                                    });
                        } else {
                            // As in the other methods, a partial grant ends here without any call
                            // to the callback.
                            Util.showToast("权限被拒绝，请在手机设置中授予文件权限");
                        }
                    }
                });
    }



    /**
     * 自带相机拍照后裁剪
     *
     * @param activity                  activity
     * @param PictureOpenCameraCallBack 回调
     */
    public static void openCameraAndCrop(final AppCompatActivity activity, final PictureChoiceCallBack PictureOpenCameraCallBack) {

        // Only CAMERA is requested, as in openCamera.
        List<String> permissions;
        permissions = List.of(Manifest.permission.CAMERA);
        // 申请权限
        XXPermissions.with(activity)
                .permission(permissions)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            // Matches openCamera for an activity, except that ImageFileCropEngine
                            // is set, so a crop step is configured for the captured photo.
                            PictureSelector.create(activity)
                                    .openCamera(SelectMimeType.ofImage())
                                    .setCropEngine(new ImageFileCropEngine())
                                    .setCompressEngine(new ImageFileCompressEngine())
                                    .setSelectLimitTipsListener(new MeOnSelectLimitTipsListener())
                                    .setLanguage(LanguageConfig.CHINESE)
                                    .setSandboxFileEngine(new MeSandboxFileEngine())
                                    .isOriginalControl(true)
                                    .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            ArrayList<String> mResult=new ArrayList<String>();
                                            for (LocalMedia localMedia: result
                                            ) {
                                                // The path comes from the LocalMedia the selector
                                                // returns after the crop and compress engines it was
                                                // given.
                                                mResult.add(FileUtils.getPictureSelectorPath( activity,localMedia));
                                            }
                                            PictureOpenCameraCallBack.result(mResult);
                                        }
                                        @Override
                                        public void onCancel() {
                                            // Cancel from either the camera or the crop screen
                                            // arrives here as the selector's onCancel.
                                            PictureOpenCameraCallBack.cancle();
                                        }
                                    });
                        } else {
                            // A partial grant shows this toast and returns without notifying the
                            // callback.
                            Util.showToast("权限被拒绝，请在手机设置中授予文件权限");
                        }
                    }
                });
    }
}
