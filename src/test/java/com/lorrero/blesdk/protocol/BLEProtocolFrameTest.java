/*
 * Checks that BLEProtocolFrame builds command frames the way its parser reads them, and that its
 * CRC is CRC-16/ARC. A built frame is the config's first header bytes, 0x01, the command, the data
 * length and the data, followed by a 16-bit CRC of all those bytes, low byte first.
 * parseResponseFrame must return the command and data of such a frame. It must return null when
 * the CRC, the header or the length is wrong.
 */
package com.lorrero.blesdk.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorrero.blesdk.core.BLEConstants;

import java.util.UUID;

import org.junit.Test;

/**
 * The pen's command frames: header, 0x01, command, length, data, CRC-16/ARC low byte first.
 */
public class BLEProtocolFrameTest {

    /**
     * One UUID fills every UUID slot of the config.
     */
    private static final UUID ANY = new UUID(0, 0);
    /**
     * The first byte array, C0 10, is what every frame built below starts with.
     */
    private static final BLEConstants.ProtocolConfig CONFIG = new BLEConstants.ProtocolConfig(
            BLEConstants.ProtocolType.XLX_WIFI, "test", 0x3C02, ANY, ANY, ANY, ANY, ANY, ANY, ANY, ANY,
            new byte[]{(byte) 0xC0, 0x10}, new byte[]{(byte) 0xC1, 0x20});

    @Test
    public void buildsAFrameThatParsesBack() {
        // Two data bytes give a nine-byte frame: C0, 10, 0x01, 0x21, length 2, 5, 6, then CRC low
        // and CRC high.
        byte[] frame = BLEProtocolFrame.INSTANCE.buildCommandFrame((byte) 0x21, new byte[]{5, 6}, CONFIG);

        assertArrayEquals(new byte[]{(byte) 0xC0, 0x10, 0x01, 0x21, 0x02, 5, 6}, java.util.Arrays.copyOf(frame, 7));
        // The CRC covers all seven bytes before it, header included.
        int crc = BLEProtocolFrame.INSTANCE.calculateCRC16(java.util.Arrays.copyOf(frame, 7));
        assertEquals(crc & 0xFF, frame[7] & 0xFF);
        // crc >> 8 is the high byte only because the CRC fits in 16 bits.
        assertEquals(crc >> 8, frame[8] & 0xFF);
        // Java arrays compare by identity, so this equality can hold only because ParseResult
        // compares its data by content.
        assertEquals(new BLEProtocolFrame.ParseResult((byte) 0x21, new byte[]{5, 6}),
                BLEProtocolFrame.INSTANCE.parseResponseFrame(frame, CONFIG));
    }

    @Test
    public void crcIsArc() {
        // ARC starts from zero and shifts right with the reflected polynomial 0xA001. Byte 0x01
        // makes the register 1, and each of the eight shifts finds the low bit set and XORs in
        // 0xA001, ending at 0xC0C1.
        assertEquals(0xC0C1, BLEProtocolFrame.INSTANCE.calculateCRC16(new byte[]{1}));
        // The longer input pins the variant, since other CRC-16 variants give other values for
        // these nine bytes.
        assertEquals(0xBB3D, BLEProtocolFrame.INSTANCE.calculateCRC16("123456789".getBytes()));
    }

    @Test
    public void rejectsBadFrames() {
        byte[] frame = BLEProtocolFrame.INSTANCE.buildCommandFrame((byte) 0x21, new byte[]{5, 6}, CONFIG);

        byte[] badCrc = frame.clone();
        // Flipping the low bit of the data byte at index 5 turns 5 into 4, so the stored CRC no
        // longer matches.
        badCrc[5] ^= 1;
        assertNull(BLEProtocolFrame.INSTANCE.parseResponseFrame(badCrc, CONFIG));
        byte[] badHeader = frame.clone();
        // A frame whose first header byte is zeroed must be refused.
        badHeader[0] = 0;
        assertNull(BLEProtocolFrame.INSTANCE.parseResponseFrame(badHeader, CONFIG));
        // Eight bytes cut off the CRC's high byte.
        assertNull(BLEProtocolFrame.INSTANCE.parseResponseFrame(java.util.Arrays.copyOf(frame, 8), CONFIG));
        // an empty payload parses to no data
        byte[] empty = BLEProtocolFrame.INSTANCE.buildCommandFrame((byte) 0x07, null, CONFIG);
        // With no data the frame is seven bytes: the two header bytes, 0x01, the command, the
        // length and the two CRC bytes.
        assertEquals(7, empty.length);
        assertNull(BLEProtocolFrame.INSTANCE.parseResponseFrame(empty, CONFIG).getData());
    }
}
