/*
 * Keeps the user's account data and app settings in one preferences store named user_info_p, using
 * the getValue and setValue helpers and the list helpers from CommonSp. init must run once with a
 * Context before getInstance is used, because getInstance returns null until then. Each getter
 * pairs a key constant with the default returned while that key is unset, and the user profile is
 * stored as a Gson JSON string. clearUser resets a chosen subset of keys and leaves the others in
 * place.
 */
package com.evbetra.smarthome.http.sp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evbetra.smarthome.bean.PresetEntity;
import com.evbetra.smarthome.http.entity.LoginEntity;
import com.evbetra.smarthome.utils.SystemUtil;

import java.util.List;

public class UserSp extends CommonSp {

    private static UserSp instance;

    /**
     * The key strings are what is stored on disk, so changing any value here, misspellings
     * included, leaves earlier saved data unreachable.
     */
    private static final String SP_NAME = "user_info_p";
    private static final String KEY_ACCOUNT = "account";  //用户账号
    private static final String KEY_PASSWORD = "password";//用户密码
    private static final String KEY_INFO = "info";//用户信息
    private static final String TOKEN = "token";//用户令牌信息
    private static final String SVAETOKENTIME = "SVAETOKENTIME";
    private static final String USERNO = "userNo";//用户编号
    private static final String USERICON = "userIcon";//用户头像信息
    private static final String ANDROID_VER = "androidVer";//版本名称信息
    private static final String SERVICE_TEL = "serviceTel";//客服电话信息
    private static final String USER_NAME = "userName";//用户名称信息
    private static final String FIRST = "frist";//用户首次打开信息
    private static final String FIRST1 = "frist1";//用户首次打开信息
    private static final String BINDID = "bindId";//网关id
    private static final String BINDSTR = "Bindstr";//房间号
    private static final String GROUP_NO = "GROUP_NO";
    private static final String GROUP_NAME = "GROUP_NAME";
    private static final String CAMERA_ID = "cameraId";//摄像头ID
    private static final String VERSION = "version";
    private static final String IS_PUSH = "isPush";
    private static final String GATEWAY_ID = "gatewayId";
    private static final String JGALIAS = "jgAlias";
    private static final String PID = "pid";

    private static final String NOTIFI = "notifi";
    private static final String GATEWAY_ONLINE = "gateway_online";
    private static final String FIRST_LOGIN = "first_login";
    private static final String BG_POSITION = "BG_POS";
    private static final String BG_RES_ID = "BG_RES_ID";
    private static final String DEFAULT_DEVICE_NUM = "default_device_num";
    private static final String FAMILY_LEVEL = "family_level";
    private static final String HEART_BEAT = "HEART_BEAT";

    /**
     * Double-checked locking ensures that concurrent first calls create one instance; later calls
     * ignore their Context.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (UserSp.class) {
                if (instance == null) {
                    instance = new UserSp(context);
                }
            }
        }
    }

    public static UserSp getInstance() {
        return instance;
    }

    private UserSp(Context context) {
        super(context, SP_NAME);
    }

    public String getAccount(String def) {
        return getValue(KEY_ACCOUNT, def);
    }

    public void setAccount(String account) {
        setValue(KEY_ACCOUNT, account);
    }

    public String getPassword(String def) {
        return getValue(KEY_PASSWORD, def);
    }

    public void setPassword(String pw) {
        setValue(KEY_PASSWORD, pw);
    }

    /**
     * Returns null when nothing or an empty string is stored; malformed JSON makes Gson throw
     * JsonSyntaxException.
     */
    public LoginEntity.DataEntity getUserBean() {
        String json = getInfo(null);
        LoginEntity.DataEntity bean = null;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            bean = gson.fromJson(json, LoginEntity.DataEntity.class);
        }
        return bean;
    }

    public void setUserBean(LoginEntity.DataEntity entity) {
        // Serialises the whole entity, replacing any profile stored before.
        String json = new Gson().toJson(entity);
        setInfo(json);
    }

    private void setInfo(String json) {
        setValue(KEY_INFO, json);
    }

    private String getInfo(String def) {
        return getValue(KEY_INFO, def);
    }


    /**
     * The parameter is named account but holds the token value written under the token key.
     */
    public void setToken(String account) {
        setValue(TOKEN, account);
    }

    public String getToken(String def) {
        return getValue(TOKEN, def);
    }

    public void setSvaeTokenTime(Long time) {
        // Unboxes the argument, so a null Long throws NullPointerException.
        setValue(SVAETOKENTIME, time.longValue());
    }

    public Long getSvaeTokenTime(Long time) {
        // The argument is the default returned when unset, and it is unboxed too, so it must not
        // be null.
        return getValue(SVAETOKENTIME, time.longValue());
    }

    public void setUserno(String userno) {
        setValue(USERNO, userno);
    }

    public String getUserno() {
        return getValue(USERNO, "");
    }

    public void setUserIcon(String icon) {
        setValue(USERICON, icon);
    }

    public String getUserIcon() {
        return getValue(USERICON, "");
    }

    public void setJgAlias(String x) {
        setValue(JGALIAS, x);
    }

    public String getJgAlias() {
        return getValue(JGALIAS, "");
    }

    public void setGatewayId(String x) {
        setValue(GATEWAY_ID, x);
    }

    public String getGatewayId() {
        // Returns "" when unset; CommonObserver treats both null and "" as no gateway.
        return getValue(GATEWAY_ID, "");
    }

    public void setIsPush(String icon) {
        setValue(IS_PUSH, icon);
    }

    public String getIsPush() {
        return getValue(IS_PUSH, "");
    }

    public void setAndroidVer(String ver) {
        setValue(ANDROID_VER, ver);
    }

    public String getAndroidVer() {
        return getValue(ANDROID_VER, "");
    }


    public void setserviceTel(String tel) {
        setValue(SERVICE_TEL, tel);
    }

    public String getserviceTel() {
        return getValue(SERVICE_TEL, "");
    }

    public void setuserName(String userName) {
        setValue(USER_NAME, userName);
    }

    public String getuserName() {
        return getValue(USER_NAME, "");
    }

    public void setpid(String pid) {
        setValue(PID, pid);
    }

    public String getpid() {
        return getValue(PID, "");
    }



    public Boolean getuserFirst() {
        // Reads true until setuserFirst stores false.
        return getValue(FIRST, true);
    }

    public void setuserFirst(Boolean userFirst) {
        setValue(FIRST, userFirst.booleanValue());
    }

    public Boolean getuserFirst1() {
        return getValue(FIRST1, true);
    }

    public void setuserFirst1(Boolean userFirst1) {
        setValue(FIRST1, userFirst1.booleanValue());
    }

    public void setBindid(String bindId) {
        setValue(BINDID, bindId);
    }

    public String getBindid() {
        return getValue(BINDID, "");
    }

    public void setBindstr(String bindStr) {
        setValue(BINDSTR, bindStr);
    }

    public String getBindstr() {
        return getValue(BINDSTR, "");
    }

    public void setVersion(String version) {
        setValue(VERSION, version);
    }

    public String getVersion() {
        return getValue(VERSION, "");
    }

    public void setGroupNo(String groupNo) {
        setValue(GROUP_NO, groupNo);
    }

    public String getGroupNo() {
        return getValue(GROUP_NO, "");
    }

    public void setGroupName(String groupName) {
        setValue(GROUP_NAME, groupName);
    }

    public String getGroupName() {
        return getValue(GROUP_NAME, "");
    }

    public void setPreset(String cameraId, List<PresetEntity> data) {
        // A null camera id falls back to the key "cameraId", so all null-id presets share one
        // slot; other ids are used directly as keys.
        cameraId = cameraId == null ? CAMERA_ID : cameraId;
        setDataList(cameraId, data);
    }

    public List<PresetEntity> getPreset(String cameraId) {
        cameraId = cameraId == null ? CAMERA_ID : cameraId;
        return getDataList(cameraId);
    }
    public void setNotifi(boolean bool) {
        setValue(NOTIFI, bool);
    }

    public boolean getNotifi() {
        return getValue(NOTIFI, true);
    }
    public void setGatewayOnline(int state) {
        setValue(GATEWAY_ONLINE, state);
    }

    public int getGatewayOnline() {
        // 0 when the gateway state has never been stored.
        return getValue(GATEWAY_ONLINE, 0);
    }
    public void setFirstLogin(boolean firstLogin) {
        setValue(FIRST_LOGIN, firstLogin);
    }

    public boolean getFirstLogin() {
        return getValue(FIRST_LOGIN, true);
    }
    public int getBgPosition() {
        return getValue(BG_POSITION, 0);
    }

    public void setBgPosition(int value) {
        setValue(BG_POSITION, value);
    }
    public int getBgResId() {
        return getValue(BG_RES_ID, 0);
    }

    public void setBgBgResId(int value) {
        // Writes the same key that getBgResId reads.
        setValue(BG_RES_ID, value);
    }

    public boolean getDefaultDeviceNumShow() {
        return getValue(DEFAULT_DEVICE_NUM, true);
    }

    public void setDefaultDeviceNumShow(boolean bool) {
        setValue(DEFAULT_DEVICE_NUM, bool);
    }
    public boolean getFamilyLevel() {
        return getValue(FAMILY_LEVEL, true);
    }

    public void setFamilyLevel(boolean bool) {
        setValue(FAMILY_LEVEL, bool);
    }
    public boolean getHeartBeat() {
        return getValue(HEART_BEAT, true);
    }

    public void setHeartBeat(boolean bool) {
        setValue(HEART_BEAT, bool);
    }



    //清空用户信息
    public void clearUser() {
        // Account, password, pid, group number, the first-open flag and the display settings are
        // not touched by this method.
        setInfo(null);
        setToken(null);
        setUserno(null);
        setUserIcon(null);
        setAndroidVer(null);
        setserviceTel(null);
        setuserName(null);
        // Restored to true, so the flag reads as on a fresh install.
        setuserFirst1(true);
        setIsPush(null);
        setBindid(null);
        setBindstr(null);
        setVersion(null);
        setGroupName(null);
        setGatewayId(null);
        // Set to false, while an unset key reads as true.
        setHeartBeat(false);
        setJgAlias(null);
        // The threshold lives outside this store and is reset through SystemUtil.
        SystemUtil.setSharedInt("threshold",0);
    }
}
