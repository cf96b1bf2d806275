// Plain stand-in for the small vendor thread-pool library (com.threadpool.ThreadPoolExecutor), written for this project.
// A shared cached pool from java.util.concurrent.
package com.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolExecutor {
    private static ThreadPoolExecutor instance;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static synchronized ThreadPoolExecutor getThreadPool() {
        if (instance == null) {
            instance = new ThreadPoolExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}
