/*
 * Resets a user's password by phone number. The phone field is prefilled from the intent extra
 * "phone". Tapping the code button requests a verification code and starts a 60-step countdown on
 * that button. Confirm sends the phone, the password passed through StrUtil.md5Decode, and the
 * code. Text watchers show each clear icon only while its field has text, and enable confirm only
 * when all three fields are non-empty. Any running countdown is cancelled when the screen is
 * destroyed.
 */
package com.evbetra.smarthome.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.Constant;
import com.evbetra.smarthome.http.entity.BaseResp;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.StrUtil;
import com.evbetra.smarthome.utils.WindowUtils;

import java.util.HashMap;

/**
 * 修改登录密码
 */

public class ForgetPswActivity extends BaseActivity {
    TextView tvTitle;
    EditText etPhone;
    EditText etPassword;
    EditText etCode;
    TextView tvCode;
    Button btConfirm;
    ImageView ivDeletePhone;
    ImageView ivDeletePassword;
    ImageView ivDeleteCode;
    /**
     * Holds the timer returned by WindowUtils.codeWait so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int setView() {
        return R.layout.activity_psw_forget;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        tvTitle.setText(R.string.find_password_tv_text);
        btConfirm.setText(R.string.confirm);
        // This text is set before initDelete adds the watchers, so it fires no watcher; initDelete
        // sets the starting icon visibility itself.
        etPhone.setText(getIntent().getStringExtra("phone"));
        initDelete();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm://修改密码
                // Checks run in order phone, password, code; the first empty field shows a toast
                // and stops the request.
                if (android.text.TextUtils.isEmpty(etPhone.getText().toString())) {
                    showLongToast("请输入手机号码");
                    return;
                }

                if (android.text.TextUtils.isEmpty(etPassword.getText().toString())) {
                    showLongToast("请输入密码");
                    return;
                }
                if (android.text.TextUtils.isEmpty(etCode.getText().toString())) {
                    showLongToast("请输验证码");
                    return;
                }

                HashMap<String, String> map = new HashMap<>();
                map.put("userPhone", etPhone.getText().toString());
                map.put("userPassword", StrUtil.md5Decode(etPassword.getText().toString()));
                map.put("vertifyCode", etCode.getText().toString());
                // The stored user number is cleared before the request is sent, whatever its
                // result, and then read straight back into userNo.
                UserSp.getInstance().setUserno(null);
                map.put("userNo", UserSp.getInstance().getUserno());
                String appId = null;
                // appId becomes Constant.appId only when the user number just read is null or
                // empty; otherwise it stays null.
                appId = TextUtils.isEmpty(UserSp.getInstance().getUserno()) ? Constant.appId : appId;
                map.put("appId", appId);
                ApiClient.getApi().update(map).subscribe(new CommonObserver<BaseResp>(this, true) {
                    @Override
                    protected void onAccept(BaseResp baseResponseEntity) {
                        showToast("修改成功");
                        // On success the phone is saved as the stored account and the screen
                        // closes.
                        UserSp.getInstance().setAccount(etPhone.getText().toString());
                        finish();
                    }
                });
                break;
            case R.id.tv_code://获取验证码
                // The phone text is sent as typed, even if empty; the server response decides the
                // outcome.
                ApiClient.getApi().getCode(etPhone.getText().toString(), 2, Constant.appId)
                        .subscribe(new CommonObserver<BaseResp>(this, true) {
                            @Override
                            protected void onAccept(BaseResp baseResponseEntity) {
                                showShortToast("获取验证码成功");
                                // Passes the button's current text along with 60, and keeps the
                                // returned timer for onDestroy.
                                countDownTimer = WindowUtils.codeWait(tvCode, 60, tvCode.getText().toString());
                            }
                        });
                break;
            case R.id.iv_delete_phone:
                etPhone.setText("");
                break;
            case R.id.iv_delete_password:
                etPassword.setText("");
                break;
            case R.id.iv_delete_code:
                etCode.setText("");
                break;
        }
    }

    private void initDelete() {
        // Sets the starting visibility for text already present, since the watchers below only
        // react to later edits.
        ivDeletePhone.setVisibility(getEditTextStr(etPhone).isEmpty() ? View.GONE : View.VISIBLE);
        ivDeleteCode.setVisibility(getEditTextStr(etCode).isEmpty() ? View.GONE : View.VISIBLE);
        ivDeletePassword.setVisibility(getEditTextStr(etPassword).isEmpty() ? View.GONE : View.VISIBLE);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher updates its own clear icon, then re-checks the confirm button,
                // because any field can change its enabled state.
                ivDeletePhone.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                showBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivDeletePassword.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                showBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivDeleteCode.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                showBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    private void showBtn() {
        // Enabled only when all three fields are non-empty; a single empty field disables confirm.
        btConfirm.setEnabled(!getEditTextStr(etPhone).isEmpty() && !getEditTextStr(etCode).isEmpty()
                && !getEditTextStr(etPassword).isEmpty());
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from updating tvCode after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
