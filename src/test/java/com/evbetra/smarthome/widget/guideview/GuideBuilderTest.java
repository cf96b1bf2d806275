package com.evbetra.smarthome.widget.guideview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.widget.guideview.component.SimpleComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The guide overlay as IntelligenceFragment builds it: shown over the activity with its tip above the target, gone on a tap. */
@RunWith(RobolectricTestRunner.class)
public class GuideBuilderTest {

    @Test
    public void guideShowsTheTipAboveTheTargetAndATapDismissesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button target = new Button(activity);
        activity.setContentView(target, new FrameLayout.LayoutParams(200, 100, Gravity.BOTTOM | Gravity.END));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int children = decor.getChildCount();

        List<String> got = new ArrayList<>();
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(target).setAlpha(200).setHighTargetCorner(20).setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                got.add("shown");
            }

            @Override
            public void onDismiss() {
                got.add("dismiss");
            }
        });
        builder.addComponent(new SimpleComponent("添加场景", Component.ANCHOR_TOP, R.mipmap.ic_add_guide));
        builder.createGuide().show(activity);
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(decor.getLeft(), decor.getTop(), decor.getRight(), decor.getBottom());

        assertEquals(children + 1, decor.getChildCount());
        ViewGroup mask = (ViewGroup) decor.getChildAt(children);
        View tip = mask.getChildAt(0);
        assertEquals("添加场景", ((TextView) tip.findViewById(R.id.tv_tip)).getText().toString());
        int[] targetPos = new int[2];
        int[] tipPos = new int[2];
        target.getLocationInWindow(targetPos);
        tip.getLocationInWindow(tipPos);
        assertTrue("tip above the target", tipPos[1] + tip.getHeight() <= targetPos[1] + 1);
        assertEquals(Arrays.asList("shown"), got);

        mask.performClick();
        assertEquals(children, decor.getChildCount());
        assertEquals(Arrays.asList("shown", "dismiss"), got);
    }
}
