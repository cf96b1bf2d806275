/*
 * Section list item that is either a header carrying a title string or a wrapped log data entry.
 */
package com.evbetra.smarthome.http.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class BxSectionEntity extends SectionEntity<LogcatMsEntity.BodyBean.DlistBean.DataBean> {

    public BxSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BxSectionEntity(LogcatMsEntity.BodyBean.DlistBean.DataBean t) {
        super(t);
    }
}
