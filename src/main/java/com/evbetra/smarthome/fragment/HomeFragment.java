/*
 * Drives the home screen: a collapsing header shows the current family name, humidity and
 * temperature above a two-tab pager of room and custom pages. On setup it restores the saved
 * background, registers for EventBus events, builds its dialogs and tabs, loads the user's
 * families, and starts a WebSocket heartbeat loop that repeats every 30 seconds. Family, gateway
 * and permission state lives in the UserSp singleton. getFamily and switchFamily write it, while
 * the click handlers and gatewayIdNull read it to decide which dialog or activity to open. Network
 * calls go through ApiClient with CommonObserver callbacks, and several success paths call
 * getFamily again or post FeebEvent ids so other screens refresh. onDestroy stops the heartbeat
 * and unregisters from EventBus, undoing what initViews set up.
 */
package com.evbetra.smarthome.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.activity.AddDeviceListActivity;
import com.evbetra.smarthome.activity.AddNewDeviceActivity;
import com.evbetra.smarthome.activity.BindingGatewayActivity;
import com.evbetra.smarthome.activity.GateWayInfoActivity;
import com.evbetra.smarthome.activity.QRscanActivity;
import com.evbetra.smarthome.activity.RoomModelListActivity;
import com.evbetra.smarthome.activity.SceneActivity;
import com.evbetra.smarthome.adapter.MyFragmentPagerAdapter;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.dialog.FamilyRecycleViewDialog;
import com.evbetra.smarthome.dialog.HomeAddOperateDialog;
import com.evbetra.smarthome.dialog.NewPswSettingInputDialog;
import com.evbetra.smarthome.dialog.SingleInputDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.Constant;
import com.evbetra.smarthome.http.RequestApi;
import com.evbetra.smarthome.http.RequestBodyFactory;
import com.evbetra.smarthome.http.WebSocketClient;
import com.evbetra.smarthome.http.annotation.NeedPermisson;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.FamilyEntity;
import com.evbetra.smarthome.http.entity.GatewayInfoEntity;
import com.evbetra.smarthome.http.entity.LoadingEntity;
import com.evbetra.smarthome.http.entity.SetFamilyBody;
import com.evbetra.smarthome.http.entity.SetfamilyEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.server.UpdateService;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.MyUtils;
import com.evbetra.smarthome.utils.NotificationUtil;
import com.evbetra.smarthome.utils.PermissionsUtils;
import com.evbetra.smarthome.utils.SpanUtils;
import com.evbetra.smarthome.utils.StrUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These view fields are filled by HomeFragment$$ViewBinder and reset to null on unbind. They
     * are package-private or public so that the binder, in the same package, can assign them.
     */
    public TextView tv_title;
    TextView tvTemperature;
    ImageView ivTitleRight;
    RelativeLayout rlHeadLayout;
    TextView tvTitleLeft;
    ImageView ivTitleLeft;
    TextView tvHumidity;
    View vTmpHum;
    TabLayout tb;
    ViewPager vp;
    CoordinatorLayout clBg;
    AppBarLayout appBar;
    ImageView ivScrollToTop;
    /**
     * Both use the same dialog type. The custom one is built with two labels and five nulls.
     * onClick picks between them by the selected tab index.
     */
    private HomeAddOperateDialog homeAddOperateDialog, customAddOperateDialog;
    private SingleInputDialog createFamilyDialog;
    private TipConfirmDialog confirmJoinFamilyDialog;
    private FamilyRecycleViewDialog familyRecycleViewDialog;
    /**
     * Holds the body of the most recent create-family request; it is rebuilt on each confirm.
     */
    private SetFamilyBody setFamilyBody;
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }
    private NewPswSettingInputDialog newPswSettingInputDialog;
    /**
     * Request body for joining a family by QR code. It is filled in onActivityResult just before
     * confirmJoinFamilyDialog is shown, so a confirm always sends the last scanned code.
     */
    private HashMap<String, String> map;



    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The header views are styled and given click listeners first, since later steps such as
        // getFamily write into tv_title.
        initUi();
        // A stored id of 0 means no background was chosen; it is skipped so the layout's own
        // background stays, because setBackgroundResource(0) would remove it.
        if (UserSp.getInstance().getBgResId() != 0){
            clBg.setBackgroundResource(UserSp.getInstance().getBgResId());
        }

        // Lets updateAllData receive FeebEvents; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The notification prompt appears only while the stored flag is true; dismissing that
        // prompt sets the flag to false, so it stops showing.
        if (UserSp.getInstance().getNotifi()) checkNotificationEnabled();
        initDialog();
        initTbVp();
        // The group name is cleared here; only a successful switchFamily to a family with a
        // gateway writes it again.
        UserSp.getInstance().setGroupName(null);
        getFamily();
        setAppBarListener();

        ImageView ivScrollToTop = getActivity().findViewById(R.id.iv_scroll_to_top);
        // The button expands the app bar and posts event 1044 through scrollToTop.
        ivScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });


        // View outlines exist only from API 21. Clearing the app bar's provider gives it no
        // outline, while the background layout uses its bounds.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBar.setOutlineProvider(null);
            clBg.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }


        // Pending ticks are removed first so only one loop runs. run executes synchronously, and
        // because sendTime starts at 0 the first tick acts at once using the stored flag. The flag
        // is set to true only after that first tick, so the tick 30 seconds later sends a
        // HeartBeat.
        mHandler.removeCallbacks(heartBeatRunnable);
        heartBeatRunnable.run();
        UserSp.getInstance().setHeartBeat(true);
    }


    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);

    }

    /**
     * Fetches the user's families and makes one current. With an empty or null list, it shows the
     * create-family prompt and clears the stored gateway and group. The picker dialog is rebuilt
     * from every response. If no group is stored, it switches to the first family; otherwise it
     * only refreshes the title and member level for the stored group. A stored group that is not
     * in the list leaves everything unchanged.
     */
    private void getFamily() {
        ApiClient.getApi().getFamily(RequestBody.create(MediaType.parse("application/json"), RequestBodyFactory.getInstance().getUserNo()))
                .subscribe(new CommonObserver<FamilyEntity>(this, true) {
                    @Override
                    protected void onAccept(FamilyEntity familyEntity) {
                        if (familyEntity.getBody() == null || familyEntity.getBody().size() <= 0){
                            // tv_title is tested as a sign that the views are still bound when the
                            // response arrives.
                            if (tv_title != null) tv_title.setText("我的家");
                            if (tv_title != null) createFamilyDialog.show("创建家庭");
                            UserSp.getInstance().setGatewayId("");
                            UserSp.getInstance().setGroupNo("");
                            // Marking the user as a main member with no family keeps the add
                            // button in onClick usable.
                            UserSp.getInstance().setFamilyLevel(true);
                        }

                        // The dialog gets the fresh list each time, so tapping the title shows the
                        // latest families; the list may be null here.
                        familyRecycleViewDialog = new FamilyRecycleViewDialog(getActivity(), familyEntity.getBody());
                        familyRecycleViewDialog.setOnConfirmClickListener(new FamilyRecycleViewDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirm(FamilyEntity.BodyBean bodyBean) {
                                switchFamily(bodyBean);
                            }

                            @Override
                            public void onAddFamily() {
                                if (createFamilyDialog != null) createFamilyDialog.show("创建家庭");
                            }
                        });


                        // Example: stored groupNo "" and a list [A, B] lead to switchFamily(A); a
                        // stored groupNo matching B only retitles the header with B's name.
                        if ((UserSp.getInstance().getGroupNo() == null || UserSp.getInstance().getGroupNo().isEmpty()) && familyEntity.getBody() != null && familyEntity.getBody().size() > 0){
                            switchFamily(familyEntity.getBody().get(0));
                        }else {
                            if (UserSp.getInstance().getGroupNo() != null && familyEntity.getBody() != null){
                                for (int i = 0; i < familyEntity.getBody().size(); i++) {
                                    if (familyEntity.getBody().get(i).getGroupNo().equals(UserSp.getInstance().getGroupNo())){
                                        if (tv_title != null) tv_title.setText(familyEntity.getBody().get(i).getGroupName());
                                        // A level of 0 becomes true; any other level becomes false
                                        // and blocks the add button.
                                        UserSp.getInstance().setFamilyLevel(familyEntity.getBody().get(i).getFamilyLevel() == 0);
                                        // Returns on the first match, so duplicate group numbers
                                        // use the first entry.
                                        return;
                                    }
                                }
                            }
                        }


                    }
                });
    }

    private MyFragmentPagerAdapter fragmentPagerAdapter;

    /**
     * Attaches the pager to the tabs, then replaces each tab's view with tab_layout_item. The
     * first tab is styled white and larger, the others dimmed and smaller, and the listener
     * restyles tabs as the selection moves.
     */
    private void initTbVp(){
        createFragment();

        // The child fragment manager makes the room and custom pages belong to this fragment's
        // lifecycle.
        fragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments, mTabs);
        vp.setAdapter(fragmentPagerAdapter);
        tb.setupWithViewPager(vp);
        // Runs after setupWithViewPager because the tabs exist only then, so getTabAt(i) is
        // non-null for each index below getCount.
        for (int i = 0; i < fragmentPagerAdapter.getCount(); i++) {
            TabLayout.Tab tabView = tb.getTabAt(i);
            tabView.setCustomView(R.layout.tab_layout_item);
            TextView textView = (TextView)tabView.getCustomView().findViewById(R.id.tv_title);
            if (i == 0){ //当前选中
                tabView.getCustomView().findViewById(R.id.tv_title).setSelected(true);
                textView.setTextColor(getResources().getColor(R.color.white));
                // The dimension's string form is parsed after removing "sp". For example, "21.0sp"
                // becomes 21.0, which setTextSize(float) treats as sp.
                textView.setTextSize(Float.parseFloat(getResourceStr(R.dimen.sp_21).replace("sp","")));
            }else{
                textView.setTextColor(getResources().getColor(R.color.ffffff30));
                textView.setTextSize(Float.parseFloat(getResourceStr(R.dimen.sp_19).replace("sp","")));
            }
            textView.setText(mTabs.get(i));
        }
        // Tab 0 is selected before the listener is added, so this initial selection posts no event
        // 1043.
        tb.getTabAt(0).select();
        //添加页卡选择监听
        tb.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogHelper.print(tab);
                //初始化选项卡开始选择时的状态
                EventBus.getDefault().post(new FeebEvent(1043, null));
                // Every tab switch posts event 1043 before restyling the newly selected tab.
                TextView textView = (TextView)tab.getCustomView().findViewById(R.id.tv_title);
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setTextSize(Float.parseFloat(getResourceStr(R.dimen.sp_21).replace("sp","")));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView)tab.getCustomView().findViewById(R.id.tv_title);
                textView.setTextColor(getResources().getColor(R.color.ffffff30));
                textView.setTextSize(Float.parseFloat(getResourceStr(R.dimen.sp_18).replace("sp","")));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TextView textView = (TextView)tab.getCustomView().findViewById(R.id.tv_title);
                // A reselected tab is normally selected, so this keeps it white and large; the
                // else branch only applies the dimmed style.
                if (tab.isSelected()){
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setTextSize(Float.parseFloat(getResourceStr(R.dimen.sp_21).replace("sp","")));
                } else{
                    textView.setTextColor(getResources().getColor(R.color.ffffff30));
                    textView.setTextSize(Float.parseFloat(getResourceStr(R.dimen.sp_18).replace("sp","")));
                }
            }
        });

    }

    /**
     * The adapter pairs fragments with titles by index, so both lists must grow in the same order.
     * Index 0 is the room page that onClick relies on.
     */
    protected List<Fragment> mFragments = new ArrayList<>();

    protected List<String> mTabs = new ArrayList<>();

    /**
     * Appends two pages and their titles in matching order; the lists are not cleared first.
     */
    protected void createFragment() {
        mFragments.add(new RoomFragment());
        mFragments.add(new CustomFragment());
        mTabs.add("房间");
        mTabs.add("自定义");
    }

    /**
     * Builds every dialog this fragment shows and wires its callbacks. It also opens the
     * create-family and set-password prompts at once when no group or password is stored.
     */
    private void initDialog(){
        //Home添加设备按钮弹窗
        homeAddOperateDialog = new HomeAddOperateDialog(getActivity());
        homeAddOperateDialog.setOnConfirmClickListener(new HomeAddOperateDialog.OnConfirmClickListener() {
            @Override
            public void addDevice() {
                // Device, room, camera, music and distribution actions need a gateway; adding a
                // gateway and joining a family do not.
                if (gatewayIdNull()){
                    return;
                }
                startActivity(AddNewDeviceActivity.class, false);
            }

            @Override
            public void addRoom() {
                if (gatewayIdNull()){
                    return;
                }
                startActivity(RoomModelListActivity.class, false);
            }

            @Override
            public void addGateWay() {
                startActivity(BindingGatewayActivity.class, false);
            }

            @Override
            public void addCamera() {
                if (gatewayIdNull()){
                    return;
                }
                Bundle bundle = new Bundle();
                // The camera, music and distribution options all open BindingGatewayActivity and
                // differ only in the control_type value in the bundle.
                bundle.putInt("control_type", 16);
                startActivity(BindingGatewayActivity.class,false,bundle);
            }

            @Override
            public void joinFamily() {
                // The tag matches the @NeedPermisson tag on openQRscan, which starts the scanner.
                PermissionsUtils.request(HomeFragment.this, "JoinFamilyQRscan");
            }

            @Override
            public void music() {
                if (gatewayIdNull()){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("control_type", 31);
                startActivity(BindingGatewayActivity.class,false,bundle);
            }

            @Override
            public void distribution() {
                if (gatewayIdNull()){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("control_type", 32);
                startActivity(BindingGatewayActivity.class,false,bundle);
            }

            @Override
            public void cancel() {
            }
        });
        //Custom添加场景场景按钮弹窗
        customAddOperateDialog = new HomeAddOperateDialog(getActivity(), "添加快捷场景", "添加快捷设备", null, null, null, null, null);
        customAddOperateDialog.setOnConfirmClickListener(new HomeAddOperateDialog.OnConfirmClickListener() {
            Bundle bundle = new Bundle();
            @Override
            public void music() {

            }

            @Override
            public void distribution() {

            }

            @Override
            public void addDevice() {
                // Both active options pass control_type 2; the second also passes a fixed room id
                // to the device list.
                bundle.putInt("control_type", 2);
                startActivity(new Intent(getActivity(), SceneActivity.class).putExtras(bundle));
            }

            @Override
            public void addRoom() {
                bundle.putInt("control_type", 2);
                bundle.putString("room_id", "0001");
                startActivity(new Intent(getActivity(), AddDeviceListActivity.class).putExtras(bundle));
            }

            @Override
            public void joinFamily() {

            }

            @Override
            public void addGateWay() {

            }

            @Override
            public void addCamera() {

            }

            @Override
            public void cancel() {

            }
        });

        //设置密码输入框
        newPswSettingInputDialog = new NewPswSettingInputDialog(getContext());
        newPswSettingInputDialog.setOnConfirmClickListener(new NewPswSettingInputDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String oldpsw, String newpsw) {
                // Only the new password is sent, hashed through StrUtil.md5Decode together with
                // the user number; oldpsw is not used.
                HashMap<String, String> keys = new HashMap<>();
                keys.put("userPassword", StrUtil.md5Decode(newpsw));
                keys.put("userNo", UserSp.getInstance().getUserno());
                ApiClient.getApi().setpassword(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(keys)))
                        .subscribe(new CommonObserver<CodeEntity>(HomeFragment.this,true) {
                            @Override
                            protected void onAccept(CodeEntity codeEntity) {
                                // The password is stored only after the server accepts it; a
                                // failed request leaves it unset, so the prompt shows again on the
                                // next start.
                                UserSp.getInstance().setPassword(newpsw);
                                showToast(codeEntity.message);
                            }
                        });
            }

            @Override
            public void onCancel() {

            }
        });


        //创建家庭
        createFamilyDialog = new SingleInputDialog(getContext(), "请输入您的家庭名称", 20, 1, "稍后", "创建");
        // The user must choose one of the two buttons, because a tap outside does not close the
        // dialog.
        createFamilyDialog.setCanceledOnTouchOutside(false);
        createFamilyDialog.setOnConfirmClickListener(new SingleInputDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String groupName) {
                setFamilyBody = new SetFamilyBody();
                setFamilyBody.setGroupName(groupName);
                setFamilyBody.setOper("add");
                // The "add" operation creates a family with the typed name. On success getFamily
                // reloads the list, and if no group is stored it switches to the first family
                // listed.
                ApiClient.getApi().setFamily(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(setFamilyBody)))
                        .subscribe(new CommonObserver<SetfamilyEntity>(HomeFragment.this, true) {
                            @Override
                            protected void onAccept(SetfamilyEntity setfamilyEntity) {
                                showToast(setfamilyEntity.message);
                                getFamily();
                            }

                            @Override
                            protected void onError(int code, String error) {
                                super.onError(code, error);
                            }
                        });
            }

            @Override
            public void onCancel() {

            }
        });
        // Startup prompts: a missing group asks for a family, and a missing password opens the
        // password dialog.
        if (UserSp.getInstance().getGroupNo() == null || UserSp.getInstance().getGroupNo().isEmpty()){
            createFamilyDialog.show("你还未创建家庭，请创建家庭");
        }
        // Covers both an absent password and an empty stored one.
        if (UserSp.getInstance().getPassword(null) == null || UserSp.getInstance().getPassword("").isEmpty() ){
            newPswSettingInputDialog.show();
        }


        confirmJoinFamilyDialog = new TipConfirmDialog(getActivity(),"确认加入家庭?");
        confirmJoinFamilyDialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                // map was set in onActivityResult right before this dialog was shown, so it
                // carries the scanned code; a successful join reloads the families.
                ApiClient.getApi().joinbyqrcode(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map)))
                        .subscribe(new CommonObserver<CodeEntity>(HomeFragment.this, true) {
                            @Override
                            protected void onAccept(CodeEntity codeEntity) {
                                showShortToast(codeEntity.message);
                                getFamily();
                            }
                        });
            }

            @Override
            public void onDismiss() {

            }
        });
    }


    /**
     * Makes the chosen family the user's default on the server. The title changes at once; on
     * success the group number is stored. A family without a gateway clears the gateway, grants
     * main-member rights, posts event 1025 as both event types and stops. Otherwise the level,
     * gateway id, bind data and group name are stored, 1025 is posted, and the WebSocket is
     * restarted. A null family is ignored.
     */
    public void switchFamily(FamilyEntity.BodyBean bodyBean){
        if (bodyBean == null) return;
        tv_title.setText(bodyBean.getGroupName());
        HashMap<String, String> keys = new HashMap<>();
        keys.put("userNo", UserSp.getInstance().getUserno());
        keys.put("groupNo", bodyBean.getGroupNo());
        ApiClient.getApi().setdefaultfamily(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(keys)))
                .subscribe(new CommonObserver<CodeEntity>(this, true) {
                    @Override
                    protected void onAccept(CodeEntity codeEntity) {
                        // Tab 0 is selected after success and after failure; if another tab was
                        // showing, this fires onTabSelected and event 1043.
                        if (tb != null )  tb.getTabAt(0).select();
                        showToast("切换成功");
                        UserSp.getInstance().setGroupNo(bodyBean.getGroupNo());
                        if (bodyBean.getGatewayId() == null || bodyBean.getGatewayId().isEmpty()){
                            showToast("当前家庭未添加网关");
                            UserSp.getInstance().setGatewayId("");
                            UserSp.getInstance().setFamilyLevel(true);
                            EventBus.getDefault().post(new FeebEvent(1025, null));
                            EventBus.getDefault().post(new BaseEventBean(1025));
                            return;
                        }
                        UserSp.getInstance().setFamilyLevel(bodyBean.getFamilyLevel() == 0); //0是主成员， 其他是从成员
                        UserSp.getInstance().setGatewayId(bodyBean.getGatewayId());
                        UserSp.getInstance().setBindstr(bodyBean.getBindstr());
                        UserSp.getInstance().setBindid(bodyBean.getBindid());
                        UserSp.getInstance().setGroupName(bodyBean.getGroupName());
                        EventBus.getDefault().post(new FeebEvent(1025, null));
                        EventBus.getDefault().post(new BaseEventBean(1025));
                        // Closing before starting means a new connection replaces any open one
                        // after the family changes.
                        WebSocketClient.closeWebSocket();
                        WebSocketClient.startRequest();

                    }

                    @Override
                    protected void onError(int code, String error) {
                        super.onError(code, error);
                        if (tb != null )  tb.getTabAt(0).select();
                    }
                });
    }

    /**
     * Returns true, after a long toast, when the stored gateway id is null or empty; callers
     * return early on true.
     */
    public boolean gatewayIdNull(){
        if (UserSp.getInstance().getGatewayId() == null || UserSp.getInstance().getGatewayId().isEmpty()) {
            showToastLong("还未添加网关，请先添加网关");
            return true;
        }
        return false;
    }

    /**
     * Does nothing when notifications are already enabled. Otherwise confirming opens the intent
     * from NotificationUtil, and the cancel path turns off the stored flag so initViews stops
     * calling this.
     */
    private void checkNotificationEnabled() {
        if (NotificationUtil.isNotifyEnabled(getActivity())) return;
        TipConfirmDialog dialog = new TipConfirmDialog(getActivity(), "通知权限未知打开，为了你更好使用该app，建议前往打开权限");
        dialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener(){
            @Override
            public void onConfirm() {
                Intent intent = NotificationUtil.goIntent(getActivity());
                startActivity(intent);
            }
            @Override
            public void onDismiss() {
                UserSp.getInstance().setNotifi(false);
            }
        });
        dialog.show();
        dialog.setTextCancel("不再提醒");
    }


    /**
     * Sets placeholder readings of 0.0 and the header's default look. The title area gets a
     * gateway label on the left and an add icon on the right, and the title, left label and add
     * icon share onClick.
     */
    private void initUi() {
        humTep("0.0","0.0");
        try {
            ivTitleLeft.setVisibility(View.GONE);
            ivTitleRight.setVisibility(View.VISIBLE);
            tvTitleLeft.setText("网关");
            tvTitleLeft.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_title.setTextSize(Float.parseFloat(getResourceStr(R.dimen.sp_21).replace("sp","")));
        tv_title.setText(getActivity().getResources().getText(R.string.tab_home_label));
        ivTitleRight.setImageResource(R.drawable.ic_add_home);

        ivTitleRight.setOnClickListener(this);
        tvTitleLeft.setOnClickListener(this);
        tv_title.setOnClickListener(this);

    }
    private void humTep(String hum, String temp) {

        // Each reading becomes a two-size span: the value at sp_20, then a new line with its label
        // at sp_12. For example, humTep("45.5", "23.1") shows 45.5 above the humidity label and
        // 23.1 above the temperature label.
        tvHumidity.setText(SpanUtils.getInstance().append(hum).setTextSize(getResourceStr(R.dimen.sp_20))
                .appendLine("湿度%").setTextSize(getResourceStr(R.dimen.sp_12)).create());
        tvTemperature.setText(SpanUtils.getInstance().append(temp).setTextSize(getResourceStr(R.dimen.sp_20))
                .appendLine("温度℃").setTextSize(getResourceStr(R.dimen.sp_12)).create());
    }
    /**
     * Sends the installed version name and app id, then stores the server's Android version. A
     * forced-update dialog appears only when updateFlag is 2 and MyUtils.newVison reports the
     * server version as newer. The dialog has no cancel button and ignores outside taps.
     * Confirming starts UpdateService with an APK path built from that version; for example,
     * version 1.2.0 gives a name ending in smartHome_1.2.0.apk.
     */
    private void checkVersion(){

        ApiClient.getApi().loadings("Android_" + MyUtils.getVersionName(getActivity()), Constant.appId)
                .subscribe(new CommonObserver<LoadingEntity>(this,false) {
                    @Override
                    protected void onAccept(LoadingEntity loadingEntity) {
                        try {
                            // A response without a body leaves the stored version untouched.
                            if (loadingEntity.getBody() == null) return;
                            UserSp.getInstance().setAndroidVer(loadingEntity.getBody().getAndroidVer());
                            boolean  isNewVison = MyUtils.newVison(MyUtils.getVersionName(getActivity()), UserSp.getInstance().getAndroidVer());
                            if (loadingEntity.getBody().getUpdateFlag() == 2 && isNewVison){
                                final TipConfirmDialog confirmDialog1 = new TipConfirmDialog(getActivity(), "有新版本，必须更新再用，下载完后点任务栏的包安装");
                                confirmDialog1.setCanceledOnTouchOutside(false);
                                confirmDialog1.hasCancelBtn(false);
                                confirmDialog1.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        UpdateService.Builder.create(Constant.UPDATE_HOST + "images/apk/smartHome_" + UserSp.getInstance().getAndroidVer() + ".apk")
                                                .build(getActivity());

                                    }

                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                confirmDialog1.setCanceledOnTouchOutside(false);
                                confirmDialog1.setTextconfirm("确认");
                                confirmDialog1.show();


                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkVersion(); //检查版本
            RequestApi.getInstance().upadteFeebData(false);
            initGatewayInfo();
            getFamily();
        }
    }

    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAllData(FeebEvent event) {
        // Runs on the main thread, so each branch can touch views directly. Ids 1048 and 1045
        // reload families (1045 also reloads gateway info). 1046 updates the readings, 32 reports
        // the gateway state, 1042 reapplies the stored background, and 1016 closes the host
        // activity.
        if (event.getId() == 1048) {
            getFamily();
        } else if (event.getId() == 1046) { //更新温湿度
            // Appending "" turns data and subData into strings, so a null value is shown as
            // "null".
            humTep(event.getData() + "" ,event.getSubData() + "");

        } else if (event.getId() == 32) { //网关上下线提示
            // The message comes from the stored online value that initGatewayInfo writes, where 0
            // selects the offline text, not from the event data.
            showLongToast(UserSp.getInstance().getGatewayOnline() == 0 ? "网关线下了" : "网关上线了");

        }else if (event.getId() == 1045) {
            getFamily();
            initGatewayInfo();
        }else if (event.getId() == 1042 ){
            LogHelper.print(1042);
            LogHelper.print(UserSp.getInstance().getBgResId());
            clBg.setBackgroundResource(UserSp.getInstance().getBgResId());
        }else if (event.getId() == 1016 && getActivity() != null){
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Store.CONNECTED_GATEWAY_SDK = false;
        mHandler.removeCallbacks(heartBeatRunnable);
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected int contentView() {
        return R.layout.fragment_home;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.iv_title_right:
                if (!UserSp.getInstance().getFamilyLevel()){
                    showToast(getString(R.string.permission_tip));
                    return;
                }
                if (tb.getSelectedTabPosition() == 0){
                    homeAddOperateDialog.show();
                }else {
                    customAddOperateDialog.show();
                }
                break;
            case R.id.tv_title_left:
                bundle.putInt("control_type", 19);
                startActivity(new Intent(getActivity(), GateWayInfoActivity.class).putExtras(bundle));
                break;
            case R.id.tv_title:
                LogHelper.print(familyRecycleViewDialog);
                if (familyRecycleViewDialog != null)  familyRecycleViewDialog.show();
                break;
        }
    }


    /**
     * Fetches the current gateway's details using the stored user number and gateway id, then
     * copies the online state, bind id, bind string and version into UserSp. A response without a
     * body changes nothing.
     */
    public void initGatewayInfo(){
        LogHelper.print("initGatewayInfo");
        ApiClient.getApi().getinfo(UserSp.getInstance().getUserno(), UserSp.getInstance().getGatewayId())
                .subscribe(new CommonObserver<GatewayInfoEntity>(this, false) {
                    @Override
                    protected void onAccept(GatewayInfoEntity gatewayInfoEntity) {
                        if (gatewayInfoEntity.getBody() == null) return ;
                        LogHelper.print(gatewayInfoEntity.getBody().toString());
                        UserSp.getInstance().setGatewayOnline(gatewayInfoEntity.getBody().getOnline());
                        UserSp.getInstance().setBindid(gatewayInfoEntity.getBody().getBindid());
                        UserSp.getInstance().setBindstr(gatewayInfoEntity.getBody().getBindstr());
                        UserSp.getInstance().setVersion(gatewayInfoEntity.getBody().getVersion());

                    }
                });
    }

    /**
     * 打开二维码扫描
     */
    @NeedPermisson(tag = "JoinFamilyQRscan", value = {Manifest.permission.CAMERA, Manifest.permission.VIBRATE, Manifest.permission.READ_EXTERNAL_STORAGE})
    private void openQRscan() {
        // Request code 200 must match the check in onActivityResult. Within this class the method
        // is not called directly; the permission tag ties it to the request in joinFamily.
        LogHelper.print("openQRscan: openQRscan1");
        Intent openCameraIntent = new Intent(getActivity(), QRscanActivity.class);
        startActivityForResult(openCameraIntent, 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan from request 200 is handled. The scanned text must contain the
        // marker "nane;share family;" and is sent whole as qrCode; any other text only gets a
        // toast.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            String re = data.getStringExtra("result");
            LogHelper.print("扫描结果:" + re);

            if (re.contains("nane;share family;")){
                map = new HashMap<>();
                map.put("userNo", UserSp.getInstance().getUserno());
                map.put("qrCode", re);
                confirmJoinFamilyDialog.show();
            }else {

                showToast("请扫描加入家庭邀请的二维码");
            }

        }
    }


    /**
     * Every 30 seconds: if the stored heartbeat flag is true, the runnable clears it and sends
     * "HeartBeat". If the flag is still false at a later tick, it closes and restarts the
     * WebSocket. Within this class the flag is set to true only in initViews. sendTime is updated
     * before reposting with the same delay, so each later tick passes the 30-second check.
     */
    public Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // 定时请求心跳包
            LogHelper.print(System.currentTimeMillis() - sendTime);
            LogHelper.print((System.currentTimeMillis() - sendTime) >= HEART_BEAT_RATE);
            if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {
                LogHelper.print(UserSp.getInstance().getHeartBeat());
                if(UserSp.getInstance().getHeartBeat()){
                    UserSp.getInstance().setHeartBeat(false);
                    WebSocketClient.sendMessage("HeartBeat");
                }else {
                    WebSocketClient.closeWebSocket();
                    WebSocketClient.startRequest();
                }
                sendTime = System.currentTimeMillis();
            }
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };
    /**
     * A Handler created with no looper uses the looper of the thread constructing the fragment, so
     * the heartbeat runs on that thread.
     */
    private Handler mHandler = new Handler();

    // 每隔30秒进行一次对长连接的心跳检测
    private static final long HEART_BEAT_RATE = 30 * 1000;
    /**
     * Starts at 0 so the first heartbeat check passes immediately.
     */
    private long sendTime = 0L;



    /**
     * 滚动至顶部
     */
    public void scrollToTop() {
        // Expands the collapsing header and posts event 1044 with data 0.
        appBar.setExpanded(true);
        EventBus.getDefault().post(new FeebEvent(1044, 0));
    }

    /**
     * 设置滚动位置监听
     */
    public void setAppBarListener() {
        // The offset runs from 0 when fully expanded to minus the total scroll range when fully
        // collapsed. The button shows only at the fully collapsed end; for example, with a range
        // of 400, an offset of -400 shows it and -399 hides it.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (Math.abs(i) == appBarLayout.getTotalScrollRange()) {
                    //折叠状态：按钮显示
                    ivScrollToTop.setVisibility(View.VISIBLE);
                } else {
                    //按钮隐藏
                    ivScrollToTop.setVisibility(View.GONE);
                }
            }
        });
    }

}
