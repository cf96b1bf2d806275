/*
 * End-to-end tests of the add-device screen, run against the server that StandIn starts before
 * each test and stops after it, with a fresh login each time. The first test waits for each
 * gateway poll to report more devices, assigns one device a room, and checks that the server
 * stored it and that the device left the list. It then lets the search time out and checks that
 * the button resets. The second test checks the two ways a search is refused: an offline gateway,
 * and no gateway id at all.
 */
package com.evbetra.smarthome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.dialog.HomeAddOperateDialog;
import com.evbetra.smarthome.fragment.HomeFlow;
import com.evbetra.smarthome.http.sp.UserSp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** [Home]+ → 添加设备: the gateway's search, polled every 10 s, and a room for each device found (job B5). */
@RunWith(RobolectricTestRunner.class)
public class AddNewDeviceActivityTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        main = AppFlow.loginToMain();
    }

    @After
    public void tearDown() throws Exception {
        StandIn.stop();
    }

    /**
     * The title-bar button opens the home add dialog, and its 添加设备 entry starts
     * AddNewDeviceActivity.
     */
    private void openAddDevice() {
        AppFlow.click(main, R.id.iv_title_right);
        HomeFlow.tap(HomeAddOperateDialog.class, R.id.tv_add_device);
    }

    @Test
    public void b5SearchFindsDevicesAndEachIsGivenARoom() {
        openAddDevice();
        AddNewDeviceActivity add = AppFlow.next(main, AddNewDeviceActivity.class);
        TextView num = add.findViewById(R.id.tv_num);
        // await is needed because server answers arrive on other threads before reaching the main
        // looper.
        AppFlow.await(() -> "扫描中,已发现1个设备".equals(num.getText().toString()));
        // Moves the looper's clock 10 s forward, so the next poll runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppFlow.await(() -> "扫描中,已发现2个设备".equals(num.getText().toString()));

        RecyclerView found = add.findViewById(R.id.rv);
        HomeFlow.tile(found, "新窗帘").findViewById(R.id.tv_num).performClick();
        Intent forRoom = shadowOf(add).getNextStartedActivity();
        DeviceToRoomActivity toRoom = Robolectric.buildActivity(DeviceToRoomActivity.class, forRoom).setup().get();
        HomeFlow.row(toRoom.findViewById(R.id.rv), R.id.tv_room_name, "卧室").performClick();
        AppFlow.await(toRoom::isFinishing);
        // The world is locked while it is read, since it is shared with the server's threads.
        synchronized (StandIn.server.world) {
            assertEquals("R2", StandIn.server.world.device("00158d0000000022").roomId);
        }
        // A separately built activity does not deliver its result by itself, so toRoom's result
        // code is passed back to add. The assigned 新窗帘 then drops out and only 新开关 is left.
        shadowOf(add).receiveResult(forRoom, shadowOf(toRoom).getResultCode(), null);
        assertEquals("新开关,", HomeFlow.names(found));

        // Another 60 s of looper time lets the search end; the button then reads 扫描附近设备 and is
        // enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("扫描附近设备", ((TextView) add.findViewById(R.id.tv_confirm)).getText().toString());
        assertTrue(add.findViewById(R.id.tv_confirm).isEnabled());
    }

    @Test
    public void searchNeedsAGatewayThatIsOnline() {
        synchronized (StandIn.server.world) {
            // The gateway is set offline before the screen opens, so the first poll reports 网关不在线
            // and nothing is listed.
            StandIn.server.world.gateway("G1").online = 0;
        }
        openAddDevice();
        AddNewDeviceActivity add = AppFlow.next(main, AddNewDeviceActivity.class);
        AppFlow.await(() -> "网关不在线".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, HomeFlow.names(add.findViewById(R.id.rv)).length());

        // With an empty gateway id the toast appears at once, before any screen starts.
        // AppFlow.next already consumed the earlier started intent, so null here means no new
        // activity was started.
        UserSp.getInstance().setGatewayId("");
        openAddDevice();
        assertEquals("还未添加网关，请先添加网关", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
