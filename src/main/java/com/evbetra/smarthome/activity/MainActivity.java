/*
 * Hosts the main screen, where a RadioGroup of tabs switches four fragments inside R.id.content;
 * each fragment is built on its first selection and is only hidden or shown after that. Launch
 * intents and new intents carry control_type and a JPush notification type. A control_type of 28
 * selects the message tab and remaps the notification type into the index NotifyFragment receives,
 * both when it is constructed and through EventBus event 1052. EventBus event 1036 opens a photo
 * picker whose file is uploaded as the user's avatar, and the voice button requests permissions
 * before the voice dialog opens.
 */
package com.evbetra.smarthome.activity;

import android.Manifest;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.dialog.ActivityUiDialog;
import com.evbetra.smarthome.fragment.HomeFragment;
import com.evbetra.smarthome.fragment.IntelligenceFragment;
import com.evbetra.smarthome.fragment.MyFragment;
import com.evbetra.smarthome.fragment.NotifyFragment;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.annotation.NeedPermisson;
import com.evbetra.smarthome.http.entity.UploadPicEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.pop.TackPicturePopupWindow;
import com.evbetra.smarthome.utils.KLog;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.PermissionsUtils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements ComponentCallbacks2 {
    /**
     * Assigned by MainActivity$$ViewBinder.bind; the listener set in initEvent drives all fragment
     * switching.
     */
    public RadioGroup rg_tab;
    private FragmentManager mFragmentManager;
    private HomeFragment mHomeFragment;
    private IntelligenceFragment mIntelligenceFragment;
    private NotifyFragment mManageFragment;
    private MyFragment mMyFragment;


    /**
     * Holds the control_type extra; only 28 has an effect here, where it selects the message tab.
     */
    private int tab;//跳转的fragment
    /**
     * Holds the notification type, which mesTab rewrites into the sub-tab index passed to
     * NotifyFragment.
     */
    private int mesTab = 1;//消息fragment标签页
    /**
     * Static flag that is true between onResume and onPause.
     */
    public static boolean isForeground = false;

    public static final String MESSAGE_RECEIVED_ACTION = "com.evbetra.smarthome.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    @Override
    public int setView() {
        return R.layout.activity_main;
    }

    public TackPicturePopupWindow mPwTackPic;

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        LogHelper.print("initGatewayInfo");
        KLog.d("当前设置的极光推送标签" + UserSp.getInstance().getJgAlias());
        KLog.d("当前注册的极光推送标签" + JPushInterface.getRegistrationID(this));
        // Both extras default to 0 when absent, so a plain launch opens the home tab.
        tab = getIntent().getIntExtra("control_type", 0);
        mesTab = getIntent().getIntExtra("cn.jpush.android.NOTIFICATION_TYPE", 0);
        mDoubleClick2Exit = true;
        mFragmentManager = getSupportFragmentManager();
        // Registers the alias stored in UserSp with JPush each time this screen is initialised.
        JPushInterface.setAlias(getApplicationContext(), 123, UserSp.getInstance().getJgAlias());
        // After recreation, the fragment manager already holds the old fragments. Looking them up
        // by the same tags changeRadioButton uses points the fields back at them, so a tab switch
        // shows them instead of adding duplicates.
        if (savedInstanceState != null) {
            try {
                mHomeFragment = (HomeFragment) mFragmentManager.findFragmentByTag("icon_home");
                mIntelligenceFragment = (IntelligenceFragment) mFragmentManager.findFragmentByTag("scene");
                mManageFragment = (NotifyFragment) mFragmentManager.findFragmentByTag("manage");
                mMyFragment = (MyFragment) mFragmentManager.findFragmentByTag("my");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeRadioButton(checkedId);
            }
        });
        // Remaps mesTab before changeRadioButton hands it to NotifyFragment; it checks the message
        // tab only once the listener is attached, as checking it again below builds nothing.
        mesTab();
        // Any control_type other than 28 opens the home tab, and the listener builds HomeFragment.
        rg_tab.check(tab == 28 ? R.id.rtb_manage : R.id.rtb_home);
        EventBus.getDefault().register(this);
        initTackPic();
    }

    @Override
    public void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // mesTab must be re-read from the intent before each mesTab() call, because remapping an
        // already mapped value flips it again. If control_type is not 28, nothing on screen
        // changes.
        tab = intent.getIntExtra("control_type", 0);
        mesTab = intent.getIntExtra("cn.jpush.android.NOTIFICATION_TYPE", 0);
        LogHelper.print();
        mesTab();
    }

    /**
     * Remaps the notification type so that 0 becomes 1, 1 becomes 0 and any other value becomes 2;
     * for example, type 1 gives index 0. The result is stored back for changeRadioButton and also
     * posted as event 1052. That event is the only route for the new index when the manage tab is
     * already checked, because RadioGroup.check then fires no change.
     */
    private void mesTab() {
        LogHelper.print(tab);
        LogHelper.print(mesTab);
        if (tab == 28) {
            int i = mesTab == 0 ? 1 : mesTab == 1 ? 0 : 2;
            mesTab = i;
            LogHelper.print(i);
            EventBus.getDefault().post(new BaseEventBean(1052, i));
            rg_tab.check(R.id.rtb_manage);
        }
    }

    /**
     * The RadioGroup listener calls this with the checked id. It hides every existing fragment,
     * then adds the selected one on first use or shows it, all in one committed transaction.
     */
    public void changeRadioButton(int checeked) {
        // The voice button sits in the group but acts through its own click handler, so selecting
        // it leaves the current fragment visible.
        if (checeked == R.id.rtb_voice)
            return;
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragments(mFragmentTransaction);

        switch (checeked) {
            case R.id.rtb_home:
                if (mHomeFragment == null) {
                    mHomeFragment = HomeFragment.newInstance();
                    mFragmentTransaction.add(R.id.content, mHomeFragment, "icon_home");
                } else {
                    mFragmentTransaction.show(mHomeFragment);
                }
                break;
            case R.id.rtb_scene:
                if (mIntelligenceFragment == null) {
                    mIntelligenceFragment = IntelligenceFragment.newInstance();
                    mFragmentTransaction.add(R.id.content, mIntelligenceFragment, "scene");
                } else {
                    mFragmentTransaction.show(mIntelligenceFragment);
                }
                break;
            case R.id.rtb_manage:
                if (mManageFragment == null) {
                    // mesTab is read here, so mesTab() must run before this tab is checked; an
                    // existing fragment gets the new value through updateMesTab instead.
                    mManageFragment = NotifyFragment.newInstance(mesTab);
                    mFragmentTransaction.add(R.id.content, mManageFragment, "manage");
                } else {
                    mManageFragment.updateMesTab(mesTab);
                    mFragmentTransaction.show(mManageFragment);
                }
                break;
            case R.id.rtb_my:
                if (mMyFragment == null) {
                    mMyFragment = MyFragment.newInstance();
                    mFragmentTransaction.add(R.id.content, mMyFragment, "my");

                } else {
                    mFragmentTransaction.show(mMyFragment);
                }
                break;
        }
        // commit is asynchronous, so the fragments change when the manager executes the
        // transaction, not on this line.
        mFragmentTransaction.commit();
    }



    /**
     * Hiding instead of removing keeps each fragment's views and state alive between tab switches.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }
        if (mIntelligenceFragment != null) {
            transaction.hide(mIntelligenceFragment);
        }
        if (mManageFragment != null) {
            transaction.hide(mManageFragment);
        }
        if (mMyFragment != null) {
            transaction.hide(mMyFragment);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initEvent, so the bus no longer holds the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    public void onViewClicked() {
        PermissionsUtils.request(this, "recordAudio");
    }

    /**
     * Declares the permission list for the recordAudio tag and starts ActivityUiDialog.
     */
    @NeedPermisson(tag = "recordAudio", value = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    public void goRecordAudio() {
        startActivity(new Intent(this, ActivityUiDialog.class));
    }

    /**
     * Event 1036 opens the picture popup and any other id is ignored; nothing happens before
     * initTackPic has created the popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataWindown(BaseEventBean eventBean) {
        if (eventBean.getId() == 1036) {
            if (mPwTackPic != null) {
                mPwTackPic.show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, whatever its request code, to the picture popup, which is created
        // at the end of initEvent.
        mPwTackPic.setResult(requestCode, resultCode, data);
    }

    /**
     * The popup hands its result file to updatePic, which uploads it.
     */
    private void initTackPic() {
        mPwTackPic = new TackPicturePopupWindow(MainActivity.this, new TackPicturePopupWindow.TackFileListener() {
            @Override
            public void tackFile(File file) {
                updatePic(file);
            }
        });
        mPwTackPic.setUcrop(300, 300, 1);
    }

    /**
     * Sends userNo and the image as multipart form parts. On success it saves the new icon in
     * UserSp, posts event 1037 so other screens can refresh, and shows a toast.
     */
    private void updatePic(File iconFile) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        if (iconFile != null) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), iconFile);
            multipartBuilder.addFormDataPart("userNo", UserSp.getInstance().getUserno());
            multipartBuilder.addFormDataPart("iconFile", iconFile.getName(), requestBody);
        }

        MultipartBody requestBody2 = multipartBuilder.build();

        // The API takes a list of parts, so the built body only serves to produce them.
        List<MultipartBody.Part> parts = requestBody2.parts();

        ApiClient.getApi().uploadPic(parts)
                .subscribe(new CommonObserver<UploadPicEntity>(this, true) {
                    @Override
                    protected void onAccept(UploadPicEntity data) {
                        UserSp.getInstance().setUserIcon(data.getBody().getUserIcon());
                        EventBus.getDefault().post(new BaseEventBean(1037, null));
                        showShortToast("修改头像成功");
                    }
                });

    }

    @Override
    public void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
