/*
 * Shows the user's scenes as a swipe-refreshable list whose loading runs through SRvPersenter,
 * with this fragment supplying the request and binding each row. Tapping a row triggers the scene
 * on the server, and the details button opens SceneDetailsActivity. A long press stores the row's
 * bean and position in shared fields that the rename and delete dialogs later act on. Replies with
 * code 1012 or a delay above three seconds show the progress bar and schedule a refresh through
 * mHandler, and rename and delete are refused while the bar is visible. EventBus events and the
 * delayed handler message both end in mPresenter.refreshData().
 */
package com.evbetra.smarthome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.activity.SceneDetailsActivity;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.dialog.SingleInputDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.contract.BaseXlvResp;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.DelayTimeEntity;
import com.evbetra.smarthome.http.entity.DeleteSceneEntity;
import com.evbetra.smarthome.http.entity.SceneEntity;
import com.evbetra.smarthome.http.entity.TriggerSceneEntity;
import com.evbetra.smarthome.http.entity.UserBaseBody;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.SRvContract;
import com.evbetra.smarthome.utils.SRvPersenter;
import com.evbetra.smarthome.utils.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneFragment extends BaseMvpFragment<SRvPersenter> implements SRvContract.View  {


    /**
     * rv, progressBar and swipe are assigned by SceneFragment$$ViewBinder and nulled on unbind, so
     * waitTime and waitSceneSetting check progressBar for null.
     */
    RecyclerView rv;
    ProgressBar progressBar;

    SwipeRefreshLayout swipe;
    //删除dialog
    private TipConfirmDialog deleteSceneDialog;
    //选择操作dialig
    private TipConfirmDialog deviceOperatingDialog;

    /**
     * Scene chosen by the latest long press; the rename and delete dialogs read it when confirmed,
     * so a later long press replaces their target.
     */
    SceneEntity.BodyBean sceneBodyBean;

    /**
     * Adapter position of that scene, used only to redraw the row after a rename.
     */
    private int pos;
    private SingleInputDialog inputNameDialog;

    /**
     * Reused request body; reLoadData refills its user number and gateway id on every load.
     */
    UserBaseBody userBaseBody = new UserBaseBody();

    /**
     * Stores the given status under the "status" argument key of this same instance and returns
     * it, so it is called on an already constructed fragment.
     */
    public Fragment newInstance(String s) {

        Bundle args = new Bundle();
        args.putString("status",s);
        this.setArguments(args);
        return this;
    }


    /**
     * Any message reaching this handler reloads the scene list, whatever its what value; waitTime
     * posts the delayed message and onDestroy removes pending ones.
     */
    private final MyHandler mHandler = new MyHandler();
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            mPresenter.refreshData();
        }
    }
    /**
     * Registers for EventBus events, builds the dialogs once, and passes each result the presenter
     * reports to waitTime, so the progress bar follows the latest server reply.
     */
    @Override
    protected void initEvents() {
        super.initEvents();
        EventBus.getDefault().register(this);
        dialog();
        mPresenter.setOnAfterLoadDataListener(new SRvPersenter.OnAfterLoadDataListener() {
            @Override
            public void onResult(BaseXlvResp message) {
                waitTime(message.getCode(),message.getDelaytime(),message.message);
            }
        });
    }

    /**
     * 刷新界面
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneRefreshs(FeebEvent event) {
        // Only ids 1008 and 1025 reload the list; other FeebEvent ids are ignored here, and
        // delivery happens on the main thread.
        if (event.getId()==1008
                || event.getId() == 1025){
            //刷新场景
            mPresenter.refreshData();
        }
    }

    /**
     * Creates the rename, operation and delete dialogs. The operation dialog's confirm callback
     * opens the rename input and its dismiss callback opens the delete confirmation; both act on
     * sceneBodyBean as set by the last long press.
     */
    private void dialog() {
        // One map serves every rename: userNo is read once here, while sceneId and sceneName are
        // overwritten on each confirm.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userNo", UserSp.getInstance().getUserno());
        inputNameDialog = new SingleInputDialog(getActivity(),"请输入昵称",20,1);
        inputNameDialog.setOnConfirmClickListener(new SingleInputDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String content) {

                try {
                    map.put("sceneId", sceneBodyBean.getSceneId());
                    map.put("sceneName", content);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The map goes out as a JSON body. On success the reply's code and delay pass
                // through waitTime before the local bean is renamed and its row at pos is redrawn.
                ApiClient.getApi().renameScene(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map))).subscribe(new CommonObserver<DelayTimeEntity>(SceneFragment.this,true) {
                    @Override
                    protected void onAccept(DelayTimeEntity entity) {
                        waitTime(entity.getCode(),entity.getDelaytime(),entity.message);

                        try {
                            sceneBodyBean.setSceneName(content);
                            mPresenter.getAdapter().notifyItemChanged(pos);
                            showToast("修改成功");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });

        deviceOperatingDialog = new TipConfirmDialog(getActivity(),"选择操作类型","修改昵称","删除");
        deviceOperatingDialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {

                // Both buttons first refuse while a scene operation is pending, then require the
                // family permission level.
                if (waitSceneSetting()){
                    return;
                }


                if (!UserSp.getInstance().getFamilyLevel()){
                    showToast(getString(R.string.permission_tip));
                    return;
                }

                //修改昵称
                inputNameDialog.show("修改昵称");
                try {
                    // Prefills the input with the scene's current name.
                    inputNameDialog.setEditInput(sceneBodyBean.getSceneName());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onDismiss() {

                if (waitSceneSetting()){
                    return;
                }
                if (!UserSp.getInstance().getFamilyLevel()){
                    showToast(getString(R.string.permission_tip));
                    return;
                }
                //删除场景
                deleteSceneDialog.show();
            }
        });

        // Its text is replaced for each scene in the long-press handler.
        deleteSceneDialog = new TipConfirmDialog(getActivity(),"确定删除？");
        deleteSceneDialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {

                //删除场景
                DeleteSceneEntity sceneEntity = null;
                try {
                    // The delete request carries a list holding only the selected scene's id and
                    // name.
                    ArrayList<DeleteSceneEntity.ScenesBean> deleteSceneList = new ArrayList<>();
                    DeleteSceneEntity.ScenesBean scenesBean = new DeleteSceneEntity.ScenesBean();
                    scenesBean.setSceneID(sceneBodyBean.getSceneId());
                    scenesBean.setSceneName(sceneBodyBean.getSceneName());
                    deleteSceneList.add(scenesBean);
                    sceneEntity = new DeleteSceneEntity(UserSp.getInstance().getUserno(),deleteSceneList);
                }catch (Exception e){
                    e.printStackTrace();
                }

                ApiClient.getApi().deleteScene(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(sceneEntity))).
                        subscribe(new CommonObserver<DelayTimeEntity>(SceneFragment.this,true) {
                            @Override
                            protected void onAccept(DelayTimeEntity entity) {


                                waitTime(entity.getCode(),entity.getDelaytime(),entity.message);

                                try {
                                    showToast("删除成功 '"+sceneBodyBean.getSceneName()+"'  场景成功");
                                    // The row is looked up by the bean rather than by pos. If
                                    // indexOf finds no match, for example after the list was
                                    // reloaded, nothing is removed.
                                    int index = mPresenter.getAdapter().getData().indexOf(sceneBodyBean);
                                    if (index >= 0) mPresenter.getAdapter().remove(index);
                                    // Other subscribers learn of the deletion through event id
                                    // 1006; onSceneRefreshs here does not react to that id.
                                    EventBus.getDefault().post(new FeebEvent(1006,null));

                                }catch (Exception e){
                                    e.printStackTrace();
                                }


                            }
                        });
            }

            @Override
            public void onDismiss() {

            }
        });

    }


    /**
     * Returns true and shows a toast while the progress bar is visible, meaning waitTime started a
     * wait that no later reply has cleared. Returns false when the bar is hidden or not bound.
     */
    public boolean waitSceneSetting() {


        if (progressBar!=null && progressBar.getVisibility() == View.VISIBLE){
            showToast("正在设置相关场景操作，10s内结束，请稍后");
            return true;
        }
        return false;
    }

    @Override
    public void loadItemData(BaseViewHolder holder, int position, Object item) {
        // Binds one scene row: the icon, the name in white, a details button, a tap that triggers
        // the scene and a long press that opens the operation dialog.
        final SceneEntity.BodyBean bodyBean = (SceneEntity.BodyBean) item;

        final ImageView iv = holder.getView(R.id.iv_scene_img);

        // Icons get corners rounded by 10 pixels, and Glide is only called while getActivity() is
        // non-null.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
        if (getActivity()!=null){
            Glide.with(getActivity()).load(bodyBean.getIconbUrl()).apply(requestOptions).into(iv);
        }

        holder.setText(R.id.tv_scene_name,bodyBean.getSceneName())
                .setTextColor(R.id.tv_scene_name,getResources().getColor(R.color.white));

        holder.getView(R.id.tv_carried_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();

                try {
                    bundle.putSerializable("scene_bean",bodyBean);
                }catch (Exception e){
                    e.printStackTrace();
                }


                // The details screen receives the scene bean as a Serializable extra plus
                // control_type 27.
                bundle.putInt("control_type", 27);
                startActivity(new Intent(getContext(), SceneDetailsActivity.class).putExtras(bundle));
            }
        });

        //点击执行
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A gateway state of 0, or of 3 and above, blocks triggering; a state of 1 or 2
                // lets the request go out.
                if (UserSp.getInstance().getGatewayOnline()>=3 || UserSp.getInstance().getGatewayOnline()==0){
                    showToast(getResourceStr(R.string.gateway_off_line));
                    return;
                }

                // The icon is dimmed to alpha 150 of 255 while the request runs, and it is
                // restored to 255 on success or on error.
                iv.setImageAlpha(150);

                // The trigger request holds a one-element scene list carrying only the scene id.
                TriggerSceneEntity.ScenesBean scenesBean = new TriggerSceneEntity.ScenesBean();
                scenesBean.setSceneID(bodyBean.getSceneId());

                ArrayList<TriggerSceneEntity.ScenesBean>  scenesBeans = new ArrayList<>();
                scenesBeans.add(scenesBean);
                String userNo = UserSp.getInstance().getUserno();
                TriggerSceneEntity triggerSceneEntity = new TriggerSceneEntity(userNo,scenesBeans);
                ApiClient.getApi().triggerScene(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(triggerSceneEntity))).subscribe(new CommonObserver<CodeEntity>(SceneFragment.this,false) {
                    @Override
                    protected void onAccept(CodeEntity entity) {
                        showToast("已经执行场景:" + bodyBean.getSceneName());
                        iv.setImageAlpha(255);
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        iv.setImageAlpha(255);
                    }
                });
            }
        });

        //长按操作
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SystemUtil.vibrator(getActivity());
                try {
                    // The bean and adapter position are kept in fields because the dialog
                    // callbacks, built once in dialog(), have no other link to the pressed row.
                    SceneFragment.this.sceneBodyBean = bodyBean;
                    pos = holder.getAdapterPosition();
                    //更新删除dialog
                    deleteSceneDialog.setContent("确定删除’"+bodyBean.getSceneName()+"'场景？");
                    //显示操作dialog
                    deviceOperatingDialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }

                // consume the long press so the item click does not also trigger the scene
                return true;
            }
        });

    }

    @Override
    public void reLoadData() {
        // User number and gateway id are read fresh on every load, so a change of user or gateway
        // shows on the next refresh.
        userBaseBody.userNo = UserSp.getInstance().getUserno();
        userBaseBody.gatewayId = UserSp.getInstance().getGatewayId();
        mPresenter.loadData(ApiClient.getApi().getSceneList(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(userBaseBody))));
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
        return R.layout.item_new_scene;
    }


    /**
     * When code is "1012" or delaytime exceeds 3, the bar is shown, the message is toasted and a
     * refresh is scheduled delaytime seconds later. For example, delaytime 5 gives a message after
     * 5000 ms, while code "1012" with delaytime 0 refreshes at once. Any other reply hides the
     * bar, which allows rename and delete again.
     */
    private void waitTime(String code, int delaytime, String message) {



        if (code.equals("1012") || delaytime > 3){
            if ( progressBar!=null){

                progressBar.setVisibility(View.VISIBLE);
            }

            showToast(message);

            mHandler.sendEmptyMessageDelayed(1,delaytime*1000);

        }else {
            if (progressBar!=null){
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing pending handler messages stops a delayed refresh from running after the
        // fragment is destroyed; unregistering ends event delivery.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected SRvPersenter createPresenter() {
        // The presenter receives this fragment as its view.
        return new SRvPersenter(this);
    }

    @Override
    protected int contentView() {
        return R.layout.recycler;
    }
}
