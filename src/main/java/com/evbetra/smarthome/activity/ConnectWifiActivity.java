/*
 * Shows the SSID of the connected Wi-Fi and collects its password, then opens ConnectedNetActivity
 * with both in the extras "wifi_name" and "wifi_pw". initNetWorkParam reads the SSID once when the
 * screen starts. The text watcher shows the clear icon only while the password field has text.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.NetworkUtils;

public class ConnectWifiActivity extends BaseActivity {
    EditText etWifiPassword;
    TextView tvWifiName;
    ImageView ivDeletePassword;
    TextView tvTitle;
    private WifiManager mWifiManager;
    /**
     * SSID as reported by the system, with surrounding double quotes stripped before it is shown.
     */
    private String mConnectedSsid;

    @Override
    public void initEvent() {
        super.initEvent();
        tvTitle.setText("连接WIFI");
        initNetWorkParam();
        etWifiPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hidden while the field is empty, so the clear icon appears only when there is
                // text to clear.
                ivDeletePassword.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_password:
                etWifiPassword.setText("");
                break;
            case R.id.tv_confirm:
                // An empty password stops here with a toast, and nothing is started.
                if (TextUtils.isEmpty(etWifiPassword.getText().toString())) {
                    showToast("请输入wifi密码");
                    return;
                }
                Bundle bundle=new Bundle();
                // The name comes from the label. If initNetWorkParam returned early, it was never
                // set from the connection.
                bundle.putString("wifi_name",tvWifiName.getText().toString());
                bundle.putString("wifi_pw",etWifiPassword.getText().toString());
                startActivity(new Intent(this, ConnectedNetActivity.class).putExtras(bundle));
                break;
        }
    }

    private void initNetWorkParam() {
        mWifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        LogHelper.print(mWifiManager.isWifiEnabled());
        // With Wi-Fi off, a dialog is shown and the method returns, so no name is filled in.
        if (mWifiManager.isWifiEnabled()) {
            mConnectedSsid = mWifiManager.getConnectionInfo().getSSID();
            LogHelper.print(mConnectedSsid);
            // When the connection info gives no usable SSID, the active network's extra info is
            // used instead. If that is also null, the label is left unset.
            if ("".equals(mConnectedSsid) || "<unknown ssid>".equals(mConnectedSsid)) {
                NetworkInfo info = NetworkUtils.getActiveNetworkInfo(this);
                if (info != null) {
                    mConnectedSsid = info.getExtraInfo();
                }
                if (mConnectedSsid == null)
                    return;
            }
        } else {
            showDialog(getString(R.string.wifi_config_wifi_enable), true);
            return;
        }
        if (null != mConnectedSsid) {
            LogHelper.print(mConnectedSsid);
            int nNameLen = mConnectedSsid.length();
            try {
                // WifiManager reports quoted SSIDs as "\"Home\"", which becomes Home here. A lone
                // quote of length 1 passes both checks, substring(1, 0) throws, and the catch
                // keeps the quoted value.
                if (mConnectedSsid.startsWith("\"") && mConnectedSsid.endsWith("\"")) {
                    LogHelper.print(mConnectedSsid);
                    LogHelper.print(nNameLen + "/" + mConnectedSsid.length());
                    mConnectedSsid = mConnectedSsid.substring(1, nNameLen - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvWifiName.setText(mConnectedSsid);
        }
    }

    @Override
    public int setView() {
        return R.layout.activity_connectwifi;
    }
}
