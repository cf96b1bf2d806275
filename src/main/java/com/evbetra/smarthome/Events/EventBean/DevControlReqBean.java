package com.evbetra.smarthome.Events.EventBean;

import com.evbetra.smarthome.http.entity.BaseReqEntity;

import java.util.List;

/**
 * Request body of the standard device control: a value per device uuid; options picks the
 * operation (6 = on/off).
 */
public class DevControlReqBean extends BaseReqEntity {

    private String options;
    private List<DevsBean> devs;

    public void setOptions(String options) { this.options = options; }

    public void setDevs(List<DevsBean> devs) { this.devs = devs; }

    public static class DevsBean {
        private String uuid;
        private int value;

        public void setUuid(String uuid) { this.uuid = uuid; }

        public int getValue() { return value; }

        public void setValue(int value) { this.value = value; }
    }
}
