/*
 * Static helpers for a smart-home client. They classify characters, convert between hex strings
 * and bytes, build byte checksums and MD5 digests, and XOR passwords by position. Most of the rest
 * turns device type codes, sensor masks and status numbers into Chinese display text. No static
 * fields exist, so calls share no state, and each call builds its own buffers and lookup maps.
 */
package com.evbetra.smarthome.utils;

import com.evbetra.smarthome.http.entity.DeviceIdWithName;
import com.evbetra.smarthome.http.entity.TimeBean;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StrUtil {

    public enum CharType {
        /**
         * 数字\字母\中文\标点符号\其它
         */
        DELIMITER, NUM, LETTER, OTHER, CHINESE
    }

    /**
     * Classifies one char by fixed code-point ranges, checked in order: basic CJK U+4E00–U+9FBB,
     * then the full-width block U+FF00–U+FFEF, then printable ASCII 0x21–0x7E, then Latin-1
     * 0xA1–0xFF. For example, U+FF21 gives LETTER and '5' gives NUM. A space (0x20), control
     * characters and anything outside these ranges give OTHER.
     */
    public static CharType checkType(char c) {
        if (c >= 0x4e00 && c <= 0x9fbb) return CharType.CHINESE;// 基本汉字
        if (c >= 0xff00 && c <= 0xffef) {

            //全角
            //全角大写字母和全角小写字母
            if (c >= 0xff21 && c <= 0xff3a || c >= 0xff41 && c <= 0xff5a) {
                return CharType.LETTER;
            }
            //全角数字
            if (c >= 0xff10 && c <= 0xff19) {
                return CharType.NUM;
            }
            return CharType.DELIMITER;
        }
        //半角
        if (c >= 0x21 && c <= 0x7e) {
            if (c >= 0x30 && c <= 0x39) {
                return CharType.NUM;
            } else if (c >= 0x41 && c <= 0x5a || c >= 0x61 && c <= 0x7a) {
                return CharType.LETTER;
            } else {
                return CharType.DELIMITER;
            }
        }
        if (c >= 0xa1 && c <= 0xff) {
            // The whole range 0xC0–0xFF counts as LETTER, and 0xA1–0xBF counts as DELIMITER.
            if (c >= 0xc0 && c <= 0xff) {
                return CharType.LETTER;
            } else {
                return CharType.DELIMITER;
            }
        }
        return CharType.OTHER;
    }

    /**
     * 将16进制数值型字符串转换为对应的字节数组
     *
     * @param hexString 要转换的16进制的字符串
     * @return 转换后对应的byte数组
     */
    public static byte[] decodeHex(String hexString) {
        // Turns each pair of characters into one byte, high nibble first. For "1A", 0x1 << 4 = 16,
        // OR 0xA = 26, which stores 0x1A. An odd length makes the second charAt read past the end
        // and throw StringIndexOutOfBoundsException. A non-hex character makes Byte.decode throw
        // NumberFormatException.
        int len = hexString.length();
        byte[] bArray = new byte[len / 2];
        for (int i = 0; i < len; i++) {
            // The ++i inside the expression consumes the second character of the pair, so the loop
            // advances two characters per pass and i / 2 is the output index.
            bArray[i / 2] = (byte) ((Byte.decode("0x" + hexString.charAt(i)) << 4) | Byte.decode("0x" + hexString.charAt(++i)));
        }
        return bArray;
    }

    /**
     * 字节累加和，取低两位16进制字符串
     */
    public static String HexsToInt(byte[] b) {
        // Sums the bytes as unsigned values and keeps the last two hex digits, which equals the
        // sum mod 256 in lowercase. For {0xFF, 0x02}: 255 + 2 = 257 = "101", which gives "01". An
        // empty array gives "00".
        int hex = 0;
        for (int i = 0; i < b.length; i++) {
            hex += b[i] & 0xff;
        }
        String hexStr = Integer.toHexString(hex);
        // 不足两位时补0
        if (hexStr.length() < 2) {
            hexStr = "0" + hexStr;
        }
        return hexStr.substring(hexStr.length() - 2);
    }

    /**
     * Writes i as lowercase hex with its two bytes swapped, for values below 0x1000. For example,
     * 0x5 gives "0500", 0x3C gives "3c00", and 0x1F4 gives "f401". Four or more digits, including
     * every negative value (eight digits), come back unchanged.
     */
    public static String hexToString(int i) {
        String str = Integer.toHexString(i);
        if (str.length() == 1) {
            str = "0" + str + "00";
        } else if (str.length() == 2) {
            str += "00";
        } else if (str.length() == 3) {
            String str1 = str.substring(1, 3);
            String str2 = str.substring(0, 1);
            str = str1 + "0" + str2;
        }
        return str;
    }

    /**
     * 2个十六进制转换为integer,并加上2个时间段（周一14时）
     */
    public static int String2Date(String hex) {
        // Decodes hex through Tool, passes the first two bytes to Tool.BytesToInt2, and appends
        // bytes 2 and 3 as decimal text, each padded to two digits. The joined text is parsed as
        // one int. For bytes 1 and 14 the suffix is "0114". Any exception, such as fewer than four
        // bytes, a negative byte putting "-" mid-string, or an int overflow, is printed and the
        // method returns 0.
        int time = 0;
        byte[] bytes = new byte[2];
        try {
            byte[] bytes1 = Tool.HexStringToBytes(hex);
            System.arraycopy(bytes1, 0, bytes, 0, 2);
            time = Integer.valueOf(Tool.BytesToInt2(bytes) + getString(bytes1[2]) + getString(bytes1[3]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Pads only single-character decimal text (0–9) with a leading zero. "12" or "-5" pass through
     * unchanged.
     */
    private static String getString(byte bytes1) {
        if (String.valueOf(bytes1).length() == 1) {
            return "0" + bytes1;
        } else {
            return String.valueOf(bytes1);
        }
    }

    /**
     * MD5加密
     *
     * @param origin -检验的字符串
     * @return 返回加密后获取的md5字符串
     */
    public static String md5Decode(String origin) {
        // Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters. Every Java platform
        // must provide MD5 and UTF-8, so both catch blocks just wrap the checked exceptions. A
        // null origin throws NullPointerException.
        byte[] secretBytes = null;
        try {
            //获取加密对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            //进行加密
            secretBytes = md.digest(origin.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder md5code = new StringBuilder(secretBytes.length * 2);
        //将加密后的数据格式设置16进制的 看起来比较长
        for (byte b : secretBytes) {
            // Masking drops sign extension: byte -1 becomes 255 and prints "ff", not "ffffffff".
            int temp = b & 0xff;
            //如果16进制小于等于F 那么通过Integer.toHexString(temp)获取的16进制
            //只有1位  此时在前面补0
            if (temp <= 0xf) {
                md5code.append("0");
            }
            md5code.append(Integer.toHexString(temp));
        }
        return md5code.toString();
    }

    /**
     * 密码加密，按位置与固定字节异或
     */
    public static String encryptedPassword(String password) {
        // Each character is parsed as a single hex digit and XORed with a key byte chosen by its
        // position. Positions 12 and beyond use "00", so they pass through unchanged. Results are
        // joined without padding, so each character yields one or two hex digits. For example, '1'
        // at position 0 gives 0x01 ^ 0x46 = "47", and '5' at position 12 gives "5". A character
        // that is not a hex digit throws NumberFormatException.
        char[] chars = password.toCharArray();
        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < chars.length; i++) {
            String substring = "";
            String hexString = Integer.toHexString(chars[i]);
            switch (i) {
                case 0:
                case 6:
                    substring = "46";
                    break;
                case 1:
                case 7:
                    substring = "45";
                    break;
                case 2:
                case 4:
                case 8:
                case 10:
                    substring = "49";
                    break;
                case 3:
                case 9:
                    substring = "42";
                    break;
                case 5:
                case 11:
                    substring = "47";
                    break;
                default:
                    substring = "00";
            }
            // chars[i] + "" turns the character itself, not its code, into the string that xor
            // parses as hex.
            stringBuffer.append(xor(chars[i] + "", substring));
        }
        return stringBuffer.toString();
    }

    /**
     * 异或操作
     *
     * @param keycode 密码加密
     */
    private static String xor(String code, String keycode) {
        // Parses both arguments as hex, left-pads their binary forms to 8 bits and compares them
        // bit by bit. For inputs up to 0xFF this equals code ^ keycode. The result is hex without
        // a leading zero, so 0x05 gives "5". A code wider than 8 bits is not truncated, and the
        // loop then indexes past the end of keycodeKeyString.
        String codeString = Integer.toBinaryString(Integer.valueOf(code, 16));
        String keycodeKeyString = Integer.toBinaryString(Integer.valueOf(keycode, 16));
        if (codeString.length() != 8) {
            for (int i = codeString.length(); i < 8; i++) {
                codeString = "0" + codeString;
            }
        }

        if (keycodeKeyString.length() != 8) {
            for (int i = keycodeKeyString.length(); i < 8; i++) {
                keycodeKeyString = "0" + keycodeKeyString;
            }
        }

        String result = "";
        for (int i = 0; i < codeString.length(); i++) {
            if (keycodeKeyString.charAt(i) == codeString.charAt(i)) {
                result += "0";
            } else {
                result += "1";
            }
        }
        return Integer.toHexString((Integer.parseInt(result, 2)));
    }

    public static String getFond(String str, String color) {
        // Both arguments are inserted into the markup as they are.
        return "<font color=\"" + color + "\">" + str + "</font>";
    }

    /**
     * Null or empty input returns null. Exactly seven entries give "每天" whatever their values.
     * Otherwise 1–6 map to Monday–Saturday and any other value maps to Sunday, each followed by a
     * space. For example, [1,3] gives "周一 周三 " with a trailing space.
     */
    public static String getWeekString(List<Integer> integers) {
        LogHelper.print(integers);
        StringBuffer stringBuffer = new StringBuffer();
        if (integers == null || integers.size() < 1)
            return null;
        if (integers.size() == 7) {
            stringBuffer.append("每天");
        } else {
            for (int i = 0; i < integers.size(); i++) {
                // Comparing the boxed Integer with an int unboxes it, so a null element throws
                // NullPointerException.
                stringBuffer.append(integers.get(i) == 1 ? "周一" : integers.get(i) == 2 ? "周二" : integers.get(i) == 3 ? "周三" : integers.get(i) == 4 ? "周四" : integers.get(i) == 5 ? "周五" :
                        integers.get(i) == 6 ? "周六" : "周日");
                stringBuffer.append(" ");
            }
        }
        LogHelper.print(stringBuffer.toString());
        return stringBuffer.toString();
    }

    public static List<Integer> getWeekIntegers(List<TimeBean> list) {
        // Reading element 0 for the log makes an empty list throw IndexOutOfBoundsException before
        // the loop runs.
        LogHelper.print(list.get(0).toString());
        List<Integer> integers = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect())
                integers.add(list.get(i).getArabWeek());
        }
        LogHelper.print(integers);
        return integers;
    }

    /**
     * 处理设备状态变化回调
     */
    public static String dealDeviceSatus(int deviceType, int mask, String temp, String t,
                                         String hum, String h) {

        // deviceType is checked first, so the types listed here ignore mask. Type 355 returns null
        // at once. Other types fall through to the mask switch, and only unmatched masks reach the
        // type-specific text. For type 0x0302 with temp "3", t "2550", hum "1" and h "6000", the
        // result is "温度大于25℃ 湿度小于60%". A null t throws NullPointerException.
        switch (deviceType) {
            case 0:
            case 2:
            case 9:
            case 81:
            case 254:
            case 256:
                // Any t other than "0" is reported as open.
                return t.equals("0")?"关闭":"开启";
            case 514:
                //窗帘只有开关暂停
                if (t.equals("0")) {
                    return "关闭";
                } else if (t.equals("2")) {
                    return "暂停";
                } else {
                    return "开启";
                }
            case 355:
                return null;
            case 528:
                return t.equals("0")?"关闭":"开启";
            case 800:
                return t.equals("0")?"关闭":"开启";
        }
        switch (mask) {
            case 0x15:
            case 0x21:
            case 0xFF:
                return t.equals("1") ? "开门" : "关门";
            case 0x28:
            case 0x8000:
                return t.equals("1") ? "烟雾泄露" : "无烟雾";
            case 0x2A:
                return t.equals("1") ? "有水" : "无水";
            case 0x2B:
            case 0x115:
                return t.equals("1") ? "报警" : "正常";
            case 0x2C:
                return t.equals("1") ? "呼叫" : "正常";
            // -32767 is 0x8001 sign-extended from 16 bits, while 0x8001 as an int is 32769.
            // Listing both matches either form of the mask.
            case -32767:
            case 0x8001:
                return t.equals("1") ? "泄漏" : "正常";
            case 0xD:
                return t.equals("1") ? "有人" : "无人";
            default:
                String teStr = ternaryoperatorStr(temp);
                String hStr = ternaryoperatorStr(hum);
                switch (deviceType) {
                    case 0x000A:
                        if (t.equals("1")) {
                            return "开门";
                        } else if (t.equals("2")) {
                            return "关门";
                        }
                        return "非法开门";
                    case 0x0106:
                        return "光照强度" + teStr + t;
                    case 0x0309:
                        return "颗粒度" + teStr+ t;
                    case 0x0302:
                    case 0x0303:
                        // Integer division truncates, so t = "2599" shows 25℃. Non-numeric t or h
                        // throws NumberFormatException.
                        return "温度" + teStr + Integer.parseInt(t) / 100 + "℃" + " " + "湿度" + hStr+ Integer.parseInt(h) / 100 + "%";
                    default:
                        return null;
                }
        }
    }

    /**
     * Maps comparison codes "1", "2" and "3" to less than, equal and greater. Null or any other
     * value gives "异常".
     */
    private static String ternaryoperatorStr(String temp) {
        if (temp == null) {
            return "异常";
        }
        if (temp.equals("1")) {
            return "小于";
        } else if (temp.equals("2")) {
            return "等于";
        } else if (temp.equals("3")) {
            return "大于";
        }
        return "异常";
    }


    /**设备状态*/
    public static String deviceStatus(int deviceType,int online,int status) {
        // Passing b = false makes types 800 and 355 report only online or offline.
        return deviceStatus(deviceType,online,status,false,0,0);
    }

    /**
     * For the on/off types and 514, offline wins over status, and 514 adds status 2 as pause. When
     * b is true, 800 shows on/off from status even while offline. For 355 with b true, fuc 1 with
     * mode 1 gives power off, fuc 1 with any other mode gives power key, and any other fuc gives
     * power on. Every other type shows online or offline.
     */
    public static String deviceStatus(int deviceType,int online,int status,boolean b,int fuc,int mode) {
        switch (deviceType){
            case 2:
            case 9:
            case 81:
            case 256:
            case 528:
                if (online == 0) {
                    return "离线";
                } else {
                    return (status==0)? "关" : "开";
                }
            case 800:
                return (b)?((status==0)?"关":"开"):((online!=0)?"在线":"离线");
            case 514:
                if (online == 0) {
                    return "离线";
                } else {
                    return (status==0)? "关" : (status==2)?"暂停":"开";
                }
            case 355:
                return ((b)?((fuc==1)?((mode==1)?"关机":"电源键"):"开机"):((online!=0)?"在线":"离线"));
        }
        return (online!=0)?"在线":"离线";
    }

    /**
     * Builds a new list on each call. The first three entries carry IDs -1, -2 and -3, which no
     * type code below uses. The rest pair names with type codes, such as 0x0202 (514), which
     * dealDeviceSatus and deviceStatus handle.
     */
    public static List<DeviceIdWithName> typeNameList(){
        List<DeviceIdWithName> deviceNameList = new ArrayList<>();
        deviceNameList.add(new DeviceIdWithName("全部",-1));
        deviceNameList.add(new DeviceIdWithName("在线",-2));
        deviceNameList.add(new DeviceIdWithName("离线",-3));
        deviceNameList.add(new DeviceIdWithName("开关",0x0002));
        deviceNameList.add(new DeviceIdWithName("情景开关",0x0004));
        deviceNameList.add(new DeviceIdWithName("门锁",0x000A));
        deviceNameList.add(new DeviceIdWithName("计量插座",0x0051));
        deviceNameList.add(new DeviceIdWithName("水表/水表",0x0053));
        deviceNameList.add(new DeviceIdWithName("光照度传感器",0x0106));
        deviceNameList.add(new DeviceIdWithName("温湿度传感器",0x0302));
        deviceNameList.add(new DeviceIdWithName("传感器",0x0402));
        deviceNameList.add(new DeviceIdWithName("插座",0x0009));
        deviceNameList.add(new DeviceIdWithName("红外宝",0x0163));
        deviceNameList.add(new DeviceIdWithName("窗帘",0x0202));
        deviceNameList.add(new DeviceIdWithName("调光灯",0x0101));
        deviceNameList.add(new DeviceIdWithName("调光开关",0x0100));
        deviceNameList.add(new DeviceIdWithName("PA中继器",0x0151));
        deviceNameList.add(new DeviceIdWithName("推窗器",0x0200));
        deviceNameList.add(new DeviceIdWithName("晾衣架",0x0204));
        deviceNameList.add(new DeviceIdWithName("RGBW灯",0x0210));
        deviceNameList.add(new DeviceIdWithName("色温（CCT）灯",0x0220));
        deviceNameList.add(new DeviceIdWithName("温控器",0x0301));
        deviceNameList.add(new DeviceIdWithName("新风面板",0x0303));
        deviceNameList.add(new DeviceIdWithName("PM",0x0309));
        deviceNameList.add(new DeviceIdWithName("中央空调控制器",0x0320));
        deviceNameList.add(new DeviceIdWithName("声光报警器",0x0403));
        return deviceNameList;
    }

    /**
     * 中文数字转阿拉伯数字
     */
    public static int ChineseToArabicNumerals(String s){
        // Only the words for 16 through 30 are known. Any other string gives -1, and so does null,
        // because HashMap accepts a null key. The map is rebuilt on every call.
        Map<String, Integer> map = new HashMap<>();
        map.put("十六", 16);
        map.put("十七", 17);
        map.put("十八", 18);
        map.put("十九", 19);
        map.put("二十", 20);
        map.put("二十一", 21);
        map.put("二十二", 22);
        map.put("二十三", 23);
        map.put("二十四", 24);
        map.put("二十五", 25);
        map.put("二十六", 26);
        map.put("二十七", 27);
        map.put("二十八", 28);
        map.put("二十九", 29);
        map.put("三十", 30);
        Integer integer = map.get(s);
        if (integer == null)
            return -1;
        return integer ;
    }
}
