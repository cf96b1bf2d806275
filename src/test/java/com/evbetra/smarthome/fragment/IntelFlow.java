package com.evbetra.smarthome.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.StandIn;
import com.evbetra.smarthome.activity.MainActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.World;

/** Test support for the Intelligence tab (scenes, linkages, light groups): the user's way there and back. */
public final class IntelFlow {
    private IntelFlow() {
    }

    /** Logs in and opens the Intelligence tab. */
    public static MainActivity open() {
        MainActivity main = AppFlow.loginToMain();
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.rtb_scene);
        AppFlow.settle();
        return main;
    }

    public static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (type.isInstance(c)) return type.cast(c);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list of a page (all three pages use layout recycler), laid out so its rows exist. */
    public static RecyclerView list(View root) {
        RecyclerView rv = root instanceof RecyclerView ? (RecyclerView) root : root.findViewById(R.id.rv_rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** Row i of a list, bound. */
    public static View row(RecyclerView rv, int i) {
        list(rv);
        if (rv.findViewHolderForAdapterPosition(i) == null) {
            rv.scrollToPosition(i);
            list(rv);
        }
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The rows a list holds (its adapter also counts an empty view). */
    public static int rows(RecyclerView rv) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** Clicks a view like a user, then lets the main looper run. */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void press(View v) {
        v.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the dialog shown last. */
    public static void inDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(id));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast to read text (server answers arrive on other threads). */
    public static void awaitToast(String text) {
        AppFlow.await(() -> text.equals(toast()));
    }

    public static void click(Activity a, int id) {
        AppFlow.click(a, id);
    }

    /** Reads the live world under its lock. */
    public static <T> T world(java.util.function.Function<World, T> read) {
        synchronized (StandIn.server.world) {
            return read.apply(StandIn.server.world);
        }
    }

    public static World.Device device(String uuid) {
        return world(w -> w.device(uuid));
    }
}
