/*
 * Shows the signed-in user's profile page: name and group, counts of scenes, linkages,
 * multi-controls, gateways, rooms, members and devices, an avatar and a push-notification switch.
 * The data is fetched from the userself endpoint each time the fragment resumes or is shown again,
 * and the reply also updates the stored group number and the switch. Toggling the switch sends the
 * new push setting and stores it locally once the server accepts. Menu clicks open other pages,
 * the avatar click posts event 1036, event 1037 reloads the avatar, and the help entry offers to
 * dial the stored service number.
 */
package com.evbetra.smarthome.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.activity.AboutUsActivity;
import com.evbetra.smarthome.activity.MyFamilyActivity;
import com.evbetra.smarthome.activity.SettingActivity;
import com.evbetra.smarthome.activity.SuggestionActivity;
import com.evbetra.smarthome.activity.loginInformationActivity;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.Constant;
import com.evbetra.smarthome.http.entity.BaseResp;
import com.evbetra.smarthome.http.entity.LoadingEntity;
import com.evbetra.smarthome.http.entity.UserNoBaseBody;
import com.evbetra.smarthome.http.entity.UserselfEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.server.UpdateService;
import com.evbetra.smarthome.utils.ImageUtils;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.MyUtils;
import com.evbetra.smarthome.utils.SpanUtils;
import com.evbetra.smarthome.widget.SwitchButton;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "MyFragment";

    /**
     * Public, unlike the text fields; the binder in this package assigns all of them and clears
     * them again on unbind.
     */
    public ImageView iv_head_img;
    public SwitchButton cb_warn_switch;
    TextView tvName;
    TextView tvIntelligence;
    TextView tvGatewayNum;
    TextView tvRoomNum;
    TextView tvFamilyNum;
    TextView tvDeviceNum;
    /**
     * Created on the first info request and reused for later ones.
     */
    private UserNoBaseBody userNoBaseBody;

    //==============================初始化==============================

    public static MyFragment newInstance() {
        return new MyFragment();
    }
    @Override
    protected int contentView() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Set from the stored flag before cbWarnSwitch installs the listener, so this initial
        // state does not send an update request.
        cb_warn_switch.setChecked(UserSp.getInstance().getIsPush().equals("1"));
        ImageUtils.loadCircleImageUrl(getActivity(), iv_head_img, UserSp.getInstance().getUserIcon());
        EventBus.getDefault().register(this);

        // The call dialog's text captures the service number stored at this point, while dialing
        // reads the number again when confirmed.
        dialog();

        cbWarnSwitch();


    }

    private void cbWarnSwitch() {
        cb_warn_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                HashMap<String, String> map = new HashMap<>();
                map.put("userNo", UserSp.getInstance().getUserno());
                // Reads the switch itself, so the value sent is whatever state it shows when the
                // listener runs: 1 for on, 0 for off.
                map.put("isPush", cb_warn_switch.isChecked() ? "1" : "0");
                ApiClient.getApi().update(map)
                        .subscribe(new CommonObserver<BaseResp>(MyFragment.this,true) {
                            @Override
                            protected void onAccept(BaseResp baseResp) {
                                // The stored flag changes only in onAccept, so a failed request
                                // leaves the saved value as it was.
                                UserSp.getInstance().setIsPush(cb_warn_switch.isChecked() ? "1" : "0");
                                showToast("设置成功");
                            }
                        });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogHelper.print();
        // onResume and the unhidden case of onHiddenChanged both refresh, covering a return from
        // another page and a switch back to this fragment while it stays attached.
        initInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogHelper.print(hidden);
        if(!hidden)initInfo();
    }

    @Override
    public void onClick(View v) {
        // Each case returns at once; ids without a case, such as the push switch, do nothing.
        switch (v.getId()) {
            case R.id.iv_head_img:
                // The avatar click only posts event 1036 for another subscriber; this fragment
                // itself handles only id 1037, in updataWindown.
                EventBus.getDefault().post(new BaseEventBean(1036, null));
                return;
            case R.id.tv_info:
                startActivity(loginInformationActivity.class, false);
                return;
            case R.id.tv_my_home:
                startActivity(new Intent(getActivity(), MyFamilyActivity.class));
                return;
            case R.id.tv_setting:
                startActivity(SettingActivity.class, false);
                return;
            case R.id.tv_suggestion:
                startActivity(SuggestionActivity.class, false);
                return;
            case R.id.tv_about_us:
                startActivity(AboutUsActivity.class, false);
                return;
            case R.id.tv_help:
                // With no stored service number the help entry only shows a toast, so the call
                // dialog never opens with an empty number.
                if(TextUtils.isEmpty(UserSp.getInstance().getserviceTel())){
                    showToast("暂不支持");
                    return;
                }
                confirmCallDialog.show();
                return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataWindown(BaseEventBean baseEventBean) {
        // Other ids are ignored; 1037 reloads the avatar from the URL held in UserSp rather than
        // from the event.
        if (baseEventBean.getId() == 1037) {
            ImageUtils.loadCircleImageUrl(getActivity(), iv_head_img, UserSp.getInstance().getUserIcon());
        }
    }

    private void checkVersion() {
        ApiClient.getApi().loadings("Android_" + MyUtils.getVersionName(getActivity()), Constant.appId)
                .subscribe(new CommonObserver<LoadingEntity>(this,false) {
                    @Override
                    protected void onAccept(LoadingEntity loadingEntity) {
                        if (loadingEntity.getBody() == null) return;
                        UserSp.getInstance().setAndroidVer(loadingEntity.getBody().getAndroidVer());
                    }
                });
    }


    private Gson gson = new Gson();

    private void initInfo() {
        if (userNoBaseBody == null)
            userNoBaseBody = new UserNoBaseBody();
        ApiClient.getApi().userself(RequestBody.create(MediaType.parse("application/json"), gson.toJson(userNoBaseBody)))
                .subscribe(new CommonObserver<UserselfEntity>(this,false) {
                    @Override
                    protected void onAccept(UserselfEntity userselfEntity) {
                        // Stops on an empty body, or when the switch is null because the binder
                        // has cleared the views before the reply arrived.
                        if (userselfEntity.getBody() == null) return;
                        UserselfEntity.BodyBean body = userselfEntity.getBody();
                        if (cb_warn_switch == null) return;
                        cb_warn_switch.setChecked(body.getIsPush() == 1);
                        ImageUtils.loadCircleImageUrl(getActivity(), iv_head_img, body.getUserIcon());
                        // A missing group number is stored as an empty string, so null is never
                        // passed to setGroupNo.
                        UserSp.getInstance().setGroupNo(userselfEntity.getBody().getGroupNo() == null ? "" : userselfEntity.getBody().getGroupNo());
                        // First line is the user name, or 未设置名称 when the name is null or empty;
                        // the second, smaller line is the group name.
                        tvName.setText(SpanUtils.getInstance().append(body.getUserName()==null||body.getUserName().isEmpty()?"未设置名称":body.getUserName())
                                .setTextSize(getResourceStr(R.dimen.sp_15)).setColor(getResources().getColor(R.color.black))
                                .appendLine(body.getGroupName())
                                .setTextSize(getResourceStr(R.dimen.sp_13)).setColor(getResources().getColor(R.color.mine_num_text))
                                .create());
                        // Three lines of counts, e.g. 2, 0 and 1 give 2个场景, 0个联动 and 1个多控 on
                        // separate lines.
                        tvIntelligence.setText(SpanUtils.getInstance()
                                .append(body.getSceneCount() + "个场景").appendLine(body.getLinkingCount() + "个联动").appendLine(body.getMulticontrolCount() + "个多控")
                                .create());
                        // Each count cell shows the number large on the first line and its label
                        // in smaller text below; the same pattern repeats for rooms, members and
                        // devices.
                        tvGatewayNum.setText(SpanUtils.getInstance().append(body.getGatewayCount() + "").setTextSize(getResourceStr(R.dimen.sp_18)).setColor(getResources().getColor(R.color.black))
                                .appendLine("网关").setTextSize(getResourceStr(R.dimen.sp_12)).setColor(getResources().getColor(R.color.mine_num_text))
                                .create());
                        tvRoomNum.setText(SpanUtils.getInstance().append(body.getRoomCount() + "").setTextSize(getResourceStr(R.dimen.sp_18)).setColor(getResources().getColor(R.color.black))
                                .appendLine("房间").setTextSize(getResourceStr(R.dimen.sp_12)).setColor(getResources().getColor(R.color.mine_num_text))
                                .create());
                        tvFamilyNum.setText(SpanUtils.getInstance().append(body.getMemberCount() + "").setTextSize(getResourceStr(R.dimen.sp_18)).setColor(getResources().getColor(R.color.black))
                                .appendLine("成员").setTextSize(getResourceStr(R.dimen.sp_12)).setColor(getResources().getColor(R.color.mine_num_text))
                                .create());
                        tvDeviceNum.setText(SpanUtils.getInstance().append(body.getDeviceCount() + "").setTextSize(getResourceStr(R.dimen.sp_18)).setColor(getResources().getColor(R.color.black))
                                .appendLine("设备").setTextSize(getResourceStr(R.dimen.sp_12)).setColor(getResources().getColor(R.color.mine_num_text))
                                .create());
                    }
                });
    }

    private UserselfEntity.BodyBean body;
    private TipConfirmDialog verConfirmDialog;
    private TipConfirmDialog confirmCallDialog;

    private void dialog() {
        confirmCallDialog = new TipConfirmDialog(getActivity(), "服务电话: " + UserSp.getInstance().getserviceTel(), "拨打", "取消");
        confirmCallDialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                startActivity(new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + UserSp.getInstance().getserviceTel())));
            }

            @Override
            public void onDismiss() {

            }
        });
        // Its text uses the Android version stored in UserSp when the dialog is built.
        verConfirmDialog = new TipConfirmDialog(getActivity(), "有新版本" + UserSp.getInstance().getAndroidVer() + "，确定要更新？");
        verConfirmDialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                // The download URL is UPDATE_HOST plus images/apk/smartHome_, the stored version
                // and .apk, e.g. version 2.1 gives images/apk/smartHome_2.1.apk after the host.
                UpdateService.Builder.create(Constant.UPDATE_HOST + "images/apk/smartHome_"
                        + UserSp.getInstance().getAndroidVer() + ".apk").build(getActivity());
            }

            @Override
            public void onDismiss() {
                // Any dismissal sets the userFirst1 flag in UserSp to false.
                UserSp.getInstance().setuserFirst1(false);
            }
        });
        // A touch outside the dialog alone cannot close it.
        verConfirmDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews; without it the bus would keep delivering events
        // to this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
