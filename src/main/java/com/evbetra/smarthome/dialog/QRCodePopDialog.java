/*
 * Builds a dialog that displays one QR code bitmap. The Builder holds the context and the image.
 * create inflates dialog_share_qrcode into a dialog with the Dialog theme, sets the image view
 * from getImage, and returns the dialog without showing it.
 */
package com.evbetra.smarthome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evbetra.smarthome.R;

/**二维码弹出框
 */
public class QRCodePopDialog extends Dialog {
    public QRCodePopDialog(Context context) {
        super(context);
    }

    public QRCodePopDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {

        // 上下文对象
        private Context context;

        private Bitmap image;

        public Builder(Context context) {
            this.context = context;
        }

        public Bitmap getImage() {
            return image;
        }

        /**
         * Must be called before create, which reads the image once; a later change does not reach
         * a dialog already built.
         */
        public void setImage(Bitmap image) {
            this.image = image;
        }



        public QRCodePopDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 创建自定义样式dialog
            QRCodePopDialog dialog = new QRCodePopDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_share_qrcode, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT));
            // setContentView replaces the content added on the line above with the same layout.
            dialog.setContentView(layout);

            ImageView img_qrcode = layout.findViewById(R.id.img_qrcode);

            // A null image leaves the view without a bitmap.
            img_qrcode.setImageBitmap(getImage());

            return dialog;
        }
    }
}
