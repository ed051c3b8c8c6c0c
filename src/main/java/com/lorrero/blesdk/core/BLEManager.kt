/*
 * Runs one Bluetooth LE session with a recording device: scanning, connecting, sending framed
 * commands, parsing the replies and saving downloaded files. Scan results are kept only if a
 * protocol type can be found from manufacturer data, a service UUID or the name, and that type
 * chooses the UUID and frame configuration used after connecting. Setup runs in order through
 * gattCallback: connect, request the MTU, discover services, look up characteristics, then turn on
 * notifications one at a time from a queue. The manager counts as connected only when that queue
 * is empty. Replies on the notify characteristic are sent to handlers by command byte, and bytes
 * on the offline characteristic are written to the file being downloaded. disconnect() clears the
 * connection, protocol and download state, and every listener callback is posted to the main
 * thread.
 */
package com.lorrero.blesdk.core

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.ParcelUuid
import com.lorrero.blesdk.listener.BLEManagerListener
import com.lorrero.blesdk.models.BLEAudioFile
import com.lorrero.blesdk.models.BLEDevice
import com.lorrero.blesdk.models.BLEDeviceInfo
import com.lorrero.blesdk.models.BLERecordingInfo
import com.lorrero.blesdk.protocol.BLEProtocolFrame
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.Calendar
import java.util.Locale

/**
 * BLE管理器 - SDK核心类
 * 单例模式
 */
class BLEManager private constructor(private val context: Context) {

    /**
     * Holds the single process-wide manager and the logging helpers that every method of the class
     * calls.
     */
    companion object {
        /**
         * While this stays false, log and logError do nothing, so no message text reaches
         * BLESdkDebugLog.
         */
        private const val DEBUG = false

        /**
         * Volatile makes a manager built inside the lock in getInstance visible to threads that
         * read the field without taking the lock.
         */
        @Volatile
        private var instance: BLEManager? = null

        private fun log(message: String) {
            if (DEBUG) BLESdkDebugLog.log("BLEManager", message)
        }

        private fun logError(message: String, throwable: Throwable? = null) {
            if (DEBUG) BLESdkDebugLog.logError("BLEManager", message, throwable)
        }

        /**
         * 获取单例实例
         */
        fun getInstance(context: Context): BLEManager {
            // Double-checked locking. The first read skips the lock once an instance exists, and
            // the second check inside synchronized stops two racing callers from each building a
            // manager. Only the application context is kept, and the context passed on later calls
            // is ignored.
            return instance ?: synchronized(this) {
                instance ?: BLEManager(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }

    // 监听器
    private var listener: BLEManagerListener? = null

    // 主线程Handler
    private val mainHandler = Handler(Looper.getMainLooper())

    // 后台文件IO线程
    private val fileIOThread: HandlerThread = HandlerThread("").apply { start() }
    /**
     * Runnables posted to this handler run on fileIOThread. After destroy() calls quitSafely on
     * that thread, new posts to it are no longer delivered.
     */
    private val fileIOHandler = Handler(fileIOThread.looper)

    // 蓝牙管理
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Null whenever the adapter is off or initialize() failed. startScan() reports "Scanner not
     * initialized" in that case, and a STATE_ON broadcast fills it in again.
     */
    private var scanner: BluetoothLeScanner? = null
    /**
     * Set by connectDevice() and cleared by disconnect(). enableNotifications and
     * enableCharacteristicNotification do nothing while it is null.
     */
    private var bluetoothGatt: BluetoothGatt? = null

    // 蓝牙开关状态监听
    private var isBluetoothStateReceiverRegistered = false
    /**
     * Null while the receiver is not registered. Otherwise it holds the last enabled state
     * reported, so repeated broadcasts of the same state produce only one callback.
     */
    private var lastBluetoothEnabledState: Boolean? = null

    // 扫描状态
    private var _isScanning = false

    // 连接状态
    private var _isConnected = false
    /**
     * Set only once every notification in the queue has been handled, and it replaces the pending
     * device as the connected one.
     */
    private var connectedDevice: BLEDevice? = null
    /**
     * Set when connectDevice starts and kept until notifications are ready. Failure paths read it
     * before calling disconnect(), because disconnect() clears it.
     */
    private var pendingConnectDevice: BLEDevice? = null
    /**
     * Neither lastKnown field is cleared by disconnect(). Scans, connectDevice and the
     * serial-number reply update them, and enrichDeviceInfoIdentity uses them as fallbacks.
     */
    private var lastKnownSerialNumber: String? = null
    private var lastKnownMacAddress: String? = null

    // 写特征、通知特征
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * Replies to commands arrive on this characteristic, and onCharacteristicChanged sends them to
     * handleCommandResponse.
     */
    private var notifyCharacteristic: BluetoothGattCharacteristic? = null
    
    // 其他特征
    private var realtimeDataCharacteristic: BluetoothGattCharacteristic? = null  // 实时数据通知特征
    /**
     * The realtime and offline characteristics are optional. onServicesDiscovered only insists on
     * the write and notify characteristics.
     */
    private var offlineDataCharacteristic: BluetoothGattCharacteristic? = null  // 离线数据通知特征

    // 发现的设备列表（线程安全）
    private val discoveredDevices = mutableListOf<BLEDevice>()
    /**
     * Maps a deviceId to its detected protocol type. Scans and connectDevice fill it, and
     * clearDiscoveredDevices empties it.
     */
    private val discoveredDeviceProtocols = mutableMapOf<String, BLEConstants.ProtocolType>()
    /**
     * Type and config always change together through switchProtocol. The config supplies every
     * service and characteristic UUID and the frame settings for building and parsing.
     */
    private var currentProtocolType: BLEConstants.ProtocolType = BLEConstants.DEFAULT_PROTOCOL_TYPE
    private var currentProtocolConfig: BLEConstants.ProtocolConfig = BLEConstants.DEFAULT_PROTOCOL_CONFIG

    // 文件下载相关
    private var isDownloading = false
    /**
     * The download fields below describe at most one transfer. startDownloadingFile sets them, and
     * resetDownloadState clears them all except lastProgressUpdateTime.
     */
    private var downloadingFileName: String? = null
    /**
     * Zero until the 0x0B success reply gives the size. While it is zero, progress is reported as
     * 0 and the size check cannot finish a download.
     */
    private var downloadingFileSize: Long = 0
    /**
     * Starts at the resume offset instead of zero, so progress and the size check count bytes
     * already on disk.
     */
    private var downloadingReceivedSize: Long = 0
    private var downloadingFilePath: String? = null
    /**
     * When this is null the file lives in cacheDir, and resetDownloadState may delete it. A path
     * the caller supplied is never deleted.
     */
    private var downloadingTargetPath: String? = null // 用户指定的目标路径（null表示使用临时路径）
    private var downloadingFileOutputStream: BufferedOutputStream? = null // 文件输出流
    /**
     * Not reset between downloads. The first chunk of a new download is reported if at least 100
     * ms have passed since the last report of any download.
     */
    private var lastProgressUpdateTime = 0L // 上次进度更新时间（用于节流）
    /**
     * Chunks that arrive within 100 ms of the last progress report are written but not reported,
     * unless progress has reached 1.0.
     */
    private val PROGRESS_UPDATE_INTERVAL_MS = 100 // 进度更新间隔（毫秒）

    // 通知启用相关
    private val notificationQueue = mutableListOf<BluetoothGattCharacteristic>()
    /**
     * True while one descriptor write is waiting for onDescriptorWrite. processNotificationQueue
     * returns early while it is set, so only one CCCD write is pending at a time.
     */
    private var isEnablingNotifications = false

    // 累积的文件列表（文件列表可能分多次响应）
    private val accumulatedFileList = mutableListOf<BLEAudioFile>()

    /**
     * 设置事件监听器
     */
    fun setListener(listener: BLEManagerListener?) {
        // Most notify methods capture the listener when they post, so events already queued still
        // reach the listener that was set before this call.
        this.listener = listener
    }

    /**
     * 初始化SDK
     */
    fun initialize(): Boolean {
        // The safe cast returns null instead of throwing when the service is missing or of another
        // type. That case is reported as error 1002.
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        if (bluetoothManager == null) {
            notifyError(1002, "Bluetooth not supported")
            return false
        }

        // The adapter is stored even if the later checks fail, so
        // registerBluetoothStateReceiverIfNeeded and STATE_ON handling can use it.
        bluetoothAdapter = bluetoothManager.adapter
        if (bluetoothAdapter == null) {
            notifyError(1002, "Bluetooth not supported")
            return false
        }

        // 注册蓝牙开关状态监听
        registerBluetoothStateReceiverIfNeeded()

        // The receiver is registered before this check. If Bluetooth was off here, turning it on
        // later still sets scanner through STATE_ON, without calling initialize() again.
        val adapter = bluetoothAdapter
        if (adapter?.isEnabled != true) {
            scanner = null
            notifyError(1001, "Bluetooth not enabled")
            return false
        }
        
        // On an enabled adapter bluetoothLeScanner can still be null. That case is reported as
        // error 1002 rather than 1001.
        scanner = adapter?.bluetoothLeScanner
        if (scanner == null) {
            notifyError(1002, "BLE scanner not available")
            return false
        }
        
        // True means the adapter is on and a scanner is ready. startScan can now succeed.
        return true
    }

    /**
     * 释放资源
     */
    fun destroy() {
        // Scanning stops first and the GATT is closed next, which also deletes a temp download.
        // The receiver and listener are dropped before the IO thread is quit. Callbacks already
        // posted to mainHandler still run.
        stopScan()
        disconnect()
        unregisterBluetoothStateReceiver()
        listener = null

        // 释放后台文件线程
        fileIOThread.quitSafely()
    }

    // 蓝牙开关状态广播接收器
    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        // Only adapter state broadcasts are handled. A missing EXTRA_STATE yields Int.MIN_VALUE,
        // which falls to the logging branch of handleBluetoothAdapterStateChanged.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || intent.action != BluetoothAdapter.ACTION_STATE_CHANGED) return
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Int.MIN_VALUE)
            handleBluetoothAdapterStateChanged(state)
        }
    }

    /**
     * The flag guard makes repeated initialize() calls register only once.
     */
    private fun registerBluetoothStateReceiverIfNeeded() {
        if (isBluetoothStateReceiverRegistered) return

        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        try {
            // From API 33 (TIRAMISU), a receiver registered at runtime must declare whether it is
            // exported. RECEIVER_NOT_EXPORTED keeps other apps from delivering to it, while system
            // broadcasts still arrive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(bluetoothStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                @Suppress("UnspecifiedRegisterReceiverFlag")
                context.registerReceiver(bluetoothStateReceiver, filter)
            }
            // The enabled state is seeded at registration, so a first broadcast that matches the
            // current state is not reported as a change.
            isBluetoothStateReceiverRegistered = true
            lastBluetoothEnabledState = bluetoothAdapter?.isEnabled == true
        } catch (e: Exception) {
            // If registration throws, the flag stays false and the next initialize() tries again.
            logError("", e)
        }
    }

    /**
     * The finally block clears both fields even when unregisterReceiver throws, so the manager
     * never thinks a receiver is still attached.
     */
    private fun unregisterBluetoothStateReceiver() {
        if (!isBluetoothStateReceiverRegistered) return
        try {
            context.unregisterReceiver(bluetoothStateReceiver)
        } catch (e: Exception) {
            logError("", e)
        } finally {
            isBluetoothStateReceiverRegistered = false
            lastBluetoothEnabledState = null
        }
    }

    /**
     * STATE_OFF clears scanner before calling stopScan. That resets _isScanning without calling
     * stopScan on the old scanner, then tears down the GATT. Other states, such as the two turning
     * states, are only logged.
     */
    private fun handleBluetoothAdapterStateChanged(state: Int) {
        when (state) {
            BluetoothAdapter.STATE_OFF -> {
                scanner = null
                stopScan()
                try {
                    disconnect()
                } catch (e: Exception) {
                    logError("蓝牙关闭时断开连接失败", e)
                }
                dispatchBluetoothStateChangedIfNeeded(false)
            }
            BluetoothAdapter.STATE_ON -> {
                scanner = bluetoothAdapter?.bluetoothLeScanner
                dispatchBluetoothStateChangedIfNeeded(true)
            }
            else -> {
                log("$state")
            }
        }
    }

    /**
     * Removes duplicates. Two STATE_OFF broadcasts in a row produce one
     * onBluetoothStateChanged(false), and a later STATE_ON produces onBluetoothStateChanged(true).
     */
    private fun dispatchBluetoothStateChangedIfNeeded(enabled: Boolean) {
        if (lastBluetoothEnabledState == enabled) return
        lastBluetoothEnabledState = enabled
        notifyBluetoothStateChanged(enabled)
    }

    // ==================== 扫描功能 ====================

    /**
     * 开始扫描BLE设备
     */
    fun startScan(): Boolean {
        // Calling this while a scan runs returns true and does not start a second scan.
        if (_isScanning) return true
        
        // scanner is null before a successful initialize() and after Bluetooth turns off. Both
        // cases are reported as error 1001.
        val bleScanner = scanner ?: run {
            notifyError(1001, "Scanner not initialized")
            return false
        }

        // 不设置扫描过滤条件
        val settings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build()

        return try {
            // A null filter list means the system reports every advertiser. Filtering happens
            // later in scanCallback through detectProtocolType. Failures thrown here, such as a
            // missing permission, become error 1003.
            bleScanner.startScan(null, settings, scanCallback)
            // The flag is set only after startScan returns without throwing. Asynchronous failures
            // arrive later through onScanFailed.
            _isScanning = true
            true
        } catch (e: Exception) {
            notifyError(1003, e.message)
            false
        }
    }

    /**
     * 停止扫描
     */
    fun stopScan() {
        // Calling this when no scan runs does nothing, which lets destroy() and connectDevice()
        // call it every time.
        if (!_isScanning) return
        
        scanner?.let { bleScanner ->
            try {
                // Exceptions from the platform are ignored, and _isScanning is cleared anyway.
                bleScanner.stopScan(scanCallback)
            } catch (e: Exception) {
                // Ignore
            }
        }
        _isScanning = false
    }

    /**
     * 清空发现列表
     */
    fun clearDiscoveredDevices() {
        // The list and the protocol map are cleared under their own locks, one after the other.
        // They are not cleared as one atomic step.
        synchronized(discoveredDevices) {
            discoveredDevices.clear()
        }
        synchronized(discoveredDeviceProtocols) {
            discoveredDeviceProtocols.clear()
        }
    }

    private val scanCallback = object : ScanCallback() {
        // Advertisers with no protocol type found are dropped and never added to
        // discoveredDevices. For the name, the system name comes first, then the advertised local
        // name, then the name stored from earlier scans.
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val device = result.device ?: return
            val record = result.scanRecord
            val scanRecordBytes = record?.bytes
            val protocolType = detectProtocolType(record, scanRecordBytes, device.name) ?: return
            
            val bleDevice = findOrCreateDevice(device)
            bleDevice.name = device.name ?: record?.deviceName ?: bleDevice.name
            bleDevice.rssi = result.rssi
            bleDevice.scanRecord = scanRecordBytes

            // The protocol found here may be replaced by parseManufacturerData. That method
            // records the type from the first manufacturer entry it reads, which can differ from
            // the entry detection matched.
            rememberDeviceProtocol(bleDevice.deviceId, protocolType)
            bleDevice.protocolName = BLEConstants.getProtocolName(protocolType)
            
            // 解析厂商数据
            parseManufacturerData(bleDevice, record, scanRecordBytes)

            // Every advertisement packet triggers this, so the same BLEDevice object is reported
            // many times with an updated rssi and record.
            notifyDeviceDiscovered(bleDevice)
        }

        override fun onScanFailed(errorCode: Int) {
            notifyError(1001, "Scan failed: $errorCode")
        }
    }

    /**
     * Lookups run in a fixed order: manufacturer data, then service UUIDs, then name. The first
     * non-null type wins, and a name match is used only when neither advertised field matches.
     */
    private fun detectProtocolType(
        record: ScanRecord?,
        scanRecordBytes: ByteArray?,
        deviceName: String?
    ): BLEConstants.ProtocolType? {
        return detectProtocolTypeByManufacturerData(record, scanRecordBytes)
            ?: detectProtocolTypeByServiceUuid(record?.serviceUuids)
            ?: detectProtocolTypeByName(deviceName)
    }

    /**
     * Makes two passes. The first uses the manufacturer entries the platform parsed, and the
     * second walks the raw advertising bytes in case the parsed record has nothing usable.
     */
    private fun detectProtocolTypeByManufacturerData(
        record: ScanRecord?,
        scanRecordBytes: ByteArray?
    ): BLEConstants.ProtocolType? {
        var found: BLEConstants.ProtocolType? = null

        record?.manufacturerSpecificData?.let { manufacturerSpecificData ->
            for (i in 0 until manufacturerSpecificData.size()) {
                // Each ID is tried as given and then with its two bytes swapped. For example,
                // 0x1234 is looked up, then 0x3412.
                val manufacturerId = manufacturerSpecificData.keyAt(i)
                // 依次尝试原始ID和高低字节交换后的ID
                found = BLEConstants.getProtocolTypeByManufacturerId(manufacturerId)
                    ?: BLEConstants.getProtocolTypeByManufacturerId(
                        ((manufacturerId shr 8) and 0xFF) or ((manufacturerId and 0xFF) shl 8)
                    )
                // Because let is inline, this return exits detectProtocolTypeByManufacturerData
                // with the first entry that maps.
                if (found != null) return found
            }
        }

        // Raw advertising data is a run of structures, each [length][type][length−1 bytes]. Type
        // 0xFF is manufacturer data. For example, 05 FF 34 12 AA BB gives fieldLen 5 and
        // manufacturer bytes 34 12 AA BB.
        scanRecordBytes?.let { bytes ->
            if (bytes.size < 3) return null
            try {
                var position = 0
                // Stopping at size − 2 keeps position + 1 inside the array for the type read. A
                // zero length byte marks padding, and the walk stops there.
                while (position < bytes.size - 2) {
                    val fieldLen = bytes[position].toInt() and 0xFF
                    if (fieldLen == 0) break

                    val fieldType = bytes[position + 1].toInt() and 0xFF
                    if (fieldType == 0xFF && fieldLen >= 3) {
                        // If a length byte points past the end of the array, copyOfRange throws,
                        // and the empty catch ends the raw walk with null.
                        val manufacturerData = bytes.copyOfRange(position + 2, position + 1 + fieldLen)
                        found = detectProtocolTypeFromManufacturerField(manufacturerData)
                        if (found != null) return found
                    }
                    // fieldLen does not count the length byte itself, so the next structure starts
                    // at fieldLen + 1. For example, position 0 with fieldLen 5 moves to 6.
                    position += fieldLen + 1
                }
            } catch (_: Exception) {
            }
        }

        return null
    }

    /**
     * The BASE check runs first, so an advertiser listing both service UUIDs is classed as BASE.
     */
    private fun detectProtocolTypeByServiceUuid(serviceUuids: List<ParcelUuid>?): BLEConstants.ProtocolType? {
        if (serviceUuids.isNullOrEmpty()) return null

        val baseServiceUuid = BLEConstants.getProtocolConfig(BLEConstants.ProtocolType.BASE).serviceUuid
        val xlxServiceUuid = BLEConstants.getProtocolConfig(BLEConstants.ProtocolType.XLX).serviceUuid

        return when {
            serviceUuids.any { it.uuid == baseServiceUuid } -> BLEConstants.ProtocolType.BASE
            serviceUuids.any { it.uuid == xlxServiceUuid } -> BLEConstants.ProtocolType.XLX
            else -> null
        }
    }

    private fun detectProtocolTypeByName(deviceName: String?): BLEConstants.ProtocolType? {
        // Lowercasing with Locale.ROOT makes the substring checks ignore case the same way in
        // every locale. Null or blank names return null right away.
        val normalizedName = deviceName?.lowercase(Locale.ROOT)?.takeIf { it.isNotBlank() } ?: return null

        // The checks run top to bottom and the first true one wins. The XLX_WIFI test, which also
        // needs "wifi", sits above the plain XLX test.
        return when {
            normalizedName.contains("") && normalizedName.contains("wifi") -> BLEConstants.ProtocolType.XLX_WIFI
            normalizedName.contains("") -> BLEConstants.ProtocolType.XLX
            normalizedName.contains("note") || normalizedName.contains("record") || normalizedName.contains("") -> BLEConstants.ProtocolType.BASE
            else -> null
        }
    }

    /**
     * The first two bytes of a raw manufacturer field are read as a 16-bit ID in both byte orders,
     * big-endian first. For bytes 34 12, idMsb is 0x3412 and idLsb is 0x1234, and the Bluetooth
     * company ID field is little-endian.
     */
    private fun detectProtocolTypeFromManufacturerField(manufacturerData: ByteArray): BLEConstants.ProtocolType? {
        if (manufacturerData.size < 2) return null

        val idMsb = ((manufacturerData[0].toInt() and 0xFF) shl 8) or (manufacturerData[1].toInt() and 0xFF)
        BLEConstants.getProtocolTypeByManufacturerId(idMsb)?.let { return it }

        val idLsb = ((manufacturerData[1].toInt() and 0xFF) shl 8) or (manufacturerData[0].toInt() and 0xFF)
        BLEConstants.getProtocolTypeByManufacturerId(idLsb)?.let { return it }

        return null
    }

    /**
     * 解析厂商数据
     */
    private fun parseManufacturerData(device: BLEDevice, record: ScanRecord?, scanRecordBytes: ByteArray?) {
        // The platform's parsed entries leave out the two company-ID bytes. The payload therefore
        // holds the MAC at bytes 0–5 and the serial at bytes 6–15, which is why at least 16 bytes
        // are needed.
        record?.manufacturerSpecificData?.let { manufacturerSpecificData ->
            for (i in 0 until manufacturerSpecificData.size()) {
                val manufacturerId = manufacturerSpecificData.keyAt(i)
                val protocolType = BLEConstants.getProtocolTypeByManufacturerId(manufacturerId)
                    ?: BLEConstants.getProtocolTypeByManufacturerId(
                        ((manufacturerId shr 8) and 0xFF) or ((manufacturerId and 0xFF) shl 8)
                    )
                    ?: continue

                rememberDeviceProtocol(device.deviceId, protocolType)
                device.protocolName = BLEConstants.getProtocolName(protocolType)
                val data = manufacturerSpecificData.valueAt(i)
                // Payloads shorter than 16 bytes still set the protocol but leave macAddress and
                // serialNumber as they were.
                if (data != null && data.size >= 16) {
                    val macBuilder = StringBuilder()
                    // Each of the first six payload bytes is formatted and joined with colons,
                    // giving the device's macAddress string.
                    for (j in 0 until 6) {
                        macBuilder.append(String.format("", data[j]))
                        if (j < 5) macBuilder.append(":")
                    }
                    device.macAddress = macBuilder.toString()
                    // This runs for every matching advertiser, not only the one being connected.
                    // The lastKnown value therefore belongs to whichever device was scanned last.
                    lastKnownMacAddress = device.macAddress
                    val serialBytes = data.copyOfRange(6, 16)
                    // The ten serial bytes are decoded as UTF-8, and surrounding whitespace is
                    // removed.
                    device.serialNumber = String(serialBytes, Charsets.UTF_8).trim()
                    lastKnownSerialNumber = device.serialNumber
                }
                // Returns after the first parsed entry whose ID maps. The raw-byte path below runs
                // only when the record is null or no parsed entry maps.
                return
            }
        }

        scanRecordBytes?.let { bytes ->
            if (bytes.size < 3) return
            try {
                var position = 0
                while (position < bytes.size - 2) {
                    val fieldLen = bytes[position].toInt() and 0xFF
                    if (fieldLen == 0) break

                    val fieldType = bytes[position + 1].toInt() and 0xFF
                    if (fieldType == 0xFF && fieldLen >= 3) {
                        val manufacturerData = bytes.copyOfRange(position + 2, position + 1 + fieldLen)
                        val protocolType = detectProtocolTypeFromManufacturerField(manufacturerData)
                        if (protocolType != null) {
                            rememberDeviceProtocol(device.deviceId, protocolType)
                            device.protocolName = BLEConstants.getProtocolName(protocolType)
                        }
                        // In the raw field the two company-ID bytes are still present, so
                        // everything moves by two: MAC at 2–7 and serial at 8–17, which needs 18
                        // bytes.
                        if (manufacturerData.size >= 18) {
                            val macBuilder = StringBuilder()
                            for (i in 2 until 8) {
                                macBuilder.append(String.format("", manufacturerData[i]))
                                if (i < 7) macBuilder.append(":")
                            }
                            device.macAddress = macBuilder.toString()
                            lastKnownMacAddress = device.macAddress
                            val serialBytes = manufacturerData.copyOfRange(8, 18)
                            device.serialNumber = String(serialBytes, Charsets.UTF_8).trim()
                            lastKnownSerialNumber = device.serialNumber
                        }
                        // Returns after the first 0xFF structure whether or not its ID mapped.
                        // Later manufacturer fields are not examined here, although detection
                        // would have continued past them.
                        return
                    }
                    position += fieldLen + 1
                }
            } catch (_: Exception) {
            }
        }
    }


    /**
     * Writes and reads of the map share one lock, because scan callbacks and caller threads both
     * reach it.
     */
    private fun rememberDeviceProtocol(deviceId: String, protocolType: BLEConstants.ProtocolType) {
        synchronized(discoveredDeviceProtocols) {
            discoveredDeviceProtocols[deviceId] = protocolType
        }
    }

    private fun getRememberedProtocol(deviceId: String): BLEConstants.ProtocolType? {
        return synchronized(discoveredDeviceProtocols) {
            discoveredDeviceProtocols[deviceId]
        }
    }

    /**
     * Later GATT lookups and frame building read currentProtocolConfig, so this must run before
     * connectGatt.
     */
    private fun switchProtocol(protocolType: BLEConstants.ProtocolType) {
        currentProtocolType = protocolType
        currentProtocolConfig = BLEConstants.getProtocolConfig(protocolType)
    }

    /**
     * The device's protocolName string comes first, then the type recorded during scanning, then
     * the default. A device never seen in a scan still connects with the default configuration.
     */
    private fun resolveProtocolForDevice(device: BLEDevice): BLEConstants.ProtocolType {
        return BLEConstants.getProtocolTypeByName(device.protocolName)
            ?: getRememberedProtocol(device.deviceId)
            ?: BLEConstants.DEFAULT_PROTOCOL_TYPE
    }

    /**
     * 查找或创建设备
     */
    private fun findOrCreateDevice(bluetoothDevice: BluetoothDevice): BLEDevice {
        // deviceId comes from the hardware address, so repeated scan results for one address
        // return the same BLEDevice. The linear search and the insert share the list lock.
        val deviceId = BLEDevice.generateDeviceId(bluetoothDevice.address)
        return synchronized(discoveredDevices) {
            discoveredDevices.find { it.deviceId == deviceId }
                ?: BLEDevice(bluetoothDevice, deviceId).also {
                    discoveredDevices.add(it)
                }
        }
    }

    // ==================== 连接功能 ====================

    /**
     * 连接设备
     */
    fun connectDevice(device: BLEDevice): Boolean {
        // Scanning stops before connecting, and an earlier GATT or pending connect is torn down.
        // disconnect() resets the protocol and pending device, so the steps after it must come
        // later.
        if (_isScanning) stopScan()

        if (bluetoothGatt != null || _isConnected || pendingConnectDevice != null) {
            disconnect()
        }

        // Set after disconnect(), which would otherwise clear it. GATT failure callbacks use it to
        // name the device in onDeviceConnectionFailed.
        pendingConnectDevice = device
        if (!device.serialNumber.isNullOrBlank()) {
            lastKnownSerialNumber = device.serialNumber
        }
        if (!device.macAddress.isNullOrBlank()) {
            lastKnownMacAddress = device.macAddress
        }
        // The resolved type is saved to the map, the device's protocolName and the active config,
        // so service discovery looks for that protocol's UUIDs.
        val resolvedProtocolType = resolveProtocolForDevice(device)
        rememberDeviceProtocol(device.deviceId, resolvedProtocolType)
        device.protocolName = BLEConstants.getProtocolName(resolvedProtocolType)
        switchProtocol(resolvedProtocolType)
        return try {
            // The overload that takes a transport exists from API 23 (M). TRANSPORT_LE stops
            // dual-mode devices from being reached over classic Bluetooth, and autoConnect false
            // asks for a direct connection.
            val connectedGatt = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                device.bluetoothDevice.connectGatt(
                    context,
                    false,
                    gattCallback,
                    BluetoothDevice.TRANSPORT_LE  // 明确使用 BLE 传输
                )
            } else {
                device.bluetoothDevice.connectGatt(context, false, gattCallback)
            }
            bluetoothGatt = connectedGatt
            // True only means the connection request was started. Success or failure arrives later
            // through gattCallback, and exceptions here are reported as error 2002.
            connectedGatt != null
        } catch (e: Exception) {
            notifyConnectionFailed(device, 2002, e.message)
            false
        }
    }

    /**
     * 断开连接
     */
    fun disconnect() {
        // close() releases the GATT client after the disconnect request. No further callbacks for
        // it arrive after that, which is why the STATE_DISCONNECTED branch also calls
        // disconnect().
        bluetoothGatt?.apply {
            disconnect()
            close()
        }
        // The reset leaves everything as if no connection existed, so a second call does no harm
        // and connectDevice can call it every time. The listener is not notified here; callers
        // decide which event to post.
        bluetoothGatt = null
        writeCharacteristic = null
        notifyCharacteristic = null
        realtimeDataCharacteristic = null
        offlineDataCharacteristic = null
        connectedDevice = null
        pendingConnectDevice = null
        _isConnected = false
        notificationQueue.clear()
        isEnablingNotifications = false
        // After the reset, currentProtocolConfig is the default again. Command frames built before
        // the next connectDevice use the default configuration.
        switchProtocol(BLEConstants.DEFAULT_PROTOCOL_TYPE)
        
        // 如果正在下载文件，清理下载状态
        if (isDownloading) {
            log("蓝牙断开，清理文件下载状态")
            // Deletes the temp file of an unfinished download, while a caller-supplied target file
            // stays on disk. isDownloading becomes false, so later offline chunks are not written.
            resetDownloadState(keepTempFile = false)
        }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        // Runs on a Bluetooth binder thread rather than the main thread. That is why all listener
        // events go through mainHandler.
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            log("onConnectionStateChange: status=$status, newState=$newState")

            // Any status other than GATT_SUCCESS tears the connection down. The device is read
            // before disconnect() clears both device fields.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                logError("$status")
                val device = connectedDevice ?: pendingConnectDevice
                disconnect()
                device?.let { notifyConnectionFailed(it, 2002, "Connection status error: $status") }
                return
            }

            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    log("设备已连接，请求MTU...")
                    // Asks for a 512-byte MTU, which allows about 509-byte notification payloads.
                    // When the request is accepted, service discovery starts in onMtuChanged. When
                    // it is refused, discovery starts here so setup keeps going.
                    val result = gatt.requestMtu(512)
                    log("requestMtu 返回: $result")
                    // requestMtu 返回 false 时直接开始服务发现
                    if (!result) {
                        log("")
                        gatt.discoverServices()
                    }
                    // 如果 MTU 请求成功，会在 onMtuChanged 回调中开始服务发现
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    log("设备已断开连接")
                    // wasConnected decides which event is sent. A link lost after notifications
                    // were set up gives onDeviceDisconnected, and a drop during setup gives
                    // onDeviceConnectionFailed.
                    val device = connectedDevice ?: pendingConnectDevice
                    val wasConnected = _isConnected
                    disconnect()
                    device?.let { 
                        if (wasConnected) {
                            notifyDeviceDisconnected(it, 0, "Device disconnected")
                        } else {
                            notifyConnectionFailed(it, 2002, "Device disconnected")
                        }
                    }
                }
            }
        }

        // Service discovery starts whatever the status, so a failed MTU exchange only leaves the
        // default MTU in place.
        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            log("" + mtu + ", status=" + status)
            
            // 数据包大小 = MTU - 3（ATT 头）
            if (status == BluetoothGatt.GATT_SUCCESS) {
                log("" + mtu + "")
                log("  最大数据包大小: ${mtu - 3} 字节 (减去3字节ATT头)")
            } else {
                log("" + status + "" + mtu + "")
            }
            
            // 不管 MTU 协商成功还是失败，都继续服务发现
            val discoverResult = gatt.discoverServices()
            log("discoverServices 返回: $discoverResult")
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            log("Services discovered, status: $status")

            if (status != BluetoothGatt.GATT_SUCCESS) {
                // Failure callbacks are posted before disconnect(), because disconnect() clears
                // pendingConnectDevice.
                pendingConnectDevice?.let { notifyConnectionFailed(it, 2002, "Service discovery failed: $status") }
                disconnect()
                return
            }

            // The service UUID comes from the protocol chosen in connectDevice. If the protocol
            // guess was wrong, this lookup fails with error 2004.
            val service = gatt.getService(currentProtocolConfig.serviceUuid)
            if (service == null) {
                logError("")
                notifyError(2004, "Service not found")
                pendingConnectDevice?.let { notifyConnectionFailed(it, 2004, "Service not found") }
                disconnect()
                return
            }

            log("${service.uuid}")

            // 获取特征
            writeCharacteristic = service.getCharacteristic(currentProtocolConfig.writeCharacteristicUuid)
            notifyCharacteristic = service.getCharacteristic(currentProtocolConfig.notifyCharacteristicUuid)
            realtimeDataCharacteristic = service.getCharacteristic(currentProtocolConfig.realtimeDataCharacteristicUuid)
            offlineDataCharacteristic = service.getCharacteristic(currentProtocolConfig.offlineDataCharacteristicUuid)

            log("${writeCharacteristic?.uuid}")
            log("${notifyCharacteristic?.uuid}")
            log("实时数据特征: ${realtimeDataCharacteristic?.uuid}")
            log("${offlineDataCharacteristic?.uuid}")

            // Without write and notify characteristics no command can be sent or answered. The
            // realtime and offline characteristics may be missing, and enableNotifications simply
            // skips them.
            if (writeCharacteristic == null || notifyCharacteristic == null) {
                logError("必要特征未找到!")
                notifyError(2005, "Characteristic not found")
                pendingConnectDevice?.let { notifyConnectionFailed(it, 2005, "Characteristic not found") }
                disconnect()
                return
            }

            // 启用通知（如果存在其他通知特征，会一并启用）
            enableNotifications()
        }

        // Clears the busy flag before moving to the next characteristic. A failed CCCD write only
        // skips that one characteristic, and the connection still completes.
        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            log("${descriptor.uuid}, status: $status")

            isEnablingNotifications = false

            if (status == BluetoothGatt.GATT_SUCCESS) {
                log("")
                // 继续处理队列中的下一个（如果有）
                processNotificationQueue()
            } else {
                logError("Descriptor写入失败! status: $status")
                // 即使失败也继续处理队列
                processNotificationQueue()
            }
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            // The one-argument callback reads the data from characteristic.value. Empty
            // notifications are dropped.
            val data = characteristic.value ?: return
            if (data.isEmpty()) return

            val characteristicUuid = characteristic.uuid

            // 根据特征UUID分发数据
            when (characteristicUuid) {
                // 命令交互特征（默认特征）
                currentProtocolConfig.notifyCharacteristicUuid -> {
                    log("${characteristic.uuid}${data.size}")
                    log("${data.joinToString(" ") { String.format("", it) }}")
                    handleCommandResponse(data)
                }
                // 实时数据通知特征
                currentProtocolConfig.realtimeDataCharacteristicUuid -> {
                    notifyRealtimeAudioData(data)
                }
                // 离线数据通知特征
                currentProtocolConfig.offlineDataCharacteristicUuid -> {
                    handleOfflineFileData(data)
                }
            }
        }
    }

    /**
     * 启用BLE通知
     * 如果存在多个通知特征，会一并启用
     */
    private fun enableNotifications() {
        // Runs only after a successful service discovery. The queue order, command channel first,
        // means replies can be received before the optional data channels are ready.
        if (bluetoothGatt == null) return
        
        log("开始启用通知...")
        
        // 清空队列
        notificationQueue.clear()
        
        // 1. 启用命令交互通知特征（required，默认特征）
        notifyCharacteristic?.let { characteristic ->
            log("${characteristic.uuid}")
            notificationQueue.add(characteristic)
        }
        
        // 2. 启用实时数据通知特征（可选）
        realtimeDataCharacteristic?.let { characteristic ->
            log("添加实时数据通知特征到队列: ${characteristic.uuid}")
            notificationQueue.add(characteristic)
        }
        
        // 3. 启用离线数据通知特征（可选）
        offlineDataCharacteristic?.let { characteristic ->
            log("${characteristic.uuid}")
            notificationQueue.add(characteristic)
        }
        
        // 开始处理队列
        processNotificationQueue()
    }
    
    /**
     * 处理通知启用队列
     */
    private fun processNotificationQueue() {
        // Protects against a second call while a descriptor write is still pending.
        if (isEnablingNotifications) {
            log("正在启用通知，跳过...")
            return
        }
        
        if (notificationQueue.isEmpty()) {
            // 所有通知启用完成，标记为已连接
            log("所有通知已启用完成!")
            // The device from the live GATT is preferred over the one stored at connect time.
            val device = bluetoothGatt?.device ?: pendingConnectDevice?.bluetoothDevice
            if (device == null) {
                logError("通知启用完成，但GATT设备为空")
                return
            }
            
            // The copy keeps the scan-time serial number, MAC and other fields, while taking the
            // address-based id and the device object from the GATT. The system name is used when
            // present, with the scan name as fallback.
            val bleDevice = pendingConnectDevice?.let {
                // 确保生成的 deviceId 是标准格式
                val standardDeviceId = BLEDevice.generateDeviceId(device.address)
                // 如果系统返回的设备名称为null，使用扫描时保存的设备名称
                val finalName = device.name ?: pendingConnectDevice?.name
                val finalProtocolName = pendingConnectDevice?.protocolName
                    ?: BLEConstants.getProtocolName(currentProtocolType)
                
                // 使用copy方法保留其余字段（序列号、MAC地址等）
                it.copy(
                    bluetoothDevice = device,
                    deviceId = standardDeviceId,
                    name = finalName,
                    protocolName = finalProtocolName
                )
            } ?: BLEDevice(
                device,
                protocolName = BLEConstants.getProtocolName(currentProtocolType)
            )
            // _isConnected becomes true only here. Until every queued characteristic has been
            // handled, sendCommand refuses with error 2003.
            connectedDevice = bleDevice
            pendingConnectDevice = null
            _isConnected = true
            notifyDeviceConnected(bleDevice)
            return
        }
        
        // 取出队列中的第一个特征
        val characteristic = notificationQueue.removeAt(0)
        log("启用通知特征: ${characteristic.uuid}")
        // Set before the call. The synchronous failure paths inside
        // enableCharacteristicNotification clear it again before they call back into the queue.
        isEnablingNotifications = true
        enableCharacteristicNotification(characteristic)
    }
    
    /**
     * 启用单个特征的通知
     * @param characteristic 要启用通知的特征
     */
    private fun enableCharacteristicNotification(characteristic: BluetoothGattCharacteristic) {
        val gatt = bluetoothGatt ?: return
        
        log("setCharacteristicNotification: ${characteristic.uuid}")
        // This only tells the local stack to deliver changes. The remote device starts sending
        // them only after the CCCD descriptor write below.
        val result = gatt.setCharacteristicNotification(characteristic, true)
        log("setCharacteristicNotification result: $result")
        
        if (!result) {
            logError("启用通知失败，跳过该特征: ${characteristic.uuid}")
            isEnablingNotifications = false
            // 跳过该特征，继续处理下一个
            processNotificationQueue()
            return
        }
        
        val descriptor = characteristic.getDescriptor(BLEConstants.CLIENT_CHARACTERISTIC_CONFIG_UUID)
        if (descriptor != null) {
            log("找到Descriptor: ${descriptor.uuid}")
            // Indication is used only when the characteristic supports indicate and not notify.
            // With only PROPERTY_INDICATE, ENABLE_INDICATION_VALUE is written; with both,
            // ENABLE_NOTIFICATION_VALUE is written.
            val supportsNotify = (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
            val supportsIndicate = (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0

            // 按特征属性选择 Notify 或 Indicate
            descriptor.value = if (!supportsNotify && supportsIndicate) {
                BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
            } else {
                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            }
            
            // Uses the older API, which writes the value just set on the descriptor. On success,
            // onDescriptorWrite moves the queue forward.
            val writeResult = gatt.writeDescriptor(descriptor)
            log("writeDescriptor result: $writeResult")
            // onDescriptorWrite 回调会在 Descriptor 写入完成后被调用
            // 如果 writeResult 为 false，说明写入请求发送失败，需要手动处理
            if (!writeResult) {
                // A write request that never starts gets no callback. The busy flag is cleared and
                // the queue is moved forward here so setup does not stall.
                logError("Descriptor写入发起失败，跳过该特征: ${characteristic.uuid}")
                isEnablingNotifications = false
                // 跳过该特征，继续处理下一个
                processNotificationQueue()
            }
        } else {
            // Without a CCCD descriptor the characteristic is skipped, and the queue moves forward
            // at once.
            log("特征无CCCD Descriptor，跳过: ${characteristic.uuid}")
            // 如果该特征没有Descriptor，直接跳过，继续处理下一个
            // onDescriptorWrite回调不会被调用，需要手动继续
            isEnablingNotifications = false
            processNotificationQueue()
        }
    }

    // ==================== 命令发送 ====================

    /**
     * 发送命令
     */
    private fun sendCommand(command: Byte, data: ByteArray? = null): Boolean {
        // The shared fields are copied into locals, so a disconnect on another thread cannot null
        // them between the check and their use.
        val gatt = bluetoothGatt
        val characteristic = writeCharacteristic
        
        // Requires a fully set-up connection, with notifications enabled, as well as the GATT and
        // write characteristic. Every public send method goes through this check.
        if (!_isConnected || gatt == null || characteristic == null) {
            notifyError(2003, "Device not connected")
            return false
        }

        // The command byte and optional payload are wrapped by BLEProtocolFrame with the current
        // protocol's frame settings.
        val frame = BLEProtocolFrame.buildCommandFrame(command, data, currentProtocolConfig)
        log("" + String.format("", command) + "" + frame.size)
        log("" + frame.joinToString(" ") { String.format("", it) })

        // 根据特征属性选择写入类型
        characteristic.writeType = if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE != 0) {
            // 支持 WRITE_NO_RESPONSE 属性，使用无响应写入
            BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        } else {
            // 否则使用 WRITE_TYPE_DEFAULT（有响应写入）
            BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        }
        // Write-without-response is used whenever the characteristic allows it; otherwise
        // acknowledged writes are used. The frame is set as the characteristic value, which the
        // older writeCharacteristic call sends.
        characteristic.value = frame

        // True only means the stack accepted the request. The device's reply arrives later on the
        // notify characteristic and goes through handleCommandResponse.
        val writeResult = gatt.writeCharacteristic(characteristic)
        log("" + writeResult)
        return writeResult
    }

    /**
     * CMD 0x01: 获取序列号
     */
    fun sendGetSerialNumber() {
        // The send methods ignore sendCommand's result. A failure shows up only as the onError
        // callback for error 2003 or as a reply that never comes.
        sendCommand(0x01)
    }

    /**
     * CMD 0x02: 获取蓝牙绑定码信息
     */
    fun sendGetBindInfo() {
        sendCommand(0x02)
    }

    /**
     * CMD 0x03: 绑定设备（发送绑定码）
     * @param bindCode 16字节绑定码
     */
    fun sendBindDevice(bindCode: ByteArray) {
        // Any bind code other than exactly 16 bytes is refused with error 3002, and nothing is
        // sent.
        if (bindCode.size != 16) {
            notifyError(3002, "Bind code must be 16 bytes")
            return
        }
        sendCommand(0x03, bindCode)
    }

    /**
     * CMD 0x03: 解除绑定
     */
    fun sendUnbindDevice(deleteFiles: Boolean) {
        val data = byteArrayOf()
        sendCommand(0x03, data)
    }

    /**
     * CMD 0x04: 配置时间 (手机发送 6字节: 年月日时分秒)
     * @param timestamp Epoch时间戳（秒），如果为null则使用当前时间
     */
    fun sendSetTime(timestamp: Long? = null) {
        // The timestamp is in seconds. Calendar uses the default time zone, so the six bytes sent
        // are local time.
        val seconds = timestamp ?: (System.currentTimeMillis() / 1000)
        val calendar = Calendar.getInstance().apply { 
            timeInMillis = seconds * 1000
        }
        
        // The year goes as an offset from 2000 in one byte. The month changes from Calendar's
        // 0-based value to 1-based, and the other fields are sent as they are.
        val year = (calendar.get(Calendar.YEAR) - 2000).toByte()
        val month = (calendar.get(Calendar.MONTH) + 1).toByte()
        val day = calendar.get(Calendar.DAY_OF_MONTH).toByte()
        val hour = calendar.get(Calendar.HOUR_OF_DAY).toByte()
        val minute = calendar.get(Calendar.MINUTE).toByte()
        val second = calendar.get(Calendar.SECOND).toByte()

        val data = byteArrayOf(year, month, day, hour, minute, second)
        sendCommand(0x04, data)
    }

    /**
     * CMD 0x05: 查询设备信息
     */
    fun sendGetDeviceInfo() {
        sendCommand(0x05)
    }

    /**
     * CMD 0x06: 开始录音
     */
    fun sendStartRecording() {
        sendCommand(0x06)
    }

    /**
     * CMD 0x07: 结束录音
     */
    fun sendStopRecording() {
        sendCommand(0x07)
    }

    /**
     * CMD 0x08: 设备暂停录音
     */
    fun sendPauseRecording() {
        sendCommand(0x08)
    }

    /**
     * CMD 0x09: 设备恢复录音
     */
    fun sendResumeRecording() {
        sendCommand(0x09)
    }

    /**
     * CMD 0x0A: 获取文件列表
     * 硬件推送所有音频列表文件信息（0x0A，可能分多次），
     * 推送完全部文件列表后，推送最后一个标识：状态=0x02
     */
    fun sendGetFileList() {
        // 在发送请求前清空累积列表，准备接收新的完整列表
        accumulatedFileList.clear()
        // The list is cleared before sending, so entries from earlier requests never mix with the
        // new reply.
        sendCommand(0x0A)
        // 注意：回调不会立即触发，会在接收到设备响应后由 handleFileListResponse() 处理
    }

    /**
     * CMD 0x0B: 获取文件数据（内部方法，不管理下载状态）
     * @param fileName 文件名（最多14字节，自动转换为ASCII）
     * @param seekOffset 文件传输起始地址（用于断点续传）
     */
    private fun sendGetFileDataInternal(fileName: String, seekOffset: Long = 0): Boolean {
        // 提取纯数字部分（去掉所有非数字字符），取前14位
        val fileNameDigits = fileName.replace(Regex("[^0-9]"), "").take(14)
        
        // 如果完全没有数字，取前14个字符
        val fileName14Chars = if (fileNameDigits.isEmpty()) {
            // Digits are taken first. "A_12345.wav" is sent as "12345", while a name with no
            // digits such as "abc" is sent as its first 14 characters.
            fileName.take(14)
        } else {
            fileNameDigits
        }
        
        // 转换为ASCII字节数组
        val asciiBytes = fileName14Chars.toByteArray(Charsets.US_ASCII)
        // 确保文件名是14字节，不足补0
        val paddedFileName = ByteArray(14) { index ->
            if (index < asciiBytes.size) asciiBytes[index] else 0x00
        }
        
        // 构造18字节数据：文件名(14字节) + 起始地址(4字节)
        val data = ByteArray(18)
        // The ASCII bytes are zero-padded to 14. Characters that US-ASCII cannot encode become
        // replacement bytes, and anything past 14 bytes was already cut off by take(14).
        System.arraycopy(paddedFileName, 0, data, 0, 14)
        
        // 起始地址（32位，小端序）
        val offset = seekOffset
        // The offset goes out little-endian in four bytes, so 0x00012345 becomes 45 23 01 00. Bits
        // above 32 are dropped.
        data[14] = (offset and 0xFF).toByte()
        data[15] = ((offset shr 8) and 0xFF).toByte()
        data[16] = ((offset shr 16) and 0xFF).toByte()
        data[17] = ((offset shr 24) and 0xFF).toByte()
        
        log("GetFileData - fileName: $fileName -> $fileName14Chars, seekOffset: $seekOffset")
        return sendCommand(0x0B, data)
    }

    /**
     * 开始下载文件（SDK内部管理，自动合并文件数据并保存到指定路径）
     * @param fileName 文件名（最多14字节，自动转换为ASCII）
     * @param targetFilePath 文件保存路径（null表示使用临时路径，SDK会自动创建目录和文件，收到字节流自动写入）
     * @param seekOffset 文件传输起始地址（用于断点续传，0表示从头开始）
     */
    fun startDownloadingFile(fileName: String, targetFilePath: String? = null, seekOffset: Long = 0) {
        // Only one download runs at a time. A second call while one is active is ignored, with no
        // callback.
        if (isDownloading) {
            log("已经在下载文件: $downloadingFileName")
            return
        }
        
        try {
            // 准备文件路径和输出流
            val targetFile: File
            val finalPath: String
            
            if (targetFilePath != null) {
                // 使用用户提供的目标路径
                targetFile = File(targetFilePath)
                // 确保父目录存在
                targetFile.parentFile?.mkdirs()
                // mkdirs() is called without checking its result. If the directory cannot be made,
                // opening the stream throws and the catch below reports the failure.
                finalPath = targetFilePath
                log("下载文件到目标路径: $targetFilePath")
            } else {
                // 使用临时文件路径
                val cacheDir = context.cacheDir
                // The millisecond timestamp in the temp name keeps repeated downloads of the same
                // file name from colliding.
                val tempFileName = "BLE_Download_${fileName}_${System.currentTimeMillis()}.tmp"
                targetFile = File(cacheDir, tempFileName)
                finalPath = targetFile.absolutePath
                log("下载文件到临时路径: $finalPath")
            }
            
            // 初始化文件输出流（断点续传时接在已有内容之后写入）
            val outputStream = FileOutputStream(targetFile, seekOffset > 0).let { BufferedOutputStream(it, 8192) } // 使用8KB缓冲区
            
            // 初始化下载状态
            isDownloading = true
            downloadingFileName = fileName
            downloadingFilePath = finalPath
            downloadingTargetPath = targetFilePath
            downloadingFileOutputStream = outputStream
            // With seekOffset above 0 the stream appends, and the counter starts at the offset.
            // Resuming at 4096 of a 10000-byte file makes the first 512-byte chunk report
            // 4608/10000.
            downloadingReceivedSize = seekOffset // 保留已下载的大小（断点续传）
            downloadingFileSize = 0 // 文件总大小会从响应中获取
            
            log("开始下载文件: $fileName, offset=$seekOffset")
            // Started is reported with size 0 here and again with the real size from the 0x0B
            // success reply.
            notifyFileDownloadStarted(fileName, 0)
            
            // 发送获取文件数据命令
            if (!sendGetFileDataInternal(fileName, seekOffset)) {
                // If the command could not be sent, the failure is reported and a temp file is
                // deleted.
                notifyFileDownloadFailed(fileName, -1, "发送获取文件数据命令失败")
                resetDownloadState(keepTempFile = false)
            }
        } catch (e: Exception) {
            // This catch covers failures before isDownloading was set, such as opening the stream.
            // No download state is left behind in that case.
            logError("创建文件失败", e)
            notifyFileDownloadFailed(fileName, -1, "创建文件失败: ${e.message}")
        }
    }

    /**
     * 停止/中断文件下载
     */
    fun stopDownloadingFile() {
        if (!isDownloading) {
            return
        }
        
        // The stop command is sent, failure code −100 is reported, and the state is reset, in that
        // order. Offline chunks arriving after the reset are only forwarded raw, not written.
        val fileName = downloadingFileName ?: "Unknown"
        
        // 发送停止传输文件命令
        sendCommand(0x0C)
        
        // 通知下载失败（用户中断）
        notifyFileDownloadFailed(fileName, -100, "用户取消下载")
        
        // 清理下载状态
        resetDownloadState(keepTempFile = false)
    }

    /**
     * CMD 0x0C: 发送停止文件传输命令
     */
    fun sendStopFileTransfer() {
        // Does nothing when no download is active, because stopDownloadingFile returns early and
        // no 0x0C frame is sent.
        stopDownloadingFile()
    }

    /**
     * CMD 0x0B: 获取文件数据（已废弃，使用 startDownloadingFile 代替）
     * @deprecated 使用 startDownloadingFile() 代替，SDK会自动管理下载
     * @param fileName 文件名（最多14字节，自动转换为ASCII）
     * @param seekOffset 文件传输起始地址（用于断点续传）
     */
    @Deprecated("使用 startDownloadingFile 代替", ReplaceWith("startDownloadingFile(fileName, null, seekOffset)"))
    fun sendGetFileData(fileName: String, seekOffset: Long = 0) {
        // Downloads to a temp file in cacheDir. The path is given in onFileDownloadCompleted.
        startDownloadingFile(fileName, null, seekOffset)
    }

    /**
     * CMD 0x0D: 删除文件
     */
    fun sendDeleteFile(fileName: String) {
        // 文件名使用UTF-8编码，末尾加null终止符
        val fileNameBytes = fileName.toByteArray(Charsets.UTF_8)
        // The payload is the UTF-8 bytes followed by one zero byte, so "ab" becomes 61 62 00.
        // Names are not cut to 14 bytes here, unlike the 0x0B request.
        val data = ByteBuffer.allocate(fileNameBytes.size + 1).apply {
            put(fileNameBytes)
            put(0x00)  // null终止符（1字节）
        }.array()
        
        // 总长度：fileNameBytes.size + 1 字节
        sendCommand(0x0D, data)
    }

    /**
     * CMD 0x10: 格式化存储器
     */
    fun sendFormatDevice() {
        sendCommand(0x10)
    }

    /**
     * CMD 0x11: 录音指示灯
     */
    fun sendSetIndicator(enabled: Boolean) {
        val data = byteArrayOf()
        sendCommand(0x11, data)
    }

    /**
     * CMD 0x12: 一键还原
     */
    fun sendFactoryReset() {
        sendCommand(0x12)
    }

    /**
     * CMD 0x13: USB支持
     */
    fun sendSetUSBSupport(enabled: Boolean) {
        val data = byteArrayOf()
        sendCommand(0x13, data)
    }

    /**
     * CMD 0x14: 语音控制
     */
    fun sendSetVoiceControl(enabled: Boolean) {
        val data = byteArrayOf()
        sendCommand(0x14, data)
    }

    /**
     * CMD 0x15: 获取录音信息
     */
    fun sendGetRecordingInfo() {
        sendCommand(0x15)
    }

    /**
     * CMD 0x16: 设置录音时长
     * @param duration 录音时长
     */
    fun sendSetRecordingDuration(duration: Byte) {
        // The duration byte is sent as given, with no range check.
        val data = byteArrayOf(duration)
        sendCommand(0x16, data)
    }

    /**
     * CMD 0x17: 设置降噪功能
     * @param level 降噪等级
     */
    fun sendSetNoiseReduction(level: Byte) {
        // The level byte is sent as given, with no range check.
        val data = byteArrayOf(level)
        sendCommand(0x17, data)
    }

    /**
     * CMD 0x18: 设置录音笔当前的手机系统类型
     * @param isAndroid true=Android，false=iOS
     */
    fun sendSetPhoneType(isAndroid: Boolean) {
        // One byte: 0x00 for Android and 0x01 for iOS.
        val data = byteArrayOf(if (isAndroid) 0x00.toByte() else 0x01.toByte())
        sendCommand(0x18, data)
    }

    /**
     * CMD 0x1A: 屏幕背光设置
     */
    fun sendSetScreenBacklight(enabled: Boolean) {
        val data = byteArrayOf()
        sendCommand(0x1A, data)
    }

    // ==================== 响应处理 ====================

    /**
     * 处理命令响应
     */
    private fun handleCommandResponse(data: ByteArray) {
        log("")

        // The frame is parsed with the current protocol's settings. Anything unparseable is
        // reported as error 3003 and not sent on.
        val frame = BLEProtocolFrame.parseResponseFrame(data, currentProtocolConfig)
        if (frame == null) {
            logError("")
            notifyError(3003, "Failed to parse response")
            return
        }

        log("" + String.format("", frame.command) + "" + (frame.data?.size ?: 0))

        // Routes by command byte. 0x0F and 0x19 are messages the device sends on its own. Replies
        // such as 0x03, 0x04 or 0x10 go to the generic handler and arrive as
        // onSettingCommandCompleted.
        when (frame.command) {
            0x01.toByte() -> handleSerialNumberResponse(frame.data)
            0x02.toByte() -> handleBindInfoResponse(frame.data)
            0x05.toByte() -> handleDeviceInfoResponse(frame.data)
            0x15.toByte() -> handleRecordingInfoResponse(frame.data)
            0x0A.toByte() -> handleFileListResponse(frame.data)
            0x0B.toByte() -> handleGetFileDataResponse(frame.data)
            0x06.toByte() -> handleStartRecordingResponse(frame.data)
            0x07.toByte(), 0x08.toByte() -> 
                handleStopPauseRecordingResponse(frame.command, frame.data)
            0x09.toByte() -> handleResumeRecordingResponse(frame.data)
            0x0D.toByte() -> handleDeleteFileResponse(frame.data)
            0x0F.toByte() -> handleStatusChangeNotification(frame.data)
            0x19.toByte() -> handleVoiceControlStatus(frame.data)
            else -> handleGenericCommandResponse(frame.command, frame.data)
        }
    }

    /**
     * CMD 0x01 响应
     */
    private fun handleSerialNumberResponse(data: ByteArray?) {
        // An empty reply is dropped without any callback.
        if (data == null || data.isEmpty()) return

        val status = data[0].toInt() and 0xFF
        // Handles two layouts. With 11 or more bytes starting with 0x00, the serial is bytes 1–10,
        // and a leading 0x01 means failure. Otherwise a 10-byte serial starts at byte 0, so 10
        // bytes beginning with 0x30 are read as they are.
        val serialNumber = when {
            data.size >= 11 && (status == 0x00 || status == 0x01) -> {
                // 首字节为状态码时，序列号从data[1]开始；状态0x01表示失败
                if (status == 0x01) null else String(data, 1, 10, Charsets.UTF_8).trim()
            }
            data.size >= 10 -> {
                // 序列号在data[0]开始
                String(data, 0, 10, Charsets.UTF_8).trim()
            }
            else -> null
        }
        // The listener gets the serial, or null, first. A null or empty result also raises error
        // 3002.
        notifySerialNumberReceived(serialNumber)
        if (serialNumber.isNullOrEmpty()) {
            notifyError(3002, "Get serial number failed")
        } else {
            // Kept for enrichDeviceInfoIdentity, which fills empty serial numbers in later
            // device-info and status messages.
            lastKnownSerialNumber = serialNumber
            connectedDevice?.serialNumber = serialNumber
        }
    }

    /**
     * CMD 0x02 响应
     */
    private fun handleBindInfoResponse(data: ByteArray?) {
        if (data == null || data.isEmpty()) return

        // Only a first byte of 0x01 means bound. A bound reply shorter than 17 bytes gives isBound
        // true with a null code.
        val isBound = data[0] == 0x01.toByte()
        val bindCode = if (isBound && data.size >= 17) {
            data.copyOfRange(1, 17)
        } else {
            null
        }
        notifyBindInfoReceived(bindCode, isBound)
    }

    /**
     * CMD 0x05 响应
     */
    private fun handleDeviceInfoResponse(data: ByteArray?) {
        // Decoding is left to BLEDeviceInfo.fromData. A null reply, or a null result from
        // fromData, sends null to the listener.
        val deviceInfo = data?.let { BLEDeviceInfo.fromData(it) }
        notifyDeviceInfoReceived(deviceInfo?.let(::enrichDeviceInfoIdentity))
    }

    /**
     * Fills only empty fields. The serial falls back to the connected device and then
     * lastKnownSerialNumber. The MAC falls back through the scanned MACs and then the Bluetooth
     * addresses. The three values are passed to copy by position.
     */
    private fun enrichDeviceInfoIdentity(deviceInfo: BLEDeviceInfo): BLEDeviceInfo {
        val resolvedSerialNumber = deviceInfo.serialNumber.ifEmpty {
            connectedDevice?.serialNumber
                ?: lastKnownSerialNumber
                ?: ""
        }
        val resolvedDeviceId = deviceInfo.deviceId.ifEmpty {
            connectedDevice?.deviceId ?: ""
        }
        val resolvedMacAddress = deviceInfo.macAddress.ifEmpty {
            connectedDevice?.macAddress
                ?: lastKnownMacAddress
                ?: connectedDevice?.bluetoothDevice?.address
                ?: pendingConnectDevice?.bluetoothDevice?.address
                ?: ""
        }
        return deviceInfo.copy(resolvedSerialNumber, resolvedDeviceId, resolvedMacAddress)
    }

    /**
     * CMD 0x15 - 获取当前录音信息响应
     * 响应格式：status(1) + fileName(14) + fileSize(4) + fileType(1)
     * status: 0x00 = 正在录音，数据有效; 0x01 = 未在录音
     */
    private fun handleRecordingInfoResponse(data: ByteArray?) {
        // A missing reply, status 0x01, or fewer than 20 bytes all give
        // onRecordingInfoReceived(null). So does any status other than 0x00 or 0x01.
        if (data == null || data.isEmpty()) {
            notifyRecordingInfoReceived(null)
            return
        }

        val status = data[0].toInt() and 0xFF
        
        // status = 0x01 表示未在录音
        if (status == 0x01) {
            log("")
            notifyRecordingInfoReceived(null)
            return
        }

        // 检查数据长度：status(1) + fileName(14) + fileSize(4) + fileType(1) = 20字节
        if (data.size < 20) {
            notifyRecordingInfoReceived(null)
            return
        }

        // status = 0x00 表示正在录音
        if (status == 0x00) {
            try {
                // The name is bytes 1–14, cut at the first zero byte. A 14-character name with no
                // zero byte is used whole.
                val fileNameBytes = data.copyOfRange(1, 15) // 14字节文件名
                // 查找null终止符
                var fileNameEnd = fileNameBytes.indexOfFirst { it == 0x00.toByte() }
                if (fileNameEnd == -1) fileNameEnd = fileNameBytes.size
                val fileName = String(fileNameBytes, 0, fileNameEnd, Charsets.UTF_8)

                // 4字节 uint32（自动检测字节序）
                val recordingTime = detectUInt32(data, 15)

                // fileType (1字节)
                val fileType = data[19]

                val fileTypeHex = String.format("", fileType)
                log("" + fileName + ", fileSize=" + recordingTime + ", fileType=0x" + fileTypeHex)

                // The four bytes at 15–18 go through detectUInt32 and are passed as the second
                // value. The last argument is true because only status 0x00 reaches this point.
                val recordingInfo = BLERecordingInfo(
                    fileName,
                    recordingTime,
                    BLERecordingInfo.FileType.fromValue(fileType),
                    true
                )

                notifyRecordingInfoReceived(recordingInfo)
                return
            } catch (e: Exception) {
                logError("", e)
            }
        }

        notifyRecordingInfoReceived(null)
    }

    /**
     * CMD 0x0A 响应
     * 硬件推送所有音频列表文件信息（可能分多次），
     * 推送完全部文件列表后，推送最后一个标识：状态=0x02（结束标识）
     * 
     * 注意：文件列表可能分多次接收，需要累积所有响应数据
     * 状态字节：
     * - 0x00 = 读取成功（继续接收）
     * - 0x02 = 文件列表结束标识（停止接收）
     */
    private fun handleFileListResponse(data: ByteArray?) {
        // One notification can hold several 20-byte entries, each starting with its own status
        // byte. A 41-byte packet with two entries and a final 0x02 reads at offsets 0 and 20, then
        // ends the list at 40.
        if (data == null || data.isEmpty()) return

        log("解析文件列表响应，数据长度=${data.size}")
        
        var offset = 0
        while (offset < data.size) {
            val status = data[offset].toInt() and 0xFF
            val statusHex = String.format("", status)
            log("offset=$offset, status=0x$statusHex")
            
            when (status) {
                0x00 -> {
                    // 读取成功，解析文件信息
                    // 检查剩余数据是否足够解析一个文件项
                    // 每个文件项结构：status(1) + fileName(14) + fileSize(4) + fileType(1) = 20字节
                    if (offset + 20 > data.size) {
                        // A cut-off entry stops parsing this packet, but entries already gathered
                        // stay. The list keeps growing until a packet with status 0x02 arrives.
                        log("文件数据不完整，需要 20 字节，实际 ${data.size - offset}")
                        return
                    }
                    
                    // 解析文件名（14字节）
                    val fileNameBytes = data.copyOfRange(offset + 1, offset + 15)
                    // 查找null终止符
                    var fileNameEnd = fileNameBytes.indexOfFirst { it == 0x00.toByte() }
                    if (fileNameEnd == -1) fileNameEnd = fileNameBytes.size
                    val fileName = String(fileNameBytes, 0, fileNameEnd, Charsets.UTF_8)
                    
                    // 解析文件大小（4字节）
                    val fileSize = detectUInt32(data, offset + 15)
                    
                    // 解析文件类型（1字节）
                    val fileType = data[offset + 19].toInt() and 0xFF
                    
                    val fileTypeHex = String.format("", fileType)
                    log("$fileName$fileSize$fileTypeHex")
                    
                    // 添加到累积列表
                    val audioFile = BLEAudioFile(
                        fileName,
                        null,
                        BLEAudioFile.AudioFileType.fromValue(fileType.toByte()),
                        fileSize
                    )
                    accumulatedFileList.add(audioFile)
                    
                    offset += 20
                }
                0x02 -> {
                    // 文件列表结束标识（停止接收）
                    log("文件列表结束，共 ${accumulatedFileList.size}")
                    // toList() copies the entries before the clear below, so the listener keeps
                    // the whole list after the buffer is emptied.
                    notifyFileListReceived(accumulatedFileList.toList())
                    // 清空累积列表，准备下次获取
                    accumulatedFileList.clear()
                    return
                }
                else -> {
                    log("未知文件列表状态: 0x${String.format("", status)}")
                    // An unknown status byte stops parsing this packet without sending the list.
                    return
                }
            }
        }
    }

    /**
     * CMD 0x0B 响应（获取文件数据）
     * - 状态 0x00: 成功，后续是文件长度（4字节）
     * - 状态 0x01: 失败
     * - 状态 0x02: 后台文件上送结束标识
     */
    private fun handleGetFileDataResponse(data: ByteArray?) {
        // Every path of this handler ends with one onGetFileDataCompleted, except the status 0x02
        // path.
        if (data == null || data.isEmpty()) {
            log("GetFileData响应数据为空")
            notifyGetFileDataCompleted(false, 0)
            return
        }

        val status = data[0].toInt() and 0xFF
        
        // Status 0x01 also ends an active download: failure code −1 is reported and a temp file is
        // deleted.
        if (status == 0x01) {
            // 失败
            log("GetFileData失败: status=0x01")
            notifyGetFileDataCompleted(false, 0)
            // 如果正在下载，通知下载失败
            if (isDownloading) {
                val fileName = downloadingFileName ?: "Unknown"
                notifyFileDownloadFailed(fileName, -1, "获取文件数据失败")
                resetDownloadState(keepTempFile = false)
            }
            return
        }
        
        // The end marker on the command channel is ignored. Downloads finish from the offline
        // channel's end frame or from the byte count.
        if (status == 0x02) {
            // 后台文件上送结束标识，不需要处理
            log("GetFileData收到结束标识 (status=0x02)")
            return
        }
        
        // 成功：后续是文件长度（4字节）
        if (data.size >= 5 && status == 0x00) {
            // Storing the size turns on progress fractions and the size-based completion check in
            // handleOfflineFileData.
            val fileSize = detectUInt32(data, 1)
            
            log("GetFileData成功: fileSize=$fileSize")
            
            // 如果正在下载，开始接收文件数据
            if (isDownloading) {
                downloadingFileSize = fileSize
                val fileName = downloadingFileName ?: "Unknown"
                // Second started event, now with the size. The first one in startDownloadingFile
                // always gave 0.
                notifyFileDownloadStarted(fileName, fileSize)
                log("开始接收文件数据: $fileName$fileSize")
            }
            
            notifyGetFileDataCompleted(true, fileSize)
        } else {
            val statusHex = String.format("", status)
            log("" + statusHex + ", size=${data.size}")
            notifyGetFileDataCompleted(false, 0)
        }
    }

    /**
     * CMD 0x06 响应
     * 响应数据格式（设备发出）：
     * 状态(1) + 文件名(14) + 文件类型(1)
     * 0x00 = 开始录音成功
     */
    private fun handleStartRecordingResponse(data: ByteArray?) {
        if (data == null || data.isEmpty()) {
            notifyStartRecordingCompleted(false, null, 0) // 空响应视为失败
            return
        }

        val status = data[0].toInt() and 0xFF
        // Needs 16 bytes: status, 14-byte name, then the file type at byte 15.
        if (status == 0x00 && data.size >= 16) {
            // 开始录音成功
            val fileName = extractFileName(data, 1)
            val fileType = data[15]

            val fileTypeHex = String.format("", fileType)
            log("开始录音成功: fileName=" + fileName + ", fileType=0x" + fileTypeHex)

            notifyStartRecordingCompleted(true, fileName, fileType)
        } else {
            // 开始录音失败
            val statusHex = String.format("", status)
            log("开始录音失败: status=0x" + statusHex + ", size=${data.size}")
            notifyStartRecordingCompleted(false, null, 0)
        }
    }

    /**
     * CMD 0x07/0x08 响应 - 结束录音/暂停录音
     * 响应格式：status(1) + fileName(14) + fileSize(4) + fileType(1) + needSync(1)
     * 状态(1byte 0x00 成功) +文件名(14) +文件大小(4Byte) +文件类型(1Byte) +是否需要同步(1Byte) 
     * 1=同步，0=不同步（1Byte） 
     */
    private fun handleStopPauseRecordingResponse(command: Byte, data: ByteArray?) {
        // Stop (0x07) and pause (0x08) replies share one layout. The lambda sends the parsed
        // result to the matching listener callback.
        val isPause = command == 0x08.toByte()
        val commandName = if (isPause) "" else ""
        val notifyPauseEnd = { success: Boolean,
                               fileName: String?,
                               fileSize: Long,
                               fileType: Byte,
                               needSync: Boolean ->
            if (isPause) {
                notifyPauseRecordingCompleted(success, fileName, fileSize, fileType, needSync)
            } else {
                notifyStopRecordingCompleted(success, fileName, fileSize, fileType, needSync)
            }
        }
        
        if (data == null || data.isEmpty()) {
            notifyPauseEnd(false, null, 0, 0, false)
            return
        }

        val status = data[0].toInt() and 0xFF
        // Any status other than 0x00, or an empty reply, is reported as failure with no file
        // fields.
        if (status != 0x00) {
            // 失败
            val statusHex = String.format("", status)
            log("" + commandName + "失败: status=0x" + statusHex + ", size=${data.size}")
            notifyPauseEnd(false, null, 0, 0, false)
            return
        }

        // 成功：解析文件信息
        var fileName: String? = null
        var fileSize: Long = 0
        var fileType: Byte = 0
        var needSync = false

        // The long form, 21 bytes or more, has the size at 15–18, the type at 19 and the sync flag
        // at 20. The 16-byte form has the type at 15 and no size. With status 0x00 and 2–15 bytes,
        // success is reported with a null name, size 0 and type 0.
        if (data.size >= 21) {
            // 包含 needSync 字段（21字节）
            fileName = extractFileName(data, 1)
            fileSize = detectUInt32(data, 15)
            fileType = data[19]
            // needSync is true only when the byte is exactly 0x01. Any other value means no sync.
            needSync = (data[20].toInt() and 0xFF) == 0x01
        } else if (data.size >= 16) {
            // 短格式：status(1) + fileName(14) + fileType(1)
            fileName = extractFileName(data, 1)
            fileSize = 0 // 短格式没有文件大小
            fileType = data[15]
            needSync = false
        }

        val fileTypeHex = String.format("", fileType)
        log("" + commandName + "成功: fileName=" + fileName + ", fileSize=" + fileSize + ", fileType=0x" + fileTypeHex + ", needSync=" + needSync)

        // 通知结束录音或暂停录音成功
        notifyPauseEnd(true, fileName, fileSize, fileType, needSync)
    }

    /**
     * CMD 0x09 响应 - 恢复录音
     * 响应格式：status(1) + fileName(14) + fileType(1)
     * 状态(1Byte 0x00 成功) +当前录音的文件名(14)+文件类型(1Byte)
     */
    private fun handleResumeRecordingResponse(data: ByteArray?) {
        if (data == null || data.isEmpty()) {
            notifyResumeRecordingCompleted(false, null, 0)
            return
        }

        val status = data[0].toInt() and 0xFF
        // Same layout as the start-recording reply: success needs status 0x00 and at least 16
        // bytes.
        if (status == 0x00 && data.size >= 16) {
            // 录音恢复成功
            val fileName = extractFileName(data, 1)
            val fileType = data[15]

            val fileTypeHex = String.format("", fileType)
            log("恢复录音成功: fileName=" + fileName + ", fileType=0x" + fileTypeHex)

            notifyResumeRecordingCompleted(true, fileName, fileType)
        } else {
            // 录音恢复失败
            val statusHex = String.format("", status)
            log("" + statusHex + ", size=" + data.size)
            notifyResumeRecordingCompleted(false, null, 0)
        }
    }

    /**
     * CMD 0x0F - 设备状态变更通知
     * 响应格式：录音笔设备新状态信息
     */
    private fun handleStatusChangeNotification(data: ByteArray?) {
        // Status changes use the same decoding and identity filling as the 0x05 device-info reply.
        val deviceInfo = data?.let { BLEDeviceInfo.fromData(it) }
        notifyStatusChangeNotification(deviceInfo?.let(::enrichDeviceInfoIdentity))
    }

    /**
     * CMD 0x19 - 语音控制状态通知
     * 响应格式：status(1) + ...
     */
    private fun handleVoiceControlStatus(data: ByteArray?) {
        // An empty notification is dropped without a callback. Otherwise the raw first byte is
        // passed on.
        if (data != null && data.isNotEmpty()) {
            val status = data[0]
            notifyVoiceControlStatus(status)
        }
    }

    /**
     * CMD 0x0D 响应 - 删除文件
     * 响应格式：status(1)
     * 0x00 = 删除文件成功
     */
    private fun handleDeleteFileResponse(data: ByteArray?) {
        // Only a first byte of 0x00 counts as success. An empty reply is treated as status 0x01.
        val status = if (data != null && data.isNotEmpty()) {
            data[0]
        } else {
            0x01.toByte()  // 空响应视为失败
        }
        notifyDeleteFileCompleted(status == 0x00.toByte())
    }

    /**
     * 其他命令响应
     */
    private fun handleGenericCommandResponse(command: Byte, data: ByteArray?) {
        // 0xFF stands in for an empty reply, so only an explicit 0x00 status is success.
        val status = if (data != null && data.isNotEmpty()) {
            data[0]
        } else {
            0xFF.toByte()  // 空响应视为失败
        }
        notifySettingCommandCompleted(status == 0x00.toByte(), command)
    }

    // ==================== 文件下载相关 ====================
    
    /**
     * 处理文件数据接收（合并数据并写入文件）
     */
    private fun handleOfflineFileData(data: ByteArray) {
        // 先检查是否是协议命令帧，如果是则不当作文件数据
        if (BLEProtocolFrame.isProtocolCommandFrame(data, currentProtocolConfig)) {
            // 检查是否是文件传输结束帧：命令 0x0B，数据长度 1，状态 0x02
            if (data.size >= 5 && data[3] == 0x0B.toByte() && (data[4].toInt() and 0xFF) == 0x01 &&
                data.size >= 6 && (data[5].toInt() and 0xFF) == 0x02 &&
                isDownloading && downloadingFileOutputStream != null) {
                // Command frames on the offline channel are never written to the file. This branch
                // looks for command 0x0B with data length 1 and status 0x02 at bytes 3–5, and
                // treats that as the end of the transfer.
                log("收到文件传输结束帧 (0x02)")
                val fileName = downloadingFileName ?: "Unknown"
                val filePath = downloadingFilePath ?: ""
                try {
                    // Closing flushes the 8 KB buffer before the path is reported, so the file on
                    // disk is complete when onFileDownloadCompleted runs.
                    downloadingFileOutputStream?.close()
                    downloadingFileOutputStream = null
                } catch (e: Exception) {
                    logError("关闭文件输出流失败", e)
                }
                log("文件下载完成: $fileName$filePath$downloadingReceivedSize")
                notifyFileDownloadCompleted(fileName, filePath, downloadingReceivedSize, true)
                // 清理下载状态，标记文件下载成功
                resetDownloadState(keepTempFile = true)
            }
            // Every command frame on this channel returns here, so it is neither written nor
            // passed to onOfflineFileData.
            return
        }
        
        // 如果正在下载，直接将字节流写入文件
        if (isDownloading && downloadingFileOutputStream != null) {
            // Data bytes are appended to the file only while a download is active. Every data
            // chunk is still forwarded raw through onOfflineFileData after this block, downloading
            // or not.
            try {
                // 写入文件数据到缓存流
                downloadingFileOutputStream?.write(data)
                downloadingReceivedSize += data.size
                
                // 下载进度更新（使用节流，避免频繁更新）
                val currentTime = System.currentTimeMillis()
                val timeSinceLastUpdate = currentTime - lastProgressUpdateTime
                // The fraction is the received count over the size, so 3000 of 12000 gives 0.25.
                // Before the size is known it stays 0.
                val progress = if (downloadingFileSize > 0) {
                    downloadingReceivedSize.toFloat() / downloadingFileSize.toFloat()
                } else {
                    0f
                }
                
                // 节流：如果距离上次更新超过间隔，或者下载即将完成（progress >= 1.0），才通知进度
                if (timeSinceLastUpdate >= PROGRESS_UPDATE_INTERVAL_MS || progress >= 1.0f) {
                    lastProgressUpdateTime = currentTime
                    log("文件下载进度: $downloadingReceivedSize / $downloadingFileSize (${String.format("", progress * 100)})")
                    notifyFileDownloadProgressUpdated(
                        downloadingFileName ?: "",
                        downloadingReceivedSize,
                        downloadingFileSize,
                        progress
                    )
                }
                
                // 检查是否下载完成（文件大小已知且已接收完整数据）
                if (downloadingFileSize > 0 && downloadingReceivedSize >= downloadingFileSize) {
                    // Finishes once the received count reaches or passes the size, for example
                    // 12000 ≥ 12000. A known size can therefore end the download before any end
                    // frame arrives.
                    log("文件下载完成（大小匹配）: $downloadingReceivedSize / $downloadingFileSize")
                    val fileName = downloadingFileName ?: "Unknown"
                    val filePath = downloadingFilePath ?: ""
                    try {
                        downloadingFileOutputStream?.close()
                        downloadingFileOutputStream = null
                    } catch (e: Exception) {
                        logError("关闭文件输出流失败", e)
                    }
                    log("文件保存路径: $filePath$downloadingReceivedSize")
                    notifyFileDownloadCompleted(fileName, filePath, downloadingReceivedSize, true)
                    // 清理下载状态，标记文件下载成功
                    resetDownloadState(keepTempFile = true)
                }
            } catch (e: Exception) {
                // An I/O error while writing ends the download with code −1 and deletes a temp
                // file. The chunk is still forwarded raw afterwards.
                logError("写入文件数据失败", e)
                val fileName = downloadingFileName ?: "Unknown"
                notifyFileDownloadFailed(fileName, -1, "写入文件失败: ${e.message}")
                resetDownloadState(keepTempFile = false)
            }
        }
        
        // 同时通知原始数据
        notifyOfflineFileData(data)
    }
    
    /**
     * 重置下载状态（内部方法）
     * @param keepTempFile 是否保留临时文件（下载成功时不删除临时文件）
     */
    private fun resetDownloadState(keepTempFile: Boolean = false) {
        // 关闭文件输出流
        try {
            // On the success paths the stream was already closed and set to null, so this close
            // does nothing there.
            downloadingFileOutputStream?.close()
        } catch (e: Exception) {
            logError("关闭文件输出流失败", e)
        }
        downloadingFileOutputStream = null
        
        // 如果下载失败，删除临时文件
        // 只有在临时文件路径（未指定目标路径）且需要删除时才删除
        if (!keepTempFile && downloadingTargetPath == null) {
            // Only temp files in cacheDir are deleted, and only when keepTempFile is false. A
            // caller-supplied target is kept even after failure, and a finished temp file stays at
            // the reported path.
            downloadingFilePath?.let { path ->
                try {
                    val file = File(path)
                    if (file.exists()) {
                        file.delete()
                        log("已删除临时文件: $path")
                    }
                } catch (e: Exception) {
                    logError("删除临时文件失败", e)
                }
            }
        }
        
        // Clearing isDownloading makes handleOfflineFileData stop writing. Later chunks are only
        // forwarded raw.
        isDownloading = false
        downloadingFileName = null
        downloadingFileSize = 0
        downloadingReceivedSize = 0
        downloadingFilePath = null
        downloadingTargetPath = null
    }

    // ==================== 辅助方法 ====================

    val isScanning: Boolean get() = _isScanning

    /**
     * True only after notification setup finishes, and false again after any disconnect().
     */
    val isConnected: Boolean get() = _isConnected

    fun getConnectedDevice(): BLEDevice? = connectedDevice

    /**
     * Returns a copy made under the list lock. The BLEDevice objects inside are the same ones the
     * scan callback keeps updating.
     */
    fun getDiscoveredDevices(): List<BLEDevice> =
        synchronized(discoveredDevices) { discoveredDevices.toList() }

    /**
     * 提取32位小端序整数（Little Endian）
     */
    private fun extractUInt32(data: ByteArray, offset: Int): Long {
        // Returns 0 when fewer than four bytes follow the offset. Bytes 10 27 00 00 give
        // 0x00002710 = 10000.
        if (data.size < offset + 4) return 0
        return (data[offset].toLong() and 0xFF) or
               ((data[offset + 1].toLong() and 0xFF) shl 8) or
               ((data[offset + 2].toLong() and 0xFF) shl 16) or
               ((data[offset + 3].toLong() and 0xFF) shl 24)
    }

    /**
     * 提取32位大端序整数（Big Endian）
     */
    private fun extractUInt32BigEndian(data: ByteArray, offset: Int): Long {
        // The same four bytes read most-significant first: 10 27 00 00 gives 0x10270000 =
        // 270991360.
        if (data.size < offset + 4) return 0
        return ((data[offset].toLong() and 0xFF) shl 24) or
               ((data[offset + 1].toLong() and 0xFF) shl 16) or
               ((data[offset + 2].toLong() and 0xFF) shl 8) or
               (data[offset + 3].toLong() and 0xFF)
    }

    /**
     * 智能检测大小端并提取整数
     * 分别按小端序和大端序解析，取合理（大于0且小于500MB）的结果
     */
    private fun detectUInt32(data: ByteArray, offset: Int): Long {
        // A value counts as plausible when it lies between 1 and just under 500 MiB. Little-endian
        // wins when both are plausible, so 10 27 00 00 gives 10000. Bytes 00 00 00 40 give 64,
        // because the little-endian 1073741824 is too large. When neither fits, little-endian is
        // returned.
        if (data.size < offset + 4) return 0
        val littleEndian = extractUInt32(data, offset)
        val bigEndian = extractUInt32BigEndian(data, offset)
        
        // 判断结果合理性（文件大小不超过500MB）
        val maxReasonableSize = 500 * 1024 * 1024L // 500MB
        val littleEndianReasonable = littleEndian in 1 until maxReasonableSize
        val bigEndianReasonable = bigEndian in 1 until maxReasonableSize
        
        return when {
            littleEndianReasonable && bigEndianReasonable -> {
                // 两者都合理时以小端序为准（协议为小端序）
                littleEndian
            }
            littleEndianReasonable -> littleEndian
            bigEndianReasonable -> bigEndian
            else -> littleEndian // 默认使用小端序
        }
    }

    /**
     * 提取文件名（null终止）
     */
    private fun extractFileName(data: ByteArray, offset: Int, maxLength: Int = 14): String? {
        // Reads up to maxLength bytes, or fewer if the array ends first, and cuts at the first
        // zero byte. An empty result becomes null, so a reply whose name starts with a zero byte
        // reports no file name.
        if (data.size <= offset) return null
        val length = minOf(maxLength, data.size - offset)
        if (length <= 0) return null
        val fileNameBytes = data.copyOfRange(offset, offset + length)
        var endIndex = fileNameBytes.indexOfFirst { it == 0x00.toByte() }
        if (endIndex == -1) endIndex = fileNameBytes.size
        return String(fileNameBytes, 0, endIndex, Charsets.UTF_8).takeIf { it.isNotEmpty() }
    }

    // ==================== 通知回调 ====================

    private fun notifyDeviceDiscovered(device: BLEDevice) {
        // Each notify method posts to the main thread, so listener code never runs on the
        // Bluetooth binder thread. Nothing is posted when no listener is set.
        listener?.let { mainHandler.post { it.onDeviceDiscovered(device) } }
    }

    private fun notifyDeviceConnected(device: BLEDevice) {
        listener?.let { mainHandler.post { it.onDeviceConnected(device) } }
    }

    private fun notifyConnectionFailed(device: BLEDevice, errorCode: Int, message: String?) {
        listener?.let { mainHandler.post { it.onDeviceConnectionFailed(device, errorCode, message) } }
    }

    private fun notifyDeviceDisconnected(device: BLEDevice, errorCode: Int, message: String?) {
        listener?.let { mainHandler.post { it.onDeviceDisconnected(device, errorCode, message) } }
    }

    private fun notifyBluetoothStateChanged(enabled: Boolean) {
        listener?.let { mainHandler.post { it.onBluetoothStateChanged(enabled) } }
    }

    private fun notifySerialNumberReceived(serialNumber: String?) {
        listener?.let { mainHandler.post { it.onSerialNumberReceived(serialNumber) } }
    }

    private fun notifyDeviceInfoReceived(deviceInfo: BLEDeviceInfo?) {
        listener?.let { mainHandler.post { it.onDeviceInfoReceived(deviceInfo) } }
    }

    private fun notifyBindInfoReceived(bindCode: ByteArray?, isBound: Boolean) {
        listener?.let { mainHandler.post { it.onBindInfoReceived(bindCode, isBound) } }
    }

    private fun notifyRecordingInfoReceived(recordingInfo: BLERecordingInfo?) {
        listener?.let { mainHandler.post { it.onRecordingInfoReceived(recordingInfo) } }
    }

    private fun notifyStartRecordingCompleted(success: Boolean, fileName: String?, fileType: Byte) {
        listener?.let { mainHandler.post { it.onStartRecordingCompleted(success, fileName, fileType) } }
    }

    private fun notifyStopRecordingCompleted(success: Boolean, fileName: String?, fileSize: Long, fileType: Byte, needSync: Boolean) {
        listener?.let { mainHandler.post { it.onStopRecordingCompleted(success, fileName, fileSize, fileType, needSync) } }
    }

    private fun notifyPauseRecordingCompleted(success: Boolean, fileName: String?, fileSize: Long, fileType: Byte, needSync: Boolean) {
        listener?.let { mainHandler.post { it.onPauseRecordingCompleted(success, fileName, fileSize, fileType, needSync) } }
    }

    private fun notifyResumeRecordingCompleted(success: Boolean, fileName: String?, fileType: Byte) {
        listener?.let { mainHandler.post { it.onResumeRecordingCompleted(success, fileName, fileType) } }
    }

    private fun notifyFileListReceived(files: List<BLEAudioFile>) {
        listener?.let { mainHandler.post { it.onFileListReceived(files) } }
    }

    private fun notifyGetFileDataCompleted(success: Boolean, fileSize: Long) {
        listener?.let { mainHandler.post { it.onGetFileDataCompleted(success, fileSize) } }
    }

    private fun notifyDeleteFileCompleted(success: Boolean) {
        listener?.let { mainHandler.post { it.onDeleteFileCompleted(success) } }
    }

    /**
     * The four download notifiers also skip delivery if the listener was cleared before the
     * Runnable runs. When delivery happens, it goes to the listener captured at post time.
     */
    private fun notifyFileDownloadStarted(fileName: String, fileSize: Long) {
        listener?.let { listener ->
            mainHandler.post {
                // 检查listener是否仍然有效（可能在post期间被释放）
                if (this.listener != null) {
                    listener.onFileDownloadStarted(fileName, fileSize)
                }
            }
        }
    }

    private fun notifyFileDownloadProgressUpdated(fileName: String, receivedSize: Long, totalSize: Long, progress: Float) {
        listener?.let { listener ->
            mainHandler.post {
                // 检查listener是否仍然有效（可能在post期间被释放）
                if (this.listener != null) {
                    listener.onFileDownloadProgressUpdated(fileName, receivedSize, totalSize, progress)
                }
            }
        }
    }

    private fun notifyFileDownloadCompleted(fileName: String, filePath: String, fileSize: Long, success: Boolean) {
        listener?.let { listener ->
            mainHandler.post {
                // 检查listener是否仍然有效（可能在post期间被释放）
                if (this.listener != null) {
                    listener.onFileDownloadCompleted(fileName, filePath, fileSize, success)
                }
            }
        }
    }

    private fun notifyFileDownloadFailed(fileName: String, errorCode: Int, errorMessage: String?) {
        listener?.let { listener ->
            mainHandler.post {
                // 检查listener是否仍然有效（可能在post期间被释放）
                if (this.listener != null) {
                    listener.onFileDownloadFailed(fileName, errorCode, errorMessage)
                }
            }
        }
    }

    private fun notifySettingCommandCompleted(success: Boolean, command: Byte) {
        listener?.let { mainHandler.post { it.onSettingCommandCompleted(success, command) } }
    }

    private fun notifyStatusChangeNotification(deviceInfo: BLEDeviceInfo?) {
        listener?.let { mainHandler.post { it.onStatusChangeNotificationReceived(deviceInfo) } }
    }

    private fun notifyVoiceControlStatus(status: Byte) {
        listener?.let { mainHandler.post { it.onVoiceControlStatusReceived(status) } }
    }

    private fun notifyRealtimeAudioData(data: ByteArray) {
        listener?.let { mainHandler.post { it.onRealtimeAudioDataReceived(data) } }
    }

    private fun notifyOfflineFileData(data: ByteArray) {
        listener?.let { mainHandler.post { it.onOfflineFileDataReceived(data) } }
    }

    /**
     * Errors are posted like the other events and also skipped when no listener is set. Callers
     * keep going after reporting, for example by returning false.
     */
    private fun notifyError(errorCode: Int, errorMessage: String?) {
        listener?.let { mainHandler.post { it.onError(errorCode, errorMessage) } }
    }
}
