/*
 * Small stand-in replacement for MPAndroidChart (data.BarData), written for this project.
 */
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarData {
    private final List<IBarDataSet> mDataSets;
    private float mValueTextSize = 10f;
    private Typeface mValueTypeface;
    private float mBarWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<IBarDataSet>() : dataSets;
    }

    /** In dp. */
    public void setValueTextSize(float size) {
        // The size is kept on this object only, whereas MPAndroidChart passes it on to every data
        // set, as it does the typeface below.
        mValueTextSize = size;
    }

    public void setValueTypeface(Typeface tf) {
        mValueTypeface = tf;
    }

    /** In x units. */
    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public List<IBarDataSet> getDataSets() {
        return mDataSets;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public Typeface getValueTypeface() {
        return mValueTypeface;
    }

    public float getBarWidth() {
        return mBarWidth;
    }
}
