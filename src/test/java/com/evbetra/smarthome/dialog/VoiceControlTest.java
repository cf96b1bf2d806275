/*
 * Drives voice control through the running app: it logs in, opens the voice screen and speaks
 * phrases into the recognition dialog. For each spoken phrase, say builds the dialog the voice
 * screen started for result, feeds it the text and hands its result back to the voice screen.
 * reply waits for the screen's answer and taps the button, which starts the next dialog for the
 * next say. The tests then check device and remote state held by StandIn.server.world.
 */
package com.evbetra.smarthome.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.activity.MainActivity;
import com.evbetra.smarthome.activity.TileFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import standin.cloud.World;

/** Job L4: voice control from the main screen's voice button, on the speech-recognition stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TileFlow.SCREEN)
public class VoiceControlTest {
    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** Main → [Voice] (permissions granted) → the voice screen, its scene, room, device and IR lists loaded. */
    static ActivityUiDialog openVoice() {
        MainActivity main = AppFlow.loginToMain();
        // Granted after login and before the voice button is tapped, so the voice screen finds
        // them when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppFlow.click(main, R.id.rtb_voice);
        ActivityUiDialog ui = AppFlow.next(main, ActivityUiDialog.class);
        // Waits until the voice screen has loaded its lists, which the recognised commands are
        // matched against.
        AppFlow.settle();
        return ui;
    }

    /** The recognition dialog that the voice screen opened last; speaks text into it (null: taps "done" with nothing said). */
    static void say(ActivityUiDialog ui, String text) {
        // Takes the recognition dialog the voice screen started for result and builds it from the
        // same intent.
        ShadowActivity.IntentForResult started = shadowOf(ui).getNextStartedActivityForResult();
        assertEquals(BaiduASRDigitalDialog.class.getName(), started.intent.getComponent().getClassName());
        BaiduASRDigitalDialog dialog = Robolectric.buildActivity(BaiduASRDigitalDialog.class, started.intent).setup().get();
        // feedText must accept the text; with null, tapping done ends the dialog with nothing
        // said.
        if (text != null) assertTrue(MyRecognizer.feedText(text));
        else dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());
        // Returns the dialog's result code and intent to the voice screen, as the system would
        // after the dialog finishes.
        shadowOf(ui).receiveResult(started.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the voice screen's reply, then taps its button to speak again. */
    static void reply(ActivityUiDialog ui, String text) {
        // Polls until some shown view has exactly this text. The tap then starts the next
        // recognition dialog, which the next say consumes.
        AppFlow.await(() -> TileFlow.withText(ui.getWindow().getDecorView(), text) != null);
        ui.findViewById(R.id.btn).performClick();
    }

    static World.Device device(String uuid) {
        // Read while holding the world's lock, so a request handled at the same time cannot change
        // the state midway.
        synchronized (StandIn.server.world) {
            return StandIn.server.world.device(uuid);
        }
    }

    static int functionKey(String remote) {
        synchronized (StandIn.server.world) {
            for (World.Remote r : StandIn.server.world.remotes) if (remote.equals(r.name)) return r.functionKey;
        }
        // -1 means no remote has that name.
        return -1;
    }

    @Test
    public void l4SwitchesADeviceRunsASceneAndSendsAnAcCommand() {
        ActivityUiDialog ui = openVoice();
        say(ui, "打开客厅开关");
        reply(ui, "已经打开客厅的客厅开关");
        assertEquals(1, device("00158d0000000001").onoff);

        say(ui, "执行离家");
        reply(ui, "已经执行场景:离家");
        assertEquals(0, device("00158d0000000001").onoff);
        assertEquals(0, device("00158d0000000002").onoff);

        say(ui, "打开客厅空调制热26度");
        reply(ui, "打开客厅下的:客厅空调(制热模式26℃)");
        // The expected function key for heating at 26 degrees is 26 + 227 = 253.
        assertEquals(26 + 227, functionKey("客厅空调"));
    }

    @Test
    public void l4AnswersWhatItCannotDo() {
        ActivityUiDialog ui = openVoice();
        // With nothing said, no message row is added, so there is no reply to wait for and the
        // button is tapped directly.
        say(ui, null);
        AppFlow.settle();
        assertEquals(0, ((RecyclerView) ui.findViewById(R.id.rv)).getAdapter().getItemCount());
        ui.findViewById(R.id.btn).performClick();

        say(ui, "你好");
        reply(ui, "抱歉，我没有听懂。");
        say(ui, "执行睡觉");
        reply(ui, "找不到要执行的场景。");
        say(ui, "打开厨房电视");
        reply(ui, "没有找到要打开的设备。");
        // A device that is not found is not switched, so the living-room switch stays off.
        assertEquals(0, device("00158d0000000001").onoff);
    }
}
