/*
 * Shows TiltlePopupWindow three times on a bare Activity and taps a different row each time. Each
 * pass checks that the window dims to alpha 0.6 while the popup is shown and that the row carries
 * its label. It also checks that a tap closes the popup and restores alpha 1. The list of
 * callbacks then shows which listener method each row called.
 */
package com.evbetra.smarthome.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.evbetra.smarthome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The quality popup dims the screen while shown and reports which of its three rows was tapped. */
@RunWith(RobolectricTestRunner.class)
public class TiltlePopupWindowTest {

    @Test
    public void eachRowReportsItsChoiceClosesThePopupAndUndimsTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> got = new ArrayList<>();
        TiltlePopupWindow popup = new TiltlePopupWindow(activity, new TiltlePopupWindow.TiltlePopupListener() {
            @Override
            public void onPushClick() {
                got.add("push");
            }

            @Override
            public void onCreateClick() {
                got.add("create");
            }

            @Override
            public void onAddClick() {
                got.add("add");
            }
        });
        // Row ids, labels and expected callbacks line up by index: the first row calls onAddClick,
        // the second onCreateClick, the third onPushClick.
        int[] rows = {R.id.tv_pw_add, R.id.tv_pw_create, R.id.tv_pw_push};
        String[] labels = {"高清", "标清", "普通"};
        for (int i = 0; i < rows.length; i++) {
            // The second show() argument is 1 on the first pass and 2 after that, and both values
            // must dim the screen in the same way.
            popup.show(activity.getWindow().getDecorView(), i == 0 ? 1 : 2, 0, 0);
            assertTrue(popup.isShowing());
            assertEquals(0.6f, activity.getWindow().getAttributes().alpha, 0.001f);
            TextView row = popup.getContentView().findViewById(rows[i]);
            assertEquals(labels[i], row.getText().toString());
            row.performClick();
            assertFalse(popup.isShowing());
            assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.001f);
        }
        // The callbacks arrive in the same order as the rows were tapped.
        assertEquals(Arrays.asList("add", "create", "push"), got);
    }
}
