/*
 * Shows one scene's devices in a list, lets the user create a new scene or edit an existing one,
 * and sends the result to the server. initEvent reads control_type from the launching intent: 26
 * builds a new scene from a SceneIconBean and opens in edit mode, while 27 loads an existing
 * SceneEntity.BodyBean read-only. The adapter's data is the working member list: it is filled from
 * the intent, extended by EventBus event 1039, trimmed by row delete buttons and given delay times
 * through the time dialog. The title's record button sends that list with the scene name, model
 * and icon through postData, which closes the screen on success, and event 30 swaps the icon and
 * model id.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.bean.SceneIconBean;
import com.evbetra.smarthome.dialog.SingleInputDialog;
import com.evbetra.smarthome.dialog.TimeSelectDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.SceneEntity;
import com.evbetra.smarthome.http.entity.SetSceneEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.SmartHomeAppTools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneDetailsActivity extends BaseActivity {

    /**
     * Set by SceneDetailsActivity$$ViewBinder; cAddDevice is the view with id fl_add_device.
     */
    RecyclerView rvScene;
    TextView tvSceneName;
    TextView tvTitle;
    TextView tvTitleRecord;
    TextView tvSceneIcon;
    CardView cAddDevice;
    ScrollView scrollView;
    private Drawable dwLeft;
    private Drawable dwRight;
    private BaseQuickAdapter<SceneEntity.BodyBean.ScenesBean.SceneMembersBean, BaseViewHolder> deviceAdapter;
    /**
     * True while members can be deleted, delayed and added; set in initEvent and switched on by
     * the record button for an existing scene.
     */
    private boolean edit;
    /**
     * The control_type extra; only 26 and 27 select a set-up path in initEvent, and sceneIcon and
     * postData also branch on it.
     */
    private int tab;
    /**
     * Uuid set handed to SceneSettingActivity, reused between clicks; as a HashSet it holds each
     * uuid once.
     */
    private HashSet<Object> addedDeviceUuids;

    @Override
    public void initEvent() {
        super.initEvent();
        // Read first because sceneIcon, reached from both branches below, picks its icon source by
        // tab.
        tab = getIntent().getIntExtra("control_type", 0);
        // Paired with unregister in onDestroy; events arrive on the main thread in
        // onEventDeviceSate.
        EventBus.getDefault().register(this);
        // The adapter must exist before the branches below fill it or call isEditUi, which loops
        // over its data.
        deviceAdapter();
        initDialog();
        dialog();
        if (tab == 26) {
            edit = true;
            tvTitle.setText(R.string.create_scene);
            tvTitleRecord.setText(R.string.complete);
            // The intent must carry scene_bean as a SceneIconBean here; its id, name and image id
            // seed a fresh BodyBean that gets an empty ScenesBean, so later getScenes calls return
            // non-null.
            sceneModelBean = (SceneIconBean) getIntent().getSerializableExtra("scene_bean");
            sceneBean = new SceneEntity.BodyBean();
            SceneEntity.BodyBean.ScenesBean bean = new SceneEntity.BodyBean.ScenesBean();
            sceneBean.setScenes(bean);
            sceneBean.setIconId(sceneModelBean.getId());
            sceneBean.setSceneName(sceneModelBean.getName());
            // The image id is kept as a string and parsed back into a drawable resource id in
            // sceneIcon when tab is 26.
            sceneBean.setImgUnFocusId(sceneModelBean.getImgUnFocusId() + "");
            sceneBean.setSceneModelId(getIntent().getStringExtra("sceneModelId"));
            sceneIcon(true);
        } else if (tab == 27) {
            // Under 27 the same extra key holds a SceneEntity.BodyBean, which also carries the
            // scene id postData sends back.
            sceneBean = (SceneEntity.BodyBean) getIntent().getSerializableExtra("scene_bean");
            edit = false;
            // With edit false this hides the add card, labels the button as edit and drops the
            // arrow from the icon.
            isEditUi();
            try {
                if (sceneBean != null && sceneBean.getScenes() != null) {
                    List<SceneEntity.BodyBean.ScenesBean.SceneMembersBean> sceneMembers = sceneBean.getScenes().getSceneMembers();
                    Iterator<SceneEntity.BodyBean.ScenesBean.SceneMembersBean> iterator = sceneMembers.iterator();
                    while (iterator.hasNext()) {
                        SceneEntity.BodyBean.ScenesBean.SceneMembersBean next = iterator.next();
                        // Members with a null or empty uuid are removed in place from the bean's
                        // own list, so they are neither shown nor sent; the rest have their uuid
                        // appended to uuidList in list order.
                        if (next.getUuid() == null || TextUtils.isEmpty(next.getUuid()) || next.getUuid().equals("")) {
                            iterator.remove();
                            LogHelper.print("已经删除" + next.getUuid() + next.getDeviceName());
                        } else {
                            uuidList.add(next.getUuid());
                        }
                    }
                    deviceAdapter.setNewData(sceneMembers);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Both texts come from sceneBean; if it is null because control_type was neither 26
            // nor 27, the catch leaves them unset.
            tvSceneName.setText(sceneBean.getSceneName());
            tvTitle.setText(sceneBean.getSceneName() + "场景");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeviceSate(BaseEventBean bean) {
        // Event 30 carries the new model id as data and a SceneIconBean as subData; the icon is
        // redrawn with the arrow, and sceneIcon reads either the image id or the icon id according
        // to tab.
        if (bean.getId() == 30) {
            sceneBean.setSceneModelId((String) bean.getData());
            SceneIconBean bean1 = (SceneIconBean) bean.getSubData();
            sceneBean.setIconId(bean1.getId());
            sceneBean.setImgUnFocusId(bean1.getImgUnFocusId() + "");
            sceneIcon(true);
        } else if (bean.getId() == 1039) {
            List<SceneEntity.BodyBean.ScenesBean.SceneMembersBean> sceneMembers = null;
            try {
                setSceneEntity = (SetSceneEntity) bean.getData();
                sceneMembers = setSceneEntity.getScenes().get(0).getSceneMembers();
            } catch (Exception e) {
                e.printStackTrace();
            }
            deviceAdapter.addData(sceneMembers);
        }

    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_scene_name:
                // The name cannot be changed from this screen; clicking it only shows a hint.
                showToast("场景界面长按可修改  编辑不能修改场景名称");
                return;
            case R.id.tv_scene_icon:
                startActivity(SceneModelActivity.class, false);
                break;
            case R.id.fl_add_device:
                Bundle bundle = new Bundle();
                try {
                    if (sceneBean != null && sceneBean.getScenes() != null) {
                        // The adapter's current list is written back into sceneBean first, so the
                        // next screen receives members with any deletions and delay changes.
                        sceneBean.getScenes().setSceneMembers(deviceAdapter.getData());
                    }
                    // The uuid set, the bean and tab travel to SceneSettingActivity in one bundle;
                    // if a step throws, the activity still starts with whatever was put before the
                    // failure.
                    getAddedDevices();
                    bundle.putSerializable("devices", addedDeviceUuids);
                    bundle.putSerializable("scene_bean", sceneBean);
                    bundle.putSerializable("control_type", tab);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(this, SceneSettingActivity.class).putExtras(bundle));
                break;

            case R.id.tv_title_record:
                // Users without family-level permission get a tip and nothing else happens.
                if (!UserSp.getInstance().getFamilyLevel()) {
                    showToast(getString(R.string.permission_tip));
                    return;
                }
                // For an existing scene the first click only switches to edit mode and the next
                // click sends; a new scene starts with edit true, so its first click sends.
                if (!edit) {
                    if (tab == 27) {
                        edit = true;
                        isEditUi();
                        return;
                    }
                }
                postData();
                break;
        }
    }

    /**
     * Fills addedDeviceUuids with the uuid of each current member, reusing the instance after the first call.
     */
    private void getAddedDevices() {
        // Created lazily and cleared on later calls, so the same set object is reused each time.
        if (addedDeviceUuids == null) {
            addedDeviceUuids = new HashSet<>();
        } else {
            addedDeviceUuids.clear();
        }
        for (int i = 0; i < deviceAdapter.getData().size(); i++) {
            // A null uuid is added too; the set keeps at most one null.
            addedDeviceUuids.add(deviceAdapter.getData().get(i).getUuid());
        }
    }

    private void deviceAdapter() {
        // Each row is bound from one member; rows read item.isEdit to decide which controls show.
        deviceAdapter = new BaseQuickAdapter<SceneEntity.BodyBean.ScenesBean.SceneMembersBean, BaseViewHolder>(R.layout.item_scene_device) {
            @Override
            protected void convert(BaseViewHolder helper, SceneEntity.BodyBean.ScenesBean.SceneMembersBean item) {
                String stateTxt = "", txt = "";
                try {
                    //如果这个设备对象没有显示的图片id,根据他的设备id补充图片id
                    if (item.getImgFocusId() == null) {
                        // The device id, type, zone type and serial go through
                        // SmartHomeAppTools.dealDevice, and the image id it returns is stored on
                        // the member as a string, so later binds skip this lookup.
                        item.setImgFocusId("" + SmartHomeAppTools.dealDevice(item.getDeviceid(), item.getDevicetype(), item.getZonetype(), item.getDeviceSnid()).getImgFocusId());
                    }
                    txt = item.getDeviceName();
                    int deviceid = item.getDeviceid();
                    // Device id 355 rows are labelled by infraredDeviceType, with 1, 2 and any
                    // other value each getting their own label and the device name appended in
                    // brackets only when non-empty; for example type 2 named Hall gives the type-2
                    // label followed by (Hall).
                    if (deviceid == 355) {
                        String name = "";
                        if (!TextUtils.isEmpty(item.getDeviceName())) {
                            name = "(" + item.getDeviceName() + ")";
                        }
                        if (Integer.parseInt(item.getInfraredDeviceType()) == 1) {
                            txt = "空调" + name;
                        } else if (Integer.parseInt(item.getInfraredDeviceType()) == 2) {
                            txt = "电视" + name;
                        } else {
                            txt = "机顶盒" + name;
                        }
                        // The image id is overwritten by type after the earlier fill, so these
                        // rows show one of three fixed ids.
                        item.setImgFocusId(Integer.parseInt(item.getInfraredDeviceType()) == 1 ? "2131623938" :
                                (Integer.parseInt(item.getInfraredDeviceType()) == 2 ? "2131624040" : "2131624024"));
                        // functionKey 1 picks a type-dependent text as the inline note describes;
                        // any other value picks the single alternative text.
                        if (Integer.parseInt(item.getFunctionKey()) == 1) {
                            if (Integer.parseInt(item.getInfraredDeviceType()) == 1) {
                                stateTxt = "关机";//空调显示关机、电视和机顶盒显示电源键
                            } else {
                                stateTxt = "电源键  ";
                            }
                        } else {
                            stateTxt = "开机";
                        }
                    } else if (item.getDeviceid() == 800) {
                        txt = "空调" + item.getCentralairConditionChildren() + "(" + item.getDeviceName() + ")";
                        item.setImgFocusId("2131623938");
                        if (Integer.parseInt(item.getStatus()) == 0) {
                            stateTxt = "关闭";
                        } else if (Integer.parseInt(item.getStatus()) == 2) {
                            stateTxt = "暂停";
                        } else {
                            stateTxt = "已开启";
                        }
                    } else {
                        if (Integer.parseInt(item.getStatus()) == 0) {
                            stateTxt = "关闭";
                        } else if (Integer.parseInt(item.getStatus()) == 2) {
                            stateTxt = "暂停";
                        } else {
                            stateTxt = "已开启";
                        }
                    }
                    // The delay is the total stored by the time dialog, shown with an S suffix.
                    helper.setText(R.id.tv_delay_time, "延时 " + item.getDelayTime() + "S");
                    helper.setText(R.id.tv_device_state, stateTxt);
                    helper.setText(R.id.tv_device_name, txt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //编辑状态下隐藏设备状态
                helper.setVisible(R.id.tv_device_state, !item.isEdit());

                // imgFocusId holds a drawable resource id as a decimal string; it must parse,
                // since this line sits outside the try.
                helper.setImageResource(R.id.iv_device_img, Integer.parseInt(item.getImgFocusId()));

                //编辑状态下显示删除按钮
                helper.setVisible(R.id.iv_delete, item.isEdit());
                //编辑状态下显示延时时间
                helper.setVisible(R.id.tv_delay_time, item.isEdit());
                // getAdapterPosition is read at click time rather than bind time, so the right row
                // is removed even after earlier removals shifted positions.
                helper.getView(R.id.iv_delete).setOnClickListener(v -> {
                    deviceAdapter.remove(helper.getAdapterPosition());
                });
                //设置延时时间
                helper.itemView.setOnClickListener(v -> {
                    if (edit) {
                        sceneMembersBean = item;
                        currentPosition = helper.getAdapterPosition();
                        timeSelectDialog.show();
                    }
                });
            }
        };
        rvScene.setAdapter(deviceAdapter);
        // Turning off vertical scrolling leaves scrolling to the enclosing ScrollView.
        rvScene.setLayoutManager(new LinearLayoutManager(this) {//禁止recyclerview 嵌套 scrollView 有滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initEvent so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    private TimeSelectDialog timeSelectDialog;
    /**
     * Set by a row click just before the time dialog is shown, and read in onConfirm.
     */
    private SceneEntity.BodyBean.ScenesBean.SceneMembersBean sceneMembersBean;
    private int currentPosition;

    private void initDialog() {
        timeSelectDialog = new TimeSelectDialog(this, "选择时间", "确定", 4);
        timeSelectDialog.setOnConfirmClickListener(new TimeSelectDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String s, String s1, String s2) {
                try {
                    // s1 and s2 count as minutes and seconds: "2" and "15" give 2*60+15 = 135,
                    // shown as delay 135S. Non-numeric input is ignored and leaves the delay
                    // unchanged.
                    sceneMembersBean.setDelayTime(Integer.parseInt(s1) * 60 + Integer.parseInt(s2));
                    deviceAdapter.notifyItemChanged(currentPosition);
                } catch (NumberFormatException e) {

                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void isEditUi() {
        // Both views are enabled only in edit mode, so their click handlers run only then.
        tvSceneIcon.setEnabled(edit);
        tvSceneName.setEnabled(edit);
        tvTitleRecord.setText(edit ? R.string.complete : R.string.edit);
        if (edit) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_mine_next);
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // applied first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSceneName.setCompoundDrawables(null, null, drawable, null);
            sceneIcon(true);
            // Every member is flagged edit so rows show delete buttons and delay times and hide
            // the state text.
            for (int i = 0; i < deviceAdapter.getData().size(); i++) {
                deviceAdapter.getData().get(i).setEdit(true);
            }
            deviceAdapter.notifyDataSetChanged();

            // Posted so the scroll runs after the pending layout of the newly shown rows and add
            // card; scrolling at once would use the old content height.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        } else {
            tvSceneName.setCompoundDrawables(null, null, null, null);
            sceneIcon(false);
        }
        // The add card is shown only while editing.
        cAddDevice.setVisibility(edit ? View.VISIBLE : View.GONE);
    }

    /**
     * Uuids of members kept when an existing scene is loaded, in list order.
     */
    LinkedList<String> uuidList = new LinkedList<>();
    private SceneEntity.BodyBean sceneBean;
    private SceneIconBean sceneModelBean;

    //根据场景数据更新场景图标
    public void sceneIcon(boolean right) {
        try {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_mine_next);
            // The arrow drawable is prepared on every call, even when right is false.
            dwRight = drawable;
            dwRight.setBounds(0, 0, drawable.getMinimumWidth(), dwRight.getMinimumHeight());
            // When sceneBean is null the left drawable keeps its earlier value, which is null on
            // the first call.
            if (sceneBean != null) {
                // A new scene parses the stored image id string directly as a drawable resource;
                // an existing one looks its image up by icon id through
                // SmartHomeAppTools.dealSceneImg. A missing resource or non-numeric id is caught
                // below and leaves the icon unchanged.
                drawable = getResources().getDrawable(tab == 26 ? Integer.parseInt(sceneBean.getImgUnFocusId())
                        : SmartHomeAppTools.dealSceneImg(sceneBean.getIconId()).getImgUnFocusId());
                dwLeft = drawable;
                dwLeft.setBounds(0, 0, drawable.getMinimumWidth(), dwLeft.getMinimumHeight());
            }
            tvSceneIcon.setCompoundDrawables(dwLeft, null, right ? dwRight : null, null);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int setView() {
        return R.layout.activity_scene_details;
    }

    private SetSceneEntity setSceneEntity;
    /**
     * Builds the request once. Later calls, and an entity received through id 1039, only overwrite
     * name, model id, icon id and members of the first scene. Under tab 27 the scene id is set too.
     */
    private void postData() {
        try {
            // A scene with no devices is refused before any request is built.
            if (deviceAdapter.getItemCount() == 0) {
                showToast("请先选择设备");
                return;
            }
            if (setSceneEntity == null) {
                setSceneEntity = new SetSceneEntity();
                setSceneEntity.setUserNo(UserSp.getInstance().getUserno());
                ArrayList<SetSceneEntity.ScenesBean> list = new ArrayList<>();
                SetSceneEntity.ScenesBean bean = new SetSceneEntity.ScenesBean();
                // The name is taken from the on-screen text rather than from sceneBean, so it
                // reflects whatever tvSceneName currently shows.
                bean.setSceneName(tvSceneName.getText().toString());
                bean.setSceneModelId(sceneBean.getSceneModelId());
                bean.setIconId(sceneBean.getIconId());
                if (tab == 27) {
                    bean.setSceneID(sceneBean.getSceneId());
                }
                bean.setSceneMembers(deviceAdapter.getData());
                list.add(bean);
                setSceneEntity.setScenes(list);
            } else {
                setSceneEntity.getScenes().get(0).setSceneName(tvSceneName.getText().toString());
                setSceneEntity.getScenes().get(0).setSceneModelId(sceneBean.getSceneModelId());
                setSceneEntity.getScenes().get(0).setIconId(sceneBean.getIconId());
                setSceneEntity.getScenes().get(0).setSceneMembers(deviceAdapter.getData());
                if (tab == 27) {
                    setSceneEntity.getScenes().get(0).setSceneID(sceneBean.getSceneId());
                }
            }
            LogHelper.print(setSceneEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gson turns the whole SetSceneEntity, including the member list taken from the adapter,
        // into a JSON request body.
        ApiClient.getApi().setScene(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(setSceneEntity))).subscribe(new CommonObserver<CodeEntity>(this, true) {

            @Override
            protected void onAccept(CodeEntity codeEntity) {
                // Code 1012 shows the server's message and keeps the screen open; any other code
                // counts as success, posts FeebEvent 1008 and closes the activity.
                if (codeEntity.getCode().equals("1012")) {
                    SceneDetailsActivity.this.showToast(codeEntity.message);
                    return;
                }
                SceneDetailsActivity.this.showToast("添加场景成功");
                EventBus.getDefault().post(new FeebEvent(1008, null));
                SceneDetailsActivity.this.finish();
            }
        });
    }

    private SingleInputDialog inputDialog;

    private void dialog() {
        inputDialog = new SingleInputDialog(this, "请输入场景的名字");
        inputDialog.setOnConfirmClickListener(new SingleInputDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String s) {
                // The confirmed text replaces the shown name, which postData reads as the scene
                // name.
                tvSceneName.setText(s);
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
