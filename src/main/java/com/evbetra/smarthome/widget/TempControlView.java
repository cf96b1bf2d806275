/*
 * Draws a dial for one integer value: a grey 270° track, with a blue arc over it whose length is
 * the value's share of the min-to-max range, plus three centred text lines. setInitValue stores
 * the labels and range and then passes the value through setTemp. setTemp clamps the value into
 * that range and asks for a redraw. onDraw works out all geometry again from the current view
 * size, so the dial scales with its layout. A setTemp call made before setInitValue clamps against
 * the default range 0 to 100.
 */
package com.evbetra.smarthome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dial for one device parameter: a 270° arc filled from min up to the current value, with the
 * title above the value and the unit below it.
 */
public class TempControlView extends View {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private String unit = "";
    private String title = "";
    private int minValue;
    private int maxValue = 100;
    private int temp;

    public TempControlView(Context context) {
        this(context, null);
    }

    public TempControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param unit  text under the value, e.g. "瓦(W)"
     * @param title text above the value
     */
    public void setInitValue(String unit, String title, int minValue, int maxValue, int value) {
        this.unit = unit == null ? "" : unit;
        this.title = title == null ? "" : title;
        this.minValue = minValue;
        this.maxValue = maxValue;
        // The range is stored first so that the clamp in setTemp uses the new bounds and not the
        // old ones.
        setTemp(value);
    }

    public void setTemp(int temp) {
        // Clamps into [minValue, maxValue]: with min 16 and max 30, 35 becomes 30 and 5 becomes
        // 16. If min is above max, the result is always minValue.
        this.temp = Math.max(minValue, Math.min(maxValue, temp));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The smaller side sets the size. For 320×400 px: stroke 20, r 140, so the stroke's outer
        // edge sits at 150, inside the 160 half-width.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 16;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size / 2 - stroke;
        arcRect.set(cx - r, cy - r, cx + r, cy + r);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(0xFFE5E5E5);
        // Screen angles run clockwise from 3 o'clock, so the track starts at the lower left (135°)
        // and ends at the lower right (45°), leaving the gap at the bottom.
        canvas.drawArc(arcRect, 135, 270, false, arcPaint);
        float range = maxValue - minValue;
        // Float division, because range is a float. With min 16, max 30 and temp 23: 270 × 7 / 14
        // = 135°, which is half the track. An empty or inverted range draws no fill and avoids a
        // division by zero.
        float sweep = range <= 0 ? 0 : 270 * (temp - minValue) / range;
        arcPaint.setColor(0xFF0088FB);
        canvas.drawArc(arcRect, 135, sweep, false, arcPaint);

        textPaint.setColor(0xFF676767);
        textPaint.setTextSize(size / 14);
        // Title baseline above centre, unit baseline below it, and the larger value text in
        // between.
        canvas.drawText(title, cx, cy - size / 6, textPaint);
        canvas.drawText(unit, cx, cy + size / 4, textPaint);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(size / 5);
        canvas.drawText(String.valueOf(temp), cx, cy + size / 14, textPaint);
    }
}
