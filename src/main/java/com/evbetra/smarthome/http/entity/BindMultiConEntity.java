/*
 * Response with no body, read only for its inherited status fields.
 */
package com.evbetra.smarthome.http.entity;

public class BindMultiConEntity extends CodeEntity {
}
