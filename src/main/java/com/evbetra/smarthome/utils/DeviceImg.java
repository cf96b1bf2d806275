/*
 * Holds three drawable resource ids for a device; all start at 0, which is not a valid resource
 * id, until set.
 */
package com.evbetra.smarthome.utils;

/**
 * 设备图标：选中、未选中与控制页的图片资源 id
 */
public class DeviceImg {
    private int imgFocusId;
    private int imgUnFocusId;
    private int imgControlId;

    public int getImgFocusId() {
        return imgFocusId;
    }

    public void setImgFocusId(int imgFocusId) {
        this.imgFocusId = imgFocusId;
    }

    public void setImgUnFocusId(int imgUnFocusId) {
        this.imgUnFocusId = imgUnFocusId;
    }

    public int getImgControlId() {
        return imgControlId;
    }

    public void setImgControlId(int imgControlId) {
        this.imgControlId = imgControlId;
    }
}
