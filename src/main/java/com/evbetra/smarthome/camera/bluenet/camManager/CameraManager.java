/*
 * Keeps one shared in-memory list of camera objects loaded from CameraDao and acts as the single
 * callback sink for the DeviceAPI SDK. Connection, search, alarm, record and parameter callbacks
 * arrive here. Each is matched to a camera by SDK handle, updates that camera's bean and sometimes
 * the database, and is then passed on to every registered CameraEventListener. Status events with
 * status 1 send follow-up GetCameraParam requests, whose replies come back through ConfigCallBack
 * and are parsed by parameter key. Callers get the instance with getDeviceManager, then call
 * initialize and reloadCamList so that later callbacks find cameras by handle, and finish with
 * onDestory.
 */
package com.evbetra.smarthome.camera.bluenet.camManager;

import android.content.Context;
import android.util.Log;

import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.camera.bluenet.api.DeviceAPI;
import com.evbetra.smarthome.camera.bluenet.camManager.db.CameraDao;
import com.evbetra.smarthome.camera.bluenet.camManager.listener.CameraCallbackListener;
import com.evbetra.smarthome.camera.bluenet.camManager.listener.CameraEventListener;
import com.evbetra.smarthome.camera.utils.LogUtil;
import com.evbetra.smarthome.camera.utils.StringUtil;
import com.evbetra.smarthome.utils.LogHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备管理器
 */

public class CameraManager implements CameraCallbackListener {
    private static final String TAG = "CameraManager";
    /**
     * Created lazily by getDeviceManager, which checks it without a lock and leaves the second
     * check to the synchronized initDeviceManager.
     */
    private static CameraManager instance;

    /**
     * Builds the manager on the first call using that call's context; later calls ignore their
     * context argument and return the same instance.
     */
    public static CameraManager getDeviceManager(Context context) {
        if (instance == null) {
            initDeviceManager(context);
        }
        return instance;
    }

    /**
     * The class-level lock plus a re-check means two threads that both pass the unlocked check in
     * getDeviceManager still create only one manager.
     */
    private static synchronized void initDeviceManager(Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }

    }

    /**
     * Cameras held in memory and searched by SDK handle or device ID; reloadCamList rebuilds it
     * from the database, while addCamera and deleteCamera edit it.
     */
    private List<BCamera> cameraList;
    private List<BCamera> camListTemp;
    /**
     * A Vector, and most loops also lock it, so registering or unregistering cannot change it in
     * the middle of a notification loop on another thread.
     */
    private Vector<CameraEventListener> eventListeners;
    private Context context;
    private CameraDao cameraDao;
    /**
     * JSON array text of the device IDs from the last reloadCamList; for stored IDs A1 and B2 it
     * reads ["A1","B2"].
     */
    private String camID_Json = "";

    /**
     * Starts with empty lists and no listeners; cameras appear only after reloadCamList or
     * addCamera.
     */
    public CameraManager(Context context) {
        cameraList = new ArrayList<>();
        camListTemp = new ArrayList<>();
        eventListeners = new Vector<>();
        this.context = context;
        cameraDao = CameraDao.getInstance(context);
    }

    /**
     * Empties only the in-memory list; database rows, listeners and camID_Json stay as they are,
     * and unlike onDestory no camera is destroyed.
     */
    public void clear() {
        cameraList.clear();
    }

    /**
     * Runs network detection only; it does not call initialize or set up search.
     */
    public void initCameraManager() {
        NetDetect();
    }

    /**
     * The return value of DeviceAPI.Init is only logged, and any exception is logged and
     * swallowed, so callers get no sign of failure.
     */
    public void initialize() {
        // 初始化服务
        try {
            LogHelper.print("---------------DeviceAPI.Init() = " + DeviceAPI.Init());

        } catch (Exception e) {
            LogHelper.print(e.toString());
        }
    }

    /**
     * Same pattern as initialize: the result is logged and exceptions are swallowed.
     */
    public void NetDetect() {
        try {
            LogHelper.print("------------------DeviceAPI.NetDetect() = " + DeviceAPI.NetDetect());
        } catch (Exception e) {
            LogHelper.print(e.toString());
        }
    }

    /**
     * Sets up LAN search and registers this manager, so search replies reach SearchCallBack;
     * unInitSearchEnv undoes both.
     */
    public void InitSearchEnv() {
        DeviceAPI.InitSearchEnv();
        DeviceAPI.SetSearchDeviceCallBack(this);
    }

    /**
     * Clears the callback first, then cleans up the search environment, in the reverse order of
     * InitSearchEnv.
     */
    public void unInitSearchEnv() {
        DeviceAPI.SetSearchDeviceCallBack(null);
        DeviceAPI.CleanupSearchEnv();
    }

    /**
     * 重新加载设备列表
     */
    public void reloadCamList() {
        // The database is the source for the list: each stored CameraBean gets a fresh camera
        // object, and the old objects in the list are dropped.
        List<CameraBean> list = cameraDao.queryAll();
        cameraList.clear();
        JSONArray jsonArray = new JSONArray();
        if (list.size() > 0) {
            for (CameraBean cameraBean : list) {
                // A Camera (a BCamera subtype) wraps each row at status 0 until an SDK status
                // event changes it, and its device ID is collected for camID_Json.
                BCamera Camera = new Camera();
                Camera.setCameraBean(cameraBean);
                Camera.setStatus(0);
                cameraList.add(Camera);
                jsonArray.put(Camera.getCameraBean().getDevID());

            }

        }
        // This is rebuilt on every load, so an empty database gives an empty list.
        camID_Json = jsonArray.toString();
        // createCamera runs only after the whole list and camID_Json are built, with this manager
        // passed as the callback argument.
        for (BCamera Camera : cameraList) {
            Camera.createCamera(this);

        }
        // Listeners get the full list once per reload, even when it is empty; this loop does not
        // lock eventListeners.
        for (CameraEventListener listener : eventListeners) {
            listener.onCameraLoadFinishEvent(cameraList);
        }
    }

    /**
     * Re-broadcasts a status change under the listener lock; the SDK status paths in this class
     * notify listeners directly instead of calling this.
     */
    public void onCameraStatusChangeEvent(long arg0, int arg1) {

        synchronized (eventListeners) {
            for (CameraEventListener listener : eventListeners) {
                listener.onCameraStatusChangeEvent(arg0, arg1);
            }
        }
    }

    /**
     * Each camera is destroyed before DeviceAPI.Cleanup, then the list is emptied; listeners stay
     * registered and the database is not touched.
     */
    public void onDestory() {
        for (BCamera Camera : cameraList) {
            Camera.destoryCamera();
        }
        // 清理设备

        DeviceAPI.Cleanup();

        cameraList.clear();
    }

    public void registerEventListener(CameraEventListener listener) {
        synchronized (eventListeners) {
            eventListeners.add(listener);
        }
    }

    public void unRegisterEventListener(CameraEventListener listener) {
        synchronized (eventListeners) {
            eventListeners.remove(listener);
        }
    }

    /**
     * Checks the database, not the in-memory list, so a camera can be present in one and absent
     * from the other.
     */
    public boolean isExistCam(String id) {

        return cameraDao.isExist(id);

    }

    /**
     * Adds the camera and returns whether it was already stored in the database.
     */
    public boolean addCamera(BCamera Camera) {
        boolean result = false;
        // Locks cameraList so addCamera and deleteCamera do not interleave; the getCamera lookups
        // take no lock.
        synchronized (cameraList) {
            if (null == Camera) {
                return false;
            }

            // A new device ID is inserted before the camera joins the list; an existing ID is not
            // updated, and the camera is still appended, so adding the same ID twice leaves two
            // entries in cameraList.
            boolean isExist = isExistCam(Camera.getCameraBean().getDevID());
            if (!isExist) {
                // 添加数据库
                cameraDao.insert(Camera.getCameraBean());

            }
            // Status 1 is the state that triggers parameter queries in the status callbacks; any
            // other status is set to 9 and createCamera(this) is called. A searched camera at
            // status 0 becomes 9 and is created, while one already at 1 is added without
            // createCamera.
            if (Camera.getStatus() != 1) {
                Camera.setStatus(9);
                Camera.createCamera(this);
            }

            cameraList.add(Camera);
            // 刷新列表
            for (CameraEventListener listener : eventListeners) {
                listener.onCameraAddEvent(Camera);
            }

            result = isExist;
        }
        return result;
    }

    public boolean deleteCamera(BCamera Camera) {
        boolean result = false;
        synchronized (cameraList) {
            // 删除数据库
            result = cameraDao.delete(Camera.getCameraBean().getId());
            LogHelper.print("+++++++++++++++delete cam result == " + result);
            if (result) {
                int count = cameraList.size();
                // The loop stops right after remove, so counting to the size taken before removal
                // never reads past the shrunken list; only the first entry with that device ID is
                // removed.
                for (int i = 0; i < count; i++) {
                    BCamera tempCam = cameraList.get(i);
                    if (tempCam.getCameraBean().getDevID().equals(Camera.getCameraBean().getDevID())) {
                        cameraList.remove(tempCam);
                        break;
                    }
                }
            }
        }
        return result;
    }

    public void updateCamera(BCamera Camera) {

        // The bean is saved first, then listeners are told; an exception from one listener ends
        // the loop, so later listeners miss the event.
        cameraDao.update(Camera.getCameraBean());
        try {
            for (CameraEventListener listener : eventListeners) {
                listener.onCameraUpdateEvent(Camera);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search that returns the first camera with this SDK handle, or null; the stream
     * callbacks use it to route data.
     */
    public BCamera getCamera(long handle) {
        BCamera result = null;
        for (BCamera Camera : cameraList) {
            if (Camera.getCamHandler() == handle) {
                result = Camera;
                break;
            }
        }
        return result;
    }

    /**
     * Same search by device ID; a null ID matches nothing and gives null.
     */
    public BCamera getCamera(String ID) {
        BCamera result = null;
        for (BCamera Camera : cameraList) {
            if (Camera.getCameraBean().getDevID().equals(ID)) {
                result = Camera;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the live list itself, so callers see later reloads and edits, and their own changes
     * alter the manager's state.
     */
    public List<BCamera> getCameraList() {
        return cameraList;
    }

    /**
     * Push token set through setGX_device_token; while it is empty, EventPro does not send push
     * registration to cameras.
     */
    private String GX_device_token = "";

    /**
     * Builds a JSON object of push-registration fields (credentials, token, phone IMEI and fixed
     * flags) and sends it to the camera as parameter 10040; only put can throw JSONException, and
     * callers catch it.
     */
    public void XGPushSetParam(BCamera Camera) throws JSONException {
        String imei = CameraContants.getIMEI(context);
        JSONObject jsonObject = new JSONObject();

        String streamServer1 = "YOUR_ACCESS_ID";
        String streamServer2 = "YOUR_SECRET_KEY";
        jsonObject.put("access_id", streamServer1);
        jsonObject.put("secret_key", streamServer2);
        jsonObject.put("device_token", GX_device_token);
        jsonObject.put("phone_id", imei);
        jsonObject.put("environment", 1);
        jsonObject.put("appdevicetype", 0);
        jsonObject.put("used", 1);
        Camera.SetCameraParam(10040, jsonObject.toString());

    }

    /**
     * Passes snapshot bytes unchanged to listeners; ConfigCallBack also routes the snapshot reply
     * here. A listener exception is caught and printed, which ends the loop.
     */
    @Override
    public void onSnapImageCallBack(long handle, byte[] data, int len) {

        try {
            synchronized (eventListeners) {
                for (CameraEventListener listener : eventListeners) {
                    listener.onCameraSnapShotEvent(handle, data, len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike most forwarding callbacks here, it has no try/catch, so a listener exception reaches
     * the caller.
     */
    @Override
    public void onTFImageCallBack(long handle, byte[] data, int dataLen) {
        //循环通知到所有监听器
        synchronized (eventListeners) {
            for (CameraEventListener listener : eventListeners) {
                listener.onAlarmImageEvent(handle, data, dataLen);
            }
        }
    }

    @Override
    public void onCameraStatusEvent(long arg0, long arg1) {
        try {
            // arg0 is the camera handle and arg1 the new status, narrowed to int.
            final int status = new Long(arg1).intValue();

            long handle = arg0;

            synchronized (cameraList) {
                int len = cameraList.size();
                for (int i = 0; i < len; i++) {
                    BCamera Camera = cameraList.get(i);
                    // Every camera with this handle is updated, because the loop does not stop at
                    // the first match.
                    if (Camera.getCamHandler() == handle) {
                        Camera.setStatus(status);
                        // getTypeCount limits the 9985 query to the first two connects: at count 0
                        // and 1 it is sent and the count goes up, and at count 2 it is skipped.
                        if (Camera.getGetTypeCount() < 2 && status == 1) {
                            Camera.GetCameraParam(9985);

                            Camera.setGetTypeCount(Camera.getGetTypeCount() + 1);

                        }
                        if (status == 1) {
                            Camera.GetCameraParam(8195);

                            if (!StringUtil.isEmpty(GX_device_token)) {
                            }

                            Camera.GetCameraParam(8214);

                            if (Camera.getCameraBean().getDeviceType() == 1) {
                                Camera.GetCameraParam(24767);//zone arming
                            }
                            Camera.GetCameraParam(24597);//snapshot

                        }
                    }
                }
            }

            // Listeners are told after the cameraList lock is released, with the handle and status
            // as received, even when no camera matched.
            synchronized (eventListeners) {
                for (CameraEventListener listener : eventListeners) {
                    listener.onCameraStatusChangeEvent(handle, status);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRecordFileListCallBack(long arg0, String arg1) {
        try {
            //循环通知到所有监听器
            synchronized (eventListeners) {
                for (CameraEventListener listener : eventListeners) {
                    listener.onRecordFileList(arg0, arg1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRecordPositionCallBack(long arg0, int arg1) {
        try {
            //循环通知到所有监听器
            synchronized (eventListeners) {
                for (CameraEventListener listener : eventListeners) {
                    listener.onRecordPlayPos(arg0, arg1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAlarmPushCallBack(long handle, int alarmType) {
        try {
            long alarmHandle = handle;

            //循环通知到所有监听器
            synchronized (eventListeners) {
                for (CameraEventListener listener : eventListeners) {
                    listener.onAlarmEvent(alarmHandle, alarmType);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SearchCallBack(String arg1) {
        if (StringUtil.isEmpty(arg1)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(arg1);

            String mac = jsonObject.getString("mac");
            String name = jsonObject.getString("name");
            String devID = jsonObject.getString("id");
            String ipaddr = jsonObject.getString("ip");
            int port = jsonObject.getInt("port");
            int type = jsonObject.getInt("type");
            int smartconnect = jsonObject.getInt("smartconnect");
            // sysver and streamid must be present for the reply to be accepted, but neither is
            // copied into the bean.
            String sysver = jsonObject.getString("sysver");
            int streamid = jsonObject.getInt("streamid");
            CameraBean CameraBean = new CameraBean();
            CameraBean.setDeviceType(type);
            CameraBean.setDevMac(mac);
            CameraBean.setDevID(devID);
            CameraBean.setDevName(name);
            CameraBean.setDevIP(ipaddr);
            CameraBean.setPort(port);
            // Default user name and password are preset; the bean is only handed to listeners, not
            // saved or added to cameraList here.
            CameraBean.setUsername("admin");
            CameraBean.setPassword("admin");
            CameraBean.setSmartConnect(smartconnect);

            //循环通知到所有监听器
            synchronized (eventListeners) {
                for (CameraEventListener listener : eventListeners) {
                    listener.onSerchEvent(CameraBean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAlarmLogListCallBack(long handle, int total, String datetime, String sFileName, String alarmlog, int type, int typecity) {

        synchronized (eventListeners) {
            for (CameraEventListener listener : eventListeners) {
                listener.onAlarmLogList(handle, total, datetime, sFileName, alarmlog, type, typecity);
            }
        }
    }

    @Override
    public void AlarmCallBack(int handle, int alarm_type, String json_str) {

        try {
            //循环通知到所有监听器
            synchronized (eventListeners) {
                LogHelper.print("onAlarmPushCallBack 1 ---->alarmMsg==" + json_str);
                for (CameraEventListener listener : eventListeners) {
                    long alarmHandle = handle;
                    listener.onAlarmEvent(alarmHandle, alarm_type);
                    listener.onAlarmEvent(alarmHandle, json_str);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SDKEventCallBack(int status, int handle) {
        EventPro(status, handle);
    }

    // status holds the camera handle and handle holds the new camera status
    public void EventPro(int status, int handle) {
        try {
            // Converting through Long gives back the same int; eventStatus is the new status.
            final int eventStatus = new Long(handle).intValue();

            long ID = status;

            synchronized (cameraList) {
                int len = cameraList.size();
                for (int i = 0; i < len; i++) {
                    BCamera dev = cameraList.get(i);
                    if (dev.getCamHandler() == ID) {
                        Log.v("EventPro", "----------status:" + handle + "ID:" + dev.getCameraBean().getDevID());
                        dev.setStatus(eventStatus);
                        // The first two connects query 24577 and 24579 and raise getTypeCount from
                        // 0 to 1 and then 2; the 24577 branch in ConfigCallBack parses only while
                        // the count is below 3, so replies to both queries are still accepted.
                        if (dev.getGetTypeCount() < 2 && eventStatus == 1) {
                            dev.GetCameraParam(24577);//status
                            dev.setGetTypeCount(dev.getGetTypeCount() + 1);

                            dev.GetCameraParam(24579);//ircut and camera type
                        }
                        if (eventStatus == 1) {
                            dev.GetCameraParam(24578);//user and time
                            // With a token set, every connect re-sends push registration; a
                            // JSONException from it jumps to the outer catch, skipping the rest of
                            // the queries and the listener notification.
                            if (!StringUtil.isEmpty(GX_device_token)) {
                                XGPushSetParam(dev);
                            }
                            if (dev.getCameraBean().getDeviceType() == 1) {
                                dev.GetCameraParam(24767);//zone arming
                            }
                            dev.GetCameraParam(24597);//snapshot
                        }
                    }
                }
            }
            //循环通知到所有监听器
            synchronized (eventListeners) {
                for (CameraEventListener listener : eventListeners) {
                    listener.onCameraStatusChangeEvent(ID, eventStatus);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // status holds the camera handle and handle holds the parameter key
    @Override
    public void ConfigCallBack(int status, int handle, byte[] msg, int nMsgLen) {
        try {
            // isSetParam picks the final event: onSetParamsEvent with nResult for set replies, or
            // onGetParamsEvent with the reply text; nResult stays -1 unless a set reply reports
            // success.
            boolean isSetParam = false;
            int nResult = -1;
            String param = "";

            int paramNewKey = handle;
            // the snapshot reply carries image data, not text
            if (paramNewKey != 24597) {
                // Decodes the whole array as UTF-8; nMsgLen is not used to trim it.
                param = new String(msg, "UTF-8");
            }
            LogHelper.print("ConfigCallBack paramNewKey == " + Integer.toHexString(paramNewKey) + "param" + param);


            switch (paramNewKey) {

                case 24577: {//status
                    LogHelper.print("BA_CGI_GET_STATUS param == " + param);
                    // This branch reads cameraList without its lock and uses only the first camera
                    // with this handle.
                    int len = cameraList.size();
                    for (int i = 0; i < len; i++) {
                        BCamera Camera = cameraList.get(i);
                        if (Camera.getCamHandler() == status) {
                            if (Camera.getGetTypeCount() < 3) {
                                try {
                                    JSONObject jsonObject = new JSONObject(param);
                                    String camversion = jsonObject.getString("sys_ver");
                                    int devicetype = 0;
                                    if (jsonObject.has("devicetype")) {
                                        devicetype = jsonObject.getInt("devicetype");
                                    }
                                    if (jsonObject.has("batstatus")) {
                                        String[] split = camversion.split("\\.");
                                        if (split.length >= 4 && "7".equals(split[3])) {// 电量版本
                                            devicetype = 7;
                                            int batstatus = jsonObject.getInt("batstatus");
                                            Camera.getCameraBean().setBattery(batstatus);
                                        } else if (split.length >= 4 && "8".equals(split[3])) {
                                            devicetype = 8;
                                        } else if (split.length >= 4 && "9".equals(split[3])) {
                                            devicetype = 5;
                                        } else if (split.length >= 4 && "6".equals(split[3])) {
                                            devicetype = 6;
                                        } else {
                                            int batstatus = jsonObject.getInt("batstatus");
                                        }
                                    }

                                    int timeline = 0;
                                    if (jsonObject.has("timeline")) {
                                        timeline = jsonObject.getInt("timeline");
                                    }

                                    // alias is required, because getString throws without it; a
                                    // battery value already set stays on the bean, but nothing is
                                    // saved or announced.
                                    String alias = jsonObject.getString("alias");
                                    if (jsonObject.has("sdstatus")) {
                                        int sdstatus = jsonObject.getInt("sdstatus");
                                        Camera.getCameraBean().setSdstatus(sdstatus);
                                    }
                                    // When present, record_sd_status overwrites the sdstatus value
                                    // read just before it.
                                    if (jsonObject.has("record_sd_status")) {
                                        int sdstatus = jsonObject.getInt("record_sd_status");
                                        Camera.getCameraBean().setSdstatus(sdstatus);
                                    }
                                    if (jsonObject.has("sdtotal")) {
                                        int sdstatus = jsonObject.getInt("sdtotal");
                                        Camera.getCameraBean().setSdtotal(sdstatus);
                                    }
                                    if (jsonObject.has("sdfree")) {
                                        int sdstatus = jsonObject.getInt("sdfree");
                                        Camera.getCameraBean().setSdfree(sdstatus);
                                    }

                                    Camera.getCameraBean().setDeviceType(devicetype);
                                    Camera.getCameraBean().setDevName(alias);
                                    Camera.getCameraBean().setSys_ver(camversion);
                                    Camera.getCameraBean().setTimeLine(timeline);

                                    // The bean is saved, and listeners are called from a copy of
                                    // the Vector, so a listener that registers or unregisters
                                    // during the call does not break the iteration.
                                    cameraDao.update(Camera.getCameraBean());
                                    synchronized (eventListeners) {
                                        Vector<CameraEventListener> listeners = new Vector<>();
                                        listeners.addAll(eventListeners);
                                        for (CameraEventListener listener : listeners) {
                                            listener.onCameraUpdateEvent(Camera);
                                        }
                                        listeners.clear();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        }
                    }
                    break;
                }

                case 24578: {//user and time
                    int len = cameraList.size();
                    for (int i = 0; i < len; i++) {
                        BCamera Camera = cameraList.get(i);
                        if (Camera.getCamHandler() == status) {

                            LogUtil.printLog("user param == " + param);
                            // Both helpers parse the same reply: one takes the user names, the
                            // other checks the camera clock.
                            SetUserAdmin(Camera, paramNewKey, param, nMsgLen);
                            SetDateTime_ParamNewKey(Camera, paramNewKey, param, nMsgLen);

                            break;
                        }
                    }

                    break;
                }
                case 24579: {//ircut and camera type
                    int len = cameraList.size();
                    for (int i = 0; i < len; i++) {
                        BCamera Camera = cameraList.get(i);
                        if (Camera.getCamHandler() == status) {
                            // A parse error here reaches only the outer catch, which skips the
                            // final listener event; every camera with this handle is updated, and
                            // nothing is saved.
                            JSONObject jsonObject = new JSONObject(param);
                            int ircut = jsonObject.getInt("ircut");
                            Camera.getCameraBean().setIrcut(ircut);
                            int Camera_type = jsonObject.getInt("Cameratype");
                            Camera.getCameraBean().setDeviceType(Camera_type);
                        }
                    }
                    break;
                }
                case 24583: {//record list
                    onRecordFileListCallBack(status, param);
                    break;
                }
                case 24588:
                case 24590:
                case 24592:
                case 24593:
                case 24595:
                case 24617:
                case 24766:
                case 24774:
                case 24810:
                case 24811:
                case 24840: {
                    // These keys are set replies: a result of "ok" or "0" sets nResult to 1, while
                    // any other result or no result leaves -1. For example, {"result":"1"} gives
                    // -1.
                    JSONObject jsonObject = new JSONObject(param);
                    if (jsonObject.has("result")) {
                        //状态
                        String result = jsonObject.getString("result");
                        if (result.equals("ok") || result.equals("0")) {
                            nResult = 1;
                        }
                    }
                    isSetParam = true;
                    break;
                }
                case 24597://snapshot
                    // Snapshot bytes go to the snapshot listeners; afterwards the generic get
                    // event is still sent, with an empty param string.
                    onSnapImageCallBack(status, msg, nMsgLen);
                    break;
                case 24627: {
                    // The reply is only parsed; malformed text jumps to the outer catch, so no
                    // listener event is sent.
                    new JSONObject(param);
                    break;
                }
                case 24767: {//zone arming
                    int len = cameraList.size();
                    for (int i = 0; i < len; i++) {
                        BCamera Camera = cameraList.get(i);
                        // zonestatus is stored on the camera object, not on the bean, and is not
                        // written to the database.
                        if (Camera.getCamHandler() == status) {
                            try {
                                JSONObject jsonObject = new JSONObject(param);
                                int zone_arming = jsonObject.getInt("zonestatus");
                                Camera.setZone_arming(zone_arming);
                                synchronized (eventListeners) {
                                    Vector<CameraEventListener> listeners = new Vector<>();
                                    listeners.addAll(eventListeners);
                                    for (CameraEventListener listener : listeners) {
                                        listener.onCameraUpdateEvent(Camera);
                                    }
                                    listeners.clear();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }

                    break;
                }
                case 24768: {
                    // Counted as a set reply, but nResult stays -1 whatever the result field
                    // holds.
                    new JSONObject(param).has("result");
                    isSetParam = true;
                    break;
                }
                case 24805: {
                    JSONObject jsonObject = new JSONObject(param);
                    // Photo-list replies are also posted on the default EventBus as a
                    // BaseEventBean carrying the key and the parsed JSON.
                    EventBus.getDefault().post(new BaseEventBean(24805, jsonObject));
                    LogHelper.print("ConfigCallBack BA_CGI_PHOTO_LIST == " + jsonObject.toString());
                    break;
                }
                case 24806:
                    // This key is posted with the raw byte array, not parsed text.
                    EventBus.getDefault().post(new BaseEventBean(24806, msg));
                    break;
            }

            // Every reply, including keys with no case above, ends in exactly one set or get event
            // per listener, sent from a copy of the listener Vector.
            synchronized (eventListeners) {
                Vector<CameraEventListener> listeners = new Vector<CameraEventListener>();
                listeners.addAll(eventListeners);
                for (CameraEventListener listener : listeners) {
                    if (isSetParam) {
                        listener.onSetParamsEvent(status, paramNewKey, nResult);
                    } else {
                        listener.onGetParamsEvent(status, paramNewKey, param);
                    }
                }
                listeners.clear();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void TransmitFileCallBack(int handle, int status) {

        int len = cameraList.size();
        for (int i = 0; i < len; i++) {
            BCamera dev = cameraList.get(i);
            long ID = dev.getCamHandler();

        }

        // File-transfer status is reported as a set event under key 24768, with the SDK's int
        // handle and status passed through.
        synchronized (eventListeners) {
            Vector<CameraEventListener> listeners = new Vector<CameraEventListener>();
            listeners.addAll(eventListeners);
            for (CameraEventListener listener : listeners) {
                listener.onSetParamsEvent(handle, 24768, status);
            }
            listeners.clear();
        }


    }

    /**
     * user3_name becomes the admin user and user2_name the operator; a missing key aborts quietly,
     * and nothing is written to the database.
     */
    private void SetUserAdmin(BCamera Camera, int paramNewKey, String param, int nMsgLen) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            String adminuser = jsonObject.getString("user3_name");
            String opt = jsonObject.getString("user2_name");
            Camera.setAdminUser(adminuser);
            Camera.setOptUser(opt);
            synchronized (eventListeners) {
                Vector<CameraEventListener> listeners = new Vector<CameraEventListener>();
                listeners.addAll(eventListeners);
                for (CameraEventListener listener : listeners) {
                    listener.onCameraUpdateEvent(Camera);
                }
                listeners.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void SetDateTime_ParamNewKey(BCamera Camera, int paramNewKey, String param, int nMsgLen) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            int now = jsonObject.getInt("now");
            int tz = jsonObject.getInt("tz");

            int ntp = jsonObject.getInt("ntp_enable");
            String ip = jsonObject.getString("ntp_svr");
            // Copies the camera's own tz and NTP settings, so a resync changes only the now field.
            JSONObject json = new JSONObject();
            json.put("tz", tz);
            json.put("ntp_enable", ntp);
            json.put("ntp_svr", ip);
            String timezone = CameraContants.getTimeZone(tz);
            // The calendar holds the phone's current instant; getTimeInMillis is the same epoch
            // value in any zone, so the comparison below uses absolute times.
            Calendar instance = Calendar.getInstance(TimeZone.getTimeZone(timezone));
            instance.get(Calendar.YEAR);
            int month = instance.get(Calendar.MONTH) + 1;
            int day = instance.get(Calendar.DAY_OF_MONTH);
            int hour = instance.get(Calendar.HOUR_OF_DAY);
            int minute = instance.get(Calendar.MINUTE);
            int second = instance.get(Calendar.SECOND);
            CameraContants.formatNum(month);
            CameraContants.formatNum(day);
            CameraContants.formatNum(hour);
            CameraContants.formatNum(minute);
            CameraContants.formatNum(second);
            // resync the camera clock when the phone is more than a minute ahead
            long v = instance.getTimeInMillis() - (new Long(now) * 1000);
            if (v > 60 * 1000) {
                json.put("now", (int) (instance.getTimeInMillis() / 1000));
                // 24595 is one of the keys ConfigCallBack handles as a set reply.
                Camera.SetCameraParam(24595, json.toString());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void RealDataCallBack(int lRealHandle, int dwDataType, byte[] pBuffer, int dwBufSize) {
        // The cast assumes the matched entry is a Camera; data for a handle with no camera is
        // dropped.
        Camera dev = (Camera) getCamera(lRealHandle);

        if (dev != null) {
            dev.RealDataCallBack(lRealHandle, dwDataType, pBuffer, dwBufSize);
        }

    }

    @Override
    public void PlayBackCallBack(int lPlayHandle, int dwDataType, byte[] pBuffer, int dwBufSize) {

        // Same routing as RealDataCallBack, for playback data.
        Camera dev = (Camera) getCamera(lPlayHandle);


        if (dev != null) {
            dev.PlayBackCallBack(lPlayHandle, dwDataType, pBuffer, dwBufSize);
        }
    }

    @Override
    public void onVideoDataCallBack(long arg0, byte[] inbuf, int len, int fammes) {

    }

    /**
     * Forwards loading progress to every listener under the listener lock.
     */
    public void onRecordLoading(int len, long handle) {
        //循环通知到所有监听器
        synchronized (eventListeners) {
            for (CameraEventListener listener : eventListeners) {
                listener.onRecordLoading(len, handle);
            }
        }
    }

    /**
     * Reflects the last reloadCamList, not later addCamera or deleteCamera calls.
     */
    public String getCamID_Json() {
        return camID_Json;
    }

    public void setGX_device_token(String device_token) {
        // Stores the token and sends registration to cameras now at status 1; others get it on
        // their next status-1 event in EventPro. A failure for one camera is printed, and the loop
        // goes on.
        this.GX_device_token = device_token;
        int len = cameraList.size();
        for (int i = 0; i < len; i++) {
            BCamera Camera = cameraList.get(i);
            if (Camera.getStatus() == 1) {
                try {
                    XGPushSetParam(Camera);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Progress is sent as a get event under key 10000 with the position as decimal text, so pos 42
     * becomes "42".
     */
    public void RecordProgressEvent(int sessionId, int pos) {
        synchronized (eventListeners) {
            for (CameraEventListener listener : eventListeners) {
                listener.onGetParamsEvent(sessionId, 10000, String.valueOf(pos));

            }
        }

    }
}
