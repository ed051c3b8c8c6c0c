package com.lorrero.blesdk.protocol

import com.lorrero.blesdk.core.BLEConstants

object BLEProtocolFrame {

    /**
     * 使用默认协议配置构建协议命令帧
     * @param command 命令类型
     * @param data 数据内容（可选）
     * @return 构建好的协议帧字节数组
     */
    fun buildCommandFrame(
        command: Byte,
        data: ByteArray? = null
    ): ByteArray {
        return buildCommandFrame(command, data, BLEConstants.DEFAULT_PROTOCOL_CONFIG)
    }

    /**
     * 构建协议命令帧
     * @param command 命令类型
     * @param data 数据内容（可选）
     * @param protocolConfig 协议配置（帧头等参数）
     * @return 构建好的协议帧字节数组
     */
    fun buildCommandFrame(
        command: Byte,
        data: ByteArray? = null,
        protocolConfig: BLEConstants.ProtocolConfig
    ): ByteArray {
        val dataLength = data?.size ?: 0
        // Frame layout is 2 header bytes, fixed 0x01, command, length, data, then 2 CRC bytes, so
        // an empty payload gives 7 bytes.
        val frame = ByteArray(5 + dataLength)

        frame[0] = protocolConfig.frameHeaderSend[0]
        frame[1] = protocolConfig.frameHeaderSend[1]
        frame[2] = 0x01
        frame[3] = command
        // The length is one byte, so payloads over 255 bytes keep only the low 8 bits of their
        // size here.
        frame[4] = dataLength.toByte()

        if (dataLength > 0 && data != null) {
            System.arraycopy(data, 0, frame, 5, dataLength)
        }

        // The CRC covers every byte written so far, header included.
        val crc = calculateCRC16(frame)
        // Low byte first, e.g. CRC 0xC0C1 is sent as C1 C0; validateFrameCRC reads it back in the
        // same order.
        val crcBytes = byteArrayOf(
            (crc and 0xFF).toByte(),
            ((crc shr 8) and 0xFF).toByte()
        )

        return frame + crcBytes
    }

    /**
     * 使用默认协议配置解析协议帧
     */
    fun parseResponseFrame(frameData: ByteArray): ParseResult? {
        return parseResponseFrame(frameData, BLEConstants.DEFAULT_PROTOCOL_CONFIG)
    }

    /**
     * 验证并解析协议帧
     * @param frameData 帧数据（包含协议帧头）
     * @return ParseResult 包含解析结果的数据类，解析成功则返回命令字节和数据内容，失败返回 null
     */
    fun parseResponseFrame(
        frameData: ByteArray,
        protocolConfig: BLEConstants.ProtocolConfig
    ): ParseResult? {
        if (frameData.size < 7) {
            return null
        }

        val hasReceiveHeader = (frameData[0] == protocolConfig.frameHeaderReceive[0] && 
                                frameData[1] == protocolConfig.frameHeaderReceive[1])
        // The send header is accepted too, so frames this side built also parse.
        val hasSendHeader = (frameData[0] == protocolConfig.frameHeaderSend[0] && 
                            frameData[1] == protocolConfig.frameHeaderSend[1])
        
        if (!hasReceiveHeader && !hasSendHeader) {
            return null
        }

        if (frameData[2] != 0x01.toByte()) {
            return null
        }

        val command = frameData[3]
        val dataLength = frameData[4].toInt() and 0xFF

        // The total length must match exactly; padded or truncated frames are rejected.
        if (frameData.size != 5 + dataLength + 2) {
            return null
        }

        if (!validateFrameCRC(frameData)) {
            return null
        }

        // An empty payload yields null, not an empty array.
        val data = if (dataLength > 0) {
            frameData.copyOfRange(5, 5 + dataLength)
        } else {
            null
        }

        return ParseResult(command, data)
    }

    /**
     * 使用默认协议配置检查数据是否是协议命令帧
     */
    fun isProtocolCommandFrame(frameData: ByteArray): Boolean {
        return isProtocolCommandFrame(frameData, BLEConstants.DEFAULT_PROTOCOL_CONFIG)
    }

    /**
     * 检查数据是否是协议命令帧（接收或发送的帧头类型）
     * 用于快速判断是否需要按协议帧解析（不做CRC校验）
     */
    fun isProtocolCommandFrame(
        frameData: ByteArray,
        protocolConfig: BLEConstants.ProtocolConfig
    ): Boolean {
        // Checks only the header and fixed 0x01 byte, not length or CRC.
        if (frameData.size < 3) {
            return false
        }
        val hasSendHeader = (frameData[0] == protocolConfig.frameHeaderSend[0] && 
                            frameData[1] == protocolConfig.frameHeaderSend[1])
        val hasReceiveHeader = (frameData[0] == protocolConfig.frameHeaderReceive[0] && 
                               frameData[1] == protocolConfig.frameHeaderReceive[1])
        if (!hasSendHeader && !hasReceiveHeader) {
            return false
        }
        if (frameData[2] != 0x01.toByte()) {
            return false
        }
        return true
    }

    private fun validateFrameCRC(frameData: ByteArray): Boolean {
        if (frameData.size < 2) {
            return false
        }

        val dataWithoutCRC = frameData.copyOfRange(0, frameData.size - 2)
        val receivedCRC = (frameData[frameData.size - 2].toInt() and 0xFF) or
                         ((frameData[frameData.size - 1].toInt() and 0xFF) shl 8)
        val calculatedCRC = calculateCRC16(dataWithoutCRC)

        return receivedCRC == calculatedCRC
    }

    /**
     * CRC-16/ARC: reflected polynomial 0xA001, initial value 0. For example, the single byte 0x01
     * gives 0xC0C1, and empty input gives 0.
     */
    fun calculateCRC16(data: ByteArray): Int {
        var crc = 0
        for (byte in data) {
            crc = crc xor (byte.toInt() and 0xFF)
            for (i in 0 until 8) {
                if ((crc and 1) != 0) {
                    crc = (crc shr 1) xor 0xA001
                } else {
                    crc = crc shr 1
                }
            }
        }
        return crc and 0xFFFF
    }
    
    data class ParseResult(
        val command: Byte,
        val data: ByteArray?
    ) {
        override fun toString(): String {
            return String.format("ParseResult(command=0x%02X, dataLength=%d)", 
                command.toInt() and 0xFF, data?.size ?: 0)
        }
        
        /**
         * Written out by hand because a data class compares ByteArray by reference, so equal
         * payloads would otherwise differ.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ParseResult) return false
            if (command != other.command) return false
            if (data != null) {
                if (other.data == null) return false
                if (!data.contentEquals(other.data)) return false
            } else if (other.data != null) return false
            return true
        }

        override fun hashCode(): Int {
            var result = command.toInt()
            result = 31 * result + (data?.contentHashCode() ?: 0)
            return result
        }
    }
}
