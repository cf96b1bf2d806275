/*
 * Keeps one lazily created instance that saves and loads JPEG bitmaps by key in a single folder.
 * initDiskCache must run first: until the folder is set, get returns null and put and remove do
 * nothing. Calling it again switches to another folder.
 */
package com.evbetra.smarthome.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evbetra.smarthome.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 摄像头截图缓存：每个摄像头一个目录（外部缓存目录下），文件名为 key + ".jpg"。
 * initDiskCache 同时把目录写入 Store.BITMAP_CACHE_DIR，录像也保存在这里。
 */
public class DiskCache {
    private static final String SUFFIX = ".jpg";
    private static DiskCache sInstance;
    private File mDir;

    /**
     * synchronized so two threads can't create two instances.
     */
    public static synchronized DiskCache getDiskCache(Context context) {
        if (sInstance == null) sInstance = new DiskCache();
        return sInstance;
    }

    public void initDiskCache(Context context, String dir) {
        File root = context.getExternalCacheDir();
        if (root == null) root = context.getCacheDir();
        // String.valueOf turns a null dir into a folder named null.
        mDir = new File(new File(root, "camera"), String.valueOf(dir));
        // A failed mkdirs is not reported here; put then fails and logs the error.
        if (!mDir.exists()) mDir.mkdirs();
        Store.BITMAP_CACHE_DIR = mDir.getAbsolutePath();
    }

    // width、height 为 0 时按原尺寸解码
    public Bitmap get(String key, int width, int height) {
        File file = file(key);
        if (file == null || !file.exists()) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int sample = 1;
            // Largest power-of-two sample that keeps both sides at or above the request; e.g.
            // 4000x3000 asked at 1000x700 stops at 4, since 4000/8 = 500 < 1000.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        // decodeFile returns null when the file is not a decodable image.
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    public void put(String key, Bitmap bitmap) {
        File file = file(key);
        if (file == null || bitmap == null) return;
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 JPEG, replacing any file already stored under that key.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogHelper.print("DiskCache", "put " + key + ": " + e);
        }
    }

    public void remove(String key) {
        File file = file(key);
        // Whether the delete succeeded is not checked.
        if (file != null) file.delete();
    }

    private File file(String key) {
        // Keys with and without .jpg name the same file, e.g. a and a.jpg both map to a.jpg.
        return mDir == null || key == null ? null : new File(mDir, key.endsWith(SUFFIX) ? key : key + SUFFIX);
    }
}
