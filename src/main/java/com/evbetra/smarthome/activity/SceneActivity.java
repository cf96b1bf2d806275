/*
 * Shows a list of scenes and turns a tap into an action chosen by the control_type extra, held in
 * tab. initEvent sets the titles, picks an item layout and layout manager, and starts the matching
 * load: lnklistScene for tab 2, getSceneList for 3, 4 and 1030. It then installs the scene
 * adapter. Tapping a row posts an EventBus event, links a device to the scene, or registers the
 * scene on the server, and then finishes the screen. Both loads fill that shared adapter when
 * their responses arrive.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.LinkingDeviceSceneBody;
import com.evbetra.smarthome.http.entity.SceneEntity;
import com.evbetra.smarthome.http.entity.SceneModelEntity;
import com.evbetra.smarthome.http.entity.SersorTaskBody;
import com.evbetra.smarthome.http.entity.UserBaseBody;
import com.evbetra.smarthome.http.entity.UsernoBody;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.ImageUtils;
import com.evbetra.smarthome.utils.SmartHomeAppTools;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class SceneActivity extends BaseActivity {

    RecyclerView mRvScene;
    TextView tvTitle;
    TextView tvTitleRecord;

    private BaseQuickAdapter<SceneEntity.BodyBean, BaseViewHolder> adapter;
    private BaseQuickAdapter<SceneModelEntity.BodyBean, BaseViewHolder> sceneModleadapter;


    private int tab;
    /**
     * Set from tab in initEvent; it decides the layout manager and which binding path convert
     * takes.
     */
    int itemLayout;

    @Override
    public void initEvent() {
        super.initEvent();
        tab = getIntent().getIntExtra("control_type", 0);

        // Tab 15 starts no load here and hides the record title.
        if (tab == 15) {
            tvTitle.setText("场景模型");
            tvTitleRecord.setVisibility(View.GONE);
            itemLayout = R.layout.item_icon_new_scene1;

        } else if (tab == 2) {
            // The request starts before adapter is created further down, and its callback checks
            // adapter for null before filling it.
            lnklistScene();
            tvTitle.setText(R.string.select_scene_title);
            tvTitleRecord.setVisibility(View.VISIBLE);
            itemLayout = R.layout.item_scene;

        } else if (tab == 4 || tab == 3 || tab == 1030) {
            tvTitle.setText(R.string.select_scene_title);
            getSceneList();
            itemLayout = R.layout.item_scene;

        }
        // Only the icon layout gets a two-column grid; every other layout gets a vertical list.
        if (itemLayout == R.layout.item_icon_new_scene1)
            mRvScene.setLayoutManager(new GridLayoutManager(this, 2));
        else
            mRvScene.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<SceneEntity.BodyBean, BaseViewHolder>(itemLayout) {
            @Override
            protected void convert(BaseViewHolder helper, SceneEntity.BodyBean item) {
                // Both item layouts must contain iv_scene_img, tv_scene_name and iv_sel, since
                // each row touches all three.
                ImageView imageView = helper.getView(R.id.iv_scene_img);
                // Icon rows load their picture from the item's URL. List rows map the icon id to a
                // local drawable through dealSceneImg.
                if (itemLayout == R.layout.item_icon_new_scene1) {
                    Log.e(TAG, "convert: " + item.getIconsUrl());
                    helper.setVisible(R.id.iv_sel, false);
                    ImageUtils.loadImageUrl(SceneActivity.this, imageView, item.getIconsUrl());
                } else {
                    helper.setImageResource(R.id.iv_scene_img, SmartHomeAppTools.dealSceneImg(item.getIconId()).getImgUnFocusId());
                }
                helper.setText(R.id.tv_scene_name, item.getSceneName()).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the selection mark on the tapped row before the tab-specific
                        // action runs.
                        helper.setVisible(R.id.iv_sel, true);
                        // Sends the scene back over EventBus, using the sub_control_type extra as
                        // the third id; the toast is skipped when that extra equals 0x409.
                        if (tab == 1030) {
                            int isAdd = getIntent().getIntExtra("sub_control_type", 0);
                            BaseEventBean baseEventBean = new BaseEventBean(1030, item);
                            baseEventBean.setThirdId(isAdd);

                            EventBus.getDefault().post(baseEventBean);
                            if (isAdd != 0x409)
                                showToast(getString(R.string.add_task_item_tip));
                            finish();
                        }
                        if (tab == 3) {
                            // Links the device named by the device_uuid extra to this scene, sent
                            // as a one-element list.
                            LinkingDeviceSceneBody.DevsBean devsBean = new LinkingDeviceSceneBody.DevsBean(getIntent().getStringExtra("device_uuid"), item.getSceneId());
                            ArrayList<LinkingDeviceSceneBody.DevsBean> devsBeans = new ArrayList<>();
                            devsBeans.add(devsBean);
                            LinkingDeviceSceneBody linkingDeviceSceneBody = new LinkingDeviceSceneBody(devsBeans);
                            ApiClient.getApi().linkingDevice(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(linkingDeviceSceneBody)))
                                    .subscribe(new CommonObserver<CodeEntity>(SceneActivity.this, true) {
                                        @Override
                                        protected void onAccept(CodeEntity value) {
                                            showToast("绑定场景成功");
                                            EventBus.getDefault().post(new BaseEventBean(1002, item));
                                        }
                                    });

                            // finish runs as soon as the request is sent, so the success toast and
                            // event 1002 arrive while the screen is already closing.
                            finish();
                        }

                        if (tab == 4) {
                            // Hands the scene back as a task with its id, its name and its focus
                            // image id as a string, under event code 1012.
                            SersorTaskBody.TasksBean taskBean = new SersorTaskBody.TasksBean();
                            taskBean.setExeSceneID(item.getSceneId());
                            taskBean.setSceneName(item.getSceneName());
                            taskBean.setImgFocusId(item.getImgFocusId() + "");
                            EventBus.getDefault().post(new FeebEvent(1012, taskBean));

                            Log.e("TAG", "getData: " + item.getSceneName());
                            Log.e("TAG", "getImgFocusId: " + item.getImgFocusId());
                            finish();
                        }
                        if (tab == 2) {
                            // Registers the scene's scSceneId, together with the num extra and the
                            // stored user number. Both success and error post event 1006 and close
                            // the screen, but only success shows a toast.
                            int num = getIntent().getIntExtra("num", 0);
                            ApiClient.getApi().setlnkScene("1", num + "", UserSp.getInstance().getUserno(), item.getScSceneId()).subscribe(new CommonObserver<CodeEntity>(SceneActivity.this, true) {
                                @Override
                                protected void onAccept(CodeEntity value) {
                                    EventBus.getDefault().post(new FeebEvent(1006, null));
                                    showToast("添加成功");
                                    finish();
                                }

                                @Override
                                protected void onError(int value, String error) {
                                    super.onError(value, error);
                                    EventBus.getDefault().post(new FeebEvent(1006, null));
                                    finish();
                                }
                            });
                        }

                    }
                });
            }
        };
        // A tap on a model opens SceneDetailsActivity with control_type 26 and the model as a
        // serializable extra; this screen stays open.
        sceneModleadapter = new BaseQuickAdapter<SceneModelEntity.BodyBean, BaseViewHolder>(R.layout.item_icon_new_scene1) {
            @Override
            protected void convert(BaseViewHolder helper, SceneModelEntity.BodyBean item) {
                ImageView imageView = helper.getView(R.id.iv_scene_img);
                ImageUtils.loadImageUrl(SceneActivity.this, imageView, item.getIconsUrl());
                helper.setText(R.id.tv_scene_name, item.getModelName());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("control_type", 26);
                        bundle.putSerializable("scene_bean", item);
                        startActivity(new Intent(SceneActivity.this, SceneDetailsActivity.class).putExtras(bundle));
                        return;

                    }
                });
            }
        };
        // The scene adapter is attached at once, with the empty layout, so the empty view shows
        // until a load fills the adapter.
        mRvScene.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty, mRvScene);


    }

    @Override
    public int setView() {
        return R.layout.activity_list;
    }


    private void getSceneList() {
        UserBaseBody body = new UserBaseBody();
        // The request body carries the user number and gateway id from UserSp.
        body.userNo = UserSp.getInstance().getUserno();
        body.gatewayId = UserSp.getInstance().getGatewayId();
        ApiClient.getApi().getSceneList(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).subscribe(new CommonObserver<SceneEntity>(this, true) {
            @Override
            protected void onAccept(SceneEntity value) {
                if (adapter != null) {
                    // Attaches the same adapter again and replaces its data with the response
                    // body.
                    mRvScene.setAdapter(adapter);
                    adapter.setNewData(value.getBody());
                }
            }
        });
    }

    private void lnklistScene() {
        // The body holds the user number "0". Unlike the other requests, the observer gets false
        // as its second argument.
        ApiClient.getApi().lnklistScene(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(new UsernoBody("0")))).subscribe(new CommonObserver<SceneEntity>(this, false) {
            @Override
            protected void onAccept(SceneEntity value) {
                // A null response leaves the list unchanged.
                if (value == null)
                    return;
                if (adapter != null) {
                    mRvScene.setAdapter(adapter);
                    adapter.setNewData(value.getBody());
                }
            }
        });
    }

}
