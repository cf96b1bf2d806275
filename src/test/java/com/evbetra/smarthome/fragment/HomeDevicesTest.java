/*
 * Logs in before each test and drives the Rooms part of the home screen against the StandIn
 * server. It covers dashboard values, pull to refresh, tile switches, the control screen each tile
 * opens, and the long-press operations (move, pin, rename, delete, rights). Tests change the
 * server's world under its lock, act through HomeFlow helpers that wait for lists and dialogs, and
 * then await the server-side result or the toast. Answers come on other threads, so assertions on
 * them use AppFlow.await.
 */
package com.evbetra.smarthome.fragment;

import static com.evbetra.smarthome.fragment.HomeFlow.room;
import static com.evbetra.smarthome.fragment.HomeFlow.tap;
import static com.evbetra.smarthome.fragment.HomeFlow.world;
import static com.evbetra.smarthome.fragment.HomeFlow.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.activity.BindSceneActivity;
import com.evbetra.smarthome.activity.CameraActivity;
import com.evbetra.smarthome.activity.ControlActivity;
import com.evbetra.smarthome.activity.ControlCurtainActivity;
import com.evbetra.smarthome.activity.ControlLanternActivity;
import com.evbetra.smarthome.activity.DistributionDevListActivity;
import com.evbetra.smarthome.activity.MainActivity;
import com.evbetra.smarthome.activity.MusicListActivity;
import com.evbetra.smarthome.dialog.DeviceRecycleViewDialog;
import com.evbetra.smarthome.dialog.HomeRecycleViewDialog;
import com.evbetra.smarthome.http.sp.UserSp;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.World;

/** [Home] → Rooms: the dashboard, its tiles and the long-press operations on devices (jobs B1-B4, B6-B10). */
@RunWith(RobolectricTestRunner.class)
public class HomeDevicesTest {
    /**
     * Set by setUp from a fresh login for every test.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // This static is reset before each login so a value from an earlier test cannot carry into
        // this one.
        Store.OPERATION = 0;
        main = AppFlow.loginToMain();
    }

    @After
    public void tearDown() throws Exception {
        StandIn.stop();
    }

    private void longPress(RecyclerView list, String name) {
        tile(list, name).performLongClick();
        // A long press starts selection and opens HomeRecycleViewDialog; settle lets it show
        // before a test taps its buttons.
        AppFlow.settle();
    }

    @Test
    public void b1DashboardShowsFamilyClimateAndOneTabPerRoom() {
        HomeFragment home = HomeFlow.find(main, HomeFragment.class);
        assertEquals("我的家", home.tv_title.getText().toString());
        assertTrue(home.tvTemperature.getText().toString().startsWith("25.7"));
        assertTrue(home.tvHumidity.getText().toString().startsWith("53.97"));
        TabLayout tb = HomeFlow.find(main, RoomFragment.class).getView().findViewById(R.id.tb);
        // One tab per seeded room, with 默认 first and 卧室 at position 2.
        assertEquals(3, tb.getTabCount());
        assertEquals("默认", tb.getTabAt(0).getText());
        assertEquals("卧室", tb.getTabAt(2).getText());
        assertTrue(HomeFlow.names(room(main, 1)).startsWith("客厅开关,客厅调光灯,"));
        // Room 0 (默认) holds one device, matching the banner count in b10.
        assertEquals("入户门磁,", HomeFlow.names(room(main, 0)));
    }

    /** A room 书房 of the gateway, with no devices, in the stand-in's world. */
    private static void addRoom(String roomId) {
        // Locked because the server reads its world from other threads.
        synchronized (StandIn.server.world) {
            World.Room r = new World.Room();
            r.roomId = roomId;
            r.gatewayId = "G1";
            r.roomName = "书房";
            StandIn.server.world.rooms.add(r);
        }
    }

    @Test
    public void b2PullToRefreshLoadsNewRoomsAndNeedsAGateway() throws Exception {
        RoomFragment rooms = HomeFlow.find(main, RoomFragment.class);
        addRoom("R9");
        HomeFlow.pull(rooms.getView().findViewById(R.id.swipe));
        TabLayout tb = rooms.getView().findViewById(R.id.tb);
        // Refreshing adds the new room's tab, taking the count from 3 to 4.
        AppFlow.await(() -> tb.getTabCount() == 4);
        assertEquals("书房", tb.getTabAt(3).getText());

        // With no gateway id stored, the refresh is refused with this toast, and the assertion
        // runs without waiting.
        UserSp.getInstance().setGatewayId("");
        HomeFlow.pull(rooms.getView().findViewById(R.id.swipe));
        assertEquals("还未添加网关，请先添加网关", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void b3TheTileSwitchTurnsTheDeviceOn() {
        View tile = tile(room(main, 1), "客厅开关");
        tile.findViewById(R.id.sb).performClick();
        // The tile switch sends an on command; the test waits until the server's device shows
        // onoff 1.
        AppFlow.await(() -> world(w -> w.device("00158d0000000001").onoff) == 1);
    }

    @Test
    public void b4ATileOpensTheControlScreenOfItsType() throws Exception {
        synchronized (StandIn.server.world) {
            World.Device cam = new World.Device();
            cam.id = "D90";
            cam.uuid = "CAM-1";
            cam.gatewayId = "G1";
            cam.roomId = "R2";
            cam.name = "门口摄像头";
            cam.deviceType = "0x90009";
            cam.index = 90;
            StandIn.server.world.devices.add(cam);
        }
        // Storage permissions are granted up front so tapping the camera tile starts
        // CameraActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A refresh is needed for the newly added camera to appear as a tile in R2.
        HomeFlow.pull(HomeFlow.find(main, RoomFragment.class).getView().findViewById(R.id.swipe));
        AppFlow.settle();
        String[] names = {"客厅开关", "背景音乐", "卧室窗帘", "卧室彩灯", "场景开关", "配电箱", "门口摄像头"};
        Class<?>[] screens = {ControlActivity.class, MusicListActivity.class, ControlCurtainActivity.class, ControlLanternActivity.class,
                BindSceneActivity.class, DistributionDevListActivity.class, CameraActivity.class};
        for (int i = 0; i < names.length; i++) {
            // The first two names are tiles in room 1 and the rest in room 2. Each click starts
            // one activity, and the next line consumes it so clicks and intents pair up.
            tile(room(main, i < 2 ? 1 : 2), names[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            // names[i] is the failure message, so a mismatch shows which tile opened the wrong
            // screen.
            assertEquals(names[i], screens[i].getName(), started.getComponent().getClassName());
            assertEquals(names[i], ((com.evbetra.smarthome.http.entity.RoomDeviceListEntity.BodyBean.DeviceVoBean)
                    started.getSerializableExtra("device_bean")).getDeviceName());
        }
    }

    @Test
    public void b6MoveSelectedDevicesToAnotherRoom() throws Exception {
        longPress(room(main, 0), "入户门磁");
        tap(HomeRecycleViewDialog.class, R.id.tv_move);
        RecyclerView rooms = HomeFlow.dialog(HomeRecycleViewDialog.class).findViewById(R.id.rv);
        // The move dialog lists the three seeded rooms once they load.
        AppFlow.await(() -> rooms.getAdapter().getItemCount() == 3);
        HomeFlow.row(rooms, R.id.tv_content, "客厅").performClick();
        // R1 is the room shown as 客厅.
        AppFlow.await(() -> "R1".equals(world(w -> w.device("00158d0000000005").roomId)));
        AppFlow.await(() -> "移动成功".equals(ShadowToast.getTextOfLatestToast()));
        TabLayout tb = HomeFlow.find(main, RoomFragment.class).getView().findViewById(R.id.tb);
        // Moving its only device empties 默认 and drops its tab. Tab 0 becomes 客厅, whose list now
        // ends with the moved device.
        AppFlow.await(() -> tb.getTabCount() == 2);
        assertTrue(HomeFlow.names(room(main, 0)).endsWith("入户门磁,"));

        // On into a room that has no devices yet
        addRoom("R3");
        // Room 0 is 客厅 at this point.
        longPress(room(main, 0), "入户门磁");
        tap(HomeRecycleViewDialog.class, R.id.tv_move);
        HomeFlow.row(HomeFlow.dialog(HomeRecycleViewDialog.class).findViewById(R.id.rv), R.id.tv_content, "书房").performClick();
        // R3 is the empty room added just above, and it is listed in the dialog even without
        // devices.
        AppFlow.await(() -> "R3".equals(world(w -> w.device("00158d0000000005").roomId)));
    }

    @Test
    public void b7PinSelectedDevicesToTheTop() {
        RecyclerView list = room(main, 1);
        // The long press selects 入户门锁 and the click adds 客厅温湿度. After pinning, the names show
        // 客厅温湿度 first.
        longPress(list, "入户门锁");
        tile(list, "客厅温湿度").performClick();
        tap(HomeRecycleViewDialog.class, R.id.tv_top);
        AppFlow.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(HomeFlow.names(list).startsWith("客厅温湿度,入户门锁,客厅开关,"));
        assertEquals(Integer.valueOf(0), world(w -> w.device("00158d0000000006").index));
        assertEquals(Integer.valueOf(1), world(w -> w.device("00158d0000000008").index));
        // The pinned devices take indexes 0 and 1, and the other devices move below them.
        assertTrue(world(w -> w.device("00158d0000000001").index) > 1);
    }

    @Test
    public void b8RenameOneDevice() {
        RecyclerView list = room(main, 1);
        longPress(list, "客厅开关");
        tap(HomeRecycleViewDialog.class, R.id.tv_rename);
        HomeFlow.input("主灯");
        AppFlow.await(() -> "主灯".equals(world(w -> w.device("00158d0000000001").name)));
        AppFlow.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Waits for a tile named 主灯, so the test fails if the list never shows the new name.
        tile(list, "主灯");
    }

    @Test
    public void b9DeleteWarnsOfTheDevicesThatGoWithIt() {
        longPress(room(main, 2), "场景开关");
        tap(HomeRecycleViewDialog.class, R.id.tv_delete);
        AppFlow.await(() -> HomeFlow.dialog(DeviceRecycleViewDialog.class) != null);
        DeviceRecycleViewDialog warning = HomeFlow.dialog(DeviceRecycleViewDialog.class);
        RecyclerView related = warning.findViewById(R.id.rv);
        assertEquals(1, related.getAdapter().getItemCount());
        // The warning's single row must name 场景开关2, the device that goes with the one being
        // deleted.
        HomeFlow.row(related, R.id.tv_content, "场景开关2");
        tap(DeviceRecycleViewDialog.class, R.id.tv_confirm);
        AppFlow.await(() -> world(w -> w.device("00158d000000000c")) == null);
        AppFlow.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // No device whose name starts with 场景开关 remains, so the related device was deleted too.
        assertEquals(Long.valueOf(0), world(w -> w.devices.stream().filter(d -> d.name.startsWith("场景开关")).count()));
    }

    @Test
    public void b10DismissTheUnassignedDevicesBanner() {
        // The banner is not inside the device list, so the loop walks up parent views until one
        // contains it.
        View page = room(main, 0);
        while (page.findViewById(R.id.tv_default_device_num) == null) page = (View) page.getParent();
        TextView banner = page.findViewById(R.id.tv_default_device_num);
        // The count 1 is the one device in the 默认 room.
        assertEquals("当前存在未分配的房间设备（1）", banner.getText().toString());
        page.findViewById(R.id.iv_delete).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        // Dismissing is also saved in UserSp.
        assertFalse(UserSp.getInstance().getDefaultDeviceNumShow());
    }

    @Test
    public void selectionRulesPermissionAndAFailedRename() {
        RecyclerView list = room(main, 1);
        longPress(list, "客厅开关");
        tile(list, "客厅调光灯").performClick();
        tap(HomeRecycleViewDialog.class, R.id.tv_rename);
        // Two tiles are selected, so renaming is refused with this toast. The next click deselects
        // the dimmer, leaving one tile selected.
        assertEquals("修改姓名只能选择一个设备", ShadowToast.getTextOfLatestToast());
        tile(list, "客厅调光灯").performClick();
        synchronized (StandIn.server.world) {
            // The device is removed only on the server, so the rename request fails there. The
            // tile keeps its old name, as the final lookup checks.
            StandIn.server.world.devices.remove(StandIn.server.world.device("00158d0000000001"));
        }
        tap(HomeRecycleViewDialog.class, R.id.tv_rename);
        HomeFlow.input("主灯");
        AppFlow.await(() -> "无此设备,请确认设备编号".equals(ShadowToast.getTextOfLatestToast()));
        tile(list, "客厅开关");

        // Without family rights, the long press shows the permission tip instead of starting
        // selection.
        UserSp.getInstance().setFamilyLevel(false);
        longPress(list, "客厅调光灯");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.permission_tip), ShadowToast.getTextOfLatestToast());
    }
}
