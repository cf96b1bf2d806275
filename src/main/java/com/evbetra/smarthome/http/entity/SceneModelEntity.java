/*
 * Holds a list of scene model records, each a flat bean of five strings with plain accessors, on
 * top of what CodeEntity declares, and unlike the two scene entity classes it does not override
 * getData.
 */
package com.evbetra.smarthome.http.entity;

import java.io.Serializable;
import java.util.List;

public class SceneModelEntity extends CodeEntity {

    /**
     * Null until setBody, and stored and returned by reference, not copied.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Has no nested types. It shares the field name sceneModelId with the scene beans, but nothing
     * here checks that the values match.
     */
    public static class BodyBean implements Serializable {

        private String id;
        private String sceneModelId;
        private String modelName;
        private String iconbUrl;
        private String iconsUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSceneModelId() {
            return sceneModelId;
        }

        public void setSceneModelId(String sceneModelId) {
            this.sceneModelId = sceneModelId;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getIconbUrl() {
            return iconbUrl;
        }

        public void setIconbUrl(String iconbUrl) {
            this.iconbUrl = iconbUrl;
        }

        public String getIconsUrl() {
            return iconsUrl;
        }

        public void setIconsUrl(String iconsUrl) {
            this.iconsUrl = iconsUrl;
        }
    }
}
