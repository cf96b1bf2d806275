/*
 * Small stand-in replacement for the WheelView library (adapter.ArrayWheelAdapter), written for this project.
 */
package com.wx.wheelview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ArrayWheelAdapter<T> extends BaseWheelAdapter<T> {
    private final Context mContext;

    public ArrayWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : null;
        if (textView == null) {
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
            textView.setPadding(0, pad, 0, pad);
        }
        textView.setText(String.valueOf(mList.get(position)));
        return textView;
    }
}
