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

/**
 * Process-wide wrapper around the SDK's BLEManager. It registers the single SDK listener itself
 * and forwards every callback to each BLEListener added through addListener, so screens subscribe
 * here rather than to the SDK.
 */
public class BLEManagerUtil {
    private static BLEManagerUtil instance;
    private BLEManager bleManager;
    private boolean isDownloading = false;
    private boolean isRecording = false;
    Context mContext;

    /**
     * Runs once per wrapper. Field initializers, including managerListeners, run before this body,
     * so the list exists when the SDK listener is installed.
     */
    private BLEManagerUtil(){
        initBLEManager();
    }

    /**
     * Lazily builds the wrapper. After releaseBleManager clears instance, the next call creates a
     * new wrapper, fetches the SDK manager again and re-registers the forwarding listener.
     */
    public static BLEManagerUtil getInstance(){
        if(instance == null){
            synchronized(BLEManagerUtil.class){
                if(instance == null){
                    instance = new BLEManagerUtil();
                }
            }
        }
        return instance;
    }

    // 在需要的地方跳转到蓝牙设置页面
    public void openBluetoothSettings() {
        // Opens the system Bluetooth settings screen. Both branches use the same action, so the
        // result does not depend on the SDK level.
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        } else {
            intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        }
        ActivityUtils.startActivity(intent);
    }

    private void initBLEManager(){
        // The SDK manager comes from the SDK's own singleton. Events reach app code only through
        // the forwarding listener set below.
        bleManager = BLEManager.Companion.getInstance(App.CONTEXT);
        bleManager.setListener(new BLEManagerListener() {
            @Override
            public void onBluetoothStateChanged(boolean b) {
                // Every callback walks managerListeners with an ArrayList iterator. A listener
                // that calls addListener or removeListener from inside a callback triggers a
                // ConcurrentModificationException, so changes must be made outside callbacks.
                for (BLEListener listener : managerListeners) {
                    listener.onBluetoothStateChanged(b);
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
            public void onDeviceConnectionFailed(BLEDevice bleDevice, int i, String s) {
                for (BLEListener listener : managerListeners) {
                    listener.onDeviceConnectionFailed(bleDevice, i, s);
                }
            }

            @Override
            public void onDeviceDisconnected(BLEDevice bleDevice, int i, String s) {
                for (BLEListener listener : managerListeners) {
                    listener.onDeviceDisconnected(bleDevice, i, s);
                }
            }

            @Override
            public void onSerialNumberReceived(String s) {
                for (BLEListener listener : managerListeners) {
                    listener.onSerialNumberReceived(s);
                }
            }

            @Override
            public void onDeviceInfoReceived(BLEDeviceInfo bleDeviceInfo) {
                for (BLEListener listener : managerListeners) {
                    listener.onDeviceInfoReceived(bleDeviceInfo);
                }
            }

            @Override
            public void onBindInfoReceived(byte[] bytes, boolean b) {
                for (BLEListener listener : managerListeners) {
                    listener.onBindInfoReceived(bytes, b);
                }
            }

            @Override
            public void onRecordingInfoReceived(BLERecordingInfo bleRecordingInfo) {
                for (BLEListener listener : managerListeners) {
                    listener.onRecordingInfoReceived(bleRecordingInfo);
                }
            }

            @Override
            public void onBindOperationCompleted(boolean b, boolean b1) {
                for (BLEListener listener : managerListeners) {
                    listener.onBindOperationCompleted(b, b1);
                }
            }

            @Override
            public void onSetTimeCompleted(boolean b) {
                for (BLEListener listener : managerListeners) {
                    listener.onSetTimeCompleted(b);
                }
            }

            // b1 is the device status byte: 0 is success, other values are the codes documented on
            // BLEListener.
            @Override
            public void onStartRecordingCompleted(boolean b, String s, byte b1) {
                for (BLEListener listener : managerListeners) {
                    listener.onStartRecordingCompleted(b, s, b1);
                }
            }

            @Override
            public void onStopRecordingCompleted(boolean b, String s, long l, byte b1, boolean b2) {
                for (BLEListener listener : managerListeners) {
                    listener.onStopRecordingCompleted(b, s, l, b1, b2);
                }
            }

            @Override
            public void onPauseRecordingCompleted(boolean b, String s, long l, byte b1, boolean b2) {
                for (BLEListener listener : managerListeners) {
                    listener.onPauseRecordingCompleted(b, s, l, b1, b2);
                }
            }

            @Override
            public void onResumeRecordingCompleted(boolean b, String s, byte b1) {
                for (BLEListener listener : managerListeners) {
                    listener.onResumeRecordingCompleted(b, s, b1);
                }
            }

            @Override
            public void onSettingCommandCompleted(boolean b, byte b1) {
                for (BLEListener listener : managerListeners) {
                    listener.onSettingCommandCompleted(b, b1);
                }
            }

            @Override
            public void onFileListReceived(List<BLEAudioFile> list) {
                for (BLEListener listener : managerListeners) {
                    listener.onFileListReceived(list);
                }
            }

            // b says whether more data follows and l is the current packet offset. Download loops
            // use this pair to decide whether to request the next chunk.
            @Override
            public void onGetFileDataCompleted(boolean b, long l) {
                for (BLEListener listener : managerListeners) {
                    listener.onGetFileDataCompleted(b, l);
                }
            }

            @Override
            public void onStopFileTransferCompleted(boolean b) {
                for (BLEListener listener : managerListeners) {
                    listener.onStopFileTransferCompleted(b);
                }
            }

            @Override
            public void onDeleteFileCompleted(boolean b) {
                for (BLEListener listener : managerListeners) {
                    listener.onDeleteFileCompleted(b);
                }
            }

            @Override
            public void onStatusChangeNotificationReceived(BLEDeviceInfo bleDeviceInfo) {
                for (BLEListener listener : managerListeners) {
                    listener.onStatusChangeNotificationReceived(bleDeviceInfo);
                }
            }

            @Override
            public void onVoiceControlStatusReceived(byte b) {
                for (BLEListener listener : managerListeners) {
                    listener.onVoiceControlStatusReceived(b);
                }
            }

            @Override
            public void onRealtimeAudioDataReceived(byte[] bytes) {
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
            public void onFileDownloadStarted(String s, long l) {
                for (BLEListener listener : managerListeners) {
                    listener.onFileDownloadStarted(s, l);
                }
            }

            @Override
            public void onFileDownloadProgressUpdated(String s, long l, long l1, float v) {
                for (BLEListener listener : managerListeners) {
                    listener.onFileDownloadProgressUpdated(s, l, l1, v);
                }
            }

            @Override
            public void onFileDownloadCompleted(String s, String s1, long l, boolean b) {
                for (BLEListener listener : managerListeners) {
                    listener.onFileDownloadCompleted(s, s1, l, b);
                }
            }

            @Override
            public void onFileDownloadFailed(String s, int i, String s1) {
                for (BLEListener listener : managerListeners) {
                    listener.onFileDownloadFailed(s, i, s1);
                }
            }

            @Override
            public void onError(int i, String s) {
                for (BLEListener listener : managerListeners) {
                    listener.onError(i, s);
                }
            }
        });
    }

    /**
     * App-side mirror of BLEManagerListener with the same methods and parameters. Each SDK
     * callback is forwarded unchanged, in registration order.
     */
    public interface BLEListener{
        //蓝牙状态变化
        void onBluetoothStateChanged(boolean b);
        //发现设备
        void onDeviceDiscovered(BLEDevice bleDevice);
        //设备连接
        void onDeviceConnected(BLEDevice bleDevice);
        //连接失败
        void onDeviceConnectionFailed(BLEDevice bleDevice, int i, String s);
        //断开连接
        void onDeviceDisconnected(BLEDevice bleDevice, int i, String s);
        //设备序列号
        void onSerialNumberReceived(String s);
        //设备信息
        void onDeviceInfoReceived(BLEDeviceInfo bleDeviceInfo);
        //设备绑定信息
        void onBindInfoReceived(byte[] bytes, boolean b);
        //接收录音信息
        void onRecordingInfoReceived(BLERecordingInfo bleRecordingInfo);
        //绑定操作完成 b：成功
        void onBindOperationCompleted(boolean b, boolean b1);
        //设置时间完成 b：成功
        void onSetTimeCompleted(boolean b);
        //开始录音完成 b：成功 s：文件名，
        // b1： 0x00（成功）
        //1: 设备忙
        // 2: 存储空间满
        // 3: 其他错误
        void onStartRecordingCompleted(boolean b, String s, byte b1);
        //停止录音完成 b：成功 s：文件名 l：文件大小 b1： 0x00（成功）
        //1: 没有正在录音
        // 2: 其他错误
        //b2：是否导出文件
        void onStopRecordingCompleted(boolean b, String s, long l, byte b1, boolean b2);
        //暂停录音完成 b：成功 s：文件名 l：文件大小 b1： 0x00（成功）
        //1: 没有正在录音
        // 2: 其他错误
        //b2：是否导出文件
        void onPauseRecordingCompleted(boolean b, String s, long l, byte b1, boolean b2);
        //恢复录音完成 b：成功 s：文件名 b1： 0x00（成功）
        //1: 没有暂停的录音
        // 2: 其他错误
        void onResumeRecordingCompleted(boolean b, String s, byte b1);
        //用户设置完成 b：成功
        void onSettingCommandCompleted(boolean b, byte b1);
        //文件列表
        void onFileListReceived(List<BLEAudioFile> list);
        //下载文件完成 b:是否有更多数据 l:当前包偏移量
        void onGetFileDataCompleted(boolean b, long l);
        //下载停止完成 b:是否成功
        void onStopFileTransferCompleted(boolean b);
        // 删除完成 b:是否成功
        void onDeleteFileCompleted(boolean b);
        // 状态通知
        void onStatusChangeNotificationReceived(BLEDeviceInfo bleDeviceInfo);
        // 语音控制
        void onVoiceControlStatusReceived(byte b);
        // 实时数据
        void onRealtimeAudioDataReceived(byte[] bytes);
        //离线文件数据
        void onOfflineFileDataReceived(byte[] bytes);
        // 文件开始下载
        void onFileDownloadStarted(String s, long l);
        // 下载进度
        void onFileDownloadProgressUpdated(String s, long l, long l1, float v);
        // 下载完成
        void onFileDownloadCompleted(String s, String s1, long l, boolean b);
        // 下载失败
        void onFileDownloadFailed(String s, int i, String s1);
        // 错误
        void onError(int i, String s);
    }

    /**
     * Commands such as scan, connect and transfer go straight to the SDK object. Its callbacks
     * still arrive through this wrapper's listeners.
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
     * Listeners are called in the order they were added. Anything still in the list when an event
     * fires is called, so screens should remove themselves when they go away.
     */
    List<BLEListener> managerListeners = new ArrayList<>();

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    public void removeListener(BLEListener listener){
        managerListeners.remove(listener);
    }

    /**
     * contains uses equals, so registering the same listener twice is ignored and it gets one call
     * per event.
     */
    public void addListener(BLEListener listener){
        if (!managerListeners.contains(listener)) {
            managerListeners.add(listener);
        }
    }

    /**
     * Teardown happens only when initialize() returns true; otherwise nothing is stopped and the
     * wrapper stays in place. Scanning and file transfer are stopped before disconnecting so the
     * device is not left mid-transfer.
     */
    public void releaseBleManager(){
        if(bleManager != null){
            if(bleManager.initialize()){
                bleManager.stopScan();
                bleManager.sendStopFileTransfer();
                bleManager.disconnect();
                // The SDK listener is detached before destroy, so events raised during destruction
                // are not passed to app listeners.
                bleManager.setListener(null);
                bleManager.destroy();
                // All app listeners are dropped. Screens must call addListener again on the new
                // wrapper that getInstance returns.
                if(managerListeners != null){
                    managerListeners.clear();
                }
                // Clearing the singleton makes the next getInstance build a fresh wrapper instead
                // of returning one whose SDK manager was destroyed.
                instance = null;
            }
        }
    }
}
