/*
 * Base screen for the app: onCreate works out lanIndex from the default locale before any subclass
 * code runs, then hands off to the subclass hooks. Back presses are filtered through mStopExit and
 * then mDoubleClick2Exit before the system handles them. A single loading dialog is created on
 * first use and closed again in onDestroy. Every startActivity overload funnels into
 * startActivityForResult. WIFI_CONFIG_ACTIVITIES is static, so every screen shares it: Wi-Fi setup
 * screens add themselves, and any screen can then finish them all together.
 */
package com.evbetra.smarthome.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.evbetra.smarthome.MyApplication;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.dialog.LoadingDialog;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.http.interfaces.IContract;
import com.evbetra.smarthome.utils.CustomToastUtil;
import com.evbetra.smarthome.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base for the app's screens. onCreate sets the layout from setView(), binds the views and then
 * calls initEvent(Bundle) and initEvent().
 */
public abstract class BaseActivity extends AppCompatActivity implements IContract.IView {
    /**
     * Screens of the Wi-Fi configuration flow; removeWifiConfigActivity finishes them all.
     */
    private static final List<Activity> WIFI_CONFIG_ACTIVITIES = new ArrayList<>();

    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    public String TAG = getClass().getSimpleName();
    /**
     * 0 for simplified Chinese, 1 for other Chinese locales, 2 for any other language.
     */
    public int lanIndex;
    /**
     * Back must be pressed twice within two seconds to leave the screen.
     */
    public boolean mDoubleClick2Exit;
    /**
     * Back does not close the screen; the subclass handles it in its own onBackPressed.
     */
    public boolean mStopExit;

    private long mLastBackTime;
    private LoadingDialog mLoadingDialog;

    public abstract int setView();

    public void initEvent(Bundle savedInstanceState) {
    }

    public void initEvent() {
    }

    /**
     * Called when the OK button of the dialog from showDialog is pressed.
     */
    protected void onDialogOK() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read again on each onCreate, so a screen built after a language change picks up the new
        // locale. For example, zh_CN gives 0, zh_TW gives 1 and en_US gives 2.
        Locale locale = Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) {
            lanIndex = 2;
        } else {
            lanIndex = "CN".equals(locale.getCountry()) ? 0 : 1;
        }
        setContentView(setView());
        // Binding needs the inflated layout, so it must follow setContentView; the initEvent hooks
        // run afterwards so they can use the bound views.
        ButterKnife.bind(this);
        initEvent(savedInstanceState);
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Closes a loading dialog still on screen along with its screen.
        dismissLoadPw();
        // Drops a destroyed screen from the shared list; this does nothing if the screen was never
        // added.
        WIFI_CONFIG_ACTIVITIES.remove(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mStopExit) {
            return;
        }
        // Trace: mLastBackTime starts at 0, so the first press always passes the 2000 ms test,
        // records the time, shows the toast and stays. A second press within 2000 ms fails the
        // test and falls through to super. A press after more than 2 s starts the cycle again.
        if (mDoubleClick2Exit && System.currentTimeMillis() - mLastBackTime > 2000) {
            mLastBackTime = System.currentTimeMillis();
            showToast(getString(R.string.ui_press_again_exit));
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void showLoadPw() {
        // No dialog is shown once the screen is finishing.
        if (isFinishing()) {
            return;
        }
        // Created once per screen and reused for every later call.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.showDialog();
    }

    @Override
    public void dismissLoadPw() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancelDialog();
        }
    }

    @Override
    public void showShortToast(String message) {
        ToastUtil.showOne(this, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void showShortToast(int message) {
        ToastUtil.showOne(this, getString(message), Toast.LENGTH_SHORT);
    }

    @Override
    public void showLongToast(String message) {
        ToastUtil.showOne(this, message, Toast.LENGTH_LONG);
    }

    @Override
    public void showLongToast(int message) {
        ToastUtil.showOne(this, getString(message), Toast.LENGTH_LONG);
    }

    public void showToast(String msg) {
        // Goes through CustomToastUtil with the application context, unlike the
        // showShortToast/showLongToast methods, which use ToastUtil with this screen.
        CustomToastUtil.showToast(MyApplication.getAppContext(), msg, 0);
    }

    public String getResourceStr(int resId) {
        return getString(resId);
    }

    public String getEditTextStr(EditText editText) {
        return editText.getText().toString();
    }

    public String getTextViewStr(TextView textView) {
        return textView.getText().toString();
    }

    public void startActivity(Class<?> cls) {
        // The shorter overloads fill in defaults down to the four-argument one: no finish, no
        // extras, request code -1.
        startActivity(cls, false);
    }

    public void startActivity(Class<?> cls, boolean isFinish) {
        startActivity(cls, isFinish, null);
    }

    public void startActivity(Class<?> cls, boolean isFinish, Bundle bundle) {
        startActivity(cls, isFinish, bundle, -1);
    }

    /**
     * A request code of -1 starts the screen without a result coming back.
     */
    public void startActivity(Class<?> cls, boolean isFinish, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The new screen is started before finish, so it is launched while this screen is still
        // alive.
        startActivityForResult(intent, requestCode);
        if (isFinish) {
            finish();
        }
    }

    /**
     * The OK button calls onDialogOK; hasCancel shows the cancel button as well.
     */
    public void showDialog(String msg, boolean hasCancel) {
        TipConfirmDialog dialog = new TipConfirmDialog(this, msg);
        dialog.hasCancelBtn(hasCancel);
        // Only confirm is acted on; dismissing the dialog does nothing.
        dialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                onDialogOK();
            }

            @Override
            public void onDismiss() {
            }
        });
        dialog.show();
    }

    public void ImmersionBar(@ColorRes int color, boolean isDark) {
        // The two-argument form always turns fitsSystemWindows on.
        ImmersionBar(color, isDark, true);
    }

    /**
     * @param color       状态栏颜色
     * @param isDark      状态栏黑色字体
     * @param isFillRoots 是否fitsSystemWindows
     */
    public void ImmersionBar(@ColorRes int color, boolean isDark, boolean isFillRoots) {
        // Settings take effect only at init(), which must stay last in the chain.
        ImmersionBar.with(this)
                .statusBarColor(color)
                .fitsSystemWindows(isFillRoots)
                .statusBarDarkFont(isDark)
                .init();
    }

    public void addWifiConfigActvity(Activity activity) {
        // The contains check keeps each screen in the list at most once.
        if (!WIFI_CONFIG_ACTIVITIES.contains(activity)) {
            WIFI_CONFIG_ACTIVITIES.add(activity);
        }
    }

    public void removeWifiConfigActivity() {
        // The loop walks a copy, and the shared list is emptied first. Later remove calls from
        // onDestroy therefore find nothing, and the list being walked never changes.
        List<Activity> activities = new ArrayList<>(WIFI_CONFIG_ACTIVITIES);
        WIFI_CONFIG_ACTIVITIES.clear();
        for (Activity activity : activities) {
            // Screens that are already finishing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Raises the music stream to the given share of its maximum; a louder volume is kept.
     */
    public void autoSetAudioVolumn(float ratio) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        // The cast truncates. Example: max 15 and ratio 0.6 give 9. A current volume of 5 is
        // raised to 9, while 12 is left alone. Flags 0 sets the volume without showing the system
        // volume panel.
        int target = (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * ratio);
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < target) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, target, 0);
        }
    }
}
