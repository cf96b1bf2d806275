/*
 * Draws a circular gauge, always sized as a square. A full ring is drawn first; while a maximum is
 * set, an arc starting at the top sweeps clockwise by current/maximum of the circle. The current
 * value is centred, with an upper label above it and a lower unit text below it. Most setters
 * redraw, but setStepMax and the three-argument setTextAndValue only store values, so a later
 * redrawing call or an invalidate is needed before they show.
 */
package com.evbetra.smarthome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evbetra.smarthome.R;

public class CircularView extends View {
    private int mOuterColor = Color.RED;
    private int mInnerColor = Color.BLUE;
    private int mBorderWidth = 20;
    /**
     * While this is 0, only the outer ring is drawn: no progress arc and no text.
     */
    private int mStepMax = 0;
    private int mCurrentStep = 0;
    /**
     * Default upper label text; setTextValueUp or setTextAndValue can replace it.
     */
    private String mTextValueUp = "限定功率保护值";
    private String mTextValueDown = "瓦(W)";

    private Paint mOutPaint;
    private Paint mInnerPaint;
    private Paint mTextPaint;
    /**
     * Both fall back to 0 when the attributes are absent, because the defaults passed to
     * TypedArray are these unset fields.
     */
    private int mStepTextSize;
    private int mStepTextColor;

    public CircularView(Context context) {
        this(context, null);
    }

    public CircularView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularView);
        // 属性下标：0 边框宽度，1 内圈颜色，2 外圈颜色，3 文字颜色，4 文字大小
        mOuterColor = typedArray.getColor(2, mOuterColor);
        mInnerColor = typedArray.getColor(1, mInnerColor);
        // The border defaults to 20 px, and getDimension's pixel value is truncated to an int.
        mBorderWidth = (int) typedArray.getDimension(0, mBorderWidth);
        mStepTextSize =typedArray.getDimensionPixelSize(4,mStepTextSize) ;
        mStepTextColor = typedArray.getColor(3,mStepTextColor);
        typedArray.recycle();
        mOutPaint = new Paint();
        mOutPaint.setAntiAlias(true);
        mOutPaint.setStrokeWidth(mBorderWidth);
        mOutPaint.setColor(mOuterColor);
        mOutPaint.setStrokeCap(Paint.Cap.ROUND); // 定义线段断点形状
        mOutPaint.setStyle(Paint.Style.STROKE);

        mInnerPaint = new Paint();
        mInnerPaint.setAntiAlias(true);
        mInnerPaint.setStrokeWidth(mBorderWidth);
        mInnerPaint.setColor(mInnerColor);
        mInnerPaint.setStrokeCap(Paint.Cap.ROUND);//定义线段断点形状
        mInnerPaint.setStyle(Paint.Style.STROKE);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mStepTextColor);
        mTextPaint.setTextSize(mStepTextSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes are read, not the modes, so the view takes the largest square that fits;
        // a 300×500 spec gives 300×300.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int minLength = Math.min(width, height);
        setMeasuredDimension(minLength, minLength);// 固定为正方形，边长为宽高最小值
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is inset by half the border so that the stroke stays inside the view: size
        // 300 and border 20 give a rectangle from 10 to 290.
        RectF rectF = new RectF(mBorderWidth / 2, mBorderWidth / 2, getWidth() - mBorderWidth / 2, getHeight() - mBorderWidth / 2);
        canvas.drawArc(rectF, -90, 360, false, mOutPaint); // 绘制外面圆环
        // Returning here also keeps the sweep below from dividing by zero.
        if (mStepMax == 0) return;
        // The start angle −90 is twelve o'clock; current 25 of maximum 100 gives a 90° sweep
        // ending at three o'clock.
        canvas.drawArc(rectF, -90, ((float) mCurrentStep / mStepMax) * 360, false, mInnerPaint); //绘制进度
        String text = mCurrentStep + "";//绘制步数
        Rect textBounds = new Rect();
        // The size is reset on every draw because the two labels below change it to 30 and 20.
        mTextPaint.setTextSize(mStepTextSize);
        mTextPaint.getTextBounds(text,0,text.length(),textBounds);
        int textX = getWidth()/2-textBounds.width()/2;
        Paint.FontMetricsInt fm = mTextPaint.getFontMetricsInt();
        // This moves the baseline so that the text is vertically centred on the middle line; for
        // top −40 and bottom 10 the offset is 25 − 10 = 15. offLength1 holds the same value and
        // positions the lower text.
        int offLength = (fm.bottom-fm.top)/2-fm.bottom;//辅助线坐标计算过程
        int offLength1 = (fm.bottom-fm.top)/2-fm.bottom;         //辅助线坐标计
        canvas.drawText(text,textX,getHeight()/2+offLength,mTextPaint);

        mTextPaint.setTextSize(30);
        mTextPaint.getTextBounds(mTextValueUp, 0, mTextValueUp.length(), textBounds);
        fm = mTextPaint.getFontMetricsInt();
        textX = getWidth()/2-textBounds.width()/2;
        // The upper label is raised by twice the number's offset. With its own offset 9 and
        // offLength 15, the result is 9 − 30 = −21, so its baseline sits 21 px above centre.
        int offLength2 = (fm.bottom-fm.top)/2-fm.bottom-offLength*2;
        canvas.drawText(mTextValueUp, textX, getHeight() / 2 + offLength2, mTextPaint);
        //绘制文字
        mTextPaint.setTextSize(20);
        mTextPaint.getTextBounds(mTextValueDown, 0, mTextValueDown.length(), textBounds);
        fm = mTextPaint.getFontMetricsInt();
        textX = getWidth()/2-textBounds.width()/2;
        // The lower text is lowered by twice the number's offset; for example 6 + 30 = 36 px below
        // centre.
        int offLength3 = (fm.bottom-fm.top)/2-fm.bottom+offLength1*2;
        canvas.drawText(mTextValueDown, textX, getHeight() / 2 + offLength3, mTextPaint);
    }

    /**
     * There is no invalidate here, so the new maximum appears at the next redraw.
     */
    public synchronized void setStepMax(int stepMax) {
        mStepMax = stepMax;
    }


    public synchronized void setCurrentStep(int currentStep) {
        mCurrentStep = currentStep;
        invalidate();
    }

    public synchronized void setTextValueUp(String mTextValueUp) {
        this.mTextValueUp = mTextValueUp;
        invalidate();
    }

    public synchronized void setTextValueDown(String mTextValueDown) {
        this.mTextValueDown = mTextValueDown;
        invalidate();
    }

    /**
     * Unlike the four-argument overload, this does not redraw.
     */
    public synchronized void setTextAndValue(int currentStep,String textValueUp,String textValueDown) {
        this. mCurrentStep = currentStep;
        this.mTextValueUp = textValueUp;
        this.mTextValueDown = textValueDown;
    }

    public synchronized void setTextAndValue(int stepMax,int currentStep,String textValueUp,String textValueDown) {
        mStepMax = stepMax;
        mCurrentStep = currentStep;
        mTextValueUp = textValueUp;
        mTextValueDown = textValueDown;
        invalidate();
    }
}
