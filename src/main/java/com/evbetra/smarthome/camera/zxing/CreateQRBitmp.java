/*
 * Encodes text as a QR code with ZXing and paints the module matrix into an ARGB bitmap of the
 * requested size.
 */
package com.evbetra.smarthome.camera.zxing;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class CreateQRBitmp {

    /**
     * 生成二维码图片，characterSet 为 null 时用 UTF-8；失败返回 null
     */
    public static Bitmap createQRCodeBitmap(String content, String characterSet, int width, int height) {
        // Empty content or a non-positive size returns null before encoding.
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) return null;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, characterSet == null ? "UTF-8" : characterSet);
        // Quiet zone of one module around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set modules become opaque black, the rest opaque white; pixels are stored
                    // row by row.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // Encoding failures also give null, so callers check one outcome.
            return null;
        }
    }
}
