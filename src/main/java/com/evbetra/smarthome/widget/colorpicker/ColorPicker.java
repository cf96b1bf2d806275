/*
 * A touch-driven hue ring. onSizeChanged gives the ring paint a sweep gradient centred in the
 * view. Touches turn their angle around the centre into hue and colour. setColor keeps the given
 * colour as it is but takes only its hue for the thumb. onDraw paints the ring, a centre disc in
 * the current colour, and a thumb at the hue angle. The listener hears only the colour chosen on
 * ACTION_UP.
 */
package com.evbetra.smarthome.widget.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A hue ring. Touching the view picks the hue at the touch angle (full saturation and value); the
 * listener hears the colour when the finger is lifted. The centre shows the current colour.
 */
public class ColorPicker extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float hue;
    private int color = Color.RED;
    private OnColorSelectedListener listener;

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        this.hue = hsv[0];
        this.color = color;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN has no break and falls through to MOVE/UP, so a press picks a hue too. The
                // parent is also kept from taking the drag over as a scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Screen angles grow clockwise from 3 o'clock, like the sweep gradient below.
                float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
                // atan2 gives -180 to 180. A touch straight above the centre (dx 0, dy -100) gives
                // -90, which is stored as hue 270.
                hue = angle < 0 ? angle + 360 : angle;
                color = Color.HSVToColor(new float[]{hue, 1, 1});
                invalidate();
                if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onColorSelected(color);
                }
                // Returning true for DOWN keeps the following MOVE and UP events coming to this
                // view. Other actions, such as CANCEL, reach super.
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Seven stops at hues 0, 60 … 300, and 360 % 360 = 0, so the ring closes red to red. The
        // null positions space the stops evenly. The gradient centre depends on the size, which is
        // why it is set here.
        int[] colors = new int[7];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.HSVToColor(new float[]{i * 60 % 360, 1, 1});
        }
        ringPaint.setShader(new SweepGradient(w / 2f, h / 2f, colors, null));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For 200×200: cx 100, stroke 25, r = 100 − 12.5 − 2 = 85.5, keeping the ring 2 px inside
        // the edge.
        float stroke = Math.min(cx, cy) / 4;
        float r = Math.min(cx, cy) - stroke / 2 - 2;
        ringPaint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, r, ringPaint);
        paint.setColor(color);
        canvas.drawCircle(cx, cy, r / 2, paint);
        double a = Math.toRadians(hue);
        // Same angle convention as the touch math, so the thumb lands where the finger was.
        float tx = (float) (cx + r * Math.cos(a));
        float ty = (float) (cy + r * Math.sin(a));
        paint.setColor(Color.WHITE);
        // A white disc 2 px wider than half the stroke, with a pure-hue disc 2 px narrower on top,
        // leaves a 4 px white rim.
        canvas.drawCircle(tx, ty, stroke / 2 + 2, paint);
        paint.setColor(Color.HSVToColor(new float[]{hue, 1, 1}));
        canvas.drawCircle(tx, ty, stroke / 2 - 2, paint);
    }
}
