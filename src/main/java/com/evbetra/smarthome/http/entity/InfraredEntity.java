/*
 * Response with a list of infrared entries that expose ids, a name, a device type, a function key
 * and a firmware version. Each entry implements Serializable, so a whole entry can go through Java
 * serialization. Setters let callers overwrite the name, the function key and an image id locally.
 */
package com.evbetra.smarthome.http.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Infrared remotes learned on a device.
 */
public class InfraredEntity extends CodeEntity {

    private List<BodyBean> body;

    public List<BodyBean> getBody() { return body; }

    public static class BodyBean implements Serializable {
        private String id;
        private String uuid;
        private String infraredName;
        private int infraredDeviceType;
        private int functionKey;
        private String firmwareVersion;
        private int ImgFocusId;

        public String getId() { return id; }

        public String getUuid() { return uuid; }

        public String getInfraredName() { return infraredName; }

        /**
         * These setters change only the in-memory entry, and nothing in this class sends the
         * change anywhere.
         */
        public void setInfraredName(String infraredName) { this.infraredName = infraredName; }

        public int getInfraredDeviceType() { return infraredDeviceType; }

        public int getFunctionKey() { return functionKey; }

        public void setFunctionKey(int functionKey) { this.functionKey = functionKey; }

        public String getFirmwareVersion() { return firmwareVersion; }

        public void setImgFocusId(int imgFocusId) { ImgFocusId = imgFocusId; }
    }
}
