/*
 * Lists the music files of one device, loaded by SRvPersenter from getMusicList. The request uses
 * the current user number and the uuid passed in as "device_uuid". With control_type 0 the screen
 * picks one track: tapping a row moves the selection mark, and the title action posts the choice
 * on EventBus and closes. With control_type 2, tapping a row asks the server to play that file on
 * the device.
 */
package com.evbetra.smarthome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.MusicEntity;
import com.evbetra.smarthome.http.entity.PlayViceBody;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.SRvContract;
import com.evbetra.smarthome.utils.SRvPersenter;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 音乐列表选择
 */
public class MusicListActivity extends BaseMvpActivity<SRvPersenter> implements SRvContract.View {

    /**
     * Comes from the "control_type" extra and defaults to 0 when absent, which selects picking
     * mode.
     */
    private int tab;
    RecyclerView rv;
    SwipeRefreshLayout swipe;
    TextView tvTitle;
    TextView tvTitleRecord;
    /**
     * Minus one means no row is selected. Only picking mode changes it.
     */
    private int selPosition = -1;
    private MusicEntity.BodyBean.MusicsBean selMusicsBean;
    private String uuid;

    @Override
    public void initEvent() {
        super.initEvent();
        tab = getIntent().getIntExtra("control_type", 0);
        tvTitle.setText("小南音乐");
        if (tab == 0) {
            // Only picking mode gets the save label on the title action.
            tvTitleRecord.setText(R.string.save);
        }
        uuid = getIntent().getStringExtra("device_uuid");
    }

    @Override
    protected SRvPersenter createPresenter() {
        return new SRvPersenter(this);
    }


    @Override
    public void loadItemData(BaseViewHolder helper, int position, Object object) {
        MusicEntity.BodyBean.MusicsBean item = (MusicEntity.BodyBean.MusicsBean) object;
        // The music icon shows only in picking mode.
        helper.setVisible(R.id.iv_image, tab == 0); //默认只有添加界面 显示选择图标
        if (tab == 0) {
            if (selPosition == position) {
                helper.setImageResource(R.id.iv_sel, R.drawable.ic_sel_gateway);
            } else {
                helper.setImageResource(R.id.iv_sel, R.drawable.ic_un_sel);
            }
            helper.setImageResource(R.id.iv_image, R.drawable.ic_music);
        }
        helper.setText(R.id.tv_name, item.getFileName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tab == 0) {
                    // The row's bind position and item are stored. A full rebind then moves the
                    // selected mark to this row.
                    selPosition = position;
                    selMusicsBean = item;
                    mPresenter.getAdapter().notifyDataSetChanged();
                }
                if (tab == 2) {
                    // The play request sends type "file", the device uuid and the track's index
                    // and file name. Success shows a toast.
                    PlayViceBody body = new PlayViceBody();
                    body.setType("file");
                    body.setUuid(uuid);
                    body.setIndex(item.getIndex());
                    body.setFileName(item.getFileName());
                    RequestBody request = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body));
                    ApiClient.getApi().playVoice(request).subscribe(new CommonObserver<CodeEntity>(MusicListActivity.this, true) {
                        @Override
                        protected void onAccept(CodeEntity entity) {
                            showShortToast("播放成功");
                        }
                    });
                }

            }
        });

    }

    @Override
    public void reLoadData() {
        // The request is the JSON object {"userNo": ..., "uuid": ...}. The presenter then fills
        // the list through loadItemData.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userNo", UserSp.getInstance().getUserno());
        map.put("uuid", uuid);
        mPresenter.loadData(ApiClient.getApi().
                getMusicList(RequestBody.create(MediaType.parse("application/json"),
                        new Gson().toJson(map))));
    }


    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipe;
    }


    @Override
    public RecyclerView getRecyclerView() {
        return rv;
    }


    @Override
    public int getItemRes() {
        return R.layout.item_music;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views after the base onCreate has run.
        ButterKnife.bind(this);
    }


    @Override
    public int setView() {
        return R.layout.activity_music_list;
    }

    public void onViewClicked() {
        // Event 1050 carries code 1033 and the selected track in both data slots. Without a
        // selection, both slots are null.
        EventBus.getDefault().post(new BaseEventBean(1050, 1033, selMusicsBean, selMusicsBean));
        finish();

    }
}
