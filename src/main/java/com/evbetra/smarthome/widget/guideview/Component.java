package com.evbetra.smarthome.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown by the guide next to the highlighted target. getAnchor says on which side of the
 * target it goes, getFitPosition how it lines up along that side, the offsets are in dp.
 */
public interface Component {
    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_BOTTOM = 3;
    int ANCHOR_TOP = 4;
    int ANCHOR_OVER = 5;

    /** Same values as Gravity.CENTER_VERTICAL and Gravity.TOP, which SimpleComponent returns. */
    int FIT_START = 32;
    int FIT_CENTER = 16;
    int FIT_END = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
