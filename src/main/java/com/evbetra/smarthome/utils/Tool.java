/*
 * Converts hex strings to a string of bits, to reversed byte order, or to a byte array, and turns
 * two big-endian bytes into an int.
 */
package com.evbetra.smarthome.utils;

/**
 * 十六进制字符串工具
 */
public class Tool {

    // 十六进制字符串转二进制位串，每个十六进制字符 4 位，如 "0A" -> "00001010"
    public static String hexToBytes(String hex) {
        StringBuilder sb = new StringBuilder();
        for (char c : hex.trim().toCharArray()) {
            // A non-hex character gives digit -1, clamped to 0, so it becomes "0000"; every nibble
            // is left-padded to four bits, e.g. 'A' gives "1010".
            String bits = Integer.toBinaryString(Math.max(0, Character.digit(c, 16)));
            sb.append("0000".substring(bits.length())).append(bits);
        }
        return sb.toString();
    }

    // 按字节倒序（小端转大端），如 "3412" -> "1234"
    public static String littleEndian(String hex) {
        String s = hex.trim();
        // An odd length gets a leading 0, e.g. "123" becomes "0123" and then "2301".
        if (s.length() % 2 != 0) s = "0" + s;
        StringBuilder sb = new StringBuilder();
        for (int i = s.length() - 2; i >= 0; i -= 2) {
            sb.append(s, i, i + 2);
        }
        return sb.toString();
    }

    public static byte[] HexStringToBytes(String hex) {
        String s = hex.trim();
        if (s.length() % 2 != 0) s = "0" + s;
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair is parsed as 0 to 255 and narrowed, e.g. "FF" becomes (byte) -1; a pair
            // that is not hex throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    // 2 字节大端转 int
    public static int BytesToInt2(byte[] bytes) {
        // Masking with 0xFF removes sign extension, e.g. {0x01, (byte) 0xF4} gives 256 + 244 =
        // 500; the array needs at least two bytes.
        return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
    }
}
