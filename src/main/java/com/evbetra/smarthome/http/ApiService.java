/*
 * Declares the app's HTTP calls to its smart-home backend as a Retrofit interface; there is no
 * code here that runs on its own. Retrofit.create turns it into an implementation whose methods
 * each map to one relative POST path, resolved against the base URL the Retrofit instance is built
 * with. Callers pass request data in one of four ways: form fields, a prebuilt RequestBody, URL
 * query parameters, or multipart parts. Each call returns an RxJava Observable of a response
 * entity, so the Retrofit instance needs an RxJava call adapter and a converter that can parse the
 * server's reply into those entity classes. The methods share no state, and no call depends on
 * another having run first.
 */
package com.evbetra.smarthome.http;

import com.evbetra.smarthome.http.entity.BaseResp;
import com.evbetra.smarthome.http.entity.BindEntity;
import com.evbetra.smarthome.http.entity.BindMultiConEntity;
import com.evbetra.smarthome.http.entity.CAirCCAllStates;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.DelayTimeEntity;
import com.evbetra.smarthome.http.entity.DeviceLevelEntity;
import com.evbetra.smarthome.http.entity.DeviceListEntity;
import com.evbetra.smarthome.http.entity.DeviceSatutsEntity;
import com.evbetra.smarthome.http.entity.ElectricInfo;
import com.evbetra.smarthome.http.entity.ElectricRunningParams;
import com.evbetra.smarthome.http.entity.FamilyEntity;
import com.evbetra.smarthome.http.entity.FirmwareVersionEntity;
import com.evbetra.smarthome.http.entity.GatewayEntity;
import com.evbetra.smarthome.http.entity.GatewayInfoEntity;
import com.evbetra.smarthome.http.entity.InfraredEntity;
import com.evbetra.smarthome.http.entity.IsnotreaderEntity;
import com.evbetra.smarthome.http.entity.LanterninfoEntity;
import com.evbetra.smarthome.http.entity.LinkingListEntity;
import com.evbetra.smarthome.http.entity.LoadingEntity;
import com.evbetra.smarthome.http.entity.LockActiveEntity;
import com.evbetra.smarthome.http.entity.LogcatMsEntity;
import com.evbetra.smarthome.http.entity.LoginToken;
import com.evbetra.smarthome.http.entity.MatchInfraredEntity;
import com.evbetra.smarthome.http.entity.MsglistEntity;
import com.evbetra.smarthome.http.entity.MulListEntity;
import com.evbetra.smarthome.http.entity.MultiControlEntity;
import com.evbetra.smarthome.http.entity.MulticontrolDetailsEntity;
import com.evbetra.smarthome.http.entity.MusicEntity;
import com.evbetra.smarthome.http.entity.PmStateEntity;
import com.evbetra.smarthome.http.entity.RegisterEntity;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;
import com.evbetra.smarthome.http.entity.RoomEntity;
import com.evbetra.smarthome.http.entity.RoomModelEntity;
import com.evbetra.smarthome.http.entity.SceneEntity;
import com.evbetra.smarthome.http.entity.SceneListEntity;
import com.evbetra.smarthome.http.entity.SceneModelEntity;
import com.evbetra.smarthome.http.entity.SensorPushEntity;
import com.evbetra.smarthome.http.entity.SetfamilyEntity;
import com.evbetra.smarthome.http.entity.ShareqrcodeEntity;
import com.evbetra.smarthome.http.entity.SystemMsgEntity;
import com.evbetra.smarthome.http.entity.TaskDetailsEntity;
import com.evbetra.smarthome.http.entity.TaskEntity;
import com.evbetra.smarthome.http.entity.TaskslistEntity;
import com.evbetra.smarthome.http.entity.TypeListEntity;
import com.evbetra.smarthome.http.entity.UploadPicEntity;
import com.evbetra.smarthome.http.entity.UserByFamilyEntity;
import com.evbetra.smarthome.http.entity.UsernoEntity;
import com.evbetra.smarthome.http.entity.UserselfEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every method here is a POST, including those whose path contains "get". Some paths are declared
 * twice with different return types, such as api/scene/list, api/scpush/getmsglist,
 * api/gateway/bind and user/login. The same server reply is then parsed into whichever entity
 * class the chosen method names, so picking the method decides which fields the caller gets back.
 * Retrofit reads each method's annotations when that method is first invoked, so a bad annotation
 * fails at call time rather than at create time.
 */
public interface ApiService {
    @FormUrlEncoded
     @POST("api/user/login")
    Observable<UsernoEntity> getToken(@FieldMap Map<String, String> params);

    /**
     * Posts the same kind of form map as getToken and parses the reply into the same UsernoEntity
     * type, but it targets a different path.
     */
    @FormUrlEncoded
    @POST("api/user/get/userno")
    Observable<UsernoEntity> getUserno(@FieldMap Map<String, String> params);

    /**
     * Sends a form-encoded body built from the caller's map, so every parameter the server expects
     * must already be in that map. Null entries throw just as they do for getToken.
     */
    @FormUrlEncoded
    @POST("api/user/register")
    Observable<RegisterEntity> register(@FieldMap Map<String, String> params);
    /**
     * The caller builds the RequestBody, so its MediaType sets the Content-Type and its bytes are
     * sent unchanged. The reply is parsed as DeviceSatutsEntity, the same type getDeviceSatuts
     * returns.
     */
    @POST("api/device/alterdevname")
    Observable<DeviceSatutsEntity> alterdevName(@Body RequestBody body);
    /**
     * Shares its path with bindGateway. This variant sends form fields from a map and parses a
     * BindEntity, while bindGateway sends a raw body and parses a CodeEntity.
     */
    @FormUrlEncoded
    @POST("api/gateway/bind")
    Observable<BindEntity> bind(@FieldMap Map<String, String> params);


    /**
     * Its path has no "api/" prefix, so against the same base URL it reaches a different resource
     * than getToken's api/user/login. Three named form fields are sent, and a field whose value is
     * null is left out of the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<LoginToken> login(@Field("userNo") String userNo,
                                 @Field("userPassword") String userPassword,
                                 @Field("appId") String appId);

    /**
     * Overloads the form version above on the same path. Retrofit tells the two apart by their
     * Method objects, so both can coexist. Here the caller supplies the whole body and content
     * type, and the reply is parsed only as BaseResp.
     */
    @POST("user/login")
    Observable<BaseResp> login(@Body RequestBody body);

    @POST("api/device/add")
    Observable<BaseResp> adddGatwayDevice(@Query("userNo") String userNo,
                                          @Query("gatewayId") String gatewayId);

    //增加设备
    @POST("api/device/addother")
    Observable<BaseResp> adddDevice(@Body RequestBody body);

    //获取设备列表
    @POST("api/device/listbytype")
    Observable<DeviceListEntity> getDeviceList(@Query("gatewayId") String gatewayId,
                                               @Query("deviceId") String deviceId);


    //获取飞比设备列表
    @POST("api/device/list")
    Observable<DeviceListEntity> getDeviceListFbee(@Query("userNo") String userNo,
                                             @Query("gatewayId") String gatewayId);

    //控制灯泡 开关
    @POST("api/device/control")
    Observable<BaseResp> control(@Body RequestBody body);

    //根据网关Id和用户Id获取该网关下所有设备状态
    @POST("api/device/getinfo")
    Observable<DeviceSatutsEntity> getDeviceSatuts(@Body RequestBody body);


    //获取该网关下用户能操作的设备列表
    @POST("api/device/nouselist")
    Observable<DeviceListEntity> getNouseDevicelist(@Query("userNo") String userNo,
                                                    @Query("gatewayId") String gatewayId,
                                                    @Query("options") String options);


    //删除设备
    @POST("api/device/delete")
    Observable<BaseResp> deleteDevice(@Body RequestBody body);

    //获取设备类型列表
    @POST("api/device/typelist")
    Observable<TypeListEntity> getTypelis(@Query("gatewayId") String gatewayId,
                                          @Query("deviceId") String deviceId);

    //获取新设备列表
    @POST("api/device/newdevice")
    Observable<DeviceListEntity> newdevice(@Body RequestBody body);

    //设备联动
    @POST("api/device/linking")
    Observable<CodeEntity> linkingDevice(@Body RequestBody request);


    //绑定设备
    @FormUrlEncoded
    @POST("api/room/binddevice")
    Observable<BaseResp> binddevice(@FieldMap Map<String, String> params);

    //解绑房间中的设备
    @POST("api/room/unbinddevice")
    Observable<BaseResp> unbinddevice(@Query("userNo") String userNo,
                                      @Query("roomId") String roomId,
                                      @Query("scdeviceId") String scdeviceId);

    /**
     * 声光报警状态控制
     * @param body
     * @return
     */
    @POST("api/device/control/soundandlightalarmstate")
    Observable<CodeEntity> controlSoundand(@Body RequestBody body);

    /**
     * @类别:Gateway接口
     *
     */

    //获取用户所有网关列表
    @POST("api/gateway/list")
    Observable<GatewayEntity> gatewayList(@Body RequestBody body);

    /**
     * @类别:House接口
     *
     */

    //获取该网关下的房间列表
    @POST("api/room/{url}")
    Observable<RoomDeviceListEntity> getRoomList(@Path("url") String url, @Body RequestBody body);

    //修改房间名
    @POST("api/room/rename")
    Observable<CodeEntity> renameRoom(@Body RequestBody body);

    //删除网关下的房间
    @POST("api/room/delete")
    Observable<BaseResp> deleteRoom(@Query("userNo") String userNo,
                                    @Query("gatewayId") String gatewayId,
                                    @Query("roomId") String roomId);

    //绑定该网关下该房间的设备
    @POST("api/room/binddevices")
    Observable<CodeEntity> bindDevicesToRoom(@Body RequestBody body);

    //获取房间模型图标
    @POST("api/room/model")
    Observable<RoomModelEntity> getRoomModel(@Query("userNo") String userNo);

    //添加房间
    @POST("api/room/add")
    Observable<RoomEntity> addRoom(@Body RequestBody request);
    //修改房间属性
    @POST("api/room/setroominfor")
    Observable<RoomEntity> setroominfor(@Body RequestBody request);

    //同一网关下房间转移
    @POST("api/room/resetroomid")
    Observable<CodeEntity> resetroomid(@Body RequestBody request);
    //绑定网关
    @POST("api/gateway/bind")
    Observable<CodeEntity> bindGateway(@Body RequestBody request);
    //切换网关
    @POST("api/gateway/switch")
    Observable<CodeEntity> switchGateway(@Body RequestBody body);
    //修改网关名称
    @POST("api/gateway/update")
    Observable<CodeEntity> updateGatewayName(@Body RequestBody body);


    //设置默认网关
    @POST("api/gateway/setdefaultgateway")
    Observable<CodeEntity> setdefaultgateway(@Body RequestBody body);

    //删除网关
    @POST("api/gateway/deleteflag")
    Observable<CodeEntity> deleteflagGateway(@Body RequestBody body);

    //获取网关信息
    @POST("api/gateway/getinfo")
    Observable<GatewayInfoEntity> getinfo(@Query("userNo") String userNo,
                                          @Query("gatewayId") String gatewayId);

    /**
     * @类别:Scene接口
     *
     */

    //获取场景列表
    @POST("api/scene/list")
    Observable<SceneEntity> getSceneList(@Body RequestBody body);

    //获取场景列表
    @POST("api/scene/list")
    Observable<SceneListEntity> getSceneBxList(@Body RequestBody body);


    //获取场景模型
    @POST("api/scene/model")
    Observable<SceneModelEntity> getSceneModel(@Query("userNo") String userNo);

    //添加场景
    @POST("api/scene/set")
    Observable<CodeEntity> setScene(@Body RequestBody body);

    //获取定时任务列表
    @POST("api/tasks/list")
    Observable<TaskslistEntity> taskslist(@Body RequestBody body);
    //添加定时任务
    @POST("api/tasks/add")
    Observable<CodeEntity> addTasks(@Body RequestBody body);
    /**
     * Takes a raw body like taskslist and addTasks; the caller must encode whatever identifies the
     * task to delete.
     */
    @POST("api/tasks/delete")
    Observable<CodeEntity> deleteTasks(@Body RequestBody body);



    /**
     * @类别:TASK接口
     *
     */

    //获取联动器模型
    @POST("api/linking/model")
    Observable<TaskEntity> taskModel();

    /**
     * Sends the caller-built body to api/linking/add and parses a CodeEntity. The body's format is
     * set entirely by the caller.
     */
    @POST("api/linking/add")
    Observable<CodeEntity> addLinking(@Body RequestBody body);

    /**
     * Removes an entry under api/linking. A different path, api/device/linkingdelete, is declared
     * separately as linkingdelete, and the two are not interchangeable.
     */
    @POST("api/linking/delete")
    Observable<CodeEntity> deleteLinking(@Body RequestBody body);



    /**
     * linkingList and linkinglist below differ only in the case of one letter. They post to
     * different paths (api/linking/list and api/device/linkinglist) and parse different entity
     * types, so a one-letter typo silently calls the wrong endpoint.
     */
    @POST("api/linking/list")
    Observable<TaskDetailsEntity> linkingList(@Body RequestBody body);

    /**
     * Lists entries under the api/device prefix and parses the reply into LinkingListEntity.
     * Compare it with linkingList above, which parses TaskDetailsEntity.
     */
    @POST("api/device/linkinglist")
    Observable<LinkingListEntity> linkinglist(@Body RequestBody body);

    //修改联动器
    @POST("api/linking/update")
    Observable<CodeEntity> updateLinking(@Body RequestBody body);

    /**
     * Posts a caller-built body to api/linking/pause. Whatever the server needs to pick the entry
     * and its new state must be inside that body.
     */
    @POST("api/linking/pause")
    Observable<CodeEntity> pauseLinking(@Body RequestBody body);

    /**
     * Shares the trigger verb with triggerScene below, but posts under api/linking rather than
     * api/scene.
     */
    @POST("api/linking/trigger")
    Observable<CodeEntity> trigger(@Body RequestBody body);

    //场景触发
    @POST("api/scene/trigger")
    Observable<CodeEntity> triggerScene(@Body RequestBody body);
    //场景删除
    @POST("api/scene/delete")
    Observable<DelayTimeEntity> deleteScene(@Body RequestBody body);
    //场景rename
    @POST("api/scene/rename")
    Observable<DelayTimeEntity> renameScene(@Body RequestBody body);
    //删除设备联动
    @POST("api/device/linkingdelete")
    Observable<CodeEntity> linkingdelete(@Body RequestBody body);

    /**
     * @类别:User接口
     *
     */

    //获取用户信息
    @POST("api/user/get/userself")
    Observable<UserselfEntity> userself(@Body RequestBody body);

    //上传头像
    @Multipart
    @POST("api/user/upload/avatar")
    Observable<UploadPicEntity> uploadPic(@Part List<MultipartBody.Part> parts);

    //修改用户信息
    @FormUrlEncoded
    @POST("api/user/update")
    Observable<BaseResp> update(@FieldMap Map<String, String> params);

    //获取验证码
    @POST("api/user/get/identifycode")
    Observable<BaseResp> getCode(@Query("userPhone") String userPhone,
                                 @Query("identifyingCodeType") int identifyingCodeType,
                                 @Query("appId") String appId);

    /**
     * userNo travels in the query string. If it is null, Retrofit omits the parameter and the POST
     * reaches the server with no user number at all.
     */
    @POST("api/user/logout")
    Observable<CodeEntity> logout(@Query("userNo") String userNo);
    //重置密码
    @POST("api/user/setpassword")
    Observable<CodeEntity> setpassword(@Body RequestBody body);
    //反馈
    @Multipart
    @POST("api/user/feedback")
    Observable<UploadPicEntity> feedback(@Part List<MultipartBody.Part> parts);

    // 消息列表
    @POST("api/scpush/getmsglist")
    Observable<SystemMsgEntity> getmsglist(@Body RequestBody request);
    // 日志 查询
    @POST("api/scpush/getmsglist")
    Observable<LogcatMsEntity> getmsglist2(@Body RequestBody request);

    //加载 Loading界面
    @POST("api/systemuser/loading")
    Observable<LoadingEntity> loadings(@Query("ver") String ver,
                                       @Query("appId") String appId);
    //添加快捷控制
    @POST("api/device/setquickcontrol")
    Observable<CodeEntity> setquickcontrol(@Body RequestBody body);
//    快捷使用设备
    @POST("api/device/getquickcontrol")
    Observable<DeviceListEntity> getquickcontrol(@Body RequestBody body);
//    查看是否有未读 消息
    @POST("api/scpush/msg/isnotreader")
    Observable<IsnotreaderEntity> isNotReader(@Query("userNo") String userNo);
    //标记信息已读
    @POST("api/scpush/msg/mark")
    Observable<CodeEntity> markReaderMsg(@Query("userNo") String userNo,
                                         @Query("isReader") String isReader,
                                         @Query("id") String id);
    //推送消息列表
    @POST("api/scpush/msg")
    Observable<MsglistEntity> msglist(@Query("userNo") String userNo,
                                      @Query("pushType") String pushType,
                                      @Query("pushLevel") String pushLevel,
                                      @Query("page") String page,
                                      @Query("rows") String rows,
                                      @Query("isReader") String isReader);
    //删除消息
    @POST("api/scpush/msg/delete")
    Observable<CodeEntity> deleteMsg(@Body RequestBody body);

    /**
     * Starts the multicontrol group of calls, which all take a caller-built body. Only this bind
     * call returns BindMultiConEntity; update and unbind return a plain CodeEntity.
     */
    @POST("api/device/multicontrol/bind")
    Observable<BindMultiConEntity> bindMultiControl(@Body RequestBody body);

    /**
     * Posts the caller's body to the multicontrol update path. The body must carry whatever
     * identifies the multicontrol entry to change.
     */
    @POST("api/device/multicontrol/update")
    Observable<CodeEntity> updateMultiControl(@Body RequestBody body);

    /**
     * Returns MultiControlEntity for the whole list. For the entries under one multicontrol id,
     * use listbymulticontrolId below.
     */
    @POST("api/device/multicontrol/list")
    Observable<MultiControlEntity> listMultiControl(@Body RequestBody body);

    /**
     * Posts to a path whose last segment is literally listbymulticontrolId; the id itself is
     * passed in the body, not in the path.
     */
    @POST("api/device/multicontrol/listbymulticontrolId")
    Observable<MulticontrolDetailsEntity> listbymulticontrolId(@Body RequestBody body);

    /**
     * Reverses bindMultiControl on the matching unbind path and reports the result as CodeEntity.
     */
    @POST("api/device/multicontrol/unbind")
    Observable<CodeEntity> unbindMultiControl(@Body RequestBody body);

    /**
     * 普通用户绑定网关
     */
    @POST("api/user/bind/gateway")
    Observable<CodeEntity> bindSubUserGateway(@Body RequestBody body);

    /**
     * 普通用户解绑网关
     */
    @POST("api/user/unbind/gateway")
    Observable<CodeEntity> unbindSubUserGateway(@Body RequestBody body);

    /**
     * 触发
     */
    @POST("api/scene/lnkOrderC")
    Observable<CodeEntity> lnkOrderC(@Body RequestBody body);

    /**
     * 查看 联动触发条件
     */
    @POST("api/scene/lnklist")
    Observable<SceneEntity> lnklistScene(@Body RequestBody body);

    /**
     * All four values go in the URL query string, not in a body. Any of them passed as null is
     * dropped from the URL, so the server then receives fewer parameters rather than empty ones.
     */
    @POST("api/scene/setlnk")
    Observable<CodeEntity> setlnkScene(@Query("isLnk") String isLnk,
                                       @Query("lnkOrder") String lnkOrder,
                                       @Query("userNo") String userNo,
                                       @Query("scSceneId") String scSceneId);

    /**
     * 用户管理
     */
    @POST("api/user/checkmsg")
    Observable<CodeEntity> checkmsg(@Body RequestBody body);
    /**
     * 查询用户家庭列表
     */
    @POST("api/family/getfamily")
    Observable<FamilyEntity> getFamily(@Body RequestBody body);
    /**
     * 添加或修改用户家庭
     */
    @POST("api/family/setfamily")
    Observable<SetfamilyEntity> setFamily(@Body RequestBody body);
    /**
     * 查询用户属于某网关所拥有家庭信息
     */
    @POST("api/family/getgatewaybyfamily")
    Observable<GatewayByFamilyEntity> getGatewayByFamily(@Body RequestBody body);
    /**
     * 查询用户属于某用户所拥有家庭信息
     */
    @POST("api/family/getuserbyfamily")
    Observable<UserByFamilyEntity> getUserByFamily(@Body RequestBody body);
    /**
     * 设置用户家庭
     */
    @POST("api/family/setusertofamily")
    Observable<CodeEntity> setusertofamily(@Body RequestBody body);
    /**
     * 设置网关所拥有家庭
     */
    @POST("api/family/setgatewaytofamily")
    Observable<CodeEntity> setGatewayToFamily(@Body RequestBody body);
    /**
     * 设定默认家庭
     */
    @POST("api/family/setdefaultfamily")
    Observable<CodeEntity> setdefaultfamily(@Body RequestBody body);
    /**
     * 转让家庭
     */
    @POST("api/family/changefamilyowner")
    Observable<CodeEntity> changefamilyowner(@Body RequestBody body);
    /**
     * 分享二维码
     */
    @POST("api/family/getshareqrcode")
    Observable<ShareqrcodeEntity> getshareqrcode(@Body RequestBody body);
    /**
     * 加入二维码
     */
    @POST("api/family/joinbyqrcode")
    Observable<CodeEntity> joinbyqrcode(@Body RequestBody body);

    //获取锁激活状态
    @POST("api/device/lock/get/active")
    Observable<LockActiveEntity> getActiveSateLock(@Body RequestBody body);

    /**
     * 给灯泡添加组
     */
    @POST("api/device/setgroup")
    Observable<CodeEntity> setgroup(@Body RequestBody body);
    /**
     * 根据网关查询用户编号
     */
    @POST("api/gateway/findusernobygateway")
    Observable<CodeEntity> findusernobygateway(@Body RequestBody body);
    /**
     * Posts to api/device/get/pm and parses the reply as PmStateEntity.
     */
    @POST("api/device/get/pm")
    Observable<PmStateEntity> getPmStatus(@Body RequestBody body);

    /**
     * 中央空调 接口
     */
    @POST("api/device/get/centralaircondition")
    Observable<CAirCCAllStates> centralaircondition(@Body RequestBody body);

    /**
     * Shares CAirCCAllStates as its response type with centralaircondition above, but targets the
     * allstates sub-path.
     */
    @POST("api/device/get/centralaircondition/allstates")
    Observable<CAirCCAllStates> cAirCCallstates(@Body RequestBody body);

    /**
     * This setter and the two below post to sibling set/centralaircondition paths (mode,
     * temperature, windspeed). Each returns only a CodeEntity, so the new state has to be read
     * back with a getter.
     */
    @POST("api/device/set/centralaircondition/mode")
    Observable<CodeEntity> cAirCCMode(@Body RequestBody body);

    /**
     * Sends the caller's body to the temperature setter path; the value and its encoding are
     * chosen by the caller.
     */
    @POST("api/device/set/centralaircondition/temperature")
    Observable<CodeEntity> cAirCCTemperature(@Body RequestBody body);

    /**
     * Sends the caller's body to the windspeed setter path and, like the other setters, returns
     * only CodeEntity.
     */
    @POST("api/device/set/centralaircondition/windspeed")
    Observable<CodeEntity> cAirCCWindspeed(@Body RequestBody body);
    /**
     * 开关
     */
    @POST("api/device/set/centralaircondition/status")
    Observable<CodeEntity> states(@Body RequestBody body);
    /**
     * The url argument replaces {states} and is URL-encoded by default, so a value containing "/"
     * is sent as %2F inside one path segment. For example, passing "allstates" builds the same URL
     * as cAirCCallstates but parses the reply as CodeEntity instead of CAirCCAllStates. A null url
     * throws IllegalArgumentException.
     */
    @POST("api/device/get/centralaircondition/{states}")
    Observable<CodeEntity> setStates(@Path("states") String url,
                                     @Body RequestBody body);

    /**
     * 可配置推送
     */
    @POST("api/device/setSensorPush")
    Observable<CodeEntity> setSensorPush(@Body RequestBody body);

    /**
     * Reads back what setSensorPush stores, parsing the reply as SensorPushEntity. The two calls
     * use separate paths.
     */
    @POST("api/device/getSensorPush")
    Observable<SensorPushEntity> getSensorPush(@Body RequestBody body);

    /**
     * 播放语音
     */

    @POST("api/device/play/voice")
    Observable<CodeEntity> playVoice(@Body RequestBody body);

    /**
     * 获取电工设备信息
     */
    @POST("api/device/electric/get/infor")
    Observable<ElectricInfo> getElectricInfo(@Body RequestBody body);

    /**
     * 获取电工子设备列表
     */
    @POST("api/device/get/electric/sub/device/list")
    Observable<ElectricSubDevEntity> getElectricSubDevList(@Body RequestBody body);
    //获取关联设备列表

    @POST("api/device/related/list")
    Observable<DeviceListEntity> getRelatedDeviceList(@Body RequestBody body);
    //获取对应组列表
    @POST("api/device/group/list")
    Observable<MulListEntity> getgrouplist(@Body RequestBody body);
    //获取 对应组里面设备信息
    @POST("api/device/getgroup")
    Observable<MulDetailsEntity> getgroup(@Body RequestBody body);

    /**
     * This call and the three that follow share the api/device/infrared prefix. Delete, update and
     * control return only CodeEntity, while the list call returns InfraredEntity.
     */
    @POST("api/device/infrared/delete")
    Observable<CodeEntity> infraredDelete(@Body RequestBody body);
    /**
     * Posts the caller's body to the infrared update path; the entry to change and its new values
     * must be in that body.
     */
    @POST("api/device/infrared/update")
    Observable<CodeEntity> infraredUpdate(@Body RequestBody body);
    /**
     * Sends a control request through the infrared path. The command is whatever the caller
     * encodes in the body.
     */
    @POST("api/device/infrared/control")
    Observable<CodeEntity> infraredControl(@Body RequestBody body);
    /**
     * Returns InfraredEntity, the only parsed payload among the infrared calls apart from
     * infraredMatch and getFirmwareVersion.
     */
    @POST("api/device/infrared/list")
    Observable<InfraredEntity> infraredList(@Body RequestBody body);
    //红外匹配到开关指令
    @POST("api/device/infrared/match")
    Observable<MatchInfraredEntity> infraredMatch (@Body RequestBody body);


    /**
     * Posts to api/device/getlevel and parses DeviceLevelEntity. The device to query is set in the
     * caller's body.
     */
    @POST("api/device/getlevel")
    Observable<DeviceLevelEntity> getlevel (@Body RequestBody body);

    // 获取固件版本
    @POST("api/device/infrared/getFirmwareVersion")
    Observable<FirmwareVersionEntity> getFirmwareVersion (@Body RequestBody body);


    /**
     * Posts to api/device/getlanterninfo and parses the reply into LanterninfoEntity.
     */
    @POST("api/device/getlanterninfo")
    Observable<LanterninfoEntity> getlanterninfo (@Body RequestBody body);

    //开锁
    @POST("api/device/lock/open")
    Observable<CodeEntity> openLock(@Body RequestBody body);



    /*---------------------------------------电工操作部分--------------------------------------*/
    // 开关
    @POST("api/device/set/electric/onoff")
    Observable<CodeEntity> setElectricOnOff(@Body RequestBody body);

    // 消除故障
    @POST("api/device/electric/remove/fault")
    Observable<CodeEntity> setElectricRemoveFault(@Body RequestBody body);
    //漏电流测试
    @POST("api/device/set/electric/leakage/current/test")
    Observable<CodeEntity> setElectricLeakageTest(@Body RequestBody body);
    /**
     * Belongs to the electric group, yet its path is api/device/electric/lock while the on/off and
     * leakage-test calls use api/device/set/electric/.... Keep the exact path when editing it.
     */
    @POST("api/device/electric/lock")
    Observable<CodeEntity> setElectricLock(@Body RequestBody body);

    // 重命名
    @POST("api/device/electric/rename")
    Observable<CodeEntity> setElectricRename(@Body RequestBody body);

    // 重设地址
    @POST("api/device/electric/reset/address")
    Observable<ElectricReport> setElectricResetAddress(@Body RequestBody body);

    // 设置上报周期
    @POST("api/device/electric/set/cycle")
    Observable<CodeEntity> setElectricCycle(@Body RequestBody body);

    // 设置运行参数
    @POST("api/device/set/electric/running/params")
    Observable<CodeEntity> setElectricRunningParams(@Body RequestBody body);

    // 获取运行参数
    @POST("api/device/get/electric/running/params")
    Observable<ElectricRunningParams> getElectricRunningParams(@Body RequestBody body);

    // 获取历史上报数据
    @POST("api/device/electric/get/report")
    Observable<ElectricReport> getElectricReport(@Body RequestBody body);
    /*---------------------------------------musiclist--------------------------------------*/
    @POST("api/device/get/music/list")
    Observable<MusicEntity> getMusicList(@Body RequestBody body);
}
