package com.evbetra.smarthome.fragment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.shadows.ShadowDialog;

/** Test support for the home screen (jobs B, E, F): room tabs, tiles, list rows, dialogs, pull to refresh. */
public final class HomeFlow {
    private HomeFlow() {
    }

    /** Reads the stand-in's world under its lock. */
    public static <T> T world(java.util.function.Function<standin.cloud.World, T> read) {
        synchronized (StandIn.server.world) {
            return read.apply(StandIn.server.world);
        }
    }

    /** The fragment of that type shown anywhere in the activity (also inside other fragments). */
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (type.isInstance(c)) return type.cast(c);
        }
        return null;
    }

    /** [Home] → Rooms → taps the tabs up to room i (each tap hands the tab its devices); returns that room's device list. */
    public static RecyclerView room(MainActivity main, int i) {
        RoomFragment rooms = find(main, RoomFragment.class);
        TabLayout tb = rooms.getView().findViewById(R.id.tb);
        AppFlow.await(() -> tb.getTabCount() > Math.max(1, i));
        for (int k = i == 0 ? 1 : 0; k <= Math.max(1, i); k++) select(tb, k);
        if (i == 0) select(tb, 0);
        ViewPager vp = rooms.getView().findViewById(R.id.vp);
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView().findViewById(R.id.list);
    }

    private static void select(TabLayout tb, int k) {
        tb.getTabAt(k).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the list whose view id shows text (a device tile: R.id.tv_device_name), once it is there. */
    public static View row(RecyclerView list, int id, String text) {
        View[] found = new View[1];
        AppFlow.await(() -> (found[0] = shown(list, id, text)) != null);
        return found[0];
    }

    private static View shown(RecyclerView list, int id, String text) {
        for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
            View row = AppFlow.row(list, p);
            TextView t = row.findViewById(id);
            if (t != null && text.equals(t.getText().toString())) return row;
        }
        return null;
    }

    public static View tile(RecyclerView list, String name) { return row(list, R.id.tv_device_name, name); }

    /** The names on the tiles of a device list, in order. */
    public static String names(RecyclerView list) {
        StringBuilder b = new StringBuilder();
        for (int p = 0; p < ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size(); p++)
            b.append(((TextView) AppFlow.row(list, p).findViewById(R.id.tv_device_name)).getText()).append(',');
        return b.toString();
    }

    /** The shown dialog of that type, or null. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found = type.cast(d);
        return found;
    }

    /** Taps a view of a shown dialog of that type. */
    public static void tap(Class<? extends Dialog> type, int id) {
        Dialog d = dialog(type);
        assertNotNull(type.getSimpleName() + " shown", d);
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the shown SingleInputDialog and confirms. */
    public static void input(String text) {
        Dialog d = dialog(com.evbetra.smarthome.dialog.SingleInputDialog.class);
        assertNotNull("input dialog shown", d);
        ((EditText) d.findViewById(R.id.et_input)).setText(text);
        tap(com.evbetra.smarthome.dialog.SingleInputDialog.class, R.id.tv_confirm);
    }

    /** Pulls the list down as a user does (SwipeRefreshLayout keeps its listener private). */
    public static void pull(SwipeRefreshLayout swipe) throws Exception {
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
