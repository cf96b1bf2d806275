/*
 * Drives one camera device through the DeviceAPI SDK and a CameraHelper decoder. createCamera
 * opens the device handle and logs in on a pool thread, reporting status to the CameraManager;
 * most later commands wrap their arguments in small JSON objects and hand them to the SDK's get or
 * set call with a numeric command code. Live and playback frames arrive through RealDataCallBack
 * and PlayBackCallBack, pass to the helper, and come back as YUV planes through writeYuvData to
 * the single render object set by the callback setters. A Handler created with the object polls
 * battery status while the camera is online.
 */
package com.evbetra.smarthome.camera.bluenet.camManager;

import android.os.Handler;

import com.bluecam.libs.Adpcm;
import com.evbetra.smarthome.camera.bluenet.api.DeviceAPI;
import com.evbetra.smarthome.camera.bluenet.component.ShaderRender;
import com.evbetra.smarthome.camera.bluenet.decode.CameraHelper;
import com.evbetra.smarthome.utils.LogHelper;
import com.threadpool.ThreadPoolExecutor;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Camera extends BCamera implements CameraHelper.OnDataListener{





    /**
     * Set by createCamera from its argument. It is both the SDK callback target and the receiver
     * of status, record-progress and loading events.
     */
    private CameraManager cameraManager;
    /**
     * One render slot shared by live and playback streams. writeYuvData casts it to ShaderRender,
     * so storing anything other than a ShaderRender or null throws ClassCastException on the first
     * frame.
     */
    private Object mRender;
    /**
     * Created by the first successful createCamera and kept across destroy and recreate;
     * destoryCamera only shuts its decoder down.
     */
    private CameraHelper mCameraHelper = null;

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public CameraHelper getCameraDecoder() {
        return mCameraHelper;
    }

    @Override
    public long createCamera(Object object) {
        // Resets the loading flag directly, without the helper call that the setbRecordLoading
        // override would make.
        bRecordLoading = false;
        cameraManager = (CameraManager) object;
        camHandler = DeviceAPI.createCameraDevice(cameraBean.getUsername(),cameraBean.getPassword(),cameraBean.getDevIP(),cameraBean.getPort(),cameraBean.getDevID());
        // A negative handle means the SDK could not create the device. In that case no helper,
        // callback or login is set up, and status becomes 20.
        if(camHandler>=0){
            if(mCameraHelper == null){
                mCameraHelper = new CameraHelper(Camera.this);
            }
            DeviceAPI.SetSDKCallBack(camHandler, cameraManager);
            DeviceAPI.setReconnect(camHandler,1,1);
            // Status 0 marks a login in progress, which connectCamera checks so that it does not
            // start a second one.
            status  =0;
            // Login runs on a pool thread, so createCamera returns at once. Only a return of 0
            // becomes status 1 and is reported through EventPro; any other code is kept as the
            // status and reported as it is.
            ThreadPoolExecutor.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    status = DeviceAPI.Login(camHandler,15000);
                    if(status ==0){
                        status =1;
                        cameraManager.EventPro((int) camHandler,status);
                    }
                    cameraManager.onCameraStatusChangeEvent(camHandler,status);

                }
            });
            // Reported at once from the calling thread, normally still with status 0, before the
            // pool thread reports the login result.
            cameraManager.onCameraStatusChangeEvent(camHandler,status);

        }else {
            status  =20;
        }

        return camHandler;
    }

    @Override
    public void destoryCamera() {
        // Stops pending battery polls first so none runs against the deleted handle. The helper
        // object itself is kept for reuse by the next createCamera.
        mHandler.removeCallbacks(batteryCheckTask);
        if(mCameraHelper != null){
            mCameraHelper.destoryCameraDecoder();
        }
        DeviceAPI.DeleteDevice(camHandler);
    }

    @Override
    public void connectCamera() {
        // Status 0 means a login is still running and 1 means online. Any other value, such as a
        // login failure code or 20, triggers a full destroy and recreate with the same manager.
        if(status == 0){
            return ;
        }
        if(status !=1){
            destoryCamera();
            createCamera(getCameraManager());
        }
    }



    @Override
    public void GetCameraParam(int result) {
        // Skipped silently unless the camera is online.
        if (status== 1) {
             DeviceAPI.GetCameraParam(camHandler,result);
        }
    }

    @Override
    public void GetCameraParam(int result,String param) {
        // Unlike the one-argument form, this sends whatever the status is, wrapping param as the
        // filename field.
        JSONObject object = new JSONObject();
        try {
            object.put("filename", param);
        }catch (JSONException e){
            e.printStackTrace();
        }

        int r= DeviceAPI.GetCameraParam(camHandler, result, object.toString());
        LogHelper.print("ConfigCallBack == ParamNewKey："+result+" name："+param + "  return："+r);
    }


    @Override
    public void SetCameraParam(int result,String param) {
        DeviceAPI.SetCameraParam(camHandler,result, param);
    }

    /**
     * Builds {"param": result, "value": param} and always sends it under command 24594, so result
     * selects the setting inside the payload, not the SDK command.
     */
    @Override
    public void SetCameraParam(int result,int param) {
        try {
            JSONObject object = new JSONObject();
            object.put("param", result);
            object.put("value", param);
            DeviceAPI.SetCameraParam(camHandler, 24594, object.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void ControlCameraPTZ(int control) {
        try {
            JSONObject object = new JSONObject();
            // Sends the control value as a single step; setCameraPreset uses the same command
            // 24601 with an optional session id.
            object.put("command", control);
            object.put("onestep", 1);
            DeviceAPI.SetCameraParam(camHandler,24601, object.toString());

        }catch (Exception e ){
            e.printStackTrace();
        }
    }

    @Override
    public int playStream(int streamType) {
        // Any non-negative SDK result marks the stream as playing, which closeStream later depends
        // on.
        int result =  DeviceAPI.OpenStream(camHandler,10, streamType);
        if(result >=0){
            setPlaying(true);
        }
        return  result;
    }

    @Override
    public void closeStream() {
        // Acts only while playing, so repeated calls close the stream and decoder once; the flag
        // is cleared before the SDK call.
        if (isPlaying()) {
            setPlaying(false);
            DeviceAPI.CloseStream(camHandler);
            if(mCameraHelper != null){
                mCameraHelper.destoryCameraDecoder();
            }
        }
    }

    @Override
    public void setStreamCallBack(Object object,int type) {
        // The index argument is ignored. Live and playback share mRender, so whichever setter ran
        // last wins.
        mRender = object;
    }

    @Override
    public void setPlayBackStreamCallBack(Object object) {
        mRender = object;
    }

    @Override
    public void OpenSound() {
        DeviceAPI.OpenSound(camHandler, 1);
    }

    @Override
    public void CloseSound() {
        DeviceAPI.CloseSound(camHandler);
    }

    @Override
    public void startRecordVideo(String filePath, String sFileName, int width, int height) {
        if(mCameraHelper != null){
            // Only filePath is used; the file name, width and height do not reach the helper.
            mCameraHelper.initRecord(filePath,0);
        }
    }

    @Override
    public void stopRecordVideo(String path) {
        if(mCameraHelper != null){
            mCameraHelper.unInitRecord();
        }
    }

    @Override
    public void OpenPlayBack(String startTime, String endTime) {
        // endTime is the value sent to the device to open playback, and startTime is the path
        // handed to the helper's recorder.
        DeviceAPI.OpenPlayBack(camHandler,endTime, 0);
        if(mCameraHelper != null){
            mCameraHelper.initRecord(startTime,0);
        }
    }

    @Override
    public void ClosePlayBack(String time) {
        // The device close is skipped when offline, but the recorder teardown and loading reset
        // run regardless.
        if(status ==1){
            DeviceAPI.ClosePlayBack(camHandler,time);
        }
        if(mCameraHelper !=null){
            mCameraHelper.unInitRecord();
        }
        setbRecordLoading(false);
    }

    @Override
    public void setbRecordLoading(boolean bRecordLoading) {
        this.bRecordLoading = bRecordLoading;
        if(mCameraHelper !=null){
            mCameraHelper.setRecordLoading(bRecordLoading);
        }
    }

    @Override
    public void setRecordAudio(boolean bRecordAudio) {
        this.bRecordAudio = bRecordAudio;
        if(mCameraHelper !=null){
            mCameraHelper.setRecordAudio(bRecordAudio);
        }
    }

    @Override
    public void OpenTalk() {
        DeviceAPI.OpenTalk(camHandler);
    }

    @Override
    public void CloseTalk() {
        DeviceAPI.CloseTalk(camHandler);
    }

    /**
     * Output buffer of 256 bytes, reused on every SendTalkData call to hold the ADPCM-encoded
     * data.
     */
    byte[] buffer = new byte[256];
    @Override
    public void SendTalkData(byte[] inbuffer, int buflen) {
        try {
            Adpcm.getInstance();
            // Only a positive encoded length is sent; otherwise the call sends nothing and sleeps
            // 10 ms before returning.
            int len = Adpcm.adpcm_coder(inbuffer, buflen, buffer);
            if(len> 0){
                DeviceAPI.SendTalkData(camHandler,buffer,len);
            }else {
                try {
                    Thread.sleep(10);
                }catch (Exception e ){
                    e.printStackTrace();
                }

            }
        }catch (Exception e ){
            e.printStackTrace();
        }

    }

    @Override
    public int TransmitFile(int camHandler, String filePath, String destPath) {
        // Uses the handle passed in, which shadows the camHandler field.
        return DeviceAPI.TransmitFile(camHandler,filePath,destPath);
    }

    @Override
    public void getTfVideoList(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        try {
            JSONObject object = new JSONObject();
            // Widens the request to whole days, from 00:00:00 on the start day to 23:59:59 on the
            // end day. Month 3 and day 7 are padded to 03 and 07. Both strings are parsed in the
            // default time zone.
            String strStar =  String.format("%d-%02d-%02d 00:00:00",startYear,startMonth,startDay);
            String strEnd  =  String.format("%d-%02d-%02d 23:59:59",endYear,endMonth,endDay);

            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate=sdf.parse(strStar);
            Date endDate=sdf.parse(strEnd);

            // getTime is in milliseconds, so dividing by 1000 gives Unix seconds; for example,
            // 1500 ms becomes 1 after integer division.
            object.put("start_date", startDate.getTime()/1000);
            object.put("end_date", endDate.getTime()/1000);

            // The JSON goes through the two-argument GetCameraParam, so it is sent as the filename
            // field of an outer object. A parse failure is caught, and then nothing is sent.
            GetCameraParam(24583,object.toString());

        }catch (Exception e ){
            e.printStackTrace();
        }
    }

    @Override
    public void openTfRecord(String path, int type) {
        DeviceAPI.OpenPlayBack(camHandler,path, type);
        // Marks TF playback as open so that closeTfRecord knows to close it.
        setTfPlayBack(true);
    }

    @Override
    public void closeTfRecord(String path) {
        // The device close and the clearing of the shared render slot happen only for an open TF
        // playback; the flag is reset either way.
        if(isTfPlayBack()){
            DeviceAPI.ClosePlayBack(camHandler,path);
            setPlayBackStreamCallBack(null);
        }
        setTfPlayBack(false);
    }
    @Override
    public void setRecordCallBack(Object object) {
        // Stores into the same render slot as the stream callbacks.
        setPlayBackStreamCallBack(object);
    }

    /**
     * Entry point for live frames from the SDK. AVType is not used, and frames are dropped until a
     * helper exists.
     */
    public void RealDataCallBack(int i, int AVType, byte[] buffer, int buflen) {
        if(mCameraHelper !=null){
            mCameraHelper.Audio_Video_Player(i,buffer,buflen);
        }
    }

    public void PlayBackCallBack(int headindex, int AVtype, byte[] buffer, int len) {
        if(mCameraHelper !=null){
            mCameraHelper.Audio_Video_rePlayer(headindex,buffer,len);
        }

    }

    @Override
    public void onRecordProgressEvent(int camera_id,int progres) {
        if(cameraManager != null){
            cameraManager.RecordProgressEvent(camera_id,progres);
        }
    }

    @Override
    public void onRecordLoading(int camera_id, int finish) {
        if(cameraManager != null){
            cameraManager.onRecordLoading(camera_id,finish);
        }
    }

    @Override
    public void onRecordFinish(int camera_id,int finish) {

    }

    @Override
    public void writeYuvData(byte[] bytesY, byte[] bytesU, int width, int height) {
        // Frames decoded by the helper arrive here and are dropped while no render is set.
        if(mRender != null){
            ((ShaderRender)mRender).writeYuvDate(bytesY,bytesU,width,height);
        }
    }

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * this Camera.
     */
    private Handler mHandler = new Handler();
    // Requests the battery status every 60 s while the camera stays online
    private Runnable batteryCheckTask = new Runnable() {
        @Override
        public void run() {
            // The task reschedules itself only while online, so the chain ends by itself once
            // status leaves 1.
            if(status == 1 ){
                GetCameraParam(24577);
                mHandler.postDelayed(this,60*1000);
            }
        }
    };
    @Override
    public void getBatterStatusFor60s() {

        CameraBean camera = getCameraBean();
        // Polling starts 100 ms later, and only for a bean whose checkBattery returns true. Each
        // call adds another chain; removeCallbacks in destoryCamera clears every pending run of
        // the task.
        if(camera != null && camera.checkBattery()){
            mHandler.postDelayed(batteryCheckTask,100);
        }

    }

    @Override
    public void setCameraPreset(int command,String session_id) {
        try {
            JSONObject object = new JSONObject();
            object.put("command", command);
            object.put("onestep", 1);
            // The literal "val" means no session id is added. A null session_id throws inside the
            // try, so nothing is sent.
            if(!session_id.equals("val")){
                object.put("sessionid", session_id);
            }
            LogHelper.print(object.toString());
            DeviceAPI.SetCameraParam(camHandler,24601, object.toString());

        }catch (Exception e ){
            e.printStackTrace();
        }
    }

    @Override
    public void setAlarmMotionArmed(int startTime, String endTime) {
        try {
            JSONObject object = new JSONObject();
            object.put("motion_armed", 1);
            object.put("motion_sensitivity", 10);
            object.put("figure_armed", 1);
            object.put("alarm_audio", 1);
            object.put("schedule_enable", 1);
            object.put("pirenable", 1);
            object.put("mail", 1);
            object.put("alarm_call_sound", 1);
            object.put("alarmcleartime", 1);
            LogHelper.print(object.toString());
            DeviceAPI.SetCameraParam(camHandler,24588, object.toString());

        }catch (Exception e ){
            e.printStackTrace();
        }
    }

    @Override
    public void setAlarmTimes(int startTime, String endTime) {
        // Neither argument is used; the payload is built from fixed values and sent under command
        // 24811.
        try {
            JSONObject object = new JSONObject();
            JSONArray starthour = new JSONArray();
            for (int a = 0;a<7;a++){
                starthour.put(a);
            }
            new JSONArray();
            for (int a = 0;a<4;a++){
                starthour.put(a);
            }
            object.put("starthour", starthour);
            object.put("startmin", 10);
            object.put("startmin", 1);
            object.put("endmin", 1);
            LogHelper.print(object.toString());
            DeviceAPI.SetCameraParam(camHandler,24811, object.toString());

        }catch (Exception e ){
            e.printStackTrace();
        }
    }
}
