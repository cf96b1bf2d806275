/*
 * Builds request payloads for the device and user endpoints from values stored in UserSp, either
 * as JSON strings or as OkHttp bodies it sends itself. Small helpers turn userNo and gatewayId
 * into one-key or two-key JSON objects. The four-argument controlState builds a standard control
 * request for a single device and either returns its JSON or posts it and returns null. The
 * six-argument controlState builds a LanternBody whose fields depend on the options value and
 * always posts it.
 */
package com.evbetra.smarthome.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.DevControlReqBean;
import com.evbetra.smarthome.http.entity.BaseResp;
import com.evbetra.smarthome.http.entity.InfraredBody;
import com.evbetra.smarthome.http.entity.LanternBody;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.CustomToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyFactory {

    private RequestBodyFactory() {
    }

    /**
     * 静态内部类实现单例
     */
    private static class RequestBodyFactoryHolder {
        public static final RequestBodyFactory INSTANCE = new RequestBodyFactory();
    }

    public static RequestBodyFactory getInstance() {
        return RequestBodyFactoryHolder.INSTANCE;
    }


    /**
     * HashMap gives no key order, so the two keys may appear in either order; with Gson's default
     * settings a null value from UserSp is left out of the JSON instead of being written as null.
     */
    public String getBase() {
        Map<String, String> params = new HashMap();
        params.put("userNo", UserSp.getInstance().getUserno());
        params.put("gatewayId", UserSp.getInstance().getGatewayId());
        return new Gson().toJson(params);
    }
    public String getUserNo() {
        Map<String, String> params = new HashMap();
        params.put("userNo", UserSp.getInstance().getUserno());
        return new Gson().toJson(params);
    }

    public String gateWayId() {
        Map<String, String> params = new HashMap();
        params.put("gatewayId", UserSp.getInstance().getGatewayId());
        return new Gson().toJson(params);
    }

    /**
     * Returns an InfraredBody holding the stored user number and a one-element device list with
     * only the uuid set.
     */
    public InfraredBody getInfrareVersion(String uuid, String type) {
        InfraredBody.DevsBean devsBean = new InfraredBody.DevsBean(uuid);
        List<InfraredBody.DevsBean> devsBeans = new ArrayList<>();
        devsBeans.add(devsBean);
        InfraredBody layBody = new InfraredBody(UserSp.getInstance().getUserno(), devsBeans);
        return layBody;
    }


    public void InfraredBody(String uuid, String value) {
        InfraredBody.DevsBean devsBean = new InfraredBody.DevsBean(uuid, value);
        List<InfraredBody.DevsBean> devsBeans = new ArrayList<>();
        devsBeans.add(devsBean);
        new InfraredBody(UserSp.getInstance().getUserno(), devsBeans);
    }

    /**
     * Static wrapper that passes 0 as the third argument of CustomToastUtil.showToast.
     */
    public static final void showToast(Context context, String message) {
        CustomToastUtil.showToast(context, message, 0);
    }

    /**
     * Defaults option to 6, so callers that leave it out still send an options field.
     */
    public String controlState(boolean isJson, int status, String uuid) {
        return controlState(isJson,status,uuid,6);
    }

    /**
     * 设备控制 标准协议
     */
    public String controlState(boolean isJson, int status, String uuid,int option) {
        DevControlReqBean devControl = new DevControlReqBean();
        // An option of 0 skips setOptions, leaving the field as DevControlReqBean initializes it;
        // any other value is sent as its decimal string, so 6 becomes "6".
        if (option!=0)
        devControl.setOptions(""+option);
        DevControlReqBean.DevsBean devsBean = new DevControlReqBean.DevsBean();
        devsBean.setUuid(uuid);
        devsBean.setValue(status);
        List<DevControlReqBean.DevsBean> devsBeanList = new ArrayList<>();
        devsBeanList.add(devsBean);
        devControl.setDevs(devsBeanList);
        Gson gson = new Gson();
        // With isJson true the JSON is only returned and nothing is sent; otherwise the request is
        // posted with an empty success handler and the method falls through to return null.
        if (isJson) {
            return gson.toJson(devControl);
        } else {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(devControl));
            ApiClient.getApi().control(requestBody).
                    subscribe(new CommonObserver<BaseResp>() {
                        @Override
                        protected void onAccept(BaseResp body) {
                        }
                    });
        }
        return null;
    }
    /**
     * 设备控制 LanternControl
     */
    public void controlState(String uuid, int status, final String message, int options, int value1, int value2) {
        LanternBody body = new LanternBody();
        LanternBody.DevsBean bean = new LanternBody.DevsBean();
        bean.setUuid(uuid);
        // Option 4 sends status as value and value1 as valueother; option 5 sends only value2 as
        // option, leaving value unset; any other option sends only status. For example, options 5
        // with value2 3 gives one device with option "3" inside a body whose options is 5.
        switch (options) {
            case 4:
                bean.setValue("" + status);
                bean.setValueother("" + value1);
                break;
            case 5:
                bean.setOption("" + value2);
                break;
            default:
                bean.setValue("" + status);
        }
        List<LanternBody.DevsBean> list = new ArrayList<>();
        list.add(bean);
        body.setDevs(list);
        body.setOptions(options);
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(body));
        ApiClient.getApi().control(requestBody).subscribe(new CommonObserver<BaseResp>() {
            @Override
            protected void onAccept(BaseResp body) {
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                TextUtils.isEmpty(message);
            }
        });
    }
}
