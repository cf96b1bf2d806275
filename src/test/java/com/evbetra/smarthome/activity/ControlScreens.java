package com.evbetra.smarthome.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.google.android.material.tabs.TabLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.fragment.DeviceFragment;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import standin.cloud.World;

/** Test support for the device control screens: the home tiles, the stand-in's devices, dialogs. */
final class ControlScreens {
    private ControlScreens() {
    }

    /** Taps the room's tab on the home screen (again, until its tiles show), then the tile named name; returns the screen it opens. */
    static <T extends Activity> T openTile(MainActivity main, String name, Class<T> screen) {
        // The room as the stand-in has it (a device it no longer knows is looked for in the living room).
        String room = world(w -> {
            World.Device d = w.devices.stream().filter(x -> name.equals(x.name)).findFirst().orElse(null);
            World.Room r = d == null ? w.room("R1") : d.roomId == null ? null : w.room(d.roomId);
            return r == null ? "默认" : r.roomName;
        });
        AppFlow.await(() -> tab(main.getWindow().getDecorView(), room) != null);
        for (int i = 0; i < 4 && tile(main, name) == null; i++) {
            TabLayout.Tab t = tab(main.getWindow().getDecorView(), room);
            if (t.isSelected()) t.parent.getTabAt(t.getPosition() == 0 ? 1 : 0).select();
            shadowOf(Looper.getMainLooper()).idle();
            t.select();
            shadowOf(Looper.getMainLooper()).idle();
        }
        DeviceFragment page = tile(main, name);
        assertNotNull(name, page);
        RecyclerView list = page.getView().findViewById(R.id.list);
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        int pos = -1;
        for (int i = 0; i < data.size(); i++) {
            if (name.equals(((RoomDeviceListEntity.BodyBean.DeviceVoBean) data.get(i)).getDeviceName())) pos = i;
        }
        row(list, pos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return AppFlow.next(main, screen);
    }

    private static TabLayout.Tab tab(View v, String text) {
        if (v instanceof TabLayout) {
            TabLayout tl = (TabLayout) v;
            for (int i = 0; i < tl.getTabCount(); i++) {
                if (text.equals(String.valueOf(tl.getTabAt(i).getText()))) return tl.getTabAt(i);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TabLayout.Tab t = tab(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static DeviceFragment tile(MainActivity main, String name) {
        for (Fragment f : fragments(main.getSupportFragmentManager(), new ArrayList<>())) {
            if (!(f instanceof DeviceFragment) || f.getView() == null) continue;
            RecyclerView list = f.getView().findViewById(R.id.list);
            if (list == null || list.getAdapter() == null) continue;
            for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                if (name.equals(((RoomDeviceListEntity.BodyBean.DeviceVoBean) o).getDeviceName())) return (DeviceFragment) f;
            }
        }
        return null;
    }

    private static List<Fragment> fragments(FragmentManager fm, List<Fragment> into) {
        for (Fragment f : fm.getFragments()) {
            into.add(f);
            if (f.isAdded()) fragments(f.getChildFragmentManager(), into);
        }
        return into;
    }

    /** Reads or changes a device of the stand-in's world under its lock. */
    static World.Device device(String uuid, Consumer<World.Device> act) {
        synchronized (StandIn.server.world) {
            World.Device d = StandIn.server.world.device(uuid);
            if (act != null) act.accept(d);
            return d;
        }
    }

    static <T> T world(java.util.function.Function<World, T> read) {
        synchronized (StandIn.server.world) {
            return read.apply(StandIn.server.world);
        }
    }

    /** Pauses a screen as a phone does while another one is on top of it. */
    static void cover(Activity a) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
    }

    /** Waits until the app's push socket is logged in for the gateway. */
    static void awaitSocket() {
        AppFlow.await(() -> StandIn.server.sockets().loggedIn("G1") > 0);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialog shown last, once it shows. */
    static Dialog dialog() {
        AppFlow.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the input dialog shown last and confirms it. */
    static void input(String text) {
        Dialog d = dialog();
        EditText et = d.findViewById(R.id.et_input);
        assertNotNull(et);
        et.setText(text);
        d.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a button of the dialog shown last. */
    static void press(int id) {
        dialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The RecyclerView's row at pos, laid out. */
    static View row(RecyclerView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }
}
