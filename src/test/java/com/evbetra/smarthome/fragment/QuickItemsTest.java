/*
 * Checks the quick devices and quick scenes shown on the second tab of HomeFragment, against a
 * StandIn server that is started in setUp and stopped after each test. setUp logs in, selects that
 * tab, idles the looper so CustomFragment gets its view, and keeps its two lists. Tests add items
 * through the title's plus dialog (plus()) and remove them by long press and a confirm dialog.
 * Results are compared through the row names HomeFlow reads and through the quick lists and isLnk
 * flags in the server's World.
 */
package com.evbetra.smarthome.fragment;

import static com.evbetra.smarthome.fragment.HomeFlow.names;
import static com.evbetra.smarthome.fragment.HomeFlow.row;
import static com.evbetra.smarthome.fragment.HomeFlow.tap;
import static com.evbetra.smarthome.fragment.HomeFlow.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.activity.AddDeviceListActivity;
import com.evbetra.smarthome.activity.MainActivity;
import com.evbetra.smarthome.activity.SceneActivity;
import com.evbetra.smarthome.adapter.SceneIconAdapter;
import com.evbetra.smarthome.dialog.HomeAddOperateDialog;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.http.sp.UserSp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** [Home] → 自定义: quick devices and quick scenes, adding and removing them (jobs B11-B15). */
@RunWith(RobolectricTestRunner.class)
public class QuickItemsTest {
    private MainActivity main;
    private RecyclerView devices, scenes;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        main = AppFlow.loginToMain();
        HomeFlow.find(main, HomeFragment.class).tb.getTabAt(1).select();
        // Idling lets the tab switch complete, so CustomFragment and its view exist before they
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        CustomFragment custom = HomeFlow.find(main, CustomFragment.class);
        devices = custom.getView().findViewById(R.id.rv_custom_device);
        scenes = custom.getView().findViewById(R.id.rv_custom_scene);
    }

    @After
    public void tearDown() throws Exception {
        StandIn.stop();
    }

    /**
     * Opens the title's plus dialog and taps one of its entries. Here tv_add_room opens the device
     * picker and tv_add_device opens the scene picker.
     */
    private void plus(int item) {
        AppFlow.click(main, R.id.iv_title_right);
        tap(HomeAddOperateDialog.class, item);
    }

    @Test
    public void b11QuickDevicesAndScenesAreShown() {
        row(devices, R.id.tv_device_name, "客厅调光灯");
        // names() gives each row's name followed by a comma, so an empty list gives "".
        assertEquals("客厅开关,客厅调光灯,", names(devices));
        row(scenes, R.id.tv_scene_name, "回家");
        assertEquals(1, scenes.getAdapter().getItemCount());
    }

    @Test
    public void b12AddQuickDevices() {
        plus(R.id.tv_add_room);
        AddDeviceListActivity pick = AppFlow.next(main, AddDeviceListActivity.class);
        HomeFlow.tile(pick.findViewById(R.id.rv), "卧室窗帘").performClick();
        AppFlow.click(pick, R.id.tv_title_record);
        AppFlow.await(pick::isFinishing);
        // The added device's uuid must join gateway G1's quick list.
        assertEquals(Boolean.TRUE, world(w -> w.gateway("G1").quick.contains("00158d0000000003")));
        row(devices, R.id.tv_device_name, "卧室窗帘");
    }

    @Test
    public void b13RemoveAQuickDevice() {
        row(devices, R.id.tv_device_name, "客厅开关").performLongClick();
        tap(TipConfirmDialog.class, R.id.tv_confirm);
        AppFlow.await(() -> !world(w -> w.gateway("G1").quick.contains("00158d0000000001")));
        // The list is awaited because it reloads only after the removal request.
        AppFlow.await(() -> "客厅调光灯,".equals(names(devices)));
    }

    @Test
    public void b14AddAQuickScene() {
        row(scenes, R.id.tv_scene_name, "回家");
        plus(R.id.tv_add_device);
        SceneActivity pick = AppFlow.next(main, SceneActivity.class);
        row(pick.findViewById(R.id.rv), R.id.tv_scene_name, "离家").performClick();
        AppFlow.await(pick::isFinishing);
        // A quick scene carries isLnk "1" on its World entry; index 1 is the scene just picked.
        assertEquals("1", world(w -> w.scenesOf("G1").get(1).get("isLnk").getAsString()));
        row(scenes, R.id.tv_scene_name, "离家");

        ((SceneIconAdapter) scenes.getAdapter()).onMove(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        row(scenes, R.id.tv_scene_name, "离家").findViewById(R.id.ll_scene_item).performClick();
        // Waits for any scene toast first, then checks that it names the moved scene.
        AppFlow.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已经执行场景"));
        assertEquals("已经执行场景:离家", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void b15RemoveAQuickScene() {
        row(scenes, R.id.tv_scene_name, "回家").findViewById(R.id.ll_scene_item).performLongClick();
        tap(TipConfirmDialog.class, R.id.tv_confirm);
        // Removing sets isLnk back to "0" and empties the list.
        AppFlow.await(() -> "0".equals(world(w -> w.scenesOf("G1").get(0).get("isLnk").getAsString())));
        AppFlow.await(() -> scenes.getAdapter().getItemCount() == 0);
    }

    @Test
    public void savingNothingAndRefreshingWithoutGatewayAreRefused() throws Exception {
        plus(R.id.tv_add_room);
        AddDeviceListActivity pick = AppFlow.next(main, AddDeviceListActivity.class);
        // Saving with nothing chosen is refused, and the picker stays open.
        AppFlow.click(pick, R.id.tv_title_record);
        AppFlow.await(() -> "请先选择设备".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pick.isFinishing());

        row(devices, R.id.tv_device_name, "客厅开关");
        // Clearing the stored gateway id before the pull to refresh makes the page refuse with a
        // toast and empty its device list.
        UserSp.getInstance().setGatewayId("");
        HomeFlow.pull(HomeFlow.find(main, CustomFragment.class).getView().findViewById(R.id.swipe));
        assertEquals("还未添加网关，请先添加网关", ShadowToast.getTextOfLatestToast());
        assertEquals("", names(devices));
    }
}
