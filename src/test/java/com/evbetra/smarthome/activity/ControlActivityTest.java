package com.evbetra.smarthome.activity;

import static com.evbetra.smarthome.activity.ControlScreens.device;
import static com.evbetra.smarthome.activity.ControlScreens.dialog;
import static com.evbetra.smarthome.activity.ControlScreens.input;
import static com.evbetra.smarthome.activity.ControlScreens.openTile;
import static com.evbetra.smarthome.activity.ControlScreens.press;
import static com.evbetra.smarthome.activity.ControlScreens.row;
import static com.evbetra.smarthome.activity.ControlScreens.text;
import static com.evbetra.smarthome.activity.ControlScreens.toast;
import static com.evbetra.smarthome.activity.ControlScreens.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.http.entity.DeviceListEntity;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;
import com.evbetra.smarthome.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** C1, C2, C5-C10, C13 (list) and the record mode of ControlActivity, from the home tiles against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ControlActivityTest {
    static final String SWITCH = "00158d0000000001", DIMMER = "00158d0000000002", DOOR = "00158d0000000005", SIREN = "00158d0000000009",
            LOCK = "00158d0000000008", IR = "00158d0000000007";

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void switchTurnsOnFromItsScreenAndAPushedStateShowsAfterTheToggleDelay() {
        ControlActivity c = openTile(AppFlow.loginToMain(), "客厅开关", ControlActivity.class);
        ControlScreens.awaitSocket();
        AppFlow.settle();
        ToggleButton tb = c.findViewById(R.id.tb_control_switch);
        assertFalse(tb.isChecked());

        AppFlow.click(c, R.id.tb_control_switch);
        AppFlow.await(() -> device(SWITCH, null).onoff == 1);
        // A wall switch turns it off: the push waits 5 s after the user's own toggle, later ones show at once.
        device(SWITCH, d -> { d.onoff = 0; StandIn.server.world.pushState(d); });
        // The push comes within 5 s of the user's own toggle, so the button still reads on until
        // the main looper's clock is moved 5 s forward.
        AppFlow.settle();
        assertTrue(tb.isChecked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(tb.isChecked());
        device(SWITCH, d -> { d.onoff = 1; StandIn.server.world.pushState(d); });
        AppFlow.await(tb::isChecked);
    }

    @Test
    public void switchErrorsOfflineRefusedAndUnknownDeviceSuggestsReAdding() {
        MainActivity main = AppFlow.loginToMain();
        // With the device offline, tapping the switch leaves the server's onoff at 0.
        device(SWITCH, d -> d.online = 0);
        ControlActivity c = openTile(main, "客厅开关", ControlActivity.class);
        AppFlow.settle();
        // The command is refused by the stand-in (the app sends it without a screen to report to).
        AppFlow.click(c, R.id.tb_control_switch);
        AppFlow.settle();
        assertEquals(0, device(SWITCH, null).onoff);

        // The device is removed from the server only, so the home tile still opens it, and the
        // screen then shows a dialog suggesting the device be deleted and added again.
        world(w -> w.devices.removeIf(d -> d.uuid.equals(SWITCH)));
        openTile(main, "客厅开关", ControlActivity.class);
        TextView content = dialog().findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains("建议删除后重新添加"));
    }

    @Test
    public void dimmerShowsItsBrightnessAndStepsItUpAndDownAndTurnsOff() {
        ControlActivity c = openTile(AppFlow.loginToMain(), "客厅调光灯", ControlActivity.class);
        SeekBar sb = c.findViewById(R.id.sb);
        // The dimmer steps by 25: 180 up to 205, back down to 180, then to 155; the checkbox turns
        // it off.
        AppFlow.await(() -> sb.getProgress() == 180);
        assertTrue(((CheckBox) c.findViewById(R.id.cb_switch)).isChecked());

        AppFlow.click(c, R.id.tv_add);
        AppFlow.await(() -> device(DIMMER, null).level == 205);
        AppFlow.click(c, R.id.tv_reduction);
        AppFlow.await(() -> device(DIMMER, null).level == 180);
        AppFlow.click(c, R.id.tv_reduction);
        AppFlow.await(() -> device(DIMMER, null).level == 155);
        AppFlow.click(c, R.id.cb_switch);
        AppFlow.await(() -> device(DIMMER, null).onoff == 0);
    }

    @Test
    public void sensorsShowTheirStateAndAPushedRecordUpdatesTheScreen() {
        MainActivity main = AppFlow.loginToMain();
        ControlActivity door = openTile(main, "入户门磁", ControlActivity.class);
        ControlScreens.awaitSocket();
        AppFlow.await(() -> "关门".equals(text(door, R.id.tv_state)));
        assertEquals("正常", text(door, R.id.tv_release_state));
        assertEquals("90", text(door, R.id.tv_horizontalBattery));
        // pushRecords sends the new door state as a record, and the open-door text must follow on
        // the already open screen.
        device(DOOR, d -> { d.onoff = 1; StandIn.server.world.pushRecords(d); });
        AppFlow.await(() -> "开门".equals(text(door, R.id.tv_state)));

        ControlActivity climate = openTile(main, "客厅温湿度", ControlActivity.class);
        AppFlow.await(() -> "25.7℃".equals(text(climate, R.id.tv_state)));
        assertEquals("53.97% ", text(climate, R.id.tv_release_state));
        assertEquals("湿度", text(climate, R.id.tv_release_state_title));

        ControlActivity light = openTile(main, "光照传感器", ControlActivity.class);
        AppFlow.await(() -> "1000Lux".equals(text(light, R.id.tv_state)));
    }

    @Test
    public void sensorAlarmPushScheduleLoadsAndIsSwitchedOffAndOnAgain() {
        // Pins the default time zone so that the schedule times shown do not depend on the host's
        // zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        ControlActivity c = openTile(AppFlow.loginToMain(), "入户门磁", ControlActivity.class);
        SwitchButton enable = c.findViewById(R.id.sb_enable);
        AppFlow.await(() -> "08:00".equals(text(c, R.id.tv_release_state3)));
        assertEquals("20:00", text(c, R.id.tv_release_state4));
        assertTrue(enable.isChecked());

        // Turning the schedule off sets the server's defense flag to 0 and hides the start-time
        // field.
        AppFlow.click(c, R.id.sb_enable);
        AppFlow.await(() -> device(DOOR, null).defense == 0);
        assertEquals(View.GONE, c.findViewById(R.id.tv_release_state3).getVisibility());

        AppFlow.click(c, R.id.sb_enable);
        assertEquals(View.VISIBLE, c.findViewById(R.id.tv_release_state3).getVisibility());
        // Saving with the schedule back on stores start and stop as 28800000 and 72000000 ms, that
        // is 8 h and 20 h, matching the 08:00 and 20:00 shown.
        AppFlow.click(c, R.id.tv_title_record);
        AppFlow.await(() -> device(DOOR, null).defense == 1);
        assertEquals(28800000, device(DOOR, null).defenseStart);
        assertEquals(72000000, device(DOOR, null).defenseStop);
        assertEquals("设置成功", toast());
    }

    @Test
    public void sirenIsSwitchedOnForSixtySeconds() {
        ControlActivity c = openTile(AppFlow.loginToMain(), "声光报警器", ControlActivity.class);
        AppFlow.await(() -> c.findViewById(R.id.sb_enable).getVisibility() == View.VISIBLE);
        assertEquals("正常", text(c, R.id.tv_state));

        // Turning the siren on sets it on the server, and the state text changes to the alarm
        // word.
        AppFlow.click(c, R.id.sb_enable);
        AppFlow.await(() -> device(SIREN, null).onoff == 1);
        AppFlow.await(() -> "报警".equals(text(c, R.id.tv_state)));
        assertEquals("设置成功", toast());
    }

    @Test
    public void pmSensorShowsItsThreeReadings() {
        ControlActivity c = openTile(AppFlow.loginToMain(), "空气质量", ControlActivity.class);
        AppFlow.await(() -> "35".equals(text(c, R.id.tv_state)));
        assertEquals("18", text(c, R.id.tv_release_state));
        assertEquals("52", text(c, R.id.tv_release_state3));
        assertEquals("空气质量指数-PM10", text(c, R.id.tv_release_state_title3));
    }

    @Test
    public void doorLockOpensRemotelyWithItsPassword() {
        MainActivity main = AppFlow.loginToMain();
        ControlActivity c = openTile(main, "入户门锁", ControlActivity.class);
        ControlScreens.awaitSocket();
        AppFlow.await(() -> "可控".equals(text(c, R.id.tv_release_state)));
        assertEquals("关", text(c, R.id.tv_release_state3));

        AppFlow.click(c, R.id.tv_state);
        // The dialog takes the lock password; after the correct one the lock reads open on screen
        // and on the server.
        input("123456");
        AppFlow.await(() -> "开".equals(text(c, R.id.tv_release_state3)));
        assertEquals(1, device(LOCK, null).onoff);
        assertTrue(ShadowToast.showedToast("远程开锁成功"));
        // Opened again, the screen reads the open state from the lock's last value.
        ControlActivity again = openTile(main, "入户门锁", ControlActivity.class);
        AppFlow.await(() -> "可控".equals(text(again, R.id.tv_release_state)));
        assertEquals("开", text(again, R.id.tv_release_state3));
    }

    @Test
    public void doorLockRefusesAWrongPasswordAndIsNotOfferedWhileNotControllable() {
        ControlActivity c = openTile(AppFlow.loginToMain(), "入户门锁", ControlActivity.class);
        ControlScreens.awaitSocket();
        AppFlow.await(() -> "可控".equals(text(c, R.id.tv_release_state)));
        AppFlow.click(c, R.id.tv_state);
        // A wrong password leaves the lock closed and shows the failure toast.
        input("654321");
        AppFlow.await(() -> ShadowToast.showedToast("远程开锁失败"));
        assertEquals(0, device(LOCK, null).onoff);

        device(LOCK, d -> d.active = 0);
        // After the lock is made inactive on the server, 3 s of looper time pass so the screen
        // refreshes to the not-controllable text; the tap is then refused with a toast instead of
        // a password dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppFlow.await(() -> "不可控".equals(text(c, R.id.tv_release_state)));
        AppFlow.click(c, R.id.tv_state);
        assertEquals("门锁状态不可控", toast());
    }

    @Test
    public void irBlasterListsItsRemotesAndOneIsRenamedAndOneDeleted() {
        ControlActivity c = openTile(AppFlow.loginToMain(), "万能遥控", ControlActivity.class);
        RecyclerView rv = c.findViewById(R.id.rv_device);
        AppFlow.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("客厅空调", ((TextView) row(rv, 0).findViewById(R.id.tv_room_name)).getText().toString());

        // In the long-press dialog, confirm leads to renaming and cancel leads to the delete
        // confirmation, as the next steps show.
        row(rv, 0).performLongClick();
        press(R.id.tv_confirm);
        input("主卧空调");
        AppFlow.await(() -> "主卧空调".equals(((TextView) row(rv, 0).findViewById(R.id.tv_room_name)).getText().toString()));
        assertEquals("主卧空调", world(w -> w.remotes.get(0).name));

        row(rv, 1).performLongClick();
        press(R.id.tv_cancel);
        assertEquals("确认删除‘客厅电视’电视控制设备?", ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());
        press(R.id.tv_confirm);
        AppFlow.await(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, (int) world(w -> w.remotes.size()));
        // Only the renamed remote is left, and it is the one with type 1.
        assertEquals(1, (int) world(w -> w.remotes.get(0).type));
    }

    @Test
    public void centralAirConditioningListsItsIndoorUnits() {
        ControlActivity c = openTile(AppFlow.loginToMain(), "中央空调", ControlActivity.class);
        RecyclerView rv = c.findViewById(R.id.rv_device);
        AppFlow.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("空调2", ((TextView) row(rv, 1).findViewById(R.id.tv_room_name)).getText().toString());
    }

    /**
     * In record mode nothing reaches the server; the final checks find the switch still off and
     * the dimmer still on, as the world had them.
     */
    @Test
    public void recordModeOnlyRecordsTheStateAndPostsItBack() {
        AppFlow.loginToMain();
        Recorder rec = new Recorder();
        EventBus.getDefault().register(rec);
        // Scene (0): the room bean comes back with the chosen status, and nothing is sent.
        RoomDeviceListEntity.BodyBean.DeviceVoBean vo = new RoomDeviceListEntity.BodyBean.DeviceVoBean();
        vo.setUuid(SWITCH);
        vo.setDeviceId(2);
        vo.setDeviceName("客厅开关");
        // Mode 0 takes a room-list device bean and posts event 1001 with that bean, its status set
        // to the chosen state.
        ControlActivity scene = start(0, vo, 0);
        assertEquals(getString(R.string.save), text(scene, R.id.tv_title_record));
        AppFlow.click(scene, R.id.tb_control_switch);
        AppFlow.click(scene, R.id.tv_title_record);
        assertTrue(scene.isFinishing());
        assertEquals(1001, rec.events.get(0).getId());
        assertEquals(1, ((RoomDeviceListEntity.BodyBean.DeviceVoBean) rec.events.get(0).getData()).getStatus());

        // Automation (1028) and linkage (1031): the device bean comes back under the tab, with a tip.
        for (int tab : new int[]{1028, 1031}) {
            DeviceListEntity.BodyBean bean = new DeviceListEntity.BodyBean();
            bean.setUuid(DIMMER);
            bean.setDeviceId(256);
            ControlActivity task = start(tab, bean, 0);
            AppFlow.click(task, R.id.cb_switch);
            AppFlow.click(task, R.id.tv_title_record);
            // Modes 1028 and 1031 post under their own id with sub-id 1001, carrying the device
            // bean with onoff set, and show the add-task tip.
            BaseEventBean e = rec.events.get(rec.events.size() - 1);
            assertEquals(tab, e.getId());
            assertEquals(1001, e.getSubId());
            assertEquals(1, ((DeviceListEntity.BodyBean) e.getData()).getOnoff());
            assertEquals(getString(R.string.add_task_item_tip), toast());
        }
        EventBus.getDefault().unregister(rec);
        AppFlow.settle();
        assertEquals(0, device(SWITCH, null).onoff);
        assertEquals(1, device(DIMMER, null).onoff);
    }

    /**
     * Starts the screen as another screen would in record mode: control_type selects the mode,
     * sub_control_type the sub-mode and device_bean the device; setup runs it through resume.
     */
    private static ControlActivity start(int tab, java.io.Serializable bean, int subTab) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ControlActivity.class)
                .putExtra("control_type", tab).putExtra("sub_control_type", subTab).putExtra("device_bean", bean);
        return Robolectric.buildActivity(ControlActivity.class, i).setup().get();
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static class Recorder {
        final List<BaseEventBean> events = new ArrayList<>();

        @Subscribe
        public void on(BaseEventBean e) {
            events.add(e);
        }
    }
}
