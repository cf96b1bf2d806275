/*
 * Sets up app-wide services once per process before any screen runs. attachBaseContext installs
 * MultiDex. onCreate then stores static handles to the application, hands it to helper classes,
 * and registers a hook built from the login activity's component name. It finishes by starting
 * Fresco, JPush, a global RxJava error handler and Bugly with its upgrade settings.
 */
package com.evbetra.smarthome;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.evbetra.smarthome.activity.WelcomeActivity;
import com.evbetra.smarthome.http.hook.HookFactory;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.DeviceUtils;
import com.evbetra.smarthome.utils.KLog;
import com.evbetra.smarthome.utils.SystemUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public class MyApplication extends Application {

    public static MyApplication instance;
    private static Context context;
    /**
     * Set by the constructor, so it is non-null when onCreate checks it unless other code clears
     * it first.
     */
    public static Class loginAct;

    public MyApplication() {
        loginAct = WelcomeActivity.class;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // instance is assigned here, but context is only assigned after the helpers and Fresco
        // start. Until then, getAppContext returns null, so those calls receive this directly
        // instead.
        instance = this;
        SystemUtil.setContext(this);
        UserSp.init(this);
        KLog.init(true);
        if (loginAct != null) {
            ComponentName className = new ComponentName(getPackageName(), loginAct.getName());
            HookFactory.hookIActivityManager(Thread.currentThread().getContextClassLoader(), className);
        }
        DeviceUtils.setContext(this);
        MyApplication.initFresco(this);
        context = getApplicationContext();
        initJush();
        //捕捉RxJava2异常，使抛出的异常可操作
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            // The empty body discards every error RxJava routes to its global handler, such as one
            // raised after a subscriber is disposed. Such an error no longer reaches the thread's
            // uncaught-exception handler and does not stop the app.
            @Override
            public void accept(Throwable e) throws Exception {
            }
        });
        initBugly();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public void initJush() {
        JPushInterface.setDebugMode(true);
        // 初始化 JPush
        JPushInterface.init(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static void initFresco(Context context) {
        // RGB_565 drops the alpha channel and halves memory compared with ARGB_8888: a 1000 by
        // 1000 bitmap takes 2,000,000 bytes instead of 4,000,000.
        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfig.newBuilder(context)
                .setProgressiveJpegConfig(new SimpleProgressiveJpegConfig())
                .setBitmapsConfig(Bitmap.Config.RGB_565)//每个像素占2个字节
                .build();
        Fresco.initialize(context, imagePipelineConfig);
    }

    public static Context getAppContext() {
        return context;
    }

    private void initBugly() {
        /* Bugly SDK初始化
         * 参数1：上下文对象
         * 参数2：APPID，平台注册时得到
         * 参数3：是否开启debug模式，true表示打开debug模式，false表示关闭debug模式
         */
        Beta.autoInit = true;
        // 如果你不想在每次App启动时检查更新，可以将这条语句注释掉；在需要的时候再手动调用Beta.checkUpgrade();进行检查
        //设置自动检查更新:true为开启自动检查更新
        Beta.autoCheckUpgrade = true;
        // 设置更新间隔周期
        Beta.upgradeCheckPeriod = 10000;
        // 设置启动延时
        Beta.initDelay = 1000;
        // 设置通知栏大图标
        Beta.largeIconId = R.mipmap.ic_launcher;
        // 设置通知栏小图标
        Beta.smallIconId = R.mipmap.ic_smarthome_logo;
        // 设置更新弹窗默认展示的banner:不设置配图将采用ImageView默认的配图
        Beta.defaultBannerId = R.mipmap.ic_smarthome_logo;
        // 设置sd卡的Download为更新资源保存目录
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // 已经确认过的弹窗在APP下次启动自动检查更新时会再次显示;显示类更新策略(默认显示):true为显示；false是不显示
        Beta.showInterruptedStrategy = false;
        // APP自动下载补丁:true表示自动下载补丁，false表示不会自动下载补丁
        Beta.enableHotfix = false;
        // 设置在通知栏显示下载进度
        Beta.enableNotification = true;
        // 只允许在MainActivity上显示更新弹窗
        Beta.canShowUpgradeActs.add(com.evbetra.smarthome.activity.MainActivity.class);
        // All Beta fields above are assigned before this call, so they are already set when Bugly
        // starts. The activity allowed to show upgrade dialogs is the MainActivity in the activity
        // package, not the one in this package.
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
    }
}
