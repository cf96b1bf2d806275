/*
 * Keeps the checked flag and the listener as its state; a click goes through toggle to setChecked,
 * the single place that changes the flag, redraws and notifies. onMeasure asks for 48 by 26 dp
 * unless the parent imposes a size, and onDraw paints the track and thumb from the checked and
 * enabled state.
 */
package com.evbetra.smarthome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A toggle drawn as a rounded track with a round thumb. A click flips the state; every change of
 * state, by click or by setChecked, is reported to the listener.
 */
public class SwitchButton extends View implements Checkable {
    private static final int COLOR_ON = 0xFF0088FB;
    private static final int COLOR_OFF = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value neither redraws nor notifies, so a listener that sets the same
        // value again does not loop.
        if (this.checked == checked) return;
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        toggle();
        // toggle runs before super.performClick, so an OnClickListener already sees the new state.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default under UNSPECIFIED, caps it under AT_MOST and takes EXACTLY
        // sizes as given; e.g. density 3 gives 144 by 78 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (26 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float r = h / 2;
        // setColor also sets alpha from the color's top byte, so the dimmer alpha for the disabled
        // state is applied after it.
        paint.setAlpha(255);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        if (!isEnabled()) paint.setAlpha(110);
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        if (!isEnabled()) paint.setAlpha(180);
        // The thumb center sits r in from the active end; radius r - h/12 leaves a ring of track,
        // e.g. h = 78 px gives r = 39 and a thumb radius of 32.5.
        float cx = checked ? left + w - r : left + r;
        canvas.drawCircle(cx, top + r, r - h / 12, paint);
    }
}
