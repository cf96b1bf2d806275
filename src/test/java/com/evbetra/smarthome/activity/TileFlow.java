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

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evbetra.smarthome.AppFlow;
import com.evbetra.smarthome.R;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.shadows.ShadowDialog;

/** Test support for the power-distribution and music areas: room tabs, device tiles, list rows and dialogs. */
public final class TileFlow {
    /** A tall phone: on the default 470dp screen a room page leaves no height for its tiles. */
    public static final String SCREEN = "w360dp-h1200dp";

    private TileFlow() {
    }

    /** The first shown view under root whose text equals text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps the view showing text, or the nearest clickable view around it, like a user. */
    public static void clickText(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** [Home] → the room's tab → the device's tile; returns the screen that the tile starts. */
    public static <T extends Activity> T openTile(MainActivity main, String room, String device, Class<T> type) {
        View root = main.getWindow().getDecorView();
        // a room's page gets its tiles when its tab is selected while the page exists: like a user,
        // tap the tab before it and then the room's tab until the tile shows
        AppFlow.await(() -> {
            if (withText(root, device) != null) return true;
            TabLayout.Tab t = tab(root, room);
            if (t != null && !t.isSelected()) {
                t.parent.getTabAt(Math.max(0, t.getPosition() - 1)).select();
                shadowOf(Looper.getMainLooper()).idle();
                t.select();
            } else {
                scrollLists(root);
            }
            return false;
        });
        clickText(root, device);
        return AppFlow.next(main, type);
    }

    /** Scrolls every shown list down a bit, back to its top once at its end. */
    private static void scrollLists(View root) {
        if (root instanceof RecyclerView && root.isShown()) {
            RecyclerView rv = (RecyclerView) root;
            if (rv.canScrollVertically(1)) rv.scrollBy(0, rv.getHeight() / 2);
            else rv.scrollToPosition(0);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) scrollLists(((ViewGroup) root).getChildAt(i));
        }
    }

    private static TabLayout.Tab tab(View root, String text) {
        if (root instanceof TabLayout) {
            TabLayout tb = (TabLayout) root;
            for (int i = 0; i < tb.getTabCount(); i++) if (text.equals(String.valueOf(tb.getTabAt(i).getText()))) return tb.getTabAt(i);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TabLayout.Tab t = tab(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The view of row i of a list, once the list has that many rows (the "no data" view of a list not loaded yet is none). */
    public static View row(RecyclerView list, int i) {
        AppFlow.await(() -> {
            if (list.getAdapter() == null || list.getAdapter().getItemCount() <= i
                    || list.getAdapter().getItemViewType(i) == BaseQuickAdapter.EMPTY_VIEW) return false;
            list.scrollToPosition(i);
            return list.findViewHolderForAdapterPosition(i) != null;
        });
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The dialog shown last (a confirmation or input dialog). */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d;
    }

    /** Types into the input dialog shown last and confirms it. */
    public static void input(String text) {
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.et_input)).setText(text);
        d.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms (tv_confirm) or cancels (tv_cancel) the dialog shown last. */
    public static void answer(int id) {
        dialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
