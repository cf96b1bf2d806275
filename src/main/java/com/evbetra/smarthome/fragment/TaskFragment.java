/*
 * Shows the user's linked tasks in a pull-to-refresh list built on an SRvPersenter. reLoadData
 * builds the list request from the stored user number and gateway id, and the SRvContract.View
 * methods supply the row layout, row binding and views. Tapping a row opens its details screen,
 * the execute button runs the task, and a long press asks for confirmation before deleting it on
 * the server and then in the list. The list refreshes whenever the fragment becomes visible and
 * whenever an EventBus event with id 1011 or 1025 arrives; the subscription is registered in
 * initEvents and removed in onDestroy.
 */
package com.evbetra.smarthome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.activity.TaskDetailsActivity;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.TaskDetailsEntity;
import com.evbetra.smarthome.http.entity.UserBaseBody;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.SRvContract;
import com.evbetra.smarthome.utils.SRvPersenter;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskFragment extends BaseMvpFragment<SRvPersenter> implements SRvContract.View {


    /**
     * Left package-private so TaskFragment$$ViewBinder can assign these fields in bind and clear
     * them in unbind; they are null outside that span.
     */
    RecyclerView rv;
    SwipeRefreshLayout swipe;

    /**
     * One dialog is shared by every row, so each long press overwrites its text and confirm
     * listener before showing it.
     */
    private TipConfirmDialog deleteConfirmDialog;//确定删除联动任务

    @Override
    protected void initEvents() {
        super.initEvents();
        deleteConfirmDialog =new TipConfirmDialog(getActivity(),"确定删除任务？");

        EventBus.getDefault().register(this);
    }

    /**
     * MAIN thread mode runs refreshData on the UI thread, because it touches the list views;
     * events with any other id are ignored.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void updateData(BaseEventBean eventBean) {
        if (eventBean.getId() == 1011 || eventBean.getId() == 1025) {
            mPresenter.refreshData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogHelper.print(isVisibleToUser);
        // The visibility hint can arrive before the presenter exists, so the null check skips that
        // early call.
        if (isVisibleToUser && mPresenter != null) {
            mPresenter.refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEvents; without it EventBus would keep a reference
        // to the destroyed fragment and keep calling updateData.
        EventBus.getDefault().unregister(this);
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
    public int getItemRes() {
        return R.layout.item_home_task;
    }

    @Override
    public void loadItemData(final BaseViewHolder holder, int position, Object item) {
        // The adapter data must hold only TaskDetailsEntity.BodyBean items, or this cast throws
        // ClassCastException.
        final TaskDetailsEntity.BodyBean bean = (TaskDetailsEntity.BodyBean) item;
        // setText returns the holder, so its itemView can be reached in the same chain; the final
        // bean is captured by all three listeners of this row.
        holder.setText(R.id.tv_name, bean.getLinkingName()).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转任务详情数据
                Bundle bundle = new Bundle();
                // The details screen receives the fixed control_type 22 together with the whole
                // serialized bean.
                bundle.putInt("control_type",22);
                bundle.putSerializable("bean", bean);
                startActivity(new Intent(getActivity(), TaskDetailsActivity.class).putExtras(bundle));
            }
        });

        holder.getView(R.id.tv_execute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //执行任务
                HashMap<String, Object> map = new HashMap<>();
                // Gson turns the map into a JSON object with userNo, gatewayId and id keys, which
                // becomes the trigger request body.
                map.put("userNo", UserSp.getInstance().getUserno());
                map.put("gatewayId", UserSp.getInstance().getGatewayId());
                map.put("id", bean.getId());

                // Only the success path is handled here, and it just shows the server's message;
                // error handling is left to CommonObserver.
                ApiClient.getApi().trigger(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map))).subscribe(new CommonObserver<CodeEntity>(TaskFragment.this, true) {
                    @Override
                    protected void onAccept(CodeEntity entity) {
                        showToast(entity.message);
                    }
                });
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {//删除任务
            @Override
            public boolean onLongClick(View view) {
                // The row name is written into the shared dialog each time, so the prompt names
                // the row that was pressed.
                deleteConfirmDialog.setContent("确定删除'"+bean.getLinkingName()+"'任务？");
                deleteConfirmDialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm() {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("userNo", UserSp.getInstance().getUserno());
                        // Unlike the execute request, the delete body carries only userNo and id,
                        // with no gateway id.
                        map.put("id", bean.getId());
                        ApiClient.getApi().deleteLinking(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map))).subscribe(new CommonObserver<CodeEntity>(TaskFragment.this, true) {
                            @Override
                            protected void onAccept(CodeEntity entity) {
                                // The row is removed locally only after the server accepts the
                                // delete. Its position is looked up from the bound item at
                                // callback time, so a recycled holder or reloaded list is skipped.
                                int index = mPresenter.getAdapter().getData().indexOf(bean);
                                if (index >= 0) {
                                    mPresenter.getAdapter().remove(index);
                                }

                                showToast(entity.message);
                            }
                        });
                    }

                    @Override
                    public void onDismiss() {

                    }
                }).show();
                // Returning true consumes the long press, so the row's click listener does not
                // also open the details screen.
                return true;
            }
        });

    }

    @Override
    public void reLoadData() {
        // The task list body is a UserBaseBody of user number and gateway id sent as JSON. The
        // request is passed to loadData and not subscribed here.
        mPresenter.loadData(ApiClient.getApi().linkingList(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(new UserBaseBody(UserSp.getInstance().getUserno(), UserSp.getInstance().getGatewayId())))));
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // Returns the view set by the binder; it is null before bind and after unbind.
        return swipe;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv;
    }
}
