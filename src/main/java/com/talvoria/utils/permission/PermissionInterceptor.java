/*
 * Handles the permission library's request steps with dialogs. Before the system request, it lists
 * what each permission is for and starts the request only if the user confirms. After a denial, it
 * reports to the callback and then either shows a toast or, when the system won't ask again,
 * offers the app's settings page.
 */
package com.talvoria.utils.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.talvoria.utils.Util;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.PermissionFragment;

import java.util.List;

/**
 * Tells the user what each permission is for before the system asks, and, when the system will
 * not ask again, offers the app's settings page.
 */
public final class PermissionInterceptor implements IPermissionInterceptor {

    @Override
    public void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        // A one-element array holder lets the button lambdas reach the dialog that is being built
        // in the same statement.
        PermissionRemindTitleDialog[] dialog = new PermissionRemindTitleDialog[1];
        dialog[0] = new PermissionRemindTitleDialog.Builder(activity)
                .setTitleText("权限说明")
                .setContextText(PermissionDescriptionConvert.getPermissionDescription(activity, allPermissions))
                .setCancleText("取消")
                .setConfiredText("确定")
                .setCancleListener(v -> {
                    dialog[0].dismiss();
                    // Cancelling reports every permission as denied without asking the system,
                    // with doNotAskAgain false.
                    if (callback != null) {
                        callback.onDenied(allPermissions, false);
                    }
                })
                .setConfiredListener(v -> {
                    dialog[0].dismiss();
                    // Passing this as the interceptor makes a denial from the system request come
                    // back to deniedPermissionRequest.
                    PermissionFragment.launch(activity, allPermissions, this, callback);
                })
                .build();
        dialog[0].show();
    }

    @Override
    public void deniedPermissionRequest(Activity activity, List<String> allPermissions, List<String> deniedPermissions,
                                        boolean doNotAskAgain, OnPermissionCallback callback) {
        // The callback is told before any UI step, so it is called even when the activity is
        // already finishing.
        if (callback != null) {
            callback.onDenied(deniedPermissions, doNotAskAgain);
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String names = PermissionNameConvert.listToString(activity, PermissionNameConvert.permissionsToNames(activity, deniedPermissions));
        // If the system can still ask again, a toast is enough; only a permanent denial leads to
        // the settings dialog.
        if (!doNotAskAgain) {
            Util.showToast(activity, "授权失败，请允许" + names);
            return;
        }
        PermissionRemindTitleDialog[] dialog = new PermissionRemindTitleDialog[1];
        dialog[0] = new PermissionRemindTitleDialog.Builder(activity)
                .setTitleText("授权提醒")
                .setContextText("获取权限失败，请在系统设置中手动授予" + names)
                .setCancleText("取消")
                .setConfiredText("前往设置")
                .setCancleListener(v -> dialog[0].dismiss())
                .setConfiredListener(v -> {
                    dialog[0].dismiss();
                    // The "package:" URI opens this app's own details page in system settings.
                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + activity.getPackageName())));
                })
                .build();
        dialog[0].show();
    }
}
