/*
 * Callbacks for when the pinned item hides and when scrollable height changes.
 */
package com.evbetra.smarthome.widget.stickyitemdecoration;

/**
 * 吸顶item变化监听
 */

public interface OnStickyChangeListener {
    void onInVisible();//吸顶View不可见

    void onScrollable(int scrollable);//可滚动的高度变化
}
