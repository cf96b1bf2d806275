/*
 * Exercises the linkage list page (TaskFragment) of the Intelligence tab, against a StandIn server
 * that is started and stopped around each test. linkages() logs in, finds the page and waits for
 * the server's two linkages. Each test then taps rows through the IntelFlow helpers and checks the
 * toasts, the list and the server's World. The last test changes the World directly to provoke the
 * server's refusals.
 */
package com.evbetra.smarthome.fragment;

import static com.evbetra.smarthome.fragment.IntelFlow.*;
import static org.junit.Assert.assertEquals;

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

/** Linkages on the Intelligence tab (H1-H3): list, run now, delete, and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class LinkagesTest {
    /**
     * Uuids of devices that the first linkage acts on; h2 expects both to be on after running it.
     */
    static final String SWITCH = "00158d0000000001", LAMP = "00158d0000000004";

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Returns the list once both rows are loaded, in the order the server holds them.
     */
    private static RecyclerView linkages() {
        RecyclerView rv = list(page(open(), TaskFragment.class).getView());
        AppFlow.await(() -> rows(rv) == 2);
        return rv;
    }

    @Test
    public void h1ListsTheGatewaysLinkages() {
        RecyclerView rv = linkages();
        assertEquals("开门亮灯", ((TextView) row(rv, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("定时关窗帘", ((TextView) row(rv, 1).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void h2RunALinkageNowActsOnItsDevicesAndScenes() {
        RecyclerView rv = linkages();
        // tv_execute runs the linkage at once, without opening it.
        tap(row(rv, 0).findViewById(R.id.tv_execute));
        awaitToast("联动已执行");
        assertEquals(1, device(LAMP).onoff);
        assertEquals(1, device(SWITCH).onoff);
    }

    @Test
    public void h3DeleteALinkageFromTheLongPressMenu() {
        RecyclerView rv = linkages();
        // Row 1 is the second linkage, so after the delete only the first linkage may remain on
        // the server.
        press(row(rv, 1));
        inDialog(R.id.tv_confirm);
        AppFlow.await(() -> rows(rv) == 1);
        assertEquals(1, (int) world(w -> w.linkings.size()));
        assertEquals("开门亮灯", world(w -> w.linkings.get(0).get("linkingName").getAsString()));
    }

    @Test
    public void aDisabledLinkageAnOfflineGatewayAndAMemberAreRefused() {
        RecyclerView rv = linkages();
        // Row 1 is a disabled linkage, and the server refuses to run it before any gateway check.
        tap(row(rv, 1).findViewById(R.id.tv_execute));
        awaitToast("该联动已停用，请先启用");
        // The World is changed under its own lock. The gateway goes offline, and the first member
        // of the family gets level 1, which the delete below is refused for.
        synchronized (StandIn.server.world) {
            StandIn.server.world.gateways.get(0).online = 0;
            StandIn.server.world.families.get(0).members.get(0).level = 1;
        }
        tap(row(rv, 0).findViewById(R.id.tv_execute));
        awaitToast("网关不在线");
        // The refused run leaves LAMP off.
        assertEquals(0, device(LAMP).onoff);
        press(row(rv, 0));
        inDialog(R.id.tv_confirm);
        awaitToast("您没有该操作的权限");
        // The refused delete leaves both the list and the server at two linkages.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(2, (int) world(w -> w.linkings.size()));
    }
}
