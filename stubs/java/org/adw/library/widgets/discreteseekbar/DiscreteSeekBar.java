/*
 * Small stand-in replacement for the DiscreteSeekBar library, written for this project.
 * A plain SeekBar whose values run from min to max; changes go to OnProgressChangeListener.
 */
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {
    /** The underlying SeekBar runs from 0 to max - min; this offset maps it back. */
    private int mMin;

    public DiscreteSeekBar(Context context) {
        super(context);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public synchronized void setMin(int min) {
        int max = getMax() + mMin;
        int value = getProgress() + mMin;
        mMin = min;
        super.setMax(Math.max(0, max - min));
        super.setProgress(value - min);
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(Math.max(0, max - mMin));
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress - mMin);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The saved progress is already offset, so it is restored without the mapping.
        int min = mMin;
        mMin = 0;
        super.onRestoreInstanceState(state);
        mMin = min;
    }

    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(DiscreteSeekBar.this, progress + mMin, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(DiscreteSeekBar.this);
            }
        });
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }
}
