/*
 * Formats MPAndroidChart axis values with digit grouping and exactly one decimal place.
 */
package com.evbetra.smarthome.utils;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * 电量柱状图坐标值：保留一位小数
 */
public class MyAxisValueFormatter extends ValueFormatter {
    /**
     * Always one decimal and a leading zero, e.g. 1234.56f gives "1,234.6" and 0.04f gives "0.0"
     * with English separators.
     */
    private final DecimalFormat mFormat = new DecimalFormat("###,###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value);
    }
}
