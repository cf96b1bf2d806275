/*
 * Reset step of the Wi-Fi setup flow. initEvent fills the title and a two-part styled hint, plays
 * a voice prompt chosen by language, and passes the activity to addWifiConfigActvity. The prompt's
 * MediaPlayer is kept in mediaPlayer until onDestroy stops and releases it. Done opens
 * WifiConfigSetup2Activity and closes this screen.
 */
package com.evbetra.smarthome.activity;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.utils.SpanUtils;

import java.util.Locale;

/**
 * 重置设备页面
 */
public class WifiConfigResetActivity extends BaseActivity {
    TextView tvTitle;
    TextView resetToast;

    @Override
    public int setView() {
        return R.layout.wifi_config_reset_screen;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Joins two string resources into one SpanUtils text, with red set as its color.
        resetToast.setText(SpanUtils.getInstance().append(getString(R.string.wifi_config_reset_toast1)).append(getString(R.string.wifi_config_reset_en)).setColor(getResources().getColor(R.color.red)).create());
        tvTitle.setText(getString(R.string.wifi_config_reset_title));
        playAudio();
        addWifiConfigActvity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAudio();
    }

    MediaPlayer mediaPlayer = null;

    /**
     * Stops, releases and nulls the player, so a second call, or a call when no prompt was
     * created, does nothing.
     */
    public void stopAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void playAudio() {
        try {
            // A lanIndex above 1 forces the English clip. Otherwise the device language decides:
            // "zh" in any letter case selects the Chinese clip, and every other language gets
            // English.
            if (lanIndex > 1) {
                mediaPlayer = MediaPlayer.create(this, R.raw.wifi_config_setup4_en);
                mediaPlayer.start();
            } else {

                String language = Locale.getDefault().getLanguage().toString();
                if (language.toUpperCase().equals("ZH") || language.equals("zh_CN")) {
                    mediaPlayer = MediaPlayer.create(this, R.raw.wifi_config_setup4_cn);
                    mediaPlayer.start();
                } else {

                    mediaPlayer = MediaPlayer.create(this, R.raw.wifi_config_setup4_en);
                    mediaPlayer.start();
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                this.finish();
                break;
            // Finishing after the start leaves Setup2 in place of this screen.
            case R.id.done_btn:
                startActivity(WifiConfigSetup2Activity.class);
                finish();
                break;
        }
    }
}
