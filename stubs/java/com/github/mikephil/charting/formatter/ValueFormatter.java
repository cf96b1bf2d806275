/*
 * Small stand-in replacement for MPAndroidChart (formatter.ValueFormatter), written for this project.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
