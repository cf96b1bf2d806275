/*
 * Tests the com.evbetra.smarthome.MainActivity list screen, which is a different class from
 * activity.MainActivity. Built from a plain intent, it must report ten adapter items, and row i
 * must read "我是条目" followed by i.
 */
package com.evbetra.smarthome;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The top-level list screen (not activity.MainActivity): started by its intent, it shows its ten rows. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startedByItsIntentItListsTenRows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView list = main.findViewById(R.id.recycle);
        assertEquals(10, list.getAdapter().getItemCount());
        for (int i = 0; i < 10; i++) {
            // The test expects a holder for each of the ten positions after setup(); a null holder
            // would fail it with an exception on itemView.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            assertEquals("我是条目" + i, ((TextView) row.itemView.findViewById(R.id.tv_item)).getText().toString());
        }
    }
}
