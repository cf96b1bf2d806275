package com.evbetra.smarthome.activity;

import static com.evbetra.smarthome.activity.ControlScreens.device;
import static com.evbetra.smarthome.activity.ControlScreens.openTile;
import static com.evbetra.smarthome.activity.ControlScreens.row;
import static com.evbetra.smarthome.activity.ControlScreens.toast;
import static com.evbetra.smarthome.activity.ControlScreens.world;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C14: a scene is bound to the second button of a scene switch (BindSceneActivity → SceneActivity mode 3). */
@RunWith(RobolectricTestRunner.class)
public class BindSceneActivityTest {
    static final String BUTTON2 = "00158d000000000d";

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Clicks the button row at index button and returns the SceneActivity it starts, once both
     * lists hold their two rows, so callers can click a scene row without racing the load.
     */
    private static SceneActivity pickScene(BindSceneActivity b, int button) {
        RecyclerView rv = b.findViewById(R.id.rv);
        AppFlow.await(() -> rv.getAdapter().getItemCount() == 2);
        row(rv, button).performClick();
        // Runs the click's posted work so the SceneActivity start is recorded before AppFlow.next
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        SceneActivity s = AppFlow.next(b, SceneActivity.class);
        RecyclerView scenes = s.findViewById(R.id.rv);
        AppFlow.await(() -> scenes.getAdapter().getItemCount() == 2);
        return s;
    }

    @Test
    public void sceneIsBoundToTheSecondButton() {
        BindSceneActivity b = openTile(AppFlow.loginToMain(), "场景开关", BindSceneActivity.class);
        SceneActivity s = pickScene(b, 1);
        row(s.findViewById(R.id.rv), 0).performClick();
        // The bind is checked on the server side first, then on the screen: the button row's
        // tv_scene label must change to the scene's name.
        AppFlow.await(() -> "1".equals(device(BUTTON2, null).sceneId));
        RecyclerView rv = b.findViewById(R.id.rv);
        AppFlow.await(() -> "回家".equals(((TextView) row(rv, 1).findViewById(R.id.tv_scene)).getText().toString()));
        assertEquals("绑定场景成功", toast());

        // A scene deleted meanwhile is refused and the binding stays.
        s = pickScene(b, 1);
        // The scene with id "2" goes from the server only, so the picker, already loaded, still
        // offers it at row 1 and the click sends a bind that the server rejects.
        world(w -> w.scenes.removeIf(x -> "2".equals(x.get("sceneId").getAsString())));
        row(s.findViewById(R.id.rv), 1).performClick();
        AppFlow.await(() -> "场景不存在".equals(toast()));
        // The failed bind leaves the earlier scene "1" in place.
        assertEquals("1", device(BUTTON2, null).sceneId);
    }
}
