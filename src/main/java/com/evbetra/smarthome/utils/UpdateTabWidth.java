/*
 * Posts its work so it runs after layout, when tab widths are known; then, for every tab view in
 * the TabLayout's first child, it finds the first TextView depth-first, sizes the tab to that
 * text's measured width and splits the rest of the old width into equal side margins.
 */
package com.evbetra.smarthome.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * 让 TabLayout 的指示线与标签文字等宽：每个标签宽度设为文字宽度，其余空间变成左右外边距
 */
public class UpdateTabWidth {

    public static void reflex(final TabLayout tabLayout) {
        tabLayout.post(() -> {
            // The first child is taken as the tab strip; if it is not a ViewGroup, nothing
            // changes.
            if (!(tabLayout.getChildAt(0) instanceof ViewGroup)) return;
            ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
            for (int i = 0; i < strip.getChildCount(); i++) {
                View tabView = strip.getChildAt(i);
                TextView textView = findTextView(tabView);
                // Tabs with no TextView or without LinearLayout params keep their layout.
                if (textView == null || !(tabView.getLayoutParams() instanceof LinearLayout.LayoutParams)) continue;
                tabView.setPadding(0, 0, 0, 0);
                int width = (int) textView.getPaint().measureText(textView.getText().toString());
                // e.g. a 200 px tab with 80 px of text gets 60 px on each side; text wider than
                // the tab gives margins of 0.
                int margin = Math.max(0, (tabView.getWidth() - width) / 2);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = width;
                // Weight 0 makes the fixed width take effect instead of sharing space by weight.
                params.weight = 0;
                params.leftMargin = margin;
                params.rightMargin = margin;
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }
        });
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
