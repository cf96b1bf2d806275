/*
 * Adds up file sizes under the app's internal and external cache folders, formats the total as
 * text, and empties both folders on request, keeping the folders themselves.
 */
package com.evbetra.smarthome.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 内部与外部缓存目录（含摄像头拍照、录像）的大小统计与清理
 */
public class DataCleanManager {

    public static String getCacheSize(Context context) {
        // A missing external cache folder (null) counts as 0 bytes.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearIntExtCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        // listFiles returns null on an I/O error or for an unreadable folder, which then adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty folder; failed
            // deletes are ignored.
            if (child.isDirectory()) deleteContents(child);
            child.delete();
        }
    }

    private static String getFormatSize(long size) {
        // Under 1024 bytes the count is shown as is; otherwise it divides by 1024 until under 1024
        // or at TB, e.g. 1536 gives 1.50KB.
        if (size < 1024) return size + "B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[i]);
    }
}
