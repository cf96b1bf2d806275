/*
 * Shows the user's scenes and quick-control devices in two grids inside a pull-to-refresh scroll
 * view, and loads both lists from the server. The user can trigger a scene, open a device's
 * control screen, or remove either kind of entry after confirming. initEvents registers with
 * EventBus, creates the shared confirm dialog, builds the device grid and requests scenes; the
 * scene grid is built by the first scene reply that has a body. A long click stores its target in
 * tab, deltePos and deviceVoBean, and the dialog's confirm callback reads them to choose what to
 * remove. EventBus messages reload the lists, scroll to the top, or patch one device's on/off and
 * online state in place.
 */
package com.evbetra.smarthome.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.activity.BindSceneActivity;
import com.evbetra.smarthome.activity.CameraActivity;
import com.evbetra.smarthome.activity.ControlActivity;
import com.evbetra.smarthome.activity.ControlCurtainActivity;
import com.evbetra.smarthome.activity.ControlInfraredActivity;
import com.evbetra.smarthome.activity.ControlLanternActivity;
import com.evbetra.smarthome.activity.DistributionDevListActivity;
import com.evbetra.smarthome.adapter.DeviceAdapter1;
import com.evbetra.smarthome.adapter.SceneIconAdapter;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.RequestBodyFactory;
import com.evbetra.smarthome.http.annotation.NeedPermisson;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.DeviceListEntity;
import com.evbetra.smarthome.http.entity.PushMsgEntity;
import com.evbetra.smarthome.http.entity.SceneEntity;
import com.evbetra.smarthome.http.entity.SetGroupBody;
import com.evbetra.smarthome.http.entity.TriggerSceneEntity;
import com.evbetra.smarthome.http.entity.UsernoBody;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.listener.OnItemCallbackHelper;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.PermissionsUtils;
import com.evbetra.smarthome.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The view fields are package-private so CustomFragment$$ViewBinder can assign them. They
     * become null after onDestroyView, which is why the async callbacks check them before use.
     */
    RecyclerView rvCustomScene;
    RecyclerView rvCustomDevice;
    NestedScrollView scrollView;
    TextView tvSceneTip;
    TextView tvDeviceTip;
    SwipeRefreshLayout swipe;

    /**
     * A single dialog is shared by device and scene removal; tab decides which one a confirmation
     * performs.
     */
    private TipConfirmDialog confirmDeleteDialog;
    /**
     * Holds the adapter position from the last long click. A second long click before confirming
     * overwrites it.
     */
    private int deltePos;
    /**
     * Once the scene adapter exists, this is the same list it was built from, and scene click
     * positions index into it.
     */
    private List<SceneEntity.BodyBean> sceneBody;//场景
    private DeviceAdapter1 deviceAdapter;
    /**
     * Filled by controlDevice and read again later by checkPermission, after the camera permission
     * request completes.
     */
    private Bundle bundle;
    /**
     * Holds the device from the last device long click; deleteDevice sends its uuid.
     */
    private DeviceListEntity.BodyBean deviceVoBean;
    private SceneIconAdapter mSceneIconAdapter;
    /**
     * Any value other than 2 sends a confirmation to deleteDevice.
     */
    private int tab; //1；设备 2：场景

    /**
     * Taken from the first message of the last 107/118 push that had one, and compared against
     * each device's stored values.
     */
    private int status, online;//在线状态
    private PushMsgEntity.MsgBean msgBean;//推送负载内容
    private List<DeviceListEntity.BodyBean> mAllDevice;


    @Override
    protected int contentView() {
        return R.layout.fragment_custom;
    }


    @Override
    protected void initEvents() {
        super.initEvents();
        // Paired with unregister in onDestroy. dialog() runs here before any adapter listener can
        // fire, so the long-click handlers find it already built.
        EventBus.getDefault().register(this);
        getScene();
        setCustomDevice();
        dialog();
        // With nested scrolling off, the NestedScrollView scrolls both grids as one page instead
        // of each grid scrolling on its own.
        rvCustomDevice.setNestedScrollingEnabled(false);
        rvCustomScene.setNestedScrollingEnabled(false);
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(final View v, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
                LogHelper.print("scrollY" + scrollY);
                LogHelper.print("oldScrollY" + oldScrollY);
            }
        });
        swipeRefres();
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Sets the spinner colours and the refresh listener. A refresh reloads both scenes and
     * devices.
     */
    private void swipeRefres() {
        swipe.setColorSchemeColors(Color.parseColor("#0088fb"), Color.parseColor("#FEF193"), Color.parseColor("#C0FBCF"), Color.parseColor("#C5D1FB"));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e("TAG", "mSwipe");
                // With no gateway id stored, the listener clears both lists, hides both tips and
                // stops the spinner without sending any request.
                if (UserSp.getInstance().getGatewayId() == null || UserSp.getInstance().getGatewayId().isEmpty()) {
                    showLongToast("还未添加网关，请先添加网关");

                    if (mSceneIconAdapter != null)
                        mSceneIconAdapter.setDatas(null);

                    if (deviceAdapter != null)
                        deviceAdapter.setNewData(null);
                    swipe.setRefreshing(false);
                    tvDeviceTip.setVisibility(View.GONE);
                    tvSceneTip.setVisibility(View.GONE);
                    return;
                }
                if (swipe != null) swipe.setRefreshing(true);
                getScene();
                getquickcontrol();
            }
        });
    }


    /**
     * Creates the device adapter empty in a two-column grid. getquickcontrol fills it only after
     * the adapter is set, because its reply writes into deviceAdapter.
     */
    private void setCustomDevice() {
        deviceAdapter = new DeviceAdapter1(getActivity(), R.layout.item_device, null);
        rvCustomDevice.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvCustomDevice.setAdapter(deviceAdapter);
        getquickcontrol();
        deviceAdapter.setOnItemClickListener(new DeviceAdapter1.OnItemClickListener() {
            @Override
            public void onclick(DeviceListEntity.BodyBean bean, int pos) {
                controlDevice(bean);
            }

            @Override
            public void selOnclick(DeviceListEntity.BodyBean bean, int pos) {

            }

            @Override
            public void onLongClick(DeviceListEntity.BodyBean bean, int pos) {
                tab = 1;
                deltePos = pos;
                deviceVoBean = bean;
                if (confirmDeleteDialog != null) {
                    confirmDeleteDialog.setContent("确定移除'" + bean.getDeviceName() + "'设备？");
                    confirmDeleteDialog.show();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views through the generated binder; later callbacks see null views.
        ButterKnife.unbind(this);
    }

    /**
     * Posts the base request body. On success the whole device list is replaced, the tip is shown
     * only for a non-empty list (0 devices hides it), and the spinner stops. On error the list is
     * cleared and the tip hidden.
     */
    private void getquickcontrol() {
        ApiClient.getApi().getquickcontrol(RequestBody.create(MediaType.parse("application/json"), RequestBodyFactory.getInstance().getBase())).subscribe(new CommonObserver<DeviceListEntity>(this, false) {
            @Override
            protected void onAccept(DeviceListEntity entity) {

                deviceAdapter.setNewData(entity.body);
                if (tvDeviceTip != null)
                    tvDeviceTip.setVisibility(deviceAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
                if (swipe != null) swipe.setRefreshing(false);
            }

            @Override
            protected void onError(int code, String msg) {
                if (deviceAdapter != null) {
                    deviceAdapter.setNewData(null);
                }

                if (tvDeviceTip != null) tvDeviceTip.setVisibility(View.GONE);
                if (swipe != null) swipe.setRefreshing(false);
            }
        });
    }

    /**
     * Requests scenes with a UsernoBody of "1". A null body clears the scene list. The first reply
     * with a body builds the grid, and later replies only swap the data.
     */
    public void getScene() {
        ApiClient.getApi().lnklistScene(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(new UsernoBody("1")))).subscribe(new CommonObserver<SceneEntity>(this, false) {
            @Override
            protected void onAccept(SceneEntity entity) {
                List<SceneEntity.BodyBean> body = entity.getBody();
                if (body == null) {
                    if (tvSceneTip != null) tvSceneTip.setVisibility(View.GONE);
                    if (mSceneIconAdapter != null) mSceneIconAdapter.setDatas(null);
                    return;
                }
                sceneBody = entity.getBody();
                // Once the adapter exists, this path swaps in the new list and returns. Tip
                // visibility and the spinner are left as they are here; the device reply stops the
                // spinner on a refresh.
                if (mSceneIconAdapter != null) {
                    mSceneIconAdapter.setDatas(entity.getBody());
                    return;
                }

                if (tvSceneTip != null)
                    tvSceneTip.setVisibility(body.size() > 0 ? View.VISIBLE : View.GONE);
                // The grid is built here, only on the first reply that has a body. initSceneIcon
                // reads sceneBody, which is set a few lines above.
                initSceneIcon(entity.getBody());
                if (swipe != null) swipe.setRefreshing(false);
            }

            @Override
            protected void onError(int code, String msg) {
                // Unlike the device error path, this one shows the scene tip while clearing the
                // scenes.
                super.onError(code, msg);
                if (mSceneIconAdapter != null) mSceneIconAdapter.setDatas(null);
                if (tvSceneTip != null) tvSceneTip.setVisibility(View.VISIBLE);
                if (swipe != null) swipe.setRefreshing(false);
            }
        });
    }

    /**
     * Builds the scene adapter from sceneBody in a three-column grid. It routes taps to
     * triggerScene and long clicks to the confirm dialog, and attaches an ItemTouchHelper for
     * drag.
     */
    private void initSceneIcon(List<SceneEntity.BodyBean> body) {
        mSceneIconAdapter = new SceneIconAdapter(getActivity(), sceneBody);
        if (rvCustomScene != null)
            rvCustomScene.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mSceneIconAdapter.setOnItemClickListener(new SceneIconAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // The trigger request carries exactly one scene id, taken from sceneBody at the
                // tapped position, plus the stored user number.
                TriggerSceneEntity.ScenesBean scenesBean = new TriggerSceneEntity.ScenesBean();
                scenesBean.setSceneID(sceneBody.get(pos).getSceneId());
                ArrayList<TriggerSceneEntity.ScenesBean> scenesBeanList = new ArrayList<>();
                scenesBeanList.add(scenesBean);
                TriggerSceneEntity sceneIconBody = new TriggerSceneEntity(UserSp.getInstance().getUserno(), scenesBeanList);

                ApiClient.getApi().triggerScene(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(sceneIconBody))).subscribe(new CommonObserver<CodeEntity>(CustomFragment.this, false) {
                    @Override
                    protected void onAccept(CodeEntity entity) {
                        // Even after a successful request, a stored gateway-online value of 0
                        // shows the offline string instead of the scene-run message.
                        if (UserSp.getInstance().getGatewayOnline() == 0 || UserSp.getInstance().getGatewayOnline() == 0) {
                            showToast(getResourceStr(R.string.gateway_off_line));
                        } else {
                            showToast("已经执行场景:" + sceneBody.get(pos).getSceneName());
                            mSceneIconAdapter.notifyItemChanged(pos);
                        }

                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Refreshing the tapped item on failure too resets whatever state the tap
                        // left on it.
                        mSceneIconAdapter.notifyItemChanged(pos);
                    }
                });
            }

            @Override
            public void onLongClick(View view, int pos) {
                LogHelper.print("长按item回调");
                SystemUtil.vibrator(getActivity());
                // A long click sets tab to 2, so confirming removes the scene at this position.
                deltePos = pos;
                tab = 2;
                if (confirmDeleteDialog != null) {
                    confirmDeleteDialog.setContent("确定移除'" + sceneBody.get(pos).getSceneName() + "'场景？");
                    confirmDeleteDialog.show();
                }
            }

            @Override
            public void onMoveClick(int formPos, int toPos) {

            }

            @Override
            public void onDataChangeListener(List<SceneEntity.BodyBean> updateData) {
                LogHelper.print("---------------------------");
                for (SceneEntity.BodyBean body : updateData) {
                    LogHelper.print("最新数据排序" + body.getId());
                }
            }
        });
        if (rvCustomScene != null) rvCustomScene.setAdapter(mSceneIconAdapter);

        // OnItemCallbackHelper wraps the adapter so the drag events that ItemTouchHelper detects
        // reach it.
        ItemTouchHelper.Callback callback = new OnItemCallbackHelper(mSceneIconAdapter);
        //用于Item的拖拽事件的处理
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rvCustomScene);

    }

    /**
     * Builds the shared dialog with placeholder text, which each long click replaces before
     * calling show.
     */
    public void dialog() {
        //对话框
        confirmDeleteDialog = new TipConfirmDialog(getActivity(), "确定移除'xxx'场景？");
        confirmDeleteDialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                // tab 2 removes the scene at deltePos; every other value removes deviceVoBean.
                if (tab == 2) {
                    updataScene(deltePos);
                } else {
                    deleteDevice();
                }
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Sends a "del" operation listing the single stored uuid. On success it removes position
     * deltePos from the adapter and hides the tip when no devices remain.
     */
    private void deleteDevice() {
        deviceAdapter.getData();
        SetGroupBody body = new SetGroupBody();
        body.setOper("del");
        ArrayList<String> p = new ArrayList<>();
        p.add(deviceVoBean.getUuid());
        body.setUuid(p);

        ApiClient.getApi().setquickcontrol(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).subscribe(new CommonObserver<CodeEntity>(this, true) {

            @Override
            protected void onAccept(CodeEntity entity) {
                showToast(entity.message);
                deviceAdapter.remove(deltePos);
                if (tvDeviceTip != null)
                    tvDeviceTip.setVisibility(deviceAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }


    /**
     * Calls setlnkScene with "0" and the scene's ScSceneId. On success it drops the entry from
     * sceneBody and hands the list back to the adapter. For example, removing position 1 of 3
     * leaves 2 scenes and keeps the tip visible.
     */
    private void updataScene(final int pos) {

        ApiClient.getApi().setlnkScene("0", null, UserSp.getInstance().getUserno(), sceneBody.get(pos).getScSceneId()).subscribe(new CommonObserver<CodeEntity>(this, true) {

            @Override
            protected void onAccept(CodeEntity entity) {
                sceneBody.remove(pos);
                mSceneIconAdapter.setDatas(sceneBody);
                if (tvSceneTip != null)
                    tvSceneTip.setVisibility(sceneBody.size() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 控制设备
     */
    private void controlDevice(DeviceListEntity.BodyBean bodyBean) {
        bundle = new Bundle();
        bundle.putInt("control_type", 1);
        bundle.putSerializable("device_bean", bodyBean);
        // The device-type string is checked before the id switch, so this type opens
        // DistributionDevListActivity whatever its device id.
        if (bodyBean.getDeviceType().equals("0x9000C")) {
            startActivity(new Intent(getActivity(), DistributionDevListActivity.class).putExtras(bundle));
            return;
        }
        // Every branch passes the same bundle, with control_type 1 and the device bean. Unlisted
        // ids fall to default and open ControlActivity.
        switch (bodyBean.getDeviceId()) {
            case 2:
            case 9:
            case 0x51:
            case 0xfe:
            case 0x100:
                //进入普通电器操作界面
                startActivity(new Intent(getActivity(), ControlActivity.class).putExtras(bundle));
                break;
            //窗帘电机
            case 0x200:
            case 0x202:
                startActivity(new Intent(getActivity(), ControlCurtainActivity.class).putExtras(bundle));
                break;
            //0x210 彩灯
            case 0x210:
                startActivity(new Intent(getActivity(), ControlLanternActivity.class).putExtras(bundle));
                break;
            case 0x320:
                // subtype is reset to 0 first. It becomes 0xe, and the infrared screen opens, only
                // when the device reports a non-zero temperature.
                bundle.putInt("subtype", 0);
                if (bodyBean.getTemperature() != 0) {
                    bundle.putInt("subtype", 0xe);
                    startActivity(new Intent(getActivity(), ControlInfraredActivity.class).putExtras(bundle));
                } else {
                    startActivity(new Intent(getActivity(), ControlActivity.class).putExtras(bundle));
                }
                break;
            case 0x0004:
                startActivity(new Intent(getActivity(), BindSceneActivity.class).putExtras(bundle));
                break;
            default:
                //摄像头
                if (bodyBean.getDeviceType().equals("0x90009")) {
                    bundle.putString("camera_id", bodyBean.getUuid());
                    PermissionsUtils.request(this, "cameraPermission");
                    return;
                }
                startActivity(new Intent(getActivity(), ControlActivity.class).putExtras(bundle));
                break;

        }
    }

    /**
     * The tag matches the request in controlDevice. This method reads the bundle field last filled
     * there.
     */
    @NeedPermisson(tag = "cameraPermission", value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void checkPermission() {
        startActivity(new Intent(getActivity(), CameraActivity.class).putExtras(bundle));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneRefreshs(FeebEvent event) {
        // Id 1006 only reloads scenes. Because the if-chain below is separate, it is still checked
        // but matches nothing for 1006.
        if (event.getId() == 1006) {
            getScene();
        }
        if (event.getId() == 1025 || event.getId() == 1045) {
            getScene();
            getquickcontrol();
        } else if (event.getId() == 1044) {
            if (scrollView != null) {
                // The scroll to the top waits 400 ms, and the view is checked again inside the
                // Runnable because the view may be destroyed during the delay.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scrollView != null) scrollView.fullScroll(NestedScrollView.FOCUS_UP);
                    }
                }, 400);

            }

        } else if (event.getId() == 107 || event.getId() == 118) {

            // For push ids 107 and 118, an empty device list means there is nothing to patch.
            if (deviceAdapter.getItemCount() == 0) {
                return;
            }
            mAllDevice = deviceAdapter.getData();
            synchronized (CustomFragment.this) {
                PushMsgEntity pushMsgEntity = (PushMsgEntity) event.getData();
                // Only the first message in the push is applied. A null list or a null first
                // message ends the handler.
                if (pushMsgEntity.getMsg() != null && pushMsgEntity.getMsg().get(0) != null) {
                    msgBean = pushMsgEntity.getMsg().get(0);
                    LogHelper.print("备状态发生变化" + event.getId() + pushMsgEntity.toString() + msgBean.toString());
                    status = msgBean.getOnoff();
                    online = msgBean.getOnline();
                } else {
                    return;
                }
                try {


                    // Looks for the first device whose uuid, compared as a string, matches the
                    // message, skipping devices of type 0x90009. Only that device can change.
                    for (int i = 0; i < mAllDevice.size(); i++) {
                        if (mAllDevice.get(i).getDeviceType().equals("0x90009")) {
                            continue;
                        }

                        if (!mAllDevice.get(i).getUuid().equals("" + msgBean.getUuid())) {
                            continue;
                        }
                        if (event.getId() == 107) {

                            // For 107, the device is refreshed when its on/off differs or it is
                            // shown offline, and it is marked online. For example, stored onoff 0
                            // with online 0 and a message onoff of 0 still sets online to 1.
                            if (mAllDevice.get(i).getOnoff() != status || mAllDevice.get(i).getOnline() == 0) {
                                mAllDevice.get(i).setOnoff(status);
                                mAllDevice.get(i).setOnline(1);
                                deviceAdapter.notifyItemChanged(i);

                            }
                        }

                        if (event.getId() == 118) {

                            // For 118, the device changes only when online flips between zero and
                            // non-zero. Stored 2 and message 1 leaves it untouched.
                            if (mAllDevice.get(i).getOnline() == 0 && online != 0
                                    || mAllDevice.get(i).getOnline() != 0 && online == 0
                            ) {
                                mAllDevice.get(i).setOnline(online);
                                deviceAdapter.notifyItemChanged(i);
                            }
                        }
                        // The loop stops after the first matching device, even if nothing changed.
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, not in onDestroyView, keeps events arriving while the view is gone,
        // which is why the handlers null-check views.
        EventBus.getDefault().unregister(this);
    }

}
