/*
 * Groups one userNo with a list of per-device entries, each holding a uuid and three int values.
 * Both classes are filled through constructors that take every field, with setters for later
 * changes, and nothing is validated or copied. Unlike the entity classes in this package, neither
 * class implements Serializable.
 */
package com.evbetra.smarthome.http.entity;

import java.util.List;

public class SensorPushBody {

    private String userNo;
    private List<DevsBean> devs;

    /**
     * Keeps the given list reference, so adding to the caller's list after construction changes
     * devs too, and a null list stays null.
     */
    public SensorPushBody(String userNo, List<DevsBean> devs) {
        this.userNo = userNo;
        this.devs = devs;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public List<DevsBean> getDevs() {
        return devs;
    }

    public void setDevs(List<DevsBean> devs) {
        this.devs = devs;
    }

    /**
     * No no-argument constructor is declared, so each entry must be created with all four values.
     */
    public static class DevsBean {

        private String uuid;
        private int defense;
        private int defenseStart;
        private int defenseStop;

        /**
         * defense, defenseStart and defenseStop are stored as given, with no range check and no
         * check between start and stop.
         */
        public DevsBean(String uuid, int defense, int defenseStart, int defenseStop) {
            this.uuid = uuid;
            this.defense = defense;
            this.defenseStart = defenseStart;
            this.defenseStop = defenseStop;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public int getDefense() {
            return defense;
        }

        public void setDefense(int defense) {
            this.defense = defense;
        }

        public int getDefenseStart() {
            return defenseStart;
        }

        public void setDefenseStart(int defenseStart) {
            this.defenseStart = defenseStart;
        }

        public int getDefenseStop() {
            return defenseStop;
        }

        public void setDefenseStop(int defenseStop) {
            this.defenseStop = defenseStop;
        }
    }
}
