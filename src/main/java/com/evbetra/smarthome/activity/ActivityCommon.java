/*
 * Base screen for the speech-recognition demos. A subclass passes a raw text resource id, and
 * optionally a layout, to the constructor. onCreate inflates that layout, binds the views, puts
 * the resource text into the log view, routes MyLogger output through a main-thread Handler into
 * handleMsg, and asks for any permissions not yet granted. The log view is wiped after 100
 * appended lines. onDestroy drops pending messages and detaches the logger, so it stops posting to
 * a finished screen.
 */
package com.evbetra.smarthome.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.baidu.aip.asrwakeup3.core.inputstream.InFileStream;
import com.baidu.aip.asrwakeup3.core.util.MyLogger;
import com.evbetra.smarthome.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 百度语音
 *
 */

public abstract class ActivityCommon extends BaseActivity {

    /**
     * Counts messages appended since the last wipe. On the 101st message the count exceeds 100:
     * the log is cleared, the count drops to 0, and that message becomes the first line.
     */
    protected int textViewLines = 0;

    /**
     * Forwards every message to handleMsg, so subclasses override one method. It is created in
     * onCreate on the main thread, so messages are handled there.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleMsg(msg);
        }
    }

    private final int textId;
    /**
     * onCreate inflates this layout; the one-argument constructor defaults it to R.layout.common.
     */
    protected final int layout;

    public ActivityCommon(int textId) {
        this(textId, R.layout.common);
    }

    public ActivityCommon(int textId, int layout) {
        this.textId = textId;
        this.layout = layout;
    }

    @Override
    public int setView() {
        return R.layout.common;
    }



    protected TextView txtResult;
    protected TextView txtLog;
    protected Button btn;

    protected Button setting;

    protected ImageView ivLeft;

    protected TextView title;
    protected TextView titleRecord;
    protected TextView txtPid;

    protected RecyclerView rv;
    protected RelativeLayout rlTip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The speech SDK's file input stream gets this screen's context before views and logging
        // are set up.
        InFileStream.setContext(this);
        setContentView(layout);
        ButterKnife.bind(this);
        initView();//初始化控件
        // Created after initView so txtLog already exists, and before MyLogger.setHandler so the
        // logger has a target to post to.
        handler = new MyHandler();
        MyLogger.setHandler(handler);
        initPermission();

    }




    protected Handler handler;

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // A null token removes every pending message and runnable, so no log update runs on a
            // destroyed screen.
            handler.removeCallbacksAndMessages(null);
        }
        MyLogger.setHandler(null);
        super.onDestroy();
    }

    protected void handleMsg(Message msg) {
        // Messages with no obj, or arriving while txtLog is null, are dropped without counting.
        if (txtLog != null && msg.obj != null) {
            textViewLines++;

            if (textViewLines > 100) {
                textViewLines = 0;
                txtLog.setText("");
            }
            txtLog.append(msg.obj.toString() + "\n");
        }
    }

    protected void initView() {




        // findViewById returns null for ids absent from the layout. title, titleRecord and txtLog
        // are used below without checks, so the layout must contain tv_title, tv_title_record and
        // txtLog.
        txtResult = (TextView) findViewById(R.id.txtResult);

        txtLog = (TextView) findViewById(R.id.txtLog);

        btn = (Button) findViewById(R.id.btn);

        setting = (Button) findViewById(R.id.setting);
        ivLeft = findViewById(R.id.iv_title_left);
        title = findViewById(R.id.tv_title);
        titleRecord = findViewById(R.id.tv_title_record);
        txtPid = findViewById(R.id.tv_pid);
        rlTip = findViewById(R.id.rl_talk_example);
        rv = findViewById(R.id.rv);

        title.setText("语音控制");
        titleRecord.setText("清空");

        String tip;
        // Reads the raw text resource named by textId into a buffer sized by available() with a
        // single read call, and decodes it with the platform default charset. On IOException the
        // log starts with just a newline.
        try (InputStream inputStream = getResources().openRawResource(textId)) {
            int length = inputStream.available();
            byte[] ds = new byte[length];
            inputStream.read(ds);
            tip = new String(ds);

        } catch (IOException e) {
            e.printStackTrace();
            tip = "";
        }

        txtLog.setText(tip);
        txtLog.append("\n");

    }

    private void initPermission() {
        // Runtime permissions the recognizer screens ask for: audio, network state, internet,
        // phone state and external storage.
        String permissions[] = {Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm : permissions) {
            // Only permissions not already granted are collected. If all are granted, no request
            // dialog is shown.
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)) {
                toApplyList.add(perm);
                // 进入到这里代表没有权限.

            }
        }
        String tmpList[] = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            // 123 is the request code passed back to onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
        }

    }

    /**
     * The grant results are not acted on here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 此处为android 6.0以上动态授权的回调，用户自行实现。
    }

    /**
     * Logs every main-thread policy violation. For leaked SQLite or closeable objects it logs and
     * then kills the process.
     */
    private void setStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());
    }

    public void onViewClicked(View view) {
        // The back icon goes through onBackPressed. A tap on the record text reaches this switch
        // but does nothing here.
        switch (view.getId()) {
            case R.id.iv_title_left:
                onBackPressed();
                break;
            case R.id.tv_title_record:
                break;
        }
    }



}
