package com.evbetra.smarthome.http.entity;

import java.util.List;

/**
 * Request body switching sound-and-light alarms: state 1/0 and the alarm time in seconds.
 */
public class ControlSoundandBody extends BaseReqEntity {

    private List<DevsBean> devs;

    public ControlSoundandBody(List<DevsBean> devs) {
        this.devs = devs;
    }

    public static class DevsBean {
        private String uuid;
        private int state;
        private int alarmtime;

        public DevsBean(String uuid, int state, int alarmtime) {
            this.uuid = uuid;
            this.state = state;
            this.alarmtime = alarmtime;
        }
    }
}
