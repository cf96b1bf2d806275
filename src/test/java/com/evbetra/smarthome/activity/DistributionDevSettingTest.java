/*
 * Robolectric tests of the distribution device's settings screen, reached from the breaker list's
 * record view, against a StandIn server. Each test routes the RxJava computation scheduler to
 * DistributionTest.CLOCK, so timed work runs only when that shared clock is advanced; tearDown
 * removes the handler. electric and device read the D31 entry and its device from the world under
 * its lock.
 */
package com.evbetra.smarthome.activity;

import static com.evbetra.smarthome.activity.TileFlow.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.plugins.RxJavaPlugins;
import standin.cloud.World;

/** Jobs K8 and K9: the distribution device's settings (rename, line addresses, delete) and its reporting cycle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TileFlow.SCREEN)
public class DistributionDevSettingTest {
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        RxJavaPlugins.setComputationSchedulerHandler(s -> DistributionTest.CLOCK);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
        StandIn.stop();
    }

    /** The breaker list's "设置". */
    static DistributionDevSettingActivity openSettings() {
        DistributionDevListActivity list = DistributionTest.openBreakers();
        AppFlow.click(list, R.id.tv_title_record);
        return AppFlow.next(list, DistributionDevSettingActivity.class);
    }

    static JsonObject electric() {
        synchronized (StandIn.server.world) {
            // A deep copy, so the caller reads a snapshot after the lock is released; null when no
            // entry is D31.
            for (JsonObject e : StandIn.server.world.electrics) if ("D31".equals(e.get("scDeviceId").getAsString())) return e.deepCopy();
            return null;
        }
    }

    static World.Device device() {
        synchronized (StandIn.server.world) {
            return StandIn.server.world.device("00158d0000000031");
        }
    }

    @Test
    public void k8RenamesReassignsLineAddressesAndDeletes() {
        DistributionDevSettingActivity settings = openSettings();
        AppFlow.click(settings, R.id.tv_reassign_road_numbers);
        answer(R.id.tv_confirm);
        // Confirming leaves the second breaker at address 2 and the first at 1.
        AppFlow.await(() -> electric().getAsJsonArray("breakers").get(1).getAsJsonObject().get("address").getAsInt() == 2);
        assertEquals(1, electric().getAsJsonArray("breakers").get(0).getAsJsonObject().get("address").getAsInt());

        AppFlow.click(settings, R.id.tv_rename);
        TileFlow.input("总配电箱");
        // The new name is checked on the world's device, not on the screen.
        AppFlow.await(() -> "总配电箱".equals(device().name));

        AppFlow.click(settings, R.id.tv_delete_device);
        answer(R.id.tv_confirm);
        // Deleting removes the device from the world and starts MainActivity, which is taken
        // below.
        AppFlow.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertNull(device());
        AppFlow.next(settings, MainActivity.class);
    }

    @Test
    public void k9SetsThePowerReportingCycle() {
        DistributionDevSettingActivity settings = openSettings();
        AppFlow.click(settings, R.id.tv_power_reporting_cycle);
        PowerReportingCycleSetActivity cycle = AppFlow.next(settings, PowerReportingCycleSetActivity.class);
        // The cycle screen loads 15min with the spinner at position 0.
        AppFlow.await(() -> cycle.tvPowerReportingCycle.getText().toString().equals("当前上报周期为：15min"));
        assertEquals(0, cycle.spin.getSelectedItemPosition());

        // Position 3 is expected to give 30: after confirming, both the label and the world's
        // cycle read 30.
        cycle.spin.setSelection(3);
        AppFlow.settle();
        AppFlow.click(cycle, R.id.tv_confirm);
        AppFlow.await(() -> cycle.tvPowerReportingCycle.getText().toString().equals("当前上报周期为：30min"));
        assertEquals(30, electric().get("cycle").getAsInt());
    }
}
