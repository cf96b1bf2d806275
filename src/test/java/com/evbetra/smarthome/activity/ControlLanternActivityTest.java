/*
 * Robolectric tests of ControlLanternActivity, each against its own StandIn server. The first test
 * opens the 卧室彩灯 tile and waits for its state to load. It checks the loaded sliders and switch,
 * then sends the switch and each slider and reads the results on the StandIn device. The second
 * test turns auto colour on and off around a refused colour temperature drag. It then builds a
 * scene screen from an intent and reads the bean its record view posts back through a Recorder on
 * EventBus.
 */
package com.evbetra.smarthome.activity;

import static com.evbetra.smarthome.activity.ControlScreens.device;
import static com.evbetra.smarthome.activity.ControlScreens.openTile;
import static com.evbetra.smarthome.activity.ControlScreens.text;
import static com.evbetra.smarthome.activity.ControlScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C4: the colour lamp's state loads, and switch, brightness, colour temperature, saturation and auto colour are sent. */
@RunWith(RobolectricTestRunner.class)
public class ControlLanternActivityTest {
    static final String LAMP = "00158d0000000004";

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * setProgress does not call onStopTrackingTouch, so the listener is called by hand; settling
     * then lets the send run before the world is read.
     */
    private static void drag(ControlLanternActivity c, int id, int progress) {
        SeekBar sb = c.findViewById(id);
        sb.setProgress(progress);
        shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
        AppFlow.settle();
    }

    @Test
    public void colourLampLoadsItsStateAndTakesEachSetting() {
        ControlLanternActivity c = openTile(AppFlow.loginToMain(), "卧室彩灯", ControlLanternActivity.class);
        // The 4000k label marks the loaded state; the slider checks here and in the next test come
        // after it.
        AppFlow.await(() -> "4000k".equals(text(c, R.id.tv_color_temperature)));
        assertEquals(200, ((SeekBar) c.findViewById(R.id.sb_brightness)).getProgress());
        assertEquals(200, ((SeekBar) c.findViewById(R.id.sb_saturation)).getProgress());
        assertEquals(34, ((SeekBar) c.findViewById(R.id.sb_color_temperature)).getProgress());
        assertTrue(!((CheckBox) c.findViewById(R.id.cb_switch)).isChecked());

        AppFlow.click(c, R.id.cb_switch);
        AppFlow.await(() -> device(LAMP, null).onoff == 1);
        drag(c, R.id.sb_brightness, 128);
        AppFlow.await(() -> device(LAMP, null).level == 128);
        drag(c, R.id.sb_color_temperature, 50);
        // Progress 50 is expected to reach the device as cct 4600.
        AppFlow.await(() -> device(LAMP, null).cct == 4600);
        drag(c, R.id.sb_saturation, 100);
        AppFlow.await(() -> device(LAMP, null).saturation == 100);
        // The hue is checked at 120 with a tolerance of 1.
        assertEquals(120, device(LAMP, null).hue, 1);
    }

    @Test
    public void autoColourBlocksColourSettingsUntilStoppedAndRecordModeSendsNothing() {
        ControlLanternActivity c = openTile(AppFlow.loginToMain(), "卧室彩灯", ControlLanternActivity.class);
        AppFlow.await(() -> "4000k".equals(text(c, R.id.tv_color_temperature)));
        // tv_color_confirm toggles auto colour: auto is 1 here and 0 after the second click.
        AppFlow.click(c, R.id.tv_color_confirm);
        AppFlow.await(() -> device(LAMP, null).auto == 1);
        drag(c, R.id.sb_color_temperature, 50);
        // While auto is 1, the colour temperature drag is refused with this toast and the device
        // keeps cct 4000, yet brightness 100 still goes through.
        assertTrue(toast().startsWith("请先停止变色"));
        assertEquals(4000, device(LAMP, null).cct);
        drag(c, R.id.sb_brightness, 100);
        AppFlow.await(() -> device(LAMP, null).level == 100);
        AppFlow.click(c, R.id.tv_color_confirm);
        AppFlow.await(() -> device(LAMP, null).auto == 0);

        // Scene (0): the settings go back in the room bean.
        ControlActivityTest.Recorder rec = new ControlActivityTest.Recorder();
        EventBus.getDefault().register(rec);
        RoomDeviceListEntity.BodyBean.DeviceVoBean vo = new RoomDeviceListEntity.BodyBean.DeviceVoBean();
        vo.setUuid(LAMP);
        vo.setDeviceId(528);
        // control_type 0 with a room DeviceVoBean builds the scene screen without a tile.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ControlLanternActivity.class).putExtra("control_type", 0).putExtra("device_bean", vo);
        ControlLanternActivity scene = Robolectric.buildActivity(ControlLanternActivity.class, i).setup().get();
        AppFlow.await(() -> "4000k".equals(text(scene, R.id.tv_color_temperature)));
        AppFlow.click(scene, R.id.cb_switch);
        drag(scene, R.id.sb_color_temperature, 50);
        AppFlow.click(scene, R.id.tv_title_record);
        EventBus.getDefault().unregister(rec);
        // The event with id 1001 carries the scene's choices, cct 4600 and status 0 after the
        // switch click, while the device keeps onoff 1 and cct 4000.
        RoomDeviceListEntity.BodyBean.DeviceVoBean back = (RoomDeviceListEntity.BodyBean.DeviceVoBean) rec.events.get(0).getData();
        assertEquals(1001, rec.events.get(0).getId());
        assertEquals(4600, back.getCCT());
        // The lamp is on (the brightness above), the recorded state is off and stays unsent.
        assertEquals(0, back.getStatus());
        assertEquals(1, device(LAMP, null).onoff);
        assertEquals(4000, device(LAMP, null).cct);
    }
}
