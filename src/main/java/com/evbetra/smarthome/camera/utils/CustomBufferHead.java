/*
 * Chunk header: start code and valid byte count, both zero initially.
 */
package com.evbetra.smarthome.camera.utils;

public class CustomBufferHead {
    public int startcode;
    public int length;
    public CustomBufferHead()
    {
    	startcode = 0;
    	length = 0;
    }
}
