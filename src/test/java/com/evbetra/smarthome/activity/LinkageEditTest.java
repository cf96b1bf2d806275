/*
 * Robolectric tests that create and edit linkages through TaskDetailsActivity and its pickers,
 * then check the linkage JSON the server keeps in its world. They use IntelFlow's static helpers
 * (open, page, tap, click, row, inDialog, world, toast) and a chain of local helpers: create or
 * openLinkage gives the editor, type opens a condition or action type list and taps a row, device
 * picks a room and a device, and record saves the control screen and then the picker. Each helper
 * returns the screen the app opens next, so tests call them in that order. The server is started
 * before each test and stopped after it.
 */
package com.evbetra.smarthome.activity;

import static com.evbetra.smarthome.fragment.IntelFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.fragment.IntelligenceFragment;
import com.evbetra.smarthome.fragment.TaskFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wx.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Creating (H4) and editing (H5) a linkage, its condition and action types, and the linkage templates (H10). */
@RunWith(RobolectricTestRunner.class)
public class LinkageEditTest {
    /**
     * Device uuids the saved linkage is expected to carry for the 客厅开关 switch and the 客厅调光灯
     * dimmer.
     */
    static final String SWITCH = "00158d0000000001", DIMMER = "00158d0000000002";
    /**
     * Set by create or openLinkage so tests can later find the linkage list on Home.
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

    private TaskDetailsActivity create() {
        main = open();
        // The add button on the intelligence page opens a menu dialog whose tv_add_room item
        // starts a new linkage.
        tap(page(main, IntelligenceFragment.class).getView().findViewById(R.id.iv_device_add));
        inDialog(R.id.tv_add_room);
        return AppFlow.next(main, TaskDetailsActivity.class);
    }

    private static JsonObject linking(String name) {
        // Finds the stored linkage by linkingName through the world helper, or returns null if
        // none has that name.
        return world(w -> w.linkings.stream().filter(l -> name.equals(l.get("linkingName").getAsString())).findFirst().orElse(null));
    }

    private static JsonObject at(JsonObject l, String outer, int i) {
        // For "linking" the list is linking.linking; any other key, such as "autocondition", is
        // read as key.condition. For example, at(l, "autocondition", 1) is
        // l.autocondition.condition[1].
        return l.getAsJsonObject(outer).getAsJsonArray(outer.equals("linking") ? "linking" : "condition").get(i).getAsJsonObject();
    }

    private static int find(RecyclerView rv, int id, String text) {
        // Returns the first row whose text starts with the given prefix, so a shorter prefix can
        // match an earlier row.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            if (((TextView) row(rv, i).findViewById(id)).getText().toString().startsWith(text)) return i;
        // When nothing matches, the error lists every row's text, separated by commas.
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) seen.append(((TextView) row(rv, i).findViewById(id)).getText()).append(',');
        throw new AssertionError("no row " + text + " in " + seen);
    }

    /** The condition (card id of conditions) or action type list, row i. */
    private static TaskConditionTypeActivity type(TaskDetailsActivity d, int card, int i) {
        // card is ll_add_condition, ll_add_task or tv_add_task. In these tests, condition row 0
        // leads to time and row 1 to a device; action row 0 leads to a device and row 1 to scenes.
        click(d, card);
        TaskConditionTypeActivity t = AppFlow.next(d, TaskConditionTypeActivity.class);
        tap(row(t.rv, i));
        return t;
    }

    /** The device picker opened from a type list, its room and device tapped. */
    private static SceneSettingActivity device(TaskConditionTypeActivity t, String room, String device) {
        SceneSettingActivity s = AppFlow.next(t, SceneSettingActivity.class);
        // Waits until the room list has more than one row before searching it.
        AppFlow.await(() -> s.rvHome.getAdapter().getItemCount() > 1);
        tap(row(s.rvHome, find(s.rvHome, R.id.tv_room_name, room)));
        tap(row(s.rvDevice, find(s.rvDevice, R.id.tv_device_name, device)));
        return s;
    }

    /** On a control screen in record mode: switch if asked, save; then save the picker. */
    private static void record(SceneSettingActivity s, boolean toggle) {
        ControlActivity c = AppFlow.next(s, ControlActivity.class);
        // When toggle is set, the switch is flipped before saving, which stores value1 "1" (as
        // checked in h4CreateALinkageWithTimeAndDeviceConditionsAndDeviceAndSceneActions).
        if (toggle) click(c, R.id.tb_control_switch);
        click(c, R.id.tv_title_record);
        click(s, R.id.tv_title_record);
    }

    /** The linkage list, its row i opened. */
    private TaskDetailsActivity openLinkage(int i) {
        main = open();
        RecyclerView rv = list(page(main, TaskFragment.class).getView());
        AppFlow.await(() -> rv.getAdapter().getItemCount() == 2);
        tap(row(rv, i));
        return AppFlow.next(main, TaskDetailsActivity.class);
    }

    /** On the time editor: the begin and end dialogs confirmed, Sunday picked, then saved. */
    private static void sundaySpan(SettingTimeActivity time) {
        // Begin and end times are confirmed with their default values; week row 6 is Sunday, which
        // is stored as [7].
        for (int id : new int[]{R.id.tv_begin_time, R.id.tv_end_time}) {
            click(time, id);
            inDialog(R.id.tv_confirm);
        }
        tap(row(time.rvWeek, 6).findViewById(R.id.cb_select));
        click(time, R.id.tv_title_record);
    }

    @Test
    public void h4CreateALinkageWithTimeAndDeviceConditionsAndDeviceAndSceneActions() {
        TaskDetailsActivity d = create();
        d.etName.setText("晚安");
        TaskConditionTypeActivity t = type(d, R.id.ll_add_condition, 0);
        SettingTimeActivity time = AppFlow.next(t, SettingTimeActivity.class);
        // The test expects these wheel choices to be saved as 22:30, that is (22*60+30)*60000 =
        // 81,000,000 ms, and week rows 0 and 4 to be saved as [1,5].
        time.vWheelHour.setSelection(9);
        time.vWheelMinute.setSelection(30);
        time.wheelDay.setSelection(1);
        tap(row(time.rvWeek, 0).findViewById(R.id.cb_select));
        tap(row(time.rvWeek, 4).findViewById(R.id.cb_select));
        click(time, R.id.tv_title_record);
        // The type list stays open after the time editor saves, so its row 1 is tapped again to
        // add a device condition.
        tap(row(t.rv, 1));
        record(device(t, "客厅", "客厅开关"), true);
        assertEquals(2, d.rvConditions.getAdapter().getItemCount());

        // The dimmer action is saved without toggling, and the scene action picks row 1, which the
        // server stores with sceneID "2".
        record(device(type(d, R.id.ll_add_task, 0), "客厅", "客厅调光灯"), false);
        TaskConditionTypeActivity a = type(d, R.id.tv_add_task, 1);
        SceneActivity scenes = AppFlow.next(a, SceneActivity.class);
        AppFlow.await(() -> scenes.mRvScene.getAdapter().getItemCount() == 2);
        tap(row(scenes.mRvScene, 1));
        assertEquals(2, d.rvTask.getAdapter().getItemCount());

        // Saving toasts, closes the editor and stores the linkage; the list on Home grows from its
        // two starting linkages to three.
        click(d, R.id.tv_title_record);
        awaitToast("添加成功");
        assertTrue(d.isFinishing());
        JsonObject l = linking("晚安");
        assertEquals((22 * 60 + 30) * 60000, at(l, "autocondition", 0).get("conditionTime").getAsInt());
        assertEquals("[1,5]", at(l, "autocondition", 0).get("week").toString());
        assertEquals(SWITCH, at(l, "autocondition", 1).get("uuid").getAsString());
        assertEquals("1", at(l, "autocondition", 1).get("value1").getAsString());
        assertEquals(DIMMER, at(l, "linking", 0).getAsJsonArray("devs").get(0).getAsJsonObject().get("uuid").getAsString());
        assertEquals("2", at(l, "linking", 1).getAsJsonArray("scenens").get(0).getAsJsonObject().get("sceneID").getAsString());
        RecyclerView rv = list(page(main, TaskFragment.class).getView());
        AppFlow.await(() -> rv.getAdapter().getItemCount() == 3);
    }

    @Test
    public void sensorThresholdsTextActionDelayPeriodAndSwitches() {
        TaskDetailsActivity d = create();
        d.etName.setText("报警");
        TaskConditionTypeActivity t = type(d, R.id.ll_add_condition, 1);
        SceneSettingActivity s = device(t, "卧室", "光照传感器");
        TaskSensorActivity sensor = AppFlow.next(s, TaskSensorActivity.class);
        // Saving a threshold sensor with no limit toasts; choosing rb_above with 300 is stored as
        // bool1 "3" and value1 "300".
        click(sensor, R.id.tv_title_record);
        assertEquals("请先输入值限制值", toast());
        click(sensor, R.id.rb_above);
        sensor.etInput.setText("300");
        click(sensor, R.id.tv_title_record);
        click(s, R.id.tv_title_record);
        // The door lock's sensor screen shows rg and is saved as it opens; the stored value1 is
        // "1".
        s = device(type(d, R.id.ll_add_condition, 1), "客厅", "入户门锁");
        sensor = AppFlow.next(s, TaskSensorActivity.class);
        assertEquals(View.VISIBLE, sensor.rg.getVisibility());
        click(sensor, R.id.tv_title_record);
        click(s, R.id.tv_title_record);

        s = device(type(d, R.id.ll_add_task, 0), "客厅", "小南音箱");
        MusicPlayTextActivity text = AppFlow.next(s, MusicPlayTextActivity.class);
        text.editContent.setText("有人闯入");
        click(text, R.id.tv_commit);
        click(s, R.id.tv_title_record);
        // Tapping the action's name opens the delay dialog. The chosen wheel item is read back
        // instead of assuming that index 10 holds 10, and delayTime must equal it.
        tap(row(d.rvTask, 0).findViewById(R.id.tv_name));
        WheelView<String> sec = ShadowDialog.getLatestDialog().findViewById(R.id.wheel_second);
        sec.setSelection(10);
        int delay = Integer.parseInt(sec.getSelectionItem());
        inDialog(R.id.tv_confirm);

        click(d, R.id.tv_conditions_period_time);
        SettingTimeActivity period = AppFlow.next(d, SettingTimeActivity.class);
        // Saving the period with nothing picked keeps the screen open; after sundaySpan the
        // linkage's time.weeks is [7].
        click(period, R.id.tv_title_record);
        assertFalse(period.isFinishing());
        sundaySpan(period);
        tap(d.sbPush);
        tap(d.sbEnable);
        // The switch states are read after toggling instead of assuming their defaults, then
        // compared with isPush and status as 1 or 0.
        boolean push = d.sbPush.isChecked(), enabled = d.sbEnable.isChecked();
        click(d, R.id.tv_title_record);
        awaitToast("添加成功");

        JsonObject l = linking("报警"), c = at(l, "autocondition", 0), a = at(l, "linking", 0);
        assertEquals(262, c.get("deviceId").getAsInt());
        assertEquals("3", c.get("bool1").getAsString());
        assertEquals("300", c.get("value1").getAsString());
        assertEquals("1", at(l, "autocondition", 1).get("value1").getAsString());
        assertEquals(4, a.get("linkingType").getAsInt());
        assertEquals("有人闯入", a.getAsJsonArray("devs").get(0).getAsJsonObject().get("voiceTxt").getAsString());
        assertEquals(delay, a.get("delayTime").getAsInt());
        assertEquals("[7]", l.getAsJsonObject("time").get("weeks").toString());
        assertEquals(push ? 1 : 0, l.get("isPush").getAsInt());
        assertEquals(enabled ? 1 : 0, l.get("status").getAsInt());
    }

    @Test
    public void savingNeedsANameAConditionAnActionAndAFreeName() {
        TaskDetailsActivity d = create();
        // The checks run in this order: name, condition, action, then a server-side duplicate
        // check, because 开门亮灯 already exists; the failed save stores nothing, so there are still
        // two linkages.
        click(d, R.id.tv_title_record);
        assertEquals("请输入任务名字", toast());
        d.etName.setText("开门亮灯");
        click(d, R.id.tv_title_record);
        assertEquals("请选满足条件", toast());
        TaskConditionTypeActivity t = type(d, R.id.ll_add_condition, 0);
        SettingTimeActivity time = AppFlow.next(t, SettingTimeActivity.class);
        tap(row(time.rvWeek, 0).findViewById(R.id.cb_select));
        click(time, R.id.tv_title_record);
        click(d, R.id.tv_title_record);
        assertEquals("请选择执行任务", toast());
        record(device(type(d, R.id.ll_add_task, 0), "客厅", "客厅开关"), true);
        click(d, R.id.tv_title_record);
        awaitToast("联动名称已存在");
        assertFalse(d.isFinishing());
        assertEquals(2, (int) world(w -> w.linkings.size()));
    }

    @Test
    public void h5ViewThenEditALinkage() {
        TaskDetailsActivity d = openLinkage(0);
        assertEquals("开门亮灯", d.etName.getText().toString());
        assertEquals(1, d.rvConditions.getAdapter().getItemCount());
        assertEquals(2, d.rvTask.getAdapter().getItemCount());
        assertTrue(d.sbPush.isChecked());
        // An existing linkage opens read-only; the first title-action click enables editing and
        // the second saves.
        assertFalse(d.etName.isEnabled());

        click(d, R.id.tv_title_record);
        assertTrue(d.etName.isEnabled());
        d.etName.setText("开门开灯");
        tap(row(d.rvTask, 1).findViewById(R.id.tv_delete));
        tap(d.sbEnable);
        click(d, R.id.tv_title_record);
        awaitToast("修改成功");
        JsonObject l = linking("开门开灯");
        // The id T1 is kept under the new name, so the save updated the linkage rather than adding
        // one; removing row 1 leaves one action, and toggling sbEnable makes status 0.
        assertEquals("T1", l.get("id").getAsString());
        assertEquals(1, l.getAsJsonObject("linking").getAsJsonArray("linking").size());
        assertEquals(0, l.get("status").getAsInt());
        assertEquals(1, l.get("isPush").getAsInt());
    }

    @Test
    public void h5EditingATimeSpanConditionChangesItAndNotThePeriod() {
        // Before opening, the stored second linkage's first condition becomes a span condition
        // (conditionType 2, endTime 3600000); the lambda returns c only because world expects a
        // value.
        world(w -> {
            JsonObject c = at(w.linkings.get(1), "autocondition", 0);
            c.addProperty("conditionType", 2);
            c.addProperty("endTime", 3600000);
            return c;
        });
        TaskDetailsActivity d = openLinkage(1);
        click(d, R.id.tv_title_record);
        tap(row(d.rvConditions, 0));
        sundaySpan(AppFlow.next(d, SettingTimeActivity.class));
        click(d, R.id.tv_title_record);
        awaitToast("修改成功");
        JsonObject l = linking("定时关窗帘");
        // The edit sets that condition's week to [7], while the linkage's own period keeps
        // [1,2,3,4,5].
        assertEquals("[7]", at(l, "autocondition", 0).get("week").toString());
        assertEquals("[1,2,3,4,5]", l.getAsJsonObject("time").get("weeks").toString());
    }

    @Test
    public void h10TemplatesListAndOpenANewLinkage() {
        AppFlow.loginToMain();
        // The template screen is built directly with an Intent after logging in; it lists two
        // templates, the first being 回家模式.
        TaskModelActivity models = Robolectric.buildActivity(TaskModelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskModelActivity.class)).setup().get();
        AppFlow.await(() -> models.rvScene.getAdapter().getItemCount() == 2);
        assertEquals("回家模式", ((TextView) row(models.rvScene, 0).findViewById(R.id.tv_scene_name)).getText().toString());
        tap(row(models.rvScene, 1));
        TaskDetailsActivity d = AppFlow.next(models, TaskDetailsActivity.class);
        // A template opens the editor in create mode, with the name editable.
        assertEquals("创建联动", d.tvTitle.getText().toString());
        assertTrue(d.etName.isEnabled());
    }
}
