/*
 * FIFO of CustomBufferData shared between threads; every method locks the instance.
 */
package com.evbetra.smarthome.camera.utils;

import java.util.LinkedList;

/**
 * 线程安全的 CustomBufferData 先进先出队列
 */
public class CustomBuffer {
    private final LinkedList<CustomBufferData> mQueue = new LinkedList<>();

    public synchronized void addData(CustomBufferData data) {
        // Nulls are never stored, so null from RemoveData means empty.
        if (data != null) mQueue.addLast(data);
    }

    // 队列为空时返回 null
    public synchronized CustomBufferData RemoveData() {
        return mQueue.pollFirst();
    }

    public synchronized void ClearAll() {
        mQueue.clear();
    }
}
