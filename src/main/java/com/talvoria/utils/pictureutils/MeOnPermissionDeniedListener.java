/*
 * Responds to a denied permission by showing the picture library's RemindDialog with a rationale
 * message chosen from the first denied permission. The dialog's button opens the app's settings
 * screen through PermissionUtil.goIntentSetting with the original request code, then closes the
 * dialog.
 */
package com.talvoria.utils.pictureutils;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.dialog.RemindDialog;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.permissions.PermissionUtil;

public class MeOnPermissionDeniedListener implements OnPermissionDeniedListener {
    @Override
    public void onDenied(final Fragment fragment, String[] permissionArray, final int requestCode, OnCallbackListener<Boolean> call) {
        String cameraRationale = "缺少相机权限\n可能会导致不能使用摄像头功能";
        String storageReadRationale = "缺少存储权限\n访问您设备上的照片、媒体内容和文件";
        String recordAudioRationale = "缺少录音权限\n访问您设备上的音频、媒体内容和文件";
        final String rationale;
        // Only permissionArray[0] picks the text: a match with the library's first CAMERA entry
        // gets the camera text, RECORD_AUDIO gets the audio text, and anything else gets the
        // storage text; an empty array throws here.
        if (TextUtils.equals(permissionArray[0], PermissionConfig.CAMERA[0])) {
            rationale = cameraRationale;
        } else if (TextUtils.equals(permissionArray[0], "android.permission.RECORD_AUDIO")) {
            rationale = recordAudioRationale;
        } else {
            rationale = storageReadRationale;
        }
        final RemindDialog dialog = RemindDialog.buildDialog(fragment.getContext(), rationale);
        dialog.setButtonText("去设置");
        dialog.setButtonTextColor(0xff7d7dff);
        dialog.setContentTextColor(0xff333333);
        dialog.setOnDialogClickListener(new RemindDialog.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                // The request code is passed on unchanged to the settings launch.
                PermissionUtil.goIntentSetting(fragment, requestCode);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
