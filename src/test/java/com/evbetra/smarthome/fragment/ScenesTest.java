/*
 * Drives the scene list of the Intelligence tab against the StandIn server, which is started
 * before each test and stopped after it. Each test checks what the screen shows and also what the
 * server's world ends up holding. The helpers find the scene RecyclerView on SceneFragment, read a
 * row's name, look up a scene's name in the world by id, and rename a row through its long-press
 * menu. The tests cover listing, running a scene from the list and from Home, rename and delete,
 * the owner-only gate, an offline gateway and a busy gateway.
 */
package com.evbetra.smarthome.fragment;

import static com.evbetra.smarthome.fragment.IntelFlow.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;


/** Scenes on the Intelligence tab (G1, G2, G5, G6): list, run, rename, delete, and their gates. */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {
    /**
     * Ids passed to device(...) to read the switch's and the dimmer's state after a scene has run.
     */
    static final String SWITCH = "00158d0000000001", DIMMER = "00158d0000000002";

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static RecyclerView scenes(MainActivity main) {
        return list(page(main, SceneFragment.class).getView());
    }

    private static String name(RecyclerView rv, int i) {
        return ((TextView) row(rv, i).findViewById(R.id.tv_scene_name)).getText().toString();
    }

    private static String sceneName(String sceneId) {
        // Scans the world's scenes for a matching sceneId and returns its sceneName.
        // Optional.get() throws NoSuchElementException when no scene has that id, so a missing id
        // fails the test instead of yielding null.
        return world(w -> w.scenes.stream().filter(s -> sceneId.equals(s.get("sceneId").getAsString())).findFirst().get().get("sceneName").getAsString());
    }

    /** Long press on row i, "修改昵称", a new name, confirm. */
    private static void rename(RecyclerView rv, int i, String to) {
        press(row(rv, i));
        // The menu's confirm button picks the rename entry. The same id in the input dialog that
        // follows submits the name, so the text must be set between the two calls.
        inDialog(R.id.tv_confirm);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText(to);
        inDialog(R.id.tv_confirm);
    }

    @Test
    public void g1ListsTheGatewaysScenes() {
        RecyclerView rv = scenes(open());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("回家", name(rv, 0));
        assertEquals("离家", name(rv, 1));
    }

    @Test
    public void g2TappingASceneRunsItOnItsDevices() {
        RecyclerView rv = scenes(open());
        tap(row(rv, 0));
        awaitToast("已经执行场景:回家");
        // From the asserts, 回家 turns the switch on and sets the dimmer to level 255, while 离家
        // turns both off.
        assertEquals(1, device(SWITCH).onoff);
        assertEquals(255, device(DIMMER).level);
        tap(row(rv, 1));
        awaitToast("已经执行场景:离家");
        assertEquals(0, device(SWITCH).onoff);
        assertEquals(0, device(DIMMER).onoff);
    }

    @Test
    public void g2AQuickSceneOnHomeRunsIt() {
        MainActivity main = AppFlow.loginToMain();
        CustomFragment custom = page(main, CustomFragment.class);
        // Home fills its quick-scene list asynchronously, so the test waits until the adapter
        // exists and holds exactly one scene before tapping it.
        AppFlow.await(() -> custom.rvCustomScene.getAdapter() != null && custom.rvCustomScene.getAdapter().getItemCount() == 1);
        tap(row(custom.rvCustomScene, 0).findViewById(R.id.ll_scene_item));
        awaitToast("已经执行场景:回家");
        assertEquals(1, device(SWITCH).onoff);
    }

    @Test
    public void g5RenameAndG6DeleteFromTheLongPressMenu() {
        RecyclerView rv = scenes(open());
        rename(rv, 0, "到家");
        awaitToast("修改成功");
        assertEquals("到家", name(rv, 0));
        // The rename must also reach the server: the first row is the scene with id "1".
        assertEquals("到家", sceneName("1"));

        press(row(rv, 1));
        // In the long-press menu the cancel-id button is the delete entry, and the confirm that
        // follows approves the deletion.
        inDialog(R.id.tv_cancel);
        inDialog(R.id.tv_confirm);
        // Deletion finishes asynchronously, so the test waits for the list to drop to one row
        // before reading the world. The world must then hold one scene, and the renamed one must
        // be kept.
        AppFlow.await(() -> rows(rv) == 1);
        assertEquals(1, (int) world(w -> w.scenes.size()));
        assertEquals("到家", sceneName("1"));
    }

    @Test
    public void renameAndDeleteAreForTheFamilyOwnerOnly() {
        // The world is shared with the StandIn server, so it is edited while holding its monitor,
        // as in the other tests. Level 1 is a level that the owner-only gate refuses.
        synchronized (StandIn.server.world) {
            StandIn.server.world.families.get(0).members.get(0).level = 1;
        }
        RecyclerView rv = scenes(open());
        press(row(rv, 0));
        inDialog(R.id.tv_confirm);
        // Both menu entries are refused with the same toast, read at once, and the world stays
        // untouched: two scenes, with 回家 not renamed.
        assertEquals("您没有该操作的权限", toast());
        press(row(rv, 0));
        inDialog(R.id.tv_cancel);
        assertEquals("您没有该操作的权限", toast());
        assertEquals(2, (int) world(w -> w.scenes.size()));
        assertEquals("回家", sceneName("1"));
    }

    @Test
    public void anOfflineGatewayRunsNoScene() {
        synchronized (StandIn.server.world) {
            // This is set before open(), so the pages load with the gateway already offline.
            StandIn.server.world.gateways.get(0).online = 0;
        }
        MainActivity main = open();
        tap(row(scenes(main), 0));
        // The two screens answer differently. The list refuses at once, so toast() is read
        // straight away, while the Home quick scene's toast arrives later and has to be awaited.
        assertEquals("网关已离线", toast());
        CustomFragment custom = page(main, CustomFragment.class);
        tap(row(custom.rvCustomScene, 0).findViewById(R.id.ll_scene_item));
        awaitToast("网关不在线");
        assertEquals(0, device(SWITCH).onoff);
    }

    @Test
    public void aBusyGatewayAnswers1012AndTheListWaits() {
        MainActivity main = open();
        RecyclerView rv = scenes(main);
        View bar = page(main, SceneFragment.class).progressBar;
        rename(rv, 0, "到家");
        awaitToast("修改成功");
        // After the first rename the gateway is idle, so the progress bar stays hidden.
        assertEquals(View.GONE, bar.getVisibility());
        rename(rv, 0, "回来");
        // A second rename right after the first gets the busy answer named in the test's title.
        // The list then shows its progress bar, although the server has already stored the new
        // name.
        AppFlow.await(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals("回来", sceneName("1"));

        press(row(rv, 0));
        inDialog(R.id.tv_confirm);
        // While the gateway is busy, the long-press menu is refused with a waiting toast, and
        // tapping a scene gives a sync toast without switching anything.
        assertEquals("正在设置相关场景操作，10s内结束，请稍后", toast());
        tap(row(rv, 0));
        AppFlow.await(() -> toast().startsWith("网关正在同步场景"));
        assertEquals(0, device(SWITCH).onoff);

        // Robolectric's paused main looper runs only the tasks that fall due within the advanced
        // time. Five seconds is enough for the bar to be hidden again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppFlow.await(() -> bar.getVisibility() == View.GONE);
    }
}
