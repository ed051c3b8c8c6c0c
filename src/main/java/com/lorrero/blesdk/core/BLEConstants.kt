/*
 * Holds the fixed settings the BLE SDK reads: a table of per-protocol GATT ids and frame headers,
 * lookups into it, and plain constants for commands, timeouts, Wi-Fi transfer and error codes. The
 * lookups by type, manufacturer id or name all search one private map. The top-level UUID and
 * header properties forward to the config of the default type, so changing that default moves
 * every one of them at once. Object properties are set in the order written, so the map must stay
 * above the default config that reads it.
 */
package com.lorrero.blesdk.core

import java.util.UUID

/**
 * BLE SDK 常量定义
 */
object BLEConstants {

    /**
     * Picks which entry of the config table applies. Each of the three values has its own entry,
     * so a new value also needs a map entry, or getProtocolConfig falls back to the default.
     */
    enum class ProtocolType {
        BASE,
        XLX,
        XLX_WIFI
    }

    /**
     * Groups every id and header that one protocol needs, so a caller can switch protocol by
     * swapping one object. Because it is a data class holding ByteArray fields, equals and
     * hashCode compare the header arrays by reference, so two configs whose header bytes are equal
     * but in different arrays are not equal.
     */
    data class ProtocolConfig(
        val protocolType: ProtocolType,
        val protocolName: String,
        val manufacturerId: Int,
        val serviceUuid: UUID,
        val writeCharacteristicUuid: UUID,
        val notifyCharacteristicUuid: UUID,
        val realtimeDataCharacteristicUuid: UUID,
        val offlineDataCharacteristicUuid: UUID,
        val otaServiceUuid: UUID,
        val otaRxCharacteristicUuid: UUID,
        val otaTxCharacteristicUuid: UUID,
        val frameHeaderSend: ByteArray,
        val frameHeaderReceive: ByteArray
    )

    /**
     * Pads a short id by putting "0000" in front and passes the result to parseUuid, so text that
     * still doesn't form a UUID gives the nil UUID instead of throwing.
     */
    private fun fullUuid(shortUuid: String): UUID {
        return parseUuid("0000" + shortUuid + "")
    }

    // An id that doesn't parse stands for the nil UUID, which no pen offers, so the SDK starts and
    // finds no device instead of failing the app's start.
    private fun parseUuid(text: String): UUID {
        return try {
            UUID.fromString(text)
        } catch (e: IllegalArgumentException) {
            UUID(0, 0)
        }
    }

    const val BINDING_TIME_LIMIT = 5

    // ==================== 数据协议相关 ====================

    const val PROTOCOL_NAME = ""
    const val PROTOCOL_VERSION: Byte = 1

    // XLX Wifi 制造商标识
    const val MANUFACTURER_ID = 0x3C02 // decimal 15362

    /**
     * Keyed by ProtocolType with one entry per enum value. Iteration follows this written order,
     * which decides which entry wins in the lookups below when two entries share a field value.
     */
    private val PROTOCOL_CONFIGS = mapOf(
        ProtocolType.BASE to ProtocolConfig(
            protocolType = ProtocolType.BASE,
            protocolName = "BASE",
            manufacturerId = 0x5C37,
            serviceUuid = fullUuid(""),
            writeCharacteristicUuid = fullUuid(""),
            notifyCharacteristicUuid = fullUuid(""),
            realtimeDataCharacteristicUuid = fullUuid(""),
            offlineDataCharacteristicUuid = fullUuid(""),
            otaServiceUuid = fullUuid(""),
            otaRxCharacteristicUuid = fullUuid(""),
            otaTxCharacteristicUuid = fullUuid(""),
            frameHeaderSend = byteArrayOf(0xD2.toByte(), 0x2D),
            frameHeaderReceive = byteArrayOf()
        ),
        ProtocolType.XLX to ProtocolConfig(
            protocolType = ProtocolType.XLX,
            protocolName = "",
            manufacturerId = 0x3C01,
            serviceUuid = fullUuid(""),
            writeCharacteristicUuid = fullUuid(""),
            notifyCharacteristicUuid = fullUuid(""),
            realtimeDataCharacteristicUuid = fullUuid(""),
            offlineDataCharacteristicUuid = fullUuid(""),
            otaServiceUuid = fullUuid(""),
            otaRxCharacteristicUuid = fullUuid(""),
            otaTxCharacteristicUuid = fullUuid(""),
            frameHeaderSend = byteArrayOf(0xC0.toByte(), 0x10),
            frameHeaderReceive = byteArrayOf()
        ),
        ProtocolType.XLX_WIFI to ProtocolConfig(
            protocolType = ProtocolType.XLX_WIFI,
            protocolName = "",
            manufacturerId = MANUFACTURER_ID,
            serviceUuid = fullUuid(""),
            writeCharacteristicUuid = fullUuid(""),
            notifyCharacteristicUuid = fullUuid(""),
            realtimeDataCharacteristicUuid = fullUuid(""),
            offlineDataCharacteristicUuid = fullUuid(""),
            otaServiceUuid = fullUuid(""),
            otaRxCharacteristicUuid = fullUuid(""),
            otaTxCharacteristicUuid = fullUuid(""),
            frameHeaderSend = byteArrayOf(0xC0.toByte(), 0x10),
            frameHeaderReceive = byteArrayOf()
        )
    )

    /**
     * Changing this one value redirects DEFAULT_PROTOCOL_CONFIG and every forwarding property
     * below it.
     */
    val DEFAULT_PROTOCOL_TYPE = ProtocolType.XLX_WIFI
    /**
     * Read once while the object initializes. PROTOCOL_CONFIGS is already set by then because it
     * is declared above, and the map has this key, so the fallback inside getProtocolConfig is not
     * taken here.
     */
    val DEFAULT_PROTOCOL_CONFIG = getProtocolConfig(DEFAULT_PROTOCOL_TYPE)
    val CLIENT_CHARACTERISTIC_CONFIG_UUID: UUID = parseUuid("")

    /**
     * Returns the table entry for the type; only a type missing from the map gets the default
     * config.
     */
    fun getProtocolConfig(protocolType: ProtocolType): ProtocolConfig {
        return PROTOCOL_CONFIGS[protocolType] ?: DEFAULT_PROTOCOL_CONFIG
    }

    /**
     * Scans the configs in map order and returns the type of the first one whose manufacturer id
     * matches, or null for an unknown id. For example, 0x3C02 matches the XLX_WIFI entry through
     * MANUFACTURER_ID.
     */
    fun getProtocolTypeByManufacturerId(manufacturerId: Int): ProtocolType? {
        return PROTOCOL_CONFIGS.values.firstOrNull { it.manufacturerId == manufacturerId }?.protocolType
    }

    fun getProtocolTypeByName(protocolName: String?): ProtocolType? {
        // A null, empty or whitespace-only name stops here with null, so it never reaches the
        // comparison.
        if (protocolName.isNullOrBlank()) return null
        // Matches without regard to case, so "base" and "BASE" both give ProtocolType.BASE; if
        // names repeat, the first match in map order wins.
        return PROTOCOL_CONFIGS.values.firstOrNull {
            it.protocolName.equals(protocolName, ignoreCase = true)
        }?.protocolType
    }

    /**
     * Goes through getProtocolConfig, so it shares that method's fallback for a type missing from
     * the map.
     */
    fun getProtocolName(protocolType: ProtocolType): String {
        return getProtocolConfig(protocolType).protocolName
    }

    /**
     * These getters read the default config on each access instead of storing their own value.
     * Because UUID is immutable, they return the shared instance.
     */
    val SERVICE_UUID: UUID get() = DEFAULT_PROTOCOL_CONFIG.serviceUuid
    val CHARACTERISTIC_WRITE_UUID: UUID get() = DEFAULT_PROTOCOL_CONFIG.writeCharacteristicUuid
    val CHARACTERISTIC_NOTIFY_UUID: UUID get() = DEFAULT_PROTOCOL_CONFIG.notifyCharacteristicUuid
    val CHARACTERISTIC_REALTIME_DATA_UUID: UUID get() = DEFAULT_PROTOCOL_CONFIG.realtimeDataCharacteristicUuid
    val CHARACTERISTIC_OFFLINE_DATA_UUID: UUID get() = DEFAULT_PROTOCOL_CONFIG.offlineDataCharacteristicUuid

    /**
     * The same forwarding, for the OTA service and its two characteristics.
     */
    val OTA_SERVICE_UUID: UUID get() = DEFAULT_PROTOCOL_CONFIG.otaServiceUuid
    val OTA_CHARACTERISTIC_RX_UUID: UUID get() = DEFAULT_PROTOCOL_CONFIG.otaRxCharacteristicUuid
    val OTA_CHARACTERISTIC_TX_UUID: UUID get() = DEFAULT_PROTOCOL_CONFIG.otaTxCharacteristicUuid

    /**
     * copyOf gives each caller a fresh array, so writing into the returned header cannot change
     * the bytes held in the shared config.
     */
    val FRAME_HEADER_SEND: ByteArray get() = DEFAULT_PROTOCOL_CONFIG.frameHeaderSend.copyOf()
    val FRAME_HEADER_RECEIVE: ByteArray get() = DEFAULT_PROTOCOL_CONFIG.frameHeaderReceive.copyOf()

    /**
     * These Wi-Fi markers and the gateway and port values are compile-time constants. Their values
     * are inlined into calling code, so a change reaches callers only when those callers are
     * rebuilt.
     */
    const val WIFI_HEADER = "XnoteWifiHead"
    const val WIFI_TAIL = "XnoteWifiTail"
    const val WIFI_GATEWAY = ""
    const val WIFI_PORT = 0x211B // decimal 8475

    // ==================== 命令类型定义 (0x00 - 0x20) ====================
    
    object Command {
        /**
         * Each command code is a single Byte const, so it can be placed into a ByteArray without
         * conversion.
         */
        const val GET_SERIAL_NUMBER: Byte = 0x01  // 获取序列号
        const val GET_BIND_INFO: Byte = 0x02       // 获取绑定信息
        const val BIND_UNBIND_DEVICE: Byte = 0x03  // 绑定/解绑设备
        const val SET_TIME: Byte = 0x04            // 设置时间与时区
        const val GET_DEVICE_INFO: Byte = 0x05     // 获取设备信息
        const val START_RECORDING: Byte = 0x06     // 开始录音
        const val STOP_RECORDING: Byte = 0x07      // 停止录音
        const val PAUSE_RECORDING: Byte = 0x08     // 暂停录音
        const val RESUME_RECORDING: Byte = 0x09    // 继续录音
        const val GET_FILE_LIST: Byte = 0x0A       // 获取文件列表
        const val GET_FILE_DATA: Byte = 0x0B       // 获取文件数据包
        const val STOP_FILE_TRANSFER: Byte = 0x0C  // 主动停止传输文件
        const val DELETE_FILE: Byte = 0x0D         // 删除文件
        const val REPORT_STATUS_CHANGE: Byte = 0x0F // 状态变更上报
        const val FORMAT_DEVICE: Byte = 0x10       // 格式化机身
        const val SET_INDICATOR: Byte = 0x11       // 找到指示灯
        const val FACTORY_RESET: Byte = 0x12       // 恢复出厂设置
        const val SET_USB_SUPPORT: Byte = 0x13     // 是否支持USB连接
        const val SET_VOICE_CONTROL: Byte = 0x14   // 设置是否支持语音控制
        const val GET_RECORDING_INFO: Byte = 0x15  // 是否支持语音内容开关机录音
        const val SET_RECORDING_DURATION: Byte = 0x16 // 设置录音时长
        const val SET_NOISE_REDUCTION: Byte = 0x17 // 设置是否支持降噪
        const val SET_PHONE_TYPE: Byte = 0x18      // 设置手机类型
        const val VOICE_CONTROL_STATUS: Byte = 0x19 // 语音控制开关机状态
        const val SET_SCREEN_BACKLIGHT: Byte = 0x1A // 设置屏幕背光
        const val SET_WIFI_TRANSFER: Byte = 0x1B   // 设置文件是否支持WIFI传输
        const val REPORT_WIFI_CREDENTIALS: Byte = 0x1F // 上报WIFI凭据
    }

    // ==================== 超时和重试配置 ====================
    
    const val DEFAULT_CONNECTION_TIMEOUT = 30000  // 默认连接超时时间(ms)
    /**
     * Both timeouts are Int milliseconds; the connection limit is six times the command limit.
     */
    const val DEFAULT_COMMAND_TIMEOUT = 5000      // 默认命令超时时间(ms)
    const val MAX_RETRY_COUNT = 3                 // 最大重试次数
    const val MTU_SIZE = 512                      // MTU 大小

    // ==================== 错误码定义 ====================
    
    object ErrorCode {
        /**
         * The codes are grouped by thousands: 1xxx for Bluetooth availability and permission, 2xxx
         * for connection and GATT discovery, and 3xxx for command and data handling. The Bluetooth
         * group comes last in the list but has the lowest numbers.
         */
        const val CONNECTION_TIMEOUT = 2001        // 连接超时
        const val CONNECTION_FAILED = 2002         // 连接失败
        const val DEVICE_DISCONNECTED = 2003       // 设备断开连接
        const val SERVICE_NOT_FOUND = 2004         // 服务未找到
        const val CHARACTERISTIC_NOT_FOUND = 2005  // 特征值未找到
        const val COMMAND_TIMEOUT = 3001           // 命令超时
        const val COMMAND_FAILED = 3002            // 命令失败
        const val DATA_PARSE_FAILED = 3003         // 数据解析失败
        const val CRC_CHECK_FAILED = 3004          // CRC 校验失败
        const val BLUETOOTH_NOT_ENABLED = 1001     // 蓝牙未启用
        const val BLUETOOTH_NOT_SUPPORTED = 1002   // 设备不支持蓝牙
        const val BLUETOOTH_PERMISSION_DENIED = 1003 // 蓝牙权限被拒绝
    }
}
