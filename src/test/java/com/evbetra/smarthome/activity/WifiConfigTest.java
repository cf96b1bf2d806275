package com.evbetra.smarthome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.http.Constant;
import com.mediatek.elian.ElianNative;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.DatagramSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.gateway.AirKissGateway;
import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

/** D6 (gateway on Wi-Fi by AirKiss, against the stand-in gateway on this machine) and D7 (camera on Wi-Fi by sound and Elian). */
@RunWith(RobolectricTestRunner.class)
public class WifiConfigTest {
    /**
     * Read when the instance is built, before setUp overwrites the static constants. JUnit builds
     * a new instance for each test, so each tearDown restores the values that test found.
     */
    private final int port = Constant.AIRKISS_PORT, replyPort = Constant.AIRKISS_REPLY_PORT, timeout = Constant.AIRKISS_TIMEOUT;
    /** The configuring screens started: each sends its AirKiss stream (about 15 s) until it is destroyed. */
    private final List<ActivityController<ConnectedNetActivity>> configuring = new ArrayList<>();
    /**
     * Started anew in each setUp. Tests read the ssid and password it decoded and clear its answer
     * flag to make it stay silent.
     */
    private AirKissGateway gateway;

    /**
     * The order matters: the reply port must be chosen before the gateway starts with it, and the
     * gateway's own port is known only after it starts, so AIRKISS_PORT is set last.
     */
    @Before
    public void setUp() throws Exception {
        // Started before any screen is built and stopped last in tearDown.
        StandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.WAKE_LOCK,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET);
        // Every flow starts on a connected HomeNet, so the Wi-Fi screens show that name by
        // default; tests that need Wi-Fi off switch it themselves.
        wifi(true, "HomeNet");
        // The host has no media decoder: every prompt gets a 3 s length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The packets go to the stand-in gateway on this machine and its answer to a free port here.
        try (DatagramSocket free = new DatagramSocket(0)) {
            // Binding port 0 lets the system pick a free port; try-with-resources closes the probe
            // socket, so that port is free again when the gateway is given it.
            Constant.AIRKISS_REPLY_PORT = free.getLocalPort();
        }
        gateway = AirKissGateway.start(Constant.AIRKISS_REPLY_PORT);
        Constant.AIRKISS_HOST = "127.0.0.1";
        Constant.AIRKISS_PORT = gateway.port();
        // A long 60 s wait keeps the success test from timing out on a slow host; the failure test
        // lowers it to 3 s.
        Constant.AIRKISS_TIMEOUT = 60000;
    }

    @After
    public void tearDown() {
        // Closing the screens stops their senders, which read the target port at each packet: left running,
        // one would go on sending into the next test's gateway and garble the stream that gateway decodes.
        for (ActivityController<ConnectedNetActivity> c : configuring) c.pause().stop().destroy();
        // Stopped only after every configuring screen is destroyed, so no sender is still sending
        // to it.
        gateway.stop();
        StandIn.stop();
        // The host stays 127.0.0.1, so that no packet sent late leaves this machine.
        Constant.AIRKISS_PORT = port;
        Constant.AIRKISS_REPLY_PORT = replyPort;
        Constant.AIRKISS_TIMEOUT = timeout;
    }

    /**
     * Sets both the enabled flag and the SSID on the shadow WifiManager. The SSID is set even with
     * Wi-Fi off, so a screen that still hides the name must be checking the enabled flag.
     */
    private static void wifi(boolean on, String ssid) {
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(on);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wm).setConnectionInfo(info);
    }

    /**
     * Logs in, taps the "my" tab and then the settings entry; AppFlow.next returns the
     * SettingActivity that main started.
     */
    private static SettingActivity openSettings() {
        MainActivity main = AppFlow.loginToMain();
        AppFlow.click(main, R.id.rtb_my);
        AppFlow.click(main, R.id.tv_setting);
        return AppFlow.next(main, SettingActivity.class);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types the password on the Wi-Fi screen and confirms; returns the started configuring screen. */
    private ConnectedNetActivity sendWifi(ConnectWifiActivity wifi, String password) {
        ((EditText) wifi.findViewById(R.id.et_wifi_password)).setText(password);
        AppFlow.click(wifi, R.id.tv_confirm);
        // The confirm tap only records the start intent on the shadow. The test builds
        // ConnectedNetActivity from that intent and keeps its controller in configuring so that
        // tearDown can destroy it.
        Intent intent = shadowOf(wifi).getNextStartedActivity();
        assertEquals(ConnectedNetActivity.class.getName(), intent.getComponent().getClassName());
        configuring.add(Robolectric.buildActivity(ConnectedNetActivity.class, intent).setup());
        return configuring.get(configuring.size() - 1).get();
    }

    @Test
    public void gatewayJoinsTheWifiByAirKissAndTheAppReportsSuccess() {
        SettingActivity setting = openSettings();
        AppFlow.click(setting, R.id.tv_set_gateway_wifi);
        ConfiguringNetworkActivity steps = AppFlow.next(setting, ConfiguringNetworkActivity.class);
        AppFlow.click(steps, R.id.tv_confirm);
        ConnectWifiActivity wifi = AppFlow.next(steps, ConnectWifiActivity.class);
        assertEquals("HomeNet", text(wifi, R.id.tv_wifi_name));

        ConnectedNetActivity net = sendWifi(wifi, "pw-123456");
        assertEquals("正在配置网络，请稍等...", text(net, R.id.tv_tip));
        // The screen finishes only after the gateway has answered, so the decoded SSID and
        // password are read after that point.
        AppFlow.await(net::isFinishing);
        assertEquals("HomeNet", gateway.ssid);
        assertEquals("pw-123456", gateway.password);
        assertEquals("连接完成", text(net, R.id.tv_tip));
        assertEquals("返回首页", text(net, R.id.tv_confirm));
        // The relabelled confirm button leads back to MainActivity.
        AppFlow.click(net, R.id.tv_confirm);
        AppFlow.next(net, MainActivity.class);
    }

    @Test
    public void withoutWifiOrPasswordNothingIsSentAndASilentGatewayEndsInFailure() {
        // With Wi-Fi off, the screen shows a dialog and does not fill in the SSID, even though the
        // shadow still holds HomeNet.
        wifi(false, "HomeNet");
        ConnectWifiActivity off = Robolectric.buildActivity(ConnectWifiActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertFalse("HomeNet".equals(text(off, R.id.tv_wifi_name)));

        wifi(true, "HomeNet");
        ConnectWifiActivity wifi = Robolectric.buildActivity(ConnectWifiActivity.class).setup().get();
        // An empty password gives a toast and starts no configuring screen.
        AppFlow.click(wifi, R.id.tv_confirm);
        assertEquals("请输入wifi密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wifi).getNextStartedActivity());

        // The gateway hears the Wi-Fi but never comes online: the wait (60 s in the app, short here) runs out.
        gateway.answer = false;
        // Set after setUp and before the screen starts, so this screen's wait runs out after 3 s.
        Constant.AIRKISS_TIMEOUT = 3000;
        ConnectedNetActivity net = sendWifi(wifi, "pw-123456");
        AppFlow.await(() -> "连接失败".equals(text(net, R.id.tv_tip)));
        // The silent gateway still decodes the SSID; only its answer is missing.
        AppFlow.await(() -> "HomeNet".equals(gateway.ssid));
        assertEquals("取消配置", text(net, R.id.tv_confirm));
        // After a failure the screen stays open until the user taps cancel, and cancelling starts
        // no other screen.
        assertFalse(net.isFinishing());
        AppFlow.click(net, R.id.tv_confirm);
        assertTrue(net.isFinishing());
        assertNull(shadowOf(net).getNextStartedActivity());
    }

    @Test
    public void cameraGetsTheWifiBySoundAndElianThenTheFlowCloses() {
        SettingActivity setting = openSettings();
        AppFlow.click(setting, R.id.tv_set_camera_wifi);
        WifiConfigSetup1Activity step1 = AppFlow.next(setting, WifiConfigSetup1Activity.class);
        // Step 1 plays its prompt as soon as it opens, and done stops it before step 2 starts.
        assertTrue(step1.mediaPlayer.isPlaying());
        AppFlow.click(step1, R.id.done_btn);
        assertFalse(step1.mediaPlayer.isPlaying());
        WifiConfigSetup2Activity step2 = AppFlow.next(step1, WifiConfigSetup2Activity.class);
        assertEquals("HomeNet", text(step2, R.id.wifi_ssid_et));
        ((EditText) step2.findViewById(R.id.wifi_pwd_et)).setText("cam-pass");
        AppFlow.click(step2, R.id.done_btn);
        WifiConfigSetup3Activity step3 = AppFlow.next(step2, WifiConfigSetup3Activity.class);

        AppFlow.click(step3, R.id.done_btn);
        // Done on step 3 starts the Elian sending; the SSID, password and key it got are then
        // checked exactly as recorded.
        AppFlow.await(() -> ElianNative.connecting);
        assertEquals("HomeNet", ElianNative.ssid);
        assertEquals("cam-pass", ElianNative.pwd);
        assertEquals("0123456789012345", ElianNative.key);
        // The sound sent must equal DataEncoder's encoding of the same SSID and password.
        assertEquals(DataEncoder.encodeSSIDWiFi("HomeNet", "cam-pass"), VoicePlayer.lastData);

        // The 20 s countdown ends the sending and closes every screen of the flow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        // 21 s of looper time runs past the 20 s countdown.
        assertFalse(ElianNative.connecting);
        assertTrue(step3.isFinishing() && step2.isFinishing() && step1.isFinishing());
        // Only the screens of the flow close; the settings screen that started it stays open.
        assertFalse(setting.isFinishing());
    }

    @Test
    public void cameraFlowResetScreenAndNoWifi() {
        // Step 1 is built directly, without logging in, since this test only needs the reset path
        // and step 2.
        WifiConfigSetup1Activity step1 = Robolectric.buildActivity(WifiConfigSetup1Activity.class).setup().get();
        AppFlow.click(step1, R.id.reset_btn);
        WifiConfigResetActivity reset = AppFlow.next(step1, WifiConfigResetActivity.class);
        // Done closes the reset screen and also starts step 2, which AppFlow.next picks up below.
        AppFlow.click(reset, R.id.done_btn);
        assertTrue(reset.isFinishing());

        // With Wi-Fi off, step 2 asks to turn it on; OK closes the flow.
        wifi(false, "HomeNet");
        WifiConfigSetup2Activity step2 = AppFlow.next(reset, WifiConfigSetup2Activity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // OK closes step 2 and also step 1 behind it.
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(step2.isFinishing() && step1.isFinishing());
    }
}
