/*
 * Request body sending msgType, relevantId and isAgree along with the fields inherited from
 * UserNoBaseBody.
 */
package com.evbetra.smarthome.http.entity;

public class CheckMsgBody extends UserNoBaseBody {

    /**
     * msgType : 0
     * relevantId : 11
     * isAgree : 0
     */

    private int msgType;
    /**
     * If never set, msgType and isAgree stay 0, the same as the sample values above, and
     * relevantId stays null.
     */
    private String relevantId;
    private int isAgree;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getRelevantId() {
        return relevantId;
    }

    public void setRelevantId(String relevantId) {
        this.relevantId = relevantId;
    }

    public int getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(int isAgree) {
        this.isAgree = isAgree;
    }
}
