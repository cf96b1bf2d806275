package com.evbetra.smarthome.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.activity.ActivityMyMiniRecog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeUnreachedTest {
    @Test
    public void probe() {
        ActivityMyMiniRecog r = Robolectric.buildActivity(ActivityMyMiniRecog.class).setup().get();
        assertFalse(r.isFinishing());
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        MyPreference p = new MyPreference(a);
        int[] n = {0};
        p.setmOnClickListener(v -> n[0]++);
        View v = p.getView(null, new FrameLayout(a));
        v.findViewById(R.id.rl).performClick();
        v.findViewById(R.id.iv_back).performClick();
        v.findViewById(R.id.tv_title).performClick();
        assertEquals(3, n[0]);
        new BatteryView(a);
    }
}
