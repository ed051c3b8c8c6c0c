/*
 * Holds one recording's file metadata; FileType maps the raw type byte, and any unmatched byte
 * becomes UNKNOWN.
 */
package com.lorrero.blesdk.models

/**
 * 录音信息模型
 */
data class BLERecordingInfo(
    val fileName: String,
    val fileSize: Long,
    val fileType: FileType,
    val isRecording: Boolean
) {
    enum class FileType(val value: Byte) {
        UNKNOWN(0xFF.toByte()),
        CALL(0x00),
        NOTE(0x01);

        companion object {
            fun fromValue(value: Byte): FileType {
                return values().find { it.value == value } ?: UNKNOWN
            }
        }
    }
}
