/*
 * Builds styled text in segments: each append first flushes the pending segment into the
 * SpannableStringBuilder with the color and size set for it, then holds the new text as pending.
 * Style setters change only fields of the pending segment, and create flushes the last one. Sizes
 * are turned into pixels with the system display metrics as soon as they are set.
 */
package com.evbetra.smarthome.utils;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本构建：append 开始一段文字，其后的 setColor、setTextSize 作用于这一段
 */
public class SpanUtils {
    /**
     * Accepts an optional sign, a number and an optional unit, with spaces allowed around them,
     * e.g. " 12.5 dp " gives group(1) "12.5" and group(2) "dp".
     */
    private static final Pattern DIMEN = Pattern.compile("\\s*(-?[0-9]*\\.?[0-9]+)\\s*(sp|dp|dip|px|pt|in|mm)?\\s*");

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private CharSequence mText;
    private int mColor;
    private boolean mHasColor;
    /**
     * -1 means no size is set, and apply then adds no size span.
     */
    private int mSizePx = -1;

    public static SpanUtils getInstance() {
        return new SpanUtils();
    }

    /**
     * A style set before the first append is lost, because apply resets the style fields even when
     * no text is pending.
     */
    public SpanUtils append(CharSequence text) {
        apply();
        mText = text;
        return this;
    }

    // 文字后接换行
    public SpanUtils appendLine(String text) {
        return append(text + "\n");
    }

    public SpanUtils setColor(int color) {
        mColor = color;
        mHasColor = true;
        return this;
    }

    // 单位 sp
    public SpanUtils setTextSize(int sizeSp) {
        // e.g. 14 sp at a scaled density of 2.0 gives 28 px.
        mSizePx = toPx(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return this;
    }

    // 尺寸字符串，如 "12sp"、"12.0sp"、"14dip"、"20px"；无单位按 sp
    public SpanUtils setTextSize(String size) {
        Matcher m = size == null ? null : DIMEN.matcher(size);
        // Null or unparseable input leaves the size as it was.
        if (m == null || !m.matches()) return this;
        float value = Float.parseFloat(m.group(1));
        String unit = m.group(2) == null ? "sp" : m.group(2);
        int type;
        switch (unit) {
            case "px": type = TypedValue.COMPLEX_UNIT_PX; break;
            case "dp":
            case "dip": type = TypedValue.COMPLEX_UNIT_DIP; break;
            case "pt": type = TypedValue.COMPLEX_UNIT_PT; break;
            case "in": type = TypedValue.COMPLEX_UNIT_IN; break;
            case "mm": type = TypedValue.COMPLEX_UNIT_MM; break;
            // Reached only for "sp" or a missing unit, since the pattern admits no other unit.
            default: type = TypedValue.COMPLEX_UNIT_SP; break;
        }
        mSizePx = toPx(type, value);
        return this;
    }

    public CharSequence create() {
        apply();
        // Returns the builder itself, so later appends on this instance keep changing the returned
        // text.
        return mBuilder;
    }

    private static int toPx(int unit, float value) {
        // Rounds to the nearest pixel, e.g. 14.5 dp at density 1.5 is 21.75 and becomes 22.
        return Math.round(TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics()));
    }

    private void apply() {
        if (mText != null) {
            int start = mBuilder.length();
            mBuilder.append(mText);
            int end = mBuilder.length();
            if (mHasColor) {
                // EXCLUSIVE_EXCLUSIVE keeps the span from spreading over text added at its edges,
                // so later segments do not take on this style.
                mBuilder.setSpan(new ForegroundColorSpan(mColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (mSizePx >= 0) {
                mBuilder.setSpan(new AbsoluteSizeSpan(mSizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Clears the segment state so each style applies to one segment only.
        mText = null;
        mHasColor = false;
        mSizePx = -1;
    }
}
