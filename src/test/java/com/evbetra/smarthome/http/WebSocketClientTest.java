/*
 * Logs in fully against the StandIn server, then follows the app's socket through login, heartbeat
 * and three kinds of pushes. For each push it checks the effect on the Home tiles, UserSp and
 * toasts. World changes are made while holding the world's monitor and are pushed through the
 * server. The test then waits with AppFlow.await for the UI or the preferences to catch up,
 * because delivery over the socket is asynchronous.
 */
package com.evbetra.smarthome.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.activity.MainActivity;
import com.evbetra.smarthome.fragment.HomeFlow;
import com.evbetra.smarthome.http.sp.UserSp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.cloud.World;

/** N3: after login the socket answers the stand-in's "Login:", keeps its heartbeat, and pushes reach Home. */
@RunWith(RobolectricTestRunner.class)
public class WebSocketClientTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static TextView state(RecyclerView tiles, String name) {
        // Finds the named tile in a room's RecyclerView and returns its state label.
        return HomeFlow.tile(tiles, name).findViewById(R.id.tv_device_state);
    }

    @Test
    public void theSocketLogsInKeepsItsHeartbeatAndPushesReachHome() {
        MainActivity main = AppFlow.loginToMain();
        AppFlow.await(() -> StandIn.server.sockets().loggedIn("G1") == 1);   // answered "Login:" with bindid and bindstr

        // The heartbeat is due: the app clears the flag and sends "HeartBeat"; only the stand-in's echo sets it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        AppFlow.await(() -> UserSp.getInstance().getHeartBeat());

        RecyclerView tiles = HomeFlow.room(main, 1);   // 客厅
        assertEquals("关", state(tiles, "客厅开关").getText().toString());
        World.Device light;
        // The device fields change under the world's monitor, so the push that follows carries a
        // consistent state.
        synchronized (StandIn.server.world) {
            light = StandIn.server.world.device("00158d0000000001");
            light.online = 0;
            StandIn.server.world.pushOnline(light);   // event 118
        }
        // The test waits on the label instead of asserting at once, because the push reaches the
        // tile asynchronously.
        AppFlow.await(() -> "离线".equals(state(tiles, "客厅开关").getText().toString()));
        // An empty devstate broadcast sits between the two pushes. The following wait shows that
        // the later state push still reaches the tile.
        StandIn.server.sockets().broadcast("{\"code\":7,\"status\":\"devstate\",\"msg\":[]}");
        synchronized (StandIn.server.world) {
            light.online = 1;
            light.onoff = 1;
            StandIn.server.world.pushState(light);    // event 107: switched on (and so back online)
        }
        AppFlow.await(() -> "开".equals(state(tiles, "客厅开关").getText().toString()));

        synchronized (StandIn.server.world) {
            World.Gateway g = StandIn.server.world.gateway("G1");
            g.online = 0;
            StandIn.server.world.pushGateway(g);
        }
        // An offline-gateway push both shows a toast and stores 0 as the gateway-online value in
        // UserSp.
        AppFlow.await(() -> "网关线下了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, UserSp.getInstance().getGatewayOnline());
    }
}
