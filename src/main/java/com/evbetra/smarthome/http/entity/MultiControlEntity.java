/*
 * Response whose body list holds beans that declare no fields.
 */
package com.evbetra.smarthome.http.entity;

import java.util.List;

public class MultiControlEntity extends CodeEntity {

    private List<BodyBean> body;

    public static class BodyBean {
    }
}
