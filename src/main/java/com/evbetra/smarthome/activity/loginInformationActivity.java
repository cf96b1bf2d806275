/*
 * Shows the signed-in user's name, account and round profile picture from UserSp, and lets the
 * user change the nickname. initEvent fills the views and builds one SingleInputDialog, which is
 * reused on every tap of the name. Confirming sends userNo, the new name and appId to the update
 * API, and UserSp stores the name only after the call succeeds.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.dialog.SingleInputDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.Constant;
import com.evbetra.smarthome.http.entity.BaseResp;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.ImageUtils;

import java.util.HashMap;

public class loginInformationActivity extends BaseActivity {

    TextView tvName;
    TextView tvTitle;
    TextView tvPhone;
    ImageView ivHeader;
    private SingleInputDialog inputNameDialog;

    @Override
    public void initEvent() {
        super.initEvent();

        tvTitle.setText(getText(R.string.my_item_login));

        tvName.setText(UserSp.getInstance().getuserName());
        tvPhone.setText(UserSp.getInstance().getAccount(""));
        ImageUtils.loadCircleImageUrl(this,ivHeader,UserSp.getInstance().getUserIcon());

        // The dialog is built once here, so onViewClicked relies on initEvent having run before
        // any tap.
        dialog();
    }

    private void dialog() {
        inputNameDialog = new SingleInputDialog(this, "请输入昵称", 12, 1);
        inputNameDialog.setOnConfirmClickListener(new SingleInputDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(final String input) {
                // The label shows the new name before the request returns. UserSp keeps the old
                // name unless onAccept runs.
                tvName.setText(input);
                HashMap<String,String> map = new HashMap<>();
                map.put("userNo",UserSp.getInstance().getUserno());
                map.put("userName",input);
                map.put("appId", Constant.appId);
                ApiClient.getApi().update(map)
                        .subscribe(new CommonObserver<BaseResp>(loginInformationActivity.this,true) {
                            @Override
                            protected void onAccept(BaseResp t) {
                                showToast("设置成功");
                                UserSp.getInstance().setuserName(input);
                            }
                        });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public int setView() {
        return R.layout.activity_login_information;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
                // The dialog is prefilled with whatever the label currently shows, which may be a
                // name whose update has not yet succeeded.
                inputNameDialog.setEditInput(getTextViewStr(tvName));
                inputNameDialog.show("修改昵称");

                break;
            default:
                break;
        }
    }
}
