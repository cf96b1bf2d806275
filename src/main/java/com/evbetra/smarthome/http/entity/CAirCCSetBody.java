/*
 * Request body nesting the target devices under a user and a gateway: each device, keyed by uuid,
 * carries its child units as cacId and value pairs.
 */
package com.evbetra.smarthome.http.entity;

import java.util.ArrayList;

/**
 * Request body setting a value on central air conditioner child units.
 */
public class CAirCCSetBody {

    private String userNo;
    private String gatewayId;
    private ArrayList<DevsBean> devs;

    public void setUserNo(String userNo) { this.userNo = userNo; }

    public void setGatewayId(String gatewayId) { this.gatewayId = gatewayId; }

    public void setDevs(ArrayList<DevsBean> devs) { this.devs = devs; }

    public static class DevsBean {
        private String uuid;
        private ArrayList<ChilddevicesBean> childdevices;

        public void setUuid(String uuid) { this.uuid = uuid; }

        public void setChilddevices(ArrayList<ChilddevicesBean> childdevices) { this.childdevices = childdevices; }

        /**
         * Set only through the constructor, so each child pairs one id with one integer value;
         * which setting the value changes is not carried here.
         */
        public static class ChilddevicesBean {
            private int cacId;
            private int value;

            public ChilddevicesBean(int cacId, int value) {
                this.cacId = cacId;
                this.value = value;
            }
        }
    }
}
