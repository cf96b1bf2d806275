/*
 * Binds DeviceVoBean items into rows showing name, colored status text, icon and a selection
 * marker. Taps on the marker, and taps on online rows, go to one listener. The whole bind runs
 * inside a try block, so on a failure the exception is printed and the rest of that row keeps
 * whatever the recycled view last showed.
 */
package com.evbetra.smarthome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.entity.DeviceVoBean;
import com.evbetra.smarthome.utils.CustomToastUtil;
import com.evbetra.smarthome.utils.SmartHomeAppTools;
import com.evbetra.smarthome.utils.SpanUtils;
import com.evbetra.smarthome.utils.StrUtil;

import java.util.List;

public class DeviceAdapters extends BaseQuickAdapter<DeviceVoBean, BaseViewHolder> {

    private DeviceAdapters.OnItemClickListener listener;
    Context context;

    public DeviceAdapters(Context context, int layoutResId, List<DeviceVoBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceVoBean item) {
        // Unlike the other device adapters, every view here is reached through an unchecked chain
        // of setText and getView calls, so any exception on the way ends the bind at the catch.
        try {
            // The icon is looked up only when imgFocusId is still 0; a nonzero id is kept as it
            // is.
            if (item.getImgFocusId() == 0) {
                item.setImgFocusId(SmartHomeAppTools.dealDevice(item.getDeviceId(), item.getDeviceType(), item.getZonetype(), item.getSnid()).getImgFocusId());
            }
            helper
                    .setText(R.id.tv_device_name, item.getName())
                    .setText(R.id.tv_device_state, SpanUtils.getInstance()
                            .append(StrUtil.deviceStatus(item.getDeviceId(), item.getOnline(), item.getOnoff(), item.isSelect(), item.getFunctionKey(), item.getInfraredDeviceType()))
                            .setColor(item.getOnline() == 0 ? context.getResources().getColor(R.color.textThirdly) :
                                    context.getResources().getColor(R.color.colorAccent)).create())
                    .setImageResource(R.id.iv_device_img, item.getImgFocusId())
                    .setVisible(R.id.iv_sel, item.isSelect())
                    .getView(R.id.iv_sel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        listener.selOnclick(item, helper.getAdapterPosition());
                    }
                }
            });

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Offline rows (online 0) stop at the toast and never reach onclick.
                    if (item.getOnline() == 0) {
                        CustomToastUtil.showToast(context, "当前设备不在线", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (null != listener) {
                        listener.onclick(item, helper.getAdapterPosition());
                    }
                }
            });
        } catch (Exception e) {
            // The exception is only printed, so one failing item does not stop the list from
            // binding the others.
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(DeviceAdapters.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks get the position read at the moment of the tap.
     */
    public interface OnItemClickListener {
        void onclick(DeviceVoBean item, int position);   //点击方法

        void selOnclick(DeviceVoBean item, int position);
    }
}
