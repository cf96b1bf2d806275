/*
 * Runs a voice-command screen: it opens a speech-recognition dialog, shows the first recognized
 * phrase in a chat list, and turns it into a scene trigger, a switch or dimmer command, or an
 * infrared appliance command, each sent as JSON through ApiClient. onCreate starts the scene,
 * room, device and infrared lookups before the first dialog opens; they complete asynchronously
 * and may still be null or empty when a phrase arrives. Per phrase, dealvVoice resets the shared
 * flags carriedOut, searchInfrared and searchDevice plus the reply suffix endStr. The matching
 * methods set those flags as they act, and lastSetting shows a fallback reply only while all three
 * are still false.
 */
package com.evbetra.smarthome.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.aip.asrwakeup3.core.recog.listener.ChainRecogListener;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import com.baidu.aip.asrwakeup3.core.util.MyLogger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.Events.EventBean.DevControlReqBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.BaseResp;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.DeviceListEntity;
import com.evbetra.smarthome.http.entity.DialogueContentEntity;
import com.evbetra.smarthome.http.entity.FirmwareVersionEntity;
import com.evbetra.smarthome.http.entity.InfraredBody;
import com.evbetra.smarthome.http.entity.InfraredEntity;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;
import com.evbetra.smarthome.http.entity.SceneEntity;
import com.evbetra.smarthome.http.entity.TriggerSceneEntity;
import com.evbetra.smarthome.http.entity.UserBaseBody;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.StrUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityUiDialog extends ActivityAbstractRecog {


    private static String TAG = "ActivityUiDialog";

    public ActivityUiDialog() {
        super(R.raw.uidialog_recog, false);
    }
    /**
     * Built in start and handed to BaiduASRDigitalDialog through its static setInput before that
     * activity is launched.
     */
    private DigitalDialogInput input;
    /**
     * Created in onCreate and installed on myRecognizer before start runs, because start passes it
     * into the DigitalDialogInput.
     */
    private ChainRecogListener chainRecogListener;

    private BaseQuickAdapter<DialogueContentEntity, BaseViewHolder> adapter;
    private ArrayList<DialogueContentEntity> dialogueContentEntities;
    /**
     * Response of getSceneList; stays null until that request succeeds, and dealScene does nothing
     * while it is null or empty.
     */
    private SceneEntity sceneEntityList;

    /**
     * Rooms with their devices; dealDevice only acts on rooms whose name appears in the phrase.
     */
    private RoomDeviceListEntity roomDeviceListEntity;
    /**
     * Result of getDeviceList with filter "-1"; SearchDevice scans it when no room match acted.
     */
    private DeviceListEntity deviceListEntity;
    //红外宝
    private DeviceListEntity infraredListEntity;

    /**
     * Suffix appended to the next success reply: a dimming level such as "(50)%" or an
     * air-conditioner mode and temperature. Cleared for each new phrase.
     */
    private String endStr;
    /**
     * True once the current phrase has caused an action or a fallback reply; it suppresses later
     * fallbacks and the global device search.
     */
    private boolean carriedOut;
    /**
     * Written by every firmware-version response and again before each infrared command, so
     * control sends whichever value was stored last.
     */
    private String firmwareVersion;
    /**
     * Set by control; also keeps SearchDevice from searching again and keeps lastSetting quiet.
     */
    private boolean searchInfrared;
    /**
     * Becomes true when SearchDevice iterates a non-empty device list. It is reset before the
     * infrared search and by an offline switch.
     */
    private boolean searchDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        // initData and EventBus registration happen before initRv and start. The adapter must
        // exist before start, because onActivityResult appends to it.
        dialogueContentEntities = new ArrayList<>();
        initData();
        EventBus.getDefault().register(this);
        initRv();
        // Shows the stored pid, or "普通话" when none is stored.
        txtPid.setText(TextUtils.isEmpty(UserSp.getInstance().getpid())?"普通话":UserSp.getInstance().getpid());
        chainRecogListener= new ChainRecogListener();
        chainRecogListener.addListener(new MessageStatusRecogListener(handler));
        // Must precede start so that recognition events reach the handler through
        // MessageStatusRecogListener.
        myRecognizer.setEventListener(chainRecogListener);
        start();
        //返回语音还交互界面
        titleRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null clears the whole conversation before the tip view is shown again.
                adapter.setNewData(null);
                rlTip.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
            }
        });

    }

    private void initData() {
        //模式列表
        UserBaseBody body1 = new UserBaseBody();
        body1.userNo = UserSp.getInstance().getUserno();
        body1.gatewayId = UserSp.getInstance().getGatewayId();
        String jso1 = new Gson().toJson(body1);
        // Posts userNo and gatewayId as a JSON body. Only a successful response is stored; a
        // failure leaves sceneEntityList null.
        ApiClient.getApi().getSceneList(RequestBody.create(MediaType.parse("application/json"), jso1)).subscribe(new CommonObserver<SceneEntity>(this,false) {
            @Override
            protected void onAccept(SceneEntity sceneEntity) {
                sceneEntityList=sceneEntity;
            }

        });
//房间设备列表
        Map<String, String> parm2=new HashMap<>();
        parm2.put("userNo",UserSp.getInstance().getUserno());//操作人
        parm2.put("gatewayId", UserSp.getInstance().getGatewayId());
        String jso2 = new Gson().toJson(parm2);
        // Same userNo and gatewayId body, built from a map and sent with the "list" argument.
        ApiClient.getApi().getRoomList("list",RequestBody.create(MediaType.parse("application/json"), jso2)).subscribe(new CommonObserver<RoomDeviceListEntity>(this,false) {
            @Override
            protected void onAccept(RoomDeviceListEntity  deviceListEntity) {
                roomDeviceListEntity=deviceListEntity;
            }
        });


        //所有设备列表
        ApiClient.getApi().getDeviceList(UserSp.getInstance().getGatewayId(), "-1").subscribe(new CommonObserver<DeviceListEntity>(this, false) {
            @Override
            protected void onAccept(DeviceListEntity deviceListEntity) {
                ActivityUiDialog.this.deviceListEntity=deviceListEntity;
            }
        });
        // Fetches the devices for id 355, the id that dealDevice treats as an infrared hub.
        ApiClient.getApi().getDeviceList(UserSp.getInstance().getGatewayId(), "355").subscribe(new CommonObserver<DeviceListEntity>(this, false) {
            @Override
            protected void onAccept(DeviceListEntity deviceListEntity1) {
                infraredListEntity = deviceListEntity1;
                // For each hub, two chained requests run: its firmware version, then its appliance
                // list for that uuid and version. Results arrive independently, so
                // infraredDeviceList order follows response order. A null body makes the loop
                // throw; the exception is caught and printed.
                try {
                    for (DeviceListEntity.BodyBean bb : infraredListEntity.getBody()) {

                        InfraredBody.DevsBean devsBean = new InfraredBody.DevsBean(bb.getUuid());
                        ArrayList<InfraredBody.DevsBean> devs = new ArrayList<>();
                        devs.add(devsBean);
                        InfraredBody body = new InfraredBody(UserSp.getInstance().getUserno(), devs);
                        String jsonBody = new Gson().toJson(body);
                        ApiClient.getApi().getFirmwareVersion(RequestBody.create(MediaType.parse("application/json"), jsonBody))
                                .subscribe(new CommonObserver<FirmwareVersionEntity>(ActivityUiDialog.this, false) {
                                    @Override
                                    protected void onAccept(FirmwareVersionEntity firmwareVersionEntity) {
                                        // An empty version list stops the chain for that hub, so
                                        // none of its appliances are loaded.
                                        if (firmwareVersionEntity.getBody() != null && firmwareVersionEntity.getBody().size() > 0) {
                                            firmwareVersion = firmwareVersionEntity.getBody().get(0).getValue();
                                            InfraredBody.DevsBean devsBean1 = new InfraredBody.DevsBean(bb.getUuid(), firmwareVersionEntity.getBody().get(0).getValue());
                                            ArrayList<InfraredBody.DevsBean> devsBeansList = new ArrayList<>();
                                            devsBeansList.add(devsBean1);
                                            InfraredBody infraredBody = new InfraredBody(UserSp.getInstance().getUserno(), devsBeansList);
                                            String infraredJson = new Gson().toJson(infraredBody);
                                            ApiClient.getApi().infraredList(RequestBody.create(MediaType.parse("application/json"), infraredJson))
                                                    .subscribe(new CommonObserver<InfraredEntity>(ActivityUiDialog.this, false) {
                                                        @Override
                                                        protected void onAccept(InfraredEntity infraredEntity) {
                                                            if (infraredEntity.getBody() != null)
                                                                infraredDeviceList.addAll(infraredEntity.getBody());
                                                        }
                                                    });
                                        }
                                    }
                                });

                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        });

    }
    /**
     * Appliances of all infrared hubs. Filled only by initData responses and read by
     * searchinfraredDevice; this class only adds to it.
     */
    private List<InfraredEntity.BodyBean> infraredDeviceList=new ArrayList<>();
    private void initRv() {
        adapter = new BaseQuickAdapter<DialogueContentEntity, BaseViewHolder>(R.layout.item_dialogue) {
            @Override
            protected void convert(BaseViewHolder holder, DialogueContentEntity item) {
                // Each entity is either a question (result null) or an answer (question null), so
                // each row shows only the non-empty text.
                if (item == null)
                    return;
                holder.setGone(R.id.tv_question, !TextUtils.isEmpty(item.question))
                        .setGone(R.id.tv_result, !TextUtils.isEmpty(item.result))
                        .setText(R.id.tv_question, item.getQuestion())
                        .setText(R.id.tv_result, item.getResult());

            }
        };
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    @Override
    protected void start() {
        // fetchParams comes from ActivityAbstractRecog.
        Map<String, Object> params = fetchParams();
        input = new DigitalDialogInput(myRecognizer, chainRecogListener, params);
        BaiduASRDigitalDialog.setInput(input);
        Intent intent = new Intent(this, BaiduASRDigitalDialog.class);
        // Setting running keeps onPause from releasing the recognizer and finishing while the
        // dialog activity covers this screen.
        running = true;
        // Request code 2 is the only code onActivityResult handles.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 接收对话框的识别结果

        running = false;
        Log.i(TAG, "requestCode" + requestCode);
        if (requestCode == 2) {

            String message = "对话框的识别结果：";
            // A cancelled or failed recognition is only logged; the visible views stay as they
            // were.
            if (resultCode == RESULT_OK) {
                rlTip.setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);
                // 解析结果

                ArrayList results = data.getStringArrayListExtra("results");

                // Only the first candidate is used, both as the displayed question and as the
                // command text.
                if (results != null && results.size() >0 ) {

                    for (int i=0;i<infraredDeviceList.size();i++){
                        Log.e(TAG, "onActivityResult: "+infraredDeviceList.get(i).getInfraredName() );
                    }


                    // The question is appended before dealvVoice so that synchronous fallback
                    // replies appear under it; network replies are appended later when their
                    // responses arrive.
                    DialogueContentEntity questionEntity=new DialogueContentEntity((String)results.get(0),null);
                    adapter.addData(questionEntity);

                    dealvVoice(results);
                    // Checked after dealvVoice, so this hint can follow a fallback reply that
                    // dealvVoice already added for the same phrase.
                    if (deviceListEntity==null||deviceListEntity.getBody()==null||deviceListEntity.getBody().size()<=0){
                        DialogueContentEntity answerEntity=new DialogueContentEntity(null,"请先添加可被控制的设备。");
                        adapter.addData( answerEntity);
                        rv.scrollToPosition(adapter.getItemCount()-1);
                    }
                    message += results.get(0)+"";
                }
                rv.scrollToPosition(adapter.getItemCount()-1);


            } else {
                    message += "没有结果";
                }
            MyLogger.info(message);

        }
    }

    /**
     * Resets the per-phrase state, then routes by keyword. "执行" wins over the on/off words, so
     * "执行打开模式" is treated as a scene. "打开", "关闭" or "停" go to device handling; anything else gets
     * the not-understood reply, which always shows because all flags were just cleared.
     */
    private void dealvVoice(ArrayList results) {
        endStr = "";
        carriedOut = false;
        searchInfrared = false;
        searchDevice = false;
        String voiceConent = results.get(0) + "";
        if (voiceConent.contains("执行")) {
            dealScene(voiceConent);
        } else if (voiceConent.contains("关闭") || voiceConent.contains("打开") || voiceConent.contains("停")) {
            dealDevice(voiceConent);

        }else{
            lastSetting("抱歉，我没有听懂。");
            return;
        }




    }

    /**
     * First tries rooms whose name occurs in the phrase, then always calls SearchDevice.
     * SearchDevice only searches when nothing set carriedOut or searchInfrared.
     */
    private void dealDevice(String voiceConent) {
        if (roomDeviceListEntity != null && roomDeviceListEntity.getBody() != null && roomDeviceListEntity.getBody().size() > 0) {
            for (RoomDeviceListEntity.BodyBean bodyBean : roomDeviceListEntity.getBody()) {
                if (bodyBean.getRoomname() != null && voiceConent.contains(bodyBean.getRoomname())) {
                    if (bodyBean.getDeviceVo() != null && bodyBean.getDeviceVo().size() > 0) {
                        for (RoomDeviceListEntity.BodyBean.DeviceVoBean deviceVoBean : bodyBean.getDeviceVo()) {
                            if (deviceVoBean != null && deviceVoBean.getDeviceName() != null) {
                                if (voiceConent.contains(deviceVoBean.getDeviceName())) {
                                    // Hubs named in a room are handled by the searchinfraredDevice
                                    // call below, not by controlState.
                                    if (deviceVoBean.getDeviceId()==355) {
                                        LogHelper.print("TAG","dealvVoice: 搜索房间下的设备红外宝");
                                        //红外宝设备
                                    }else{
                                        LogHelper.print("TAG","dealvVoice: 搜索房间下的设备开关类begin");

                                        // Removing the device name leaves any digits in the
                                        // phrase, which controlState reads as a dimming level.
                                        // Example: "打开客厅台灯50" with device "台灯" gives "打开客厅50".
                                        String deviceName = voiceConent.replace(deviceVoBean.getDeviceName(), "");
                                        String snid = deviceVoBean.getSnid();
                                        int online = deviceVoBean.getOnline();
                                        // Mapping: "打开" gives 1, else "停" gives 2, else 0. The
                                        // reply word follows the same order, e.g. "已经停止客厅的窗帘".
                                        int state;
                                        if (voiceConent.contains("打开")) {
                                            state = 1;
                                        } else if (voiceConent.contains("停")) {
                                            state = 2;
                                        } else {
                                            state = 0;
                                        }
                                        String userNo = deviceVoBean.getUuid();
                                        controlState(deviceName, snid, online, state, userNo, "已经" + (voiceConent.contains("打开") ? "打开" : voiceConent.contains("停") ? "停止" : "关闭") + bodyBean.getRoomname() + "的" + deviceVoBean.getDeviceName());


                                    }
                                }
                                        // Outside the name check, so every id-355 device in a
                                        // matched room searches its own appliances, limited to
                                        // that hub's uuid, whether or not the hub's name was
                                        // spoken.
                                        if (deviceVoBean.getDeviceId() ==355){
                                            //红外宝设备,包含房间
                                            searchinfraredDevice(voiceConent, bodyBean.getRoomname(),deviceVoBean.getUuid());

                                        }


                            }
                        }
                    } else {
                        // A matched room without devices ends dealDevice here: no room fallback,
                        // no global search, and no reply from this method.
                        return;
                    }
                    // Shown only if nothing in this room acted. carriedOut is set synchronously by
                    // controlState and control, and after the first fallback it blocks the rest.
                    lastSetting("找不到" + bodyBean.getRoomname() + "下的设备。");
                }
            }
        }
        SearchDevice(voiceConent);

    }

    /**
     * Triggers every scene whose name occurs in the phrase, one request each. If the scene list is
     * null or empty, no reply is added at all.
     */
    private void dealScene(String voiceConent) {
        if (sceneEntityList != null && sceneEntityList.getBody() != null && sceneEntityList.getBody().size() > 0) {
            for (SceneEntity.BodyBean bodyBean : sceneEntityList.getBody()) {
                if (voiceConent.contains(bodyBean.getSceneName())) {
                    // Set before the request, so the fallback below is skipped even if the trigger
                    // later fails.
                    carriedOut = true;
                    TriggerSceneEntity.ScenesBean scenesBean = new TriggerSceneEntity.ScenesBean();
                    scenesBean.setSceneID(bodyBean.getSceneId());
                    ArrayList<TriggerSceneEntity.ScenesBean> scenes = new ArrayList<>();
                    scenes.add(scenesBean);
                    TriggerSceneEntity triggerSceneEntity = new TriggerSceneEntity(UserSp.getInstance().getUserno(), scenes);
                    String json = new Gson().toJson(triggerSceneEntity);
                    // The reply names the scene captured by this loop iteration, for both success
                    // and error.
                    ApiClient.getApi().triggerScene(RequestBody.create(MediaType.parse("application/json"), json)).subscribe(new CommonObserver<CodeEntity>(this, true) {
                        @Override
                        protected void onAccept(CodeEntity codeEntity) {

                            DialogueContentEntity answerEntity=new DialogueContentEntity(null,"已经执行场景:"+bodyBean.getSceneName());
                           adapter.addData( answerEntity);
                            rv.scrollToPosition(adapter.getItemCount()-1);
                        }

                        @Override
                        protected void onError(int code, String msg) {
                            super.onError(code, msg);
                            DialogueContentEntity answerEntity=new DialogueContentEntity(null,"执行场景:"+bodyBean.getSceneName()+"失败");
                            adapter.addData( answerEntity);
                            rv.scrollToPosition(adapter.getItemCount()-1);
                        }
                    });
                }
            }
            // Shown only when no scene name matched.
            lastSetting("找不到要执行的场景。");


        }
    }

    /**
     * The switch search runs only when no room match acted. If it finds nothing, the infrared
     * search runs across all hubs. The final fallback shows only if neither acted.
     */
    private void SearchDevice(String voiceConent) {
        if (!carriedOut && !searchInfrared) {
            LogHelper.print("TAG","dealvVoice: 没有搜到房间下的设备，直接搜设备begin");

            //开关设备
            try {
                // A null deviceListEntity throws here; it is caught, and the infrared search below
                // still runs.
                for (DeviceListEntity.BodyBean deviceListEntity : deviceListEntity.getBody()) {
                    // Set on the first iteration, so a non-empty list marks the switch search as
                    // done even without a match.
                    searchDevice= true;
                    if (voiceConent.contains(deviceListEntity.getDeviceName())) {
                        String deviceName = voiceConent.replace(deviceListEntity.getDeviceName(), "");
                        String snid = deviceListEntity.getSnid();
                        int online = deviceListEntity.getOnline();
                        int state;
                        if (voiceConent.contains("打开")) {
                            state = 1;
                        } else if (voiceConent.contains("停")) {
                            state = 2;
                        } else {
                            state = 0;
                        }
                        String userNo = deviceListEntity.getUuid();
                        // Same state and reply-word mapping as in dealDevice, but the reply names
                        // the device without a room.
                        controlState(deviceName, snid, online, state, userNo, "已经" + (voiceConent.contains("打开") ? "打开" : voiceConent.contains("停") ? "停止" : "关闭") + "设备:" + deviceListEntity.getDeviceName());
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
        //红外宝设备

        if (!carriedOut && !searchInfrared) {
            // Reached only when no switch acted. Clearing searchDevice lets the final fallback
            // appear if the infrared search also finds nothing.
            searchDevice= false;
            searchinfraredDevice(voiceConent,"",null);
        }
        // Phrases without "打开", including "停", are worded as "关闭" here.
        lastSetting("没有找到要" + (voiceConent.contains("打开") ? "打开" : "关闭") + "的设备。");
    }

    /**
     * Appends mes only while searchDevice, carriedOut and searchInfrared are all false. It then
     * sets carriedOut, so at most one fallback per phrase is shown. Example: with no room or
     * device match, the only reply is "没有找到要打开的设备。".
     */
    private void lastSetting(String mes) {
        LogHelper.print("TAG","最后设置searchDevice/carriedOut/searchInfrared:" + searchDevice+carriedOut+searchInfrared+"=="+mes);

        if (!searchDevice&&!carriedOut && !searchInfrared){

            DialogueContentEntity answerEntity=new DialogueContentEntity(null,mes);
            adapter.addData( answerEntity);
            rv.scrollToPosition(adapter.getItemCount()-1);
            carriedOut = true;
        }
    }



    @Override
    public void onPause() {
        LogHelper.print(TAG,"onPause");
        super.onPause();

        // running is false whenever the recognition dialog is not open, so leaving the screen then
        // releases the recognizer and closes the activity.
        if (!running) {
            myRecognizer.release();
            finish();
        }
    }

    /**
     * deviceId carries the device uuid and becomes the uuid of the single devs entry; the value
     * sent is state unless the dimmer branch replaces it.
     */
    private void controlState(String deviceName, String snid, int online, int state, String deviceId, String mes) {
        LogHelper.print("online"+online+"mes"+mes+"value"+state);
        // Set before the offline check so that a reachable device suppresses all later fallbacks
        // for this phrase.
        carriedOut = true;
        // For an offline device both flags are cleared so that lastSetting can show "设备已经离线。"; it
        // stays hidden if an infrared command already set searchInfrared.
        if (online == 0) {
            searchDevice= false;
            carriedOut = false;
            lastSetting("设备已经离线。");
            return;
        }
        DevControlReqBean devControlReqBean = new DevControlReqBean();
        devControlReqBean.setOptions("6");
        int value = state;
        //设置设备状态的方式
        if (snid.contains("FTB56-ZT218AK")) {
            // 调光灯
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(deviceName);
            if (m.find()) {
                int dimmingNum = Integer.parseInt(m.group());
                if (dimmingNum > 100) {
                    dimmingNum = 100;
                }
                endStr = "(" + m.group() + ")%";
                value = (dimmingNum * 255) / 100;
                devControlReqBean.setOptions("1");
            }
        }
        devControlReqBean.setUserNo(UserSp.getInstance().getUserno());
        DevControlReqBean.DevsBean bean = new DevControlReqBean.DevsBean();
        bean.setUuid(deviceId);
        bean.setValue(value);
        ArrayList<DevControlReqBean.DevsBean> dList = new ArrayList<>();
        dList.add(bean);
        devControlReqBean.setDevs(dList);
        Gson gson = new Gson();
        LogHelper.print(bean.getValue());
        ApiClient.getApi().control(RequestBody.create(MediaType.parse("application/json"),
                gson.toJson(devControlReqBean))).subscribe(new CommonObserver<BaseResp>(this, true) {
            @Override
            protected void onAccept(BaseResp baseResp) {
                // endStr is read when the response arrives, not when the request is built.
                DialogueContentEntity answerEntity = new DialogueContentEntity(null, mes + endStr);
                adapter.addData(answerEntity);
                rv.scrollToPosition(adapter.getItemCount() - 1);

            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                DialogueContentEntity answerEntity = new DialogueContentEntity(null, "操作失败");
                adapter.addData(answerEntity);
                rv.scrollToPosition(adapter.getItemCount() - 1);
            }
        });
    }

    /**
     * A non-empty uuid limits the search to appliances of that hub; an empty or null uuid searches
     * all hubs. Each appliance whose name occurs in the phrase is sent to every matching online
     * hub in infraredListEntity. A null uuid on an appliance, or a null infraredListEntity,
     * throws; the exception is caught and printed.
     */
    public void searchinfraredDevice(String voiceConent,String nameRoom ,String uuid) {
        try {
            boolean isRoom=false;
            for (InfraredEntity.BodyBean bodyBean : infraredDeviceList) {
                if(!TextUtils.isEmpty(uuid)&&!bodyBean.getUuid().equals(uuid)){
                    isRoom=false;
                }else{
                    isRoom=true;
                }
                LogHelper.print(voiceConent+"/"+bodyBean.getInfraredName()+"/"+isRoom);
                if (bodyBean.getInfraredName()!=null&&voiceConent.contains(bodyBean.getInfraredName())&&isRoom){
                //一对多
                for (DeviceListEntity.BodyBean deviceListEntity : infraredListEntity.getBody()) {
                    if (deviceListEntity.getUuid().equals(bodyBean.getUuid())) {
                        if (deviceListEntity.getOnline() == 0) {
                            lastSetting(bodyBean.getInfraredName() + "所属的" + deviceListEntity.getDeviceName() + "设备不在线。");
                            // An offline hub only gets a fallback message (shown if nothing else
                            // acted yet), and the loop moves on to the next hub.
                            continue;
                        }
                        // Key 1 is sent unless the phrase contains "打开" and the appliance type is
                        // 1. In that case processingDegree computes the key, and it is also stored
                        // on the appliance so a later phrase without a mode word keeps the same
                        // mode.
                        int functionKey = 1;
                        if (voiceConent.contains("打开")) {
                            if(bodyBean.getInfraredDeviceType()==1){
                              int funcKeyIndex = processingDegree(voiceConent.replace(bodyBean.getInfraredName(),""),bodyBean);
                                bodyBean.setFunctionKey(funcKeyIndex);
                                functionKey = funcKeyIndex;
                            }
                        }

                        firmwareVersion = bodyBean.getFirmwareVersion();
                        // The reply uses the room name when one was given, otherwise the hub's
                        // device name. It includes endStr as set by processingDegree or earlier in
                        // the phrase.
                        String mes = (voiceConent.contains("打开") ? "打开" : "关闭") + (TextUtils.isEmpty(nameRoom)?deviceListEntity.getDeviceName():nameRoom) + "下的:" + bodyBean.getInfraredName()+endStr;
                        // Called with online 1, so control's offline branch does not apply here.
                        control(bodyBean.getUuid(),bodyBean.getInfraredDeviceType(),functionKey,mes,1);
                    }
                }

                }
            }


        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Adds a mode offset to the temperature from dealWithDegrees. A spoken mode word is checked
     * first in a fixed order. Otherwise the mode is recovered from the stored key's range, because
     * each offset puts 16–30 degrees into a distinct band: 3–17, 123–137, 243–257, 363–377,
     * 483–497. Example: "制热26度" gives 26+227 = 253; a later plain "打开空调" sees 253 in 243–362 and
     * stays "制热". Keys outside the listed bands fall back to "制冷".
     */
    private int  processingDegree(String voiceConent,InfraredEntity.BodyBean bodyBean) {
        int functionKey=dealWithDegrees(bodyBean,voiceConent);

        if (voiceConent.contains("制冷")){
            functionKey=getFunctionKey(functionKey,-13,"制冷");

        }else  if (voiceConent.contains("自动")){
            functionKey=getFunctionKey(functionKey,107,"自动");
        }  else  if (voiceConent.contains("制热")){
            functionKey=getFunctionKey(functionKey,227,"制热");
        }else  if (voiceConent.contains("抽湿")){
            functionKey=getFunctionKey(functionKey,347,"抽湿");
        }else  if (voiceConent.contains("送风")){

            functionKey=getFunctionKey(functionKey,467,"送风");
        }else if (bodyBean.getFunctionKey()>=123&&bodyBean.getFunctionKey()<=242){
            functionKey=getFunctionKey(functionKey,107,"自动");
        }else if (bodyBean.getFunctionKey()>=243&&bodyBean.getFunctionKey()<=362){
            functionKey=getFunctionKey(functionKey,227,"制热");
        }else if (bodyBean.getFunctionKey()>=363&&bodyBean.getFunctionKey()<=482){
            functionKey=getFunctionKey(functionKey,347,"抽湿");
        }else if (bodyBean.getFunctionKey()>=483&&bodyBean.getFunctionKey()<=602){
            functionKey=getFunctionKey(functionKey,467,"送风");
        }else{
            functionKey=getFunctionKey(functionKey,-13,"制冷");
        }

        return functionKey;
    }

    /**
     * Defaults to 22. A digit run counts only within 16–30, so "35度" keeps 22. If "度" occurs, the
     * last three characters before the first "度", or else the last two, are converted from Chinese numerals. Any result
     * other than -1 replaces the digit value.
     */
    private int dealWithDegrees(InfraredEntity.BodyBean bodyBean, String voiceConent) {
        int functionKey=22;
        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher(voiceConent);
        if (m.find()) {
            int temperature = Integer.parseInt(m.group());
            if ((temperature >= 16)&&(temperature<=30)) {
                functionKey=temperature;
            }
        }
        //处理汉字数字
        if (voiceConent.contains("度")){
            // A "度" at the very start leaves parts[0] empty, so only the digit-run value is used.
            // Unlike the digit run, the numeral result is not range-checked.
            String[] parts = voiceConent.split("度");
            if (parts.length > 0) {
                String s = parts[0];
                if(s.length()>=2){
                    String s1 = s.substring(Math.max(0, s.length() - 3), s.length());
                    int degree= StrUtil.ChineseToArabicNumerals(s1);

                    if (degree!=-1){
                        functionKey =degree;
                    }else{
                        // The two-character retry runs only when the prefix had at least three
                        // characters, i.e. when the three-character attempt did not already cover
                        // the same text.
                        if(s.length()>=3){
                            String s2 = s.substring(s.length() - 2, s.length());
                            int temperature=StrUtil.ChineseToArabicNumerals(s2);
                                if (temperature!=-1){
                                    functionKey=      temperature;
                                }

                        }
                    }
                }
            }

        }
        return functionKey;
    }

    /**
     * Sets the reply suffix as a side effect. Example: degree 26 and "制热" give endStr "(制热模式26℃)"
     * and return 253.
     */
    private int getFunctionKey(int degree,int mode,String modeName){
        endStr = "(" + modeName+"模式" + degree + "℃)";
       return degree+mode;
    }

    //红外宝控制
    private void control(String userNo, int businessType,int functionKey, String  message,int online){
        searchInfrared=true;
        carriedOut = true;
        if (online==0){
            DialogueContentEntity answerEntity=new DialogueContentEntity(null,"所属红外宝已离线");
            adapter.addData( answerEntity);
            rv.scrollToPosition(adapter.getItemCount()-1);
            return;
        }
        InfraredBody.DevsBean devsBean = new InfraredBody.DevsBean(userNo,businessType,firmwareVersion,functionKey);
        ArrayList<InfraredBody.DevsBean> devs = new ArrayList<>();
        devs.add(devsBean);
        InfraredBody body = new InfraredBody(UserSp.getInstance().getUserno(),devs);
        String json = new Gson().toJson(body);

        ApiClient.getApi().infraredControl(RequestBody.create(MediaType.parse("application/json"), json)).subscribe(new CommonObserver<CodeEntity>(this,false) {
            @Override
            protected void onAccept(CodeEntity codeEntity) {
                DialogueContentEntity answerEntity=new DialogueContentEntity(null,message);
                adapter.addData( answerEntity);
                rv.scrollToPosition(adapter.getItemCount()-1);

            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                DialogueContentEntity answerEntity=new DialogueContentEntity(null,"操作失败,请确保已匹配该设备");
                adapter.addData( answerEntity);
                rv.scrollToPosition(adapter.getItemCount()-1);
            }
        });

    }


    //更新页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upadtePid(BaseEventBean eventBean) {
        if (eventBean.getId() == 1014) {
            txtPid.setText((String) eventBean.getData());
            UserSp.getInstance().setpid(txtPid.getText().toString());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }



}
