/*
 * About screen whose layout id comes from setView. initEvent fills the title text, a version line
 * built from MyUtils.getVersionName, and a disclaimer whose links open when tapped.
 */
package com.evbetra.smarthome.activity;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.utils.MyUtils;

public class AboutUsActivity extends BaseActivity {


    TextView tvTitle;
    TextView tvVersion;
    TextView tvDisclaimer;

    @Override
    public int setView() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        tvTitle.setText(R.string.my_item_about);
        // If the version name is 1.2, this shows 版本号: V1.2.
        tvVersion.setText("版本号: V" + MyUtils.getVersionName(this));
        tvDisclaimer.setMovementMethod(LinkMovementMethod.getInstance());//在TextView中设置的html代码里的链接点击后，调用手机系统自带的浏览器打开相应网址
    }

}
