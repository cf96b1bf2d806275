package com.evbetra.smarthome.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/** Gateway Wi-Fi setup (AirKiss): the packet lengths must decode, as the device does, back to the password and SSID. */
public class AirKissEncoderTest {

    private static int nibbles(int high, int low) {
        return (high & 0xF) << 4 | (low & 0xF);
    }

    /** Four packets whose high bits mark them as fields first, first + 0x10, first + 0x20, first + 0x30. */
    private static void assertKinds(int[] out, int p, int first) {
        for (int i = 0; i < 4; i++) assertEquals(first + 0x10 * i, out[p + i] & ~0xF);
    }

    /** Walks the whole stream: 5 x (leading field, magic code x 20, 15 x (prefix code, data sequences)). */
    private static void assertDecodes(String ssidText, String pwdText) {
        byte[] ssid = ssidText.getBytes(StandardCharsets.UTF_8);
        byte[] pwd = pwdText.getBytes(StandardCharsets.UTF_8);
        AirKissEncoder encoder = new AirKissEncoder(ssidText, pwdText);
        int[] out = encoder.getEncodedData();
        int p = 0;
        for (int round = 0; round < 5; round++) {
            for (int i = 0; i < 200; i++) assertEquals(i % 4 + 1, out[p++]);
            int length = -1, ssidCrc = -1;
            for (int i = 0; i < 20; i++, p += 4) {
                assertKinds(out, p, 0x00);
                length = nibbles(out[p] == 0x08 ? 0 : out[p], out[p + 1]);
                ssidCrc = nibbles(out[p + 2], out[p + 3]);
            }
            assertEquals(pwd.length + 1 + ssid.length, length);
            assertEquals(AirKissEncoder.crc8(ssid), ssidCrc);
            for (int r = 0; r < 15; r++) {
                assertKinds(out, p, 0x40);
                assertEquals(pwd.length, nibbles(out[p], out[p + 1]));
                assertEquals(AirKissEncoder.crc8(new byte[]{(byte) pwd.length}), nibbles(out[p + 2], out[p + 3]));
                p += 4;
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                for (int index = 0; data.size() < length; index++) {
                    int head = out[p++];
                    assertEquals(0x80 | index, out[p++]);
                    ByteArrayOutputStream seq = new ByteArrayOutputStream();
                    seq.write(index);
                    while (p < out.length && (out[p] & ~0xFF) == 0x100) seq.write(out[p++] & 0xFF);
                    byte[] content = seq.toByteArray();
                    assertEquals(Math.min(4, length - data.size()), content.length - 1);
                    assertEquals(0x80 | (AirKissEncoder.crc8(content) & 0x7F), head);
                    data.write(content, 1, content.length - 1);
                }
                byte[] d = data.toByteArray();
                assertArrayEquals(pwd, Arrays.copyOfRange(d, 0, pwd.length));
                assertEquals(encoder.getRandomChar(), d[pwd.length]);
                assertArrayEquals(ssid, Arrays.copyOfRange(d, pwd.length + 1, d.length));
            }
        }
        assertEquals(out.length, p);
    }

    @Test
    public void ssidAndPasswordDecodeFromTheStream() {
        // CRC-8/MAXIM check value, the CRC the protocol uses
        assertEquals(0xA1, AirKissEncoder.crc8("123456789".getBytes(StandardCharsets.US_ASCII)));
        assertDecodes("家里的WiFi-5G", "pass word 9");  // UTF-8 SSID, length >= 16, last sequence partial
        assertDecodes("ab", "1");                        // length < 16: magic code's high nibble sent as 0x08
        assertDecodes("Open", "");                       // no password
    }
}
