/*
 * Shows each choice dialog over a bare Activity and records, in the list got, the arguments its
 * confirm listener receives. Each check compares that list as a whole, so it shows both what was
 * passed and that cancel or close added nothing.
 */
package com.evbetra.smarthome.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.entity.DeviceIdWithName;
import com.evbetra.smarthome.http.entity.UserByFamilyEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Dialogs shown from a plain Activity hand the user's choice to their listener. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceDialogsTest {
    /**
     * A fresh host Activity for each test.
     */
    private Activity activity;
    /**
     * Filled in call order, in pairs of chosen value and index or selection.
     */
    private final List<Object> got = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Idling the main looper lets work posted by the click, such as a dismiss, run before the next
     * assertion.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selects a row through the ListView's item-click path without a row view; the position
     * doubles as the id.
     */
    private static void tapRow(Dialog dialog, int position) {
        ((ListView) dialog.findViewById(R.id.wheelview)).performItemClick(null, position, position);
    }

    /**
     * Builds the row from the adapter itself, so the text can be read whether or not the list has
     * laid out that row.
     */
    private static String row(Dialog dialog, int position) {
        ListView wheel = dialog.findViewById(R.id.wheelview);
        View row = wheel.getAdapter().getView(position, null, wheel);
        return ((TextView) row.findViewById(R.id.item_name)).getText().toString();
    }

    @Test
    public void oneWheelDialogHandsOverTheSelectedEntity() {
        List<DeviceIdWithName> items = Arrays.asList(new DeviceIdWithName("Hall", 1),
                new DeviceIdWithName("Kitchen", 2), new DeviceIdWithName("Bed", 3));
        OneWheelDialog dialog = new OneWheelDialog(activity, items);
        dialog.setOnConfirmClickListener((entity, position) -> { got.add(entity); got.add(position); });
        dialog.show();
        assertEquals("Kitchen", row(dialog, 1));

        click(dialog, R.id.tv_confirm);
        // Confirming without a tap hands over the first item with index 0.
        assertEquals(Arrays.asList(items.get(0), 0), got);
        assertFalse(dialog.isShowing());

        dialog.show();
        tapRow(dialog, 2);
        click(dialog, R.id.tv_confirm);
        // show(1) preselects row 1, so the next confirm hands over Kitchen with 1.
        dialog.show(1);
        click(dialog, R.id.tv_confirm);
        assertEquals(Arrays.asList(items.get(0), 0, items.get(2), 2, items.get(1), 1), got);

        dialog.show();
        // The left button closes the dialog without calling the listener, so got keeps its 6
        // entries.
        click(dialog, R.id.tv_left);
        assertFalse(dialog.isShowing());
        assertEquals(6, got.size());
    }

    @Test
    public void transferFamilyManagerDialogHandsOverTheChosenMember() {
        // Members are parsed from JSON with Gson, and the list is handed to the dialog as parsed.
        List<UserByFamilyEntity.BodyBean> members = new Gson().fromJson(
                "[{\"userName\":\"Ann\",\"userNo\":\"u1\"},{\"userName\":\"Bob\",\"userNo\":\"u2\"}]",
                new TypeToken<List<UserByFamilyEntity.BodyBean>>() { }.getType());
        TransferFamilyManagerDialog dialog = new TransferFamilyManagerDialog(activity, members);
        dialog.setOnConfirmClickListener((member, position) -> { got.add(member); got.add(position); });
        dialog.show();
        assertEquals("Bob", row(dialog, 1));

        tapRow(dialog, 1);
        click(dialog, R.id.tv_confirm);
        assertEquals(Arrays.asList(members.get(1), 1), got);
        assertFalse(dialog.isShowing());
    }

    private void type(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.et_input)).setText(text);
    }

    @Test
    public void selInputDialogRejectsBlankInputAndHandsOverTrimmedTextWithTheRadioChoice() {
        SelInputDialog dialog = new SelInputDialog(activity, "value", 4, android.text.InputType.TYPE_CLASS_NUMBER);
        dialog.setOnConfirmClickListener((text, sel) -> { got.add(text); got.add(sel); });
        dialog.show("Power");
        assertEquals("Power", ((TextView) dialog.findViewById(R.id.tv_tips)).getText().toString());

        // Whitespace-only input is refused: the dialog stays open, a toast shows and the listener
        // is not called.
        type(dialog, "   ");
        click(dialog, R.id.tv_confirm);
        assertTrue(dialog.isShowing());
        assertTrue(got.isEmpty());
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());

        type(dialog, " 25 ");
        // Choosing rb_above does not close the dialog. Confirming then hands over the trimmed text
        // "25" with selection 3.
        click(dialog, R.id.rb_above);
        assertTrue(dialog.isShowing());
        click(dialog, R.id.tv_confirm);
        assertEquals(Arrays.asList("25", 3), got);
        assertFalse(dialog.isShowing());

        dialog.show("Power");
        type(dialog, "7");
        // Cancel closes the dialog without calling the listener.
        click(dialog, R.id.tv_cancel);
        assertFalse(dialog.isShowing());
        assertEquals(2, got.size());
    }

    @Test
    public void selThreeDialogHandsOverEvenEmptyInput() {
        SelThreeDialog dialog = new SelThreeDialog(activity);
        dialog.setOnConfirmClickListener((text, sel) -> { got.add(text); got.add(sel); });
        dialog.show("Temp");
        // Unlike SelInputDialog, an empty input is passed on, with the default selection 1;
        // choosing rb_equal gives 2.
        click(dialog, R.id.tv_confirm);
        assertEquals(Arrays.asList("", 1), got);

        dialog.show("Temp");
        type(dialog, "30");
        click(dialog, R.id.rb_equal);
        click(dialog, R.id.tv_confirm);
        assertEquals(Arrays.asList("", 1, "30", 2), got);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void radarDialogReportsConfirmOrCancelAndItsCountdownConfirmsUnlessClosedFirst() {
        RadarDialog.OnConfirmClickListener listener = new RadarDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                got.add("confirm");
            }

            @Override
            public void onDismiss() {
                got.add("cancel");
            }
        };
        // A plain dialog maps confirm to onConfirm and cancel to onDismiss.
        RadarDialog plain = new RadarDialog(activity, "Search?").setOnConfirmClickListener(listener);
        plain.show();
        assertEquals("Search?", ((TextView) plain.findViewById(R.id.tv_content)).getText().toString());
        click(plain, R.id.tv_confirm);
        plain.show();
        click(plain, R.id.tv_cancel);
        assertEquals(Arrays.asList("confirm", "cancel"), got);

        // The last argument turns on the countdown checked below.
        RadarDialog timed = new RadarDialog(activity, "Searching", "OK", "Stop", true);
        timed.setOnConfirmClickListener(listener);
        timed.show();
        TextView confirm = timed.findViewById(R.id.tv_confirm);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20500));
        // After 20.5 s the label reads 39 s or 40 s, depending on where the tick falls, and the
        // button stays disabled while it counts.
        assertTrue(confirm.getText().toString().matches("(39|40)s"));
        assertFalse(confirm.isEnabled());
        // Another 41 s, 61.5 s in all, reaches the end of the countdown; it calls onConfirm and
        // closes the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertEquals(Arrays.asList("confirm", "cancel", "confirm"), got);
        assertFalse(timed.isShowing());

        timed.show();
        click(timed, R.id.tv_cancel);
        // Cancelled first, the dialog reports only onDismiss, and 61 s later no confirm has
        // followed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(Arrays.asList("confirm", "cancel", "confirm", "cancel"), got);
    }
}
