/*
 * Response with a list of models, each pairing a model id with an icon URL string, alongside
 * CodeEntity's fields.
 */
package com.evbetra.smarthome.http.entity;

import java.util.List;

/**
 * Linkage (task) models with their icons.
 */
public class TaskEntity extends CodeEntity {

    private List<BodyBean> body;

    public List<BodyBean> getBody() { return body; }

    public static class BodyBean {
        private String modelId;
        private String siconUrl;

        public String getModelId() { return modelId; }

        public String getSiconUrl() { return siconUrl; }
    }
}
