package com.evbetra.smarthome.bean;

/**
 * A captured file: its path, and the image bytes when already loaded.
 */
public class FileBean {

    private String url;
    private byte[] image;

    public FileBean(String url, byte[] image) {
        this.url = url;
        this.image = image;
    }

    public String getUrl() { return url; }

    public byte[] getImage() { return image; }
}
