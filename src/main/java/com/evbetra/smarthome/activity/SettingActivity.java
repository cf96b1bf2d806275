/*
 * Runs the settings screen. onViewClicked dispatches each row tap by view id to password change,
 * gateway or camera Wi-Fi setup, cache clearing, an update check or logout. initEvent sets the
 * title and calls dialog, which builds the cache-confirm and password-set dialogs that
 * onViewClicked later shows; a tap before initEvent would find them null. Logout and password
 * setting call the ApiClient backend, and logout clears local user state without waiting for the
 * server's reply.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.dialog.NewPswSettingInputDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.WebSocketClient;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.DataCleanManager;
import com.evbetra.smarthome.utils.StrUtil;
import com.tencent.bugly.beta.Beta;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    TextView tvTitle;

    private TipConfirmDialog cacheDialog;
    //登陆密码
    private NewPswSettingInputDialog newPswSettingInputDialog;

    @Override
    public int setView() {
        return R.layout.activity_setting;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        tvTitle.setText(R.string.icon_setting);
        dialog();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_modify_psw://修改密码
                // A missing password (the null default) or an empty one counts as none set, so the
                // set-password dialog opens instead of ModifyPswActivity.
                String string = UserSp.getInstance().getPassword(null);
                if (string == null || string.isEmpty())
                    newPswSettingInputDialog.show();
                else
                    startActivity(new Intent(this, ModifyPswActivity.class));
                break;
            case R.id.tv_set_gateway_wifi://配置网关WiFi
                startActivity(new Intent(this, ConfiguringNetworkActivity.class));
                break;
            case R.id.tv_set_camera_wifi://配置摄像头WiFi
                Intent intent = new Intent(this, WifiConfigSetup1Activity.class);
                intent.putExtra("camHandler", 0);
                startActivity(intent);
                break;
            case R.id.tv_clear_cache://清除缓存
                // The cache size is computed on every tap, so the message shows the current size
                // rather than the size when the screen opened.
                cacheDialog.setContent("清除缓存将不能重新恢复数据(包含摄像头拍照录像的数据)共" + DataCleanManager.getCacheSize(this));
                cacheDialog.show();
                break;
            case R.id.tv_soft_update://软件更新
                Beta.checkAppUpgrade();
                break;
            case R.id.tv_out://退出登録
                // Both JPush calls use sequence number 123, which JPush reports back in its alias
                // callbacks to match results to requests.
                JPushInterface.setAlias(this, 123, "0000");
                JPushInterface.deleteAlias(this, 123);

                // The user number is read here, before clearUser runs below. The reply is ignored,
                // and the steps after this call run at once, so logout finishes locally whatever
                // the request returns.
                ApiClient.getApi().logout(UserSp.getInstance().getUserno())
                        .subscribe(new CommonObserver<CodeEntity>(this, false) {
                            @Override
                            protected void onAccept(CodeEntity codeEntity) {

                            }
                        });
                Store.CONNECTED_GATEWAY_SDK = false;
                UserSp.getInstance().clearUser();
                EventBus.getDefault().post(new FeebEvent(1016, 0));
                startActivity(new Intent(this, LoginActivity.class));
                WebSocketClient.closeWebSocket();
                WebSocketClient.destroy();
                finish();
                break;
        }
    }

    private void dialog() {
        cacheDialog = new TipConfirmDialog(this, "清除缓存将不能重新恢复数据", "是", "否");
        cacheDialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                // Cache is cleared only on confirm; dismissing the dialog does nothing.
                DataCleanManager.clearIntExtCache(SettingActivity.this);
                showToast("已清除");
            }

            @Override
            public void onDismiss() {

            }
        });
        //登录密码设置
        newPswSettingInputDialog = new NewPswSettingInputDialog(this);
        newPswSettingInputDialog.setOnConfirmClickListener(new NewPswSettingInputDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String s, String userPassword) {
                HashMap<String, String> map = new HashMap<>();
                // Only the StrUtil.md5Decode result is sent; the dialog's first value s is not
                // used.
                map.put("userPassword", StrUtil.md5Decode(userPassword));
                map.put("userNo", UserSp.getInstance().getUserno());
                final String password = userPassword;
                ApiClient.getApi().setpassword(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map)))
                        .subscribe(new CommonObserver<CodeEntity>(SettingActivity.this, true) {
                            @Override
                            protected void onAccept(CodeEntity codeEntity) {
                                // Storing the password here, and only here, is what makes later
                                // taps on tv_modify_psw open ModifyPswActivity instead of this
                                // dialog.
                                UserSp.getInstance().setPassword(password);//调用用户密码的存储
                                showToast(codeEntity.message);
                            }
                        });
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
