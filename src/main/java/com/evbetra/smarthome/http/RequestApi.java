/*
 * Runs one gateway device-list fetch at a time and reports its outcome on EventBus. A synchronized
 * check-and-set on getFbeeDeving drops calls made while a fetch is in flight; the observer clears
 * the flag on success or error and posts FeebEvent(1000, 1) either way, then 1020 on success or
 * 1021 on error.
 */
package com.evbetra.smarthome.http;

import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.http.entity.BaseResp;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;

import org.greenrobot.eventbus.EventBus;

public class RequestApi {

    private RequestApi() {
    }

    public static RequestApi getInstance() {
        return RequestApiHolder.INSTANCE;
    }

    /**
     * The holder class loads on the first getInstance call, so the single instance is created
     * lazily and exactly once under class-initialization rules.
     */
    private static class RequestApiHolder {
        public static final RequestApi INSTANCE = new RequestApi();
    }

    /**
     * Volatile so that the callbacks' plain writes of false are visible to the synchronized check
     * on the next call.
     */
    volatile boolean getFbeeDeving = false;

    public void upadteFeebData(boolean isNeedSocket) {
        synchronized (this) {
            if (getFbeeDeving)
                return;
            getFbeeDeving = true;
        }
        ApiClient.getApi().getDeviceListFbee(UserSp.getInstance().getUserno(), UserSp.getInstance().getGatewayId())
                .subscribe(new CommonObserver<BaseResp>(true) {
                    @Override
                    protected void onAccept(BaseResp body) {
                        getFbeeDeving = false;
                        EventBus.getDefault().post(new FeebEvent(1000, 1));
                        EventBus.getDefault().post(new FeebEvent(1020, 1));
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        getFbeeDeving = false;
                        EventBus.getDefault().post(new FeebEvent(1000, 1));
                        EventBus.getDefault().post(new FeebEvent(1021, 1));

                    }
                });
    }
}
