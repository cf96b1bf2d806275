/*
 * Shows the camera settings screen by giving BaseActivity its layout resource.
 */
package com.evbetra.smarthome.activity;

import com.evbetra.smarthome.R;

public class CameraSettingActivity extends BaseActivity {

    @Override
    public int setView() {
        return R.layout.activity_camera_setting;
    }
}
