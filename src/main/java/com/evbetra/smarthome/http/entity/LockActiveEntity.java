/*
 * Response with a list of entries that each hold one integer value, alongside CodeEntity's fields.
 */
package com.evbetra.smarthome.http.entity;

import java.util.List;

public class LockActiveEntity extends CodeEntity {

    private List<BodyBean> body;

    public List<BodyBean> getBody() { return body; }

    public static class BodyBean {
        private int value;

        public int getValue() { return value; }
    }
}
