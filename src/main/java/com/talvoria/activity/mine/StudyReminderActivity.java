/*
 * Shows the user's study reminder categories as a grouped list loaded from the server, and lets
 * the user switch each reminder, or all of them at once, on or off. Every switch goes through
 * changeReminderNotify. When the IM notification category is involved, RongCloud quiet hours are
 * changed first, then the server subscription is requested, and the IM change is reverted if the
 * server rejects it. Switching on is blocked until system notifications are allowed, and onResume
 * re-checks this to show or hide the permission banner. The allRemindersEnabled flag is recomputed
 * from the loaded list and decides both the header label and what the header tap does next.
 */
package com.talvoria.activity.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.adapter.StudyReminderGroupAdapter;
import com.talvoria.activity.mine.dialog.StudyReminderPermissionDialog;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.UserPushGroupBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.RongCloudQuietHoursManager;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.rong.imlib.ChannelClient;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.model.NotificationQuietHoursSetting;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class StudyReminderActivity extends BaseActivity {

    /**
     * Sent as the "type" request parameter by getChangeParams: 1 when a reminder is switched on, 2
     * when it is switched off.
     */
    private static final int NOTIFY_TYPE_ENABLE = 1;
    private static final int NOTIFY_TYPE_DISABLE = 2;
    /**
     * The reminder with this category id also mutes or unmutes RongCloud IM pushes through quiet
     * hours. The header toggle syncs IM only when the loaded list contains this id.
     */
    private static final int IM_NOTIFICATION_CATEGORY_ID = 39;
    private static final String IM_QUIET_HOURS_START_TIME = "00:00:00";
    /**
     * 23 * 60 + 59 = 1439 minutes counted from 00:00:00, so the blocked window runs to 23:59 each
     * day in the given time zone.
     */
    private static final int IM_QUIET_HOURS_SPAN_MINUTES = 23 * 60 + 59;
    private static final String IM_QUIET_HOURS_TIME_ZONE = "Asia/Shanghai";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.recycler_view)
    RecyclerView reminderGroups;
    @BindView(R.id.rl_permission)
    View permissionLayout;
    @BindView(R.id.tv_enable_notification)
    TextView tvEnableNotification;

    /**
     * Built with no data; each successful list response replaces its list. containsReminder,
     * updateAllReminderState and finishListRequestWithError all read the adapter's current data.
     */
    private StudyReminderGroupAdapter reminderGroupAdapter;
    /**
     * True only when at least one non-null item exists and every item has is_subscribed == 1. The
     * header toggle flips from this value.
     */
    private boolean allRemindersEnabled;

    @Override
    protected int setContent() {
        return R.layout.activity_study_reminder;
    }

    @Override
    protected void initData() {
        // LOADING is set before every list request, here and in the reload listener. The
        // response then moves the layout to SUCCESS, EMPTY or ERROR.
        ldl.setStatus(LoadDataLayout.LOADING);
        getUserPushList();
    }

    @Override
    protected void viewsInit() {
        tvTitle.setText("学习提醒");
        tvRight.setText("一键开启");
        tvRight.setTextColor(0xffaaaaaa);
        tvRight.setVisibility(View.VISIBLE);
        // The row callback receives the item, the requested checked state and a listener that is
        // called only after the server accepts the change.
        reminderGroupAdapter = new StudyReminderGroupAdapter(
                null,
                this::changeNotify
        );
        reminderGroups.setLayoutManager(new LinearLayoutManager(this));
        reminderGroups.setAdapter(reminderGroupAdapter);
        // With clipToPadding off, rows scroll through the 16dp top and 34dp bottom padding instead
        // of being cut at it.
        reminderGroups.setClipToPadding(false);
        reminderGroups.setOverScrollMode(View.OVER_SCROLL_NEVER);
        reminderGroups.setPadding(
                Util.dp2px(this, 12),
                Util.dp2px(this, 16),
                Util.dp2px(this, 12),
                Util.dp2px(this, 34)
        );
        // The list is not paged, so only pull-to-refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        ldl.setOnReloadListener((v, t) -> {
            ldl.setStatus(LoadDataLayout.LOADING);
            getUserPushList();
        });
    }

    @Override
    protected void setListener() {
        tvEnableNotification.setOnClickListener(v -> openNotificationSettings());
        tvRight.setOnClickListener(v -> changeAllNotify());
        // Pull-to-refresh skips the LOADING state, so the current rows stay visible while the
        // refresh header runs.
        refreshLayout.setOnRefreshListener(refresh -> getUserPushList());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume, so the banner hides once the user comes back from system
        // settings with notifications allowed.
        refreshNotificationPermissionState();
    }

    private void refreshNotificationPermissionState() {
        boolean hasPermission = hasNotificationPermission();
        permissionLayout.setVisibility(hasPermission ? View.GONE : View.VISIBLE);
    }

    private boolean hasNotificationPermission() {
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    private void showNotificationPermissionDialog() {
        new StudyReminderPermissionDialog(this, this::openNotificationSettings).show();
    }

    private void openNotificationSettings() {
        Intent intent;
        // On API 26 and above the package goes in the Settings extra. Older releases get it in
        // "app_package" and "app_uid" extras instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            appSettings.setData(Uri.parse("package:" + getPackageName()));
            startActivity(appSettings);
        }
    }

    private void getUserPushList() {
        OkGo.<String>post(Url.USER_PUSH_LIST)
                .tag(this)
                .params(ParamsUtils.getBaseParams(this))
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                            // Only status 1 counts as success. Any other status shows the server's
                            // msg and ends in the error state.
                            if (baseMode != null && baseMode.status == 1) {
                                Type type = new TypeToken<BaseBean<List<UserPushGroupBean>>>(){}.getType();
                                BaseBean<List<UserPushGroupBean>> baseBean = GsonFactory.getSingletonGson().fromJson(s, type);
                                // A null data field still reaches the adapter and the header
                                // update, and it ends in EMPTY rather than an error.
                                java.util.List<UserPushGroupBean> groups = baseBean == null ? null : baseBean.data;
                                reminderGroupAdapter.setNewData(groups);
                                updateAllReminderState(groups);
                                refreshLayout.finishRefresh();
                                // For example, two groups give SUCCESS, while an empty or null
                                // list gives EMPTY.
                                ldl.setStatus(groups != null && !groups.isEmpty() ? LoadDataLayout.SUCCESS : LoadDataLayout.EMPTY);
                            } else {
                                showToast(baseMode == null ? "获取学习提醒失败" : baseMode.msg);
                                finishListRequestWithError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("获取学习提醒失败");
                            finishListRequestWithError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The base callback handles the failure first, then the refresh header and
                        // load layout are closed.
                        finishListRequestWithError();
                    }
                });
    }

    /**
     * Rows already on screen stay visible (SUCCESS) after a failed refresh. Only an empty list
     * falls back to ERROR.
     */
    private void finishListRequestWithError() {
        refreshLayout.finishRefresh();
        if (!reminderGroupAdapter.getData().isEmpty()) {
            ldl.setStatus(LoadDataLayout.SUCCESS);
        } else {
            ldl.setStatus(LoadDataLayout.ERROR);
        }
    }

    /**
     * category_id is either a single item id or "0" from changeAllNotify. The map is passed
     * through ParamsUtils.getRequestParams before it is sent.
     */
    private HashMap<String, String> getChangeParams(String pushId, int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("category_id", pushId);
        params.put("type", String.valueOf(type));
        return ParamsUtils.getRequestParams(this, params);
    }

    private void changeNotify(UserPushGroupBean.UserPushItemBean itemBean,
                              boolean isChecked,
                              StudyReminderGroupAdapter.OnChangeSuccessListener onChangeSuccessListener) {
        // Only switching on needs the permission; switching off goes ahead without it. When
        // permission is missing, the method returns without calling the listener.
        if (isChecked && !hasNotificationPermission()) {
            showNotificationPermissionDialog();
            return;
        }
        int type = isChecked ? NOTIFY_TYPE_ENABLE : NOTIFY_TYPE_DISABLE;
        changeReminderNotify(
                String.valueOf(itemBean.id),
                type,
                itemBean.id == IM_NOTIFICATION_CATEGORY_ID,
                isChecked,
                () -> {
                    // The local item and the row are updated only after the server accepts. The
                    // header state is then recomputed from the whole adapter data, not just this
                    // row.
                    itemBean.is_subscribed = isChecked ? 1 : 0;
                    onChangeSuccessListener.onSuccess();
                    updateAllReminderState(reminderGroupAdapter.getData());
                }
        );
    }

    private void changeAllNotify() {
        // The toggle targets the opposite of the current state. For example, if all reminders are
        // on, the tap switches everything off.
        boolean allChecked = !allRemindersEnabled;
        if (allChecked && !hasNotificationPermission()) {
            showNotificationPermissionDialog();
            return;
        }
        int type = allChecked ? NOTIFY_TYPE_ENABLE : NOTIFY_TYPE_DISABLE;
        changeReminderNotify(
                "0",
                type,
                containsReminder(IM_NOTIFICATION_CATEGORY_ID),
                allChecked,
                () -> {
                    allRemindersEnabled = allChecked;
                    updateAllReminderText();
                    // After a bulk change the list is fetched again, so each row shows the
                    // server's state instead of being patched locally.
                    getUserPushList();
                }
        );
    }

    /**
     * Without IM sync the server request runs directly and has no rollback. With IM sync the IM
     * change runs first, and if it fails no server request is made.
     */
    private void changeReminderNotify(String pushId, int type, boolean shouldSyncImNotification, boolean enabled, Runnable onServerChanged) {
        if (!shouldSyncImNotification) {
            requestChangeNotify(pushId, type, onServerChanged, null);
            return;
        }
        // The dialog covers the IM call. requestChangeNotify then shows it again and its
        // DialogCallback takes it over.
        loadingDialog.show();
        changeImNotification(
                enabled,
                () -> onImNotificationChanged(pushId, type, enabled, onServerChanged),
                this::onImNotificationChangeFailed
        );
    }

    private void onImNotificationChanged(String pushId, int type, boolean enabled, Runnable onServerChanged) {
        // The rollback is passed as the failure callback, so a rejected or failed server request
        // restores the previous IM state.
        requestChangeNotify(pushId, type, onServerChanged, () -> rollbackImNotification(enabled));
    }

    private void onImNotificationChangeFailed() {
        loadingDialog.dismiss();
        showToast("设置消息通知失败");
    }

    private void rollbackImNotification(boolean enabled) {
        // Runs with no callbacks, so the outcome of the rollback is not reported.
        changeImNotification(!enabled, null, null);
    }

    // Enabling removes the IM quiet hours; disabling blocks IM pushes for the whole day.
    private void changeImNotification(boolean enabled, Runnable onSuccess, Runnable onFailure) {
        // No setting is built when switching on, because removing quiet hours needs none.
        NotificationQuietHoursSetting setting = enabled ? null : createImQuietHoursSetting();
        IRongCoreCallback.OperationCallback callback = new IRongCoreCallback.OperationCallback() {
            @Override
            public void onSuccess() {
                // RongCloudQuietHoursManager is told only after the SDK reports success, so its
                // record follows what the SDK applied.
                if (enabled) {
                    RongCloudQuietHoursManager.onQuietHoursRemoved();
                } else {
                    RongCloudQuietHoursManager.onQuietHoursChanged(setting);
                }
                // runCallback goes through runOnUiThread, so the follow-up steps touch views on
                // the UI thread whichever thread the SDK calls back on.
                runCallback(onSuccess);
            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode) {
                runCallback(onFailure);
            }
        };
        if (enabled) {
            ChannelClient.getInstance().removeNotificationQuietHours(callback);
        } else {
            ChannelClient.getInstance().setNotificationQuietHoursLevel(setting, callback);
        }
    }

    private NotificationQuietHoursSetting createImQuietHoursSetting() {
        NotificationQuietHoursSetting setting = new NotificationQuietHoursSetting();
        setting.setStartTime(IM_QUIET_HOURS_START_TIME);
        setting.setSpanMinutes(IM_QUIET_HOURS_SPAN_MINUTES);
        setting.setTimeZone(IM_QUIET_HOURS_TIME_ZONE);
        setting.setLevel(IRongCoreEnum.PushNotificationQuietHoursLevel.PUSH_NOTIFICATION_QUIET_HOURS_LEVEL_BLOCKED);
        return setting;
    }

    /**
     * A null callback is skipped, which lets callers leave the success or failure step out.
     */
    private void runCallback(Runnable callback) {
        if (callback != null) {
            runOnUiThread(callback);
        }
    }

    /**
     * Skips null groups, null lists and null items. Returns false when nothing has been loaded
     * yet.
     */
    private boolean containsReminder(int categoryId) {
        for (UserPushGroupBean group : reminderGroupAdapter.getData()) {
            if (group == null || group.list == null) {
                continue;
            }
            for (UserPushGroupBean.UserPushItemBean item : group.list) {
                if (item != null && item.id == categoryId) {
                    return true;
                }
            }
        }
        return false;
    }

    private void requestChangeNotify(String pushId, int type, Runnable onSuccess, Runnable onFailure) {
        HashMap<String, String> changeParams = getChangeParams(pushId, type);
        loadingDialog.show();
        OkGo.<String>post(Url.SUBSCRIBE_PUSH)
                .tag(this)
                .params(changeParams)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                            if (baseMode == null) {
                                showToast("设置学习提醒失败");
                                runCallback(onFailure);
                            } else if (baseMode.status == 1) {
                                // Called directly rather than through runCallback, so onSuccess
                                // must not be null. Both callers pass a non-null runnable.
                                onSuccess.run();
                            } else {
                                // The server message is shown when present; otherwise a generic
                                // failure toast is shown.
                                String msg = baseMode.msg;
                                if (!TextUtils.isEmpty(msg)) {
                                    showToast(msg);
                                } else {
                                    showToast("设置学习提醒失败");
                                }
                                runCallback(onFailure);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("设置学习提醒失败");
                            runCallback(onFailure);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        runCallback(onFailure);
                    }
                });
    }

    /**
     * For example, items with is_subscribed 1, 1, 0 give false, and 1, 1 give true. A null or
     * item-less list also gives false, so the label offers switching on.
     */
    private void updateAllReminderState(java.util.List<UserPushGroupBean> groups) {
        boolean hasReminder = false;
        boolean allChecked = true;
        if (groups != null) {
            for (UserPushGroupBean group : groups) {
                if (group == null || group.list == null) {
                    continue;
                }
                for (UserPushGroupBean.UserPushItemBean item : group.list) {
                    if (item == null) {
                        continue;
                    }
                    hasReminder = true;
                    if (item.is_subscribed != 1) {
                        allChecked = false;
                    }
                }
            }
        }
        allRemindersEnabled = hasReminder && allChecked;
        updateAllReminderText();
    }

    private void updateAllReminderText() {
        tvRight.setText(allRemindersEnabled ? "一键关闭" : "一键开启");
    }

}
