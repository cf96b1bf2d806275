/*
 * Disables a TextView for the given number of seconds while showing the count, and returns the
 * running CountDownTimer so the caller can cancel it.
 */
package com.evbetra.smarthome.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class WindowUtils {

    /**
     * 验证码倒计时：按钮不可点并显示剩余秒数，结束后恢复为 text；返回已启动的计时器
     */
    public static CountDownTimer codeWait(final TextView textView, int seconds, final String text) {
        textView.setEnabled(false);
        textView.setText(seconds + "s");
        return new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up, e.g. 58,990 ms shows "59s", so the label reads at
                // least "1s" until onFinish.
                textView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText(text);
            }
        }.start();
    }
}
