/*
 * Holds a list of entries that each pair a gateway id with a bind id and a user id, alongside
 * CodeEntity's fields.
 */
package com.evbetra.smarthome.http.entity;

import java.util.List;

public class GatewayEntity extends CodeEntity {

    private List<BodyBean> body;

    public List<BodyBean> getBody() { return body; }

    public static class BodyBean {
        private String gatewayId;
        private String bindid;
        private String userId;

        public String getGatewayId() { return gatewayId; }

        public String getBindid() { return bindid; }

        public String getUserId() { return userId; }
    }
}
