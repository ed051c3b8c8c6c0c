/*
 * Provides a do-nothing implementation of the SDK's BLEManagerListener: every callback below has
 * an empty body, so an instance ignores all events. A subclass can override only the callbacks it
 * cares about instead of writing every method. Unlike BLEManagerUtil.BLEListener, it implements
 * the SDK listener interface itself rather than the wrapper's fan-out contract.
 */
package com.talvoria.aitape.tapemanager;

import com.lorrero.blesdk.listener.BLEManagerListener;
import com.lorrero.blesdk.models.BLEAudioFile;
import com.lorrero.blesdk.models.BLEDevice;
import com.lorrero.blesdk.models.BLEDeviceInfo;
import com.lorrero.blesdk.models.BLERecordingInfo;

import java.util.List;

/**
 * Not abstract, so it can also be created directly as a placeholder listener that reacts to
 * nothing.
 */
public class MyBLEListener implements BLEManagerListener {
    @Override
    public void onBluetoothStateChanged(boolean enabled) {

    }

    @Override
    public void onDeviceDiscovered(BLEDevice bleDevice) {

    }

    @Override
    public void onDeviceConnected(BLEDevice bleDevice) {

    }

    @Override
    public void onDeviceConnectionFailed(BLEDevice bleDevice, int errorCode, String message) {

    }

    @Override
    public void onDeviceDisconnected(BLEDevice bleDevice, int errorCode, String message) {

    }

    @Override
    public void onSerialNumberReceived(String serialNumber) {

    }

    @Override
    public void onDeviceInfoReceived(BLEDeviceInfo bleDeviceInfo) {

    }

    /**
     * An override receives the bind bytes exactly as the SDK passes them; this base class reads
     * nothing from them.
     */
    @Override
    public void onBindInfoReceived(byte[] bytes, boolean isBound) {

    }

    @Override
    public void onRecordingInfoReceived(BLERecordingInfo bleRecordingInfo) {

    }

    @Override
    public void onBindOperationCompleted(boolean success, boolean isBind) {

    }

    @Override
    public void onSetTimeCompleted(boolean success) {

    }

    /**
     * fileType is the file type byte of the reply. The start-recording status codes listed on
     * BLEManagerUtil.BLEListener, where 0 means success, only decide success.
     */
    @Override
    public void onStartRecordingCompleted(boolean success, String fileName, byte fileType) {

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
    public void onSettingCommandCompleted(boolean success, byte command) {

    }

    /**
     * The default body neither reads nor keeps the file list, so overriding it is the only way to
     * see which audio files the device reports.
     */
    @Override
    public void onFileListReceived(List<BLEAudioFile> list) {

    }

    /**
     * success says whether the request succeeded and fileSize is the file's total length in bytes,
     * the same meaning as on BLEManagerUtil.BLEListener.
     */
    @Override
    public void onGetFileDataCompleted(boolean success, long fileSize) {

    }

    @Override
    public void onStopFileTransferCompleted(boolean success) {

    }

    @Override
    public void onDeleteFileCompleted(boolean success) {

    }

    @Override
    public void onStatusChangeNotificationReceived(BLEDeviceInfo bleDeviceInfo) {

    }

    @Override
    public void onVoiceControlStatusReceived(byte status) {

    }

    @Override
    public void onRealtimeAudioDataReceived(byte[] bytes) {

    }

    @Override
    public void onOfflineFileDataReceived(byte[] bytes) {

    }

    @Override
    public void onFileDownloadStarted(String fileName, long totalSize) {

    }

    /**
     * An override gets fileName, receivedSize, totalSize and progress as the SDK reports them; the
     * base class discards all four.
     */
    @Override
    public void onFileDownloadProgressUpdated(String fileName, long receivedSize, long totalSize, float progress) {

    }

    @Override
    public void onFileDownloadCompleted(String fileName, String filePath, long fileSize, boolean success) {

    }

    @Override
    public void onFileDownloadFailed(String fileName, int errorCode, String message) {

    }

    /**
     * Errors are swallowed by default: a subclass that does not override this sees no sign that
     * the SDK reported a failure.
     */
    @Override
    public void onError(int errorCode, String message) {

    }
}
