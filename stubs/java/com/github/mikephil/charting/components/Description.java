/*
 * Small stand-in replacement for MPAndroidChart (components.Description), written for this project.
 * The flag is kept; this stand-in draws no description text.
 */
package com.github.mikephil.charting.components;

public class Description {
    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
