/*
 * Declares no fields of its own, so only CodeEntity's members apply.
 */
package com.evbetra.smarthome.http.entity;

public class LinkingListEntity extends CodeEntity {
}
