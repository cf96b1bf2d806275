/*
 * Shows the sub-devices of one distribution device in a list, refreshes it on a repeating timer
 * while the screen is in the foreground, and sends control commands for the row the user picks.
 * The base activity's getDeviceState hook supplies the device uuid and triggers the first load.
 * Each response replaces the adapter data and redraws the header. Row click handlers record the
 * chosen item, its position and the tapped action in shared fields, then open a confirm dialog
 * whose confirm handler reads those fields to build the request and patch the row after success.
 */
package com.evbetra.smarthome.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.dialog.SingleInputDialog;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.ElectricSubDevEntity;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.Electric;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.RxTimerUtil;
import com.evbetra.smarthome.utils.SpanUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DistributionDevListActivity extends ControlBaseActivity {
    /**
     * Device uuid from getDeviceState. It is null until that hook runs and is copied into the
     * request map on the first load.
     */
    private String uuid;
    TextView tvTitle;
    TextView tvTitleRecord;
    TextView tvConnectStatus;
    TextView tvTotalPower;
    RecyclerView rv;
    /**
     * Created in recyclerViewAdapter. initEvent calls that before rv.setAdapter so the list gets a
     * non-null adapter.
     */
    private BaseQuickAdapter<ElectricSubDevEntity.BodyBean, BaseViewHolder> adapter;
    /**
     * Request body for the list call. It is built lazily once, so every later poll reuses the
     * userNo and uuid captured on the first call.
     */
    private HashMap<String, String> map;

    @Override
    public void initEvent() {
        super.initEvent();
        // The adapter and dialogs are created here, before any data or click can arrive, because
        // the list response and the row click handlers both use them.
        recyclerViewAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        initDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogHelper.print("生命周期");
        // Polls the list with an interval of 5000 passed to RxTimerUtil. onPause cancels it, so
        // polling only runs between resume and pause.
        RxTimerUtil.interval(5000, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                getSubDevDataList(false);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        LogHelper.print("生命周期(");
        // Matches the interval started in onResume, so polling stops while the screen is not in
        // the foreground.
        RxTimerUtil.cancel();//取消订阅
    }

    /**
     * Posts the map as JSON to the sub-device list endpoint. On success the body list replaces the
     * adapter data, the whole response is kept in devEntity, and initUi redraws the header from
     * it. The flag is passed straight to CommonObserver: false from the timer, true from
     * getDeviceState.
     */
    private void getSubDevDataList(boolean isTransparentLoading) {
        if (map == null) {
            map = new HashMap<>();
            map.put("userNo", UserSp.getInstance().getUserno());
            map.put("uuid", uuid);
        }

        ApiClient.getApi()
                .getElectricSubDevList(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map)))
                .subscribe(new CommonObserver<ElectricSubDevEntity>(this, isTransparentLoading) {
                    @Override
                    protected void onAccept(ElectricSubDevEntity data) {
                        adapter.setNewData(data.getBody());
                        devEntity = data;
                        initUi();
                    }
                });
    }

    private ElectricSubDevEntity devEntity;
    private Drawable dwLeft;

    /**
     * Fills the header from devEntity, so it must only run after a list response has set that
     * field. Online status 1 means connected; any other value shows the disconnected text and
     * icon.
     */
    private void initUi() {
        tvTitleRecord.setText("设置");
        tvConnectStatus.setText(devEntity.getOnlineStatus() == 1 ? "已连接" : "未链接");
        tvTotalPower.setText("总电量      " + devEntity.getTotalElectricity() + "千瓦·时（kW·h）");

        dwLeft = getResources().getDrawable(devEntity.getOnlineStatus() == 1 ? R.mipmap.ic_connect_device : R.mipmap.ic_disconnect);
        // setCompoundDrawables draws nothing without bounds, so the icon is given its minimum
        // width and height here.
        dwLeft.setBounds(0, 0, dwLeft.getMinimumWidth(), dwLeft.getMinimumHeight());
        tvConnectStatus.setCompoundDrawables(dwLeft, null, null, null);
    }

    private SingleInputDialog inputNameDialog;
    private TipConfirmDialog reDistributionDialog;
    /**
     * Selection state shared between the row click handlers and the dialog confirm handlers: the
     * tapped item, its adapter position, the tapped view id and, for the switch, the requested
     * on/off value.
     */
    private ElectricSubDevEntity.BodyBean selDeviceVoBeans;
    private int selAdapterPosition;
    private int viewId;

    /**
     * Builds the row adapter. convert renders one BodyBean and installs fresh click listeners on
     * every bind, each capturing that bind's item and holder.
     */
    public void recyclerViewAdapter() {
        adapter = new BaseQuickAdapter<ElectricSubDevEntity.BodyBean, BaseViewHolder>(R.layout.item_distribution) {
            @Override
            protected void convert(BaseViewHolder helper, ElectricSubDevEntity.BodyBean item) {
                ImageView tbControlSwitch = helper.getView(R.id.tb_control_switch);
                // The switch is only usable in onoffMode 0. Any lock or fault mode disables it and
                // greys it to 0.3 alpha.
                tbControlSwitch.setEnabled(item.getOnoffMode() == 0);
                tbControlSwitch.setAlpha(item.getOnoffMode() == 0 ? 1.0f : 0.3f);

                // Each set bit of armingState, then of warningState, appends one label with a
                // trailing space, in bit order. For example, armingState 0x05 gives the 0x01 and
                // 0x04 labels, and zero in both fields gives an empty status.
                String str = "";
                if ((item.getArmingState() & 0x01) != 0) {
                    str += "过流报警 ";
                }
                if ((item.getArmingState() & 0x02) != 0) {
                    str += "过压报警 ";
                }
                if ((item.getArmingState() & 0x04) != 0) {
                    str += "欠压报警 ";
                }
                if ((item.getArmingState() & 0x08) != 0) {
                    str += "失压报警 ";
                }
                if ((item.getArmingState() & 0x10) != 0) {
                    str += "过载报警 ";
                }
                if ((item.getArmingState() & 0x20) != 0) {
                    str += "电量报警 ";
                }
                if ((item.getArmingState() & 0x40) != 0) {
                    str += "过温报警 ";
                }
                if ((item.getArmingState() & 0x80) != 0) {
                    str += "低温报警 ";
                }
                if ((item.getArmingState() & 0x100) != 0) {
                    str += "短路报警 ";
                }
                if ((item.getArmingState() & 0x200) != 0) {
                    str += "漏电报警 ";
                }
                if ((item.getArmingState() & 0x400) != 0) {
                    str += "地线报警 ";
                }
                if ((item.getWarningState() & 0x01) != 0) {
                    str += "过流预警 ";
                }
                if ((item.getWarningState() & 0x02) != 0) {
                    str += "过压预警 ";
                }
                if ((item.getWarningState() & 0x04) != 0) {
                    str += "欠压预警 ";
                }
                if ((item.getWarningState() & 0x08) != 0) {
                    str += "失压预警 ";
                }
                if ((item.getWarningState() & 0x10) != 0) {
                    str += "过载预警 ";
                }
                if ((item.getWarningState() & 0x20) != 0) {
                    str += "电量预警 ";
                }
                if ((item.getWarningState() & 0x40) != 0) {
                    str += "过温预警 ";
                }
                if ((item.getWarningState() & 0x80) != 0) {
                    str += "低温预警 ";
                }
                if ((item.getWarningState() & 0x100) != 0) {
                    str += "短路预警 ";
                }
                if ((item.getWarningState() & 0x200) != 0) {
                    str += "漏电预警 ";
                }
                if ((item.getWarningState() & 0x400) != 0) {
                    str += "地线预警 ";
                }


                String openingStatus = "合闸";
                boolean isOpen = false;
                // Even statuses 0, 2, 4 and 6 show 分闸 with isOpen false. Odd statuses 1, 3 and 5
                // keep 合闸 with isOpen true. Any other value keeps 合闸 yet leaves isOpen false.
                switch (item.getOnoffStatus()) {
                    case 0:
                    case 2:
                    case 4:
                    case 6:
                        openingStatus = "分闸";
                        isOpen = false;
                        break;
                    case 1:
                    case 3:
                    case 5:
                        isOpen = true;
                        break;
                }

                boolean hasFault = false;//是否有故障

                // Modes 4 to 7 carry the fault flag and modes 2, 3, 6 and 7 the remote-lock flag.
                // So mode 6 is both faulted and remotely locked, while mode 5 is faulted only. A
                // mode outside 0 to 7 leaves both flags false.
                switch (item.getOnoffMode()) {
                    case 4://4故障锁定
                    case 5://5本地+故障锁定
                    case 6://6远程+故障锁定
                    case 7://7远程+本地+故障锁定
                        hasFault = true;
                        break;
                    case 0://0正常模式
                    case 1://1本地锁定
                    case 2://2远程锁定
                    case 3://3本地+远程
                        hasFault = false;
                        break;
                }

                boolean isRemoteLock = false;//远程是否锁定
                // The same remote-lock table is repeated in the dialog's confirm handler, and the
                // two must stay in step.
                switch (item.getOnoffMode()) {
                    case 2://2远程锁定
                    case 3://3本地+远程
                    case 6://6远程+故障锁定
                    case 7://7远程+本地+故障锁定
                        isRemoteLock = true;
                        break;
                    case 0://0正常模式
                    case 1://1本地锁定
                    case 4://4故障锁定
                    case 5://5本地+故障锁定
                        isRemoteLock = false;
                        break;
                }

                // The switch icon follows isOpen, so an out-of-range status shows the off icon.
                tbControlSwitch.setImageResource(isOpen ? R.mipmap.ic_red_on : R.mipmap.ic_green_off);

                // Effectively final copies for the click listeners below. They hold the values
                // from this bind, not the item's later state.
                String finalStr = str;
                boolean finalIsRemoteLock = isRemoteLock;
                boolean finalIsOpen = isOpen;
                boolean finalHasFault = hasFault;
                // tv_status is blank when no alarm or warning bit is set. The line text adds a red
                // fault suffix only for online rows in a fault mode. The lock label is hidden in
                // mode 0 and falls to the last label for any mode other than 0 to 6. The
                // leakage-test button is shown only for device type 0 and gets the blue background
                // only when isOpen and the mode is 0.
                helper.setText(R.id.tv_opening_status, openingStatus)
                        .setText(R.id.tv_type, item.getDeviceModel() + "型" + item.getRatedCurrent() + "安(A)")
                        .setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_status, finalStr)
                        .setText(R.id.tv_line, item.getOnlineStatus() == 1 ? (hasFault ? SpanUtils.getInstance().append("在线").setColor(getResources().getColor(R.color.black)).append("-故障中").setColor(getResources().getColor(R.color.red)).create() : "在线") : "(离线)")
                        .setVisible(R.id.tv_open_remote_lock_status, item.getOnoffMode() != 0)
                        .setText(R.id.tv_open_remote_lock_status, item.getOnoffMode() == 0 ? "正常" : (item.getOnoffMode() == 1 ? "本地锁定 " : (item.getOnoffMode() == 2 ? "远程锁定 " : (item.getOnoffMode() == 3 ? "本地+远程" : (item.getOnoffMode() == 4 ? "故障锁定" : (item.getOnoffMode() == 5 ? "本地+故障锁定" : (item.getOnoffMode() == 6 ? "远程+故障锁定" : "远程+本地+故障锁定")))))))
                        .setText(R.id.tv_open_remote_lock, isRemoteLock ? "关闭远程锁定" : "开启远程锁定 ")
                        .setGone(R.id.tv_leakage_test, item.getDeviceType() == 0)
                        .setBackgroundRes(R.id.tv_leakage_test, (isOpen && item.getOnoffMode() == 0) ? R.drawable.shap_conner_full_blue : R.drawable.shap_circle_b_gray1)
                        .setBackgroundRes(R.id.tv_remove_the_fault, hasFault ? R.drawable.shap_conner_full_blue : R.drawable.shap_circle_b_gray1)
                        .setText(R.id.tv_w_unit, SpanUtils.getInstance().append("" + item.getPowerRealTime()).setColor(getResources().getColor(R.color.colorAccent)).setTextSize(getResourceStr(R.dimen.sp_18)).append("瓦(W)").setColor(getResources().getColor(R.color.textSecondary)).setTextSize(getResourceStr(R.dimen.sp_10)).create())
                        .setText(R.id.tv_kw_h_unit, SpanUtils.getInstance().append("" + item.getTotalElectricity()).setColor(getResources().getColor(R.color.colorAccent)).setTextSize(getResourceStr(R.dimen.sp_18)).append("千瓦·时(kW·h)").setColor(getResources().getColor(R.color.textSecondary)).setTextSize(getResourceStr(R.dimen.sp_10)).create())
                        .getView(R.id.tv_device_details).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The item goes to the detail screen as a Serializable extra under the key
                        // bean.
                        bundle.putSerializable("bean", item);
                        startActivity(DistributionDevDetailActivity.class, false, bundle);
                    }
                });

                helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores the item and position so the rename confirm handler can update
                        // and redraw this row.
                        selDeviceVoBeans = item;
                        selAdapterPosition = helper.getAdapterPosition();
                        inputNameDialog.show("请输入昵称");
                    }
                });

                helper.getView(R.id.tv_open_remote_lock).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // viewId selects the branch taken by the confirm dialog's handler. The
                        // dialog text uses the turning-off wording when the row was remotely
                        // locked at bind time.
                        viewId = R.id.tv_open_remote_lock;
                        selDeviceVoBeans = item;
                        selAdapterPosition = helper.getAdapterPosition();
                        reDistributionDialog.show();
                        reDistributionDialog.setTvTip("是否执行？");
                        reDistributionDialog.setContent("您的设备： " + item.getName() + "执行【" + (finalIsRemoteLock ? "关闭远程锁定】动作" : "开启远程锁定】动作，开启后设备 会【自动分闸】") + "");
                    }
                });

                helper.getView(R.id.tv_leakage_test).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewId = R.id.tv_leakage_test;
                        selDeviceVoBeans = item;
                        selAdapterPosition = helper.getAdapterPosition();
                        reDistributionDialog.show();
                        reDistributionDialog.setTvTip("是否执行？");
                        reDistributionDialog.setContent("您的设备： " + item.getName() + "执行【漏电试验】动作，执行后设备 会【自动分闸】");
                    }
                });

                helper.getView(R.id.tb_control_switch).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selDeviceVoBeans = item;
                        selAdapterPosition = helper.getAdapterPosition();
                        viewId = R.id.tb_control_switch;
                        // Requests the opposite of the bound state: 0 when isOpen, else 1. The
                        // confirm handler sends it and then sets the status to 4 or 5 to match.
                        onoff = finalIsOpen ? 0 : 1;
                        reDistributionDialog.show();
                        reDistributionDialog.setTvTip("是否执行？");
                        reDistributionDialog.setContent("您的设备： " + item.getName() + "执行【" + (onoff == 0 ? "分闸" : "合闸") + " 】动作");

                        // The row's status text and leakage-test background are rewritten at tap
                        // time, before the user confirms.
                        helper.setText(R.id.tv_opening_status, finalIsOpen ? "合闸" : "分闸")
                                .setBackgroundRes(R.id.tv_leakage_test, (finalIsOpen && item.getOnoffMode() == 0) ? R.drawable.shap_conner_full_blue : R.drawable.shap_circle_b_gray1);

                    }
                });

                // Fault removal is only enabled for fault modes 4 to 7.
                helper.getView(R.id.tv_remove_the_fault).setEnabled(finalHasFault);
                helper.getView(R.id.tv_remove_the_fault).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selDeviceVoBeans = item;
                        selAdapterPosition = helper.getAdapterPosition();
                        viewId = R.id.tv_remove_the_fault;
                        reDistributionDialog.show();
                        reDistributionDialog.setTvTip("是否执行？");
                        reDistributionDialog.setContent("您的设备： " + item.getName() + "执行【解除故障 】动作");

                    }
                });


            }

        };

    }

    /**
     * Target on/off value chosen by the switch tap and read by the confirm handler; it is 0 or 1.
     */
    private int onoff;

    /**
     * EventBus delivers this on the main thread. Only the event with this id is handled, and its
     * data must be a CharSequence or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(BaseEventBean baseEventBean) {
        if (baseEventBean.getId() == 0x000000000000041F) {
            tvTitle.setText((CharSequence) baseEventBean.getData());
        }
    }


    /**
     * Bound to the title-bar record view, which initUi labels 设置. Passes uuid and the scDeviceId
     * from controlDeviceSate to the settings screen; either is null if its hook has not run yet.
     */
    public void onClick() {
        Bundle bundle = new Bundle();
        bundle.putString("device_uuid", uuid);//传uuid
        bundle.putString(Store.SC_DEVICEID, scDeviceId);//传scDeviceId
        startActivity(DistributionDevSettingActivity.class, false, bundle);
    }

    private String scDeviceId;

    @Override
    protected void controlDeviceSate(String uuid, String type, int state, int zoneLinkType, int code, int value, int reportCount, String chip, String version) {
        // Keeps only the uuid argument; the other reported values are ignored here.
        scDeviceId = uuid;
    }

    @Override
    protected void getDeviceState(String deviceUUid, int state, String msg) {
        // Saves the device uuid and performs the first list load. The lazily built map takes this
        // uuid only if no load has happened before.
        uuid = deviceUUid;
        getSubDevDataList(true);
    }


    @Override
    int setViewId() {
        return R.layout.activity_distribution_dev_list;
    }


    private void initDialog() {
        inputNameDialog = new SingleInputDialog(this, "请输入昵称", 20, InputType.TYPE_CLASS_TEXT);
        inputNameDialog.setOnConfirmClickListener(new SingleInputDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String result) {
                // devsBean is created once with the first selected id and then reused.
                // clearSomeParameter and setSubDeviceId reset it for the current row before each
                // request.
                if (devsBean == null)
                    devsBean = new Electric(selDeviceVoBeans.getSubDeviceId());
                devsBean.clearSomeParameter();
                devsBean.setSubDeviceId(selDeviceVoBeans.getSubDeviceId());
                devsBean.setName(result);
                ApiClient.getApi()
                        .setElectricRename(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(devsBean)))
                        .subscribe(new CommonObserver<CodeEntity>(DistributionDevListActivity.this, true) {
                            @Override
                            protected void onAccept(CodeEntity data) {
                                try {
                                    // On success the name is patched locally and only the stored
                                    // row is redrawn, without waiting for the next poll.
                                    // Store.OPERATION is reset to 0.
                                    Store.OPERATION = 0;
                                    selDeviceVoBeans.setName(result);
                                    adapter.notifyItemChanged(selAdapterPosition);
                                    showToast("修改成功");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }

            @Override
            public void onCancel() {
            }
        });

        // One confirm dialog serves all four row actions. Each row action replaces this
        // constructor text through setContent when it opens the dialog.
        reDistributionDialog = new TipConfirmDialog(this, "您的设备： 漏保1 执行【开启 远程锁定】动作，开启后设备 会【自动分闸】", "确定", "取消");
        reDistributionDialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                if (devsBean == null)
                    devsBean = new Electric(selDeviceVoBeans.getSubDeviceId());
                devsBean.clearSomeParameter();
                devsBean.setSubDeviceId(selDeviceVoBeans.getSubDeviceId());
                // Dispatches on the view id saved by the last row tap. An id not listed here sends
                // nothing.
                switch (viewId) {
                    case R.id.tb_control_switch:
                        devsBean.setOnoff(onoff + "");

                        ApiClient.getApi()
                                .setElectricOnOff(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(devsBean)))
                                .subscribe(new CommonObserver<CodeEntity>(DistributionDevListActivity.this, true) {
                                    @Override
                                    protected void onAccept(CodeEntity data) {
                                        try {
                                            // The local status is set to 4 after switching to 0
                                            // and to 5 after switching to 1. convert then shows 分闸
                                            // or 合闸 without waiting for the next poll.
                                            selDeviceVoBeans.setOnoffStatus(onoff == 0 ? 4 : 5);
                                            adapter.notifyItemChanged(selAdapterPosition);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        break;
                    case R.id.tv_leakage_test:
                        ApiClient.getApi()
                                .setElectricLeakageTest(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(devsBean)))
                                .subscribe(new CommonObserver<CodeEntity>(DistributionDevListActivity.this, true) {
                                    @Override
                                    protected void onAccept(CodeEntity data) {
                                        try {
                                            // After a leakage test the row is shown as status 4,
                                            // an even code, so it shows 分闸 with isOpen false.
                                            selDeviceVoBeans.setOnoffStatus(4);
                                            adapter.notifyItemChanged(selAdapterPosition);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        break;
                    case R.id.tv_open_remote_lock:

                        boolean isRemoteLock = false;//远程是否锁定
                        // The lock state is recomputed from the stored item's current mode, not
                        // the bind-time value. Remotely locked modes send lock 0; all others send
                        // 1.
                        switch (selDeviceVoBeans.getOnoffMode()) {
                            case 2://2远程锁定
                            case 3://3本地+远程
                            case 6://6远程+故障锁定
                            case 7://7远程+本地+故障锁定
                                isRemoteLock = true;
                                break;
                            case 0://0正常模式
                            case 1://1本地锁定
                            case 4://4故障锁定
                            case 5://5本地+故障锁定
                                isRemoteLock = false;
                                break;
                        }
                        devsBean.setLock(isRemoteLock ? "0" : "1");
                        ApiClient.getApi()
                                .setElectricLock(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(devsBean)))
                                .subscribe(new CommonObserver<CodeEntity>(DistributionDevListActivity.this, true) {
                                    @Override
                                    protected void onAccept(CodeEntity data) {

                                    }
                                });
                        break;
                    case R.id.tv_remove_the_fault:
                        ApiClient.getApi()
                                .setElectricRemoveFault(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(devsBean)))
                                .subscribe(new CommonObserver<CodeEntity>(DistributionDevListActivity.this, true) {
                                    @Override
                                    protected void onAccept(CodeEntity data) {
                                        try {
                                            // Mode 0 clears the fault and both locks locally. The
                                            // redraw then enables the switch and disables the
                                            // fault button.
                                            selDeviceVoBeans.setOnoffMode(0);
                                            adapter.notifyItemChanged(selAdapterPosition);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        break;
                }

            }

            @Override
            public void onDismiss() {
            }
        });
    }


    /**
     * Request body reused by every rename and control request; it is created on the first confirm.
     */
    private Electric devsBean;

}
