/*
 * Checks BatteryView and CircularView by laying each out at a fixed size, drawing it onto a bitmap
 * canvas and reading back what was drawn. Arcs and text come from the history that Robolectric's
 * ShadowCanvas keeps. Rectangles drawn with drawRect(RectF, Paint) are captured by a Canvas
 * subclass that records each rectangle and its paint colour in call order. The expected
 * coordinates follow from the sizes, attributes and values set in each test.
 */
package com.evbetra.smarthome.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evbetra.smarthome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

/** BatteryView and CircularView draw what their attributes and values say (read from the recorded canvas calls). */
@RunWith(RobolectricTestRunner.class)
public class GaugeViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static ShadowCanvas draw(View view, int width, int height) {
        return shadowOf(draw(view, width, height, new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))));
    }

    private static Canvas draw(View view, int width, int height, Canvas canvas) {
        // EXACTLY specs ask for the given width and height; the view's onMeasure may still change
        // them, as CircularView does. The view is then laid out at the origin and drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(canvas);
        return canvas;
    }

    /** Keeps the rectangles drawn with drawRect(RectF, Paint), which the legacy ShadowCanvas does not record. */
    private static class RectCanvas extends Canvas {
        final List<RectF> rects = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();

        RectCanvas(View view, int width, int height) {
            super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
            // Field initializers have already run after super(), so the lists exist before draw
            // records into them. Construction returns with the recording complete.
            draw(view, width, height, this);
        }

        @Override
        public void drawRect(RectF rect, Paint paint) {
            // The rectangle is copied because the view may reuse its RectF between calls.
            rects.add(new RectF(rect));
            colors.add(paint.getColor());
        }

        void assertRect(int i, int color, float l, float t, float r, float b) {
            assertEquals(color, (int) colors.get(i));
            assertEquals(new RectF(l, t, r, b), rects.get(i));
        }
    }

    @Test
    public void batteryFillFollowsPowerOrientationAndColour() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.batteryPower, "40").build();
        BatteryView battery = new BatteryView(activity, attrs);
        RectCanvas c = new RectCanvas(battery, 200, 100);
        // Three rectangles are drawn in order: the gray body, the fill, then the black cap past
        // the body's right edge.
        assertEquals(3, c.rects.size());
        c.assertRect(0, Color.GRAY, 5, 5, 185, 95);
        // The fill spans the power's share of 170 px from x = 10. At 40 % that is 68 px, so it
        // ends at 78.
        c.assertRect(1, 0xFFFF9800, 10, 10, 78, 90);
        c.assertRect(2, Color.BLACK, 190, 25, 200, 75);

        battery.setPower(10);
        // At power 10 the fill is 17 px, ending at 27, and it turns red.
        new RectCanvas(battery, 200, 100).assertRect(1, Color.RED, 10, 10, 27, 90);
        battery.setPower(-1);
        // A negative power reads back as 100, so the fill reaches the full 180 and turns green.
        assertEquals(100, battery.getPower());
        new RectCanvas(battery, 200, 100).assertRect(1, Color.GREEN, 10, 10, 180, 90);

        attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.batteryPower, "75")
                .addAttribute(R.attr.batteryOrientation, "vertical")
                .addAttribute(R.attr.batteryColor, "#ff0000ff").build();
        c = new RectCanvas(new BatteryView(activity, attrs), 100, 200);
        // Vertically, 75 % of 170 is 127.5, measured up from the bottom edge at 190, which gives a
        // top of 62.5. The fill and the cap both take the batteryColor.
        c.assertRect(1, Color.BLUE, 10, 62.5f, 90, 190);
        c.assertRect(2, Color.BLUE, 25, 0, 75, 10);
    }

    @Test
    public void circularViewIsSquareAndSweepsItsShareOfTheMaximum() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cvBorderWidth, "20px")
                .addAttribute(R.attr.cvOuterColor, "#ffcccccc")
                .addAttribute(R.attr.cvInnerColor, "#ff00ff00")
                .addAttribute(R.attr.cvTextColor, "#ff0000ff")
                .addAttribute(R.attr.cvTextSize, "40px").build();
        CircularView gauge = new CircularView(activity, attrs);
        ShadowCanvas c = draw(gauge, 300, 400);
        // The height follows the width: an exact 300 x 400 request is measured as 300 high.
        assertEquals(300, gauge.getMeasuredHeight());
        // Before any value is set, only the ring arc is drawn and no text.
        assertEquals(1, c.getArcPaintHistoryCount());
        assertEquals(0, c.getTextHistoryCount());

        gauge.setTextAndValue(600, 150, "Limit", "W");
        c = draw(gauge, 300, 300);
        ShadowCanvas.ArcPaintHistoryEvent ring = c.getDrawnArc(0);
        ShadowCanvas.ArcPaintHistoryEvent progress = c.getDrawnArc(1);
        // The oval is inset by half the 20 px border, 10 px on each side of 300.
        assertEquals(new RectF(10, 10, 290, 290), ring.oval);
        assertEquals(360f, ring.sweepAngle, 0f);
        assertEquals(0xffcccccc, ring.paint.getColor());
        assertEquals(20f, ring.paint.getStrokeWidth(), 0f);
        assertEquals(-90f, progress.startAngle, 0f);
        // The sweep is the value's share of the maximum times 360: 150 / 600 gives 90 degrees,
        // starting from -90, the top.
        assertEquals(90f, progress.sweepAngle, 0f);
        assertEquals(Color.GREEN, progress.paint.getColor());
        // Three texts are drawn in order: the value, then the two strings. The value uses
        // cvTextColor.
        assertEquals(3, c.getTextHistoryCount());
        assertEquals("150", c.getDrawnTextEvent(0).text);
        assertEquals("Limit", c.getDrawnTextEvent(1).text);
        assertEquals("W", c.getDrawnTextEvent(2).text);
        assertEquals(Color.BLUE, c.getDrawnTextEvent(0).paint.getColor());
    }
}
