package com.evbetra.smarthome.Events.EventBean;

/**
 * A scene as named in scene events.
 */
public class ScenesBean {

    private short senceId;
    private String senceName;

    public short getSenceId() { return senceId; }

    public String getSenceName() { return senceName; }
}
