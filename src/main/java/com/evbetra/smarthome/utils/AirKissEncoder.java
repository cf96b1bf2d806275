/*
 * The constructor does all the encoding: it builds one byte array of password, a random byte, then
 * SSID, and encodes it in five rounds, each made of the leading part, the magic code and fifteen
 * repeats of prefix code followed by every data sequence. Each value goes into a growable int
 * array through appendEncodedData, and getEncodedData returns a trimmed copy.
 */
package com.evbetra.smarthome.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;

/**
 * AirKiss 配网编码：把 SSID 和密码编码成一串 UDP 包长度（引导域、magic code、prefix code、数据序列）。
 * 设备配网成功后向 10000 端口回发 getRandomChar() 的字节。
 */
public class AirKissEncoder {
    /**
     * Starts with 2 << 14 = 32768 slots and doubles when full; mLength counts the slots in use.
     */
    private int[] mEncodedData = new int[2 << 14];
    private int mLength = 0;
    private final char mRandomChar;

    public AirKissEncoder(String ssid, String password) {
        // nextInt(0x7F) gives 0 to 126, so the byte stays within 7-bit ASCII.
        mRandomChar = (char) new Random().nextInt(0x7F);
        byte[] ssidBytes = ssid.getBytes(StandardCharsets.UTF_8);
        byte[] pwdBytes = password.getBytes(StandardCharsets.UTF_8);
        // Layout is password, random byte, SSID; e.g. password abc and SSID wifi give 3 + 1 + 4 =
        // 8 bytes.
        byte[] data = new byte[pwdBytes.length + 1 + ssidBytes.length];
        System.arraycopy(pwdBytes, 0, data, 0, pwdBytes.length);
        data[pwdBytes.length] = (byte) mRandomChar;
        System.arraycopy(ssidBytes, 0, data, pwdBytes.length + 1, ssidBytes.length);

        int times = 5;
        while (times-- > 0) {
            leadingPart();
            magicCode(data.length, ssidBytes);
            for (int i = 0; i < 15; ++i) {
                // The prefix code is repeated before each full pass over the data.
                prefixCode(pwdBytes.length);
                // Data goes out in 4-byte chunks, the last possibly shorter: 8 bytes give chunks 0
                // and 1, 9 bytes give chunks 0 to 2 with one byte in the last.
                for (int index = 0; index * 4 < data.length; ++index) {
                    sequence(index, Arrays.copyOfRange(data, index * 4, Math.min(data.length, index * 4 + 4)));
                }
            }
        }
    }

    public int[] getEncodedData() {
        // Only the used slots are copied out, so callers can't change the encoder's buffer.
        return Arrays.copyOf(mEncodedData, mLength);
    }

    public char getRandomChar() {
        return mRandomChar;
    }

    private void appendEncodedData(int length) {
        if (mLength == mEncodedData.length) {
            mEncodedData = Arrays.copyOf(mEncodedData, mLength * 2);
        }
        mEncodedData[mLength++] = length;
    }

    // 引导域：1,2,3,4 重复 50 次
    private void leadingPart() {
        for (int i = 0; i < 50; ++i) {
            for (int j = 1; j <= 4; ++j) {
                appendEncodedData(j);
            }
        }
    }

    // magic code：数据总长度与 SSID 的 CRC8，各拆成高低 4 位
    private void magicCode(int length, byte[] ssid) {
        int[] magic = new int[4];
        // A zero high nibble is sent as 0x08, so the first magic value is never 0; e.g. length 8
        // gives 0x08 then 0x18.
        magic[0] = (length >>> 4) & 0xF;
        if (magic[0] == 0) magic[0] = 0x08;
        // The tags 0x10, 0x20 and 0x30 mark which slot each nibble fills; e.g. length 0x23 gives
        // 0x02 and 0x13.
        magic[1] = 0x10 | (length & 0xF);
        int crc8 = crc8(ssid);
        magic[2] = 0x20 | ((crc8 >>> 4) & 0xF);
        magic[3] = 0x30 | (crc8 & 0xF);
        // The four values repeat 20 times, 80 lengths per round.
        for (int i = 0; i < 20; ++i) {
            for (int j = 0; j < 4; ++j) {
                appendEncodedData(magic[j]);
            }
        }
    }

    // prefix code：密码长度与其 CRC8
    private void prefixCode(int pwdLength) {
        // The CRC covers the single length byte; e.g. a length of 8 sends 0x40 and 0x58 before the
        // two tagged CRC nibbles.
        int crc8 = crc8(new byte[]{(byte) pwdLength});
        appendEncodedData(0x40 | ((pwdLength >>> 4) & 0xF));
        appendEncodedData(0x50 | (pwdLength & 0xF));
        appendEncodedData(0x60 | ((crc8 >>> 4) & 0xF));
        appendEncodedData(0x70 | (crc8 & 0xF));
    }

    // 数据序列：序列头（CRC8、序号）后跟最多 4 个数据字节
    private void sequence(int index, byte[] data) {
        // The header CRC covers the index byte followed by the chunk.
        byte[] content = new byte[data.length + 1];
        content[0] = (byte) (index & 0xFF);
        System.arraycopy(data, 0, content, 1, data.length);
        // Seven CRC bits and seven index bits keep header values in 0x80 to 0xFF, apart from data
        // values, which 0x100 lifts to 0x100 to 0x1FF.
        appendEncodedData(0x80 | (crc8(content) & 0x7F));
        // Indices past 127 wrap, so index 128 is sent like index 0.
        appendEncodedData(0x80 | (index & 0x7F));
        for (byte b : data) {
            appendEncodedData(0x100 | (b & 0xFF));
        }
    }

    // CRC-8/MAXIM（多项式 0x31，反射）
    static int crc8(byte[] data) {
        // Works bit by bit from the lowest bit: when the low bits of crc and input differ, shift
        // and xor 0x8C; e.g. the single byte 0x01 gives 0x5E.
        int crc = 0;
        for (byte b : data) {
            int extract = b & 0xFF;
            for (int i = 0; i < 8; i++) {
                int sum = (crc ^ extract) & 0x01;
                crc >>>= 1;
                if (sum != 0) crc ^= 0x8C;
                extract >>>= 1;
            }
        }
        return crc & 0xFF;
    }
}
