/*
 * Small stand-in replacement for MPAndroidChart (interfaces.datasets.IBarDataSet), written for this project.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IBarDataSet {
    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    int getColor();

    ValueFormatter getValueFormatter();
}
