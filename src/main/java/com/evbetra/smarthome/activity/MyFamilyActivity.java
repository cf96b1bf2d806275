/*
 * Lists the user's families in a pull-to-refresh list and lets the user create a family or rename
 * one. A list presenter drives the list, and this screen supplies it with the row layout, the row
 * binding, the request and the views. Creating and renaming share one request body: the confirm
 * view starts a fresh body marked add, a long press on a row reuses the body with that row's group
 * number, and each of two input dialogs fills in the name and sends it. After a successful send
 * the list reloads and an event is posted on the event bus. Returning from another screen with
 * RESULT_OK also reloads the list.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.dialog.SingleInputDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.RequestBodyFactory;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.FamilyEntity;
import com.evbetra.smarthome.http.entity.SetFamilyBody;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.SRvContract;
import com.evbetra.smarthome.utils.SRvPersenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class MyFamilyActivity extends BaseMvpActivity<SRvPersenter> implements SRvContract.View {


    TextView tvTitle;
    RecyclerView rv;
    SwipeRefreshLayout swipe;


    private SingleInputDialog addHomeDialog;
    /**
     * Shared by both dialogs. Whichever action opened a dialog last decides its group number, and
     * its fields persist between sends.
     */
    private SetFamilyBody setFamilyBody;
    private SingleInputDialog inputNameDialog;


    @Override
    public void initEvent() {
        super.initEvent();
        tvTitle.setText(R.string.my_home);
        // The dialogs are built here, so they exist before any click or long press can show them.
        addFamilyDialog();
    }

    @Override
    protected SRvPersenter createPresenter() {
        return new SRvPersenter(this);
    }

    @Override
    public int setView() {
        return R.layout.activity_myhome;
    }

    @Override
    public int getItemRes() {
        return R.layout.item_my_home;
    }

    @Override
    public void loadItemData(BaseViewHolder holder, int position, Object item) {
        FamilyEntity.BodyBean bean = (FamilyEntity.BodyBean) item;
        // Level 0 or 1 is labeled as administrator and any other level as ordinary member. Each
        // count is shown after its label.
        holder.setText(R.id.tv_home_name, bean.getGroupName()).setText(R.id.tv_gateway_num, "网关  " + bean.getGatewayCount()).setText(R.id.tv_room_num, "房间  " + bean.getRoomCount()).setText(R.id.tv_device_num, "设备  " + bean.getDeviceCount()).setText(R.id.tv_family_num, "成员数量:" + bean.getUserCount()).setText(R.id.tv_authority, bean.getFamilyLevel() == 0 || bean.getFamilyLevel() == 1 ? "管理员" : "普通成员");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Passes the whole row bean, serialized in a bundle, to the member list screen.
                bundle.putSerializable("bean", bean);
                startActivity(UserByFamilyListActivity.class, false, bundle, 1);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Only level 0 may rename. Level 1 is labeled administrator above but still gets
                // the permission toast here.
                if (bean.getFamilyLevel() != 0) {
                    showToast(getString((R.string.permission_tip)));
                    // Returning true consumes the long press in both cases, so it does not also
                    // count as a click.
                    return true;
                }
                if (setFamilyBody == null) {
                    setFamilyBody = new SetFamilyBody();
                }
                // Only the group number is set here. The operation becomes edit when the name is
                // confirmed, which overwrites any add marker left from an earlier creation.
                setFamilyBody.setGroupNo(bean.getGroupNo());

                //弹窗
                inputNameDialog.show("修改昵称");
                return true;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogHelper.print(requestCode + "/" + resultCode);
        // Any result with RESULT_OK triggers a reload, whatever the request code.
        if (resultCode == RESULT_OK) {
            mPresenter.refreshData();
        }
    }

    @Override
    public void reLoadData() {
        // The user number string from the factory is sent as the body as is, under the JSON media
        // type.
        mPresenter.loadData(ApiClient.getApi().getFamily(RequestBody.create(MediaType.parse("application/json"), RequestBodyFactory.getInstance().getUserNo())));
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipe;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv;
    }

    public void onViewClicked() {
        // A fresh body drops any group number left by a previous rename, so a creation is sent
        // without one.
        setFamilyBody = new SetFamilyBody();
        setFamilyBody.setOper("add");
        addHomeDialog.show("创建家庭");

    }

    private void addFamilyDialog() {
        addHomeDialog = new SingleInputDialog(this, "请输入家庭名称", 20, InputType.TYPE_CLASS_TEXT);
        addHomeDialog.setOnConfirmClickListener(new SingleInputDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String name) {
                // Relies on onViewClicked having created the body, which is the only place this
                // dialog is shown.
                setFamilyBody.setGroupName(name);
                ApiClient.getApi().setFamily(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(setFamilyBody))).subscribe(new CommonObserver<CodeEntity>(MyFamilyActivity.this, true) {
                    @Override
                    protected void onAccept(CodeEntity codeEntity) {
                        showToast(codeEntity.message);
                        // On success the list reloads and event bus subscribers are sent event
                        // 1048.
                        mPresenter.refreshData();
                        EventBus.getDefault().post(new FeebEvent(1048, 0));
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });

        //修改家庭名称
        inputNameDialog = new SingleInputDialog(this, "请输入昵称", 20, InputType.TYPE_CLASS_TEXT);
        inputNameDialog.setOnConfirmClickListener(new SingleInputDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String name) {
                // Marks the body as an edit of the group number stored by the long press.
                setFamilyBody.setOper("edit");
                setFamilyBody.setGroupName(name);
                ApiClient.getApi().setFamily(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(setFamilyBody))).subscribe(new CommonObserver<CodeEntity>(MyFamilyActivity.this, true) {
                    @Override
                    protected void onAccept(CodeEntity codeEntity) {
                        showToast(codeEntity.message);
                        mPresenter.refreshData();
                        EventBus.getDefault().post(new FeebEvent(1048, 0));
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

}
