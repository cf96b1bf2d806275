/*
 * Declares no fields of its own, so only CodeEntity's members are read.
 */
package com.evbetra.smarthome.http.entity;

public class IsnotreaderEntity extends CodeEntity {
}
