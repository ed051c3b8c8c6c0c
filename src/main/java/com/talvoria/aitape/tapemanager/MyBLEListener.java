package com.talvoria.aitape.tapemanager;

import com.lorrero.blesdk.listener.BLEManagerListener;
import com.lorrero.blesdk.models.BLEAudioFile;
import com.lorrero.blesdk.models.BLEDevice;
import com.lorrero.blesdk.models.BLEDeviceInfo;
import com.lorrero.blesdk.models.BLERecordingInfo;

import java.util.List;

/**
 * No-op implementation of every BLEManagerListener callback. A subclass overrides only the events
 * it needs, and all others are silently ignored.
 */
public class MyBLEListener implements BLEManagerListener {
    /**
     * Every body here is empty, so an event that is not overridden has no effect.
     */
    @Override
    public void onBluetoothStateChanged(boolean b) {

    }

    @Override
    public void onDeviceDiscovered(BLEDevice bleDevice) {

    }

    @Override
    public void onDeviceConnected(BLEDevice bleDevice) {

    }

    @Override
    public void onDeviceConnectionFailed(BLEDevice bleDevice, int i, String s) {

    }

    @Override
    public void onDeviceDisconnected(BLEDevice bleDevice, int i, String s) {

    }

    @Override
    public void onSerialNumberReceived(String s) {

    }

    @Override
    public void onDeviceInfoReceived(BLEDeviceInfo bleDeviceInfo) {

    }

    @Override
    public void onBindInfoReceived(byte[] bytes, boolean b) {

    }

    @Override
    public void onRecordingInfoReceived(BLERecordingInfo bleRecordingInfo) {

    }

    @Override
    public void onBindOperationCompleted(boolean b, boolean b1) {

    }

    @Override
    public void onSetTimeCompleted(boolean b) {

    }

    /**
     * b1 uses the start-recording status codes listed on BLEManagerUtil.BLEListener, where 0 means
     * success.
     */
    @Override
    public void onStartRecordingCompleted(boolean b, String s, byte b1) {

    }

    @Override
    public void onStopRecordingCompleted(boolean b, String s, long l, byte b1, boolean b2) {

    }

    @Override
    public void onPauseRecordingCompleted(boolean b, String s, long l, byte b1, boolean b2) {

    }

    @Override
    public void onResumeRecordingCompleted(boolean b, String s, byte b1) {

    }

    @Override
    public void onSettingCommandCompleted(boolean b, byte b1) {

    }

    @Override
    public void onFileListReceived(List<BLEAudioFile> list) {

    }

    /**
     * b says whether more file data follows and l is the current packet offset, the same meaning
     * as on BLEManagerUtil.BLEListener.
     */
    @Override
    public void onGetFileDataCompleted(boolean b, long l) {

    }

    @Override
    public void onStopFileTransferCompleted(boolean b) {

    }

    @Override
    public void onDeleteFileCompleted(boolean b) {

    }

    @Override
    public void onStatusChangeNotificationReceived(BLEDeviceInfo bleDeviceInfo) {

    }

    @Override
    public void onVoiceControlStatusReceived(byte b) {

    }

    @Override
    public void onRealtimeAudioDataReceived(byte[] bytes) {

    }

    @Override
    public void onOfflineFileDataReceived(byte[] bytes) {

    }

    @Override
    public void onFileDownloadStarted(String s, long l) {

    }

    @Override
    public void onFileDownloadProgressUpdated(String s, long l, long l1, float v) {

    }

    @Override
    public void onFileDownloadCompleted(String s, String s1, long l, boolean b) {

    }

    @Override
    public void onFileDownloadFailed(String s, int i, String s1) {

    }

    /**
     * SDK errors are ignored unless a subclass overrides this.
     */
    @Override
    public void onError(int i, String s) {

    }
}
