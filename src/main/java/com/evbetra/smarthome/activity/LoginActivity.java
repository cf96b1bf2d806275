/*
 * Drives the phone login screen through three modes kept in tab: request a verification code, log
 * in with that code, or log in with a password. onViewClicked handles every bound click and
 * switches modes through loginByModeUi, which alone sets tab and the matching visibility of
 * fields, icons and button text. getCode asks the server for a code and starts a countdown on the
 * resend button; login sends the phone, code or password to the server, stores the returned
 * session data in UserSp and opens MainActivity. The address of the API host can also be switched
 * at runtime from the fuwuqi field.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.Constant;
import com.evbetra.smarthome.http.entity.BaseResp;
import com.evbetra.smarthome.http.entity.UsernoEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.MyUtils;
import com.evbetra.smarthome.utils.StrUtil;

import java.util.HashMap;

/**
 * The layout comes from setView; the view fields below must be filled by the view binder before
 * initEvent runs, because initEvent touches them at once.
 */
public class LoginActivity extends BaseActivity {


    public EditText fuwuqi;
    public EditText etv_phone;
    public EditText etv_password;
    ImageView ivDeletePhone;
    ImageView ivDeletePassword;
    View vCode;

    View vPsw;
    Button btnLogin;
    View vCodeDividerVertical;
    TextView tvCode;
    TextView tvFindPassword;
    TextView tvRegister;
    /**
     * Rebuilt on each login call and holds the request parameters sent to getUserno.
     */
    HashMap<String, String> map;
    /**
     * TAB_2 and TAB_3 both show the password form; they differ only in which code mode the
     * tv_login_code and tv_register clicks return to, TAB_2 to TAB_0 and TAB_3 to TAB_1.
     */
    public static final int TAB_0 = 0;
    public static final int TAB_1 = 1;
    public static final int TAB_2 = 2;
    public static final int TAB_3 = 3;
    // 0: request code, 1: code login, 2/3: password login
    private int tab;


    /**
     * Alias returned by the last successful login; kept in a field so mHandler can register it
     * with JPushInterface again.
     */
    private String jgAlias = null;


    private TipConfirmDialog confirmDialogTip;

    @Override
    public void initEvent() {
        super.initEvent();

        // Sets the initial mode before anything else, so tab and the field visibility agree from
        // the first frame.
        loginByModeUi(TAB_0);
        settingDeleteContent();
        initDisclaimerDialoh();
        tvFindPassword.setVisibility(View.GONE);
        tvRegister.setVisibility(View.GONE);
        // Pre-fills the phone with the account saved by the last successful login, or with an
        // empty string when none is saved.
        etv_phone.setText(UserSp.getInstance().getAccount(""));

    }

    @Override
    public int setView() {
        return R.layout.activity_login;
    }

    public void onViewClicked(View view) {
        // The bundle is only used by the tv_find_password case, which hands the typed phone to
        // ForgetPswActivity.
        Bundle mBundle = new Bundle();
        mBundle.putString("phone", etv_phone.getText().toString());
        switch (view.getId()) {
            case R.id.iv_delete_phone:
                etv_phone.setText(null);
                break;
            case R.id.iv_delete_password:
                etv_password.setText(null);
                UserSp.getInstance().setPassword(null);
                break;
            case R.id.tv_code:
                getCode();
                break;
            case R.id.btn_login:
                // The same button does three things: in TAB_0 it requests a code (which also moves
                // to TAB_1), in TAB_1 it submits the code, and in TAB_2 or TAB_3 it submits the
                // password.
                if (tab == TAB_0) {
                    getCode();
                } else if (tab == TAB_1) {
                    loginByCode();
                } else {
                    loginByPsw();
                }
                break;
            // Returns to the code mode that matches where the user came from; in TAB_0 or TAB_1
            // this click changes nothing but hides the two links.
            case R.id.tv_login_code:
                tvRegister.setVisibility(View.GONE);
                tvFindPassword.setVisibility(View.GONE);
                if (tab == TAB_2) {
                    loginByModeUi(TAB_0);
                } else if (tab == TAB_3) {
                    loginByModeUi(TAB_1);
                }
                break;
            // From TAB_0 it goes to TAB_2, from any other mode to TAB_3; for example, after a code
            // was requested (TAB_1) the user gets TAB_3, and switching back returns to TAB_1 with
            // the code field showing.
            case R.id.tv_login_psw:
                tvRegister.setVisibility(View.VISIBLE);
                tvFindPassword.setVisibility(View.VISIBLE);
                if (tab == TAB_0) {
                    loginByModeUi(TAB_2);
                } else {
                    loginByModeUi(TAB_3);
                }
                break;


            case R.id.tv_find_password:
                startActivity(new Intent(this, ForgetPswActivity.class).putExtras(mBundle));
                break;
            // Leaves password mode the same way tv_login_code does and shows a toast instead of
            // opening a separate register screen.
            case R.id.tv_register:
                if (tab == TAB_2) {
                    loginByModeUi(TAB_0);

                } else if (tab == TAB_3) {

                    loginByModeUi(TAB_1);
                }
                showShortToast("验证登陆即自动注册");


                tvRegister.setVisibility(View.GONE);
                tvFindPassword.setVisibility(View.GONE);

                break;


            // Changes the shared host in Constant for every request made after this point; when
            // the field holds "h" the base becomes "h/" and the short form stays "h".
            case R.id.yes:
                if (getEditTextStr(fuwuqi).isEmpty()){
                    showShortToast("请输入服务服务地址");
                    return;
                }
                Constant.API_CLIENT_HOST = (getEditTextStr(fuwuqi) + "/");
                Constant.API_CLIENT_HOST_SHORT = getEditTextStr(fuwuqi);
                showShortToast("切换成功，当前ip为" + Constant.API_CLIENT_HOST);
                break;
        }
    }

    /**
     * 密码登陆
     */
    private void loginByPsw() {
        login(0);
    }

    /**
     * 验证码登陆
     */
    private void loginByCode() {
        login(1);
    }

    /**
     * 验证码
     */
    private void getCode() {
        // Nothing is sent and the mode stays unchanged while the phone field is empty.
        if (getEditTextStr(etv_phone).isEmpty()) {
            showToast("" + getResources().getString(R.string.phone_hint));
            return;
        }
        // The form switches to code-entry mode before the request is made, so a request that fails
        // still leaves the user in TAB_1.
        loginByModeUi(TAB_1);
        etv_password.setVisibility(View.VISIBLE);
        tvCode.setVisibility(View.VISIBLE);
        vCodeDividerVertical.setVisibility(View.VISIBLE);
        // The resend countdown starts only in onAccept, so a failed request leaves tvCode enabled
        // for an immediate retry.
        ApiClient.getApi().getCode(etv_phone.getText().toString(), 5, Constant.appId).
                subscribe(new CommonObserver<BaseResp>(this, true) {
                    @Override
                    protected void onAccept(BaseResp entity) {
                        showShortToast("获取验证码成功");
                        codeWait(tvCode, "%ss", 60, getString(R.string.get_code_again));
                    }
                });


    }

    /**
     * Every branch sets each shared view's visibility and clears etv_password, so switching modes
     * never carries a typed code or password over into the other mode.
     */
    private void loginByModeUi(int tab) {
        this.tab = tab;
        switch (tab) {
            case TAB_0:
                // In code modes the field shows its text in the clear; only the password modes
                // apply PasswordTransformationMethod.
                etv_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etv_password.setText("");
                etv_password.setVisibility(View.GONE);
                ivDeletePassword.setVisibility(View.INVISIBLE);
                vCodeDividerVertical.setVisibility(View.GONE);
                tvCode.setVisibility(View.GONE);
                vPsw.setVisibility(View.INVISIBLE);
                vCode.setVisibility(View.VISIBLE);
                btnLogin.setText(getString(R.string.access_vcode_btn_text));

                break;
            case TAB_1:
                etv_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etv_password.setText("");
                etv_password.setVisibility(View.VISIBLE);
                ivDeletePassword.setVisibility(View.INVISIBLE);
                vCodeDividerVertical.setVisibility(View.VISIBLE);
                tvCode.setVisibility(View.VISIBLE);
                vPsw.setVisibility(View.INVISIBLE);
                vCode.setVisibility(View.VISIBLE);
                btnLogin.setText(getString(R.string.login_btn_text));
                // setCompoundDrawables uses the bounds as given, so they are set to the drawable's
                // minimum size first or the icon would not appear.
                Drawable drawablePsw = getResources().getDrawable(R.drawable.ic_code);
                drawablePsw.setBounds(0, 0, drawablePsw.getMinimumWidth(),
                        drawablePsw.getMinimumHeight());
                etv_password.setHint(getResourceStr(R.string.please_enter_verification_code));
                etv_password.setCompoundDrawables(drawablePsw, null, null, null);
                break;
            case TAB_2:
            case TAB_3:
                etv_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                etv_password.setText("");
                etv_password.setVisibility(View.VISIBLE);
                ivDeletePassword.setVisibility(View.VISIBLE);
                vCodeDividerVertical.setVisibility(View.GONE);
                tvCode.setVisibility(View.GONE);
                vPsw.setVisibility(View.VISIBLE);
                vCode.setVisibility(View.INVISIBLE);
                btnLogin.setText(getString(R.string.login_btn_text));
                Drawable drawablePsw2 = getResources().getDrawable(R.drawable.ic_psw);
                drawablePsw2.setBounds(0, 0, drawablePsw2.getMinimumWidth(),
                        drawablePsw2.getMinimumHeight());

                etv_password.setHint(getResourceStr(R.string.password_hint));
                etv_password.setCompoundDrawables(drawablePsw2, null, null, null);


                break;
            // Only TAB_0 through TAB_3 are valid; any other value is a programming error and fails
            // fast.
            default:
                throw new IllegalStateException("Unexpected value: " + tab);
        }
    }

    /**
     * @param loginType 0 password login, 1 verification code login
     */
    public void login(final int loginType) {
        // Both login types require the phone; then etv_password must be non-empty, with a toast
        // that names a password for type 0 and a verification code for type 1.
        if (getEditTextStr(etv_phone).isEmpty()) {
            showToast("" + getResources().getString(R.string.phone_hint));
            return;
        }

        if (loginType == 0) {
            if (etv_password != null && TextUtils.isEmpty(getEditTextStr(etv_password))) {
                showToast("" + getResources().getString(R.string.password_hint));
                return;
            }
        }
        if (loginType == 1) {
            if (etv_password != null && TextUtils.isEmpty(getEditTextStr(etv_password))) {
                showToast("" + getResources().getString(R.string.please_enter_verification_code));
                return;
            }
        }
        // Clears the stored token before the request, so a failed login does not leave the
        // previous session's token in place.
        UserSp.getInstance().setToken(null);
        map = new HashMap<>();
        // The field's text is always sent as vertifyCode; for a password login the same text is
        // also sent through StrUtil.md5Decode as userPassword, and loginType tells the server
        // which one to check.
        map.put("vertifyCode", getEditTextStr(etv_password));
        if (loginType == 0)
            map.put("userPassword", StrUtil.md5Decode(getEditTextStr(etv_password)));
        map.put("loginType", loginType + "");
        map.put("appId", Constant.appId);
        map.put("userPhone", etv_phone.getText().toString());
        map.put("ver", "Android_" + MyUtils.getVersionName(this));
        // The CommonObserver handles the response; only a non-null body counts as a successful
        // login, and a null body leaves the user on this screen.
        ApiClient.getApi().getUserno(map)
                .subscribe(new CommonObserver<UsernoEntity>(this, true) {
                    @Override
                    protected void onAccept(UsernoEntity entity) {
                        if (entity.getBody() == null) {

                        } else {
                            // If any of these stores throws, the rest of the block is skipped, yet
                            // the icon, user number and navigation below still run.
                            try {
                                UserSp.getInstance().setToken(entity.getBody().getAccess_token());
                                jgAlias = entity.getBody().getJgAlias();
                                UserSp.getInstance().setJgAlias(jgAlias);
                                JPushInterface.setAlias(getApplicationContext(), 123, jgAlias);
                                UserSp.getInstance().setGatewayId(entity.getBody().getGatewayId());
                                UserSp.getInstance().setIsPush(entity.getBody().getIsPush());
                                UserSp.getInstance().setAndroidVer(entity.getBody().getAndroidVer() );
                                UserSp.getInstance().setserviceTel(entity.getBody().getServiceTel());
                                UserSp.getInstance().setuserName(entity.getBody().getUserName());
                                UserSp.getInstance().setAccount(etv_phone.getText().toString());
                                // A password login saves what the user typed; a code login saves
                                // the password the server returned, since no password was entered.
                                if (loginType == 0) {

                                    UserSp.getInstance().setPassword(etv_password.getText().toString());
                                } else {
                                    UserSp.getInstance().setPassword(entity.getBody().getUserPassword());
                                }
                                UserSp.getInstance().setGroupNo(entity.getBody().getGroupNo());
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                            UserSp.getInstance().setUserIcon(entity.getBody().getUserIcon());

                            UserSp.getInstance().setUserno(entity.getBody().getUserNo());
                            // Resets the shared guide counter kept in Store before MainActivity
                            // opens.
                            Store.GUIDE_NUM = 0;
                            showToast("登录成功");

                            // This activity finishes after opening MainActivity, so Back from the
                            // main screen does not return to login.
                            startActivity(MainActivity.class, true);
                            finish();

                        }

                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // The base handling runs first, then the server's message is shown to the
                        // user.
                        super.onError(code, msg);
                        showToast(msg);

                    }
                });

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        // finish is called again after the default back handling.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching tvCode after the activity is gone;
        // the timer is null when no code was ever requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    private void settingDeleteContent() {
        // The clear-phone icon shows only while the phone field has focus.
        etv_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ivDeletePhone.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        etv_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon for the second field is driven by focus only in password modes;
                // in code modes loginByModeUi keeps it invisible.
                if (tab == TAB_2 || tab == TAB_3)
                    ivDeletePassword.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);

            }
        });
    }

    /**
     * Disables the given text view and shows the remaining seconds through formatStr until the
     * time runs out, then enables it again and restores text.
     */
    public void codeWait(final TextView tvGetCode, final String formatStr, int totalSecond, final String text) {
        tvGetCode.setEnabled(false);
        // Ticks every 1000 ms over totalSecond * 1000 ms; getCode passes 60, so the timer runs for
        // 60000 ms.
        countDownTimer = new CountDownTimer(totalSecond * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are taken by integer division: 45300 ms left gives 45, which "%ss"
                // turns into "45s".
                tvGetCode.setText(String.format(formatStr, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText(text);
            }
        }.start();

    }

    /**
     * Holds the only running countdown; codeWait replaces it on each successful code request.
     */
    private CountDownTimer countDownTimer;

    /**
     * 0 until the first dismissal of the agreement dialog, then 1; a second dismissal closes the
     * screen.
     */
    private double step;

    public void initDisclaimerDialoh() {
        // The dialog is shown only while UserSp marks the first login; confirming clears that
        // flag, so it does not appear on later visits.
        if (UserSp.getInstance().getFirstLogin()) {
            confirmDialogTip = new TipConfirmDialog(this, "用户协议与隐私政策提示", "同意并使用", "再考虑一下");
            confirmDialogTip.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
                @Override
                public void onConfirm() {
                    UserSp.getInstance().setFirstLogin(false);
                }

                @Override
                public void onDismiss() {

                    // The first dismissal shows the dialog again with the second disclaimer text
                    // and a new cancel label; dismissing it again finishes the activity.
                    if (step == 1) {
                        finish();
                    } else {
                        step = 1;
                        confirmDialogTip.setContent(getString(R.string.disclaimer2));
                        confirmDialogTip.setTextCancel("不同意并退出");
                        confirmDialogTip.show();
                    }
                }
            });
            // The user must answer through the dialog's buttons, since Back or an outside touch
            // cannot close it.
            confirmDialogTip.setCancelable(false);//设置对话框不可手动取消
            confirmDialogTip.setCanceledOnTouchOutside(false);
            confirmDialogTip.show();
        }
    }

    /**
     * On a message with what 100 it registers the stored jgAlias with JPushInterface again, using
     * the same sequence number 123 as the call in login.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:


                    JPushInterface.setAlias(getApplicationContext(), 123, jgAlias);

                    break;
            }
        }
    };

}
