/*
 * Shows task templates in a two-column grid. initEvent sets the title, builds an adapter that puts
 * each TaskEntity.BodyBean's icon URL and model id into item_icon_new_scene1, attaches it to
 * rvScene, and then fetches the templates through ApiClient. The response body replaces the
 * adapter's data, and tapping any item opens TaskDetailsActivity.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.TaskEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.utils.ImageUtils;

public class TaskModelActivity extends BaseActivity {


    TextView tvTitle;
    RecyclerView rvScene;

    /**
     * Created in initEvent and filled by taskModel's response handler, which expects it to exist
     * already.
     */
    private BaseQuickAdapter<TaskEntity.BodyBean,BaseViewHolder> baseQuickAdapter;


    @Override
    public int setView() {
        return R.layout.activity_list;
    }

    @Override
    public void initEvent() {
        super.initEvent();

        tvTitle.setText(R.string.linkage);

        baseQuickAdapter = new BaseQuickAdapter<TaskEntity.BodyBean,BaseViewHolder>(R.layout.item_icon_new_scene1) {

            @Override
            protected void convert(BaseViewHolder helper, TaskEntity.BodyBean item) {
                // Each bound row loads the item's icon URL into its image and shows getModelId as
                // its name.
                final ImageView img = (ImageView) helper.getView(R.id.iv_scene_img);
                ImageUtils.loadImageUrl(TaskModelActivity.this,img,item.getSiconUrl());
                helper.setText(R.id.tv_scene_name,item.getModelId());

                //设置item的点击事件
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every item opens TaskDetailsActivity with no extras, so which item was
                        // tapped is not passed on.
                        startActivity(new Intent(TaskModelActivity.this,TaskDetailsActivity.class));
                    }
                });
            }
        };
        // Two columns per row.
        rvScene.setLayoutManager(new GridLayoutManager(this,2));
        rvScene.setAdapter(baseQuickAdapter);
        // Fetched only after setAdapter, so the data set by the response goes into the adapter
        // that rvScene already shows.
        taskModel();

    }


    /**
     * 获取联动模板
     */
    private void taskModel() {
        ApiClient.getApi().taskModel()
                .subscribe(new CommonObserver<TaskEntity>(this, true) {
                    @Override
                    protected void onAccept(TaskEntity entity) {
                        // An exception while reading the body or setting the data is only printed,
                        // and the grid keeps its old contents.
                        try {
                            baseQuickAdapter.setNewData(entity.getBody());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

}
