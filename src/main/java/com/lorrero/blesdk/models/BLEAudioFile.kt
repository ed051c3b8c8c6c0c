/*
 * Models one audio file listed by the device and builds it from a raw response record.
 * fromResponseData reads a little-endian layout: one type byte, a four-byte size masked to an
 * unsigned value, then name bytes cut at the first zero byte. It passes the name to
 * parseRecordTimeFromFileName to recover the timestamp. Download status, progress and local path
 * are mutable fields that callers update after construction.
 */
package com.lorrero.blesdk.models

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 音频文件信息模型
 * 表示设备上的一个音频文件（通话录音或便签录音）
 */
data class BLEAudioFile(
    /** 文件名，例如：CALL-20200701160005.mp3 */
    val fileName: String,

    /** 录制时间字符串，格式："yyyyMMddHHmmss"，从文件名中解析 */
    val originDate: String? = null,

    /** 文件类型 */
    val fileType: AudioFileType,

    /** 文件大小（字节） */
    val fileSize: Long,

    /** 文件大小（MB），便于显示 */
    val fileSizeMB: Float = fileSize / (1024f * 1024f),

    /** 录制时间（Date对象） */
    val recordTime: Date? = null,

    /** 下载状态 */
    var downloadStatus: DownloadStatus = DownloadStatus.IDLE,

    /** 下载进度（0-1） */
    var downloadProgress: Float = 0f,

    /** 本地文件路径（下载完成后） */
    var localFilePath: String? = null
) {

    /**
     * 音频文件类型
     */
    enum class AudioFileType(val value: Byte) {
        CALL(0),    // 通话类型音频文件
        NOTE(1);    // 便签类型音频文件

        companion object {
            fun fromValue(value: Byte): AudioFileType {
                // Unknown type bytes fall back to NOTE, so a value such as 5 parses as a note
                // recording instead of failing.
                return values().find { it.value == value } ?: NOTE
            }
        }
    }

    /**
     * 下载状态
     */
    enum class DownloadStatus {
        IDLE,       // 空闲
        DOWNLOADING, // 下载中
        COMPLETED,  // 下载完成
        FAILED      // 下载失败
    }

    companion object {
        /**
         * 从响应数据中解析音频文件信息
         * @param responseData 设备响应的音频文件信息
         * @return 解析后的 BLEAudioFile 对象
         */
        fun fromResponseData(responseData: ByteArray): BLEAudioFile? {
            // A record shorter than five bytes makes the reads underflow or the name array size
            // negative; any such exception is caught and the result is null.
            return try {
                val buffer = ByteBuffer.wrap(responseData)
                    .order(ByteOrder.LITTLE_ENDIAN)

                // 解析文件类型 (1字节)
                val typeValue = buffer.get()
                val fileType = AudioFileType.fromValue(typeValue)

                // 解析文件大小 (4字节)
                val fileSize = buffer.int.toLong() and 0xFFFFFFFFL

                // 解析文件名 (剩余字节)
                val fileNameBytes = ByteArray(responseData.size - 5)
                // The name takes every byte after the five header bytes, so a 20-byte record
                // yields a 15-byte name buffer.
                buffer.get(fileNameBytes)

                // 找到第一个 0x00，其后为保留内容，不解析
                val nulIndex = fileNameBytes.indexOf(0x00)
                // A zero at index 0 is treated like no zero at all and the whole buffer is
                // decoded; trim then strips the leading NUL, since it is below the space
                // character.
                val fileName = if (nulIndex > 0) {
                    String(fileNameBytes, 0, nulIndex, charset("UTF-8")).trim()
                } else {
                    String(fileNameBytes, charset("UTF-8")).trim()
                }

                // 从文件名中解析录制时间
                val (originDate, recordTime) = parseRecordTimeFromFileName(fileName)

                BLEAudioFile(
                    fileName = fileName,
                    originDate = originDate,
                    fileType = fileType,
                    fileSize = fileSize,
                    recordTime = recordTime
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * 从文件名中解析录制时间
         * 文件名格式: CALL-20200701160005.mp3 或 NOTE-20200701160005.mp3
         * 时间格式: yyyyMMddHHmmss (2020年07月01日16:00:05)
         * @param fileName 文件名
         * @return Pair<原始时间字符串, Date对象>
         */
        private fun parseRecordTimeFromFileName(fileName: String): Pair<String?, Date?> {
            if (fileName.isEmpty()) {
                return Pair(null, null)
            }
            return try {
                // Only the piece after the first dash is used, so "CALL-20200701160005.mp3" gives
                // "20200701160005", and anything after a second dash is dropped. Extension removal
                // is case-sensitive, so ".MP3" stays in the string.
                val parts = fileName.split("-")
                if (parts.size >= 2) {
                    // 去除扩展名 .mp3 和 .wav
                    val timeString = parts[1]
                        .replace(".mp3", "", ignoreCase = false)
                        .replace(".wav", "", ignoreCase = false)

                    // 解析时间: yyyyMMddHHmmss
                    val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                    // SimpleDateFormat is lenient by default and parse(String) reads from the
                    // start, so overflowing fields roll over and trailing text can be ignored
                    // rather than rejected.
                    val date = format.parse(timeString)
                    Pair(timeString, date)
                } else {
                    Pair(null, null)
                }
            } catch (e: Exception) {
                // Any parse failure leaves both the origin string and the Date null while the file
                // itself is still built.
                e.printStackTrace()
                Pair(null, null)
            }
        }
    }
}
