package com.evbetra.smarthome.http.entity;

import java.util.List;

/**
 * Request body deleting messages: the ids in msg, or all of them with options "1".
 */
public class DelteMesBody extends UserNoBaseBody {

    private String options;
    private List<String> msg;

    public void setOptions(String options) { this.options = options; }

    public void setMsg(List<String> msg) { this.msg = msg; }
}
