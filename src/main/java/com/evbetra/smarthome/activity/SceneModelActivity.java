/*
 * Lets the user pick a scene icon from a local list and a background from a server list, then
 * passes both on. initEvent fills the 4-column icon grid from SmartHomeAppTools and the horizontal
 * background list through getSceneModel. Each list's click handler stores the tapped item in
 * sceneModelLocaIc or sceneModelBg and redraws its highlight. Tapping the record title runs
 * onViewClicked, which either opens SceneDetailsActivity with the choices or posts them on
 * EventBus and closes, depending on the control_type extra read into tab.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.bean.SceneIconBean;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.SceneModelEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.ImageUtils;
import com.evbetra.smarthome.utils.SmartHomeAppTools;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SceneModelActivity extends BaseActivity {
    private BaseQuickAdapter<SceneModelEntity.BodyBean, BaseViewHolder> rvSceneBgAdapter;
        private BaseQuickAdapter<SceneIconBean, BaseViewHolder> rvSceneIcLocalAdapter;
    private ArrayList<SceneIconBean> sceneIcList;
    private int tab;
    private SceneIconBean sceneModelLocaIc;
    private SceneModelEntity.BodyBean sceneModelBg;
    private int changePos;

    RecyclerView rvSceneIc;
    RecyclerView rvSceneBg;
    TextView tvTitle;
    TextView tvTitleRecord;

    /**
     * sceneModelId stays null when no background was chosen, for example when the server list came
     * back empty or has not arrived yet, and both branches pass that null on.
     */
    public void onViewClicked() {
        String sceneModelId = sceneModelBg == null ? null : sceneModelBg.getSceneModelId();
        // With tab equal to 26 this activity stays open beneath the details screen; any other
        // value, including the default 0 when the extra is missing, takes the else branch.
        if (tab == 26) {//跳转到详情界面
            Bundle bundle = new Bundle();
            bundle.putInt("control_type", 26);
            bundle.putString("sceneModelId", sceneModelId);
            bundle.putSerializable("scene_bean", sceneModelLocaIc);
            startActivity(
                    new Intent(this, SceneDetailsActivity.class)
                            .putExtras(bundle)
            );
        } else {
            // Hands the selection to EventBus subscribers, then finish closes this activity.
            EventBus.getDefault().post(new BaseEventBean(30, sceneModelId, sceneModelLocaIc));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The four view fields stay null until this bind, and initEvent dereferences
        // tvTitleRecord, tvTitle and both lists.
        ButterKnife.bind(this);
    }

    @Override
    public int setView() {
        return R.layout.activity_scene_model;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        tab = getIntent().getIntExtra("control_type", 0);
        tvTitleRecord.setText(R.string.complete);
        tvTitle.setText("创建场景");
        rvSceneIcLocalAdapter();
        rvSceneBgAdapter();
    }

    private void rvSceneIcLocalAdapter() {
        sceneIcList = SmartHomeAppTools.getSceneIcList("0");
        // get(0) throws on an empty list. Choosing item 0 here agrees with changePos starting at
        // 0, so the first icon is both highlighted and selected before any tap.
        sceneModelLocaIc = sceneIcList.get(0);
        rvSceneIcLocalAdapter = new BaseQuickAdapter<SceneIconBean, BaseViewHolder>(R.layout.item_icon_scene1, sceneIcList) {
            @Override
            protected void convert(BaseViewHolder helper, SceneIconBean item) {
                ImageView view = helper.getView(R.id.iv_scene_img);
                // Only the row whose position equals changePos gets the focus image and the accent
                // colour; every other row gets the unfocused image and the primary text colour.
                view.setImageResource(helper.getAdapterPosition() == changePos ? item.getImgFocusId() : item.getImgUnFocusId());
                helper.setText(R.id.tv_scene_name, item.getName())
                        .setTextColor(R.id.tv_scene_name, helper.getAdapterPosition() == changePos ? getResources().getColor(R.color.colorAccent) : getResources().getColor(R.color.textPrimary));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sceneModelLocaIc = item;
                        // For example, tapping the third icon sets changePos to 2. The full
                        // refresh then redraws position 0 as unfocused and position 2 as focused.
                        changePos = helper.getAdapterPosition();
                        SceneModelActivity.this.rvSceneIcLocalAdapter.notifyDataSetChanged();
                    }
                });

            }
        };
        rvSceneIc.setLayoutManager(new GridLayoutManager(this, 4));
        rvSceneIc.setAdapter(rvSceneIcLocalAdapter);
    }

    private void rvSceneBgAdapter() {
        rvSceneBgAdapter = new BaseQuickAdapter<SceneModelEntity.BodyBean, BaseViewHolder>(R.layout.item_icon_new_scene1) {
            // Starts at 0, so iv_sel shows on the first background, which matches the body.get(0)
            // default set in getSceneModel.
            private int ivSelPosition;

            @Override
            protected void convert(BaseViewHolder helper, SceneModelEntity.BodyBean bean) {
                ImageView imageView = helper.getView(R.id.iv_scene_img);
                ImageUtils.loadImageUrl(SceneModelActivity.this, imageView, bean.getIconsUrl());
                helper.setVisible(R.id.iv_sel, helper.getAdapterPosition() == this.ivSelPosition);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        SceneModelActivity.this.sceneModelBg = bean;
                        int i = helper.getAdapterPosition();
                        ivSelPosition = i;
                        // Rebinding every row is what hides iv_sel on the previously selected
                        // item.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        rvSceneBg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSceneBg.setAdapter(rvSceneBgAdapter);
        // Runs after rvSceneBgAdapter is assigned, so onAccept finds the adapter set.
        getSceneModel();
    }

    private void getSceneModel() {
        ApiClient.getApi().getSceneModel(UserSp.getInstance().getUserno())
                .subscribe(new CommonObserver<SceneModelEntity>(this, true) {
                    protected void onAccept(SceneModelEntity sceneModelEntity) {
                        if (rvSceneBgAdapter != null) {
                            if (sceneModelEntity.getBody() != null && !sceneModelEntity.getBody().isEmpty()) {
                                // When body is null or empty, sceneModelBg keeps its earlier
                                // value, which is null on a first load.
                                sceneModelBg = sceneModelEntity.getBody().get(0);
                            }
                            rvSceneBgAdapter.setNewData(sceneModelEntity.getBody());
                        }
                    }
                });
    }
}
