/*
 * Request model that pairs task identity fields with condition, linking and time beans reused from
 * TaskDetailsEntity.BodyBean. The no-argument constructor fills userNo and gatewayId from the
 * UserSp singleton and fixes linkingModelId. These values reflect the stored user as of
 * construction, so later changes in UserSp are not picked up unless the setters are called.
 */
package com.evbetra.smarthome.http.entity;

import com.evbetra.smarthome.http.sp.UserSp;

public class AddTaskEntity {


    /**
     * id stays null until setId is called; nothing else here assigns it.
     */
    private String id;
    private String gatewayId;
    private String userNo;
    private String linkingModelId;
    private String linkingName;
    /**
     * isPush and status are plain ints, so an unset value is serialized as 0 rather than omitted.
     */
    private int isPush;
    private int status;
    private TaskDetailsEntity.BodyBean.AutoconditionBean autocondition;
    private TaskDetailsEntity.BodyBean.LinkingBeanX linking;
    private TaskDetailsEntity.BodyBean.TimeBeanBean timeBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public AddTaskEntity(){
        // UserSp is read once at construction, so create this object only after the user and
        // gateway are stored.
        userNo= UserSp.getInstance().getUserno();
        gatewayId=UserSp.getInstance().getGatewayId();
        // Fixed default model id; setLinkingModelId can override it.
        linkingModelId="0001";
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gateWayId) {
        gatewayId = gateWayId;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getLinkingModelId() {
        return linkingModelId;
    }

    public void setLinkingModelId(String linkingModelId) {
        this.linkingModelId = linkingModelId;
    }

    public String getLinkingName() {
        return linkingName;
    }

    public void setLinkingName(String linkingName) {
        this.linkingName = linkingName;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public TaskDetailsEntity.BodyBean.AutoconditionBean getAutocondition() {
        return autocondition;
    }

    public void setAutocondition(TaskDetailsEntity.BodyBean.AutoconditionBean autocondition) {
        this.autocondition = autocondition;
    }

    public TaskDetailsEntity.BodyBean.LinkingBeanX getLinking() {
        return linking;
    }

    public void setLinking(TaskDetailsEntity.BodyBean.LinkingBeanX linking) {
        this.linking = linking;
    }

    public TaskDetailsEntity.BodyBean.TimeBeanBean getTimeBean() {
        return timeBean;
    }

    public void setTimeBean(TaskDetailsEntity.BodyBean.TimeBeanBean timeBean) {
        this.timeBean = timeBean;
    }
}
