/*
 * Builder.create(url).build(activity) checks the URL and a process-wide busy flag, picks a
 * download folder, then fetches the file on OkHttp's background thread. save streams the body into
 * a .tmp file and renames it to the final name, so a half-written download never carries the APK
 * name. On success the flag clears and install is posted to the main thread; on failure the flag
 * clears and a toast reports the error. toast posts to the main looper, so it can be called from
 * the callback thread.
 */
package com.evbetra.smarthome.server;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版 APK 后打开系统安装界面。
 * Android 7.0 起通过 FileProvider（authority 为 包名 + ".fileprovider"）交给安装器。
 */
public class UpdateService {
    /**
     * Shared by all builders so one download runs at a time; volatile because the OkHttp callback
     * thread clears it.
     */
    private static volatile boolean sDownloading;

    public static class Builder {
        private final String mUrl;

        private Builder(String url) {
            mUrl = url;
        }

        public static Builder create(String url) {
            return new Builder(url);
        }

        public void build(Activity activity) {
            // Only the application context is kept, so the callback holds no reference to the
            // activity.
            final Context context = activity.getApplicationContext();
            HttpUrl url = HttpUrl.parse(mUrl);
            // parse returns null for text that is not a well-formed http or https URL.
            if (url == null) {
                toast(context, "下载地址错误");
                return;
            }
            if (sDownloading) {
                toast(context, "正在下载新版本");
                return;
            }
            // The app's external downloads folder is null when external storage is unavailable,
            // hence the cache folder fallback.
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) dir = context.getCacheDir();
            // The last path segment names the file, e.g. .../app/v2.apk gives v2.apk; a URL ending
            // in / has an empty last segment and gets update.apk.
            String name = url.pathSegments().get(url.pathSize() - 1);
            final File apk = new File(dir, name.isEmpty() ? "update.apk" : name);
            // Set before enqueue, so a second build() during this download is refused.
            sDownloading = true;
            toast(context, "开始下载新版本");
            new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    sDownloading = false;
                    toast(context, "下载失败: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        save(response, apk);
                    } catch (IOException e) {
                        // Reuses the failure path so the flag clears and the error is shown.
                        onFailure(call, e);
                        return;
                    }
                    // Cleared before install is posted, so a new download can start even if
                    // installing fails.
                    sDownloading = false;
                    // Starting the installer happens on the main thread.
                    new Handler(Looper.getMainLooper()).post(() -> install(context, apk));
                }
            });
        }
    }

    private static void save(Response response, File apk) throws IOException {
        // Closing the body releases the connection on every path, including the throws below.
        try (ResponseBody body = response.body()) {
            // A non-2xx code or a missing body becomes an IOException naming the code, e.g. HTTP
            // 404.
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
            File tmp = new File(apk.getPath() + ".tmp");
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            }
            // An old file with the same name is deleted first, since renameTo may not overwrite on
            // every platform; if that delete or the rename fails the download counts as failed and
            // the .tmp file is left behind.
            if (apk.exists() && !apk.delete() || !tmp.renameTo(apk)) throw new IOException("rename failed");
        }
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because an application context starts the activity; the read grant
        // lets the installer open a content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // From API 24 a file URI in an Intent throws FileUriExposedException, so FileProvider
            // makes a content URI; getUriForFile throws IllegalArgumentException when the folder
            // is not among the provider's configured paths.
            Uri uri = Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
                    : Uri.fromFile(apk);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // Also reached through ActivityNotFoundException when no app handles the install
            // Intent.
            toast(context, "无法打开安装程序: " + e.getMessage());
        }
    }

    private static void toast(Context context, String msg) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }
}
