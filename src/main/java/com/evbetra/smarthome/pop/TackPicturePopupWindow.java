package com.evbetra.smarthome.pop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evbetra.smarthome.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bottom popup offering "take photo" and "pick from album". The activity passes its results to
 * setResult; the image is then cut to the setUcrop size, saved as a JPEG in the cache dir and
 * handed to the listener.
 */
public class TackPicturePopupWindow extends PopupWindow implements View.OnClickListener {
    public static final int REQUEST_CAPTURE = 0x3101;
    public static final int REQUEST_ALBUM = 0x3102;

    private Activity mActivity;
    private TackFileListener mListener;
    private int mWidth = 300;
    private int mHeight = 300;
    private boolean mCenterCrop = true;

    public interface TackFileListener {
        void tackFile(File file);
    }

    public TackPicturePopupWindow(Activity activity, TackFileListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_tack_picture, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        mListener = listener;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        View view = getContentView();
        view.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_pick_album).setOnClickListener(this);
        view.findViewById(R.id.tv_pic_cancel).setOnClickListener(this);
    }

    public void show() {
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * @param centerCrop 1 cuts the middle of the image to the width:height ratio before scaling;
     *                   any other value only scales it to fit inside width x height
     */
    public void setUcrop(int width, int height, int centerCrop) {
        mWidth = width;
        mHeight = height;
        mCenterCrop = centerCrop == 1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_take_photo) {
            // Without EXTRA_OUTPUT the camera returns a small bitmap in the "data" extra.
            mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
        } else if (id == R.id.tv_pick_album) {
            mActivity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM);
        }
        dismiss();
    }

    public void setResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) return;
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAPTURE && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            bitmap = decode(data.getData());
        }
        if (bitmap == null) return;
        Bitmap out = cut(bitmap);
        File file = new File(mActivity.getCacheDir(), "pic_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (mListener != null) {
            mListener.tackFile(file);
        }
    }

    /**
     * Decodes with the largest power-of-two sample size that still leaves the image at least as
     * big as the target.
     */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, opts);
            }
            int sample = 1;
            while (opts.outWidth / (sample * 2) >= mWidth && opts.outHeight / (sample * 2) >= mHeight) {
                sample *= 2;
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sample;
            try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, opts);
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap cut(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        if (mCenterCrop) {
            // Keep the largest middle part with the target ratio, then scale it to the target.
            float ratio = (float) mWidth / mHeight;
            int cw = Math.min(w, Math.round(h * ratio));
            int ch = Math.min(h, Math.round(cw / ratio));
            Bitmap part = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
            return Bitmap.createScaledBitmap(part, mWidth, mHeight, true);
        }
        float scale = Math.min(1f, Math.min((float) mWidth / w, (float) mHeight / h));
        return Bitmap.createScaledBitmap(src, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }
}
