/*
 * Draws a battery icon whose fill is proportional to a charge percentage, either horizontally or
 * vertically. The XML constructor reads the color, orientation and charge from the Battery
 * styleable. onMeasure caches the measured width and height, and both drawing paths size every
 * shape from them. The horizontal form colors its fill by charge level, while the vertical form
 * uses the configured color throughout. setPower and setColor store the new value and request a
 * redraw.
 */
package com.evbetra.smarthome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.utils.LogHelper;

public class BatteryView extends View {
    private Paint paint;
    private int mColor;
    private int orientation;
    /**
     * Charge as a percentage, used directly as the fill fraction.
     */
    private int mPower = 100;//默认满电量
    /**
     * Cached by onMeasure; the draw methods read these fields rather than getWidth or getHeight.
     */
    private int width,height;

    /**
     * With this constructor mColor stays 0 and orientation stays 0, so the horizontal shape is
     * drawn.
     */
    public BatteryView(Context context) {
        super(context);
        LogHelper.print("11111111");
        paint = new Paint();
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LogHelper.print("222222");
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Battery);
        // 属性下标：0 颜色，1 方向，2 电量
        mColor = a.getColor(0, Color.WHITE);
        // The defaults are white, horizontal (0) and full charge (100) when the attributes are
        // absent.
        orientation = a.getInt(1, 0);
        mPower = a.getInt(2, 100);
        a.recycle();
        paint = new Paint();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogHelper.print(width);
        LogHelper.print(height);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LogHelper.print("33333333333");
        // Read only after super.onMeasure has set the default measurement from the parent's specs.
        width = getMeasuredWidth() ;
        height = getMeasuredHeight();
        LogHelper.print(width);
        LogHelper.print(height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogHelper.print("444444444");
        // Only 0 selects the horizontal shape; every other value draws the vertical one.
        if (orientation == 0) {
            drawHorizontalBattery(canvas);
        } else {
            drawVerticalBattery(canvas);
        }
    }

    /*绘制水平方向的电池形状*/
    private void drawHorizontalBattery(Canvas canvas) {
        LogHelper.print(paint.toString());
        LogHelper.print("--------------");
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.STROKE);

        // One twentieth of the width serves as both the outline stroke and the head width; width
        // 200 gives size 10 and halfSize 5.
        float size = (float) width / 20;
        float halfSize = size / 2;

        /*画矩形框*/
        paint.setStrokeWidth(size);
        // The stroke is centred on the rectangle's edges, so the rectangle is inset by half a
        // stroke. The right side also leaves room for the head: width 200 gives a rectangle from 5
        // to 185, an outer edge at 190, and a head from 190 to 200.
        RectF rect = new RectF(halfSize, halfSize, width - size - halfSize, height - halfSize);
        paint.setColor(Color.GRAY);
        canvas.drawRect(rect, paint);

        /*画矩形*/
        paint.setStrokeWidth(0F);
        paint.setStyle(Paint.Style.FILL);

        // Width 200, size 10 and power 50 give 170*50/100 = 85, so the fill runs from x=10 to
        // x=95.
        float length = (width - size * 3) * mPower / 100;
        // At full charge the right edge is at size + width − 3·size, which is the inner edge of
        // the outline (180 for width 200).
        RectF rectQuantity = new RectF(size, size, size + length, height - size);
        LogHelper.print(rectQuantity.toString());

        // From 1 to 29 the fill is red, from 30 to 49 orange, and from 50 up green. At 0 the paint
        // keeps the gray of the outline, but the fill then has zero width.
        if (mPower < 30 && mPower > 0) {
           paint.setColor(Color.RED);
        }

        if (mPower >= 30 && mPower < 50) {
            paint.setColor(getResources().getColor(R.color.orange_color));
        }

        if (mPower >= 50) {
            paint.setColor(Color.GREEN);
        }
        canvas.drawRect(rectQuantity, paint);

        /*画矩形头*/
        RectF rectHead = new RectF(width - size, height * 0.25f, width, height * 0.75f);
        paint.setColor(Color.BLACK);
        canvas.drawRect(rectHead, paint);
    }

    /*绘制垂直方向的电池形状*/
    private void drawVerticalBattery(Canvas canvas) {
        // This path uses a local Paint in mColor for the outline, fill and head alike.
        Paint paint = new Paint();
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.STROKE);

        // The vertical form scales from the height instead of the width.
        float size = (float) height / 20;
        float halfSize = size / 2;

        /*画矩形框*/
        paint.setStrokeWidth(size);
        int headHeight = (int) (size + 0.5f);
        // The outline starts below the head, which occupies the top headHeight pixels.
        RectF rect = new RectF(halfSize, headHeight + halfSize, width - halfSize, height - halfSize);
        canvas.drawRect(rect, paint);

        /*画矩形*/
        paint.setStrokeWidth(0F);

        // This is the empty part measured from the top. Height 200, size 10, head 10 and power 75
        // give 170*25/100 = 42.5, so the fill starts at y=62.5.
        float length = (height - headHeight - size * 2) * (100 - mPower) / 100;
        // The fill ends at the bottom inner edge, so it grows upward; at power 100 the length is 0
        // and the fill starts right under the top stroke.
        RectF fillRect = new RectF(size, headHeight + size + length, width - size, height - size);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(fillRect, paint);

        /*画矩形头*/
        RectF rectHead = new RectF(width / 4.0f, 0, width * 0.75f, headHeight);
        canvas.drawRect(rectHead, paint);
    }


    /**
     * A negative value is replaced by 100, that is, shown as full.
     */
    public void setPower(int power) {
        mPower = power;
        if (power < 0) {
            mPower = 100;
        }
        invalidate();
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    public int getPower() {
        return mPower;
    }
}
