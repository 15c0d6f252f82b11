package com.hd.poolmr.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for decoding the robot's map and path frames. Tasks run one at a time
 * in the order they were put, so a later frame never overtakes an earlier one.
 */
public class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "map-parse");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstence() {
        return INSTANCE;
    }

    public void putExecutableTasks(Runnable task) {
        if (task != null) {
            mExecutor.execute(task);
        }
    }
}
