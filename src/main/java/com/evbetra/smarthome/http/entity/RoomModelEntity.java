/*
 * Maps a list of models, each with an id and a name from the response, plus two int image fields
 * that setters fill afterwards.
 */
package com.evbetra.smarthome.http.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Room models (icons) to pick from; the image ids are filled in locally from modelId.
 */
public class RoomModelEntity extends CodeEntity {

    private List<BodyBean> body;

    public List<BodyBean> getBody() { return body; }

    /**
     * Serializable, so a whole model entry can pass through Java serialization together with its
     * filled-in image ids.
     */
    public static class BodyBean implements Serializable {
        private String modelId;
        private String modelName;
        /**
         * Both image fields keep 0 until setImgFocusId and setImgUnFocusId run, so they must not
         * be read before that.
         */
        private int ImgFocusId;
        private int ImgUnFocusId;

        public String getModelId() { return modelId; }

        public void setModelId(String modelId) { this.modelId = modelId; }

        public String getModelName() { return modelName; }

        public int getImgFocusId() { return ImgFocusId; }

        public void setImgFocusId(int imgFocusId) { ImgFocusId = imgFocusId; }

        public int getImgUnFocusId() { return ImgUnFocusId; }

        public void setImgUnFocusId(int imgUnFocusId) { ImgUnFocusId = imgUnFocusId; }
    }
}
