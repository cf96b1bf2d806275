/*
 * Sends the Wi-Fi name and password to a device both by encoded sound and by ElianNative smart
 * connection, while showing a 20-second countdown. initEvent reads the network details from the
 * intent, builds the instruction text, plays a spoken prompt and prepares the voice player and the
 * thread pool. Tapping the done button opens a full-screen countdown popup and starts two pool
 * tasks: one plays the encoded credentials up to three times, and the other starts the Elian
 * broadcast. MyHandler ticks once a second. At the last tick, or when the title arrow is tapped,
 * stopConnect sets isExit and stops both senders before the activity finishes.
 */
package com.evbetra.smarthome.activity;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mediatek.elian.ElianNative;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.camera.bluenet.api.DeviceAPI;
import com.evbetra.smarthome.camera.utils.ImageAnim;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.StrUtil;
import com.threadpool.ThreadPoolExecutor;

import java.lang.ref.WeakReference;
import java.util.Locale;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

/**
 * 声波配网
 */
public class WifiConfigSetup3Activity extends BaseActivity {
    ImageView ivTitleLeft;
    TextView tvTitle;
    TextView tvTitleRecord;
    ImageView ivTitleRight;
    RelativeLayout rlHeadLayout;
    TextView toast1Tv;
    TextView toast2Tv;
    ImageView camView;
    ImageView phoneView;
    TextView doneBtn;

    /**
     * The name, password and key come from intent extras. The name and password feed both senders;
     * the key goes only to StartSmartConnection.
     */
    private String key, wifi_name, wifi_pwd;
    /**
     * stopConnect sets this on the main thread, and the voice task reads it on a pool thread
     * before each play.
     */
    private boolean isExit = false;
    private int mLocalIp;
    MediaPlayer mediaPlayer = null;
    protected ThreadPoolExecutor poolExecutor;

    private VoicePlayer player;
    private ImageAnim anim;
    /**
     * Seconds left in the countdown. It starts at 20, is shown in timer_tv and is lowered by
     * MyHandler.
     */
    private int timer = 20;//20倒计时
    private MyHandler timerHandler = new MyHandler(this);
    private TextView timer_tv;
    private PopupWindow dialogWin;
    private ImageView send_iv;
    private int[] imgResId = new int[]{R.mipmap.voice_anim1, R.mipmap.voice_anim2,
            R.mipmap.voice_anim3, R.mipmap.voice_anim4,
            R.mipmap.voice_anim5, R.mipmap.voice_anim6,
            R.mipmap.voice_anim7, R.mipmap.voice_anim8, R.mipmap.voice_anim9, R.mipmap.voice_anim10};

    @Override
    public void initEvent() {
        super.initEvent();
        wifi_name = getIntent().getStringExtra("wifi_name");
        wifi_pwd = getIntent().getStringExtra("wifi_pwd");
        key = getIntent().getStringExtra("key");
        // mLocalIp is 0 when the extra is absent, and here it is only written to the log.
        mLocalIp = getIntent().getIntExtra("mLocalIp", 0);
        LogHelper.print("wifi_name == "+wifi_name+" , mLocalIp == "+mLocalIp);

        // Paired with removeWifiConfigActivity, which the countdown handler calls when the
        // countdown ends.
        addWifiConfigActvity(WifiConfigSetup3Activity.this);
        initView();

        autoSetAudioVolumn(0.6f);
        // The player is created here but plays nothing until startSendVoice runs. Both listener
        // callbacks are left empty.
        player = DeviceAPI.startVoicePlayer();
        player.setListener(new VoicePlayerListener() {
            @Override
            public void onPlayStart(VoicePlayer voicePlayer) {

            }

            @Override
            public void onPlayEnd(VoicePlayer voicePlayer) {

            }
        });

        LogHelper.print("WifiConfigSetup3Activity elian libVersion=="+ ElianNative.GetLibVersion()+" protoVersion=="+ElianNative.GetProtoVersion());

        // The pool has to be set before the done button is tapped, because both sender tasks are
        // submitted to it.
        poolExecutor = ThreadPoolExecutor.getThreadPool();
    }

    private void startSendVoice() {
        poolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (player == null) {
                    return;
                }
                // times counts finished plays. After the first play the frequency list is
                // replaced, and the loop breaks once times reaches 3. So the credentials play at
                // most three times, with a 5-second sleep after each play.
                int times = 0;
                while (true) {
                    // isExit is checked only before each play, so a stop that arrives during the
                    // 5-second sleep takes effect on the next pass.
                    if (isExit) {
                        player.stop();//退出语音播放
                        break;
                    }
                    player.play(DataEncoder.encodeSSIDWiFi(wifi_name, wifi_pwd), 1, 200);
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    times++;
                    if (times > 0) {
                        player.setFreqs(new int[]{4000, 4200, 4400, 4600, 4800, 5000,
                                5200, 5400, 5600, 5800, 6000, 6200, 6400, 6600, 6800, 7000, 7200, 7400, 7600});
                    }

                    if (times > 2) {
                        break;
                    }
                }
            }
        });
    }

    private void startSendElian() {
        poolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Elian setup begins only after a 2-second pause. An interrupt cuts the wait
                    // short, and setup still goes on.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String elianLibVersion = ElianNative.GetLibVersion();
                String elianProtoVersion =ElianNative.GetProtoVersion();
                LogHelper.print("WifiConfigSetup3Activity send Elian ssid=="+wifi_name);
                int ret = ElianNative.InitSmartConnection(null,0,1);
                // Sends the name, password and key over Elian and only logs the result code.
                // stopConnect is the only place that calls StopSmartConnection.
                ret = ElianNative.StartSmartConnection(wifi_name,wifi_pwd,key);
                LogHelper.print("StartSmartConnection ret == "+ret);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the prompt player and stopping both senders here also covers exits that the
        // countdown and the title arrow do not drive.
        stopAudio();
        stopConnect();
    }

    private void stopConnect() {
        isExit = true;
        ElianNative.StopSmartConnection();
        if (player != null) {
            LogHelper.print("Voice send is stop =="+player.isStopped());
            player.stop();//退出语音播放
        }
    }

    private void initView() {
        tvTitle.setText(getString(R.string.wifi_config_setup3_title));

        StringBuffer s1 = new StringBuffer();
        StringBuffer s2 = new StringBuffer();

        // getLanguage returns a lowercase code, so for Chinese it is "zh" and the upper-case
        // comparison matches.
        String language = Locale.getDefault().getLanguage();
        if(language.toUpperCase().equals("ZH") || language.equals("zh_CN")) {
            // For Chinese, each message is a single HTML string. The plain sentence runs straight
            // into the highlighted part, which StrUtil.getFond builds with colour #EB7373.
            s1.append(getString(R.string.wifi_config_setup3_toast1));
            s1.append(StrUtil.getFond(getString(R.string.wifi_config_setup3_toast2), "#EB7373"));
            s2.append(getString(R.string.wifi_config_setup3_toast3));
            s2.append(StrUtil.getFond(getString(R.string.wifi_config_setup3_toast4), "#EB7373"));
            toast1Tv.setText(Html.fromHtml(s1.toString()));
            toast2Tv.setText(Html.fromHtml(s2.toString()));
        }else {
            // For other languages, the plain sentence ends with a newline and the highlighted part
            // is appended as parsed HTML, so it starts on its own line. Html.fromHtml would
            // collapse that newline if the whole text were parsed as one string.
            s1.append(getString(R.string.wifi_config_setup3_toast1)).append("\n");
            s2.append(getString(R.string.wifi_config_setup3_toast3)).append("\n");

            toast1Tv.setText(s1.toString());
            toast1Tv.append(Html.fromHtml(StrUtil.getFond(getString(R.string.wifi_config_setup3_toast2), "#EB7373")));

            toast2Tv.setText(s2.toString());
            toast2Tv.append(Html.fromHtml(StrUtil.getFond(getString(R.string.wifi_config_setup3_toast4), "#EB7373")));
        }

        playAudio();
    }

    @Override
    public int setView() {
        return R.layout.wifi_config_setup3_screen;
    }

    /**
     * Stops the prompt if it is still playing, then releases the player whether or not it has
     * finished.
     */
    public void stopAudio() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void playAudio() {
        try {
            // A lanIndex above 1 forces the English prompt. Otherwise the device locale chooses
            // between the Chinese and the English recording.
            if (lanIndex > 1) {
                mediaPlayer = MediaPlayer.create(this, R.raw.wifi_config_setup3_en);
                mediaPlayer.start();
            } else {
                // language
                String language = Locale.getDefault().getLanguage();
                if(language.toUpperCase().equals("ZH") || language.equals("zh_CN")) {
                    mediaPlayer = MediaPlayer.create(this, R.raw.wifi_config_setup3_cn);
                    mediaPlayer.start();
                }else {
                    mediaPlayer = MediaPlayer.create(this, R.raw.wifi_config_setup3_en);
                    mediaPlayer.start();
                }
            }

        } catch (IllegalArgumentException e) {
            // A failed create or start is only logged, and the screen goes on without the spoken
            // prompt.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the screen is left only through the title arrow or the end of the
        // countdown. Both of these stop the senders first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 展示发送声音的Dialog
     */
    private void showSendVoiceDialog() {
        View view = LayoutInflater.from(WifiConfigSetup3Activity.this).inflate(R.layout.wifi_send_voice_dialog, null);
        send_iv = (ImageView) view.findViewById(R.id.send_iv);
        timer_tv = (TextView) view.findViewById(R.id.timer_tv);
        timer_tv.setText(timer + "s");
        startAnimation();
        // The popup fills the screen and is neither focusable nor closed by outside touches. It is
        // shown on camView's window and is dismissed only when the countdown ends.
        dialogWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWin.setFocusable(false);
        dialogWin.setOutsideTouchable(false);
        dialogWin.setBackgroundDrawable(new ColorDrawable(0x0000));
        dialogWin.showAtLocation(camView, Gravity.CENTER, 0, 0);
        // The first tick arrives one second after the popup appears showing "20s".
        timerHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * 发声动画播放
     */
    private void startAnimation() {
        // send_iv stays null until showSendVoiceDialog inflates the popup layout.
        if (send_iv == null) {
            return;
        }
        anim = new ImageAnim();
        anim.startAnim(send_iv, imgResId, 200);
    }

    /**
     * 停止播放动画
     */
    private void stopAnimation() {
        if (anim != null) {
            anim.stopAnim();
        }
    }

    /**
     *  发声过程等待20S中 Handler
     */
    private static class MyHandler extends Handler {
        /**
         * The weak reference keeps pending ticks from holding a finished activity. Once the
         * reference is cleared, the next tick returns and the chain stops.
         */
        WeakReference<WifiConfigSetup3Activity> reference;

        public MyHandler(WifiConfigSetup3Activity activity) {
            reference = new WeakReference<WifiConfigSetup3Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final WifiConfigSetup3Activity activity = reference.get();
            if (activity == null) {
                return;
            }

            // Worked example: starting from 20, ticks 1 to 19 lower the count to 1. Tick 20, about
            // 20 seconds after the popup opened, stops the animation and both senders and finishes
            // instead of posting another tick.
            if (activity.timer==1){
                activity.stopAnimation();
                activity.stopConnect();
                activity.finish();
                activity.removeWifiConfigActivity();
                try {
                    if (activity.dialogWin != null && activity.dialogWin.isShowing()) {
                        activity.dialogWin.dismiss();
                    }
                } catch (Exception e) {
                }
                return;
            }
            activity.timer--;
            activity.timer_tv.setText(activity.timer + "s");
            activity.timerHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                stopAudio();
                stopConnect();
                finish();
                break;
            case R.id.done_btn:

                ImmersionBar(R.color.back81,true);

                // The order is popup and countdown first, then the voice and Elian tasks, then
                // stopping the spoken prompt. After this, only the encoded sound plays during the
                // countdown.
                showSendVoiceDialog();
                startSendVoice();
                startSendElian();
                stopAudio();

                break;
        }
    }
}
