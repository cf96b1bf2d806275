/*
 * Request base adding a gatewayId, read from UserSp whenever an instance is created.
 */
package com.evbetra.smarthome.http.entity;

import com.evbetra.smarthome.http.sp.UserSp;

/**
 * 进行网络请求时所需参数的基类
 */
public class BaseReqEntity extends UserNoBaseBody {

    public String gatewayId = UserSp.getInstance().getGatewayId();

}
