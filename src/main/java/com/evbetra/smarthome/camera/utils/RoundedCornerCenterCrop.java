/*
 * Glide bitmap transformation that center-crops the image to the requested output size, then
 * rounds its corners with the given radius. The rounding call is passed a fixed 150 by 266 size
 * rather than outWidth and outHeight.
 */
package com.evbetra.smarthome.camera.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class RoundedCornerCenterCrop extends BitmapTransformation {
    int radius = 10;
    public RoundedCornerCenterCrop(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap center = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap output = TransformationUtils.roundedCorners(pool, center, 150, 266, radius);

        return output;
    }

    /**
     * Adds nothing to the cache key.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
