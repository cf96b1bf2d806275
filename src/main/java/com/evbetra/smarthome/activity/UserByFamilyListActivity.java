/*
 * Shows the members of one family and lets the user manage them. initEvent reads the family from
 * the launching Intent and decides from its level whether the user is the administrator. It then
 * builds the dialogs and the list adapter, registers for EventBus events and loads the members
 * through rquestSubAccount. The add, remove, leave, delete-family and transfer-owner actions all
 * send the shared setFamilyBody to the server. Each action first sets the fields it needs. On
 * success, every action except adding updates the list, reloads it or closes the screen. The
 * binder routes view clicks to onViewClicked, and onDestroy unregisters from EventBus.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.camera.zxing.CreateQRBitmp;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.dialog.QRCodePopDialog;
import com.evbetra.smarthome.dialog.SingleInputDialog;
import com.evbetra.smarthome.dialog.TransferFamilyRvManagerDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.FamilyEntity;
import com.evbetra.smarthome.http.entity.SetFamilyBody;
import com.evbetra.smarthome.http.entity.ShareqrcodeEntity;
import com.evbetra.smarthome.http.entity.UserByFamilyEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家庭成员列表
 */
public class UserByFamilyListActivity extends BaseActivity {
    /**
     * These views are assigned by the binder, so they are package-visible, and they stay null
     * until it has run.
     */
    RecyclerView rv;
    TextView tvTitle;
    TextView tvConfirm;
    TextView tvTitleRecord;
    LinearLayout llBottomOperate;
    /**
     * Holds the members returned by getUserByFamily; its size also decides whether ownership can
     * be handed on.
     */
    private BaseQuickAdapter<UserByFamilyEntity.BodyBean, BaseViewHolder> subAccountAdapter;
    private TipConfirmDialog deleteFamilyDialog;
    private SingleInputDialog addUserDialog;
    /**
     * The family passed in under "bean"; its group number keys every request on this screen.
     */
    private FamilyEntity.BodyBean familyEntity;
    private Bitmap mBitmap;
    /**
     * True when the family's level is 0; it is set once in initEvent and decides which actions the
     * buttons and dialogs offer.
     */
    private boolean manager;
    private int onclickViewId;
    /**
     * One request body reused by add, remove, leave, delete and transfer; a field set by one
     * action stays set for the next unless overwritten.
     */
    private SetFamilyBody setFamilyBody;
    // 转移管理员dialog
    private TransferFamilyRvManagerDialog transferFamilyManagerDialog;


    @Override
    public int setView() {
        return R.layout.activity_sub_account_list;
    }


    @Override
    public void initEvent() {
        super.initEvent();
        tvTitle.setText("家庭信息");
        // 底部操作布局是否显示
        llBottomOperate.setVisibility(View.GONE);
        tvTitleRecord.setText(R.string.delete);

        //删除家庭dialog
        deleteFamilyDialog();
        //添加子账号dialog
        addUserDialog();

        // The launching Intent must carry a FamilyEntity.BodyBean under "bean". The dialogs are
        // built before this point, which works because their listeners read manager and
        // setFamilyBody only when clicked.
        familyEntity = (FamilyEntity.BodyBean) getIntent().getSerializableExtra("bean");
        // Level 0 means administrator: the delete title is shown and confirm reads 添加成员. Any other
        // level hides delete and turns confirm into leaving the family.
        manager = familyEntity.getFamilyLevel() == 0;
        //控制删除  逻辑不同
        tvTitleRecord.setVisibility(manager ? View.VISIBLE : View.GONE);
        //判断身份  -----------------------------------------------------------
        tvConfirm.setText(manager ? "添加成员" : "退出家庭");

        // Created once with the family's group number, which no code here changes afterwards, so
        // every write targets this family.
        setFamilyBody = new SetFamilyBody(familyEntity.getGroupNo());
        //注册事件
        EventBus.getDefault().register(this);


        // Each row shows the member's role and name. Tapping a row opens that member's gateway
        // screen, a long press offers removal or leaving, and the transfer button hands ownership
        // on.
        subAccountAdapter = new BaseQuickAdapter<UserByFamilyEntity.BodyBean, BaseViewHolder>(R.layout.item_account_sub) {
            @Override
            protected void convert(BaseViewHolder helper, final UserByFamilyEntity.BodyBean item) {

                int accountSub = item.getFamilyLevel();
                String s = "";

                // Level 0 labels the row 管理员; any other level labels it 家人.
                if (accountSub == 0) {
                    s = "管理员";
                } else {
                    int roles = item.getFamilyLevel();
                    s = "家人";
                }
                // The transfer button shows only on the level-0 row, and only when that row's
                // userNo equals the logged-in user's; every other row hides it.
                helper.setText(R.id.tv_relationship, s)
                        .setText(R.id.tv_name, item.getUserName())
                        .setVisible(R.id.tv_change_family_owner, item.getFamilyLevel() == 0 && UserSp.getInstance().getUserno().equals(item.getUserNo()));

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("sub_account_bean", item);
                        bundle.putSerializable("control_type", 13);
                        // The member number also goes into the static Store.SUB_USER_NO before the
                        // next screen starts, so code reading that static sees this member.
                        Store.SUB_USER_NO = item.getUserNo();
                        startActivity(new Intent(UserByFamilyListActivity.this, SubAccountGatewayActivity.class).putExtras(bundle));
                    }
                });

                // 转移管理员权限
                helper.getView(R.id.tv_change_family_owner).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onclickViewId = v.getId();

                        // The list includes the administrator, so a size of 1 leaves nobody to
                        // take over: an admin alone gets the toast, while an admin with one member
                        // opens the dialog.
                        if (subAccountAdapter.getData().size() <= 1) {

                            showToast("请先添加成员");
                            return;
                        }

                        // The dialog lists the members from the last rquestSubAccount response.
                        transferFamilyManagerDialog.show();
                    }
                });


                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        SystemUtil.vibrator(UserByFamilyListActivity.this);
                        // The prompt depends on two facts. An admin pressing their own row is
                        // warned that this deletes the family. An admin pressing another row is
                        // asked to remove that member. A non-admin on their own row is offered
                        // leaving, and on any other row is told they lack permission.
                        String contentStr = manager ? (item.getUserNo().equals(UserSp.getInstance().getUserno()) ? "您是管理员，删除自己即删除家庭" : "确定删除‘" + item.getUserName() + "’家人吗?") : (UserSp.getInstance().getUserno().equals(item.getUserNo()) ? "退出该家庭" : "您非管理员，无权操作");
                        final TipConfirmDialog confirmDialog = new TipConfirmDialog(UserByFamilyListActivity.this, contentStr);
                        confirmDialog.show();
                        // The body is filled at press time, before confirmation, so even a
                        // dismissed dialog leaves these values in setFamilyBody.
                        setFamilyBody.setOper("del");
                        setFamilyBody.setUserPhone(item.getUserPhone());
                        setFamilyBody.setUserType("app");
                        confirmDialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirm() {
                                // Non-admins may remove only themselves; for any other row,
                                // confirming sends nothing, matching the no-permission prompt.
                                if (!manager && !UserSp.getInstance().getUserno().equals(item.getUserNo())) {
                                    return;
                                }
                                //删除是否成功
                                ApiClient.getApi().setusertofamily(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(setFamilyBody)))
                                        .subscribe(new CommonObserver<CodeEntity>(UserByFamilyListActivity.this, true) {
                                            @Override
                                            protected void onAccept(CodeEntity codeEntity) {
                                                // The row is looked up by its item when the response
                                                // arrives, so it reflects the row's place at that
                                                // moment rather than when it was bound.
                                                int pos = subAccountAdapter.getData().indexOf(item);
                                                // indexOf gives -1 when the item is no longer in the
                                                // adapter's data, and then nothing is removed.
                                                if (pos >= 0) {
                                                    subAccountAdapter.remove(pos);
                                                    // After a removal the following row moves into pos,
                                                    // so that row is refreshed unless pos was the end.
                                                    // With three rows, removing index 1 leaves size 2
                                                    // and refreshes index 1; removing index 2 leaves
                                                    // size 2 and skips the refresh.
                                                    if (pos < subAccountAdapter.getData().size()) {
                                                        notifyItemChanged(pos);
                                                    }
                                                }

                                                showToast("删除成功");
                                                setResult(RESULT_OK);

                                                // This event is posted after every successful
                                                // removal, whichever family it affects.
                                                EventBus.getDefault().post(new FeebEvent(1048, 0));
                                                //刷新家庭列表
                                                if (UserSp.getInstance().getGroupNo().equals(setFamilyBody.getGroupNo())) {

                                                    EventBus.getDefault().post(new FeebEvent(1025, 0));

                                                    finish();
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onDismiss() {
                            }
                        });
                        // Returning true consumes the long press, so releasing the touch does not
                        // also run the row's click listener.
                        return true;
                    }
                });
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(subAccountAdapter);
        subAccountAdapter.setEmptyView(R.layout.empty, rv);

        rquestSubAccount();
    }


    /**
     * 添加子账号dialog
     */
    private void addUserDialog() {
        addUserDialog = new SingleInputDialog(this, "请输入对方亿居账号", 20, 1);
        addUserDialog.setOnConfirmClickListener(new SingleInputDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String s) {
                boolean b = manager;
                setFamilyBody.setUserPhone(s);
                setFamilyBody.setUserType("app");
                // The typed account is sent as the phone with operation add; the server's message
                // is shown as is, and the list is not reloaded here.
                setFamilyBody.setOper("add");
                ApiClient.getApi().setusertofamily(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(setFamilyBody)))
                        .subscribe(new CommonObserver<CodeEntity>(UserByFamilyListActivity.this, true) {
                            @Override
                            protected void onAccept(CodeEntity codeEntity) {
                                showToast(codeEntity.message);

                            }
                        });
            }

            @Override
            public void onCancel() {
            }
        });

        // 转移管理员权限的dialog
        transferFamilyManagerDialog = new TransferFamilyRvManagerDialog(this, new ArrayList<UserByFamilyEntity.BodyBean>());
        // After ownership moves, the list is reloaded so the role labels and the transfer button
        // follow the new administrator.
        transferFamilyManagerDialog.setOnConfirmClickListener(new TransferFamilyRvManagerDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(UserByFamilyEntity.BodyBean managerInfo, int pos) {
                // With a null managerInfo, userPhone keeps whatever value another action last
                // wrote.
                if (managerInfo != null) {

                    setFamilyBody.setUserPhone(managerInfo.getUserPhone());
                }

                setFamilyBody.setUserType("app");
                ApiClient.getApi().changefamilyowner(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(setFamilyBody)))
                        .subscribe(new CommonObserver<CodeEntity>(UserByFamilyListActivity.this, true) {
                            @Override
                            protected void onAccept(CodeEntity codeEntity) {
                                showToast(codeEntity.message);

                                rquestSubAccount();
                            }
                        });
            }
        });
    }

    /**
     * 删除家庭dialog
     */
    private void deleteFamilyDialog() {
        deleteFamilyDialog = new TipConfirmDialog(this, "是否删除该家庭？", "是", "否");
        deleteFamilyDialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                // One dialog serves both roles: administrators delete the whole family through
                // setFamily, and members leave it through setusertofamily.
                if (manager) {
                    // 家庭管理员
                    setFamilyBody.setGroupName(familyEntity.getGroupName());
                    setFamilyBody.setOper("del");
                    ApiClient.getApi().setFamily(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(setFamilyBody)))
                            .subscribe(new CommonObserver<CodeEntity>(UserByFamilyListActivity.this, true) {
                                @Override
                                protected void onAccept(CodeEntity codeEntity) {
                                    showToast(codeEntity.message);
                                    setResult(RESULT_OK);
                                    // finish only schedules the close, so the two events below are
                                    // still posted from this callback.
                                    finish();
                                    EventBus.getDefault().post(new FeebEvent(1048, 0));
                                    EventBus.getDefault().post(new FeebEvent(1045, 0));
                                }

                                @Override
                                protected void onError(int code, String message) {
                                    super.onError(code, message);
                                }
                            });
                } else {
                    // 家庭成员
                    setFamilyBody.setOper("del");
                    // The logged-in user's stored account is sent as the phone to remove from the
                    // family.
                    setFamilyBody.setUserPhone(UserSp.getInstance().getAccount(""));
                    setFamilyBody.setUserType("app");

                    ApiClient.getApi().setusertofamily(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(setFamilyBody)))
                            .subscribe(new CommonObserver<CodeEntity>(UserByFamilyListActivity.this, true) {
                                @Override
                                protected void onAccept(CodeEntity codeEntity) {
                                    showToast("退出成功");
                                    setResult(RESULT_OK);
                                    EventBus.getDefault().post(new FeebEvent(1048, 0));

                                    EventBus.getDefault().post(new FeebEvent(1025, 0));

                                    finish();
                                }
                            });

                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }


    /**
     * 用户家庭列表数据请求
     */
    private void rquestSubAccount() {
        // A fresh SetFamilyBody holding only the group number is sent, so fields left in the
        // shared body by other actions never reach this query.
        ApiClient.getApi().getUserByFamily(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(new SetFamilyBody(familyEntity.getGroupNo()))))
                .subscribe(new CommonObserver<UserByFamilyEntity>(this, true) {
                    @Override
                    protected void onAccept(UserByFamilyEntity entity) {
                        try {
                            // The adapter and the transfer dialog get the same member list.
                            // transferFamilyManagerDialog must already exist, which is why
                            // initEvent calls addUserDialog before the first load. Any exception
                            // here is printed rather than leaving onAccept.
                            subAccountAdapter.setNewData(entity.getBody());
                            // 转移管理员权限
                            transferFamilyManagerDialog.setData(entity.getBody());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(BaseEventBean eventBean) {
        // This runs on the main thread, so it can touch the adapter. Only id 1038 reloads the
        // members; other ids are ignored.
        switch (eventBean.getId()) {
            //跟新子账户列表
            case 1038:
                rquestSubAccount();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEvent, so the bus stops delivering to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);

    }


    /**
     * Receives clicks from all seven views wired by the binder. The bottom panel is opened by
     * confirm for administrators and hidden again by each option in it.
     */
    public void onViewClicked(View view) {
        onclickViewId = view.getId();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.id_phone:
                // Opens the account input dialog and closes the panel it was picked from.
                addUserDialog.show("添加成员");

                llBottomOperate.setVisibility(View.GONE);

                break;
            case R.id.tv_wechat:
                llBottomOperate.setVisibility(View.GONE);
                break;
            case R.id.iv_delete_add_user_bottom:
                llBottomOperate.setVisibility(View.GONE);
                break;
            case R.id.tv_title_record:
                //是否删除该家庭
                deleteFamilyDialog.setContent("是否删除该家庭");
                deleteFamilyDialog.show();
                break;
            case R.id.tv_confirm:
                // For administrators, confirm opens the bottom panel of add-member choices. For
                // members it reuses the delete dialog with leaving text, whose listener then takes
                // the member branch.
                if (manager) {
                    if (addUserDialog == null) {
                        addUserDialog();
                    }
                    //添加成员
                    llBottomOperate.setVisibility(View.VISIBLE);

                } else {
                    //退出家庭
                    deleteFamilyDialog.setContent("是否退出该家庭");
                    deleteFamilyDialog.show();
                }
                break;
            //家庭房间
            case R.id.tv_hom_and_gateway:
                // Passes the same family object on under "bean".
                bundle.putSerializable("bean", familyEntity);
                startActivity(new Intent(UserByFamilyListActivity.this, GateWayRoomActivity.class).putExtras(bundle));
                break;
            case R.id.tv_q_r_code:
                //请求二维码
                HashMap<String, String> newmap = new HashMap<>();
                // Asks for a share code for this user and family. The returned string is drawn as
                // a 500 by 500 QR bitmap and shown in a dialog that closes on an outside touch.
                newmap.put("userNo", UserSp.getInstance().getUserno());
                newmap.put("groupNo", familyEntity.getGroupNo());
                ApiClient.getApi().getshareqrcode(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(newmap)))
                        .subscribe(new CommonObserver<ShareqrcodeEntity>(this, true) {
                            @Override
                            protected void onAccept(ShareqrcodeEntity entity) {
                                // 显示二维码

                                mBitmap = CreateQRBitmp.createQRCodeBitmap(entity.getBody().getQrCode(), null, 500, 500);
                                QRCodePopDialog.Builder builder = new QRCodePopDialog.Builder(UserByFamilyListActivity.this);
                                builder.setImage(mBitmap);
                                // 创建dialog
                                QRCodePopDialog dialog = builder.create();
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.show();
                                llBottomOperate.setVisibility(View.GONE);
                            }
                        });

                break;
            default:
                break;
        }
    }
}
