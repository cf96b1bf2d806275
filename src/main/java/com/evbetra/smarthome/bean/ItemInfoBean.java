/*
 * Pairs an item's name with a url; tag stays null until assigned directly.
 */
package com.evbetra.smarthome.bean;

/**
 * 展现item的信息,例如名字+图片
 */

public class ItemInfoBean {
    public String name;
    public String url;
    public String tag;

    public ItemInfoBean(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
