/*
 * True only when external storage is mounted with read and write access.
 */
package com.evbetra.smarthome.camera.utils;

import android.os.Environment;

public class FileUtil {

    public static boolean isSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
