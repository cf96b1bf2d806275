/*
 * Small stand-in replacement for MPAndroidChart (components.YAxis), written for this project.
 */
package com.github.mikephil.charting.components;

public class YAxis {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    public enum AxisDependency { LEFT, RIGHT }

    private int mLabelCount = 6;
    private boolean mForceLabels;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float mSpaceTop = 10f;
    private float mAxisMinimum = Float.NaN;
    private boolean mDrawGridLines = true;

    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        // The force flag is ignored here: BarChart always spaces grid lines evenly from minimum to
        // maximum, as the library does only when force is true.
        mForceLabels = force;
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    /** Space above the highest value, in percent of the value range. */
    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public float getSpaceTop() {
        return mSpaceTop;
    }

    /** NaN until set. */
    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }
}
