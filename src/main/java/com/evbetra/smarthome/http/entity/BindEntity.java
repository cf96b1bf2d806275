/*
 * Response whose body list holds binding records; the fields are private and have no accessors, so
 * only Gson reflection fills them.
 */
package com.evbetra.smarthome.http.entity;

import java.util.List;

public class BindEntity extends BaseResp {
    private List<BodyBean> body;

    public static class BodyBean{
        private String areanum;
        private int bindid;
        private String bindname;
        private String devnum;
        private String scenenum;
        private String tasknum;
        private int online;
        private String snid;
        private String timernum;
        private String version;

    }
}
