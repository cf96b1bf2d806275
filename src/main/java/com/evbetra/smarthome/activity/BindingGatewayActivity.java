/*
 * Adds one kind of device, chosen by the control_type extra: background music, a camera, a
 * distribution device or, by default, a gateway. initEvent relabels, hides or repurposes the
 * shared input fields for that mode, and text watchers keep the clear icons and the submit button
 * in step with the fields. The submit button checks the mode's fields, sends a JSON request
 * through ApiClient and, on success, posts an EventBus event and finishes. A QR scan, started
 * through a permission request, fills fields from the scanned text, and a room chosen on another
 * screen arrives back over EventBus.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.annotation.NeedPermisson;
import com.evbetra.smarthome.http.entity.AddCamBody;
import com.evbetra.smarthome.http.entity.BaseResp;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;
import com.evbetra.smarthome.http.entity.SetFamilyBody;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.PermissionsUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindingGatewayActivity extends BaseActivity {

    ImageView ivTitleRight;
    EditText etBindId;
    EditText etPassword;
    TextView tvTitle;
    TextView tvTitleRecord;
    EditText etCamId;
    Button btBin;
    TextView tvTip;
    ImageView ivCamId;
    ImageView ivDeleteBindId;
    ImageView ivDeletePassword;
    /**
     * Screen mode read from the control_type extra: 31 is music, 16 is camera, 32 is distribution,
     * and any other value, including the default 0 when the extra is missing, is gateway. The
     * click, validation, QR and button-enable logic all branch on it.
     */
    private int tab;
    private String useNo;
    private static final String TAG = "BindingGatewayActivity";

    @Override
    public int setView() {
        return R.layout.activity_binding_gateway;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Registration is what lets scanCodeResult receive the room-choice event. It is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // initDelete runs before tab is read, but it only sets icon visibility and attaches
        // watchers. showBtn runs later from those watchers, by which time tab is set.
        initDelete();
        tab = getIntent().getIntExtra("control_type", 0);
        // Music mode repurposes etPassword as a room location field. It is made non-focusable so a
        // tap opens the room picker instead of the keyboard, and its transformation method shows
        // the text unmasked.
        if (tab == 31) {
            tvTip.setVisibility(View.INVISIBLE);
            tvTitle.setText(getText(R.string.add_music_title));
            etCamId.setHint(getText(R.string.input_like_name));
            etBindId.setHint(getText(R.string.input_music_sn));
            etPassword.setHint(getText(R.string.sel_device_location));
            etPassword.setFocusable(false);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_add_device_room);
            // setCompoundDrawables uses the drawable's existing bounds, so they must be set first,
            // or the room icon would have empty bounds and not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            etPassword.setCompoundDrawables(drawable, null, null, null);
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivDeletePassword.setVisibility(View.GONE);
        } else if (tab == 16) {
            tvTitle.setText(getText(R.string.add_camera));
            tvTip.setText(getText(R.string.bind_camera_tip));
            etCamId.setVisibility(View.VISIBLE);
            etCamId.setHint("请输入摄像头id");
            etBindId.setHint("请输入摄像头账户");
            etPassword.setHint("请输入摄像头密码");
        } else if (tab == 32) {
            // Distribution mode hides etBindId, uses etPassword, unmasked, for the device id, and
            // uses etCamId for the name.
            tvTitle.setText(getText(R.string.add_distribution));
            tvTip.setText(getText(R.string.bind_distribution_tip));
            etPassword.setHint("请输入配电设备id");
            etCamId.setHint(getText(R.string.input_like_name));
            etBindId.setVisibility(View.GONE);
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            tvTitle.setText(getText(R.string.add_gateway));
            tvTip.setText(getText(R.string.bind_new_gateway_tip));
            etCamId.setVisibility(View.GONE);
            useNo = getIntent().getStringExtra("userNo");
        }
        // The scan icon in the title bar is shown in every mode, and tapping it starts the QR
        // flow.
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setImageResource(R.drawable.ic_scan);
    }

    /**
     * Room chosen in the picker, set by scanCodeResult. It stays null until a choice arrives, and
     * in that case addMusic sends no room id.
     */
    private RoomDeviceListEntity.BodyBean bodyBean;

    /**
     * 房间选择结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanCodeResult(BaseEventBean event) {
        // Only events with id 1049 are handled, and any other BaseEventBean is ignored. The method
        // runs on the main thread, so it can write to etPassword directly, which also fires that
        // field's watcher.
        if (event.getId() == 1049) {
            bodyBean = (RoomDeviceListEntity.BodyBean) event.getData();
            LogHelper.print(bodyBean);
            etPassword.setText(bodyBean.getRoomname());
        }

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_right://扫码
                // The tag "QRscan" matches the tag on openQRscan's @NeedPermisson annotation, so
                // the two must stay identical.
                PermissionsUtils.request(BindingGatewayActivity.this, "QRscan");
                break;
            case R.id.bt_bin://绑定网关
                // Each special mode submits through its own method and returns. Every other tab
                // value falls through to binding a gateway.
                if (tab == 31) {
                    addMusic();
                    return;
                }
                // 添加摄像头
                if (tab == 16) {
                    addCamera();
                    return;
                }
                //添加配电
                if (tab == 32) {
                    addDistributionDev();
                    return;
                }
                bindGateWay();
                break;
            case R.id.iv_delete_bind_id:
                etBindId.setText("");
                break;
            case R.id.iv_delete_password:
                etPassword.setText("");
                break;
            case R.id.iv_cam_id:
                etCamId.setText("");
                break;
            case R.id.et_password:
                // Only in music mode does a tap on this field pick a room. In the other modes it
                // stays an ordinary text field.
                if (tab != 31) return;
                Bundle bundle = new Bundle();
                bundle.putInt("control_type", 31);
                startActivity(DeviceToRoomActivity.class, false, bundle, 1);
                break;
        }
    }

    /**
     * 添加配电设备
     */
    private void addDistributionDev() {
        // Checks the name first and then the device id. On the first empty one it shows a toast
        // and sends nothing.
        if (TextUtils.isEmpty(etCamId.getText().toString())) {
            BindingGatewayActivity.this.showLongToast("请输名称");
            return;
        }

        if (TextUtils.isEmpty(etPassword.getText().toString())) {
            BindingGatewayActivity.this.showLongToast("请输配电设备id");
            return;
        }
        // The device id from etPassword is the first constructor argument and 0x9000C the fixed
        // second one. The name is added separately before Gson serialises the body into an
        // application/json request.
        AddCamBody body = new AddCamBody(getEditTextStr(etPassword), "0x9000C");
        body.setDeviceName(getEditTextStr(etCamId));
        ApiClient.getApi().adddDevice(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).
                subscribe(new CommonObserver<BaseResp>(this, true) {
                    @Override
                    protected void onAccept(BaseResp bean) {
                        BindingGatewayActivity.this.showToast("添加配电成功");
                        // Posts FeebEvent 1000 before finishing so bus subscribers learn a device
                        // was added.
                        EventBus.getDefault().post(new FeebEvent(1000, 1));
                        finish();
                    }
                });

    }

    /**
     * 添加音乐
     */
    private void addMusic() {
        if (TextUtils.isEmpty(etCamId.getText().toString())) {
            BindingGatewayActivity.this.showLongToast("请输背景音乐名称");
            return;
        }

        if (TextUtils.isEmpty(etBindId.getText().toString())) {
            BindingGatewayActivity.this.showLongToast("请背景音乐SN码");
            return;
        }
        AddCamBody body = new AddCamBody(getEditTextStr(etBindId), "0x9000A");
        body.setDeviceName(getEditTextStr(etCamId));
        // The room is optional here: with no choice, the body simply carries no room id. Note that
        // showBtn still requires etPassword, the room field, to be filled before the button is
        // enabled.
        if (bodyBean != null)
            body.setScRoomId(bodyBean.getRoomIdId());
        ApiClient.getApi().adddDevice(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).
                subscribe(new CommonObserver<BaseResp>(this, true) {
                    @Override
                    protected void onAccept(BaseResp bean) {
                        BindingGatewayActivity.this.showToast("添加背景音乐成功");
                        // Uses the same event id 1000 as the other add paths, but with null as its
                        // second argument instead of 1.
                        EventBus.getDefault().post(new FeebEvent(1000, null));
                        finish();
                    }
                });

    }

    private void addCamera() {
        if (TextUtils.isEmpty(etBindId.getText().toString())) {
            BindingGatewayActivity.this.showLongToast("请输摄像头账号");
            return;
        }

        if (TextUtils.isEmpty(etPassword.getText().toString())) {
            BindingGatewayActivity.this.showLongToast("请输入摄像头密码");
            return;
        }

        if (TextUtils.isEmpty(etCamId.getText().toString())) {
            BindingGatewayActivity.this.showLongToast("请输入摄id");
            return;
        }


        // Account and password are only checked for being non-empty. The request body is built
        // from the camera id in etCamId and 0x90009 alone.
        ApiClient.getApi().adddDevice(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(new AddCamBody(etCamId.getText().toString(), "0x90009")))).
                subscribe(new CommonObserver<BaseResp>(this, true) {
                    @Override
                    protected void onAccept(BaseResp bean) {
                        BindingGatewayActivity.this.showToast("添加摄像头成功");
                        Bundle bundle = new Bundle();
                        // etCamId is read again inside the callback, so the id passed to
                        // CameraActivity is whatever the field holds when the response arrives.
                        bundle.putString("camera_id", etCamId.getText().toString());
                        startActivity(new Intent(BindingGatewayActivity.this, CameraActivity.class).putExtras(bundle));
                        EventBus.getDefault().post(new FeebEvent(1000, 1));

                        finish();
                    }
                });

    }

    private void bindGateWay() {
        if (TextUtils.isEmpty(etBindId.getText().toString())) {
            BindingGatewayActivity.this.showLongToast("请输入网关账号");
            return;
        }

        if (TextUtils.isEmpty(etPassword.getText().toString())) {
            BindingGatewayActivity.this.showLongToast("请输入网关密码");
            return;
        }
        // Binds the gateway to the user's current group from UserSp with the operation "add".
        // etBindId supplies bindid and etPassword supplies bindstr.
        SetFamilyBody body = new SetFamilyBody(UserSp.getInstance().getGroupNo());
        body.setOper("add");
        body.setBindid(etBindId.getText().toString());
        body.setBindstr(etPassword.getText().toString());
        ApiClient.getApi().setGatewayToFamily(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).
                subscribe(new CommonObserver<CodeEntity>(this, true) {
                    @Override
                    protected void onAccept(CodeEntity bean) {
                        // Event 1022 is posted before the toast and finish, and the toast shows
                        // the message returned by the server.
                        EventBus.getDefault().post(new BaseEventBean(1022));
                        BindingGatewayActivity.this.showToast(bean.message);
                        finish();
                    }
                });

    }

    @NeedPermisson(value = {"android.permission.CAMERA", "android.permission.VIBRATE", "android.permission.READ_EXTERNAL_STORAGE"}, tag = "QRscan")
    private void openQRscan() {

        Log.e(TAG, "openQRscan: openQRscan1");


        // onActivityResult checks for request code 200, so changing one means changing the other.
        startActivityForResult(new Intent(this, QRscanActivity.class), 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or a different request code leaves every field untouched.
        if (requestCode == 200 && resultCode == RESULT_OK) {

            String QRcodeResult = data.getStringExtra("result");
            LogHelper.print("二维码扫码结果" + QRcodeResult);


            /**
             * 重置输入框的值
             */
            if (tab == 31) {
                // The scanned text goes straight into whichever field holds the identifier in the
                // current mode.
                etBindId.setText(QRcodeResult);
            } else if (tab == 16) {
                etCamId.setText(QRcodeResult);
            } else if (tab == 32) {
                etPassword.setText(QRcodeResult);
            } else {
                // Gateway codes are split on "GT" and then on "pass". For example, "abGT12pass34"
                // gives ["ab", "12pass34"] and then ["12", "34"], filling account 12 and password
                // 34. "GT12pass" gives only ["12"], because split drops trailing empty strings, so
                // neither field is filled. If the code has several "GT" segments, only the second
                // piece is used.
                String[] split = QRcodeResult.split("GT");
                if (split.length >= 2) {
                    String[] passResult = split[1].split("pass");

                    if (passResult.length >= 2) {
                        etBindId.setText(passResult[0]);
                        etPassword.setText(passResult[1]);
                    }
                }
            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matters: without it the bus would keep a reference to this destroyed
        // activity and go on delivering events to it.
        PermissionsUtils.release();
        EventBus.getDefault().unregister(this);
    }

    private void initDelete() {
        // Sets each clear icon from the current text before any watcher exists, so a prefilled
        // field starts with its icon shown.
        ivCamId.setVisibility(getEditTextStr(etCamId).isEmpty() ? View.GONE : View.VISIBLE);
        ivDeleteBindId.setVisibility(getEditTextStr(etBindId).isEmpty() ? View.GONE : View.VISIBLE);
        ivDeletePassword.setVisibility(getEditTextStr(etPassword).isEmpty() ? View.GONE : View.VISIBLE);

        etCamId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Watchers also fire on programmatic setText, such as QR results and the room
                // choice, so the icons and the button track those changes too.
                ivCamId.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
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

        etBindId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivDeleteBindId.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                showBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Enables submit once the mode's required fields are non-empty. Camera needs all three fields.
     * Distribution needs only the name in etCamId, since addDistributionDev checks the id on tap.
     * Music and gateway need etBindId and etPassword.
     */
    private void showBtn() {
        if (tab == 16) {
            btBin.setEnabled(!(getEditTextStr(etBindId).isEmpty() || getEditTextStr(etCamId).isEmpty() || getEditTextStr(etPassword).isEmpty()));
        } else if (tab == 32) {
            btBin.setEnabled(!getEditTextStr(etCamId).isEmpty());
        } else {
            btBin.setEnabled(!(getEditTextStr(etBindId).isEmpty() || getEditTextStr(etPassword).isEmpty()));
        }
    }
}
