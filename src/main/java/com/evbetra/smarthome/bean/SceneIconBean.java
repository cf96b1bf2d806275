/*
 * Serializable, so it can be passed between screens in a Bundle. All fields are set only through
 * the setters and default to null or 0.
 */
package com.evbetra.smarthome.bean;

import java.io.Serializable;

/**
 * A scene icon: scene id and name with the focused and unfocused image resources.
 */
public class SceneIconBean implements Serializable {

    private String id;
    private String name;
    /**
     * Drawable resource ids for the two states; 0 means never set.
     */
    private int imgFocusId;
    private int imgUnFocusId;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public int getImgFocusId() { return imgFocusId; }

    public void setImgFocusId(int imgFocusId) { this.imgFocusId = imgFocusId; }

    public int getImgUnFocusId() { return imgUnFocusId; }

    public void setImgUnFocusId(int imgUnFocusId) { this.imgUnFocusId = imgUnFocusId; }
}
