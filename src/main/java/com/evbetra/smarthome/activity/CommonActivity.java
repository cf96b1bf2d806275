/*
 * Hosts whichever BaseFragment is named by the FRAGMENT_PATH extra and passes the FRAGMENT_PARAM
 * string on to it under the same key. The fragment is created by reflection in onCreate and added
 * to comment_frame. Any failure, such as a missing or wrong class name, is logged and the activity
 * finishes.
 */
package com.evbetra.smarthome.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.fragment.BaseFragment;
import com.evbetra.smarthome.utils.LogHelper;

public class CommonActivity extends BaseActivity {

    public static final String FRAGMENT_PATH = "fragment_path";
    public static final String FRAGMENT_PARAM = "fragment_param";
    private String path;
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        path = getIntent().getStringExtra(FRAGMENT_PATH);
        data = getIntent().getStringExtra(FRAGMENT_PARAM);

        LogHelper.print("path-------------->" + path);
        try {
            // A null path makes forName throw, and a class without a public no-argument
            // constructor makes newInstance fail. Both land in the catch and finish the activity.
            Class<?> clazz = Class.forName(path);
            BaseFragment frag = (BaseFragment) clazz.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString(FRAGMENT_PARAM, data);
            frag.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.comment_frame, frag)
                    .commitAllowingStateLoss();

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // Without a path the back key is consumed, so back does not close the activity.
                if (TextUtils.isEmpty(path)) {
                    return true;
                }

                path.equals("com.camera.fragment.Add_SearchFragment");
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int setView() {
        return R.layout.common_screen;
    }
}
