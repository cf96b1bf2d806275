/*
 * Exercises the music screens under Robolectric, with StandIn running and this test registered on
 * EventBus to collect what pick-mode screens post. Screens are reached either from the main
 * screen's tiles through TileFlow or started directly by start, which builds the intent extras
 * from the device as the server's world describes it. Results are checked in StandIn.server.world:
 * the bound device record, and what each speaker plays, read through playing. The tests cover
 * binding a music device to a room, playing a track, broadcasting text, returning a pick to its
 * caller, and the hub's two buttons.
 */
package com.evbetra.smarthome.activity;

import static com.evbetra.smarthome.activity.TileFlow.answer;
import static com.evbetra.smarthome.activity.TileFlow.row;
import static com.evbetra.smarthome.activity.TileFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.http.entity.MusicEntity;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.World;

/** Jobs L1, L2, L3 and L5: adding a background-music device, playing a track, text-to-speech, and the music hub. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TileFlow.SCREEN)
public class MusicTest {
    /**
     * Filled by onPicked; JUnit creates a new instance for each test method, so every test starts
     * with an empty list.
     */
    private final List<BaseEventBean> picked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // Registration lets EventBus call onPicked; tearDown unregisters so EventBus no longer
        // delivers to this instance after the test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        StandIn.stop();
    }

    /** What a pick-mode screen returns to the scene or linkage editor. */
    @Subscribe
    public void onPicked(BaseEventBean event) {
        // Keeps only events with ids 1050 and 1051 and drops any other BaseEventBean posted
        // meanwhile.
        if (event.getId() == 1050 || event.getId() == 1051) picked.add(event);
    }

    /** What the speaker with this uuid plays now in the stand-in's world (null: nothing). */
    static JsonObject playing(String uuid) {
        synchronized (StandIn.server.world) {
            for (JsonObject s : StandIn.server.world.speakers)
                if (uuid.equals(s.get("uuid").getAsString())) return s.has("playing") ? s.getAsJsonObject("playing").deepCopy() : null;
        }
        // Also null when no speaker has this uuid.
        return null;
    }

    /** A screen of this area started by intent, as the scene editor or the (unreached) hub does. */
    static <T extends android.app.Activity> T start(Class<T> type, int controlType, String uuid) {
        RoomDeviceListEntity.BodyBean.DeviceVoBean bean;
        synchronized (StandIn.server.world) {
            World w = StandIn.server.world;
            // Round-trips the world's w.vo view of the device through Gson JSON to get the
            // DeviceVoBean that the screens read from "device_bean".
            bean = new Gson().fromJson(new Gson().toJson(w.vo(w.device(uuid))), RoomDeviceListEntity.BodyBean.DeviceVoBean.class);
        }
        Bundle b = new Bundle();
        // The tests pass 0 for pick mode, where the screen returns its result through EventBus
        // instead of sending it to the device.
        b.putInt("control_type", controlType);
        b.putSerializable("device_bean", bean);
        b.putString("device_uuid", uuid);
        // setup() runs create, start and resume, so the views exist once this returns.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtras(b)).setup().get();
    }

    @Test
    public void l1AddsABackgroundMusicDeviceInARoom() {
        MainActivity main = AppFlow.loginToMain();
        AppFlow.click(main, R.id.iv_title_right);
        answer(R.id.tv_music);
        BindingGatewayActivity bind = AppFlow.next(main, BindingGatewayActivity.class);
        ((EditText) bind.findViewById(R.id.et_cam_id)).setText("书房音乐");
        AppFlow.click(bind, R.id.bt_bin);
        // Binding with only a name is refused with a toast while the SN code field is still empty.
        assertEquals("请背景音乐SN码", ShadowToast.getTextOfLatestToast());

        // Clicking the room field opens DeviceToRoomActivity; picking a room there closes it and
        // writes the room name back into the field.
        AppFlow.click(bind, R.id.et_password);
        DeviceToRoomActivity rooms = AppFlow.next(bind, DeviceToRoomActivity.class);
        // Rooms load after the reply, so the test waits for the room text to appear before
        // clicking it.
        AppFlow.await(() -> TileFlow.withText(rooms.getWindow().getDecorView(), "卧室") != null);
        TileFlow.clickText(rooms.getWindow().getDecorView(), "卧室");
        assertTrue(rooms.isFinishing());
        assertEquals("卧室", ((EditText) bind.findViewById(R.id.et_password)).getText().toString());

        ((EditText) bind.findViewById(R.id.et_bindId)).setText("MS0000000099");
        AppFlow.click(bind, R.id.bt_bin);
        AppFlow.await(bind::isFinishing);
        synchronized (StandIn.server.world) {
            // The device is looked up by the SN typed into et_bindId; its name and room come from
            // the other two fields.
            World.Device d = StandIn.server.world.device("MS0000000099");
            assertEquals("书房音乐", d.name);
            assertEquals("0x9000A", d.deviceType);
            assertEquals("R2", d.roomId);
        }
    }

    @Test
    public void l2PlaysATrackFromTheMusicTile() {
        MainActivity main = AppFlow.loginToMain();
        MusicListActivity list = TileFlow.openTile(main, "客厅", "背景音乐", MusicListActivity.class);
        assertEquals("雨的印记.mp3", text(row(list.rv, 0), R.id.tv_name));
        row(list.rv, 1).performClick();
        // The tap sends the play request, and the speaker's playing entry appears in the world
        // only after the server handles it.
        AppFlow.await(() -> playing("MS0000000032") != null);
        assertEquals("卡农.mp3", playing("MS0000000032").get("fileName").getAsString());
        AppFlow.await(() -> "播放成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void l2InPickModeReturnsTheTrackToTheSceneOrLinkage() {
        AppFlow.loginToMain();
        // With control_type 0 the list is in pick mode, so a tap only selects the track.
        MusicListActivity list = start(MusicListActivity.class, 0, "MS0000000032");
        row(list.rv, 1).performClick();
        // The title button posts one event carrying the selected MusicsBean and then finishes the
        // screen.
        AppFlow.click(list, R.id.tv_title_record);
        assertTrue(list.isFinishing());
        assertEquals(1, picked.size());
        assertEquals("卡农.mp3", ((MusicEntity.BodyBean.MusicsBean) picked.get(0).getData()).getFileName());
        // In pick mode nothing is sent to the speaker.
        assertNull(playing("MS0000000032"));
    }

    @Test
    public void l3BroadcastsATextOnTheSpeaker() {
        MainActivity main = AppFlow.loginToMain();
        MusicPlayTextActivity speak = TileFlow.openTile(main, "客厅", "小南音箱", MusicPlayTextActivity.class);
        // Empty text is refused with a toast before any request goes out.
        AppFlow.click(speak, R.id.tv_commit);
        assertEquals("请编辑你想要播报的文本", ShadowToast.getTextOfLatestToast());
        ((EditText) speak.findViewById(R.id.edit_content)).setText("晚饭好了");
        AppFlow.click(speak, R.id.tv_commit);
        AppFlow.await(() -> playing("SP0000000033") != null);
        assertEquals("晚饭好了", playing("SP0000000033").get("voiceTxt").getAsString());
        AppFlow.await(() -> "播报成功".equals(ShadowToast.getTextOfLatestToast()));

        // for a scene or linkage (tab 0) the text goes back instead of being spoken
        MusicPlayTextActivity pick = start(MusicPlayTextActivity.class, 0, "SP0000000033");
        ((EditText) pick.findViewById(R.id.edit_content)).setText("起床了");
        AppFlow.click(pick, R.id.tv_commit);
        assertEquals("起床了", picked.get(0).getData());
        assertTrue(pick.isFinishing());
        // After AppFlow.settle the speaker still holds the earlier text, which shows that the
        // pick-mode commit spoke nothing.
        AppFlow.settle();
        assertEquals("晚饭好了", playing("SP0000000033").get("voiceTxt").getAsString());
    }

    @Test
    public void l5MusicHubStartedByItsIntentOpensTheListAndTheSpeech() {
        AppFlow.loginToMain();
        // The hub is started by intent with control_type 2 and the music device's uuid.
        MusicActivity hub = start(MusicActivity.class, 2, "MS0000000032");
        AppFlow.click(hub, R.id.tv_music);
        MusicListActivity list = AppFlow.next(hub, MusicListActivity.class);
        assertEquals("卡农.mp3", text(row(list.rv, 1), R.id.tv_name));
        AppFlow.click(hub, R.id.tv_speak);
        MusicPlayTextActivity speak = AppFlow.next(hub, MusicPlayTextActivity.class);
        // The speech screen gets the hub's device through the device_uuid extra.
        assertEquals("MS0000000032", speak.getIntent().getStringExtra("device_uuid"));
        assertFalse(speak.isFinishing());
    }
}
