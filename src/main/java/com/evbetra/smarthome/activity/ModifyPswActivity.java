/*
 * Lets the signed-in user change the password. onViewClicked checks the three inputs in order and
 * stops at the first failure with a toast. It then sends the user number, both passwords run
 * through StrUtil.md5Decode, and the app id to the update call, and closes the screen when that
 * succeeds.
 */
package com.evbetra.smarthome.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.Constant;
import com.evbetra.smarthome.http.entity.BaseResp;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.StrUtil;

import java.util.HashMap;

public class ModifyPswActivity extends BaseActivity {

    EditText etOldPassword;
    EditText etUserPassword;
    EditText etUserPasswordAgain;
    TextView tvTitle;

    @Override
    public int setView() {
        return R.layout.activity_psw_modify;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        tvTitle.setText("修改密码");
    }

    public void onViewClicked() {
        // Checks run in a fixed order (current, new, confirm, then equality), so only one toast
        // shows per tap. Only this first check uses the short toast.
        if (TextUtils.isEmpty(getEditTextStr(etOldPassword))) {
            showToast("请输入当前密码");
            return;
        }
        if (TextUtils.isEmpty(etUserPassword.getText().toString())) {
            showLongToast("请输入新密码");
            return;
        }

        if (TextUtils.isEmpty(etUserPasswordAgain.getText().toString())) {
            showLongToast("请输入确认新密码");
            return;
        }


        // The comparison is exact and case-sensitive with no trimming, so "abc " and "abc" count
        // as different.
        if (!etUserPassword.getText().toString().equals(etUserPasswordAgain.getText().toString())) {
            showLongToast("两次密码输入不一致，请重新输入");
            return;
        }
        HashMap<String,String> param=new HashMap<>();
        param.put("userNo", UserSp.getInstance().getUserno());
        // The confirmation field is not sent; it only served the equality check above.
        param.put("oldPassword",StrUtil.md5Decode(etOldPassword.getText().toString()));
        param.put("userPassword",StrUtil.md5Decode(etUserPassword.getText().toString()));
        param.put("appId", Constant.appId);
        ApiClient.getApi()
                .update(param)
                .subscribe(new CommonObserver<BaseResp>(this, true) {
                    @Override
                    protected void onAccept(BaseResp resp) {
                        showToast(resp.message);
                        ModifyPswActivity.this.finish();
                    }
                });
    }

}
