/*
 * Second Wi-Fi setup step, where the user confirms the network name and password. initEvent opens
 * the "wlan" preferences and plays a language-dependent prompt. Then initNetWorkParam reads the
 * connected SSID and IP from WifiManager, strips the SSID's quotes and prefills the password saved
 * for that SSID. Done saves the SSID and password pair and sends both, with the local IP, to
 * WifiConfigSetup3Activity. If Wi-Fi is off, a dialog is shown and onDialogOK closes the screen.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.MyUtils;
import com.evbetra.smarthome.utils.NetworkUtils;

import java.util.Locale;

/**
 * 设置WIFI名称和密码界面
 */
public class WifiConfigSetup2Activity extends BaseActivity {
    ImageView ivTitleLeft;
    TextView tvTitle;
    TextView tvTitleRecord;
    ImageView ivTitleRight;
    RelativeLayout rlHeadLayout;
    TextView wifiSsidEt;
    EditText wifiPwdEt;
    ImageView seePwdIv;
    Button doneBtn;
    /**
     * True while the next tap on the eye icon should reveal the password; showPwd flips it on each
     * tap.
     */
    private boolean isSeePwd = true;

    @Override
    public int setView() {
        return R.layout.wifi_config_setup2_screen;
    }

    private WifiManager mWifiManager;
    /**
     * Filled by initNetWorkParam with the quotes removed; stays null if Wi-Fi is off.
     */
    private String mConnectedSsid;
    /**
     * IPv4 address from WifiInfo.getIpAddress as an int; stays 0 when Wi-Fi is off or no SSID is
     * found.
     */
    private int mLocalIp;
    private SharedPreferences sPre;
    private SharedPreferences.Editor edit;

    @Override
    public void initEvent() {
        super.initEvent();
        addWifiConfigActvity(this);
        // Maps each saved SSID to the password last confirmed for it. initNetWorkParam reads it
        // and next writes it, so sPre and edit must be set before initNetWorkParam runs.
        sPre = getSharedPreferences("wlan", MODE_MULTI_PROCESS);
        edit = sPre.edit();
        autoSetAudioVolumn(0.6f);
        initView();
        LogHelper.print("00000000000000");
        initNetWorkParam();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    private void initView() {
        tvTitle.setText(getString(R.string.wifi_config_setup2_title));
        playAudio();

    }

    MediaPlayer mediaPlayer = null;

    public void stopAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    public void playAudio() {

        try {
            if (lanIndex > 1) {
                mediaPlayer = MediaPlayer.create(this, R.raw.wifi_config_setup2_en);
                mediaPlayer.start();
            } else {

                String language = Locale.getDefault().getLanguage().toString();
                if (language.toUpperCase().equals("ZH") || language.equals("zh_CN")) {
                    mediaPlayer = MediaPlayer.create(this, R.raw.wifi_config_setup2_cn);
                    mediaPlayer.start();
                } else {

                    mediaPlayer = MediaPlayer.create(this, R.raw.wifi_config_setup2_en);
                    mediaPlayer.start();
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopAudio();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void next() {
        Intent intent = new Intent(this, WifiConfigSetup3Activity.class);
        // The extras carry the untrimmed text, while the preference entry uses a trimmed key and
        // value. An SSID of " Home " is sent as typed but stored under "Home".
        intent.putExtra("wifi_name", wifiSsidEt.getText().toString());
        intent.putExtra("wifi_pwd", wifiPwdEt.getText().toString());
        intent.putExtra("key", "0123456789012345");
        intent.putExtra("mLocalIp", mLocalIp);
        edit.putString(wifiSsidEt.getText().toString().trim(), wifiPwdEt.getText().toString().trim());
        // commit writes synchronously, so the pair is saved before the next screen starts.
        edit.commit();
        startActivity(intent);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                stopAudio();
                finish();
                break;
            case R.id.done_btn:
                stopAudio();
                next();
                break;
            case R.id.see_pwd_iv:
                showPwd();
                break;
        }
    }

    private void showPwd() {
        if (isSeePwd) {
            isSeePwd = false;
            // HideReturnsTransformationMethod shows the characters, and
            // PasswordTransformationMethod in the other branch masks them again.
            wifiPwdEt.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            seePwdIv.setImageResource(R.mipmap.setting_see_passwd);
        } else {
            isSeePwd = true;
            wifiPwdEt.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            seePwdIv.setImageResource(R.mipmap.setting_nosee_passwd);
        }
        MyUtils.toTextEnd(wifiPwdEt);
    }

    private void initNetWorkParam() {
        mWifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        LogHelper.print(mWifiManager.isWifiEnabled());
        if (mWifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            mConnectedSsid = wifiInfo.getSSID();
            LogHelper.print(mConnectedSsid);
            // An empty or "<unknown ssid>" result falls back to the active network's extra info.
            // If that is null too, the method returns with both fields left empty and mLocalIp at
            // 0.
            if ("".equals(mConnectedSsid) || "<unknown ssid>".equals(mConnectedSsid)) {
                NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(this);
                if (networkInfo != null) {
                    mConnectedSsid = networkInfo.getExtraInfo();
                }
                if (mConnectedSsid == null) {
                    return;
                }
            }
            LogHelper.print(mConnectedSsid);
            int mConnectedSsidLength = mConnectedSsid.length();
            try {
                // WifiInfo wraps plain SSIDs in double quotes: "\"Home\"" has length 6, and
                // substring(1, 5) yields Home. A lone quote passes both tests, and its
                // substring(1, 0) throws; the catch absorbs that and leaves the quote as the SSID.
                if (mConnectedSsid.startsWith("\"") && mConnectedSsid.endsWith("\"")) {
                    LogHelper.print(mConnectedSsid);
                    LogHelper.print(mConnectedSsidLength + "/" + mConnectedSsid.length());
                    mConnectedSsid = mConnectedSsid.substring(1, mConnectedSsidLength - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mLocalIp = wifiInfo.getIpAddress();
            wifiSsidEt.setText(mConnectedSsid);
            // Looks up the password under the unquoted SSID, the same key next stores with. An
            // SSID that was never saved gets an empty field.
            String pwd = sPre.getString(mConnectedSsid, "");
            wifiPwdEt.setText(pwd);
        } else {
            // With Wi-Fi disabled, no SSID or IP is read; the dialog's OK lands in onDialogOK.
            showDialog(getString(R.string.wifi_config_wifi_enable), true);
        }
    }

    /**
     * When the Wi-Fi-off dialog is confirmed, this closes the screen and calls
     * removeWifiConfigActivity.
     */
    @Override
    protected void onDialogOK() {
        finish();
        removeWifiConfigActivity();
    }
}
