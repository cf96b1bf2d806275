/*
 * Edits the fault-protection flags of one device that arrives as a serialized
 * ElectricRemoveFaultBody in the intent. Three ints are copied out of that bean: two drive the top
 * switches, and failsafeEnable is a bitmask shown as an eight-row list, one row per bit 0 to 7.
 * Every toggle updates the matching int and calls setElectricRunningParams. That method writes all
 * three ints back into the bean and posts the whole bean as JSON, so each request carries the full
 * current state, not just the changed flag.
 */
package com.evbetra.smarthome.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.ElectricRemoveFaultBody;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.widget.SwitchButton;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 故障保护设置
 */
public class FaultProtectionSettingsActivity extends BaseActivity {
    TextView tvTitle;
    TextView tvValue;
    SwitchButton sb;
    TextView tvTitle1;
    TextView tvValue1;
    SwitchButton sb1;
    RecyclerView rvRv;

    /**
     * The same bean instance is mutated and resent on every toggle.
     */
    private ElectricRemoveFaultBody devsBean;
    /**
     * Bits 0 to 7 map to list rows 0 to 7, so 0x05 shows rows 0 and 2 as on.
     */
    private int failsafeEnable;
    /**
     * Set to 0xffff when switched on and 0 when off; only zero versus nonzero is read back.
     */
    private int faultLockingEnable;
    private int overVoltageEnable;
    private BaseQuickAdapter<Integer, BaseViewHolder> adapter;
    private ArrayList<Integer> list;

    @Override
    public int setView() {
        return R.layout.activity_fault_protection_settings;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        tvTitle.setText("故障保护设置");
        // Precondition: the intent must carry a Serializable ElectricRemoveFaultBody under "bean",
        // since the next lines call its getters directly.
        devsBean = (ElectricRemoveFaultBody) getIntent().getSerializableExtra("bean");
        failsafeEnable=devsBean.getFailsafeEnable();
        faultLockingEnable=devsBean.getFaultLockingEnable();
        overVoltageEnable=devsBean.getOverVoltageEnable();//电路过压保护功能开关
        // initUi runs before initSb attaches listeners, so its setChecked calls update the
        // switches without sending a request.
        initUi();
        initSb();
        createSourceData();
        adapterData();
        rvRv.setLayoutManager(new LinearLayoutManager(this));
        rvRv.setAdapter(adapter);
    }

    private void initSb() {
        sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Any nonzero value counts as on in initUi, so 0xffff and 1 display the same.
                faultLockingEnable=isChecked?0xffff:0;
                setElectricRunningParams();
                tvValue.setText(isChecked ? "开启" : "关闭");
            }
        });
        sb1.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                overVoltageEnable=isChecked?0x1:0x0;
                setElectricRunningParams();
                tvValue1.setText(isChecked ? "开启" : "关闭");
            }
        });
    }

    public void initUi() {
        tvValue.setText(faultLockingEnable==0?"关闭":"开启");
        sb.setChecked(faultLockingEnable==0?false:true);
        tvValue1.setText(overVoltageEnable==0?"关闭":"开启");
        sb1.setChecked(overVoltageEnable==0?false:true);

    }

    private void createSourceData() {
        list = new ArrayList<>();
        // Eight positions, one per low bit of failsafeEnable; convert maps position n to mask 1 <<
        // n.
        for (int i = 0; i < 8; i++) {
            list.add(i);
        }
    }

    private void adapterData() {
        adapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_setting_warning_failure, list) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                // 每一项对应 failsafeEnable 中的一个位
                String title = "";
                int enable=0;
                switch (item) {
                    case 0:
                        title = "过流保护";
                        // enable keeps the masked bit's own value, for example 4 for row 2, not 0
                        // or 1, so it is only compared with zero.
                        enable=1&failsafeEnable;
                        break;
                    case 1:
                        title = "过压保护";
                        enable=2&failsafeEnable;
                        break;
                    case 2:
                        title = "欠压保护";
                        enable=4&failsafeEnable;
                        break;
                    case 3:
                        title = "失压预警";
                        enable=8&failsafeEnable;
                        break;
                    case 4:
                        title = "过载保护";
                        enable=0x10&failsafeEnable;
                        break;
                    case 5:
                        title = "电量保护";
                        enable=0x20&failsafeEnable;
                        break;
                    case 6:
                        title = "超温保护";
                        enable=0x40&failsafeEnable;
                        break;
                    case 7:
                        title = "低温保护";
                        enable=0x80&failsafeEnable;
                        break;
                }
                SwitchButton sw = helper.getView(R.id.sb);
                // The old listener is removed first because recycled row views keep the listener
                // of their previous row. Without this, setChecked would fire it and send a request
                // for the wrong bit.
                sw.setOnCheckedChangeListener(null);
                sw.setChecked(enable==0?false:true);
                // The value text is read from the switch after setChecked, so the label matches
                // the bit just applied.
                helper.setText(R.id.tv_title, title).setText(R.id.tv_value, sw.isChecked() ? "开启" : "关闭");
                sw.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        // item is the row position captured when this listener was created, so it
                        // selects the bit for the row currently bound to this view.
                        switch (item) {
                            case 0:
                                // XOR flips bit 0. A row reaches checked from the unchecked state,
                                // which convert showed only when the bit was 0, so the flip sets
                                // it: for example 0x04 becomes 0x05.
                                if(isChecked)
                                    failsafeEnable=failsafeEnable^1;
                                else{
                                    // The mask has 0 only at bit 0 among its 11 bits, so bit 0 is
                                    // cleared and bits 1 to 10 are kept: 0x05 becomes 0x04.
                                    failsafeEnable=failsafeEnable&0b11111111110;
                                }
                                break;
                            case 1:
                                if(isChecked)
                                    failsafeEnable=failsafeEnable^2;
                                else{
                                    failsafeEnable=failsafeEnable&0b11111111101;
                                }
                                break;
                            case 2:
                                if(isChecked)
                                    failsafeEnable=failsafeEnable^4;
                                else{
                                    failsafeEnable=failsafeEnable&0b11111111011;
                                }
                                break;
                            case 3:
                                if(isChecked)
                                    failsafeEnable=failsafeEnable^8;
                                else{
                                    failsafeEnable=failsafeEnable&0b11111110111;
                                }
                                break;
                            case 4:
                                if(isChecked)
                                    failsafeEnable=failsafeEnable^0x10;
                                else{
                                    failsafeEnable=failsafeEnable&0b11111101111;
                                }
                                break;
                            case 5:
                                if(isChecked)
                                    failsafeEnable=failsafeEnable^0x20;
                                else{
                                    failsafeEnable=failsafeEnable&0b11111011111;
                                }
                                break;
                            case 6:
                                if(isChecked)
                                    failsafeEnable=failsafeEnable^0x40;
                                else{
                                    failsafeEnable=failsafeEnable&0b11110111111;
                                }
                                break;
                            case 7:
                                if(isChecked)
                                    failsafeEnable=failsafeEnable^0x80;
                                else{
                                    failsafeEnable=failsafeEnable&0b11101111111;
                                }
                                break;
                        }
                        // Only this row's label changes; the list is not rebound, so the other
                        // rows keep their state.
                        helper.setText(R.id.tv_value, isChecked ? "开启" : "关闭");
                        setElectricRunningParams();
                    }
                });
            }
        };

    }

    /**
     * Copies all three local flags into devsBean, then sends the bean serialized by Gson as an
     * application/json body.
     */
    public void setElectricRunningParams() {
        devsBean.setFailsafeEnable(failsafeEnable);
        devsBean.setFaultLockingEnable(faultLockingEnable);
        devsBean.setOverVoltageEnable(overVoltageEnable);
        ApiClient.getApi().setElectricRunningParams(RequestBody.create(
                MediaType.parse("application/json"), new Gson().toJson(devsBean)))
                .subscribe(new CommonObserver<CodeEntity>(this, true) {
                    @Override
                    protected void onAccept(CodeEntity baseResponseEntity) {
                        // On success the screen shows a toast and posts a BaseEventBean with code
                        // 1056 on the default EventBus for any subscribers.
                        showToast("配置配电参数成功");
                        EventBus.getDefault().post(new BaseEventBean(1056));
                    }
                });
    }
}
