/*
 * Response listing family members, each BodyBean carrying a member's name, number, phone and
 * familyLevel.
 */
package com.evbetra.smarthome.http.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Members of a family; familyLevel 0/1 is the manager.
 */
public class UserByFamilyEntity extends CodeEntity {

    private List<BodyBean> body;

    public List<BodyBean> getBody() { return body; }

    /**
     * Serializable, so a single member can be written out whole with Java serialization; all its
     * fields are strings or an int.
     */
    public static class BodyBean implements Serializable {
        private String userName;
        private String userNo;
        private String userPhone;
        private int familyLevel;

        public String getUserName() { return userName; }

        public String getUserNo() { return userNo; }

        public String getUserPhone() { return userPhone; }

        public int getFamilyLevel() { return familyLevel; }
    }
}
