/*
 * Logging helpers that print messages to stdout, send them to Android logcat under the fixed
 * E_CAMERA and I_CAMERA tags, or append them to a daily text file in a log folder on external
 * storage. The folder is created once, when the class loads. printLog prints only while SYSOUT is
 * true, and disk writes are skipped unless the SD card is mounted.
 */
package com.evbetra.smarthome.camera.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LogUtil {
    private static final String PACKAGE = "com.bluecam";
    private static final boolean LOGE = false;
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    public static final String LOG_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/" + PACKAGE + "/Log/";
    private static final boolean SYSOUT = true;
    private static final boolean WRITELOG = false;

    static {
        // Runs at class load, so the folder exists before any disk write; mkdirs also creates
        // missing parent folders.
        File file = new File(LOG_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static void printLog(String msg) {
        if (SYSOUT)
            System.out.println(msg);
    }

    // E
    public static void log_E(String msg) {
        Log.e("E_CAMERA", msg);
    }

    // I
    public static void log_I(String msg) {
        Log.i("I_CAMERA", msg);
    }

    public static void wirteLog2Disk(String msg) {

        if (!FileUtil.isSDCardMounted())
            return;
        FileWriter fw = null;

        try {
            // The file name comes from today's date, so each day starts a new file; each write
            // appends a line with a full timestamp and a CRLF ending.
            File file1 = new File(LOG_PATH, sdf1.format(Calendar.getInstance().getTime())
                    + "-log.txt");
            if (!file1.exists()) {
                file1.createNewFile();
            }
            fw = new FileWriter(file1, true);
            fw.append(sdf.format(Calendar.getInstance().getTime()) + ":" + msg + "\r\n");
            fw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file handle even when append or flush throws.
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
