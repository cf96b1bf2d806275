/*
 * Robolectric tests drive the login, password, account info, logout, cache, update, notification
 * and version screens against the StandIn server. Results are checked in three places: server
 * accounts read under the world lock, UserSp values, and Robolectric records of toasts, dialogs
 * and started intents. The helpers type into fields, open entries on the Mine tab, find the
 * showing dialog of a type, and register a new phone by code login. Constant.UPDATE_HOST is a
 * static shared with other tests, so setUp saves it and tearDown puts it back after m3 points it
 * at the local server.
 */
package com.evbetra.smarthome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.dialog.NewPswSettingInputDialog;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.fragment.MyFragment;
import com.evbetra.smarthome.http.Constant;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.StrUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.cloud.World;

/** Account and settings: A5-A8, A13 and M1-M3, M6, M7 against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndAccountTest {
    /**
     * Value of Constant.UPDATE_HOST before the test, restored in tearDown.
     */
    private String updateHost;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // Saved before any test runs, so the value m3 writes does not leak into later tests in the
        // same JVM.
        updateHost = Constant.UPDATE_HOST;
    }

    @After
    public void tearDown() {
        // Restored before the server stops; this runs whether or not the test passed.
        Constant.UPDATE_HOST = updateHost;
        StandIn.stop();
    }

    /**
     * Reads the account while holding the world lock, the same lock tests take when they change
     * server data.
     */
    private static World.Account account(String phone) {
        synchronized (StandIn.server.world) {
            return StandIn.server.world.accountByPhone(phone);
        }
    }

    /**
     * Latest toast text recorded by Robolectric, or null if no toast has been shown.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Casts the view to EditText; a view id that is not an EditText throws ClassCastException.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Mine tab → one of its entries, the screen it opens. */
    private static <T extends android.app.Activity> T fromMine(MainActivity main, int entry, Class<T> screen) {
        // Selects the Mine tab, then clicks the entry on every MyFragment found in the fragment
        // manager.
        AppFlow.click(main, R.id.rtb_my);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) f.getView().findViewById(entry).performClick();
        }
        // Runs the posted work so the started activity is recorded before AppFlow.next looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return AppFlow.next(main, screen);
    }

    /** The shown dialog of this type (the main screen may show several). */
    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        // Checks every dialog Robolectric has recorded and keeps the last match that is still
        // showing; null if there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found = (T) d;
        return found;
    }

    /** Code login of a phone that the stand-in does not know yet (it registers it, with no password). */
    private static MainActivity codeLogin(String phone) {
        // The first login tap with only a phone asks the server for an SMS code.
        LoginActivity login = AppFlow.openLogin();
        type(login.getWindow().getDecorView(), R.id.etv_phone, phone);
        AppFlow.click(login, R.id.btn_login);
        // Waits until the server has issued a code for this phone.
        AppFlow.await(() -> StandIn.server.lastCode(phone) != null);
        // That code goes into the password field; the second tap logs in and closes LoginActivity.
        type(login.getWindow().getDecorView(), R.id.etv_password, StandIn.server.lastCode(phone));
        AppFlow.click(login, R.id.btn_login);
        AppFlow.await(login::isFinishing);
        // AppFlow.settle then lets MainActivity's startup work, such as its dialogs, finish before
        // the screen is returned.
        MainActivity main = AppFlow.next(login, MainActivity.class);
        AppFlow.settle();
        return main;
    }

    /**
     * Password login screen, then "find password": the phone already typed is carried over to
     * ForgetPswActivity.
     */
    @Test
    public void a5AForgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = AppFlow.openLogin();
        AppFlow.click(login, R.id.tv_login_psw);
        type(login.getWindow().getDecorView(), R.id.etv_phone, AppFlow.PHONE);
        AppFlow.click(login, R.id.tv_find_password);
        ForgetPswActivity forget = AppFlow.next(login, ForgetPswActivity.class);
        View v = forget.getWindow().getDecorView();
        assertEquals(AppFlow.PHONE, text(v, R.id.et_phone));

        AppFlow.click(forget, R.id.tv_code);
        AppFlow.await(() -> StandIn.server.lastCode(AppFlow.PHONE) != null);
        type(v, R.id.et_password, "654321");
        // bt_confirm stays disabled until a code is entered, even with a new password filled in.
        assertFalse("no confirm without the code", forget.findViewById(R.id.bt_confirm).isEnabled());
        String code = StandIn.server.lastCode(AppFlow.PHONE);
        // Chooses a code that surely differs from the real one: "111111" if the server issued
        // "000000", and "000000" otherwise.
        type(v, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        AppFlow.click(forget, R.id.bt_confirm);
        AppFlow.await(() -> "验证码错误".equals(toast()));
        assertFalse(forget.isFinishing());

        type(v, R.id.et_code, code);
        AppFlow.click(forget, R.id.bt_confirm);
        AppFlow.await(forget::isFinishing);
        // The server stores the hash from StrUtil.md5Decode, not the plain password.
        assertEquals(StrUtil.md5Decode("654321"), account(AppFlow.PHONE).password);

        // An unregistered phone makes the code request fail with "该手机号未注册".
        type(v, R.id.et_phone, "13911111111");
        AppFlow.click(forget, R.id.tv_code);
        AppFlow.await(() -> "该手机号未注册".equals(toast()));
    }

    /**
     * An account registered by code login has no password, so the home screen shows
     * NewPswSettingInputDialog.
     */
    @Test
    public void a6AnAccountWithoutPasswordIsAskedForOneOnTheHomeScreen() {
        String phone = "13900000006";
        codeLogin(phone);
        NewPswSettingInputDialog dialog = shown(NewPswSettingInputDialog.class);
        assertNotNull(dialog);
        type(dialog.getWindow().getDecorView(), R.id.et_input, "abc123");
        type(dialog.getWindow().getDecorView(), R.id.et_re_input_psw, "abc123");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Locally, UserSp keeps the plain password; the server holds its md5Decode hash.
        AppFlow.await(() -> "abc123".equals(UserSp.getInstance().getPassword(null)));
        assertEquals(StrUtil.md5Decode("abc123"), account(phone).password);
    }

    @Test
    public void a6FromSettingsEmptyOrMismatchedPasswordsAreRefusedThenChangeLeadsToModify() {
        String phone = "13900000007";
        MainActivity main = codeLogin(phone);
        // Dismisses the dialog that appears at login, so the settings entry opens a fresh one.
        shown(NewPswSettingInputDialog.class).findViewById(R.id.tv_cancel).performClick();
        SettingActivity settings = fromMine(main, R.id.tv_setting, SettingActivity.class);
        AppFlow.click(settings, R.id.tv_modify_psw);
        NewPswSettingInputDialog dialog = shown(NewPswSettingInputDialog.class);
        View d = dialog.getWindow().getDecorView();

        // Confirm with both fields empty is refused with a toast before any request is sent.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("输入内容不能为空", toast());
        type(d, R.id.et_input, "abc123");
        type(d, R.id.et_re_input_psw, "abc124");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Mismatched entries are refused on the client: the dialog stays open and the server
        // password stays null.
        assertEquals("两次密码输入不一直请重新输入", toast());
        assertTrue(dialog.isShowing());
        assertNull(account(phone).password);

        type(d, R.id.et_re_input_psw, "abc123");
        dialog.findViewById(R.id.tv_confirm).performClick();
        AppFlow.await(() -> "abc123".equals(UserSp.getInstance().getPassword(null)));
        assertEquals(StrUtil.md5Decode("abc123"), account(phone).password);

        // Once a password exists, the same settings entry opens ModifyPswActivity instead of the
        // dialog.
        AppFlow.click(settings, R.id.tv_modify_psw);
        AppFlow.next(settings, ModifyPswActivity.class);
    }

    /**
     * Client checks run first (empty old password, then mismatched new ones); only a wrong old
     * password goes to the server.
     */
    @Test
    public void a7ThePasswordIsChangedOnlyWithTheRightOldOneAndMatchingNewOnes() {
        SettingActivity settings = fromMine(AppFlow.loginToMain(), R.id.tv_setting, SettingActivity.class);
        AppFlow.click(settings, R.id.tv_modify_psw);
        ModifyPswActivity modify = AppFlow.next(settings, ModifyPswActivity.class);
        View v = modify.getWindow().getDecorView();

        // With every field empty, the old-password check fires first and the toast appears at
        // once.
        AppFlow.click(modify, R.id.tv_confirm);
        assertEquals("请输入当前密码", toast());
        type(v, R.id.et_old_password, "000000");
        type(v, R.id.et_user_password, "abcdef");
        type(v, R.id.et_user_password_again, "abcdeg");
        // The mismatch toast is checked at once, so it comes from the client without a request.
        AppFlow.click(modify, R.id.tv_confirm);
        assertEquals("两次密码输入不一致，请重新输入", toast());
        type(v, R.id.et_user_password_again, "abcdef");
        AppFlow.click(modify, R.id.tv_confirm);
        // "000000" is sent as the old password; the server rejects it asynchronously and the
        // screen stays open.
        AppFlow.await(() -> "原密码错误".equals(toast()));
        assertFalse(modify.isFinishing());

        // With the account's real password, the change is accepted, the screen closes and the
        // server hash becomes md5Decode("abcdef").
        type(v, R.id.et_old_password, AppFlow.PASSWORD);
        AppFlow.click(modify, R.id.tv_confirm);
        AppFlow.await(modify::isFinishing);
        assertEquals(StrUtil.md5Decode("abcdef"), account(AppFlow.PHONE).password);
    }

    /**
     * The info screen shows the server account's name and the login phone.
     */
    @Test
    public void a8AccountInfoShowsTheUserAndRenames() {
        loginInformationActivity info = fromMine(AppFlow.loginToMain(), R.id.tv_info, loginInformationActivity.class);
        assertEquals(account(AppFlow.PHONE).name, text(info.getWindow().getDecorView(), R.id.tv_name));
        assertEquals(AppFlow.PHONE, text(info.getWindow().getDecorView(), R.id.tv_phone));

        // Tapping the name opens an input dialog; as the latest dialog it is the one filled and
        // confirmed.
        AppFlow.click(info, R.id.tv_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.et_input, "新名字");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The rename is awaited in UserSp, then checked on the server account and on the screen.
        AppFlow.await(() -> "新名字".equals(UserSp.getInstance().getuserName()));
        assertEquals("新名字", account(AppFlow.PHONE).name);
        assertEquals("新名字", text(info.getWindow().getDecorView(), R.id.tv_name));
    }

    /**
     * Logout clears the user locally and on the server and returns the app to the login screen.
     */
    @Test
    public void a13LogoutClearsTheUserClosesMainAndTheSocketAndOpensLogin() {
        MainActivity main = AppFlow.loginToMain();
        // Counts sockets logged in for id "G1"; after login there should be exactly one.
        AppFlow.await(() -> StandIn.server.sockets().loggedIn("G1") == 1);
        Context app = RuntimeEnvironment.getApplication();
        // Login stores an alias in this preferences file; logout must remove it.
        assertNotNull(app.getSharedPreferences("jpush_stand_in", 0).getString("alias", null));

        SettingActivity settings = fromMine(main, R.id.tv_setting, SettingActivity.class);
        // Logging out starts LoginActivity and finishes both the settings screen and the main
        // screen.
        AppFlow.click(settings, R.id.tv_out);
        AppFlow.next(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        // Local user data is cleared: an empty user number and no token.
        assertTrue(UserSp.getInstance().getUserno().isEmpty());
        assertNull(UserSp.getInstance().getToken(null));
        assertNull(app.getSharedPreferences("jpush_stand_in", 0).getString("alias", null));
        // The socket close and the server token clear happen asynchronously, so both are polled.
        AppFlow.await(() -> StandIn.server.sockets().loggedIn("G1") == 0);
        AppFlow.await(() -> account(AppFlow.PHONE).token == null);
    }

    /**
     * Writes two 4096-byte files: one in the external cache, one in the internal cache.
     */
    @Test
    public void m1ClearingTheCacheShowsItsSizeAndEmptiesIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getExternalCacheDir(), "camera_photo.jpg");
        File cached = new File(app.getCacheDir(), "cached.bin");
        // try-with-resources closes each stream, so both files are complete before the size is
        // measured.
        for (File f : new File[]{photo, cached}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[4096]);
            }
        }
        SettingActivity settings = fromMine(AppFlow.loginToMain(), R.id.tv_setting, SettingActivity.class);
        AppFlow.click(settings, R.id.tv_clear_cache);
        TipConfirmDialog dialog = shown(TipConfirmDialog.class);
        String content = text(dialog.getWindow().getDecorView(), R.id.tv_content);
        // The prompt ends with a size of digits, optional two decimals and an optional K/M/G/T
        // unit, e.g. "共8.00KB"; the exact value depends on everything in the caches.
        assertTrue(content, content.matches("清除缓存将不能重新恢复数据\\(包含摄像头拍照录像的数据\\)共\\d+(\\.\\d\\d)?[KMGT]?B"));

        // Confirming shows "已清除" and deletes both files written above.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("已清除", toast());
        assertFalse(photo.exists());
        assertFalse(cached.exists());
    }

    /**
     * Only checks that the update tap and the work it starts leave the settings screen open.
     */
    @Test
    public void m2TheUpdateButtonCallsBuglyWithoutCrashing() {
        SettingActivity settings = fromMine(AppFlow.loginToMain(), R.id.tv_setting, SettingActivity.class);
        AppFlow.click(settings, R.id.tv_soft_update);
        AppFlow.settle();
        assertFalse(settings.isFinishing());
    }

    @Test
    public void m3AForcedUpdateOfANewerVersionDownloadsTheApkFromTheUpdateHost() throws Exception {
        // Points update downloads at the server's HTTP port on localhost; tearDown restores the
        // old host.
        Constant.UPDATE_HOST = "http://127.0.0.1:" + StandIn.server.httpPort() + "/";
        MainActivity main = AppFlow.loginToMain();
        String current = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        synchronized (StandIn.server.world) {
            // updateFlag 2 makes the update forced; with androidVer equal to the installed
            // versionName, no update is offered.
            StandIn.server.world.updateFlag = 2;
            StandIn.server.world.androidVer = current;
        }
        // Switching to Mine and back to Home makes the home screen check for updates again.
        AppFlow.click(main, R.id.rtb_my);
        AppFlow.click(main, R.id.rtb_home);
        AppFlow.settle();
        assertNull("same version: no update", shown(TipConfirmDialog.class));

        synchronized (StandIn.server.world) {
            // A version above the installed one should now bring up the update prompt on the next
            // check.
            StandIn.server.world.androidVer = "99.0.0";
        }
        AppFlow.click(main, R.id.rtb_my);
        AppFlow.click(main, R.id.rtb_home);
        AppFlow.await(() -> shown(TipConfirmDialog.class) != null);
        TipConfirmDialog dialog = shown(TipConfirmDialog.class);
        // A forced update hides the cancel button, so the prompt can only be confirmed.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        dialog.findViewById(R.id.tv_confirm).performClick();

        // The download runs in the background; the test polls until an ACTION_VIEW intent is
        // started.
        AppFlow.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        // The install intent carries the APK MIME type and points at the downloaded file.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getDataString(), install.getDataString().endsWith("smartHome_99.0.0.apk"));
        // The file is saved in the app's external Downloads folder under a name built from the
        // version; its bytes are the body the server returned.
        File apk = new File(main.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "smartHome_99.0.0.apk");
        assertEquals("stand-in APK of version 99.0.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * With notifications off, each MainActivity launch shows a reminder until its cancel button,
     * "不再提醒", is tapped.
     */
    @Test
    public void m6WithNotificationsOffTheHomeScreenRemindsUntilToldNotTo() {
        Context app = RuntimeEnvironment.getApplication();
        // Turns notifications off before login, so the first main screen shows the reminder.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity main = AppFlow.loginToMain();
        TipConfirmDialog reminder = shown(TipConfirmDialog.class);
        assertTrue(text(reminder.getWindow().getDecorView(), R.id.tv_content).startsWith("通知权限"));
        // Confirm opens the system notification settings for this app's package.
        reminder.findViewById(R.id.tv_confirm).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // Clears the dialog record, so shown() sees only dialogs from the next activity.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        reminder = shown(TipConfirmDialog.class);
        // On the second launch, the reminder's cancel button reads "不再提醒".
        assertEquals("不再提醒", text(reminder.getWindow().getDecorView(), R.id.tv_cancel));
        reminder.findViewById(R.id.tv_cancel).performClick();
        // Tapping it saves false in UserSp's notify flag.
        assertFalse(UserSp.getInstance().getNotifi());

        // After a new clear and launch there is no reminder, because the flag is now false.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // shown() returns null when no TipConfirmDialog from this launch is showing.
        assertNull(shown(TipConfirmDialog.class));
    }

    /**
     * The version page is built straight from its own Intent, with no login.
     */
    @Test
    public void m7TheVersionPageStartedByItsIntentShowsTheVersionCode() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // setup() runs the activity through create, start and resume, so the views are filled when
        // read.
        VersionActivity page = Robolectric.buildActivity(VersionActivity.class, new Intent(app, VersionActivity.class)).setup().get();
        String shown = text(page.getWindow().getDecorView(), R.id.tv_version);
        // versionCode is the installed version number; the page must show it after "当前版本：".
        int code = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        assertTrue(shown, shown.startsWith("亿居"));
        assertTrue(shown, shown.contains("当前版本：" + code));
        assertEquals("软件版本", text(page.getWindow().getDecorView(), R.id.tv_title));
    }
}
