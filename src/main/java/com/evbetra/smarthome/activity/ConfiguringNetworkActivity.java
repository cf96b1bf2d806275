/*
 * Shows setup steps for putting the gateway into network-pairing mode. On confirm it requests
 * Wi-Fi, network and location permissions before moving on to ConnectWifiActivity. onViewClicked
 * passes PermissionsUtils the tag "connectWifiPermissions", the same tag that annotates
 * wifiSetting, the method that opens the Wi-Fi screen.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.widget.TextView;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.annotation.NeedPermisson;
import com.evbetra.smarthome.utils.PermissionsUtils;
import com.evbetra.smarthome.utils.SpanUtils;

/**
 * 1.设备连上电源
 * 2.设备插上电源，长按叮咚网关入网按键8S待语音播报“欢迎使用叮咚网关，请配置网络”后指示灯闪烁后点击开始“配置设备上网”
 */
public class ConfiguringNetworkActivity extends BaseActivity {
    TextView tvTip;
    TextView tvTitle;

    @Override
    public void initEvent() {
        super.initEvent();
        tvTitle.setText("配置网关WiFi");
        // The tip is a single span: a 16sp heading followed by two 13sp steps on new lines, all in
        // textPrimary.
        tvTip.setText(SpanUtils.getInstance().append("配置网络步骤").setTextSize(getResourceStr(R.dimen.sp_16))
                .setColor(getResources().getColor(R.color.textPrimary))
                .appendLine("1.设备连上电源").setTextSize(getResourceStr(R.dimen.sp_13))
                .setColor(getResources().getColor(R.color.textPrimary))
                .appendLine("2.设备插上电源，长按叮咚网关入网按键8S待语音播报“欢迎使用叮咚网关，请配置网络”后指示灯闪烁后点击开始“配置设备上网”")
                .setColor(getResources().getColor(R.color.textPrimary)).setTextSize(getResourceStr(R.dimen.sp_13)).create());
    }

    public void onViewClicked() {
        // The tag string must match the @NeedPermisson tag on wifiSetting exactly.
        PermissionsUtils.request(this, "connectWifiPermissions");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what PermissionsUtils holds after a request made from this screen.
        PermissionsUtils.release();
    }

    @NeedPermisson(tag = "connectWifiPermissions", value = {"android.permission.ACCESS_WIFI_STATE",
            "android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.ACCESS_COARSE_LOCATION",
    })
    public void wifiSetting() {
        startActivity(new Intent(this, ConnectWifiActivity.class));
    }


    @Override
    public int setView() {
        return R.layout.activity_configuring_network;
    }
}
