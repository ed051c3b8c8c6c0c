/*
 * Wraps the vendor BLE SDK's BLEManager in one lazily created shared object and fans its single
 * callback stream out to any number of app listeners. getInstance builds the wrapper, whose
 * constructor fetches the SDK manager with the application context and installs one anonymous
 * BLEManagerListener. Each SDK event then runs through every registered BLEListener in
 * registration order. Screens call addListener and removeListener to subscribe, send commands
 * through getBLEManager, and receive the results as callbacks. releaseBleManager tears the SDK
 * manager down, drops all listeners and clears the shared instance, so the next getInstance call
 * builds a fresh wrapper that listeners must register with again.
 */
package com.talvoria.aitape.tapemanager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.talvoria.App;
import com.blankj.utilcode.util.ActivityUtils;
import com.lorrero.blesdk.core.BLEManager;
import com.lorrero.blesdk.listener.BLEManagerListener;
import com.lorrero.blesdk.models.BLEAudioFile;
import com.lorrero.blesdk.models.BLEDevice;
import com.lorrero.blesdk.models.BLEDeviceInfo;
import com.lorrero.blesdk.models.BLERecordingInfo;

import java.util.ArrayList;
import java.util.List;

public class BLEManagerUtil {
    /**
     * Holds the shared wrapper; it is null before the first getInstance call and again after
     * releaseBleManager has completed its teardown.
     */
    private static BLEManagerUtil instance;
    /**
     * The SDK manager is fetched once in initBLEManager and never replaced afterwards, so it stays
     * the same object for this instance's whole lifetime.
     */
    private BLEManager bleManager;
    private boolean isDownloading = false;
    private boolean isRecording = false;
    Context mContext;

    /**
     * Private, so instances come only from getInstance. managerListeners is already a non-null
     * list here, because Java runs field initializers before the constructor body even though that
     * field is declared lower in the class.
     */
    private BLEManagerUtil(){
        initBLEManager();
    }

    /**
     * Returns the shared wrapper, creating it on first use. The unlocked null test keeps later
     * calls cheap; only the first callers take the class lock.
     */
    public static BLEManagerUtil getInstance(){
        if(instance == null){
            synchronized(BLEManagerUtil.class){
                // Checked again under the lock: if two threads both saw null above, the second one
                // to enter finds the instance already built and does not create another.
                if(instance == null){
                    instance = new BLEManagerUtil();
                }
            }
        }
        return instance;
    }

    // 在需要的地方跳转到蓝牙设置页面
    public void openBluetoothSettings() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        } else {
            intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        }
        ActivityUtils.startActivity(intent);
    }

    /**
     * Uses App.CONTEXT rather than an activity, so the SDK manager is tied to the application
     * context. The anonymous listener set here is the only link from the SDK to the app: each
     * override passes its arguments unchanged to every entry of managerListeners.
     */
    private void initBLEManager(){
        bleManager = BLEManager.Companion.getInstance(App.CONTEXT);
        bleManager.setListener(new BLEManagerListener() {
            @Override
            public void onBluetoothStateChanged(boolean enabled) {
                // Listeners run one after another in the order they were added, synchronously on
                // whatever thread the SDK uses for this callback, so a slow listener delays the
                // ones after it. With no listeners registered, the event is simply dropped.
                for (BLEListener listener : managerListeners) {
                    listener.onBluetoothStateChanged(enabled);
                }
            }

            @Override
            public void onDeviceDiscovered(BLEDevice bleDevice) {
                for (BLEListener listener : managerListeners) {
                    listener.onDeviceDiscovered(bleDevice);
                }
            }

            @Override
            public void onDeviceConnected(BLEDevice bleDevice) {
                for (BLEListener listener : managerListeners) {
                    listener.onDeviceConnected(bleDevice);
                }
            }

            @Override
            public void onDeviceConnectionFailed(BLEDevice bleDevice, int errorCode, String message) {
                for (BLEListener listener : managerListeners) {
                    listener.onDeviceConnectionFailed(bleDevice, errorCode, message);
                }
            }

            @Override
            public void onDeviceDisconnected(BLEDevice bleDevice, int errorCode, String message) {
                for (BLEListener listener : managerListeners) {
                    listener.onDeviceDisconnected(bleDevice, errorCode, message);
                }
            }

            @Override
            public void onSerialNumberReceived(String serialNumber) {
                for (BLEListener listener : managerListeners) {
                    listener.onSerialNumberReceived(serialNumber);
                }
            }

            @Override
            public void onDeviceInfoReceived(BLEDeviceInfo bleDeviceInfo) {
                for (BLEListener listener : managerListeners) {
                    listener.onDeviceInfoReceived(bleDeviceInfo);
                }
            }

            @Override
            public void onBindInfoReceived(byte[] bytes, boolean isBound) {
                // The same byte array object goes to every listener, so a listener that writes
                // into it changes what the listeners after it see.
                for (BLEListener listener : managerListeners) {
                    listener.onBindInfoReceived(bytes, isBound);
                }
            }

            @Override
            public void onRecordingInfoReceived(BLERecordingInfo bleRecordingInfo) {
                for (BLEListener listener : managerListeners) {
                    listener.onRecordingInfoReceived(bleRecordingInfo);
                }
            }

            @Override
            public void onBindOperationCompleted(boolean success, boolean isBind) {
                for (BLEListener listener : managerListeners) {
                    listener.onBindOperationCompleted(success, isBind);
                }
            }

            @Override
            public void onSetTimeCompleted(boolean success) {
                for (BLEListener listener : managerListeners) {
                    listener.onSetTimeCompleted(success);
                }
            }

            // fileType is the file type byte of the reply. The device status byte (0 is success, other
            // values are the codes documented on BLEListener) only decides success.
            @Override
            public void onStartRecordingCompleted(boolean success, String fileName, byte fileType) {
                for (BLEListener listener : managerListeners) {
                    listener.onStartRecordingCompleted(success, fileName, fileType);
                }
            }

            @Override
            public void onStopRecordingCompleted(boolean success, String fileName, long fileSize, byte fileType, boolean needSync) {
                for (BLEListener listener : managerListeners) {
                    listener.onStopRecordingCompleted(success, fileName, fileSize, fileType, needSync);
                }
            }

            @Override
            public void onPauseRecordingCompleted(boolean success, String fileName, long fileSize, byte fileType, boolean needSync) {
                for (BLEListener listener : managerListeners) {
                    listener.onPauseRecordingCompleted(success, fileName, fileSize, fileType, needSync);
                }
            }

            @Override
            public void onResumeRecordingCompleted(boolean success, String fileName, byte fileType) {
                for (BLEListener listener : managerListeners) {
                    listener.onResumeRecordingCompleted(success, fileName, fileType);
                }
            }

            @Override
            public void onSettingCommandCompleted(boolean success, byte command) {
                for (BLEListener listener : managerListeners) {
                    listener.onSettingCommandCompleted(success, command);
                }
            }

            @Override
            public void onFileListReceived(List<BLEAudioFile> list) {
                for (BLEListener listener : managerListeners) {
                    // All listeners receive the same List instance; no separate copies are made
                    // here.
                    listener.onFileListReceived(list);
                }
            }

            // success says whether the request succeeded and fileSize is the file's total length in
            // bytes.
            @Override
            public void onGetFileDataCompleted(boolean success, long fileSize) {
                for (BLEListener listener : managerListeners) {
                    listener.onGetFileDataCompleted(success, fileSize);
                }
            }

            @Override
            public void onStopFileTransferCompleted(boolean success) {
                for (BLEListener listener : managerListeners) {
                    listener.onStopFileTransferCompleted(success);
                }
            }

            @Override
            public void onDeleteFileCompleted(boolean success) {
                for (BLEListener listener : managerListeners) {
                    listener.onDeleteFileCompleted(success);
                }
            }

            @Override
            public void onStatusChangeNotificationReceived(BLEDeviceInfo bleDeviceInfo) {
                for (BLEListener listener : managerListeners) {
                    listener.onStatusChangeNotificationReceived(bleDeviceInfo);
                }
            }

            @Override
            public void onVoiceControlStatusReceived(byte status) {
                for (BLEListener listener : managerListeners) {
                    listener.onVoiceControlStatusReceived(status);
                }
            }

            @Override
            public void onRealtimeAudioDataReceived(byte[] bytes) {
                // Audio chunks reach listeners as the SDK delivers them, and nothing is buffered
                // here, so a listener registered later misses earlier chunks.
                for (BLEListener listener : managerListeners) {
                    listener.onRealtimeAudioDataReceived(bytes);
                }
            }

            @Override
            public void onOfflineFileDataReceived(byte[] bytes) {
                for (BLEListener listener : managerListeners) {
                    listener.onOfflineFileDataReceived(bytes);
                }
            }

            @Override
            public void onFileDownloadStarted(String fileName, long totalSize) {
                for (BLEListener listener : managerListeners) {
                    listener.onFileDownloadStarted(fileName, totalSize);
                }
            }

            @Override
            public void onFileDownloadProgressUpdated(String fileName, long receivedSize, long totalSize, float progress) {
                // progress is forwarded exactly as the SDK computed it; this layer does not derive
                // it from receivedSize and totalSize.
                for (BLEListener listener : managerListeners) {
                    listener.onFileDownloadProgressUpdated(fileName, receivedSize, totalSize, progress);
                }
            }

            @Override
            public void onFileDownloadCompleted(String fileName, String filePath, long fileSize, boolean success) {
                for (BLEListener listener : managerListeners) {
                    listener.onFileDownloadCompleted(fileName, filePath, fileSize, success);
                }
            }

            @Override
            public void onFileDownloadFailed(String fileName, int errorCode, String message) {
                for (BLEListener listener : managerListeners) {
                    listener.onFileDownloadFailed(fileName, errorCode, message);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // Generic SDK errors use the same fan-out, and the wrapper keeps no error state of
                // its own.
                for (BLEListener listener : managerListeners) {
                    listener.onError(errorCode, message);
                }
            }
        });
    }

    /**
     * Callback contract for app code. Each SDK callback overridden above has a method here with
     * the same name and parameters. None of them has a default body, so an implementer must
     * provide all of them, even for events it ignores.
     */
    public interface BLEListener{
        //蓝牙状态变化
        void onBluetoothStateChanged(boolean enabled);
        //发现设备
        void onDeviceDiscovered(BLEDevice bleDevice);
        //设备连接
        void onDeviceConnected(BLEDevice bleDevice);
        //连接失败
        void onDeviceConnectionFailed(BLEDevice bleDevice, int errorCode, String message);
        //断开连接
        void onDeviceDisconnected(BLEDevice bleDevice, int errorCode, String message);
        //设备序列号
        void onSerialNumberReceived(String serialNumber);
        //设备信息
        void onDeviceInfoReceived(BLEDeviceInfo bleDeviceInfo);
        //设备绑定信息
        void onBindInfoReceived(byte[] bytes, boolean isBound);
        //接收录音信息
        void onRecordingInfoReceived(BLERecordingInfo bleRecordingInfo);
        //绑定操作完成 success：成功
        void onBindOperationCompleted(boolean success, boolean isBind);
        //设置时间完成 success：成功
        void onSetTimeCompleted(boolean success);
        //开始录音完成 success：成功 fileName：文件名，fileType：文件类型
        // 状态字节： 0x00（成功）
        //1: 设备忙
        // 2: 存储空间满
        // 3: 其他错误
        void onStartRecordingCompleted(boolean success, String fileName, byte fileType);
        //停止录音完成 success：成功 fileName：文件名 fileSize：文件大小 fileType：文件类型 状态字节： 0x00（成功）
        //1: 没有正在录音
        // 2: 其他错误
        //needSync：是否导出文件
        void onStopRecordingCompleted(boolean success, String fileName, long fileSize, byte fileType, boolean needSync);
        //暂停录音完成 success：成功 fileName：文件名 fileSize：文件大小 fileType：文件类型 状态字节： 0x00（成功）
        //1: 没有正在录音
        // 2: 其他错误
        //needSync：是否导出文件
        void onPauseRecordingCompleted(boolean success, String fileName, long fileSize, byte fileType, boolean needSync);
        //恢复录音完成 success：成功 fileName：文件名 fileType：文件类型 状态字节： 0x00（成功）
        //1: 没有暂停的录音
        // 2: 其他错误
        void onResumeRecordingCompleted(boolean success, String fileName, byte fileType);
        //用户设置完成 success：成功
        void onSettingCommandCompleted(boolean success, byte command);
        //文件列表
        void onFileListReceived(List<BLEAudioFile> list);
        //下载文件完成 success:是否成功 fileSize:文件总字节数
        void onGetFileDataCompleted(boolean success, long fileSize);
        //下载停止完成 success:是否成功
        void onStopFileTransferCompleted(boolean success);
        // 删除完成 success:是否成功
        void onDeleteFileCompleted(boolean success);
        // 状态通知
        void onStatusChangeNotificationReceived(BLEDeviceInfo bleDeviceInfo);
        // 语音控制
        void onVoiceControlStatusReceived(byte status);
        // 实时数据
        void onRealtimeAudioDataReceived(byte[] bytes);
        //离线文件数据
        void onOfflineFileDataReceived(byte[] bytes);
        // 文件开始下载
        void onFileDownloadStarted(String fileName, long totalSize);
        // 下载进度
        void onFileDownloadProgressUpdated(String fileName, long receivedSize, long totalSize, float progress);
        // 下载完成
        void onFileDownloadCompleted(String fileName, String filePath, long fileSize, boolean success);
        // 下载失败
        void onFileDownloadFailed(String fileName, int errorCode, String message);
        // 错误
        void onError(int errorCode, String message);
    }

    /**
     * Commands go straight to this SDK object, and their results come back only through the
     * listeners registered on this wrapper.
     */
    public BLEManager getBLEManager(){
        return bleManager;
    }

    public boolean isDownloading(){
        return isDownloading;
    }

    public boolean isRecording(){
        return isRecording;
    }

    /**
     * Registered listeners, package-private and unsynchronized. addListener keeps entries unique
     * by equals, so an object added twice still receives each event once.
     */
    List<BLEListener> managerListeners = new ArrayList<>();

    /**
     * Removes the first entry equal to the argument; removing a listener that was never added, or
     * null, leaves the list unchanged.
     */
    public void removeListener(BLEListener listener){
        managerListeners.remove(listener);
    }

    /**
     * Example: adding listener A, then B, then A again gives the list [A, B], and events reach A
     * before B.
     */
    public void addListener(BLEListener listener){
        if (!managerListeners.contains(listener)) {
            managerListeners.add(listener);
        }
    }

    /**
     * Full teardown. Scanning and any file transfer are stopped and the device is disconnected
     * before the SDK listener is detached and the manager destroyed.
     */
    public void releaseBleManager(){
        if(bleManager != null){
            // The whole teardown depends on initialize() returning true; if it returns false,
            // nothing is stopped, listeners stay registered and the shared instance is kept.
            if(bleManager.initialize()){
                bleManager.stopScan();
                bleManager.sendStopFileTransfer();
                bleManager.disconnect();
                bleManager.setListener(null);
                bleManager.destroy();
                // Cleared listeners are not carried over to the next wrapper, so each screen has
                // to call addListener again after getInstance rebuilds it.
                if(managerListeners != null){
                    managerListeners.clear();
                }
                // The next getInstance call constructs a new wrapper, which fetches the SDK
                // manager again and installs a new forwarding listener.
                instance = null;
            }
        }
    }
}
