/*
 * Shows the current user's room models, fetched from the server, in a four-column grid and lets
 * the user pick one. initEvent reads the control type from the launching intent, starts the
 * request and builds the adapter; a successful response replaces the adapter's data. Binding each
 * item fills in its image ids through initData and highlights the tapped position. When the
 * control type is 29, the choice is posted as an event and the screen closes; otherwise
 * AddRoomActivity opens with the item.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.bean.GetRoomImg;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.RoomModelEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;

import org.greenrobot.eventbus.EventBus;

public class RoomModelListActivity extends BaseActivity {
    private int tab;
    TextView tvTitle;
    RecyclerView rvScene;
    private BaseQuickAdapter<RoomModelEntity.BodyBean, BaseViewHolder> roomAdapter;
    /**
     * Adapter positions start at 0, so -1 means no item is highlighted yet.
     */
    private int changePos = -1;

    @Override
    public void initEvent() {
        super.initEvent();
        tab = getIntent().getIntExtra("control_type", 0);
        tvTitle.setText(R.string.sel_icon);
        // The subscription is made before roomAdapter is assigned below; if onAccept runs while it
        // is still null, the response is dropped.
        ApiClient.getApi().getRoomModel(UserSp.getInstance().getUserno()).subscribe(new CommonObserver<RoomModelEntity>(this, true) {
            @Override
            protected void onAccept(RoomModelEntity roomModelEntity) {
                if (roomAdapter != null)
                    roomAdapter.setNewData(roomModelEntity.getBody());
            }
        });
        roomAdapter = new BaseQuickAdapter<RoomModelEntity.BodyBean, BaseViewHolder>(R.layout.item_icon_scene1) {
            @Override
            protected void convert(BaseViewHolder helper, RoomModelEntity.BodyBean item) {
                // initData writes both image ids into the item itself; its return value is
                // ignored, and the ids are worked out again on every bind.
                initData(item);

                // Only the item at changePos gets the focused image and the accent text colour;
                // every other item gets the unfocused image and the primary text colour.
                helper.setImageResource(R.id.iv_scene_img, helper.getAdapterPosition() == changePos ? item.getImgFocusId() : item.getImgUnFocusId())
                        .setText(R.id.tv_scene_name, item.getModelName())
                        .setTextColor(R.id.tv_scene_name, helper.getAdapterPosition() == changePos ? getResources().getColor(R.color.colorAccent) : getResources().getColor(R.color.textPrimary));

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // notifyDataSetChanged rebinds every item, so the old highlight clears and
                        // the new one shows; tapping the already chosen item skips the refresh.
                        if (changePos != helper.getAdapterPosition()) {
                            changePos = helper.getAdapterPosition();
                            notifyDataSetChanged();
                        }
                        if (tab == 29) {
                            // The event carries 29, the model id and the unfocused image id.
                            EventBus.getDefault().post(new FeebEvent(29, item.getModelId(), item.getImgUnFocusId()));
                            finish();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 11);
                            bundle.putSerializable("room_bean", item);
                            startActivity(new Intent(RoomModelListActivity.this, AddRoomActivity.class).putExtras(bundle));
                        }

                    }
                });
            }
        };
        rvScene.setLayoutManager(new GridLayoutManager(this, 4));
        rvScene.setAdapter(roomAdapter);
    }

    private RoomModelEntity.BodyBean initData(RoomModelEntity.BodyBean news) {
        // The model id is parsed and shifted to a zero-based index, so "3" becomes 2; an id that
        // is not numeric throws NumberFormatException.
        int i = Integer.parseInt(news.getModelId()) - 1;
        GetRoomImg roomImg = new GetRoomImg(i, 0, 0).invoke();
        news.setImgUnFocusId(roomImg.getImgUnFocusId());
        news.setImgFocusId(roomImg.getImgFocusId());
        return news;
    }


    @Override
    public int setView() {
        return R.layout.activity_add_room_list;
    }
}
