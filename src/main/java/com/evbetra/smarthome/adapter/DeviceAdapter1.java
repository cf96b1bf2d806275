/*
 * Binds a flat device list into a RecyclerView, taking each item's icon ids from dealDevice and
 * showing its name, a colored on/off status and an on/off switch. The switch sends a control
 * request directly to the API. Row taps, long presses, and taps on the iv_sel and tv_num views go
 * to one OnItemClickListener. Offline devices stop at a toast and do not reach the row tap
 * callback. Views missing from the layout are skipped, so the adapter works with layouts that hold
 * only some of them.
 */
package com.evbetra.smarthome.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.RequestBodyFactory;
import com.evbetra.smarthome.http.entity.BaseResp;
import com.evbetra.smarthome.http.entity.DeviceListEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.utils.CustomToastUtil;
import com.evbetra.smarthome.utils.DeviceImg;
import com.evbetra.smarthome.utils.SmartHomeAppTools;
import com.evbetra.smarthome.utils.SpanUtils;
import com.evbetra.smarthome.utils.StrUtil;
import com.evbetra.smarthome.widget.SwitchButton;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DeviceAdapter1 extends BaseQuickAdapter<DeviceListEntity.BodyBean, BaseViewHolder> {

    private DeviceAdapter1.OnItemClickListener listener;
    Context context;

    public DeviceAdapter1(Context context, int layoutResId, List<DeviceListEntity.BodyBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceListEntity.BodyBean item) {
        if (item == null) {
            return;
        }
        DeviceImg img = SmartHomeAppTools.dealDevice(item.getDeviceId(), item.getDeviceType(), item.getZonetype(), item.getSnid());
        // Both ids are overwritten on every bind, so values set elsewhere on the item do not
        // survive it.
        item.setImgFocusId(img.getImgFocusId());
        item.setImgControlId(img.getImgControlId());

        //开关
        SwitchButton sb = helper.getView(R.id.sb);
        if (sb != null) {
            // Visible only for device ids 2 and 9; the listener is attached regardless.
            helper.setVisible(R.id.sb, item.getDeviceId() == 2 || item.getDeviceId() == 9);
            // Detaching first keeps the state restored for this item from being reported through a
            // listener left by an earlier item in this recycled view.
            sb.setOnCheckedChangeListener(null);
            sb.setChecked(item.getOnoff() != 0);
            sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                    // Reads the switch after the change: checked sends 1, unchecked sends 0, keyed
                    // by the item's uuid.
                    controlState(sb.isChecked() ? 1 : 0, item.getUuid(), "");
                }
            });
        }
        helper.setText(R.id.tv_device_name, item.getDeviceName());
        if (null != helper.getView(R.id.tv_device_state)) {
            // Uses the three-argument deviceStatus, so selection and infrared type do not affect
            // this text; offline rows (online 0) are tinted device_state_off.
            helper.setText(R.id.tv_device_state, SpanUtils.getInstance()
                    .append(StrUtil.deviceStatus(item.getDeviceId(), item.getOnline(), item.getOnoff()))
                    .setColor(item.getOnline() == 0 ? context.getResources().getColor(R.color.device_state_off) :
                            context.getResources().getColor(R.color.black)).create());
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
                // ACTION_DOWN dims the icon to alpha 150 and any other action restores 255;
                // returning false still lets clicks and long presses fire.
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
                        listener.selOnclick(item, helper.getAdapterPosition());
                    }
                }
            });
        }
        ImageView view = helper.getView(R.id.iv_delete);
        if (view != null) {
            // Visibility follows the item's edit flag on every bind.
            view.setVisibility(item.isEdit() ? View.VISIBLE : View.GONE);
            helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
        TextView tv_num = helper.getView(R.id.tv_num);
        if (tv_num != null) {
            // Taps on tv_num are reported through selOnclick, the same callback as the iv_sel
            // indicator.
            helper.getView(R.id.tv_num).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        listener.selOnclick(item, helper.getAdapterPosition());
                    }

                }
            });
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An offline item (online 0) shows the toast and returns, so onclick is never
                // called for it.
                if (item.getOnline() == 0) {
                    CustomToastUtil.showToast(context, "当前设备不在线", Toast.LENGTH_SHORT);
                    return;
                }
                if (null != listener) {
                    listener.onclick(item, helper.getAdapterPosition());
                }
            }
        });

        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (null != listener) {
                    listener.onLongClick(item, helper.getAdapterPosition());
                    // True consumes the press, so no click follows the long press.
                    return true;
                }
                // Otherwise returning false leaves the long press unconsumed, so Android also
                // delivers a normal click when the finger lifts.
                return false;
            }
        });
    }

    public void setOnItemClickListener(DeviceAdapter1.OnItemClickListener listener) {
        this.listener = listener;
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
     * onLongClick is the only way a long press leaves this adapter.
     */
    public interface OnItemClickListener {
        void onclick(DeviceListEntity.BodyBean item, int position);   //点击方法

        void selOnclick(DeviceListEntity.BodyBean item, int position);

        void onLongClick(DeviceListEntity.BodyBean item, int position);
    }
}
