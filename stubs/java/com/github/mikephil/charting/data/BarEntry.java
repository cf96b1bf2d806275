/*
 * Small stand-in replacement for MPAndroidChart (data.BarEntry), written for this project.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
