package com.evbetra.smarthome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** D1: [Home]+ → 添加网关 binds a gateway to the current family, typed or scanned from its QR code. */
@RunWith(RobolectricTestRunner.class)
public class BindingGatewayActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Logs in, taps the title's right icon to open the add menu dialog and picks its add-gateway
     * entry, returning the screen it starts.
     */
    private BindingGatewayActivity openBinding() {
        MainActivity main = AppFlow.loginToMain();
        AppFlow.click(main, R.id.iv_title_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_gateway).performClick();
        return AppFlow.next(main, BindingGatewayActivity.class);
    }

    /** Taps the scan icon and hands back what QRscanActivity returns for the given text. */
    private static void scan(BindingGatewayActivity bind, String text) {
        // Grants the permissions up front because Robolectric reports ungranted permissions as
        // denied, and the tap must reach the scanner rather than stop at a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
        AppFlow.click(bind, R.id.iv_title_right);
        // The scanner must be started for a result, and it must be QRscanActivity; receiveResult
        // then delivers RESULT_OK with the text under the "result" extra, as the scanner would.
        Intent scanner = shadowOf(bind).getNextStartedActivityForResult().intent;
        assertEquals(QRscanActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(bind).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", text));
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aScannedGatewayCodeFillsTheFieldsAndBindsTheGatewayToTheFamily() {
        BindingGatewayActivity bind = openBinding();
        // From this text the screen fills the id field with 10003333 and the password field with
        // 33333333.
        scan(bind, "EVBGT10003333pass33333333");
        assertEquals("10003333", text(bind, R.id.et_bindId));
        assertEquals("33333333", text(bind, R.id.et_password));
        AppFlow.click(bind, R.id.bt_bin);
        AppFlow.await(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        synchronized (StandIn.server.world) {
            assertTrue(StandIn.server.world.family("F1").gateways.contains("G30"));
        }
    }

    @Test
    public void otherCodesLeaveTheFieldsAndWrongOrTakenGatewaysAreRefused() {
        BindingGatewayActivity bind = openBinding();
        // Neither of these two texts has the accepted form, so both fields stay empty after each
        // scan.
        scan(bind, "GT10003333pass");
        scan(bind, "10003333 33333333");
        assertEquals("", text(bind, R.id.et_bindId));
        assertEquals("", text(bind, R.id.et_password));

        ((EditText) bind.findViewById(R.id.et_bindId)).setText("10003333");
        ((EditText) bind.findViewById(R.id.et_password)).setText("00000000");
        AppFlow.click(bind, R.id.bt_bin);
        // A known id with the wrong password is refused with the account-or-password error toast.
        AppFlow.await(() -> "网关账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.et_bindId)).setText("10001234");
        ((EditText) bind.findViewById(R.id.et_password)).setText("88888888");
        AppFlow.click(bind, R.id.bt_bin);
        // A gateway already bound elsewhere is refused with its own toast, and the screen stays
        // open for another try.
        AppFlow.await(() -> "该网关已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        synchronized (StandIn.server.world) {
            // Both refusals leave F1 with only its original gateways, G1 and G20, in that order.
            assertEquals("[G1, G20]", StandIn.server.world.family("F1").gateways.toString());
        }
    }
}
