/*
 * Builds two small popup menus, each inflated from a layout with two text buttons labelled from
 * string resources. Both buttons of a menu share one click listener, so the listener has to tell
 * them apart by view id (btn_pop_a or btn_pop_b). A dp-to-pixel helper supplies the fixed width of
 * the device menu. The returned windows are not shown here; the caller positions and shows them.
 */
package com.evbetra.smarthome.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evbetra.smarthome.R;

public class ViewUtile {
    /**
     * The home menu wraps its content in both directions. Its buttons are labelled "add" and
     * "manage room".
     */
    public static PopupWindow InitLeftPopupWindow(Context context, View.OnClickListener listener){
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_home, null);
        TextView btnAdd = (TextView) view.findViewById(R.id.btn_pop_a);
        TextView btnManage = (TextView) view.findViewById(R.id.btn_pop_b);
        btnAdd.setText(context.getResources().getText(R.string.pop_add));
        btnManage.setText(context.getResources().getText(R.string.pop_manage_room));
        btnAdd.setOnClickListener(listener);
        btnManage.setOnClickListener(listener);
        PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty background drawable goes with outside-touchable and focusable so that a tap
        // outside the window or the back key can dismiss it; some Android releases ignore outside
        // touches when no background is set.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        return popWindow;
    }

    public static PopupWindow InitTopPopupWindow(Context context,View.OnClickListener listener){
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_device, null);
        TextView btnAdd = (TextView) view.findViewById(R.id.btn_pop_a);
        TextView btnScan = (TextView) view.findViewById(R.id.btn_pop_b);
        btnAdd.setText(context.getResources().getText(R.string.pop_add));
        btnScan.setText(context.getResources().getText(R.string.pop_scan));
        btnAdd.setOnClickListener(listener);
        btnScan.setOnClickListener(listener);
        // The width is fixed at 100 dp converted to pixels, and the height wraps the content; for
        // example, at density 2.0 the width becomes 200 px.
        PopupWindow popWindow = new PopupWindow(view, dipTopx(context,100), ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        return popWindow;
    }

    /**
     * dip转换成px
     * @param context
     * @param dp
     * @return
     */
    public static int dipTopx(Context context,float dp){
        //得到当前手机的像素比（即每个dp的像素点）
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel instead of
        // truncating: 15 dp at density 1.5 gives 22.5 + 0.5 = 23.
        return (int) (dp*scale+0.5f);
    }
}
