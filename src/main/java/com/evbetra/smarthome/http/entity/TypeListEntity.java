/*
 * Response type that adds no members of its own to CodeEntity.
 */
package com.evbetra.smarthome.http.entity;

public class TypeListEntity extends CodeEntity {
}
