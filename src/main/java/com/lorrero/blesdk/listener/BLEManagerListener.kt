package com.lorrero.blesdk.listener

import com.lorrero.blesdk.models.BLEAudioFile
import com.lorrero.blesdk.models.BLEDevice
import com.lorrero.blesdk.models.BLEDeviceInfo
import com.lorrero.blesdk.models.BLERecordingInfo

/**
 * 蓝牙设备管理器事件监听器
 *
 * 实现此接口以接收以下类型的事件通知：
 * - 扫描相关事件
 * - 连接状态变化
 * - 数据通信事件
 * - 音频文件同步事件
 */
interface BLEManagerListener {

    /**
     * 发现设备回调
     *
     * @param device 发现的设备信息
     */
    fun onDeviceDiscovered(device: BLEDevice) {}

    /**
     * 设备连接成功回调
     *
     * @param device 连接的设备信息
     */
    fun onDeviceConnected(device: BLEDevice) {}

    /**
     * 设备连接失败回调
     *
     * @param device 连接失败的设备信息
     * @param errorCode 错误码
     * @param message 错误信息描述
     */
    fun onDeviceConnectionFailed(device: BLEDevice, errorCode: Int, message: String?) {}

    /**
     * 设备断开连接回调
     *
     * @param device 断开连接的设备信息
     * @param errorCode 错误码
     * @param message 错误信息描述
     */
    fun onDeviceDisconnected(device: BLEDevice, errorCode: Int, message: String?) {}

    /**
     * 音频文件列表获取完成回调
     *
     * @param files 音频文件列表
     */
    fun onFileListReceived(files: List<BLEAudioFile>?) {}

    /**
     * 停止文件传输完成回调
     *
     * @param success 操作是否成功
     */
    fun onStopFileTransferCompleted(success: Boolean) {}

    /**
     * 音频文件下载开始回调
     *
     * @param fileName 文件名
     * @param totalSize 文件总字节数
     */
    fun onFileDownloadStarted(fileName: String, totalSize: Long) {}

    /**
     * 音频文件下载进度更新回调
     *
     * @param fileName 文件名
     * @param receivedSize 已下载字节数
     * @param totalSize 总字节数
     * @param progress 下载进度
     */
    fun onFileDownloadProgressUpdated(
        fileName: String,
        receivedSize: Long,
        totalSize: Long,
        progress: Float
    ) {}

    /**
     * 音频文件下载完成回调
     *
     * 文件下载结束（成功或失败）后触发。
     *
     * @param fileName 文件名
     * @param filePath 本地文件路径（成功时有效）
     * @param fileSize 文件大小（字节）
     * @param success 下载是否成功
     */
    fun onFileDownloadCompleted(
        fileName: String,
        filePath: String,
        fileSize: Long,
        success: Boolean
    ) {}

    /**
     * 音频文件下载失败回调
     *
     * @param fileName 文件名
     * @param errorCode 错误码
     * @param message 错误信息描述
     */
    fun onFileDownloadFailed(fileName: String, errorCode: Int, message: String?) {}

    /**
     * 删除文件完成回调
     *
     * @param success 操作是否成功
     */
    fun onDeleteFileCompleted(success: Boolean) {}

    /**
     * 绑定码获取完成回调
     *
     * @param bindCode 绑定码
     * @param isBound 设备是否已绑定 true-已绑定 false-未绑定
     */
    fun onBindInfoReceived(bindCode: ByteArray?, isBound: Boolean) {}

    /**
     * 绑定状态变更完成回调
     *
     * @param success 操作是否成功
     * @param isBind 是否设置为已绑定 true-已绑定 false-解绑
     */
    fun onBindOperationCompleted(success: Boolean, isBind: Boolean) {}

    /**
     * 时间设置完成回调
     *
     * @param success 操作是否成功
     */
    fun onSetTimeCompleted(success: Boolean) {}

    /**
     * 录音信息获取回调
     *
     * @param recordingInfo 录音信息
     */
    fun onRecordingInfoReceived(recordingInfo: BLERecordingInfo?) {}

    /**
     * 录音开始完成回调
     *
     * @param success 是否成功开始录音
     * @param fileName 音频文件名
     * @param fileType 文件类型
     */
    fun onStartRecordingCompleted(success: Boolean, fileName: String?, fileType: Byte) {}

    /**
     * 接收实时音频数据回调
     *
     * @param data 实时录音的音频数据
     */
    fun onRealtimeAudioDataReceived(data: ByteArray) {}

    /**
     * 录音暂停完成回调
     *
     * @param success 是否成功暂停
     * @param fileName 音频文件名
     * @param fileSize 文件大小（字节）
     * @param fileType 文件类型
     * @param needSync 是否需要立即传输文件数据 true-需要传输 false-无需传输
     */
    fun onPauseRecordingCompleted(success: Boolean, fileName: String?, fileSize: Long, fileType: Byte, needSync: Boolean) {}

    /**
     * 录音恢复完成回调
     *
     * @param success 是否成功恢复
     * @param fileName 音频文件名
     * @param fileType 文件类型
     */
    fun onResumeRecordingCompleted(success: Boolean, fileName: String?, fileType: Byte) {}

    /**
     * 录音停止完成回调
     *
     * @param success 是否成功停止录音
     * @param fileName 音频文件名
     * @param fileSize 文件大小（字节）
     * @param fileType 文件类型
     * @param needSync 是否需要立即传输文件数据 true-需要传输 false-无需传输
     */
    fun onStopRecordingCompleted(success: Boolean, fileName: String?, fileSize: Long, fileType: Byte, needSync: Boolean) {}

    /**
     * 接收离线数据回调
     *
     * @param data 离线音频数据
     */
    fun onOfflineFileDataReceived(data: ByteArray) {}

    /**
     * 获取文件数据完成回调
     *
     * @param success 是否成功
     * @param fileSize 数据总量（字节）
     */
    fun onGetFileDataCompleted(success: Boolean, fileSize: Long) {}

    /**
     * 设置命令完成回调
     *
     * @param success 操作是否成功
     * @param command 修改的设置项标识符
     */
    fun onSettingCommandCompleted(success: Boolean, command: Byte) {}

    /**
     * 状态变化通知回调
     *
     * @param deviceInfo 设备信息
     */
    fun onStatusChangeNotificationReceived(deviceInfo: BLEDeviceInfo?) {}

    /**
     * 获取设备信息回调
     *
     * @param deviceInfo 设备信息
     */
    fun onDeviceInfoReceived(deviceInfo: BLEDeviceInfo?) {}

    /**
     * 获取设备序列号完成回调
     *
     * @param serialNumber 设备序列号
     */
    fun onSerialNumberReceived(serialNumber: String?) {}

    /**
     * 获取语音控制状态完成回调
     *
     * @param status 语音控制状态
     */
    fun onVoiceControlStatusReceived(status: Byte) {}

    /**
     * 蓝牙开关状态变化回调
     *
     * @param enabled true 表示蓝牙已启用，false 表示蓝牙已禁用
     */
    fun onBluetoothStateChanged(enabled: Boolean) {}

    /**
     * 统一的错误回调
     *
     * @param errorCode 错误码
     * @param message 错误详细信息
     */
    fun onError(errorCode: Int, message: String?) {}
}
