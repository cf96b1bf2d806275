/*
 * Collects the settings for a guide: target, mask opacity, padding and corner in dp, listener and
 * components. createGuide hands out an inner Guide that reads these fields when show is called.
 * show finds the target's rectangle relative to the decor view and pads it. It creates a MaskView
 * that dims everything except that rectangle, measures each component, positions it with place,
 * clamps it on screen and adds it to the mask. Finally it adds the mask over the whole decor. A
 * tap on the mask removes it again, and the Guide's mask field blocks a second show while one is
 * up. Sizes and positions are read at show time, so the target must already be laid out.
 */
package com.evbetra.smarthome.widget.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evbetra.smarthome.utils.ViewUtile;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a one-shot guide: a full-screen mask over the activity that dims everything except the
 * target view, with the components placed around the target. A tap anywhere dismisses it.
 */
public class GuideBuilder {
    private View targetView;
    /**
     * Mask alpha out of 255; the default 150 dims without hiding.
     */
    private int alpha = 150;
    private int corner;
    private int padding;
    private OnVisibilityChangedListener listener;
    /**
     * Components are placed, and added to the mask, in the order they were added.
     */
    private final List<Component> components = new ArrayList<>();

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /** Mask opacity, 0 to 255. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** Corner radius of the highlight, in dp. */
    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    /** Space between the target and the highlight edge, in dp. */
    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide();
    }

    public class Guide {
        private FrameLayout mask;

        public void show(Activity activity) {
            // A guide that is already shown, or one with no target, is left alone.
            if (mask != null || targetView == null) return;
            final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            int[] decorPos = new int[2];
            int[] targetPos = new int[2];
            decor.getLocationOnScreen(decorPos);
            // Both positions are on-screen coordinates; subtracting the decor's position gives
            // coordinates inside the mask, which fills the decor. With the decor at (0, 0), a
            // 100×50 target at (40, 300) and an 8 px pad, the rect is (32, 292, 148, 358).
            targetView.getLocationOnScreen(targetPos);
            int pad = dp(activity, padding);
            RectF rect = new RectF(targetPos[0] - decorPos[0] - pad, targetPos[1] - decorPos[1] - pad,
                    targetPos[0] - decorPos[0] + targetView.getWidth() + pad,
                    targetPos[1] - decorPos[1] + targetView.getHeight() + pad);

            mask = new MaskView(activity, rect, dp(activity, corner), alpha);
            LayoutInflater inflater = LayoutInflater.from(activity);
            for (Component c : components) {
                View v = c.getView(inflater);
                // AT_MOST with the decor size lets a wrap-content component shrink to fit the
                // screen but never grow past it.
                v.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.AT_MOST));
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                place(lp, c, rect, v.getMeasuredWidth(), v.getMeasuredHeight(), activity);
                // Keeps each component fully inside the decor. With a decor 1080 wide and a
                // component 400 wide, a margin of 900 becomes 680; a negative margin becomes 0.
                lp.leftMargin = Math.max(0, Math.min(lp.leftMargin, decor.getWidth() - v.getMeasuredWidth()));
                lp.topMargin = Math.max(0, Math.min(lp.topMargin, decor.getHeight() - v.getMeasuredHeight()));
                mask.addView(v, lp);
            }
            mask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing mask after removal lets the same Guide be shown again.
                    decor.removeView(mask);
                    mask = null;
                    if (listener != null) listener.onDismiss();
                }
            });
            // The mask goes in last, after its children are placed, as a full-size layer on top of
            // the activity's content.
            decor.addView(mask, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) listener.onShown();
        }

        /**
         * The fit value picks the position along the side and the anchor picks the side. For
         * ANCHOR_BOTTOM with FIT_CENTER, the rect (32, 292, 148, 358) and a 200×80 view, x = 90 −
         * 100 = −10 and y = 358. The clamp in show then moves x to 0. Any anchor outside
         * LEFT/RIGHT/BOTTOM/TOP, such as ANCHOR_OVER, centres the view on the target.
         */
        private void place(FrameLayout.LayoutParams lp, Component c, RectF r, int w, int h, Context context) {
            int fit = c.getFitPosition();
            // Along a side, START lines up with the target's left/top edge and END with the
            // right/bottom edge.
            float alongX = fit == Component.FIT_START ? r.left : fit == Component.FIT_END ? r.right - w : r.centerX() - w / 2f;
            float alongY = fit == Component.FIT_START ? r.top : fit == Component.FIT_END ? r.bottom - h : r.centerY() - h / 2f;
            float x;
            float y;
            switch (c.getAnchor()) {
                case Component.ANCHOR_LEFT:
                    x = r.left - w;
                    y = alongY;
                    break;
                case Component.ANCHOR_RIGHT:
                    x = r.right;
                    y = alongY;
                    break;
                case Component.ANCHOR_BOTTOM:
                    x = alongX;
                    y = r.bottom;
                    break;
                case Component.ANCHOR_TOP:
                    x = alongX;
                    y = r.top - h;
                    break;
                default:
                    x = r.centerX() - w / 2f;
                    y = r.centerY() - h / 2f;
                    break;
            }
            // The float position is truncated before the dp offset, converted to px, is added.
            lp.leftMargin = (int) x + dp(context, c.getXOffset());
            lp.topMargin = (int) y + dp(context, c.getYOffset());
        }
    }

    private static int dp(Context context, int dp) {
        return ViewUtile.dipTopx(context, dp);
    }

    /** Draws the dim layer with a rounded hole over the target. */
    private static class MaskView extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF hole;
        private final float radius;

        MaskView(Context context, RectF hole, float radius, int alpha) {
            super(context);
            this.hole = hole;
            this.radius = radius;
            // Only the low 8 bits of alpha are kept and moved into the alpha byte of black, so 150
            // becomes 0x96000000.
            paint.setColor((alpha & 0xFF) << 24);
            // With even-odd filling, the rounded rect sits inside the full rect, so it is covered
            // twice and stays unfilled; that is the hole.
            path.setFillType(Path.FillType.EVEN_ODD);
            // A FrameLayout otherwise skips onDraw and would show no dimming.
            setWillNotDraw(false);
            // Being clickable makes the mask take every touch, which blocks the screen beneath and
            // makes tap-to-dismiss work.
            setClickable(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The path is rebuilt on each draw so that it follows the current size.
            path.reset();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addRoundRect(hole, radius, radius, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }
    }
}
