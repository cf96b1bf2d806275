/*
 * Groups integer codes by topic in nested final classes, and adds four static helpers that do not
 * depend on one another. Each constant is a compile-time int, so callers read it as
 * CameraContants.Group.NAME without an instance of either class, and it can serve as a switch case
 * label. Two helpers read phone identifiers through the system telephony service. One pads a
 * number to two digits, and one turns an offset in seconds into a GMT label.
 */
package com.evbetra.smarthome.camera.bluenet.camManager;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Every member is static or a nested class, so no instance of this class holds any state.
 */
public final class CameraContants {

    public static final String XG_ACCESS_ID = "YOUR_XG_ACCESS_ID";//信鸽平台
    public static final String XG_ACCESS_KEY = "YOUR_XG_ACCESS_KEY";// 信鸽平台
    public static final String XG_SECRET_KEY = "YOUR_XG_SECRET_KEY";//信鸽平台
	
    
	/**
	 * Values run from 1 to 11 without gaps, so 0 or any value above 11 matches none of these
	 * kinds.
	 */
	public final class MsgType {
		public static final int IMAGE = 1;
		public static final int VIDEO = 2;
		public static final int ALARM = 3;
		public static final int TFVIDEO = 4;
		public static final int ALARM_MOTION = 5;
		public static final int ALARM_IO = 6;
		public static final int ALARM_AUDIO = 7;
		public static final int ALARM_IR = 8;
		public static final int ALARM_433MHZ = 9;
		public static final int ALARM_DOORBELL = 10;
		public static final int TFALARMLOG = 11;

	}
	
	/**
	 * Values are not declared in numeric order and skip 4; NO_KONW is -1, outside the 0 to 9 range
	 * of the others, so it cannot collide with a listed type.
	 */
	public final class CameraType {
		public static final int ALARM_CAMERA = 1;
		public static final int NET_CAMERA = 0;
		public static final int QJ_CAMERA = 3;
		public static final int DOORBELL_CAMERA = 2;
		public static final int CAMERA_FACE_DETECTION = 5;
		public static final int CAMERA_MOVE = 6;
		public static final int CAMERA_QJ_Double_Light = 8;
		public static final int CAMERA_Battery = 7;
		public static final int CAMERA_QJ_Common = 9;
		public static final int NO_KONW = -1;

	}

	/**
	 * Values have gaps, since 3, 7 and 8 are absent, and 9 and 10 also appear in MsgType, so a
	 * bare number does not show which group it came from.
	 */
	public final class AlarmType {
		public static final int NET_EVENT_ALARM_MOTION_START = 2;
		public static final int NET_EVENT_ALARM_AUDIO_START = 4;
		public static final int NET_EVENT_ALARM_GPIO_START = 5;
		public static final int NET_EVENT_ALARM_IR = 6;
		public static final int NET_EVENT_ALARM_433MHZ = 9;
		public static final int NET_EVENT_ALARM_DOORBELL = 10;
		public static final int NET_EVENT_ALARM_FIGURE_ARMED = 11;
	}

	/**
	 * USER_ERR and OPEN_PWD_ERR are both -23, and ON_LINE and NEWSDK_ON_LINE are both 1, so code
	 * holding only the number cannot tell either pair apart, and a switch may list each value once
	 * only; -23 is also ErrorCode.ERR_CHECK_USER_FAILED.
	 */
	public final class DeviceStatus {
		public static final int DEVICE_STATUS_CONNECT_TIMEOUT = 10;
		public static final int DEVICE_STATUS_NOT_ON_LINE = 9;
		public static final int DEVICE_STATUS_ON_LINE = 1;
		public static final int DEVICE_STATUS_CONNECTING = 0;
		public static final int DEVICE_STATUS_CONNECT_ERRER = 101;
		public static final int DEVICE_STATUS_USER_ERR = -23;
		public static final int DEVICE_STATUS_OPEN_PWD_ERR = -23;
		public static final int DEVICE_STATUS_OPEN_ERR = 21;
		public static final int DEVICE_STATUS_CREATE_ERR = 20;
		public static final int DEVICE_STATUS_INVALID_ID = 5;
		public static final int DEVICE_STATUS_NEWSDK_ON_LINE = 1;
		public static final int DEVICE_STATUS_NEWSDK_DISCONNECT = 2;
		public static final int DEVICE_STATUS_NEWSDK_CONNECT_ERRER = 3;
	}
	
	/**
	 * A lower number means a higher resolution: HIGH is 0 and LOW is 2.
	 */
	public final class Resolution {
		public static final int HIGH =0;
		public static final int MID =1;
		public static final int LOW = 2;
	}

	/**
	 * Each move has an even code and its stop is that code plus one, for example LEFT is 4 and
	 * LEFT_STOP is 5.
	 */
	public final class Control {

		public static final int CMD_PTZ_UP = 0;
		public static final int CMD_PTZ_UP_STOP = 1;
		public static final int CMD_PTZ_DOWN = 2;
		public static final int CMD_PTZ_DOWN_STOP = 3;
		public static final int CMD_PTZ_LEFT = 4;
		public static final int CMD_PTZ_LEFT_STOP = 5;
		public static final int CMD_PTZ_RIGHT = 6;
		public static final int CMD_PTZ_RIGHT_STOP = 7;

		/**
		 * Preset n is set with 28 + 2n and recalled with that value plus one, so preset 6 gives 40
		 * and 41, and preset 16 gives 60 and 61.
		 */
		public static final int CMD_PRESET_SET_1 = 30;
		public static final int CMD_PRESET_CALL_1 = 31;

		public static final int CMD_PRESET_SET_2 = 32;
		public static final int CMD_PRESET_CALL_2 = 33;

		public static final int CMD_PRESET_SET_3 = 34;
		public static final int CMD_PRESET_CALL_3 = 35;

		public static final int CMD_PRESET_SET_4 = 36;
		public static final int CMD_PRESET_CALL_4 = 37;

		public static final int CMD_PRESET_SET_5 = 38;
		public static final int CMD_PRESET_CALL_5 = 39;

		public static final int CMD_PRESET_SET_6 = 40;
		public static final int CMD_PRESET_CALL_6 = 41;

		public static final int CMD_PRESET_SET_15 = 58;
		public static final int CMD_PRESET_CALL_15 = 59;

		public static final int CMD_PRESET_SET_16 = 60;
		public static final int CMD_PRESET_CALL_16 = 61;

		/**
		 * From CLR2 on, the clear code is 100 plus the preset number (CLR15 is 115); CLR0 holds
		 * 101.
		 */
		public static final int CMD_PRESET_CLR0 = 101;
		public static final int CMD_PRESET_CLR2 = 102;
		public static final int CMD_PRESET_CLR3 = 103;
		public static final int CMD_PRESET_CLR4 = 104;
		public static final int CMD_PRESET_CLR5 = 105;
		public static final int CMD_PRESET_CLR6 = 106;
		public static final int CMD_PRESET_CLR15 = 115;
		public static final int CMD_PRESET_CLR16 = 116;

		/**
		 * These three sit just below 255, well clear of the move, preset and clear ranges.
		 */
		public static final int CMD_PTZ_PLUS = 252;
		public static final int CMD_PTZ_MINUS = 253;
		public static final int CMD_PTZ_QJ_STOP = 254;

	}

	/**
	 * Keys for reading or writing device parameters: the GET_CGI and SET_CGI names use values from
	 * 8193 up to 10000, the BA_CGI names start at 24577, and SET_XG_PARAM_KEY is 10040.
	 */
	public final class ParamNewKey {

		public static final int GET_CGI_STATUS_PARAM_KEY = 9985;
		public static final int GET_CGI_NETWORK_PARAM_KEY = 8193;
		public static final int GET_CGI_USERPWD_PARAM_KEY = 8195;
		public static final int GET_CGI_WIFI_PARAM_KEY = 8211;
		public static final int SET_CGI_WIFI_PARAM_KEY = 8210;
		public static final int GET_CGI_WIFI_LIST_PARAM_KEY = 8212;
		public static final int GET_CGI_DATETIME_PARAM_KEY = 8214;
		public static final int SET_CGI_DATETIME_PARAM_KEY = 8213;
		public static final int GET_CGI_CAMERA_PARAM_KEY = 8229;
		
		/**
		 * Its value 24839 is the same as BA_CGI_GET_RECORD_TIME further down.
		 */
		public static final int GET_CGI_PARAM_TF_PICTURE_KEY = 24839;
	
		public static final int SET_CGI_DOORBELL_CONTROL_PARAM_KEY = 32771;
		
		public static final int SET_CGI_PARAM_RESET_DEV_KEY = 10000;
		public static final int SET_CGI_PARAM_START_DEV_KEY = 9984;
		/**
		 * From here to BA_CGI_GET_AUDIOSTREAM the keys rise by one in declaration order, from
		 * 24577 to 24625; 24626 is skipped before BA_CGI_GET_ALARMLOG at 24627.
		 */
		public static final int BA_CGI_GET_STATUS = 24577;
		public static final int BA_CGI_GET_PARAMS = 24578;
		public static final int BA_CGI_GET_ENCODER_PARAMS = 24579;
		public static final int BA_CGI_GET_LOG = 24580;
		public static final int BA_CGI_GET_MISC = 24581;
		public static final int BA_CGI_GET_RECORD = 24582;
		public static final int BA_CGI_GET_RECORD_FILE = 24583;
		public static final int BA_CGI_GET_WIFI_SCAN = 24584;
		public static final int BA_CGI_GET_FACTORY = 24585;
		public static final int BA_CGI_SET_IR = 24586;
		public static final int BA_CGI_SET_UPNP = 24587;
		public static final int BA_CGI_SET_ALARM = 24588;
		public static final int BA_CGI_SET_LOG = 24589;
		public static final int BA_CGI_SET_USER = 24590;
		public static final int BA_CGI_SET_ALIAS = 24591;
		public static final int BA_CGI_SET_MAIL = 24592;
		public static final int BA_CGI_SET_WIFI = 24593;
		public static final int BA_CGI_CAM_CONTROL = 24594;
		public static final int BA_CGI_SET_DATE = 24595;
		public static final int BA_CGI_SET_MEDIA = 24596;
		public static final int BA_CGI_SET_SNAPSHOT = 24597;
		public static final int BA_CGI_SET_DDNS = 24598;
		public static final int BA_CGI_SET_MISC = 24599;
		public static final int BA_CGI_GET_FTPTEST = 24600;
		public static final int BA_CGI_DECODER_CONTROL = 24601;
		public static final int BA_CGI_SET_DEFAULT = 24602;
		public static final int BA_CGI_SET_MOTO = 24603;
		public static final int BA_CGI_GET_MAILTEST = 24604;
		public static final int BA_CGI_SET_MAILTEST = 24605;
		public static final int BA_CGI_DEL_FILE = 24606;
		public static final int BA_CGI_IELOGIN = 24607;
		public static final int BA_CGI_SET_DEVICE = 24608;
		public static final int BA_CGI_SET_NETWORK = 24609;
		public static final int BA_CGI_SET_FTPTEST = 24610;
		public static final int BA_CGI_SET_DNS = 24611;
		public static final int BA_CGI_SET_OSD = 24612;
		public static final int BA_CGI_SET_FACTORY = 24613;
		public static final int BA_CGI_SET_PPPOE = 24614;
		public static final int BA_CGI_REBOOT = 24615;
		public static final int BA_CGI_FORMAT_SD = 24616;
		public static final int BA_CGI_SET_RECORDSCH = 24617;
		public static final int BA_CGI_GET_WIFISCAN = 24618;
		public static final int BA_CGI_RESTORE = 24619;
		public static final int BA_CGI_SET_FTP = 24620;
		public static final int BA_CGI_SET_RTSP = 24621;
		public static final int BA_CGI_GET_VIDEOSTREAM = 24622;
		public static final int BA_CGI_UPGRADE_APP = 24623;
		public static final int BA_CGI_UPGRADE_SYS = 24624;
		public static final int BA_CGI_GET_AUDIOSTREAM = 24625;
		public static final int BA_CGI_GET_ALARMLOG = 24627;
		public static final int BA_CGI_SET_ALARMLOGCLR = 24628;
		public static final int BA_CGI_GET_SYSWIFI = 24629;
		public static final int BA_CGI_SET_SYSWIFI = 24630;
		public static final int BA_CGI_LIVESTREAM = 24631;
		/**
		 * This pair runs in reverse order: SET_IIC is 24632 and GET_IIC is 24633.
		 */
		public static final int BA_CGI_GET_IIC = 24633;
		public static final int BA_CGI_SET_IIC = 24632;
		public static final int BA_CGI_ALARM_NOTIFY = 24640;
		public static final int BA_CGI_GET_APPVERSION = 24660;
		                                                       
		public static final int BA_CGI_IESET_IOS_PUSH = 24756;
		public static final int BA_CGI_GET_CHECKUSER = 24736;
		public static final int BA_CGI_GET_ADC_LIMIT = 24745;
		public static final int BA_CGI_SET_ADC_LIMIT = 24744;

		public static final int BA_CGI_GET_IPC_RTSP_PARAM = 24746;
		public static final int BA_CGI_GET_IPC_ONVIF_PARAM = 24747;
		public static final int BA_CGI_SET_IPC_ONVIF_PARAM = 24748;
		public static final int BA_CGI_SET_IOS_PUSH_STOP = 24761;
		/**
		 * The values 24765 to 24767 are reused below by BA_SET_ALARM_CAM_CODE_PARAM_KEY,
		 * BA_SET_ALARM_CAM_PRESET_CTRL_PARAM_KEY and BA_GET_ALARM_CAM_LIST_PARAM_KEY, so each of
		 * these three names has a twin with the same number.
		 */
		public static final int BA_CGI_SET_IPC_ALARM_PARAMS = 24765;
		
		public static final int BA_CGI_GET_IPC_ALARM443 = 24767;
		public static final int BA_CGI_IPC_ALARM443_CTRL = 24766;

		/************************************ 语言设置，支持语言列表 start ******************************/
		public static final int BA_CGI_GET_VOICE_LANGUAGE = 24775;
		public static final int BA_CGI_SET_VOICE_LANGUAGE = 24774;
		/************************************ 语言设置，支持语言列表 end ******************************/

		/************************************ 升级固件接口 start ******************************/
		public static final int BA_CGI_P2P_GET_FILE_MD5 = 24773;
		public static final int BA_CGI_P2P_UPGRADE_CONFIRM = 24772;
		public static final int BA_CGI_P2P_FW_TRANSFRE_END = 24771;
		public static final int BA_CGI_P2P_FW_TRANSFRE_DATA = 24770;
		public static final int BA_CGI_P2P_FW_TRANSFRE_START = 24769;
		/**
		 * The firmware keys take 24768 to 24773, one value per step, rising from UPGRADE_FIRMWARE
		 * to GET_FILE_MD5.
		 */
		public static final int BA_CGI_P2P_UPGRADE_FIRMWARE = 24768;
		/************************************ 升级固件接口 end ******************************/

		public static final int BA_CGI_GET_WEB_TELNET_PARAM = 24807;
		/**
		 * SET_WEB_TELNET_PARAM and PHOTO_CONTENT share 24806, so a handler keyed on the number
		 * receives both under one case.
		 */
		public static final int BA_CGI_SET_WEB_TELNET_PARAM = 24806;
		public static final int BA_CGI_PHOTO_CONTENT = 24806;
		public static final int BA_CGI_PHOTO_LIST = 24805;

		
		public static final int BA_CGI_SET_ALARM_TIME = 24811;
		public static final int BA_CGI_GET_ALARM_TIME = 24812;
		public static final int BA_CGI_SET_LED = 24810;
		public static final int BA_CGI_GET_LED = 24809;

		public static final int BA_CGI_GET_RECORD_TIME = 24839;
		public static final int BA_CGI_SET_RECORD_TIME = 24840;
		public static final int BA_CGI_GET_IPC_RUN_TIME = 24838;
		public static final int BA_CGI_GET_STEP_MOTOR = 24777;

		public static final int BA_SET_ALARM_CAM_CODE_PARAM_KEY = 24765;
		public static final int BA_SET_ALARM_CAM_PRESET_CTRL_PARAM_KEY = 24766;
		public static final int BA_GET_ALARM_CAM_LIST_PARAM_KEY = 24767;
		
		public static final int SET_XG_PARAM_KEY = 10040;
	}


	/**
	 * 获取手机的唯一标识
	 */
	public static String getIMEI(Context context) {
		// Asks the system telephony service for the device ID and returns null when that service
		// is absent; getDeviceId can throw SecurityException if the app lacks phone-state
		// permission.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return null;
		}
		String strImei = tm.getDeviceId();
		return strImei;
	}

	/**
	 * Does the same lookup as getIMEI but returns the subscriber ID, which the telephony service
	 * itself reports as null when it is unavailable, for example with no SIM.
	 */
	public static String getIMSI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return null;
		}
		String strImsi = tm.getSubscriberId();

		return strImsi;
	}

	/**
	 * Only values up to 9 get a leading zero, so 7 becomes "07" and 0 becomes "00", while 10 and
	 * 123 pass through unchanged.
	 */
	public static String formatNum(int number) {
		if (number > 9) {
			return String.valueOf(number);
		} else {
			return "0" + String.valueOf(number);
		}
	}
	/**
	 * Maps an offset in whole seconds to a GMT label with the opposite sign, so -28800 (8 × 3600)
	 * yields "GMT+08:00" and 3600 yields "GMT-01:00". Any unlisted value, such as 1800, returns an
	 * empty string, which callers must treat as having no match.
	 */
	public static String getTimeZone(int time){
		String strZone = "";
		switch(time){
		case -43200:
			strZone = "GMT+12:00";
			break;
		case -39600:
			strZone = "GMT+11:00";
			break;
		case -36000:
			strZone = "GMT+10:00";
			break;
		// Half-hour offsets are odd multiples of 1800: -34200 is 9.5 hours and gives "GMT+09:30".
		case -34200:
			strZone = "GMT+09:30";
			break;
		case -32400:
			strZone = "GMT+09:00";
			break;
		case -28800:
			strZone = "GMT+08:00";
			break;
		case -25200:
			strZone = "GMT+07:00";
			break;
		case -21600:
			strZone = "GMT+06:00";
			break;
		case -19800:
			strZone = "GMT+05:30";
			break;
		case -18000:
			strZone = "GMT+05:00";
			break;
		case -16200:
			strZone = "GMT+04:30";
			break;
		case -14400:
			strZone = "GMT+04:00";
			break;
		case -12600:
			strZone = "GMT+03:30";
			break;
		case -10800:
			strZone = "GMT+03:00";
			break;
		case -7200:
			strZone = "GMT+02:00";
			break;
		case -3600:
			strZone = "GMT+01:00";
			break;
		case 0:
			strZone = "GMT";
			break;
		case 3600:
			strZone = "GMT-01:00";
			break;
		case 7200:
			strZone = "GMT-02:00";
			break;
		case 10800:
			strZone = "GMT-03:00";
			break;
		// On the positive side the largest value is 39600 (11 hours), and 12600 is the only
		// half-hour entry, so 19800 or 43200 fall through to the empty default.
		case 12600:
			strZone = "GMT-03:30";
			break;

		case 14400:
			strZone = "GMT-04:00";
			break;
		case 18000:
			strZone = "GMT-05:00";
			break;
		case 21600:
			strZone = "GMT-06:00";
			break;
		case 25200:
			strZone = "GMT-07:00";
			break;
		case 28800:
			strZone = "GMT-08:00";
			break;
		case 32400:
			strZone = "GMT-09:00";
			break;
		case 36000:
			strZone = "GMT-10:00";
			break;
		case 39600:
			strZone = "GMT-11:00";
			break;
		default:
			strZone = "";
			break;
		}
		return strZone;
	}

	/**
	 * The command codes run from 0 to 5 in declaration order.
	 */
	public final class Alarm433Cmd {
		public final static int ALARM433_BF_CMD = 0;
		public final static int ALARM433_CF_CMD = 1;
		public final static int ALARM433_AUDIO_CMD = 2;
		public final static int ALARM433_PRESET_CMD = 3;
		public final static int ALARM433_DELETE_CMD = 4;
		public final static int ALARM433_RECORD_CMD = 5;
	}

	/**
	 * The type codes run without gaps from 81 to 90.
	 */
	public final class Alarm433Type {
		public final static int ALARM433_BF = 81;
		public final static int ALARM433_CF = 82;
		public final static int ALARM433_DB = 83;
		public final static int ALARM433_CALL = 84;
		public final static int ALARM433_PIR = 85;

		public final static int ALARM433_SMOKE_S = 86;
		public final static int ALARM433_DOOR_S = 87;
		public final static int ALARM433_AIR_S = 88;
		public final static int ALARM433_DOOR_CLOSE = 89;
		public final static int ALARM433_DOOR_BAT_LOW = 90;
	}
}
