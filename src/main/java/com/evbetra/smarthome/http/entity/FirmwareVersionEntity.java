/*
 * Holds a list of entries that each carry a single string value, alongside the fields CodeEntity
 * supplies.
 */
package com.evbetra.smarthome.http.entity;

import java.util.List;

public class FirmwareVersionEntity extends CodeEntity {

    private List<BodyBean> body;

    public List<BodyBean> getBody() { return body; }

    public static class BodyBean {
        private String value;

        public String getValue() { return value; }
    }
}
