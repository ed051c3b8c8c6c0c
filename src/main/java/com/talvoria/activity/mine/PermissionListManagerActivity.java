/*
 * Lists the app's runtime permissions in two groups, granted and denied, and offers a button that
 * opens the app's system settings page. refreshPermissionList builds the list for the running SDK
 * level, asks XXPermissions which ones are denied, and treats the rest as granted. It runs when
 * the screen is set up and again on each resume, so changes made in system settings show up after
 * returning.
 */
package com.talvoria.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.utils.permission.PermissionNameConvert;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理页面
 */
public class PermissionListManagerActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_granted_list)
    TextView tvGrantedList;
    @BindView(R.id.tv_denied_list)
    TextView tvDeniedList;

    @Override
    protected int setContent() {
        return R.layout.activity_permission_list_manager;
    }

    @Override
    protected void initData() {
        tvTitle.setText("权限管理");
        tvRight.setText("权限设置");
        tvRight.setVisibility(View.VISIBLE);

        refreshPermissionList();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //从权限设置页面返回后，刷新列表
        refreshPermissionList();
    }

    /**
     * Each permission ends up in exactly one group. For example, if CAMERA and RECORD_AUDIO are
     * denied out of 10 permissions, the granted group shows 8 and the denied group shows 2; an
     * empty group shows "暂无".
     */
    private void refreshPermissionList() {
        List<String> allRuntimePermissions = getAppRuntimePermissions();
        List<String> deniedPermissions = XXPermissions.getDenied(this, allRuntimePermissions);
        // A copy is made so removeAll does not change the source list.
        List<String> granted = new ArrayList<>(allRuntimePermissions);
        granted.removeAll(deniedPermissions);

        List<String> grantedNames = PermissionNameConvert.permissionsToNames(this, granted);
        List<String> deniedNames = PermissionNameConvert.permissionsToNames(this, deniedPermissions);

        tvGrantedList.setText(grantedNames.isEmpty() ? "暂无" : PermissionNameConvert.listToString(this, grantedNames));
        tvDeniedList.setText(deniedNames.isEmpty() ? "暂无" : PermissionNameConvert.listToString(this, deniedNames));
    }

    /**
     * Builds a new list on each call. There are 7 base permissions. Below API 30 the two
     * external-storage permissions bring the total to 9, on API 30 to 32 MANAGE_EXTERNAL_STORAGE
     * brings it to 10, and from API 33 notifications and four media permissions replace the
     * storage pair, giving 13.
     */
    private static List<String> getAppRuntimePermissions() {
        List<String> list = new ArrayList<>();
        // 基础权限
        list.add(Permission.CAMERA);
        list.add(Permission.CALL_PHONE);
        list.add(Permission.READ_PHONE_STATE);
        list.add(Permission.RECORD_AUDIO);
        list.add(Permission.SYSTEM_ALERT_WINDOW);
        list.add(Permission.REQUEST_INSTALL_PACKAGES);
        list.add(Permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // 文件存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            list.add(Permission.MANAGE_EXTERNAL_STORAGE);
        }
        // From API 33 the media-read permissions take the place of READ and
        // WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            list.add(Permission.POST_NOTIFICATIONS);
            list.add(Permission.READ_MEDIA_IMAGES);
            list.add(Permission.READ_MEDIA_VIDEO);
            list.add(Permission.READ_MEDIA_VISUAL_USER_SELECTED);
            list.add(Permission.READ_MEDIA_AUDIO);
        } else {
            list.add(Permission.READ_EXTERNAL_STORAGE);
            list.add(Permission.WRITE_EXTERNAL_STORAGE);
        }
        return list;
    }

    @OnClick(R.id.tv_right)
    public void onPermissionSettingClick() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens the details page of this app only; coming back triggers onResume,
        // which refreshes the groups.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    protected void setListener() {

    }
}
