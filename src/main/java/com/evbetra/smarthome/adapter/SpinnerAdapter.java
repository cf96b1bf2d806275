/*
 * Spinner adapter over family groups that shows each group's name in both the closed spinner and
 * its dropdown. The closed view uses the app's own layout, and the dropdown uses the platform
 * dropdown layout with a centred, black, 20-unit style. The superclass item storage and mList are
 * separate references, and setNewData keeps them in step.
 */
package com.evbetra.smarthome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.entity.FamilyEntity;
import com.evbetra.smarthome.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<FamilyEntity.BodyBean> {

    private Context mContext;
    private List<FamilyEntity.BodyBean> mList;

    public SpinnerAdapter(@NonNull Context context, List<FamilyEntity.BodyBean> list) {
        super(context, R.layout.simple_spinner_dropdown_item, list);
        mContext = context;
        mList = list;
    }

    public void setNewData(List<FamilyEntity.BodyBean> list) {
        mList = list;
        // The copy is taken before clear() because ArrayAdapter keeps the list passed to its
        // constructor. If that same list object is passed back here, clear() would empty it before
        // addAll could read it.
        List<FamilyEntity.BodyBean> items = new ArrayList<>(list);
        clear();
        addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The style is reapplied on every call, so a recycled view is always reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        TextView tv_text = convertView.findViewById(android.R.id.text1);
        tv_text.setText(mList.get(position).getGroupName());
        tv_text.setTextSize(20);
        tv_text.setGravity(Gravity.CENTER_HORIZONTAL);
        // setTextAlignment exists only from API 17. Gravity is set above so older versions still
        // centre the text.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            tv_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        tv_text.setTextColor(Color.BLACK);

        return convertView;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LogHelper.print(position);
        if (convertView == null) {
            // Uses the app's layout and its tv_content view, not the platform layout and text1
            // used for the dropdown.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.simple_spinner_dropdown_item, parent, false);
            if (convertView != null) {
                TextView tv_text = convertView.findViewById(R.id.tv_content);
                tv_text.setText(mList.get(position).getGroupName());
            }
        }

        return convertView;
    }
}
