/*
 * Drives a single IP camera screen. It registers the camera with CameraManager, connects it on a
 * background task, and renders its stream into a GLSurfaceView through ShaderRender. From there it
 * serves user actions: pan and tilt by button hold or swipe, presets, snapshots, recording,
 * two-way audio, resolution, mirroring and fullscreen. Clicks funnel through onViewClicked.
 * Connection status arrives as EventBus events and is turned into on-screen tips. Nearly every
 * action re-fetches the Camera by cameraId and skips the call when it is null, so anything can be
 * tapped before the device is registered.
 */
package com.evbetra.smarthome.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.adapter.MyFragmentPagerAdapter;
import com.evbetra.smarthome.bean.PresetEntity;
import com.evbetra.smarthome.camera.bluenet.camManager.BCamera;
import com.evbetra.smarthome.camera.bluenet.camManager.Camera;
import com.evbetra.smarthome.camera.bluenet.camManager.CameraBean;
import com.evbetra.smarthome.camera.bluenet.camManager.CameraManager;
import com.evbetra.smarthome.camera.bluenet.component.ShaderRender;
import com.evbetra.smarthome.camera.utils.CustomAudioRecorder;
import com.evbetra.smarthome.camera.utils.FileUtil;
import com.evbetra.smarthome.dialog.RecycleViewDialog;
import com.evbetra.smarthome.dialog.SingleInputDialog;
import com.evbetra.smarthome.fragment.CameraPushLogcatFragment;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.pop.TiltlePopupWindow;
import com.evbetra.smarthome.utils.DeviceUtils;
import com.evbetra.smarthome.utils.DiskCache;
import com.evbetra.smarthome.utils.ImageUtils;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.MyUtils;
import com.evbetra.smarthome.utils.UpdateTabWidth;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements AudioRecordResult so audioRecorder can deliver microphone buffers back to this
 * activity. The callback body is empty.
 */
public class CameraActivity extends BaseActivity implements CustomAudioRecorder.AudioRecordResult {
    /**
     * Every view field below is assigned by the ButterKnife binder during ButterKnife.bind in
     * onCreate and nulled again by unbind in onDestroy.
     */
    GLSurfaceView surfaceViews;

    Button btnSearch;
    Button btnFileVideo;
    Button btCaptureId;
    Button btWifiId;
    Button btApId;
    CheckBox cbRecordId;
    Button btnCreateDevice;
    Button btnDeleteDevice;

    Button btTalkId;
    Button btnLogin;
    Button btnLogout;
    Button btVoiceId;
    Button btnOpenStream;
    Button btnCloseStream;

    TextView btResolutionId;
    Button btnOpenSound;
    Button btnCloseSound;
    Button btInfraredId;
    Button btnGetParam;
    Button btnSetAlias;

    ImageButton btPtzLeft;
    ImageButton btPtzRight;
    ImageButton btPtzUp;
    ImageButton btPtzDown;
    ImageView iv, iv1;
    ImageView ivGesture;
    TextView tvTitle;//标题
    TextView tvTitleRecord;//录制
    RelativeLayout rlVideo;//播放器
    RelativeLayout rlDirection;//方向控制
    ImageView ivBack;//返回全屏
    ImageView ivFullScreen;//全屏
    TextView tvCameraState;//状态
    TextView tvCameraTime;//时间
    TabLayout tabLayout;
    ViewPager vp;
    LinearLayout llMsg;//列表
    ImageView ivDeleteSetting;//删除设置
    RelativeLayout rl;//布局
    CardView cardSetting;//设置布局
    CardView card;//布局
    /**
     * Created lazily on the first recording and reused afterwards. onDestroy cancels it, and the
     * record checkbox cancels it when unchecked.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the most recently started CameraManagerTask. The second connect phase overwrites the
     * first, so onDestroy only cancels the one still in flight.
     */
    private AsyncTask<BCamera, Void, Void> execute;
    CustomAudioRecorder audioRecorder;
    /**
     * Key for every CameraManager lookup in getCamera. It is set once in initEvent and is never
     * null after that.
     */
    private String cameraId;
    /**
     * Path returned by the last record() call and handed back to stopRecordVideo. It is an empty
     * string when recording could not start.
     */
    private String recordUrl = null;
    protected List<Fragment> mFragments = new ArrayList<>();
    protected List<String> mTabs = new ArrayList<>();

    /**
     * Pairs each direction button with a start code and a stop code, then hands both to
     * ControlCamera. Returning false lets the click still reach the ButterKnife listener.
     */
    private View.OnTouchListener onTouchPtz = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Minus one marks a view that is not a direction button. Both codes must be set before
            // anything is sent.
            int startCmd = -1;
            int stopCmd = -1;

            switch (v.getId()) {
                case R.id.bt_ptz_right:
                    startCmd = 6;
                    stopCmd = 7;
                    break;
                case R.id.bt_ptz_left:
                    startCmd = 4;
                    stopCmd = 5;
                    break;
                case R.id.bt_ptz_up:
                    startCmd = 0;
                    stopCmd = 1;
                    break;
                case R.id.bt_ptz_down:
                    startCmd = 2;
                    stopCmd = 3;
                    break;
            }
            // Each direction uses consecutive codes: right sends 6 while held and 7 on release,
            // left 4 and 5, up 0 and 1, down 2 and 3.
            if (startCmd != -1 && stopCmd != -1)
                ControlCamera(v, event, startCmd, stopCmd);
            //返回false,还会走onClick事件
            return false;
        }
    };

    /**
     * Chooses between the start and stop code on every touch event, so the camera receives
     * repeated start commands while the finger stays inside the button.
     */
    private void ControlCamera(View v, MotionEvent event, int startCmd, int stopCmd) {
        boolean stop = false;

        // The KeyEvent constants share their values with MotionEvent: 0 is DOWN, 1 is UP, 2 is
        // MOVE. So MULTIPLE here matches finger movement.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                LogHelper.print("onPtz-- KeyEvent.ACTION_DOWN");
                break;
            case KeyEvent.ACTION_MULTIPLE:
                LogHelper.print("onPtz-- KeyEvent.ACTION_MULTIPLE");

                // Stops when the finger leaves the button's bounds. Math.abs also catches negative
                // coordinates, so dragging to x=-120 on a 100 px wide button stops the motion.
                if ((Math.abs(event.getX()) > v.getWidth() || Math.abs(event.getY()) > v.getHeight())) {
                    stop = true;
                }

                break;
            case KeyEvent.ACTION_UP:
                LogHelper.print("onPtz-- KeyEvent.ACTION_UP");

                stop = true;
                break;
            default:
                stop = true;
                break;
        }


        // Every other action, CANCEL included, falls through to stop, so an interrupted gesture
        // always sends the stop code.
        if (stop) {
            ivGesture.setVisibility(View.GONE);
            ControlCameraPTZ(stopCmd);
        } else {
            ControlCameraPTZ(startCmd);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);


    }

    @Override
    public int setView() {
        return R.layout.activity_camera;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        EventBus.getDefault().register(this);
        tvTitleRecord.setText("查看");

        // Falls back to a fixed device id when the launching intent has no camera_id extra, so
        // getCamera and the stored presets always have a key.
        cameraId = getIntent().getStringExtra("camera_id");

        LogHelper.print(cameraId);
        if (cameraId == null) {
            cameraId = "HOW-177816-BSNLL";
        }


        ivGesture.setVisibility(View.GONE);
        tvTitle.setText(R.string.monitor);
        // Must run before the swipe listener and the stream calls can work: it creates the
        // renderer and then starts registering the camera.
        initCameraSetting();

        popupWindowInit();
        dialogInit();
        surfaceViewTouch();
        initLogcat();
        // The touch listeners go on after ButterKnife has already set click listeners. The two
        // coexist because onTouchPtz returns false.
        findViewById(R.id.bt_ptz_right).setOnTouchListener(onTouchPtz);
        findViewById(R.id.bt_ptz_left).setOnTouchListener(onTouchPtz);
        findViewById(R.id.bt_ptz_up).setOnTouchListener(onTouchPtz);
        findViewById(R.id.bt_ptz_down).setOnTouchListener(onTouchPtz);
    }

    /**
     * Both tabs are backed by separate instances of the same fragment class. Tab titles and
     * fragments are matched by list position.
     */
    private void initLogcat() {
        mTabs.add(getResourceStr(R.string.push_logcat));
        mTabs.add(getResourceStr(R.string.pic_recording));
        mFragments.add(new CameraPushLogcatFragment());
        mFragments.add(new CameraPushLogcatFragment());

        fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTabs);
        vp.setAdapter(fragmentPagerAdapter);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(vp);
        UpdateTabWidth.reflex(tabLayout);
    }

    /**
     * Seeds 16 default presets per camera the first time, then wires the preset list dialog and
     * the nickname dialog so that a chosen preset can be saved, renamed and persisted.
     */
    private void dialogInit() {

        if (UserSp.getInstance().getPreset(cameraId) == null) {
            ArrayList<PresetEntity> presetEntities = new ArrayList<>();
            for (int i = 0; i < 16; i++) {
                PresetEntity presetEntity = new PresetEntity();
                presetEntity.setIndex(i);
                presetEntity.setName(i + "");
                // Each preset index gets three command codes. Index 3, for example, gets set 36,
                // call 37 and clear 104. The set code also names the snapshot file, such as
                // "36.jpg".
                presetEntity.setCmdPresetSet(30 + i * 2);
                presetEntity.setCmdPresetCal(31 + i * 2);
                presetEntity.setCmdPresetClr(101 + i);
                presetEntities.add(presetEntity);
            }
            UserSp.getInstance().setPreset(cameraId, presetEntities);
        }

        final List<PresetEntity> preset = UserSp.getInstance().getPreset(cameraId);
        recycleViewDialog = new RecycleViewDialog(this, getResourceStr(R.string.sel_preset), preset);
        recycleViewDialog.setOnConfirmClickListener(new RecycleViewDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(PresetEntity entity) {
                if (entity == null) {
                    return;
                }
                // viewId was recorded by onViewClicked, so one dialog serves both buttons. The
                // stored value tells this callback whether it was opened to save or to recall.
                if (viewId == R.id.bt_set_preset) {
                    //保存到预设值集合点,index
                    setCameraPreset(entity.getCmdPresetClr(), entity.getCmdPresetSet() + "");
                    // Saving first sends the preset's clear code, then its set code with a .jpg
                    // name, and finally asks for a nickname for the entry kept in presetEntity.
                    setCameraPreset(entity.getCmdPresetSet(), entity.getCmdPresetSet() + ".jpg");
                    presetEntity = entity;
                    inputDialog.show("预置点昵称");
                } else if (viewId == R.id.bt_get_preset) {
                    // Recall sends the call code but passes the set code's .jpg name, so save and
                    // recall refer to the same snapshot file.
                    setCameraPreset(entity.getCmdPresetCal(), entity.getCmdPresetSet() + ".jpg");
                }
            }

            @Override
            public void onDismiss() {
            }
        });

        inputDialog = new SingleInputDialog(this, "请输入预置点昵称", 11, InputType.TYPE_CLASS_TEXT);

        inputDialog.setOnConfirmClickListener(new SingleInputDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String inputStr) {
                try {
                    presetEntity.setName(inputStr);
                    // Writes the renamed entry back at its index in the same list the dialog
                    // shows, persists the whole list, and refreshes only that row. Any exception
                    // is printed and swallowed.
                    preset.set(presetEntity.getIndex(), presetEntity);
                    UserSp.getInstance().setPreset(cameraId, preset);
                    recycleViewDialog.notifyItemChanged(presetEntity.getIndex());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private SingleInputDialog inputDialog;
    private RecycleViewDialog recycleViewDialog;
    /**
     * Id of the last clicked view. The preset dialog reads it later, after the user picks an
     * entry.
     */
    private int viewId;
    private PresetEntity presetEntity;


    /**
     * The camera is fetched once per click. Several branches tolerate null, and notConectCamera
     * lets a null camera through.
     */
    public void onViewClicked(View view) {
        final Camera camera = getCamera();
        viewId = view.getId();
        switch (view.getId()) {
            case R.id.bt_set_preset:
            case R.id.bt_get_preset:
                if (notConectCamera(view, camera)) return;
                recycleViewDialog.show();
                break;
            case R.id.bt_setting:
                startActivity(CameraSettingActivity.class);
                break;
            case R.id.iv_mirror_left:
                setLefgRightFlip();
                break;
            case R.id.iv_mirror:
                setUpDownFlip();
                break;
            case R.id.bt_clear:
                // Sends command 30 with action "30", the same codes that preset index 0 uses for
                // setting.
                setCameraPreset(30, 30 + "");
                break;
            case R.id.bt_600c:
                // This branch returns on a null camera itself, because notConectCamera returns
                // false for null and the calls below would then fail.
                if (camera == null || notConectCamera(view, camera)) return;
                camera.setAlarmMotionArmed(1, "1");
                camera.GetCameraParam(24812);
                camera.GetCameraParam(24640);
                LogHelper.print(camera.toString());
                break;
            case R.id.bt1:
                // Requests "30.jpg", the file name that preset index 0 uses.
                get_ipc_photo_content("30.jpg");
                break;
            case R.id.bt:
                get_ipc_photo_list();
                break;
            case R.id.tv_title_record:
            case R.id.bt_ap_id:
                if (notConectCamera(view, camera)) return;
                Bundle bundle = new Bundle();
                bundle.putString("camera_id", cameraId);
                startActivity(new Intent(CameraActivity.this, CaptureActivity.class).putExtras(bundle));
                break;
            case R.id.bt_capture_id://拍照
                if (notConectCamera(view, camera)) return;
                // Ignores captures closer than 3000 ms apart. A capture at 10000 blocks one at
                // 12500, while one at 13000 passes because 3000 is not less than 3000.
                final long currentTime = System.currentTimeMillis();
                if (currentTime - mStart < 3000) {
                    return;
                }
                mStart = currentTime;

                // "empty" is the sentinel that onDestroy writes back. The disk cache for this
                // camera is initialised lazily on the first capture or recording.
                if (Store.BITMAP_CACHE_DIR.equals("empty"))
                    DiskCache.getDiskCache(this).initDiskCache(this, cameraId);
                capture();
                break;

            case R.id.btnCreateDevice://添加
                addCamera();
                break;
            case R.id.btnDeleteDevice:
            case R.id.btnLogout:
                if (camera != null) camera.destoryCamera();
                break;
            case R.id.tv_camera_state:
                addCamera();
                break;
            case R.id.btnLogin://登录
                if (camera != null) camera.connectCamera();
                break;
            case R.id.bt_talk_id:
                talk();
                break;
            case R.id.bt_voice_id:
                voice();
                break;
            case R.id.bt_record_id:
                if (notConectCamera(view, camera)) return;
                if (Store.BITMAP_CACHE_DIR.equals("empty"))
                    DiskCache.getDiskCache(this).initDiskCache(this, cameraId);
                // Branches on the checkbox's state after the click: checked starts a recording and
                // remembers its path, unchecked stops that path and hides and cancels the timer.
                if (cbRecordId.isChecked()) {
                    recordUrl = record();
                } else {
                    if (camera != null) camera.stopRecordVideo(recordUrl);

                    if (tvCameraTime != null && countDownTimer != null) {
                        //隐藏时间
                        tvCameraTime.setVisibility(View.GONE);
                        countDownTimer.cancel();
                    }

                }
                break;
            case R.id.btnOpenStream:
                if (camera != null) {
                    // Registers the renderer as the stream sink before starting stream 0, so the
                    // first frames have somewhere to go.
                    camera.setStreamCallBack(render, 0);
                    camera.playStream(0);
                }
                break;

            case R.id.bt_resolution_id:
                if (notConectCamera(view, camera)) return;

                Configuration config = getResources().getConfiguration();
                // Passes the current orientation and a horizontal offset of -100 so the popup
                // lines up with the resolution label.
                mTiltlePopupWindow.show(btResolutionId, config.orientation, -100, 0);

                break;
            case R.id.btnCloseStream:
                if (camera != null) camera.closeStream();
                break;
            case R.id.btnGetParam:
                break;
            case R.id.btnOpenSound:
                break;
            case R.id.btnCloseSound:
                break;
            case R.id.bt_infrared_id:
                InfraRed();
                break;
            case R.id.bt_wifi_id:
                Intent intent = new Intent(this, WifiConfigSetup1Activity.class);
                intent.putExtra("camHandler", 0);
                startActivity(intent);
                break;
            case R.id.iv_move:
                llMsg.setVisibility(View.GONE);
                rlDirection.setVisibility(View.VISIBLE);
                ivDeleteSetting.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_delete_setting:
                llMsg.setVisibility(View.VISIBLE);
                rlDirection.setVisibility(View.GONE);
                ivDeleteSetting.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                changeScreen(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.iv_full_screen:
                // Toggles based on the requested orientation, not the actual one. If nothing was
                // requested, it goes to landscape.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    changeScreen(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                } else {
                    changeScreen(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
                }
                break;
        }
    }

    /**
     * Switches between the landscape player, which is fullscreen with the settings cards hidden
     * and the back arrow shown, and the portrait layout. It then resizes the containers for the
     * new orientation.
     */
    private void changeScreen(int screenOrientation) {

        setRequestedOrientation(screenOrientation);
        boolean b = screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;//是否横屏

        setRequestedOrientation(screenOrientation);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (b) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            ImmersionBar(R.color.transparent, true);
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags((WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN));
            ImmersionBar(R.color.white, true, false);
        }

        cardSetting.setVisibility(b ? View.GONE : View.VISIBLE);
        card.setVisibility(b ? View.GONE : View.VISIBLE);
        ivBack.setVisibility(b ? View.VISIBLE : View.GONE);
        Glide.with(this).load(b ? R.drawable.ic_camera_zoom : R.drawable.ic_camera_full_screen).into(ivFullScreen);

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The metrics may still reflect the old orientation, so the larger and smaller sides are
        // taken and assigned by the target orientation. A 1080x2340 display gives 2340x1080 in
        // landscape and 1080x2340 in portrait either way.
        int maxDimen = Math.max(outMetrics.widthPixels, outMetrics.heightPixels);
        int minDimen = Math.min(outMetrics.widthPixels, outMetrics.heightPixels);

        LogHelper.print(b + ":" + maxDimen + "/" + minDimen);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(b ? maxDimen : minDimen, b ? minDimen : maxDimen);
        rl.setLayoutParams(params);
        // In portrait the video keeps the full width but a fixed 200dp height. In landscape it
        // fills the screen.
        rlVideo.setLayoutParams(new RelativeLayout.LayoutParams(b ? maxDimen : minDimen, b ? minDimen : DeviceUtils.dip2px(200)));
        // Landscape keeps only a 24dp right inset. Portrait uses 12dp on the left, top and right,
        // with no bottom padding in either case.
        rlVideo.setPadding(b ? 0 : DeviceUtils.dip2px(12), b ? 0 : DeviceUtils.dip2px(12), b ? DeviceUtils.dip2px(24) : DeviceUtils.dip2px(12), 0
        );

    }

    /**
     * Returns true and shows a toast only when a camera exists, its status is not 1 (1 is the
     * connected status elsewhere), and the view is not the title-record text. A null camera is
     * reported as connected.
     */
    private boolean notConectCamera(View view, Camera camera) {
        if (camera != null && camera.getStatus() != 1 && view.getId() != R.id.tv_title_record) {
            showToast("请先连接摄像头");
            return true;
        }
        return false;
    }

    /**
     * A swipe of more than 25 px on the video pans the camera for one second. Every touch is also
     * forwarded to the renderer.
     */
    private void surfaceViewTouch() {
        surfaceViews.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // Returning false here lets the touch go elsewhere. After this point the listener
                // returns true, which it must do to keep receiving the MOVE and UP events of the
                // gesture.
                if (notConectCamera(v, getCamera())) return false;
                if (render != null) {
                    render.moveTouchEvent(event);
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        mCurPosX = mPosX;
                        mCurPosY = mPosY;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        // Vertical movement is tested first, so a diagonal swipe with dy=30 and
                        // dx=60 pans down. Horizontal panning only happens when the vertical
                        // distance is 25 px or less.
                        if (mCurPosY - mPosY > 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                            ivGesture.setVisibility(View.VISIBLE);
                            new ControlCameraTask(2).execute();
                        } else if (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                            ivGesture.setImageResource(R.mipmap.up);
                            ivGesture.setVisibility(View.VISIBLE);

                            new ControlCameraTask(0).execute();
                        } else if (mCurPosX - mPosX > 0 && (Math.abs(mCurPosX - mPosX) > 25)) {
                            // 向右滑动
                            ivGesture.setImageResource(R.mipmap.ic_right_blue);
                            ivGesture.setVisibility(View.VISIBLE);
                            new ControlCameraTask(6).execute();
                        } else if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > 25)) {
                            // 向左滑动
                            ivGesture.setImageResource(R.mipmap.ic_left);
                            ivGesture.setVisibility(View.VISIBLE);
                            new ControlCameraTask(4).execute();
                        }
                        break;
                }
                return true;
            }
        });

    }

    private TiltlePopupWindow mTiltlePopupWindow;

    /**
     * Each of the three popup entries sets the label and restarts the stream at a quality index:
     * 2, 1 or 0.
     */
    private void popupWindowInit() {
        mTiltlePopupWindow = new TiltlePopupWindow(CameraActivity.this,
                new TiltlePopupWindow.TiltlePopupListener() {

                    @Override
                    public void onPushClick() {
                        btResolutionId.setText("普清");
                        resolution(2);

                    }

                    @Override
                    public void onCreateClick() {
                        btResolutionId.setText("标清");
                        resolution(1);
                    }

                    @Override
                    public void onAddClick() {
                        btResolutionId.setText("高清");
                        resolution(0);
                    }
                });
    }

    /**
     * Pans for a fixed second from a background thread: it sends the start code, sleeps 1000 ms,
     * then sends the paired stop code. Any type other than 0, 2, 4 or 6 does nothing.
     */
    private class ControlCameraTask extends AsyncTask<Void, Void, Integer> {

        private int type;

        public ControlCameraTask(int type) {
            this.type = type;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            if (type == 6) {
                // 向右滑动
                ControlCameraPTZ(6);

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }// ms

                ControlCameraPTZ(7);
            } else if (type == 4) {
                // 向左滑动

                ControlCameraPTZ(4);

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }// ms

                ControlCameraPTZ(5);
            } else if (type == 0) {

                ControlCameraPTZ(0);

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }// ms

                ControlCameraPTZ(1);
            } else if (type == 2) {

                ControlCameraPTZ(2);

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }// ms

                ControlCameraPTZ(3);
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // Runs on the UI thread after the sleep and hides the swipe arrow. The null check
            // covers completion after unbind has cleared the field.
            if (ivGesture != null)
                ivGesture.setVisibility(View.GONE);
        }
    }

    /**
     * 添加摄像头后连接，再在后台开启码流
     */
    private class CameraManagerTask extends AsyncTask<BCamera, Void, Void> {
        /**
         * Null context marks the second phase, which the no-argument constructor creates. The
         * first phase carries both context and bCamera.
         */
        Context context;
        BCamera bCamera;

        public CameraManagerTask() {
            LogHelper.print(context + "2:/" + bCamera);
        }

        /**
         * Starts the loading indicator on the calling thread. Only the second phase's
         * onPostExecute dismisses it, or the first phase's when no camera was found.
         */
        public CameraManagerTask(Context context, BCamera bCamera) {
            showLoadPw();
            LogHelper.print(context + "1:/" + bCamera);
            this.context = context;
            this.bCamera = bCamera;
        }

        @Override
        protected Void doInBackground(BCamera... params) {
            try {
                // Phase one registers the camera with the manager, then waits 2 s before
                // onPostExecute looks it up and connects.
                if (context != null) {
                    CameraManager.getDeviceManager(context).addCamera(bCamera);
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Phase two waits 3 s after connecting, then attaches the renderer and starts
                // stream index 2. Any exception in either phase is printed and swallowed.
                if (context == null) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Camera camera = getCamera();
                    if (camera != null) {
                        camera.setStreamCallBack(render, 0);
                        camera.playStream(2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                Camera camera = getCamera();
                // If registration produced a camera, it connects and chains the second phase.
                // Otherwise, including after the second phase itself, it ends the loading state.
                if (context != null && camera != null) {
                    LogHelper.print(context + "1:/" + bCamera);
                    camera.connectCamera();
                    execute = new CameraManagerTask().execute();
                } else {
                    LogHelper.print(context + "2:/" + bCamera);
                    dismissLoadPw();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a connection status code to a short message. The message is set on the state label and
     * shown as a toast. The label stays visible except on status 1.
     */
    private void connectFailureTip(int result, int type) {
        LogHelper.print(result + "type" + type);
        tvCameraState.setVisibility(View.VISIBLE);
        String tip;
        switch (result) {
            case 2:
                tip = "断开";
                break;
            case 0:
                tip = "连接中";
                break;
            case 1:

                // On a successful connection reported with a non-zero type, the stream is switched
                // to index 2 and the label shows the matching quality. update always passes type
                // 1.
                if (type != 0) {
                    //连接成功后码流调节普清
                    resolution(2);
                    btResolutionId.setText("普清");
                }
                tvCameraState.setVisibility(View.GONE);
                tip = "连接成功";
                break;
            case 9:
                tip = "离线";
                break;
            case 3:
                tip = "连接错误";
                break;
            case 5:
                tip = "无效ID";
                break;
            // Negative codes are handled too. -3 asks the user to tap to retry, and tapping the
            // state label re-runs addCamera.
            case -23:
                tip = "用户名或者密码错误";
                break;
            case 101:
                tip = "连接错误";
                break;
            case 10:
                tip = "连接超时";
                break;
            case 20:
            case 21:
                tip = "创建失败，请确保连接电源和网络、或尝试切换分辨率";
                break;
            case -6:
                tip = "离线";
                break;
            case -3:
                tip = "连接超时，点击重试";
                break;
            default:
                tip = "未知错误";
                break;
        }
        tvCameraState.setText(tip);
        showToast(tip);
    }

    /**
     * Sends one raw pan or tilt code and does nothing while the camera is unregistered.
     * ControlCameraTask calls it from a background thread.
     */
    public void ControlCameraPTZ(int action) {

        Camera camera = getCamera();
        if (camera != null) {
            camera.ControlCameraPTZ(action);
        }
    }

    /**
     * 设置预设点
     */
    public void setCameraPreset(int command, String action) {

        Camera camera = getCamera();
        if (camera != null) {
            camera.setCameraPreset(command, action);
        }
    }

    /**
     * Order matters: the renderer must exist before any task attaches it to a stream, and the
     * manager must be initialised before addCamera registers a device.
     */
    public void initCameraSetting() {
        initSurface();
        CameraManager.getDeviceManager(getApplicationContext()).initialize();
        CameraManager.getDeviceManager(getApplicationContext()).initCameraManager();
        LogHelper.print("addCamera");
        addCamera();
    }

    private void loadStream() {
        Camera camera = getCamera();
        if (camera != null) {
            camera.connectCamera();
            camera.setStreamCallBack(render, 0);
            camera.playStream(0);
        }
    }

    /**
     * 回调渲染
     */
    private ShaderRender render;

    private void initSurface() {
        render = new ShaderRender(surfaceViews);
        surfaceViews.setRenderer(render);
        // Sets the surface holder's pixel format before any frames are drawn.
        surfaceViews.getHolder().setFormat(2);
    }

    /**
     * Registers this screen's camera with fixed name and credentials, then creates a fresh audio
     * recorder. Each retry from the state label replaces the previous recorder.
     */
    public void addCamera() {
        String devName = "IPCAM";
        String devID = cameraId;
        String username = "admin";
        String password = "admin";
        addCamera(devName, devID, username, password, this);

        audioRecorder = new CustomAudioRecorder(this);

    }

    private void addCamera(String devName, String devID, String username, String password, Context context) {

        CameraBean cameras = new CameraBean();
        cameras.setDevName(devName);
        // The id is upper-cased before registration, while getCamera looks up the unmodified
        // cameraId.
        cameras.setDevID(devID.toUpperCase());
        cameras.setUsername(username);
        cameras.setPassword(password);
        cameras.setDeviceType(0);

        BCamera bCamera = new Camera();
        bCamera.setCameraBean(cameras);
        LogHelper.print("camID==" + cameras.getDevID());
        execute = new CameraManagerTask(context, bCamera).execute();
    }

    /**
     * Looks the camera up on every call, so it returns null until phase one has registered it and
     * after onDestroy clears the manager.
     */
    public Camera getCamera() {
        return (Camera) CameraManager.getDeviceManager(this).getCamera(cameraId);
    }

    /**
     * Arms the renderer to hand over the next frame, then plays the shutter sound. Nothing happens
     * without mounted external storage.
     */
    public void capture() {
        getCamera();
        if (FileUtil.isSDCardMounted()) {
            // The flag is set before the listener is replaced, so a frame delivered in between
            // goes to whichever listener is set at that moment.
            render.setTakeImage(true);
            render.setListener(new ShaderRender.RenderListener() {

                @Override
                public void takeImage(final byte[] data, final int width, final int height) {
                    LogHelper.print(new Object[]{data});
                    iv.post(new Runnable() {
                        @Override
                        public void run() {

                            // takeImage arrives off the UI thread. iv.post moves the conversion,
                            // the cache write and the view updates onto it. The frame is converted
                            // from NV21 to NV12 and then to a Bitmap.
                            byte[] mData = new byte[data.length];
                            byte[] mData2 = new byte[data.length];

                            mData = ImageUtils.nV21ToNV12(data, mData2, width, height);
                            Bitmap bitmap = ImageUtils.yuv420spToBitmap(mData, width, height);


                            iv.setImageBitmap(bitmap);
                            Animation animation = AnimationUtils.loadAnimation(CameraActivity.this, R.anim.anim_image);
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                            // The cache key has second resolution. The 3 s capture throttle keeps
                            // two snapshots from sharing a key.
                            String _filename = simpleDateFormat.format(new Date(System.currentTimeMillis()));

                            DiskCache.getDiskCache(CameraActivity.this).put(_filename, bitmap);

                            iv1.setImageBitmap(DiskCache.getDiskCache(CameraActivity.this).get(_filename, 0, 0));
                            iv.setVisibility(View.VISIBLE);
                            iv.startAnimation(animation);

                            // Removing the pending message restarts the 5 s window, so the
                            // thumbnail hides 5 s after the latest capture.
                            mHandler.removeMessages(1);
                            mHandler.sendEmptyMessageDelayed(1, DELAY_TIME);
                        }
                    });

                }

                @Override
                public void loadComplete(int type, int height, int width) {

                }

            });
            try {
                // The player releases itself when playback completes. create failures that throw
                // are printed and ignored.
                MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.photoshutter);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Milliseconds the snapshot thumbnail stays visible before the handler fades it out.
     */
    private static final int DELAY_TIME = 5000;
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Handles message 1 only, by fading out and hiding the thumbnail. The weak reference check
     * skips this once the activity has been collected.
     */
    private class MyHandler extends Handler {
        private final WeakReference<CameraActivity> mActivity;

        public MyHandler(CameraActivity activity) {
            mActivity = new WeakReference<CameraActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CameraActivity activity = mActivity.get();
            if (activity != null) {
                Animation animation = AnimationUtils.loadAnimation(CameraActivity.this, R.anim.exitalpha);
                if (iv != null) {
                    iv.startAnimation(animation);
                    iv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Tears down in order: it cancels the pending connect task and the timer, closes and destroys
     * the camera, clears the manager, unbinds views, leaves the bus, and resets the cache
     * sentinel.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (execute != null) {
            execute.cancel(true);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Must run before clear() below, because getCamera can no longer find the camera once the
        // manager is cleared.
        Camera camera = getCamera();
        if (camera != null) {
            camera.closeStream();
            camera.destoryCamera();
        }

        CameraManager.getDeviceManager(getApplicationContext()).clear();
        ButterKnife.unbind(this);

        EventBus.getDefault().unregister(this);
        // Resetting to "empty" makes the next camera screen initialise its own disk cache on its
        // first capture or recording.
        Store.BITMAP_CACHE_DIR = "empty";
    }

    @Override
    public void AudioRecordData(byte[] data, int length) {
    }

    /**
     * Shared by talk and voice. True means the camera's sound output should be open.
     */
    boolean isPlayAudio = false;

    /**
     * Installs a push-to-talk touch listener on each press. It replaces the previous one and binds
     * to the camera found at this moment.
     */
    public void talk() {
        final Camera camera = getCamera();
        btTalkId.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 0 = 按下 1 = 松开
                if (event.getAction() == 0) {
                    // Pressing silences playback first, then opens the talk channel and starts the
                    // microphone.
                    isPlayAudio = false;
                    if (camera != null) {
                        camera.CloseSound();
                        camera.getCameraDecoder().unInitAudioPlayer();
                    }
                    if (camera != null) {
                        camera.OpenTalk();
                    }
                    if (audioRecorder != null) {
                        LogHelper.print("openTalk 3+++++++++++");
                        audioRecorder.startRecord();
                    }
                } else if (event.getAction() == 1) {
                    // Releasing closes talk and stops recording. Playback is only reopened when
                    // the camera reports status 1.
                    isPlayAudio = true;
                    if (camera != null) {
                        camera.CloseTalk();
                        if (audioRecorder != null) {
                            audioRecorder.stopRecord();
                        }
                    }

                    // Playback resumes only on status 1. isPlayAudio is already true even if this
                    // check fails.
                    if (camera != null && camera.getStatus() == 1) {
                        camera.getCameraDecoder().initAudioPlayer();
                        camera.OpenSound();
                    }
                }
                return true;
            }
        });


    }

    /**
     * 开始录像
     */
    public String record() {
        // Returns an empty path, without starting the timer, when the camera is missing or not
        // connected.
        String filePath = "";
        Camera camera = getCamera();
        if (camera == null) {
            return filePath;
        }
        if (camera.getStatus() != 1) {
            return filePath;
        }
        initCountDownTimer();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String _filename = simpleDateFormat.format(new Date());
        Environment.getExternalStorageDirectory().getAbsolutePath();
        // The file goes into the per-camera cache directory and is named by start time in
        // yyyyMMdd_HHmmss with .mp4 appended. It is recorded at 480 by 320.
        String sDirs = Store.BITMAP_CACHE_DIR;
        String filename = sDirs + "/" + _filename + ".mp4";
        LogHelper.print("filename" + filename);
        camera.startRecordVideo(filename, "", 480, 320);
        return filename;
    }

    /**
     * Reuses the existing timer by restarting it, which resets the elapsed display to zero. The
     * countdown of Integer.MAX_VALUE ms, about 24.8 days, effectively never finishes.
     */
    public void initCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.start();
            tvCameraTime.setVisibility(View.VISIBLE);
            return;
        }
        countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Integer.MAX_VALUE minus the remaining time is the elapsed time, shown as
                // HH:mm:ss; e.g. 65 s in gives 00:01:05.
                long elapsed = Integer.MAX_VALUE - millisUntilFinished;
                tvCameraTime.setText(String.format(Locale.US, "%02d:%02d:%02d", elapsed / 3600000 % 24, elapsed / 60000 % 60, elapsed / 1000 % 60));
            }

            @Override
            public void onFinish() {
                tvCameraTime.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    /**
     * Time of the last accepted capture, compared against the 3000 ms throttle in onViewClicked.
     */
    private long mStart;
    /**
     * Touch coordinates of the current swipe: start on DOWN and latest on MOVE. They are compared
     * on UP.
     */
    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;
    private MyFragmentPagerAdapter fragmentPagerAdapter;


    /**
     * 打开扬声器,获取声音
     */

    public void voice() {
        final Camera camera = getCamera();
        // The flag flips before the connection check. A tap while disconnected still counts as
        // turning sound on, so the next tap takes the off branch.
        if (isPlayAudio == false) {
            isPlayAudio = true;
            if (camera == null || 1 != camera.getStatus()) {
                return;
            }
            camera.getCameraDecoder().initAudioPlayer();
            camera.OpenSound();
        } else {
            isPlayAudio = false;
            if (camera == null) {
                return;
            }
            camera.CloseSound();
            camera.getCameraDecoder().unInitAudioPlayer();
        }
    }

    //红外设置的
    public void InfraRed() {
        Camera camera = getCamera();
        if (camera == null) {
            return;
        }
        // Writes parameter 14 as 0 for device type 8 and as 1 for any other type.
        if (camera.getCameraBean().getDeviceType() == 8) {

            camera.SetCameraParam(14, 0);

        } else {
            camera.SetCameraParam(14, 1);
        }
    }


    /**
     * 码流调节
     *
     * @param resolution
     */
    public void resolution(int resolution) {
        // Closing first means a change of quality always restarts the stream. The index follows
        // the popup's mapping: 0, 1 or 2.
        Camera camera = getCamera();
        if (camera != null) {
            camera.closeStream();
            camera.playStream(resolution);
        }
    }


    /**
     * 获取 cam 图片列表
     */
    public void get_ipc_photo_list() {
        Camera camera = getCamera();
        if (camera == null) {
            return;
        }
        // Requests a raw parameter code from the camera. Any reply arrives elsewhere, not through
        // a return value.
        camera.GetCameraParam(24805);
    }

    /**
     * 获取cam 图片内容
     *
     * @param sFilename
     */
    public void get_ipc_photo_content(String sFilename) {
        Camera camera = getCamera();
        if (camera == null) {
            return;
        }
        camera.GetCameraParam(24806, sFilename);
    }

    /**
     * Local mirror state. It starts false and is toggled after each command, so a command is
     * always built from the state before the tap.
     */
    boolean m_bLeftRightMirror = false;
    boolean m_bUpDownMirror = false;


    /**
     * Delivered on the main thread. Only event id 1034 is handled, and its data must be an Integer
     * status code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BaseEventBean eventBean) {
        switch (eventBean.getId()) {
            case 1034:
                connectFailureTip((Integer) eventBean.getData(), 1);
                break;

        }
    }

    /**
     * Example: with both flags false, the first tap sends mode 2 and then sets the left-right flag
     * to true.
     */
    private void setLefgRightFlip() {
        setLefgRightFlip(m_bUpDownMirror, m_bLeftRightMirror);
        m_bLeftRightMirror = !m_bLeftRightMirror;
    }

    /**
     * 设置摄像头的左上右下和镜像状态
     *
     * @param upDowm
     * @param leftRight
     */
    public void setLefgRightFlip(boolean upDowm, boolean leftRight) {


        Camera camera = getCamera();
        if (camera == null) {
            return;
        }


        // leftRight true yields 1 or 0 and false yields 3 or 2, depending on upDowm. The result is
        // written as parameter 5.
        int mode = 0;
        if (leftRight) {
            mode = upDowm ? 1 : 0;
        } else {
            mode = upDowm ? 3 : 2;
        }


        camera.SetCameraParam(5, mode);
    }

    /**
     * Example: after the left-right tap above, an up-down tap calls with (false, true) and sends
     * mode 3, then the up-down flag turns true.
     */
    private void setUpDownFlip() {
        setUpDownFlip(m_bUpDownMirror, m_bLeftRightMirror);
        m_bUpDownMirror = !m_bUpDownMirror;
    }

    /**
     * 设置摄像头的翻转
     *
     * @param upDowm
     */
    public void setUpDownFlip(boolean upDowm, boolean leftRight) {


        Camera camera = getCamera();
        if (camera == null) {
            return;
        }
        // upDowm true yields 2 or 0 and false yields 3 or 1, depending on leftRight. Both methods
        // write the same parameter 5.
        int mode = 0;

        if (upDowm) {
            mode = leftRight ? 2 : 0;
        } else {
            mode = leftRight ? 3 : 1;
        }

        camera.SetCameraParam(5, mode);
    }

}
