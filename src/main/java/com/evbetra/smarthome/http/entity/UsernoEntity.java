/*
 * Holds a user-account response. Its body is a BodyBean with the account's token, identifiers,
 * profile and contact fields, platform version strings, and counts of gateways, devices, rooms,
 * scenes, members, links and multi-controls. The class and its nested bean only store and return
 * values through plain accessors. Nothing is checked or converted, and the only defaults are
 * Java's own: null for Strings and 0 for the ints and the long.
 */
package com.evbetra.smarthome.http.entity;

public class UsernoEntity extends CodeEntity {


    /**
     * Null until setBody is called; read its fields only after checking it.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * The underscore in the name is kept in the field and in its accessors, getAccess_token
         * and setAccess_token.
         */
        private String access_token;
        /**
         * The version fields androidVer, iosVer and ver are text; nothing here parses or compares
         * them.
         */
        private String androidVer;
        private String appId;
        /**
         * createDate is the only long here, so it holds values beyond int range. It reads 0 when
         * unset.
         */
        private long createDate;
        /**
         * All the counts are primitive ints, so a missing count reads 0, the same as a real zero.
         */
        private int deviceCount;
        private String disclaimerUrl;
        private int gatewayCount;
        private String gatewayId;
        /**
         * gatewayMark is an int, while gatewayId above is text.
         */
        private int gatewayMark;
        private String groupNo;
        private String houseOwner;
        private String id;
        private String idCard;
        private String iosVer;
        /**
         * isPush is text rather than a boolean, so callers compare strings to read it.
         */
        private String isPush;
        private String jgAlias;
        private int linkingCount;
        private String loginName;
        private int memberCount;
        private int multicontrolCount;
        private int roomCount;
        private int sceneCount;
        private String serviceTel;
        /**
         * updateFlag is an int with no listed meaning; it is stored and returned unchanged.
         */
        private int updateFlag;
        private String userIcon;
        private String userName;
        private String userNo;
        private String userPassword;
        private String userPhone;
        private String userQq;
        private String userSex;
        /**
         * The field keeps its spelling usereEmail, and its accessors follow it as getUsereEmail
         * and setUsereEmail.
         */
        private String usereEmail;
        private String ver;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getAndroidVer() {
            return androidVer;
        }

        public void setAndroidVer(String androidVer) {
            this.androidVer = androidVer;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        /**
         * Returns the raw long as stored, with no conversion to a date type.
         */
        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public int getDeviceCount() {
            return deviceCount;
        }

        public void setDeviceCount(int deviceCount) {
            this.deviceCount = deviceCount;
        }

        public String getDisclaimerUrl() {
            return disclaimerUrl;
        }

        public void setDisclaimerUrl(String disclaimerUrl) {
            this.disclaimerUrl = disclaimerUrl;
        }

        public int getGatewayCount() {
            return gatewayCount;
        }

        public void setGatewayCount(int gatewayCount) {
            this.gatewayCount = gatewayCount;
        }

        public String getGatewayId() {
            return gatewayId;
        }

        public void setGatewayId(String gatewayId) {
            this.gatewayId = gatewayId;
        }

        public int getGatewayMark() {
            return gatewayMark;
        }

        public void setGatewayMark(int gatewayMark) {
            this.gatewayMark = gatewayMark;
        }

        public String getGroupNo() {
            return groupNo;
        }

        public void setGroupNo(String groupNo) {
            this.groupNo = groupNo;
        }

        public String getHouseOwner() {
            return houseOwner;
        }

        public void setHouseOwner(String houseOwner) {
            this.houseOwner = houseOwner;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getIosVer() {
            return iosVer;
        }

        public void setIosVer(String iosVer) {
            this.iosVer = iosVer;
        }

        public String getIsPush() {
            return isPush;
        }

        public void setIsPush(String isPush) {
            this.isPush = isPush;
        }

        public String getJgAlias() {
            return jgAlias;
        }

        public void setJgAlias(String jgAlias) {
            this.jgAlias = jgAlias;
        }

        public int getLinkingCount() {
            return linkingCount;
        }

        public void setLinkingCount(int linkingCount) {
            this.linkingCount = linkingCount;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public int getMulticontrolCount() {
            return multicontrolCount;
        }

        public void setMulticontrolCount(int multicontrolCount) {
            this.multicontrolCount = multicontrolCount;
        }

        public int getRoomCount() {
            return roomCount;
        }

        public void setRoomCount(int roomCount) {
            this.roomCount = roomCount;
        }

        public int getSceneCount() {
            return sceneCount;
        }

        public void setSceneCount(int sceneCount) {
            this.sceneCount = sceneCount;
        }

        public String getServiceTel() {
            return serviceTel;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }

        public int getUpdateFlag() {
            return updateFlag;
        }

        public void setUpdateFlag(int updateFlag) {
            this.updateFlag = updateFlag;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public String getUserPassword() {
            return userPassword;
        }

        public void setUserPassword(String userPassword) {
            this.userPassword = userPassword;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserQq() {
            return userQq;
        }

        public void setUserQq(String userQq) {
            this.userQq = userQq;
        }

        public String getUserSex() {
            return userSex;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public String getUsereEmail() {
            return usereEmail;
        }

        public void setUsereEmail(String usereEmail) {
            this.usereEmail = usereEmail;
        }

        public String getVer() {
            return ver;
        }

        /**
         * Like every setter here, setVer stores the value as given, null included.
         */
        public void setVer(String ver) {
            this.ver = ver;
        }
    }
}
