/*
 * Cycles an ImageView through drawable resources on the main thread, one frame per duration
 * milliseconds, until stopAnim removes the pending step.
 */
package com.evbetra.smarthome.camera.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * ImageView 逐帧循环播放图片资源
 */
public class ImageAnim {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTask;

    public void startAnim(final ImageView imageView, final int[] frames, final int duration) {
        // Cancels any running loop first, so only one loop drives the view.
        stopAnim();
        if (imageView == null || frames == null || frames.length == 0) return;
        mTask = new Runnable() {
            private int index;

            @Override
            public void run() {
                imageView.setImageResource(frames[index]);
                index = (index + 1) % frames.length;
                // Re-posts itself; index wraps, so 3 frames show 0, 1, 2, 0.
                mHandler.postDelayed(this, duration);
            }
        };
        mHandler.post(mTask);
    }

    public void stopAnim() {
        if (mTask != null) mHandler.removeCallbacks(mTask);
        mTask = null;
    }
}
