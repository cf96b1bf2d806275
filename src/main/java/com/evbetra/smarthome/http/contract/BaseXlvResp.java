/*
 * Response base whose subclasses must expose their payload as a list.
 */
package com.evbetra.smarthome.http.contract;

import com.evbetra.smarthome.http.entity.CodeEntity;

import java.util.List;

public abstract class BaseXlvResp extends CodeEntity{
    public abstract List<?> getData();
}
