/*
 * Drives LoginActivity under Robolectric, with StandIn started before each test and stopped after
 * it, by typing into its fields, clicking through AppFlow and reading the latest toast. The helper
 * assertLoggedIn ties each successful login to the server's record. It waits for the login screen
 * to finish, moves on to MainActivity, then compares what UserSp stored with the matching account
 * in StandIn.server.world. The tests cover the first-run agreement dialog, switching the server
 * address, code login that registers a new phone, and password login with wrong and empty input.
 */
package com.evbetra.smarthome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.http.Constant;
import com.evbetra.smarthome.http.sp.UserSp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.World;

/** Jobs A1-A4: the agreement on first run, the server address, code login and password login against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        // Paired with StandIn.stop in tearDown, which JUnit runs even when a test fails.
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Sets the text directly on the view with this id; a view that is not an EditText fails the
     * cast, and an id missing from the layout gives a NullPointerException.
     */
    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private static String toast() {
        // Only the most recent toast is visible, so replies that arrive later are waited for with
        // AppFlow.await rather than read straight after a click.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logged in: UserSp holds what the server sent for this account, and the main screen opened. */
    private static void assertLoggedIn(LoginActivity login, String phone) {
        // Login finishes the screen only after the reply arrives, so the stored values are checked
        // only once isFinishing turns true.
        AppFlow.await(login::isFinishing);
        AppFlow.next(login, MainActivity.class);
        UserSp sp = UserSp.getInstance();
        // Holds the world's monitor while reading the account, as the other helpers do when they
        // read StandIn.server.world.
        synchronized (StandIn.server.world) {
            World.Account a = StandIn.server.world.accountByPhone(phone);
            assertEquals(a.userNo, sp.getUserno());
            assertEquals(a.token, sp.getToken(null));
            // getJgAlias is expected to hold the same userNo that getUserno returns.
            assertEquals(a.userNo, sp.getJgAlias());
            assertEquals(StandIn.server.world.serviceTel, sp.getserviceTel());
            assertEquals(a.name, sp.getuserName());
        }
        // Checked outside the lock because the account comes from UserSp alone: it is the phone
        // that was typed.
        assertEquals(phone, sp.getAccount(""));
    }

    @Test
    public void a1AcceptingTheAgreementOnFirstRunIsRemembered() {
        // A fresh run starts with the first-login flag set; getting through openLogin is expected
        // to clear it.
        assertTrue(UserSp.getInstance().getFirstLogin());
        AppFlow.openLogin();
        assertFalse(UserSp.getInstance().getFirstLogin());

        // Reset so that getLatestDialog only sees dialogs from the second opening; null there
        // means the agreement was not shown again.
        ShadowDialog.reset();
        AppFlow.openLogin();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void a1DecliningTwiceEndsTheApp() {
        // Built from WelcomeActivity instead of through AppFlow.openLogin, so the agreement dialog
        // stays open for the test to answer.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        LoginActivity login = AppFlow.next(welcome, LoginActivity.class);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());

        agreement.findViewById(R.id.tv_cancel).performClick();
        // The click posts work to the main looper, and idling runs that work before the dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The first decline keeps the same dialog open but swaps in the second disclaimer text and
        // a cancel label that also quits.
        assertTrue("asked a second time", agreement.isShowing());
        assertEquals(login.getString(R.string.disclaimer2), ((TextView) agreement.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("不同意并退出", ((TextView) agreement.findViewById(R.id.tv_cancel)).getText().toString());
        assertFalse(login.isFinishing());

        agreement.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        // Declining leaves the first-login flag set, so the agreement is asked again on the next
        // run.
        assertTrue(UserSp.getInstance().getFirstLogin());
    }

    @Test
    public void a4TheServerFieldPointsTheAppAtTheServerTyped() {
        String standIn = Constant.API_CLIENT_HOST_SHORT;
        // An address the test expects no server on, so the later login can only succeed through
        // the address typed into the field.
        Constant.API_CLIENT_HOST = "http://127.0.0.1:1/";
        LoginActivity login = AppFlow.openLogin();

        // Confirming an empty server field only shows a toast; API_CLIENT_HOST keeps its value.
        AppFlow.click(login, R.id.yes);
        assertEquals("请输入服务服务地址", toast());
        assertEquals("http://127.0.0.1:1/", Constant.API_CLIENT_HOST);

        type(login, R.id.fuwuqi, standIn);
        AppFlow.click(login, R.id.yes);
        // The confirmation echoes the typed address with a slash appended: typing "h" would show
        // "...h/".
        assertEquals("切换成功，当前ip为" + standIn + "/", toast());

        AppFlow.click(login, R.id.tv_login_psw);
        type(login, R.id.etv_phone, AppFlow.PHONE);
        type(login, R.id.etv_password, AppFlow.PASSWORD);
        AppFlow.click(login, R.id.btn_login);
        assertLoggedIn(login, AppFlow.PHONE);
    }

    @Test
    public void a2CodeLoginWithTheCodeTheServerSentRegistersANewPhone() {
        // A phone the test expects to have no account yet, so a successful login registers it.
        String phone = "13900000001";
        LoginActivity login = AppFlow.openLogin();
        // With an empty phone field, the login button only shows the phone hint.
        AppFlow.click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.phone_hint), toast());

        type(login, R.id.etv_phone, phone);
        // With a phone typed, the same button first requests a code, and its toast arrives with
        // the reply.
        AppFlow.click(login, R.id.btn_login);
        AppFlow.await(() -> "获取验证码成功".equals(toast()));
        // lastCode gives the code the server generated for this phone, so the test can type the
        // real code.
        String code = StandIn.server.lastCode(phone);
        assertNotNull(code);

        AppFlow.click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.please_enter_verification_code), toast());
        // A wrong code that always differs from the real one: "000000", or "111111" when the real
        // code is "000000".
        type(login, R.id.etv_password, code.equals("000000") ? "111111" : "000000");
        AppFlow.click(login, R.id.btn_login);
        AppFlow.await(() -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());

        type(login, R.id.etv_password, code);
        AppFlow.click(login, R.id.btn_login);
        assertLoggedIn(login, phone);
    }

    @Test
    public void a3PasswordLoginRefusesAWrongPasswordAndEmptyFields() {
        LoginActivity login = AppFlow.openLogin();
        // Switches to password login; with only the phone filled in, the empty password brings up
        // the password hint.
        AppFlow.click(login, R.id.tv_login_psw);
        type(login, R.id.etv_phone, AppFlow.PHONE);
        AppFlow.click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.password_hint), toast());

        type(login, R.id.etv_password, "wrong-password");
        AppFlow.click(login, R.id.btn_login);
        AppFlow.await(() -> "密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        // A refused password stores no user number.
        assertTrue(UserSp.getInstance().getUserno().isEmpty());

        type(login, R.id.etv_password, AppFlow.PASSWORD);
        AppFlow.click(login, R.id.btn_login);
        assertLoggedIn(login, AppFlow.PHONE);
        // A successful password login also keeps the password in UserSp.
        assertEquals(AppFlow.PASSWORD, UserSp.getInstance().getPassword(null));
    }
}
