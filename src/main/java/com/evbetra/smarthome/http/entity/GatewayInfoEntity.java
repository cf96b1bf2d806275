/*
 * Holds the details of one gateway in a single BodyBean: string identifiers, bindname, an online
 * code, several int counters, a version string and paging values. There is no logic beyond
 * accessors and a toString that prints every field.
 */
package com.evbetra.smarthome.http.entity;

public class GatewayInfoEntity extends CodeEntity {

    /**
     * A single object rather than a list, unlike FamilyEntity; null until setBody runs.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Getters and setters are ordered alphabetically by field name, as is toString, so the listing
     * order does not follow the field declarations.
     */
    public static class BodyBean{

        private String bindid;
        private String bindname;
        private String snid;
        private String gatewayId;
        private String bindstr;
        /**
         * online and the counters are primitive ints, so an unset value is 0 and cannot be told
         * apart from a reported 0.
         */
        private int online;
        private int areannum;
        private int devnum;
        private int scenenum;
        private int timernum;
        private int tasknum;
        /**
         * version is kept as a String, so ordering versions needs parsing: plain string comparison
         * puts "1.10" before "1.9".
         */
        private String version;
        /**
         * pageNo and pageSize sit inside the gateway body itself; nothing in this class uses them
         * to slice any data.
         */
        private int pageNo;
        private int pageSize;

        public int getAreannum() {
            return areannum;
        }

        public void setAreannum(int areannum) {
            this.areannum = areannum;
        }

        public String getBindid() {
            return bindid;
        }

        public void setBindid(String bindid) {
            this.bindid = bindid;
        }

        public String getBindname() {
            return bindname;
        }

        public void setBindname(String bindname) {
            this.bindname = bindname;
        }

        public String getBindstr() {
            return bindstr;
        }

        public void setBindstr(String bindstr) {
            this.bindstr = bindstr;
        }

        public int getDevnum() {
            return devnum;
        }

        public void setDevnum(int devnum) {
            this.devnum = devnum;
        }

        public String getGatewayId() {
            return gatewayId;
        }

        public void setGatewayId(String gatewayId) {
            this.gatewayId = gatewayId;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getScenenum() {
            return scenenum;
        }

        public void setScenenum(int scenenum) {
            this.scenenum = scenenum;
        }

        public String getSnid() {
            return snid;
        }

        public void setSnid(String snid) {
            this.snid = snid;
        }

        public int getTasknum() {
            return tasknum;
        }

        public void setTasknum(int tasknum) {
            this.tasknum = tasknum;
        }

        public int getTimernum() {
            return timernum;
        }

        public void setTimernum(int timernum) {
            this.timernum = timernum;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            // Prints fields alphabetically with String values quoted, so a null bindname shows as
            // bindname='null'; the ints always print as numbers, 0 when unset.
            return "BodyBean{" +
                    "areannum=" + areannum +
                    ", bindid='" + bindid + '\'' +
                    ", bindname='" + bindname + '\'' +
                    ", bindstr='" + bindstr + '\'' +
                    ", devnum=" + devnum +
                    ", gatewayId='" + gatewayId + '\'' +
                    ", online=" + online +
                    ", pageNo=" + pageNo +
                    ", pageSize=" + pageSize +
                    ", scenenum=" + scenenum +
                    ", snid='" + snid + '\'' +
                    ", tasknum=" + tasknum +
                    ", timernum=" + timernum +
                    ", version='" + version + '\'' +
                    '}';
        }
    }
}
