/*
 * Shows and changes how often a device reports its power data, in 5-minute steps from 15 to 60.
 * initEvent fills the spinner and asks the server for the current cycle; the reply updates the
 * text and selects the matching entry. Selecting an entry stores its minutes, and the confirm
 * click sends them together with the device id.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.Electric;
import com.evbetra.smarthome.http.entity.ElectricInfo;
import com.evbetra.smarthome.http.helper.CommonObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 电路上报周期
 */

public class PowerReportingCycleSetActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    TextView tvTitle;
    Spinner spin;
    TextView tvPowerReportingCycle;

    /**
     * One request object is reused for both the read and the write; the write adds the cycle to
     * it.
     */
    private Electric devsBean;
    private String scDeviceId;
    /**
     * Minutes chosen in the spinner, 0 until an entry has been selected.
     */
    private int value;

    @Override
    public void initEvent() {
        super.initEvent();
        scDeviceId = getIntent().getStringExtra(Store.SC_DEVICEID);
        tvTitle.setText("电路上报周期");
        String mItems[] = {"15分钟", "20分钟", "25分钟", "30分钟", "35分钟", "40分钟", "45分钟", "50分钟", "55分钟", "60分钟"};
        ArrayAdapter<String> aa = new ArrayAdapter<>
                (this, android.R.layout.simple_list_item_1, mItems);
        //将adapter添加到spinner中
        spin.setAdapter(aa);
        //添加事件Spinner事件监听
        spin.setOnItemSelectedListener(this);
        //设置默认值
        getElectricInfo();
    }

    @Override
    public int setView() {
        return R.layout.activity_power_reporting_cycle_set;
    }

    private void getElectricInfo() {
        if (devsBean == null) {
            devsBean = new Electric();
        }
        devsBean.setScDeviceId(scDeviceId);
        ApiClient.getApi().getElectricInfo(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(devsBean))).subscribe(new CommonObserver<ElectricInfo>(this, true) {
            @Override
            protected void onAccept(ElectricInfo devData) {
                if (devData.getBody() != null) {
                    tvPowerReportingCycle.setText("当前上报周期为：" + devData.getBody().getCycle() + "min");
                    // Maps minutes to the list index: 30 gives (30-15)/5 = 3, the 30-minute entry.
                    // Integer division also turns 32 into index 3.
                    spin.setSelection((devData.getBody().getCycle() - 15) / 5);
                }
            }
        });
    }


    public void onClick() {
        if (devsBean == null) {
            devsBean = new Electric();
        }
        devsBean.setScDeviceId(scDeviceId);
        // The cycle is sent as a string of minutes, for example "45".
        devsBean.setCycle(value + "");
        ApiClient.getApi().setElectricCycle(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(devsBean))).subscribe(new CommonObserver<CodeEntity>(this, true) {
            @Override
            protected void onAccept(CodeEntity codeEntity) {
                tvPowerReportingCycle.setText("当前上报周期为：" + value + "min");
                showToast("设置成功");
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Inverse of the mapping used on load: position 6 gives 6*5+15 = 45 minutes.
        value = position * 5 + 15;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
