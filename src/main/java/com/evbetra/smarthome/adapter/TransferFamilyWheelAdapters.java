/*
 * Feeds a wheel view with family members. The base adapter holds the list in mList, and bindView
 * turns each position into one text row, reusing rows the wheel hands back.
 */
package com.evbetra.smarthome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.entity.UserByFamilyEntity;
import com.wx.wheelview.adapter.BaseWheelAdapter;

/**
 * Wheel adapter that shows one family member's user name per row; the rows come from the data
 * set on the wheel.
 */
public class TransferFamilyWheelAdapters extends BaseWheelAdapter<UserByFamilyEntity.BodyBean> {

    private Context mContext;

    public TransferFamilyWheelAdapters(Context context) {
        this.mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            // Inflated without a parent. The TextView is kept as the view's tag so reused rows
            // skip findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list, null);
            textView = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        // position indexes mList directly, so it must be within the list the wheel was given.
        textView.setText(mList.get(position).getUserName());
        return convertView;
    }
}
