/*
 * Binds DeviceIdWithName items to wheel rows, showing each item's name in a TextView inflated from
 * item_list.
 */
package com.evbetra.smarthome.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.entity.DeviceIdWithName;
import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.ArrayList;

/**
 * 轮盘数据适配器
 */

public class MyWheelAdapter extends BaseWheelAdapter<DeviceIdWithName> {
    private Context mContext;

    private ArrayList<DeviceIdWithName> mEntities;


    public MyWheelAdapter(Context context) {
        this.mContext = context;
        mEntities = new ArrayList<>();
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the wheel passes one back, so the ViewHolder stored in its tag
        // avoids a findViewById on every bind.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Copies the base class's mList into mEntities on every bind.
        mEntities = (ArrayList<DeviceIdWithName>) mList;

        // The row text is the name of the entity at this position in mList.
        viewHolder.textView.setText(mList.get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }
}
