/*
 * Robolectric tests of adding a distribution device and of its breaker list. Each runs against a
 * StandIn server with the RxJava computation scheduler routed to the shared TestScheduler CLOCK.
 * openBreakers logs in and opens the 配电箱 tile in 卧室; tests then tap row buttons, confirm the
 * dialog with answer and read the breakers back from the world. breaker returns a deep copy taken
 * under the lock for reading, and breakerIn returns the live object for changing under the
 * caller's lock. poll advances CLOCK five seconds and waits for a row's text, which is how world
 * changes reach the open list.
 */
package com.evbetra.smarthome.activity;

import static com.evbetra.smarthome.activity.TileFlow.answer;
import static com.evbetra.smarthome.activity.TileFlow.dialog;
import static com.evbetra.smarthome.activity.TileFlow.row;
import static com.evbetra.smarthome.activity.TileFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import standin.cloud.World;

/** Jobs K1-K7: adding a distribution device and the breakers of one (readings, switch, lock, leakage test, fault, rename). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TileFlow.SCREEN)
public class DistributionTest {
    /** The 5 s polls run on this clock (advanceTimeBy). */
    public static final TestScheduler CLOCK = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // Every scheduler asked for as computation becomes CLOCK, so nothing timed runs until a
        // test advances it; DistributionDevSettingTest uses the same clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> CLOCK);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
        StandIn.stop();
    }

    /** From the app's start: [Home] → 卧室 → the 配电箱 tile, its two breakers listed. */
    public static DistributionDevListActivity openBreakers() {
        MainActivity main = AppFlow.loginToMain();
        DistributionDevListActivity list = TileFlow.openTile(main, "卧室", "配电箱", DistributionDevListActivity.class);
        row(list.rv, 1);
        return list;
    }

    /** A copy of the breaker in the stand-in's world. */
    public static JsonObject breaker(String subDeviceId) {
        synchronized (StandIn.server.world) {
            for (JsonObject e : StandIn.server.world.electrics)
                for (JsonElement b : e.getAsJsonArray("breakers"))
                    if (subDeviceId.equals(b.getAsJsonObject().get("subDeviceId").getAsString())) return b.getAsJsonObject().deepCopy();
        }
        // Null when no breaker in any electric has the id, so num would then throw.
        return null;
    }

    /**
     * A missing key also throws, as get returns null for it.
     */
    static int num(String subDeviceId, String key) {
        return breaker(subDeviceId).get(key).getAsInt();
    }

    /** Taps a row's button and confirms the dialog it opens. */
    static void tapAndConfirm(View row, int id) {
        row.findViewById(id).performClick();
        answer(R.id.tv_confirm);
    }

    /** One 5 s poll of the list, answered. */
    static void poll(DistributionDevListActivity list, int row, int id, String expected) {
        // The row is looked up again on each check instead of being held across the refresh.
        CLOCK.advanceTimeBy(5, TimeUnit.SECONDS);
        AppFlow.await(() -> text(row(list.rv, row), id).equals(expected));
    }

    @Test
    public void k1AddsADistributionDeviceFromHomePlus() {
        MainActivity main = AppFlow.loginToMain();
        AppFlow.click(main, R.id.iv_title_right);
        answer(R.id.tv_distribution);
        BindingGatewayActivity bind = AppFlow.next(main, BindingGatewayActivity.class);
        // On this path the bind id field is hidden and the uuid goes in et_password.
        assertEquals(View.GONE, bind.findViewById(R.id.et_bindId).getVisibility());

        ((EditText) bind.findViewById(R.id.et_password)).setText("00158d00000000c1");
        AppFlow.click(bind, R.id.bt_bin);
        // Without a name, the bind button only toasts 请输名称 and the screen stays open.
        assertEquals("请输名称", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());

        ((EditText) bind.findViewById(R.id.et_cam_id)).setText("车库配电");
        AppFlow.click(bind, R.id.bt_bin);
        AppFlow.await(bind::isFinishing);
        assertEquals("添加配电成功", ShadowToast.getTextOfLatestToast());
        synchronized (StandIn.server.world) {
            World.Device d = StandIn.server.world.device("00158d00000000c1");
            assertEquals("车库配电", d.name);
            // The world's new device holds the typed name and deviceType 0x9000C.
            assertEquals("0x9000C", d.deviceType);
        }
        // Its tile lists the new device's own breakers.
        DistributionDevListActivity list = TileFlow.openTile(main, "默认", "车库配电", DistributionDevListActivity.class);
        // The tile is found under 默认, and the list must reach two rows before the first is read.
        AppFlow.await(() -> list.rv.getAdapter().getItemCount() == 2);
        assertEquals("线路1", text(row(list.rv, 0), R.id.tv_name));
    }

    @Test
    public void k2ShowsEachBreakersReadingsAlarmsStateAndLockAndPolls() {
        DistributionDevListActivity list = openBreakers();
        assertEquals("已连接", list.tvConnectStatus.getText().toString());
        assertTrue(list.tvTotalPower.getText().toString().startsWith("总电量"));
        View lights = row(list.rv, 0), aircon = row(list.rv, 1);
        assertEquals("照明回路", text(lights, R.id.tv_name));
        assertEquals("合闸", text(lights, R.id.tv_opening_status));
        assertEquals("过流预警 ", text(lights, R.id.tv_status));
        assertEquals("850瓦(W)", text(lights, R.id.tv_w_unit));
        assertEquals("在线", text(lights, R.id.tv_line));
        assertEquals("开启远程锁定 ", text(lights, R.id.tv_open_remote_lock));
        assertEquals("空调回路", text(aircon, R.id.tv_name));
        assertEquals("分闸", text(aircon, R.id.tv_opening_status));
        assertEquals("过流报警 ", text(aircon, R.id.tv_status));
        assertEquals("0瓦(W)", text(aircon, R.id.tv_w_unit));
        assertEquals("在线-故障中", text(aircon, R.id.tv_line));
        assertEquals("故障锁定", text(aircon, R.id.tv_open_remote_lock_status));
        // energy: dailyKwh 2.5 for every day since 2024-01-01
        double kwh = 2.5 * (java.time.LocalDate.now().toEpochDay() - java.time.LocalDate.of(2024, 1, 1).toEpochDay() + 1);
        assertEquals(String.valueOf(Math.round(kwh * 100) / 100.0) + "千瓦·时(kW·h)", text(lights, R.id.tv_kw_h_unit));

        synchronized (StandIn.server.world) {
            // breakerIn hands back the live object, so this change takes the world's lock and must
            // show as 1200瓦(W) after the next poll.
            breakerIn("E1").addProperty("load", 1200);
        }
        poll(list, 0, R.id.tv_w_unit, "1200瓦(W)");
    }

    /** The live breaker; lock the world around its use. */
    public static JsonObject breakerIn(String id) {
        // Takes no lock itself; null when the id is absent.
        for (JsonObject e : StandIn.server.world.electrics)
            for (JsonElement b : e.getAsJsonArray("breakers"))
                if (id.equals(b.getAsJsonObject().get("subDeviceId").getAsString())) return b.getAsJsonObject();
        return null;
    }

    @Test
    public void k3SwitchesABreakerAfterConfirmation() {
        DistributionDevListActivity list = openBreakers();
        View lights = row(list.rv, 0);
        lights.findViewById(R.id.tb_control_switch).performClick();
        // The switch asks first, naming 分闸; cancelling leaves onoffStatus at 1.
        assertTrue(((TextView) dialog().findViewById(R.id.tv_content)).getText().toString().contains("分闸"));
        answer(R.id.tv_cancel);
        AppFlow.settle();
        assertEquals(1, num("E1", "onoffStatus"));

        tapAndConfirm(lights, R.id.tb_control_switch);
        // Once confirmed, E1 holds onoffStatus 4 and the row reads 分闸 without a poll, while the
        // 0瓦(W) power only shows after one.
        AppFlow.await(() -> num("E1", "onoffStatus") == 4);
        AppFlow.await(() -> text(row(list.rv, 0), R.id.tv_opening_status).equals("分闸"));
        poll(list, 0, R.id.tv_w_unit, "0瓦(W)");

        tapAndConfirm(row(list.rv, 0), R.id.tb_control_switch);
        // Switching back gives onoffStatus 5, not the 1 the breaker started with.
        AppFlow.await(() -> num("E1", "onoffStatus") == 5);
        // a breaker locked by its fault cannot be switched
        assertFalse(row(list.rv, 1).findViewById(R.id.tb_control_switch).isEnabled());
    }

    @Test
    public void k4LocksAndUnlocksABreakerRemotely() {
        DistributionDevListActivity list = openBreakers();
        tapAndConfirm(row(list.rv, 0), R.id.tv_open_remote_lock);
        // Locking sets onoffMode 2 and onoffStatus 4; the lock texts only change after a poll, and
        // the switch is then disabled.
        AppFlow.await(() -> num("E1", "onoffMode") == 2);
        assertEquals(4, num("E1", "onoffStatus"));
        poll(list, 0, R.id.tv_open_remote_lock_status, "远程锁定 ");
        assertEquals("关闭远程锁定", text(row(list.rv, 0), R.id.tv_open_remote_lock));
        assertFalse(row(list.rv, 0).findViewById(R.id.tb_control_switch).isEnabled());

        tapAndConfirm(row(list.rv, 0), R.id.tv_open_remote_lock);
        AppFlow.await(() -> num("E1", "onoffMode") == 0);
        poll(list, 0, R.id.tv_open_remote_lock, "开启远程锁定 ");
    }

    @Test
    public void k5RunsTheLeakageTestOnAClosedUnlockedBreakerOnly() {
        DistributionDevListActivity list = openBreakers();
        // The second breaker, open and fault-locked, shows no leakage test button.
        assertEquals(View.GONE, row(list.rv, 1).findViewById(R.id.tv_leakage_test).getVisibility());
        tapAndConfirm(row(list.rv, 0), R.id.tv_leakage_test);
        // The test leaves E1 at onoffStatus 6, shown as 分闸.
        AppFlow.await(() -> num("E1", "onoffStatus") == 6);
        AppFlow.await(() -> text(row(list.rv, 0), R.id.tv_opening_status).equals("分闸"));
        poll(list, 0, R.id.tv_opening_status, "分闸");

        // open now: the stand-in refuses a second test and the app shows why
        tapAndConfirm(row(list.rv, 0), R.id.tv_leakage_test);
        // A second test on the now open breaker is refused with this toast, and onoffStatus stays
        // 6.
        AppFlow.await(() -> "线路合闸且未锁定时才能进行漏电试验".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, num("E1", "onoffStatus"));
    }

    @Test
    public void k6ClearsABreakersFault() {
        DistributionDevListActivity list = openBreakers();
        // E1's clear button is disabled, while E2's clears below.
        assertFalse(row(list.rv, 0).findViewById(R.id.tv_remove_the_fault).isEnabled());
        tapAndConfirm(row(list.rv, 1), R.id.tv_remove_the_fault);
        // Clearing sets E2's onoffMode and armingState to 0, enables its switch and, after a poll,
        // empties its status text.
        AppFlow.await(() -> num("E2", "onoffMode") == 0);
        assertEquals(0, num("E2", "armingState"));
        AppFlow.await(() -> row(list.rv, 1).findViewById(R.id.tb_control_switch).isEnabled());
        poll(list, 1, R.id.tv_status, "");
    }

    @Test
    public void k7RenamesABreaker() {
        DistributionDevListActivity list = openBreakers();
        row(list.rv, 0).findViewById(R.id.tv_name).performClick();
        // Whitespace alone is refused with the 输入内容不能为空 toast; the next input then renames E1 in
        // the world and in the row.
        TileFlow.input("   ");
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        TileFlow.input("走廊灯");
        AppFlow.await(() -> "走廊灯".equals(breaker("E1").get("name").getAsString()));
        AppFlow.await(() -> text(row(list.rv, 0), R.id.tv_name).equals("走廊灯"));
    }
}
