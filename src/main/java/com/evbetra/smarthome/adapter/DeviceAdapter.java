/*
 * Binds device rows of a room list into a RecyclerView through BaseQuickAdapter, writing icon ids,
 * and in some cases a new name, back into each item before showing it. Each bind reads the shared
 * Store.OPERATION value to force, show or clear the selection state. It also wires a switch that
 * sends an on/off control request straight to the API. Row, selection and delete taps go to the
 * two listeners from the setters, which are read at tap time, so they may be set before or after
 * the data arrives.
 */
package com.evbetra.smarthome.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.RequestBodyFactory;
import com.evbetra.smarthome.http.entity.BaseResp;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.listener.OnDeleteClickListener;
import com.evbetra.smarthome.utils.CustomToastUtil;
import com.evbetra.smarthome.utils.DeviceImg;
import com.evbetra.smarthome.utils.SmartHomeAppTools;
import com.evbetra.smarthome.utils.SpanUtils;
import com.evbetra.smarthome.utils.StrUtil;
import com.evbetra.smarthome.widget.SwitchButton;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DeviceAdapter extends BaseQuickAdapter<RoomDeviceListEntity.BodyBean.DeviceVoBean, BaseViewHolder> {

    private DeviceAdapter.OnItemClickListener listener;
    private OnDeleteClickListener deleteListener;
    Context context;
    /**
     * Selects the display mode: only tab 0 applies the device 800/355 icon overrides and passes
     * the item's selection into the status text.
     */
    int tab;

    public DeviceAdapter(int tab, Context context, int layoutResId, List<RoomDeviceListEntity.BodyBean.DeviceVoBean> data) {
        super(layoutResId, data);
        this.tab = tab;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomDeviceListEntity.BodyBean.DeviceVoBean item) {
        if (item == null) {
            return;
        }
        DeviceImg img = SmartHomeAppTools.dealDevice(item.getDeviceId(), item.getDeviceType(), item.getZonetype(), item.getSnid());
        // With tab 0 and a selected item, device id 800 gets a fixed icon and a name built from
        // its child value, and 355 gets an icon chosen by infrared type. These branches leave
        // imgControlId as it was, while every other case takes both ids from dealDevice.
        if (tab == 0 && item.isSelect() && item.getDeviceId() == 800)
        {
            item.setImgFocusId(R.mipmap.air_conditioning);
            item.setDeviceName("空调" + item.getCentralairConditionChildren());
        }
        else if (tab == 0 && item.isSelect() && item.getDeviceId() == 355) {
            // Infrared type 1 picks air_conditioning, 2 picks ic_tv, and any other value picks
            // ic_set_top_box.
            item.setImgFocusId((item.getInfraredDeviceType() == 1 ?
                    R.mipmap.air_conditioning : (item.getInfraredDeviceType() == 2 ?
                            R.mipmap.ic_tv : R.mipmap.ic_set_top_box)));
        } else {
            item.setImgFocusId(img.getImgFocusId());
            item.setImgControlId(img.getImgControlId());
        }

        //开关
        SwitchButton sb = helper.getView(R.id.sb);
        if (sb != null) {
            // Visible only for device ids 2 and 9, but the listener below is attached either way.
            helper.setVisible(R.id.sb, item.getDeviceId() == 2 || item.getDeviceId() == 9);

            // Detaching first keeps the state restored for this item from being reported through a
            // listener left by an earlier item shown in this recycled view.
            sb.setOnCheckedChangeListener(null);
            sb.setChecked(item.getOnoff() != 0);
            sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                    // Sends 1 when the switch ended up checked and 0 otherwise, keyed by the
                    // item's uuid; the item's onoff field is not updated here.
                    controlState(sb.isChecked() ? 1 : 0, item.getUuid(), "");
                }
            });
        }
        helper.setText(R.id.tv_device_name, item.getDeviceName());
        if (null != helper.getView(R.id.tv_device_state)) {
            // Sensors get their text from dealDeviceSatus, built from their bool and value fields,
            // and other devices from deviceStatus; either way the text is device_state_off when
            // online is 0 and black otherwise.
            if (item.isSensor()) {
                helper.setText(R.id.tv_device_state, SpanUtils.getInstance()
                        .append(StrUtil.dealDeviceSatus(item.getDeviceId(), item.getZonetype(), item.getBool1(), item.getValue1(), item.getBool2(), item.getValue2()))
                        .setColor(item.getOnline() == 0 ? context.getResources().getColor(R.color.device_state_off) :
                                context.getResources().getColor(R.color.black)).create());
            } else {
                helper.setText(R.id.tv_device_state, SpanUtils.getInstance()
                        .append(StrUtil.deviceStatus(item.getDeviceId(), item.getOnline(), item.getOnoff(), tab == 0 && item.isSelect(), item.getFunctionKey(), item.getInfraredDeviceType()))
                        .setColor(item.getOnline() == 0 ? context.getResources().getColor(R.color.device_state_off) :
                                context.getResources().getColor(R.color.black)).create());
            }
        }
        //图标
        final ImageView ivDeviceImg = helper.getView(R.id.iv_device_img);
        if (ivDeviceImg != null) {
            helper.setImageResource(R.id.iv_device_img, item.getImgFocusId());
        }
        //触摸变暗
        helper.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Dims the icon to alpha 150 on ACTION_DOWN and restores 255 on every other
                // action, moves included; returning false leaves the event to the click and
                // long-click handling.
                if (ivDeviceImg != null && event.getAction() == MotionEvent.ACTION_DOWN) { //按下
                    ivDeviceImg.setImageAlpha(150);
                } else if (ivDeviceImg != null) {   //抬起
                    ivDeviceImg.setImageAlpha(255);
                }
                return false;
            }
        });
        if ((ImageView) helper.getView(R.id.iv_sel) != null) {
            helper.setVisible(R.id.iv_sel, item.isSelect()).getView(R.id.iv_sel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        // getAdapterPosition is read at tap time, so it reflects any moves since
                        // this bind.
                        listener.selOnclick(item, helper.getAdapterPosition());
                    }
                }
            });
        }

        //选择状态
        if ((ImageView) helper.getView(R.id.iv_sel_device) != null) {
            // OPERATION 2 marks every bound item selected and 3 unselects it, before the indicator
            // is drawn so the icon matches. With 0 the indicator is hidden and the selection is
            // cleared after drawing, so items lose their selection as they are rebound.
            if (Store.OPERATION == 2) item.setSelect(true);
            if (Store.OPERATION == 3) item.setSelect(false);
            helper.setImageResource(R.id.iv_sel_device, item.isSelect() ? R.drawable.ic_sel_gateway
                    : R.drawable.ic_un_sel)
                    .setVisible(R.id.iv_sel_device, Store.OPERATION == 0 ? false : true);
            if (Store.OPERATION == 0) item.setSelect(false);
        }

        //删除
        ImageView view = helper.getView(R.id.iv_delete);
        if (view != null) {
            view.setVisibility(item.isEdit() ? View.VISIBLE : View.GONE);
            helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the position is passed; the listener has to find the item itself.
                    if (deleteListener != null) deleteListener.onDelete(helper.getAdapterPosition());
                }
            });
        }
        //item点击事件
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast appears for offline items only when OPERATION is 0, and the listener
                // is still called after it; in other modes offline items go to the listener with
                // no toast.
                if (item.getOnline() == 0 && Store.OPERATION == 0) {
                    CustomToastUtil.showToast(context, "当前设备不在线", Toast.LENGTH_SHORT);
                }
                if (null != listener) {
                    listener.onclick(item, helper.getAdapterPosition());
                }
            }
        });

    }

    public void setOnItemClickListener(DeviceAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    // 远程控制开关 开：1，关：0
    private void controlState(int controlType, String devuuid, String deviceMac) {
        // Posts the JSON body from controlState(true, controlType, devuuid); a successful response
        // gets no handling beyond what CommonObserver itself does.
        ApiClient.getApi().control(
                RequestBody.create(
                        MediaType.parse("application/json"),
                        RequestBodyFactory.getInstance().controlState(true, controlType, devuuid)))
                .subscribe(new CommonObserver<BaseResp>(true) {
                    @Override
                    protected void onAccept(BaseResp baseResp) {

                    }
                });
    }

    /**
     * Callbacks for row taps and for taps on the iv_sel indicator; both receive the item and its
     * adapter position at tap time.
     */
    public interface OnItemClickListener {
        void onclick(RoomDeviceListEntity.BodyBean.DeviceVoBean item, int position);   //点击方法
        void selOnclick(RoomDeviceListEntity.BodyBean.DeviceVoBean item, int position);
    }
}
