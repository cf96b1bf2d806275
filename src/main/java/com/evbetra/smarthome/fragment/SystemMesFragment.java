/*
 * Lists system messages of type 0 through SRvPersenter, and each row offers reject and accept
 * buttons. Either button sends the row's relevant id to the checkmsg endpoint with isAgree 0 or 1,
 * then reloads the list; accepting also posts event 1048. The list also reloads whenever the
 * fragment becomes visible and when an event with id 1025 arrives.
 */
package com.evbetra.smarthome.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.CheckMsgBody;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.MsgBody;
import com.evbetra.smarthome.http.entity.SystemMsgEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.SRvContract;
import com.evbetra.smarthome.utils.SRvPersenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemMesFragment extends BaseMvpFragment<SRvPersenter> implements SRvContract.View {
    private static final String ARG_PARAM1 = "param1";

    RecyclerView rvRv;
    SwipeRefreshLayout swipe;

    private CheckMsgBody checkMsgBody;



    /**
     * Only param1 is stored, under the "param1" key; param2 is not used.
     */
    public static SystemMesFragment newInstance(String param1, String param2) {
        SystemMesFragment fragment = new SystemMesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1,param1);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Registration lets updateData receive events, and onDestroy undoes it.
        EventBus.getDefault().register(this);

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(BaseEventBean eventBean){
        // Only id 1025 reloads the list; other ids pass through the switch without effect.
        switch (eventBean.getId())
        {
            case 1025:

                mPresenter.refreshData();
                break;
        }
    }
    @Override
    protected SRvPersenter createPresenter() {
        return new SRvPersenter(this);
    }

    @Override
    protected int contentView() {
        return R.layout.recycler;
    }

    @Override
    public void loadItemData(BaseViewHolder holder, int position, Object data) {

        // Both buttons capture this row's bean, so the clicked row decides which message is
        // answered.
        SystemMsgEntity.BodyBean.DlistBean dlistBean = (SystemMsgEntity.BodyBean.DlistBean) data;

        holder.setText(R.id.tv_content,dlistBean.getContent())
                .getView(R.id.tv_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkMsg(dlistBean,0);
            }
        });

        holder.getView(R.id.tv_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkMsg(dlistBean,1);
            }
        });
    }

    @Override
    public int getItemRes() {
        return R.layout.item_sys_message;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogHelper.print(isVisibleToUser);
        // This can be called before the presenter exists, so the null check guards it; each time
        // the page becomes visible, the list reloads.
        if (isVisibleToUser && mPresenter!=null){
            mPresenter.refreshData();

        }
    }

    public void checkMsg(SystemMsgEntity.BodyBean.DlistBean dlistBean,int isAgree) {

        // One body is created lazily and reused, with all three fields overwritten before each
        // request.
        if (checkMsgBody==null){
            checkMsgBody = new CheckMsgBody();
        }
        checkMsgBody.setIsAgree(isAgree);
        checkMsgBody.setMsgType(0);
        checkMsgBody.setRelevantId(dlistBean.getRelevantId());

        ApiClient.getApi().checkmsg(RequestBody.create(MediaType.parse("application/json"), gson.toJson(checkMsgBody))).subscribe(new CommonObserver<CodeEntity>(this,true) {
            @Override
            protected void onAccept(CodeEntity entity) {
                // On success the list reloads and the server's message is shown; only an accept
                // (isAgree 1) posts FeebEvent 1048 with 0.
                mPresenter.refreshData();
                if (isAgree==1){
                    EventBus.getDefault().post(new FeebEvent(1048,0));
                }
                showToast(entity.message);
            }
        });
    }

    @Override
    public void reLoadData() {

        MsgBody msgBody = new MsgBody();
        msgBody.setMsgType(0);
        // Page index and size come from the presenter, so the presenter decides which page this
        // request fetches.
        msgBody.setPageIndex(mPresenter.getPage());
        msgBody.setPageSize(mPresenter.getPageSize());
        mPresenter.loadData(ApiClient.getApi().getmsglist(RequestBody.create(MediaType.parse("application/json"), gson.toJson(msgBody))));
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipe;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rvRv;
    }
}
