/*
 * Response whose body carries just one infrared name, alongside CodeEntity's fields.
 */
package com.evbetra.smarthome.http.entity;

public class MatchInfraredEntity extends CodeEntity {

    private BodyBean body;

    public BodyBean getBody() { return body; }

    public static class BodyBean {
        private String infraredName;

        public String getInfraredName() { return infraredName; }
    }
}
