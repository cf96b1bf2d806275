/*
 * Holds one chunk: a header plus bytes, of which head.length are valid.
 */
package com.evbetra.smarthome.camera.utils;

public class CustomBufferData
{
	public CustomBufferHead head;
	public byte[] data;
}
