/*
 * Same payload shape as BaseEventBean but an unrelated class, so an EventBus subscriber declared
 * for one type does not receive posts of the other. Constructors fill only the fields they take.
 * thirdId starts at -1 instead of 0, and only the four-argument constructor or setThirdId changes
 * it. Posted events carry whatever objects were passed in as data and subData.
 */
package com.evbetra.smarthome.Events.EventBean;

public class FeebEvent  {


    /*
    Eventbus专用的 Event，方便其他Activity Fragment Dailog 通信传值
     */


    private int id; //对应的Event类型
    private int subId; //对应的Event子类型
    /**
     * -1 means no third-level type was given; every constructor except (int, int, int, Object)
     * leaves it at -1.
     */
    private int thirdId = -1;
    private Object data;
    private Object subData;


    public FeebEvent(){

    }


    /**
     * The single int goes into subId, not id, so new FeebEvent(5) gives id=0 and subId=5.
     */
    public FeebEvent(int subId){this.subId=subId;}

    /**
     * 事件总线基础 Bean
     * @param id ： 对应的Event类型
     * @param data ： 对应的Event回传的数据
     */
    public FeebEvent(int id, Object data){
        this.id = id;
        this.data = data;
    }

    /**
     * 事件总线基础 Bean
     * @param id： 对应的Event类型
     * @param subId ： 对应的Event子类型
     * @param data ： 对应的Event回传的数据
     */
    public FeebEvent(int id, int subId, Object data){
        this.id = id;
        this.subId = subId;
        this.data = data;
    }


    /**
     * 事件总线基础 Bean
     * @param id： 对应的Event类型
     * @param data ： 对应的Event回传的数据
     */
    public FeebEvent(int id, Object data, Object subData){
        // Sets id, data and subData only; subId stays 0 and thirdId stays -1.
        this.id = id;
        this.data = data;
        this.subData = subData;
    }

    public FeebEvent(int id, int subId,int thirdId, Object data) {
        this.id = id;
        this.subId = subId;
        this.thirdId = thirdId;
        this.data = data;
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
        return "FeebEvent{" +
                "id=" + id +
                ", subId=" + subId +
                ", thirdId=" + thirdId +
                ", data=" + data +
                ", subData=" + subData +
                '}';
    }
}
