/*
 * Shows eight fault-warning switches for a distribution device, each tied to one bit of an integer
 * mask. initEvent takes the device body from the "bean" intent extra, copies its warningEnable
 * mask, and fills the list with the bit indexes 0 to 7. Each row's switch reflects its bit.
 * Toggling a switch edits the shared mask, and setElectricRunningParams writes the mask back into
 * the body and sends the whole body to the server.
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

public class FailureWarningSettingActivity extends BaseActivity {
    RecyclerView                   rvRv;
    TextView                       tvTitle;
    private BaseQuickAdapter<Integer, BaseViewHolder> adapter;
    /**
     * Row items are bit positions 0 to 7, not values; convert switches on them to pick the mask
     * bit and the title.
     */
    private ArrayList<Integer>                        list;
    private ElectricRemoveFaultBody                   devsBean;
    /**
     * Working copy of the mask, shared by all rows. Each toggle edits it, so every request sends
     * the value built up from all earlier toggles.
     */
    private int                                       warningEnable;

    @Override
    public void initEvent() {
        super.initEvent();
        tvTitle.setText("故障预警设置");
        // The extra must be an ElectricRemoveFaultBody, and its mask sets every row's initial
        // switch state.
        devsBean = (ElectricRemoveFaultBody) getIntent().getSerializableExtra("bean");
        warningEnable = devsBean.getWarningEnable();
        createSourceData();
        adapterData();
        rvRv.setLayoutManager(new LinearLayoutManager(this));
        rvRv.setAdapter(adapter);
    }

    @Override
    public int setView() {
        return R.layout.activity_list;
    }

    private void createSourceData() {
        list = new ArrayList<>();
        // convert has cases only for 0 to 7, so adding entries here also needs matching cases
        // there, or the new rows get an empty title and a switch that shows off.
        for (int i = 0; i < 8; i++) {
            list.add(i);
        }
    }

    private void adapterData() {
        adapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_setting_warning_failure, list) {
            @Override
            protected void convert(BaseViewHolder helper, final Integer item) {
                String title = "";
                int status=0;
                // Each bit of warningEnable switches one warning type on
                switch (item) {
                    case 0:
                        // status holds the masked bit's value rather than 0 or 1. For example,
                        // with warningEnable 0b00000101, row 2 gets 0b00100 = 4 and row 1 gets 0.
                        // Only zero versus non-zero matters below.
                        status = warningEnable & 0b00001;
                        title = "过流预警";
                        break;
                    case 1:
                        status = warningEnable & 0b00010;
                        title = "过压预警";
                        break;
                    case 2:
                        status = warningEnable & 0b00100;
                        title = "欠压预警";
                        break;
                    case 3:
                        status = warningEnable & 0b01000;
                        title = "失压预警";
                        break;
                    case 4:
                        status = warningEnable & 0b010000;
                        title = "过载预警";
                        break;
                    case 5:
                        status = warningEnable & 0b0100000;
                        title = "电量预警";
                        break;
                    case 6:
                        status = warningEnable & 0b01000000;
                        title = "超温预警";
                        break;
                    case 7:
                        status = warningEnable & 0b10000000;
                        title = "低温预警";
                        break;
                }
                SwitchButton sb = helper.getView(R.id.sb);
                // The listener is removed before setChecked, so restoring a reused row's state
                // cannot fire a listener left from an earlier binding and send a request.
                sb.setOnCheckedChangeListener(null);
                sb.setChecked(status==0?false:true);
                helper.setText(R.id.tv_title, title)
                        .setText(R.id.tv_value, sb.isChecked() ? "开启" : "关闭");
                sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        // item is the row index captured when the row was bound, so each listener
                        // edits only its own bit.
                        switch (item) {
                            case 0:
                                if (isChecked) {
                                    // Turning a switch on XORs in its bit, and turning it off ANDs
                                    // with a mask that has a zero at that bit. For row 0: 0b0100 ^
                                    // 0b0001 = 0b0101, then 0b0101 & 0b11111111110 = 0b0100.
                                    warningEnable = warningEnable ^ 0b00001;
                                } else {
                                    warningEnable = warningEnable & 0b11111111110;
                                }
                                break;
                            case 1:
                                if (isChecked) {
                                    warningEnable = warningEnable ^ 0b00010;
                                } else {
                                    warningEnable = warningEnable & 0b11111111101;
                                }
                                break;
                            case 2:
                                if (isChecked) {
                                    warningEnable = warningEnable ^ 0b00100;
                                } else {
                                    warningEnable = warningEnable & 0b11111111011;
                                }
                                break;
                            case 3:
                                if (isChecked) {
                                    warningEnable = warningEnable ^ 0b01000;
                                } else {
                                    warningEnable = warningEnable & 0b11111110111;
                                }
                                break;
                            case 4:
                                if (isChecked) {
                                    warningEnable = warningEnable ^ 0b010000;
                                } else {
                                    warningEnable = warningEnable & 0b11111101111;
                                }
                                break;
                            case 5:
                                if (isChecked) {
                                    warningEnable = warningEnable ^ 0b0100000;
                                } else {
                                    warningEnable = warningEnable & 0b11111011111;
                                }
                                break;
                            case 6:
                                if (isChecked) {
                                    warningEnable = warningEnable ^ 0b01000000;
                                } else {
                                    warningEnable = warningEnable & 0b11110111111;
                                }
                                break;
                            case 7:
                                if (isChecked) {
                                    warningEnable = warningEnable ^ 0b10000000;
                                } else {
                                    warningEnable = warningEnable & 0b11101111111;
                                }
                                break;
                        }
                        // The label changes at once, and a request is sent on every toggle, each
                        // carrying the full mask.
                        helper.setText(R.id.tv_value, isChecked ? "开启" : "关闭");
                        setElectricRunningParams();
                    }
                });
            }
        };
    }
                                    
    public void setElectricRunningParams() {
        // The body's mask is overwritten with the working copy before serialising, so the request
        // carries every row's current bit.
        devsBean.setWarningEnable(warningEnable);
        ApiClient.getApi().setElectricRunningParams(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(devsBean)))
                .subscribe(new CommonObserver<CodeEntity>(this, true) {
                    @Override
                    protected void onAccept(CodeEntity entity) {
                        showToast("配置配电参数成功");
                        // After the toast, a 1056 event is posted to subscribers.
                        EventBus.getDefault().post(new BaseEventBean(1056));
                    }

                });
    }


}
