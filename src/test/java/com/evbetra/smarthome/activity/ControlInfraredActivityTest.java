/*
 * Robolectric tests of ControlInfraredActivity opened from a hub's ControlActivity list, each
 * against a fresh StandIn server. open(hub, pos) keeps the hub screen in list. open(pos) clicks
 * its row, pauses it with cover and takes the next started screen, so a test can finish one remote
 * and open another row of the same list. remote and unit read the world under its lock. Each click
 * is checked by waiting for the function key, power state, mode, fan speed or temperature recorded
 * there.
 */
package com.evbetra.smarthome.activity;

import static com.evbetra.smarthome.activity.ControlScreens.device;
import static com.evbetra.smarthome.activity.ControlScreens.openTile;
import static com.evbetra.smarthome.activity.ControlScreens.row;
import static com.evbetra.smarthome.activity.ControlScreens.text;
import static com.evbetra.smarthome.activity.ControlScreens.toast;
import static com.evbetra.smarthome.activity.ControlScreens.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.cloud.World;

/** C12 (IR remotes: air conditioner, TV) and C13 (central air-conditioning units), opened from their hub's list. */
@RunWith(RobolectricTestRunner.class)
public class ControlInfraredActivityTest {
    /**
     * Uuid of the central air-conditioning hub; its online flag is set to 0 in the last test.
     */
    static final String CENTRAL = "00158d000000000b";

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Set by open(hub, pos); open(pos) fails without it.
     */
    private ControlActivity list;

    /** Opens the hub's tile, then its row at pos. */
    private ControlInfraredActivity open(String hub, int pos) {
        list = openTile(AppFlow.loginToMain(), hub, ControlActivity.class);
        return open(pos);
    }

    /** Opens the hub screen's row at pos, the hub paused beneath it. */
    private ControlInfraredActivity open(int pos) {
        RecyclerView rv = list.findViewById(R.id.rv_device);
        // Rows arrive after the hub opens, and row finds no holder for pos until the adapter has
        // more than pos items.
        AppFlow.await(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() > pos);
        row(rv, pos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ControlScreens.cover(list);
        return AppFlow.next(list, ControlInfraredActivity.class);
    }

    /**
     * Null once the remote of that type is gone, which the deletion check waits for.
     */
    private static World.Remote remote(int type) {
        return world(w -> w.remotes.stream().filter(x -> x.type == type).findFirst().orElse(null));
    }

    /**
     * Uses get(), so an unknown cacId throws rather than giving null.
     */
    private static World.AcUnit unit(int cacId) {
        return world(w -> w.acUnits.stream().filter(u -> u.cacId == cacId).findFirst().get());
    }

    @Test
    public void airConditionerRemoteSendsPowerModeAndTemperatureCodes() {
        ControlInfraredActivity c = open("万能遥控", 0);
        // The air-conditioner remote opens at 24° and powered, from the world's state.
        assertEquals("24°", text(c, R.id.tv_temperature));
        assertTrue(((CheckBox) c.findViewById(R.id.cb_power_supply)).isChecked());

        // Two power clicks record key 1, then 26.
        AppFlow.click(c, R.id.cb_power_supply);
        AppFlow.await(() -> remote(1).functionKey == 1);
        AppFlow.click(c, R.id.cb_power_supply);
        AppFlow.await(() -> remote(1).functionKey == 26);
        AppFlow.click(c, R.id.cb_mode);
        AppFlow.await(() -> remote(1).functionKey == 146);
        AppFlow.click(c, R.id.tv_add_air_conditioning);
        assertEquals("25°", text(c, R.id.tv_temperature));
        // The label reads 25° at once, but key 147 is only awaited after two seconds of
        // main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppFlow.await(() -> remote(1).functionKey == 147);
        // Opened again from the hub's list, the remote shows the state it was left in.
        AppFlow.settle();
        c.finish();
        c = open(0);
        assertEquals("25°", text(c, R.id.tv_temperature));
        // 删除 at its top right deletes the remote, and the hub's list beneath drops it.
        AppFlow.click(c, R.id.tv_title_record);
        ControlScreens.press(R.id.tv_confirm);
        AppFlow.await(() -> remote(1) == null);
        RecyclerView rv = list.findViewById(R.id.rv_device);
        AppFlow.await(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1);
    }

    @Test
    public void tvRemoteSendsItsKeysAndAnUnknownRemoteIsRefused() {
        // Row 1 of the same hub is the type 2 remote, shown with its cl_tv layout.
        ControlInfraredActivity c = open("万能遥控", 1);
        assertEquals(View.VISIBLE, c.findViewById(R.id.cl_tv).getVisibility());
        AppFlow.click(c, R.id.iv_ok);
        AppFlow.await(() -> remote(2).functionKey == 23);
        AppFlow.click(c, R.id.tv_add);
        AppFlow.await(() -> remote(2).functionKey == 17);
        AppFlow.click(c, R.id.iv_on);
        AppFlow.await(() -> remote(2).functionKey == 19);

        // With the type 2 remote removed from the world, the next key shows the 未找到该遥控设备 toast.
        world(w -> w.remotes.removeIf(x -> x.type == 2));
        AppFlow.click(c, R.id.cb_mute);
        AppFlow.await(() -> "未找到该遥控设备".equals(toast()));
    }

    @Test
    public void centralAirConditioningUnitTakesPowerModeFanAndTemperature() {
        // Unit 2's mode is set to 11 here and read back as 抽湿 when row 1 opens at the end.
        world(w -> unit(2).mode = 11);
        ControlInfraredActivity c = open("中央空调", 0);
        assertEquals("空调1", text(c, R.id.tv_title));
        assertEquals("24°", text(c, R.id.tv_temperature));

        AppFlow.click(c, R.id.cb_power_supply);
        AppFlow.await(() -> unit(1).state == 0);
        AppFlow.click(c, R.id.cb_power_supply);
        AppFlow.await(() -> unit(1).state == 1);
        AppFlow.click(c, R.id.cb_mode);
        AppFlow.await(() -> unit(1).mode == 4);
        AppFlow.click(c, R.id.cb_wind_speed);
        AppFlow.await(() -> unit(1).windSpeed == 2);
        AppFlow.click(c, R.id.tv_add_air_conditioning);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppFlow.await(() -> unit(1).temperature == 25);
        AppFlow.await(() -> "设置成功".equals(toast()));

        // With the hub offline, the power click only toasts 设备不在线, and unit 1's state stays 1.
        device(CENTRAL, d -> d.online = 0);
        AppFlow.click(c, R.id.cb_power_supply);
        AppFlow.await(() -> ShadowToast.showedToast("设备不在线"));
        assertEquals(1, unit(1).state);
        c.finish();
        c = open(1);
        assertEquals("抽湿", text(c, R.id.cb_mode));
    }
}
