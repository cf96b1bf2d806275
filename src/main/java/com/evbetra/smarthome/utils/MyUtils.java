/*
 * Groups small helpers: reading the app's version name, comparing dotted version strings,
 * formatting timestamps, and showing the keyboard or moving the cursor in an EditText; newVison
 * turns each dotted segment into a number through toNumber.
 */
package com.evbetra.smarthome.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyUtils {

    public static String getVersionName(Context context) {
        try {
            // Yields an empty string when the package manager cannot find this package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 服务器版本 serverVer 是否比当前版本 localVer 新，按 "." 分段逐段比较数字
     */
    public static boolean newVison(String localVer, String serverVer) {
        if (TextUtils.isEmpty(serverVer)) return false;
        String[] local = TextUtils.isEmpty(localVer) ? new String[0] : localVer.split("\\.");
        String[] server = serverVer.split("\\.");
        // Missing segments count as 0, so "1.2" equals "1.2.0"; the first differing segment
        // decides, e.g. local "1.2.9" against server "1.10" compares 10 with 2 and returns true.
        for (int i = 0; i < Math.max(local.length, server.length); i++) {
            long l = i < local.length ? toNumber(local[i]) : 0;
            long s = i < server.length ? toNumber(server[i]) : 0;
            if (s != l) return s > l;
        }
        // Equal versions are not newer.
        return false;
    }

    private static long toNumber(String part) {
        // Non-digits are dropped, so "3beta" counts as 3 and "rc" as 0; a digit run too long for a
        // long also gives 0.
        String digits = part.replaceAll("\\D", "");
        try {
            return digits.isEmpty() ? 0 : Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getFormatDateTime(long time, String pattern) {
        // A new SimpleDateFormat is built on each call and uses the default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static void openKeybord(EditText editText, Context context) {
        // Focus comes first because showSoftInput acts on the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    // 光标移到文字末尾
    public static void toTextEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
}
