/*
 * Shows an about screen. initEvent sets the title and the logo, then builds a two-line styled text
 * from the app name and the version code that getLocalVersion reads from the package manager.
 */
package com.evbetra.smarthome.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.utils.SpanUtils;

public class VersionActivity extends BaseActivity {


    ImageView ivVersion;
    TextView tvTitle;
    TextView tvVersion;


    @Override
    public int setView() {
        return R.layout.activity_version;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        tvTitle.setText("软件版本");
        ivVersion.setImageResource(R.mipmap.ic_smarthome_logo);

       // The name line uses the sp_18 size with the primary text colour, and the version line uses
       // sp_12 with the secondary colour; each appendLine ends a line so the two parts stack.
       CharSequence cs= SpanUtils.getInstance().append("亿居").setTextSize(getResourceStr(R.dimen.sp_18))
                .setColor(getResources().getColor(R.color.textPrimary))
                .appendLine("")
                .append("当前版本：" + getLocalVersion(VersionActivity.this))
                .setTextSize(getResourceStr(R.dimen.sp_12))
                .setColor(getResources().getColor(R.color.textSecondary))
                .appendLine("")
               .create();
        tvVersion.setText(cs);


    }

    /**
     * 获取当前程序版本号。
     */

    public int getLocalVersion(Context ctx) {
        // Starting at 0 means a failed lookup yields 0 instead of an exception, so a
        // NameNotFoundException shows the text as 当前版本：0.
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = ctx.getApplicationContext().getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


}
