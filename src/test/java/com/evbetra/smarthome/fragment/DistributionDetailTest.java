/*
 * Drives a breaker's detail screen under Robolectric against the StandIn server. K10 checks the
 * status readings, their refresh once a poll runs, and the energy totals by year, by month and for
 * a picked month; K11 changes warning and protection switches and thresholds and checks what
 * breaker E1 then holds in the server's world. Each test starts StandIn and hands RxJava's
 * computation work to DistributionTest.CLOCK, so polling only moves when a test advances that
 * clock. tearDown undoes both, in reverse order.
 */
package com.evbetra.smarthome.fragment;

import static com.evbetra.smarthome.activity.TileFlow.answer;
import static com.evbetra.smarthome.activity.TileFlow.row;
import static com.evbetra.smarthome.activity.TileFlow.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.activity.DistributionDevDetailActivity;
import com.evbetra.smarthome.activity.DistributionDevListActivity;
import com.evbetra.smarthome.activity.DistributionTest;
import com.evbetra.smarthome.activity.FailureWarningSettingActivity;
import com.evbetra.smarthome.activity.FaultProtectionSettingsActivity;
import com.evbetra.smarthome.activity.RoundProgressBarActivity;
import com.evbetra.smarthome.activity.TemValueConnerActivity;
import com.evbetra.smarthome.activity.TileFlow;
import com.wx.wheelview.widget.WheelView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;

/** Jobs K10 and K11: a breaker's detail (readings, energy chart by year or month) and its protection settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TileFlow.SCREEN)
public class DistributionDetailTest {
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // Every computation scheduler RxJava hands out becomes DistributionTest.CLOCK, so the
        // app's timed polls fire only on advanceTimeBy. It is set before any screen opens, so no
        // poll is scheduled on a real scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(s -> DistributionTest.CLOCK);
    }

    @After
    public void tearDown() {
        // Clearing the handler restores RxJava's default schedulers before StandIn stops, so the
        // shared clock does not carry into other test classes.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        StandIn.stop();
    }

    /** The breaker list → 照明回路's details. */
    static DistributionDevDetailActivity openDetail() {
        DistributionDevListActivity list = DistributionTest.openBreakers();
        // Clicks the details button inside the first row, not the row itself, and returns the
        // activity that click starts.
        row((RecyclerView) list.findViewById(R.id.rv), 0).findViewById(R.id.tv_device_details).performClick();
        return AppFlow.next(list, DistributionDevDetailActivity.class);
    }

    static <T extends Fragment> T fragment(DistributionDevDetailActivity detail, Class<T> type) {
        // Searches only the activity's top-level fragments, unlike HomeFlow.find. It fails the
        // test with the type's simple name instead of returning null.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName());
    }

    static void set(String key, double value) {
        // The write is locked on the world because the server answers the app's requests on other
        // threads. addProperty sets the key on E1, replacing any earlier value.
        synchronized (StandIn.server.world) {
            DistributionTest.breakerIn("E1").addProperty(key, value);
        }
    }

    static double value(String key) {
        // Called repeatedly by AppFlow.await until the server-side value reaches what the test
        // expects.
        return DistributionTest.breaker("E1").get(key).getAsDouble();
    }

    @Test
    public void k10ShowsReadingsPolledAndTheEnergyByYearAndMonth() {
        DistributionDevDetailActivity detail = openDetail();
        DistributionStatusFragment status = fragment(detail, DistributionStatusFragment.class);
        // Row 2 of the status list is the temperature row; its value text joins the number and the
        // unit.
        assertEquals("温度", text(row(status.rvRv, 2), R.id.tv_title));
        assertEquals("32.5摄氏度(℃)", text(row(status.rvRv, 2), R.id.tv_value));
        assertEquals("850瓦(W)", text(row(status.rvRv, 3), R.id.tv_value));
        set("temperature", 41.0);
        set("frequency", 49.5);
        // Moving the shared clock 5 seconds lets the next poll run. The answer reaches the row
        // from another thread, hence the await.
        DistributionTest.CLOCK.advanceTimeBy(5, TimeUnit.SECONDS);
        AppFlow.await(() -> text(row(status.rvRv, 2), R.id.tv_value).equals("41.0摄氏度(℃)"));
        // Checked only after the temperature has changed, since the same refresh is expected to
        // fill row 7.
        assertEquals("49.5赫兹(Hz)", text(row(status.rvRv, 7), R.id.tv_value));

        // energy: 2.5 kWh a day; this year by month, then this month by day, then June 2024 picked
        DistributionPowerFragment power = fragment(detail, DistributionPowerFragment.class);
        // The expected totals assume 2.5 kWh a day up to today. On day 100 of the year, the year
        // view reads 250.00千瓦·时(kW·h), formatted with two decimals by "0.00".
        LocalDate today = LocalDate.now();
        DecimalFormat f = new DecimalFormat("0.00");
        // The year view holds one value per month, so the list is complete at 12.
        AppFlow.await(() -> power.values.size() == 12);
        assertEquals(f.format(2.5 * today.getDayOfYear()) + "千瓦·时(kW·h)", power.tvTotalEle.getText().toString());
        // The first click on rb_month switches to one value per day of this month. The total is
        // 2.5 × day of month, for example 37.50 on the 15th.
        AppFlow.click(detail, R.id.rb_month);
        AppFlow.await(() -> power.values.size() == today.lengthOfMonth());
        assertEquals(f.format(2.5 * today.getDayOfMonth()) + "千瓦·时(kW·h)", power.tvTotalEle.getText().toString());

        // A second click on the already chosen rb_month opens the dialog whose two wheels pick the
        // year and month.
        AppFlow.click(detail, R.id.rb_month);
        ((WheelView<?>) TileFlow.dialog().findViewById(R.id.wheel_hour)).setSelection(4);
        ((WheelView<?>) TileFlow.dialog().findViewById(R.id.wheel_minute)).setSelection(5);
        answer(R.id.tv_confirm);
        // June has 30 days, so there are 30 values and a total of 30 × 2.5 = 75.00. Both
        // conditions sit in the await because the list and the total may change at different
        // moments.
        AppFlow.await(() -> power.values.size() == 30 && power.tvTotalEle.getText().toString().startsWith("75.00"));
        // The title shows the picked month as two digits.
        assertEquals("06月份线路累计用量", power.tvTitleExplain.getText().toString());
    }

    /** Row i of the settings tab opens its screen. */
    static <T extends Activity> T openSetting(DistributionDevDetailActivity detail, int i, Class<T> type) {
        // Clicks row i of the settings tab's list. AppFlow.next returns the screen started from
        // the detail as the given type.
        row(fragment(detail, DistributionSettingFragment.class).rvRv, i).performClick();
        return AppFlow.next(detail, type);
    }

    static void switchRow(Activity screen, int listId, int i) {
        // Clicks the switch (R.id.sb) inside row i of the given list.
        row((RecyclerView) screen.findViewById(listId), i).findViewById(R.id.sb).performClick();
    }

    @Test
    public void k11SetsWarningAndProtectionBitsAndThresholds() {
        DistributionDevDetailActivity detail = openDetail();
        FailureWarningSettingActivity warnings = openSetting(detail, 0, FailureWarningSettingActivity.class);
        assertEquals("过流预警", text(row((RecyclerView) warnings.findViewById(R.id.rv), 0), R.id.tv_title));
        switchRow(warnings, R.id.rv, 0);
        // The switch click sends the whole enable value; the test waits until the world holds
        // 0xfe.
        AppFlow.await(() -> value("warningEnable") == 0xfe);

        FaultProtectionSettingsActivity faults = openSetting(detail, 1, FaultProtectionSettingsActivity.class);
        // This switch is the screen's own, outside its list, and it sets faultLockingEnable.
        faults.findViewById(R.id.sb).performClick();
        AppFlow.await(() -> value("faultLockingEnable") == 0);
        // Row 4 of the fault list maps to failsafeEnable, which the test expects to reach 0x1f.
        switchRow(faults, R.id.rv_rv, 4);
        AppFlow.await(() -> value("failsafeEnable") == 0x1f);

        // 限定电流值 40 A: its 85 % is below the warning value of 50 A, so the app offers to lower the warning to 34 A
        RoundProgressBarActivity current = openSetting(detail, 2, RoundProgressBarActivity.class);
        // text takes a View, so the decor view serves as the root for finding tv_max.
        assertEquals("Max:63安(A)", text(current.getWindow().getDecorView(), R.id.tv_max));
        ((DiscreteSeekBar) current.findViewById(R.id.seek_bar)).setProgress(40);
        // Confirming 40 A brings up the offer dialog; the next line accepts it.
        AppFlow.click(current, R.id.tv_confirm);
        answer(R.id.tv_confirm);
        AppFlow.await(() -> value("limitCurrentProtectValue") == 40);
        // 85 % of 40 A is 34 A, the lowered warning value sent together with the protect value.
        assertEquals(34, value("limitCurrentWarningValue"), 0);
        // The over-voltage warning value is checked to stay at 260 after this change.
        assertEquals(260, value("overVoltageWarningValue"), 0);
        // the settings list reloads before the next screen takes its values from it
        AppFlow.await(() -> text(row(fragment(detail, DistributionSettingFragment.class).rvRv, 3), R.id.tv_value).equals("34安(A)"));

        // 重新设置 on that offer keeps the warning value; a protect value that needs no lowering is sent at once
        RoundProgressBarActivity again = openSetting(detail, 2, RoundProgressBarActivity.class);
        ((DiscreteSeekBar) again.findViewById(R.id.seek_bar)).setProgress(30);
        AppFlow.click(again, R.id.tv_confirm);
        // Cancelling the offer for 30 A (85 % is 25.5, below the 34 A warning) sends nothing, so
        // the screen stays open for another try.
        answer(R.id.tv_cancel);
        ((DiscreteSeekBar) again.findViewById(R.id.seek_bar)).setProgress(50);
        // 85 % of 50 A is 42.5 A, above the 34 A warning, so no dialog comes up before sending.
        AppFlow.click(again, R.id.tv_confirm);
        AppFlow.await(() -> value("limitCurrentProtectValue") == 50);
        // The warning value stays at 34, because the cancelled offer and the 50 A send both leave
        // it unchanged.
        assertEquals(34, value("limitCurrentWarningValue"), 0);

        // 低温保护值 -10 ℃ would lie above the low-temperature warning (-15 ℃): the stand-in refuses it
        TemValueConnerActivity cold = openSetting(detail, 16, TemValueConnerActivity.class);
        ((DiscreteSeekBar) cold.findViewById(R.id.seek_bar)).setProgress(-10);
        AppFlow.click(cold, R.id.tv_confirm);
        // The server's refusal reaches the user as this toast.
        AppFlow.await(() -> "低温预警值必须高于低温保护值".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the protect value keeps its earlier -20.
        assertEquals(-20, value("lowTemperatureProtectValue"), 0);
        ((DiscreteSeekBar) cold.findViewById(R.id.seek_bar)).setProgress(-18);
        // -18 lies below the -15 ℃ warning, so it is accepted.
        AppFlow.click(cold, R.id.tv_confirm);
        AppFlow.await(() -> value("lowTemperatureProtectValue") == -18);
        assertEquals(-15, value("lowTemperatureWarningValue"), 0);
        // Row 16 of the settings list shows the new low-temperature protect value once the list
        // reloads.
        AppFlow.await(() -> text(row(fragment(detail, DistributionSettingFragment.class).rvRv, 16), R.id.tv_value).equals("-18摄氏度(℃)"));

        // Row 8 opens the pressure-loss protect screen.
        RoundProgressBarActivity loss = openSetting(detail, 8, RoundProgressBarActivity.class);
        ((DiscreteSeekBar) loss.findViewById(R.id.seek_bar)).setProgress(45);
        AppFlow.click(loss, R.id.tv_confirm);
        AppFlow.await(() -> value("pressureLossProtectValue") == 45);
        // Setting 45 leaves the pressure-loss warning at 40, and no offer dialog is answered on
        // this path.
        assertEquals(40, value("pressureLossWarningValue"), 0);
    }
}
