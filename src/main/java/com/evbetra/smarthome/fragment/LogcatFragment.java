/*
 * Shows a paged list of type-2 messages through an SRvPersenter that owns paging and drives the
 * swipe and recycler views this fragment hands it. The presenter asks reLoadData for each page,
 * and reLoadData builds the request from the presenter's page index and size and passes the
 * observable back to loadData. The list refreshes when the page becomes visible or when an
 * EventBus event with id 1025 arrives. Registration happens in initEvents and is undone in
 * onDestroy. Rows come from a sectioned adapter, and each item's creation time has the form "date
 * time" with a dashed date.
 */
package com.evbetra.smarthome.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.BxSectionEntity;
import com.evbetra.smarthome.http.entity.LogcatMsEntity;
import com.evbetra.smarthome.http.entity.MsgBody;
import com.evbetra.smarthome.http.entity.SystemMsgEntity;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.SRvContract;
import com.evbetra.smarthome.utils.SRvPersenter;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LogcatFragment extends BaseMvpFragment<SRvPersenter> implements SRvContract.View {
    RecyclerView rvRv;
    SwipeRefreshLayout swipe;
    private static final String ARG_PARAM1 = "param1";


    public static LogcatFragment newInstance(String param1, String param2) {
        LogcatFragment fragment = new LogcatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收事件的方法 会刷新数据
     *
     * @param dataSynEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(BaseEventBean dataSynEvent) {
        // Only event id 1025 triggers a refresh; every other event is ignored.
        if (dataSynEvent.getId() == 1025) {
            mPresenter.refreshData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogHelper.print(isVisibleToUser);
        if (isVisibleToUser) {
            // The null check covers a visibility hint that arrives before the presenter exists.
            if (mPresenter != null) mPresenter.refreshData();
        }
    }

    @Override
    protected SRvPersenter createPresenter() {
        return new SRvPersenter(this);
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipe;
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Each call creates and attaches a new SectionAdapter that starts with null data and
        // slides rows in from the left.
        SectionAdapter mAdapter = new SectionAdapter(R.layout.item_logcat, R.layout.item_stock_head, null);
        mAdapter.openLoadAnimation();
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        rvRv.setAdapter(mAdapter);
        return rvRv;
    }

    @Override
    protected int contentView() {
        return R.layout.recycler;
    }

    @Override
    public void loadItemData(BaseViewHolder helper, int position, Object item) {
        // The cast sits outside the try, so item must be a DlistBean; only the time parsing and
        // view setting below are guarded.
        SystemMsgEntity.BodyBean.DlistBean dlistBean = (SystemMsgEntity.BodyBean.DlistBean) item;
        try {
            String time = dlistBean.getCreateTime();
            String[] splitTime = time.split(" ");
            // For a createTime of Y-M-D T, this gives year Y, title M/D and time T; a time with no
            // space or fewer than three dashed parts throws and is caught below.
            String[] date = splitTime[0].split("-");
            helper
                    .setText(R.id.tv_year, date[0])
                    .setText(R.id.tv_title, date[1] + "/" + date[2])
                    .setText(R.id.tv_content, dlistBean.getRoomName()+"  "+dlistBean.getDeviceName()+ dlistBean.getContent())
                    .setText(R.id.tv_time, splitTime[1])
                    .setChecked(R.id.rb_sel, false);
        } catch (Exception e) {
            // On a parse failure the exception is logged, and the row keeps whatever was set
            // before the failure.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemRes() {
        return R.layout.item_logcat;
    }

    @Override
    public void reLoadData() {
        MsgBody msgBody = new MsgBody();
        msgBody.setMsgType(2);
        // Paging values come from the presenter, so loads and refreshes follow its page state.
        msgBody.setPageIndex(mPresenter.getPage());
        msgBody.setPageSize(mPresenter.getPageSize());
        mPresenter.loadData(ApiClient.getApi().getmsglist2(RequestBody.create(MediaType.parse("application/json"),
                gson.toJson(msgBody))));
    }


    /**
     * Section adapter whose entries are either headers with String header text or items wrapping a
     * LogcatMsEntity data bean in t.
     */
    public class SectionAdapter extends BaseSectionQuickAdapter<BxSectionEntity, BaseViewHolder> {

        public SectionAdapter(int layoutResId, int sectionHeadResId, List data) {
            super(layoutResId, sectionHeadResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BxSectionEntity item) {
            // Unlike loadItemData, this row shows no year, only month/day, content and time.
            LogcatMsEntity.BodyBean.DlistBean.DataBean dlistBean = item.t;

            try {
                String time = dlistBean.getCreateTime();
                String[] splitTime = time.split(" ");
                String[] date = splitTime[0].split("-");
                helper
                        .setText(R.id.tv_title, date[1] + "/" + date[2])
                        .setText(R.id.tv_content, dlistBean.getRoomName()+"  "+dlistBean.getDeviceName()+ dlistBean.getContent())
                        .setText(R.id.tv_time, splitTime[1])
                        .setChecked(R.id.rb_sel, false);
            } catch (Exception e) {
                // A malformed time is logged, and the row is left partly bound.
                e.printStackTrace();
            }
        }

        @Override
        protected void convertHead(BaseViewHolder helper, BxSectionEntity item) {

            // header is cast to String to become the section title.
            helper.setText(R.id.tv_title, (String) item.header);
        }

    }
}
