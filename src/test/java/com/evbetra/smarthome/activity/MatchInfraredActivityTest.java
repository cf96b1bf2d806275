/*
 * Adds an IR remote through ControlActivity and MatchInfraredActivity, then checks the result in
 * StandIn.server.world via ControlScreens.world. The helper match opens the blaster's screen, taps
 * the title button, chooses a type row and returns the matching screen. One test confirms, names
 * the remote and waits for the hub's list to grow to three rows. The other switches the blaster
 * offline first and expects the remote count to stay at two.
 */
package com.evbetra.smarthome.activity;

import static com.evbetra.smarthome.activity.ControlScreens.device;
import static com.evbetra.smarthome.activity.ControlScreens.input;
import static com.evbetra.smarthome.activity.ControlScreens.openTile;
import static com.evbetra.smarthome.activity.ControlScreens.row;
import static com.evbetra.smarthome.activity.ControlScreens.toast;
import static com.evbetra.smarthome.activity.ControlScreens.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C11: a set-top box remote is added to the IR blaster by code matching and named; a failed match adds nothing. */
@RunWith(RobolectricTestRunner.class)
public class MatchInfraredActivityTest {
    /**
     * Uuid of the blaster whose online flag the offline test clears in the world.
     */
    static final String IR = "00158d0000000007";

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** The blaster's screen, "+", then the type at pos. */
    private static MatchInfraredActivity match(ControlActivity hub, int pos) {
        RecyclerView rv = hub.findViewById(R.id.rv_device);
        // Waits for the hub's remotes to load; two is the starting count that the offline test
        // expects to remain afterwards.
        AppFlow.await(() -> rv.getAdapter().getItemCount() == 2);
        AppFlow.click(hub, R.id.tv_title_record);
        // The title button replaces the list with remote types, and row 2 is checked to be the
        // set-top box before a row is tapped.
        assertEquals("机顶盒", ((TextView) row(rv, 2).findViewById(R.id.tv_ll_add_task)).getText().toString());
        row(rv, pos).performClick();
        // Runs the tap's posted work so that the matching screen has been started before
        // AppFlow.next looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        ControlScreens.cover(hub);
        return AppFlow.next(hub, MatchInfraredActivity.class);
    }

    @Test
    public void setTopBoxRemoteIsMatchedNamedAndListed() {
        ControlActivity hub = openTile(AppFlow.loginToMain(), "万能遥控", ControlActivity.class);
        MatchInfraredActivity m = match(hub, 2);
        AppFlow.click(m, R.id.tv_confirm);
        AppFlow.await(() -> "匹配成功".equals(toast()));
        // The name is entered only after the success toast, and the screen then finishes.
        input("卧室机顶盒");
        AppFlow.await(m::isFinishing);
        // Reads back the first remote whose type is 3; get() throws if none was added.
        assertEquals("卧室机顶盒", world(w -> w.remotes.stream().filter(x -> x.type == 3).findFirst().get().name));
        // The hub, paused beneath, lists its remotes again with the new one.
        RecyclerView rv = hub.findViewById(R.id.rv_device);
        AppFlow.await(() -> {
            // Row 2 is read only once three rows exist, so the check never reaches for a row that
            // is not there.
            TextView name = rv.getAdapter().getItemCount() == 3 ? row(rv, 2).findViewById(R.id.tv_room_name) : null;
            return name != null && "卧室机顶盒".equals(name.getText().toString());
        });
    }

    @Test
    public void matchingFailsWhileTheBlasterIsOffline() {
        ControlActivity hub = openTile(AppFlow.loginToMain(), "万能遥控", ControlActivity.class);
        MatchInfraredActivity m = match(hub, 0);
        // The blaster goes offline after the matching screen opens, so the failure comes from the
        // confirm request itself.
        device(IR, d -> d.online = 0);
        AppFlow.click(m, R.id.tv_confirm);
        AppFlow.await(() -> "设备不在线".equals(toast()));
        assertTrue(!m.isFinishing());
        // A failed match leaves the world's remote list at its starting two.
        assertEquals(2, (int) world(w -> w.remotes.size()));
    }
}
