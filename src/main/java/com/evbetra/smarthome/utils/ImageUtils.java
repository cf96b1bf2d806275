package com.evbetra.smarthome.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evbetra.smarthome.bean.FileBean;

import java.io.ByteArrayOutputStream;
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
            String name = file.getName().toLowerCase();
            return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
                    || name.endsWith(".png") || name.endsWith(".mp4"));
        });
        if (files == null) return list;
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            list.add(new FileBean(file.getName(), null));
        }
        return list;
    }

    public static void loadImageUrl(Activity activity, ImageView imageView, String url) {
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
        System.arraycopy(nv21, 0, nv12, 0, frameSize);
        for (int i = frameSize; i + 1 < frameSize * 3 / 2; i += 2) {
            nv12[i] = nv21[i + 1];
            nv12[i + 1] = nv21[i];
        }
        return nv12;
    }

    // YUV420SP（NV21）转 Bitmap
    public static Bitmap yuv420spToBitmap(byte[] data, int width, int height) {
        if (data == null) return null;
        YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, width, height), 100, out);
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }
}
