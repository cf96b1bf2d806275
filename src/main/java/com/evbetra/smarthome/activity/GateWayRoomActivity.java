/*
 * Shows the gateways of one family in a refreshable list and lets the user select some of them to
 * rename, delete or factory-reset. The list is loaded through SRvPersenter, which calls back into
 * reLoadData, loadItemData and the after-load listener to request data, draw rows and update the
 * gateway count. The edit flag drives both the bottom operation bar and the row checkboxes, and
 * each row's own sel flag records the selection, which onViewClicked copies into selBodyBeans
 * before acting. When a delete or reset removes the stored default gateway, delDefaultGateway is
 * set and the next onPause makes the first listed gateway the new default.
 */
package com.evbetra.smarthome.activity;

import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.dialog.SingleInputDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.GatewayByFamilyEntity;
import com.evbetra.smarthome.http.WebSocketClient;
import com.evbetra.smarthome.http.contract.BaseXlvResp;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.FamilyEntity;
import com.evbetra.smarthome.http.entity.SetFamilyBody;
import com.evbetra.smarthome.http.entity.UserBaseBody;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.SRvContract;
import com.evbetra.smarthome.utils.SRvPersenter;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的网关或房间
 */
public class GateWayRoomActivity extends BaseMvpActivity<SRvPersenter> implements SRvContract.View {
    TextView tvTitle;
    RecyclerView rv;
    SwipeRefreshLayout swipe;
    TextView tvGatewayNum;
    TextView tvTitleRecord;//编辑
    TextView tvOperateFirst;
    TextView tvOperateSecond;
    TextView tvOperateThird;
    TextView tvOperateFourth;
    LinearLayout llBottomOperate;
    private FamilyEntity.BodyBean familyEntity;
    private SingleInputDialog inputNameDialog;
    /**
     * Index of the last selected row found by findSelByList; for a rename exactly one row is
     * selected, so it is that row's position.
     */
    private int modifyPos;
    /**
     * Snapshot of the selected gateways, kept after edit mode ends so the rename dialog can still
     * use its first entry once the rows' sel flags are cleared.
     */
    private ArrayList<GatewayByFamilyEntity.BodyBean> selBodyBeans = new ArrayList<>();
    /**
     * Set when a delete or reset response shows the stored default gateway was affected; cleared
     * only after setdefaultgateway succeeds, so a failed request is retried on the next pause.
     */
    private boolean delDefaultGateway;
    /**
     * The group number given here is replaced in initEvent by the family's own; oper, bindid and
     * bindstr are overwritten for every request in deleteAndReset.
     */
    SetFamilyBody setFamilyBody = new SetFamilyBody(UserSp.getInstance().getGroupNo());
    boolean edit;
    Gson gson = new Gson();

    @Override
    public void initEvent() {
        super.initEvent();
        // With no family passed in, an empty bean is used so the later getters have an object to
        // read from.
        familyEntity = (FamilyEntity.BodyBean) getIntent().getSerializableExtra("bean");
        if (familyEntity == null) {
            familyEntity = new FamilyEntity.BodyBean();
        }
        setFamilyBody.setGroupNo(familyEntity.getGroupNo());
        tvTitle.setText(R.string.gateway);
        if (familyEntity.getFamilyLevel() == 0) {
            tvTitleRecord.setText(R.string.edit);
        }
        editUiInit();
        dialog();
        mPresenter.setOnAfterLoadDataListener(new SRvPersenter.OnAfterLoadDataListener() {
            @Override
            public void onResult(BaseXlvResp resp) {
                // A null data list is shown as zero gateways and hides the edit button, the same
                // as an empty list.
                if (resp.getData() == null) {
                    tvGatewayNum.setText("网关数量  0个");
                    tvTitleRecord.setVisibility(View.GONE);
                    return;
                }
                tvGatewayNum.setText("网关数量  " + resp.getData().size() + "个");
                LogHelper.print(mPresenter.getAdapter().getData().size());
                tvTitleRecord.setVisibility(resp.getData().size() == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Gives the operation buttons their labels and starts with the bar hidden; the fourth button
     * is never used here.
     */
    public void editUiInit() {
        tvOperateFirst.setText("修改名称");
        tvOperateSecond.setText("删除");
        tvOperateThird.setText("恢复出厂设置");
        tvOperateFourth.setVisibility(View.GONE);
        llBottomOperate.setVisibility(View.GONE);
    }

    @Override
    protected SRvPersenter createPresenter() {
        return new SRvPersenter(this);
    }

    @Override
    public void loadItemData(BaseViewHolder holder, int position, Object item) {
        GatewayByFamilyEntity.BodyBean bean = (GatewayByFamilyEntity.BodyBean) item;
        // Outside edit mode each bound row has its selection cleared, so leaving edit mode with
        // notifyDataSetChanged wipes the earlier selection.
        if (!edit)
            bean.setSel(false);
        holder.setText(R.id.tv_gateway_name, bean.getBindName())
                .setText(R.id.tv_room_num, bean.getRoomCount() + "个房间")
                .setVisible(R.id.iv_sel_gateway, edit)
                .setImageResource(R.id.iv_sel_gateway, bean.isSel() ? R.drawable.ic_sel_gateway : R.drawable.ic_un_sel)
                .itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle also runs outside edit mode, but notifyItemChanged rebinds the row
                // and the check above resets it at once, so selecting only takes effect while edit
                // is true.
                bean.setSel(!bean.isSel());
                mPresenter.getAdapter().notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public void reLoadData() {
        // The query uses the group number of the family passed in, as setFamilyBody does.
        mPresenter.loadData(ApiClient.getApi().getGatewayByFamily(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(new SetFamilyBody(familyEntity.getGroupNo())))));
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipe;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv;
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_record:
                edit(true);
                break;
            case R.id.tv_cancel:
                edit(false);
                break;
            case R.id.tv_operate_first:
                LogHelper.print(mPresenter.getAdapter().getData().size());
                // Rename needs exactly one selection: with two rows chosen selBodyBeans has size 2
                // and the second check stops it.
                findSelByList();
                if (selBodyBeans.size() < 1) {
                    showShortToast("请选择设备");
                    return;
                }
                if (selBodyBeans.size() > 1) {
                    showShortToast("修改姓名只能选择1个设备");
                    return;
                }
                inputNameDialog.show("修改昵称");
                // Edit mode ends before the user confirms; the dialog then works from selBodyBeans
                // and modifyPos, not from the rows' cleared flags.
                edit(false);
                break;
            case R.id.tv_operate_second:
                findSelByList();
                if (selBodyBeans.size() < 1) {
                    showShortToast("请选择设备");
                    return;
                }
                deleteAndReset("del");
                break;
            case R.id.tv_operate_third:
                findSelByList();
                if (selBodyBeans.size() < 1) {
                    showShortToast("请选择设备");
                    return;
                }
                deleteAndReset("reset");
                break;
        }
    }

    private void findSelByList() {
        // Rebuilt from the adapter's data on every action, so the snapshot always matches the
        // rows' flags at click time.
        selBodyBeans.clear();
        for (int i = 0; i < mPresenter.getAdapter().getData().size(); i++) {
            GatewayByFamilyEntity.BodyBean bean = (GatewayByFamilyEntity.BodyBean) mPresenter.getAdapter().getData().get(i);
            if (bean.isSel()) {
                modifyPos = i;
                selBodyBeans.add(bean);
            }
        }
    }

    @Override
    public int getItemRes() {
        return R.layout.item_gateway_room;
    }

    @Override
    public int setView() {
        return R.layout.activity_gate_way_room;
    }

    /**
     * Sends one request per selected gateway, all built from the shared setFamilyBody, and then
     * leaves edit mode without waiting for any response.
     */
    public void deleteAndReset(String operation) {
        setFamilyBody.setOper(operation);
        for (int i = 0; i < selBodyBeans.size(); i++) {
            GatewayByFamilyEntity.BodyBean bean = selBodyBeans.get(i);
            setFamilyBody.setBindid(bean.getBindid());
            setFamilyBody.setBindstr(bean.getBindstr());
            int index = i;
            // toJson runs within the same iteration, before the next gateway's bindid and bindstr
            // overwrite the shared body, so each request carries its own gateway.
            ApiClient.getApi().setGatewayToFamily(RequestBody.create(MediaType.parse("application/json"), gson.toJson(setFamilyBody)))
                    .subscribe(new CommonObserver<CodeEntity>(this, true, i != selBodyBeans.size() - 1) {
                        @Override
                        protected void onAccept(CodeEntity entity) {
                            // Only the callback belonging to the last selected gateway shows the
                            // server message and reloads the list; for three selected gateways
                            // that is index 2.
                            if (index == selBodyBeans.size() - 1) {
                                showToast(entity.message);
                                mPresenter.refreshData();
                            }
                            // This check runs in every callback, so it finds the stored default
                            // gateway whichever item it is; the event posted with 1025 announces
                            // the change and delDefaultGateway defers choosing a replacement to
                            // onPause.
                            if ((operation.equals("del") || operation.equals("reset")) && UserSp.getInstance().getGatewayId().equals(bean.getGatewayId())) {
                                UserSp.getInstance().setGatewayId("");
                                EventBus.getDefault().post(new FeebEvent(1025, null));
                                delDefaultGateway = true;
                            }
                        }
                    });
        }
        edit(false);
    }

    /**
     * Shows the bottom bar in edit mode and the edit button otherwise, then redraws every row so
     * the checkboxes appear or hide and, when leaving, selections are cleared.
     */
    public void edit(boolean edit) {
        this.edit = edit;
        llBottomOperate.setVisibility(edit ? View.VISIBLE : View.GONE);
        tvTitleRecord.setVisibility(edit ? View.GONE : View.VISIBLE);
        mPresenter.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Running the default-gateway update on pause means it uses the list as reloaded after the
        // delete or reset.
        setdefaultgateway();
    }

    private void dialog() {
        inputNameDialog = new SingleInputDialog(this, "请输入昵称", 8, InputType.TYPE_CLASS_TEXT);
        inputNameDialog.setOnConfirmClickListener(new SingleInputDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String input) {
                // Reads the gateway chosen when the rename started; selBodyBeans still holds that
                // item even though the list was redrawn.
                UserBaseBody body = new UserBaseBody(UserSp.getInstance().getUserno(), selBodyBeans.get(0).getGatewayId());
                body.setBindname(input);
                ApiClient.getApi().updateGatewayName(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body)))
                        .subscribe(new CommonObserver<CodeEntity>(GateWayRoomActivity.this, true) {
                            @Override
                            protected void onAccept(CodeEntity entity) {
                                // Updates the local bean so the row shows the new name without
                                // reloading; modifyPos is the row it came from.
                                selBodyBeans.get(0).setBindName(input);
                                mPresenter.getAdapter().notifyItemChanged(modifyPos);
                                showToast("修改成功");
                            }
                        });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void setdefaultgateway() {
        // With an empty list the flag stays set and nothing is sent, so the check repeats on every
        // later pause until a gateway is listed.
        if (delDefaultGateway && mPresenter.getAdapter().getData().size() >= 1) {
            GatewayByFamilyEntity.BodyBean bean = (GatewayByFamilyEntity.BodyBean) mPresenter.getAdapter().getData().get(0);
            UserSp.getInstance().setGatewayId(bean.getGatewayId());
            UserSp.getInstance().setBindid(bean.getBindid());
            UserSp.getInstance().setBindstr(bean.getBindstr());
            UserSp.getInstance().setGatewayOnline(bean.getOnline());
            // The socket is closed before the new default is saved on the server and restarted
            // only in the success callback, so it stays closed if the request fails.
            WebSocketClient.closeWebSocket();

            // The body reads the gateway id back from UserSp, which was just set to the first
            // row's id.
            UserBaseBody body = new UserBaseBody(UserSp.getInstance().getUserno(), UserSp.getInstance().getGatewayId());
            body.setGroupNo(UserSp.getInstance().getGroupNo());
            ApiClient.getApi().setdefaultgateway(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body)))
                    .subscribe(new CommonObserver<CodeEntity>(this, true, true) {
                        @Override
                        protected void onAccept(CodeEntity entity) {
                            delDefaultGateway = false;
                            WebSocketClient.startRequest();
                            EventBus.getDefault().post(new FeebEvent(1025, null));
                        }
                    });
        }
    }
}
