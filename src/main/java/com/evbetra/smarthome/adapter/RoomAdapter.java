/*
 * Binds room rows whose look and click behavior depend on a tab mode, with a single focused room
 * kept in the shared static Store.mRoomFocus. Binding the focused row hands that room's devices to
 * a second adapter, after removing any device with id 770 and decoding its packed reading into
 * humidity and temperature text. In tabs other than 3 and 4, a click moves the focus and rebinds
 * the old and new rows, which repeats that handoff. In tabs 3 and 4, clicks go to the registered
 * OnItemClickListener, and in tab 4 long presses do too. Room image ids are resolved on first bind
 * and cached on the item.
 */
package com.evbetra.smarthome.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.MyApplication;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.bean.GetRoomImg;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.SpanUtils;

import java.util.Iterator;
import java.util.List;

public class RoomAdapter extends BaseQuickAdapter<RoomDeviceListEntity.BodyBean, BaseViewHolder> {
    /**
     * Selects layout and click behavior; 2, 3 and 4 are handled specially and any other value
     * takes the default branch.
     */
    private int tab = 0;
    /**
     * Previous focus position, kept so its row can be redrawn unfocused after the focus moves.
     */
    private int mPreRoomFocusPos = 0;
    /**
     * Receives the focused room's device list; when null, no devices are pushed anywhere.
     */
    private BaseQuickAdapter<RoomDeviceListEntity.BodyBean.DeviceVoBean, BaseViewHolder> deviceAdapter;
    private String currentRoomname;
    private RoomAdapter.OnItemClickListener listener;
    /**
     * Set only by the second constructor; while null, the decoded humidity and temperature are not
     * displayed.
     */
    TextView tvHumidityTemperature;

    public RoomAdapter(int tab, int layoutResId, List<RoomDeviceListEntity.BodyBean> data,
                       BaseQuickAdapter<RoomDeviceListEntity.BodyBean.DeviceVoBean, BaseViewHolder>
                               deviceAdapter) {
        super(layoutResId, data);
        this.tab = tab;
        this.deviceAdapter = deviceAdapter;
    }


    public RoomAdapter(int tab, int layoutResId, List<RoomDeviceListEntity.BodyBean> data,
                       BaseQuickAdapter<RoomDeviceListEntity.BodyBean.DeviceVoBean, BaseViewHolder>
                               deviceAdapter, LinearLayout llControlTemperature, TextView tvHumidityTemperature) {
        super(layoutResId, data);
        this.tab = tab;
        this.deviceAdapter = deviceAdapter;
        this.tvHumidityTemperature = tvHumidityTemperature;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomDeviceListEntity.BodyBean item) {
        try {
            LogHelper.print(item.getRoomname() + "///" + helper.getAdapterPosition());

            // A focus id of 0 means this room's images were never resolved; once set, later binds
            // skip this block.
            if (item.getImgFocusId() == 0) {

                if (item.getRoomModelId() == null) {
                    item.setRoomModelId("1");
                }
                // Model ids start at 1 and image indexes at 0, so model "1" (also the default for
                // a missing id) maps to index 0. Only Resources.NotFoundException is caught below,
                // so a non-numeric id propagates out of convert.
                int imgIndex = Integer.parseInt(item.getRoomModelId()) - 1;
                GetRoomImg getRoomImg = new GetRoomImg(imgIndex, 0, 0).invoke();
                item.setImgUnFocusId(getRoomImg.getImgUnFocusId());
                item.setImgFocusId(getRoomImg.getImgFocusId());


            }

            if (tab == 3 || tab == 4) {
                helper.setImageResource(R.id.iv_room_img, item.getImgFocusId()).setVisible(R.id.iv_room_img, true);
            }

            // The device panel refreshes only when the focused row is bound, which the
            // notifyItemChanged calls in the click handler trigger.
            if (helper.getAdapterPosition() == Store.mRoomFocus && deviceAdapter != null) {
                deviceAdapter.setNewData(dealDevice(item.getDeviceVo()));
                currentRoomname = item.getRoomname();

            }

            // In tab 4 a row whose room id is "add" shows only its image, with name and device
            // count hidden.
            if (tab == 4 && item.getRoomIdId().equals("add")) {
                View tv_room_name = helper.getView(R.id.tv_room_name);
                View tv_device_num = helper.getView(R.id.tv_device_num);
                tv_room_name.setVisibility(View.GONE);
                tv_device_num.setVisibility(View.GONE);

            } else if (tab == 2) {
                // Tab 2 marks the focused room with a white background, against F0F0F0 for the
                // others.
                if (helper.getAdapterPosition() == Store.mRoomFocus) {
                    helper.setBackgroundColor(R.id.ll_item, MyApplication.getAppContext().getResources().getColor(R.color.white));

                } else {
                    helper.setBackgroundColor(R.id.ll_item, MyApplication.getAppContext().getResources().getColor(R.color.F0F0F0));

                }
                TextView tvRoomName = helper.getView(R.id.tv_room_name);
                tvRoomName.setText(SpanUtils.getInstance()
                        .append(item.getRoomname()).setTextSize(MyApplication.getAppContext().getResources().getString(R.dimen.sp_14))
                        .setColor(mContext.getResources().getColor(R.color.black))
                        .create());
            } else {

                if (helper.getAdapterPosition() == Store.mRoomFocus && tab != 3 && tab != 4) {
                    TextView tvRoomName = helper.getView(R.id.tv_room_name);
                    tvRoomName.setText(SpanUtils.getInstance()
                            .append(item.getRoomname()).setTextSize(MyApplication.getAppContext().getResources().getString(R.dimen.sp_16))
                            .setColor(mContext.getResources().getColor((tab == 2 ? R.color.colorAccent :
                                    R.color.white))).create());

                } else {

                    // Tabs 3 and 4 always land here, focused or not; a room with 3 devices reads
                    // "3个设备" and one with a null list reads "0个设备".
                    if (tab == 3 || tab == 4) {
                        helper.setVisible(R.id.tv_room_name, true).setVisible(R.id.tv_device_num, true);
                        helper.setText(R.id.tv_room_name, item.getRoomname());
                        helper.setText(R.id.tv_device_num, item.getDeviceVo() == null ? "0个设备" : (item.getDeviceVo().size() + "个设备"));
                    } else {
                        TextView tvRoomName = helper.getView(R.id.tv_room_name);
                        tvRoomName.setText(SpanUtils.getInstance()
                                .append(item.getRoomname()).setTextSize(MyApplication.getAppContext().getResources().getString(R.dimen.sp_13))
                                .setColor(mContext.getResources().getColor((R.color.textSecondary))).create());
                    }
                }
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In tabs 3 and 4 a click only reaches the listener and leaves the shared focus
                // untouched.
                if (listener != null && (tab == 3 || tab == 4)) {
                    listener.onclick(item, helper.getAdapterPosition());
                }

                if (tab != 3 && tab != 4) {
                    // Saved before being overwritten so both the new and the old row get rebound.
                    mPreRoomFocusPos = Store.mRoomFocus;
                    Store.mRoomFocus = helper.getAdapterPosition();
                    notifyItemChanged(helper.getAdapterPosition());
                    notifyItemChanged(mPreRoomFocusPos);
                }
            }
        });


        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long presses are consumed only in tab 4 with a listener set.
                if (listener != null && tab == 4) {
                    listener.onLongClick(item, helper.getAdapterPosition());
                    return true;
                }
                // Otherwise returning false leaves the long press unconsumed, so on release the
                // normal click handler also runs.
                return false;
            }
        });


    }

    /**
     * Uses an iterator so matches can be removed in place; since the list passed in is the room's
     * own device list, item.getDeviceVo() shrinks too. A null list returns null.
     */
    private List<RoomDeviceListEntity.BodyBean.DeviceVoBean> dealDevice(List<RoomDeviceListEntity.BodyBean.DeviceVoBean> deviceVoBeans) {
        if (deviceVoBeans == null) {
            return null;
        }

        try {
            Iterator<RoomDeviceListEntity.BodyBean.DeviceVoBean> iterator = deviceVoBeans.iterator();
            LogHelper.print(iterator);
            while (iterator.hasNext()) {
                RoomDeviceListEntity.BodyBean.DeviceVoBean myTest = iterator.next();
                // Device 770's reading is shown as text rather than as a list entry, so it is
                // decoded and then dropped.
                if (myTest.getDeviceId() == 770) {
                    doDeviceInfoThth(myTest);
                    iterator.remove();
                    continue;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceVoBeans;

    }

    private void doDeviceInfoThth(RoomDeviceListEntity.BodyBean.DeviceVoBean deviceVoBean) {
        if (deviceVoBean == null) {
            return;
        }

        String lastValue = (deviceVoBean.getLastvalue());
        // A value longer than 8 characters is taken as decimal and converted to hex, while shorter
        // ones are read as hex directly; e.g. "393218400" becomes "17700960".
        if (lastValue.length() > 8) {
            lastValue = Long.toHexString(Long.parseLong(lastValue));
        }
        // high 16 bits hold humidity, low 16 bits temperature, both in hundredths
        double humidity = (((double) (Long.parseLong(lastValue, 16) >> 16)) / 100);
        // Continuing the example, 0x1770 = 6000 in the high half gives 60.0% humidity and 0x0960 =
        // 2400 in the low half gives 24.0℃.
        double temperature = (((double) (Long.parseLong(lastValue, 16) & 0xFFFF)) / 100);
        if (tvHumidityTemperature != null) {
            tvHumidityTemperature.setText("湿度" + humidity + "%" +
                    "   ，  温度" + temperature + "℃");
        }
    }

    /**
     * onclick fires on a click in tab 3 or 4, and onLongClick only in tab 4; pos is the adapter
     * position at that moment.
     */
    public interface OnItemClickListener {
        void onclick(RoomDeviceListEntity.BodyBean item, int pos);

        void onLongClick(RoomDeviceListEntity.BodyBean item, int pos);
    }

    public void setOnItemClickListener(RoomAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }


}
