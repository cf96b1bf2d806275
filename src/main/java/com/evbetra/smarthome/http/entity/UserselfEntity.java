/*
 * Response whose single body object holds the user's name, phone and icon, the current group's
 * name and number, a push flag kept as an int, and seven counts: devices, gateways, rooms, scenes,
 * linkings, members and multicontrols.
 */
package com.evbetra.smarthome.http.entity;

/**
 * The user's profile, current family and counts shown on the "my" page.
 */
public class UserselfEntity extends CodeEntity {

    private BodyBean body;

    public BodyBean getBody() { return body; }

    public static class BodyBean {
        private String userName;
        private String userPhone;
        private String userIcon;
        private String groupName;
        private String groupNo;
        /**
         * Read as an int, not a boolean; the class leaves the meaning of each value to its
         * callers.
         */
        private int isPush;
        /**
         * The counts are primitives, so a count missing from the response reads as 0, not null.
         */
        private int deviceCount;
        private int gatewayCount;
        private int roomCount;
        private int sceneCount;
        private int linkingCount;
        private int memberCount;
        private int multicontrolCount;

        public String getUserName() { return userName; }

        public String getUserPhone() { return userPhone; }

        public String getUserIcon() { return userIcon; }

        public String getGroupName() { return groupName; }

        public String getGroupNo() { return groupNo; }

        public int getIsPush() { return isPush; }

        public int getDeviceCount() { return deviceCount; }

        public int getGatewayCount() { return gatewayCount; }

        public int getRoomCount() { return roomCount; }

        public int getSceneCount() { return sceneCount; }

        public int getLinkingCount() { return linkingCount; }

        public int getMemberCount() { return memberCount; }

        public int getMulticontrolCount() { return multicontrolCount; }
    }
}
