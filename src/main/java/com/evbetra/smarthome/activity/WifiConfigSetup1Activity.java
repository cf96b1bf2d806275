/*
 * First Wi-Fi setup step. initEvent hands the activity to addWifiConfigActvity, sets the prompt
 * volume, fills the title and plays a language-dependent voice prompt. Every exit path first stops
 * that prompt. Reset opens WifiConfigResetActivity, and done asks PermissionsUtils for the
 * permissions tagged "wifiSetting", the tag carried by the wifiSetting method that opens
 * WifiConfigSetup2Activity. onDestroy releases the player and PermissionsUtils, then calls
 * removeWifiConfigActivity.
 */
package com.evbetra.smarthome.activity;

import android.Manifest;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.annotation.NeedPermisson;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.PermissionsUtils;

import java.util.Locale;

/**
 * 配网第一步
 */
public class WifiConfigSetup1Activity extends BaseActivity {


    TextView tvTitle;

    @Override
    public int setView() {
        return R.layout.wifi_config_setup1_screen;
    }


    @Override
    public void initEvent() {
        super.initEvent();
        addWifiConfigActvity(this);
        autoSetAudioVolumn(0.6f);
        tvTitle.setText(getResourceStr(R.string.wifi_config_setup1_title));
        playAudio();

    }

    /**
     * The tag must equal the string passed to PermissionsUtils.request in onViewClicked; the value
     * lists the permissions requested under that tag.
     */
    @NeedPermisson(tag = "wifiSetting", value = {Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION})
    public void wifiSetting() {
        LogHelper.print("WifiConfigSetup2Activity");

        startActivity(WifiConfigSetup2Activity.class);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放 资源
        if (mediaPlayer != null) {
            // Released without stop, because stopAudio leaves the player allocated; this is where
            // its resources are freed.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        PermissionsUtils.release();
        removeWifiConfigActivity();
    }
    MediaPlayer mediaPlayer = null;
    /**
     * Only stops playback and keeps the reference, leaving release to onDestroy.
     */
    public void stopAudio(){
        if(mediaPlayer!=null){
            mediaPlayer.stop();
        }
    }
    public void playAudio() {

        try{
            // A lanIndex above 1 forces English. Otherwise a device language of "zh" in any letter
            // case selects the Chinese clip, and every other language gets the English one.
            if(lanIndex >1 ){
                mediaPlayer = MediaPlayer.create(this, R.raw.wifi_config_setup1_en);
                mediaPlayer.start();
            }else{

                String language = Locale.getDefault().getLanguage();
                if (language.toUpperCase().equals("ZH") || language.equals("zh_CN")){
                    mediaPlayer = MediaPlayer.create(this, R.raw.wifi_config_setup1_cn);
                    mediaPlayer.start();
                }else{

                    mediaPlayer = MediaPlayer.create(this, R.raw.wifi_config_setup1_en);
                    mediaPlayer.start();
                }
            }
        } catch(IllegalArgumentException e){
            e.printStackTrace();
        } catch(IllegalStateException e){
            e.printStackTrace();
        }

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                stopAudio();
                finish();
                break;
            // This screen is not finished, so leaving the reset screen with its back icon returns
            // here.
            case R.id.reset_btn:
                stopAudio();
                startActivity(WifiConfigResetActivity.class);
                break;
            case R.id.done_btn:
                stopAudio();
                PermissionsUtils.request(this, "wifiSetting");
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the prompt and finishes the screen, and the event is still passed to super
        // for its default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            stopAudio();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
