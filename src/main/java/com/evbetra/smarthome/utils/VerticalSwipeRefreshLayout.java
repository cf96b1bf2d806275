/*
 * Decides for each gesture whether SwipeRefreshLayout may intercept: the down position is
 * remembered, and once a move goes past the touch slop and more sideways than vertical, the
 * gesture is marked horizontal and is not intercepted until the next down, up or cancel.
 */
package com.evbetra.smarthome.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 只拦截竖直方向的滑动，横向滑动留给内部的 ViewPager 等
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mHorizontalDrag;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Touch slop is the scaled distance a finger must travel before a move counts as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHorizontalDrag) return false;
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // e.g. with a 16 px slop, a move of 30 px across and 10 px down is horizontal, so
                // the children keep the gesture.
                if (dx > mTouchSlop && dx > dy) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHorizontalDrag = false;
                break;
        }
        // Down, undecided moves, up and cancel still reach SwipeRefreshLayout, so pull-to-refresh
        // keeps working.
        return super.onInterceptTouchEvent(ev);
    }
}
