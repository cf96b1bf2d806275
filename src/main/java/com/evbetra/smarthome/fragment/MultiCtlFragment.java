/*
 * Shows the gateway's multi-control groups as a refreshable list whose loading, adapter and swipe
 * handling are driven by the SRvPersenter built in createPresenter. The presenter calls back into
 * reLoadData to fetch the group list and into loadItemData to fill each row, using the views and
 * layout ids this class hands it. The list is refreshed when the page becomes visible or when
 * event 1038 or 1025 arrives on the EventBus. Each row can toggle the group's state, open its
 * details page, or be deleted after confirmation, with the row removed locally only once the
 * server accepts.
 */
package com.evbetra.smarthome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.activity.MultiControlDetailsActivity;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.RequestBodyFactory;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.MulListEntity;
import com.evbetra.smarthome.http.entity.MultiControlEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.SRvContract;
import com.evbetra.smarthome.utils.SRvPersenter;
import com.evbetra.smarthome.utils.SpanUtils;
import com.evbetra.smarthome.widget.SwitchButton;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiCtlFragment extends BaseMvpFragment<SRvPersenter> implements SRvContract.View {

    /**
     * Package-private so the generated binder in the same package can assign it; null before
     * binding and after unbind.
     */
    RecyclerView rvRv;
    SwipeRefreshLayout swipe;

    private BaseQuickAdapter<MultiControlEntity.BodyBean, BaseViewHolder> adapter;

    //==============================初始化==============================

    @Override
    protected SRvPersenter createPresenter() {
        return new SRvPersenter(this);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Registered here and unregistered in onDestroy; the pair must stay matched, or events
        // would keep reaching a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(BaseEventBean baseEventBean) {
        // Only these two event ids refresh the list; any other id posted as a BaseEventBean is
        // ignored here.
        if (baseEventBean.getId() == 1038 || baseEventBean.getId() == 1025)
            mPresenter.refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogHelper.print(isVisibleToUser);
        // This hint can arrive before the presenter exists, so a null presenter skips the refresh
        // instead of throwing.
        if(isVisibleToUser&&mPresenter!=null)mPresenter.refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    @SuppressWarnings("ConstantConditions")
    public void loadItemData(BaseViewHolder helper, int position, Object item) {

        // The cast assumes each list item is a MulListEntity.BodyBean; any other type throws
        // ClassCastException here, outside the try below.
        final MulListEntity.BodyBean bean = (MulListEntity.BodyBean) item;

        try {
            final SwitchButton sb = helper.getView(R.id.sb);
            // Clearing the listener first stops the recycled row's old listener from firing on the
            // setChecked calls below and sending a state change for the wrong group.
            sb.setOnCheckedChangeListener(null);
            helper.setText(R.id.tv_name, SpanUtils.getInstance()
                    .append(bean.getGroupName()).setTextSize(getResourceStr(R.dimen.sp_16)).setColor(getResources().getColor(R.color.black))
                    .appendLine("关联" + bean.getDeviceCount() + "个设备").setTextSize(getResourceStr(R.dimen.sp_11)).setColor(getResources().getColor(R.color.btn_unfocus_color)).create())
                    .setChecked(R.id.sb, bean.getOnoff() == 1 ? false : true);
            // This call sets the final shown state: onoff 0 shows off and any other value, such as
            // 1, shows on, replacing the value set in the chain above.
            sb.setChecked(bean.getOnoff() == 0 ? false : true);
            sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    // Passes 1 for on or 0 for off with the group's uuid; the listener captures
                    // this row's bean, which is why it is replaced on every bind.
                    RequestBodyFactory.getInstance().controlState(false, isChecked ? 1 : 0, bean.getUuid());
                }
            });
        } catch (Exception e) {
            // A failure while filling the row is only logged, so the click handlers below are
            // still attached.
            e.printStackTrace();
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The details page receives type 25 and the whole bean, which must be Serializable
                // to fit in the bundle.
                bundle.putInt("control_type", 25);
                bundle.putSerializable("bean", bean);
                startActivity(new Intent(getActivity(), MultiControlDetailsActivity.class).putExtras(bundle));
            }
        });

        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new TipConfirmDialog(getActivity(), "确定删除？")
                        .setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirm() {
                                HashMap<String, Object> map = new HashMap<>();
                                try {
                                    map.put("groupId", bean.getGroupId());
                                    map.put("groupName", bean.getGroupName());
                                    map.put("oper", "del");
                                    map.put("userNo", UserSp.getInstance().getUserno());
                                    map.put("gatewayId", UserSp.getInstance().getGatewayId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ApiClient.getApi().setgroup(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map)))
                                        .subscribe(new CommonObserver<CodeEntity>(MultiCtlFragment.this,true) {
                                            @Override
                                            protected void onAccept(CodeEntity baseEntity) {
                                                // The row is found again by its bean rather than the
                                                // bound position, since rows may have moved or been
                                                // removed while the request ran; -1 means it is gone
                                                // and nothing is removed.
                                                int index = mPresenter.getAdapter().getData().indexOf(bean);
                                                if (index >= 0) mPresenter.getAdapter().remove(index);
                                            }
                                        });
                            }

                            @Override
                            public void onDismiss() {

                            }
                        }).show();
                // Returning true consumes the long press so the normal click does not also open
                // the details page.
                return true;
            }
        });

    }



    @Override
    public void reLoadData() {
        // The request body is JSON built from the gateway id held when the load starts.
        mPresenter.loadData(ApiClient.getApi().getgrouplist(RequestBody.create(MediaType.parse("application/json"), RequestBodyFactory.getInstance().gateWayId())));
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipe;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rvRv;
    }

    @Override
    protected int contentView() {
        return R.layout.recycler;
    }

    @Override
    public int getItemRes() {
        return R.layout.item_multi_control;
    }
}
