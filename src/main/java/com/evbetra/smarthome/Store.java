/*
 * Keeps app-wide constants and a few shared mutable values as static members, so classes that
 * exchange data agree on the same numbers and keys. Int fields give fixed codes, String fields
 * give fixed keys, and the nested EVENT class holds codes from 1000 upward. FeebEventUtil and
 * PushType keep their own code sets. The non-final statics act as global state: any class can read
 * or overwrite them, and every reader sees the last write.
 */
package com.evbetra.smarthome;

import com.evbetra.smarthome.bean.FileBean;

import java.util.List;

/**
 * 静态变量、常量工具类
 */
public class Store {

    /**
     * 所有关于底部Bar的标志
     */
    public static final int TAB_SCENE = 2;
    public static final int TAB_HOME = 1;
    public static final int TAB_DEVICE_TO_ROOM = 3 ;
    public static final int TAB_ROOM_MANAGE = 4;
    /**
     * Each String constant in this class is a key; a value written under one of them can only be
     * read back with the identical text.
     */
    public static final String CONTROL_TYPE = "control_type";
    public static final String SUB_CONTROL_TYPE = "sub_control_type";
    public static final String THIRD_CONTROL_TYPE = "third_control_type";
    public static final String DEVICE_TYPE = "device_type";
    public static final String DEVICE_BEAN = "device_bean";
    public static final String DEVICE_BEAN2 = "device_bean2";
    //主页到场景设置的标志
    public static final int SCENE_FRAGMENT = 15;
    public static final String ROOM_Id = "room_id";
    public static final String ROOM_BEAN = "room_bean";
    public static final int HOME = 19;
    //主页到添加子账号
    public static final int SUB_ACCOUNT = 18;
    public static final int MY_HOME = 17;
    public static final String SUB_ACCOUNT_BEAN = "sub_account_bean";
    public static final int SUB_ACCOUNT_DETAILS = 13;
    public static final int MODEL = 11;//模式
    public static final String WIFI_NAME = "wifi_name";
    public static final String WIFI_PW = "wifi_pw";
    public static final int REGISTER = 8;
    public static final int CONTROL_LANTERN = 14;
    public static final int BIND_CAMERA = 16;
    public static final String CAMERA_ID = "camera_id";
    public static final int DEFAULT = 0;//默认
    public static final int EDIT = 1;//编辑主页设备
    public static final int MANAGE = 10;//管理
    public static final String FIRMWARE_VERSION = "firmware_version";
    public static final int FORGET = 9;//取消
    public static final String DEVICE_UUID = "device_uuid";
    /**
     * Int codes are not unique across groups: HOME_FRAGMENT, SEL_ALL, TAB_SCENE and EXECUTE_DEVICE
     * all equal 2. A number therefore only has meaning alongside the context that passes it, and
     * one switch cannot tell these apart.
     */
    public static final int HOME_FRAGMENT = 2;
    public static final int SEL_ALL = 2;//全选
    public static final int UN_SEL_ALL = 3;//全不选
    //场景列表点击和长按事件
    public static final int SCENE_SETTING = 0;//场景设置
    public static final int MATCH = 5;//配对
    public static final String STATE = "state";
    public static final String CODE_1012 = "1012";//亮度调节
    public static final String SUBTYPE = "subtype";
    /**
     * ALARM_NUM and SYSTEM_NUM start at 0 and are not final, so any class can change them and
     * every reader sees the latest value.
     */
    public static int ALARM_NUM = 0;
    public static int SYSTEM_NUM = 0;
    /**
     * SC_DEVICEID, like MulticontrolId and TASK_BEAN, holds key text but is not final, so
     * reassigning it changes the key for all later readers.
     */
    public static String SC_DEVICEID = "SC_DEVICEID";
    public static final int BIND_SCENE = 3;
    public static final int CUSTOMIZE = 5;
    /**
     * The outer EXECUTE_ codes run from 1 to 5. EVENT has fields with the same names valued 1029
     * to 1031, so Store.EXECUTE_DEVICE (2) and Store.EVENT.EXECUTE_DEVICE (1031) are different
     * numbers.
     */
    public static final int EXECUTE_DEVICE = 2;
    public static final int EXECUTE_SCENES = 3;
    public static final int EXECUTE_DELAY_TIME = 1;
    public static final int EXECUTE_MUSIC_PLAY_VOICE = 4;
    public static final int EXECUTE_MUSIC = 5;
    public static final int ADD_TASK = 21;
    public static final int ADD_CONDITIONS = 20;
    public static final int TASK_DETAILS = 22;
    public static final int UPDATE_SCENE = 23;
    public static final int SCENE_DETAILS = 27;
    /**
     * Holds the same text as SCENE_BEAN, so an extra put under either name is found under the
     * other.
     */
    public static final String SCENE_MODEL_BEAN = "scene_bean";
    public static final int CREATE_SCENE = 26;
    public static final int TASK = 4;
    public static final int MULTI_CONTROL = 24;
    public static final int MULTI_CONTROL_DETAILS = 25;
    public static final String SCENE_MODE_LID = "sceneModelId";
    public static String MulticontrolId = "MulticontrolId";
    public static final String PHONE = "phone";
    /**
     * Starts false and, being non-final, holds whatever value any class last wrote.
     */
    public static boolean CONNECTED_GATEWAY_SDK = false;
    public static final int CONTROL = 6;
    public static final int BIND_SUB_ACCOUNT = 12;
    public static final int SEL_SCENE_MODEL_ID = 30;
    public static final int SEL_ROOM_MODEL_ID = 29;
    public static final String WIFI_KEY = "0123456789012345";
    // 1：空调 2：电视机 3：机顶盒
    public static final int AIR_CONDITIONING = 1;
    public static final int TV = 2;
    public static final int SET_TOP_BOX = 3;
    /**
     * OPERATION starts at 0 and WAIT at true; both are shared mutable values, not constants.
     */
    public static int OPERATION = 0;
    public static boolean WAIT = true;
    public static final int BIND_DISTRIBUTION_DEV = 32;
    /**
     * VALUE_UP through SUB_USER_NO hold key text but, unlike most keys above, are not final.
     */
    public static String VALUE_UP = "valueUp";
    public static String VALUE_DOWN = "valueDown";
    public static String VALUE = "value";
    public static String MIN_VALUE = "minValue";
    public static String MAX_VALUE = "maxValue";
    public static String SUB_USER_NO = "sub_user_no";
    /**
     * The GUIDE_ fields start at 5, 1 and 0, and any class can change them at run time.
     */
    public static int GUIDE_ALL_NUM1 = 5;
    public static int GUIDE_ALL_NUM2 = 1;
    public static int GUIDE_NUM = 0;

    /**
     * Starts at 0 and is shared by every reader of Store.
     */
    public static int mRoomFocus = 0;

    public static final int BIND_MUSIC = 31;

    /**
     * Null until some code assigns a list, so readers must handle null.
     */
    public static List<FileBean> FILE_BEAN; //本地图片空间
    /**
     * Holds the literal word "empty" until reassigned, not null and not an empty string, so a null
     * check cannot detect the unset state.
     */
    public static String BITMAP_CACHE_DIR = "empty";  //默认图片缓存地址

    public static String TASK_BEAN = "task_bean";

    public static final String BEAN = "bean";
    public static final String BEANS = "beans";
    public static final int DEVICE = 1;
    public static final String DEVICES = "devices";
    public static final int MES = 28;
    public static final String NUM = "num";
    public static final int SCAN_REQUEST_CODE = 200;
    public static final String SCENE_BEAN = "scene_bean";
    public static final int TIME = 7;
    public static final String TYPE = "type";

    //条件类型
    public static final int CONDITIONS_POINT_TIME = 1; //点时间
    /**
     * Condition types 1 to 3 follow the same order as EVENT.ADD_CONDITIONS_POINT_TIME,
     * ADD_CONDITIONS_PERIOD and ADD_CONDITIONS_DEVICE, which are 1026 to 1028.
     */
    public static final int CONDITIONS_PERIOD = 2; //时段
    public static final int CONDITIONS_DEVICE = 3; //设备

    /**
     * EVENT codes run from 1000 to 1056, apart from the small codes in the outer class; no field
     * here takes 1019, 1053 or 1054.
     */
    public static class EVENT {
        public static final int SEL_SWITCH = 1001;
        public static final int UPDATE_BIND_DEVICE = 1000;
        public static final int UPDATE_BIND_SCENE = 1002;
        public static final int RESULT = 1003;
        public static final int UPDATE_INFRARED_DAVICE = 1004;
        public static final int UPDATE_INFRARED_ADD_DAVICE = 1005;
        public static final int HOT_KEY_REFRESH = 1006;
        public static final int TOKEN_RESULT = 1007;
        public static final int ADD_SCENE_SUCCESS = 1008;
        public static final int TRANSPORT_TASK_SENSOR_DATA = 1009;
        public static final int TRANSPORT_TASK_TIME_DATA = 1010;
        public static final int ADD_TASK_REFRESH = 1011;
        public static final int TRANSPORT_TASK_BIND_SCENE = 1012;
        public static final int UPDATE_MES = 1013;
        public static final int UPDATE_PID = 1014;
        public static final int UPDATE_FEEB_DEVICE = 1015;
        public static final int OUT = 1016;
        public static final int UPDATE_DEFENSE_STATUS = 1017;
        public static final int UPDATE_FUNCTION_KEY = 1018;
        public static final int UPDATE_DEVICE_STATE_SUCCESS = 1020;
        public static final int UPDATE_DEVICE_STATE_FAILURE = 1021;
        public static final int UPDATE_GATEWAY_LIST = 1022;
        public static final int GET_GATEWAY_ID = 1023;
        public static final int UPDATE_SUB_GATEWAY_LIST = 1024;
        public static final int CHANGE_GATEWAY = 1025;
        public static final int ADD_CONDITIONS_POINT_TIME = 1026;
        public static final int ADD_CONDITIONS_PERIOD = 1027;
        public static final int ADD_CONDITIONS_DEVICE = 1028;
        public static final int EXECUTE_DELAY_TIME = 1029;
        public static final int EXECUTE_SCENES = 1030;
        public static final int EXECUTE_DEVICE = 1031;
        public static final int SENSOR = 1032;
        //设置到所有设备，用以刷新界面及事件
        public static final int UPDATE = 1033;
        public static final int UPDATE_CAMERA_STATE = 1034;
        //二维码扫描的返回值
        public static final int SCAN_CODE_RESULT = 1035;

        public static final int USER_INFO_REFRESH_IMG = 1036;

        public static final int USER_INFO_REFRESH = 1037;
        public static final int MUL_CON_LIST_REFRESH = 1038;
        /**
         * SUB_ACCOUNT_REFRESH and MUL_CON_LIST_REFRESH both equal 1038. A handler comparing the
         * number reacts to both alike, and the two cannot appear as separate case labels in one
         * switch.
         */
        public static final int SUB_ACCOUNT_REFRESH = 1038;
        public static final int SCENEMEMBERSBEAN = 1039;
        public static final int DISMISS_LOADPW = 1040;
        public static final int NEW_DEVICE = 1041 ;
        public static final int CHANGE_BG = 1042;
        public static final int TAB_SELECTED_CHANGE = 1043;
        public static final int SCROLL_TO_TOP = 1044;
        public static final int UPDATE_CUSTOM = 1045;
        /**
         * UPDATE_HOME_OOM shares 1045 with UPDATE_CUSTOM, with the same effect on matching.
         */
        public static final int UPDATE_HOME_OOM = 1045;
        public static final int UPDATE_HUM_TEM = 1046;
        public static final int SEL_DEVICE = 1047;
        public static final int UPDATE_HOME_FAMILY = 1048;
        public static final int UPDATE_ROOM_ID = 1049;
        public static final int UPDATE_MUSIC = 1050;
        public static final int UPDATE_MUSIC_PLAY_VOICE = 1051 ;
        public static final int UPDATE_NOTIFY_MES = 1052 ;
        //修改名称
        public static final int UPDATE_DEVICE_NAME = 1055;
        public static final int UPDATE_DEVICE_SETTING = 1056;


    }


    /**
     * A non-static inner class, but its fields are compile-time constants, so
     * Store.FeebEventUtil.EVENT_FEEB_CALLBACK_DEVICE_STATE is read without creating any instance.
     */
    public class FeebEventUtil {
        //获取网关基本信息(fileId(网关mac),version(网关版本号))
        public static final int EVENT_FEEB_CALLBACK_GATEWAY_INFO = 101;
        //返回设备的当前状态
        public static final int EVENT_FEEB_CALLBACK_DEVICE_STATE = 107;
        public static final int EVENT_FEEB_CALLBACK_DEVBRIGHTNESS = 120;
        public static final int EVENT_FEEB_CALLBACK_DEVICE_ONLIE_STATE =118;
    }

    /**
     * Values here overlap EVENT codes: CID_1024 equals EVENT.UPDATE_SUB_GATEWAY_LIST and CID_1029
     * equals EVENT.EXECUTE_DELAY_TIME. Push codes and event codes must therefore be dispatched
     * separately.
     */
    public final class PushType {
        public static final int NEW_ONLINE = 4;   //上线推送
        public static final int SWITCH_STATUS = 7;   //采集开关量推送
        public static final int Aid_0 = 0; // 待推数据类型（1-7 被占用，7-64自定义，65-248 预留）
        public static final int Aid_128 = 128;  //说明暂时预留了0-128
        public static final int Aid_61685 = 61685;  //说明：本地支持默认推送（标识 61685）
        public static final int CID_1024 = 1024;//案件触发推送
        public static final int CODE_10 = 10;   //环境量推送
        public static final int CODE_15 = 15;   //越界信息推送
        public static final int CODE_2 = 2;   //电压电流功率数据推送
        public static final int CODE_32 = 32;   //红外线学习并开关量操作成功推送
        public static final int CID_257 = 257;   //场景触发推送
        public static final int CID_1026 = 1026;   //主从关联组上线推送
        public static final int CID_1029 = 1029;   //主从关联组温湿度推送
        public static final int CID_1280 = 1280;   //告警推送
    }

}
