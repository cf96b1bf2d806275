/*
 * Small stand-in replacement for the WheelView library (widget.WheelView), written for this project.
 * A plain vertical list picker: a tap (or setSelection) selects a row, which is highlighted and reported to the listener.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends ListView {
    /**
     * Only Holo and None, unlike the library's Skin, which also has Common.
     */
    public enum Skin { Holo, None }

    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
        /**
         * This stub never reads selectedTextZoom, while the library scales the selected row's text
         * by it.
         */
        public float selectedTextZoom = -1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private BaseWheelAdapter<T> mWheelAdapter;
    private List<T> mList = new ArrayList<>();
    private int mCurrentPosition;
    private int mWheelSize = 3;
    private Skin mSkin = Skin.None;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private OnWheelItemSelectedListener<T> mListener;
    private String mExtraText;
    private int mExtraMargin;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(position);
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        mWheelAdapter.setData(mList);
        setAdapter(adapter);
    }

    public void setWheelData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        if (mWheelAdapter == null) setWheelAdapter(new ArrayWheelAdapter<T>(getContext()));
        else mWheelAdapter.setData(mList);
        if (mCurrentPosition >= mList.size()) setSelection(0);
        else refreshItems();
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        if (style.backgroundColor != -1) setBackgroundColor(style.backgroundColor);
        refreshItems();
    }

    /**
     * Any size is accepted here, while the library's WheelView throws for an even wheelSize.
     */
    public void setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
        requestLayout();
    }

    public void setLoop(boolean loop) {
        // This stand-in shows the list once, without wrapping around.
    }

    public void setWheelClickable(boolean clickable) {
        // Rows are always selectable by a tap here.
    }

    public void setExtraText(String text, int textColor, int textSize, int margin) {
        mExtraText = text;
        mPaint.setColor(textColor);
        mPaint.setTextSize(textSize);
        mExtraMargin = margin;
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mListener = listener;
    }

    /** Selects the row, scrolls it to the middle of the visible rows and reports it. */
    @Override
    public void setSelection(int position) {
        mCurrentPosition = Math.max(0, Math.min(position, mList.size() - 1));
        super.setSelection(Math.max(0, mCurrentPosition - mWheelSize / 2));
        refreshItems();
        if (mListener != null && !mList.isEmpty()) mListener.onItemSelected(mCurrentPosition, mList.get(mCurrentPosition));
    }

    public T getSelectionItem() {
        return mList.isEmpty() ? null : mList.get(Math.min(mCurrentPosition, mList.size() - 1));
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        refreshItems();
    }

    private void refreshItems() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView text = findText(getChildAt(i));
            if (text == null) continue;
            boolean selected = getFirstVisiblePosition() + i == mCurrentPosition;
            int color = selected ? mStyle.selectedTextColor : mStyle.textColor;
            int size = selected ? mStyle.selectedTextSize : mStyle.textSize;
            if (color != -1) text.setTextColor(color);
            if (size != -1) text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        invalidate();
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    /** Without an exact height the wheel is as tall as wheelSize rows. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY || mWheelAdapter == null || mWheelAdapter.getCount() == 0) return;
        View row = mWheelAdapter.getView(0, null, this);
        row.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
        int height = row.getMeasuredHeight() * mWheelSize + getPaddingTop() + getPaddingBottom();
        if (mode == MeasureSpec.AT_MOST) height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View row = getChildAt(mCurrentPosition - getFirstVisiblePosition());
        if (row == null) return;
        if (mSkin == Skin.Holo && mStyle.holoBorderColor != -1) {
            Paint line = new Paint();
            line.setColor(mStyle.holoBorderColor);
            line.setStrokeWidth(2);
            canvas.drawLine(0, row.getTop(), getWidth(), row.getTop(), line);
            canvas.drawLine(0, row.getBottom(), getWidth(), row.getBottom(), line);
        }
        if (mExtraText != null) {
            float y = (row.getTop() + row.getBottom()) / 2f + mPaint.getTextSize() / 3f;
            canvas.drawText(mExtraText, getWidth() / 2f + mExtraMargin, y, mPaint);
        }
    }
}
