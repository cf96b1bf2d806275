/*
 * Animates three dots through one shared field, phase. While the Indicator runs, its ValueAnimator
 * sweeps phase from 0 to 1 every 700 ms, repeating without end, and each update invalidates the
 * outer view. onDraw reads phase to scale each dot, with a third-of-a-period lag between
 * neighbours. The view starts the Indicator when attached to a window and stops it when detached.
 * "Running" simply means an animator exists, so once stopped every dot is drawn at full size.
 */
package com.evbetra.smarthome.widget.ballbeat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A busy indicator: three dots that beat in turn while the indicator runs, and stand still once it
 * is stopped.
 */
public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Indicator indicator = new Indicator();
    private float phase;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF0088FB);
    }

    /**
     * Only the beating-balls style exists, so any name just (re)starts it.
     */
    public void setIndicator(String name) {
        indicator.start();
    }

    public Indicator getIndicator() {
        return indicator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        indicator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping comes before super so that no animator is left invalidating a view that has
        // been detached.
        indicator.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each dot gets a column one third of the width. For 300×60: step 100, maxR = min(100, 60)
        // / 2 × 0.8 = 24.
        float step = getWidth() / 3f;
        float maxR = Math.min(step, getHeight()) / 2 * 0.8f;
        for (int i = 0; i < 3; i++) {
            float scale = 1f;
            if (indicator.isRunning()) {
                // Each dot is a third of a period behind the previous one.
                float p = (phase + i / 3f) % 1f;
                // |cos(πp)| runs from 1 down to 0 and back over one period, so the scale runs from
                // 1 to 0.5 and back. At phase 0.25, dot 0 has p = 0.25 and scale 0.5 + 0.5 × 0.707
                // ≈ 0.85.
                scale = 0.5f + 0.5f * (float) Math.abs(Math.cos(Math.PI * p));
            }
            // Dots sit at the centre of each column: x = 50, 150 and 250 for a width of 300.
            canvas.drawCircle(step * i + step / 2, getHeight() / 2f, maxR * scale, paint);
        }
    }

    public class Indicator implements Animatable {
        private ValueAnimator animator;

        @Override
        public void start() {
            // Guards against a second animator that would also write phase.
            if (isRunning()) return;
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(700);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Writes the outer view's phase field, and the outer view is the one
                    // invalidated here.
                    phase = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }

        @Override
        public void stop() {
            if (animator != null) {
                animator.cancel();
                // A null animator is what isRunning reports as stopped.
                animator = null;
            }
            // Redraws so that the dots return to full size once scaling stops.
            invalidate();
        }

        @Override
        public boolean isRunning() {
            return animator != null;
        }
    }
}
