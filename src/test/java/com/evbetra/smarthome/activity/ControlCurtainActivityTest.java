/*
 * Robolectric tests of ControlCurtainActivity, each run against a StandIn server started before it
 * and stopped after it. The first test opens the 卧室窗帘 tile and waits for the push socket. It then
 * clicks the buttons and drags the slider, checking each change on the world's CURTAIN device. The
 * second test gives the device another snid, which hides the slider. It then builds the screen
 * from intents with control_type 1031 and 0, and reads what the title's record view posts back
 * through a Recorder registered on EventBus.
 */
package com.evbetra.smarthome.activity;

import static com.evbetra.smarthome.activity.ControlScreens.device;
import static com.evbetra.smarthome.activity.ControlScreens.openTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.http.entity.DeviceListEntity;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C3: the curtain opens, closes, pauses and goes to a position; pushes move its buttons and slider. */
@RunWith(RobolectricTestRunner.class)
public class ControlCurtainActivityTest {
    static final String CURTAIN = "00158d0000000003";

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * setProgress alone does not call onStopTrackingTouch, so the registered listener is called by
     * hand to act as the end of a drag.
     */
    private static void drag(SeekBar sb, int progress) {
        sb.setProgress(progress);
        shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
    }

    @Test
    public void curtainOpensPausesAndGoesToAPosition() {
        ControlCurtainActivity c = openTile(AppFlow.loginToMain(), "卧室窗帘", ControlCurtainActivity.class);
        ControlScreens.awaitSocket();
        RadioButton open = c.findViewById(R.id.rb_fully_open);
        SeekBar sb = c.findViewById(R.id.sb);
        // The screen starts with the close button checked and, for this model, the slider shown.
        AppFlow.await(((RadioButton) c.findViewById(R.id.rb_fully_close))::isChecked);
        assertEquals(View.VISIBLE, sb.getVisibility());

        AppFlow.click(c, R.id.rb_fully_open);
        // The open button only counts once the device holds onoff 1 and the slider has come back
        // to 100.
        AppFlow.await(() -> device(CURTAIN, null).onoff == 1 && sb.getProgress() == 100);
        assertTrue(open.isChecked());
        AppFlow.click(c, R.id.rb_automatic_mode);
        AppFlow.await(() -> device(CURTAIN, null).onoff == 2);

        // A drag to 40 is expected to leave level 102 on the device.
        drag(sb, 40);
        AppFlow.await(() -> device(CURTAIN, null).level == 102);
    }

    @Test
    public void otherModelsHaveNoSliderAndRecordModeOnlyRecordsThePosition() {
        device(CURTAIN, d -> d.snid = "OTHER-MODEL");
        ControlCurtainActivity c = openTile(AppFlow.loginToMain(), "卧室窗帘", ControlCurtainActivity.class);
        assertEquals(View.GONE, c.findViewById(R.id.sb).getVisibility());

        // Registered before the screen is built, so it gets the event posted on the record click.
        ControlActivityTest.Recorder rec = new ControlActivityTest.Recorder();
        EventBus.getDefault().register(rec);
        DeviceListEntity.BodyBean bean = new DeviceListEntity.BodyBean();
        bean.setUuid(CURTAIN);
        bean.setDeviceId(512);
        bean.setSnid("FTB56-ZT218AK");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ControlCurtainActivity.class)
                .putExtra("control_type", 1031).putExtra("device_bean", bean);
        ControlCurtainActivity linkage = Robolectric.buildActivity(ControlCurtainActivity.class, i).setup().get();
        drag(linkage.findViewById(R.id.sb), 40);
        AppFlow.click(linkage, R.id.tv_title_record);
        // The drag to 40 comes back as event 1031 with onoff and brightness both 102 (brightness
        // as a string), and the screen finishes.
        BaseEventBean e = rec.events.get(0);
        assertEquals(1031, e.getId());
        assertEquals(102, ((DeviceListEntity.BodyBean) e.getData()).getOnoff());
        assertEquals("102", ((DeviceListEntity.BodyBean) e.getData()).getBrightness());
        assertTrue(linkage.isFinishing());
        AppFlow.settle();
        // The device's level stays 0, so recording did not send the position.
        assertEquals(0, device(CURTAIN, null).level);

        // onoff 1 and level 255 are what the scene screen must load; it shows them as the open
        // button checked and returns them in the second event.
        device(CURTAIN, d -> { d.onoff = 1; d.level = 255; });
        RoomDeviceListEntity.BodyBean.DeviceVoBean vo = new RoomDeviceListEntity.BodyBean.DeviceVoBean();
        vo.setUuid(CURTAIN);
        vo.setDeviceId(512);
        ControlCurtainActivity scene = Robolectric.buildActivity(ControlCurtainActivity.class, new Intent(RuntimeEnvironment.getApplication(), ControlCurtainActivity.class).putExtra("control_type", 0).putExtra("device_bean", vo)).setup().get();
        AppFlow.await(((RadioButton) scene.findViewById(R.id.rb_fully_open))::isChecked);
        AppFlow.click(scene, R.id.tv_title_record);
        EventBus.getDefault().unregister(rec);
        RoomDeviceListEntity.BodyBean.DeviceVoBean back = (RoomDeviceListEntity.BodyBean.DeviceVoBean) rec.events.get(1).getData();
        assertEquals(1, back.getStatus());
        assertEquals("255", back.getBrightness());
    }
}
