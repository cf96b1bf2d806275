/*
 * Robolectric tests drive the scene screens against the StandIn server and read the results back
 * as JSON scenes from its world. Navigation and dialog helpers (open, page, tap, click, inDialog,
 * world, toast) come from IntelFlow's static members. The local helpers find rows by text, record
 * one device state through the picker and its control screen, and set a member's delay. A test
 * taps through the screens, saves, waits for the success toast, and then checks the stored scene's
 * model id, members, states and delays. Some tests change server data under the world lock before
 * opening the app, to cover empty backgrounds, refused saves and a non-owner member.
 */
package com.evbetra.smarthome.activity;

import static com.evbetra.smarthome.fragment.IntelFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.fragment.IntelligenceFragment;
import com.evbetra.smarthome.fragment.SceneFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wx.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Creating (G3) and viewing or editing (G4) a scene: SceneModelActivity → SceneDetailsActivity → SceneSettingActivity → control screen. */
@RunWith(RobolectricTestRunner.class)
public class SceneCreateTest {
    /**
     * Only the server is started here; each test logs in itself through open(), after any server
     * changes it needs.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Returns the first server scene whose sceneName equals the given name, or null when there is
     * none.
     */
    private static JsonObject scene(String name) {
        return world(w -> w.scenes.stream().filter(s -> name.equals(s.get("sceneName").getAsString())).findFirst().orElse(null));
    }

    /**
     * Members sit under scenes.sceneMembers of the stored scene; this throws a
     * NullPointerException if no scene has that name.
     */
    private static JsonArray members(String name) {
        return scene(name).getAsJsonObject("scenes").getAsJsonArray("sceneMembers");
    }

    /** Position of the row whose view id shows text. */
    private static int find(RecyclerView rv, int id, String text) {
        // Matches by prefix and returns the first match, so "客厅" would also match a row that reads
        // "客厅开关".
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            if (((TextView) row(rv, i).findViewById(id)).getText().toString().startsWith(text)) return i;
        // On a miss, all row texts are collected for the message, e.g. "no row 客厅 in 卧室,书房,"; g4
        // depends on this AssertionError.
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) seen.append(((TextView) row(rv, i).findViewById(id)).getText()).append(',');
        throw new AssertionError("no row " + text + " in " + seen);
    }

    /** In the device picker: the room, then the device, recorded on its control screen (switched first if asked). */
    private static void record(SceneSettingActivity setting, String room, String device, boolean toggle) {
        // Selecting a room refills rvDevice with that room's devices, so the device lookup must
        // come after this tap.
        tap(row(setting.rvHome, find(setting.rvHome, R.id.tv_room_name, room)));
        tap(row(setting.rvDevice, find(setting.rvDevice, R.id.tv_device_name, device)));
        ControlActivity control = AppFlow.next(setting, ControlActivity.class);
        // The toggle is tapped only when asked; otherwise the control screen records the device's
        // current state.
        if (toggle) click(control, R.id.tb_control_switch);
        click(control, R.id.tv_title_record);
        // Saving on the control screen must close it at once and return to the picker.
        assertTrue(control.isFinishing());
    }

    /** Taps member row i and picks minutes and seconds on the delay dialog; returns the delay in seconds. */
    private static int delay(SceneDetailsActivity details, int i, int minute, int second) {
        // Tapping a member row opens the delay dialog, which has a minute wheel and a second
        // wheel.
        tap(row(details.rvScene, i));
        WheelView<String> m = ShadowDialog.getLatestDialog().findViewById(R.id.wheel_minute);
        WheelView<String> s = ShadowDialog.getLatestDialog().findViewById(R.id.wheel_second);
        m.setSelection(minute);
        s.setSelection(second);
        // The delay is computed from the selected item texts, not the indexes: items "1" and "15"
        // give 1 * 60 + 15 = 75 seconds.
        int seconds = Integer.parseInt(m.getSelectionItem()) * 60 + Integer.parseInt(s.getSelectionItem());
        // The delay must be read before confirming, because confirming dismisses the dialog.
        inDialog(R.id.tv_confirm);
        return seconds;
    }

    @Test
    public void g3CreateASceneWithIconBackgroundDevicesStatesAndDelay() {
        com.evbetra.smarthome.activity.MainActivity main = open();
        tap(page(main, IntelligenceFragment.class).getView().findViewById(R.id.iv_device_add));
        inDialog(R.id.tv_add_device);
        SceneModelActivity model = AppFlow.next(main, SceneModelActivity.class);
        // The background list loads from the server; with two entries, row 1 below is the second
        // background.
        AppFlow.await(() -> model.rvSceneBg.getAdapter().getItemCount() == 2);
        // Picks icon row 2 and background row 1, then saves to reach the details screen.
        tap(row(model.rvSceneIc, 2));
        tap(row(model.rvSceneBg, 1));
        click(model, R.id.tv_title_record);

        SceneDetailsActivity details = AppFlow.next(model, SceneDetailsActivity.class);
        // The details screen starts with the name "睡眠" for the chosen model.
        assertEquals("睡眠", details.tvSceneName.getText().toString());
        click(details, R.id.fl_add_device);
        SceneSettingActivity setting = AppFlow.next(details, SceneSettingActivity.class);
        // Waits until the room list holds more than one row, which means the server's rooms have
        // loaded.
        AppFlow.await(() -> setting.rvHome.getAdapter().getItemCount() > 1);
        record(setting, "客厅", "客厅开关", true);
        record(setting, "客厅", "客厅调光灯", false);
        click(setting, R.id.tv_title_record);
        // Each recorded device adds one member row, so two records give two rows.
        assertEquals(2, details.rvScene.getAdapter().getItemCount());
        // Sets the delay on the first member only; the return value is checked against the stored
        // delayTime.
        int seconds = delay(details, 0, 1, 15);

        click(details, R.id.tv_title_record);
        awaitToast("添加场景成功");
        assertTrue(details.isFinishing());
        JsonObject made = scene("睡眠");
        // The stored model id comes from the model picked on the first screen.
        assertEquals("2", made.get("sceneModelId").getAsString());
        JsonArray m = members("睡眠");
        assertEquals(2, m.size());
        assertEquals("00158d0000000001", m.get(0).getAsJsonObject().get("uuid").getAsString());
        // The switch was toggled during recording, and its stored status is "1".
        assertEquals("1", m.get(0).getAsJsonObject().get("status").getAsString());
        assertEquals(seconds, m.get(0).getAsJsonObject().get("delayTime").getAsInt());
        // The dimmer was recorded without toggling, and its stored status is also "1".
        assertEquals("1", m.get(1).getAsJsonObject().get("status").getAsString());
        // The scene list on the main screen refreshes to three scenes: the two from the server
        // data plus the new one.
        AppFlow.await(() -> list(page(main, SceneFragment.class).getView()).getAdapter().getItemCount() == 3);
    }

    @Test
    public void g3CreateASceneWhenNoBackgroundExists() {
        // Clearing the models under the world lock leaves the model screen with no backgrounds to
        // show.
        synchronized (StandIn.server.world) {
            StandIn.server.world.sceneModels.clear();
        }
        com.evbetra.smarthome.activity.MainActivity main = open();
        tap(page(main, IntelligenceFragment.class).getView().findViewById(R.id.iv_device_add));
        inDialog(R.id.tv_add_device);
        SceneModelActivity model = AppFlow.next(main, SceneModelActivity.class);
        // Lets the empty model lists load; saving must still lead on to the details screen.
        AppFlow.settle();
        click(model, R.id.tv_title_record);
        AppFlow.next(model, SceneDetailsActivity.class);
    }

    @Test
    public void g4ViewThenEditAScene() {
        com.evbetra.smarthome.activity.MainActivity main = open();
        RecyclerView scenes = list(page(main, SceneFragment.class).getView());
        tap(row(scenes, 0).findViewById(R.id.tv_carried_out));
        SceneDetailsActivity details = AppFlow.next(main, SceneDetailsActivity.class);
        assertEquals("回家", details.tvSceneName.getText().toString());
        assertEquals(2, details.rvScene.getAdapter().getItemCount());
        // A saved scene opens read-only, with "编辑" on the title button; tapping it switches to
        // edit mode and shows "完成".
        assertEquals("编辑", details.tvTitleRecord.getText().toString());

        click(details, R.id.tv_title_record);
        assertEquals("完成", details.tvTitleRecord.getText().toString());
        // The delete button on member row 1 removes that member before the delay is set on row 0.
        tap(row(details.rvScene, 1).findViewById(R.id.iv_delete));
        int seconds = delay(details, 0, 0, 5);
        // A device added on the edit screen: the scene is still saved under its own id.
        click(details, R.id.fl_add_device);
        SceneSettingActivity setting = AppFlow.next(details, SceneSettingActivity.class);
        AppFlow.await(() -> setting.rvHome.getAdapter().getItemCount() > 1);
        tap(row(setting.rvHome, find(setting.rvHome, R.id.tv_room_name, "客厅")));
        // The switch is already in the scene, so the picker is expected to leave it out of the
        // device list.
        assertThrows(AssertionError.class, () -> find(setting.rvDevice, R.id.tv_device_name, "客厅开关"));
        record(setting, "客厅", "客厅调光灯", false);
        click(setting, R.id.tv_title_record);
        click(details, R.id.tv_title_record);
        awaitToast("添加场景成功");
        JsonArray m = members("回家");
        assertEquals(2, m.size());
        assertEquals(seconds, m.get(0).getAsJsonObject().get("delayTime").getAsInt());
        // The server still holds two scenes, so the edit was saved under the existing scene and
        // made no new one.
        assertEquals(2, (int) world(w -> w.scenes.size()));
    }

    /**
     * A second save soon after the first is refused while the gateway is syncing scenes.
     */
    @Test
    public void savingIsRefusedWhileTheGatewaySyncs() {
        com.evbetra.smarthome.activity.MainActivity main = open();
        RecyclerView scenes = list(page(main, SceneFragment.class).getView());
        tap(row(scenes, 1).findViewById(R.id.tv_carried_out));
        SceneDetailsActivity first = AppFlow.next(main, SceneDetailsActivity.class);
        // The first tap enters edit mode and the second saves without changes; the success toast
        // confirms that save.
        click(first, R.id.tv_title_record);
        click(first, R.id.tv_title_record);
        awaitToast("添加场景成功");

        tap(row(scenes, 0).findViewById(R.id.tv_carried_out));
        SceneDetailsActivity second = AppFlow.next(main, SceneDetailsActivity.class);
        click(second, R.id.tv_title_record);
        tap(row(second.rvScene, 1).findViewById(R.id.iv_delete));
        click(second, R.id.tv_title_record);
        // The second save shows the sync toast, keeps the screen open, and leaves "回家" on the
        // server with its two members.
        awaitToast("网关正在同步场景，请稍后再保存");
        assertFalse(second.isFinishing());
        assertEquals(2, members("回家").size());
    }

    @Test
    public void onlyTheOwnerMayAddOrEditScenes() {
        synchronized (StandIn.server.world) {
            // Setting the first family's first member to level 1 (under the world lock) makes the
            // logged-in user a non-owner.
            StandIn.server.world.families.get(0).members.get(0).level = 1;
        }
        com.evbetra.smarthome.activity.MainActivity main = open();
        tap(page(main, IntelligenceFragment.class).getView().findViewById(R.id.iv_device_add));
        // The add button shows the permission toast instead of the add dialog.
        assertEquals("您没有该操作的权限", toast());
        tap(row(list(page(main, SceneFragment.class).getView()), 0).findViewById(R.id.tv_carried_out));
        SceneDetailsActivity details = AppFlow.next(main, SceneDetailsActivity.class);
        click(details, R.id.tv_title_record);
        assertEquals("您没有该操作的权限", toast());
        // On the details screen the edit tap is refused the same way, and the button stays "编辑".
        assertEquals("编辑", details.tvTitleRecord.getText().toString());
    }
}
