/*
 * Two independent flags that mark an item's place within its group.
 */
package com.evbetra.smarthome.widget.stick;

public class AllItemBean {
    public boolean isGroupEnd;//一组item的结尾
    public boolean isGroupStart;//一组item的开头
}
