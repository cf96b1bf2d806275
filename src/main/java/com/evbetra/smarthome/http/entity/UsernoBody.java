/*
 * Request body adding an options text, settable only through the constructor.
 */
package com.evbetra.smarthome.http.entity;

public class UsernoBody extends BaseReqEntity {

    private String options;

    public UsernoBody(String options) {
        this.options = options;

    }
}
