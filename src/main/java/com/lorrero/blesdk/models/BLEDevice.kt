/*
 * Wraps a platform BluetoothDevice together with scan and identity details, keyed by an identifier
 * derived from its address. Equality and hashing use only deviceId, so two instances for the same
 * address match even when name, rssi or scanRecord differ. This lets the mutable fields change
 * without moving an entry in a hash set or map.
 */
package com.lorrero.blesdk.models

import android.bluetooth.BluetoothDevice
import java.util.UUID

/**
 * BLE设备信息模型
 *
 * 表示发现的BLE设备及其相关信息
 * 使用设备的蓝牙地址（MAC地址）生成唯一的deviceId
 */
data class BLEDevice(
    /** 蓝牙设备对象 */
    val bluetoothDevice: BluetoothDevice,

    /**
     * 设备唯一标识符
     *
     * 基于设备蓝牙地址生成的UUID，确保同一设备始终返回相同的ID。
     * 格式为标准的UUID字符串（例如："550e8400-e29b-41d4-a716-446655440000"）
     */
    val deviceId: String = generateDeviceId(bluetoothDevice.address),

    /** 设备名称（可选） */
    var name: String? = bluetoothDevice.name,

    /** 信号强度（dBm） */
    var rssi: Int? = null,

    /** 广播数据（扫描记录） */
    var scanRecord: ByteArray? = null,

    /** 设备序列号 */
    var serialNumber: String? = null,

    /** 设备MAC地址 */
    var macAddress: String? = null,

    /** 协议名称 */
    var protocolName: String? = null
) {
    companion object {
        /**
         * 使用蓝牙地址生成唯一的deviceId
         *
         * 基于MD5哈希生成UUID，确保：
         * 1. 同一设备始终返回相同的ID
         * 2. 不同设备返回不同的ID
         * 3. 不直接暴露MAC地址
         *
         * @param bluetoothAddress 设备的蓝牙地址（MAC地址）
         * @return 标准UUID格式的字符串
         */
        fun generateDeviceId(bluetoothAddress: String): String {
            // 标准化地址后拼接固定前缀，再计算基于名称的UUID
            val normalized = bluetoothAddress.trim().uppercase()
            // Trimming and uppercasing first make " aa:bb:cc:dd:ee:ff" and "AA:BB:CC:DD:EE:FF"
            // produce the same ID.
            val input = "ble:$normalized"
            // nameUUIDFromBytes builds a version 3, MD5-based UUID from the UTF-8 bytes of the
            // prefixed string, so the result depends only on the address.
            val uuid = UUID.nameUUIDFromBytes(input.toByteArray())
            return uuid.toString()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BLEDevice) return false
        // 仅根据 deviceId 判定相等
        return deviceId == other.deviceId
    }

    override fun hashCode(): Int {
        return deviceId.hashCode()
    }

    /**
     * Prints the derived ID and descriptive fields but leaves out bluetoothDevice and the
     * scanRecord bytes.
     */
    override fun toString(): String {
        return "BLEDevice(deviceId='$deviceId', " +
                "name=$name, " +
                "rssi=$rssi, " +
                "serialNumber=$serialNumber, " +
                "macAddress=$macAddress, " +
                "protocolName=$protocolName)"
    }
}
