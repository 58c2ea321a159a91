/*
 * Hands out one shared cached thread pool, held only through a weak reference in a static map
 * under a fixed key. A caller gets the existing pool while it is still reachable. Once that pool
 * has been garbage-collected, the stale entry is dropped and a new pool is created and registered.
 */
package com.obsavel.enjoystatisticssdk.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolHolder {
    private static HashMap<String, WeakReference<ExecutorService>> poolRefs = new HashMap<>();

    public static ExecutorService getExecutor() {
        String poolKey = "1_";
        ExecutorService pool2;
        WeakReference<ExecutorService> w = poolRefs.get(poolKey);
        if (w != null) {
            pool2 = w.get();
            if (pool2 != null) {
                return pool2;
            } else {
                poolRefs.remove(poolKey);
            }
        }
        pool2 = Executors.newCachedThreadPool();
        if (pool2 != null) {
            poolRefs.put(poolKey, new WeakReference<>(pool2));
        }
        return pool2;
    }
}
