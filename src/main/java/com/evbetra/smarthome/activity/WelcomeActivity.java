package com.evbetra.smarthome.activity;

import android.text.TextUtils;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.sp.UserSp;

/**
 * Launcher screen: goes on to MainActivity when a logged-in user is stored, otherwise to
 * LoginActivity, and closes itself.
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    public int setView() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        boolean loggedIn = !TextUtils.isEmpty(UserSp.getInstance().getUserno())
                && !TextUtils.isEmpty(UserSp.getInstance().getToken(null));
        // A push notification opens the app here: its extras go on to MainActivity.
        startActivity(loggedIn ? MainActivity.class : LoginActivity.class, true, loggedIn ? getIntent().getExtras() : null);
    }
}
