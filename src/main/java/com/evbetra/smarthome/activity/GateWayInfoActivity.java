/*
 * Shows the gateways of the current family in a vertical list, plus a horizontal row of selectable
 * background images, and acts on a tapped gateway according to the control_type intent extra: bind
 * it to a sub-user, make it the default gateway, or post its id and close. initEvent builds the
 * dialogs and both adapters, then loads the list from the server. Taps and long presses drive
 * setdefaultgateway and the rename and reset dialogs through shared fields such as prePos,
 * modifyPos and gatewayEntity. A successful switch restarts the web socket and arms updateAllData,
 * which closes the screen once an event with id 1040 arrives.
 */
package com.evbetra.smarthome.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.camera.utils.RoundedCornerCenterCrop;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.dialog.SingleInputDialog;
import com.evbetra.smarthome.dialog.SingleWheelDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.GatewayByFamilyEntity;
import com.evbetra.smarthome.http.RequestApi;
import com.evbetra.smarthome.http.WebSocketClient;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.SetFamilyBody;
import com.evbetra.smarthome.http.entity.UserBaseBody;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.SpanUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GateWayInfoActivity extends BaseActivity {

    TextView tvTitle;
    RecyclerView rvGateway;
    TextView tvGatewayNum;
    RecyclerView rvBg;
    RelativeLayout rlBg;
    ImageView ivTitleLeft;

    /**
     * True between a background tap and the rebind of changeLastPos; while it is set, background
     * rows that rebind skip reloading their image.
     */
    private boolean change;
    /**
     * Adapter position whose rebind clears change; stays -1 until the first background tap.
     */
    private int changeLastPos = -1;
    /**
     * Row holding the current gateway, recorded when that row binds or set to 0 before
     * auto-selecting the first gateway; setdefaultgateway redraws it to remove its check mark.
     */
    private int prePos;
    /**
     * Position of the last long-pressed gateway row, read later by the rename and reset callbacks.
     */
    private int modifyPos;
    private SingleInputDialog inputNameDialog;
    private TipConfirmDialog deviceOperatingDialog;
    /**
     * Gateway of the last long-pressed row; every dialog callback acts on it, so they assume a
     * long press came first.
     */
    private GatewayByFamilyEntity.BodyBean gatewayEntity;
    /**
     * Counts 1040 events received after a switch, reset to 0 each time a switch succeeds.
     */
    private int mCount;
    /**
     * Turns on only inside setdefaultgateway's success callback, so 1040 events before any switch
     * are ignored.
     */
    private boolean mSwitch;
    /**
     * Value of the control_type extra, 0 when absent; only 18, 19 and 12 give a tapped row any
     * action.
     */
    private int tab;
    private SingleWheelDialog<String> wheelDialog;

    @Override
    public int setView() {
        return R.layout.activity_gateway;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        dialog();
        tab = getIntent().getIntExtra("control_type", 0);
        tvTitle.setText(R.string.gateway);
        ivTitleLeft.setColorFilter(Color.WHITE);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        // A resource id of 0 means no background has been stored, so the layout's own background
        // is kept.
        if (UserSp.getInstance().getBgResId() != 0) {
            rlBg.setBackgroundResource(UserSp.getInstance().getBgResId());
        }
        // Registered here and unregistered in onDestroy, so updateAllData receives events only
        // during that span.
        EventBus.getDefault().register(this);
        // adapterGateway creates the adapter field, so it must run before rvGateway.setAdapter;
        // called later, the list would be given null.
        adapterGateway();
        adapterBg();
        rvGateway.setLayoutManager(new LinearLayoutManager(this));
        rvGateway.setAdapter(adapter);
        // Uses rvGateway as the parent when inflating the empty layout, which shows until
        // gatewayList delivers rows.
        adapter.setEmptyView(R.layout.empty, rvGateway);
        gatewayList();
    }

    private void adapterBg() {
        List<Integer> bgList = new ArrayList<>();
        bgList.add(R.drawable.bg_a);
        bgList.add(R.drawable.bg_b);
        bgList.add(R.drawable.bg_c);
        bgList.add(R.drawable.bg_d);
        bgList.add(R.drawable.bg_e);
        bgList.add(R.drawable.bg_f);
        bgList.add(R.drawable.bg_g);
        bgList.add(R.drawable.bg_h);
        bgList.add(R.drawable.bg_i);
        bgList.add(R.drawable.bg_j);
        bgList.add(R.drawable.bg_k);
        bgList.add(R.drawable.bg_l);
        // Items are drawable resource ids; this adapter's own prePos field shadows the activity's
        // prePos and tracks only the selected background row.
        BaseQuickAdapter<Integer, BaseViewHolder> adapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_bg, bgList) {
            int prePos;
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                // While change is set, the rebinds triggered by a tap only need to toggle the
                // check mark, so the image load is skipped.
                if (!change) {
                    ImageView sceneImg = helper.getView(R.id.iv_scene_img);
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornerCenterCrop(10))
                            .override(150, 266);
                    Glide.with(GateWayInfoActivity.this).load(item).apply(options).into(sceneImg);
                }
                // The selected row records its position whenever it binds, so prePos holds the
                // most recently bound selected row.
                if (helper.getAdapterPosition() == UserSp.getInstance().getBgPosition()) {
                    prePos = helper.getAdapterPosition();
                }

                // The flag is cleared when the higher of the refreshed rows still on screen binds,
                // which relies on the lower one binding first.
                if (helper.getAdapterPosition() == changeLastPos && change) {
                    change = false;
                }
                helper.setVisible(R.id.iv_sel, helper.getAdapterPosition() == UserSp.getInstance().getBgPosition());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The new selection is saved before the refreshes, so both rebinds read it
                        // when deciding whether to show iv_sel.
                        UserSp.getInstance().setBgPosition(helper.getAdapterPosition());
                        UserSp.getInstance().setBgBgResId(item);
                        EventBus.getDefault().post(new FeebEvent(1042, null));
                        // Example: with row 2 selected and on screen, tapping row 5 gives
                        // changeLastPos 5; if row 2 has scrolled away it has no holder, and the
                        // tapped row alone, 5, is used; tapping row 3 while row 7 is selected and
                        // visible gives 7.
                        change = true;
                        //需要刷新两个点：上一次选中地方和此次选中地方
                        changeLastPos = rvBg.findViewHolderForAdapterPosition(prePos) != null
                                ? Math.max(prePos, helper.getAdapterPosition()) : helper.getAdapterPosition();
                        // prePos still holds the old selection here; it moves to the new row only
                        // when that row rebinds.
                        notifyItemChanged(prePos);
                        notifyItemChanged(helper.getAdapterPosition());
                        rlBg.setBackgroundResource(item);
                    }
                });
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvBg.setLayoutManager(layoutManager);
        rvBg.setAdapter(adapter);
        // Without an item animator, the two changed rows redraw at once instead of cross-fading.
        rvBg.setItemAnimator(null);
    }

    private BaseQuickAdapter<GatewayByFamilyEntity.BodyBean, BaseViewHolder> adapter;

    private void adapterGateway() {
        // Created without data; gatewayList fills it with setNewData.
        adapter = new BaseQuickAdapter<GatewayByFamilyEntity.BodyBean, BaseViewHolder>(R.layout.item_gateway) {

            @Override
            protected void convert(BaseViewHolder helper, GatewayByFamilyEntity.BodyBean item) {
                // Shows the bind name, or a fixed fallback label when it is null or empty, with
                // the bind id in parentheses, then the room count, device count and online state;
                // offline text uses the device_state_off colour.
                helper.setText(R.id.tv_info, SpanUtils.getInstance()
                        .append((item.getBindName() == null || item.getBindName().isEmpty() ? "网关" : item.getBindName()) + "("+item.getBindid()+")").setTextSize(getResourceStr(R.dimen.sp_16))
                        .setColor(getResources().getColor(R.color.black))
                        .appendLine("房间数量" + item.getRoomCount()).setTextSize(getResourceStr(R.dimen.sp_11)).setColor(getResources().getColor(R.color.black))
                        .appendLine("设备数量" + item.getDeviceCount()).setTextSize(getResourceStr(R.dimen.sp_11)).setColor(getResources().getColor(R.color.black))
                        .appendLine(item.getOnline() == 1 ? "在线" : "离线").setTextSize(getResourceStr(R.dimen.sp_11)).setColor(item.getOnline() == 1 ? getResources().getColor(R.color.black) : getResources().getColor(R.color.device_state_off))
                        .setTextSize(getResourceStr(R.dimen.sp_11)).create());
                helper.setText(R.id.tv_gateway_version, "版本号" + item.getVersion());
                // The row matching the stored gateway id gets the check mark and becomes prePos,
                // which setdefaultgateway clears on the next switch.
                if (UserSp.getInstance().getGatewayId().equals(item.getGatewayId())) {
                    helper.setVisible(R.id.iv_sel_gateway, true);
                    prePos = helper.getAdapterPosition();
                } else {
                    helper.setVisible(R.id.iv_sel_gateway, false);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tab 18 binds the gateway to Store.SUB_USER_NO and drops it from this
                        // list; 19 switches the default gateway; 12 posts the id as event 1023 and
                        // closes; any other value does nothing.
                        if (tab == 18) {
                            //增加子用户和网关的绑定关系
                            ApiClient.getApi().bindSubUserGateway(
                                    RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(new UserBaseBody(Store.SUB_USER_NO, item.getGatewayId())))
                            ).subscribe(new CommonObserver<CodeEntity>(GateWayInfoActivity.this, true) {
                                @Override
                                protected void onAccept(CodeEntity codeEntity) {
                                    // Looked up again by item rather than by bound position, since
                                    // the list can change while the request runs; an item already
                                    // gone gives -1 and nothing is removed.
                                    int pos = adapter.getData().indexOf(item);
                                    if (pos >= 0) adapter.remove(pos);
                                    EventBus.getDefault().post(new BaseEventBean(1024, item));
                                    showToast(codeEntity.message);
                                }
                            });

                        } else if (tab == 19) {

                            // Tapping the gateway that is already current sends no request.
                            if (!UserSp.getInstance().getGatewayId().equals(item.getGatewayId())) {
                                // isOld is true here, so the previous gateway's row is redrawn as
                                // well.
                                setdefaultgateway(item, helper.getAdapterPosition(), true);
                            }

                        } else if (tab == 12) {
                            EventBus.getDefault().post(new BaseEventBean(1023, item.getGatewayId()));
                            finish();
                        }
                    }
                });
                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Stored for the dialog callbacks, which run later and have no other way
                        // to reach this row.
                        gatewayEntity = item;
                        modifyPos = helper.getAdapterPosition();
                        deviceOperatingDialog.show();
                        // Returning true consumes the long press, so the tap action does not
                        // also run on release.
                        return true;
                    }
                });
            }
        };
    }

    /**
     * Stores the gateway locally and redraws the rows once the server accepts it. The socket is
     * restarted only when setdefaultgateway succeeds. isOld is false when prePos already equals
     * positon, to avoid a double refresh.
     */
    public void setdefaultgateway(final GatewayByFamilyEntity.BodyBean item, final int positon, final boolean isOld) {
        // Sends the chosen gateway id, not the previous one.
        UserBaseBody body = new UserBaseBody(UserSp.getInstance().getUserno(), item.getGatewayId());
        // The family group number is sent with the user number and the gateway id.
        body.setGroupNo(UserSp.getInstance().getGroupNo());

        ApiClient.getApi().setdefaultgateway(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(
                body))).subscribe(new CommonObserver<CodeEntity>(this, true, true) {
            @Override
            protected void onAccept(CodeEntity codeEntity) {
                // Local gateway state changes only here, after the server has accepted the switch.
                UserSp.getInstance().setGatewayId(item.getGatewayId());
                UserSp.getInstance().setBindid(item.getBindid());
                UserSp.getInstance().setBindstr(item.getBindstr());
                UserSp.getInstance().setGatewayOnline(item.getOnline());
                // Closed here so the old gateway's connection is gone before the new one is started.
                WebSocketClient.closeWebSocket();
                //判断上一个有数据才刷新,防止重复刷新
                if (isOld) {
                    adapter.notifyItemChanged(prePos);
                }
                // On rebind, convert compares each row with the id just stored, so the old row
                // loses its check mark and positon gains it.
                adapter.notifyItemChanged(positon);
                // Arms updateAllData: from now on each 1040 event counts toward closing the
                // screen, starting from zero.
                mSwitch = true;
                mCount = 0;
                // Both Store flags are reset before startRequest opens the new connection.
                Store.CONNECTED_GATEWAY_SDK = false;
                Store.WAIT = true;
                WebSocketClient.startRequest();
                EventBus.getDefault().post(new FeebEvent(1025, null));
            }
        });
    }

    /**
     * Loads the family's gateways into the list and, when no gateway id is stored yet, makes the
     * first one the default.
     */
    private void gatewayList() {
        ApiClient.getApi().getGatewayByFamily(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(new
                SetFamilyBody(UserSp.getInstance().getGroupNo()))))
                .subscribe(new CommonObserver<GatewayByFamilyEntity>(this, true) {
                    @Override
                    protected void onAccept(GatewayByFamilyEntity gatewayByFamilyEntity) {
                        LogHelper.print("当前网关数量");
                        LogHelper.print("当前网关数量" + gatewayByFamilyEntity.getBody());
                        // The count label changes only for a non-null body, but setNewData is
                        // given the body either way.
                        if (gatewayByFamilyEntity.getBody() != null) {
                            tvGatewayNum.setText("当前网关数量"+gatewayByFamilyEntity.getBody().size());
                        }
                        adapter.setNewData(gatewayByFamilyEntity.getBody());
                        // Example: the stored id is empty and three gateways return, so row 0 is
                        // chosen and its id stored at once so it can match in convert. Because
                        // this calls setdefaultgateway, success also arms mSwitch, and the screen
                        // closes after the next 1040 event.
                        if ((UserSp.getInstance().getGatewayId() == null || UserSp.getInstance().getGatewayId().isEmpty()) && adapter.getData().size() > 0) {
                            prePos = 0;
                            UserSp.getInstance().setGatewayId(adapter.getData().get(0).getGatewayId());
                            //刷新当前数据
                            RequestApi.getInstance().upadteFeebData(false);
                            setdefaultgateway(adapter.getData().get(0), 0, false);
                        }

                    }
                });

    }

    /**
     * Builds the three dialogs once; all of them act on gatewayEntity and modifyPos from the last
     * long press.
     */
    private void dialog() {
        List<String> list = new ArrayList<>();
        list.add("解绑并完全回复出厂设置");
        // Wheel with a single reset choice; confirming it requests deletion of the gateway.
        wheelDialog = new SingleWheelDialog<>(this, "复位操作", list);
        wheelDialog.setOnConfirmClickListener(new SingleWheelDialog.OnConfirmClickListener<String>() {
            @Override
            public void onConfirm(String s, int position) {
                ApiClient.getApi().deleteflagGateway(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(new UserBaseBody(UserSp.getInstance().getUserno(),
                        gatewayEntity.getGatewayId(), "80"))))
                        .subscribe(new Consumer<CodeEntity>() {
                            @Override
                            public void accept(CodeEntity codeEntity) throws Exception {
                                // The row at modifyPos is removed whatever gateway it shows, so
                                // this relies on the list being unchanged since the long press.
                                adapter.remove(modifyPos);
                                adapter.notifyItemChanged(modifyPos);
                                showToast(codeEntity.message);
                                // When the deleted gateway was the stored default, the stored id
                                // is cleared, event 1025 posted, and the first remaining gateway,
                                // if any, becomes default.
                                if (UserSp.getInstance().getGatewayId().equals(gatewayEntity.getGatewayId())) {
                                    UserSp.getInstance().setGatewayId("");
                                    EventBus.getDefault().post(new FeebEvent(1025, null));
                                    if (adapter.getData().size() > 0) {
                                        // The old default row no longer exists, so prePos becomes
                                        // 0; with isOld false only row 0 is redrawn.
                                        prePos = 0;
                                        setdefaultgateway(adapter.getData().get(0), 0, false);
                                    }
                                }
                            }
                        });
            }
        });
        // Long-press menu: its confirm callback opens the rename dialog and its dismiss callback
        // opens the reset wheel; both show a permission toast instead when getFamilyLevel() is
        // false.
        deviceOperatingDialog = new TipConfirmDialog(this, "选择操作类型", "修改昵称", "删除");
        deviceOperatingDialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                if (!UserSp.getInstance().getFamilyLevel()){
                    showToast(getString(R.string.permission_tip));
                    return;
                }
                inputNameDialog.show("修改昵称");
                // Prefilled with the current bind name, which may be null or empty.
                inputNameDialog.setEditInput(gatewayEntity.getBindName());
            }

            @Override
            public void onDismiss() {

                if (!UserSp.getInstance().getFamilyLevel()){
                    showToast(getString(R.string.permission_tip));
                    return;
                }
                wheelDialog.show();
            }
        });
        inputNameDialog = new SingleInputDialog(this, "请输入昵称", 8, 1);
        inputNameDialog.setOnConfirmClickListener(new SingleInputDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(final String input) {
                UserBaseBody body = new UserBaseBody(UserSp.getInstance().getUserno(), gatewayEntity.getGatewayId());
                body.setBindname(input);
                ApiClient.getApi().updateGatewayName(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).subscribe(new CommonObserver<CodeEntity>(GateWayInfoActivity.this, true) {
                    @Override
                    protected void onAccept(CodeEntity codeEntity) {
                        // The new name is written into the row's own item object, so redrawing
                        // modifyPos shows it without reloading the list.
                        gatewayEntity.setBindName(input);
                        adapter.notifyItemChanged(modifyPos);
                        showToast("修改成功");
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills tvTitle and the other view fields through the generated ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAllData(BaseEventBean eventBean) {
        // Only event 1040 is handled, and only once a switch has succeeded; other ids are ignored.
        if (eventBean.getId() == 1040) {
            if (mSwitch) {
                LogHelper.print("mCount111111111" + mCount);
                synchronized (this) {
                    mCount++;
                    // mCount has just been incremented from zero or more, so this holds for every
                    // 1040 event after a switch, and each one posts its own delayed close.
                    if (mCount >= 1) {
                        // The Handler is created on the main thread, where this subscriber runs,
                        // so the one-second delayed close also runs there.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadPw();
                                showToast(getResourceStr(R.string.gateway_switched_successfully));
                                finish();
                            }
                        }, 1000);

                    }
                }
            }

        }
    }

}
