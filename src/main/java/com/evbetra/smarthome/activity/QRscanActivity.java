/*
 * Opens the image picker as soon as the screen starts; the chosen picture comes back in
 * onActivityResult. loadBitmap downsamples the picture, and decode runs ZXing on its pixels. On
 * success the text is returned and the screen closes. On failure a toast is shown and the screen
 * stays open, so the user can pick another picture with tv_pick_image.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.evbetra.smarthome.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR code from a picture the user picks and returns its text under "result". Without a
 * camera on the device, the picture comes from the gallery or file picker.
 */
public class QRscanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Matched in onActivityResult so that other results are ignored.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    /**
     * Target for the longer side of the decoded picture, in pixels.
     */
    private static final int MAX_SIDE = 1600;

    @Override
    public int setView() {
        return R.layout.activity_qrscan;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.ui_qr_scan_title);
        findViewById(R.id.iv_title_left).setOnClickListener(this);
        findViewById(R.id.tv_pick_image).setOnClickListener(this);
        // The picker opens without waiting for a tap.
        pickImage();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_left) {
            finish();
        } else {
            pickImage();
        }
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.ui_qr_pick_image)), REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request returns quietly and leaves the screen open.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String text = null;
        try {
            Bitmap bitmap = loadBitmap(data.getData());
            if (bitmap != null) {
                text = decode(bitmap);
                // Frees the pixel memory once decoding is done, whatever the outcome.
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (text == null) {
            showToast(getString(R.string.ui_qr_not_found));
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("result", text));
        finish();
    }

    /**
     * Scales large pictures down so the longer side stays near MAX_SIDE pixels.
     */
    private Bitmap loadBitmap(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        // Trace for 4000x3000: 4000/2 = 2000 is at least 1600, so sample becomes 2; 4000/4 = 1000
        // is below it, so the loop stops and decodes 2000x1500. Pictures with a longer side under
        // 3200 stay at full size.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // A second stream is opened because the first was used up by the size pass.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * Returns the text of the first QR or bar code found in the bitmap, or null.
     */
    public static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Needs width times height ints; 2000x1500 already takes 3,000,000 of them.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER trades speed for a more thorough search. No format hint is given, so the
        // reader tries every format it supports.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(binaryBitmap, hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
