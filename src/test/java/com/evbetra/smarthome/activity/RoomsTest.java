/*
 * Robolectric tests drive room management through the real activities and dialogs while the
 * StandIn server runs in the same process. Each test starts the server, logs in to MainActivity
 * and then taps through the UI. Expected results are read back from the server's world model
 * through HomeFlow.world and checked there. The private helpers open the management screen,
 * long-press a room row or open the bedroom for editing. Fixed server data is assumed: room R1 is
 * listed as "客厅" and R2 as "卧室", and the device ids asserted on belong to those rooms.
 */
package com.evbetra.smarthome.activity;

import static com.evbetra.smarthome.fragment.HomeFlow.row;
import static com.evbetra.smarthome.fragment.HomeFlow.tap;
import static com.evbetra.smarthome.fragment.HomeFlow.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.dialog.HomeAddOperateDialog;
import com.evbetra.smarthome.dialog.SingleInputDialog;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.fragment.HomeFlow;
import com.evbetra.smarthome.http.sp.UserSp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.World;

/** [Home] → Rooms → 管理, and [Home]+ → 添加房间: room management (jobs E1-E5). */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {
    /**
     * Logged-in main screen, rebuilt by setUp before each test; every navigation here starts from
     * it.
     */
    private MainActivity main;

    /**
     * The server must be up before AppFlow.loginToMain, because the login goes to it over the
     * network.
     */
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
     * Taps the manage-room entry on the main screen and returns the ManageRoomActivity it started;
     * AppFlow.next fails if another screen was started.
     */
    private ManageRoomActivity manage() {
        AppFlow.click(main, R.id.tv_manage_room);
        return AppFlow.next(main, ManageRoomActivity.class);
    }

    /**
     * Long-pressing a room row opens the room's action dialog, which the tests then answer with
     * tap.
     */
    private void longPress(RecyclerView rooms, String name) {
        row(rooms, R.id.tv_room_name, name).performLongClick();
        // Runs the posted main-looper work so the dialog is showing before the caller looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Four rows: the rooms looked up by name plus the "+" tile, which sits last at position 3.
     */
    @Test
    public void e1ManagementShowsEveryRoomAndAnAddTile() {
        ManageRoomActivity manage = manage();
        RecyclerView rooms = manage.findViewById(R.id.rv);
        row(rooms, R.id.tv_room_name, "卧室");
        assertEquals(4, rooms.getAdapter().getItemCount());
        row(rooms, R.id.tv_room_name, "客厅");

        // The "+" tile adds a room; back on the list, its tile (in the row that showed "+") shows its name.
        AppFlow.row(rooms, 3).performClick();
        // Runs the posted click work so the room-type list has been started before AppFlow.next
        // checks for it.
        shadowOf(Looper.getMainLooper()).idle();
        RoomModelListActivity types = AppFlow.next(manage, RoomModelListActivity.class);
        row(types.findViewById(R.id.rv_scene), R.id.tv_scene_name, "书房").performClick();
        AddRoomActivity add = AppFlow.next(types, AddRoomActivity.class);
        // The first save creates the room on the server; the add-device area becomes visible once
        // the reply arrives.
        AppFlow.click(add, R.id.tv_title_record);
        AppFlow.await(() -> add.findViewById(R.id.fl_add_device).getVisibility() == View.VISIBLE);
        // A second save closes the add screen and returns to the management list, which should now
        // hold the new room.
        AppFlow.click(add, R.id.tv_title_record);
        assertEquals(View.VISIBLE, row(rooms, R.id.tv_room_name, "书房").findViewById(R.id.tv_room_name).getVisibility());
    }

    /**
     * Same add flow as e1, but started from the home "+" menu and with a custom name and one
     * device.
     */
    @Test
    public void e2AddARoomOfATypeWithANameAndDevices() {
        AppFlow.click(main, R.id.iv_title_right);
        tap(HomeAddOperateDialog.class, R.id.tv_add_room);
        RoomModelListActivity types = AppFlow.next(main, RoomModelListActivity.class);
        row(types.findViewById(R.id.rv_scene), R.id.tv_scene_name, "书房").performClick();
        AddRoomActivity add = AppFlow.next(types, AddRoomActivity.class);
        // The name field starts as the chosen type's name; tapping it opens an input dialog that
        // HomeFlow.input fills and confirms.
        assertEquals("书房", ((TextView) add.findViewById(R.id.tv_room_name)).getText().toString());
        AppFlow.click(add, R.id.tv_room_name);
        HomeFlow.input("小书房");
        AppFlow.click(add, R.id.tv_title_record);
        AppFlow.await(() -> add.findViewById(R.id.fl_add_device).getVisibility() == View.VISIBLE);
        // Reads the new room from the server by its name; get() fails the test if no room was
        // created with that name.
        World.Room room = world(w -> w.rooms.stream().filter(r -> "小书房".equals(r.roomName)).findFirst().get());
        // Choosing the "书房" type is expected to store room model id "5" on the server.
        assertEquals("5", room.roomModelId);

        AppFlow.click(add, R.id.fl_add_device);
        AddDeviceListActivity pick = AppFlow.next(add, AddDeviceListActivity.class);
        // The picker marks the tile; its own save returns to the add screen, and the add screen's
        // save sends the assignment.
        HomeFlow.tile(pick.findViewById(R.id.rv), "入户门磁").performClick();
        AppFlow.click(pick, R.id.tv_title_record);
        AppFlow.click(add, R.id.tv_title_record);
        AppFlow.await(add::isFinishing);
        // After saving, the device with this id must belong to the newly created room.
        assertEquals(room.roomId, world(w -> w.device("00158d0000000005").roomId));
    }

    /**
     * Opens "卧室" from the management list and taps tv_title_record once before handing the screen
     * over; callers then save with a later tap and wait for the screen to finish.
     */
    private AddRoomActivity editBedroom() {
        ManageRoomActivity manage = manage();
        row(manage.findViewById(R.id.rv), R.id.tv_room_name, "卧室").performClick();
        AddRoomActivity edit = AppFlow.next(manage, AddRoomActivity.class);
        AppFlow.click(edit, R.id.tv_title_record);
        return edit;
    }

    @Test
    public void e3EditARoomsNameAndDevices() {
        AddRoomActivity edit = editBedroom();
        // Deleting a tile only changes the screen: the server still places device ...03 in R2
        // until the room is saved.
        HomeFlow.tile(edit.findViewById(R.id.rv_device), "卧室窗帘").findViewById(R.id.iv_delete).performClick();
        assertEquals("R2", world(w -> w.device("00158d0000000003").roomId));
        AppFlow.click(edit, R.id.tv_room_name);
        HomeFlow.input("主卧");
        AppFlow.click(edit, R.id.tv_title_record);
        AppFlow.await(edit::isFinishing);
        assertEquals("主卧", world(w -> w.room("R2").roomName));
        // On save, the removed device loses its room (null) while the other bedroom device stays
        // in R2.
        assertNull(world(w -> w.device("00158d0000000003").roomId));
        assertEquals("R2", world(w -> w.device("00158d0000000004").roomId));
    }

    @Test
    public void e3EditARoomDeletingAllItsDevices() {
        AddRoomActivity edit = editBedroom();
        RecyclerView devices = edit.findViewById(R.id.rv_device);
        while (devices.getAdapter().getItemCount() > 0) AppFlow.row(devices, 0).findViewById(R.id.iv_delete).performClick();
        // Each delete tap must remove a row for the loop above to end; saving with an empty list
        // then clears R2 on the server.
        AppFlow.click(edit, R.id.tv_title_record);
        AppFlow.await(edit::isFinishing);
        // Counts server devices still in R2; zero means the save unassigned every one.
        assertEquals(0L, (long) world(w -> w.devices.stream().filter(d -> "R2".equals(d.roomId)).count()));
    }

    @Test
    public void e4RenameARoom() {
        // Confirming the long-press dialog chooses rename and opens an input dialog, which
        // HomeFlow.input fills and confirms.
        longPress(manage().findViewById(R.id.rv), "客厅");
        tap(TipConfirmDialog.class, R.id.tv_confirm);
        HomeFlow.input("大客厅");
        // The rename reaches the server asynchronously, so the test polls both the room name and
        // the latest toast.
        AppFlow.await(() -> "大客厅".equals(world(w -> w.room("R1").roomName)));
        AppFlow.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void e5DeleteARoom() {
        RecyclerView rooms = manage().findViewById(R.id.rv);
        longPress(rooms, "卧室");
        // Cancel on the long-press dialog chooses delete and opens a second TipConfirmDialog
        // asking to confirm it.
        tap(TipConfirmDialog.class, R.id.tv_cancel);
        // The delete prompt is built with a message only: its buttons read 确定 and 取消.
        TipConfirmDialog ask = HomeFlow.dialog(TipConfirmDialog.class);
        assertEquals("确定", ((TextView) ask.findViewById(R.id.tv_confirm)).getText().toString());
        assertEquals("取消", ((TextView) ask.findViewById(R.id.tv_cancel)).getText().toString());
        // Confirming removes R2 on the server; its device ...03 is left without a room.
        tap(TipConfirmDialog.class, R.id.tv_confirm);
        AppFlow.await(() -> world(w -> w.room("R2")) == null);
        assertNull(world(w -> w.device("00158d0000000003").roomId));
        AppFlow.await(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Removes R1 on the server while the app still lists it, then checks both the server refusal
     * and the local admin check.
     */
    @Test
    public void roomOperationsNeedAnExistingRoomAndAFamilyAdmin() {
        RecyclerView rooms = manage().findViewById(R.id.rv);
        longPress(rooms, "客厅");
        // Locks on the world, as other world edits here do, so this edit does not interleave with
        // the server's own reads.
        synchronized (StandIn.server.world) {
            StandIn.server.world.rooms.remove(StandIn.server.world.room("R1"));
        }
        tap(TipConfirmDialog.class, R.id.tv_cancel);
        // Asks to delete R1, which the server no longer has; it answers "房间不存在" and the row stays
        // listed.
        tap(TipConfirmDialog.class, R.id.tv_confirm);
        AppFlow.await(() -> "房间不存在".equals(ShadowToast.getTextOfLatestToast()));
        row(rooms, R.id.tv_room_name, "客厅");

        // With the family level set to false, the client refuses the rename itself: it shows the
        // permission tip and opens no input dialog.
        UserSp.getInstance().setFamilyLevel(false);
        String tip = RuntimeEnvironment.getApplication().getString(R.string.permission_tip);
        longPress(rooms, "卧室");
        tap(TipConfirmDialog.class, R.id.tv_confirm);
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
        assertNull(HomeFlow.dialog(SingleInputDialog.class));
    }
}
