/*
 * Request body built entirely through setters: one options number, plus a list of per-device
 * entries that each name a device uuid, an option string and two values.
 */
package com.evbetra.smarthome.http.entity;

import java.util.List;

/**
 * Request body reading or controlling a lantern; options picks the operation.
 */
public class LanternBody extends BaseReqEntity {

    /**
     * Set once for the whole request, whereas each DevsBean carries its own option string.
     */
    private int options;
    private List<DevsBean> devs;

    public void setOptions(int options) { this.options = options; }

    public void setDevs(List<DevsBean> devs) { this.devs = devs; }

    public static class DevsBean {
        private String uuid;
        private String option;
        private String value;
        /**
         * Sent beside value and filled only through setValueother.
         */
        private String valueother;

        public void setUuid(String uuid) { this.uuid = uuid; }

        public void setOption(String option) { this.option = option; }

        public void setValue(String value) { this.value = value; }

        public void setValueother(String valueother) { this.valueother = valueother; }
    }
}
