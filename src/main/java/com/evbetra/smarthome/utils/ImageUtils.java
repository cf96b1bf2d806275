/*
 * Lists image and mp4 files in a folder newest first, loads URLs into ImageViews with Glide unless
 * the activity is null or finishing, and converts camera frames from NV21 to NV12 or to an ARGB
 * bitmap.
 */
package com.evbetra.smarthome.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evbetra.smarthome.bean.FileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageUtils {

    /**
     * 目录下的图片和 mp4 录像，按修改时间从新到旧；FileBean 的 url 为文件名
     */
    public static List<FileBean> getFiles(String dir) {
        List<FileBean> list = new ArrayList<>();
        File[] files = dir == null ? null : new File(dir).listFiles(file -> {
            // The extension check ignores case, so .JPG and .MP4 match too.
            String name = file.getName().toLowerCase();
            return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
                    || name.endsWith(".png") || name.endsWith(".mp4"));
        });
        // A null dir or a missing or unreadable folder gives an empty list, never null.
        if (files == null) return list;
        // Comparing b against a puts the newest file first.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            list.add(new FileBean(file.getName(), null));
        }
        return list;
    }

    public static void loadImageUrl(Activity activity, ImageView imageView, String url) {
        // A null or finishing activity gets no load; Glide ties the request to that activity's
        // lifecycle.
        if (activity == null || activity.isFinishing()) return;
        Glide.with(activity).load(url).into(imageView);
    }

    public static void loadCircleImageUrl(Activity activity, ImageView imageView, String url) {
        if (activity == null || activity.isFinishing()) return;
        Glide.with(activity).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    // NV21（Y + VU 交错）与 NV12（Y + UV 交错）互换色度顺序
    public static byte[] nV21ToNV12(byte[] nv21, byte[] nv12, int width, int height) {
        if (nv21 == null || nv12 == null) return null;
        int frameSize = width * height;
        // The Y plane, width*height bytes, copies unchanged; e.g. 640x480 has 307200 luma bytes
        // then 153600 chroma bytes.
        System.arraycopy(nv21, 0, nv12, 0, frameSize);
        // Each chroma pair is swapped; both arrays must hold width*height*3/2 bytes, or the loop
        // throws ArrayIndexOutOfBoundsException.
        for (int i = frameSize; i + 1 < frameSize * 3 / 2; i += 2) {
            nv12[i] = nv21[i + 1];
            nv12[i + 1] = nv21[i];
        }
        return nv12;
    }

    // YUV420SP（NV21）转 Bitmap（BT.601 整数换算，不经 JPEG 编解码）
    public static Bitmap yuv420spToBitmap(byte[] data, int width, int height) {
        // Rejects data shorter than a full NV21 frame of width*height*3/2 bytes.
        if (data == null || data.length < width * height * 3 / 2) return null;
        int[] argb = new int[width * height];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // Coefficients are BT.601 factors times 1024: 1192 for 1.164, 1634 for 1.596, 833
                // for 0.813, 400 for 0.391 and 2066 for 2.018; luma below 16 is raised to 16.
                int y = 1192 * Math.max(0, (data[j * width + i] & 0xff) - 16);
                // Each 2x2 block shares one V,U pair from chroma row j/2 at column i rounded down
                // to even; e.g. pixel (3,5) in a 4x6 frame reads offset 24 + 2*4 + 2 = 34.
                int uv = width * height + (j >> 1) * width + (i & ~1);
                int v = (data[uv] & 0xff) - 128, u = (data[uv + 1] & 0xff) - 128;
                // Red, green and blue go to bits 16, 8 and 0 under an opaque alpha of 0xFF.
                argb[j * width + i] = 0xff000000 | clamp(y + 1634 * v) << 16 | clamp(y - 833 * v - 400 * u) << 8 | clamp(y + 2066 * u);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int c) {
        // Shifting by 10 undoes the times-1024 scale, then the value is held to 0..255; e.g. luma
        // 235 gives 1192*219 >> 10 = 254.
        return Math.max(0, Math.min(255, c >> 10));
    }
}
