package com.evbetra.smarthome.http.entity;

/**
 * Response with a string code and a delay hint (seconds) on top of BaseResp.
 */
public class CodeEntity extends BaseResp {

    private String code;
    private int delaytime;

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public int getDelaytime() { return delaytime; }
}
