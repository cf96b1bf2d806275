/*
 * Drives the light-group page of the Intelligence tab through Robolectric, against a StandIn
 * server that is started before each test and stopped after it. Each test first calls groups().
 * That method logs in through open(), finds the MultiCtlFragment page and waits for the one group
 * the server starts with. Taps, long presses and dialog buttons then go through the static
 * IntelFlow helpers. Results are read from the server's World through world(...), group(...) and
 * device(...). The assertions therefore check what the app's requests changed on the server, and
 * not only what the screen shows.
 */
package com.evbetra.smarthome.fragment;

import static com.evbetra.smarthome.fragment.IntelFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.activity.MainActivity;
import com.evbetra.smarthome.activity.MultiControlDetailsActivity;
import com.evbetra.smarthome.activity.SceneSettingActivity;
import com.evbetra.smarthome.widget.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.cloud.World;

/** Light groups on the Intelligence tab (H6-H9): list and switch, create, view or edit (reorder by drag), delete. */
@RunWith(RobolectricTestRunner.class)
public class LightGroupsTest {
    /**
     * Device uuids from the server's World. h6 expects taps on the group to switch DIMMER and LAMP
     * while SWITCH stays off. h7 expects SWITCH to be the one device it can pick for a new group.
     */
    static final String SWITCH = "00158d0000000001", DIMMER = "00158d0000000002", LAMP = "00158d0000000004";
    /**
     * Set by groups(), so a test must call groups() before it reads main.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Returns the group list once it shows exactly one row. Tests that add or delete a group
     * compare the row count against this starting value.
     */
    private RecyclerView groups() {
        main = open();
        RecyclerView rv = list(page(main, MultiCtlFragment.class).getView());
        AppFlow.await(() -> rows(rv) == 1);
        return rv;
    }

    /**
     * Returns the first group in the World with this exact name, or null when none matches. A
     * create that failed then shows up as a NullPointerException at .uuids.
     */
    private static World.Group group(String name) {
        return world(w -> w.groups.stream().filter(g -> name.equals(g.groupName)).findFirst().orElse(null));
    }

    @Test
    public void h6SwitchingAGroupSwitchesItsLights() {
        // Counts the server's messages before the tab opens, so the later equality proves that
        // paging away and back sent no command.
        int logged = world(w -> w.messages.size());
        RecyclerView rv = groups();
        // Opening the tab, and coming back to it, reloads the rows and sends no command.
        page(main, IntelligenceFragment.class).vp.setCurrentItem(0);
        // Index 2 of the Intelligence pager is the light-group page that groups() opened.
        page(main, IntelligenceFragment.class).vp.setCurrentItem(2);
        AppFlow.settle();
        SwitchButton sb = row(rv, 0).findViewById(R.id.sb);
        // Settling after the switch is found lets any change callback run before the message count
        // is compared.
        AppFlow.settle();
        assertEquals(logged, (int) world(w -> w.messages.size()));
        // The group starts switched on, so the first tap must turn both member lights off and the
        // second tap must turn them on again.
        assertTrue(sb.isChecked());
        tap(sb);
        AppFlow.await(() -> device(DIMMER).onoff == 0 && device(LAMP).onoff == 0);
        tap(sb);
        AppFlow.await(() -> device(DIMMER).onoff == 1 && device(LAMP).onoff == 1);
        // SWITCH is not in the group, so neither tap may turn it on.
        assertEquals(0, device(SWITCH).onoff);
    }

    @Test
    public void h7CreateAGroupFromUngroupedSwitches() {
        RecyclerView rv = groups();
        // The add button belongs to the Intelligence fragment, not the group page; its dialog
        // entry tv_add_gateway opens the group editor.
        tap(page(main, IntelligenceFragment.class).getView().findViewById(R.id.iv_device_add));
        inDialog(R.id.tv_add_gateway);
        MultiControlDetailsActivity d = AppFlow.next(main, MultiControlDetailsActivity.class);
        // Saving is tried twice to check the order of validation: the name is checked first, then
        // whether any member is chosen.
        click(d, R.id.tv_title_record);
        assertEquals("请输入任务名字", toast());
        ((android.widget.EditText) d.findViewById(R.id.et_name)).setText("客厅灯");
        click(d, R.id.tv_title_record);
        assertEquals("请选择副设备", toast());
        click(d, R.id.ll_add_task);
        SceneSettingActivity s = AppFlow.next(d, SceneSettingActivity.class);
        RecyclerView rooms = s.findViewById(R.id.rv_home), devices = s.findViewById(R.id.rv_device);
        // Waits until the picker has more than one room, then picks room 1, which must hold
        // exactly one selectable device.
        AppFlow.await(() -> rooms.getAdapter().getItemCount() > 1);
        tap(row(rooms, 1));
        assertEquals(1, devices.getAdapter().getItemCount());
        tap(row(devices, 0));
        // Confirming the picker returns to the editor with one member, whose tv_status shows the
        // room name.
        click(s, R.id.tv_title_record);
        RecyclerView members = d.findViewById(R.id.rv_task);
        assertEquals(1, members.getAdapter().getItemCount());
        assertEquals("客厅", ((android.widget.TextView) row(members, 0).findViewById(R.id.tv_status)).getText().toString());
        click(d, R.id.tv_title_record);
        awaitToast("添加成功");
        // uuids is compared as an ordered list, so the saved member order matters.
        assertEquals(Arrays.asList(SWITCH), group("客厅灯").uuids);
        // Back on the tab, the new group appears as a second row.
        AppFlow.await(() -> rows(rv) == 2);
    }

    @Test
    public void h8ViewThenEditAGroupReorderedByDrag() {
        RecyclerView rv = groups();
        // Tapping a row opens the same editor in view mode: the name field stays disabled and the
        // first title tap switches to editing.
        tap(row(rv, 0));
        MultiControlDetailsActivity d = AppFlow.next(main, MultiControlDetailsActivity.class);
        RecyclerView members = d.findViewById(R.id.rv_task);
        AppFlow.await(() -> members.getAdapter().getItemCount() == 2);
        assertFalse(d.findViewById(R.id.et_name).isEnabled());
        click(d, R.id.tv_title_record);
        BaseItemDraggableAdapter<?, ?> adapter = (BaseItemDraggableAdapter<?, ?>) members.getAdapter();
        assertTrue(adapter.isItemDraggable());
        // Calls the adapter's drag hook directly, in place of a touch drag, to move position 0
        // onto position 1. The save should then store LAMP before DIMMER.
        adapter.onItemDragMoving(members.findViewHolderForAdapterPosition(0), members.findViewHolderForAdapterPosition(1));
        // Toggling sb_enable disables the group, and the save stores that as status 0.
        tap(d.findViewById(R.id.sb_enable));
        click(d, R.id.tv_title_record);
        awaitToast("修改成功");
        World.Group g = group("全屋灯");
        assertEquals(Arrays.asList(LAMP, DIMMER), g.uuids);
        assertEquals(0, g.status);

        // After the save the list reloads with its one row again.
        AppFlow.await(() -> rows(rv) == 1);
        tap(row(rv, 0).findViewById(R.id.sb));
        AppFlow.settle();
        // The group is disabled, so tapping its switch must leave DIMMER on.
        assertEquals(1, device(DIMMER).onoff);
    }

    @Test
    public void h9DeleteAGroupFromTheLongPressMenu() {
        RecyclerView rv = groups();
        // A long press opens the delete confirmation; confirming must empty both the list and the
        // server's groups.
        press(row(rv, 0));
        inDialog(R.id.tv_confirm);
        AppFlow.await(() -> rows(rv) == 0);
        assertEquals(0, (int) world(w -> w.groups.size()));
    }
}
