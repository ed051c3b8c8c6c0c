/*
 * Models a snapshot of the device's status and decodes it from a raw BLE byte payload. fromData
 * reads fixed byte offsets: two big-endian capacities, single status bytes, three firmware version
 * bytes, a zero-padded model name, and optional trailing settings that get defaults when the
 * payload is short. Each nested enum turns a raw code into a constant through fromValue, which
 * returns a default constant for unrecognised codes instead of failing.
 */
package com.lorrero.blesdk.models

/**
 * 蓝牙设备信息模型
 */
data class BLEDeviceInfo(
    val serialNumber: String,
    val deviceId: String,
    val macAddress: String,
    val deviceModel: String,
    val firmwareVersion: String,
    val totalCapacity: Long,
    val remainingCapacity: Long,
    val chargingState: ChargingState,
    val batteryLevel: Int,
    val recordingState: RecordingState,
    val usbState: USBState,
    val usbTransferEnabled: Boolean,
    val deviceMode: DeviceMode,
    val indicatorEnabled: Boolean,
    val powerSaveTimeout: Int,     // 省电超时
    val noiseReductionLevel: Int,   // 降噪等级
    val voiceControlEnabled: Boolean, // 声控开关
    val recordingDuration: Int,     // 录音时长
    val screenBacklightEnabled: Boolean // 屏幕背光开关
) {
    enum class ChargingState(val value: Int) {
        NOT_CHARGING(0),
        CHARGING(1),
        FULL(2);

        companion object {
            fun fromValue(value: Int): ChargingState {
                // Linear search over the constants; an unmatched code such as 5 yields
                // NOT_CHARGING.
                return values().find { it.value == value } ?: NOT_CHARGING
            }
        }
    }

    enum class RecordingState(val value: Int) {
        IDLE(0),
        ACTIVE(1),
        PAUSED(2);

        companion object {
            fun fromValue(value: Int): RecordingState {
                return values().find { it.value == value } ?: IDLE
            }
        }
    }

    enum class USBState(val value: Int) {
        DISCONNECTED(0),
        CONNECTED(1);

        companion object {
            fun fromValue(value: Int): USBState {
                return values().find { it.value == value } ?: DISCONNECTED
            }
        }
    }

    enum class DeviceMode(val value: Int) {
        /**
         * Mode codes start at 1, so a zero byte has no match and fromValue returns NORMAL.
         */
        NORMAL(1),
        CALL(2);

        companion object {
            fun fromValue(value: Int): DeviceMode {
                return values().find { it.value == value } ?: NORMAL
            }
        }
    }

    companion object {
        /**
         * 从蓝牙数据解析设备信息
         */
        fun fromData(data: ByteArray?): BLEDeviceInfo? {
            // Payloads of 30 to 37 bytes decode indices 0 to 16 but leave the model name empty and
            // every trailing setting at its default, and bytes 17 to 29 go unread.
            if (data == null || data.size < 30) return null

            // Capacity bytes are masked with 0xFF before shifting so signed bytes do not
            // sign-extend; e.g. bytes 00 01 00 00 give 65536, and a leading 0x80 gives 2147483648
            // as a positive Long.
            try {
                // 解析总容量 (前4字节，int，高字节在前)
                val totalCapacity = ((data[0].toLong() and 0xFF) shl 24) or
                        ((data[1].toLong() and 0xFF) shl 16) or
                        ((data[2].toLong() and 0xFF) shl 8) or
                        (data[3].toLong() and 0xFF)

                // 解析剩余容量 (4-7字节，int，高字节在前)
                val remainingCapacity = ((data[4].toLong() and 0xFF) shl 24) or
                        ((data[5].toLong() and 0xFF) shl 16) or
                        ((data[6].toLong() and 0xFF) shl 8) or
                        (data[7].toLong() and 0xFF)

                // 解析充电状态 (8字节)
                val chargingStateValue = (data[8].toInt() and 0xFF)
                val chargingState = ChargingState.fromValue(chargingStateValue)

                // 解析电池电量 (9字节)
                val batteryLevel = (data[9].toInt() and 0xFF)

                // 解析录音状态 (10字节)
                val recordingStateValue = (data[10].toInt() and 0xFF)
                val recordingState = RecordingState.fromValue(recordingStateValue)

                // 解析固件版本 (11-13字节，转换为版本字符串)
                val firmwareMajor = (data[11].toInt() and 0xFF)
                val firmwareMinor = (data[12].toInt() and 0xFF)
                val firmwarePatch = (data[13].toInt() and 0xFF)
                // Each part is read unsigned, so bytes 1, 2, 3 give V1.2.3 and a 0xFF byte prints
                // as 255.
                val firmwareVersion = "V${firmwareMajor}.${firmwareMinor}.${firmwarePatch}"

                // 解析USB传输开关 (14字节)
                val usbTransferEnabled = (data[14].toInt() and 0xFF) == 1

                // 解析设备模式 (15字节)
                val deviceModeValue = (data[15].toInt() and 0xFF)
                val deviceMode = DeviceMode.fromValue(deviceModeValue)

                // 解析灯效开关 (16字节)
                val indicatorEnabled = (data[16].toInt() and 0xFF) == 1

                // 解析设备型号 (从17字节开始的UTF-8字符串，最多21字节，去除末尾的0)
                var deviceModel = ""
                // The model field spans indices 17 to 37 inclusive, so 38 bytes are needed before
                // any of it is read.
                if (data.size >= 38) {
                    var length = 21
                    // Strips trailing zero padding from the 21-byte field; e.g. a 5-byte name
                    // followed by 16 zeros leaves length 5, while zeros inside the name are kept.
                    while (length > 0 && data[17 + length - 1].toInt() == 0) {
                        length--
                    }
                    // An all-zero field leaves deviceModel as the empty string.
                    if (length > 0) {
                        // The UTF-8 decoder replaces malformed sequences rather than throwing.
                        deviceModel = String(data, 17, length, Charsets.UTF_8)
                    }
                }

                // 解析省电设置 (38字节)
                val powerSaveTimeout = if (data.size >= 39) {
                    (data[38].toInt() and 0xFF)
                } else {
                    // Each trailing setting is read only when the payload reaches its index, so
                    // shorter payloads still decode with zero or false defaults.
                    0
                }

                // 解析降噪等级 (39字节)
                val noiseReductionLevel = if (data.size >= 40) {
                    (data[39].toInt() and 0xFF)
                } else {
                    0
                }

                // 解析声控开关 (40字节)
                val voiceControlEnabled = if (data.size >= 41) {
                    (data[40].toInt() and 0xFF) == 1
                } else {
                    // Like the other flags, only a byte equal to 1 counts as enabled; 2 or 255
                    // read as false.
                    false // 默认关闭
                }

                // 解析录音时长 (41字节)
                val recordingDuration = if (data.size >= 42) {
                    (data[41].toInt() and 0xFF)
                } else {
                    0
                }

                // 解析屏幕背光 (42字节)
                val screenBacklightEnabled = if (data.size >= 43) {
                    (data[42].toInt() and 0xFF) == 1
                } else {
                    false
                }
                
                // 解析USB设备状态 (43字节)
                val usbState = if (data.size >= 44) {
                    val usbStateValue = (data[43].toInt() and 0xFF)
                    // Index 43 is the last one read; any further bytes are ignored.
                    USBState.fromValue(usbStateValue)
                } else {
                    USBState.DISCONNECTED // 默认未连接
                }

                // Serial number, device id and MAC address are not part of this payload and are
                // left as empty strings.
                return BLEDeviceInfo(
                    serialNumber = "",
                    deviceId = "",
                    macAddress = "",
                    deviceModel = deviceModel,
                    firmwareVersion = firmwareVersion,
                    totalCapacity = totalCapacity,
                    remainingCapacity = remainingCapacity,
                    chargingState = chargingState,
                    batteryLevel = batteryLevel,
                    recordingState = recordingState,
                    usbState = usbState,
                    usbTransferEnabled = usbTransferEnabled,
                    deviceMode = deviceMode,
                    indicatorEnabled = indicatorEnabled,
                    powerSaveTimeout = powerSaveTimeout,
                    noiseReductionLevel = noiseReductionLevel,
                    voiceControlEnabled = voiceControlEnabled,
                    recordingDuration = recordingDuration,
                    screenBacklightEnabled = screenBacklightEnabled
                )
            } catch (e: Exception) {
                // Any exception during decoding is printed and reported as null, the same result
                // as a too-short payload.
                e.printStackTrace()
                return null
            }
        }
    }
}
