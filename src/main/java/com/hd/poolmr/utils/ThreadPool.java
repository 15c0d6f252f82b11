package com.hd.poolmr.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background threads for the map layers, which render their bitmaps off the main thread
 * and hand them back through a Handler.
 */
public class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();

    private final ExecutorService mExecutor;

    private ThreadPool() {
        int threads = Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));
        mExecutor = Executors.newFixedThreadPool(threads, runnable -> {
            Thread thread = new Thread(runnable, "map-draw");
            thread.setDaemon(true);
            return thread;
        });
    }

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void run(Runnable runnable) {
        if (runnable != null) {
            mExecutor.execute(runnable);
        }
    }
}
