package com.evbetra.smarthome.http.entity;

/**
 * A display name with its numeric id, for wheel pickers.
 */
public class DeviceIdWithName {

    private String name;
    private int id;

    public DeviceIdWithName(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() { return name; }

    public int getId() { return id; }
}
