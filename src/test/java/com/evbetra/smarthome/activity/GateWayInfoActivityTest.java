/*
 * Robolectric tests of the gateway screen reached from Home's left title button, run against the
 * StandIn server, which is started before each test and stopped after it. Most tests use
 * openGateways, which logs in and waits for F1's two gateways. Each test acts through the screen,
 * then checks the local choices saved in UserSp, the server's family F1 and its socket logins. The
 * last test also checks that a background picked there is applied both to Home and to the gateway
 * screen.
 */
package com.evbetra.smarthome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.http.sp.UserSp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.World;

/** Gateways of the current family (D2-D4) and the background strip (N1), from [Home]'s "网关". */
@RunWith(RobolectricTestRunner.class)
public class GateWayInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private GateWayInfoActivity openGateways() {
        MainActivity main = AppFlow.loginToMain();
        AppFlow.click(main, R.id.tv_title_left);
        GateWayInfoActivity gw = AppFlow.next(main, GateWayInfoActivity.class);
        // F1 starts with G1 and G20, shown in that order; rows are read only after both have
        // loaded.
        AppFlow.await(() -> list(gw).getAdapter().getItemCount() == 2);
        return gw;
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv);
    }

    /**
     * Looks up F1, the current family, while holding the world monitor.
     */
    private static World.Family home() {
        synchronized (StandIn.server.world) {
            return StandIn.server.world.family("F1");
        }
    }

    @Test
    public void tappingAGatewayMakesItTheActiveOneAndTheSocketLogsInForIt() {
        GateWayInfoActivity gw = openGateways();
        // This count label has no space between text and number.
        assertEquals("当前网关数量2", ((TextView) gw.findViewById(R.id.tv_gateway_num)).getText().toString());
        // Tapping the second row (G20) makes it the active gateway.
        AppFlow.row(list(gw), 1).performClick();
        AppFlow.await(() -> {   // it closes a second after the new gateway's rooms have loaded (event 1040)
            // The main looper's clock is advanced by 500 ms per poll, so the close scheduled about
            // a second after the rooms load is reached within a few polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return gw.isFinishing();
        });
        // The choice is saved locally (gateway id and its bind id), recorded on the server as F1's
        // gateway, and the socket logs in for G20 once while holding no login for G1.
        assertEquals("G20", UserSp.getInstance().getGatewayId());
        assertEquals("10002222", UserSp.getInstance().getBindid());
        assertEquals("G20", home().gatewayId);
        AppFlow.await(() -> StandIn.server.sockets().loggedIn("G20") == 1);
        assertEquals(0, StandIn.server.sockets().loggedIn("G1"));
    }

    @Test
    public void theOwnerRenamesAGatewayAndUnbindsItWithAFactoryReset() {
        GateWayInfoActivity gw = openGateways();
        // A long click opens the choice dialog; its confirm button leads to the rename input.
        AppFlow.row(list(gw), 1).performLongClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.tv_confirm).performClick();   // 修改昵称
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("车库网关");
        input.findViewById(R.id.tv_confirm).performClick();
        AppFlow.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row shows the new name followed by the bind id in parentheses.
        assertTrue(((TextView) AppFlow.row(list(gw), 1).findViewById(R.id.tv_info)).getText().toString().startsWith("车库网关(10002222)"));
        synchronized (StandIn.server.world) {
            assertEquals("车库网关", StandIn.server.world.gateway("G20").name);
        }

        // The same long-click dialog's cancel button leads to deletion; after the factory reset is
        // confirmed, F1 loses G20 and G1 stays the active gateway.
        AppFlow.row(list(gw), 1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();   // 删除
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();  // 解绑并完全回复出厂设置
        AppFlow.await(() -> list(gw).getAdapter().getItemCount() == 1);
        assertFalse(home().gateways.contains("G20"));
        assertEquals("G1", UserSp.getInstance().getGatewayId());
    }

    @Test
    public void aMemberWhoIsNotTheOwnerMayNeitherRenameNorUnbind() {
        GateWayInfoActivity gw = openGateways();
        // Only the local flag is changed after the list has loaded, so this checks the screen's
        // own check, not a server refusal.
        UserSp.getInstance().setFamilyLevel(false);
        AppFlow.row(list(gw), 1).performLongClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.tv_confirm).performClick();
        assertEquals(gw.getString(R.string.permission_tip), ShadowToast.getTextOfLatestToast());
        // The latest dialog still being the choice dialog shows that neither button opened another
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog() == choice);
        AppFlow.row(list(gw), 1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(ShadowDialog.getLatestDialog() == choice);
        // After any pending work has run, the server still lists G20 in F1.
        AppFlow.settle();
        assertTrue(home().gateways.contains("G20"));
    }

    @Test
    public void pickingABackgroundReskinsTheHomeScreen() {
        MainActivity main = AppFlow.loginToMain();
        // Before any background is picked, Home shows bg_a.
        assertEquals(R.drawable.bg_a, shadowOf(main.findViewById(R.id.cl_bg).getBackground()).getCreatedFromResId());   // until one is picked
        AppFlow.click(main, R.id.tv_title_left);
        GateWayInfoActivity gw = AppFlow.next(main, GateWayInfoActivity.class);
        // Picking row 3 saves position 3 and bg_d, the fourth background, and both Home's cl_bg
        // and this screen's rl_bg switch to it.
        AppFlow.row(gw.findViewById(R.id.rv_bg), 3).performClick();
        AppFlow.settle();
        assertEquals(3, UserSp.getInstance().getBgPosition());
        assertEquals(R.drawable.bg_d, UserSp.getInstance().getBgResId());
        assertEquals(R.drawable.bg_d, shadowOf(main.findViewById(R.id.cl_bg).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_d, shadowOf(gw.findViewById(R.id.rl_bg).getBackground()).getCreatedFromResId());
    }
}
