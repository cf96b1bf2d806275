/*
 * Lists the gateways assigned to the sub-account in Store.SUB_USER_NO and lets the user remove or
 * add one. gatewayList posts the user number as JSON, and its result replaces the adapter data. A
 * long press on a row asks for confirmation, then sends the row's user and gateway IDs to the
 * unbind call and reloads the list on success. The confirm button opens GateWayInfoActivity with
 * the current rows, and an EventBus event with ID 1024 reloads the list again. Registration with
 * EventBus in initEvent is paired with unregistration in onDestroy.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.GatewayEntity;
import com.evbetra.smarthome.http.entity.UserBaseBody;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.SystemUtil;

import java.io.Serializable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubAccountGatewayActivity extends BaseActivity {

    private BaseQuickAdapter<GatewayEntity.BodyBean, BaseViewHolder> baseQuickAdapter;
    TextView tvTitle;
    RecyclerView rv;
    TextView tvConfirm;


    @Override
    public void initEvent() {
        super.initEvent();
        // Registration here lets BaseEventBean receive events while this screen lives, and
        // onDestroy must unregister it.
        EventBus.getDefault().register(this);
        tvTitle.setText("已分配网关");
        tvConfirm.setText("绑定网关");
        // Built without data; the rows arrive from gatewayList.
        baseQuickAdapter = new BaseQuickAdapter<GatewayEntity.BodyBean, BaseViewHolder>(R.layout.item_left_text) {
            @Override
            protected void convert(BaseViewHolder helper, GatewayEntity.BodyBean item) {
                // A failure while binding the name is printed and the row carries on, so the
                // long-press handler is still set.
                try {
                    helper.setText(R.id.tv_name, item.getBindid()+"");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //长按删除
                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        SystemUtil.vibrator(SubAccountGatewayActivity.this);
                        TipConfirmDialog confirmDialog=new TipConfirmDialog(SubAccountGatewayActivity.this,"确定要删除"+item.getBindid()+"网关吗？");
                        confirmDialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirm() {
                                // The request names both the owning user and the gateway, taken
                                // from this row's item.
                                RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(new UserBaseBody(item.getUserId(), item.getGatewayId())));
                                ApiClient.getApi().unbindSubUserGateway(body).subscribe(new CommonObserver<CodeEntity>(SubAccountGatewayActivity.this,true) {
                                    @Override
                                    protected void onAccept(CodeEntity bean) {
                                        // The server message is shown and the list is reloaded.
                                        SubAccountGatewayActivity.this.showShortToast(bean.message);
                                        gatewayList();
                                    }
                                });
                            }

                            @Override
                            public void onDismiss() {

                            }
                        }).show();

                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(baseQuickAdapter);
        gatewayList();
    }

    private void gatewayList() {
        LogHelper.print(Store.SUB_USER_NO);
        // The sub-user number is read on each call, so a reload uses its current value.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(new UserBaseBody(Store.SUB_USER_NO)));
        ApiClient.getApi().gatewayList(body).subscribe(new CommonObserver<GatewayEntity>(this,true) {
            @Override
            protected void onAccept(GatewayEntity bean) {
                // setNewData replaces the whole list rather than appending.
                baseQuickAdapter.setNewData(bean.getBody());
            }
        });
    }

    @Override
    public int setView() {
        return R.layout.activity_sub_account_list;
    }


    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("control_type", 18);
        // The adapter's list is cast to Serializable for the bundle, and the receiver gets it
        // under the key beans along with control_type 18.
        bundle.putSerializable("beans", (Serializable) baseQuickAdapter.getData());
        startActivity(new Intent(this, GateWayInfoActivity.class).putExtras(bundle));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BaseEventBean(BaseEventBean baseEventBean) {
        // Event 1024 carries the GateWayInfoActivity row (a GatewayByFamilyEntity.BodyBean), so the
        // list is reloaded to get the assigned entry with its user id.
        if (baseEventBean.getId() == 1024) {
            // Other event IDs are ignored.
            gatewayList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
