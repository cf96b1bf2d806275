/*
 * Supplies family group names as rows for a com.wx.wheelview wheel. Each row's TextView is cached
 * in a ViewHolder kept as the view's tag, so a recycled view skips inflating and findViewById.
 * setDatas only swaps the list reference and does not trigger a refresh itself.
 */
package com.evbetra.smarthome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.entity.FamilyEntity;
import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class SelFamilyAdapter extends BaseWheelAdapter<FamilyEntity.BodyBean> {

    private Context mContext;
    private List<FamilyEntity.BodyBean> mList;

    public SelFamilyAdapter(Context context, List<FamilyEntity.BodyBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new view is inflated and tagged. Otherwise the tagged holder is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // position must index into mList, the list most recently set.
        viewHolder.textView.setText(mList.get(position).getGroupName());
        return convertView;
    }

    public void setDatas(List<FamilyEntity.BodyBean> list){
        mList=list;
    }

    static class ViewHolder {
        TextView textView;
    }
}
