/*
 * Lists messages of type 1 in a paged, pull-to-refresh list built on an SRvPersenter. The list
 * refreshes when the fragment becomes visible and when an EventBus event with id 1025 arrives.
 * Each row shows room, device, content and time. Tapping an unread row marks it read on the server
 * and then redraws that row. While binding rows, a per-position list of message ids is kept for
 * select-all deletion in edit mode.
 */
package com.evbetra.smarthome.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.MsgBody;
import com.evbetra.smarthome.http.entity.SystemMsgEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.SRvContract;
import com.evbetra.smarthome.utils.SRvPersenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WarningMesFragment extends BaseMvpFragment<SRvPersenter> implements SRvContract.View{
    /**
     * Key under which newInstance stores its first parameter in the fragment arguments.
     */
    private static final String ARG_PARAM1 = "param1";


    /**
     * One string per row position: the row's message id when edit and select-all mark it,
     * otherwise "0".
     */
    private List<String> mesList = new ArrayList<>();
    private boolean edit;//编辑状态
    private boolean all;//全选
    private long deleteNum;//编辑状态的时候是否全选，来判断删除的条数
    private long lessNum;//除外数

    /**
     * Set by WarningMesFragment$$ViewBinder in bind and cleared in unbind.
     */
    RecyclerView rvRv;
    SwipeRefreshLayout swipe;

    public WarningMesFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment; only the first parameter is stored.
     */
    public static WarningMesFragment newInstance(String param1, String param2) {
        WarningMesFragment fragment = new WarningMesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // Pairs with the unregister call in onDestroy, so updateData receives events only between
        // these two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(BaseEventBean eventBean) {
        // This fragment refreshes only for event id 1025; other ids are ignored.
        if (eventBean.getId() == 1025) {
            mPresenter.refreshData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogHelper.print(isVisibleToUser);
        // The hint can arrive before the presenter exists, so the null check skips that early
        // call.
        if (isVisibleToUser&& mPresenter!=null) {
            mPresenter.refreshData();

        }
    }

    //-------------------------------------------------------------------------------------

    @Override
    protected SRvPersenter createPresenter() {
        return new SRvPersenter(this);
    }

    @Override
    public void loadItemData(BaseViewHolder holder, int position, final Object o) {

        // The adapter data must hold only DlistBean items, or this cast throws ClassCastException.
        final SystemMsgEntity.BodyBean.DlistBean item = (SystemMsgEntity.BodyBean.DlistBean) o;
        RadioButton viewById = ((RadioButton)holder.getView(R.id.rb_sel));

        try {
            // Gives this position a "0" entry when the list has none yet; for example, binding
            // position 3 on a three-entry list appends a fourth entry.
            if (mesList.size() <= position){
                mesList.add(position,"0");
            }

            if (edit){
                if (all){
                    // Worked example: with 11 adapter items and lessNum 2, deleteNum becomes 11 -
                    // 1 - 2 = 8.
                    deleteNum =mPresenter.getAdapter().getItemCount()-1 -lessNum;
                    mesList.set(position, item.getId());
                }else {
                    mesList.set(position, "0");
                }

            }
        }catch (Exception e){
            // Any failure while updating the list is printed, and the row is still filled in
            // below.
            e.printStackTrace();
        }



        holder.setText(R.id.tv_room, item.getRoomName())
                .setText(R.id.tv_title, item.getDeviceName())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, item.getCreateTime());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows already marked read (isReader 1) return early, so no request is sent.
                if (item.getIsReader()==1){
                    return;
                }
                Log.e("TAG", "itemView: " +position );
                // The request carries the user number, the literal "1" and the message id.
                ApiClient.getApi().markReaderMsg( UserSp.getInstance().getUserno(),"1",item.getId()).subscribe(new CommonObserver<CodeEntity>(WarningMesFragment.this,false) {
                    @Override
                    protected void onAccept(CodeEntity entity) {
                        // The local flag is set first, so a second tap on this row returns early;
                        // then only this row is redrawn, using the position captured when it was
                        // bound.
                        item.setIsReader(1);
                        mPresenter.getAdapter().notifyItemChanged(position);
                    }
                });
            }
        });

    }

    @Override
    public void reLoadData() {
        MsgBody msgBody =new MsgBody();
        msgBody.setMsgType(1);
        // Page index and size come from the presenter, so the same request serves the first load
        // and each later page.
        msgBody.setPageIndex(mPresenter.getPage());
        msgBody.setPageSize(mPresenter.getPageSize());
        mPresenter.loadData(ApiClient.getApi().getmsglist(RequestBody.create(MediaType.parse("application/json"),gson.toJson(msgBody))));

    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // Returns the view set by the binder; it is null before bind and after unbind.
        return swipe;
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Returns the view set by the binder; it is null before bind and after unbind.
        return rvRv;
    }

    @Override
    protected int contentView() {
        return R.layout.recycler;
    }

    @Override
    public int getItemRes() {
        return R.layout.item_message;
    }
}
