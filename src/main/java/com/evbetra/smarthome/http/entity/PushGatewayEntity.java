/*
 * Models a push message carrying a list of gateway entries, each with a bind id and with uptime
 * and online values held as ints.
 */
package com.evbetra.smarthome.http.entity;

import java.util.List;

public class PushGatewayEntity extends PushBaseEntity{

    private List<GatewayBean> gateway;

    public List<GatewayBean> getGateway() {
        return gateway;
    }

    public void setGateway(List<GatewayBean> gateway) {
        this.gateway = gateway;
    }

    public static class GatewayBean {
        private String bindid;
        /**
         * An int here, while PushRecordsEntity's RecordsBean keeps uptime as a long, so copying a
         * record's uptime into this field needs a narrowing cast.
         */
        private int uptime;
        private int online;

        public String getBindid() {
            return bindid;
        }

        public void setBindid(String bindid) {
            this.bindid = bindid;
        }

        public int getUptime() {
            return uptime;
        }

        public void setUptime(int uptime) {
            this.uptime = uptime;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }
    }
}
