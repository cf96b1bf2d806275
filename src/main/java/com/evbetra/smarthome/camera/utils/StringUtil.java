/*
 * True for null or zero length; spaces count as content.
 */
package com.evbetra.smarthome.camera.utils;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
