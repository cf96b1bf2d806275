/*
 * Feeds gallery picks to QRscanActivity under Robolectric. The activity starts a chooser for
 * result as soon as it launches, and the test answers it with file Uris to PNGs that picture
 * writes. A blank picture must give a not-found toast and leave the screen open. After
 * tv_pick_image reopens the chooser, a picture holding a QR code must finish the activity with
 * RESULT_OK and the encoded text in the "result" extra.
 */
package com.evbetra.smarthome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.evbetra.smarthome.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** QRscanActivity reads the code from the picture the user picks and returns its text under "result". */
@RunWith(RobolectricTestRunner.class)
public class QRscanActivityTest {

    /** A PNG of the text's QR code (a blank picture for null), as the gallery would hand it over. */
    static Uri picture(String text) throws Exception {
        // A 300 by 300 white canvas; the QR matrix is encoded at the same size, so each matrix
        // cell maps to exactly one pixel.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                // Only dark cells are painted black; every other pixel stays white from
                // eraseColor.
                for (int y = 0; y < 300; y++) if (m.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        // A temp file in the app's cache directory with a unique name, which the activity opens
        // through its file Uri the way it would open a gallery file.
        File file = File.createTempFile("qrcode", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void thePickedPictureIsDecodedAndAPictureWithoutACodeIsRefused() throws Exception {
        QRscanActivity scan = Robolectric.buildActivity(QRscanActivity.class).setup().get();
        // The chooser is already started by setup, so the first pick needs no click.
        Intent chooser = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The picked file travels as the result intent's data, just as a gallery would return it.
        shadowOf(scan).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture(null)));
        assertEquals(scan.getString(R.string.ui_qr_not_found), ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        scan.findViewById(R.id.tv_pick_image).performClick();
        chooser = shadowOf(scan).getNextStartedActivityForResult().intent;
        shadowOf(scan).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture("EVBGT10003333pass33333333")));
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("EVBGT10003333pass33333333", shadowOf(scan).getResultIntent().getStringExtra("result"));
    }
}
