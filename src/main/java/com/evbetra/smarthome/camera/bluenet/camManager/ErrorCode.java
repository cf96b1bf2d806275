/*
 * Lists result codes, with 0 for success and a distinct negative number for each failure, so
 * callers can test whether a result is below zero before looking up the exact cause.
 */
package com.evbetra.smarthome.camera.bluenet.camManager;

public final class ErrorCode {

	
	public static final int ERR_SUCCESSFUL = 0;		
	/**
	 * The codes from -1 through -31 are consecutive.
	 */
	public static final int ERR_NOT_INITIALIZED = -1;          //未初始化                  
	public static final int ERR_ALREADY_INITIALIZED = -2;       //已初始化                     
	public static final int ERR_TIMEOUT = -3;                   //超时      
	public static final int ERR_INVALID_ID = -4;                //无效ID
	public static final int ERR_INVALID_PARAMETERS = -5;  	     //无效参数 
	public static final int ERR_DEVICE_OFFLINE = -6;              //设备不在线
	public static final int ERR_ID_OUT_OF_DATE = -7;         //通道ID过期
	public static final int ERR_MAX_SESSION = -8;              //最大会话
	public static final int ERR_CREATE_THREAD_FAILED = -9;        //线程创建失败    
	public static final int ERR_APPLY_RESOURCE_FAIL = -10;           //申请资源失败
	public static final int ERR_INIT_SOCKET_FAIL = -11;
	public static final int ERR_NOT_IMPLEMENTED = -12;
	public static final int ERR_CREATE_DEVICE_FAIL = -13;
	public static final int ERR_UNSUPPORTED_LICENSE = -14;
	public static final int ERR_CONNECT_FAILED = -15;
	public static final int ERR_USER_ABORT = -16;
	public static final int ERR_SOCKET_BIND_FAILED = -17;
	public static final int ERR_WRITE_FAILED= -18;              //数据写入错误
	public static final int ERR_READ_FAILED = -19;                       //数据读取失败
	public static final int ERR_NOT_LOGIN = -20;         //未登陆
	public static final int ERR_GET_SECRET_KEY_FAILED = -21;         //获取key失败
	public static final int ERR_OUT_OF_BUFFER = -22;         //连接已满
	/**
	 * The same -23 appears as DEVICE_STATUS_USER_ERR and DEVICE_STATUS_OPEN_PWD_ERR in
	 * CameraContants.DeviceStatus.
	 */
	public static final int ERR_CHECK_USER_FAILED = -23;         //用户账户密码不对
	public static final int ERR_DATA_INCORRECT = -24;         //数据被破坏
	public static final int ERR_GET_SOCKET_BUFFER_FAILED = -25;
	public static final int ERR_AUDIO_NOT_OPENED = -26;
	public static final int ERR_VIDEO_NOT_OPENED = -27;
	public static final int ERR_PLAYBACK_NOT_OPENED = -28;
	public static final int ERR_JNI_REFERENCE_OBJECT = -29;
	public static final int ERR_JNI_GET_OBJECT_CLASS = -30;
	public static final int ERR_JNI_GET_METHOD = -31;
	/**
	 * The file-transfer codes are declared out of order and cover -35 to -44; no name here uses
	 * -32 to -34.
	 */
	public static final int ERR_TRANSMIT_FILE_OPEN_FILE_ERROR = -40;    //Open file failed
	public static final int ERR_TRANSMIT_FILE_TRANSFER_ERROR = -39; 
	public static final int ERR_TRANSMIT_FILE_TRANSFER_CANCEL = -38; 
	public static final int ERR_TRANSMIT_FILE_VER_MISMATCH = -37; 
	public static final int ERR_TRANSMIT_FILE_IN_PROGRESS = -36; 
	public static final int ERR_TRANSMIT_FILE_INVALID_RESULT = -35; 
	public static final int ERR_TRANSMIT_FILE_MD5_CHECK_ERROR = -41;
	public static final int ERR_TRANSMIT_FILE_CONFIRM_ERROR = -42;
	public static final int ERR_TRANSMIT_FILE_DATA_ERROR = -43;
	public static final int ERR_TRANSMIT_FILE_PARAM_ERROR = -44;
	
   
	/**
	 * -99 stands apart from the dense ranges above and covers any cause those ranges do not name.
	 */
	public static final int ERR_UNKOWN = -99;   //未知错误
	
	/**
	 * Because the constructor is private, the class cannot be instantiated from outside and only
	 * serves its static constants.
	 */
	private ErrorCode() {};
}
