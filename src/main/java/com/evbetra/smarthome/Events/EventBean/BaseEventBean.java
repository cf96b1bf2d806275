/*
 * Carries one event-bus payload: a type number id, optional sub-type numbers subId and thirdId,
 * and two untyped payload slots, data and subData. Each constructor fills only the fields it
 * takes. The rest keep Java defaults, so unset ints read 0 and unset objects read null. Getters
 * and setters expose every field with no checks, and toString prints all five.
 */
package com.evbetra.smarthome.Events.EventBean;

public class BaseEventBean {
    private int id; //对应的Event类型
    private int subId; //对应的Event子类型
    /**
     * Third-level type number; it has no initializer, so it reads 0 unless the (int, int, Object,
     * Object) or (int, int, int, Object) constructor or setThirdId sets it.
     */
    private int thirdId;
    private Object data;
    /**
     * Second payload slot; receivers get it as Object from getSubData and must cast it themselves.
     */
    private Object subData;


    public BaseEventBean(){

    }

    /**
     * 事件总线基础 Bean
     * @param id ： 对应的Event类型
     * @param data ： 对应的Event回传的数据
     */
    public BaseEventBean(int id, Object data){
        this.id = id;
        this.data = data;
    }

    /**
     * 事件总线基础 Bean
     * @param id： 对应的Event类型
     * @param subId ： 对应的Event子类型
     * @param data ： 对应的Event回传的数据
     */
    public BaseEventBean(int id, int subId, Object data){
        this.id = id;
        this.subId = subId;
        this.data = data;
    }


    /**
     * The second int here goes into thirdId, not subId, so subId stays 0; the three-argument (int,
     * int, Object) form puts its second int into subId instead.
     */
    public BaseEventBean(int id, int thirdId, Object data, Object subData) {
        this.id = id;
        this.thirdId = thirdId;
        this.data = data;
        this.subData = subData;
    }

    public BaseEventBean(int id, Object data, Object subData){
        this.id = id;
        this.data = data;
        this.subData = subData;
    }

    /**
     * The only form that sets all three type numbers at once; subData stays null.
     */
    public BaseEventBean(int id, int subId, int thirdId, Object data) {
        this.id = id;
        this.subId = subId;
        this.thirdId = thirdId;
        this.data = data;
    }

    /**
     * 事件总线基础 Bean
     * @param id  对应的Event类型
     */
    public BaseEventBean(int id){
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public int getThirdId() {
        return thirdId;
    }

    public void setThirdId(int thirdId) {
        this.thirdId = thirdId;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getSubData() {
        return subData;
    }

    public void setSubData(Object subData) {
        this.subData = subData;
    }

    @Override
    public String toString() {
        return "BaseEventBean{" +
                "id=" + id +
                ", subId=" + subId +
                ", thirdId=" + thirdId +
                ", data=" + data +
                ", subData=" + subData +
                '}';
    }
}
