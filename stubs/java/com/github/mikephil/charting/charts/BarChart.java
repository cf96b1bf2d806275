/*
 * Small stand-in replacement for MPAndroidChart (charts.BarChart), written for this project.
 * Draws plain bars with their values, left-axis grid lines and x labels; a tap selects the bar under it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

public class BarChart extends View {
    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();
    private final RectF mBar = new RectF();
    private BarData mData;
    private BarEntry mSelected;
    private OnChartValueSelectedListener mSelectionListener;
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawGridBackground;
    private boolean mPinchZoom;
    private int mMaxVisibleCount = 100;
    private float mXMin, mXMax, mYMin, mYMax;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public Description getDescription() {
        return mDescription;
    }

    /** Values are drawn only while the chart holds at most this many entries. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setData(BarData data) {
        mData = data;
        mSelected = null;
        invalidate();
    }

    public void clear() {
        setData(null);
    }

    public void getBarBounds(BarEntry e, RectF outputRect) {
        if (mData == null) {
            outputRect.setEmpty();
            return;
        }
        calculate();
        float half = mData.getBarWidth() / 2f;
        outputRect.set(xToPx(e.getX() - half), yToPx(Math.max(e.getY(), 0f)),
                xToPx(e.getX() + half), yToPx(Math.min(e.getY(), 0f)));
    }

    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        if (e == null) return null;
        calculate();
        return MPPointF.getInstance(xToPx(e.getX()), yToPx(e.getY()));
    }

    public float getLowestVisibleX() {
        calculate();
        return mXMin;
    }

    public float getHighestVisibleX() {
        calculate();
        return mXMax;
    }

    private int entryCount() {
        int count = 0;
        if (mData != null) for (IBarDataSet set : mData.getDataSets()) count += set.getEntryCount();
        return count;
    }

    /** Value ranges (bars are half a bar width wide on each side of x) and the content area. */
    private void calculate() {
        // yMin and yMax start at zero, so zero is always in range and nothing is added below; the
        // library's automatic range follows the data and adds its spaceBottom percentage below.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0f, yMax = 0f;
        if (mData != null) {
            for (IBarDataSet set : mData.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        if (xMin > xMax) xMin = xMax = 0f;
        float half = mData == null ? 0f : mData.getBarWidth() / 2f;
        mXMin = xMin - half;
        mXMax = xMax + half;
        if (!Float.isNaN(mAxisLeft.getAxisMinimum())) yMin = mAxisLeft.getAxisMinimum();
        float range = yMax - yMin;
        mYMin = yMin;
        mYMax = range <= 0f ? yMin + 1f : yMax + range * mAxisLeft.getSpaceTop() / 100f;
        float d = getResources().getDisplayMetrics().density;
        mContent.set(getPaddingLeft() + 36 * d, getPaddingTop() + 16 * d,
                getWidth() - getPaddingRight() - 8 * d, getHeight() - getPaddingBottom() - 16 * d);
    }

    private float xToPx(float x) {
        return mXMax == mXMin ? mContent.centerX() : mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    private float yToPx(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    private static String label(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }

    /**
     * The description, the legend and the right axis are never drawn here, while the library draws
     * the right axis by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(10 * d);
        mPaint.setTypeface(null);
        int count = entryCount();
        if (count == 0) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        calculate();
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        // Unlike the library, which picks rounded steps unless the count is forced, lines here
        // always split the range evenly, e.g. 0 to 11 with 6 lines gives 0, 2.2, 4.4, 6.6, 8.8,
        // 11.
        int lines = Math.max(2, mAxisLeft.getLabelCount());
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < lines; i++) {
            float value = mYMin + (mYMax - mYMin) * i / (lines - 1);
            float y = yToPx(value);
            mPaint.setColor(Color.GRAY);
            if (mAxisLeft.isDrawGridLinesEnabled()) canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            canvas.drawText(label(value), mContent.left - 4 * d, y + 3 * d, mPaint);
        }
        // X labels always sit below the bars here, whatever the x-axis position is.
        int step = Math.max(1, (int) Math.ceil(count / (float) Math.max(1, mXAxis.getLabelCount())));
        mPaint.setTextAlign(Paint.Align.CENTER);
        int index = 0;
        for (IBarDataSet set : mData.getDataSets()) {
            ValueFormatter formatter = set.getValueFormatter();
            for (int i = 0; i < set.getEntryCount(); i++, index++) {
                BarEntry e = set.getEntryForIndex(i);
                getBarBounds(e, mBar);
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(mBar.left, mContent.top, mBar.right, mContent.bottom, mPaint);
                }
                mPaint.setColor(set.getColor());
                canvas.drawRect(mBar, mPaint);
                if (e == mSelected) {
                    mPaint.setColor(Color.argb(60, 0, 0, 0));
                    canvas.drawRect(mBar, mPaint);
                }
                mPaint.setColor(Color.DKGRAY);
                if (index % step == 0) canvas.drawText(label(e.getX()), mBar.centerX(), mContent.bottom + 12 * d, mPaint);
                // The library draws values only while the entry count is below this limit times
                // the zoom scale, so an equal count shows values here but not there.
                if (count <= mMaxVisibleCount) {
                    mPaint.setTextSize(mData.getValueTextSize() * d);
                    mPaint.setTypeface(mData.getValueTypeface());
                    String text = formatter != null ? formatter.getFormattedValue(e.getY()) : String.valueOf(e.getY());
                    canvas.drawText(text, mBar.centerX(), mDrawValueAboveBar ? mBar.top - 3 * d : mBar.top + mPaint.getTextSize() + 2 * d, mPaint);
                    mPaint.setTextSize(10 * d);
                    mPaint.setTypeface(null);
                }
            }
        }
    }

    /** A tap selects the bar under it; a tap on the selected bar or on no bar clears the selection. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
            selectAt(event.getX());
        }
        return true;
    }

    private void selectAt(float px) {
        BarEntry hit = null;
        int hitSet = -1;
        if (mData != null) {
            for (int s = 0; s < mData.getDataSets().size() && hit == null; s++) {
                IBarDataSet set = mData.getDataSets().get(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    getBarBounds(set.getEntryForIndex(i), mBar);
                    if (px >= mBar.left && px <= mBar.right) {
                        hit = set.getEntryForIndex(i);
                        hitSet = s;
                        break;
                    }
                }
            }
        }
        mSelected = hit == mSelected ? null : hit;
        invalidate();
        if (mSelectionListener == null) return;
        if (mSelected == null) mSelectionListener.onNothingSelected();
        else mSelectionListener.onValueSelected(mSelected, new Highlight(mSelected.getX(), mSelected.getY(), hitSet));
    }
}
