/*
 * Response that adds nothing to CodeEntity's fields.
 */
package com.evbetra.smarthome.http.entity;

public class DelayTimeEntity extends CodeEntity {
}
