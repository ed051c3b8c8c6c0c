/*
 * Runs a screen that scans for nearby Bluetooth recording devices and lists them. A tapped device
 * is first bound to the account over HTTP, and only then connected over Bluetooth. viewsInit
 * builds the list and the rotating radar, then initBleBySdk fetches the shared manager, registers
 * myBleManagerListen and starts a scan. The listener adds discovered devices to the adapter,
 * closes the loading dialog on connection results, and prompts the user when Bluetooth is turned
 * off. The isScaning flag, kept in step by startScan and endScan, decides what the scan button
 * does. A successful connection ends in a dialog whose confirm returns RESULT_OK.
 */
package com.talvoria.aitape;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SweepGradient;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.aitape.adapter.AITapeDeviceAdapter;
import com.talvoria.aitape.dialog.AIRemindDialog;
import com.talvoria.aitape.dialog.ConnectSuccessDialog;
import com.talvoria.aitape.tapemanager.BLEManagerUtil;
import com.talvoria.mode.BaseTapeBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lorrero.blesdk.core.BLEManager;
import com.lorrero.blesdk.models.BLEAudioFile;
import com.lorrero.blesdk.models.BLEDevice;
import com.lorrero.blesdk.models.BLEDeviceInfo;
import com.lorrero.blesdk.models.BLERecordingInfo;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 录音笔扫描界面
 */
public class AITapeScanActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_scan_state)
    TextView tvScanState;
    @BindView(R.id.rv_devices)
    RecyclerView rvDevices;
    private BLEManager bleManager;
    /**
     * True only after bleManager.startScan reported success, and cleared by every endScan;
     * setScanState reads it to choose between starting and stopping.
     */
    private boolean isScaning = false;
    private AITapeDeviceAdapter deviceAdapter;
    private ObjectAnimator radarAnimator;
    /**
     * Delivers the grant map of a multi-permission request to handlePermissionResult; like the
     * other launcher, it is registered as a field initializer so it exists before the activity
     * starts.
     */
    private final ActivityResultLauncher<String[]> blePermissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(), this::handlePermissionResult);
    /**
     * Explanation popup created by showPopupWindow while the system enable-Bluetooth prompt is up;
     * null until then.
     */
    private PopupWindow mPermissionPopup;
    /**
     * Receives the result of the system enable-Bluetooth request. RESULT_OK means the user
     * switched Bluetooth on, so the manager is fetched again and a new scan starts; any other
     * result only shows a toast.
     */
    public ActivityResultLauncher<Intent> intentBluePermissoinLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    initBleBySdk();
                } else {
                    showToast("需要开启蓝牙");
                }
                // The explanation popup is dismissed in both outcomes so it does not outlive the
                // system prompt. The null check covers a result arriving when showPopupWindow
                // never ran.
                if (mPermissionPopup != null && mPermissionPopup.isShowing()) {
                    mPermissionPopup.dismiss();
                }
            });

    @Override
    protected void initData() {
    }

    @Override
    protected void viewsInit() {
        // The list starts empty and is filled only by onDeviceDiscovered; registering tvConnect as
        // a child-click id is what makes the child-click listener fire for that button.
        deviceAdapter = new AITapeDeviceAdapter(new ArrayList<>());
        deviceAdapter.addChildClickViewIds(R.id.tvConnect);
        rvDevices.setLayoutManager(new LinearLayoutManager(this));
        rvDevices.setAdapter(deviceAdapter);
        setupRadarAnimation();
        // Scanning starts as soon as the screen is built, without a tap on the scan button.
        initBleBySdk();
    }

    @Override
    protected void setListener() {
        deviceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.tvConnect) {
                    // The position is checked against the current list size, so a click whose
                    // index lies beyond the list is ignored.
                    if (deviceAdapter.getData().size() > position) {
                        BLEDevice bleDevice = (BLEDevice) deviceAdapter.getItem(position);
                        // Only binding is started here; the Bluetooth connection follows from
                        // bindDevice's success path. The analytics event carries the device serial
                        // number.
                        bindDevice(bleDevice);
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("device_sn", bleDevice.getSerialNumber());
                        QTPointUtil.getInstance().blecard_scan("blecardSearch_scan_click", params);
                    }
                }
            }
        });

    }

    @Override
    protected int setContent() {
        return R.layout.activity_ai_tape_scan;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page exposure is timed from resume, and onPause closes it with the same event name.
        QTPointUtil.getInstance().startPage("blecardSearch_exposure");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.getInstance().endPage("blecardSearch_exposure");
    }

    /**
     * 绑定设备到服务器
     */
    private void bindDevice(BLEDevice bleDevice) {
        // The loading dialog is also handed to DialogCallback, which manages it while the request
        // runs.
        this.loadingDialog.show();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("deviceCode", bleDevice.getSerialNumber());
        // The serial number is sent as deviceCode in a JSON body, and the request is tagged with
        // this activity.
        PostRequest request = OkGo.post("https://api.example:8049/app/device/bind")
                .tag(this).upJson(ParamsUtils.mapToJson(paramsMap));
        request.execute(new DialogCallback(this, this.loadingDialog) {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                BaseTapeBean tapeBean = GsonFactory.getSingletonGson().fromJson(body, BaseTapeBean.class);
                // Only a body code of 200 leads to a connection; any other code stops here. The
                // dialog is shown again to cover the connection attempt, and onDeviceConnected or
                // onDeviceConnectionFailed dismisses it.
                if (tapeBean.code == 200) {
                    AITapeScanActivity.this.loadingDialog.show();
                    connectDevice(bleDevice);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Failures fall back to DialogCallback's own handling, and no connection is
                // attempted.
                super.onError(call, response, e);

            }
        });
    }

    /**
     * 蓝牙权限
     **/
    private void handlePermissionResult(Map<String, Boolean> result) {
        // Every entry must be exactly Boolean.TRUE; a null value counts as denied. For example,
        // {scan: true, connect: false} gives false and a toast. An empty map leaves allGranted
        // true and starts the manager.
        boolean allGranted = true;
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            if (!Boolean.TRUE.equals(entry.getValue())) {
                allGranted = false;
            }
        }
        if (allGranted) {
            initBleBySdk();
        } else {
            Toast.makeText(this, "需要蓝牙权限才能搜索设备，请在系统设置中手动开启", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 连接设备
     */
    private void connectDevice(BLEDevice bleDevice) {
        // Scanning is stopped before connecting, which also resets the title and button. A false
        // result means the request could not be issued; a true one only means it started, and the
        // outcome arrives through the listener callbacks.
        endScan();
        boolean result = bleManager.connectDevice(bleDevice);
        if (!result) {
            showToast("发起连接失败");
        }
    }

    /**
     * 设置扫描状态切换
     */
    private void setScanState() {
        // One button serves both actions: it stops a running scan or starts a new one.
        if (isScaning) {
            endScan();
        } else {
            startScan();
        }
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        // Logged with no parameters, unlike the connect tap, which sends the same event name with
        // device_sn.
        QTPointUtil.getInstance().blecard_scan("blecardSearch_scan_click", null);
        // The on-screen list and the manager's discovered devices are both cleared, so each scan
        // begins empty. The title and button change only when the scan really started; on failure,
        // isScaning keeps its previous value.
        deviceAdapter.setNewInstance(new ArrayList<>());
        bleManager.clearDiscoveredDevices();
        boolean scanStarted = bleManager.startScan();
        if (scanStarted) {
            isScaning = true;
            tvTitle.setText("搜索中...");
            tvScanState.setText("停止扫描");
        }else {
            showToast("启动扫描失败");
        }

    }

    /**
     * 扫描完成
     */
    private void endScan() {
        // Title, button text and isScaning are reset every time. stopScan is issued whenever
        // initialize() succeeds.
        tvTitle.setText("扫描完成");
        tvScanState.setText("重新扫描");
        boolean initialized = bleManager.initialize();
        if (initialized) {
            bleManager.stopScan();
        }
        // Cleared even when initialize() failed and stopScan was skipped, so the next button tap
        // always calls startScan.
        isScaning = false;

    }

    /**
     * 点击事件.
     *
     * @param view view.
     */
    @OnClick({R.id.btn_back, R.id.btn_scan_state})
    public void onClick(View view) {
        // The clicked view's id selects the action; ids not listed in @OnClick never reach here.
        int buildingId = view.getId();
        if (buildingId == R.id.btn_back) {
            finish();
        } else if (buildingId == R.id.btn_scan_state) {
            setScanState();
        }
    }

    /**
     * 初始化蓝牙SDK
     */
    private void initBleBySdk() {
        // The manager comes from the shared BLEManagerUtil instance, and events reach this screen
        // only through the listener added next.
        bleManager = BLEManagerUtil.getInstance().getBLEManager();
        // 添加监听
        BLEManagerUtil.getInstance().addListener(myBleManagerListen);
        startScan();
    }

    /**
     * 雷达
     **/
    private void setupRadarAnimation() {
        // A layout without the radar view simply gets no animation.
        final View radarView = findViewById(R.id.radar_sweep);
        if (radarView == null) return;

        // 确保 View 已经 layout 才能拿到宽高
        radarView.post(() -> {
            // Reading the size inside post() gives the laid-out dimensions; the gradient is
            // centred on them so the sweep turns around the view's middle.
            int width = radarView.getWidth();
            int height = radarView.getHeight();

            // The beam fades from alpha 0xAA to fully transparent over the first quarter of the
            // circle (0.25 × 360 = 90 degrees). The remaining 270 degrees stay transparent, which
            // draws a single wedge.
            int[] colors = {0xAA2196F3, 0x002196F3, 0x002196F3}; // 半透明 -> 透明 -> 透明
            float[] positions = {0f, 0.25f, 1f};

            SweepGradient sweepGradient = new SweepGradient(width / 2f, height / 2f, colors, positions);
            ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
            shapeDrawable.getPaint().setShader(sweepGradient);
            // Intrinsic size matches the view, so the oval fills it exactly.
            shapeDrawable.setIntrinsicWidth(width);
            shapeDrawable.setIntrinsicHeight(height);

            radarView.setBackground(shapeDrawable);

            // 启动旋转动画
            radarAnimator = ObjectAnimator.ofFloat(radarView, "rotation", 0, 360);
            // One full 0 to 360 degree turn every 3000 ms, repeated without end. The linear
            // interpolator keeps the speed constant across each loop boundary.
            radarAnimator.setDuration(3000);
            radarAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            radarAnimator.setInterpolator(new LinearInterpolator());
            radarAnimator.start();
        });
    }

    /**
     * 连接成功弹窗
     **/
    private void showConnectSuccessDialog(BLEDevice bleDevice) {
        // Confirming sets RESULT_OK and finishes, so the caller learns that a device was
        // connected.
        ConnectSuccessDialog connectSuccessDialog = new ConnectSuccessDialog(this, bleDevice, () -> {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK);
            finish();
        });
        connectSuccessDialog.show();
    }

    @Override
    protected void onDestroy() {
        //停止动画
        if (radarAnimator != null) {
            // The animator repeats forever, so it is cancelled explicitly before the view goes
            // away.
            radarAnimator.cancel();
        }
        // 取消注册蓝牙监听器
        BLEManagerUtil.getInstance().removeListener(myBleManagerListen);
        // The listener is removed first because BLEManagerUtil holds it; otherwise callbacks could
        // still reach this destroyed activity.
        super.onDestroy();
    }

    /**
     * 蓝牙管理监听
     */
    private final BLEManagerUtil.BLEListener myBleManagerListen = new BLEManagerUtil.BLEListener() {
        // Held in a field so the dialog's own button callbacks can dismiss it.
        private AIRemindDialog aiRemindDialog;

        @Override
        public void onDeviceDiscovered(BLEDevice device) {
            // A device already listed, as judged by BLEDevice's equals, is skipped, so repeated
            // reports of one device produce a single row.
            if (deviceAdapter.getData().contains(device)) {
                return;
            }
            deviceAdapter.addData(device);
        }

        @Override
        public void onDeviceConnected(BLEDevice device) {
            // 显示连接成功弹窗
            showConnectSuccessDialog(device);
            // The loading dialog shown after a successful bind is closed once the connection
            // outcome is known.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }
        @Override
        public void onDeviceConnectionFailed(BLEDevice device, int errorCode, String errorMessage) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onDeviceDisconnected(BLEDevice device, int errorCode, String errorMessage) {
        }

        @Override
        public void onOfflineFileDataReceived(byte[] data) {
        }

        @Override
        public void onDeleteFileCompleted(boolean success) {
        }

        @Override
        public void onStopFileTransferCompleted(boolean success) {
        }

        @Override
        public void onStatusChangeNotificationReceived(BLEDeviceInfo deviceInfo) {
        }

        @Override
        public void onVoiceControlStatusReceived(byte status) {
        }

        @Override
        public void onSetTimeCompleted(boolean success) {
        }

        @Override
        public void onSettingCommandCompleted(boolean success, byte commandType) {
        }

        @Override
        public void onRecordingInfoReceived(BLERecordingInfo recordingInfo) {
        }

        @Override
        public void onFileListReceived(List<BLEAudioFile> audioFiles) {
        }

        @Override
        public void onDeviceInfoReceived(BLEDeviceInfo deviceInfo) {
        }

        @Override
        public void onSerialNumberReceived(String serialNumber) {
        }

        @Override
        public void onStartRecordingCompleted(boolean success, String fileName, byte audioFormat) {
        }

        @Override
        public void onStopRecordingCompleted(boolean success, String fileName, long fileSize, byte fileType, boolean needSync) {
        }

        @Override
        public void onPauseRecordingCompleted(boolean success, String fileName, long fileSize, byte fileType, boolean needSync) {
        }

        @Override
        public void onResumeRecordingCompleted(boolean success, String fileName, byte fileType) {
        }

        @Override
        public void onRealtimeAudioDataReceived(byte[] audioData) {
        }

        @Override
        public void onBluetoothStateChanged(boolean enabled) {
            // When Bluetooth comes back on, scanning restarts on its own.
            if (enabled) {
                startScan();
            } else {
                // The prompt appears only while this screen is the top activity, so a Bluetooth
                // change while another screen is in front gives no dialog.
                if (ActivityUtils.getTopActivity() instanceof AITapeScanActivity){
                    aiRemindDialog = new AIRemindDialog(AITapeScanActivity.this, "提示",
                            "蓝牙未开启，是否开启系统蓝牙", "取消",
                            "开启", false, new AIRemindDialog.OnRegenerateListener() {
                        @Override
                        public void onbtnOneClicked() {
                            aiRemindDialog.dismiss();
                        }

                        @Override
                        public void onBtnTwoClicked() {
                            aiRemindDialog.dismiss();
                            // The adapter is checked again, so no enable request is sent if
                            // Bluetooth was turned on while the dialog was open. The explanation
                            // popup is shown above the system prompt and dismissed in the
                            // launcher's result callback.
                            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                            if (!adapter.isEnabled()) {
                                showPopupWindow(AITapeScanActivity.this);
                                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                intentBluePermissoinLauncher.launch(intent);
                            }
                        }
                    });
                    // The scan state is reset before the dialog opens, so the button offers a new
                    // scan afterwards.
                    endScan();
                    aiRemindDialog.show();

                }

            }
        }

        @Override
        public void onBindInfoReceived(byte[] bindInfo, boolean isBound) {
        }

        @Override
        public void onBindOperationCompleted(boolean success, boolean isBind) {
        }

        @Override
        public void onFileDownloadStarted(String fileName, long fileSize) {
        }

        @Override
        public void onFileDownloadProgressUpdated(String fileName, long downloadedBytes, long totalBytes, float progress) {
        }

        @Override
        public void onFileDownloadCompleted(String fileName, String localPath, long fileSize, boolean success) {
        }

        @Override
        public void onFileDownloadFailed(String fileName, int errorCode, String errorMessage) {
        }

        @Override
        public void onGetFileDataCompleted(boolean success, long fileSize) {
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
        }
    };

    //蓝牙权限说明弹窗
    private void showPopupWindow(Activity context) {
        // 1. 用 ViewGroup 接收 DecorView
        ViewGroup decorView = (ViewGroup) context.getWindow().getDecorView();

        // 2. 加载布局（inflate 的第二个参数用 decorView，保证 view 绑定正确）
        View popupView = LayoutInflater.from(context).inflate(
                R.layout.permission_description_popup,
                decorView,
                false
        );

        // 3. 初始化 PopupWindow
        mPermissionPopup = new PopupWindow(context);
        // Full width and content height; with Gravity.TOP at offset 0,0 below, this places a
        // banner across the top of the window.
        mPermissionPopup.setContentView(popupView);
        mPermissionPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPermissionPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPermissionPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        // With this background set and outside touches enabled, a tap outside the popup dismisses
        // it.
        mPermissionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPermissionPopup.setTouchable(true);
        mPermissionPopup.setOutsideTouchable(true);
        // The message view is looked up in the popup's own content, and its text is set here
        // rather than in the layout.
        TextView tvMessage = mPermissionPopup.getContentView().findViewById(R.id.tv_permission_description_message);
        tvMessage.setText("用于：搜索周边录音卡设备");

        // 4. 显示 PopupWindow
        mPermissionPopup.showAtLocation(decorView, Gravity.TOP, 0, 0);
    }

}
